package Quavora.NCache.ServiceControl;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Where a service runs. With no server named, it is this machine.
 */
public class ServiceBase
{
    private final String _serverName;
    private final long _port;

    public ServiceBase(String server, long port, boolean useTcp) throws UnknownHostException
    {
        _serverName = server == null ? InetAddress.getLoopbackAddress().getHostName() : server;
        InetAddress.getByName(_serverName);
        _port = port;
    }

    public String getServerName()
    {
        return _serverName;
    }

    public long getPort()
    {
        return _port;
    }

    /**
     * Holds no connection of its own: the server object it handed out stays connected.
     */
    public void dispose()
    {
    }
}
