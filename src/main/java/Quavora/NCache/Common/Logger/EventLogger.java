/*
 * Prints each event to stderr as "[source] TYPE (eventId): message". The short overload uses the
 * source "Bridge Server" and event id 0. A null source throws on trim.
 */
package Quavora.NCache.Common.Logger;

import Quavora.NCache.Common.Enum.EventType;

/**
 * Writes one line per event to the console (stderr).
 */
public class EventLogger
{
    public static void LogEvent(String msg, EventType type)
    {
        LogEvent("Bridge Server", msg, type, (short) 0, 0);
    }

    public static void LogEvent(String source, String msg, EventType type, short category, int eventId)
    {
        System.err.println("[" + source.trim() + "] " + type + " (" + eventId + "): " + msg);
    }
}
