/*
 * Runs the car-side session for the app on top of the Wellefen base service. initWellefenConnect
 * starts a thread that builds the ProxyToAppBridge, registers the Programs, Topics, Stations and
 * Main function banks, then sets isPrepared. onWellefenConnectSessionReady starts a second thread
 * that waits for that flag, fits the banks to the head unit and calls EnableProxy, which resumes
 * the command saved within the last hour or starts hourly news. Button code blocks update the
 * shared activeCommand, activeItemId and activeNumber fields; on goodbye or hardware disconnect
 * DisableProxy saves them, drops the bridge and sends code 153 so the lock-screen activity closes.
 */
package org.peltalia.wellefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.wellefen.android.FunctionBankManager;
import com.wellefen.android.FunctionItem;
import com.wellefen.android.WellefenConnectBaseService;
import com.wellefen.android.util.FunctionItemCodeBlock;
import com.wellefen.android.util.WellefenLog;
import com.wellefen.android.util.artwork.WellefenArtwork;
import com.wellefen.cir.SystemAttributes;

import java.util.ArrayList;

import org.peltalia.android.util.Program;
import org.peltalia.android.util.StationCache;
import org.peltalia.android.util.StrictModeProxy;
import org.peltalia.api.Station;
import org.peltalia.api.Topic;
import org.peltalia.gdpr.R;

/**
 * Wellefen Connect Implementation for NPR Android Application.
 *
 */
public class WellefenService extends WellefenConnectBaseService
{
    /**
     * Name of the SharedPreferences file; the STATE_* keys below are entries in it, written by
     * DisableProxy and read back by EnableProxy.
     */
    public static final String STATE = "org.peltalia.android.wellefen.state";
    private static final String STATE_TIMESTAMP = "org.peltalia.android.wellefen.state_timestamp";
    private static final String STATE_ACTIVE_COMMAND = "org.peltalia.android.wellefen.state_active_command";
    private static final String STATE_ACTIVE_NUMBER = "org.peltalia.android.wellefen.state_active_number";
    private static final String STATE_ACTIVE_STREAM_NUM = "org.peltalia.android.wellefen.state_stream_num";
    private static final String STATE_ACTIVE_ITEM_ID = "org.peltalia.android.wellefen.state_active_item_id";

    /**
     * These strings are both bank names in FunctionBankManager and the saved activeCommand;
     * main-menu items switch banks by the same strings, so renaming one breaks that link.
     */
    public static final String COMMAND_PROGRAMS  = "Programs";
    public static final String COMMAND_STATIONS  = "Stations";
    public static final String COMMAND_TOPICS    = "Topics";
    public static final String COMMAND_PLAYLIST  = "Playlist";
    public static final String COMMAND_NEWS      = "News";
    public static final String COMMAND_MAIN      = "Main";

    private static final String TAG = WellefenService.class.getName();

	/**
	 * Created only in PrepareProxy and cleared in DisableProxy; null means no live session, which
	 * onTransportControlReceived checks.
	 */
	private ProxyToAppBridge bridge;
    private DisplayUpdateListener updateListener;
    public static final String WELLEFEN = "org.peltalia.android.wellefen.";
    /**
     * Last two lines sent to the head unit, starting as empty strings; Display compares against it
     * to skip repeated updates, and DisplayUpdateListener compares incoming broadcasts against it.
     */
    public final String[] currentlyDisplayed = {"",""};

    /**
     * isPrepared is written on the prepare thread and polled on the enable thread; isEnabled
     * records that a session was enabled and gates DisableProxy.
     */
    private boolean isPrepared = false;
    private boolean isEnabled = false;
    /**
     * Kept so onDestroy can interrupt it, which ends its wait loop.
     */
    private Thread enableThread;

    /**
     * Index into the current station's MP3 stream list, or -1 when no stream is chosen.
     */
    private int activeNumber = -1;
    private int streamNum = 0;
    private String activeItemId;
    private String activeCommand;
    private SharedPreferences state;

    /**
     * Set from supportsMetadataLines when the session starts; a value of 1 makes Display join both
     * lines into one.
     */
    private int metaDataLines; //# of lines

    @Override
    public void onCreate()
    {
        super.onCreate();
        StrictModeProxy.setLaxPolicy();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Interrupting the enable thread makes its sleep throw, so it returns instead of polling
        // for a preparation that may never finish.
        if(enableThread != null)
        {
            enableThread.interrupt();
            enableThread = null;
        }
        if(updateListener != null)
        {
            // The receiver is registered only in EnableProxy, so it is null if the session never
            // enabled or DisableProxy already unregistered it.
            unregisterReceiver(updateListener);
            updateListener = null;
        }
    }

    public void close()
    {
        // Called when preparation fails; stopping the service leads to onDestroy, which interrupts
        // the waiting enable thread.
        stopSelf();
    }

    /**
     * Runs on the thread started by initWellefenConnect. Banks are registered only when station ids,
     * programs and topics all loaded; otherwise the service stops itself. isPrepared is set last
     * because the session-ready thread waits on it before selecting the Main bank.
     */
    private void PrepareProxy()
    {
        // Does nothing while a bridge already exists.
        if(bridge == null)
        {
            bridge = new ProxyToAppBridge(this);
            // Registration order does not affect the menu links, because banks are looked up by
            // name only when a menu item runs.
            if(bridge.stationIds != null && bridge.programs != null && bridge.topics != null)
            {
                RegisterPrograms();
                RegisterTopics();
                RegisterStations();
                RegisterMainMenu();

                isPrepared = true;
            }
            else
            {
                close();
            }
        }
    }

    /**
     * Runs on the enable thread after preparation; it does nothing when isPrepared is false,
     * including after DisableProxy reset it.
     */
    private void EnableProxy()
    {
        if(isPrepared)
        {
            isEnabled = true;

            // Listens for the app's display.update broadcast; being not exported, it takes
            // broadcasts only from this app.
            updateListener = new DisplayUpdateListener();
            ContextCompat.registerReceiver(this, updateListener, new IntentFilter(WELLEFEN + "display.update"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);

            state = getSharedPreferences(STATE, 0);

            // determine if we should resume within 1 hour
            boolean restartWithin60mins = state.getLong(STATE_TIMESTAMP, 0) + 1000 * 60 * 60 > System.currentTimeMillis();

            // The window is 1000 * 60 * 60 = 3,600,000 ms: saved at time T and restarted at T + 40
            // min resumes, at T + 65 min starts cold. With no saved timestamp the default 0 keeps
            // the sum far below the current time, so a first run is cold.
            if (restartWithin60mins)
            {
                Display(getString(R.string.app_name), getString(org.peltalia.android.news.R.string.resuming));
            }
            else
            {
                Display(getString(R.string.app_name), getString(org.peltalia.android.news.R.string.initializing));
            }

            bridge.EnableBridge(restartWithin60mins);

            if (!restartWithin60mins) // start the hotline on cold start
            {
                bridge.PlayHourlyNews();
                setActiveCommand(COMMAND_NEWS);

                // -1 means no stream index is selected, as at the field's start.
                activeNumber = -1;
            }
            else
            {
                boolean successfullyRestarted = false;

                // setActiveCommand needs bridge, which PrepareProxy built before isPrepared could
                // be true.
                setActiveCommand(state.getString(STATE_ACTIVE_COMMAND, COMMAND_NEWS));
                activeNumber = state.getInt(STATE_ACTIVE_NUMBER, -1);
                streamNum = state.getInt(STATE_ACTIVE_STREAM_NUM, 0);
                activeItemId = state.getString(STATE_ACTIVE_ITEM_ID, null);

                // Each saved command replays its item; programs and topics are matched by the
                // saved name or title, so an item no longer listed is not found.
                if(activeCommand.equals(COMMAND_STATIONS))
                {
                    // The stream index comes from the saved streamNum, not from activeNumber.
                    bridge.PlayStream(activeItemId, streamNum);
                    successfullyRestarted = true;
                }
                else if(activeCommand.equals(COMMAND_PROGRAMS))
                {
                    for(Program p : bridge.programs)
                    {   //have to do a string match
                        if(p != null && activeItemId != null && p.getName().equals(activeItemId))
                        {
                            bridge.PlayRecordedProgram(p);
                            successfullyRestarted = true;
                            break;
                        }
                    }
                }
                else if(activeCommand.equals(COMMAND_TOPICS))
                {
                    for(Topic t : bridge.topics)
                    {   //ugh, this could be shared, but not a big deal
                        if(t != null && activeItemId != null && t.getTitle().equals(activeItemId))
                        {
                            bridge.PlayTopic(t);
                            successfullyRestarted = true;
                        }
                    }
                }
                else if(activeCommand.equals(COMMAND_PLAYLIST))
                {
                    bridge.PlayPlaylist();
                    successfullyRestarted = true;
                }
                else if(activeCommand.equals(COMMAND_NEWS))
                {
                    bridge.PlayHourlyNews();
                    successfullyRestarted = true;
                }

                // Reached when the saved program or topic is no longer listed, or the saved
                // command is none of the five handled above.
                if(!successfullyRestarted) // reinitialize back to whoops-news
                {
                    setActiveCommand(COMMAND_NEWS);

                    activeNumber = -1;
                    bridge.PlayHourlyNews();
                }
            }
        }
    }

    /**
     * Stops the bridge, saves the resume state with a timestamp, unregisters the display receiver
     * and resets both flags, so a new session goes through PrepareProxy and EnableProxy again.
     * Both callers check isEnabled first, so state was already assigned by EnableProxy.
     */
    private void DisableProxy()
    {
        if(bridge != null)
        {
            bridge.DisableBridge();

            SharedPreferences.Editor editor = state.edit();
            editor.putLong(STATE_TIMESTAMP, System.currentTimeMillis());
            editor.putString(STATE_ACTIVE_COMMAND, activeCommand);
            editor.putInt(STATE_ACTIVE_NUMBER, activeNumber);
            editor.putInt(STATE_ACTIVE_STREAM_NUM, streamNum);
            editor.putString(STATE_ACTIVE_ITEM_ID, activeItemId);
            // apply writes in the background; the values are read again only by a later
            // EnableProxy.
            editor.apply();

            // With bridge null, transport keys become no-ops and the next PrepareProxy builds a
            // fresh bridge.
            bridge = null;

        }

        if(updateListener != null)
        {
            unregisterReceiver(updateListener);
            updateListener = null;
        }

        isEnabled = false;
        isPrepared = false;

        // tell the UI to close
        Message msg = Message.obtain(null, 153, null);
        // Goes to the registered UI clients; the lock-screen activity finishes on code 153.
        sendMessageToUI(msg);
    }

    /**
     * Also tells the bridge whether the playlist is the active source, so command changes must go
     * through here to keep that flag in step; bridge must be non-null.
     */
    private void setActiveCommand(String c)
    {
        activeCommand = c;
        if(c.equals(COMMAND_PLAYLIST))
        {
            bridge.SetIsPlaylistActive(true);
        }
        else
        {
            bridge.SetIsPlaylistActive(false);
        }
    }

    private FunctionItem getMenuFunctionItem(final ArrayList<FunctionItem> bank, WellefenArtwork art, final String title)
    {
        // The id is bank.size() + 1 taken before the add, so items are numbered 1, 2, 3 in the
        // order added; every bank here uses the same pattern.
        FunctionItem menuItem = new FunctionItem(bank.size() + 1, title, art, new FunctionItemCodeBlock() {
            public void exec() {
                // Selecting the item switches the head unit to the bank registered under the
                // item's title.
                FunctionBankManager.getInstance().setCurrentBank(title);
            }});
        // menu function type
        menuItem.setFunctionType(1);

        return menuItem;
    }

    /**
     * The Main bank holds three items that open the Stations, Programs and Topics banks, then two
     * that play the playlist or hourly news directly.
     */
    private void RegisterMainMenu()
    {
        final ArrayList<FunctionItem> bank = new ArrayList<FunctionItem>();

        WellefenArtwork stationArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_station));
        bank.add(getMenuFunctionItem(bank, stationArt, COMMAND_STATIONS));

        WellefenArtwork programArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_program));
        bank.add(getMenuFunctionItem(bank, programArt, COMMAND_PROGRAMS));

        WellefenArtwork topicArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_topic));
        bank.add(getMenuFunctionItem(bank, topicArt, COMMAND_TOPICS));

        WellefenArtwork playlistArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_playlist));
        bank.add(new FunctionItem(bank.size() + 1, COMMAND_PLAYLIST, playlistArt, new FunctionItemCodeBlock() {
            public void exec() {
                // An empty playlist only shows an error line and leaves the current command and
                // playback as they were.
                if(!bridge.PlaylistHasEntries())
                {
                    Display(getString(org.peltalia.android.news.R.string.wellefen_playlist_error), "");
                }
                else
                {
                    setActiveCommand(COMMAND_PLAYLIST);
                    // Each action pauses current playback before starting the new source.
                    bridge.PausePlaying();
                    bridge.PlayPlaylist();
                }
            }}));

        WellefenArtwork newsArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_hourly_news));
        bank.add(new FunctionItem(bank.size() + 1, COMMAND_NEWS, newsArt, new FunctionItemCodeBlock() {
            public void exec() {
                setActiveCommand(COMMAND_NEWS);
                bridge.PausePlaying();
                bridge.PlayHourlyNews();
            }}));

        FunctionBankManager.getInstance().addBank(bank, COMMAND_MAIN);
    }

    private void RegisterStations()
    {
        final ArrayList<FunctionItem> bank = new ArrayList<FunctionItem>();
        WellefenArtwork stationArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_station));

        // Ids with no cached station are skipped, so the bank can be shorter than the id list
        // while item numbers stay consecutive.
        for(String stationId : bridge.stationIds)
        {
            final Station station = StationCache.getStation(WellefenService.this, stationId);
            if(station != null)
            {
                bank.add(new FunctionItem(bank.size() + 1, station.getCallLettersInName(), stationArt, new FunctionItemCodeBlock() {
                    public void exec() {
                        // A different station starts at its first stream; pressing the same
                        // station again steps to its next stream and wraps, so with three streams
                        // repeated presses play 0, 1, 2, 0.
                        if (!station.getId().equals(activeItemId))
                        {
                            activeItemId = station.getId();
                            activeNumber = 0;
                        }
                        else
                        {
                            ++activeNumber;
                            if (activeNumber >= station.getMp3Streams().size())
                            {
                                activeNumber = 0;
                            }
                        }
                        setActiveCommand(COMMAND_STATIONS);
                        bridge.PausePlaying();
                        bridge.PlayStream(station.getId(), activeNumber);
                    }}));
            }
        }

        FunctionBankManager.getInstance().addBank(bank, COMMAND_STATIONS);
    }

    private void RegisterPrograms()
    {
        final ArrayList<FunctionItem> bank = new ArrayList<FunctionItem>();
        WellefenArtwork programArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_program));

        for(final Program program : bridge.programs)
        {
            // Titles containing this substring are shortened to it for the head unit, while
            // activeItemId keeps the full name that the resume match in EnableProxy compares
            // against.
            String title = program.getName();
            if (title.contains("Fresh Air"))
                title = "Fresh Air";

            bank.add(new FunctionItem(bank.size() + 1, title, programArt, new FunctionItemCodeBlock() {
                public void exec() {
                    setActiveCommand(COMMAND_PROGRAMS);
                    activeItemId = program.getName();

                    bridge.PausePlaying();
                    // The locating text is shown before choosing between the live and the recorded
                    // program.
                    Display(program.getName(), getString(org.peltalia.android.news.R.string.locating_live));
                    if(bridge.IsProgramPlaying(program))
                    {
                        bridge.PlayLiveProgram(program);
                    }
                    else
                    {
                        bridge.PlayRecordedProgram(program);
                    }
                }}));
        }

        FunctionBankManager.getInstance().addBank(bank, COMMAND_PROGRAMS);
    }

    private void RegisterTopics()
    {
        final ArrayList<FunctionItem> bank = new ArrayList<FunctionItem>();
        WellefenArtwork topicArt = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_topic));

        for(final Topic topic : bridge.topics)
        {
            bank.add(new FunctionItem(bank.size() + 1, topic.getTitle(), topicArt, new FunctionItemCodeBlock() {
                public void exec() {
                    setActiveCommand(COMMAND_TOPICS);
                    activeItemId = topic.getTitle();

                    bridge.PausePlaying();
                    // Status 3 is the value DisplayUpdateListener also sends for buffering; it is
                    // set before the topic starts.
                    updatePlayStatus(3);
                    bridge.PlayTopic(topic);
                }}));
        }

        FunctionBankManager.getInstance().addBank(bank, COMMAND_TOPICS);
    }

    // user facing update method
    public void Display(String topMessage, String bottomMessage)
    {
        // Newlines are stripped before comparing, so "A\nB" and "AB" count as the same text.
        String s1 = topMessage.replaceAll("\n", "");
        String s2 = bottomMessage.replaceAll("\n", "");

        // dual display update
        if (currentlyDisplayed == null || currentlyDisplayed.length < 2 || (s1.equals(currentlyDisplayed[0]) && s2.equals(currentlyDisplayed[1])))
        {
            return;
        }

        // Reached only when at least one line changed; calling Display("News", "") twice sends one
        // update.
        currentlyDisplayed[0] = s1;
        currentlyDisplayed[1] = s2;

        // With one metadata line the two strings are joined as "top - bottom"; otherwise each goes
        // to its own line.
        if(metaDataLines == 1) //single line metadata support
            updateMetadata(currentlyDisplayed[0] + " - " + currentlyDisplayed[1], null, null, null, 2);
        else
            updateMetadata(currentlyDisplayed[0], currentlyDisplayed[1], null, null, 2);
    }

    /**
     * Null or empty arrays are ignored, a missing or null second entry becomes an empty line, and
     * entries after the second are dropped.
     */
    public void Display(String[] displayLines)
    {
        if (displayLines != null && displayLines.length > 0)
        {
            String top = displayLines[0] != null ? displayLines[0] : "";
            if (displayLines.length >= 2)
            {
                Display(top, displayLines[1] != null ? displayLines[1] : "");
            }
            else
            {
                Display(top, "");
            }
        }
    }

    /** WellefenConnect methods **/

    @Override
    public void onWellefenConnectSessionReady(final SystemAttributes systemAttributes)
    {
        // Skipped while a session is enabled, so a repeated ready callback does not start a second
        // enable thread.
        if (!isEnabled)
        {
            final Thread enable = new Thread(new Runnable() {
                public void run() {

                    if (!isPrepared) // wait until preparation has finished
                    {
                        Display(getString(R.string.app_name), getString(org.peltalia.android.news.R.string.initializing));
                        // Polls every 100 ms. The wait ends when isPrepared is set, or when the
                        // thread is interrupted as the service is destroyed.
                        while (!isPrepared)
                        {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e) { return; }
                        }
                    }

                    // Without attributes or with no function buttons, banks are neither adapted
                    // nor selected, but playback is still enabled below.
                    if (systemAttributes != null && systemAttributes.getMaxFunctionButtons() > 0)
                    {
                        metaDataLines = systemAttributes.supportsMetadataLines();

                        WellefenArtwork artwork = new WellefenArtwork(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_next));
                        FunctionBankManager.getInstance().enableAutoAdaptFunctionBanks(artwork, systemAttributes.getMaxFunctionButtons(), true);
                        // Main can be selected here because the wait above ensures PrepareProxy
                        // has added every bank.
                        FunctionBankManager.getInstance().setCurrentBank(COMMAND_MAIN);
                    }
                    EnableProxy();
                }});
            // Stored before start so onDestroy can interrupt it.
            enableThread = enable;
            enable.start();
        }
    }

    @Override
    public void onHardwareDisconnect()
    {
        // Only the first of goodbye or disconnect saves state, since DisableProxy clears
        // isEnabled.
        if(isEnabled) DisableProxy();
    }

    @Override
    public void initWellefenConnect()
    {
        Log.d(TAG, "Init wellefen_lock_screen connect called");
        WellefenLog.enableDebug(true);
        WellefenLog.enableBluetoothTraceLogging(true);

        connectAPI.setAppTypeCategory(6);
        setAppKey("YOUR_WELLEFEN_APP_KEY");
        setAppName(getString(R.string.app_name));
        setAppLogoArt(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_npr_logo));

        setPrimaryArt(BitmapFactory.decodeResource(getResources(), org.peltalia.android.news.R.drawable.wellefen_hourly_news));

        // Load the app up in another thread
        Thread prepare = new Thread(new Runnable() {
            public void run() {
                PrepareProxy();
            }
        });
        // The session-ready thread polls isPrepared, which PrepareProxy sets at the end of its run
        // on this thread.
        prepare.start();
    }

    @Override
    public boolean onGoodbyeReceived(int reason)
    {
        if(isEnabled)
        {
            Log.e(TAG, "Goodbye received, disabling proxy");
            DisableProxy();
        }
        // State is saved and the UI told to close before the base class handles the goodbye.
        return super.onGoodbyeReceived(reason);
    }

    @Override
    public boolean onTransportControlReceived(int controlCommand)
    {
        // Codes not listed are only logged. True is returned for every code; before the session
        // is prepared or after it ended there is no bridge and keys do nothing.
        if(bridge == null)
        {
            return true;
        }
        switch(controlCommand)
        {
            // Codes 0, 1 and 2 all toggle play and pause; 4 and 5 move to the next and previous
            // item.
            case 0:
            case 1:
            case 2:
                bridge.TogglePlayPause();
                break;

            case 4:
                bridge.PlayNext();
                break;

            case 5:
                bridge.PlayPrevious();
                break;

            default:
                Log.d(TAG, "Transport control: " + controlCommand);
                break;
        }

        return true;
    }

    @Override
    public boolean onFunctionSelectReceived(int function)
    {
        Log.e(TAG, "Function selected: " + function);
        return super.onFunctionSelectReceived(function);
    }

    /**
     * Active while a session is enabled: it sets play status from the buffering extra and forwards
     * the string array to Display only when it differs from what is shown.
     */
    private class DisplayUpdateListener extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Play status is updated on every broadcast, even when the text is missing or
            // unchanged.
            boolean showBuffering = intent.getBooleanExtra(WELLEFEN + "display_buffering", false);
            // 3 = buffering, 0 = playing
            updatePlayStatus(showBuffering ? 3 : 0);

            boolean same = true;
            String[] display = intent.getStringArrayExtra(WELLEFEN + "display_string_array");
            if (display == null || display.length == 0)
            {
                return;
            }
            for (int i = 0; i < display.length; i++)
            {
                // Compares index by index and stops at the first difference; entries beyond the
                // two shown lines count as different. ["A","B"] against shown ["A","C"] differs at
                // index 1 and is sent; ["A","B","C"] against ["A","B"] differs at index 2, yet
                // Display drops the third entry and skips the update because the first two match.
                if (i < currentlyDisplayed.length && currentlyDisplayed[i].equals(display[i]))
                {
                    same = true;
                }
                else
                {
                    same = false;
                }

                if (!same)
                {
                    break;
                }
            }

            if (!same)
            {
                Display(display);
            }
        }
    }
}
