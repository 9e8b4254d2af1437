/*
 * Searches an object graph by reflection for the first JSONObject that has at least a minimum
 * number of keys and every required key. findJsonObject first tries a lookup through the shared
 * AdIdCache for placements it already holds, and otherwise runs searchFields, a depth-first walk
 * over plain fields, weak references, proxy handlers, collections, map values and object arrays.
 * searchFields pushes a FieldSignature before each descent, and every level that returns null pops
 * one, so after a hit the stack holds the field chain, which findJsonObject then records in the
 * cache.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.utils.CachedFieldType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class ReflectionJsonFinder {
    /**
     * Shared by all calls; consulted before a full scan for placements it contains, and updated
     * with the field chain of each successful scan, keyed by placement.
     */
    public static final AdIdCache settings = new AdIdCache(SdkState.sdkVersionMismatch, AdPlacement.findByKind(2));

    /**
     * Returns the first matching JSONObject reachable from value, or null when value is null,
     * nothing matches or field access is refused. A null minLen means 0, so only the required keys
     * count; maxMd bounds how many object levels are walked.
     */
    public static JSONObject findJsonObject(@NonNull final AdPlacement adPlacement,
                                                                  @Nullable Object value,
                                                                  @Nullable Integer minLen, @Nullable String[] key,
                                                                  Integer maxMd) {
        if (value == null) return null;
        // Records containers and objects already descended into during this call, so cycles are
        // not walked again; cleared in the finally block.
        BoundedSet<Object> scann = new BoundedSet<>();

        if (settings.contains(adPlacement)) {
            FlagObjectPair quick = ObjectSearch.searchObject(adPlacement, JSONObject.class, value, settings, null, true);
            // A disabled result means the cached path gave nothing, and the full scan below runs
            // instead.
            if (quick.enabled) {
                return (JSONObject) quick.value;
            }
        }

        // Starts empty; searchFields builds the chain of fields leading to the hit here.
        SafeStack<FieldSignature> fieldStack = new SafeStack<>();

        try {
            // The walk starts at depth 0 with an empty path, so a hit in field b of field a of
            // value gets the path .a.b.
            ReflectionResult<JSONObject> reflectionResult = searchFields(value, minLen != null ? minLen : 0, key, scann, fieldStack, "", maxMd, 0);
            if (reflectionResult == null) {
                return null;
            }
            // Reached only on a hit, when fieldStack holds one FieldSignature per field from value
            // down to the JSONObject.
            settings.updateIfChanged(adPlacement, fieldStack);
            return reflectionResult.object;
        } catch (IllegalAccessException ignored) {
            return null;
        } finally {
            scann.clear();
        }
    }

    /**
     * Depth-first search over the fields of value. maxDepth is the current depth, not a limit:
     * descending happens only while maxDepth + 1 < maxMd, so with maxMd 3 objects at depths 0, 1
     * and 2 are scanned and nothing deeper. Returns the first hit in field order, carrying the
     * JSONObject, a dotted path, the field's value as parent and the current depth; on a miss it
     * pops the caller's stack entry and returns null.
     */
    @SuppressWarnings({"all"})
    public static ReflectionResult<JSONObject> searchFields(@NonNull Object value, int minLen,
                                                                              @Nullable String[] key, @NonNull BoundedSet<Object> seen,
                                                                              @NonNull SafeStack<FieldSignature> fieldStack,
                                                                              @NonNull String fullPath, int maxMd, int maxDepth) throws IllegalAccessException {
        Set<String> blockedClassNames = ReflectionUtils.BLOCKED_CLASS_NAMES;

        // The third argument is true at every level below the root.
        Field[] fields = ReflectionUtils.getFields(value, true, maxDepth > 0);

        // An object with no fields is a miss; popping here removes the entry the caller pushed
        // before descending.
        if (fields.length < 1) {
            fieldStack.pop();
            return null;
        }

        // Values of classes in packages starting with com.mibefen or p.haeg.w are not searched and
        // count as a miss.
        if (value.getClass().getPackage() != null &&
                (value.getClass().getPackage().getName().startsWith("com.mibefen") ||
                        value.getClass().getPackage().getName().startsWith("p.haeg.w"))) {
            fieldStack.pop();
            return null;
        }

        // The first hit ends the whole search; later fields are not read.
        for (Field field : fields) {
            Object fieldValue = ReflectionUtils.getFieldValue(value, field);

            // Null values and enum constants are skipped outright.
            if (fieldValue == null || fieldValue.getClass().isEnum()) {
                continue;
            }
            try {
                // Skips values already descended into and simple types as judged by
                // AdUtils.isSimpleType.
                if (seen.contains(fieldValue) || AdUtils.isSimpleType(fieldValue.getClass())) {
                    continue;
                }

                if (fieldValue instanceof JSONObject) {
                    // A JSONObject that fails matchesJson is not descended into.
                    if (matchesJson(((JSONObject) fieldValue), minLen, key)) {
                        fieldStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                        return new ReflectionResult<JSONObject>(((JSONObject) fieldValue), fullPath + "." + field.getName(), fieldValue, maxDepth);
                    }
                } else if (ReflectionUtils.isContextOrActivity(fieldValue)) {
                    continue;
                } else if (fieldValue instanceof WeakReference) {
                    // Only the referent is tested; a referent JSONObject that fails the match ends
                    // this field without descending.
                    if (((WeakReference<?>) fieldValue).get() instanceof JSONObject) {
                        JSONObject json = (JSONObject) ((WeakReference<?>) fieldValue).get();
                        if (matchesJson(json, minLen, key)) {
                            fieldStack.push(new FieldSignature(field, CachedFieldType.WEAKREFERENCE));
                            return new ReflectionResult<JSONObject>(json, fullPath + "." + field.getName(), fieldValue, maxDepth);
                        }
                    } else if (maxDepth + 1 < maxMd) {
                        fieldStack.push(new FieldSignature(field, CachedFieldType.WEAKREFERENCE));
                        ReflectionResult<JSONObject> result = searchFields(((WeakReference<?>) fieldValue).get(), minLen, key, seen, fieldStack, fullPath + "." + field.getName(), maxMd, maxDepth + 1);
                        if (result != null) {
                            return result;
                        }
                    }
                } else if (fieldValue instanceof Proxy) {
                    // For a dynamic proxy the search continues into its InvocationHandler rather
                    // than the proxy object.
                    InvocationHandler fieldHandler = Proxy.getInvocationHandler(fieldValue);
                    if (maxDepth + 1 < maxMd) {
                        fieldStack.push(new FieldSignature(field, CachedFieldType.PROXY));
                        ReflectionResult<JSONObject> result = searchFields(fieldHandler, minLen, key, seen, fieldStack, fullPath + "." + field.getName(), maxMd, maxDepth + 1);
                        if (result != null) {
                            return result;
                        }
                    }
                } else if (fieldValue instanceof Collection<?>) {
                    // Empty collections are skipped without a stack entry.
                    if (((Collection<?>) fieldValue).isEmpty()) {
                        continue;
                    }
                    // Elements are tried in iteration order; a hit's path ends at the collection
                    // field's name with no element index, and the collection becomes the result's
                    // parent.
                    for (Object obj : (Collection<?>) fieldValue) {
                        if (obj instanceof JSONObject) {
                            if (matchesJson(((JSONObject) obj), minLen, key)) {
                                fieldStack.push(new FieldSignature(field, CachedFieldType.COLLECTION));
                                return new ReflectionResult<JSONObject>(((JSONObject) obj), fullPath + "." + field.getName(), fieldValue, maxDepth);
                            }
                        } else if (obj != null && maxDepth + 1 < maxMd) {
                            // Each non-JSON element gets its own pushed entry, which that
                            // element's failing search pops again.
                            fieldStack.push(new FieldSignature(field, CachedFieldType.COLLECTION));
                            seen.add(fieldValue);
                            ReflectionResult<JSONObject> result = searchFields(obj, minLen, key, seen, fieldStack, fullPath + "." + field.getName(), maxMd, maxDepth + 1);
                            if (result != null) {
                                return result;
                            }
                        }
                    }
                } else if (fieldValue instanceof Map) {
                    // Only map values are inspected; keys are never tested or searched.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) fieldValue).entrySet()) {
                        if (entry.getValue() instanceof JSONObject) {
                            if (matchesJson(((JSONObject) entry.getValue()), minLen, key)) {
                                fieldStack.push(new FieldSignature(field, CachedFieldType.MAP_VALUE));
                                return new ReflectionResult<JSONObject>(((JSONObject) entry.getValue()), fullPath + "." + field.getName(), fieldValue, maxDepth);
                            }
                        } else if (entry.getValue() != null && maxDepth + 1 < maxMd) {
                            seen.add(fieldValue);
                            fieldStack.push(new FieldSignature(field, CachedFieldType.MAP_VALUE));
                            ReflectionResult<JSONObject> result = searchFields(entry.getValue(), minLen, key, seen, fieldStack, fullPath + "." + field.getName(), maxMd, maxDepth + 1);
                            if (result != null) {
                                return result;
                            }
                        }
                    }
                } else if (fieldValue instanceof Object[]) {
                    // Empty arrays are skipped; elements are handled as in the collection branch.
                    if (((Object[]) fieldValue).length < 1) {
                        continue;
                    }
                    for (Object obj : ((Object[]) fieldValue)) {
                        if (obj instanceof JSONObject) {
                            if (matchesJson(((JSONObject) obj), minLen, key)) {
                                fieldStack.push(new FieldSignature(field, CachedFieldType.OBJECT_ARRAY));
                                return new ReflectionResult<JSONObject>(((JSONObject) obj), fullPath + "." + field.getName(), fieldValue, maxDepth);
                            }
                        } else if (obj != null && maxDepth + 1 < maxMd) {
                            fieldStack.push(new FieldSignature(field, CachedFieldType.OBJECT_ARRAY));
                            seen.add(fieldValue);
                            ReflectionResult<JSONObject> result = searchFields(obj, minLen, key, seen, fieldStack, fullPath + "." + field.getName(), maxMd, maxDepth + 1);
                            if (result != null) {
                                return result;
                            }
                        }
                    }
                } else {
                    // Any other object is marked seen and searched as a nested object one level
                    // deeper.
                    if (maxDepth + 1 < maxMd) {
                        seen.add(fieldValue);
                        fieldStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                        ReflectionResult<JSONObject> result = searchFields(fieldValue, minLen, key, seen, fieldStack, fullPath + "." + field.getName(), maxMd, maxDepth + 1);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
                // Reached when one field fails, OutOfMemoryError included; the error is swallowed
                // and the loop moves on to the next field.
                Logger logger = DefaultLogger.logger;
            }
        }
        // All fields missed: pop once, removing the entry the caller pushed for this level, so
        // after a hit the stack holds only the path to it.
        fieldStack.pop();
        return null;
    }

    /**
     * True when json is non-null, has at least minLen keys and contains every name in key. For
     * minLen 2 and key {"id"}, {"id":1} fails on length while {"id":1,"x":2} passes.
     */
    public static boolean matchesJson(@Nullable final JSONObject json, int minLen, @Nullable final String[] key) {
        if (json == null || json.length() < minLen) {
            return false;
        }
        // A null or empty key array adds no requirement.
        if (key != null) {
            for (String k : key) {
                if (!json.has(k)) {
                    return false;
                }
            }
        }
        return true;
    }

}
