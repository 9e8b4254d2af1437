/*
 * Maps each AdPlacement to a stack of FieldSignature, seeded from preferences and written back
 * through store. updateIfChanged compares a new stack with the cached one, first by size and then
 * element by element with equals. It persists the new stack only when they differ or nothing is
 * cached. Stacks are saved as Gson JSON under the placement's enum name, which is the same key the
 * first constructor reads or removes. The second constructor adopts a zzlc object as the cache
 * instead.
 */
package p.haeg.adapter;

import com.google.android.gms.internal.ads.zzdy;
import com.google.android.gms.internal.ads.zzlc;
import com.google.android.gms.internal.ads.zzle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps field signatures for each AdPlacement in memory and mirrors them in preferences under
 * the id's name.
 */
public final class AdIdCache implements zzdy {

    /**
     * Typed as Object so it can hold either the HashMap or a zzlc, and every map-using method
     * casts it back to a Map.
     */
    public final Object cache;

    // With forRemove the stored signatures of the ids are deleted, otherwise they are loaded into the cache.
    public AdIdCache(boolean forRemove, AdPlacement[] ids) {
        cache = new HashMap<AdPlacement, SafeStack<FieldSignature>>();
        // With no ids the map stays empty and preferences are not touched.
        if (ids.length < 1) return;
        if (forRemove) {
            ArrayList<String> storedNames = new ArrayList<>();
            for (AdPlacement id : ids) {
                if (StorageManager.preferences.contains(id.name()))
                    storedNames.add(id.name());
            }
            // Only names actually present in preferences are collected, so the editor is used only
            // when at least one entry exists.
            String[] names = storedNames.toArray(new String[storedNames.size()]);
            if (names.length >= 1) {
                for (String name : names) {
                    StorageManager.editor.remove(name);
                }
                // All removals are committed together by a single apply.
                StorageManager.editor.apply();
            }
        } else {
            for (AdPlacement id : ids) {
                if (StorageManager.preferences.contains(id.name())) {
                    String key = id.name();
                    SafeStack<FieldSignature> signatures = new SafeStack<>();
                    // A default Gson parses first. On JsonSyntaxException the GsonFactory instance
                    // retries, and if that also throws, the exception leaves the constructor.
                    try {
                        Gson gson = new GsonBuilder().create();
                        String json = StorageManager.preferences.getString(key, null);
                        if (json != null) {
                            signatures = gson.fromJson(json, $Gson$Types.newParameterizedTypeWithOwner(null, SafeStack.class, FieldSignature.class));
                        }
                    } catch (JsonSyntaxException e) {
                        Gson gson = GsonFactory.create();
                        String json = StorageManager.preferences.getString(key, null);
                        if (json != null) {
                            signatures = gson.fromJson(json, $Gson$Types.newParameterizedTypeWithOwner(null, SafeStack.class, FieldSignature.class));
                        }
                    }
                    ((Map<AdPlacement, SafeStack<FieldSignature>>) this.cache).put(id, signatures);
                }
            }
        }
    }

    public final void updateIfChanged(AdPlacement adReflectionId, SafeStack<FieldSignature> signatures) {
        // A null or empty stack never replaces the cached one, so an empty result cannot overwrite
        // stored signatures.
        if (signatures == null || signatures.isEmpty()) return;
        // updateIfChanged never caches or persists UNCACHEABLE placements.
        if (adReflectionId == AdPlacement.UNCACHEABLE) return;

        if (((Map<AdPlacement, SafeStack<FieldSignature>>) cache).containsKey(adReflectionId)) {
            SafeStack<FieldSignature> found = ((Map<AdPlacement, SafeStack<FieldSignature>>) cache).get(adReflectionId);
            // For example, a cached stack of 3 and a new one of 2 is stored at once, while equal
            // sizes go on to the element loop.
            if (found.size() != signatures.size()) {
                store(adReflectionId, signatures);
                return;
            }
            // The first unequal pair triggers one store and ends the loop, and identical stacks
            // cause no write.
            for (int i = 0; i < found.size(); i++) {
                if (!found.get(i).equals(signatures.get(i))) {
                    store(adReflectionId, signatures);
                    break;
                }
            }
        } else {
            store(adReflectionId, signatures);
        }
    }

    /**
     * Updates the in-memory map and preferences together, so they stay in step for this key.
     */
    public final void store(AdPlacement adReflectionId, SafeStack<FieldSignature> signatures) {
        ((Map<AdPlacement, SafeStack<FieldSignature>>) cache).put(adReflectionId, signatures);
        String key = adReflectionId.name();
        Type type = new StorageManager.SignatureStackToken().getType();
        // A null stack is written through the editor directly, while a non-null one is serialized
        // to JSON and saved through StorageManager.INSTANCE.putString.
        if (signatures == null) {
            StorageManager.editor.putString(key, null).apply();
        } else {
            StorageManager.INSTANCE.putString(key, new GsonBuilder().create().toJson(signatures, type));
        }
    }

    /**
     * Returns null for a placement that has no entry.
     */
    public final SafeStack<FieldSignature> get(AdPlacement adReflectionId) {
        return ((Map<AdPlacement, SafeStack<FieldSignature>>) cache).get(adReflectionId);
    }

    public final boolean contains(AdPlacement adReflectionId) {
        return ((Map<AdPlacement, SafeStack<FieldSignature>>) cache).containsKey(adReflectionId);
    }

    /**
     * Keeps the zzlc object itself as the cache and creates no HashMap.
     */
    public AdIdCache(zzlc source){
        cache = source;
    }

    @Override
    public final void zza(Object o) {
        zzle value = (zzle)o;

    }

}
