/*
 * One shared instance maps names to SNMP ports. Each assignment takes the lowest port above 10000
 * that no name holds, so released ports are handed out again.
 */
package Quavora.NCache.Common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SNMP ports handed out by name: the next free one above a fixed base.
 */
public class PortPool
{
    private static final int SNMP_BASE_PORT = 10000;
    private static final PortPool s_instance = new PortPool();

    private final ConcurrentHashMap<String, Integer> _snmpPorts = new ConcurrentHashMap<>();

    public static PortPool getInstance()
    {
        return s_instance;
    }

    public Map<String, Integer> getSNMPMap()
    {
        return _snmpPorts;
    }

    /**
     * Synchronized so that the scan and the put happen together, and two callers cannot both take
     * the same free port.
     */
    public synchronized int AssignSNMPPort(String name)
    {
        int port = SNMP_BASE_PORT + 1;
        while (_snmpPorts.containsValue(port)) port++;
        // Assigning a name that already has a port replaces it, which frees the old port.
        _snmpPorts.put(name, port);
        return port;
    }

    public void ReleaseSNMPPort(String name)
    {
        _snmpPorts.remove(name);
    }
}
