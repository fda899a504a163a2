/*
 * Checks that AdRule parses its eight comma-separated fields, raises a step below one to one, and
 * gives all zeros and empty texts for short or malformed input.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {
    @Test
    public void parsesLimitsFrequencyNetworkAndPlacement() {
        // Spaces inside a field are removed as well, so "Ab c" becomes "abc" after lower-casing
        // and "X y" becomes "Xy".
        AdRule rule = new AdRule("3, 2, 5, 1, 4, 9, Ab c, X y");

        assertEquals(3, rule.showLimit);
        assertEquals(2, rule.waitMillis);
        assertEquals(5, rule.clickLimit);
        assertEquals(1, rule.trapFirst);
        assertEquals(4, rule.trapStep);
        assertEquals(9, rule.trapLast);
        assertEquals("abc", rule.network);
        assertEquals("Xy", rule.adUnitId);
    }

    @Test
    public void aStepBelowOneBecomesOne() {
        assertEquals(1, new AdRule("3, 2, 5, 1, 0, 9, a, b").trapStep);
    }

    @Test
    public void tooFewFieldsOrABadNumberGiveAllZero() {
        // Each string breaks one rule: seven fields, a letter in a numeric field, or an empty
        // numeric field, which parseLong rejects. Adding the six numbers checks them all at once,
        // since each reset value is zero.
        for (String bad : new String[] {"3, 2, 5, 1, 4, 9, a", "3, x, 5, 1, 4, 9, a, b", "3, 2, 5, , 4, 9, a, b",
                "3, 2, 5, x, 4, 9, a, b", "3, 2, 5, 1, 4, , a, b"}) {
            AdRule rule = new AdRule(bad);
            assertEquals(bad, 0, rule.showLimit + rule.waitMillis + rule.clickLimit + rule.trapFirst
                    + rule.trapStep + rule.trapLast);
            assertEquals(bad, "", rule.network + rule.adUnitId);
        }
    }
}
