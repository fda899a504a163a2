package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

/**
 * Parses a comma separated config string of at least eight fields: three limits, trapFirst,
 * trapStep, trapLast, subject and targetName. Fields past the eighth are ignored.
 */
public class smoker {
    long platformLimit;
    long acidLevel;
    long arrestLimit;
    long trapFirst;
    long trapStep;
    long trapLast;
    String subject;
    String targetName;

        public smoker (String best) {
        // Spaces are removed everywhere in a field, not only at its ends; for example "3, 2, 5, 1,
        // 0, 9, Abc, X" gives limits 3, 2 and 5, trap values 1, 1 and 9, subject "abc" and
        // targetName "X".
        String[] bestSplit = best.split(",");
    if (bestSplit.length > 7) {
        if
            (
                isNumeric(bestSplit[0].replace(" ", "")) &&
                isNumeric(bestSplit[1].replace(" ", "")) &&
                isNumeric(bestSplit[2].replace(" ", "")) &&
                isNumeric(bestSplit[3].replace(" ", "")) &&
                isNumeric(bestSplit[4].replace(" ", "")) &&
                isNumeric(bestSplit[5].replace(" ", ""))
            )
        {
            platformLimit = Long.parseLong(bestSplit[0].replace(" ", ""));
            acidLevel = Long.parseLong(bestSplit[1].replace(" ", ""));
            arrestLimit = Long.parseLong(bestSplit[2].replace(" ", ""));
            trapFirst = Long.parseLong(bestSplit[3].replace(" ", ""));
            trapStep = Long.parseLong(bestSplit[4].replace(" ", ""));
            // Keeps the step at least 1, so "0" or a negative value becomes 1.
            if (trapStep < 1) {trapStep = 1;}
            trapLast = Long.parseLong(bestSplit[5].replace(" ", ""));
            subject = bestSplit[6].replace(" ", "").toLowerCase();
            targetName = bestSplit[7].replace(" ", "");
        }
        else {
            platformLimit = 0;
            acidLevel = 0;
            arrestLimit = 0;
            trapFirst = 0;
            trapStep = 0;
            trapLast = 0;
            subject = "";
            targetName = "";
        }
    }
    else {
        platformLimit = 0;
        acidLevel = 0;
        arrestLimit = 0;
        trapFirst = 0;
        trapStep = 0;
        trapLast = 0;
        subject = "";
        targetName = "";
    }
}

    /**
     * Accepts only values parseLong takes: an optional sign and digits within long range; anything
     * larger gives false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
