package Quavora.NCache.Common;

/**
 * The host's settings, read from the system properties when this class initialises; null where a
 * property is unset.
 */
public class ServicePropValues
{
    public static String BridgeServer_Tcp_Port = System.getProperty("BridgeServer.Tcp.Port");
    public static String BridgeServer_Http_Port = System.getProperty("BridgeServer.Http.Port");
    public static String BridgeServer_IPC_PortName = System.getProperty("BridgeServer.IPC.PortName");
    public static String CacheServer_BindToIP = System.getProperty("CacheServer.BindToIP");
}
