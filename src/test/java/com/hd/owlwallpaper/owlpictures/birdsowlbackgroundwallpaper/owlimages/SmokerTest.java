package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmokerTest {
    @Test
    public void parsesLimitsFrequencyNetworkAndPlacement() {
        smoker rule = new smoker("3, 2, 5, 1, 4, 9, Ab c, X y");

        assertEquals(3, rule.platformLimit);
        assertEquals(2, rule.acidLevel);
        assertEquals(5, rule.arrestLimit);
        assertEquals(1, rule.trapFirst);
        assertEquals(4, rule.trapStep);
        assertEquals(9, rule.trapLast);
        assertEquals("abc", rule.subject);
        assertEquals("Xy", rule.targetName);
    }

    @Test
    public void aStepBelowOneBecomesOne() {
        assertEquals(1, new smoker("3, 2, 5, 1, 0, 9, a, b").trapStep);
    }

    @Test
    public void tooFewFieldsOrABadNumberGiveAllZero() {
        for (String bad : new String[] {"3, 2, 5, 1, 4, 9, a", "3, x, 5, 1, 4, 9, a, b", "3, 2, 5, , 4, 9, a, b",
                "3, 2, 5, x, 4, 9, a, b", "3, 2, 5, 1, 4, , a, b"}) {
            smoker rule = new smoker(bad);
            assertEquals(bad, 0, rule.platformLimit + rule.acidLevel + rule.arrestLimit + rule.trapFirst
                    + rule.trapStep + rule.trapLast);
            assertEquals(bad, "", rule.subject + rule.targetName);
        }
    }
}
