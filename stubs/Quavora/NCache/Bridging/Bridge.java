/*
 * STAND-IN. The replication engine that links the caches of a bridge is not part of this project
 * and is not rebuilt here. This class only keeps the state its callers give it: Start marks the
 * bridge running with this node active (a bridge of one node), Stop clears both, and role changes
 * and state transfers are recorded and logged. While running it holds an SNMP port from PortPool.
 */
package Quavora.NCache.Bridging;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.Enum.EventType;
import Quavora.NCache.Common.Logger.EventLogger;
import Quavora.NCache.Common.PortPool;

import java.util.HashMap;
import java.util.HashSet;

public class Bridge
{
    private static IBridgeCacheFactory s_bridgeCacheFactory;

    private String _bridgeId;
    private boolean _isRunning;
    private boolean _isActiveNode;
    private final HashMap<String, Integer> _replicatorRoles = new HashMap<>();
    private final HashSet<String> _stateTransfers = new HashSet<>();

    public static void setBridgeCacheFactory(IBridgeCacheFactory bridgeCacheFactory)
    {
        s_bridgeCacheFactory = bridgeCacheFactory;
    }

    public synchronized void Start(BridgeConfiguration config, String userId, String password)
    {
        _bridgeId = config.getID();
        _isRunning = true;
        _isActiveNode = true;
        PortPool.getInstance().AssignSNMPPort(_bridgeId);
        Log("Bridge " + _bridgeId + " started");
    }

    public synchronized void Stop(boolean graceful)
    {
        _isRunning = false;
        _isActiveNode = false;
        PortPool.getInstance().ReleaseSNMPPort(_bridgeId);
        Log("Bridge " + _bridgeId + " stopped" + (graceful ? " gracefully" : ""));
    }

    public synchronized boolean getIsRunning()
    {
        return _isRunning;
    }

    public synchronized boolean getIsActiveNode()
    {
        return _isActiveNode;
    }

    public synchronized void StartStateTransfer(String cacheId)
    {
        if (!_isRunning) throw new IllegalStateException("Bridge " + _bridgeId + " is not running");
        _stateTransfers.add(cacheId);
        Log("Bridge " + _bridgeId + " started state transfer of cache " + cacheId);
    }

    public synchronized void ReplicatorRoleChange(String cacheId, int role)
    {
        _replicatorRoles.put(cacheId, role);
        Log("Bridge " + _bridgeId + " changed the replicator role of cache " + cacheId + " to " + role);
    }

    private static void Log(String msg)
    {
        EventLogger.LogEvent(msg, EventType.INFORMATION);
    }
}
