/*
 * Holds stations in one static map shared across the process. Both methods lock the class, so
 * concurrent puts and gets never touch the HashMap at once. An unknown id gives null, and a put
 * with a known id replaces the old station.
 */
package org.peltalia.android.util;

import android.content.Context;

import org.peltalia.api.Station;

import java.util.HashMap;
import java.util.Map;

/**
 * The stations loaded this run, by id.
 */
public class StationCache
{
    private static final Map<String, Station> stations = new HashMap<String, Station>();

    public static synchronized void putStation(Station station)
    {
        stations.put(station.getId(), station);
    }

    public static synchronized Station getStation(Context context, String id)
    {
        return stations.get(id);
    }
}
