package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlatformTest {

    @Test
    public void aConfigLineFillsEightFieldsWithSpacesStripped() {
        platform line = new platform(" 3, 2 ,1500, 4, 0, 50, Unity ,game#place ,ignored");
        assertEquals(3, line.amitbikram);
        assertEquals(2, line.evaluates);
        assertEquals(1500, line.wipe);
        assertEquals(4, line.demanded);
        assertEquals(1, line.surveying);
        assertEquals(50, line.today);
        assertEquals("unity", line.chittaranjan);
        assertEquals("game#place", line.piece);
    }

    @Test
    public void aShortOrNonNumericLineGivesZerosAndEmptyStrings() {
        for (String text : new String[]{"3,2,0,4,1,50,google", "x,2,0,4,1,50,google,unit",
                "3,2,0,x,1,50,google,unit", "3,2,0,4,1,,google,unit"}) {
            platform line = new platform(text);
            assertEquals(0, line.amitbikram);
            assertEquals(0, line.wipe);
            assertEquals(0, line.surveying);
            assertEquals(0, line.today);
            assertEquals("", line.chittaranjan);
            assertEquals("", line.piece);
        }
    }
}
