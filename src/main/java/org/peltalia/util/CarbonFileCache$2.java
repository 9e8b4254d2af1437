package org.peltalia.util;

/** A queued download of CarbonFileCache: it counts as scheduled from the moment it is made. */
public class CarbonFileCache$2 implements Runnable {
    private final CarbonFileCache fileCache;
    private final String url;
    private final String title;
    private final String key;

    public CarbonFileCache$2(CarbonFileCache fileCache, String url, String title, String key) {
        this.fileCache = fileCache;
        this.url = url;
        this.title = title;
        this.key = key;
        CarbonFileCache.mScheduledDownloads.put(url, key);
    }

    @Override
    public void run() {
        fileCache.download(url, title, key);
    }
}
