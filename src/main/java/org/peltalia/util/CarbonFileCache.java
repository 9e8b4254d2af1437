package org.peltalia.util;

import static org.peltalia.one.di.AppGraphKt.appGraph;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's file cache for flow audio: files downloaded ahead of play, each under a key made from
 * its URL, in the app's cache folder. The caches, the download queue and the callbacks are shared
 * by every instance.
 */
public class CarbonFileCache {
    private static final String TAG = "org.peltalia.util.CarbonFileCache";

    /** Told when a queued download has finished or failed. */
    public interface ICacheCallback {
        void onComplete();

        void onError(String url);
    }

    /** Files by key in one folder. */
    public static class DiskCache {
        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
            dir.mkdirs();
        }

        /** The file kept under the key; null when there is none. */
        public File get(String key) {
            File file = new File(dir, key);
            return file.isFile() ? file : null;
        }

        File newFile(String key) {
            return new File(dir, key);
        }
    }

    /** A queued download: it counts as scheduled from the moment it is made. */
    public static class QueuedDownload implements Runnable {
        private final CarbonFileCache fileCache;
        private final String url;
        private final String title;
        private final String key;

        public QueuedDownload(CarbonFileCache fileCache, String url, String title, String key) {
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

    public static DiskCache mCache;
    /** A second, larger cache, where a device gives one; files found there count as cached. */
    public static DiskCache mLargeCache;
    /** The downloads queued and not yet done: key by URL. */
    public static final Map<String, String> mScheduledDownloads = new ConcurrentHashMap<>();
    public static ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    public static final List<ICacheCallback> mCacheCallbacks = new CopyOnWriteArrayList<>();

    private static CarbonFileCache instance;

    public static synchronized CarbonFileCache getInstance(Context context, ICacheCallback callback) {
        File dir = new File(context.getCacheDir(), "carbon_audio");
        if (mCache == null || !mCache.dir.equals(dir)) mCache = new DiskCache(dir);
        if (mExecutorService.isShutdown()) mExecutorService = Executors.newSingleThreadExecutor();
        if (!mCacheCallbacks.contains(callback)) mCacheCallbacks.add(callback);
        if (instance == null) instance = new CarbonFileCache();
        return instance;
    }

    /** The key of a URL: the hex MD5 of it. */
    public String convertToKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            StringBuilder key = new StringBuilder();
            for (byte b : digest) key.append(String.format("%02x", b));
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /** The cached file of the URL, in either cache; null when it is not cached. */
    public File getFile(String url) {
        if (url == null || mCache == null) return null;
        String key = convertToKey(url);
        File file = mCache.get(key);
        if (file == null && mLargeCache != null) file = mLargeCache.get(key);
        return file;
    }

    /** Downloads the URL (a path is the content server's) into the cache under the key. */
    void download(String url, String title, String key) {
        File part = mCache.newFile(key + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(appGraph().getHttpClient().resolve(url)).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(mCache.newFile(key))) throw new IOException("Can't keep " + url);
            Log.v(TAG, "Cached " + title + ": " + url);
            mScheduledDownloads.remove(url);
            for (ICacheCallback callback : mCacheCallbacks) callback.onComplete();
        } catch (IOException e) {
            part.delete();
            mScheduledDownloads.remove(url);
            Log.e(TAG, "Download failed: " + url, e);
            for (ICacheCallback callback : mCacheCallbacks) callback.onError(url);
        }
    }
}
