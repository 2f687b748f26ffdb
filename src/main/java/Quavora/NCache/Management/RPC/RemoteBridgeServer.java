/*
 * Client-side proxy that carries each bridge-management call to a remote bridge server as a
 * protobuf management command. Each interface method builds a command through GetManagementCommand
 * and appends its arguments. It then hands the command to ExecuteCommandOnBridgeServer, which
 * sends it over the inherited _requestManager. Any exception carried in the response is rethrown
 * locally, and otherwise the response's return value comes back for the caller to cast. Connection
 * details and the request manager come from RemoteServerBase, and compact types are registered
 * once, when the class loads.
 */
package Quavora.NCache.Management.RPC;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.Communication.IChannelFormatter;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.Exceptions.TimeoutException;
import Quavora.NCache.Common.RPCFramework.TargetMethodAttribute;
import Quavora.NCache.Management.BridgeManagement.BridgeServer;
import Quavora.NCache.Management.BridgeManagement.BridgeStatus;
import Quavora.NCache.Management.BridgeManagement.IBridgeServer;

import com.quavora.ncache.common.protobuf.ManagementCommandProtocol;
import com.quavora.ncache.common.protobuf.ManagementResponseProtocol;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RemoteBridgeServer extends RemoteServerBase implements IBridgeServer 
{  
    
     static{
        // Runs once at class load, before any instance can send a command. A NumberFormatException
        // from the registration is caught and ignored, so loading the class still succeeds.
        try{
             BridgeServer.registerCompactTypes();
        }catch(NumberFormatException e){}
       
    }
    /**
     * Hands the server name and port to RemoteServerBase, which owns the connection setup.
     */
    public RemoteBridgeServer(String server, int port) throws IllegalAccessException, Exception
    {
        super(server, port);
    }
    /**
     * Same as the two-argument form, but also passes a local bind address on to the base class.
     */
    public RemoteBridgeServer(String server, int port, String bindIp) throws IllegalAccessException, Exception
    {
        super(server, port, bindIp);
    }

    

    /**
     * Returns a fresh ManagementChannelFormatter on every call, so no formatter instance is shared
     * between callers.
     */
    @Override
    public IChannelFormatter GetChannelFormatter()
    {
        return new ManagementChannelFormatter();
    }

    /**
     * Every command sent by this class goes through this form, so overload is always 1.
     */
    private ManagementCommandProtocol.ManagementCommand GetManagementCommand(String method)
    {
        return GetManagementCommand(method, 1);
    }
    
    /**
     * Fills in the method name, the overload, the fixed object name "BridgeServer" and the TOOL
     * source, then builds the command. Callers add arguments afterwards through getParameters(),
     * and each caller here adds them in the order of its own parameter list.
     */
    private ManagementCommandProtocol.ManagementCommand GetManagementCommand(String method, int overload)
    {
        ManagementCommandProtocol.ManagementCommand.Builder build = ManagementCommandProtocol.ManagementCommand.newBuilder();
        build.setMethodName(method);
        build.setOverload(overload);
        build.setObjectName("BridgeServer");
        build.setSource(ManagementCommandProtocol.ManagementCommand.SourceType.TOOL);
        return build.build();
    }
    
    /**
     * Sends the command to the remote bridge server and returns its return value.
     */
    protected final Object ExecuteCommandOnBridgeServer(ManagementCommandProtocol.ManagementCommand command) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException
    {
        // Stays null unless a request manager exists and the reply really is a ManagementResponse.
        ManagementResponseProtocol.ManagementResponse response = null;
        Object result;
        // With no request manager, nothing is sent and the method returns null. The void callers
        // ignore that result, while the others cast it.
        if (_requestManager != null)
        {
            result = _requestManager.SendRequest(command);
            // A reply of any other type counts as no response: exceptionOccured then does nothing,
            // and null is returned.
            response = (result instanceof ManagementResponseProtocol.ManagementResponse) ? (ManagementResponseProtocol.ManagementResponse)result : null;
            // Must run before the return value is read, so that a response carrying an error
            // throws instead of yielding its return value.
            exceptionOccured(response);
        }

        return response != null ? response.get_returnValue() : null;
    }
    
    /**
     * Turns an error carried inside a response into a local exception, and does nothing for a null
     * or error-free response.
     */
    private void exceptionOccured(ManagementResponseProtocol.ManagementResponse res) throws com.quavora.ncache.runtime.exceptions.SecurityException, ManagementException
    {
        // Throws only when the response has the exception field set and that exception is
        // non-null.
        if (res != null && res.hasException() && res.getException() != null)
        {
            // SECURITY becomes the runtime SecurityException, and every other type becomes a
            // ManagementException. Both keep the server's message.
            switch (res.getException().getType())
            {
                case SECURITY:
                    throw new com.quavora.ncache.runtime.exceptions.SecurityException(res.getException().getMessage());
                default:
                    throw new ManagementException(res.getException().getMessage());
            }

        }
    }
    
       /**
        * Sends the bridge id and unboxes the remote answer as a Boolean.
        */
       @Override
       public boolean IsBridgeRegistered(String bridgeId)  throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException
       {
            ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("IsBridgeRegistered");
            command.getParameters().AddParameter(bridgeId);
            return (Boolean)ExecuteCommandOnBridgeServer(command);
       }

    /**
     * Returns the remote map as a raw HashMap, with no check on its key or value types.
     */
    @Override
    public HashMap GetRunningBridges() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    {
             ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetRunningBridges");
            return (HashMap)ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Sends the configuration, then the overwrite flag, then the hot-apply flag, in that order.
     * Any remote return value is discarded.
     */
    @Override
    public void RegisterBridge(BridgeConfiguration bConfig, boolean allowOverWrite, boolean hotApply)  throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
       ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("RegisterBridge");
       command.getParameters().AddParameter(bConfig);
       command.getParameters().AddParameter(allowOverWrite);
       command.getParameters().AddParameter(hotApply);
       ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Sends only the bridge id, and the remote result is ignored.
     */
    @Override
    public void UnRegisterBridge(String bridgeID) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("UnRegisterBridge");
        command.getParameters().AddParameter(bridgeID);
        ExecuteCommandOnBridgeServer(command);
    }

    /**
     * The credentials travel as the byte arrays the caller gave, added after the bridge id.
     */
    @Override
    public void StartBridge(String bridgeId, byte[] userId, byte[] password)  throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("StartBridge");
         command.getParameters().AddParameter(bridgeId);
         command.getParameters().AddParameter(userId);
         command.getParameters().AddParameter(password);
         ExecuteCommandOnBridgeServer(command);
    }

    /**
     * The graceful-shutdown flag follows the bridge id in the parameter list.
     */
    @Override
    public void StopBridge(String bridgeId, boolean isGracefulDown) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("StopBridge");
         command.getParameters().AddParameter(bridgeId);
         command.getParameters().AddParameter(isGracefulDown);
         ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Casts the remote value to a single BridgeConfiguration for the given id.
     */
    @Override
    public BridgeConfiguration GetBridgeConfiguration(String bridgeId) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetBridgeConfiguration");
         command.getParameters().AddParameter(bridgeId);
        return (BridgeConfiguration) ExecuteCommandOnBridgeServer(command);
        
    }

    /**
     * Takes no arguments and casts the whole remote result to a BridgeConfiguration array.
     */
    @Override
    public BridgeConfiguration[] GetAllBridgesConfiguration() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetAllBridgesConfiguration");
        return (BridgeConfiguration[])ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Sends the bridge id and casts the reply to BridgeStatus.
     */
    @Override
    public BridgeStatus GetBridgeStatus(String bridgeId) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetBridgeStatus");
        command.getParameters().AddParameter(bridgeId);
        return (BridgeStatus)ExecuteCommandOnBridgeServer(command);
    }
    
    /**
     * Sends the bridge id and unboxes the reply as a Boolean.
     */
    @Override
    public boolean IsActiveNode(String bridgeID) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("IsActiveNode");
        command.getParameters().AddParameter(bridgeID);
        return (Boolean)ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Sends both credential arrays, user id first, and unboxes the reply as a Boolean.
     */
    @Override
    public boolean Authorize(byte[] userId, byte[] password)  throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("Authorize");
         command.getParameters().AddParameter(userId);
         command.getParameters().AddParameter(password);
         return (Boolean)ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Calls the remote GetBridgeServerPort method and unboxes the reply as an Integer.
     */
    @Override
    public int GetBridgeServerPort() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetBridgeServerPort");
         return (Integer)ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Calls a different remote method, GetRemoteBridgeServerPort, from the previous one, and also
     * unboxes the reply as an Integer.
     */
    @Override
    public int getRemoteBridgeServerPort() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetRemoteBridgeServerPort");
        return (Integer)ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Sends the bridge id and then the cache id, and discards the reply.
     */
    @Override
    public void StartStateTransfer(String bridgeId, String cacheId)  throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("StartStateTransfer");
         command.getParameters().AddParameter(bridgeId);
         command.getParameters().AddParameter(cacheId);
         ExecuteCommandOnBridgeServer(command);
    }

    /**
     * The role travels as a plain int, added after the bridge and cache ids.
     */
    @Override
    public void ReplicatorRoleChange(String bridgeId, String cacheId, int bridgeReplicatorRoleValue) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("ReplicatorRoleChange");
        command.getParameters().AddParameter(bridgeId);
        command.getParameters().AddParameter(cacheId);
        command.getParameters().AddParameter(bridgeReplicatorRoleValue);
        ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Unboxes the remote value as an Integer.
     */
    @Override
    public int GetShutdownTimeout() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException    
    {
         ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetShutdownTimeout");
         return (Integer)ExecuteCommandOnBridgeServer(command);
    }

    /**
     * Sends the StopServer command, which releases the host's wait so that it stops. A security
     * failure surfaces as the java.lang.SecurityException the interface declares.
     */
    @Override
    @TargetMethodAttribute(privateMethod="StopServer",privateOverload=1)
    public void StopServer() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException
    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("StopServer");
        try
        {
            ExecuteCommandOnBridgeServer(command);
        }
        catch (com.quavora.ncache.runtime.exceptions.SecurityException e)
        {
            // Only the message carries over, because the original exception is not attached as the
            // cause.
            throw new SecurityException(e.getMessage());
        }
    }
    
    
    /**
     * Like GetRunningBridges, returns the remote map as a raw HashMap.
     */
    @Override
    public HashMap GetSnmpPorts()
            throws ManagementException,TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException
    {
        ManagementCommandProtocol.ManagementCommand command = GetManagementCommand("GetSnmpPorts");
        return (HashMap)ExecuteCommandOnBridgeServer(command);
    }
}
