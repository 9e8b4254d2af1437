/*
 * Runs an Android service that connects the app's audio player to a SYNC head unit through the
 * SYNC proxy library. Start intents, proxy callbacks and timed retries are each wrapped as an
 * Intent and posted to one worker Handler, so nearly all service state is read and written on that
 * single thread. When the head unit grants FULL or LIMITED HMI level, the service builds a
 * ProxyToAppBridge, registers menu commands, three interaction choice sets and button
 * subscriptions, and then starts or resumes playback. When the level drops to NONE, it saves what
 * was playing to SharedPreferences so that a restart within an hour can resume it. Menu and voice
 * commands open choice set interactions whose chosen IDs map back to stations, programs or topics.
 * The subscribed buttons seek, skip, change streams and store presets.
 */
package org.peltalia.ford_sync;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ford.syncV4.exception.SyncException;
import com.ford.syncV4.proxy.RPCRequestFactory;
import com.ford.syncV4.proxy.SyncProxyALM;
import com.ford.syncV4.proxy.interfaces.IProxyListenerALM;
import com.ford.syncV4.proxy.rpc.AddCommandResponse;
import com.ford.syncV4.proxy.rpc.AddSubMenuResponse;
import com.ford.syncV4.proxy.rpc.Alert;
import com.ford.syncV4.proxy.rpc.AlertResponse;
import com.ford.syncV4.proxy.rpc.ChangeRegistrationResponse;
import com.ford.syncV4.proxy.rpc.Choice;
import com.ford.syncV4.proxy.rpc.CreateInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.DeleteCommandResponse;
import com.ford.syncV4.proxy.rpc.DeleteFileResponse;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.DeleteSubMenuResponse;
import com.ford.syncV4.proxy.rpc.DiagnosticMessageResponse;
import com.ford.syncV4.proxy.rpc.EndAudioPassThruResponse;
import com.ford.syncV4.proxy.rpc.GenericResponse;
import com.ford.syncV4.proxy.rpc.GetDTCsResponse;
import com.ford.syncV4.proxy.rpc.GetVehicleDataResponse;
import com.ford.syncV4.proxy.rpc.ListFilesResponse;
import com.ford.syncV4.proxy.rpc.OnAudioPassThru;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnButtonPress;
import com.ford.syncV4.proxy.rpc.OnCommand;
import com.ford.syncV4.proxy.rpc.OnDriverDistraction;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.OnHashChange;
import com.ford.syncV4.proxy.rpc.OnKeyboardInput;
import com.ford.syncV4.proxy.rpc.OnLanguageChange;
import com.ford.syncV4.proxy.rpc.OnLockScreenStatus;
import com.ford.syncV4.proxy.rpc.OnPermissionsChange;
import com.ford.syncV4.proxy.rpc.OnSystemRequest;
import com.ford.syncV4.proxy.rpc.OnTBTClientState;
import com.ford.syncV4.proxy.rpc.OnTouchEvent;
import com.ford.syncV4.proxy.rpc.OnVehicleData;
import com.ford.syncV4.proxy.rpc.PerformAudioPassThruResponse;
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse;
import com.ford.syncV4.proxy.rpc.PutFileResponse;
import com.ford.syncV4.proxy.rpc.ReadDIDResponse;
import com.ford.syncV4.proxy.rpc.ResetGlobalPropertiesResponse;
import com.ford.syncV4.proxy.rpc.ScrollableMessageResponse;
import com.ford.syncV4.proxy.rpc.SetAppIconResponse;
import com.ford.syncV4.proxy.rpc.SetDisplayLayoutResponse;
import com.ford.syncV4.proxy.rpc.SetGlobalPropertiesResponse;
import com.ford.syncV4.proxy.rpc.SetMediaClockTimerResponse;
import com.ford.syncV4.proxy.rpc.ShowResponse;
import com.ford.syncV4.proxy.rpc.SliderResponse;
import com.ford.syncV4.proxy.rpc.Speak;
import com.ford.syncV4.proxy.rpc.SpeakResponse;
import com.ford.syncV4.proxy.rpc.SubscribeButton;
import com.ford.syncV4.proxy.rpc.SubscribeButtonResponse;
import com.ford.syncV4.proxy.rpc.SubscribeVehicleDataResponse;
import com.ford.syncV4.proxy.rpc.SystemRequestResponse;
import com.ford.syncV4.proxy.rpc.UnsubscribeButtonResponse;
import com.ford.syncV4.proxy.rpc.UnsubscribeVehicleDataResponse;
import com.ford.syncV4.proxy.rpc.enums.AudioStreamingState;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.ButtonPressMode;
import com.ford.syncV4.proxy.rpc.enums.HMILevel;
import com.ford.syncV4.proxy.rpc.enums.InteractionMode;
import com.ford.syncV4.proxy.rpc.enums.Result;
import com.ford.syncV4.proxy.rpc.enums.SyncDisconnectedReason;
import com.ford.syncV4.proxy.rpc.enums.TextAlignment;
import com.ford.syncV4.proxy.rpc.enums.TriggerSource;
import com.ford.syncV4.util.DebugTool;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.peltalia.android.util.Program;
import org.peltalia.android.util.StationCache;
import org.peltalia.api.Station;
import org.peltalia.api.Topic;
import org.peltalia.gdpr.R;
import org.peltalia.wellefen.ProxyToAppBridge;

/**
 * Only onStartCommand reaches this service, after onCreate has started the worker thread, because
 * onBind returns null. Besides start intents, only the ACTION_CLOSE_PROXY broadcast can reach it.
 */
public class FordSyncProxyService extends Service implements IProxyListenerALM {
    private static final String TAG = FordSyncProxyService.class.getName();
    /**
     * Holds the last HMI level the head unit reported. It is null until the first status arrives
     * and again after tearDownProxy, so the next status always counts as a change. Because it is
     * static, every instance of the service in the process shares it.
     */
    private static HMILevel currentLevel = null;
    /**
     * Program names picked at random only to build the spoken example in the programs prompt. They
     * are separate from the names registered from bridge.programs.
     */
    private static final String[] ProgramList = {"All Things Considered", "Morning Edition", "Car Talk",
            "Fresh Air", "All Songs Considered", "Wait wait: Don't Tell Me!", "Talk of the Nation", "Tell Me More"};
    /**
     * Topic titles picked at random only for the spoken example in the topics prompt. They are
     * separate from the titles registered from bridge.topics.
     */
    private static final String[] TopicList = {"U.S.", "World", "Politics", "Business", "Music",
            "Science", "Health", "Technology", "Arts & Life", "Books"};

    // ===============COMMAND IDS================= //
    public static final int COMMAND_STATIONS = 1, COMMAND_PROGRAMS = 2, COMMAND_TOPICS = 3,
                            COMMAND_PLAYLIST = 4, COMMAND_NEWS = 5, COMMAND_PRESETS = 6,
                            COMMAND_PRERECORDED = 7;

    // ===================EXTRA KEYS================//
    public static final String EXTRA_COMMAND_VOICE_INITIATED = "org.peltalia.android.ford_sync.voice_initiated",
                               EXTRA_COMMAND_ID = "org.peltalia.android.ford_sync.command_id",
                               EXTRA_RESPONSE_CHOICE = "org.peltalia.android.ford_sync.extra_on_response_choice",
                               EXTRA_BUTTON_NAME = "org.peltalia.android.ford_sync.extra_button_name",
                               EXTRA_BUTTON_PRESS_MODE = "org.peltalia.android.ford_sync.extra_button_press_mode",
                               EXTRA_AUDIO_STREAMING_STATE = "org.peltalia.android.ford_sync.extra_audio_streaming_state",
                               EXTRA_HMI_LEVEL = "org.peltalia.android.ford_sync.extra_hmi_level";

    // ===================INTENT ACTIONS================//
    public static final String ACTION_CLOSE_PROXY = "org.peltalia.android.ford_sync.action_close_proxy",
                               ACTION_RELOAD_STATION = "org.peltalia.android.ford_sync.action_reload_station",
                               ACTION_ON_RESPONSE = "org.peltalia.android.ford_sync.action_on_response",
                               ACTION_ON_COMMAND = "org.peltalia.android.ford_sync.action_on_command",
                               ACTION_ON_BUTTON = "org.peltalia.android.ford_sync.action_on_button",
                               ACTION_ON_HMI_STATUS = "org.peltalia.android.ford_sync.action_on_hmi_status";

    /**
     * In this file it only builds the worker thread's name.
     */
    private static final String FORD_SYNC = "org.peltalia.android.ford_sync."; // prefix for Ford SYNC
                                                                          // related actions and
                                                                          // extras

    private SyncProxyALM syncProxy;
    /**
     * correlationID tags each RPC and goes up after every use. commandID hands out choice IDs
     * across all three choice sets and is never reset, so IDs stay unique even after a set is
     * rebuilt. It starts at 10, above the menu command IDs 1 to 7.
     */
    private int correlationID = 1, commandID = 10;
    /**
     * Display compares against these two lines to skip sending identical text.
     * DisplayPausedOrStopped reuses the top line.
     */
    public final String[] currentlyDisplayed = {"", ""}; // {top line, bottom line}
    /**
     * Set by EnableProxy and cleared by DisableProxy or tearDownProxy. Whether it is null decides
     * whether an HMI level change enables or disables.
     */
    private ProxyToAppBridge bridge;
    /**
     * Opened in buildProxy. EnableProxy reads it and DisableProxy writes the resume keys below
     * into it.
     */
    private SharedPreferences state;
    public static final String STATE = "org.peltalia.android.ford_sync.state";
    /**
     * These keys hold the resume snapshot written by DisableProxy. EnableProxy reads them only
     * while STATE_TIMESTAMP is less than an hour old.
     */
    private static final String STATE_ACTIVE_COMMAND = "org.peltalia.android.ford_sync.state_active_command";
    private static final String STATE_ACTIVE_NUMBER = "org.peltalia.android.ford_sync.state_active_number";
    private static final String STATE_ACTIVE_STREAM_NUM = "org.peltalia.android.ford_sync.state_stream_num";
    private static final String STATE_ACTIVE_ITEM_ID = "org.peltalia.android.ford_sync.state_active_item_id";
    private static final String STATE_TIMESTAMP = "org.peltalia.android.ford_sync.state_timestamp";
    /**
     * Holds one of the COMMAND_ ids for what is playing. Together with activeNumber, activeItemId
     * and streamNum, it steers the seek, tune and preset buttons.
     */
    public int activeCommand;
    /**
     * Holds the station id for station play, the program name for programs and the topic title for
     * topics. Resume matches it against those same fields.
     */
    private String activeItemId;
    private Random random;
    /**
     * Holds the choice ID of the current station, program or topic pick, or the preset number
     * while in preset mode. It is -1 when nothing was picked, as after the hourly news starts.
     */
    private int activeNumber = -1;
    /**
     * Index of the stream played for the current station or preset. The tune buttons move it, and
     * a new preset resets it to 0.
     */
    private int streamNum = 0;
    /**
     * Set by onResponse when a program is found live on a station. While set, the main menu
     * carries an extra COMMAND_PRERECORDED entry, and seek buttons move between stations instead
     * of tracks.
     */
    private Program liveProgram = null;
    /**
     * Station returned by PlayLiveProgram. SetPreset saves this station while a live program
     * plays.
     */
    private String liveStationId = null;

    /**
     * Registered once in buildProxy and unregistered in tearDownProxy. It turns the
     * ACTION_CLOSE_PROXY broadcast into a queued close.
     */
    private BroadcastReceiver closeReceiver;

    /**
     * Its looper runs ServiceHandler. It is quit in onDestroy.
     */
    private HandlerThread handlerThread;

    /**
     * Every path posts here, including proxy callbacks, the connection check and delayed reload
     * retries.
     */
    private ServiceHandler serviceHandler;

    /**
     * Dispatches each queued Intent by action. Start intents, proxy notifications and retries are
     * therefore handled one at a time, in the order they were queued, on the worker thread.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries an Intent from onStartCommand, from a listener callback or from a
            // retry. A START_STICKY restart can deliver null here, which the next check drops.
            Intent intent = (Intent) msg.obj;
            if (intent == null) { // stop if intent is null.
                Log.d(TAG, "Null intent received");
                return;
            }

            String action = intent.getAction();

            if (action == null) {
                Log.d(TAG, "Null action received");
                return;
            } else {
                Log.d(TAG, "Handling message with action: " + action);
            }

            // The flag is read for every action but used only by the status and resume branch. A
            // missing extra counts as not connected.
            boolean btConnected = intent.getBooleanExtra("org.peltalia.android.fordsync.BLUETOOTH_CONNECTED", false);

            // A status or resume intent without a true connected flag tears the service down. With
            // the flag, the proxy is built only if none exists, and a resume can also show the
            // lock screen.
            if (action.equals("org.peltalia.android.fordsync.SYNC_STATUS") || action.equals("org.peltalia.android.APP_RESUME")) {
                if (!btConnected) { // if we are not connected, shutdown the service
                    tearDownProxy();
                    stopSelf();
                } else { // if we are connected
                    if (syncProxy == null) { // create the proxy (if need be)
                        buildProxy();
                    }
                    // and show the lock screen when the app resumes
                    if (action.contains("org.peltalia.android.APP_RESUME") && bridge != null) {
                        // The lock screen is shown only while the app holds FULL or LIMITED on the
                        // head unit.
                        if (currentLevel == HMILevel.HMI_FULL || currentLevel == HMILevel.HMI_LIMITED) {
                            bridge.ShowLockScreen();
                        }
                    }
                }
            } else if (action.equals(ACTION_CLOSE_PROXY)) {
                // Saves resume state and drops the bridge, then disposes the proxy. The close
                // receiver stays registered, because only tearDownProxy unregisters it.
                DisableProxy();
                if (syncProxy != null) {
                    try {
                        syncProxy.dispose();
                    } catch (SyncException e) {
                        e.printStackTrace();
                    }
                }
                syncProxy = null;
            } else if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // Saves resume state and drops the bridge but keeps the proxy connected. A later
                // change of HMI level to FULL or LIMITED builds a new bridge.
                DisableProxy();
            } else if (action.equals(ACTION_ON_RESPONSE)) {
                // A missing choice extra becomes -1, which matches no choice map entry because
                // choice IDs start at 10.
                onResponse(intent.getIntExtra(EXTRA_RESPONSE_CHOICE, -1));
            } else if (action.equals(ACTION_ON_BUTTON)) {
                // Buttons act only in FULL or LIMITED. Press mode and button name arrive as enum
                // names set by onOnButtonPress and are read back with valueOf.
                if (currentLevel == HMILevel.HMI_FULL || currentLevel == HMILevel.HMI_LIMITED) {
                    ButtonPressMode buttonPressMode = ButtonPressMode.valueOf(intent.getStringExtra(EXTRA_BUTTON_PRESS_MODE));
                    if (buttonPressMode == ButtonPressMode.SHORT) {
                        onButton(ButtonName.valueOf(intent.getStringExtra(EXTRA_BUTTON_NAME)));
                    } else if (buttonPressMode == ButtonPressMode.LONG) {
                        onLongPressButton(ButtonName.valueOf(intent.getStringExtra(EXTRA_BUTTON_NAME)));
                    }
                }
            } else if (action.equals(ACTION_ON_COMMAND)) {
                // Menu and voice commands act only in FULL, a stricter gate than the one for
                // buttons.
                if (currentLevel == HMILevel.HMI_FULL) {
                    onCommand(intent.getIntExtra(EXTRA_COMMAND_ID, -1), intent.getBooleanExtra(EXTRA_COMMAND_VOICE_INITIATED, false));
                }
            } else if (action.equals(ACTION_ON_HMI_STATUS)) {
                // Audio state is applied before the level check, so any status with a bridge
                // present pauses on NOT_AUDIBLE and restarts on AUDIBLE. Other streaming states
                // leave playback alone.
                if (bridge != null) {
                    AudioStreamingState audioStreamingState = AudioStreamingState.valueOf(intent.getStringExtra(EXTRA_AUDIO_STREAMING_STATE));
                    if (audioStreamingState == AudioStreamingState.NOT_AUDIBLE) {
                        bridge.PausePlaying();
                    } else if (audioStreamingState == AudioStreamingState.AUDIBLE) {
                        bridge.RestartPlaying();
                    }
                }
                // Only a real level change acts. With no bridge, FULL or LIMITED enables; with a
                // bridge, NONE disables. BACKGROUND or a repeated level only updates currentLevel.
                HMILevel hmiLevel = HMILevel.valueOf(intent.getStringExtra(EXTRA_HMI_LEVEL));
                if (currentLevel != hmiLevel) {
                    currentLevel = hmiLevel;
                    if (bridge == null) {
                        if (currentLevel == HMILevel.HMI_FULL || currentLevel == HMILevel.HMI_LIMITED) {
                            EnableProxy();
                        }
                    } else if (currentLevel == HMILevel.HMI_NONE) {
                        DisableProxy();
                    }
                }
            } else if (action.equals(ACTION_RELOAD_STATION)) {
                // Station set 1 is deleted before it is created again under the same ID. Each pass
                // sends a delete and re-posts itself 3000 ms later, until
                // onDeleteInteractionChoiceSetResponse sets hasDeleted or the 20 attempts run out.
                // If every delete answers IN_USE, that is 20 passes, about a minute, before the
                // set is registered anyway. Once hasDeleted is true, later reloads go straight to
                // registration.
                if (syncProxy != null && syncProxy.getIsConnected()) {
                    if (!hasDeleted && deleteAttemptsRemaining > 0) {
                        //delete interaction choice set
                        try {
                            syncProxy.sendRPCRequest(RPCRequestFactory.buildDeleteInteractionChoiceSet(1, correlationID++));
                        } catch (SyncException e) {
                            DebugTool.logError("Failed deleting choice set: 1", e);
                        }
                        deleteAttemptsRemaining--;
                        //Retry in a few seconds
                        Message message = serviceHandler.obtainMessage();
                        message.obj = new Intent(ACTION_RELOAD_STATION);
                        serviceHandler.sendMessageDelayed(message, 3000);
                    } else {
                        // Reached once a delete has completed or the attempts are spent.
                        // RegisterStationChoiceSet checks the connection again itself.
                        RegisterStationChoiceSet();
                    }
                }
            }
        }
    }

    /**
     * Loads missing DMA stations off the worker thread, then posts ACTION_RELOAD_STATION so the
     * handler rebuilds station choice set 1 with them. onPostExecute only queues that message and
     * touches no other state.
     */
    private class DownloadDMAStations extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            bridge.LoadDMAStations();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Message message = serviceHandler.obtainMessage();
            message.obj = new Intent(FordSyncProxyService.ACTION_RELOAD_STATION);
            serviceHandler.sendMessage(message);
        }
    }

    private static final int CONNECTION_TIMEOUT = 1 * 60 * 1000;    // Close if not connected in 1 minute

    /**
     * This is a started service only, so binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The worker thread and its handler must exist before onStartCommand, which posts to
        // serviceHandler right away.
        handlerThread = new HandlerThread(FORD_SYNC + "FordSyncProxyService"
                                          + ".WorkerThread");

        handlerThread.start();

        serviceHandler = new ServiceHandler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Message message = serviceHandler.obtainMessage();
        message.arg1 = startId;
        message.obj = intent;
        serviceHandler.sendMessage(message);
        // Every start schedules another connection check CONNECTION_TIMEOUT ms ahead, so several
        // checks can be pending. The first check that finds no connected proxy removes the rest.
        serviceHandler.postDelayed(mCheckConnectionRunnable, CONNECTION_TIMEOUT);
        // START_STICKY lets Android recreate the service after it is killed. The recreated service
        // can receive a null intent, which handleMessage ignores.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper discards queued messages, including pending connection checks and
        // reload retries.
        handlerThread.quit();
    }

    /**
     * Tears down any existing proxy, then creates a new SyncProxyALM with this service as its
     * listener. It also prepares the random source, the preferences and the close receiver used
     * later. It runs on the worker thread from handleMessage, or on the caller's thread from
     * onProxyClosed.
     */
    public void buildProxy() {
        if (syncProxy != null) {
            tearDownProxy();
        }

        try {
            syncProxy = new SyncProxyALM(this, getString(R.string.app_name), true, "YOUR_SYNC_APP_ID");
        } catch (SyncException e) {
            Log.e(TAG, "Sync exception on alm creation", e);
            stopSelf();
        }

        // Random source for the program and topic hints in onCommand.
        random = new Random();

        state = getSharedPreferences(STATE, Context.MODE_PRIVATE);

        // The receiver is registered once per proxy lifetime; because tearDownProxy nulls it, a
        // rebuild after teardown registers it again. The receiver does no work itself but calls
        // close(), which queues the close on the worker thread.
        if (closeReceiver == null) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    close();
                }
            };
            registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE_PROXY));
        }
    }

    /**
     * Releases what buildProxy and EnableProxy set up. It disables the bridge without saving
     * resume state, unregisters the close receiver and disposes the proxy, logging any dispose
     * error. Setting currentLevel to null makes the first HMI status after a rebuild count as a
     * level change.
     */
    public void tearDownProxy() {
        if (bridge != null) {
            // Unlike DisableProxy, this writes nothing to preferences, so a teardown does not
            // refresh the resume timestamp.
            bridge.DisableBridge();
            bridge = null;
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (syncProxy != null) {
            try {
                syncProxy.dispose();
            } catch (SyncException e) {
                e.printStackTrace();
            }

            syncProxy = null;
            bridge = null;
            currentLevel = null;
        }
    }

    /**
     * Callable from any thread. The close is queued as ACTION_CLOSE_PROXY, and handleMessage
     * performs it on the worker thread.
     */
    public void close() {
        Message message = serviceHandler.obtainMessage();
        message.obj = new Intent(ACTION_CLOSE_PROXY);
        serviceHandler.sendMessage(message);
    }

    /**
     * Builds the bridge, then checks that its station, program and topic lists are loaded. If they
     * are, it registers the main menu, the three choice sets and 15 button subscriptions, enables
     * the bridge and starts playback. If not, it speaks a setup error and closes. It needs the
     * preferences opened in buildProxy.
     */
    private void EnableProxy() {
        // Resume is chosen when the last saved timestamp is under an hour old. Saved at T and
        // enabled at T plus 40 minutes, T plus 3,600,000 ms is still ahead of now, so playback
        // resumes. With no saved value, the default 0 means a fresh start.
        boolean restartWithin60mins = state.getLong(STATE_TIMESTAMP, 0) + (60 * 60 * 1000) > System.currentTimeMillis();

        // The status text goes out before the bridge is constructed, and only when no bridge
        // exists yet.
        if (bridge == null) {
            if (restartWithin60mins) {
                Display(getString(R.string.app_name), getString(org.peltalia.android.news.R.string.resuming));
            } else {
                Display(getString(R.string.app_name), getString(org.peltalia.android.news.R.string.initializing));
            }
            bridge = new ProxyToAppBridge(this);
        }

        // if the station cache has been fully loaded, stations should not be null
        if (bridge.stationIds != null && bridge.programs != null &&
            bridge.topics != null) {

            // Add base commands
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.stations)), COMMAND_STATIONS);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.programs)), COMMAND_PROGRAMS);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.topics)), COMMAND_TOPICS);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.playlist)), COMMAND_PLAYLIST);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.hourly_newscast), getString(org.peltalia.android.news.R.string.news)), COMMAND_NEWS);
            // Choice sets get ID 2 for programs, 3 for topics and 1 for stations. These match
            // COMMAND_PROGRAMS, COMMAND_TOPICS and COMMAND_STATIONS, which onCommand passes as
            // each interaction's set ID.
            RegisterProgramsChoiceSet();

            RegisterTopicsChoiceSet();

            RegisterStationChoiceSet();

            // Add button subscriptions
            RegisterButton(ButtonName.OK);
            // These subscriptions cover OK, seek, tune and presets 0 to 9, the same buttons that
            // onButton and onLongPressButton switch on.
            RegisterButton(ButtonName.SEEKLEFT);
            RegisterButton(ButtonName.SEEKRIGHT);
            RegisterButton(ButtonName.TUNEUP);
            RegisterButton(ButtonName.TUNEDOWN);
            RegisterButton(ButtonName.PRESET_0);
            RegisterButton(ButtonName.PRESET_1);
            RegisterButton(ButtonName.PRESET_2);
            RegisterButton(ButtonName.PRESET_3);
            RegisterButton(ButtonName.PRESET_4);
            RegisterButton(ButtonName.PRESET_5);
            RegisterButton(ButtonName.PRESET_6);
            RegisterButton(ButtonName.PRESET_7);
            RegisterButton(ButtonName.PRESET_8);
            RegisterButton(ButtonName.PRESET_9);

            // Enable resumption
            bridge.EnableBridge(restartWithin60mins);

            // A fresh start plays the hourly news with activeNumber -1. A resume replays the saved
            // command, matching programs by name and topics by title. If nothing started, it falls
            // back to the news.
            boolean playing = false;
            if (!restartWithin60mins) {
                DisplayBuffering(getString(org.peltalia.android.news.R.string.hourly_newscast));
                bridge.PlayHourlyNews();
                playing = true;
                activeCommand = COMMAND_NEWS;
                activeNumber = -1;
            } else {
                // Saved values default to news, no choice, stream 0 and no item. DisableProxy
                // always converts COMMAND_PRESETS and COMMAND_PRERECORDED before saving, so the
                // switch has no case for them.
                activeCommand = state.getInt(STATE_ACTIVE_COMMAND, COMMAND_NEWS);
                activeNumber = state.getInt(STATE_ACTIVE_NUMBER, -1);
                streamNum = state.getInt(STATE_ACTIVE_STREAM_NUM, 0);
                activeItemId = state.getString(STATE_ACTIVE_ITEM_ID, null);
                switch (activeCommand) {
                    case COMMAND_STATIONS:
                        // The stream index comes from the snapshot, so a resumed station asks for
                        // the same stream as before.
                        bridge.PlayStream(activeItemId, streamNum);
                        playing = true;
                        break;
                    case COMMAND_PROGRAMS:
                        for (Program program : bridge.programs) {
                            if (program != null && activeItemId != null &&
                                program.getName().equals(activeItemId)) {
                                bridge.PlayRecordedProgram(program);
                                playing = true;
                                break;
                            }
                        }
                        break;
                    case COMMAND_TOPICS:
                        for (Topic topic : bridge.topics) {
                            if (topic != null && activeItemId != null &&
                                topic.getTitle().equals(activeItemId)) {
                                bridge.PlayTopic(topic);
                                playing = true;
                            }
                        }
                        break;
                    case COMMAND_PLAYLIST:
                        bridge.PlayPlaylist();
                        playing = true;
                        break;
                    case COMMAND_NEWS:
                        bridge.PlayHourlyNews();
                        playing = true;
                        break;
                }
                if (!playing) {
                    activeCommand = COMMAND_NEWS;
                    activeNumber = -1;
                    bridge.PlayHourlyNews();
                    playing = true;
                }
            }
            // The stations registered above may be incomplete. The background download ends by
            // posting ACTION_RELOAD_STATION, which replaces choice set 1.
            if (!bridge.AllTop10DMAStationsInCache()) {
                // load the missing DMA stations, then refresh the station choice set on SYNC
                DownloadDMAStations downloadDMAStations = new DownloadDMAStations();
                downloadDMAStations.execute();
            }
        } else {
            // Reached when any of stationIds, programs or topics is still null. The bridge stays
            // set while the close is queued.
            Speak(getString(org.peltalia.android.news.R.string.setup_error));
            close();
        }
    }

    /**
     * Disables the bridge, writes a resume snapshot with the current time, and clears the bridge
     * so the next FULL or LIMITED level enables again. With no bridge it does nothing, so repeated
     * calls write only once.
     */
    private void DisableProxy() {
        if (bridge != null) {
            bridge.DisableBridge();

            SharedPreferences.Editor editor = state.edit();
            editor.putLong(STATE_TIMESTAMP, System.currentTimeMillis());
            // Presets and the prerecorded command are stored as the station or program they
            // played. For example, a preset with a stored station becomes COMMAND_STATIONS with
            // that station's id, and an empty preset becomes news. The field activeCommand itself
            // is changed, not only the saved copy.
            if (activeCommand == COMMAND_PRESETS) {
                String stationId = bridge.getStationIdForPreset(Integer.toString(activeNumber));
                if (stationId != null) {
                    activeItemId = stationId;
                    activeCommand = COMMAND_STATIONS;
                } else {
                    activeCommand = COMMAND_NEWS;
                }
            } else if (activeCommand == COMMAND_PRERECORDED) {
                activeCommand = COMMAND_PROGRAMS;
            }
            // activeNumber is saved unchanged, so after a preset it still holds the preset number,
            // not a choice ID.
            editor.putInt(STATE_ACTIVE_COMMAND, activeCommand);
            editor.putInt(STATE_ACTIVE_NUMBER, activeNumber);
            editor.putInt(STATE_ACTIVE_STREAM_NUM, streamNum);
            editor.putString(STATE_ACTIVE_ITEM_ID, activeItemId);
            // apply writes to disk in the background, while reads from this preferences object see
            // the new values at once.
            editor.apply();

            bridge = null;
        }
    }

    /**
     * Adds a main menu command whose menu label is the first voice phrase, with the whole vector
     * as its voice commands. The vector therefore needs at least one entry.
     */
    private void RegisterCommand(Vector<String> vrCommands, int ID) {

        try {
            syncProxy.sendRPCRequest(RPCRequestFactory.buildAddCommand(ID, vrCommands.get(0), vrCommands, correlationID++));
        } catch (SyncException e) {
            DebugTool.logError("Failed to add command: " + vrCommands.get(0), e);
            Log.d(TAG, "Failed to add command: " + vrCommands.get(0), e);
        }
    }

    /**
     * Removes a menu command by ID. A failed send is only logged.
     */
    private void UnregisterCommand(int ID) {
        try {
            syncProxy.sendRPCRequest(RPCRequestFactory.buildDeleteCommand(ID, correlationID++));
        } catch (SyncException e) {
            DebugTool.logError("Failed to delete command: " + ID, e);
        }
    }

    /**
     * Deletes and re-adds every base command. The COMMAND_PRERECORDED entry is added first, and
     * only while liveProgram is set; when liveProgram is null, that entry is deleted as well.
     * Nothing is sent while the proxy is disconnected.
     */
    private void ReRegisterMainMenu() {
        if (syncProxy.getIsConnected()) {
            if (liveProgram == null) {
                UnregisterCommand(COMMAND_PRERECORDED);
            }

            UnregisterCommand(COMMAND_STATIONS);
            UnregisterCommand(COMMAND_PROGRAMS);
            UnregisterCommand(COMMAND_TOPICS);
            UnregisterCommand(COMMAND_PLAYLIST);
            UnregisterCommand(COMMAND_NEWS);

            if (liveProgram != null) {
                RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.prerecorded)), COMMAND_PRERECORDED);
            }

            // Re-add base commands
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.stations)), COMMAND_STATIONS);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.programs)), COMMAND_PROGRAMS);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.topics)), COMMAND_TOPICS);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.playlist)), COMMAND_PLAYLIST);
            RegisterCommand(makeStringVector(getString(org.peltalia.android.news.R.string.hourly_newscast), getString(org.peltalia.android.news.R.string.news)), COMMAND_NEWS);
        }
    }

    /**
     * Returns the voice phrases for a station: just the name when it equals the call letters,
     * otherwise the call letters plus a dotted spelling. It returns null when the station or
     * either field is missing, and callers skip such stations.
     */
    private Vector<String> getStationNameAndCallLetters(Station station) {
        String callLetters = station != null ? station.getCallLettersInName() : null;
        String name = station != null ? station.getName() : null;


        if (station == null || callLetters == null || name == null) {
            Log.e(TAG, "Null call letters for station.");
            return null;
        }

        Vector<String> vrCommands;
        if (callLetters.equals(name)) {
            vrCommands = makeStringVector(name);
        } else {
            // Create a separately spoken version of the call letters
            String cl = callLetters;
            // Shorter call letters are spelled in full. Only the first four
            // are spelled: "WNYC" gives "W.N.Y.C.".
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < Math.min(4, cl.length()); i++) {
                letters.append(cl.charAt(i)).append('.');
            }
            // The menu name is set separately from station.getName(), so these values only affect
            // voice recognition.
            vrCommands = makeStringVector(cl, letters.toString());
        }
        return vrCommands;
    }

    /**
     * Maps station choice IDs to station ids and is rebuilt by each RegisterStationChoiceSet.
     * playStation treats a run of consecutive IDs that map to the same station as that station's
     * stream numbers.
     */
    private Hashtable<Integer, String> stationChoices = null;
    /**
     * Builds choice set 1 from bridge.stationIds. Each station with a name and call letters gets
     * one choice, every voice phrase is made unique across the set, and each choice ID is recorded
     * in stationChoices. When the proxy is disconnected it does nothing and keeps the previous
     * map.
     */
    private void RegisterStationChoiceSet() {
        if (syncProxy.getIsConnected()) {
            stationChoices = new Hashtable<Integer, String>(); // clear expired choices
            Vector<Choice> choiceSet = new Vector<Choice>();
            Vector<String> allCommands = new Vector<String>(); // Need to guarantee unique names for each command, so we will use this to check

            for (String stationId : bridge.stationIds) {
                Station station = StationCache.getStation(this, stationId);
                Vector<String> vrCommands = getStationNameAndCallLetters(station);
                if (vrCommands != null) {
                    for (int i = 0; i < vrCommands.size(); i++) {
                        String vrCommand = vrCommands.get(i);
                        // A phrase already taken gets a number suffix. The scan first looks for
                        // the bare phrase, then for phrase plus 1, phrase plus 2 and so on, in
                        // list order. With ABC and ABC1 already taken, a new ABC finds both and
                        // becomes ABC2; suffixed entries are always appended after their base, so
                        // the in-order scan reaches them.
                        int attempts = 0;
                        for (String command : allCommands) {
                            if (attempts == 0) {
                                if (vrCommand.equals(command)) {
                                    attempts++;
                                }
                            } else {
                                if (command.equals(vrCommand + attempts)) {
                                    attempts++;
                                }
                            }
                        }
                        if (attempts > 0) {
                            vrCommands.set(i, vrCommand + attempts);
                        }
                    }
                    // The possibly renamed phrases join the list before the next station is
                    // checked, so later stations are compared against them too.
                    allCommands.addAll(vrCommands);

                    Choice choice = new Choice();
                    // Choice IDs continue from commandID, so a rebuilt set uses new numbers and
                    // the old IDs drop out of stationChoices.
                    choice.setChoiceID(commandID++);
                    choice.setMenuName(station.getName());
                    choice.setVrCommands(vrCommands);

                    choiceSet.add(choice);
                    stationChoices.put(choice.getChoiceID(), stationId);
                }
            }

            try {
                // The request is sent even when every station was skipped and the choice vector is
                // empty.
                syncProxy.sendRPCRequest(RPCRequestFactory.buildCreateInteractionChoiceSet(choiceSet, 1, correlationID++));
            } catch (SyncException e) {
                DebugTool.logError("Failed create choice set: 1", e);
            }
        }
    }

    private Hashtable<Integer, Program> programChoices = null;
    /**
     * Builds choice set 2 from bridge.programs, one choice per program, each mapped by a new ID in
     * programChoices. A name containing Fresh Air is spoken as just Fresh Air, while the menu
     * keeps the full name. Unlike the station set, this skips the connection check and adds no
     * uniqueness suffixes.
     */
    private void RegisterProgramsChoiceSet() {
        programChoices = new Hashtable<Integer, Program>(); // clear expired choices
        Vector<Choice> programChoiceSet = new Vector<Choice>();
        for (Program program : bridge.programs) {

            //special handling for "Fresh Air"
            String vrCommand = program.getName();
            if (vrCommand.contains("Fresh Air")) {
                vrCommand = "Fresh Air";
            }

            Choice choice = new Choice();
            choice.setChoiceID(commandID++);
            choice.setMenuName(program.getName());
            choice.setVrCommands(makeStringVector(vrCommand));
            programChoiceSet.add(choice);
            programChoices.put(choice.getChoiceID(), program);
        }
        try {
            syncProxy.sendRPCRequest(RPCRequestFactory.buildCreateInteractionChoiceSet(programChoiceSet, 2, correlationID++));
        } catch (SyncException e) {
            DebugTool.logError("Failed create choice set: 2", e);
        }
    }

    private Hashtable<Integer, Topic> topicChoices = null;
    /**
     * Builds choice set 3 from bridge.topics, using each title as both the menu name and the voice
     * phrase, and maps the new IDs to their topics in topicChoices.
     */
    private void RegisterTopicsChoiceSet() {
        topicChoices = new Hashtable<Integer, Topic>(); // clear expired choices
        Vector<Choice> topicChoiceSet = new Vector<Choice>();
        for (Topic topic : bridge.topics) {
            Choice choice = new Choice();
            choice.setChoiceID(commandID++);
            choice.setMenuName(topic.getTitle());
            choice.setVrCommands(makeStringVector(topic.getTitle()));
            topicChoiceSet.add(choice);
            topicChoices.put(choice.getChoiceID(), topic);
        }
        try {
            syncProxy.sendRPCRequest(RPCRequestFactory.buildCreateInteractionChoiceSet(topicChoiceSet, 3, correlationID++));
        } catch (SyncException e) {
            DebugTool.logError("Failed create choice set: 3", e);
        }
    }

    /**
     * Subscribes to one button so that its presses arrive through onOnButtonPress. A failed send
     * is only logged.
     */
    private void RegisterButton(ButtonName button) {
        SubscribeButton submit = RPCRequestFactory.buildSubscribeButton(button, correlationID++);

        try {
            syncProxy.sendRPCRequest(submit);
        } catch (SyncException e) {
            DebugTool.logError("Failed to register Button: " + button.toString(), e);
        }
    }

    /**
     * Handles a main menu or voice command after handleMessage has checked for FULL. A pending
     * live program is dropped first; COMMAND_PRERECORDED instead plays that program's recorded
     * version and returns. Stations, programs and topics open the choice set with the matching ID,
     * while playlist and news switch playback directly.
     */
    private void onCommand(Integer commandId, boolean voiceCommand) {
        if (liveProgram != null) {
            if (commandId == COMMAND_PRERECORDED) {
                bridge.PlayRecordedProgram(liveProgram);
                liveProgram = null;
                ReRegisterMainMenu();
                return;
            } else {
                liveProgram = null;
                ReRegisterMainMenu();
            }
        }

        // An empty playlist is announced by speech, and activeCommand keeps its previous value.
        if (commandId == COMMAND_PLAYLIST && !bridge.PlaylistHasEntries()) {
            Speak(getString(org.peltalia.android.news.R.string.sync_playlist_error));
        } else {
            switch (commandId) {
                case COMMAND_STATIONS:
                    // With no stations, no prompt opens and an error is spoken instead.
                    if (bridge.stationIds.size() > 0) {
                        try {
                            String hint;
                            // The spoken hint names the first local station's call letters, or
                            // WNYC when there is no local station.
                            if (bridge.localStationIds.size() > 0) {
                                Station localStation = StationCache.getStation(this, bridge.localStationIds.get(0));
                                hint = getString(org.peltalia.android.news.R.string.say_station) + localStation.getCallLettersInName();
                            } else {
                                hint = getString(org.peltalia.android.news.R.string.say_station) + "WNYC";
                            }
                            // A voice-started command uses the short builder form. A menu tap uses
                            // MANUAL_ONLY with a help prompt and a 10,000 ms timeout. Either way,
                            // the chosen ID comes back through onPerformInteractionResponse.
                            if (voiceCommand) {
                                syncProxy.sendRPCRequest(RPCRequestFactory.buildPerformInteraction(hint, getString(org.peltalia.android.news.R.string.stations), COMMAND_STATIONS, correlationID++));
                            } else {
                                syncProxy.sendRPCRequest(RPCRequestFactory.buildPerformInteraction(hint, getString(org.peltalia.android.news.R.string.stations), makeIntegerVector(COMMAND_STATIONS), getString(org.peltalia.android.news.R.string.help), "", InteractionMode.MANUAL_ONLY, 10000, correlationID++));
                            }
                        } catch (SyncException e) {
                            DebugTool.logError("Failed on interaction: " + commandID, e);
                            Log.e(TAG, "Station command error: " + e.toString(), e);
                        }
                    } else {
                        Speak(getString(org.peltalia.android.news.R.string.station_error));
                    }
                    break;
                case COMMAND_PROGRAMS:
                    try {
                        // nextInt(length) returns 0 to length minus 1, so the index always falls
                        // inside ProgramList.
                        int number = random.nextInt(ProgramList.length);
                        String hint;
                        if (number < ProgramList.length) {
                            hint = getString(org.peltalia.android.news.R.string.say_program) + ProgramList[number];
                        } else {
                            hint = getString(org.peltalia.android.news.R.string.say_program) + ProgramList[0]; }
                        if (voiceCommand) {
                            syncProxy.sendRPCRequest(RPCRequestFactory.buildPerformInteraction(hint, getString(org.peltalia.android.news.R.string.programs), COMMAND_PROGRAMS, correlationID++));
                        } else {
                            syncProxy.sendRPCRequest(RPCRequestFactory.buildPerformInteraction(hint, getString(org.peltalia.android.news.R.string.programs), makeIntegerVector(COMMAND_PROGRAMS), getString(org.peltalia.android.news.R.string.help), "", InteractionMode.MANUAL_ONLY, 10000, correlationID++));
                        }
                    } catch (SyncException e) {
                        DebugTool.logError("Failed on interaction: " + commandID, e);
                    }
                    break;
                case COMMAND_TOPICS:
                    try {
                        // Same picking as for programs: an index from 0 to 9 into TopicList.
                        int number = random.nextInt(TopicList.length);
                        String hint;
                        if (number < TopicList.length) {
                            hint = getString(org.peltalia.android.news.R.string.say_topic) + TopicList[number];
                        } else {
                            hint = getString(org.peltalia.android.news.R.string.say_topic) + TopicList[0]; }
                        if (voiceCommand) {
                            syncProxy.sendRPCRequest(RPCRequestFactory.buildPerformInteraction(hint, getString(org.peltalia.android.news.R.string.topics), COMMAND_TOPICS, correlationID++));
                        } else {
                            syncProxy.sendRPCRequest(RPCRequestFactory.buildPerformInteraction(hint, getString(org.peltalia.android.news.R.string.topics), makeIntegerVector(COMMAND_TOPICS), getString(org.peltalia.android.news.R.string.help), "", InteractionMode.MANUAL_ONLY, 10000, correlationID++));
                        }
                    } catch (SyncException e) {
                        DebugTool.logError("Failed on interaction: " + commandID, e);
                    }
                    break;
                case COMMAND_PLAYLIST:
                    // Playlist and news start right away without a choice set, pausing the current
                    // audio first.
                    activeCommand = COMMAND_PLAYLIST;
                    bridge.PausePlaying();
                    bridge.PlayPlaylist();
                    break;
                case COMMAND_NEWS:
                    activeCommand = COMMAND_NEWS;
                    bridge.PausePlaying();
                    bridge.PlayHourlyNews();
                    break;
            }
        }
    }

    /**
     * Plays the station mapped to a choice ID, taking its stream number from how many IDs directly
     * below activeNumber map to the same station. With 10 and 11 both mapping to station A and 12
     * to B, picking 11 finds 10 with A, stops at 9 and gives stream 1; picking 12 gives stream 0.
     * The walk starts from activeNumber, so callers set activeNumber to the choice first.
     */
    private void playStation(Integer choice) {
        activeItemId = stationChoices.get(choice);
        int i = activeNumber - 1;
        int num = 0; // calculate the stream_num
        while (stationChoices.containsKey(i) && stationChoices.get(i).equals(activeItemId)) {
            i--;
            num++;
        }
        bridge.PlayStream(activeItemId, num);
    }

    /**
     * Applies a choice returned by an interaction, checking the station, program and topic maps in
     * that order. Because all IDs come from one counter, at most one map holds a given ID. An ID
     * found in none of them only changes activeNumber.
     */
    private void onResponse(Integer choice) {
        Log.d(TAG, "Choice ID:" + choice);
        activeNumber = choice;
        if (stationChoices.containsKey(choice)) {
            activeCommand = COMMAND_STATIONS;
            playStation(choice);
        } else if (programChoices.containsKey(choice)) {
            activeCommand = COMMAND_PROGRAMS;
            Program program = programChoices.get(choice);
            activeItemId = program.getName();
            bridge.PausePlaying();
            Display(program.getName(), getString(org.peltalia.android.news.R.string.locating_live));
            // A program on air now is played live. When PlayLiveProgram returns a station, the
            // program is remembered and the menu gains COMMAND_PRERECORDED. When it returns null,
            // liveProgram stays unset and no recorded playback starts here.
            if (bridge.IsProgramPlaying(program)) {
                liveStationId = bridge.PlayLiveProgram(program);
                if (liveStationId != null) {
                    liveProgram = program;
                    ReRegisterMainMenu(); // Add "View prerecorded program" command
                }
            } else {
                bridge.PlayRecordedProgram(program);
            }
        } else if (topicChoices.containsKey(choice)) {
            activeCommand = COMMAND_TOPICS;
            Topic topic = topicChoices.get(choice);
            activeItemId = topic.getTitle();
            bridge.PausePlaying();
            DisplayBuffering(topic.getTitle());
            bridge.PlayTopic(topic);
        }
    }

    /**
     * Plays a preset, and repeated presses of the same preset step to its next stream. Coming from
     * another mode, preset 4 gives activeNumber 4 and stream 0; pressing 4 again asks for stream
     * 1, and pressing 5 resets to stream 0. The bridge returns the stream it actually played, and
     * that value replaces streamNum.
     */
    private void DoPreset(Integer presetNum) {
        if (activeCommand != COMMAND_PRESETS) { // Not already selecting preset
            activeCommand = COMMAND_PRESETS;
            activeNumber = presetNum;
            streamNum = 0;

            // Entering preset mode while liveProgram is set rebuilds the main menu. liveProgram
            // itself is left as it is.
            if (liveProgram != null) {
                ReRegisterMainMenu();
            }
        } else {
            if (presetNum == activeNumber ) {
                streamNum++;
            } else {
                activeNumber = presetNum;
                streamNum = 0;
            }
        }

        streamNum = bridge.PlayPreset(presetNum.toString(), streamNum);
    }

    /**
     * On a long press, saves the station now playing, with the current streamNum, to a preset
     * slot. The station comes from the station choice map, from the active preset, or from the
     * live program's station. Any other mode, or an unknown station, announces an error instead.
     */
    private void SetPreset(Integer presetNum) {
        Station station;

        // In station mode the station comes from the current choice, in preset mode from the
        // preset. For a live program it is that program's station; anything else cannot be saved.
        if (activeCommand == COMMAND_STATIONS) {
            // In station mode activeNumber is a choice ID, so stationChoices yields the station
            // id. In preset mode it is the preset number.
            station = StationCache.getStation(this, stationChoices.get(activeNumber));
        } else if (activeCommand == COMMAND_PRESETS) {
            station = StationCache.getStation(this, bridge.getStationIdForPreset(Integer.toString(activeNumber)));
        } else if (activeCommand == COMMAND_PROGRAMS && liveProgram != null && liveStationId != null) {
            station = StationCache.getStation(this, liveStationId);
        } else {
            station = null;
        }
        if (station == null) {
            PlayAlertAndSpeak(getString(org.peltalia.android.news.R.string.station_preset_error));
            return;
        }

        // The confirmation alert is sent before the bridge stores the favorite.
        PlayAlertAndSpeak("Station saved to preset " + presetNum);
        bridge.AddToFavorites(station, presetNum.toString(), streamNum);
    }

    /**
     * Handles short presses. OK toggles play and pause. Seek moves tracks for on-demand content
     * (playlist, recorded program, topics). For live content (stations, live program, news) it
     * moves between station choices, and in preset mode between stations next to the current
     * preset. Tune steps the stream index, and preset buttons 1 to 9 map to presets 1 to 9.
     */
    private void onButton(ButtonName button) {
        Log.d(TAG, "Button id: " + button.toString());

        switch (button) {
            case OK:
                bridge.TogglePlayPause();
                break;
            case SEEKLEFT:
                if (activeCommand == COMMAND_PLAYLIST ||
                    (activeCommand == COMMAND_PROGRAMS && liveProgram == null) || // not live
                    activeCommand == COMMAND_TOPICS) {
                        bridge.PlayPrevious();
                } else if (activeCommand == COMMAND_STATIONS || activeCommand == COMMAND_PROGRAMS ||
                           activeCommand == COMMAND_NEWS) { // prev station
                    // Steps to the previous choice ID and wraps to the highest one. With IDs 20 to
                    // 24, 20 goes to 19, which is absent, so 24 plays; after the news,
                    // activeNumber -1 also wraps to 24. Collections.max throws
                    // NoSuchElementException if stationChoices is empty.
                    activeNumber--;
                    if (!stationChoices.containsKey(activeNumber)) activeNumber = Collections.max(stationChoices.keySet());
                    playStation(activeNumber);
                } else if (activeCommand == COMMAND_PRESETS) {
                    activeCommand = COMMAND_STATIONS;
                    // The bridge picks the neighbouring station from the preset, and the loop
                    // finds a choice ID for it so later seeks continue from there. If several IDs
                    // match, the last one iterated wins. If none matches, activeNumber keeps the
                    // preset number.
                    activeItemId = bridge.PlayPreviousStationFromPreset(activeNumber);
                    // find corresponding choice in stationChoices
                    for (Integer choice : stationChoices.keySet()) {
                        if (stationChoices.get(choice).equals(activeItemId)) {
                            activeNumber = choice;
                        }
                    }
                }
                break;
            case SEEKRIGHT:
                if (activeCommand == COMMAND_PLAYLIST ||
                    (activeCommand == COMMAND_PROGRAMS && liveProgram == null) || // not live
                    activeCommand == COMMAND_TOPICS) {
                        bridge.PlayNext();
                } else if (activeCommand == COMMAND_STATIONS || activeCommand == COMMAND_PROGRAMS ||
                           activeCommand == COMMAND_NEWS) { // next station
                    // The same walk upward, wrapping to the lowest ID. With IDs 20 to 24, 24 goes
                    // to 25, which is absent, so 20 plays.
                    activeNumber++;
                    if (!stationChoices.containsKey(activeNumber)) {
                        activeNumber = Collections.min(stationChoices.keySet());
                    }
                    playStation(activeNumber);
                } else if (activeCommand == COMMAND_PRESETS) {
                    activeCommand = COMMAND_STATIONS;
                    activeItemId = bridge.PlayNextStationFromPreset(activeNumber);
                    // find corresponding choice in stationChoices
                    for (Integer choice : stationChoices.keySet()) {
                        if (stationChoices.get(choice).equals(activeItemId)) {
                            activeNumber = choice;
                        }
                    }
                }
                break;
            case TUNEDOWN:
                // TUNEDOWN raises the stream index and TUNEUP lowers it. In preset mode the
                // bridge's result replaces streamNum; in station mode the stepped value is kept as
                // it is.
                if (activeCommand == COMMAND_PRESETS)
                    streamNum = bridge.PlayPreset(Integer.toString(activeNumber), ++streamNum);
                else if (activeCommand == COMMAND_STATIONS)
                    bridge.PlayStream(activeItemId, ++streamNum);
                break;
            case TUNEUP:
                if (activeCommand == COMMAND_PRESETS)
                    streamNum = bridge.PlayPreset(Integer.toString(activeNumber), --streamNum);
                // This is a separate if, but activeCommand is not changed between the two checks,
                // so at most one of them runs.
                if (activeCommand == COMMAND_STATIONS)
                    bridge.PlayStream(activeItemId, --streamNum);
                break;
            case PRESET_1:
                DoPreset(1);
                break;
            case PRESET_2:
                DoPreset(2);
                break;
            case PRESET_3:
                DoPreset(3);
                break;
            case PRESET_4:
                DoPreset(4);
                break;
            case PRESET_5:
                DoPreset(5);
                break;
            case PRESET_6:
                DoPreset(6);
                break;
            case PRESET_7:
                DoPreset(7);
                break;
            case PRESET_8:
                DoPreset(8);
                break;
            case PRESET_9:
                DoPreset(9);
                break;
            // PRESET_0 is treated as preset 10, so presets run from 1 to 10.
            case PRESET_0:
                DoPreset(10);
                break;
        }
    }

    /**
     * Handles long presses. Seek buttons skip within on-demand content, preset buttons save the
     * current station through SetPreset, and OK and tune do nothing. PRESET_0 again stands for
     * preset 10.
     */
    private void onLongPressButton(ButtonName button) {
        Log.d(TAG, "Button id: " + button.toString());

        switch (button) {
            case OK:
                // do nothing
                break;
            case SEEKLEFT:
                if (activeCommand == COMMAND_PLAYLIST ||
                    (activeCommand == COMMAND_PROGRAMS && liveProgram == null) ||
                    activeCommand == COMMAND_TOPICS) {
                        bridge.SkipBack();
                }
                break;
            case SEEKRIGHT:
                if (activeCommand == COMMAND_PLAYLIST ||
                    (activeCommand == COMMAND_PROGRAMS && liveProgram == null) ||
                    activeCommand == COMMAND_TOPICS) {
                        bridge.SkipForward();
                }
                break;
            case TUNEDOWN:
                break;
            case TUNEUP:
                break;
            case PRESET_1:
                SetPreset(1);
                break;
            case PRESET_2:
                SetPreset(2);
                break;
            case PRESET_3:
                SetPreset(3);
                break;
            case PRESET_4:
                SetPreset(4);
                break;
            case PRESET_5:
                SetPreset(5);
                break;
            case PRESET_6:
                SetPreset(6);
                break;
            case PRESET_7:
                SetPreset(7);
                break;
            case PRESET_8:
                SetPreset(8);
                break;
            case PRESET_9:
                SetPreset(9);
                break;
            case PRESET_0:
                SetPreset(10);
                break;
        }
    }

    /**
     * Shows two text lines with the app name as a further field, left aligned. Newlines are
     * removed first, and nothing is sent when both lines equal the last ones sent. The cache
     * changes only after a successful send, so after a failed send the same text is sent again on
     * the next call.
     */
    public void Display(String top, String bottom) {
        String topLine = top.replaceAll("\n", "");
        String botLine = bottom.replaceAll("\n", "");
        if (currentlyDisplayed.length < 2 ||
            !topLine.equals(currentlyDisplayed[0]) || !botLine.equals(currentlyDisplayed[1])) {
                try {
                    syncProxy.sendRPCRequest(RPCRequestFactory.buildShow(topLine, botLine, null, null, getString(R.string.app_name), TextAlignment.LEFT_ALIGNED, correlationID++));
                    currentlyDisplayed[0] = topLine;
                    currentlyDisplayed[1] = botLine;
                } catch (SyncException e) {
                    DebugTool.logError("Failed to display message: " + topLine + ", " + botLine, e);
                }
        }
    }

    /**
     * null is ignored. A one-element array shows its text above an empty line, and elements past
     * the second are ignored.
     */
    public void Display(String[] message) {
        if (message == null) {
            // do nothing
        } else if (message.length >= 2) {
            Display(message[0], message[1]);
        } else {
            Display(message[0], "");
        }
    }

    /**
     * Shows the title above the buffering string. A null title sends nothing.
     */
    public void DisplayBuffering(String top) {
        if (top != null) {
            Display(top, getString(org.peltalia.android.news.R.string.buffering));
        }
    }

    /**
     * Keeps the top line and puts Stopped below it for live content (stations, news, presets).
     * Everything else, including playlist, programs and topics, shows Paused.
     */
    public void DisplayPausedOrStopped() {
        String message;
        if (activeCommand == COMMAND_STATIONS || activeCommand == COMMAND_NEWS ||
            activeCommand == COMMAND_PRESETS) {
                message = "Stopped";
        } else {
            message = "Paused";
        }
        // currentlyDisplayed starts as two empty strings, so before any Display the top line stays
        // blank.
        Display(currentlyDisplayed[0], message);
    }

    /**
     * Sends text to be spoken. A failed send is only logged.
     */
    public void Speak(String msg) {
        Speak speak = RPCRequestFactory.buildSpeak(msg, correlationID++);
        try {
            syncProxy.sendRPCRequest(speak);
        } catch (SyncException e) {
            DebugTool.logError("Failed to speak message: " + msg, e);
        }
    }

    /**
     * Differs from PlayAlertAndSpeak only in passing null, not the message, as the first argument,
     * and null instead of an empty string as the third. Both use a tone and 3000 ms.
     */
    public void PlayAlert(String msg) {
        Alert alert = RPCRequestFactory.buildAlert((String) null, msg, null, true, 3000, correlationID++);

        try {
            syncProxy.sendRPCRequest(alert);
        } catch (SyncException e) {
            DebugTool.logError("Failed to alert message: " + msg, e);
        }
    }

    /**
     * Passes the same message in the first two positions, with an empty third, a tone and 3000 ms.
     * SetPreset uses it for both its confirmation and its error.
     */
    public void PlayAlertAndSpeak(String message) {
        Alert alert = RPCRequestFactory.buildAlert(message, message, "" , true, 3000, correlationID++);
        try {
            syncProxy.sendRPCRequest(alert);
        } catch (SyncException e) {
            DebugTool.logError("Failed to alert message: " + message, e);
        }
    }

    // ============PROXY ALM LISTENER METHODS============ //
    @Override
    public void onAddCommandResponse(AddCommandResponse response) {
        // Listener callbacks do not act on service fields directly. Those that need action repost
        // an Intent to serviceHandler, and the rest, like this one, only log.
        Log.d(TAG, "Add Command Response: " + response.getInfo());
    }

    @Override
    public void onAddSubMenuResponse(AddSubMenuResponse response) {
        Log.d(TAG, "Add SubMenu Response: " + response.getInfo());

    }

    @Override
    public void onAlertResponse(AlertResponse response) {
        Log.d(TAG, "Alert Response: " + response.getInfo());

    }

    /**
     * A failed creation is only logged. Nothing here retries a choice set that could not be
     * created.
     */
    @Override
    public void onCreateInteractionChoiceSetResponse(
            CreateInteractionChoiceSetResponse response) {
        Log.d(TAG, "Create interaction choice set response: " + response.getResultCode().toString());
        if (!response.getSuccess()) {
            Log.e(TAG, "Failed to create interaction choice set.  Reason: " + response.getResultCode().name());
        }
    }

    @Override
    public void onDeleteCommandResponse(DeleteCommandResponse response) {
        Log.d(TAG, "Delete command response: " + response.getInfo());

    }

    /**
     * Marks station set 1 as deleted on success, or on any failure other than IN_USE, which ends
     * the ACTION_RELOAD_STATION retry loop. IN_USE leaves hasDeleted false, so the loop sends
     * another delete 3000 ms later.
     */
    @Override
    public void onDeleteInteractionChoiceSetResponse(
            DeleteInteractionChoiceSetResponse response) {
        Log.d(TAG, "Delete interaction choice set: " + response.getInfo());
        if (response.getSuccess() || !response.getResultCode().equals(Result.IN_USE)) {
            hasDeleted = true;
        }
    }

    @Override
    public void onDeleteSubMenuResponse(DeleteSubMenuResponse response) {
        Log.d(TAG, "Delete SubMenu response: " + response.getInfo());

    }

    /**
     * A successful interaction forwards its choice ID to handleMessage as ACTION_ON_RESPONSE.
     * Timeouts and other failures are only logged.
     */
    @Override
    public void onPerformInteractionResponse(PerformInteractionResponse response) {
        Log.d(TAG, "Perform interaction response: " + response.getInfo());
        if (response.getSuccess()) {
            Integer choiceID = response.getChoiceID();
            Message message = serviceHandler.obtainMessage();
            Intent intent = new Intent(FordSyncProxyService.ACTION_ON_RESPONSE);
            intent.putExtra(FordSyncProxyService.EXTRA_RESPONSE_CHOICE, choiceID);
            message.obj = intent;
            serviceHandler.sendMessage(message);
        } else {
            Log.e(TAG, "Perform interaction failed. Reason: " + response.getResultCode().name());
        }
    }

    @Override
    public void onSetGlobalPropertiesResponse(SetGlobalPropertiesResponse response) {
        Log.d(TAG, "Set global properties response: " + response.getInfo());

    }

    @Override
    public void onResetGlobalPropertiesResponse(
            ResetGlobalPropertiesResponse response) {
        Log.d(TAG, "Reset global properties response: " + response.getInfo());

    }

    @Override
    public void onSetMediaClockTimerResponse(
            SetMediaClockTimerResponse response) {
        Log.d(TAG, "Set media clock timer response: " + response.getInfo());

    }

    @Override
    public void onShowResponse(ShowResponse response) {
        Log.v(TAG, "Show response: " + response.getResultCode().name());
    }

    @Override
    public void onSpeakResponse(SpeakResponse response) {
        Log.d(TAG, "Speak response: " + response.getInfo());

    }

    @Override
    public void onSubscribeButtonResponse(SubscribeButtonResponse response) {
        Log.d(TAG, "Subscribe button response: " + response.getResultCode().name());

    }

    @Override
    public void onUnsubscribeButtonResponse(
            UnsubscribeButtonResponse response) {
        Log.d(TAG, "Unsubscribe button response: " + response.getInfo());

    }

    @Override
    public void onOnButtonEvent(OnButtonEvent notification) {
        Log.d(TAG, "On button event: " + notification.getButtonName());

    }

    /**
     * Packs the press mode and button name as enum-name strings, which handleMessage turns back
     * with valueOf. The HMI level check happens there, not here.
     */
    @Override
    public void onOnButtonPress(OnButtonPress notification) {
        Log.d(TAG, "On button press: " + notification.getButtonName() + " length: " + notification.getButtonPressMode().name());
        Message message = serviceHandler.obtainMessage();
        Intent intent = new Intent(FordSyncProxyService.ACTION_ON_BUTTON);
        intent.putExtra(FordSyncProxyService.EXTRA_BUTTON_PRESS_MODE, notification.getButtonPressMode().name());
        intent.putExtra(FordSyncProxyService.EXTRA_BUTTON_NAME, notification.getButtonName().name());
        message.obj = intent;
        serviceHandler.sendMessage(message);
    }

    /**
     * Sets the voice flag when the trigger source is TS_VR, so that onCommand picks the voice form
     * of the interaction rather than the manual one.
     */
    @Override
    public void onOnCommand(OnCommand notification) {
        Log.d(TAG, "On command: " + notification.getCmdID().toString());
        Message message = serviceHandler.obtainMessage();
        Intent intent = new Intent(FordSyncProxyService.ACTION_ON_COMMAND);
        intent.putExtra(FordSyncProxyService.EXTRA_COMMAND_ID, notification.getCmdID());
        intent.putExtra(FordSyncProxyService.EXTRA_COMMAND_VOICE_INITIATED, (notification.getTriggerSource() == TriggerSource.TS_VR));
        message.obj = intent;
        serviceHandler.sendMessage(message);
    }

    /**
     * Forwards both the audio streaming state and the HMI level as enum names. All level tracking
     * happens in handleMessage.
     */
    @Override
    public void onOnHMIStatus(OnHMIStatus notification) {
        Log.d(TAG, "HMI Status: " + notification.getHmiLevel().name());
        Message message = serviceHandler.obtainMessage();
        Intent intent = new Intent(FordSyncProxyService.ACTION_ON_HMI_STATUS);
        intent.putExtra(FordSyncProxyService.EXTRA_AUDIO_STREAMING_STATE, notification.getAudioStreamingState().name());
        intent.putExtra(FordSyncProxyService.EXTRA_HMI_LEVEL, notification.getHmiLevel().name());
        message.obj = intent;
        serviceHandler.sendMessage(message);
    }

    @Override
    public void onGenericResponse(GenericResponse response) {
        Log.d(TAG, "Generic response: " + response.getInfo());

    }

    /**
     * Errors are logged through both Log and DebugTool, with no recovery step.
     */
    @Override
    public void onError(String info, Exception e) {
        Log.e(TAG, "Error: " + info);
        DebugTool.logError(info, e);
    }

    /**
     * Called directly rather than posted to serviceHandler, so it runs on the caller's thread. It
     * tears down, blocks that thread for 5000 ms, then builds a new proxy, which also registers a
     * new close receiver. currentLevel is null after the teardown, so the next HMI status enables
     * again.
     */
    @Override
    public void onProxyClosed(String info, Exception e, SyncDisconnectedReason reason) {
        Log.d(TAG, "Proxy closed: " + info);

        tearDownProxy();
        SystemClock.sleep(5000);
        buildProxy();

    }

    /**
     * This callback and every one below it only log, and none of them changes service state.
     */
    @Override
    public void onOnPermissionsChange(
            OnPermissionsChange onPermissionsChange) {
        Log.d(TAG, "onOnPermissionsChange");
    }

    @Override
    public void onOnLockScreenNotification(
            OnLockScreenStatus onLockScreenStatus) {
        Log.e(TAG, "onLockScreenNotification");
    }

    @Override
    public void onOnLanguageChange(OnLanguageChange onLanguageChange) {
        Log.d(TAG, "onOnLanguageChange");
    }

    @Override
    public void onDiagnosticMessageResponse(
            DiagnosticMessageResponse diagnosticMessageResponse) {
        Log.d(TAG, "onDiagnosticMessageResponse");
    }

    @Override
    public void onOnTBTClientState(OnTBTClientState onTBTClientState) {
        Log.d(TAG, "onOnTBTClientState");
    }

    @Override
    public void onOnSystemRequest(OnSystemRequest onSystemRequest) {
        Log.d(TAG, "onOnSystemRequest");
    }

    @Override
    public void onOnHashChange(OnHashChange onHashChange) {
        Log.d(TAG, "onOnHashChange");
    }

    @Override
    public void onSetAppIconResponse(SetAppIconResponse setAppIconResponse) {
        Log.d(TAG, "onSetAppIconResponse");
    }

    @Override
    public void onReadDIDResponse(ReadDIDResponse readDIDResponse) {
        Log.d(TAG, "onReadDIDResponse");
    }

    @Override
    public void onOnTouchEvent(OnTouchEvent onTouchEvent) {
        Log.d(TAG, "onOnTouchEvent");
    }

    @Override
    public void onOnKeyboardInput(OnKeyboardInput onKeyboardInput) {
        Log.d(TAG, "onOnKeyboardInput");
    }

    @Override
    public void onDeleteFileResponse(DeleteFileResponse deleteFileResponse) {
        Log.d(TAG, "onDeleteFileResponse");
    }

    @Override
    public void onGetVehicleDataResponse(
            GetVehicleDataResponse getVehicleDataResponse) {
        Log.d(TAG, "onGetVehicleDataResponse");
    }

    @Override
    public void onSystemRequestResponse(
            SystemRequestResponse systemRequestResponse) {
        Log.d(TAG, "onSystemRequestResponse");
    }

    @Override
    public void onOnDriverDistraction(OnDriverDistraction onDriverDistraction) {
        Log.d(TAG, "onOnDriverDistraction");
    }

    @Override
    public void onListFilesResponse(ListFilesResponse listFilesResponse) {
        Log.d(TAG, "onListFilesResponse");
    }

    @Override
    public void onSubscribeVehicleDataResponse(
            SubscribeVehicleDataResponse subscribeVehicleDataResponse) {
        Log.d(TAG, "onSubscribeVehicleDataResponse");
    }

    @Override
    public void onUnsubscribeVehicleDataResponse(
            UnsubscribeVehicleDataResponse unsubscribeVehicleDataResponse) {
        Log.d(TAG, "onUnsubscribeVehicleDataResponse");
    }

    @Override
    public void onEndAudioPassThruResponse(
            EndAudioPassThruResponse endAudioPassThruResponse) {
        Log.d(TAG, "onEndAudioPassThruResponse");
    }

    @Override
    public void onSetDisplayLayoutResponse(
            SetDisplayLayoutResponse setDisplayLayoutResponse) {
        Log.d(TAG, "onSetDisplayLayoutResponse");
    }

    @Override
    public void onChangeRegistrationResponse(
            ChangeRegistrationResponse changeRegistrationResponse) {
        Log.d(TAG, "onChangeRegistrationResponse");
    }

    @Override
    public void onPerformAudioPassThruResponse(
            PerformAudioPassThruResponse performAudioPassThruResponse) {
        Log.d(TAG, "onPerformAudioPassThruResponse");
    }

    @Override
    public void onGetDTCsResponse(GetDTCsResponse getDTCsResponse) {
        Log.d(TAG, "onGetDTCsResponse");
    }

    @Override
    public void onSliderResponse(SliderResponse sliderResponse) {
        Log.d(TAG, "onSliderResponse");
    }

    @Override
    public void onOnAudioPassThru(OnAudioPassThru onAudioPassThru) {
        Log.d(TAG, "onOnAudioPassThru");
    }

    @Override
    public void onOnVehicleData(OnVehicleData onVehicleData) {
        Log.d(TAG, "onOnVehicleData");
    }

    @Override
    public void onPutFileResponse(PutFileResponse putFileResponse) {
        Log.d(TAG, "onPutFileResponse");
    }

    @Override
    public void onScrollableMessageResponse(
            ScrollableMessageResponse scrollableMessageResponse) {
        Log.d(TAG, "onScrollableMessageResponse");
    }

    /**
     * Wraps the varargs in a Vector, the type the request builders above take. A null array gives
     * an empty vector.
     */
    private Vector<String> makeStringVector(String... strings) {
        Vector<String> stringVector = new Vector<String>();
        if (strings != null) {
            Collections.addAll(stringVector, strings);
        }
        return stringVector;
    }

    /**
     * Builds the one-element choice set ID list used by the manual interactions in onCommand.
     */
    private Vector<Integer> makeIntegerVector(Integer... integers) {
        Vector<Integer> integerVector = new Vector<Integer>();
        if (integers != null) {
            Collections.addAll(integerVector, integers);
        }
        return integerVector;
    }

    /**
     * Connection check posted by every onStartCommand. If the proxy is missing or disconnected
     * when it runs, it cancels all other pending checks, tears down and stops the service. When
     * the proxy is connected it ends without rescheduling, so further checks only come with
     * further start intents.
     */
    private Runnable mCheckConnectionRunnable = new Runnable() {
        @Override
        public void run() {
            Boolean shutdown = true;
            if (syncProxy != null && syncProxy.getIsConnected()) {
                shutdown = false;
            }
            if (shutdown) {
                serviceHandler.removeCallbacks(mCheckConnectionRunnable);
                tearDownProxy();
                stopSelf();
            }
        }
    };

    /**
     * Set by onDeleteInteractionChoiceSetResponse and read by the ACTION_RELOAD_STATION branch.
     * Nothing in this class sets it back to false, so after the first completed delete, later
     * reloads register without deleting.
     */
    private boolean hasDeleted = false;
    /**
     * Delete passes left for the reload loop, 3000 ms apart. All reloads share the count, and
     * nothing here refills it.
     */
    private int deleteAttemptsRemaining = 20;
}
