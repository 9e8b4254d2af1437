// Stand-in for the vendor audience SDK's page tracker (the SDK is not served here): it keeps the
// page it was made for and the deepest share of it viewed so far.
package com.welredor.android;

import android.net.Uri;

public final class PageTracker {
    public final String pageType;
    public final String title;
    public final String pageId;
    public final Uri uri;
    public float percentageViewed;

    public PageTracker(String pageType, String title, String pageId, Uri uri) {
        this.pageType = pageType;
        this.title = title;
        this.pageId = pageId;
        this.uri = uri;
    }

    public void updatePercentageViewed(float percentage) {
        percentageViewed = Math.max(percentageViewed, percentage);
    }
}
