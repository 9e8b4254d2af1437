/*
 * Runs a full-screen landscape activity that talks to a separate transport service only through
 * broadcasts. Outgoing packets go out under a "read" extra on a fixed action, and replies come
 * back under a "write" extra on an action unique to this instance, which the activity registers
 * for. Incoming bytes become packets on one background executor and are dispatched by command in
 * packetListener, which either has them acknowledged or posts handler messages that update the
 * view adapter on the UI thread. A scheduled loop resends a connect packet every two seconds until
 * a connect reply with header 0x80 arrives, and it restarts when command 0 is seen. Artwork
 * arrives in chunks that are assembled, decoded and shown by slot.
 */
package com.wellefen.carmode.videoout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.wellefen.android.util.WellefenLog;
import com.wellefen.carmode.videoout.ui.VideoOutUiAdapter;
import com.wellefen.cir.WellefenConnect;
import com.wellefen.cir.WellefenConnectUtilities;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.pioneer.mbg.pioneerkit.a_2;
import jp.pioneer.mbg.pioneerkit.b.u;
import jp.pioneer.mbg.pioneerkit.d;
import jp.pioneer.mbg.pioneerkit.f;

/**
 * Activity that connects to the router service and displays the media and function bank
 * data sent from the App Radio layer.<br>
 * Subclasses supply the layout type and the button images through {@link VideoOutActivityInterface}.
 */
public abstract class VideoOutActivity extends Activity implements VideoOutActivityInterface {
	private static final String TAG = "Wellefen App Radio Service";
	
	/**
	 * Extra used by the Router Service to tell the App Radio that the Router 
	 * has registered it.<br>
	 * registeredWithRouterService is set to true in the appRadioReceiver when this extra is received
	 */
	private static final String USB_RECEIVER_REGISTERED_EXTRA = "registered";

	/**
	 * Intent extra that, when set to false, finishes the activity.
	 */
	public static String CAR_MODE_ACITON_STRING = "carmodeaction";
	/**
	 * Matched case-insensitively as a substring of running service class names, so any service
	 * whose class name contains it counts as already running.
	 */
	private static final String WELLEFEN_BT_SERVICE_CLASS_NAME = "liviobluetoothservice";
	
	/**
	 * Prefix of the broadcast action this instance listens on; onCreate appends a timestamp to
	 * make it unique.
	 */
	private static final String APP_RADIO_RECEIVER_ADDRESS = "com.wellefen.transport.appradio";
	private static final int ALBUM_ART_WIDTH = 128;
	private static final int ALBUM_ART_HEIGHT = 128;
	private static final int LOGO_ART_WIDTH = 128;
	private static final int LOGO_ART_HEIGHT = 45;
	private static final int FUNCTION_ITEM_WIDTH = 45;
	private static final int FUNCTION_ITEM_HEIGHT = 45;
	
	/**
	 * Set true when a connect reply with header 0x80 arrives, and false again when command 0
	 * arrives.
	 */
	private boolean sessionConnect = false;
	
	/**
	 * In this case value is 0x5BF9CCFD8208, but is represented as a char array.
	 */
	static char[] hardwareSeed = new char[]{0x5b, 0xf9, 0xcc, 0xfd, 0x82, 0x08}; 
	
	/**
	 * Created in onCreate; the UI handler, initConnect and the packet code all use it, so none of
	 * them may run before onCreate.
	 */
	VideoOutUiAdapter uiAdapter;
	Runnable connectSpamCancelRunner;
	/**
	 * Static and replaced on each start, so only the most recently created loop can be cancelled
	 * through this field.
	 */
	static ScheduledExecutorService connectSpamExecutor;
	
	private boolean pioneerAppRadioEnabled = false;
	
	/**
	 * Held as Object and cast when used; both listeners are created once in enablePioneerAppRadio
	 * and reused after that.
	 */
	Object pReqListener;
	Object pRemoteListener;
	
	/**
	 * Set in onCreate and cleared in onDestroy. It is sent as altTransportAddress so the service
	 * knows which action to reply on.
	 */
	private static String currentAddress;
	/**
	 * The artwork transfer in progress. It is replaced when command 14 arrives and set back to
	 * null once the image has been decoded and shown.
	 */
	private ArtworkAssembler artwork = null;
	private static boolean registeredWithRouterService = false;
	
	/**
	 * A single thread, so packets are handled one at a time in the order readPacket received them.
	 */
	static ExecutorService packetExecutor = null;
	
	/**
	 * Layout type constant for a full media bank layout
	 */
	public static final int LAYOUT_MEDIA = 1;
	/**
	 * Layout type constant for a list bank layout
	 */
	public static final int LAYOUT_LIST = 2;
	
	/**
	 * List of the items when the list layout is chosen
	 */
	static ArrayList<ListItem> items = null;
	
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	private boolean alreadyStarted = false;
	
	/**
	 * Handles the return packets from the App Radio Layer
	 */
	private BroadcastReceiver appRadioReceiver = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// "read" carries packets this activity sent itself, so only "write" payloads are
			// parsed.
			if(intent.hasExtra("read")){
				// packets sent towards the router are not processed here
			} else if(intent.hasExtra("write")){
				final byte[] b = intent.getByteArrayExtra("write");		
				if(b != null){
					readPacket(b);
				}				
			} else if(intent.hasExtra(USB_RECEIVER_REGISTERED_EXTRA)){
				registeredWithRouterService = true;
			}
					
		}};
		
		/**
		 * This handler allows the non-ui thread to post messages for the AppRadio to display
		 * on the screen.  Only the UI thread is allowed to update
		 * and change any of the views that are being present on the screen.
		 */
		@SuppressLint("HandlerLeak")
		private Handler uiHandler = new Handler(){

			Object handlerLock = new Object();
			@Override
			public void handleMessage(Message msg) {
				// msg.what selects the action: 0 sets an image, 1 sets text, 2 resets the display
				// and 3 sets the playback state. arg1 and arg2 carry the slot values chosen by the
				// packet code.
				synchronized (handlerLock) {
					switch(msg.what){
					case 0:
						uiAdapter.setImage(msg.arg1, msg.arg2, (Bitmap)msg.obj);
						break;
					case 1:
						uiAdapter.setText(msg.arg1, msg.arg2, (String)msg.obj);
						break;
					case 2:
						uiAdapter.resetDisplay();
						break;
					case 3:
						uiAdapter.setPlaybackState(msg.arg1);
						break;}
				}				
			}			
		};	

		
		/**
		 * Passes the button images supplied by the subclass to the UI adapter.
		 */
		private void initAdapterWithBitmaps(){
			uiAdapter.setPlayPauseImage(setPlayPauseButtonImage());
			uiAdapter.setPreviousImage(setPreviousButtonImage());
			uiAdapter.setSkipImage(setSkipButtonImage());
			uiAdapter.setMenuImage(setMenuButtonImage());
			uiAdapter.setFunctionBankBackImage(setFunctionBankBackButtonImage());
			uiAdapter.setFunctionBankHomeImage(setFunctionBankHomeButtonImage());
			uiAdapter.setFunctionBankCloseImage(setFunctionBankCloseButtonImage());
			uiAdapter.setDefaultFunctionImage(setDefaultFuncitonImage());
		}
		
		/**
		 * Lists every running service (limit Integer.MAX_VALUE) and lowercases each class name
		 * with the US locale, so the match does not depend on the device language.
		 */
		private boolean isWellefenBluetoothServiceRunning(Context c){		
			WellefenLog.d(TAG, "Checking if a bluetooth service is running");
			if(c != null){
				ActivityManager ag = (ActivityManager) c
						.getSystemService(Activity.ACTIVITY_SERVICE);		
				List<ActivityManager.RunningServiceInfo> runningTasks = ag
						.getRunningServices(Integer.MAX_VALUE);
				for (ActivityManager.RunningServiceInfo r : runningTasks) {
					if (r.service.getClassName()
							.toLowerCase(Locale.US).contains(WELLEFEN_BT_SERVICE_CLASS_NAME)) {
						return true;
					}
				}
			}			
			return false;
		}

		/**
		 * Called to process all packets that are routed from the packet executor post runner
		 * @param p the received packet
		 * @return true if the packet was handled here, false if an acknowledgement should be 
		 * sent for it
		 */
		private boolean packetListener(final WellefenPacket p){
			// The result decides whether readPacket sends an acknowledgement: true means no ack,
			// false means makeAck is sent for this packet's command.
			switch(p.getPrimaryTag().getCommand()){
			case 1:
				WellefenLog.w(TAG, "CONNECT RECEIVED! " + p.getPrimaryTag().getHeader());
				// Only a connect with header 0x80 completes the handshake. Any other header just
				// logs the packet and falls to the final return true.
				if(p.getPrimaryTag().getHeader() == 0x80){
					sessionConnect = true;
					
					// Stopping the connect loop is posted to the UI thread, not run on this packet
					// thread.
					runOnUiThread(new Runnable(){
						@Override
						public void run() {					
							stopConnectSpammer();
						}});	
					
					WellefenConnect.getInstance().setAppId(p.getAppID());
					// Answers the connect with the system attributes stored by initConnect and
					// then asks for artwork type 3 at 128x45.
					char[] sysPacket = WellefenConnect.getInstance().getSystemAttributes().constructPacket();
					sendCharArrayToRouterService(sysPacket);
					sendCharArrayToRouterService(WellefenPacketFactory.getArtwork((char) 3, (char) 0, 128, 45));
					
				}
			break;
			case 15:
				// A continuation chunk with no transfer in progress is dropped and no ack is sent.
				if(artwork == null){
					WellefenLog.e(TAG, "Received a GET_ARTWORK_MORE with artwork object being null");
					return true;
				}
				artwork.append(p);
				// The image is decoded only when the final chunk arrives. If closing the streams
				// fails, the assembler is kept.
				if(!artwork.hasMoreChunks()){
					boolean artworkReleased = processImage(artwork.getImageStream());
					if(artworkReleased){
						artwork.release();
						artwork = null;
					}
				}
				break;
				
			case 5:
			case 6:
			case 13:
			case 22:
				// answered with an acknowledgement by the caller
				return false;
			case 14:				
				// Starts a new transfer, discarding any that was unfinished. A single-chunk image
				// is decoded right away below.
				artwork = new ArtworkAssembler(p);
				if(artwork.getType() == (char) 3){
					char[] names = p.getPayloadForSubtag(17);
					if(names != null){						
						WellefenLog.e(TAG, "App Name: " + (WellefenConnectUtilities.parseCharArrayIntoFormatedString(names)));
					}						
				} 
				
				if(!artwork.hasMoreChunks()){
					boolean artworkReleased = processImage(artwork.getImageStream());
					if(artworkReleased){
						artwork.release();
						artwork = null;
					}
					WellefenLog.e(TAG, "ARTWORK COMPLETE");
				}
				break;
			case 20:
				{
					// The subtag 1 payload is shown as text in slot 20.
					String appActivatationPayload = new String(p.getPayloadForSubtag((char) 1));
					Message.obtain(uiHandler, 1, 20, -1, appActivatationPayload).sendToTarget();
				}
				break;
			case 21:
				{
					// Each of subtags 2, 6, 1 and 7 that is present becomes a text message with
					// arg1 21 and arg2 set to the subtag number. The first char of subtag 5 is
					// then used as the artwork type to request at 128x128.
					char[] array = p.getPayloadForSubtag((char) 2);
					if(array != null){	
						String text = new String(array);
						Message.obtain(uiHandler, 1, 21, 2, text).sendToTarget();
					}
					array = p.getPayloadForSubtag((char) 6);
					if(array != null){
						String text = new String(array);
						Message.obtain(uiHandler, 1, 21, 6, text).sendToTarget();
					}
					array = p.getPayloadForSubtag((char) 1);
					if(array != null){
						String text = new String(array);
						Message.obtain(uiHandler, 1, 21, 1, text).sendToTarget();
					}
					array = p.getPayloadForSubtag((char) 7);
					if(array != null){
						String text = new String(array);
						Message.obtain(uiHandler, 1, 21, 7, text).sendToTarget();
					}
					array = p.getPayloadForSubtag((char) 5);
					if(array != null){
						sendCharArrayToRouterService(WellefenPacketFactory.getArtwork(array[0], (char)0, ALBUM_ART_WIDTH, ALBUM_ART_HEIGHT));
					}
				}
				break;
			case 0:
				// Resets the session and restarts the connect loop. Returning false also
				// acknowledges the packet.
				sessionConnect = false;
				startConnectSpammer();
				return false;
			default:			
				// Header 0 is logged differently, but either way the packet is not acknowledged.
				if(p.getPrimaryTag().getHeader() == 0){
					WellefenLog.i(TAG, "NAK recieved. Oh this is awkward.");
					return true;
				}

				WellefenLog.i(TAG, "Packet recieved is not important");
				return true;
			case 29:
				// Command 29 is processed only with header 0x80; otherwise it falls out with no
				// ack.
				if(p.getPrimaryTag().getHeader() != 0x80){
					return true;
				}
				// with header 0x80 it is handled like a media track update
			case 27:
				String artist = new String(p.getPayloadForSubtag((char) 2));				
				String title = new String(p.getPayloadForSubtag(4));					
				// The title is posted only when it differs, ignoring case, from the title already
				// shown, which avoids redundant redraws.
				if(!title.equalsIgnoreCase(uiAdapter.currentTitle)){
					uiAdapter.currentTitle = title;
					Message.obtain(uiHandler, 1, 27, -1, title).sendToTarget();
				}								
				// Only the first char of subtags 0 and 3 is read. A subtag 3 value of 1 also sends
				// the position as a playback state.
				char playbackPosition = p.getPayloadForSubtag((char) 0)[0];						
				char crs = p.getPayloadForSubtag(3)[0];

				if(crs == 1){
					Message.obtain(uiHandler, 3, playbackPosition, -1, null).sendToTarget();
				}

				//artist
				Message.obtain(uiHandler, 1, 27, playbackPosition, artist).sendToTarget();				
				// Requests artwork with the position offset by 0x80. For example, position 2 asks
				// for type 0x82, which processImage maps back to slot 27, position 2.
				sendCharArrayToRouterService(WellefenPacketFactory.getArtwork((char) (playbackPosition + 0x80), (char) 0, FUNCTION_ITEM_WIDTH, FUNCTION_ITEM_HEIGHT));
			}
			return true;		
		}
		
		private void postRunnableToPacketHandler(Runnable r){
			packetExecutor.submit(r);
		}
		
		/**
		 * Constructs a bitmap from the artwork and displays it
		 * @param out
		 */
		private boolean processImage(ByteArrayOutputStream out){
			// Decodes the whole assembled buffer in one pass. Returning false leaves the assembler
			// in place for the caller.
			ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
			Bitmap b = BitmapFactory.decodeStream(is);

			try {
				out.flush();
				out.close();
				is.close();
			} catch (IOException e) {
				WellefenLog.e(TAG, "There was an error trying to close the artwork stream");
				e.printStackTrace();
				return false;
			}
			char type = artwork.getType();
			int position;
			
			// Types below 0x80 are shown with position -99, for example type 3 goes to slot 3 at
			// -99. For type 0x83 the 0x80 bit is removed, so the image goes to slot 27 at position
			// 3.
			if(artwork.getType() < (char)0x80){
				position = -99;
			} else{				
				type = (char) 27;
				position = 0 + (artwork.getType() ^ 0x80);
			}	

			Message.obtain(uiHandler, 0, type, position, b).sendToTarget();
			return true;
		}

		/**
		 * Every outgoing packet travels as the "read" extra on a fixed action sent from the
		 * application context.
		 */
		private void sendCharArrayToRouterService(char[] p){
			WellefenConnect.getInstance().getNewMessageNumber();		
			Intent i  = new Intent("com.lvio.android.alttransport");
			i.putExtra("read", p);
			getApplicationContext().sendBroadcast(i);			
		}

		/**
		 * Starts a thread pool of a single thread which will spam the router service with a Connect packet every 2 seconds.
		 */
		private void startConnectSpammer(){
			// Any earlier loop is stopped first, so at most one loop held in the field is sending
			// connect packets.
			stopConnectSpammer();
			connectSpamExecutor = null;
			connectSpamExecutor = Executors.newScheduledThreadPool(1);

			Runnable runner = new Runnable(){
				@Override
				public void run() {
					char[] packetByteArray = WellefenPacketFactory.connect(hardwareSeed, 1000);
					sendCharArrayToRouterService(packetByteArray);					
				}};

			// The first connect goes out at once (delay 0), then one every 2 seconds until the
			// handle is cancelled.
			final ScheduledFuture<?> handle = connectSpamExecutor.scheduleAtFixedRate(
					runner,
					0,
					2,
					TimeUnit.SECONDS);

			// Keeps the handle so stopConnectSpammer can cancel this particular schedule.
			connectSpamCancelRunner = new Runnable(){
				@Override
				public void run() {
					handle.cancel(true);
				}
			};
		}
		/**
		 * Cancels the connect spam task and shuts down its executor.
		 */
		private void stopConnectSpammer(){
			// Any exception is swallowed, including when no executor exists yet, so callers can
			// call this at any time.
			try {
				if(connectSpamExecutor != null && connectSpamCancelRunner != null){
					connectSpamExecutor.schedule(connectSpamCancelRunner , 0, TimeUnit.MILLISECONDS);			
				}
				// The field is cleared after shutdown so the next startConnectSpammer builds a
				// fresh executor.
				connectSpamExecutor.shutdownNow();
				connectSpamExecutor = null;
			} catch (Exception e) {				
			}				
		}
	
	/**
	 * This method is called when the App Radio Services is starting up or shutting down. 
	 * The connection status is posted to the Router Service using this method.<br><br>
	 * 
	 * If connect equals 1 and no Wellefen bluetooth service is running, the Intent action 
	 * "wellefen.bluetooth.startservice" is broadcast; otherwise the action 
	 * "com.lvio.android.alttransport" is used.
	 * @param connect 1 to connect, 0 to disconnect
	 */
	private void updateConnectionStatusWithRouterService(int connect){
		Intent i  = new Intent();
		// When no matching service is running, this broadcast asks for one to start, sets protocol
		// version 5 and marks the activity as registered without waiting for a reply.
		if(connect == 1 && !isWellefenBluetoothServiceRunning(getBaseContext())){
			WellefenLog.d(TAG, "No transport service found, attempting to start one up");
			i.setAction("wellefen.bluetooth.startservice");
			WellefenConnect.getInstance().setProtocolVersion(5);
			registeredWithRouterService = true;
		} else{
			WellefenLog.d(TAG, "Transport service found, attempting to register Alt transport");
			i.setAction("com.lvio.android.alttransport");			
		}		
		// Both actions carry this instance's reply address and the status, so the service can
		// route replies or drop this instance.
		i.putExtra("altTransportAddress", currentAddress);
		i.putExtra("connection_status", connect);
		getBaseContext().sendBroadcast(i);
		// Connecting starts the connect loop and disconnecting stops it, so the loop runs only
		// between these two calls.
		if(connect == 1){
			startConnectSpammer();	
		} else{			
			stopConnectSpammer();
		}
	}
	
	/**
	 * Enables advanced app mode of Pioneer AppRadio.
	 * @param enablePioneerAppRadio true to enable and false to disable.
	 * @param applicationId your application id.
	 * @throws ClassNotFoundException
	 */
	public void enablePioneerAppRadio(boolean enablePioneerAppRadio, final String applicationId) throws ClassNotFoundException {
		// The flag is stored even when disabling, but listener teardown happens only in
		// shutDownPioneerAppRadio.
		pioneerAppRadioEnabled = enablePioneerAppRadio;
		if (enablePioneerAppRadio) {
			if (pReqListener == null) {
				pReqListener = new f() {
					@Override
					public a_2 a() {
						return new a_2("PioneerCorporation",
										"jp.com.pioneer.ActivitiesSample",
										applicationId);
					}
					@Override
					public void a(boolean isCertified) {
						if(isCertified)WellefenLog.v(TAG, "Pioneer AppRadio Certification has Successed");
						else WellefenLog.v(TAG, "Pioneer AppRadio Certification has Failed");
					}
					@Override
					public void b() {
						WellefenLog.v(TAG, "Pioneer AppRadio advanced app mode has started");
					}
					@Override
					public void c() {
						WellefenLog.v(TAG, "Pioneer AppRadio advanced app mode has stopped");
					}
				};
			}
			Context context = (Context)getApplicationContext();
			f reqListener = (f)pReqListener;
			// The request listener is always non-null at this point because it was just created or
			// kept from an earlier call.
			if(context != null && reqListener != null) {
				jp.pioneer.mbg.pioneerkit.a.b.b.a();
				jp.pioneer.mbg.pioneerkit.a.b.a.a(u.b(context));
				jp.pioneer.mbg.pioneerkit.b.a.b().a(reqListener);
				jp.pioneer.mbg.pioneerkit.b.a.b().b(context);
			}
			if(pRemoteListener == null){
				pRemoteListener = new jp.pioneer.mbg.pioneerkit.e() {
					@Override
					public void a(int contorol) {
						char[] sendPacket = null;
						// Control codes 0 through 6 each map to one transp_contrl value; any other
						// code sends nothing.
						switch(contorol){
						case 0:
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x08);
						break;
						case 1:				
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x00);
						break;
						case 2:				
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x02);
						break;
						case 3:		
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x07);
						break;
						case 4:	
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x06);
						break;
						case 5:	
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x04);
						break;
						case 6:	
							sendPacket = WellefenPacketFactory.transp_contrl((char) 0x05);
						break;
						default:
							return;
						}

						if(sendPacket != null)
						sendCharArrayToRouterService(sendPacket);
					}
				};
			}
			jp.pioneer.mbg.pioneerkit.e remoteListener = (jp.pioneer.mbg.pioneerkit.e)pRemoteListener;
			jp.pioneer.mbg.pioneerkit.b.a.b().a(remoteListener);
		}
	}
	
	/**
	 * Initializes connection with the router service.
	 */
	public void initConnect() {		
		// The executor is static and created only once, so several activity instances share one
		// packet thread until onDestroy clears it.
		if(packetExecutor == null){		
			packetExecutor = Executors.newSingleThreadExecutor();
		}		
		WellefenLog.d(TAG, "Initializing AppRadio thread");
		// Must run after uiAdapter exists. The stored attributes are what the connect reply sends
		// back.
		WellefenConnect.getInstance().setSystemAttributes(uiAdapter.buildSystemAttributes());
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		// The handler passed here lets the adapter and the packet code share the same UI-thread
		// message path.
		uiAdapter = new VideoOutUiAdapter(getApplicationContext(), uiHandler, setLayoutType());
		setContentView(uiAdapter.getView());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initAdapterWithBitmaps();
		WellefenLog.enableDebug(true);
		WellefenLog.d(TAG, "Activity calling onCreate for first time");
		// The timestamp suffix, for example "com.wellefen.transport.appradio.12345", keeps replies
		// to this instance apart from other instances.
		currentAddress = APP_RADIO_RECEIVER_ADDRESS + "." + System.currentTimeMillis();
		initConnect();
		alreadyStarted  = true;
		WellefenLog.d(TAG, "Wellefen App Radio Service created");
		// The receiver is registered before the status broadcast below, so replies to
		// currentAddress can be received. It is not exported, so only broadcasts from this app are
		// delivered to it.
		ContextCompat.registerReceiver(this, appRadioReceiver, new IntentFilter(currentAddress), ContextCompat.RECEIVER_NOT_EXPORTED);
		updateConnectionStatusWithRouterService(1);
	}
	
	@Override
	public void onDestroy() {
		// The loop is stopped before the goodbye packet is sent, so no connect packet follows the
		// goodbye.
		stopConnectSpammer();
		WellefenLog.d(TAG, "Wellefen App Radio Service destroyed");
		
		sendCharArrayToRouterService(WellefenPacketFactory.goodbye(0));
		// Status 0 uses the alt transport action, since the start-service branch applies only to
		// connect 1.
		updateConnectionStatusWithRouterService(0);
		registeredWithRouterService = false;
		unregisterReceiver(appRadioReceiver);
		alreadyStarted = false;
		currentAddress = null;
		
		if(packetExecutor != null){
			// Packets still queued are abandoned, and the next onCreate recreates the executor
			// through initConnect.
			packetExecutor.shutdownNow();
			packetExecutor = null;
		}
		
		shutDownPioneerAppRadio();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key toggles the adapter menu and consumes the event; all other keys go to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			uiAdapter.toggleMenu();
			return true;
		} else{
			return super.onKeyUp(keyCode, event);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity finishes only when the extra is present and false; a missing extra or true
		// leaves it running.
		if(intent.hasExtra(CAR_MODE_ACITON_STRING)){
			if(!intent.getBooleanExtra(CAR_MODE_ACITON_STRING, false)){
				finish();
			}
		}		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
		
	public void readPacket(byte[] bytes) {
		// Each byte is widened without its sign, so byte -1 becomes char 255 instead of a negative
		// value.
		final char[] b = new char[bytes.length];
		for(int i = 0; i < bytes.length; i++){
			b[i] = (char) (bytes[i] & 0xFF);
		}		
		
		
		// Parsing and dispatch happen off the broadcast thread; any exception is only logged and
		// the packet is dropped without an ack.
		postRunnableToPacketHandler(new Runnable(){
			@Override
			public void run() {
				try {
					WellefenPacket p = WellefenPacket.register(b);
					if(!packetListener(p)){
						sendCharArrayToRouterService(WellefenPacketFactory.makeAck(p.getPrimaryTag().getCommand()));
					}
				} catch (Exception e) {
					WellefenLog.e(TAG, e.getLocalizedMessage());
				}				
			}
		});
	}	
	
	/**
	 * Safe to call even if enablePioneerAppRadio never ran: casting null listeners succeeds, and
	 * any Exception or Error thrown here is caught so onDestroy still reaches super.onDestroy.
	 */
	public void shutDownPioneerAppRadio() {
		try {
			jp.pioneer.mbg.pioneerkit.e remoteListener = (jp.pioneer.mbg.pioneerkit.e)pRemoteListener;
			jp.pioneer.mbg.pioneerkit.b.a.b().b(remoteListener);
			Context context = (Context)getApplicationContext();
			f reqListener = (f)pReqListener;
			if(context != null && reqListener != null) {
				// The request listener is unregistered under each interface it implements before
				// the context is released.
				if(reqListener instanceof d) jp.pioneer.mbg.pioneerkit.b.a.b().a((d)reqListener);
				if(reqListener instanceof jp.pioneer.mbg.pioneerkit.e) jp.pioneer.mbg.pioneerkit.b.a.b().b((jp.pioneer.mbg.pioneerkit.e)reqListener);
				jp.pioneer.mbg.pioneerkit.b.a.b().b(reqListener);
				jp.pioneer.mbg.pioneerkit.b.a.b().c(context);
			}			
		} catch (Exception e) {
		} catch(Error e){
		}
	}
}
