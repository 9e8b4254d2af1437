package com.wellefen.android;

/**
 * This class encapsulates the Wellefen connection information.<br>
 * <br>
 * This class is a singleton. To get the instance, use {@link #getInstance()}.
 */
public class WellefenAndroidLib {

    /** Current protocol version to be used with this library. */
    private static final int PROTOCOL_VERSION_TO_BE_USED_WITH_THIS_LIBRARY = 5;

    /** Security version */
    protected static final String SECURITY_VERSION = "2";

    /** Static instance of the Wellefen Connection. */
    private static WellefenAndroidLib instance;

    /** Application name. */
    private String appName = "UNKOWN";

    /** Are we connecting as a client, or as a server. */
    private boolean connectAsClient = false;

    /** Application key */
    protected String appKey = "";

    /** The client phone's UID */
    protected String phoneUID = "";

    /** Whether WellefenConnect is enabled. */
    private boolean enableWellefenConnect = true;

    /**
     * Unique hardware id of the connected device.
     */
    String uniqueID = null;

    /**
     * Singleton constructor, made private by design.
     */
    private WellefenAndroidLib() {
    }

    /**
     * Returns the static instance of the Wellefen connection. If the instance has not been
     * instantiated yet, a new instance is returned.
     *
     * @return The Initialized instance.
     */
    public static WellefenAndroidLib getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new WellefenAndroidLib();
        }
        return instance;
    }

    /**
     * Returns the client protocol to be used with this version of the library.
     *
     * @return client protocol version.
     */
    public static int getProtocolVersionToBeUsedWithThisLibrary() {
        // Fixed for this library build, not negotiated.
        return PROTOCOL_VERSION_TO_BE_USED_WITH_THIS_LIBRARY;
    }

    /**
     * Enables or disables WellefenConnect.
     *
     * @param wellefenConnectEnable
     *            - true to enable WellefenConnect
     */
    public void WellefenConnectEnable(boolean wellefenConnectEnable) {
        // Only stores the flag; isWellefenConnectEnabled reports it.
        enableWellefenConnect = wellefenConnectEnable;
    }

    /**
     * Parses the last four characters of the application key as a hexadecimal app id.
     */
    public int getAppIdFromAppKey() {
        // A key ending in "00ff" gives 255; a key that does not end in four hex digits (such as
        // a placeholder) gives no app id, 0.
        String appId = getAppKey().substring(Math.max(0, getAppKey().length() - 4));
        try {
            return Integer.parseInt(appId, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Get the application key.
     *
     * @return key
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Get the application name.
     *
     * @return Application name.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Returns the hardware id key of the Wellefen connected device.
     *
     * @return Device hardware ID.
     */
    public String getHardwareIdKey() {
        // The hardware id and client flag are read and written under the instance lock; other
        // fields are not.
        synchronized (this) {
            return uniqueID;
        }
    }

    /**
     * Returns the phone UID.
     *
     * @return UID
     */
    public String getPhoneUID() {
        return phoneUID;
    }

    /**
     * Gets the current security version
     *
     * @return SECURITY_VERSION
     */
    public String getSecurityVersion() {
        return WellefenAndroidLib.SECURITY_VERSION;
    }

    /**
     * Returns if we are running in client mode, as opposed to running in server mode.
     *
     * @return true if running as client, false otherwise.
     */
    public boolean isConnectAsClient() {
        synchronized (this) {
            // false by default, meaning server mode.
            return connectAsClient;
        }
    }

    /**
     * Check if WellefenConnect is enabled.
     *
     * @return
     */
    public boolean isWellefenConnectEnabled() {
        return enableWellefenConnect;
    }

    /**
     * Set the application key
     *
     * @param appKey
     */
    public void setAppKey(String appKey) {
        // getAppIdFromAppKey depends on the last four characters of this value.
        this.appKey = appKey;
    }

    /**
     * Set the application name for the app on the android device
     *
     * @param appName
     *            name of this app
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Specify if the app mode set should be server mode or client mode. Note that by
     * default, the app mode set will be server mode.
     *
     * @param connectAsClient true if connecting as a client, or false if connecting as a
     *        server.
     */
    public void setConnectAsClient(boolean connectAsClient) {
        synchronized (this) {
            this.connectAsClient = connectAsClient;
        }
    }

    /**
     * Method to set the hardware id key of the Wellefen connected device.
     *
     * @param hardwareIdKey
     *            - Device hardware ID.
     */
    public void setHardwareIdKey(String hardwareIdKey) {
        synchronized (this) {
            uniqueID = hardwareIdKey;
        }
    }

    /**
     * Used to set the phone UID.
     *
     * @param phoneUID
     */
    public void setPhoneUID(String phoneUID) {
        this.phoneUID = phoneUID;
    }

}
