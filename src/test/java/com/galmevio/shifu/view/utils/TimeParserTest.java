package com.galmevio.shifu.view.utils;

import android.app.Application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/** The time rules the ordering screen's working-hours and delivery-time checks rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeParserTest {

    @Test
    public void openingTimeOfTodayFormatsBackToTheSameClockTime() {
        long opening = TimeParser.getCurrentTimeStamp("09:30");
        assertEquals("09:30", TimeParser.getDate(opening));
        assertEquals(30 * 60 * 1000L, TimeParser.getCurrentTimeStamp("10:00") - opening);
    }

    @Test
    public void timerSplitsADurationIntoDaysHoursMinutesSeconds() {
        assertArrayEquals(new long[]{1, 1, 1, 1}, TimeParser.getTimeBetweenCurrentForTimer(90061000L));
    }

    @Test
    public void birthdayIsConvertedForTheBackEndOrNullWhenUnreadable() {
        assertEquals("1990-05-31", TimeParser.parseDateFormat("31.05.1990"));
        assertEquals(null, TimeParser.parseDateFormat("31/05/1990"));
    }
}
