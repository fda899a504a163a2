package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

/**
 * Parses a comma separated config string of at least eight fields: showLimit, waitMillis,
 * clickLimit, trapFirst, trapStep, trapLast, network and adUnitId. Fields past the eighth are ignored.
 */
public class AdRule {
    long showLimit;
    long waitMillis;
    long clickLimit;
    long trapFirst;
    long trapStep;
    long trapLast;
    String network;
    String adUnitId;

        public AdRule (String text) {
        // Spaces are removed everywhere in a field, not only at its ends; for example "3, 2, 5, 1,
        // 0, 9, Abc, X" gives limits 3, 2 and 5, trap values 1, 1 and 9, network "abc" and
        // adUnitId "X".
        String[] fields = text.split(",");
    if (fields.length > 7) {
        if
            (
                isNumeric(fields[0].replace(" ", "")) &&
                isNumeric(fields[1].replace(" ", "")) &&
                isNumeric(fields[2].replace(" ", "")) &&
                isNumeric(fields[3].replace(" ", "")) &&
                isNumeric(fields[4].replace(" ", "")) &&
                isNumeric(fields[5].replace(" ", ""))
            )
        {
            showLimit = Long.parseLong(fields[0].replace(" ", ""));
            waitMillis = Long.parseLong(fields[1].replace(" ", ""));
            clickLimit = Long.parseLong(fields[2].replace(" ", ""));
            trapFirst = Long.parseLong(fields[3].replace(" ", ""));
            trapStep = Long.parseLong(fields[4].replace(" ", ""));
            // Keeps the step at least 1, so "0" or a negative value becomes 1.
            if (trapStep < 1) {trapStep = 1;}
            trapLast = Long.parseLong(fields[5].replace(" ", ""));
            network = fields[6].replace(" ", "").toLowerCase();
            adUnitId = fields[7].replace(" ", "");
        }
        else {
            showLimit = 0;
            waitMillis = 0;
            clickLimit = 0;
            trapFirst = 0;
            trapStep = 0;
            trapLast = 0;
            network = "";
            adUnitId = "";
        }
    }
    else {
        showLimit = 0;
        waitMillis = 0;
        clickLimit = 0;
        trapFirst = 0;
        trapStep = 0;
        trapLast = 0;
        network = "";
        adUnitId = "";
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
