/*
 * StartHosting opens a listener on the subclass's TCP port, and a daemon thread accepts
 * connections, each served on its own daemon thread. Each request frame, a 4-byte length followed
 * by that many bytes, is decoded to a ManagementCommand. The command is dispatched by reflection
 * to a method of the subclass's server object, and the return value or exception goes back in a
 * frame of the same form. Live sockets sit in a shared set that StopHosting closes, so
 * StartHosting must have run first.
 */
package Quavora.NCache.Management;

import Quavora.NCache.Common.Communication.IChannelFormatter;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.RPCFramework.TargetMethodAttribute;
import Quavora.NCache.Management.RPC.ManagementChannelFormatter;

import com.quavora.ncache.common.protobuf.ManagementCommandProtocol.ManagementCommand;
import com.quavora.ncache.common.protobuf.ManagementResponseProtocol.ExceptionResponse;
import com.quavora.ncache.common.protobuf.ManagementResponseProtocol.ManagementResponse;
import com.quavora.ncache.runtime.exceptions.SecurityException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the hosted server object to management clients over TCP. Each command runs the method
 * whose TargetMethodAttribute names it, and is answered with its return value or its exception.
 */
public abstract class HostBase
{
    /**
     * Null until StartHosting runs, and StopHosting dereferences it.
     */
    private ServerSocket _listener;
    /**
     * A concurrent set, because the accept thread adds sockets and worker threads remove them
     * while StopHosting may be iterating.
     */
    private final Set<Socket> _connections = ConcurrentHashMap.newKeySet();

    protected abstract int GetHttpPort();

    protected abstract int GetTcpPort();

    public abstract Object getServer();

    public void StartHosting() throws IOException
    {
        // A port that cannot be bound throws here, to the caller, before any thread starts.
        _listener = new ServerSocket(GetTcpPort());
        Thread listener = new Thread(this::Accept, "Management listener");
        // Daemon threads never keep the JVM alive on their own.
        listener.setDaemon(true);
        listener.start();
    }

    /**
     * A connection is closed only once it has answered the command it is running.
     */
    public void StopHosting() throws IOException
    {
        // Closing the listener makes the blocked accept throw, which ends the Accept loop.
        _listener.close();
        // The concurrent set's iterator tolerates workers removing entries during the loop instead
        // of throwing ConcurrentModificationException.
        for (Socket connection : _connections)
        {
            // Serve holds this same monitor while it computes and writes an answer, so the close
            // waits for that block to finish.
            synchronized (connection)
            {
                connection.close();
            }
        }
    }

    private void Accept()
    {
        try
        {
            while (true)
            {
                Socket connection = _listener.accept();
                // The socket is added before its worker starts, so StopHosting can reach it even
                // before its first request.
                _connections.add(connection);
                Thread worker = new Thread(() -> Serve(connection), "Management connection");
                worker.setDaemon(true);
                worker.start();
            }
        }
        catch (IOException e)
        {
            // the listener was closed
        }
    }

    private void Serve(Socket connection)
    {
        // Each connection gets its own formatter, so no formatter instance is shared between
        // worker threads.
        IChannelFormatter formatter = new ManagementChannelFormatter();
        // Try-with-resources closes the socket however the loop ends.
        try (connection)
        {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            while (true)
            {
                // For example, a length of 120 is followed by exactly 120 bytes, and readFully
                // blocks until they all arrive. The read happens outside the lock, so an idle
                // connection never delays StopHosting.
                byte[] request = new byte[in.readInt()];
                in.readFully(request);
                synchronized (connection)
                {
                    // Answer turns command failures into an encoded exception, so one bad command
                    // leaves the connection serving.
                    byte[] response = Answer(formatter, request);
                    out.writeInt(response.length);
                    out.write(response);
                    out.flush();
                }
            }
        }
        catch (IOException e)
        {
            // the client or StopHosting closed the connection
        }
        finally
        {
            _connections.remove(connection);
        }
    }

    private byte[] Answer(IChannelFormatter formatter, byte[] request) throws IOException
    {
        try
        {
            // Bytes that decode to something other than a command fail the cast, and that failure
            // is also sent back as a GENERAL exception.
            ManagementCommand command = (ManagementCommand) formatter.Deserialize(request);
            // Whatever the target method returns must be something the formatter can encode.
            return formatter.Serialize(ManagementResponse.newBuilder().setReturnValue(Invoke(command)).build());
        }
        catch (Exception e)
        {
            // Reflection wraps the target's own exception in InvocationTargetException. Unwrapping
            // it sends the client the real message, for example a ManagementException's text,
            // instead of the wrapper's.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            // This is the imported runtime SecurityException, so java.lang.SecurityException would
            // map to GENERAL.
            ExceptionResponse.Type type = cause instanceof SecurityException ? ExceptionResponse.Type.SECURITY : ExceptionResponse.Type.GENERAL;
            return formatter.Serialize(ManagementResponse.newBuilder().setException(new ExceptionResponse(type, cause.getMessage())).build());
        }
    }

    private Object Invoke(ManagementCommand command) throws Exception
    {
        // getMethods includes inherited public methods in no fixed order. Two methods with the
        // same name and overload therefore have no defined winner.
        for (Method method : getServer().getClass().getMethods())
        {
            TargetMethodAttribute target = method.getAnnotation(TargetMethodAttribute.class);
            // The name and the overload must both match, because methods that share a command name
            // are told apart only by the overload. Arguments that do not fit the method make
            // invoke throw IllegalArgumentException, which is reported as GENERAL.
            if (target != null && target.privateMethod().equals(command.getMethodName()) && target.privateOverload() == command.getOverload())
                return method.invoke(getServer(), command.getParameters().getParameterList().toArray());
        }
        // When no method matches, the client receives this message as a GENERAL exception.
        throw new ManagementException("No method " + command.getMethodName() + " (overload " + command.getOverload() + ") to call");
    }
}
