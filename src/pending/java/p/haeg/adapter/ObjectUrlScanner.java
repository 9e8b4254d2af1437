/*
 * Collects URL strings that can be reached from an object by walking its fields with reflection.
 * collectUrlsAsync runs collectUrls as a task and hands the resulting set to a callback.
 * collectUrls sets up the visited set and the result set, and collectUrlsRecursive fills the
 * result as it descends. URLs come from URI values, strings, string arrays, flattened JSON objects
 * and the mUri field of image and video views. Collections, maps, proxies and other objects are
 * descended into, and size and depth limits bound the walk.
 */
package p.haeg.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ObjectUrlScanner {

    public static void collectUrlsAsync(
            Object target,
            Integer maxDepth,
            ResultCallback<Set<String>> callback
    ) {
        // The scan is deferred into a task; TaskDispatcher decides when it runs and passes its
        // result to callback.
        SupplierRunnable task = new SupplierRunnable(() -> collectUrls(target, maxDepth));

        TaskDispatcher.getInstance().dispatch(task, callback);
    }

    public static Set<String> collectUrls(Object obj, Integer maxDepth) {
        // A null root gives an empty set instead of an exception.
        if (obj == null) {
            return new HashSet<>();
        }

        BoundedSet<Object> checked = new BoundedSet<>();
        // Any exception, including one from unboxing a null maxDepth, discards whatever was found
        // and returns an empty set.
        try {
            return collectUrlsRecursive(
                    obj,
                    checked,
                    new HashSet<>(),
                    0,
                    maxDepth
            );
        } catch (Exception ignored) {
            return new HashSet<>();
        } finally {
            // The visited set is emptied on every outcome, so it holds no references after the
            // call.
            checked.clear();
        }
    }

    public static Set<String> collectUrlsRecursive(Object obj, BoundedSet<Object> checked, HashSet<String> urls, int currentDepth, int maxDepth) {
        // Depth starts at 0, and a call past maxDepth returns at once; with maxDepth 50, objects
        // at depths 0 through 50 have their fields read.
        if (currentDepth > maxDepth) return urls;

        Field[] fields = ReflectionUtils.getFields(obj, false, currentDepth > 0);
        // An object with no fields adds nothing.
        if (fields.length < 1) return urls;

        for (Field field : fields) {
            try {
                Object fieldValue = ReflectionUtils.getFieldValue(obj, field);

                if (fieldValue != null) {
                    if (fieldValue instanceof URI) {
                        urls.add(((URI) fieldValue).toString());
                    } else if (!AdUtils.isSimpleType(fieldValue.getClass()) && !ReflectionUtils.isContextOrActivity(fieldValue)) {
                        // A value that has already been visited is skipped, which stops a cycle
                        // between objects from recursing forever.
                        if (checked.contains(fieldValue)) {
                            continue;
                        }
                        if (fieldValue instanceof String) {
                            String stringValue = (String) fieldValue;
                            // A string that is a URL as a whole is added with no further checks;
                            // otherwise any URLs found inside it are added, and the value goes on
                            // through the checks below.
                            if (URLUtil.isValidUrl(stringValue)) {
                                urls.add(stringValue);
                                continue;
                            } else { //extract url if string isn't valid url
                                urls.addAll(AdUtils.extractUrls(stringValue));
                            }
                        }
                        if (fieldValue instanceof Proxy) {

                            // For a proxy, its invocation handler is scanned in place of the proxy
                            // object.
                            collectUrlsRecursive(Proxy.getInvocationHandler(fieldValue), checked, urls, currentDepth + 1, maxDepth);

                        }  else if (fieldValue instanceof Collection) {
                            Collection<?> collection = (Collection<?>) fieldValue;
                            // A collection of more than 30 elements is marked visited without
                            // being scanned; a smaller one has each non-null element scanned one
                            // level deeper.
                            if (collection.size() > 30) {
                                checked.add(fieldValue);
                            } else {
                                for (Object value : collection) {
                                    if (value !=null) {
                                        checked.add(fieldValue);
                                        collectUrlsRecursive(value, checked, urls, currentDepth + 1, maxDepth);
                                    }
                                }
                            }

                        } else if (fieldValue instanceof Map) {
                            Map<?, ?> map = (Map<?, ?>) fieldValue;
                            if (map.size() > 30) {
                                checked.add(fieldValue);
                            } else {
                                for (Map.Entry<?, ?> entry : map.entrySet()) {
                                    // Entries with a null key or value are skipped; otherwise both
                                    // the key and the value are scanned one level deeper.
                                    if (entry.getKey() != null && entry.getValue() != null) {
                                        checked.add(fieldValue);
                                        collectUrlsRecursive(entry.getKey(), checked, urls, currentDepth + 1, maxDepth);
                                        collectUrlsRecursive(entry.getValue(), checked, urls, currentDepth + 1, maxDepth);
                                    }
                                }
                            }
                        } else if (fieldValue instanceof String[]) {
                            String[] urlArray = (String[]) fieldValue;
                            // An array of more than 30 entries is marked visited without being
                            // read; a smaller one is not marked, and its null or empty entries add
                            // nothing.
                            if (urlArray.length > 30) {
                                checked.add(fieldValue);
                            } else {
                                for (String url : urlArray) {
                                    if (URLUtil.isValidUrl(url)) {
                                        urls.add(url);
                                    } else {
                                        if (!TextUtils.isEmpty(url)) {
                                            urls.addAll(AdUtils.extractUrls(url));
                                        }
                                    }
                                }
                            }
                        }
                        else if (fieldValue instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) fieldValue;
                            // Each string from the flattened JSON is added when it is a URL, or
                            // searched for URLs otherwise.
                            ArrayList<String> list = (ArrayList<String>) (ArrayList) JsonUtils.flattenToList(jsonObject);
                            for (String s : list) {
                                if (URLUtil.isValidUrl(s)) {
                                    urls.add(s);
                                } else {
                                    urls.addAll(AdUtils.extractUrls(s));
                                }
                            }
                        } else if (fieldValue instanceof ImageView) {
                            ImageView imageView = (ImageView) fieldValue;
                            // Reads ImageView's private mUri by reflection; if the field cannot be
                            // found or read, this value adds nothing.
                            Field mUriField = ReflectionUtils.findField(ImageView.class, "mUri");
                            mUriField.setAccessible(true);
                            Uri uri = null;
                            try {
                                uri = (Uri) mUriField.get(imageView);
                            } catch (IllegalAccessException ignored) {
                                // unreadable field: uri stays null
                            }
                            if (uri != null) {
                                urls.add(uri.toString());
                            }
                        } else if (fieldValue instanceof VideoView) {
                            VideoView videoView = (VideoView) fieldValue;
                            Field mUriField = ReflectionUtils.findField(VideoView.class, "mUri");
                            mUriField.setAccessible(true);
                            Uri uri = null;
                            try {
                                uri = (Uri) mUriField.get(videoView);
                            } catch (IllegalAccessException ignored) {
                                // unreadable field: uri stays null
                            }
                            if (uri != null) {
                                urls.add(uri.toString());
                            }
                        } else if (fieldValue instanceof WeakReference && (((WeakReference<?>) fieldValue).get() instanceof String)) {
                            String stringValue = ((String) ((WeakReference<?>) fieldValue).get());
                            if (URLUtil.isValidUrl(stringValue)) {
                                urls.add(stringValue);
                            } else { //extract url if string isn't valid url
                                urls.addAll(AdUtils.extractUrls(stringValue));
                            }
                        } else {
                            // Any other object is marked visited before its own fields are scanned
                            // one level deeper.
                            checked.add(fieldValue);
                            collectUrlsRecursive(fieldValue, checked, urls, currentDepth + 1, maxDepth);
                        }
                    }

                }
            } catch (Exception e) {
                // fields that cannot be read are skipped
            }
        }
        return urls;
    }
}
