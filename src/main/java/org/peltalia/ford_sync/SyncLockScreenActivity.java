/*
 * Shows a full-screen lock screen while the proxy asks for one, and closes itself otherwise.
 * onCreate reads the lock extra once into isLocked. When locked, it builds the layout with a
 * bundled HTML page and a disconnect button; when not, it finishes at once. onStart then loads a
 * page from a string resource into a second web view and shows that view when loading ends.
 * onNewIntent finishes a locked screen once a later intent stops asking for the lock, and
 * onKeyDown swallows Back and Search while locked.
 */
package org.peltalia.ford_sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import org.peltalia.android.news.R;

public class SyncLockScreenActivity extends Activity {
    private static final String TAG = SyncLockScreenActivity.class.getName();

    private WebView webLockScreen;

    /**
     * Set only in onCreate; later intents are compared against it but never change it.
     */
    private boolean isLocked;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // A missing extra counts as false, so a plain launch with no extras finishes immediately.
        isLocked = intent.getBooleanExtra("org.peltalia.android.fordsync.proxy_wants_lock", false);

        if (isLocked) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);


            setContentView(R.layout.sync_lock_screen);

            Log.d(TAG, "Showing stored lock screen");

            WebView storedLockScreen = (WebView) findViewById(R.id.storedLockScreen);
            storedLockScreen.setHorizontalScrollBarEnabled(false);
            storedLockScreen.setVerticalScrollBarEnabled(false);

            storedLockScreen.loadUrl("file:///android_asset/lockscreen.html");

            Button disconnect = (Button) findViewById(R.id.disconnect);
            disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only asks the proxy side to close; the activity stays open until a later
                    // intent without the lock extra reaches onNewIntent.
                    getApplicationContext().sendBroadcast(new Intent("org.peltalia.android.ford_sync.action_close_proxy"));
                }
            });


        } else {
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Finds webLockScreen in the layout that onCreate set on the locked path.
        webLockScreen = (WebView) findViewById(R.id.webLockScreen);

        webLockScreen.setHorizontalScrollBarEnabled(false);
        webLockScreen.setVerticalScrollBarEnabled(false);
        // The web view is made visible only from onPageFinished, so it appears only after the page
        // has finished loading.
        webLockScreen.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "Switching to web view");

                // When loading web lock screen completes, switch to web view
                webLockScreen.setVisibility(View.VISIBLE);
            }
        });

        // onStart already runs on the UI thread, so runOnUiThread runs this load straight away
        // rather than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webLockScreen.loadUrl(getString(R.string.lock_screen_url));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean wasLocked = isLocked;
        // Both sides of the non-short-circuit & are always evaluated. A locked screen receiving an
        // intent without the extra gives true & true and finishes; a new intent that carries true
        // leaves it open; an unlocked screen never finishes here.
        if (!intent.getBooleanExtra("org.peltalia.android.fordsync.proxy_wants_lock", false) & wasLocked) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        Toast toast;

        // Returning true consumes Back and Search while locked. Any other key, or any key when
        // unlocked, returns false.
        if (isLocked && (keyCode == KeyEvent.KEYCODE_BACK)) {
            toast = Toast.makeText(getApplicationContext(), "Back button disabled during Sync!", Toast.LENGTH_LONG);
            toast.show();
            return true;
        } else if (isLocked && (keyCode == KeyEvent.KEYCODE_SEARCH)) {
            toast = Toast.makeText(getApplicationContext(), "Search button disabled during Sync!", Toast.LENGTH_LONG);
            toast.show();
            return true;
        }
        return false;
    }
}
