/*
 * Walks an ad network's object graph by reflection along a list of field signatures cached per ad
 * placement. The goal is to reach an object of a wanted class and, for strings, one containing a
 * search value. searchObject picks the route: searchPathValue reads already-resolved Fields
 * directly, while searchObjectPath matches each signature against the current object's fields and
 * stores the matching Field on the signature object it was given. At container, proxy and
 * reference fields both walkers recurse into each held object with the remaining signatures and
 * stop at the first hit. Results come back as a FlagObjectPair holding a found flag, the object,
 * and sometimes the container in extra.
 */
package p.haeg.adapter;

import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mibefen.sdk.utils.CachedFieldType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// Follows a cached chain of field signatures through an object graph to reach an object of the wanted class
public final class ObjectSearch {

    /**
     * Returns not found with the input object when the placement has no cached signatures. Only
     * the first signature is checked to choose the walker; searchObjectPath is the method that
     * fills in the field it looks at.
     */
    public static FlagObjectPair searchObject(AdPlacement adPlacement, Class<?> clazz, Object objToSearch, AdIdCache cache, String value, boolean viaCache) {
        SafeStack<FieldSignature> fieldSignatures = cache.getFieldSignatures(adPlacement);
        if(null == fieldSignatures || fieldSignatures.isEmpty()){
            return new FlagObjectPair(false, objToSearch);
        }
        if(!TextUtils.isEmpty(value)){
            // Lower-cased once so the String test in searchObjectPath is case-insensitive;
            // recursive calls receive it already lower-cased.
            value = value.toLowerCase();
        }
        // signatures that already hold a resolved field can be followed directly
        boolean isValuePath = !fieldSignatures.isEmpty() && (fieldSignatures.get(0).field != null);
        return isValuePath ?
                searchPathValue(adPlacement, clazz, objToSearch, value, fieldSignatures) :
                searchObjectPath(adPlacement, clazz, objToSearch, cache, fieldSignatures, value, viaCache);
    }


    /**
     * Consumes signatures in order, one per pass of the outer loop. Each pass lists current's
     * fields and acts on the fields the signature matches, storing the matched Field on the
     * signature. A pass with no matching field leaves current unchanged, so the next signature is
     * tried on the same object. After the last signature, current is tested against clazz and
     * value. Any exception, such as a cast that fails because a field holds a different type, ends
     * the search as not found.
     */
    public static FlagObjectPair searchObjectPath(AdPlacement adPlacement, Class<?> clazz, Object objToSearch, AdIdCache cache, SafeStack<FieldSignature> fieldSignatures, String value, boolean viaCache) {
        Object current = objToSearch;
        try {
            for (int i = 0; i < fieldSignatures.size(); i++) {
                FieldSignature fieldSignature = fieldSignatures.get(i);
                Field[] fields = ReflectionUtils.getFields(current, viaCache, false);
                fieldLoop:
                for (Field field : fields) {
                    if (TextUtils.isEmpty(field.getName())) continue;
                    if (fieldSignature.matches(field)) {
                        // Recording the Field here is what searchObject inspects on a later call
                        // if these same signature objects come back from the cache.
                        fieldSignature.field = field;
                        switch (fieldSignature.cachedType) {
                            case REGULAR: {
                                // Refuses to read fields out of a MessageQueue and returns not
                                // found carrying the queue itself rather than the starting object.
                                if (current instanceof MessageQueue) {
                                    return new FlagObjectPair(false, current);
                                }
                                current = ReflectionUtils.getFieldValue(current, field);
                                // current becomes the field's value and fieldLoop ends, so the
                                // next signature applies to that value.
                                break fieldLoop;
                            }
                            case COLLECTION: {
                                Collection object = (Collection) ReflectionUtils.getFieldValue(current, field);
                                // A null container only leaves the switch: current is then set to
                                // null and the scan of the remaining fields continues.
                                if (object == null) {
                                    break;
                                }
                                // Each container step recurses with a fresh copy of the signatures
                                // after this one. A container that is the last step passes an
                                // empty list, so each element is tested directly against clazz.
                                // Example: with signatures [adHolder REGULAR, ads COLLECTION] and
                                // clazz String, step 0 reads adHolder, and step 1 iterates ads and
                                // returns the first String element that contains value.
                                SafeStack<FieldSignature> subList = new SafeStack<>();
                                subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                // Elements are tried in iteration order and the first successful
                                // branch wins; later elements are not visited.
                                for (Object objInCollection : object) {
                                    FlagObjectPair result = searchObjectPath(adPlacement, clazz, objInCollection, cache, subList, value, viaCache);
                                    if (result.enabled) {
                                        // On a hit, extra is set to the container that held the
                                        // match.
                                        result.extra = object;
                                        return result;
                                    }
                                }
                                // When no element matches, current stays the container's owner and
                                // the outer loop moves on, so the next signature is tried on the
                                // owner, not on an element.
                                break fieldLoop;
                            }
                            case CHILD_VIEW: {
                                ViewGroup object = (ViewGroup) ReflectionUtils.getFieldValue(current, field);
                                if (object == null) {
                                    break;
                                }
                                SafeStack<FieldSignature> subList = new SafeStack<>();
                                subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                // Only non-null children are searched, in child index order.
                                for (int k = 0; k < object.getChildCount(); k++) {
                                    View view = object.getChildAt(k);
                                    if (view != null) {
                                        FlagObjectPair result = searchObjectPath(adPlacement, clazz, view, cache, subList, value, viaCache);
                                        if (result.enabled) {
                                            result.extra = result;
                                            return result;
                                        }
                                    }
                                }
                                break fieldLoop;

                            }
                            case OBJECT_ARRAY: {
                                Object[] object = (Object[]) ReflectionUtils.getFieldValue(current, field);
                                if (object == null) {
                                    break;
                                }
                                SafeStack<FieldSignature> subList = new SafeStack<>();
                                subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                // Every array element, null ones included, is handed to the
                                // recursive search.
                                for (Object objInCollection : object) {

                                    FlagObjectPair result = searchObjectPath(adPlacement, clazz, objInCollection, cache, subList, value, viaCache);
                                    if (result.enabled) {
                                        result.extra = object;
                                        return result;
                                    }
                                }
                                break fieldLoop;
                            }
                            case MAP_KEY: {
                                Map map = (Map) ReflectionUtils.getFieldValue(current, field);
                                if (map == null) {
                                    break;
                                }
                                SafeStack<FieldSignature> subList = new SafeStack<>();
                                subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                for (Object entry : map.entrySet()) {
                                    Map.Entry e = (Map.Entry) entry;
                                    // MAP_KEY searches each entry's key; MAP_VALUE below searches
                                    // each value, both in the map's iteration order.
                                    FlagObjectPair result = searchObjectPath(adPlacement, clazz, e.getKey(), cache, subList, value, viaCache);
                                    if (result.enabled) {
                                        result.extra = map;
                                        return result;
                                    }
                                }
                                break fieldLoop;
                            }
                            case MAP_VALUE: {
                                Map map = (Map) ReflectionUtils.getFieldValue(current, field);
                                if (map == null) {
                                    break;
                                }
                                SafeStack<FieldSignature> subList = new SafeStack<>();
                                subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                for (Object entry : map.entrySet()) {
                                    Map.Entry e = (Map.Entry) entry;
                                    FlagObjectPair result = searchObjectPath(adPlacement, clazz, e.getValue(), cache, subList, value, viaCache);
                                    if (result.enabled) {
                                        result.extra = map;
                                        return result;
                                    }
                                }
                                break fieldLoop;
                            }
                            case PROXY: {
                                Proxy proxy = (Proxy) ReflectionUtils.getFieldValue(current, field);
                                if (proxy == null) {
                                    break;
                                }
                                SafeStack<FieldSignature> subList = new SafeStack<>();
                                subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                // Continues the path from the proxy's InvocationHandler, and a hit
                                // records the object that held the proxy field as extra.
                                FlagObjectPair result = searchObjectPath(adPlacement, clazz, Proxy.getInvocationHandler(proxy), cache, subList, value, viaCache);
                                if (result.enabled) {
                                    result.extra = current;
                                    return result;
                                }
                                break fieldLoop;
                            }
                            case WEAKREFERENCE: {
                                WeakReference<?> weakReference = (WeakReference<?>) ReflectionUtils.getFieldValue(current, field);
                                // A reference that is null or already cleared falls to the plain
                                // break at the end of this case, which sets current to null like a
                                // null container.
                                if (weakReference != null && weakReference.get() != null) {
                                    SafeStack<FieldSignature> subList = new SafeStack<>();
                                    subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                    FlagObjectPair result = searchObjectPath(adPlacement, clazz, weakReference.get(), cache, subList, value, viaCache);
                                    if (result.enabled) {
                                        result.extra = current;
                                        return result;
                                    }
                                    break fieldLoop;
                                }
                                break;
                            }
                            case ATOMICREFERENCE: {
                                AtomicReference<?> atomicReference = (AtomicReference<?>) ReflectionUtils.getFieldValue(current, field);
                                // Behaves like the WeakReference case: it continues from the held
                                // value, records the owner as extra on a hit, and treats an empty
                                // reference like a null container.
                                if (atomicReference != null && atomicReference.get() != null) {
                                    SafeStack<FieldSignature> subList = new SafeStack<>();
                                    subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                                    FlagObjectPair result = searchObjectPath(adPlacement, clazz, atomicReference.get(), cache, subList, value, viaCache);
                                    if (result.enabled) {
                                        result.extra = current;
                                        return result;
                                    }
                                    break fieldLoop;
                                }
                                break;
                            }
                            default:
                                // Any other cached type leaves fieldLoop with current unchanged.
                                break fieldLoop;
                        }
                        current = null;
                    }

                }
            }

            // A match needs current to be an instance of clazz. A String must also contain value
            // in lower case, while non-String matches and a null value skip that test. Example:
            // value "promo" accepts "Big PROMO now" because "big promo now" contains it.
            if (clazz.isInstance(current)) {
                if(value == null || !(current instanceof String)){
                    return new FlagObjectPair(true, current);
                }else{
                    String found = (String) current;
                    if(found.toLowerCase().contains(value)){
                        return new FlagObjectPair(true, current);
                    }
                }
            }

        } catch (Exception ex) {
            // a failed reflective step counts as not found
        }
        // This not-found result carries the starting object, unlike the MessageQueue exit, which
        // carries the object reached.
        return new FlagObjectPair(false, objToSearch);
    }

    /**
     * Direct route for signatures that already hold their Field: each step reads that field from
     * current without listing or matching fields. The loop also ends as soon as current is null,
     * so a null field value or a null container stops the walk as not found. value is passed down
     * to recursive calls but never compared, so any String that is an instance of clazz is
     * accepted.
     */
    public static FlagObjectPair searchPathValue(AdPlacement adPlacement, Class clazz, Object objToSearch, String value, SafeStack fieldSignatures) {
        Object current = objToSearch;
        try {
            for (int i = 0; i < fieldSignatures.size() && current != null; i++) {
                Field field = ((FieldSignature) fieldSignatures.get(i)).field;
                CachedFieldType cachedType = ((FieldSignature) fieldSignatures.get(i)).cachedType;
                switch (cachedType) {
                    case REGULAR: {
                        // Same MessageQueue exit as in searchObjectPath, carrying the queue.
                        if (current instanceof MessageQueue) {
                            return new FlagObjectPair(false, current);
                        }
                        current = ReflectionUtils.getFieldValue(current, field);
                        // continue skips the current = null at the bottom, so current becomes the
                        // field's value for the next step.
                        continue;
                    }
                    case COLLECTION: {
                        Collection object = (Collection) ReflectionUtils.getFieldValue(current, field);
                        if (object == null) {
                            // break leaves only the switch and reaches current = null, which ends
                            // the loop.
                            break;
                        }
                        SafeStack<FieldSignature> subList = new SafeStack<>();
                        subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                        for (Object objInCollection : object) {
                            FlagObjectPair result = searchPathValue(adPlacement, clazz, objInCollection, value, subList);
                            if (result.enabled) {
                                // Unlike searchObjectPath, a collection hit is returned without
                                // setting extra.
                                return result;
                            }
                        }
                        // No matching element: continue keeps current as the owner, so the next
                        // signature is read from it.
                        continue;
                    }
                    case CHILD_VIEW: {
                        ViewGroup object = (ViewGroup) ReflectionUtils.getFieldValue(current, field);
                        if (object == null) {
                            break;
                        }
                        SafeStack<FieldSignature> subList = new SafeStack<>();
                        subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                        for (int k = 0; k < object.getChildCount(); k++) {
                            View view = object.getChildAt(k);
                            if (view != null) {
                                FlagObjectPair result = searchPathValue(adPlacement, clazz, view, value, subList);
                                if (result.enabled) {
                                    result.extra = result;
                                    return result;
                                }
                            }
                        }
                        continue;

                    }
                    case OBJECT_ARRAY: {
                        Object[] object = (Object[]) ReflectionUtils.getFieldValue(current, field);
                        if (object == null) {
                            break;
                        }
                        SafeStack<FieldSignature> subList = new SafeStack<>();
                        subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                        for (Object objInCollection : object) {

                            FlagObjectPair result = searchPathValue(adPlacement, clazz, objInCollection, value, subList);
                            if (result.enabled) {
                                result.extra = object;
                                return result;
                            }
                        }
                        continue;
                    }
                    case MAP_KEY: {
                        Map map = (Map) ReflectionUtils.getFieldValue(current, field);
                        if (map == null) {
                            break;
                        }
                        SafeStack<FieldSignature> subList = new SafeStack<>();
                        subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));

                        for(Object entry :  map.entrySet()){
                            Map.Entry e = (Map.Entry) entry;
                                // Keys here, values in the MAP_VALUE case; each recursion gets the
                                // signatures after this step.
                                FlagObjectPair result = searchPathValue(adPlacement, clazz, e.getKey(), value, subList);
                                if (result.enabled) {
                                    result.extra = map;
                                    return result;
                                }
                        }
                        continue;
                    }
                    case MAP_VALUE: {
                        Map map = (Map) ReflectionUtils.getFieldValue(current, field);
                        if (map == null) {
                            break;
                        }
                        SafeStack<FieldSignature> subList = new SafeStack<>();
                        subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                        for(Object entry :  map.entrySet()){
                            Map.Entry e = (Map.Entry) entry;
                            FlagObjectPair result = searchPathValue(adPlacement, clazz, e.getValue(), value, subList);
                            if (result.enabled) {
                                result.extra = map;
                                return result;
                            }
                        }
                        continue;
                    }
                    case PROXY: {
                        Proxy proxy = (Proxy) ReflectionUtils.getFieldValue(current, field);
                        // A null proxy field ends the walk; otherwise the invocation handler is
                        // searched with the remaining signatures.
                        if (proxy == null) {
                            break;
                        }
                        SafeStack<FieldSignature> subList = new SafeStack<>();
                        subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                        FlagObjectPair result = searchPathValue(adPlacement, clazz, Proxy.getInvocationHandler(proxy), value, subList);
                        if (result.enabled) {
                            result.extra = current;
                            return result;
                        }
                        continue;
                    }
                    case WEAKREFERENCE: {
                        WeakReference<?> weakReference = (WeakReference<?>) ReflectionUtils.getFieldValue(current, field);
                        if (weakReference != null && weakReference.get() != null) {
                            SafeStack<FieldSignature> subList = new SafeStack<>();
                            subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                            FlagObjectPair result = searchPathValue(adPlacement, clazz, weakReference.get(), value, subList);
                            if (result.enabled) {
                                result.extra = current;
                                return result;
                            }
                            continue;
                        }
                        // A null or cleared reference reaches current = null and ends the walk.
                        break;
                    }
                    case ATOMICREFERENCE: {
                        AtomicReference<?> atomicReference = (AtomicReference<?>) ReflectionUtils.getFieldValue(current, field);
                        if (atomicReference != null && atomicReference.get() != null) {
                            SafeStack<FieldSignature> subList = new SafeStack<>();
                            subList.addAll(fieldSignatures.subList(i + 1, fieldSignatures.size()));
                            FlagObjectPair result = searchPathValue(adPlacement, clazz, atomicReference.get(), value, subList);
                            if (result.enabled) {
                                result.extra = current;
                                return result;
                            }
                            continue;
                        }
                        break;
                    }
                    default:
                        // Unknown cached types are skipped, leaving current unchanged.
                        continue;
                }
                current = null;
            }

            // Only the class is checked here; success carries current, and failure carries the
            // starting object.
            if (clazz.isInstance(current)) {
                    return new FlagObjectPair(true, current);
            }

        } catch (Exception ex) {
            // a failed reflective step counts as not found
        }
        return new FlagObjectPair(false, objToSearch);
    }
}
