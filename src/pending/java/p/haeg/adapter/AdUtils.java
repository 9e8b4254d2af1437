/*
 * Static helpers shared by the adapters: running work on the main thread through the
 * TaskDispatcher executor, sampling, stack trace text, reflection type checks against a fixed type
 * set, URL extraction with one compiled regex, version parsing, class probing, finishing an
 * activity and a foreground-process check. The static block builds SIMPLE_TYPES and URL_PATTERN
 * once at class load, and the methods keep no other state.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AdUtils {
    /**
     * Holds the scalar wrapper and primitive types and their arrays, plus Long[][], Void, Class,
     * String, BigInteger, BigDecimal and the atomic types.
     */
    public static final HashSet SIMPLE_TYPES;

    public static final Pattern URL_PATTERN;

    static {
        final HashSet hs = new HashSet<>();
        hs.add(Boolean[].class);
        hs.add(Boolean.class);
        hs.add(boolean[].class);
        hs.add(boolean.class);
        hs.add(Character[].class);
        hs.add(Character.class);
        hs.add(char.class);
        hs.add(Byte[].class);
        hs.add(Byte.class);
        hs.add(byte[].class);
        hs.add(byte.class);
        hs.add(Short[].class);
        hs.add(Short.class);
        hs.add(short[].class);
        hs.add(short.class);
        hs.add(Integer[].class);
        hs.add(Integer.class);
        hs.add(int[].class);
        hs.add(int.class);
        hs.add(Long[].class);
        hs.add(Long[][].class);
        hs.add(Long.class);
        hs.add(long[].class);
        hs.add(long.class);
        hs.add(Float[].class);
        hs.add(Float.class);
        hs.add(float[].class);
        hs.add(float.class);
        hs.add(Double[].class);
        hs.add(Double.class);
        hs.add(double[].class);
        hs.add(double.class);
        hs.add(Void.class);
        hs.add(void.class);
        hs.add(Class.class);
        hs.add(Class[].class);
        hs.add(String.class);
        hs.add(BigInteger.class);
        hs.add(BigDecimal.class);
        hs.add(AtomicBoolean.class);
        hs.add(AtomicInteger.class);
        hs.add(AtomicLong.class);
        SIMPLE_TYPES = hs;

        // Matches a listed scheme, a colon, one or more "//" or "\\" separators and then a run of
        // word, path and punctuation characters, ignoring case.
        URL_PATTERN = Pattern.compile("((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
    }

    /**
     * On the main thread the task runs inline and synchronously; from any other thread it is
     * queued on the main-thread executor and runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper().isCurrentThread()) {
            runnable.run();
        } else {
            TaskDispatcher.getInstance().executors.mainThread.execute(runnable);
        }
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MainThreadExecutor executor = TaskDispatcher.getInstance().executors.mainThread;
        // Posts directly to the executor's Handler, wrapped in SafeRunnable. An Exception is
        // reported, while NoClassDefFoundError and OutOfMemoryError are swallowed.
        try {
            ((Handler) executor.handler).postDelayed(new SafeRunnable(runnable, 0), delayMillis);
        } catch (Exception e) {
            Logger logger = SdkLog.LOGGER;
            ErrorReporter.INSTANCE.report(e);
        } catch (NoClassDefFoundError | OutOfMemoryError e) {
            Logger logger = SdkLog.LOGGER;
        }
    }

    /**
     * nextFloat is uniform in [0, 1), so a rate of 0.25 passes about a quarter of calls and a rate
     * of 1 or more passes every call.
     */
    public static boolean shouldSample(Double sampleRate) {
        return new Random().nextFloat() <= sampleRate;
    }

    public static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Rejects String even though it is in the set, unlike isSimpleValue, which also accepts enums
     * and needs a non-null object.
     */
    public static boolean isSimpleType(final Class clazz) {
        return clazz != String.class && SIMPLE_TYPES.contains(clazz);
    }

    public static boolean isSimpleValue(final Object obj) {
        return SIMPLE_TYPES.contains(obj.getClass()) || obj.getClass().isEnum();
    }

    /**
     * Types without a package, such as primitives, give false; otherwise the result is true only
     * when the field's declared type sits under one of the two prefixes.
     */
    public static boolean isSdkField(final Field field) {
        Package pkg = field.getType().getPackage();
        if (pkg != null) {
            if (pkg.getName() == null) {
                return false;
            }
        } else {
            return false;
        }
        return pkg.getName().startsWith("com.mibefen") ||
                pkg.getName().startsWith("p.haeg.w");
    }

    /**
     * Matches are collected into a set, so a repeated URL appears once.
     */
    public static Set<String> extractUrls(final String input) {
        Matcher matcher = URL_PATTERN.matcher(input);
        Set<String> urls = new HashSet<>();
        while (matcher.find()) {
            urls.add(matcher.group(0));
        }
        return urls;
    }

    /**
     * Null input gives an empty set; otherwise every string collected from the JSON is scanned and
     * all matches merge into one set.
     */
    public static Set<String> extractUrls(final JSONObject input) {
        Set<String> urls = new HashSet<>();
        if (input == null) {
            return urls;
        }
        List<String> strings = JsonValues.collectStrings(input);
        for (String s : strings) {
            Matcher matcher = URL_PATTERN.matcher(s);
            while (matcher.find()) {
                urls.add(matcher.group(0));
            }
        }
        return urls;
    }

    /**
     * A null or empty allow-list allows everything; otherwise membership is tested with equals.
     */
    public static <T> boolean isAllowed(final T[] allowedTypes, T throwable) {
        return allowedTypes == null || allowedTypes.length < 1 || Arrays.asList(allowedTypes).contains(throwable);
    }

    /**
     * Removes the dots and parses the rest, so "1.2.3" gives 123, and both "1.10" and "1.1.0" give
     * 110. Empty input, or text that does not parse as an int, gives -1.
     */
    public static Integer parseVersionCode(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return -1;
        }
        try {
            return Integer.parseInt(versionName.replace(".", ""));
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true when finishing was scheduled, not when it finished. The runnable checks again
     * because the activity may be collected or destroyed before the main thread runs it.
     */
    public static boolean finishActivity(WeakReference<Activity> activityToFinish) {
        if (activityToFinish != null && activityToFinish.get() != null && !activityToFinish.get().isDestroyed()) {
            AdUtils.runOnUiThread(() -> {
                if (activityToFinish.get() != null && !activityToFinish.get().isDestroyed()) {
                    activityToFinish.get().onBackPressed();
                    activityToFinish.get().finish();
                    activityToFinish.clear();
                }
            });
            return true;
        }
        return false;
    }

    public static boolean isProcessForeground(Context context, String processName) {
        if (context == null || TextUtils.isEmpty(processName)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return false;
        }

        // Only an entry that is foreground, has the requested name and carries this process's pid
        // counts.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (!TextUtils.isEmpty(processInfo.processName) && processInfo.processName.equals(processName) && processInfo.pid == android.os.Process.myPid()) {
                    return true;
                }
            }
        }
        return false;
    }

}
