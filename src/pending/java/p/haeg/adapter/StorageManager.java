/*
 * Stores small values in a private shared preferences file and whole text files in a directory
 * under app storage. The constructor sets the static preferences, editor and directory, so an
 * instance must be built before any method here is used. A later construction replaces these
 * statics for every caller. writeToFile records success with a flag key and a timestamp key that
 * can be read back through the preferences.
 */
package p.haeg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class StorageManager {
    public static StorageManager instance;

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static String storageDir;
    public static DatabaseHelper storageHelper;


    @SuppressLint("CommitPrefEdits")
    public StorageManager(Context context) {
        prefs = context.getSharedPreferences("com_geoedge_storage", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        storageDir = context.getFilesDir() + "/GEFiles";
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply saves in the background and reports no failure.
        prefsEditor.putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }

    public void putString(String key, String value) {
        prefsEditor.putString(key, value).apply();
    }

    /**
     * Writes the text passed in name into the file called nameInStorage, replacing any earlier
     * content.
     */
    public void writeToFile(String nameInStorage, String name, String key, String timeKey) {

        boolean saved = true;

        try {
            File fileDir = new File(storageDir);

            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            File file = new File(fileDir, nameInStorage);
            FileWriter fw = new FileWriter(file);
            fw.write(name);
            fw.close();
        } catch (IOException e) {
            saved = false;
            ErrorReporter.INSTANCE.reportError(e);
        } catch(OutOfMemoryError e){
            // still recorded as saved
        }

        // On success, key is set to true and timeKey gets the current time in milliseconds; an
        // IOException leaves both unchanged.
        if (saved) {
            putBoolean(key, true);
            long now = System.currentTimeMillis();
            prefsEditor.putLong(timeKey, now).apply();
        }
    }

    public String readFile(String name) {
        File file = new File(storageDir, name);
        // A failed read, such as a missing file, returns an empty string rather than null.
        String payload = "";
        try {
            payload = TextFiles.readFile(file.getPath());
        } catch(Exception ignored){}
        return payload;
    }

    public void removeKey(String key) {
        prefsEditor.remove(key).apply();
    }
}
