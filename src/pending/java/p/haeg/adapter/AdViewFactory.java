/*
 * Finds objects of a requested type inside an object graph by reading fields reflectively. find
 * and findAndCache first try the path cached for an AdPlacement in the shared AdIdCache. find
 * falls back to searchFields whenever that cached path yields nothing; findAndCache does so only
 * when the placement has no entry. searchFields is a depth-limited depth-first walk that pushes a
 * FieldSignature per hop onto a SafeStack, and a successful stack is stored as the placement's
 * path. findFirst walks without the cache, scheduleFind runs find through TaskDispatcher, and
 * collectInstances gathers every match up to a depth.
 */
package p.haeg.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.mibefen.sdk.utils.CachedFieldType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

public final class AdViewFactory {
    /**
     * Shared by every lookup here; entries are keyed by AdPlacement and filled from the field-path
     * stack of a successful search.
     */
    public static final AdIdCache sharedCache;

    static {
        // Forces SdkState to initialise before its flag is read.
        SdkState state = SdkState.INSTANCE;
        sharedCache = new AdIdCache(SdkState.sdkVersionMismatch, AdPlacement.findByKind(1));
    }

    /**
     * Defers find to TaskDispatcher as a SupplierRunnable, so the result, possibly null, reaches
     * resultCallback rather than the caller.
     */
    public static <T> void scheduleFind(final AdPlacement adPlacement, final Class<T> cls, final Object obj, final Integer num, ResultCallback<T> resultCallback) {
        TaskDispatcher.getInstance().submit(new SupplierRunnable(() -> find(adPlacement, cls, obj, num)), resultCallback);
    }

    public static <T> T findAndCache(AdPlacement adPlacement, Class<T> cls, Object obj, Integer num) {
        // A null input gives null. An input already of the wanted type is returned as is, before
        // any cache or reflection work.
        if (obj == null) {
            return null;
        }
        if (cls.isInstance(obj)) {
            return (T) obj;
        }
        BoundedSet boundedSet = new BoundedSet();
        AdIdCache adIdCache = sharedCache;
        // Once a placement has a cache entry, this method never walks the graph again: if the
        // cached path finds nothing, the result is null. find, by contrast, falls back to a full
        // search.
        if (adIdCache.contains(adPlacement)) {
            FlagObjectPair searchObject = ObjectSearch.searchObject(adPlacement, cls, obj, adIdCache, null, false);
            if (searchObject.found) {
                return (T) searchObject.value;
            }
        } else {
            SafeStack<FieldSignature> safeStack = new SafeStack<>();
            // num is unboxed directly, so it must not be null here; only findFirst supplies a
            // default. The root starts at depth 0 with an empty path string.
            ReflectionResult<T> searchFields = searchFields(cls, obj, boundedSet, new HashSet<>(), safeStack, "", num.intValue(), 0);
            boundedSet.clear();
            if (searchFields != null) {
                // The stack now holds one FieldSignature per hop from the root to the match and is
                // handed to the cache under this placement.
                adIdCache.updateIfChanged(adPlacement, safeStack);
                return searchFields.value;
            }
        }
        return null;
    }

    public static <T> T find(AdPlacement adPlacement, Class<T> cls, Object obj, Integer num) {
        if (obj == null) {
            return null;
        }
        if (cls.isInstance(obj)) {
            return (T) obj;
        }
        BoundedSet boundedSet = new BoundedSet();
        AdIdCache adIdCache = sharedCache;
        // A cached path that finds nothing falls through to the full search below, whose result
        // then refreshes the entry.
        if (adIdCache.contains(adPlacement)) {
            FlagObjectPair searchObject = ObjectSearch.searchObject(adPlacement, cls, obj, adIdCache, null, false);
            if (searchObject.found) {
                return (T) searchObject.value;
            }
        }
        SafeStack<FieldSignature> safeStack = new SafeStack<>();
        ReflectionResult<T> searchFields = searchFields(cls, obj, boundedSet, new HashSet<>(), safeStack, "", num.intValue(), 0);
        boundedSet.clear();
        if (searchFields != null) {
            adIdCache.updateIfChanged(adPlacement, safeStack);
            return searchFields.value;
        }
        return null;
    }

    // Depth-first reflective search for the first value of the requested type, recording the field path on the stack.
    public static <T> ReflectionResult<T> searchFields(Class<T> cls, Object obj, BoundedSet<Class<?>> boundedSet, HashSet<Class<?>> hashSet, SafeStack<FieldSignature> safeStack, String str, int i, int i2) {
        // Past the depth limit, this undoes this object's class mark and the caller's stack entry.
        // With i = 1, the root (depth 0) and objects one hop below (depth 1) have their fields
        // read, so matches up to two field hops away are found; a call at depth 2 ends here.
        if (i2 > i) {
            boundedSet.remove(obj.getClass());
            safeStack.pop();
            return null;
        } else if (obj.getClass().getPackage() != null && (obj.getClass().getPackage().getName().startsWith("com.mibefen") || obj.getClass().getPackage().getName().startsWith("p.haeg.w"))) {
            safeStack.pop();
            return null;
        } else {
            HashSet<String> hashSet2 = ReflectionUtils.BLOCKED_CLASS_NAMES;
            // The third argument is false only for the root object.
            Field[] fields = ReflectionUtils.getFields(obj, true, i2 > 0);
            if (fields.length < 1) {
                safeStack.pop();
                return null;
            }
            for (Field field : fields) {
                Object fieldValue = ReflectionUtils.getFieldValue(obj, field);
                // Null, enum and simple field values are neither matched nor searched.
                if (fieldValue != null && !fieldValue.getClass().isEnum() && !AdUtils.isSimpleValue(fieldValue)) {
                    try {
                        // A field value whose class was already walked is skipped unless that
                        // class is in hashSet, and contexts and activities are always skipped.
                        // Because the mark is per class, of two sibling fields of the same
                        // non-matching type only the first is searched, unless the first was cut
                        // off by the depth limit, which removes the mark.
                        if ((!boundedSet.contains(fieldValue.getClass()) || hashSet.contains(fieldValue.getClass())) && !ReflectionUtils.isContextOrActivity(fieldValue)) {
                            if (cls.isInstance(fieldValue)) {
                                safeStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                                // The path grows by one dotted segment per hop: a match in field b
                                // of the object in root field a gives ".a.b". The result also
                                // carries the field's value (here the match itself, the container
                                // in the branches below) and the depth.
                                return new ReflectionResult<>((T) fieldValue, (str + ".") + field.getName(), fieldValue, i2);
                            } else if (fieldValue instanceof Proxy) {
                                // A dynamic proxy is searched through its invocation handler one
                                // level deeper; the proxy's class is not marked as seen.
                                InvocationHandler invocationHandler = Proxy.getInvocationHandler(fieldValue);
                                safeStack.push(new FieldSignature(field, CachedFieldType.PROXY));
                                ReflectionResult<T> searchFields = searchFields(cls, invocationHandler, boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                if (searchFields != null) {
                                    return searchFields;
                                }
                            } else {
                                // Each non-null child pushes a CHILD_VIEW entry before it is
                                // matched or searched, and a failed child's recursion pops it
                                // again. A ViewGroup with no match among its children continues
                                // through the checks below. Being none of the listed container
                                // types, it is then searched field by field as well.
                                if ((fieldValue instanceof ViewGroup) && ((ViewGroup) fieldValue).getChildCount() > 0) {
                                    ViewGroup viewGroup = (ViewGroup) fieldValue;
                                    for (int i3 = 0; i3 < viewGroup.getChildCount(); i3++) {
                                        View childAt = viewGroup.getChildAt(i3);
                                        if (childAt != null) {
                                            safeStack.push(new FieldSignature(field, CachedFieldType.CHILD_VIEW));
                                            if (cls.isInstance(childAt)) {
                                                return new ReflectionResult<>((T) childAt, (str + ".") + field.getName(), fieldValue, i2);
                                            }
                                            ReflectionResult<T> searchFields2 = searchFields(cls, childAt, boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                            if (searchFields2 != null) {
                                                return searchFields2;
                                            }
                                        }
                                    }
                                }
                                // Empty collections are skipped. Elements are searched even when
                                // their class is already marked, because the seen-class check
                                // above applies only to field values; each searched element's
                                // class is marked first.
                                if (fieldValue instanceof Collection) {
                                    Collection collection = (Collection) fieldValue;
                                    if (!collection.isEmpty()) {
                                        for (Object obj3 : (Collection) fieldValue) {
                                            if (cls.isInstance(obj3)) {
                                                safeStack.push(new FieldSignature(field, CachedFieldType.COLLECTION));
                                                return new ReflectionResult<>((T) obj3, (str + ".") + field.getName(), fieldValue, i2);
                                            } else if (obj3 != null && !AdUtils.isSimpleValue((Object) obj3.getClass())) {
                                                boundedSet.add(obj3.getClass());
                                                safeStack.push(new FieldSignature(field, CachedFieldType.COLLECTION));
                                                ReflectionResult<T> searchFields3 = searchFields(cls, obj3, boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                                if (searchFields3 != null) {
                                                    return searchFields3;
                                                }
                                            }
                                        }
                                    }
                                } else if (fieldValue instanceof Map) {
                                    // Keys are checked before values. A value is looked at
                                    // whenever its key gave no match.
                                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) fieldValue).entrySet()) {
                                        if (cls.isInstance(entry.getKey())) {
                                            safeStack.push(new FieldSignature(field, CachedFieldType.MAP_KEY));
                                            return new ReflectionResult<>((T) entry.getKey(), (str + ".") + field.getName(), fieldValue, i2);
                                        } else if (entry.getKey() != null && !AdUtils.isSimpleValue(entry.getKey())) {
                                            boundedSet.add(entry.getKey().getClass());
                                            safeStack.push(new FieldSignature(field, CachedFieldType.MAP_KEY));
                                            ReflectionResult<T> searchFields4 = searchFields(cls, entry.getKey(), boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                            if (searchFields4 != null) {
                                                return searchFields4;
                                            }
                                        }
                                        // Null and simple values are skipped. Any other
                                        // non-matching value has its class marked and is searched
                                        // one level deeper.
                                        Object value = entry.getValue();
                                        if (value != null) {
                                            if (AdUtils.isSimpleValue(entry.getValue())) {
                                                continue;
                                            } else if (cls.isInstance(entry.getValue())) {
                                                safeStack.push(new FieldSignature(field, CachedFieldType.MAP_VALUE));
                                                return new ReflectionResult<>((T) entry.getValue(), (str + ".") + field.getName(), fieldValue, i2);
                                            } else {
                                                boundedSet.add(entry.getValue().getClass());
                                                safeStack.push(new FieldSignature(field, CachedFieldType.MAP_VALUE));
                                                ReflectionResult<T> searchFields5 = searchFields(cls, value, boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                                if (searchFields5 != null) {
                                                    return searchFields5;
                                                }
                                            }
                                        } else {
                                            continue;
                                        }
                                    }
                                } else if (fieldValue instanceof Object[]) {
                                    Object[] objArr = (Object[]) fieldValue;
                                    if (objArr.length < 1) {
                                        continue;
                                    } else {
                                        for (Object obj4 : objArr) {
                                            if (cls.isInstance(obj4)) {
                                                safeStack.push(new FieldSignature(field, CachedFieldType.OBJECT_ARRAY));
                                                return new ReflectionResult<>((T) obj4, (str + ".") + field.getName(), fieldValue, i2);
                                            } else if (obj4 != null && !obj4.getClass().isEnum()) {
                                                boundedSet.add(obj4.getClass());
                                                safeStack.push(new FieldSignature(field, CachedFieldType.OBJECT_ARRAY));
                                                ReflectionResult<T> searchFields6 = searchFields(cls, obj4, boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                                if (searchFields6 != null) {
                                                    return searchFields6;
                                                }
                                            }
                                        }
                                    }
                                } else if ((fieldValue instanceof WeakReference) && cls.isInstance(((WeakReference) fieldValue).get())) {
                                    safeStack.push(new FieldSignature(field, CachedFieldType.WEAKREFERENCE));
                                    return new ReflectionResult<>((T) ((WeakReference) fieldValue).get(), (str + ".") + field.getName(), fieldValue, i2);
                                } else if ((fieldValue instanceof AtomicReference) && cls.isInstance(((AtomicReference) fieldValue).get())) {
                                    safeStack.push(new FieldSignature(field, CachedFieldType.ATOMICREFERENCE));
                                    return new ReflectionResult<>((T) ((AtomicReference) fieldValue).get(), (str + ".") + field.getName(), fieldValue, i2);
                                } else {
                                    // Any other object is marked and searched one level deeper
                                    // under a REGULAR entry.
                                    boundedSet.add(fieldValue.getClass());
                                    safeStack.push(new FieldSignature(field, CachedFieldType.REGULAR));
                                    ReflectionResult<T> searchFields7 = searchFields(cls, fieldValue, boundedSet, hashSet, safeStack, (str + ".") + field.getName(), i, i2 + 1);
                                    if (searchFields7 != null) {
                                        return searchFields7;
                                    }
                                }
                            }
                        }
                    } catch (Exception unused) {
                        Logger logger = SdkLogger.LOGGER;
                    } catch (OutOfMemoryError unused2) {
                        Logger logger = SdkLogger.LOGGER;
                    }
                }
            }
            // Every null return pops once, undoing the entry the caller pushed before recursing,
            // so after a success the stack holds exactly the path from root to match.
            safeStack.pop();
            return null;
        }
    }

    /**
     * Gathers every instance of cls reachable within i levels, using a set of already-handled
     * objects that lives only for this call and is cleared afterwards. An IllegalAccessException
     * gives an empty set. Results go into a HashSet, so equal matches collapse into one.
     */
    public static <T> Set<T> collectInstances(Class<T> cls, Object obj, int i) {
        SynchronizedSet<Object> synchronizedSet = new SynchronizedSet<>();
        try {
            HashSet hashSet = new HashSet();
            collectInstancesInto(cls, obj, synchronizedSet, hashSet, 0, i);
            return hashSet;
        } catch (IllegalAccessException unused) {
            return new HashSet();
        } finally {
            synchronizedSet.clear();
        }
    }

    public static <T> Set<T> collectInstancesInto(Class<T> cls, Object obj, SynchronizedSet<Object> synchronizedSet, HashSet<T> hashSet, int i, int i2) throws IllegalAccessException {
        // Depth is checked first, so with i2 = 0 every recursive call returns at once. Only values
        // held directly by the root's fields can then match, including collection and array
        // elements and view children.
        if (i > i2) {
            return hashSet;
        }
        HashSet<String> hashSet2 = ReflectionUtils.BLOCKED_CLASS_NAMES;
        Field[] fields = ReflectionUtils.getFields(obj, true, i > 0);
        if (fields.length < 1) {
            return hashSet;
        }
        if (obj.getClass().getPackage() != null && (obj.getClass().getPackage().getName().startsWith("com.mibefen") || obj.getClass().getPackage().getName().startsWith("p.haeg.w"))) {
            return hashSet;
        }
        for (Field field : fields) {
            Object fieldValue = ReflectionUtils.getFieldValue(obj, field);
            if (fieldValue != null) {
                try {
                    // Values already in the tracking set, simple values, contexts and activities
                    // are skipped. A matching value is added and not searched further, so matches
                    // nested inside a match are not collected.
                    if (!synchronizedSet.items.contains(fieldValue) && !AdUtils.isSimpleValue(fieldValue) && !ReflectionUtils.isContextOrActivity(fieldValue)) {
                        if (cls.isInstance(fieldValue)) {
                            hashSet.add((T) fieldValue);
                        } else if (fieldValue instanceof Proxy) {
                            collectInstancesInto(cls, Proxy.getInvocationHandler(fieldValue), synchronizedSet, hashSet, i + 1, i2);
                        } else {
                            // View children are only matched, not searched. The group then
                            // continues into the branches below and, being none of the container
                            // types, is searched by its fields.
                            if ((fieldValue instanceof ViewGroup) && ((ViewGroup) fieldValue).getChildCount() > 0) {
                                ViewGroup viewGroup = (ViewGroup) fieldValue;
                                for (int i3 = 0; i3 < viewGroup.getChildCount(); i3++) {
                                    View childAt = viewGroup.getChildAt(i3);
                                    if (cls.isInstance(childAt)) {
                                        hashSet.add((T) childAt);
                                    }
                                }
                            }
                            if (fieldValue instanceof Collection) {
                                Collection collection = (Collection) fieldValue;
                                // Collections, maps and arrays with more than 30 entries are put
                                // in the tracking set and not walked: a list of 31 is skipped, one
                                // of 30 is walked. Non-matching elements are added to the tracking
                                // set before being searched.
                                if (collection.size() > 30) {
                                    synchronizedSet.add(fieldValue);
                                } else {
                                    for (Object obj2 : collection) {
                                        if (cls.isInstance(obj2)) {
                                            hashSet.add((T) obj2);
                                        } else if (obj2 != null) {
                                            synchronizedSet.add(obj2);
                                            collectInstancesInto(cls, obj2, synchronizedSet, hashSet, i + 1, i2);
                                        }
                                    }
                                }
                            } else if (fieldValue instanceof Map) {
                                Map map = (Map) fieldValue;
                                if (map.size() > 30) {
                                    synchronizedSet.add(fieldValue);
                                } else {
                                    // Each entry's value is checked and searched even when its key
                                    // already matched.
                                    for (Object obj3 : map.entrySet()) {
                                        Map.Entry entry = (Map.Entry) obj3;
                                        if (cls.isInstance(entry.getKey())) {
                                            hashSet.add((T) entry.getKey());
                                        } else {
                                            collectInstancesInto(cls, entry.getKey(), synchronizedSet, hashSet, i + 1, i2);
                                        }
                                        if (cls.isInstance(entry.getValue())) {
                                            hashSet.add((T) entry.getValue());
                                        } else if (entry.getValue() != null) {
                                            synchronizedSet.add(entry.getValue());
                                            collectInstancesInto(cls, entry.getValue(), synchronizedSet, hashSet, i + 1, i2);
                                        }
                                    }
                                }
                            } else if (fieldValue instanceof Object[]) {
                                Object[] objArr = (Object[]) fieldValue;
                                if (objArr.length > 30) {
                                    synchronizedSet.add(fieldValue);
                                } else {
                                    for (Object obj4 : objArr) {
                                        if (cls.isInstance(obj4)) {
                                            hashSet.add((T) obj4);
                                        } else if (obj4 != null) {
                                            synchronizedSet.add(obj4);
                                            collectInstancesInto(cls, obj4, synchronizedSet, hashSet, i + 1, i2);
                                        }
                                    }
                                }
                            } else if ((fieldValue instanceof WeakReference) && cls.isInstance(((WeakReference) fieldValue).get())) {
                                hashSet.add((T) ((WeakReference) fieldValue).get());
                            } else {
                                synchronizedSet.add(fieldValue.getClass());
                                collectInstancesInto(cls, fieldValue, synchronizedSet, hashSet, i + 1, i2);
                            }
                        }
                    }
                } catch (Exception unused) {
                    Logger logger = SdkLogger.LOGGER;
                } catch (OutOfMemoryError unused2) {
                    Logger logger = SdkLogger.LOGGER;
                }
            }
        }
        return hashSet;
    }

    /**
     * Runs the reflective search without any placement cache, using a depth of 50 when num is
     * null, and returns the first match or null.
     */
    public static <T> T findFirst(Class<T> cls, Object obj, Integer num) {
        if (obj == null) {
            return null;
        }
        if (cls.isInstance(obj)) {
            return (T) obj;
        }
        BoundedSet boundedSet = new BoundedSet();
        ReflectionResult<T> searchFields = searchFields(cls, obj, boundedSet, new HashSet(), new SafeStack<>(), "", num != null ? num.intValue() : 50, 0);
        boundedSet.clear();
        if (searchFields != null) {
            return searchFields.value;
        }
        return null;
    }
}
