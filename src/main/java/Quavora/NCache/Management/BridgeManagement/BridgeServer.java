/*
 * Keeps a registry of bridges in a static map from lower-cased bridge id to a BridgeInfo that
 * pairs a live Bridge with its BridgeConfiguration. LoadBridgeConfiguration merges that map with
 * the persisted configuration, and SaveConfiguration writes it back after a register or
 * unregister. Methods marked with TargetMethodAttribute start, stop, query and reconfigure bridges
 * by id. Every method that touches the map takes _rwLock first: the writer lock for changes and
 * reloads, the reader lock for plain lookups. Configurations are returned to callers as clones.
 * The class also registers serialization type ids, holds a static port and cache factory, and lets
 * a hosting thread block in SetWaitOnServiceObject until StopServer releases it.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Bridge;
import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Bridging.Configuration.BridgeLogConfiguration;
import Quavora.NCache.Bridging.Configuration.PerfCounterConfiguration;
import Quavora.NCache.Bridging.Configuration.QueueConfiguration;
import Quavora.NCache.Bridging.Configuration.QueueEvictionConfiguration;
import Quavora.NCache.Bridging.Configuration.TargetCacheCofiguration;
import Quavora.NCache.Bridging.IBridgeCacheFactory;
import Quavora.NCache.Caching.GracefulTimeout;
import Quavora.NCache.Caching.Statistics.CacheStatistics;
import Quavora.NCache.Caching.Statistics.ClusterCacheStatistics;
import Quavora.NCache.Caching.Statistics.NodeInfo;
import Quavora.NCache.Common.EncryptionUtil;
import Quavora.NCache.Common.Enum.CacheStatusOnServerContainer;
import Quavora.NCache.Common.Enum.EventType;
import Quavora.NCache.Common.Enum.RtContextValue;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.Exceptions.TimeoutException;
import Quavora.NCache.Common.Logger.EventLogger;
import Quavora.NCache.Common.Monitoring.CacheNodeStatistics;
import Quavora.NCache.Common.Monitoring.ClientProcessStats;
import Quavora.NCache.Common.Monitoring.ConfiguredCacheInfo;
import Quavora.NCache.Common.Monitoring.EventViewerEvent;
import Quavora.NCache.Common.Monitoring.Node;
import Quavora.NCache.Common.Net.Address;
import Quavora.NCache.Common.PortPool;
import Quavora.NCache.Common.RPCFramework.TargetMethodAttribute;
import Quavora.NCache.Common.RPCFramework.TargetMethodParameter;
import Quavora.NCache.Common.StatusInfo;
import Quavora.NCache.Common.Util.ReaderWriterLock;
import Quavora.NCache.Config.Dom.CacheServerConfig;
import Quavora.NCache.Config.Dom.Channel;
import Quavora.NCache.Config.Dom.Cluster;
import Quavora.NCache.Config.NewDom.AbsoluteExpiration;
import Quavora.NCache.Config.NewDom.AlertsNotifications;
import Quavora.NCache.Config.NewDom.AlertsTypes;
import Quavora.NCache.Config.NewDom.Attrib;
import Quavora.NCache.Config.NewDom.AttributeListUnion;
import Quavora.NCache.Config.NewDom.AutoLoadBalancing;
import Quavora.NCache.Config.NewDom.BackingSource;
import Quavora.NCache.Config.NewDom.BatchConfig;
import Quavora.NCache.Config.NewDom.BridgeConfig;
import Quavora.NCache.Config.NewDom.BridgeConflictResolver;
import Quavora.NCache.Config.NewDom.CacheDeployment;
import Quavora.NCache.Config.NewDom.CacheLoader;
import Quavora.NCache.Config.NewDom.CacheServerConfigSetting;
import Quavora.NCache.Config.NewDom.CacheTopology;
import Quavora.NCache.Config.NewDom.Cleanup;
import Quavora.NCache.Config.NewDom.ClientDeathDetection;
import Quavora.NCache.Config.NewDom.ClientNode;
import Quavora.NCache.Config.NewDom.ClientNodeStatusWrapper;
import Quavora.NCache.Config.NewDom.ClientNodes;
import Quavora.NCache.Config.NewDom.CompactClass;
import Quavora.NCache.Config.NewDom.CompactSerialization;
import Quavora.NCache.Config.NewDom.Compression;
import Quavora.NCache.Config.NewDom.DataSharing;
import Quavora.NCache.Config.NewDom.EmailNotifications;
import Quavora.NCache.Config.NewDom.Encryption;
import Quavora.NCache.Config.NewDom.EvictionPolicy;
import Quavora.NCache.Config.NewDom.ExpirationPolicy;
import Quavora.NCache.Config.NewDom.Log;
import Quavora.NCache.Config.NewDom.NodeIdentity;
import Quavora.NCache.Config.NewDom.NotificationRecipient;
import Quavora.NCache.Config.NewDom.Notifications;
import Quavora.NCache.Config.NewDom.Parameter;
import Quavora.NCache.Config.NewDom.PerfCounters;
import Quavora.NCache.Config.NewDom.PortableAttribute;
import Quavora.NCache.Config.NewDom.PortableClass;
import Quavora.NCache.Config.NewDom.Provider;
import Quavora.NCache.Config.NewDom.ProviderAssembly;
import Quavora.NCache.Config.NewDom.QueryIndex;
import Quavora.NCache.Config.NewDom.Readthru;
import Quavora.NCache.Config.NewDom.ReplicationStrategy;
import Quavora.NCache.Config.NewDom.SQLDependencyConfig;
import Quavora.NCache.Config.NewDom.Security;
import Quavora.NCache.Config.NewDom.ServerNode;
import Quavora.NCache.Config.NewDom.ServersNodes;
import Quavora.NCache.Config.NewDom.SlidingExpiration;
import Quavora.NCache.Config.NewDom.Storage;
import Quavora.NCache.Config.NewDom.TaskConfiguration;
import Quavora.NCache.Config.NewDom.Type;
import Quavora.NCache.Config.NewDom.User;
import Quavora.NCache.Config.NewDom.WriteBehind;
import Quavora.NCache.Config.NewDom.Writethru;
import Quavora.NCache.Management.BindedIpMap;
import Quavora.NCache.Management.CacheInfo;
import Quavora.NCache.Management.CacheRegisterationInfo;
import Quavora.NCache.Management.ClientCacheStatus;
import Quavora.NCache.Management.ClientConfiguration.CacheServerList;
import Quavora.NCache.Management.ClientConfiguration.Dom.CacheConfiguration;
import Quavora.NCache.Management.ClientConfiguration.Dom.CacheServer;
import Quavora.NCache.Management.ClientConfiguration.Dom.ClientConfiguration;
import Quavora.NCache.Management.ClientConfiguration.Dom.NodeConfiguration;
import Quavora.NCache.Management.ClientConfiguration.Dom.SecurityConfiguration;
import Quavora.NCache.Management.ClientConfiguration.Dom.UserCredentials;
import Quavora.NCache.Management.NewCacheRegisterationInfo;
import Quavora.NCache.Management.NodeInfoMap;
import Quavora.NCache.Management.ServerLicenseInfo;

import com.quavora.ncache.runtime.exceptions.ArgumentNullException;
import com.quavora.ncache.security.NodeSecurityProvider;
import com.quavora.ncache.serialization.core.io.surrogates.NCacheArgumentException;
import com.quavora.ncache.serialization.standard.FormatterServices;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import tangible.RefObject;

/**
 * Implements IBridgeServer over state that is mostly static: s_bridges, the port, the cache
 * factory and the service monitor are shared by all instances, while _rwLock belongs to the
 * instance whose methods take it.
 */
public class BridgeServer implements IBridgeServer{

    
    /**
     * Monitor used only by SetWaitOnServiceObject and ReleaseServiceObject; a thread waiting on it
     * is woken by the notifyAll in ReleaseServiceObject, which StopServer calls.
     */
    private static Object serviceObject = new Object();
    /**
     * Registry keyed by bridge id in lower case, so "Bridge1" and "BRIDGE1" reach the same entry;
     * each value holds the Bridge object and its current configuration. Entries are added by
     * LoadBridgeConfiguration and RegisterBridge and removed only by UnRegisterBridge.
     */
    private static HashMap<String, BridgeInfo> s_bridges = new HashMap<String, BridgeInfo>();
    /**
     * Process-wide instance slot filled by setInstance; the constructor does not store itself
     * here, so getInstance returns null until setInstance is called.
     */
    private static BridgeServer _BridgeServer = null;
    
    /**
     * Guards s_bridges: methods that change or reload the map take the writer lock, lookups take
     * the reader lock.
     */
    private ReaderWriterLock _rwLock = new ReaderWriterLock();
    
    /**
     * Factory shared with the Bridge class; setBridgeCacheFactory sets both copies together.
     */
    private static IBridgeCacheFactory _bridgeCacheFactory;
    
    
    /**
     * Port returned by both getRemoteBridgeServerPort and GetBridgeServerPort; as a static int it
     * is 0 until setBridgeServerPort is called.
     */
    private static int _bridgeServerPort;
    
    /**
     * Builds the server by merging persisted bridge configurations into s_bridges and then
     * registering serialization type ids. Exceptions from either step are logged as a warning
     * rather than thrown, so construction still completes, possibly with an empty registry.
     */
    public BridgeServer()
    {
        try
        {
            // LoadBridgeConfiguration already logs and swallows its own failures, so this catch
            // mostly sees exceptions from registerCompactTypes other than NCacheArgumentException.
            LoadBridgeConfiguration();
            registerCompactTypes();
        }
        catch (Exception e)
        {
            String msg = "BridgeServer failed to load configuration information, Error {0}" + e.getMessage();
            EventLogger.LogEvent(msg, EventType.WARNING);
        }
    }

    /**
     * Returns whatever setInstance last stored, or null if it was never called.
     */
    public static BridgeServer getInstance()
    {
        return _BridgeServer;
    }

    public static void setInstance(BridgeServer _BridgeServer)
    {
        BridgeServer._BridgeServer = _BridgeServer;
    }

	
    /**
     * Maps each serializable class, and the array forms that need it, to a fixed short type id in
     * the default FormatterServices, so the formatter can identify them by id. Ids must be unique
     * within this list: the calls shown use no id twice, and the numbers need not be contiguous or
     * in call order. All calls share one try, so if one throws NCacheArgumentException the
     * registrations after it are skipped and the error is only logged.
     */
    public static void registerCompactTypes() 
    {
        try {
            FormatterServices.getDefault().registerKnownTypes(TargetMethodParameter.class, (short) 165);
            FormatterServices.getDefault().registerKnownTypes(BridgeConfiguration.class, (short) 166);
            FormatterServices.getDefault().registerKnownTypes(BridgeLogConfiguration.class, (short) 167);
            FormatterServices.getDefault().registerKnownTypes(QueueConfiguration.class, (short) 168);
            FormatterServices.getDefault().registerKnownTypes(PerfCounterConfiguration.class, (short) 169);
            FormatterServices.getDefault().registerKnownTypes(QueueEvictionConfiguration.class, (short) 170);
            FormatterServices.getDefault().registerKnownTypes(TargetCacheCofiguration.class, (short) 174);
            FormatterServices.getDefault().registerKnownTypes(BridgeStatus.class, (short) 175);
            FormatterServices.getDefault().registerKnownTypes(CacheServerConfig.class, (short) 177);
            FormatterServices.getDefault().registerKnownTypes(Log.class, (short) 178);
            FormatterServices.getDefault().registerKnownTypes(PerfCounters.class, (short) 179);
            FormatterServices.getDefault().registerKnownTypes(Compression.class, (short) 180);
            FormatterServices.getDefault().registerKnownTypes(QueryIndex.class, (short) 181);
            // Written fully qualified because a bare Class would resolve to java.lang.Class; the
            // array form is registered separately under id 249.
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Config.NewDom.Class.class, (short) 182);
            FormatterServices.getDefault().registerKnownTypes(DataSharing.class, (short) 183);
            FormatterServices.getDefault().registerKnownTypes(Type.class, (short) 184);
            FormatterServices.getDefault().registerKnownTypes(CompactSerialization.class, (short) 185);
            FormatterServices.getDefault().registerKnownTypes(CompactClass.class, (short) 186);
            FormatterServices.getDefault().registerKnownTypes(BackingSource.class, (short) 187);
            FormatterServices.getDefault().registerKnownTypes(Readthru.class, (short) 188);
            FormatterServices.getDefault().registerKnownTypes(Writethru.class, (short) 189);
            FormatterServices.getDefault().registerKnownTypes(Provider.class, (short) 190);
            FormatterServices.getDefault().registerKnownTypes(CacheLoader.class, (short) 191);
            FormatterServices.getDefault().registerKnownTypes(BridgeConflictResolver.class, (short) 171);
            FormatterServices.getDefault().registerKnownTypes(Notifications.class, (short) 192);
            FormatterServices.getDefault().registerKnownTypes(BridgeConfig.class, (short) 193);
            FormatterServices.getDefault().registerKnownTypes(Cleanup.class, (short) 194);
            FormatterServices.getDefault().registerKnownTypes(Storage.class, (short) 195);
            FormatterServices.getDefault().registerKnownTypes(EvictionPolicy.class, (short) 196);
            FormatterServices.getDefault().registerKnownTypes(Cluster.class, (short) 197);
            FormatterServices.getDefault().registerKnownTypes(Channel.class, (short) 198);
            FormatterServices.getDefault().registerKnownTypes(NodeIdentity.class, (short) 199);
            FormatterServices.getDefault().registerKnownTypes(StatusInfo.class, (short) 200);
            FormatterServices.getDefault().registerKnownTypes(ReplicationStrategy.class, (short) 201);
            FormatterServices.getDefault().registerKnownTypes(Security.class, (short) 202);
            FormatterServices.getDefault().registerKnownTypes(AutoLoadBalancing.class, (short) 203);
            FormatterServices.getDefault().registerKnownTypes(ClientNodes.class, (short) 204);
            FormatterServices.getDefault().registerKnownTypes(ClientNode.class, (short) 205);
            FormatterServices.getDefault().registerKnownTypes(AlertsNotifications.class, (short) 206);
            FormatterServices.getDefault().registerKnownTypes(EmailNotifications.class, (short) 207);
            FormatterServices.getDefault().registerKnownTypes(AlertsTypes.class, (short) 208);
            FormatterServices.getDefault().registerKnownTypes(NotificationRecipient.class, (short) 209);
            FormatterServices.getDefault().registerKnownTypes(SQLDependencyConfig.class, (short) 210);
            FormatterServices.getDefault().registerKnownTypes(Encryption.class, (short) 211);
            FormatterServices.getDefault().registerKnownTypes(CacheRegisterationInfo.class, (short) 212);
            FormatterServices.getDefault().registerKnownTypes(CacheStatusOnServerContainer.class, (short) 213);
            
            // Statistics types use ids 65 to 67, well below most of the list; like every id here,
            // they only have to differ from all the others.
            FormatterServices.getDefault().registerKnownTypes(CacheStatistics.class, (short) 65);
            FormatterServices.getDefault().registerKnownTypes(ClusterCacheStatistics.class, (short) 66);
            FormatterServices.getDefault().registerKnownTypes(NodeInfo.class, (short) 67);
            
            FormatterServices.getDefault().registerKnownTypes(ClientConfiguration.class, (short) 214);
            FormatterServices.getDefault().registerKnownTypes(NodeConfiguration.class, (short) 215);
            FormatterServices.getDefault().registerKnownTypes(CacheConfiguration.class, (short) 216);
            FormatterServices.getDefault().registerKnownTypes(SecurityConfiguration.class, (short) 217);
            FormatterServices.getDefault().registerKnownTypes(UserCredentials.class, (short) 218);
            FormatterServices.getDefault().registerKnownTypes(CacheServer.class, (short) 219);
            FormatterServices.getDefault().registerKnownTypes(CacheInfo.class, (short) 220);
            // Array types get ids separate from their element types: Type is 184 while Type[] is
            // 252, and PortableClass is 253 while PortableClass[] is 254.
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Config.NewDom.Class[].class, (short) 249);

            FormatterServices.getDefault().registerKnownTypes(ClientNodeStatusWrapper.class, (short) 250);
            FormatterServices.getDefault().registerKnownTypes(Attrib.class, (short) 251);
            FormatterServices.getDefault().registerKnownTypes(Type[].class, (short) 252);
            FormatterServices.getDefault().registerKnownTypes(PortableClass.class, (short) 253);
            FormatterServices.getDefault().registerKnownTypes(PortableClass[].class, (short) 254);
            FormatterServices.getDefault().registerKnownTypes(AttributeListUnion.class, (short) 255);
            FormatterServices.getDefault().registerKnownTypes(PortableAttribute.class, (short) 256);
            FormatterServices.getDefault().registerKnownTypes(PortableAttribute[].class, (short) 257);
            FormatterServices.getDefault().registerKnownTypes(NewCacheRegisterationInfo.class, (short) 258);
            FormatterServices.getDefault().registerKnownTypes(ClientCacheStatus.class, (short) 259);
            
            
            FormatterServices.getDefault().registerKnownTypes(RtContextValue.class, (short) 300);
            
            FormatterServices.getDefault().registerKnownTypes(CacheDeployment.class, (short) 264);
            // Both configuration DOMs get their own ids: the imported Config.Dom.CacheServerConfig
            // has 177 and this NewDom class has 265, and likewise Cluster has 197 versus 266 and
            // Channel 198 versus 269. The fully qualified names are needed to reach the second
            // class of each pair.
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Config.NewDom.CacheServerConfig.class, (short) 265);
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Config.NewDom.Cluster.class, (short) 266);
            FormatterServices.getDefault().registerKnownTypes(CacheServerConfigSetting.class, (short) 267);
            FormatterServices.getDefault().registerKnownTypes(CacheTopology.class, (short) 268);
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Config.NewDom.Channel.class, (short) 269);
            FormatterServices.getDefault().registerKnownTypes(ServerNode.class, (short) 270);
            FormatterServices.getDefault().registerKnownTypes(ServersNodes.class, (short) 271);
            FormatterServices.getDefault().registerKnownTypes(ServerLicenseInfo.class, (short) 301);
            FormatterServices.getDefault().registerKnownTypes(WriteBehind.class, (short) 276);
            FormatterServices.getDefault().registerKnownTypes(BatchConfig.class, (short) 277);
            FormatterServices.getDefault().registerKnownTypes(ExpirationPolicy.class, (short) 278);
            FormatterServices.getDefault().registerKnownTypes(AbsoluteExpiration.class, (short) 279);
            FormatterServices.getDefault().registerKnownTypes(SlidingExpiration.class, (short) 280);
            FormatterServices.getDefault().registerKnownTypes(TaskConfiguration.class, (short) 369);
            FormatterServices.getDefault().registerKnownTypes(ClientDeathDetection.class, (short) 355);
            FormatterServices.getDefault().registerKnownTypes(CacheNodeStatistics.class, (short) 221);
            // Qualified because the simple name ServerNode refers to the imported NewDom class,
            // registered as 270; this monitoring class gets 222. ClientNode follows the same
            // pattern, with 205 for NewDom and 226 for monitoring.
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Common.Monitoring.ServerNode.class, (short) 222);
            FormatterServices.getDefault().registerKnownTypes(EventViewerEvent.class, (short) 223);
            FormatterServices.getDefault().registerKnownTypes(Node.class, (short) 224);
            FormatterServices.getDefault().registerKnownTypes(Address.class, (short) 110);
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Common.Monitoring.ClientNode.class, (short) 226);
            FormatterServices.getDefault().registerKnownTypes(ConfiguredCacheInfo.class, (short) 227);
            FormatterServices.getDefault().registerKnownTypes(ClientProcessStats.class, (short) 228);
            FormatterServices.getDefault().registerKnownTypes(CacheNodeStatistics[].class, (short) 229);
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Common.Monitoring.ServerNode[].class, (short) 230);
            FormatterServices.getDefault().registerKnownTypes(EventViewerEvent[].class, (short) 231);
            FormatterServices.getDefault().registerKnownTypes(Node[].class, (short) 232);
            FormatterServices.getDefault().registerKnownTypes(Address[].class, (short) 233);
            FormatterServices.getDefault().registerKnownTypes(Quavora.NCache.Common.Monitoring.ClientNode[].class, (short) 234);
            FormatterServices.getDefault().registerKnownTypes(ConfiguredCacheInfo[].class, (short) 235);
            FormatterServices.getDefault().registerKnownTypes(ClientProcessStats[].class, (short) 236);
            FormatterServices.getDefault().registerKnownTypes(BindedIpMap.class, (short) 237);
            FormatterServices.getDefault().registerKnownTypes(NodeInfoMap.class, (short) 238);
            FormatterServices.getDefault().registerKnownTypes(CacheServerList.class, (short) 239);

            FormatterServices.getDefault().registerKnownTypes(User.class, (short) 240);
            FormatterServices.getDefault().registerKnownTypes(User[].class, (short) 241);
            FormatterServices.getDefault().registerKnownTypes(NotificationRecipient[].class, (short) 242);
            FormatterServices.getDefault().registerKnownTypes(CompactClass[].class, (short) 243);
            FormatterServices.getDefault().registerKnownTypes(Parameter.class, (short) 244);
            FormatterServices.getDefault().registerKnownTypes(Parameter[].class, (short) 245);
            FormatterServices.getDefault().registerKnownTypes(ProviderAssembly.class, (short) 246);

            FormatterServices.getDefault().registerKnownTypes(ClientNode[].class, (short) 247);
            FormatterServices.getDefault().registerKnownTypes(Provider[].class, (short) 248);
        } catch (NCacheArgumentException ex) {
            // Logs the exception at SEVERE with no message text, and the method returns normally.
            Logger.getLogger(BridgeServer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static IBridgeCacheFactory getBridgeCacheFactory() 
    {
        return _bridgeCacheFactory;
    }

    /**
     * Stores the factory and passes the same instance to Bridge, so the static copy here and the
     * one Bridge holds are the same object.
     */
    public static void setBridgeCacheFactory(IBridgeCacheFactory _bridgeCacheFactory) 
    {
        BridgeServer._bridgeCacheFactory = _bridgeCacheFactory;
        Bridge.setBridgeCacheFactory(_bridgeCacheFactory);
    }
       
    /**
     * Reloads persisted configuration under the writer lock before checking, so a bridge added to
     * the stored configuration since the last load is also found. The id is lower-cased like every
     * key, and any failure that is not a ManagementException comes back wrapped in one.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "IsBridgeRegistered", privateOverload = 1)
    public boolean IsBridgeRegistered(String bridgeId) throws ManagementException, ArgumentNullException
    {
        // A null id is rejected before the lock is taken, so no lock is held when this throws.
        if (bridgeId == null) throw new ArgumentNullException("bridgeId");
        
        // The writer lock is taken even though this only reads the answer, because the reload may
        // add entries to the map.
        _rwLock.AcquireWriterLock();
        try
        {
            LoadBridgeConfiguration();
            if (!s_bridges.containsKey(bridgeId.toLowerCase())) return false;
            return true;
        }
        catch(ManagementException m)
        {
            throw m;
        }
        catch(Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
    
    /**
     * Merges the configurations from BridgeConfigurationManager into s_bridges. An unknown id gets
     * a new Bridge paired with its configuration; a known id keeps its existing Bridge object,
     * running or not, and only has its configuration replaced. Ids missing from the store are
     * never removed here. Every exception is logged as a warning and swallowed, so callers carry
     * on with whatever the map held, even though the signature declares ManagementException.
     */
    private void LoadBridgeConfiguration() throws ManagementException
    {
        try
        {
            _rwLock.AcquireWriterLock();
            BridgeConfiguration[] bridges = BridgeConfigurationManager.GetConfiguredBridges();
            // A null array from the manager leaves the map unchanged.
            if (bridges != null)
            {
                for (int i = 0; i < bridges.length; i++)
                {
                    // The key is lower-cased here and in every lookup, so ids that differ only in
                    // case collapse into one entry. If the store holds both "B1" and "b1", the
                    // first is inserted and the second only replaces its configuration, so the
                    // later one wins.
                    if (!s_bridges.containsKey(bridges[i].getID().toLowerCase()))
                        s_bridges.put(bridges[i].getID().toLowerCase(),new BridgeInfo(new Bridge(), bridges[i]));
                    else
                    {
                        // Replacing only the configuration keeps the existing Bridge object.
                        // StartBridge gives a Bridge a clone of the configuration, so the object
                        // set here is read again only at the next StartBridge.
                        BridgeInfo bInfo = s_bridges.get(bridges[i].getID().toLowerCase());
                        bInfo.setConfig( bridges[i]);
                    }
                 }
             }
        }
        catch (Exception e)
        {
            String msg = "Bridge Server failed to load configuration information, Error {0}" + e.getMessage();
            EventLogger.LogEvent(" TayzGrid Bridge Server", msg, EventType.WARNING, (short) 2, 1019);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }

    static String getObjectUri() 
    {
        return BridgeServer.class.getCanonicalName();
    }

    /**
     * Returns a new map from lower-cased id to a clone of the configuration of each bridge whose
     * Bridge reports running. Stopped bridges are left out, and callers cannot change stored
     * configurations through the result. The map is read as it stands, without a reload. Any
     * exception is logged and the map built so far is returned, so an empty result can mean either
     * that no bridge is running or that the read failed.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "GetRunningBridges", privateOverload = 1)
    public HashMap GetRunningBridges()
    {
        HashMap runningBridges = new HashMap();
        try
        {
            _rwLock.AcquireReaderLock();
            Iterator<Map.Entry<String, BridgeInfo>> ide = s_bridges.entrySet().iterator();
            while (ide.hasNext())
            {
                Map.Entry<String, BridgeInfo> pair = ide.next();
                BridgeInfo bInfo = pair.getValue();
                if (bInfo.getBridge().getIsRunning()) runningBridges.put(bInfo.getConfig().getID().toLowerCase(), bInfo.getConfig().clone());
             }
        }
        catch (Exception e)
        {
            String msg = "Bridge Server failed to load configuration information, Error {0}" + e.getMessage();
            EventLogger.LogEvent("TayzGrid Bridge Server",msg, EventType.WARNING, (short) 2, 1019);
        }
        finally
        {
            _rwLock.ReleaseReaderLock();
        } 
        return runningBridges;
    }
    
    
    /**
     * Returns the live Bridge object itself, not a copy, so callers act on the same instance the
     * other methods start and stop. An unknown id yields null. No reload happens first, so a
     * bridge present only in persisted configuration is not found until a reloading method such as
     * StartBridge or GetBridgeConfiguration has run.
     */
    @TargetMethodAttribute(privateMethod = "GetBridgeInstance", privateOverload = 1)
    public Bridge GetBridgeInstance(String bridgeId) throws ArgumentNullException, ManagementException
    {
        Bridge bridge = null;
        if (bridgeId == null) throw new ArgumentNullException("bridgeId");
        _rwLock.AcquireReaderLock();
        try
        {
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo != null) bridge = bInfo.getBridge();
        }
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseReaderLock();
        }
        return bridge;
    }
    
    /**
     * Stops no bridge; it only wakes threads blocked in SetWaitOnServiceObject.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "StopServer", privateOverload = 1)
    public void StopServer()
    {
        ReleaseServiceObject();
    }
    
    /**
     * Writes every registered configuration back through BridgeConfigurationManager as one array,
     * in the map's iteration order. The stored configuration objects are passed directly, not
     * cloned. Failures are logged and not rethrown, so a caller's in-memory change stands even
     * when the write fails. RegisterBridge and UnRegisterBridge call this while they hold the
     * writer lock.
     */
    private void SaveConfiguration()
    {
        try
        {
            _rwLock.AcquireReaderLock();
            // The array is sized from s_bridges.size(), so each entry fills exactly one slot.
            BridgeConfiguration[] bridgeConfigurations = new BridgeConfiguration[s_bridges.size()];
            int i = 0;
             Iterator<Map.Entry<String, BridgeInfo>> ide = s_bridges.entrySet().iterator();
            while (ide.hasNext())
            {
               Map.Entry<String, BridgeInfo> pair = ide.next();
               BridgeInfo bInfo = pair.getValue();
               bridgeConfigurations[i] = bInfo.getConfig();
               i++;
            }
            BridgeConfigurationManager.SaveConfiguration(bridgeConfigurations);
         }
        catch (Exception e)
        {
            String msg = "Bridge Server failed to load configuration information, Error {0}" + e.getMessage();
            EventLogger.LogEvent("TayzGrid Bridge Server",msg, EventType.WARNING, (short) 2, 1019);
        }
        finally
        {
          _rwLock.ReleaseReaderLock();
        }
    }
    
    /**
     * Returns null and has no other effect.
     */
    public Object InitializeLifetimeService()
    {
        return null;
    }
    
    /// <summary>
    /// Method to register a bridge configuration.
    /// An existing bridge with the same id is overwritten only if allowOverWrite is set.
    /// </summary>
    /// <param name="bConfig"></param>
    /// <param name="allowOverWrite"></param>
    @Override
    @TargetMethodAttribute(privateMethod = "RegisterBridge", privateOverload = 1)
    public void RegisterBridge(BridgeConfiguration bConfig, boolean allowOverWrite, boolean hotApply) throws ManagementException
    {
        // Both checks run before the lock is taken. An empty id is rejected as well as a null one
        // because the id, lower-cased, becomes the map key.
        if (bConfig == null) throw new ManagementException("Bridge config can not be null");
        if (bConfig.getID() == null || bConfig.getID().length() == 0)  throw new ManagementException("Bridge id can not be null or an empty String");
        _rwLock.AcquireWriterLock();
        try
        {
            // The lookup ignores case, so registering "B1" while "b1" exists counts as an
            // overwrite.
            BridgeInfo bInfo = s_bridges.get(bConfig.getID().toLowerCase());
            if (bInfo != null)
            {
                // An overwrite replaces only the configuration; the existing Bridge object and
                // whether it is running stay as they were.
                if (!allowOverWrite) throw new ManagementException("Anohter bridge with the same id already exists");
                else bInfo.setConfig( bConfig);
            }
            else
            {
                // A new registration gets a fresh Bridge and nothing is started here; StartBridge
                // does that.
                bInfo = new BridgeInfo(new Bridge(), bConfig);
                s_bridges.put(bConfig.getID().toLowerCase(), bInfo);
            }
            // The whole registry is persisted after the change, not just this entry.
            SaveConfiguration();
        }
        
        catch(ManagementException mex)
        {
            throw mex;
        }
        
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
        /// <summary>
        /// Method to unregister the specified bridge. 
        /// Bridge authentication not Done.
        /// </summary>
        /// <param name="bridgeID"></param>
    @Override
    @TargetMethodAttribute(privateMethod = "UnRegisterBridge", privateOverload = 1)
    public void UnRegisterBridge(String bridgeID) throws ManagementException
    {
        // A null id fails with a NullPointerException inside the try, which comes back wrapped in
        // ManagementException.
        _rwLock.AcquireWriterLock();
        try
        {
            if(!s_bridges.containsKey(bridgeID.toLowerCase()))
               throw new ManagementException("Bridge is not yet Register.");
            // The bridge is stopped, non-gracefully, while it is still in the map, because
            // StopBridge looks it up by id; removing it first would make StopBridge report it as
            // not registered.
            StopBridge(bridgeID, false);
            s_bridges.remove(bridgeID.toLowerCase());
            // Persisting after the removal leaves this bridge out of the configurations written to
            // the store.
            SaveConfiguration();
        }
        catch(ManagementException mex)
        {
            throw mex;
        }
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
    /// <summary>
    /// Method to Start the specified bridge
    /// </summary>
    /// <param name="bridgeId"></param>
    @Override
    @TargetMethodAttribute(privateMethod = "StartBridge", privateOverload = 1)
    public void StartBridge(String bridgeId,byte[] userId,byte[] password) throws ArgumentNullException, ManagementException
    {
        // Reloads persisted configuration first, so the start uses the latest stored settings for
        // this id. A bridge that is already running returns quietly, without its credentials being
        // decrypted or used. Failures from Start come back wrapped in ManagementException unless
        // they already are one.
        if (bridgeId == null) throw new ArgumentNullException("bridgeId");
        _rwLock.AcquireWriterLock();
        try
        {
            LoadBridgeConfiguration();
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo == null) throw new ManagementException(bridgeId + " is not registered");
            if (bInfo.getBridge().getIsRunning()) return;
            // The Bridge gets a clone, so later changes to the stored configuration object do not
            // reach the running bridge.
            BridgeConfiguration bridgeConf = bInfo.getConfig().clone();
            // The user id and password arrive encrypted and are decrypted with EncryptionUtil just
            // before Start.
            bInfo.getBridge().Start(bridgeConf, Decrypt(userId), Decrypt(password));
        }
        catch(ManagementException m)
        {
            throw m;
        }
        
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
    
    /// <summary>
    /// Method to stop the specified bridge
    /// </summary>
    /// <param name="bridgeId"></param>
    /// <param name="isGracefulDown"></param>
    
    @Override
    @TargetMethodAttribute(privateMethod = "StopBridge", privateOverload = 1)
    public void StopBridge(String bridgeId, boolean isGracefulDown) throws ArgumentNullException, ManagementException
    {
        // An unknown id throws, but stopping a registered bridge that is already stopped does
        // nothing, so repeated stops have no effect after the first. isGracefulDown goes straight
        // to Bridge.Stop; Dispose and UnRegisterBridge both pass false.
        if (bridgeId == null) throw new ArgumentNullException("bridgeId");
        _rwLock.AcquireWriterLock();
        try
        {
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo == null) throw new ManagementException(bridgeId + " is not registered");
            if (bInfo.getBridge().getIsRunning()) bInfo.getBridge().Stop(isGracefulDown);
        }
        catch(ManagementException mex)
        {
            throw mex;
        }
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
    /// <summary>
    /// Method to get a particuar bridge configuration
    /// </summary>
    /// <param name="bridgeId"></param>

    @Override
    @TargetMethodAttribute(privateMethod = "GetBridgeConfiguration", privateOverload = 1)
    public BridgeConfiguration GetBridgeConfiguration(String bridgeId) throws ArgumentNullException, ManagementException
    {
        // Reloads, then returns a clone of the stored configuration, or null for an id that is not
        // registered. The writer lock is needed because the reload may change the map.
        if (bridgeId == null) throw new ArgumentNullException("bridgeId");
        BridgeConfiguration bConfig = null;
        _rwLock.AcquireWriterLock();
        try
        {
            LoadBridgeConfiguration();
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo != null)
            {
               bConfig = bInfo.getConfig().clone();
            }
        }
        catch(ManagementException mex)
        {
            throw mex;
        }
        
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
        return bConfig;
    }
    
    /// <summary>
    /// Returns the configurations of all bridges
    /// </summary>
    /// <returns></returns>

    @Override
    @TargetMethodAttribute(privateMethod = "GetAllBridgesConfiguration", privateOverload = 1)
    public BridgeConfiguration[] GetAllBridgesConfiguration() throws ManagementException
    {
        // Reloads and returns clones of all configurations in HashMap iteration order, not in
        // registration order. The array length equals the map size, so an empty registry gives an
        // empty array rather than null.
        BridgeConfiguration[] bConfigs = null;
        _rwLock.AcquireWriterLock();
        try
        {
            LoadBridgeConfiguration();
            bConfigs = new BridgeConfiguration[s_bridges.size()];
            int i = 0;
            Iterator<Map.Entry<String, BridgeInfo>> ide = s_bridges.entrySet().iterator();
            while (ide.hasNext())
            {
                Map.Entry<String, BridgeInfo> pair = ide.next();
                BridgeInfo bInfo = pair.getValue();
                bConfigs[i] = bInfo.getConfig().clone();
                i++;
            }
        }
        catch(ManagementException mex)
        {
            throw mex;
        }
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
        return bConfigs;
    }
    
    /// <summary>
    /// Returns the status of a particular bridge
    /// </summary>
    /// <param name="bridgeId"></param>
    /// <returns></returns>

    @Override
    @TargetMethodAttribute(privateMethod = "GetBridgeStatus", privateOverload = 1)
    public BridgeStatus GetBridgeStatus(String bridgeId)
    {
        // Maps the entry to one of three states: no entry gives UN_REGISTERED, a running Bridge
        // gives RUNNING, and anything else gives STOPPED. A null id fails inside the try, and the
        // catch returns the still-null status instead of throwing, so callers must handle a null
        // result.
        BridgeStatus status =  null;
        _rwLock.AcquireReaderLock();
        try
        {
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo == null) status = new BridgeStatus(BridgeStatus.UN_REGISTERED);
            else
                status = bInfo.getBridge().getIsRunning() ? new BridgeStatus(BridgeStatus.RUNNING) : new BridgeStatus(BridgeStatus.STOPPED);
        }

        
        catch (Exception e)
        {
            return status;
        }
        finally
        {
           _rwLock.ReleaseReaderLock();
        }
        return status;
    }
    
    @Override
    @TargetMethodAttribute(privateMethod = "IsActiveNode", privateOverload = 1)
    public boolean IsActiveNode(String bridgeID)
    {
        _rwLock.AcquireReaderLock();
        try
        {
            // For an unknown or null id, the dereference throws inside the try and the catch
            // answers false, so false covers not registered, failed and not active alike.
            BridgeInfo bInfo = s_bridges.get(bridgeID.toLowerCase());
            if (bInfo.getBridge().getIsActiveNode()) return true;
            else return false;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            _rwLock.ReleaseReaderLock();
        }
    }
    
    /// <summary>
    /// Method to dispose bridge server by stopping all running bridges. 
    /// </summary>
    public void Dispose()
    {
        // Stops every running bridge non-gracefully under the writer lock. Entries stay in
        // s_bridges and nothing is persisted, so the registry can still be queried afterwards.
        try
        {
           _rwLock.AcquireWriterLock();
           try
           {
                Iterator<Map.Entry<String, BridgeInfo>> ide = s_bridges.entrySet().iterator();
                while (ide.hasNext())
                {
                    Map.Entry<String, BridgeInfo> pair = ide.next();
                     BridgeInfo bInfo = pair.getValue();
                    if (bInfo.getBridge().getIsRunning())
                    {
                        // One bridge that fails to stop is logged; the rest are still stopped.
                        try
                        {
                            bInfo.getBridge().Stop(false);
                        }
                        catch (Exception e)
                        {
                            EventLogger.LogEvent("TayzGrid Bridge Server", "Bridge Server failed to stop gracefully., Error " + e.getMessage(), EventType.WARNING, (short) 2, 1017);
                        }
                    }
                }
                
            }
            catch (Exception e)
           {
            }
        }
        
        catch (Exception e)
        {
            // Reached only for failures the inner catch does not absorb, such as one from
            // acquiring the lock.
            String msg = "Bridge Server failed to stop gracefully., Error " + e.getMessage();
            EventLogger.LogEvent("TayzGrid Bridge Server", msg, EventType.WARNING, (short) 2, 1017);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
    /// <summary>
    /// method to check if user is valid or not
    /// </summary>
    /// <param name="userId" value = "required. Encrypted id of user to check" />
    /// <param name="password" value = "required. Encrypted password of the user to check" />
    /// <returns>true if user is valid, false if not</returns>

    @Override
    @TargetMethodAttribute(privateMethod = "Authorize", privateOverload = 1)
    public boolean Authorize(byte[] userId, byte[] password)
    {
        // Decrypts both values and asks the node security provider, passing null as the third
        // argument; its answer is returned unchanged.
        if (!NodeSecurityProvider.getNodeSecurity().Authorize(Decrypt( userId), Decrypt( password), null)) 
            return false;
        return true;
    }
    
    /**
     * Helper for StartBridge and Authorize that delegates directly to EncryptionUtil, so both
     * decode credentials the same way.
     */
    String Decrypt(byte[] cypherText)
    {
        return EncryptionUtil.Decrypt(cypherText);
    }

    public static int getBridgeServerPort() {
        return _bridgeServerPort;
    }

    public static void setBridgeServerPort(int _bridgeServerPort) 
    {
        BridgeServer._bridgeServerPort = _bridgeServerPort;
    }
    
    /**
     * Returns the same static port as GetBridgeServerPort; none of the declared exceptions is
     * thrown here.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "GetRemoteBridgeServerPort", privateOverload = 1)
    public int getRemoteBridgeServerPort() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException
    {
        return _bridgeServerPort;
    }

    @Override
    @TargetMethodAttribute(privateMethod = "GetBridgeServerPort", privateOverload = 1)
    public int GetBridgeServerPort() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException
    {
        return _bridgeServerPort;
    }
    
    /**
     * Unlike ReplicatorRoleChange, this neither reloads configuration nor checks that the bridge
     * is running before forwarding cacheId to Bridge.StartStateTransfer. A null bridgeId is
     * rejected with IllegalArgumentException rather than the ArgumentNullException used by most
     * other methods, and an unknown id throws ManagementException.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "StartStateTransfer", privateOverload = 1)
    public final void StartStateTransfer(String bridgeId, String cacheId) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException
    {
        if (bridgeId == null) throw new IllegalArgumentException("bridgeId");
        _rwLock.AcquireWriterLock();
        try
        {
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo == null) throw new ManagementException(bridgeId + " is not registered");
            bInfo.getBridge().StartStateTransfer(cacheId);
        }
        
        
        catch (ManagementException e)
        {
            throw e;
        }

        
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
   
    /**
     * Reloads configuration, then forwards the cache id and role value to the Bridge only while it
     * is running; for a stopped bridge the call returns with no effect and no error. The int role
     * value is passed through unchanged.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "ReplicatorRoleChange", privateOverload = 1)
    public final void ReplicatorRoleChange(String bridgeId, String cacheId, int bridgeReplicatorRoleValue) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException
    {
        if (bridgeId == null) throw new IllegalArgumentException("bridgeId");
      
        _rwLock.AcquireWriterLock();
        try
        {
            LoadBridgeConfiguration();
            BridgeInfo bInfo = s_bridges.get(bridgeId.toLowerCase());
            if (bInfo == null) throw new ManagementException(bridgeId + " is not registered");
            if (bInfo.getBridge().getIsRunning())
            {
                bInfo.getBridge().ReplicatorRoleChange(cacheId, bridgeReplicatorRoleValue);
            }
        }
        
        
        catch (ManagementException e)
        {
            throw e;
        }
        
        catch (Exception e)
        {
            throw new ManagementException(e.getMessage(), e);
        }
        finally
        {
            _rwLock.ReleaseWriterLock();
        }
    }
    
    /**
     * Starts from defaults of 180 for the shutdown timeout and 3 for the block timeout, lets
     * GracefulTimeout overwrite them, and returns only the shutdown value. An exception, or a
     * value of zero or less, makes the method return 300. For example, a helper that sets the
     * timeout to 0 gives 300, and one that leaves it unchanged gives 180.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "GetShutdownTimeout", privateOverload = 1)
    public final int GetShutdownTimeout() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException
    {

        int shutdownTimeout = 180;
        int blockTimeout = 3;

        try
        {
            // RefObject lets the helper replace the values; they are read back from argvalue after
            // the call.
            RefObject<Integer> shutdownTimeoutRef = new RefObject<Integer>(shutdownTimeout);
            RefObject<Integer> blockTimeoutRef = new RefObject<Integer>(blockTimeout);
            String expMsg = GracefulTimeout.GetBridgeGracefulShutDownTimeout(shutdownTimeoutRef, blockTimeoutRef);
            shutdownTimeout = shutdownTimeoutRef.argvalue;
            blockTimeout = blockTimeoutRef.argvalue;

            // A non-null message is only logged, with a prefix added; the values read back from
            // the refs are still used.
            if (expMsg != null)
            {
                expMsg = "Bridge.GracefulShutDown, " + expMsg;
                EventLogger.LogEvent("TayzGrid Bridge Server", expMsg, EventType.WARNING, (short) 2, 1017);
            }

        }
        catch (Exception ex)
        {
            String msg = "Bridge Server, Invalid value is assigned for BridgeServer.GracefullShutdownTimeout. Reassigning it to default (180 seconds).";
            EventLogger.LogEvent("TayzGrid Bridge Server", msg, EventType.WARNING, (short) 2, 1017);
            shutdownTimeout = 300;
        }

        // Catches a non-positive value that the helper set without throwing, as well as the 0 left
        // by no path here, since the catch already set 300.
        if (shutdownTimeout <= 0)
        {
            String msg = "Bridge Server, Invalid value is assigned for BridgeServer.GracefullShutdownTimeout. Reassigning it to default (180 seconds).";
            EventLogger.LogEvent("TayzGrid Bridge Server", msg, EventType.WARNING, (short) 2, 1017);
            shutdownTimeout = 300;
        }
        return shutdownTimeout;
    } 
    
    
   

    /**
     * Copies every entry of the port pool's SNMP map into a new HashMap, so the caller gets a
     * snapshot that later pool changes do not alter and that cannot be used to change the pool.
     */
    @Override
    @TargetMethodAttribute(privateMethod = "GetSnmpPorts", privateOverload = 1)
    public HashMap GetSnmpPorts()
    {
        HashMap snmpPorts = new HashMap();
        Map temp = PortPool.getInstance().getSNMPMap();

        for (Object entryObject : temp.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObject;
            snmpPorts.put(entry.getKey(), entry.getValue());
        }
        return snmpPorts;
    }
    
     /**
      * Blocks the calling thread on serviceObject until ReleaseServiceObject calls notifyAll,
      * which StopServer does. A release that happens before the wait starts is not remembered, so
      * the waiter keeps waiting for the next one. Any exception, including an interrupt, is
      * swallowed and the method simply returns.
      */
     public static void SetWaitOnServiceObject()
      {
          try
          {
             synchronized(serviceObject)
             {
                 // wait must be called while holding the monitor of serviceObject, or it throws
                 // IllegalMonitorStateException; the synchronized block provides that.
                 serviceObject.wait();
             }
          }
          catch(Exception e)
          {
          }
     }
    
    
    /**
     * Wakes every thread currently waiting in SetWaitOnServiceObject; notifyAll also requires
     * holding the monitor, hence the synchronized block.
     */
    public static void ReleaseServiceObject()
    {
        try
        {
            synchronized(serviceObject)
            {
                serviceObject.notifyAll();
            }
        }
        catch(Exception e)
        {
        }
    }
}
