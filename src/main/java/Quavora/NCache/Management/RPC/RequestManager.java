package Quavora.NCache.Management.RPC;

import Quavora.NCache.Common.Communication.IChannelFormatter;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.Exceptions.TimeoutException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Sends one request at a time over a connection to the host: a frame of a 4-byte length and the
 * formatter's bytes, answered by one such frame.
 */
public class RequestManager
{
    private final Socket _socket;
    private final IChannelFormatter _formatter;
    private final DataInputStream _in;
    private final DataOutputStream _out;

    public RequestManager(Socket socket, IChannelFormatter formatter, int timeout) throws IOException
    {
        _socket = socket;
        _formatter = formatter;
        _socket.setSoTimeout(timeout);
        _in = new DataInputStream(socket.getInputStream());
        _out = new DataOutputStream(socket.getOutputStream());
    }

    public synchronized Object SendRequest(Object command) throws ManagementException, TimeoutException
    {
        try
        {
            byte[] request = _formatter.Serialize(command);
            _out.writeInt(request.length);
            _out.write(request);
            _out.flush();
            byte[] response = new byte[_in.readInt()];
            _in.readFully(response);
            return _formatter.Deserialize(response);
        }
        catch (SocketTimeoutException e)
        {
            // A late answer would be taken for the next one's, so the connection is given up.
            try
            {
                _socket.close();
            }
            catch (IOException ex)
            {
            }
            throw new TimeoutException("The bridge server did not answer in time");
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new ManagementException("Request to the bridge server failed, " + e, e);
        }
    }
}
