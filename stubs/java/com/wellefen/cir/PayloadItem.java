// Stand-in for the head-unit SDK's PayloadItem (vendor code not served here):
// one subtag and its data inside a constructed payload.
package com.wellefen.cir;

import java.util.ArrayList;

public class PayloadItem {
    private char subtag;
    private char[] data;

    public void setSubtag(char subtag) {
        this.subtag = subtag;
    }

    public void setData(char[] data) {
        this.data = data;
    }

    /** The data of the first item with this subtag, or null. */
    public static char[] getDataForSubtag(ArrayList<PayloadItem> items, char subtag) {
        for (PayloadItem item : items) {
            if (item.subtag == subtag) {
                return item.data;
            }
        }
        return null;
    }
}
