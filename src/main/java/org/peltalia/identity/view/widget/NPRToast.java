/*
 * Shows a short-lived card with an icon and a headline-plus-message text inside a full-screen
 * overlay window that is not focusable and not touchable, added through the WindowManager. The
 * constructor stores the resource ids, adds the overlay root and inflates the layout through the
 * overridden setContentView, then shows the popup at the top centre. setContentView binds the
 * views and builds the text. After the first layout it runs either a scrim collapse with a fade-in
 * or a slide-in from the left, and it posts a 2000 ms auto-dismiss. The timer and a card click
 * both lead to animatedDismiss, which slides the card and then calls dismiss to cancel the timer
 * and remove the overlay; mDismissing keeps that animation from starting twice.
 */
package org.peltalia.identity.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import org.peltalia.R;
import org.peltalia.util.ScreenUtils;

public final class NPRToast extends PopupWindow {
   /**
    * Read by setContentView, so the constructor assigns these before inflating the layout.
    */
   public int mIconRes;
   public int mHeadlineRes;
   public int mMessageRes;
   public Handler mHandler;
   public CardView mBody;
   public ImageView mIcon;
   public TextView mText;
   public View mScrim;
   /**
    * Set by the timer or by a click, so whichever comes second skips starting another dismiss
    * animation.
    */
   public boolean mDismissing = false;
   /**
    * Posted by setContentView with a 2000 ms delay and removed again in dismiss.
    */
   public Runnable mDismissRunnable = new Runnable() {
      public final void run() {
         if (!NPRToast.this.mDismissing) {
            NPRToast.this.mDismissing = true;
            NPRToast.this.animatedDismiss();
         }

      }
   };
   /**
    * setContentView and its layout listener read this flag to choose the entrance animation, so it
    * only takes effect if it is set before setContentView runs.
    */
   public boolean mFromTransition = false;
   public FrameLayout mRoot;
   public WindowManager mWindowManager;
   /**
    * The first click starts the dismiss animation, and the flag it sets makes any later click or
    * the timer do nothing.
    */
   public View.OnClickListener mClickListener = new View.OnClickListener() {
      public final void onClick(View view) {
         if (!NPRToast.this.mDismissing) {
            NPRToast.this.animatedDismiss();
         }

         NPRToast.this.mDismissing = true;
      }
   };

   public NPRToast(ViewGroup root, int iconRes, int headlineRes, int messageRes) {
      // The popup takes the root's current width and the full screen height.
      super(root.getWidth(), ScreenUtils.getScreenHeight(root.getContext()));
      this.mIconRes = iconRes;
      this.mHeadlineRes = headlineRes;
      this.mMessageRes = messageRes;
      // Both the inflated card and the overlay use this toast theme.
      ContextThemeWrapper themedContext = new ContextThemeWrapper(root.getContext(), R.style.CarbonToastThemePrimary);
      this.mWindowManager = (WindowManager)themedContext.getSystemService(Context.WINDOW_SERVICE);
      this.mRoot = new FrameLayout(themedContext);
      // Full-screen overlay window that hosts the popup
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(ScreenUtils.getScreenWidth(themedContext), ScreenUtils.getScreenHeight(themedContext), WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
      // The overlay root must be attached before showAtLocation, which uses it as the anchor view;
      // FLAG_NOT_TOUCHABLE lets touches pass through the overlay.
      this.mWindowManager.addView(this.mRoot, params);
      int backgroundColor = ContextCompat.getColor(root.getContext(), R.color.blue_background_dark);
      // attachToRoot is false, so mRoot only supplies layout params; the override of
      // setContentView then binds and animates the view.
      this.setContentView(LayoutInflater.from(themedContext).inflate(R.layout.view_carbon_toast, this.mRoot, false));
      this.showAtLocation(this.mRoot, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
   }

   /**
    * Moves the card along X by the screen height over the medium animation time and calls dismiss
    * when the animation ends; callers set mDismissing around this call.
    */
   public final void animatedDismiss() {
      Context context = this.mBody.getContext();
      this.mBody.animate().translationX(ScreenUtils.getScreenHeight(context)).setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).setListener(new AnimatorListenerAdapter() {
         public final void onAnimationEnd(Animator animation) {
            NPRToast.this.dismiss();
         }
      }).start();
   }

   @Override
   public final void dismiss() {
      // Cancels a pending auto-dismiss so the timer cannot animate a popup that is already gone;
      // mHandler is created in setContentView.
      this.mHandler.removeCallbacks(this.mDismissRunnable);
      // Removing the overlay only while it is attached keeps a second dismiss call from asking the
      // WindowManager to remove a view it no longer holds.
      if (ViewCompat.isAttachedToWindow(this.mRoot)) {
         this.mWindowManager.removeView(this.mRoot);
      }

      super.dismiss();
   }

   @Override
   public final void setContentView(View contentView) {
      super.setContentView(contentView);
      // A null content view skips all binding, the layout listener and the timer.
      if (contentView != null) {
         this.mScrim = contentView.findViewById(R.id.vToastScrim);
         this.mIcon = (this.mBody = contentView.findViewById(R.id.cvToast)).findViewById(R.id.ivIcon);
         this.mText = this.mBody.findViewById(R.id.tvText);
         // When the entrance is a transition, the scrim starts covering the card and the icon and
         // text start fully transparent so they can fade in.
         if (this.mFromTransition) {
            this.mScrim.setVisibility(View.VISIBLE);
            this.mIcon.setAlpha(0.0F);
            this.mText.setAlpha(0.0F);
         }

         Context context = contentView.getContext();
         String headline = context.getString(this.mHeadlineRes);
         String message = context.getString(this.mMessageRes);
         // Headline and message are joined with no separator. For a 5-character headline and a
         // 4-character message the bold span covers 0–5 and the regular span covers 6–9.
         SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(headline).concat(String.valueOf(message)));
         builder.setSpan(Typeface.DEFAULT_BOLD, 0, headline.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         builder.setSpan(Typeface.DEFAULT, headline.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         this.mBody.setOnClickListener(this.mClickListener);
         this.mIcon.setImageResource(this.mIconRes);
         this.mText.setText(builder);
         this.mBody.setContentDescription(builder);
         // Waiting for the first layout gives real icon coordinates and sizes; the listener
         // removes itself so the entrance runs only once.
         this.mBody.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public final void onGlobalLayout() {
               NPRToast.this.mBody.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               if (NPRToast.this.mFromTransition) {
                  int[] iconLocation = new int[2];
                  NPRToast.this.mIcon.getLocationOnScreen(iconLocation);
                  // One alpha value from 0 to 1 drives both the icon and the text on every frame.
                  ValueAnimator fadeIn = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{0.0F, 1.0F})});
                  fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                     public final void onAnimationUpdate(ValueAnimator animation) {
                        NPRToast.this.mIcon.setAlpha(((Float)animation.getAnimatedValue("alpha")).floatValue());
                        NPRToast.this.mText.setAlpha(((Float)animation.getAnimatedValue("alpha")).floatValue());
                     }
                  });
                  fadeIn.setInterpolator(new FastOutSlowInInterpolator());
                  fadeIn.setDuration(600L);
                  // The fade starts at 400 ms and the reveal at 200 ms, and each lasts 600 ms, so
                  // the whole set finishes at 1000 ms.
                  fadeIn.setStartDelay(400L);
                  // Shrink the scrim into the icon's center
                  Animator reveal = ViewAnimationUtils.createCircularReveal(NPRToast.this.mScrim, iconLocation[0] + NPRToast.this.mIcon.getWidth() / 2, iconLocation[1] + NPRToast.this.mIcon.getHeight() / 2, ScreenUtils.getScreenHeight(context), 0.0F);
                  reveal.addListener(new AnimatorListenerAdapter() {
                     public final void onAnimationEnd(Animator animation) {
                        // The finished scrim is gone, so it no longer covers the card.
                        NPRToast.this.mScrim.setVisibility(View.GONE);
                     }
                  });
                  reveal.setInterpolator(new FastOutSlowInInterpolator());
                  reveal.setDuration(600L);
                  reveal.setStartDelay(200L);
                  AnimatorSet set = new AnimatorSet();
                  set.play(fadeIn).with(reveal);
                  set.start();
               } else {
                  // The card starts one screen width to the left and slides back to 0, starting
                  // after one medium animation time.
                  NPRToast.this.mBody.setTranslationX(-ScreenUtils.getScreenWidth(NPRToast.this.mBody.getContext()));
                  NPRToast.this.mBody.animate().translationX(0.0F).setDuration(NPRToast.this.mBody.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).setStartDelay(NPRToast.this.mBody.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
               }

            }
         });
         // The handler is created once, on the calling thread's looper, and reused if
         // setContentView runs again.
         if (this.mHandler == null) {
            this.mHandler = new Handler();
         }

         // Auto-dismiss fires after 2000 ms unless dismiss removes it first.
         this.mHandler.postDelayed(this.mDismissRunnable, 2000L);
      }
   }
}
