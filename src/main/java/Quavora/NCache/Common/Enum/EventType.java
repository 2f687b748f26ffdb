/*
 * The three severities an event is logged with.
 */
package Quavora.NCache.Common.Enum;

public enum EventType
{
    INFORMATION,
    WARNING,
    ERROR
}
