/*
 * Bridges a USB serial link and a router service through broadcasts. onCreate builds a
 * per-instance action string, registers a non-exported receiver on it and starts the serial
 * server, which reports state changes and reads back through mHandlerUSB. Reads are widened to
 * chars and broadcast out, while byte arrays sent as "write" extras to the per-instance action go
 * to the serial server. On connect the service announces its address and status, and on destroy it
 * announces status 0 and unregisters.
 */
package com.wellefen.android.transport;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.wellefen.android.util.WellefenConnectUtl;
import com.wellefen.android.util.WellefenLog;

public abstract class WellefenUsbService extends Service {
	private static final String TAG = "Wellefen USB Service";
	/**
	 * Matched as a substring of each running service's lowercased class name, so the constant must
	 * stay lowercase.
	 */
	private static final String WELLEFEN_BT_SERVICE_CLASS_NAME = "liviobluetoothservice";
	
	public static final String USB_RECEIVER_ADDRESS = "com.wellefen.transport.usb";
	public static final String USB_RECEIVER_REGISTERED_EXTRA = "registered";
	
	private SerialServer2 serialServer = null; 
	/**
	 * Set once in onCreate from the base address plus the current millisecond time; it is both the
	 * receiver's action filter and the address sent in status broadcasts.
	 */
	private String currentAddress;

	
	/**
	 * Checks whether a Wellefen bluetooth service is running.
	 */
	private boolean isWellefenBluetoothServiceRunning(Context context){
		WellefenLog.d(TAG,"Checking if a bluetooth service is running");
		if(context != null){
		    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    // Integer.MAX_VALUE asks for every running service; a null context skips the scan and
		    // yields false.
		    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
		        if (service.service.getClassName().toLowerCase().contains(WELLEFEN_BT_SERVICE_CLASS_NAME)) {
		            return true;
		        }
		    }
		}
	    return false;
	}

	private final Handler mHandlerUSB = new Handler(){
		@Override
		public final void handleMessage(Message msg){
			switch(msg.what){
			case 1: // state change
				switch(msg.arg1){
				case 3: // connected
					updateConnectionStatusWithRouterService(1);
					break;
				case 0:
					// A state of 0 only stops the service when arg2 is 3; stopSelf leads to
					// onDestroy, which broadcasts status 0.
					if(msg.arg2 == 3){
						//If the device is actually disconnected, kill the service
						usbDisconnect(); 
					}
					break;
				}
				break;
			case 2: // read
				byte[] temparray = (byte[]) msg.obj;
				// arg1 is the count of valid bytes, so the buffer may be longer but must hold at
				// least arg1 bytes.
				char[] charArray_read= new char[msg.arg1];
				for(int i = 0; i<msg.arg1; i++){
					// Masking with 0xFF keeps each byte in 0..255, so byte -1 becomes 255 instead
					// of sign-extending to 65535.
					charArray_read[i] = (char) (temparray[i] & 0XFF);
				}
				if(WellefenLog.isLoggingBluetoothTrace()){
					WellefenLog.trace(TAG, "Packet Received <<--: "+WellefenConnectUtl.getHexString(charArray_read));
				}
				// Failures are printed and swallowed so one bad broadcast does not break later
				// messages.
				try {
					sendCharArrayToRouterService(charArray_read);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	private BroadcastReceiver usbReceiver = new BroadcastReceiver(){
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(intent.hasExtra("read")){

			}else if(intent.hasExtra("write")){
				byte[] char_to_send = intent.getByteArrayExtra("write");
				// Writes are dropped silently if the server is not yet created or the extra is
				// missing.
				if(serialServer != null && char_to_send != null) serialServer.write(char_to_send);
			}else if(intent.hasExtra(USB_RECEIVER_REGISTERED_EXTRA)){
				
			}
		}
	
	};
	
	private void sendCharArrayToRouterService(char[] charArray_read) {
			Intent writeIntent = new Intent("com.lvio.android.alttransport");
			writeIntent.putExtra("read",charArray_read);
			sendBroadcast(writeIntent);
	}
	
	private void updateConnectionStatusWithRouterService(int connected) {
		Intent status_intent = new Intent();
		// Only a connect with no matching running service uses the start action; a disconnect (0)
		// always takes the alt transport branch.
		if(connected == 1 && !isWellefenBluetoothServiceRunning(getBaseContext())){
			WellefenLog.d(TAG, "No transport service found, attempting to start one up");
			status_intent.setAction("wellefen.bluetooth.startservice");
		}else{
			WellefenLog.d(TAG, "Transport service found, attempting to register USB transport");
			status_intent.setAction("com.lvio.android.alttransport");
		}
		status_intent.putExtra("altTransportAddress", currentAddress);
		status_intent.putExtra("connection_status",connected);
		getBaseContext().sendBroadcast(status_intent);
	}
	
	private void usbDisconnect() {
		WellefenLog.d(TAG,"USB dissconect, shutting down service");
		stopSelf();
	}
	
	public void initConnect(){
		WellefenLog.d(TAG,"Initializing USB thread");
		// An existing server is reused, but start is called on every invocation.
		if(serialServer == null){
			serialServer = SerialServer2.create(getApplicationContext(), mHandlerUSB);
		}
		serialServer.start();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		WellefenLog.d(TAG,"Usb Service created");
		currentAddress = USB_RECEIVER_ADDRESS+"."+System.currentTimeMillis();
		// Registered before initConnect so the receiver is listening before a connect broadcast
		// shares currentAddress.
		ContextCompat.registerReceiver(this, usbReceiver, new IntentFilter(currentAddress), ContextCompat.RECEIVER_NOT_EXPORTED);
		initConnect();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		WellefenLog.d(TAG,"Usb Service destroyed");
		// Status is broadcast before the receiver is unregistered.
		updateConnectionStatusWithRouterService(0);
		unregisterReceiver(usbReceiver);
		super.onDestroy();
	}

	

}
