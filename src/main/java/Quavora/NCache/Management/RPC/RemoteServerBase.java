/*
 * Keeps the host address and an optional local address for a management client, while subclasses
 * supply the formatter. Initialize must succeed before any request, because it opens the socket
 * and stores the RequestManager in the protected field. On failure it closes the socket and raises
 * ManagementException with the host, the port and the cause.
 */
package Quavora.NCache.Management.RPC;

import Quavora.NCache.Common.Communication.IChannelFormatter;
import Quavora.NCache.Common.Exceptions.ManagementException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Client side of a management connection to a host.
 */
public abstract class RemoteServerBase
{
    /**
     * 90 seconds in milliseconds. It bounds the connect and, through RequestManager, each read of
     * an answer.
     */
    private static final int TIMEOUT = 90 * 1000;

    private final String _server;
    private final int _port;
    /**
     * When this is null the socket is not bound, and the system picks the local address.
     */
    private final String _bindIp;

    /**
     * Null until Initialize succeeds.
     */
    protected RequestManager _requestManager;

    public RemoteServerBase(String server, int port) throws IllegalAccessException, Exception
    {
        this(server, port, null);
    }

    public RemoteServerBase(String server, int port, String bindIp) throws IllegalAccessException, Exception
    {
        _server = server;
        _port = port;
        _bindIp = bindIp;
    }

    public abstract IChannelFormatter GetChannelFormatter();

    /**
     * Connects to the host, from bindIp when one is given.
     */
    public void Initialize(ConsoleTraceProvider traceProvider) throws ManagementException
    {
        Socket socket = new Socket();
        try
        {
            // Port 0 lets the system choose any free local port on that address.
            if (_bindIp != null) socket.bind(new InetSocketAddress(_bindIp, 0));
            socket.connect(new InetSocketAddress(_server, _port), TIMEOUT);
            _requestManager = new RequestManager(socket, GetChannelFormatter(), TIMEOUT);
        }
        catch (IOException e)
        {
            try
            {
                // Closing releases the socket opened above, and a failure while closing is dropped
                // so that the original error is the one reported.
                socket.close();
            }
            catch (IOException ex)
            {
            }
            throw new ManagementException("Can not connect to the bridge server at " + _server + ":" + _port + ", " + e.getMessage(), e);
        }
        // This trace line is written only after the RequestManager exists.
        traceProvider.TraceInfo("Connected to the bridge server at " + _server + ":" + _port);
    }
}
