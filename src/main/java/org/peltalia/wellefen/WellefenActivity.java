/*
 * Shows a lock screen while the car session runs and keeps a Messenger link to WellefenService.
 * onCreate loads the bundled HTML page, wires the disconnect button and binds to the service. Once
 * connected, the activity registers its own Messenger with message code 1 so the service can
 * reply, and onDestroy sends code 2 before unbinding. Code 153 from the service finishes the
 * activity, and the back and search keys are swallowed while it is shown.
 */
package org.peltalia.wellefen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import org.peltalia.android.news.R;
import org.peltalia.android.news.RootActivity;

/**
 * Activity for Wellefen Connect
 */
public class WellefenActivity extends RootActivity
{
    private static final String TAG = WellefenActivity.class.getName();

    /**
     * Set as soon as binding is requested, not when the connection arrives, so doUnbindService
     * still unbinds if onServiceConnected never ran.
     */
    boolean mIsBound;
    /**
     * Passed as replyTo in the register and unregister messages; the service uses it to deliver
     * messages to IncomingHandler.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; doUnbindService skips
     * the unregister message while it is null.
     */
    Messenger mService = null;

    void doBindService()
    {
        bindService(new Intent(this, WellefenService.class), mConnection, Context.BIND_AUTO_CREATE);
        // Starting the service as well as binding keeps it running after this activity unbinds in
        // onDestroy, so it does not depend on the lock screen staying open.
        startService(new Intent(this, WellefenService.class));
        mIsBound = true;
    }

    void doUnbindService()
    {
        // Prevents a second unbindService call, which would throw for a connection that is no
        // longer registered.
        if(mIsBound)
        {
            if(mService != null)
            {
                try
                {
                    // unregister client
                    Message msg = Message.obtain(null, 2);
                    // replyTo tells the service which client messenger to drop.
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                }
                catch(RemoteException e)
                {
                    Log.e(TAG, "Client unregistration error", e);
                }
            }
            // Detach our existing connection.
            unbindService(mConnection);
            mIsBound = false;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.wellefen_lock_screen);
        Log.d(TAG, "Showing stored wellefen lock screen");

        WebView storedLockScreen = (WebView) findViewById(R.id.wellefenStoredLockScreen);
        storedLockScreen.setHorizontalScrollBarEnabled(false);
        storedLockScreen.setVerticalScrollBarEnabled(false);
        // Page from the app's assets folder; the scroll bars are turned off above so it reads as a
        // fixed screen.
        storedLockScreen.loadUrl("file:///android_asset/lockscreenWellefen.html");
        
        Button wellefenDisconnect = (Button) findViewById(R.id.wellefenDisconnect);
        // Stopping the service ends the car session (it says goodbye to the car); finishing
        // triggers onDestroy, which unregisters from the service and unbinds.
        wellefenDisconnect.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				stopService(new Intent(WellefenActivity.this, WellefenService.class));
				finish();
			}
        });
        doBindService();
    }
   
    /**
     * Returns true for back and search so the key is consumed; every other key returns false
     * without reaching the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // disable back button
            Toast toast = Toast.makeText(getApplicationContext(), "Back button disabled during Wellefen connection!", Toast.LENGTH_LONG);
            toast.show();
            result = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            // disable search button
            Toast toast = Toast.makeText(getApplicationContext(), "Search button disabled during Wellefen connection!", Toast.LENGTH_LONG);
            toast.show();
        	result = true;
        }
        
        return result;
    }

    class IncomingHandler extends Handler
    {   
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                // Codes 3 and 5 are accepted and ignored.
                case 3:
                case 5:
                    break;

                // WellefenService sends 153 from DisableProxy after it has saved its resume state.
                case 153:
                    // service said goodbye
                    finish();
                    break;

                case 16:
                    Log.d(TAG, "Packet info: " + msg.toString());
                    break;

                // Unlisted codes go to Handler's default handleMessage, which does nothing with
                // them.
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Fills mService when the bind completes and clears it if the service process goes away.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            mService = new Messenger(service);
            try
            {
                // register client
                Message msg = Message.obtain(null, 1);
                // Code 1 with replyTo registers this client; it pairs with code 2 in
                // doUnbindService.
                msg.replyTo = mMessenger;
                mService.send(msg);
            }
            catch(RemoteException e) {
                Log.e(TAG, "Client registration error", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };
    
    protected void onDestroy()
    {
        // Reached from both the disconnect button and the 153 message, since each path calls
        // finish().
        doUnbindService();
        super.onDestroy();
    }
}
