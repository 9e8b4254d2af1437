/*
 * Reads a station's fields once from the server's JSON object. A missing id or name becomes an
 * empty string, and the streams array is copied into a list in its own order.
 */
package org.peltalia.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A station as the car screens use it: id, name, call letters and its MP3 streams, read from the
 * content server's station document.
 */
public class Station
{
    private final String id;
    private final String name;
    private final String callLetters;
    private final List<String> mp3Streams = new ArrayList<String>();

    public Station(JSONObject json)
    {
        id = json.optString("id");
        name = json.optString("name");
        // Falls back to the name read just above, so name must be assigned first.
        callLetters = json.optString("callLetters", name);
        JSONArray streams = json.optJSONArray("mp3Streams");
        // A missing mp3Streams array leaves the list empty, and a non-string entry is stored as
        // its text.
        for (int i = 0; streams != null && i < streams.length(); i++)
        {
            mp3Streams.add(streams.optString(i));
        }
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getCallLettersInName()
    {
        return callLetters;
    }

    public List<String> getMp3Streams()
    {
        // Returns the station's own list, not a copy, so a caller's changes show in the station.
        return mp3Streams;
    }
}
