/*
 * Checks how the platform class reads one comma-separated ad config line into its eight fields,
 * and that one bad or missing field leaves the whole line as zeros and empty strings.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlatformTest {

    @Test
    public void aConfigLineFillsEightFieldsWithSpacesStripped() {
        // Spaces around each field are trimmed, the network is lower-cased while the placement
        // keeps its case and '#', and a ninth field is dropped.
        platform line = new platform(" 3, 2 ,1500, 4, 0, 50, Unity ,game#place ,ignored");
        assertEquals(3, line.dailyShowLimit);
        assertEquals(2, line.dailyClickLimit);
        assertEquals(1500, line.countdownMillis);
        assertEquals(4, line.trialsBeforeFirst);
        // A zero in the fifth field is expected to come back as 1.
        assertEquals(1, line.showEvery);
        assertEquals(50, line.drawLimit);
        assertEquals("unity", line.network);
        assertEquals("game#place", line.placement);
    }

    @Test
    public void aShortOrNonNumericLineGivesZerosAndEmptyStrings() {
        // These inputs have seven fields, a non-numeric first or fourth field, or an empty sixth
        // field; each still zeroes every numeric field, including the ones that parsed.
        for (String text : new String[]{"3,2,0,4,1,50,google", "x,2,0,4,1,50,google,unit",
                "3,2,0,x,1,50,google,unit", "3,2,0,4,1,,google,unit"}) {
            platform line = new platform(text);
            assertEquals(0, line.dailyShowLimit);
            assertEquals(0, line.countdownMillis);
            assertEquals(0, line.showEvery);
            assertEquals(0, line.drawLimit);
            assertEquals("", line.network);
            assertEquals("", line.placement);
        }
    }
}
