/*
 * Reads a program's fields once from its JSON object; they never change afterwards.
 */
package org.peltalia.android.util;

import org.json.JSONObject;

/**
 * A radio program: its name, the address of its recorded episodes, and while it is on the air the
 * station that carries it live.
 */
public class Program
{
    private final String name;
    private final String url;
    private final String liveStationId;

    public Program(JSONObject json)
    {
        name = json.optString("name");
        url = json.optString("url");
        // A missing name or url becomes an empty string, but a missing liveStationId stays null,
        // so callers test it for null.
        liveStationId = json.optString("liveStationId", null);
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public String getLiveStationId()
    {
        return liveStationId;
    }
}
