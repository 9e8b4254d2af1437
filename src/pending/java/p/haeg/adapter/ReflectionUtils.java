/*
 * Reflection helpers for inspecting objects at runtime. They find the running activity through the
 * framework's ActivityThread, locate a field across a class hierarchy, read fields regardless of
 * access modifiers, and list an object's non-simple fields. getFields stops its walk at a set of
 * framework classes and returns nothing for contexts and activities. Each method catches the
 * reflective failures it lists and gives null or a partial result instead.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Logger;

public final class ReflectionUtils {

    /**
     * Class names at which getFields stops climbing the hierarchy; the matching class is excluded
     * along with its superclasses.
     */
    public static final HashSet<String> BLOCKED_CLASS_NAMES = new HashSet<String>();
    public static final boolean hasAppCompat;

    static {
        BLOCKED_CLASS_NAMES.add(View.class.getName());
        BLOCKED_CLASS_NAMES.add(TelephonyManager.class.getName());
        BLOCKED_CLASS_NAMES.add(Intent.class.getName());
        BLOCKED_CLASS_NAMES.add(Method.class.getName());
        BLOCKED_CLASS_NAMES.add(Logger.class.getName());
        BLOCKED_CLASS_NAMES.add(Trace.class.getName());
        BLOCKED_CLASS_NAMES.add(Sensor.class.getName());
        // Checked once, so the AppCompatActivity instanceof test is reached only when that class
        // exists in the app.
        hasAppCompat = AdUtils.classExists("androidx.appcompat.app.AppCompatActivity");
    }

    /**
     * Reads ActivityThread's private mActivities map and returns the activity of the first record
     * whose paused flag is false. Map order decides which activity wins when several are unpaused,
     * and null comes back when none is unpaused or a listed reflection error occurs.
     */
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClazz.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClazz.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            if (activities == null) return null;

            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException ignored) {
        }
        return null;
    }

    /**
     * Searches the class and then each superclass, so a field declared lower in the hierarchy
     * shadows one of the same name above; null when no class declares it or clazz is null.
     */
    public static Field findField(Class<?> clazz, String name) {
        Class<?> currentClass = clazz;
        Field result = null;
        while (result == null && currentClass != null) {
            try {
                result = currentClass.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
            if (result == null)
                currentClass = currentClass.getSuperclass();
        }
        return result;
    }

    /**
     * Null is returned both for a failed read and for a field whose value is null, so callers
     * cannot tell the two apart.
     */
    public static Object getFieldValue(Object obj, Field field) {
        Object extractedObject = null;
        try {
            field.setAccessible(true);
            extractedObject = field.get(obj);
        } catch (IllegalAccessException ignored) {
        } catch (TypeNotPresentException ignored) {
        }
        return extractedObject;
    }

    public static Field[] getFields(Object targetObject, boolean includeComplexFields, boolean skipContextAndActivity) {
        // A null target gives an empty array, and so does a context or activity when
        // skipContextAndActivity is set.
        if (targetObject == null || (skipContextAndActivity && isContextOrActivity(targetObject))) {
            return new Field[0];
        }
        ArrayList<Field> allFields = new ArrayList<>();
        Class<?> currentClass = targetObject.getClass();
        int hierarchyLevel = 0;
        // A NoClassDefFoundError ends the walk early but keeps the fields already collected.
        try {
            // Walk up to five superclasses, stopping at framework classes
            while (currentClass != null &&
                    hierarchyLevel <= 5 &&
                    !BLOCKED_CLASS_NAMES.contains(currentClass.getName())) {
                // hierarchyLevel runs from 0 to 5, so at most six classes are read: the object's
                // own class and five superclasses.
                Field[] fields = currentClass.getDeclaredFields();
                allFields.addAll(Arrays.asList(fields));
                currentClass = currentClass.getSuperclass();
                hierarchyLevel++;
            }
        } catch (NoClassDefFoundError ignored) {
        }

        // Both branches keep only fields that are neither simple nor SDK fields; they differ only
        // in the simple-type test, SIMPLE_TYPES membership against AdUtils.isSimpleType.
        if (includeComplexFields) {
            ArrayList<Field> filteredFields = new ArrayList<>();
            for (Field field : allFields) {
                Class<?> fieldType = field.getType();
                if (!AdUtils.SIMPLE_TYPES.contains(fieldType) && !AdUtils.isSdkField(field)) {
                    filteredFields.add(field);
                }
            }
            return filteredFields.toArray(new Field[filteredFields.size()]);
        } else {
            ArrayList<Field> filteredFields = new ArrayList<>();
            for (Field field : allFields) {
                if (!AdUtils.isSimpleType(field.getType()) && !AdUtils.isSdkField(field)) {
                    filteredFields.add(field);
                }
            }
            return filteredFields.toArray(new Field[filteredFields.size()]);
        }
    }

    public static boolean isContextOrActivity(Object targetObject) {
        return targetObject instanceof Context || (hasAppCompat && targetObject instanceof AppCompatActivity);
    }

}
