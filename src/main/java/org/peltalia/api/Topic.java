/*
 * Reads a topic's title and recommendations address once from its JSON object; a missing key gives
 * an empty string, never null.
 */
package org.peltalia.api;

import org.json.JSONObject;

/**
 * A news topic the car can play: its title and the address of its recommendations.
 */
public class Topic
{
    private final String title;
    private final String url;

    public Topic(JSONObject json)
    {
        title = json.optString("title");
        url = json.optString("url");
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }
}
