/*
 * Serves as Volley's ImageLoader cache, backed by a single DiskLruCache of at most 100 MB in an
 * "images" folder under the app cache directory. URLs become cache keys through convertToKey. The
 * ImageLoader reads bitmaps through getBitmap and stores them through putBitmap. getBytes returns
 * the cached JPEG bytes directly; on a miss it queues one network download per key, which stores
 * the result through putBitmap and then hands the bitmap to an optional callback. The shared
 * scheduledDownloads set records which keys are in flight, so repeated misses do not queue
 * duplicate requests.
 */
package org.peltalia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

public class VolleyImages implements ImageLoader.ImageCache {

    private static final String TAG = VolleyImages.class.getName();

    /**
     * Used to express the disk cache limit: 100 * 1048576 gives a maximum of 104,857,600 bytes.
     */
    private final static int MB_SIZE = 1024 * 1024;

    /**
     * Created by the first getInstance call; later calls reuse it whatever context they pass.
     */
    private static VolleyImages volleyImages;
    private final Context context;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private DiskLruCache lruCache;
    /**
     * Stays null if SHA-256 is unavailable, and convertToKey then falls back to sanitising the URL
     * text.
     */
    private MessageDigest digest;

    /**
     * Keys whose download is queued; a key is added before its request is queued and removed on
     * success or error.
     */
    private HashSet<String> scheduledDownloads;

    private VolleyImages(Context context) throws IOException {
        this.context = context;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Unable to get SHA-256 digest", e);
        }
        // Opens the cache with app version 1 and one value per entry, so every read and write
        // below uses stream index 0.
        lruCache = DiskLruCache.open(getDiskCacheDir("images"), 1, 1, 100 * MB_SIZE);
        requestQueue = Volley.newRequestQueue(context);
        // Passing this object as the ImageLoader's cache routes its lookups and stores through
        // getBitmap and putBitmap.
        imageLoader = new ImageLoader(requestQueue, this);
        scheduledDownloads = new HashSet<String>();
    }

    /**
     * If opening the disk cache throws, the field stays null and the next call tries again.
     */
    public static VolleyImages getInstance(Context context) throws IOException {
        if (volleyImages == null) {
            volleyImages = new VolleyImages(context);
        }
        return volleyImages;
    }

    private String getCachePath() {
        return context.getCacheDir().getPath();
    }

    private File getDiskCacheDir(String directoryName) {
        return new File(getCachePath() + File.separator + directoryName);
    }

    private File getTempDownloadDir(String key) {
        return new File(getCachePath() + File.separator + key);
    }

    private File getLocalCacheDir(String key) {
        return new File(context.getCacheDir().getPath() + File.separator + key);
    }

    private String convertToKey(String input) {
        String key;
        if (input == null) {
            key = null;
        } else {
            if (digest != null) {
                byte[] bytes = digest.digest(input.getBytes());

                // The width is bytes.length * 2, which is 64 for SHA-256; zero-padding keeps the
                // length fixed when the leading bytes are zero, since BigInteger drops them.
                key = String.format("%0" + (bytes.length * 2) + "X", new BigInteger(1, bytes)).toLowerCase();
            } else {
                if (input.length() > 64) {
                    input = input.substring(input.length() - 64, input.length());
                }
                input = input.toLowerCase();
                key = input.replaceAll("[^a-z0-9]", "_");
            }
        }
        return key;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns null on a cache miss or an IOException, so the ImageLoader treats both as "not
     * cached".
     */
    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        try {
            DiskLruCache.Snapshot snapshot = lruCache.get(convertToKey(url));
            if (snapshot != null) {
                bitmap = BitmapFactory.decodeStream(
                        snapshot.getInputStream(0));
                snapshot.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to get bitmap for url: " + url, e);
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        try {
            // DiskLruCache returns a null editor while another edit of the same key is open, and
            // the store is then skipped.
            DiskLruCache.Editor cacheEditor = lruCache.edit(convertToKey(url));
            if (cacheEditor != null) {
                OutputStream outputStream = cacheEditor.newOutputStream(0);
                // Entries are re-encoded as JPEG at quality 80, so getBytes later returns these
                // JPEG bytes, not the originally downloaded ones.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
                    Log.e(TAG, "Failed to compress bitmap");
                }
                outputStream.close();
                cacheEditor.commit();
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to cache bitmap for url: " + url, e);
        }
    }

    /**
     * Returns the cached bytes, or null when the entry is missing, already being fetched or
     * unreadable. A miss returns null at once; the callback later receives a Bitmap rather than
     * bytes, so callers call getBytes again to read the stored entry.
     */
    public byte[] getBytes(final String url, final OnResponseCallback onResponseCallback) {
        byte[] bytes = null;
        try {
            final String key = convertToKey(url);
            DiskLruCache.Snapshot snapshot = lruCache.get(key);
            if (snapshot != null) {
                InputStream inputStream = snapshot.getInputStream(0);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
                int count;
                byte[] data = new byte[1024];
                while ((count = snapshot.getInputStream(0).read(data)) > 0) {
                    byteArrayOutputStream.write(data, 0, count);
                }
                bytes = byteArrayOutputStream.toByteArray();
                snapshot.close();
            } else {
                // Not in cache yet, schedule a single download per key
                if (!scheduledDownloads.contains(key)) {
                    scheduledDownloads.add(key);
                    // Width and height 0 request the image without resizing, and a null decode
                    // config leaves Volley's default in place.
                    final ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            putBitmap(url, bitmap);
                            scheduledDownloads.remove(key);
                            if (onResponseCallback != null) {
                                onResponseCallback.onResponse(bitmap);
                            }
                        }
                    }, 0, 0, null, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Removing the key lets a later call retry; the callback is not
                            // invoked on error.
                            scheduledDownloads.remove(key);
                        }
                    });
                    requestQueue.add(imageRequest);
                } else {
                    Log.v(TAG, "Url already requested: " + url);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to get bitmap for url: " + url, e);
        }
        return bytes;
    }

    public interface OnResponseCallback {
        void onResponse(Bitmap bitmap);
    }

}
