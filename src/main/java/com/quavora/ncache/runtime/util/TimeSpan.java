/*
 * Stores minutes and seconds as one total; (2, 5) gives 125 seconds.
 */
package com.quavora.ncache.runtime.util;

public class TimeSpan
{
    private final long _totalSeconds;

    public TimeSpan(int minutes, int seconds)
    {
        _totalSeconds = minutes * 60L + seconds;
    }
}
