/*
 * Loads Gotham fonts from the app's assets on first use and caches them in a static map keyed by
 * asset path, shared by all widgets and spans. Callers pass one of the four GOTHAM_* int
 * constants, and getTypefaceForEnum turns it into a path, with any other number giving Book. A
 * face that cannot be loaded is not stored and falls back to the default Book face, then to
 * Typeface.DEFAULT. The map is created lazily and accessed without locking.
 */
package org.peltalia.gothamwidgets;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Utility class that loads and returns Gotham typefaces
 */
public class GothamTypefaces {
    public static final String LIGHT_FONT = "fonts/Gotham-Light.otf";
    public static final String BOOK_FONT = "fonts/Gotham-Book.otf";
    public static final String MEDIUM_FONT = "fonts/Gotham-Medium.otf";
    public static final String BLACK_FONT = "fonts/Gotham-Black.otf";

    public static final String DEFAULT_FONT = BOOK_FONT;

    /**
     * Style numbers used by the Typeface attribute and by callers; each maps to one asset path
     * below.
     */
    public static final int GOTHAM_LIGHT = 0;
    public static final int GOTHAM_BOOK = 1;
    public static final int GOTHAM_MEDIUM = 2;
    public static final int GOTHAM_BLACK = 3;

    /**
     * Created on first use by whichever getter runs first; it holds only faces that loaded as
     * non-null.
     */
    private static HashMap<String, Typeface> mTypefaces;

    public static Typeface getDefaultTypeface(@NonNull Context context) {
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }

        if (!mTypefaces.containsKey(DEFAULT_FONT)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), DEFAULT_FONT);
            if (typeface != null) {
                mTypefaces.put(DEFAULT_FONT, typeface);
            }
        }

        // Falls back to Typeface.DEFAULT when the Book asset produced no face to cache.
        return mTypefaces.containsKey(DEFAULT_FONT) ? mTypefaces.get(DEFAULT_FONT) : Typeface.DEFAULT;
    }

    private static Typeface getInstance(@NonNull Context context, String typefaceName) {
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }

        if (!mTypefaces.containsKey(typefaceName)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            if (typeface != null) {
                mTypefaces.put(typefaceName, typeface);
            }
        }

        // For example, getInstance(context, 2) maps to the Medium path, loads and caches it, and
        // later calls return the cached face. A path that did not load falls back to the default
        // face.
        return mTypefaces.containsKey(typefaceName) ? mTypefaces.get(typefaceName) : getDefaultTypeface(context);
    }

    public static Typeface getInstance(@NonNull Context context, int typeface) {
        return getInstance(context, getTypefaceForEnum(typeface));
    }

    /**
     * Any value outside 0 to 3 maps to DEFAULT_FONT; for example, 7 gives the Book path.
     */
    private static String getTypefaceForEnum(final int gothamTypef) {
        String gothamTypeface;
        switch (gothamTypef) {
            case GOTHAM_LIGHT:
                gothamTypeface = LIGHT_FONT;
                break;
            case GOTHAM_BOOK:
                gothamTypeface = BOOK_FONT;
                break;
            case GOTHAM_MEDIUM:
                gothamTypeface = MEDIUM_FONT;
                break;
            case GOTHAM_BLACK:
                gothamTypeface = BLACK_FONT;
                break;
            default:
                gothamTypeface = DEFAULT_FONT;
                break;
        }
        return gothamTypeface;
    }
}
