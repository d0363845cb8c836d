/*
 * Checks Logger's percent, mm:ss and percent-to-position math on edge values.
 */
package util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoggerTest {
    private final Logger time = new Logger();

    @Test
    public void percentIsZeroWithoutATotalAndStaysWithinBounds() {
        assertEquals(0, time.getProgressPercentage(500, 0));
        assertEquals(0, time.getProgressPercentage(500, -1));
        // 1000 of 3000 truncates to 33; 3500 of 3000 is held at 100.
        assertEquals(33, time.getProgressPercentage(1000, 3000));
        assertEquals(100, time.getProgressPercentage(3500, 3000));
    }

    @Test
    public void formatsMinutesAndSecondsAndMapsPercentToPosition() {
        assertEquals("00:00", time.formatTime(999));
        assertEquals("01:05", time.formatTime(65_000));
        assertEquals("61:01", time.formatTime(3_661_000));
        // 75 times 2 000 000 000 is beyond the int range, so this expects math that does not
        // overflow.
        assertEquals(1_500_000_000, time.progressToPosition(75, 2_000_000_000));
    }
}
