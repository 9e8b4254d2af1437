// Stand-in for the head-unit SDK's POI (vendor code not served here): a point of
// interest sent as SEND_DATA, read from and written as subtagged items like its coordinates.
package com.wellefen.cir.datatypes;

import com.wellefen.cir.PayloadItem;
import com.wellefen.cir.WellefenPacket;

import java.util.ArrayList;

public class POI extends GeographicCoordinates {
    public static int TITLE = 3;
    public static int RATING = 4;
    public static int DESCRIPTION = 5;

    private String title = "";
    private int rating;
    private String description = "";

    public POI(char[] newPayloadData) {
        super(newPayloadData);
        ArrayList<PayloadItem> items = WellefenPacket.parsePayloadData(newPayloadData);
        char[] value = PayloadItem.getDataForSubtag(items, (char) TITLE);
        if (value != null) {
            title = new String(value);
        }
        value = PayloadItem.getDataForSubtag(items, (char) RATING);
        if (value != null && value.length > 0) {
            rating = value[0];
        }
        value = PayloadItem.getDataForSubtag(items, (char) DESCRIPTION);
        if (value != null) {
            description = new String(value);
        }
    }

    public String getTitle() {
        return title;
    }

    public int getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }
}
