/*
 * Gives client-side access to a remote bridge server. The constructors store the address and port
 * and connect at once through NCBridgeRPCService, keeping the IBridgeServer it returns. Every
 * query method then delegates to that server object. StatusInfo turns a CacheStatus into display
 * text, and GetBridges reshapes the configuration list into a map keyed by lowercase ID.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.Exceptions.TimeoutException;
import Quavora.NCache.ServiceControl.NBridgeService;

import com.quavora.ncache.runtime.exceptions.ArgumentNullException;
import com.quavora.ncache.runtime.util.TimeSpan;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;

public class BridgeServiceBase {

    public enum CacheStatus{

        /**
         * The cache is stopped and is unavailable.
         */

        Unavailable,
        /**
         * The cache is registered with configuration database.
         */

        Registered,
        /**
         * The cache is running.
         */
        Running,
        /**
         * The cache is running, in evaluation mode.
         */
        InEvaluation,
        /**
         * The cache has expired
         */
        Expired,
        /**
         * The cache is running, with activation code.
         */
        Activated

    }

    /**
     * A non-static inner class, so an instance can only be created through an enclosing
     * BridgeServiceBase object.
     */
    public class StatusInfo {
        private final static String NODE_EXPIRED_MESSAGE = "Your license for using TayzGrid has expired on {0}. Please contact sales@vendor.example for further terms and conditions.";
        private final static String NODE_EXPIRED_MESSAGE2 = "Your license for using TayzGrid has expired. Please contact sales@vendor.example for further terms and conditions.";

        /**
         * Every Info call overwrites this before returning it, so text passed to the constructor
         * is never what Info yields.
         */
        private String _info = "";

        /**
         * status of the cache
         */
        public CacheStatus Status = CacheStatus.Unavailable;

        boolean IsCoordinatorInternal = false;

        /**
         * Returns a value indicating if this node is the coordinator
         * @return
         */
        public boolean isCoordinator()
        {
            return IsCoordinatorInternal;
        }
        public void setIsCoordinator(boolean status)
        {
            IsCoordinatorInternal = status;
        }

        /**
         * Registered, InEvaluation and Activated give "Stopped". Running and Unavailable give the
         * enum name, e.g. "Running". Expired gives the first expiry message with the node name
         * appended, or the second message when the name is null or empty.
         */
        public String Info(String nodeName) {
            if (Status == CacheStatus.Expired) {
                if ((nodeName == null) || (nodeName.length() == 0)) {
                    _info = NODE_EXPIRED_MESSAGE2;
                } else {
                    _info = NODE_EXPIRED_MESSAGE + nodeName;
                }
            } else if (Status == CacheStatus.Registered) {
                _info = "Stopped";
            } else if ((Status == CacheStatus.Running) || (Status == CacheStatus.Unavailable)) {
                _info = Status.toString();
            } else {
                _info = "Stopped";
            }
            return _info;
        }

        public StatusInfo() {
            this(CacheStatus.Unavailable);
        }

        public StatusInfo(CacheStatus status) {
            this(status, "");
        }

        public StatusInfo(CacheStatus status, String info) {
            this.Status = status;
            _info = info;
        }

        /**
         * Returns a value indicating if the cache is running
         * @return
         */
        public boolean IsRunning() {
            return Status == CacheStatus.Running;

        }

        /**
         * Returns a value indicating if the cache is Unavailable
         * @return
         */
        public boolean IsUnavailable() {
            return Status == CacheStatus.Unavailable;
        }

        /**
         * Returns a value indicating if the cache is Expired
         * @return
         */
        public boolean IsExpired() {
            return Status == CacheStatus.Expired;
        }
    }


    private IBridgeServer _server = null;

    private String _address;
    private int _port;

    private String _userId = "";
    private String _password = "";


    /**
     * Connects at once to the default TCP port 8280, so failing to reach the server is thrown from
     * the constructor.
     */
    public BridgeServiceBase(String address) throws UnknownHostException, Exception {

        this(address, BridgeConfigurationManager.DEF_TCP_PORT);

    }

    public BridgeServiceBase(String address, int port) throws UnknownHostException, Exception {
        this._address = address;
        this._port = port;

        Initialize();
    }

    /**
     * The RPC service is disposed in finally, whether or not fetching the server succeeds; only
     * the IBridgeServer it produced is kept. The constructor calls this overridable method, so in
     * a subclass override the subclass's own field initializers have not run yet.
     */
    protected void Initialize() throws UnknownHostException,Exception{
        NBridgeService nbService=new NCBridgeRPCService(_address, _port);
        try {
           _server = nbService.GetBridgeServer(new TimeSpan(0, 30));
        } catch (Exception e) {
            throw e;
        }
        finally {
            nbService.dispose();
        }
    }

    protected IBridgeServer getBridgeServer() {
        return this._server;
    }


    /**
     * Uses the stored credentials, which start as empty strings and are never changed in this
     * class.
     */
    public HashMap GetBridges() throws Exception {
        return GetBridges(_userId, _password);
    }


    public HashMap GetBridges(String userId, String password) throws Exception {
        try {

            HashMap bridgeList = new HashMap();
            BridgeConfiguration[] configs = this._server.GetAllBridgesConfiguration();

            if (configs != null) {
                for (int i = 0; i < configs.length; i++) {
                    // Keys are lowercased, so IDs differing only in case share one entry and the
                    // later configuration wins. A null or empty array gives an empty map.
                    bridgeList.put(configs[i].getID().toLowerCase(), configs[i]);
                }
            }

            return bridgeList;

        } catch (Exception e) {
            throw e;
        }

    }
    /**
     * Forwards straight to the server object, and its exceptions reach the caller unchanged.
     */
    public boolean IsBridgeRegistered(String bridgeID)throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException {
        return this._server.IsBridgeRegistered(bridgeID);
    }
    public HashMap GetRunningBridges() throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException {
        return this._server.GetRunningBridges();
    }
    public BridgeStatus GetBridgeStatus(String bridgeId) {
        try {
	         return this._server.GetBridgeStatus(bridgeId);
	        }
	      catch (Exception exp){
            // Any failure is returned as UNAVAILABLE instead of being thrown.
            return new BridgeStatus(BridgeStatus.UNAVAILABLE);
        }

    }
    public boolean IsActiveNode(String bridgeID) throws ManagementException, TimeoutException, UnsupportedEncodingException, InterruptedException, ArgumentNullException, com.quavora.ncache.runtime.exceptions.SecurityException {
        return this._server.IsActiveNode(bridgeID);
    }
 }
