/*
 * Finds, creates and reads the bridge configuration file, and sets the ports the bridge host
 * listens on. All of this lives in static state that the static initializer fills once.
 * ScanConfiguration copies bridge-host.properties into system properties and resolves the config
 * directory under the install directory. It creates that directory and an empty bridge.conf when
 * they are absent, then reads port overrides from ServicePropValues. GetConfiguredBridges and
 * SaveConfiguration both need s_configFileName from that scan and refuse to work while it is
 * empty.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.AppUtil;
import Quavora.NCache.Common.Configuration.ConfigurationBuilder;
import Quavora.NCache.Common.Enum.EventType;
import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Common.Logger.EventLogger;
import Quavora.NCache.Common.ServicePropValues;
import Quavora.NCache.Management.ClientConfiguration.ClientConfigManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;

public class BridgeConfigurationManager {
    /**
     * These defaults apply when no override is configured; BridgeServiceBase also uses
     * DEF_TCP_PORT when a caller gives only an address.
     */
    public static final int DEF_TCP_PORT = 8280;
    public static final int DEF_HTTP_PORT = 8281;
    public static final String DEF_IPC_PORT_NAME="jvcBridgeHost";

    private static final String DIRNAME = "/config/";
    private static final String FILENAME = "bridge.conf";

    /**
     * Full path of bridge.conf. It stays empty until ScanConfiguration gets through its path step,
     * and it is reset to empty when that step fails.
     */
    private static String s_configFileName = "";

    /**
     * Install directory plus "/config/". Unlike s_configFileName, it is not cleared when a later
     * step fails.
     */
    private static String s_configDir = "";

    /**
     * ScanConfiguration replaces these only when the matching ServicePropValues entry is present
     * and usable; otherwise the defaults stay.
     */
    static int s_tcpPort = DEF_TCP_PORT;
    static int s_httpPort = DEF_HTTP_PORT;
    static String s_ipcPortName = DEF_IPC_PORT_NAME;

    static {
        // A failure here is logged. The ports then keep their defaults, and s_configFileName
        // may be left as "", which GetConfiguredBridges and SaveConfiguration report.
        try {
            ScanConfiguration();
        }
        catch (Exception e)
        {
            EventLogger.LogEvent("Bridge Server failed to read its configuration, Error " + e.getMessage(), EventType.ERROR);
        }
    }

    public static String getS_configFileName() {
        return s_configFileName;
    }

    public static String getS_configDir() {
        return s_configDir;
    }

    public static int getS_tcpPort() {
        return s_tcpPort;
    }

    public static int getS_httpPort() {
        return s_httpPort;
    }

    public static String getS_ipcPortName() {
        return s_ipcPortName;
    }

    /**
     * Must run before the file methods can work. The static initializer calls it once, and calling
     * it again repeats every step, including the property copy.
     */
    public static void ScanConfiguration() throws ManagementException, Exception
    {

        Properties props = new Properties();
        // The file is opened relative to the working directory. If it can't be opened or read, the
        // IOException is swallowed and props stays empty, so nothing is copied.
        try (FileInputStream in = new FileInputStream("bridge-host.properties")) {
            props.load(in);
        } catch (IOException e) {
        }
        Enumeration keyNames = props.keys();
        while (keyNames.hasMoreElements()) {
            String key = (String) keyNames.nextElement();
            // Each key overwrites any system property of the same name, and the copy happens
            // before the install-directory lookup below.
            System.setProperty(key, props.getProperty(key));
        }

        // Determines the path of the bridge configuration file ...
        try {

            s_configDir = AppUtil.getInstallDir();
            // A null install directory ends the scan with a ManagementException, which the catch
            // below passes on after clearing s_configFileName.
            if (s_configDir == null) throw new ManagementException("Missing installation folder information");
            s_configDir += DIRNAME;
            File file = new File(s_configDir);

            // mkdir creates only the final folder, not missing parents, so the install directory
            // itself must already exist.
            if (!file.isDirectory())
                file.mkdir();

            // Set before the existence check, because the SaveConfiguration call below refuses to
            // run while this field is empty.
            s_configFileName = s_configDir + FILENAME;

            file = new File(s_configFileName);

            // On a first run this writes a file holding only the XML header and an empty
            // configuration element.
            if (!file.isFile()) {
                // first time creation
                SaveConfiguration(new BridgeConfiguration[]{});
            }

        } catch (ManagementException m) {
            // Clearing the name makes later GetConfiguredBridges and SaveConfiguration calls fail
            // at once with their "Can not locate" error.
            s_configFileName = "";
            throw m;
        } catch (Exception e) {
            s_configFileName = "";
            throw new ManagementException(e.getMessage(), e);
        }

        // The HTTP port and the IPC name are read only inside this block, so both keep their
        // defaults whenever the TCP port entry is null.
        if (ServicePropValues.BridgeServer_Tcp_Port != null) {
            try {
                String v = ServicePropValues.BridgeServer_Tcp_Port;
                if (v != null) {
                    // A non-numeric TCP value such as "abc" is swallowed and 8280 is kept. A
                    // non-numeric HTTP value below instead sends a NumberFormatException out of
                    // ScanConfiguration.
                    s_tcpPort = Integer.parseInt(v);
                }
            } catch (Exception e) {
            }

            try {

                String v = ServicePropValues.BridgeServer_Http_Port;
                if (v != null) {
                    s_httpPort = Integer.parseInt(v);
                }
            } catch (Exception ex) {
                throw ex;
            }

            try {
                String v = ServicePropValues.BridgeServer_IPC_PortName;
                if (v != null) {
                    s_ipcPortName = v;
                }
            } catch (Exception ex) {
                throw ex;
            }

        }

    }


    /**
     * Returns null, not an empty array, when the file holds no bridge elements, so callers must
     * check for null. Any read or parse error is rethrown as a ManagementException that carries
     * only the cause's text.
     */
    public static BridgeConfiguration[] GetConfiguredBridges() throws ManagementException {
        BridgeConfiguration[] configuredBridges = null;


        if (s_configFileName.length() == 0) {
            throw new ManagementException("Can not locate cache configuration file. Installation might be corrupt.");
        }
        try {
            ConfigurationBuilder cfgBuilder = new ConfigurationBuilder(s_configFileName, null);
            cfgBuilder.RegisterRootConfigurationObject(BridgeConfiguration.class);
            cfgBuilder.ReadConfiguration();
            Object[] Bridges = cfgBuilder.getConfiguration();

            if (Bridges != null && Bridges.length > 0) {
                configuredBridges = new BridgeConfiguration[Bridges.length];
                for (int i = 0; i < configuredBridges.length; i++) {
                    // Entries of another type become null slots, so the array length equals the
                    // number of root objects read.
                    configuredBridges[i] = (BridgeConfiguration) ((Bridges[i] instanceof BridgeConfiguration) ? Bridges[i] : null);
                }
            }
            return configuredBridges;
        } catch (Exception e) {
            throw new ManagementException(e.toString());
        }

    }

    /**
     * Rewrites the whole file from the given array; an empty array leaves only the header and an
     * empty configuration element. A null array raises a NullPointerException inside the try, and
     * that exception is wrapped in a ManagementException.
     */
    public static void SaveConfiguration(BridgeConfiguration[] configuration) throws ManagementException
    {
        if (s_configFileName.length() == 0) {

            throw new ManagementException("Can not locate cache configuration file. Installation might be corrupt.");
        }
        try {
            Object[] bridges= new Object[configuration.length];
            if (bridges != null && bridges.length > 0) {
                for (int i = 0; i < configuration.length; i++) {
                    bridges[i] = configuration[i];
                }
            }

            ConfigurationBuilder cfgBuilder = new ConfigurationBuilder(bridges);
            cfgBuilder.RegisterRootConfigurationObject(BridgeConfiguration.class);
            StringBuilder sb = new StringBuilder();
            //Construct the conf file
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("\n<configuration>\n");
            // The builder's XML for every bridge sits between the opening and closing
            // configuration tags.
            sb.append(" " + cfgBuilder.GetXmlString());
            sb.append("</configuration>");


            BufferedWriter sw = null;
            try
            {
                File fs = new File(getS_configFileName());

                if(!fs.isFile())
                    fs.createNewFile();

                // FileWriter opened without append truncates the existing file before writing.
                sw = new BufferedWriter(new FileWriter(fs));
                sw.write(sb.toString());
                sw.flush();
            }
            catch (Exception e)
            {
                // An I/O error here becomes a ManagementException, which the outer catch wraps
                // once more using its toString text.
                throw new ManagementException(e.getMessage(), e);
            }
            finally
            {
                if(sw != null)
                    sw.close();
            }
        } catch (Exception e) {
            throw new ManagementException(e.toString());
        }

    }

    /**
     * Resolves the bind address and passes it to ClientConfigManager. An empty configured address
     * is replaced by this machine's host name, and a null one is passed on as null. The host-name
     * lookup can throw UnknownHostException.
     */
    public static void AddClientServers(String cacheID, String servers) throws UnknownHostException {
        String bindIP = ServicePropValues.CacheServer_BindToIP;
        if (bindIP != null && bindIP.equals("")) {
            bindIP = InetAddress.getLocalHost().getHostName();
        }
        ClientConfigManager.setBindIP(bindIP);

        String[] mainServers = servers.split(",");

    }
}
