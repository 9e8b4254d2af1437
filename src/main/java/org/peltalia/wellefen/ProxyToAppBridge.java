/*
 * Loads the car's station, program and topic lists and a playlist count once, in the constructor,
 * into public fields, and caches each station in StationCache as it parses. Each playback request
 * becomes an explicit start-service intent whose action is the player prefix plus a verb. Requests
 * that start a new source go through play(), which attaches the source URL and then broadcasts the
 * display lines. Presets are kept in a private preferences file, and the stepping methods walk
 * stationIds with wrap-around. The constructor and LoadDMAStations block on network reads through
 * read(), so they cannot run on the main thread.
 */
package org.peltalia.wellefen;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.peltalia.android.util.Program;
import org.peltalia.android.util.StationCache;
import org.peltalia.api.Station;
import org.peltalia.api.Topic;
import org.peltalia.base.data.repo.remote.HttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The car services' way into the app: loads the stations, programs and topics the car lists from
 * the content server, asks the player to play, pause and skip through its service intents, and
 * tells the car what is showing through the display-update broadcast.
 */
public class ProxyToAppBridge
{
    /**
     * setClassName(context, PLAYER) pairs this class name with the context's own package, so each
     * intent reaches that one component. Its action is PLAYER_ACTION plus a verb: PLAYER_ACTION +
     * "PAUSE" gives "org.peltalia.one.player.PAUSE".
     */
    private static final String PLAYER = "org.peltalia.one.player.PlayerService";
    private static final String PLAYER_ACTION = "org.peltalia.one.player.";
    private static final String KEY_RECS_URL = "org.peltalia.one.player.KEY_RECS_URL";

    private final Context context;
    private final String baseUrl;

    /**
     * Both id fields stay null if the station load fails, and PlayStationAfter and
     * AllTop10DMAStationsInCache check for that. On success both hold one and the same list
     * object, so a change made through either field shows through the other.
     */
    public List<String> stationIds;
    public List<String> localStationIds;
    public Iterable<Program> programs;
    public Iterable<Topic> topics;
    /**
     * Only the item count is kept. It stays 0 if any earlier load fails, and PlaylistHasEntries
     * then reports false.
     */
    private int playlistSize;
    private boolean isPlaylistActive;

    /** Runs off the main thread: each list is kept as soon as it loads; one that can't be loaded, and those after it, stay null. */
    public ProxyToAppBridge(Context context)
    {
        this.context = context;
        // Trailing slashes are cut here, so a base ending in "/api//" becomes ".../api", and URLs
        // built as baseUrl + "/" + path get a single slash at the join.
        baseUrl = HttpConfig.Companion.from(context).getBaseUrl().replaceAll("/+$", "");
        try
        {
            JSONArray stations = load("car/stations");
            List<String> ids = new ArrayList<String>();
            for (int i = 0; i < stations.length(); i++)
            {
                Station station = new Station(stations.getJSONObject(i));
                // Each station is cached as soon as it parses. If a later entry throws, the
                // earlier ones stay in StationCache even though stationIds is never set.
                StationCache.putStation(station);
                ids.add(station.getId());
            }
            stationIds = ids;
            localStationIds = ids;
            JSONArray programList = load("car/programs");
            List<Program> loadedPrograms = new ArrayList<Program>();
            for (int i = 0; i < programList.length(); i++)
            {
                loadedPrograms.add(new Program(programList.getJSONObject(i)));
            }
            programs = loadedPrograms;
            JSONArray topicList = load("car/topics");
            List<Topic> loadedTopics = new ArrayList<Topic>();
            for (int i = 0; i < topicList.length(); i++)
            {
                loadedTopics.add(new Topic(topicList.getJSONObject(i)));
            }
            topics = loadedTopics;
            // The playlist endpoint is parsed as a JSONObject, not an array. A missing "items" key
            // throws and leaves playlistSize at 0, after the three lists are already set.
            playlistSize = new JSONObject(read("car/playlist")).getJSONArray("items").length();
        }
        catch (Exception e)
        {
            // Failures inside the try are logged and swallowed, so the caller sees them only as
            // null fields or a zero playlist count.
            android.util.Log.e("ProxyToAppBridge", "Car lists not loaded", e);
        }
    }

    private JSONArray load(String path) throws Exception
    {
        return new JSONArray(read(path));
    }

    private String read(String path) throws Exception
    {
        InputStream in = new URL(baseUrl.replaceAll("/+$", "") + "/" + path).openStream();
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // InputStream.read blocks until at least one byte arrives and returns -1 at end of
            // stream, so the loop stops only after the whole body is read.
            for (int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            // Decoding runs once over all the collected bytes, so a multi-byte UTF-8 character
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        }
        finally
        {
            in.close();
        }
    }

    private void player(String action, String recsUrl)
    {
        Intent intent = new Intent(PLAYER_ACTION + action).setClassName(context, PLAYER);
        if (recsUrl != null)
        {
            intent.putExtra(KEY_RECS_URL, recsUrl);
        }
        context.startService(intent);
    }

    private void play(String recsUrl, String top, String bottom)
    {
        // The player is told first, then the display shows buffering with the two lines, for
        // example a station's name above its call letters.
        player("ACTIVATE_REC_URL", recsUrl);
        UpdateDisplay(true, new String[] {top, bottom});
    }

    /** Tells the car's session what is showing; buffering shows as play status 3. */
    public void UpdateDisplay(boolean buffering, String[] lines)
    {
        Intent update = new Intent(WellefenService.WELLEFEN + "display.update").setPackage(context.getPackageName());
        update.putExtra(WellefenService.WELLEFEN + "display_buffering", buffering);
        update.putExtra(WellefenService.WELLEFEN + "display_string_array", lines);
        context.sendBroadcast(update);
    }

    public void EnableBridge(boolean resuming)
    {
        isPlaylistActive = false;
    }

    public void DisableBridge()
    {
        PausePlaying();
    }

    public void PausePlaying()
    {
        player("PAUSE", null);
    }

    public void TogglePlayPause()
    {
        player("TOGGLE_PLAY", null);
    }

    /**
     * PlayNext and SkipForward send the same PLAY_NEXT action, so the player receives identical
     * intents from both.
     */
    public void PlayNext()
    {
        player("PLAY_NEXT", null);
    }

    public void PlayPrevious()
    {
        player("PLAY_PREVIOUS", null);
    }

    public void PlayHourlyNews()
    {
        play(baseUrl + "/car/newscast", context.getString(org.peltalia.android.news.R.string.hourly_newscast), "");
    }

    public void PlayStream(String stationId, int streamNum)
    {
        Station station = StationCache.getStation(context, stationId);
        // A station missing from the cache or an out-of-range stream sends no intent and no
        // display update. With two streams, streamNum 2 or -1 is ignored.
        if (station != null && streamNum >= 0 && streamNum < station.getMp3Streams().size())
        {
            play(station.getMp3Streams().get(streamNum), station.getName(), station.getCallLettersInName());
        }
    }

    public boolean IsProgramPlaying(Program program)
    {
        return program.getLiveStationId() != null;
    }

    /** Plays the station that carries the program live; returns its id. */
    public String PlayLiveProgram(Program program)
    {
        PlayStream(program.getLiveStationId(), 0);
        return program.getLiveStationId();
    }

    public void PlayRecordedProgram(Program program)
    {
        play(program.getUrl(), program.getName(), "");
    }

    public void PlayTopic(Topic topic)
    {
        play(topic.getUrl(), topic.getTitle(), "");
    }

    public boolean PlaylistHasEntries()
    {
        return playlistSize > 0;
    }

    public void PlayPlaylist()
    {
        play(baseUrl + "/car/playlist", context.getString(org.peltalia.android.news.R.string.playlist), "");
    }

    public void SetIsPlaylistActive(boolean active)
    {
        isPlaylistActive = active;
    }

    private android.content.SharedPreferences presets()
    {
        return context.getSharedPreferences("org.peltalia.android.presets", Context.MODE_PRIVATE);
    }

    public void ShowLockScreen()
    {
        context.startActivity(new Intent(context, org.peltalia.ford_sync.SyncLockScreenActivity.class)
                .putExtra("org.peltalia.android.fordsync.proxy_wants_lock", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void RestartPlaying()
    {
        player("PLAY", null);
    }

    public void SkipBack()
    {
        player("PLAY_REWIND", null);
    }

    public void SkipForward()
    {
        player("PLAY_NEXT", null);
    }

    public String getStationIdForPreset(String preset)
    {
        return presets().getString(preset, null);
    }

    /** Saves the station on the preset; the stream is the one it plays from. */
    public void AddToFavorites(Station station, String preset, int streamNum)
    {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getStationIdForPreset already sees the new id.
        presets().edit().putString(preset, station.getId()).putInt(preset + ".stream", streamNum).apply();
    }

    /** Plays the preset's station on the given stream, wrapped into its streams; returns the stream played. */
    public int PlayPreset(String preset, int streamNum)
    {
        Station station = StationCache.getStation(context, getStationIdForPreset(preset));
        if (station == null || station.getMp3Streams().isEmpty())
        {
            return streamNum;
        }
        int size = station.getMp3Streams().size();
        // Java's % keeps the sign of the dividend, so adding size and taking % again also wraps
        // negative numbers. With 3 streams, -1 gives ((-1 % 3) + 3) % 3 = 2, and 4 gives 1.
        int stream = ((streamNum % size) + size) % size;
        PlayStream(station.getId(), stream);
        return stream;
    }

    public String PlayNextStationFromPreset(int preset)
    {
        return PlayStationAfter(preset, 1);
    }

    public String PlayPreviousStationFromPreset(int preset)
    {
        return PlayStationAfter(preset, -1);
    }

    /** Plays the station listed next to the preset's station (step 1 or -1); returns its id. */
    private String PlayStationAfter(int preset, int step)
    {
        if (stationIds == null || stationIds.isEmpty())
        {
            return null;
        }
        // The preset is looked up under its decimal string, so preset 2 reads key "2". indexOf
        // gives -1 when the preset is unset or its station is not listed. Step 1 then lands on
        // index 0, and step -1 on ((-2 % size) + size) % size, which is index 3 of 5.
        int at = stationIds.indexOf(getStationIdForPreset(Integer.toString(preset)));
        int size = stationIds.size();
        String id = stationIds.get(((at + step) % size + size) % size);
        PlayStream(id, 0);
        return id;
    }

    /**
     * Refreshes StationCache only. stationIds and localStationIds keep what the constructor set,
     * and stations parsed before a failing entry stay cached.
     */
    public void LoadDMAStations()
    {
        try
        {
            JSONArray stations = load("car/stations");
            for (int i = 0; i < stations.length(); i++)
            {
                StationCache.putStation(new Station(stations.getJSONObject(i)));
            }
        }
        catch (Exception e)
        {
            android.util.Log.e("ProxyToAppBridge", "Stations not loaded", e);
        }
    }

    public boolean AllTop10DMAStationsInCache()
    {
        // Null means the constructor never got the station list. An empty list returns true
        // because the loop has nothing to reject.
        if (localStationIds == null)
        {
            return false;
        }
        for (String id : localStationIds)
        {
            if (StationCache.getStation(context, id) == null)
            {
                return false;
            }
        }
        return true;
    }
}
