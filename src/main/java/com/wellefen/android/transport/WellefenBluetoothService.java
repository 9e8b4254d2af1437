package com.wellefen.android.transport;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.wellefen.android.WellefenAndroidLib;
import com.wellefen.android.alhu.Alhu;
import com.wellefen.android.util.ForegroundCheck;
import com.wellefen.android.util.WellefenConnectUtl;
import com.wellefen.android.util.WellefenLog;
import com.wellefen.android.util.artwork.ArtworkManager;
import com.wellefen.cir.WellefenConnect;
import com.wellefen.cir.WellefenConnectUtilities;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;
import com.wellefen.cir.PacketListener;
import com.wellefen.cir.PacketSender;
import com.wellefen.cir.PacketSizeException;
import com.wellefen.cir.SendData;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The service that handles all Bluetooth messaging and the Wellefen Protocols
 * within its configured services it also handles other service modules such as
 * ALHU, and artwork fetching
 */
public abstract class WellefenBluetoothService extends Service {

    /**
     * Compared with the versionextra of each announcement from another instance; only strictly
     * higher versions are remembered, and getBluetoothServiceVersion reports this value.
     */
    private final static int BLUETOOTH_SERVICE_VERSION = 9;

    /**
     * Highest-versioned other instance announced so far, or null when none is newer. The
     * version-check runnable reads it once, 750 ms after onCreate, to decide whether to hand over.
     */
    private ServiceVersionInfo localCompareTo = null;
    /**
     * Delay in milliseconds before the version check runs; only announcements that arrive within
     * this window can make the service hand over to another instance.
     */
    private final long versionmsTillTimeout = 750;
    /**
     * Set by every registration from the request's connectAsClient extra. When true the service
     * dials a paired device instead of listening, and a drop to state 0 does not restart the
     * serial server.
     */
    private static boolean connectAsClient = false;
    /**
     * Set in onDestroy and on handover to a newer instance; while true, a state 0 message from the
     * serial server does not reinitialise it.
     */
    private static boolean closing = false;
    /**
     * Base context captured in onCreate and cleared in onDestroy; the static preference accessors
     * do nothing while it is null, and getBluetoothPrefs then returns 0.
     */
    private static Context currentContext = null;
    ArtworkManager artManager;
    /**
     * Package name awaited after a download link is opened; newAppInstalledReceiver compares it as
     * a substring of each newly installed package name.
     */
    String packageNameAppInstalling = null;

    // Declare Alhu
    Alhu alhu;

    /**
     * Milliseconds a registered client has to answer a ping before pingTimer unregisters it.
     */
    private final long msTillTimeout = 1000;
    /**
     * True between sending a ping and receiving its reply; a pingreply that arrives while this is
     * false changes nothing.
     */
    private boolean didPing = false;
    /**
     * Start intent received from the alt transport; its extras are copied into the start intent of
     * a newer instance on handover.
     */
    private Intent lastReceivedStartIntent = null;

    // The handler that receives timeout checks
    private Handler pingTimeOutHandler;
    /**
     * Each pingTimer call replaces both the handler and this runnable, so a ping reply cancels
     * only the most recently scheduled timeout.
     */
    private Runnable pingRunable;
    /**
     * Created in newestServiceCheck; onDestroy cancels the pending runnable so startup cannot run
     * after the service is destroyed.
     */
    private Handler versionCheckTimeOutHandler;
    private Runnable versionCheckRunable;

    // Debugging
    private static final String TAG = "WellefenBluetoothService";

    // Name of the connected device
    private String bluetoothDeviceName = "";

    /**
     * Becomes true at the end of startUpSequence. Until then mainBTServiceReceiver is not
     * registered, so onStartCommand calls registerApp directly instead of broadcasting the
     * request.
     */
    private boolean startSequenceComplete = false;

    /**
     * Limits the startservice broadcast in autoLaunchApp to once; reset when the serial server
     * reports state 3, and set after a launch by package name.
     */
    private boolean alreadyUpdatedForegroundApp = false;

    // Member object for the serial service
    private static SerialServer mSerialService = null;

    // Packet Packed Strings
    private static String whereToSendPackets = null;
    /**
     * Holds at most one waiting client; a later request overwrites it. It is told to reregister
     * when the registered client unregisters or misses a ping, and registerApp clears it.
     */
    private static String queuedWhereToSendPackets = null;
    /**
     * Broadcast action of the alt transport. While non-null, outgoing packets use it when the
     * serial server is not in state 3, notifyClientOfDisconnect sends nothing, and
     * shouldServiceKeepRunning keeps the service open.
     */
    private static String altTransportAddress = null;

    // Message types sent from the SerialServer Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * mHandlerBT acts only on STATE_CHANGE, READ and DEVICE_NAME; messages with other codes fall
     * into its default branch.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    /**
     * Receiver for registration requests, ping replies, unregister requests
     * and ALHU commands from this app's client services; the receiver is not
     * exported. Only one client can be registered at a time; others are queued.
     */
    BroadcastReceiver mainBTServiceReceiver = new BroadcastReceiver() {
        @SuppressWarnings("static-access")
        @Override
        public final void onReceive(Context context, Intent intent1) {
            // ALHU commands go straight to local handling with pendingFullRegistration false, so a
            // command 5 packet from a client does not install the command 14 artwork listener.
            // Every other intent arrives on the register action and is dispatched by its extras:
            // ping reply, unregister request, or registration.
            if (intent1.getAction().equalsIgnoreCase("com.wellefen.android.alhu")) {
                WellefenLog.d(TAG,
                        "Received an ALHU command from registered client");

                // An ALHU intent without packet_chars is ignored.
                if (intent1.hasExtra("packet_chars")) {

                    handleGlobalAndAlhuPackets(
                            intent1.getCharArrayExtra("packet_chars"), false);

                }

            } else {

                if (intent1.hasExtra("pingreply")) {
                    // Cancelling pingRunable here stops the timeout from unregistering the client
                    // that answered.
                    if (didPing) {
                        didPing = false;
                        pingTimeOutHandler.removeCallbacks(pingRunable);

                    }

                } else if (intent1.hasExtra("unregister.request")) {
                    // The request is not matched against whereToSendPackets; any unregister
                    // request clears the current registration.
                    WellefenLog.i(
                            TAG,
                            whereToSendPackets
                                    + " has just been unregistered with Wellefen Bluetooth Service");
                    whereToSendPackets = null;
                    // The queued client is not registered here. It is only told to reregister, and
                    // its next request succeeds because whereToSendPackets is now null.
                    if (queuedWhereToSendPackets != null) {
                        WellefenLog.d(TAG, queuedWhereToSendPackets
                                + "is being told to reregister");
                        Intent unRegister = new Intent();
                        unRegister.setAction(queuedWhereToSendPackets);
                        unRegister.putExtra("com.lvio.android.reregister",
                                "REREGISTER_WITH_ROUTER_ACTION");
                        sendBroadcast(unRegister);
                        WellefenLog.d(TAG, "Sent reregister request");
                    }
                } else {
                    // senderintent is the broadcast action the requesting client listens on; every
                    // reply below is sent to it.
                    String senderintent = intent1
                            .getStringExtra("senderintent");

                    Intent sendBack = new Intent();
                    sendBack.setAction(senderintent);

                    // A request succeeds when nobody is registered or the same action registers
                    // again; a repeat from the registered client only reapplies its debug and
                    // connection flags.
                    if (whereToSendPackets == null
                            || whereToSendPackets
                                    .equalsIgnoreCase(senderintent)) {
                        sendBack = registerApp(senderintent, intent1);
                    } else {
                        WellefenLog.w(
                                TAG,
                                "There has already been an app registered. Please close it before trying to register a new app");
                        // Only a request that carries package.name can displace the registered
                        // client, and only when that package is in the foreground; without the
                        // extra the requester is queued.
                        if (intent1.hasExtra("package.name")) {
                            // A client is already registered; a new client
                            // that is in the foreground replaces it
                            if (ForegroundCheck.isAppInForeground(
                                    getApplicationContext(),
                                    intent1.getStringExtra("package.name"))) {
                                // The displaced client receives unregister code 101, the hardware
                                // receives a goodbye packet, and the displaced action becomes the
                                // queued client so it can come back after the new one leaves.
                                Intent disconnectCurrentApplication = new Intent();
                                disconnectCurrentApplication
                                        .setAction(whereToSendPackets);

                                disconnectCurrentApplication
                                        .putExtra(
                                                "com.lvio.android.unregister",
                                                101);
                                context.sendBroadcast(disconnectCurrentApplication);
                                char[] goodbye = WellefenPacketFactory
                                        .goodbye(0);
                                sender.send(goodbye);
                                queuedWhereToSendPackets = whereToSendPackets;
                                sendBack = registerApp(senderintent, intent1);
                            }

                        } else {
                            // The denial carries registrationdenied. The requester becomes the
                            // queued client and the registered client is pinged; for example, if
                            // client A is registered and B asks, A is pinged, and silence from A
                            // for 1000 ms unregisters A and tells B to reregister.
                            sendBack.putExtra("registrationdenied",
                                    (char) 0);
                            WellefenLog.d(TAG,
                                    senderintent
                                            + " is being added to queue of apps");
                            queuedWhereToSendPackets = senderintent;
                            Intent ping = new Intent(whereToSendPackets);
                            ping.putExtra("ping", "PING_REGISTERED_SERVICE_EXTRA");
                            sendBroadcast(ping);
                            didPing = true;
                            // The destination is captured now, so the timeout unregisters this
                            // action whatever registration exists when it fires.
                            pingTimer(whereToSendPackets, getBaseContext());
                        }
                    }

                    // Always broadcast: a registration reply, a denial, or, when a foreground
                    // request fails the foreground check, an intent with only the action set.
                    sendBroadcast(sendBack);

                }
            }
        }

    };

    /**
     * Receiver for packets that the registered app wants sent to the Wellefen
     * Hardware. Global packets without the global flag set are dropped.
     */
    BroadcastReceiver outPacketsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent1) {

            // Packets arrive as char arrays whose elements hold byte values. Only the global
            // action checks bit 128 of the second element; packets on sendpacket are passed on
            // without any check.
            char data[] = intent1.getCharArrayExtra("packet");
            if (intent1.getAction().equalsIgnoreCase(
                    "com.wellefen.android.sendglobalpacket")
                    && !WellefenConnectUtilities.isBitSet(data[1], 128)) {
                WellefenLog.e(
                        TAG,
                        "App trying to send global packet, but flag is not set. Packet is dropped without being sent");
            } else {
                // sender chooses between the serial server and the alt transport.
                sender.send(data);
            }

        }
    };

    /**
     * Receiver for announcements of other instances of the BT router service;
     * remembers the instance with the highest version above this one. The
     * instances live in other apps, so the receiver is exported.
     */
    BroadcastReceiver registerAnInstanceOfSerialServer = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent.hasExtra("versionextra")) {

                // This instance is version 9, so announcements of 9 or lower are ignored. If 10
                // and then 12 are announced, 12 is kept and a later 11 is ignored.
                if (intent.getIntExtra("versionextra", 0) > BLUETOOTH_SERVICE_VERSION) {

                    if (intent.hasExtra("otherinstanceintent")) {

                        int newVersion = intent.getIntExtra("versionextra", 0);

                        if (localCompareTo == null
                                || newVersion > localCompareTo.version) {

                            // The announced intent is the one started on handover, so it must
                            // start the other instance's service.
                            Intent otherIntent = intent
                                    .getParcelableExtra("otherinstanceintent");

                            localCompareTo = new ServiceVersionInfo(
                                    otherIntent, newVersion);
                        }

                    }

                }

            }

        }
    };

    /**
     * Listens for any BT Disconnect Notifications from the hardware level <br/>
     * <br/>
     * Closes the serial server; if Bluetooth is turning off it checks whether
     * the service should keep running, otherwise it notifies the client
     */
    BroadcastReceiver mListenForDisconnect = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                WellefenLog.d(TAG,
                        "Disconect received. Action: " + intent.getAction());
            } else {
                WellefenLog.d(TAG, "Disconect received.");
            }

            // Adapter state changes while the adapter is turning on or on are ignored, as are A2DP
            // connection and headset audio changes. Any other delivered action, including ACL
            // disconnects, disconnect requests, class changes and the adapter turning off, closes
            // the serial server.
            if (((intent.getAction() != null && intent.getAction()
                    .equalsIgnoreCase(
                            "android.bluetooth.adapter.action.STATE_CHANGED")) && (BluetoothAdapter
                    .getDefaultAdapter().getState() == BluetoothAdapter.STATE_TURNING_ON || BluetoothAdapter
                    .getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON))
                    || ((intent.getAction() != null && (intent.getAction()
                            .equalsIgnoreCase("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED") || intent
                            .getAction()
                            .equalsIgnoreCase("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"))))) {
                // Do nothing.
            } else {
                closeBluetoothSerialServer();

                // When the adapter is turning off or off, shouldServiceKeepRunning decides whether
                // to stop; bluetoothAvailable is then false, so only an alt transport keeps the
                // service open. Other disconnects only tell the client.
                if ((intent.getAction() != null && intent.getAction()
                        .equalsIgnoreCase(
                                "android.bluetooth.adapter.action.STATE_CHANGED"))
                        && (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_TURNING_OFF || BluetoothAdapter
                                .getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF)) {

                    WellefenLog.d(TAG,
                            "Bluetooth is shutting off, WellefenBluetoothService is closing.");
                    shouldServiceKeepRunning(intent);
                } else {

                    notifyClientOfDisconnect();

                }
            }

        }

    };

    /**
     * Receiver to take packets from an alternative transport layer
     */
    BroadcastReceiver altTransportReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent.hasExtra("connection_status")) {

                Intent sendBack = new Intent();

                // Status 1 records the transport's action, replies with registered true, stores
                // connected and shows a toast. Status 0 stores disconnected, sends an empty reply
                // to the old action and clears the address before notifyClientOfDisconnect, which
                // sends only while the address is null, and then decides whether to stop.
                switch (intent.getIntExtra("connection_status", 0)) {
                case 1:
                    altTransportAddress = intent
                            .getStringExtra("altTransportAddress");
                    sendBack.setAction(altTransportAddress);
                    sendBack.putExtra("registered", true);
                    storeConnectedStatus(true);
                    sendBroadcast(sendBack);
                    Toast.makeText(getBaseContext(), "Wellefen Connect Enabled",
                            Toast.LENGTH_SHORT).show();
                    break;

                case 0:
                    storeConnectedStatus(false);
                    sendBack.setAction(altTransportAddress);
                    sendBroadcast(sendBack);
                    altTransportAddress = null;
                    notifyClientOfDisconnect();
                    shouldServiceKeepRunning(null);
                    break;
                default:
                    break;

                }

            } else if (intent.hasExtra("read")) {

                // Bytes from the alt transport arrive as chars under read and are routed like
                // serial reads.
                char charsOut[] = intent.getCharArrayExtra("read");

                sendPacketToRegisteredApp(charsOut);

            }

        }

    };

    /**
     * The Handler that gets information back from the BluetoothService
     */
    @SuppressWarnings("static-access")
    private final Handler mHandlerBT = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Messages come from the serial server. The handler was created without a looper
            // argument during construction of the service, so it runs on the thread that created
            // the service.
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
                // arg1 holds the new state; for state 0, arg2 holds the previous state.
                switch (msg.arg1) {
                case 3:
                    // Connected
                    Toast.makeText(getBaseContext(), "Wellefen Connect Enabled",
                            Toast.LENGTH_SHORT).show();
                    storeConnectedStatus(true);
                    // Clearing this flag lets autoLaunchApp send its startservice broadcast once
                    // for the new connection.
                    alreadyUpdatedForegroundApp = false;
                    break;
                case 1:
                    storeConnectedStatus(false);
                    break;
                case 0:
                    storeConnectedStatus(false);

                    // In listening mode the server restarts to accept a new connection. If the
                    // connection that dropped was in state 3 and a client is registered, that
                    // client receives unregister code 499 and the registration is cleared; the
                    // queued client is not told.
                    if (!connectAsClient && !closing) {

                        WellefenLog.d(TAG, "Reinit Bluetooth Serial Server");
                        initBluetoothSerialService();

                        // Previous state was connected
                        if (msg.arg2 == 3
                                && whereToSendPackets != null) {

                            WellefenLog.e(TAG,
                                    "Lost connection with device, unregistering app");

                            Intent unRegister = new Intent();
                            unRegister.setAction(whereToSendPackets);

                            unRegister
                                    .putExtra(
                                            "com.lvio.android.unregister",
                                            499);
                            getBaseContext().sendBroadcast(unRegister);
                            whereToSendPackets = null;
                        }

                    }

                    break;
                case 4:
                    // Serial server error
                    if (mSerialService != null) {
                        WellefenLog.d(TAG,
                                "Bluetooth serial server error received, setting state to none, and clearing local copy");
                        mSerialService.resetState();
                        mSerialService = null;
                    }
                    break;
                default:
                    break;
                }
                break;
            case MESSAGE_READ:

                // arg1 is the number of valid bytes; only that many are copied, whatever the
                // buffer's length.
                byte[] byteDataIn = (byte[]) msg.obj;

                char[] packetIn = new char[msg.arg1];

                for (int i = 0; i < msg.arg1; i++) {

                    // Masking with 0xFF keeps values in 0 to 255; for example byte -1 becomes char
                    // 255 instead of a sign-extended value.
                    packetIn[i] = (char) (0xFF & byteDataIn[i]);
                }

                if (WellefenLog.isLoggingBluetoothTrace()) {

                    WellefenLog.trace(
                            TAG,
                            "Packet Received <<--: "
                                    + WellefenConnectUtl
                                            .getHexString(packetIn));
                }

                // The exception is caught so the handler keeps running; for example, a packet
                // shorter than two chars throws when sendPacketToRegisteredApp reads its second
                // element.
                try {
                    sendPacketToRegisteredApp(packetIn);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case MESSAGE_DEVICE_NAME:
                // save the device name
                bluetoothDeviceName = msg.getData().getString(
                        "device_name");

                break;
            default:
                break;
            }
        }

    };

    /**
     * Sender to allow a standard interface for all packet sending in the
     * service. All packets will get handled here for sending, it will
     * automatically distinguish which transport layer to send on.
     */
    protected final PacketSender sender = new PacketSender() {

        @Override
        public final boolean send(char[] packet) {

            boolean sent = false;

            if (packet != null) {
                WellefenPacket packetObj = null;
                // For a device whose name contains lvc in any case, each packet is parsed. A
                // packet that fails to parse is not sent and false is returned; a packet whose
                // primary tag header is 0 is replaced by an ack for its command.
                if (bluetoothDeviceName != null
                        && bluetoothDeviceName != ""
                        && bluetoothDeviceName.toLowerCase(Locale.US)
                                .contains("lvc")) {

                    try {

                        packetObj = WellefenPacket.register(packet);

                    } catch (PacketSizeException e) {

                        e.printStackTrace();

                        return sent;

                    }

                    // Requests are answered with an ack for this device
                    if (packetObj.getPrimaryTag().getHeader() == 0) {
                        char[] packetReturn = WellefenPacketFactory
                                .makeAck(packetObj.getPrimaryTag().getCommand());
                        packet = packetReturn;
                    }

                }

                // Only the low 8 bits of each char are kept; for example char 0x1A5 becomes byte
                // 0xA5.
                byte[] packetOut = new byte[packet.length];

                for (int i = 0; i < packet.length; i++) {
                    packetOut[i] = (byte) (0x00FF & packet[i]);

                }

                // The serial server is used only while in state 3; otherwise the alt transport is
                // tried, and false is returned when neither is available.
                if (mSerialService != null
                        && mSerialService.getState() == 3) {

                    mSerialService.write(packetOut);

                    sent = true;

                } else if (sendThroughAltTransport(packetOut)) {

                    sent = true;

                } else {

                    WellefenLog.e(TAG,
                            "Can't send data, serial service is null");
                }
            }

            return sent;

        }

    };

    /**
     * Registered only after autoLaunchApp opens a download link. The data string starts with the
     * 8-character "package:" prefix, so substring(8) is the package name. On a match the client is
     * unregistered, the installed app is launched, and the receiver removes itself; installs that
     * do not match leave it registered.
     */
    BroadcastReceiver newAppInstalledReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The data string is "package:" followed by the package name
            WellefenLog.e(TAG, "Newly installed app with package name: "
                    + intent.getDataString().substring(8));

            if (intent.getDataString().substring(8).toLowerCase()
                    .contains(packageNameAppInstalling)) {

                Intent launchApp = Alhu.getLaunchIntent(
                        context.getPackageManager(), intent.getDataString()
                                .substring(8));

                // A null launch intent leaves the client registered and launches nothing, but the
                // receiver is still removed below.
                if (launchApp != null) {
                    unregisterConnectedService();
                    context.startActivity(launchApp);

                }

                setupAppInstalledReceiver(false);

            }

        }
    };

    public WellefenBluetoothService() {

    }

    /**
     * Launch the app given by its ALHU app id or by its package name.
     *
     * @param appID
     *            The ALHU id of the app to be launched.
     *
     * @param bRouteName
     *            The package name of the app to be launched.
     *
     * @param launchGoogleStoreOnly
     *            How to launch the app; 3 opens the download link if the app
     *            is not installed, 1 does not start the app.
     *
     * @return true if the launch request was handled
     */
    private boolean autoLaunchApp(int appID, String bRouteName,
            int launchGoogleStoreOnly) {
        boolean success = true;
        // Synchronising on the service makes launches from the handler and from receivers run one
        // at a time.
        synchronized (this) {
            // A route name containing this fixed token bypasses the ALHU list and launches the
            // first of two hard-coded packages that is installed.
            if (bRouteName != null
                    && bRouteName.toLowerCase(Locale.US).contains(
                            "lgbyom")) {
                Intent i = null;
                try {
                    getPackageManager().getPackageInfo("radiotime.player",
                            PackageManager.GET_META_DATA);
                    i = getPackageManager().getLaunchIntentForPackage(
                            "radiotime.player");
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } catch (PackageManager.NameNotFoundException e) {

                    try {
                        getPackageManager().getPackageInfo("tunein.player",
                                PackageManager.GET_META_DATA);
                        i = getPackageManager().getLaunchIntentForPackage(
                                "tunein.player");
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } catch (PackageManager.NameNotFoundException e1) {
                    }
                }
                // i stays null when neither package is found.
                if (i == null) {
                    success = false;
                } else {
                    try {
                        // The marker extra and timestamp go to the launched app.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // service context rather than from an activity.
                        i.putExtra("com.wellefen.launch", "WELLEFEN_INTENT_STRING");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("com.wellefen.launch.timestamp",
                                System.currentTimeMillis());
                        // isInstalled checks that some activity resolves the intent with
                        // MATCH_DEFAULT_ONLY before it is started.
                        if (isInstalled(i)) {
                            startActivity(i);
                        } else {
                            WellefenLog.e(TAG, "TuneIn not installed");
                            success = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                }
            } else if (alhu != null && alhu.getAppItem(appID) != null) {

                Intent launch = Alhu.getLaunchIntent(getPackageManager(),
                        alhu.getAppItem(appID));

                if (launch != null) {

                    // Clearing the listener on command 14 before the launch stops artwork packets
                    // from reaching the listener installed when command 5 arrived.
                    WellefenConnect
                            .findCommand(
                                    WellefenConnect.getInstance()
                                            .getCommands(),
                                    14)
                            .setPacketListener(null);

                    startActivity(launch);

                } else if ((alhu.getAppLocationToBeQuerried() > 1)
                        && (alhu.getAppItem(appID).getDownloadLink() != null)
                        && (launchGoogleStoreOnly == 3)) {

                    // Cleared first so that a failed startActivity leaves no package awaited.
                    packageNameAppInstalling = null;

                    String appData = alhu.getAppItem(appID).getAppName();

                    try {

                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(alhu.getAppItem(appID)
                                        .getDownloadLink()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        packageNameAppInstalling = alhu.getAppItem(appID)
                                .getPackageName();

                        // Registered only after the link opened; the web fallback below does not
                        // register it, so that install is not launched automatically.
                        setupAppInstalledReceiver(true);

                    } catch (ActivityNotFoundException anfe) {

                        // Fall back to the Play Store web page

                        Intent webBrowser = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + appData))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(webBrowser);

                    }
                } else {
                    success = false;
                }
            } else {
                // Reached when the route name lacks the token and no ALHU entry exists. Modes
                // above 0 launch by package name, and mode 1 only checks that a launch intent
                // exists. Modes of 0 or below, such as the -1 that command 1 passes, broadcast
                // startservice once per connection.
                if (launchGoogleStoreOnly > 0) {
                    if (bRouteName == null) {
                        success = false;
                    } else {
                        Intent launch = Alhu.getLaunchIntent(
                                getPackageManager(), bRouteName);

                        if (launch != null) {
                            if (launchGoogleStoreOnly != 1) {

                                // The client is unregistered before the launch so that the
                                // launched app can register.
                                unregisterConnectedService();

                                startActivity(launch);
                                alreadyUpdatedForegroundApp = true;
                            }
                        } else {
                            success = false;
                        }
                    }
                } else if (!alreadyUpdatedForegroundApp) {
                    // Uses the same action that wakeUpBluetoothService broadcasts.
                    Intent unRegister = new Intent(
                            "wellefen.bluetooth.startservice");
                    unRegister.putExtra("livioconnect_enabled", "Enabled");
                    WellefenLog.i(TAG,
                            "No Wellefen Connect app connected, broadcasting to foreground app");
                    sendBroadcast(unRegister);
                    alreadyUpdatedForegroundApp = true;
                } else {
                    success = false;
                }
            }
        }
        return success;
    }

    private boolean bluetoothAvailable() {

        boolean toReturn = false;

        // True only when a default adapter exists and is enabled; devices without Bluetooth report
        // false.
        if (BluetoothAdapter.getDefaultAdapter() != null
                && BluetoothAdapter.getDefaultAdapter().isEnabled()) {

            toReturn = true;
        }

        WellefenLog.d(TAG, "Bluetooth Available? - " + toReturn);

        return toReturn;

    }

    /**
     * Connect to a specifically passed in paired device via a BluetoothDevice
     * object
     * 
     * @param deviceData
     *            the paired device to connect to
     */
    private boolean bluetoothConnect(BluetoothDevice deviceData) {
        boolean connected = false;
        synchronized (this) {
            WellefenLog.d(TAG, "Connecting to device: "
                    + (deviceData.getName().toString()));

            // A running server is reused; otherwise a new one reports to mHandlerBT.
            if (mSerialService != null && SerialServer.isRunning()) {
                // Keep the existing serial server

            } else {

                mSerialService = new SerialServer(this.mHandlerBT);
            }

            // The device named wellefen_lvc02a is never dialled, and the method returns false for
            // it.
            if (!deviceData.getName().equalsIgnoreCase("wellefen_lvc02a")) {

                mSerialService.connect(deviceData);

                // Success is judged from the state right after connect returns; only state 3
                // counts.
                if (mSerialService.getState() == 3) {
                    connected = true;
                } else {
                    WellefenLog.d("WellefenConnectAPI",
                            "Bluetooth SPP Connect Attempt Completed");
                }
            } else {
                WellefenLog.d("WellefenConnectAPI",
                        "Bluetooth SPP Connect Attempt Completed");
            }

        }

        return connected;

    }

    private void closeBluetoothSerialServer() {
        synchronized (this) {

            // The static reference is cleared so that later initialisation takes the global
            // instance or creates a new one.
            if (mSerialService != null) {
                mSerialService.close();
                mSerialService = null;
            }

        }
    }

    private void closeSelf() {

        // Connected status is stored as false before stopping. stopSelf is used while a base
        // context exists; otherwise onDestroy is called directly.
        storeConnectedStatus(false);
        if (this.getBaseContext() != null) {
            this.stopSelf();
        } else {
            this.onDestroy();
        }

    }

    public final static int getBluetoothServiceVersion() {

        return BLUETOOTH_SERVICE_VERSION;

    }

    public final static int getBluetoothPrefs() {

        // Returns the level stored in wellefen.bluetoothprefs, or 0 when it is unset or no
        // instance has been created.
        int toReturn = 0;

        if (currentContext != null) {

            SharedPreferences prefs = currentContext.getSharedPreferences(
                    "wellefen.bluetoothprefs", 0);

            toReturn = prefs.getInt("level", 0);

        }

        return toReturn;
    }

    private Intent getLastReceivedStartIntent() {

        return lastReceivedStartIntent;
    }

    private ServiceVersionInfo getLocalBluetoothServiceComapre() {

        return localCompareTo;

    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // closing is reset because it is static and a destroyed instance may have left it true.
        // Only the exported announcement receiver is registered here; client-facing receivers wait
        // until the version check has passed.
        closing = false;
        currentContext = this.getBaseContext();
        ContextCompat.registerReceiver(this, this.registerAnInstanceOfSerialServer,
                new IntentFilter("com.wellefen.android.newservice"),
                ContextCompat.RECEIVER_EXPORTED);
        WellefenLog.i(TAG, "Wellefen Bluetooth Service has been created");
        newestServiceCheck(currentContext);
    }

    @Override
    public void onDestroy() {

        // A pending version check is removed so that startUpSequence cannot run on a destroyed
        // service.
        if (versionCheckTimeOutHandler != null) {
            versionCheckTimeOutHandler.removeCallbacks(versionCheckRunable);
        }

        WellefenLog.v(TAG, "WellefenConnectAPIService Destroyed");

        // Set before the server is closed, so a state 0 message arriving afterwards does not
        // restart it.
        closing = true;

        currentContext = null;

        unregisterAllReceivers();

        closeBluetoothSerialServer();

        // The registration is static, so it is cleared so that a later instance starts with no
        // client.
        whereToSendPackets = null;
        startSequenceComplete = false;

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Forward a registration request, or register directly if the
        // receivers are not set up yet
        if (intent != null) {

            // After startup the request is rebroadcast on the register action so that
            // mainBTServiceReceiver applies its one-client rule; before startup registerApp is
            // called directly. putExtras copies every extra of the start intent, including
            // senderintent and the debug flags.
            if (intent.hasExtra("senderintent")) {

                WellefenLog.i(TAG,
                        "Received an intent with request to register service: ");

                Intent sendBack = new Intent("com.lvio.android.register");
                sendBack.putExtras(intent);

                if (startSequenceComplete) {

                    sendBroadcast(sendBack);

                } else {

                    sendBack = registerApp(
                            intent.getStringExtra("senderintent"), sendBack);

                    sendBroadcast(sendBack);
                }

            } else if (intent.hasExtra("altTransportAddress")) {

                /**
                 * Service was started by alt transport app, and can now
                 * communicate will all other external passed components within
                 * the service
                 */
                WellefenLog.d(TAG, "Service started by alt transport");
                // The transport's action is stored and an empty broadcast to it confirms that the
                // service is running.
                altTransportAddress = intent
                        .getStringExtra("altTransportAddress");
                Intent startRegister = new Intent();
                startRegister.setAction(altTransportAddress);
                storeConnectedStatus(true);
                sendBroadcast(startRegister);

                lastReceivedStartIntent = intent;

            }

        }

        // Runs for every start, including a null intent, and may stop the service.
        shouldServiceKeepRunning(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    private boolean isInstalled(Intent intent) {

        // True when at least one activity resolves the intent with the default category.
        return (getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
    }

    private void newestServiceCheck(final Context context) {

        // The handler is created on the calling thread, which is the service's main thread when
        // called from onCreate.
        versionCheckTimeOutHandler = new Handler();

        versionCheckRunable = new Runnable() {

            @Override
            public final void run() {
                WellefenLog.i(TAG, "Starting up Version Checking ");

                // Announcements received before this point are the only ones considered.
                ServiceVersionInfo mostRecent = getLocalBluetoothServiceComapre();

                if (mostRecent != null
                        && BLUETOOTH_SERVICE_VERSION < mostRecent.version) {

                    WellefenLog.d(TAG,
                            "There is a newer version of the Wellefen BT Router Service, starting it up");
                    // closing is set before the server is closed so that its state 0 message does
                    // not restart it.
                    closing = true;

                    closeBluetoothSerialServer();

                    // intentToStart is the same object as mostRecent.intent, so the extras copied
                    // into it are carried by the intent that is started.
                    Intent intentToStart = mostRecent.intent;

                    if (getLastReceivedStartIntent() != null) {
                        intentToStart.putExtras(getLastReceivedStartIntent());
                    }

                    context.startService(mostRecent.intent);

                    if (getBaseContext() != null) {
                        stopSelf();
                    } else {
                        onDestroy();
                    }

                } else {

                    WellefenLog.d(TAG, "Starting up bluetooth ");

                    // No newer instance exists, so this instance registers its receivers and
                    // starts Bluetooth.
                    startUpSequence();

                }
            }
        };

        versionCheckTimeOutHandler.postDelayed(versionCheckRunable,
                versionmsTillTimeout);

    }

    private void notifyClientOfDisconnect() {

        // While an alt transport is connected the client is not told about Bluetooth disconnects.
        if (altTransportAddress == null) {
            WellefenLog.e(TAG, "Notifying client service of hardware disconnect.");
            Intent sendback = new Intent();

            sendback.setAction(whereToSendPackets);
            sendback.putExtra("hardware.dissconect", "hardware.dissconect");
            sendBroadcast(sendback);
        }

    }

    /**
     * Timer for a ping to a registered service; if it does not reply within
     * msTillTimeout, the registered service is told to unregister and the
     * queued service is told to reregister
     * 
     * @param destination
     *            action of the pinged service
     * @param context
     *            context used to send the broadcasts
     */
    private void pingTimer(final String destination, final Context context) {

        // A new handler and runnable are made for each ping; the receiver's ping-reply branch
        // cancels the runnable.
        pingTimeOutHandler = new Handler();

        pingRunable = new Runnable() {

            @Override
            public final void run() {

                WellefenLog.e(TAG, "Ping time out to " + destination);

                Intent unRegister = new Intent();
                unRegister.setAction(destination);

                // Code 408 tells the client its registration ended on a ping timeout.
                unRegister
                        .putExtra("com.lvio.android.unregister", 408);
                context.sendBroadcast(unRegister);
                whereToSendPackets = null;

                // The queued client is only told to reregister; it becomes registered when its
                // next request reaches registerApp.
                if (queuedWhereToSendPackets != null) {
                    WellefenLog.d(TAG, queuedWhereToSendPackets
                            + "is being told to reregister");
                    Intent reregisterIntent = new Intent();
                    reregisterIntent.setAction(queuedWhereToSendPackets);
                    reregisterIntent.putExtra("com.lvio.android.reregister",
                            "REREGISTER_WITH_ROUTER_ACTION");
                    context.sendBroadcast(reregisterIntent);
                    WellefenLog.d(TAG, "Sent reregister request");
                }

            }
        };

        pingTimeOutHandler.postDelayed(pingRunable, this.msTillTimeout);

    }

    private Intent registerApp(String senderintent, Intent intent1) {

        Intent sendBack;
        synchronized (this) {

            sendBack = new Intent();
            sendBack.setAction(senderintent);

            // The requester becomes the registered client and the queue is emptied, including when
            // it replaces a client that was then queued by the caller afterwards.
            whereToSendPackets = senderintent;
            queuedWhereToSendPackets = null;

            // Debug and trace logging follow the latest registration's flags, so each new client
            // resets them.
            WellefenLog.enableDebug(intent1.getBooleanExtra(
                    "basicDebugBool", false));

            WellefenLog.enableBluetoothTraceLogging(intent1.getBooleanExtra(
                    "btTraceBool", false));

            if (intent1.hasExtra("connectAsClient")) {
                connectAsClient = intent1.getBooleanExtra(
                        "connectAsClient", false);
            } else {
                // By default do not connectAsClient.
                connectAsClient = false;
            }

            // Only after startup and in listening mode. The condition holds when the server is
            // null or in state 0; in any other state it is left alone.
            if (startSequenceComplete
                    && !connectAsClient
                    && !(mSerialService != null && mSerialService.getState() != 0)) {
                WellefenLog.e(TAG,
                        "Serial service not initliazed while registering app");

                WellefenLog.d(TAG, "Serial service being restarted");

                if (mSerialService == null) {
                    WellefenLog.e(TAG, "Local copy of BT Server is null");

                    mSerialService = SerialServer.getGlobalInstance();
                    if (mSerialService == null) {
                        WellefenLog.e(TAG,
                                "Local copy of BT Server is still null and so is global");
                        mSerialService = SerialServer
                                .createInstance(mHandlerBT);
                    }
                }

                mSerialService.start();

            }

            // In client mode the service dials the first matching paired device instead of waiting
            // for one.
            if (connectAsClient) {
                WellefenLog.e(TAG, "Connecting as client");

                bluetoothQuerryAndConnect();
            }

            // routerintent tells the client which action to use for outgoing packets; devicestring
            // is added only when the serial server has one.
            sendBack.putExtra("routerintent",
                    "com.wellefen.android.sendpacket");

            if (SerialServer.deviceString != null) {
                sendBack.putExtra("devicestring", SerialServer.deviceString);
            }
            WellefenLog.i(TAG,
                    whereToSendPackets
                            + " has just been registered with Wellefen Bluetooth Service");

            return sendBack;

        }

    }

    private boolean sendPacketToRegisteredApp(char[] packet) {

        boolean handledError;
        // Returns false when the packet was handled locally and true when it was broadcast to the
        // client.
        handledError = true;

        // When debug is on, the packet is parsed only for logging; a parse failure is logged and
        // does not stop routing.
        if (WellefenLog.isDebugEnabled()) {

            WellefenPacket uncompressedPacketForDebugging;

            try {

                uncompressedPacketForDebugging = WellefenPacket
                        .register(packet);

            } catch (PacketSizeException e) {

                WellefenLog.e(TAG, "Packet malformed - Size Exception");

                uncompressedPacketForDebugging = null;

            }

            if (uncompressedPacketForDebugging != null) {

                if (WellefenLog.isDebugEnabled()) {

                    WellefenLog.w(TAG, WellefenConnectUtl.packetToLogString(
                            uncompressedPacketForDebugging));

                }
            } else {

                WellefenLog.e(TAG, "DEBUGGING PACKET WAS NULL");

            }
        }

        // Handled locally when bit 128 of the second char is set or no client is registered; for
        // example, a second char of 0x80 stays local even while a client is registered.
        boolean packetHandledInBluetoothLayer = WellefenConnectUtilities
                .isBitSet(packet[1], 128)
                || (whereToSendPackets == null || whereToSendPackets == "");

        if (packetHandledInBluetoothLayer) {

            handleGlobalAndAlhuPackets(packet, true);

            handledError = false;

        } else {

            // The client receives the chars under the packet extra on its own action.
            Intent sendOut = new Intent();

            sendOut.setAction(whereToSendPackets);

            sendOut.putExtra("packet", packet);

            sendBroadcast(sendOut);

        }

        return handledError;

    }

    private void handleGlobalAndAlhuPackets(char[] packet,
            boolean pendingFullRegistration) {

        WellefenPacket result = null;

        // A size failure leaves result null, and the packet is only logged below.
        try {
            result = WellefenPacket.register(packet);
        } catch (PacketSizeException e) {

        }

        if (result == null) {
            WellefenLog.w(TAG, "Error generating packet, returned null");

        } else {
            int commandOut = result.getPrimaryTag().getCommand();

            // Command 1 uses subtag 1 as a route name with app id -1 and mode -1, so unless the
            // name holds the fixed token it reaches the startservice branch of autoLaunchApp.
            if (commandOut == 1) {

                autoLaunchApp(-1,
                        new String(result.getPayloadForSubtag(1)), -1);

            } else if (commandOut == 22) {
                // Subtag 2 is an optional package name, and the first char of subtag 1 is the
                // launch mode. Success sends an ack and unregisters the client for the launched
                // app; failure sends a nak with code 13.
                result.setHandled(true);

                char[] payload = result.getPayloadForSubtag(2);
                String payloadStr = null;
                if (payload != null) {
                    payloadStr = new String(payload);
                }
                if (autoLaunchApp(
                        result.getAppID(),
                        payloadStr,
                        (result.getPayloadForSubtag(1))[0])) {

                    char[] ack = WellefenPacketFactory.makeAck(result
                            .getPrimaryTag().getCommand());
                    sender.send(ack);
                    unregisterConnectedService();
                } else {
                    char[] nak = WellefenPacketFactory.makeNak(
                            result.getPrimaryTag(),
                            13);
                    sender.send(nak);
                }

            } else if (commandOut == 5) {

                // The packet's protocol version is adopted only while the current one is below 5;
                // initBluetoothSerialService sets 5 every time it runs.
                if (WellefenConnect.getInstance().getProtocolVersion() < 5) {
                    WellefenConnect.getInstance().setProtocolVersion(
                            result.getProtocolVersion());
                }

                // Start preloading the new App List
                alhu = new Alhu(result, getBaseContext(), sender);
                // Each command 5 builds a new Alhu and ArtworkManager, replacing the previous
                // ones.
                alhu.downloadAppList();

                artManager = new ArtworkManager(sender);
                artManager.setAlhu(alhu);
                // The listener on command 14 is installed only for packets from the hardware, not
                // for ALHU broadcasts from a client. It reads artManager when called, so it uses
                // the newest manager.
                if (pendingFullRegistration) {
                    WellefenConnect.findCommand(
                            WellefenConnect.getInstance().getCommands(),
                            14).setPacketListener(new PacketListener() {

                        @Override
                        public final void handlePacket(WellefenPacket packet) {
                            WellefenLog.d(TAG, " Get Artwork Packet Received");
                            if (artManager != null) {
                                boolean result = artManager
                                        .handleArtworkPacket(packet);
                                packet.setHandled(result);
                            }
                        }

                    });
                }

            } else if (commandOut == 14) {
                // Intercept Get Artwork packets

                if (artManager != null) {
                    // Reached when a command 14 packet stays local because of the global bit or
                    // because no client is registered.
                    artManager.handleArtworkPacket(result);
                }

            } else if (commandOut == 13) {

                SendData data = new SendData(result);
                // Context 34 carries a Boolean that toggles GPS updates. The first service
                // resolving com.wellefen.gps is targeted by explicit class name, since recent
                // Android versions reject implicit service intents; when none resolves, nothing
                // happens.
                if (data.getContextOrAction() == 34) {
                    Intent delgateGPS = new Intent("com.wellefen.gps");
                    boolean enableGPSDgelage = (Boolean) data.getData();
                    delgateGPS.putExtra("GPS_TOGGLE_UPDATES_EXTRA",
                            enableGPSDgelage);
                    List<ResolveInfo> gpsServices = getPackageManager()
                            .queryIntentServices(delgateGPS, 0);
                    if (!gpsServices.isEmpty()) {
                        delgateGPS.setClassName(
                                gpsServices.get(0).serviceInfo.packageName,
                                gpsServices.get(0).serviceInfo.name);
                        startService(delgateGPS);
                    }
                }

            } else {
                WellefenLog.w(TAG, "No place to send packet!");
            }
        }

    }

    private void initBluetoothSerialService() {
        synchronized (this) {

            WellefenLog.i(TAG, "Iniitializing Bluetooth Serial Class");

            // Protocol version 5 is set on every initialisation, including restarts after state 0.
            WellefenConnect.getInstance().setProtocolVersion(5);

            // The server is taken from the local reference, then the global instance, and is
            // created only when both are null.
            if (mSerialService == null) {

                WellefenLog.d(TAG, "Local copy of BT Server is null");

                mSerialService = SerialServer.getGlobalInstance();

                if (mSerialService == null) {

                    WellefenLog.d(TAG,
                            "Local copy of BT Server is still null and so is global");
                    mSerialService = SerialServer.createInstance(
                            mHandlerBT);
                }

            }

            if (mSerialService != null) {
                // Only states 0 and 4 restart the server; in any other state it is left as it is.
                if (mSerialService.getState() == 0
                        || mSerialService.getState() == 4) {

                    // Start the Bluetooth services
                    mSerialService.start();

                }
            }

        }

    }

    private boolean sendThroughAltTransport(byte[] packetOut) {

        boolean results = false;

        // Returns true once the broadcast is sent, whether or not the transport receives it.
        if (altTransportAddress != null) {

            WellefenLog.d(TAG, "Sending packet through alt transport");
            Intent sendPacket = new Intent(altTransportAddress);
            sendPacket.putExtra("write", packetOut);

            sendBroadcast(sendPacket);

            results = true;

        }

        return results;

    }

    public final static void setBluetoothPrefs(int newVal) {

        // commit writes synchronously; with no created instance the value is not stored.
        if (currentContext != null) {

            SharedPreferences prefs = currentContext.getSharedPreferences(
                    "wellefen.bluetoothprefs", 0);

            SharedPreferences.Editor edit = prefs.edit();

            edit.putInt("level", newVal);

            edit.commit();

        }

    }

    private void setupAppInstalledReceiver(boolean regist) {

        if (regist) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            // The package scheme is required because package broadcasts carry package: data URIs;
            // without it the filter would match none of them.
            filter.addDataScheme("package");
            registerReceiver(newAppInstalledReceiver, filter);

        } else {

            // Must follow an earlier registration; unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            unregisterReceiver(newAppInstalledReceiver);
        }

    }

    private boolean shouldServiceKeepRunning(Intent intent) {

        boolean toReturn = false;
        WellefenLog.d(TAG, "Determining if this service should remain open");

        // Checked in order: a disabled library closes the service, an alt transport keeps it open
        // even with Bluetooth off, Bluetooth off closes it, and otherwise it stays open.
        if (!WellefenAndroidLib.getInstance().isWellefenConnectEnabled()) {
            closeSelf();
        } else if (altTransportAddress != null
                || (intent != null && intent.hasExtra("altTransportAddress"))) {

            WellefenLog.d(TAG, "Alt Transport connected, remaining open");
            toReturn = true;

        } else if (!bluetoothAvailable()) {

            WellefenLog.d(TAG, "Bluetooth not available, shutting down service");

            closeSelf();
        } else {
            WellefenLog.d(TAG, "Service to remain open");
            toReturn = true;
        }
        return toReturn;
    }

    private void startUpSequence() {

        IntentFilter disconnect = new IntentFilter(
                "android.bluetooth.adapter.action.STATE_CHANGED");

        disconnect.addAction("android.bluetooth.device.action.CLASS_CHANGED");

        IntentFilter disconnect2 = new IntentFilter(
                "android.bluetooth.device.action.ACL_DISCONNECTED");
        IntentFilter disconnect3 = new IntentFilter(
                "android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");

        // The same receiver is registered under three filters; one unregisterReceiver call later
        // removes all three registrations.
        this.registerReceiver(this.mListenForDisconnect, disconnect);

        this.registerReceiver(this.mListenForDisconnect, disconnect2);

        this.registerReceiver(this.mListenForDisconnect, disconnect3);

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.lvio.android.register");
        filter.addAction("com.wellefen.android.alhu");

        // Client-facing receivers are not exported, so only this app's components can register,
        // send packets or act as the alt transport.
        ContextCompat.registerReceiver(this, this.mainBTServiceReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter altFilter = new IntentFilter();

        altFilter.addAction("com.lvio.android.alttransport");

        ContextCompat.registerReceiver(this, this.altTransportReceiver, altFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter outPackets = new IntentFilter();

        outPackets.addAction("com.wellefen.android.sendpacket");

        outPackets.addAction("com.wellefen.android.sendglobalpacket");

        ContextCompat.registerReceiver(this, this.outPacketsReceiver, outPackets,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // In client mode the serial server is not started here; registerApp dials a paired device
        // instead.
        if (!connectAsClient) {
            this.initBluetoothSerialService();
        }

        // Set last, so onStartCommand switches to broadcasting requests only once
        // mainBTServiceReceiver is registered.
        startSequenceComplete = true;

    }

    private void storeConnectedStatus(boolean status) {

        // The status is written twice: to a file named after the application's package plus
        // WellefenBluetooth, and to a file named WellefenBluetooth; commit makes both writes
        // synchronous.
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences(
                        getApplicationContext().getPackageName()
                                + "WellefenBluetooth", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("isBluetoothConnected", status);
        editor.commit();
        // Also store the status under the shared "WellefenBluetooth" name
        SharedPreferences editor2 = getSharedPreferences("WellefenBluetooth",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2export = editor2.edit();
        editor2export.putBoolean("isBluetoothConnected", status);
        editor2export.commit();

    }

    @SuppressWarnings("static-access")
    private void unregisterAllReceivers() {

        try {
            // The announcement receiver comes first because it is the only one registered in
            // onCreate. All five calls share one try, so the first that throws ends the sequence
            // and the exception is dropped.
            unregisterReceiver(registerAnInstanceOfSerialServer);

            unregisterReceiver(mListenForDisconnect);

            unregisterReceiver(mainBTServiceReceiver);

            unregisterReceiver(outPacketsReceiver);

            unregisterReceiver(altTransportReceiver);

        } catch (Exception ext) {

        }

    }

    private void unregisterConnectedService() {
        // The registration is cleared before the broadcast; the queued client is left untouched
        // and not told to reregister.
        if (whereToSendPackets != null) {
            WellefenLog.e(TAG, "Unregistering client service");
            Intent sendback = new Intent();
            sendback.setAction(whereToSendPackets);
            sendback.putExtra("com.lvio.android.unregister",
                    "com.lvio.android.unregister");
            whereToSendPackets = null;
            sendBroadcast(sendback);
        }
    }

    public static void wakeUpBluetoothService(Context context) {

        Intent wakeUp = new Intent("wellefen.bluetooth.startservice");
        // An ordered broadcast on the same action autoLaunchApp uses, with no receiver permission.
        context.sendOrderedBroadcast(wakeUp, null);

    }

    /**
     * Goes through the paired bluetooth devices and connects to the first one
     * whose name matches a Wellefen compatible device. Returns true if such a
     * device was found.
     */
    public boolean bluetoothQuerryAndConnect() {
        boolean connected = false;
        synchronized (this) {

            // getDefaultAdapter is assumed non-null here, unlike in bluetoothAvailable.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {

                Set<BluetoothDevice> pairedDevices = BluetoothAdapter
                        .getDefaultAdapter().getBondedDevices();
                WellefenLog.d(TAG, "Querry Bluetooth paired devices");

                // If there are paired devices
                if (pairedDevices.size() > 0) {
                    // Loop through paired devices
                    for (BluetoothDevice device : pairedDevices) {
                        // The name checks use the non-short-circuit | operator, so all three run;
                        // the first bonded device whose name contains any of the three tokens is
                        // dialled. connected reports that a match was found, not that the
                        // connection succeeded.
                        if (device
                                .getName().toLowerCase(Locale.US)
                                .contains("bcsm")
                                | device.getName().toLowerCase().contains("fire")
                                | device.getName().toLowerCase()
                                        .contains("wellefen")) {
                            bluetoothConnect(device);
                            connected = true;
                            break;
                        }

                    }
                }

            } else {
                WellefenLog.e(TAG,
                        "There was an issue with connecint as client");
            }

        }

        return connected;

    }

    /**
     * Start intent and version of another instance of the router service.
     */
    final class ServiceVersionInfo {

        /**
         * Package-private fields read by the announcement receiver and by the version-check
         * runnable.
         */
        Intent intent = null;
        int version = 0;

        private ServiceVersionInfo(Intent otherIntent, int version) {

            intent = otherIntent;
            this.version = version;

        }

    }

}
