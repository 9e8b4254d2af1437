package com.wellefen.android;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.wellefen.android.auth.KeyStore;
import com.wellefen.android.auth.StoredKey;
import com.wellefen.android.alhu.Alhu;
import com.wellefen.android.transport.SerialServer;
import com.wellefen.android.util.WellefenConnectUtl;
import com.wellefen.android.util.WellefenLog;
import com.wellefen.android.util.UpdateCurrentBankEvent;
import com.wellefen.android.util.UpdateCurrentBankEventListener;
import com.wellefen.android.util.artwork.ArtworkManager;
import com.wellefen.android.util.artwork.ArtworkStore;
import com.wellefen.android.util.artwork.WellefenArtwork;
import com.wellefen.cir.WellefenConnect;
import com.wellefen.cir.WellefenConnectUtilities;
import com.wellefen.cir.WellefenMetadata;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;
import com.wellefen.cir.PacketListener;
import com.wellefen.cir.PacketSender;
import com.wellefen.cir.PacketSizeException;
import com.wellefen.cir.PrimaryTag;
import com.wellefen.cir.SendData;
import com.wellefen.cir.SystemAttributes;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Set;

/** 
 * The "Wellefen Connect Base Service" is an abstract class where all of the available and primary packets are defined.
 */
@SuppressLint("DefaultLocale")
public abstract class WellefenConnectBaseService extends Service implements WellefenConnectInterface,
        UpdateCurrentBankEventListener
{
    protected static SerialServer bluetoothSerialService;
    protected static BluetoothDevice mDevice;
    public static final String TAG = "Wellefen Connect";
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int PACKET = 16;
    public static final int CLOSE = 0x99;
    private final String WELLEFEN_BT_SERVICE_CLASS_NAME = "liviobluetoothservice";
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_SET_VALUE = 3;
    ArrayList<Messenger> mClients = new ArrayList<Messenger>(); // Keeps track
                                                                // of all
                                                                // current
                                                                // registered
                                                                // clients.
    int mValue = 0; // Holds last value set by a client.
    final Messenger mMessenger = new Messenger(new IncomingHandler()); // Target
                                                                       // we
                                                                       // publish
                                                                       // for
                                                                       // clients
                                                                       // to
                                                                       // send
                                                                       // messages
                                                                       // to
                                                                       // IncomingHandler.
    private final String WHERE_TO_REPLY_PREFIX = "com.wellefen.android.";
    static final int SERVICE_REQUEST = 17;
    // the intent reply address so that the Wellefen Bluetooth Service knows where
    // to send packets
    public static String whereToReply = null;
    private static String sendPacketAddress = null;
    static Context currentContext;
    protected WellefenConnect connectAPI = WellefenConnect.getInstance();
    protected WellefenPacket lastPacketReceived = null;
    private Handler packetHandler = null;
    Alhu alhu;
    protected FunctionBankManager functionBankManager = FunctionBankManager.getInstance();
    private ArtworkManager artManager;
    protected boolean sentConnectACK = false;
    private boolean isSecurityThreadRunning = false;
    
    /**
     * The sender object is the means by which the library sends data packets from the application to our ecosystem.
     */
    protected final static PacketSender sender = new PacketSender() {
        @Override
        public final boolean send(char[] packet)
        {
        	if (packet == null)
        	{
        		WellefenLog.e(TAG, "Packet is null, nothing to send");
        		return false;
        	}
        	else if(sendPacketAddress == null || sendPacketAddress == "")
        	{
        		if(!WellefenConnectUtilities.isBitSet(packet[1], 0x80))
        		{
        			WellefenLog.e(TAG, "Not connected to Bluetooth Router service");
        		}
        	}
        	
    		if(WellefenConnect.getInstance() != null && WellefenConnect.getInstance().getProtocolVersion() >= 4)
    		{
    			if (sendPacketAddress == null&&!WellefenAndroidLib.getInstance().isConnectAsClient())
    			{
    				WellefenLog.e(TAG,"Unable to send packet to router service.");
    			}
    			else
    			{
    				sendPacketToRouterService(packet);
    				return true;
    			}
    		}
    		else
    		{
	        	if (mDevice != null
	                    && mDevice.getName() != null
	                    && mDevice.getName().toLowerCase().contains(
	                            "lvc"))
	            {
	                WellefenPacket packetToCheck;
	                try
	                {
	                    packetToCheck = WellefenPacket.register(packet);
	                    if (packetToCheck.getPrimaryTag().getHeader() == 0)
	                    {
	                        packet = WellefenPacketFactory.makeAck(packetToCheck
	                                .getPrimaryTag().getCommand());
	                    }
	                }
	                catch (PacketSizeException e)
	                {
	                    e.printStackTrace();
	                    return false;
	                }
	            }

	            byte[] realData = new byte[packet.length];
	            for (int i = 0; i < packet.length; i++)
	            {
	                realData[i] = (byte) (packet[i] & 0xFF);
	            }
	            if (bluetoothSerialService != null)
	            {
	                bluetoothSerialService.write(realData);
	                return true;
	            }
	            else
	            {
	                WellefenLog.e(TAG, "Can't send data, serial service is null");
	            }
    		}
    		
        	return false;
        }
    };

    /**
     *  Used to connect to the legacy SPP services
     */
    @Deprecated
    @SuppressWarnings("deprecation")
	private boolean bluetoothConnect(BluetoothDevice Device)
    {
        synchronized (this){
        	WellefenLog.d(TAG, "Connecting to device: " + Device.getName().toString());
            if (bluetoothSerialService == null
                    || !SerialServer.isReusable())
            {
                bluetoothSerialService = new SerialServer(mHandlerBT);
            }
            if (!Device.getName().equalsIgnoreCase("wellefen_lvc02a"))
            {
                bluetoothSerialService.connect(Device);
                if (bluetoothSerialService.getState() == 3)
                {
                    return true;
                }
                else

                {
                    WellefenLog.d(TAG, "Bluetooth SPP Connect Attempt Completed");
                }
            }
            else
            {
                WellefenLog.d(TAG, "Bluetooth SPP Connect Attempt Completed");    
            }
        }
        return false;
    }
    
    /**
     *  Returns an Android Context to the calling application
     *  Used in conjunction with setContext(Context) to ensure that the correct context is used.
     *
     * @return
     * 			an Android context
     */
    public static Context getContext()
    {
        return currentContext;
    }
    
    /**
     * Used to check with there is an instance of the Bluetooth router service running.
     */
    private boolean isWellefenBluetoothServiceRunning(Context context)
    {
        WellefenLog.d(TAG, whereToReply + " checking if a bluetooth service is running");
        if (context != null)
        {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager
                    .getRunningServices(Integer.MAX_VALUE))
            {
                if (service.service.getClassName().toLowerCase().contains("wellefenbluetoothservice"))
                { return true; }
            }
        }
        return false;
    }
    /**
     * Maps a media key code to the matching transport control.
     */
    private void mediaButtonUpEvent(int keyCode)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            onTransportControlReceived(8);
            break;
        case KeyEvent.KEYCODE_MEDIA_STOP:
            onTransportControlReceived(1);
            break;
        case KeyEvent.KEYCODE_MEDIA_NEXT:
            onTransportControlReceived(6);
            break;
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            onTransportControlReceived(7);
            break;
        case KeyEvent.KEYCODE_MEDIA_REWIND:
            onTransportControlReceived(5);
            break;
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            onTransportControlReceived(4);
            break;
        default:
            break;
        }
    }
    
    /**
     * Used to build up the default functionality needed to connect to the Wellefen ecosystem.
     */
    private void onStartOrOnBind()
    {
        if (currentContext == null) {
        	try
        	{
        		this.currentContext = this.getBaseContext();
        	}
        	catch (Exception e)
        	{
        		WellefenLog.e(TAG,"Couldn't get base context");
        	}
        }
        WellefenLog.d(TAG,"Registering our reply receiver: " + whereToReply);
        ContextCompat.registerReceiver(currentContext, packetReceiver,
                new IntentFilter(whereToReply), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (connectAPI == null)
        {
            connectAPI = WellefenConnect.getInstance();
        }
        if (sendPacketAddress == null)
        {
            WellefenLog.d(TAG, "The sendPacketAddress is null, attempt to register with Bluetooth Service");
            this.initBluetoothConnection();
        }
        
        
    }
    /**
     * Used in notification of the FunctionBankListener in order to update the hardware whenever the user has made a change to the phone's UI
     */
	@Override
	public void UpdateCurrentBankEventOccurred(UpdateCurrentBankEvent e) {
		if(WellefenConnect.getInstance().getProtocolVersion() < 3){
			WellefenLog.e(TAG, "Protocol Version is too low for Function Banks.");
		}
		else{
		ArrayList<FunctionItem> items = FunctionBankManager.getInstance().getCurrentBank().getBank();
		String BankName = FunctionBankManager.getInstance().getCurrentBank().getBankName();
		WellefenLog.d(TAG, "Setting Current Bank to: " + FunctionBankManager.getInstance().getCurrentBank().getBankName());
		for(int i = 0; i < WellefenConnect.getInstance().getSystemAttributes().getMaxFunctionButtons(); i++){
			if(i >= FunctionBankManager.getInstance().getCurrentBank().getBankSize()){
				break;
			}
			else{
				if(BankName != FunctionBankManager.getInstance().getCurrentBank().getBankName()){
					WellefenLog.w(TAG, "Funciton Bank has changed, aborting current update");
					break;
				}
				else{
					WellefenLog.w(TAG, "Funciton Bank updating " + BankName + " Current: " +  FunctionBankManager.getInstance().getCurrentBank().getBankName());
					sender.send(packetForFunctionUpdate(items.get(i),27, FunctionBankManager.getInstance().getFunctionBankQueueLevel(), FunctionBankManager.getInstance().getCurrentBank().getBankSize()));
				}
			}
		}
		}
		
	}
	
	@Override
	public void UpdateCurrentBankFunctionEventOccurred(int i)
	{
		synchronized (this) 
		{
			if(WellefenConnect.getInstance().getProtocolVersion() < 3)
			{
				WellefenLog.e(TAG, "Protocol Version is too low for Function Banks.");
			}
			else
			{
				WellefenLog.d(TAG, "Sending function item number: " + i);
				ArrayList<FunctionItem> items = FunctionBankManager.getInstance().getCurrentBank().getBank();
				if(i < 0 || i > WellefenConnect.getInstance().getSystemAttributes().getMaxFunctionButtons() || i > items.size())
				{
					//Not a valid function to attempt to update, simply return
					return;
				}
				sender.send(packetForFunctionUpdate(items.get(i-1),27, FunctionBankManager.getInstance().getFunctionBankQueueLevel(), FunctionBankManager.getInstance().getCurrentBank().getBankSize()));
			}
		}
		
	}
	
	/**
	 * If we try and set an invalid function bank that doesn't exist, send a NAK as a result
	 */
	@Override
	public void UpdateCurrentBankFailedEvent()  {
		if(WellefenConnect.getInstance().getProtocolVersion() < 3){
			WellefenLog.e(TAG, "Protocol Version is too low for Function Banks.");
		}
		else{
	WellefenLog.e(TAG, "Error in changing banks. Bank either doesn't exisit or is empty");	
	sender.send(WellefenPacketFactory.makeNak(new PrimaryTag((byte)0x40, true, (byte)2), 0x0D));
	
		}
	}
	
    /**
     * creates a packet for a function that has been updated at the library level, but the hardware does not know about that. This packet tells the hardware
     * information about that change.
     */
    private char[] packetForFunctionUpdate(FunctionItem function,int type,int queue, int size)
    {
    	int num;
    	boolean hasimage;
    	String text;
    	int t;
    	String existInBank;
    	num = function.getmFunctionNumber();
    	hasimage = function.isHasImage();
    	text = function.getFunctionText();
    	t = function.getFunctionType();
    	existInBank = function.getExistInBank();
    	if(type == 27){
    		return WellefenPacketFactory.updateFunctionAttributes(num, hasimage, text, (char) t, existInBank, queue, size, WellefenPacketFactory.BLANK_FLAGS);
    	}
    	else if(type == 29)
    	{
    		return WellefenPacketFactory.makeGetFunctionTextACK(num, hasimage, text, (char) t, existInBank, queue, size, WellefenPacketFactory.BLANK_FLAGS);
    		
    	}
    	else{
    		return "ERROR".toCharArray();
    	}
	}
    
    /**
     * used to connect to the Bluetooth router service
     */
    private void registerWithRouterService()
    {
        Intent registerIntent;
        if (getContext() == null){
        	currentContext = getBaseContext();
        }
        if (!isWellefenBluetoothServiceRunning(getContext()))
        {
            WellefenLog.w(TAG,
                    "No instance of the Wellefen Bluetooth Service to register with");
            WellefenLog.d(TAG,whereToReply+ " starting up and registering with  Bluetooth Service");
            registerIntent = new Intent("wellefen.bluetooth.startservice");
        }
        else
        {
            WellefenLog.d(TAG,whereToReply+ " registering with  Bluetooth Service");
            registerIntent = new Intent("com.lvio.android.register");
        }
        registerIntent.putExtra("senderintent", whereToReply);
        registerIntent.putExtra("package.name", getContext().getPackageName());  
        registerIntent.putExtra("connectAsClient", WellefenAndroidLib.getInstance().isConnectAsClient());
        registerIntent.putExtra("basicDebugBool", WellefenLog.isDebugEnabled());
        registerIntent.putExtra("btTraceBool", WellefenLog.isLoggingBluetoothTrace());
        currentContext.sendBroadcast(registerIntent);
    }
    
    /**
     * Before we can send many data packets to the hardware, we need to authenicate ourselves, this is known in Wellefen Connect as the "WOPR Check". This method
     * takes care of the check.
     */
    private boolean securityCheck()
    {
    	synchronized (this) {
    		
    		String bluetoothName = "";
            
            if(SerialServer.deviceName != null)
            {
         	   bluetoothName = SerialServer.deviceName;
            }
            
            
            WellefenAndroidLib wellefenAndroidLib = WellefenAndroidLib.getInstance();
            String hardwareID = wellefenAndroidLib.getHardwareIdKey();
            char[] packet = null;
            
            if(hardwareID.equalsIgnoreCase("lgbyom")){
            	packet = WellefenPacketFactory.connect_ack("lgbyom",connectAPI.getAppTypeCategory());
            	sender.send(packet);
            	WellefenConnect.getInstance().setConnected(true);
            	return true;
            }
            else if (hardwareID.equalsIgnoreCase("eagle")  
            		|| bluetoothName.equalsIgnoreCase("eagle"))
            {
                hardwareID = "KEY_REDACTED";
                packet = WellefenPacketFactory.connect_ack(hardwareID,connectAPI.getAppTypeCategory());
                sender.send(packet);
                WellefenConnect.getInstance().setConnected(true);
                return true;
            }
            else
            {
         	   if(bluetoothName.toLowerCase().contains("lvc02"))
                    {
                 	   WellefenConnect.getInstance().setProtocolVersion((byte)1);
                 	   packet = WellefenPacketFactory.connect_ack("thekit",1);
                 	   sender.send(packet);
                 	   WellefenConnect.getInstance().setConnected(true);
                    }
                 WellefenLog.d(TAG, "Security thread started");
                int version = 0;
                try
                {
                    version = getContext().getPackageManager().getPackageInfo(
                            getContext().getPackageName(), 0).versionCode;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    WellefenLog.e(TAG, e.toString());
                }
                for(StoredKey key : KeyStore.loadKeys(getContext()))
                {
             	   WellefenLog.d(TAG, "Looking for a key locally");
             	   if(key.getHardwareId().equalsIgnoreCase(hardwareID))
                    {
                 	   packet = WellefenPacketFactory.connect_ack(key.getKey(), WellefenConnect.getInstance().getAppTypeCategory());
                	   sender.send(packet);
                 	   WellefenConnect.getInstance().setConnected(true);
                 	   return true;
                    }
                }

                WellefenLog.d(TAG, "Bluetooth name = " + bluetoothName);
                String wopr = WoprHash.compute(wellefenAndroidLib.getAppKey(),
                		bluetoothName,
                        WellefenConnectUtl.stringToHex(wellefenAndroidLib.getPhoneUID()),
                        WellefenConnectUtl.stringToHex(hardwareID),
                        wellefenAndroidLib.getSecurityVersion(),
                        String.valueOf(version),
                        String.valueOf(Build.VERSION.SDK_INT));
                WellefenLog.d(TAG, "WOPR: " + (wopr != null ? "computed" : "null"));
                if (wopr != null && wopr.length() == 12)
                {
                    String key = WellefenConnectUtl.convertHexToString(wopr);
                    packet = WellefenPacketFactory.connect_ack(key, WellefenConnect.getInstance().getAppTypeCategory());
                    sender.send(packet);
                    KeyStore.saveKey(getContext(), hardwareID, key);
                    WellefenConnect.getInstance().setConnected(true);
                    return true;
                }
                else{ 
                	return false;
                }
                
            }
		}
    	
    }
    
    /**
     * This method is used to send a packet to the Bluetooth router service
     *@param packet The packet we are trying to get to the hardware.
     */
    private static void sendPacketToRouterService(char[] packet)
    {
        WellefenLog.d(TAG, whereToReply + " sending packet to Bluetooth Service");
        if (sendPacketAddress == null)
        {
        	if(WellefenConnectUtilities.isBitSet(packet[1], 0x80))
        	{
        		WellefenLog.d(TAG,"Packet is marked global, sending through router service as best attempt");
        		
        		Intent globalIntent = new Intent();
                globalIntent.setAction("com.wellefen.android.sendglobalpacket");
                globalIntent.putExtra("packet", packet);
                currentContext.sendBroadcast(globalIntent);
        	}
            WellefenLog.d(TAG, whereToReply + " tried to send packet, but no where to send");
        }
        else
        {
            Intent sendPacketIntent = new Intent();
            sendPacketIntent.setAction(sendPacketAddress);
            sendPacketIntent.putExtra("packet", packet);
            currentContext.sendBroadcast(sendPacketIntent);
        }
    }

    /**
     * Sets an Android context. Please make sure the application context is correct before you use it.
     */
    public static void setContext(Context c)
    {
        currentContext = c;
    }
    
    /**
     * Builds a describe system attributes packet from the stored attributes and passes the attributes on
     * to onDescribeSystemReceived.
     */
    private void systemAttributesBackPort()
    {
        try
        {

            this.lastPacketReceived = WellefenPacket
                    .register(WellefenConnect.getInstance().getSystemAttributes()
                            .constructPacket());
            this.onDescribeSystemReceived(WellefenConnect.getInstance()
                    .getSystemAttributes());
            WellefenLog.d(TAG, "Created Describe System Attributes packets! 3");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Used when the service closes in order to break the connection between the application and the router service so reuse of the application doesn't cause 
     * unexpected failure.
     */
    private void unregisterWithRouterService()
    {
        
        WellefenLog.i(TAG,"Wellefen Service attempting to unregister with Wellefen Bluetooth Service");
        Intent unregisterIntent = new Intent();
        unregisterIntent.setAction("com.lvio.android.register");
        unregisterIntent.putExtra("unregister.request", "UNREGISTER_EXTRA");
        currentContext.sendBroadcast(unregisterIntent);
        sendPacketAddress = null;
        
    }
    
	@SuppressWarnings("deprecation") 
	private Handler mHandlerBT = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				switch (msg.arg1) {
				case 0:
				case 1:
					if (connectAPI != null)
					{
						connectAPI.setConnected(false);
					}
					break;
				}
				break;
			case MESSAGE_READ:
				byte[] packetBytes = (byte[]) msg.obj;
				char[] packet = new char[msg.arg1];
				for (int i = 0; i < msg.arg1; i++)
				{
					packet[i] = (char) (packetBytes[i] & 0xFF);
				}
				try
				{
					if (connectAPI == null)
					{
						connectAPI = WellefenConnect.getInstance();
					}
					WellefenPacket packTrans = WellefenPacket
							.registerAndHandle(packet);
					Message m = Message.obtain(null, PACKET, packTrans);
					sendMessageToUI(m);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
		}

	};

	/**
	 * Checks to see if the UI is being displayed and sends a message to the UI if it is
	 */
	public boolean sendMessageToUI(Message m)
	{
		boolean sent = false;
		try
		{
			if (mClients.size() > 0)
			{
				mClients.get(0).send(m);
				sent = true;
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return sent;
	}

	BroadcastReceiver packetReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            WellefenLog.d(TAG, whereToReply + " received an Intent, checking to see what it is");
            if (intent.hasExtra("hardware.dissconect"))
            {
                WellefenLog.d(TAG,"Being told the hardware disconected, calling onHardwareDisconnect()");
                onHardwareDisconnect();
            }
            if (intent.hasExtra("com.lvio.android.unregister"))
            {
                WellefenLog.d(TAG,"Being told to unregister, calling onServiceUnregsiteredFromBTServer()");
                sendPacketAddress = null;
                onServiceUnregsiteredFromBTServer(intent.getIntExtra("com.lvio.android.unregister", 0));
            }
            if(intent.hasExtra("ping"))
            {
            	if(sendPacketAddress != null)
            	{
            		Intent replyIntent = new Intent(sendPacketAddress);
            		replyIntent.putExtra("pingreply", "PING_REGISTERED_SERVICE_REPLY_EXTRA");
            		getContext().sendBroadcast(replyIntent);
            	}
            }
            if (intent.hasExtra("com.lvio.android.reregister"))
            {
                WellefenLog.d(TAG,"Being told to reregister");
                if (sendPacketAddress == null)
                {
                    WellefenLog.d(TAG, "The sendPacketAddress is null, attempt to register with Bluetooth Service");
                    initBluetoothConnection();
                }
                else{
                	WellefenLog.d(TAG,"The sendPacketAddress is " + sendPacketAddress);
                }
                
            }
            else if(intent.hasExtra("registrationdenied"))
            {
            	
            	WellefenLog.d(TAG,"The bluetooth service denied registration to "  + whereToReply);
            	
            }
            else
            {
                if (intent.hasExtra("routerintent"))
                {

                    sendPacketAddress = intent.getStringExtra("routerintent");
                    if(intent.hasExtra("devicestring"))
					{
						SerialServer.deviceName = intent
								.getStringExtra("devicestring");
					}
                    WellefenLog.i(TAG,whereToReply + " Registered with the Wellefen Bluetooth Service!");
                }
                if (intent.hasExtra("packet"))
                {              			      
                    char[] packetBuffer = intent.getCharArrayExtra("packet");
                    WellefenPacket response = null;
                    try
                    {
                        if (connectAPI == null)
                        {
                            connectAPI = WellefenConnect.getInstance();
                        }
                        WellefenLog.d(TAG,"We got a packet! And there was much rejoicing!");
                        
                        try
                        {
                            response = WellefenPacket.registerAndHandle(packetBuffer);
                            Message m = Message.obtain(null, WellefenConnectBaseService.PACKET, response);
                            sendMessageToUI(m);
                        }
                        catch (Exception e)
                        {
                        	WellefenLog.e(TAG,"Packet Exception: " + e.getMessage());
                        }
                        
                        
                        if(response != null)
                        {
                        	WellefenLog.d(TAG,"Packet received of type: " + response.getCommand().getName());
                        }
                        
                    }
                    catch (Exception e)
                    {
                    	e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Listen for disconnects that happen at the Android level and pass them to the hardware device. This is used in legacy SPP only
     */
    BroadcastReceiver mListenForDisconnect = new BroadcastReceiver()
    {
        @SuppressWarnings("deprecation")
		@Override
        public void onReceive(Context context, Intent intent)
        {
            WellefenLog.d(TAG,"Disconect received");
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                if((BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_TURNING_OFF ||
                        BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF))
                {
                    if (bluetoothSerialService != null  && WellefenConnect.getInstance().getProtocolVersion() < 4)
                    {
                        bluetoothSerialService.stop();
                        bluetoothSerialService = null;
                    }
                    if (connectAPI != null)
                    {
                        connectAPI.setConnected(false);
                    }

                }
            }
            else
            {
                if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
                        || intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))
                {
                    BluetoothDevice tempDevice = (BluetoothDevice) intent.getExtras().get(BluetoothDevice.EXTRA_DEVICE);
                    if (tempDevice != null
                            && (tempDevice.getBondState() == BluetoothDevice.BOND_BONDED ||
                            tempDevice.getBondState() == BluetoothDevice.BOND_BONDING))
                    {
                        if (mDevice != null
                                && tempDevice.getAddress().equals(mDevice
                                .getAddress()))
                        {
                            if (bluetoothSerialService != null)
                            {
                                bluetoothSerialService.stop();
                                bluetoothSerialService = null;
                            }
                            if (connectAPI != null)
                            {
                                connectAPI.setConnected(false);
                            }
                        }
                    }
                }
            }
        }
    };
    
    /**
     * Returns the loaded album art set by a third party application 
     */
    @Deprecated
    public Bitmap getAlbumArt()
    {
        return ArtworkStore.getInstance().getPrimaryArt().
        		getImage(null);
    }
    
    /**
     *  Returns the secret key used for authentication to the hardware components
     */
    public String getAppKey()
    {
        return WellefenAndroidLib.getInstance().getAppKey();
    }
    
    /**
     * Returns the Application Logo Art Cache.
     */
    public Bitmap getAppLogoArt()
    {
    	WellefenArtwork appLogo = ArtworkStore.getInstance().getAppLogo();
    	return appLogo.getImage(null);
    }

    /**
     * Returns the name of the current application whose key you are using.
     */
    public String getAppName()
    {
        return WellefenAndroidLib.getInstance().getAppName();
    }
    
    /**
     * Returns the loaded album art set by a third party application
     */
    public Bitmap getPrimaryArt(){
    	return ArtworkManager.getPrimaryArt().
    			getImage(null);
    }

    /**
     * Returns the Secondary Art Cache that is set by a third party application
     */
    public Bitmap getSecondaryArt()
    {
        return ArtworkStore.getInstance().getSecondaryArt().getImage(null);
    }

    /**
     * Returns the secondary art set by a third party application 
     */
	@Deprecated
    public Bitmap getStationArt()
    {
        return ArtworkStore.getInstance().getSecondaryArt().
        		getImage(null);
        
    }
	/**
	 * Returns the last check on whether or not we successfully generated a secreykey for this device 
	 */
	public boolean getWOPRCheck()
	{
		return sentConnectACK;
	}
	
	/**
	 * Depending on the protocol version, this method sets up the connection between the hardware device and the library
	 */
	public boolean initBluetoothConnection()
	{
		if(Build.VERSION.SDK_INT < 7)
		{
			return false;
		}
		else
		{
			if(connectAPI != null && connectAPI.getProtocolVersion() >= 4)
			{
				WellefenLog.d(TAG,"Registering with Bluetooth Router Service");
				this.registerWithRouterService();
				return true;
			}
			else if (connectAPI != null && connectAPI.getProtocolVersion() < 4)
			{
				return this.bluetoothQuerryAndConnect();
			}
			else
			{
				return false;
			}
		}
	}
	
    @Override
    public abstract void initWellefenConnect();
    @Override
    public IBinder onBind(Intent paramIntent)
    {
        WellefenLog.i(TAG, "New bind request:" + paramIntent.toString());
        onStartOrOnBind();
        return mMessenger.getBinder();
    }
    
    /**
     * This method is called when a CONNECT ACK package is received from the hardware device.
     * @param character sequence containing generated key for the current application
     * @param an int representing the category of the current application
     * @return false if not handled
     */
    @Override
    public boolean onConnectACKReceived(char[] key, int version)
    {
        connectAPI.setConnected(true);
        return false;
    }

    /**
     * This method is called when the CONNECT message is received from the hardware device.
     * @param character sequence containing generated key for the current application
     * @return false if not handled
     */
    @Override
    public boolean onConnectReceived(String hardwareKey)
    {
        return false;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
	public void onCreate()
    {
    	if(!WellefenAndroidLib.getInstance().isWellefenConnectEnabled())
    	{
    		WellefenLog.w(TAG,"Wellefen Connect not enabled. Attempting to shut down");
    		if(this.getBaseContext() != null)
    		{
    			this.stopSelf();
    		}
    		else
    		{
    			this.onDestroy();
    		}
    		
    	}
    	if (currentContext == null) {
        	try
        	{
        		this.currentContext = this.getBaseContext();
        	}
        	catch (Exception e)
        	{
        		WellefenLog.e(TAG,"Couldn't get base context");
        	}
        }
        super.onCreate();
        WellefenConnect.getInstance().setProtocolVersion(WellefenAndroidLib.getProtocolVersionToBeUsedWithThisLibrary());
        defineCommands();
        FunctionBankManager.getInstance().clearQueue();
        initWellefenConnect();
        WellefenConnect.getInstance().setAppId(WellefenAndroidLib.getInstance().getAppIdFromAppKey());
        WellefenAndroidLib wellefenAndroidLib = WellefenAndroidLib.getInstance();
        String deviceId = null;
        try
        {
            deviceId = ((TelephonyManager)currentContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (SecurityException e)
        {
            // Apps can't read the device id on current Android; the phone id is then empty.
        }
        wellefenAndroidLib.setPhoneUID(deviceId != null ? deviceId : "");
        this.functionBankManager.addEventListener(this);
        if (this.connectAPI == null)
        {
            connectAPI = WellefenConnect.getInstance();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyhhmmss");
        String currentDateandTime = sdf.format(new Date(System.currentTimeMillis()));
        if (whereToReply == null)
        {
            whereToReply = WHERE_TO_REPLY_PREFIX
                    + Integer.toString(connectAPI.getAppId()) + "." + currentDateandTime;
        }
        WellefenLog.d(TAG,"Registering our reply receiver: " + whereToReply);
        artManager = new ArtworkManager(sender);
        this.initBluetoothConnection();   
    }
    
    /**
     * This method is called when a DATA REQUEST message is received from the hardware device.
     * @param startIndex the requested offset
     * @param count the number of requested items
     * @param key the key of the requested data, or null
     * @return false if not handled
     */
    @Override
    public boolean onDataRequestReceived(int startIndex, int count, String key)
    {
        return false;
    }
    
    /**
     * This method is called when a DESCRIBE SYSTEM ATTRIBUTES message is received from the hardware device.
     * @param an integer set representing System Attributes on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onDescribeSystemReceived(SystemAttributes attributes)
    {
        if (WellefenConnect.getInstance().isConnected())
        {
            this.onWellefenConnectSessionReady(attributes);
        }
        return false;
    }
    @Override
    public void onDestroy()
    {
        WellefenLog.i(TAG,whereToReply + " is calling  onDestroy()");
        sender.send(WellefenPacketFactory.goodbye(0));
        if (sendPacketAddress != null && sendPacketAddress != "")
        {
        	WellefenLog.d(TAG,"Service being destroyed. Unregistering with Bluetooth Service");
            unregisterWithRouterService();
            sendPacketAddress = null;
        }
        
        this.functionBankManager.removeEventListener(this);
        if(bluetoothSerialService != null)
        {
        	bluetoothSerialService.stop();
                bluetoothSerialService = null;
        }
        if(connectAPI != null)
        {
                connectAPI.setConnected(false);
                connectAPI = null;
        }
            
        
        
        if (packetHandler != null)
        {
            packetHandler = null;
        }

        try
        {
            if (currentContext != null)
            {
                currentContext.unregisterReceiver(packetReceiver);
                if(WellefenConnect.getInstance().getProtocolVersion() < 4)
                {
                	currentContext.unregisterReceiver(mListenForDisconnect);
                }
                
            }
            
        }
        catch (IllegalArgumentException e)
        {
        	WellefenLog.e(TAG,"Disconnect Receiver was never registered. Not a big deal.");
        }
        currentContext = null;
        super.onDestroy();
    }
    @Override
    public boolean onFindSimilarReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a FOCUS APP message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onFocusAppReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a FUNCTION SEEK message is received from the hardware device.
     * @param an integer representing the first and second function keys on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onFunctionSeekReceived(int functionKey)
    {
    	WellefenLog.d(TAG, "Direction: "+ functionKey);
    	if(FunctionBankManager.getInstance().navigatingFunctionBanks(functionKey)){
    		sender.send(WellefenPacketFactory.makeAck(lastPacketReceived.getPrimaryTag().getCommand()));
    	}
    	else{
    		sender.send(WellefenPacketFactory.makeNak(
                    lastPacketReceived.getPrimaryTag(), 0x03));
    	}
        
        return true;
    }
    
    /**
     * This method is called when a FUNCTION SELECT message is received from the hardware device.
     * @param an integer representing the first and second function keys on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onFunctionSelectReceived(int functionNumber)
    {
    	synchronized (this) {
    		if(functionBankManager.getCurrentBank().getBank().get((functionNumber - 1)).getFunctionType() == 1){
                this.artManager.clearQueue();
            } 
			functionBankManager.getCurrentBank().getBank().get((functionNumber - 1)).executeBlock();
		}
       return false;
    }
    
    /**
     * This method is called when a FUNCTION SET message is received from the hardware device.
     * @param an integer representing the first and second function keys on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onFunctionSetReceived(int functionKey)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a GET ARTWORK ACK message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGetArtworkACKReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a GET ARTWORK MORE ACK message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGetArtworkMoreACKReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        
        return true;
    }

    /**
     * This message is called when a GET ARTWORK MORE message is received from the hardware device.
     * @param incoming packet
     * @return false if not handled
     */
    @Override
    public boolean onGetArtworkMoreReceived(WellefenPacket packet)
    {
        return this.artManager.handleArtworkMorePacket(packet);
    }

    /**
     * This method is called when a GET ARTWORK message is received from the hardware device.
     * @param incoming packet
     * @return false if not handled
     */
    @Override
    public boolean onGetArtworkReceived(WellefenPacket packet)
    {
    	WellefenLog.d(TAG, "GetArtwork packet received: "+(int) packet.getPayload()[2] );
        boolean successful;
        if (packet.getPayload()[2] == 0x04)
        {
            Intent i = new Intent("com.wellefen.android.alhu");
            i.putExtra("packet_chars", packet.getBuffer());
            this.sendBroadcast(i);
            successful = true;
        }
        else
        {
            successful = this.artManager.handleArtworkPacket(packet);
        }
        return successful;
    }
    
    /**
     * This method is called when the hardware asks for the attributes of a function
     * 
     *	@param function - the number of the requested function
     */
    @Override
    public boolean onGetFunctionAttributeReceived(int function)
    {
    	FunctionBankManager manager = FunctionBankManager.getInstance();
    	if(function <= WellefenConnect.getInstance().getSystemAttributes().getMaxFunctionButtons() && 
    			function <= manager.getCurrentBank().getBank().size()){
    		FunctionItem item = manager.getCurrentBank().getBank().get((function-1));
    		sender.send(WellefenPacketFactory.makeGetFunctionTextACK(item.getmFunctionNumber(), item.isHasImage(), item.getFunctionText(), 
    				(char)item.getFunctionType(), item.getExistInBank(), manager.getFunctionBankQueueLevel(), manager.getCurrentBank().getBankSize(), WellefenPacketFactory.BLANK_FLAGS));
    				
    	}
		else{
			sender.send(WellefenPacketFactory.makeNak(
	                lastPacketReceived.getPrimaryTag(), 0x0D));
		}
        return true;
    }
    
    /**
     * This method is called when the hardware sends an ACK to a function attributes packet
     */
    @Override
    public boolean onGetFunctionAttributesACKReceived(int function, boolean imagepresent, String text, int existsfunction)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a GET STATION LIST ACK message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGetStationListACKReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a GET STATION LIST MORE ACK message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGetStationListMoreACKReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a GET STATION LIST MORE message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGetStationListMoreReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a GET STATION LIST message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGetStationListReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a GOODBYE message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onGoodbyeReceived(int reason)
    {
        artManager.clearQueue();
        sender.send(WellefenPacketFactory.makeAck(lastPacketReceived
                .getPrimaryTag().getCommand()));
        if(bluetoothSerialService != null && WellefenConnect.getInstance().getProtocolVersion() < 4)
        {
        	   bluetoothSerialService.stop();
               bluetoothSerialService = null;
        }
        if (connectAPI != null && connectAPI.isConnected())
        {
                connectAPI.setConnected(false);
                connectAPI = null;
        }
        this.unregisterWithRouterService();
        return false;
    }
    
    /**
     * This method is called when a Bluetooth Disconnect occurs to the hardware device.
     * Here, you wil also want to release any resources your application was using
     * such as a media player or bluetooth a2dp connection
     */
    abstract public void onHardwareDisconnect();

    /**
     * This method is called when a INITIATE VOICE COMMAND message is received from the hardware device.
     * @return false if not handled
     */
    @Override
    public boolean onInitiateVoiceCommandReceived()
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a LOOP MODE message is received from the hardware device.
     * @param an integer set representing the status of repeat described in the packet
     * @return false if not handled
     */
    @Override
    public boolean onLoopModeReceived(int loopMode)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when a NUMBER KEY SEEK message is received from the hardware device.
     * @param an integer representing the first and second Number Keys on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onNumberKeySeekReceived(int keyNumber)
    {
        WellefenLog.d(TAG, "Number Key Direction: " + keyNumber);
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when an NUMBER KEY SELECT message is received from the hardware device.
     * @param an integer representing the first and second Number Keys on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onNumberKeySelectReceived(int keyNumber)
    {
    	synchronized (this) {
    		FunctionItem temp = functionBankManager.findFunctionForNumberKey(keyNumber);
    		if(temp != null){
    			temp.executeBlock();
    		}
    		else{
    			this.onFunctionSelectReceived(keyNumber);
    		}
			
		}
       return false;
    }
    
    /**
     * This method is called when a NUMBER KEY SET message is received from the hardware device.
     * @param an integer representing the first and second Number Keys on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onNumberKeySetReceived(int keyNumber)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        
        return true;
    }

    /**
     * This method is called when a PUSH DATA  message is received from the hardware device.
     * @param an intgerer representing the ID of the incoming data payload
     * @param the data payload
     * @return false if not handled
     */
    @Override
    public boolean onPushDataReceived(int id, char[] data)
    {
        return false;
    }

    /**
     * This method is called when a PUSH DATA  message is received from the hardware device.
     * @param the first title
     * @param the second title
     * @param the third title
     * @param the index
     * @return false if not handled
     */
    @Override
    public boolean onPushDataReceived(String title1, String title2, String title3, int index)
    {
        return false;
    }
    
    /**
     * This method is called when a RADIO MODE message is received from the hardware device.
     * @param an integer set representing the assigned radio functionality
     * @return false if not handled
     */
    @Override
    public boolean onRadioModeReceived(int radioMode)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a SEARCH RESULT SELECT message is received from the hardware device.
     * @param an integer representing the location of the desired search result set by the user
     * @return false if not handled
     */
    @Override
    public boolean onSearchResultSelectReceived(int position)
    {
        return false;
    }

    /**
     * This method is called when a SEND DATA message is received from the hardware device.
     * @param SendData object containing the data held in the packet.
     * @return false if not handled
     */
    @Override
    public boolean onSendDataReceived(SendData data)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        
        return true;
    }

    /**
     * Called when the router service unregisters this service. By default the service is destroyed.
     * 
     * @param an int code representing under what circumstances the un-register occured
     */
    public void onServiceUnregsiteredFromBTServer(int code)
    {
    	this.onDestroy();
    }

    /**
     * This message is called when a SHARE_CURRENT message is received from the paired hardware device.
     * @param an integer flag set received by the paired accessory describing what button was asserted
     * @return false if not handled
     */
    @Override
    public boolean onShareCurrentReceived(int buttonId)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This message is called when a SHUFFlE MODE message is received from the hardware device.
     * @param an integer set representing the status of shuffle described in the packet
     * @return false if not handled
     */
    @Override
    public boolean onShuffleModeReceived(int shuffleMode)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This message is a helper method of the base class that handles the starting of the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
    	super.onStartCommand(intent, flags, startId);
        WellefenLog.i(TAG,whereToReply + " is calling onStart()");
        onStartOrOnBind();
        return Service.START_NOT_STICKY;
    }
    
    /**
     * This method is called when a tune stream seek message is received from the hardware device.
     * @param an integer representing the direction described in the packet from the paired accessory
     * @return false if not handled
     */
    @Override
    @Deprecated
    public boolean onStreamSeekReceived(int direction)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * This method is called when an TAG CURRENT message is received from the hardware device.
     * @param an integer representing the position of the tag current button on the paired accessory device
     * @return false if not handled
     */
    @Override
    public boolean onTagCurrentReceived(int tagCurrentPos)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a TRANSPORT CONTROL message is received from the hardware device.
     * @param an integer representing the play status described in the packet from the paired accessory
     * @return false if not handled
     */
    @Override
    public boolean onTransportControlReceived(int control)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }

    /**
     * Called when a client unbinds, typically when the UI is closed
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }
    
    /**
     * This method is called when an UPDATEFUNCTION ATTRIBUTES message is received from the hardware device.
     * @param an integer set representing the functions to be updated
     * @param a string description of the function to be updated
     * @param an integer describing the icon to be used for this update
     * @return false if not handled
     */
    @Override
    public boolean onUpdateFunctionAttributesReceived(int functionKey, boolean dynamicIcon, String description, int iconNumber)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when an UPDATE METADATA message is received from the hardware device.
     * @param MetaData object containing the metadata held in the packet.
     * @return false if not handled
     */
    @Override
    public boolean onUpdateMetadataReceived(WellefenMetadata metadata)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when an UPDATE PLAYSTATUS message is received from the hardware device.
     * @param an integer set representing the play status described in the packet
     * @return false if not handled
     */
    @Override
    public boolean onUpdatePlayStatusReceived(int playState)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This method is called when a USER VOTE message is received from the hardware device.
     * @param an integer set representing the value of the user vote described in the packet
     * @return false if not handled
     */
    @Override
    public boolean onUserVoteReceived(int userVote)
    {
        sender.send(WellefenPacketFactory.makeNak(
                lastPacketReceived.getPrimaryTag(), 0x03));
        return true;
    }
    
    /**
     * This is a method called by the internal Wellefen Connect components. It allows a developer to re-define their usage of the Wellefen Connect library
     */
    @Override
    public void defineCommands()
    {
        this.connectAPI.setSendInterface(sender);
        WellefenConnect
                .findCommand(connectAPI.getCommands(), 0)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        lastPacketReceived = packet;
                        if (WellefenConnect.getInstance().getProtocolVersion() < 5)
                        {
                            onGoodbyeReceived(2);
                        }
                        else{
                        	onGoodbyeReceived(packet.getPayloadForSubtag(1)[0]);
                        }
                    }
                });

        WellefenConnect
                .findCommand(connectAPI.getCommands(), 1)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        connectAPI = WellefenConnect.getInstance();
                        connectAPI.setProtocolVersion(packet
                                .getProtocolVersion());
                        WellefenLog.d(TAG,"Connect Packet received");

                        lastPacketReceived = packet;
                        char[] key = packet.getPayloadForSubtag(1);
                        String hardwareKey = new String(key);
                        WellefenAndroidLib.getInstance().setHardwareIdKey(hardwareKey);
                        if (connectAPI.getProtocolVersion() < 5)
                        {
                        	 WellefenLog.d(TAG, "Created Describe System Attributes packets! 1");
                             char maxButtons = 0;
                             int finChar = 0;
                             int finWis = 1;
                             if(connectAPI.getProtocolVersion() >= 2)
                             {
	                            
	                             char[] maxFuncs = packet
	                                     .getPayloadForSubtag(2);
	                            
	                             if (maxFuncs != null)
	                             {
	                            	 maxButtons = maxFuncs[0];
	                            	 FunctionBankManager.getInstance().setMaxFunctionKeys(maxButtons);
	                             }
	                           
                             }
                             if(connectAPI.getProtocolVersion() == 4)
                             {  
                            	 char[] income = packet.getPayloadForSubtag(3);
                            	 if(income!=null)
                            	 {
                            		 finChar = income[0];
                            	 }
                            	 char[] vr2 = packet.getPayloadForSubtag(4);
                            	 if(vr2!=null)
                            	 {
                            		 finWis = vr2[0];
                            	 }
                            	 
                             }
                             SystemAttributes sys = new SystemAttributes();
                             sys.setSystemAttribute(1, (char) maxButtons);
                             sys.setSystemAttribute(2, (char)finChar);
                             sys.setSystemAttribute(3, (char)finWis);
                             
                             connectAPI.setSystemAttributes(sys);
                             WellefenLog.d(TAG, "Created Describe System Attributes packets! 2");
                             
                        }
                        else
                        {
                        	char[] maxLength = packet.getPayloadForSubtag(2);
                        	if(maxLength != null)
                        	{
                        		connectAPI.setMaxPacketLength(WellefenPacketFactory.decodeBaseTen(new String(maxLength)));
                        	}
                        }
                        if( WellefenConnect.getInstance().getProtocolVersion() < 4){
                        IntentFilter actionIntentDisc = new IntentFilter(
                                BluetoothDevice.ACTION_ACL_DISCONNECTED);
                        actionIntentDisc.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                        currentContext.registerReceiver(mListenForDisconnect, actionIntentDisc);
                        }
                        artManager.clearQueue();
                        
                        if(!connectAPI.isConnected())
                        {
	                        if(!isSecurityThreadRunning)
	                        {
	                        	SecurityThread secure = new SecurityThread();
	                        	secure.setName("WOPR_CHECK");
	                        	isSecurityThreadRunning = true;
	                        	secure.start();
	                        }
                        }
                        else
                        {
                        	if(!isSecurityThreadRunning)
                        	{
                        	WellefenLog.d(TAG, "Received repeat CONNECT packet after already being connected, dropping it");
                        	onConnectReceived(WellefenAndroidLib.getInstance().getHardwareIdKey());
                            systemAttributesBackPort();
                        	}
                        	
                        }
                        
                        packet.setHandled(true);
                    }
                });
        WellefenConnect
        .findCommand(connectAPI.getCommands(), 22)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG,"Launch App Packet Received");
                lastPacketReceived = packet;
                packet.setHandled(true);
                Intent i = new Intent("com.wellefen.android.alhu");
                i.putExtra("packet_chars", packet.getBuffer());
                WellefenConnectBaseService.this.sendBroadcast(i);
            }
        });
        WellefenConnect
        .findCommand(connectAPI.getCommands(), 6)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG,"Query Apps Packet Received");
                lastPacketReceived = packet;
                packet.setHandled(false);
                Intent i = new Intent("com.wellefen.android.alhu"); 
                i.putExtra("packet_chars", packet.getBuffer());
                WellefenConnectBaseService.this.sendBroadcast(i);
            }
        });
        WellefenConnect
        .findCommand(connectAPI.getCommands(), 5)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG,"Query Apps Packet Received");
                lastPacketReceived = packet;
                packet.setHandled(true);
                Intent i = new Intent("com.wellefen.android.alhu"); 
                i.putExtra("packet_chars", packet.getBuffer());
                WellefenConnectBaseService.this.sendBroadcast(i);
            }
        });
        WellefenConnect
                .findCommand(connectAPI.getCommands(),
                        10)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG,"Find Similar Packet Received");
                        lastPacketReceived = packet;
                        packet.setHandled(onFindSimilarReceived());
                    }
                });
        WellefenConnect
                .findCommand(connectAPI.getCommands(), 3)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG,"User Seek Packet Received");
                        lastPacketReceived = packet;
                        boolean result = false;
                        char type = '\0';
                        if (connectAPI.getProtocolVersion() >= 4)
                        {
                            type = packet
                                    .getPayloadForSubtag(2)[0];
                        }

                        WellefenLog.d(TAG,"User seek type: " + (int) type);
                        switch (type)
                        {
                        case '\0':
                            result = WellefenConnectBaseService.this
                                    .onFunctionSeekReceived(packet
                                            .getPayloadForSubtag(1)[0]);
                            break;
                        case '\u0001':
                            result = WellefenConnectBaseService.this
                                    .onNumberKeySeekReceived(packet
                                            .getPayloadForSubtag(1)[0]);
                            break;
                        }
                        packet.setHandled(result);
                    }
                });
        WellefenConnect
        		.findCommand(connectAPI.getCommands(), 7)
        		.setPacketListener(new PacketListener()
        		{
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG,"Describe System Attributes Packet Received");
                        lastPacketReceived = packet;
                        
                        WellefenConnect.getInstance().setSystemAttributes(new SystemAttributes(packet));
                        packet.setHandled(WellefenConnectBaseService.this
                                .onDescribeSystemReceived(WellefenConnect.getInstance().getSystemAttributes()));
                       
                    }
        		});
        
        WellefenConnect
                .findCommand(connectAPI.getCommands(), 8)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG,"Transport Control Packet Received");
                        lastPacketReceived = packet;
                        char state = packet.getPayloadForSubtag(1)[0];
                        packet.setHandled(WellefenConnectBaseService.this
                                .onTransportControlReceived(state));
                       
                    }
                        
                });
      
        WellefenConnect
        .findCommand(connectAPI.getCommands(),
                12)
        .setPacketListener(new PacketListener()
        {
                @Override
                public void handlePacket(WellefenPacket packet)
                {
                        WellefenLog.d(TAG,"Tag Current Packet Received");
                        lastPacketReceived = packet;
                        char tag = '\0';
                        char [] attemptedTag= packet .getPayloadForSubtag(1);
                        if(attemptedTag != null )
                        {
                                tag = attemptedTag[0];
                        }
                        packet.setHandled(WellefenConnectBaseService.this.onTagCurrentReceived(tag));
                }
        });
        WellefenConnect
                .findCommand(connectAPI.getCommands(), 2)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG,"User Select Packet Received");
                        lastPacketReceived = packet;
                        char type = '\0';
                        boolean result = false;
                        if (connectAPI.getProtocolVersion() >= 4)
                        {
                            type = packet
                                    .getPayloadForSubtag(2)[0];
                        }
                        switch (type)
                        {
                        case '\0':
                            result = WellefenConnectBaseService.this
                                    .onFunctionSelectReceived(packet
                                            .getPayloadForSubtag(1)[0]);
                            break;
                        case '\u0001':
                            result = WellefenConnectBaseService.this
                                    .onNumberKeySelectReceived(packet
                                            .getPayloadForSubtag(1)[0]);
                            break;
                        case '\u0002':
                            result = WellefenConnectBaseService.this
                                    .onSearchResultSelectReceived(WellefenConnectUtilities
                                            .charArrayToInt(packet
                                                    .getPayloadForSubtag(1)));
                            break;
                        default:

                        }
                        packet.setHandled(result);
                    }
                });
        WellefenConnect
                .findCommand(connectAPI.getCommands(), 4)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG,"User Set Packet Received");
                        lastPacketReceived = packet;
                        char type = '\0';
                        if (connectAPI.getProtocolVersion() >= 4)
                        {
                            type = packet
                                    .getPayloadForSubtag(2)[0];
                        }
                        switch (type)
                        {
                        case '\0':
                            WellefenConnectBaseService.this
                                    .onFunctionSelectReceived(packet
                                            .getPayloadForSubtag(1)[0]);
                            break;
                        case '\u0001':
                            WellefenConnectBaseService.this
                                    .onNumberKeySelectReceived(packet
                                            .getPayloadForSubtag(1)[0]);
                            break;
                        default:
                            break;
                        }
                    }
                });
        WellefenConnect.findCommand(this.connectAPI.getCommands(), 26).setPacketListener(
        		new PacketListener()
        		{
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG, " Data Request Packet Received");
                        lastPacketReceived = packet;
                        char [] attemptedOffet = packet .getPayloadForSubtag((char)1);
                        char [] attemptedCount = packet .getPayloadForSubtag((char)2);
                        char [] attemptedKey = packet .getPayloadForSubtag((char)3);
                        int offset = 0;
                        String key = null;
                        int count = 0;
                        boolean result = false;
                        if(attemptedOffet != null )
                        {
                       	 offset = WellefenConnectUtilities.charArrayToInt(attemptedOffet);
                        }
                        if(attemptedCount != null )
                        {
                       	 count = WellefenConnectUtilities.charArrayToInt(attemptedCount);
                        }
                        if(attemptedKey != null )
                        {
                       	 key = new String(attemptedKey);
                        }
                        if(attemptedOffet != null)
                        {
                       	 result = WellefenConnectBaseService.this.onDataRequestReceived(offset, count, key);
                        }
                        packet.setHandled(result);
                    }
                 });
        WellefenConnect.findCommand(this.connectAPI.getCommands(), 30).setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG,
                        " Initiate Voice Command Packet Received");
                lastPacketReceived = packet;
                packet.setHandled(WellefenConnectBaseService.this
                        .onInitiateVoiceCommandReceived());
            }
        });
        WellefenConnect
                .findCommand(connectAPI.getCommands(),
                        25)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG," Push Data Packet Received");
                        lastPacketReceived = packet;
                        boolean packethandled = false;
                        char [] dataId = packet .getPayloadForSubtag((char)5);
                        char [] data = packet .getPayloadForSubtag((char)6);
                        char [] attemptedTitle1 = packet .getPayloadForSubtag((char)1);
                        char [] attemptedTitle2 = packet .getPayloadForSubtag((char)2);
                        char [] attemptedTitle3 = packet .getPayloadForSubtag((char)3);
                        char [] attemptedIndex = packet .getPayloadForSubtag((char)4);
                        if(dataId != null && data != null)
                        {
                       	 packethandled = WellefenConnectBaseService.this.onPushDataReceived(WellefenConnectUtilities
                                            .charArrayToInt(dataId), data);
                        }
                        else if(attemptedTitle1 != null && attemptedTitle2 != null && attemptedTitle3 != null && attemptedIndex!= null)
                        {
                       	 String title1= null;
                            String title2= null;						
                            String title3= null;
                            int index = 0;
                            title1 = new String (attemptedTitle1);
                            title2 = new String (attemptedTitle2);
                            title3 = new String (attemptedTitle3);
                            index  = WellefenConnectUtilities.charArrayToInt(attemptedIndex);
                       	 packethandled = WellefenConnectBaseService.this.onPushDataReceived(title1, title2,title3, index);
                        }
                        packet.setHandled(packethandled);
                    }
                });
        WellefenConnect
        .findCommand(connectAPI.getCommands(),
                13)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG," Send Text Command Packet Received");
                lastPacketReceived = packet;
                
                SendData data = new SendData(packet);
                packet.setHandled(WellefenConnectBaseService.this
                        .onSendDataReceived(data));
                
            }
    });
        WellefenConnect
        .findCommand(connectAPI.getCommands(),
                19)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG," Shuffle Mode Packet Received");
                lastPacketReceived = packet;
                char mode = packet.getPayloadForSubtag(1)[0];
                packet.setHandled(WellefenConnectBaseService.this
                        .onShuffleModeReceived(mode));
                
            }
    });
        WellefenConnect
        .findCommand(connectAPI.getCommands(),
                18)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG," Radio Mode Packet Received");
                lastPacketReceived = packet;
                char mode = packet.getPayloadForSubtag(1)[0];
                packet.setHandled(WellefenConnectBaseService.this
                        .onRadioModeReceived(mode));
                
            }
    });
        WellefenConnect
        .findCommand(connectAPI.getCommands(),
                24)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG," User Vote Packet Received");
                lastPacketReceived = packet;
                char vote = packet.getPayloadForSubtag(1)[0];
                packet.setHandled(WellefenConnectBaseService.this
                        .onUserVoteReceived(vote));
                
            }
    });
        WellefenConnect
                .findCommand(connectAPI.getCommands(),
                        14)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        WellefenLog.d(TAG," Get Artwork Packet Received");
                        lastPacketReceived = packet;
                       
                        packet.setHandled(WellefenConnectBaseService.this
                                .onGetArtworkReceived(packet));
                    }
                });
        WellefenConnect
                .findCommand(connectAPI.getCommands(),
                        15)
                .setPacketListener(new PacketListener()
                {
                    @Override
                    public void handlePacket(WellefenPacket packet)
                    {
                        lastPacketReceived = packet;
                        packet.setHandled(WellefenConnectBaseService.this
                                .onGetArtworkMoreReceived(packet));
                    }
                });
        
        WellefenConnect
        .findCommand(connectAPI.getCommands(), 29)
        .setPacketListener(new PacketListener()
        {
            @Override
            public void handlePacket(WellefenPacket packet)
            {
                WellefenLog.d(TAG," Get Function Attributes packet received");
                lastPacketReceived = packet;
                
                packet.setHandled(WellefenConnectBaseService.this
                        .onGetFunctionAttributeReceived(packet.getPayloadForSubtag(0)[0]));
            }
        });
        
    }
    
    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public void updateMetaData(String track, String artist, String album,
            String artURL, String secondaryText)
    {
    }

    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public void updateMetaData(String track, String artist, String album, String artURL, String secondaryText, int containsFlags){} 
    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public void updateMetaData(String track, String artist, String album,
            String artURL, String secondaryText, String primaryText)
    {
    }
    
    /**
     * Deprecated; does nothing.
     */
    @Deprecated
    public void updateMetaData(String track, String artist, String album,
            String artURL, String secondaryText, String primaryText, int containsFlags)
    {
    }

    /**
     * Sends four lines of metadata with the given flags.
     */
    public void updateMetadata(String lineOne, String lineTwo,
            String lineThree, String lineFour, int containsFlags)
    {
        WellefenMetadata metadata = new WellefenMetadata(lineOne, lineTwo, lineThree, lineFour, containsFlags);
        char[] metaPacket = WellefenPacketFactory.updateMetadata(metadata.assembleMetadata());
        if(metaPacket != null)
        {
            sender.send(metaPacket);
        }
    }
    

    /**
     * This version allows the developer to change what content is sent to the IVI in what locations. 
     */
    public void updateMetadata(ArrayList<WellefenMetadata.MetadataLine> content, int updateTypeFlags)
    {
        char[] metaPacket = WellefenPacketFactory.updateMetadata(new WellefenMetadata(content, updateTypeFlags)
                .assembleMetadata());
        if(metaPacket != null)
        {
        	sender.send(metaPacket);
        }
        
    }
    
    /**
     * This version is used to update one line at a time.
     */
    public void updateMetadata(WellefenMetadata.MetadataLine text, int updateTypeFlags)
    {
        char[] metaPacket = WellefenPacketFactory.updateMetadata(new WellefenMetadata(text, updateTypeFlags)
                .assembleMetadata());
        if(metaPacket != null)
        {
           	sender.send(metaPacket);
        }
        
    }
    
    public void updatePlayStatus(int playStatus)
    {
    	sender.send(WellefenPacketFactory.updatePlayStatus((char) playStatus));
    }

    public boolean bluetoothQuerryAndConnect()
    {
    	synchronized (this) 
    	{
    		if(connectAPI == null || !connectAPI.isConnected())
            {
                if (Build.VERSION.SDK_INT >= 7
                        && BluetoothAdapter.getDefaultAdapter().isEnabled()
                        && bluetoothSerialService == null)
                {
                    Set<BluetoothDevice> pairedDevices = BluetoothAdapter
                            .getDefaultAdapter().getBondedDevices();
                    WellefenLog.d(TAG,"Querry Bluetooth paired devices");
                    if (pairedDevices.size() > 0)
                    {
                        // There are paired devices. Get the name and address of
                        // each paired device.
                        for (BluetoothDevice device : pairedDevices)
                        {
                            if (device.getName().toLowerCase().contains("bcsm")
                                    || device.getName().toLowerCase()
                                            .contains("fire")
                                    || device.getName().toLowerCase()
                                            .contains("wellefen"))
                            {
                                bluetoothConnect(device);
                                mDevice = device;
                                return true;
                            }
                        }
                    }
                }
                return false;
                
            }
    	}
		return false;
        
    }
    
    public void closeBluetooth() throws RemoteException
    {

        if (bluetoothSerialService != null)
        {
            bluetoothSerialService.stop();
            bluetoothSerialService = null;
        }
        if (connectAPI != null)
        {
            connectAPI.setConnected(false);
        }
    }
    private final class SecurityThread extends Thread
    {
    	@Override
        public void run()
        {
    		Looper.prepare();
        	sentConnectACK = securityCheck();
        	if(!sentConnectACK)
        	{
        		WellefenLog.e(TAG, "There was an error when attempting to authenicate the hardware.");
        	}
        	isSecurityThreadRunning = false;
        	if(WellefenAndroidLib.getInstance().getHardwareIdKey() != null)
    		{
        		onConnectReceived(WellefenAndroidLib.getInstance().getHardwareIdKey());
    			systemAttributesBackPort();
    		}
        }
    }
    /**
     * Handler of incoming messages from clients.
     */
    final class IncomingHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case MSG_REGISTER_CLIENT:
                mClients.add(msg.replyTo);
                break;
            case MSG_UNREGISTER_CLIENT:
                mClients.remove(msg.replyTo);
                break;
            case MSG_SET_VALUE:
                mValue = msg.arg1;
                for (int i = mClients.size() - 1; i >= 0; i--)
                {
                    try
                    {
                        mClients.get(i).send(
                                Message.obtain(null, MSG_SET_VALUE, mValue, 0));
                    }
                    catch (RemoteException e)
                    {
                        // The client is dead. Remove it from the list; we are
                        // going through the list from back to front so this is
                        // safe to do inside the loop.
                        mClients.remove(i);
                    }
                }
                break;
            case PACKET:
                if (msg.obj != null)
                {
                    sender.send((char[]) msg.obj);
                }
                // falls through to the default handling
            default:
                super.handleMessage(msg);
            }
        }
    }

	public void setAlbumArt(Bitmap img){
		WellefenArtwork art = new WellefenArtwork(img);
		ArtworkStore.getInstance().setPrimaryArt(art);
	}
	
	public void setAppKey(String appKey) {
		WellefenAndroidLib wellefenAndroidLib = WellefenAndroidLib.getInstance();
		wellefenAndroidLib.setAppKey(appKey);
	}
	
    public void setAppLogoArt(Bitmap img) {
    	WellefenArtwork artLogo = new WellefenArtwork(img);
		ArtworkStore.getInstance().setAppLogo(artLogo);
	}

    public void setAppName(String appName)
    {
    	WellefenAndroidLib wellefenAndroidLib = WellefenAndroidLib.getInstance();
        wellefenAndroidLib.setAppName(appName);
    }
	public void setPrimaryArt(Bitmap img){
		WellefenArtwork art = new WellefenArtwork(img);
		ArtworkStore.getInstance().setPrimaryArt(art);
	}

    public void setSecondaryArt(Bitmap img)
    {
    	WellefenArtwork art = new WellefenArtwork(img);
		ArtworkStore.getInstance().setSecondaryArt(art);
    }
    
    public void setStationArt(Bitmap img)
    {
        WellefenArtwork art = new WellefenArtwork(img);
		ArtworkStore.getInstance().setSecondaryArt(art);
    }
    
    public void setTagCurrentArtwork(WellefenArtwork forceOn, WellefenArtwork forceOff, WellefenArtwork toggleOff)
    {
    	ArtworkStore artStore = ArtworkStore.getInstance();
    	if(artStore != null){
	    	WellefenLog.d(TAG, " Adding  Tag Current images to artwork maanger");
	    	if(forceOn != null)
	    	{
		    	artStore.setTagCurrent(forceOn, 1);
		    	WellefenLog.d(TAG, " Adding Tag Current force on image to artwork maanger");
	    	}
	    	if(forceOff != null)
	    	{
		    	artStore.setTagCurrent(forceOff, 2);
		    	WellefenLog.d(TAG, " Adding Tag Current force off image to artwork maanger");
	    	}
	    	if(toggleOff != null){
		    	artStore.setTagCurrent(toggleOff, 0);
		    	WellefenLog.d(TAG, " Adding Tag Current toggle image to artwork maanger");
	    	}
    	}
    }

}
