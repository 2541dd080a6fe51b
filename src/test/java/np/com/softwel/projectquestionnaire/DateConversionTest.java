/*
 * Pins DateConversion's toBS and toAD to fixed date pairs, each answer given as zero-padded
 * year/month/day text, including month and year boundaries.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateConversionTest {
    private final DateConversion conversion = new DateConversion();

    @Test
    public void firstDayOfTheTableIsTheWalksStart() {
        assertEquals("2000/09/17", conversion.toBS(1944, 1, 1));
    }

    @Test
    public void recentDateConvertsBothWays() {
        assertEquals("2080/09/16", conversion.toBS(2024, 1, 1));
        assertEquals("2024/01/01", conversion.toAD(2080, 9, 16));
        // A leap day on the AD side: AD 2000/02/29 must come out, so February 2000 has to count 29
        // days.
        assertEquals("2000/02/29", conversion.toAD(2056, 11, 17));
    }

    @Test
    public void monthAndYearRollOver() {
        // BS 2080 month 12 ends on its 30th, which is AD 2024/04/12, and the next day starts BS
        // 2081. BS 2081 month 1 has 31 days, as the step from AD 05/13 to 05/14 shows.
        assertEquals("2080/12/30", conversion.toBS(2024, 4, 12));
        assertEquals("2081/01/01", conversion.toBS(2024, 4, 13));
        assertEquals("2081/01/31", conversion.toBS(2024, 5, 13));
        assertEquals("2081/02/01", conversion.toBS(2024, 5, 14));
        assertEquals("2024/04/13", conversion.toAD(2081, 1, 1));
        assertEquals("2024/04/12", conversion.toAD(2080, 12, 30));
    }
}
