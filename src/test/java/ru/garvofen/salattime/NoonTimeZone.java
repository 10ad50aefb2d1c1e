package ru.garvofen.salattime;

import org.junit.rules.ExternalResource;

import java.util.TimeZone;

/**
 * Runs a test in a time zone where it is now about noon (11:30 to 12:30), so that times set
 * relative to now stay within today. The app reads the real clock; the zone is restored after.
 */
public class NoonTimeZone extends ExternalResource {

    private TimeZone saved;

    @Override
    protected void before() {
        saved = TimeZone.getDefault();
        // UTC hour of day, rounded, from 0 to 24.
        long hourOfDay = Math.round((System.currentTimeMillis() % 86_400_000L) / 3_600_000.0);
        // Offset from -12 to 11. For example, hour 20 gives (12-20+36)%24-12 = -8, so GMT-08:00
        // and noon there. Hour 24 gives -12.
        long offset = (12 - hourOfDay + 36) % 24 - 12;
        // %+03d yields a sign and two digits, e.g. "-08".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(saved);
    }
}
