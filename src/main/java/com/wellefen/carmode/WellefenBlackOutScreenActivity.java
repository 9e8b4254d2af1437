package com.wellefen.carmode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.wellefen.android.util.WellefenLog;

/**
 * Full-screen black activity. Subclasses supply both images and may replace the options in
 * initWellefenBlackOutActivity.
 */
public abstract class WellefenBlackOutScreenActivity extends Activity implements
        GestureDetector.OnGestureListener {
    public static final String WELLEFEN_ACTIVITY_BR_INTENT = "tunein.ui.activities.livioacitivity.br";
    public static final String WELLEFEN_ACTIVITY_BR_INTENT_EXTRA_CLOSE = "WELLEFEN_ACTIVITY_BR_INTENT_EXTRA_CLOSE";
    private static final String TAG = "Wellefen Black Out Activity";

    // Main layout object
    BlackoutScreenLayout layout;

    // Gesture detection objects
    GestureLibrary mLibrary;

    // Wellefen Activity options
    private WellefenActivityOptions options = new WellefenActivityOptions();

    // Volume before screen was blacked out
    private int oldVolume = -1;

    public abstract void initWellefenBlackOutActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Create layout
        layout = new BlackoutScreenLayout(getApplicationContext(),
                setLogoImage(), setConnectedImage());

        // Options set in initWellefenBlackOutActivity below still control the volume and receiver
        // steps that follow.
        setContentView(layout);

        // Init classes in the main activity if needed
        initWellefenBlackOutActivity();

        // Raise volume to just below max if necessary
        if (options.autoTurnUpVolume)
            turnUpVolume();

        // Register receiver if needed
        if (options.closeOnWellefenServiceGoodBye) {
            WellefenLog.v(TAG, "Registering Blackout Receiver");
            // Both strings are registered as actions, but only the close action finishes the
            // activity.
            IntentFilter filter = new IntentFilter(WELLEFEN_ACTIVITY_BR_INTENT);
            filter.addAction(WELLEFEN_ACTIVITY_BR_INTENT_EXTRA_CLOSE);
            registerReceiver(wellefenActivityBr, filter);
        }

        // Setup gesture detector
        gDetector = new GestureDetector(this);
    }

    @Override
    protected void onDestroy() {
        // Return the volume to its original value
        returnVolumeToPreviousLevel();

        // Unregister receiver if necessary
        if (options.closeOnWellefenServiceGoodBye) {
            // closeOnWellefenServiceGoodBye must not change after onCreate; unregistering a receiver
            // that was never registered throws IllegalArgumentException.
            unregisterReceiver(wellefenActivityBr);
        }

        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        float y_1 = e1.getRawY();
        float y_2 = e2.getRawY();

        return true;
    }

    /**
     * Capture back key if we are suppose to
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back while disableBackButton is set, so Back does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && options.disableBackButton) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to gDetector; onScroll and onFling return true, so those gestures are
        // consumed.
        return gDetector.onTouchEvent(event);
    }

    // Details on gesture detector
    private GestureDetector gDetector;

    // Metadata pictures
    public abstract Bitmap setConnectedImage();

    public abstract Bitmap setLogoImage();

    // Returns the volume to what it was before the screen was blacked out
    private void returnVolumeToPreviousLevel() {
        // Nothing to restore if the volume was never changed
        if (oldVolume < 0) {
            // oldVolume stays -1 unless turnUpVolume ran.
            return;
        }
        AudioManager manager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0);
    }

    // Current options for this activity
    public void setWellefenActivityOptions(WellefenActivityOptions options) {
        this.options = options;
    }

    // Adjusts the volume to a much higher level
    private void turnUpVolume() {
        AudioManager manager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        // Saved before raising, so onDestroy can restore it.
        oldVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One step below the maximum: a max of 15 gives 14. Flag 0 shows no volume UI and plays no
        // sound.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC,
                manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1, 0);
    }

    // Receiver class
    private final BroadcastReceiver wellefenActivityBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WELLEFEN_ACTIVITY_BR_INTENT_EXTRA_CLOSE)) {
                WellefenLog.d(TAG, "Activity asking to be closed");
                finish();
            }
        }
    };
}
