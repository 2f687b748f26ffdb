/*
 * Defines the remote management contract for a bridge server: registration, start and stop,
 * configuration and status queries, port lookups and server shutdown. NCBridgeRPCService returns a
 * RemoteBridgeServer as the implementation, and BridgeServiceBase forwards its queries through
 * this interface. Every method declares ManagementException, TimeoutException,
 * UnsupportedEncodingException and InterruptedException, so callers must handle all four on every
 * call.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.Exceptions.TimeoutException;

import com.quavora.ncache.runtime.exceptions.ArgumentNullException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public interface IBridgeServer {

    /**
     * This method, StartBridge, StopBridge and GetBridgeConfiguration are the only ones here that
     * also declare ArgumentNullException.
     */
    public boolean IsBridgeRegistered(String bridgeId)throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException;

    public HashMap GetRunningBridges() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public void RegisterBridge(BridgeConfiguration bridgeConfig, boolean overwrite, boolean start) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public void UnRegisterBridge(String bridgeID)    throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    /**
     * Credentials travel as byte arrays, the same form Authorize takes, not as strings.
     */
    public void StartBridge(String bridgeID, byte[] userId, byte[] password) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public void StopBridge(String bridgeID, boolean graceful) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public BridgeConfiguration GetBridgeConfiguration(String bridgeID) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException;
    /**
     * BridgeServiceBase.GetBridges accepts a null result from this call and treats it as no
     * bridges.
     */
    public BridgeConfiguration[] GetAllBridgesConfiguration() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    /**
     * BridgeServiceBase.GetBridgeStatus turns any exception from this call into an UNAVAILABLE
     * status instead of passing it on.
     */
    public BridgeStatus GetBridgeStatus(String bridgeID) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public boolean IsActiveNode(String bridgeID) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;

    public boolean Authorize(byte[] userId, byte[] password) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public int GetBridgeServerPort() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    public int getRemoteBridgeServerPort() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;


    public void StartStateTransfer(String bridgeId, String cacheId) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;
    /**
     * The role is passed as an int, not as an enum, so both ends must agree on what each number
     * means.
     */
    public void ReplicatorRoleChange(String bridgeId, String cacheId, int bridgeReplicatorRoleValue) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;


    /**
     * Declares java.lang.SecurityException rather than the runtime package's SecurityException
     * declared by the other methods, so a catch for that type does not cover this call.
     */
    public void StopServer() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, SecurityException;
    public int GetShutdownTimeout() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;

    /**
     * Returns a raw HashMap, as GetRunningBridges does, so callers must cast keys and values
     * themselves.
     */
    public HashMap GetSnmpPorts() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, com.quavora.ncache.runtime.exceptions.SecurityException;

}
