/*
 * Searches an object graph by reflection for string values that contain a lowercase query, and
 * records the field path that led to each hit. collectMatches does the walk: it reads each field,
 * matches strings found directly, in collections, map keys and values, object arrays and JSON
 * keys, and recurses into other values, bounded by a shared visited set, a depth limit and a
 * result cap. findInternal and findAll first try the path cached in registry for the placement,
 * fall back to a full walk, and write a single found path back to registry. findFirst and
 * findAsync wrap findInternal; findLabel walks for a fixed key without touching the cache.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.utils.CachedFieldType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class ObjectSearch3 {

    /**
     * Shared by every search in this class: contains and getFieldStack read the stored path for a
     * placement, and updateIfChanged receives the path of a fresh single hit, so later searches on
     * the same placement can skip the full walk.
     */
    public static final AdIdCache registry =
            new AdIdCache(
                    SdkState.sdkVersionMismatch,
                    AdPlacement.findByKind(3));

    /**
     * Returns the first field value containing "external_label", or null for a null root or no
     * match. The registry cache is neither read nor updated here.
     */
    public static ReflectionResult findLabel(Object root, Integer maxDepth) {
        if (root == null || TextUtils.isEmpty("external_label")) {
            return null;
        }
        String searchKey = "external_label";
        if (TextUtils.isEmpty(searchKey)) {
            return null;
        }

        Set<ReflectionResult<String>> tempList = null;
        // Only strings at least as long as the key can contain it, so the key's length, 14, is the
        // minimum length; shorter strings are skipped before the contains test.
        int minSize = searchKey.length();
        // maxDepth goes into collectMatches' maxResults slot, which is the depth limit: with 50,
        // objects down to depth 50 below the root have their fields scanned.
        if (maxDepth == null) {
            maxDepth = 50;
        }

        // A fresh visited set per search keeps objects seen by an earlier search from being
        // skipped in this one.
        BoundedSet<Object> visitedObjects = new BoundedSet<>();

        try {
            SafeStack<FieldSignature> fieldStack = new SafeStack<>();
            // The walk starts at depth 0 with an empty path string and a stopAt of 1, so it
            // unwinds as soon as one match is added.
            tempList =
                    collectMatches(
                            root,
                            searchKey.toLowerCase(),
                            false,
                            visitedObjects,
                            fieldStack,
                            new HashSet<>(),
                            "",
                            minSize,
                            maxDepth,
                            0,
                            1);
            // With stopAt 1 the walk returns right after the first add, so a non-empty set holds
            // exactly one result and taking the first element picks no arbitrary one among
            // several.
            if (!tempList.isEmpty()) {
                return tempList.iterator().next();
            }
        } catch (IllegalAccessException e) {
            // ignore
        } finally {
            // Clearing in finally drops the references to scanned objects whether the walk
            // matched, found nothing or threw.
            visitedObjects.clear();
        }
        return null;
    }

    /**
     * Returns the first match for query, or null for an empty query. The arguments shift slots:
     * the query's length goes to findInternal's maxDepth, which sets the minimum match length, and
     * minSize goes to its maxResults, the depth limit (50 when null). E.g. query "abc" with
     * minSize 10 searches objects down to depth 10 for strings of three or more characters.
     */
    public static ReflectionResult<String> findFirst(
            AdPlacement providerId, Object bannerContainer, String query, Integer minSize) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        int margin = query.length();
        return findInternal(providerId, bannerContainer, query, false, margin, minSize);
    }

    /**
     * Dispatches findInternal through TaskDispatcher and hands its result to callback instead of
     * returning it. maxDepth and maxResults keep findInternal's meanings: minimum match length and
     * depth limit.
     */
    public static void findAsync(
            AdPlacement providerId,
            Object bannerContainer,
            String query,
            Integer maxDepth,
            Integer maxResults,
            ResultCallback<ReflectionResult<String>> callback) {
        TaskDispatcher.getInstance()
                .dispatchEventWithCallback(
                        new SupplierRunnable<>(
                                () ->
                                        findInternal(
                                                providerId,
                                                bannerContainer,
                                                query,
                                                false,
                                                maxDepth,
                                                maxResults)),
                        callback);
    }

    /**
     * Returns the first string found containing query, trying the cached path before a full walk;
     * null for a null container, an empty query, or no match. maxDepth, when given, replaces the
     * query length as the minimum string length, and maxResults is the depth limit, 50 when null.
     */
    public static ReflectionResult<String> findInternal(
            AdPlacement providerId,
            Object bannerContainer,
            String query,
            boolean partialMatch,
            Integer maxDepth,
            Integer maxResults) {
        if (bannerContainer == null || TextUtils.isEmpty(query)) {
            return null;
        }

        // Fast path: when a path is cached for providerId, ObjectSearch.searchObject follows it on
        // bannerContainer; only a result with its enabled flag set is returned, otherwise the full
        // walk below runs.
        if (registry.contains(providerId)) {
            FlagObjectPair<String> searchResult = ObjectSearch.searchObject(providerId, String.class, bannerContainer, registry, query, false);
            if (searchResult.enabled) {
                // A cached hit has no dotted path, so the path string is empty and the depth is
                // the length of the cached field stack.
                return new ReflectionResult<>(searchResult.value, "", searchResult.extra, registry.getFieldStack(providerId).size());
            }
        }

        // Any string shorter than query cannot contain it, so a maxDepth below the query length
        // only admits strings that then fail the contains test; e.g. query "banner_id" keeps 9
        // unless maxDepth is set.
        int margin = query.length();
        if (maxDepth != null) {
            margin = maxDepth;
        }

        // maxResults is the depth limit passed to collectMatches; objects nested past it are not
        // scanned.
        if (maxResults == null) {
            maxResults = 50;
        }

        Set<ReflectionResult<String>> tempList = null;

        BoundedSet<Object> visitedObjects = new BoundedSet<>();

        try {
            SafeStack<FieldSignature> fieldStack = new SafeStack<>();
            tempList =
                    collectMatches(
                            bannerContainer,
                            query.toLowerCase(),
                            partialMatch,
                            visitedObjects,
                            fieldStack,
                            new HashSet<>(),
                            "",
                            margin,
                            maxResults,
                            0,
                            1);
            // stopAt is 1, so this set holds exactly the one result that ended the walk.
            if (!tempList.isEmpty()) {
                ReflectionResult<String> result = tempList.iterator().next();
                // Passing the hit's field stack here is what feeds the fast path on later calls
                // for the same providerId.
                registry.updateIfChanged(providerId, result.fieldStack);
                return result;
            }
        } catch (IllegalAccessException e) {
            // ignore
        } finally {
            visitedObjects.clear();
        }
        return null;
    }

    /**
     * Collects up to 1000 matches for query and returns them as a set, never null: an empty set
     * for a null container, an empty query, no match or a walk that threw. margin, when given,
     * replaces the query length as the minimum string length, and maxResults is the depth limit,
     * 50 when null.
     */
    public static Set<ReflectionResult<String>> findAll(
            AdPlacement providerId,
            Object bannerContainer,
            String query,
            Integer margin,
            Integer maxResults) {
        if (bannerContainer == null || TextUtils.isEmpty(query)) {
            return new HashSet<>();
        }

        // A cached path that still resolves ends the search with a one-element set, so further
        // matches elsewhere in the graph are not collected.
        if (registry.contains(providerId)) {
            FlagObjectPair<String> searchResult = ObjectSearch.searchObject(providerId, String.class, bannerContainer, registry, query,false);
            if (searchResult.enabled) {
                Set<ReflectionResult<String>> temp = new HashSet<>();
                temp.add(
                        new ReflectionResult<>(
                                searchResult.value, "", searchResult.extra, registry.getFieldStack(providerId).size()));
                return temp;
            }
        }

        if (margin == null) {
            margin = query.length();
        }
        if (maxResults == null) {
            maxResults = 50;
        }

        Set<ReflectionResult<String>> tempList = null;

        BoundedSet<Object> visitedObjects = new BoundedSet<>();
        try {
            SafeStack<FieldSignature> fieldStack = new SafeStack<>();
            // A stopAt of 1000 lets the walk keep going after each match, so sibling fields and
            // deeper objects are searched too.
            tempList =
                    collectMatches(
                            bannerContainer,
                            query.toLowerCase(),
                            false,
                            visitedObjects,
                            fieldStack,
                            new HashSet<>(),
                            "",
                            margin,
                            maxResults,
                            0,
                            1000);
            if (!tempList.isEmpty()) {
                // Only an unambiguous result is cached; with two or more matches the registry is
                // left as it was, since no single path stands for the query.
                if(tempList.size() == 1) {
                    registry.updateIfChanged(providerId, tempList.iterator().next().fieldStack);
                }
            }
            // The finally block still clears visitedObjects before this set reaches the caller.
            return tempList;
        } catch (IllegalAccessException e) {
            // ignore
        } finally {
            visitedObjects.clear();
        }
        // Reached only when the walk threw IllegalAccessException.
        return new HashSet<>();
    }

    /**
     * Walks obj's fields depth first, adding a ReflectionResult for each matching string to the
     * shared tempList and returning that same set. margin is the dotted path to obj (each level
     * appends "." plus the field name), minSize the minimum string length, maxResults the depth
     * limit and stopAt the result cap. The caller pushes a frame for the field it followed before
     * each recursive call; this call pops it on every exit that is not a stop for the result cap.
     */
    public static Set<ReflectionResult<String>> collectMatches(
            Object obj,
            String searchTarget,
            boolean partialMatch,
            BoundedSet<Object> visited,
            SafeStack<FieldSignature> fieldStack,
            HashSet<ReflectionResult<String>> tempList,
            String margin,
            int minSize,
            int maxResults,
            int currDepth,
            int stopAt)
            throws IllegalAccessException {

        // Depth limit: with maxResults 50, a call at depth 51 returns without scanning. obj is
        // also removed from visited, so a later, shallower route to the same object is not
        // skipped.
        if (currDepth > maxResults) {
            visited.remove(obj);
            fieldStack.pop();
            return tempList;
        }
        // Guard for a result set already past stopAt; the checks inside the loop normally stop at
        // stopAt itself first.
        if (tempList.size() > stopAt) {
            fieldStack.pop();
            return tempList;
        }
        // A null obj has no fields; its frame is still popped to keep the push and pop paired.
        if (obj == null) {
            fieldStack.pop();
            return tempList;
        }

        // Objects whose class package starts with either listed prefix are not scanned, nor is
        // anything reachable only through them. getPackage may return null, so it is checked
        // before reading the name.
        if (obj.getClass().getPackage() != null) {
            if (obj.getClass().getPackage().getName().startsWith("com.mibefen")
                    || obj.getClass().getPackage().getName().startsWith("p.haeg.w")) {
                fieldStack.pop();
                return tempList;
            }
        }

        HashSet<String> blockedClasses = ReflectionUtils.BLOCKED_CLASS_NAMES;

        // keepStatic is false only at the root (depth 0); deeper objects pass true.
        boolean keepStatic = currDepth > 0;
        Field[] fields = ReflectionUtils.getFields(obj, false, keepStatic);
        // An object with no fields to read ends this branch.
        if (fields.length < 1) {
            fieldStack.pop();
            return tempList;
        }
        // Each branch pushes a FieldSignature tagged with how the value was reached. That lets a
        // cached path replay the route. A match's frame is popped once its result has copied the
        // stack, so the walk goes on from the holder's own path.
        for (Field field : fields) {
            Object fieldValue = ReflectionUtils.getFieldValue(obj, field);

            if (fieldValue == null) {
                continue;
            }
            try {
                // Values that AdUtils.isSimpleType accepts are skipped, as are Context or Activity
                // objects, which are neither matched nor entered.
                if (AdUtils.isSimpleType(fieldValue.getClass())) {
                    continue;
                }
                if (ReflectionUtils.isContextOrActivity(fieldValue)) {
                    continue;
                }

                // Prevent infinite recursion by checking if the object has already been processed
                if (visited.contains(fieldValue)) {
                    continue;
                }
                // For a dynamic proxy the walk enters its InvocationHandler under a PROXY frame;
                // the proxy itself is not added to visited.
                if (fieldValue instanceof Proxy) {
                    InvocationHandler invocationHandler = Proxy.getInvocationHandler(fieldValue);
                    fieldStack.push(new FieldSignature(field, CachedFieldType.PROXY));
                    Set<ReflectionResult<String>> found =
                            collectMatches(
                                    invocationHandler,
                                    searchTarget,
                                    partialMatch,
                                    visited,
                                    fieldStack,
                                    tempList,
                                    margin + "." + field.getName(),
                                    minSize,
                                    maxResults,
                                    currDepth + 1,
                                    stopAt);
                    // Once the shared set holds stopAt results, each level returns at once,
                    // skipping its own pop and the rest of its fields, so the walk unwinds
                    // straight to the top.
                    if (found.size() >= stopAt) {
                        return found;
                    }
                } else if (fieldValue instanceof Collection) {
                    Collection<?> collection = (Collection<?>) fieldValue;
                    if (collection.isEmpty()) {
                        continue;
                    }
                    for (Object item : collection) {
                        // String items match when at least minSize long and containing the
                        // lowercase target case-insensitively; partialMatch plays no part here.
                        // E.g. target "ext" matches "My_EXT_id".
                        if (item instanceof String) {
                            String stringItem = (String) item;
                            if (stringItem.length() >= minSize
                                    && stringItem
                                    .toLowerCase()
                                    .contains(searchTarget)) {
                                fieldStack.push(
                                        new FieldSignature(field, CachedFieldType.COLLECTION));
                                String fieldMargin = margin + "." + field.getName();
                                tempList.add(
                                        new ReflectionResult<>(
                                                stringItem, fieldMargin, fieldStack, fieldValue, currDepth));
                                fieldStack.pop();
                                if (tempList.size() >= stopAt) {
                                    return tempList;
                                }
                            }
                        } else if (item != null) {
                            // The collection, not the item, is marked visited, so another field
                            // that holds the same collection is skipped later.
                            visited.add(fieldValue);
                            fieldStack.push(
                                    new FieldSignature(field, CachedFieldType.COLLECTION));
                            Set<ReflectionResult<String>> found =
                                    collectMatches(
                                            item,
                                            searchTarget,
                                            partialMatch,
                                            visited,
                                            fieldStack,
                                            tempList,
                                            margin + "." + field.getName(),
                                            minSize,
                                            maxResults,
                                            currDepth + 1,
                                            stopAt);
                            if (found.size() >= stopAt) {
                                return found;
                            }
                        }
                    }
                } else if (fieldValue instanceof Map) {
                    // Each entry is checked key first, then value; a matching or entered key does
                    // not stop its value from being checked as well.
                    Map<?, ?> map = (Map<?, ?>) fieldValue;
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        if (entry.getKey() instanceof String) {
                            String stringItem = (String) entry.getKey();
                            if (stringItem.length() >= minSize
                                    && stringItem
                                    .toLowerCase()
                                    .contains(searchTarget)) {
                                fieldStack.push(new FieldSignature(field, CachedFieldType.MAP_KEY));
                                String fieldMargin = margin + "." + field.getName();
                                tempList.add(
                                        new ReflectionResult<>(
                                                stringItem, fieldMargin, fieldStack, fieldValue, currDepth));
                                fieldStack.pop();
                                if (tempList.size() >= stopAt) {
                                    return tempList;
                                }
                            }
                        } else {
                            // Entries with a null key are skipped entirely
                            if (entry.getKey() == null) {
                                continue;
                            }
                            // A non-String key is searched as an object in its own right, under a
                            // MAP_KEY frame.
                            visited.add(fieldValue);
                            fieldStack.push(new FieldSignature(field, CachedFieldType.MAP_KEY));
                            Set<ReflectionResult<String>> found =
                                    collectMatches(
                                            entry.getKey(),
                                            searchTarget,
                                            partialMatch,
                                            visited,
                                            fieldStack,
                                            tempList,
                                            margin + "." + field.getName(),
                                            minSize,
                                            maxResults,
                                            currDepth + 1,
                                            stopAt);
                            if (found.size() >= stopAt) {
                                return found;
                            }
                        }

                        // A null value is skipped; a String value is matched like a key.
                        if (entry.getValue() != null) {
                            if (entry.getValue() instanceof String) {
                                String stringItem = (String) entry.getValue();
                                if (stringItem.length() >= minSize
                                        && stringItem
                                        .toLowerCase()
                                        .contains(searchTarget)) {
                                    fieldStack.push(
                                            new FieldSignature(field, CachedFieldType.MAP_VALUE));
                                    String fieldMargin = margin + "." + field.getName();
                                    tempList.add(
                                            new ReflectionResult<>(
                                                    stringItem, fieldMargin, fieldStack, fieldValue, currDepth));
                                    fieldStack.pop();
                                    if (tempList.size() >= stopAt) {
                                        return tempList;
                                    }
                                }
                            } else {
                                // Any other value is first tested through toString, with the same
                                // length and case rules; e.g. a value whose toString is
                                // "[Ext_Label]" matches target "ext_label" and is recorded as that
                                // text.
                                String stringValue = entry.getValue().toString();
                                if (stringValue.length() >= minSize
                                        && stringValue
                                        .toLowerCase()
                                        .contains(searchTarget)) {
                                    fieldStack.push(
                                            new FieldSignature(field, CachedFieldType.MAP_VALUE));
                                    String fieldMargin = margin + "." + field.getName();
                                    tempList.add(
                                            new ReflectionResult<>(
                                                    stringValue, fieldMargin, fieldStack, fieldValue, currDepth));
                                    fieldStack.pop();
                                    if (tempList.size() >= stopAt) {
                                        return tempList;
                                    }
                                } else {
                                    // Only a value whose text did not match is entered, so a value
                                    // found by toString is not searched further.
                                    visited.add(fieldValue);
                                    fieldStack.push(
                                            new FieldSignature(field, CachedFieldType.MAP_VALUE));
                                    Set<ReflectionResult<String>> found =
                                            collectMatches(
                                                    entry.getValue(),
                                                    searchTarget,
                                                    partialMatch,
                                                    visited,
                                                    fieldStack,
                                                    tempList,
                                                    margin + "." + field.getName(),
                                                    minSize,
                                                    maxResults,
                                                    currDepth + 1,
                                                    stopAt);
                                    if (found.size() >= stopAt) {
                                        return found;
                                    }
                                }
                            }
                        }
                    }
                } else if (fieldValue instanceof Object[]) {
                    // Object arrays are handled like collections, under OBJECT_ARRAY frames; an
                    // empty array is skipped.
                    Object[] objectArray = (Object[]) fieldValue;
                    if (objectArray.length < 1) {
                        continue;
                    }
                    for (Object item : objectArray) {
                        if (item instanceof String) {
                            String stringItem = (String) item;
                            if (stringItem.length() >= minSize
                                    && stringItem
                                    .toLowerCase()
                                    .contains(searchTarget)) {
                                fieldStack.push(
                                        new FieldSignature(field, CachedFieldType.OBJECT_ARRAY));
                                String fieldMargin = margin + "." + field.getName();
                                tempList.add(
                                        new ReflectionResult<>(
                                                stringItem, fieldMargin, fieldStack, fieldValue, currDepth));
                                fieldStack.pop();
                                if (tempList.size() >= stopAt) {
                                    return tempList;
                                }
                            }
                        } else if (item != null) {
                            visited.add(fieldValue);
                            fieldStack.push(
                                    new FieldSignature(field, CachedFieldType.OBJECT_ARRAY));
                            Set<ReflectionResult<String>> found =
                                    collectMatches(
                                            item,
                                            searchTarget,
                                            partialMatch,
                                            visited,
                                            fieldStack,
                                            tempList,
                                            margin + "." + field.getName(),
                                            minSize,
                                            maxResults,
                                            currDepth + 1,
                                            stopAt);
                            if (found.size() >= stopAt) {
                                return found;
                            }
                        }
                    }
                } else if (fieldValue instanceof JSONObject) {
                    // Only the keys returned by JsonUtils.getStrings are tested; values inside the
                    // JSONObject are not searched. The result names obj, the holder of the JSON
                    // field, with a REGULAR frame.
                    JSONObject jsonObject = (JSONObject) fieldValue;
                    ArrayList<String> keys = JsonUtils.getStrings(jsonObject);
                    for (String key : keys) {
                        if (key.length() >= minSize
                                && (key.toLowerCase()
                                .contains(searchTarget))) {
                            fieldStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                            String fieldMargin = margin + "." + field.getName();
                            tempList.add(
                                    new ReflectionResult<>(
                                            key, fieldMargin, fieldStack, obj, currDepth));
                            fieldStack.pop();
                            if (tempList.size() >= stopAt) {
                                return tempList;
                            }
                        }
                    }
                } else if (fieldValue instanceof String) {
                    // A plain String field matches under the same rules and is recorded with obj
                    // as its holder.
                    String stringValue = (String) fieldValue;

                    if (stringValue.length() >= minSize
                            && (stringValue
                            .toLowerCase()
                            .contains(searchTarget))) {
                        fieldStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                        String fieldMargin = margin + "." + field.getName();
                        tempList.add(
                                new ReflectionResult<>(
                                        stringValue, fieldMargin, fieldStack, obj, currDepth));
                        fieldStack.pop();
                        if (tempList.size() >= stopAt) {
                            return tempList;
                        }
                    }
                } else {
                    // With partialMatch set, any other value also counts when its toString
                    // contains the target; here the text is compared as toString returns it,
                    // without lowercasing or the minSize check.
                    if (partialMatch && fieldValue.toString().contains(searchTarget)) {
                        fieldStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                        String resolvedFieldValue = fieldValue.toString();
                        String fieldMargin = margin + "." + field.getName();
                        tempList.add(
                                new ReflectionResult<>(
                                        resolvedFieldValue,
                                        fieldMargin,
                                        fieldStack,
                                        obj,
                                        currDepth));
                        fieldStack.pop();
                        if (tempList.size() >= stopAt) {
                            return tempList;
                        }
                    }

                    // Every other non-null value is entered whether or not it matched above, and
                    // is marked visited first so later routes back to it are skipped.
                    visited.add(fieldValue);
                    fieldStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                    Set<ReflectionResult<String>> found =
                            collectMatches(
                                    fieldValue,
                                    searchTarget,
                                    partialMatch,
                                    visited,
                                    fieldStack,
                                    tempList,
                                    margin + "." + field.getName(),
                                    minSize,
                                    maxResults,
                                    currDepth + 1,
                                    stopAt);
                    if (found.size() >= stopAt) {
                        return found;
                    }
                }
            } catch (Exception e) {
                // An exception or OutOfMemoryError while handling one field ends only that field;
                // the loop goes on with the next one and nothing is rethrown.
                Logger logger = SdkLogger.logger;
            } catch (OutOfMemoryError e ) {
                Logger logger = SdkLogger.logger;
            }
        }
        // Normal exit: pops the frame the caller pushed for obj, so the caller's stack is back to
        // its own path.
        fieldStack.pop();
        return tempList;
    }
}
