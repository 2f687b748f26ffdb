package Quavora.NCache.Caching;

import tangible.RefObject;

public class GracefulTimeout
{
    /**
     * Reads BridgeServer.GracefullShutdownTimeout (seconds) into shutdownTimeout. Returns null, or
     * a message naming a value that is not a number, which leaves shutdownTimeout as given.
     */
    public static String GetBridgeGracefulShutDownTimeout(RefObject<Integer> shutdownTimeout, RefObject<Integer> blockTimeout)
    {
        String value = System.getProperty("BridgeServer.GracefullShutdownTimeout");
        if (value == null) return null;
        try
        {
            shutdownTimeout.argvalue = Integer.parseInt(value.trim());
            return null;
        }
        catch (NumberFormatException e)
        {
            return "Invalid value '" + value + "' for BridgeServer.GracefullShutdownTimeout, " + shutdownTimeout.argvalue + " seconds are used.";
        }
    }
}
