/*
 * Converts between java.util.Date milliseconds since 1970 and a tick count held as a long.
 */
package com.quavora.ncache.runtime.util;

import java.util.Date;

/**
 * A point in time as ticks: units of 100 ns since 0001-01-01 (UTC).
 */
public class NCDateTime
{
    /**
     * Ticks from 0001-01-01 to 1970-01-01 UTC, which shifts the epoch.
     */
    private static final long TICKS_AT_1970 = 621355968000000000L;
    private static final long TICKS_PER_MILLISECOND = 10000L;

    private final long _ticks;

    public NCDateTime(Date date)
    {
        // Example: a Date 1 ms after the epoch gives 621355968000010000 ticks.
        _ticks = TICKS_AT_1970 + date.getTime() * TICKS_PER_MILLISECOND;
    }

    public NCDateTime(long ticks)
    {
        _ticks = ticks;
    }

    public long getTicks()
    {
        return _ticks;
    }

    public Date getDate()
    {
        // Integer division drops ticks below one millisecond.
        return new Date((_ticks - TICKS_AT_1970) / TICKS_PER_MILLISECOND);
    }
}
