/*
 * A Volley network image view that, on each delivered bitmap, first tells an optional callback
 * whether an image arrived and then shows it. When fading is enabled, the bitmap is cross-faded in
 * from a transparent layer over 500 ms; otherwise it is set directly. A null bitmap only triggers
 * the callback and leaves the current image in place.
 */
package org.peltalia.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Network image view that displays a loaded bitmap by fading it in
 * from a transparent drawable.
 */
public class CarbonFadeInNetworkImageView extends NetworkImageView  {
    private static final int FADE_IN_TIME_MS = 500;

    /**
     * Defaults to fading; setShouldFadeIn(false) makes later bitmaps appear at once.
     */
    private boolean mShouldFadeIn = true;
    private ImageCallback mImageCallback;

    public CarbonFadeInNetworkImageView(Context context) {
        this(context, null);
    }

    public CarbonFadeInNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarbonFadeInNetworkImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(ImageCallback imageCallback) {
        mImageCallback = imageCallback;
    }

    public void setShouldFadeIn(boolean shouldFadeIn) {
        mShouldFadeIn = shouldFadeIn;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (mImageCallback != null) {
            // The callback runs before the image is applied and receives false for a null bitmap.
            mImageCallback.onLoaded(bm != null);
        }
        // For a null bitmap, no super call is made, so any placeholder or earlier image stays
        // visible.
        if (bm != null) {
            if (mShouldFadeIn) {
                final TransitionDrawable td =
                        new TransitionDrawable(new Drawable[] {
                                new ColorDrawable(android.R.color.transparent),
                                new BitmapDrawable(getContext().getResources(), bm)
                        });
                // The transition starts on layer 0 (transparent) and blends to layer 1 (the
                // bitmap) once startTransition runs on the drawable now shown.
                setImageDrawable(td);
                td.startTransition(FADE_IN_TIME_MS);
            } else {
                super.setImageBitmap(bm);
            }
        }
    }

    public interface ImageCallback {
        void onLoaded(boolean hasImage);
    }
}
