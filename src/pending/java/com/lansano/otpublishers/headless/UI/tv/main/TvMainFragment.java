/*
 * Hosts the TV consent UI as a full-height, non-cancelable bottom sheet. Its child fragment
 * manager swaps the banner, the preference center and the vendor or SDK lists into tv_main_lyt,
 * pushing each onto the back stack. onCreate loads the shared UI singletons, applies the theme and
 * opens either the banner or the preference center depending on startType. Child screens call back
 * into handleButtonAction and handleClose. currentScreen records which screen is showing, so the
 * back key and close buttons can dispatch the matching UiDisplayEvent and then either pop back one
 * screen or dismiss the sheet.
 */
package com.lansano.otpublishers.headless.UI.tv.main;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lansano.otpublishers.headless.Internal.Event.EventCallback;
import com.lansano.otpublishers.headless.Internal.Event.UiDisplayEvent;
import com.lansano.otpublishers.headless.Internal.KeyFilter;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.UI.Helper.EventDispatcher;
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils;
import com.lansano.otpublishers.headless.UI.tv.data.UiCommonInitializer;
import com.lansano.otpublishers.headless.UI.tv.data.UiConfigLoader;
import com.lansano.otpublishers.headless.UI.tv.data.UiDataHolder;
import com.lansano.otpublishers.headless.UI.tv.data.UiStateHolder;
import com.lansano.otpublishers.headless.UI.tv.data.UiThemeInitializer;

import java.util.Map;

public class TvMainFragment extends BottomSheetDialogFragment {
    public FragmentActivity activity;
    /**
     * Screen code read by handleClose: 0 is the banner, 1 the preference center, 3 the vendor list
     * opened from the banner, 4 the SDK list and 5 the vendor list opened from the preference
     * center. 6 is handled in handleClose but is not assigned in this class.
     */
    public int currentScreen;
    public EventCallback eventCallback;
    public BannerFragment bannerFragment;

    public BottomSheetBehavior<View> bottomSheetBehavior;
    public FrameLayout bottomSheetLayout;
    public BottomSheetDialog bottomSheetDialog;

    public OTPublishersHeadlessSDK headlessSdk;
    public EventDispatcher eventDispatcher;

    /**
     * 0 opens the banner first; any other value opens the preference center directly.
     */
    public int startType;
    public OTConfiguration otConfig;

    /**
     * Only FRAGMENT_TAG goes into the arguments Bundle. The callback, start type and configuration
     * are assigned directly to fields and are not part of the arguments.
     */
    public static TvMainFragment newInstance(EventCallback eventCallback, int startType, OTConfiguration otConfig) {
        TvMainFragment fragment = new TvMainFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TAG", "OT_TV_CONTAINER");
        fragment.setArguments(args);
        fragment.eventCallback = eventCallback;
        fragment.startType = startType;
        fragment.otConfig = otConfig;
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Keeps an SDK instance that was already assigned and creates one from the activity only
        // when none is set.
        if (null != activity && null == headlessSdk) {
            headlessSdk = new OTPublishersHeadlessSDK(activity);
        }

        // The initializers run in this order, and uiConfig is assigned before
        // UiDataHolder.initialize. Any exception is logged and onCreate carries on, so every field
        // after the failing step stays unset, except eventDispatcher, which is then created.
        try {
            if (null != activity) {
                UiThemeInitializer.getInstance().initialize(activity);
                UiConfigLoader configLoader = UiConfigLoader.getInstance();
                configLoader.load(activity);
                UiCommonInitializer.getInstance().initialize(activity);
                eventDispatcher = new EventDispatcher();
                UiDataHolder.getInstance().uiConfig = configLoader.getUiConfig(activity);
                UiDataHolder.getInstance().initialize(activity);
                UiStateHolder.getInstance().uiConfig = configLoader.getUiConfig(activity);
            }
        } catch (Exception e) {
            OTLogger.log(Log.ERROR, "OneTrust", "error while initializing data on TV, err = " + e.getMessage());
            if (null == eventDispatcher) {
                eventDispatcher = new EventDispatcher();
            }
        }

        Context context = getActivity();
        // DialogFragment applies setStyle when it builds the dialog in onCreateDialog, so the
        // theme has to be chosen here in onCreate, before that happens.
        if (MobileDataUtils.isValidContext(context, "OT_TV_CONTAINER")) {
            setCurrentOTTheme(context);
        }

        // Example: newInstance(cb, 0, cfg) shows the banner with currentScreen 0. newInstance(cb,
        // 1, cfg) skips the banner, and showPreferenceCenter sets currentScreen to 1.
        if (startType != 0) {
            showPreferenceCenter();
        } else {
            // Launching banner
            currentScreen = 0;
            showBanner();
        }
    }

    private void setCurrentOTTheme(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0);
        // A missing or empty stored value falls back to NO_SDK_THEME_OVERRIDE. Only the two listed
        // theme names switch the dialog to OTSDKTheme; any other value keeps the default style.
        String theme = sharedPreferences.getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE");
        if (KeyFilter.isNullOrEmpty(theme)) {
            theme = "NO_SDK_THEME_OVERRIDE";
        }
        if (theme.equals("OT_SDK_UI_THEME")
                || theme.equals("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN")) {
            OTLogger.log(Log.DEBUG, "OneTrust", "set theme to OT defined theme ");
            setStyle(DialogFragment.STYLE_NORMAL, R.style.OTSDKTheme);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet's container view and behavior are looked up once the dialog is shown, so
        // sizing, expansion and key handling are all set up in this show listener.
        dialog.setOnShowListener(dialogInterface -> {
            bottomSheetDialog = (BottomSheetDialog) dialogInterface;

            setupFullHeight(bottomSheetDialog);

            // retrieve the bottom sheet
            bottomSheetLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheetLayout != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            }

            // With cancel and outside-touch disabled, the user can leave only through handleClose
            // or a consent action.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(false);

            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setHideable(false);
            // A peek height equal to the screen height, together with skipCollapsed and a
            // non-hideable behavior, keeps the sheet fully open rather than half-shown or dragged
            // away.
            bottomSheetBehavior.setPeekHeight(getScreenHeight());

            bottomSheetDialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Acting only on ACTION_UP makes one press call handleClose once, not once for key
                // down and again for key up. Returning false lets default handling continue, which
                // does not cancel the dialog because it is non-cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    handleClose();
                }
                return false;
            });
        });
        return dialog;
    }

    /**
     * Stretches the sheet container to the current screen height and expands it. It runs from the
     * show listener and again after configuration changes, when the height may differ.
     */
    public final void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        if (null != getActivity() && (null == bottomSheetDialog)) {
            OTLogger.log(Log.DEBUG, "OTTV", "setupFullHeight: null instance found, recreating bottomSheetDialog");
            bottomSheetDialog = new BottomSheetDialog(getActivity(), 0);
        }
        BottomSheetDialog finalBottomSheetDialog = bottomSheetDialog;
        bottomSheetLayout = finalBottomSheetDialog.findViewById(R.id.design_bottom_sheet);

        if (null != bottomSheetLayout) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();

            int windowHeight = getScreenHeight();
            if (layoutParams != null) {
                layoutParams.height = windowHeight;
            }
            bottomSheetLayout.setLayoutParams(layoutParams);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Get the display height
     *
     * @return screen height in pixels
     */
    public final int getScreenHeight() {
        // Without an activity the metrics are never filled in, so the method returns 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (null != getActivity()) {
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
        } else {
            OTLogger.log(Log.ERROR, "OneTrust", "TV: getActivity() returned null");
        }
        return displayMetrics.heightPixels;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies full height after a rotation or other configuration change, so the sheet
        // matches the new screen height.
        setupFullHeight(bottomSheetDialog);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When KeyFilter reports that the AppCompat theme should be used, the layout is inflated
        // through a clone of the inflater wrapped in Theme_AppCompat_Light_NoActionBar; otherwise
        // the given inflater is used.
        LayoutInflater mainLayoutInflater = new KeyFilter().shouldUseAppCompatTheme(activity)
                ? inflater.cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_NoActionBar))
                : inflater;
        return mainLayoutInflater.inflate(R.layout.ot_pc_main_tvfragment, container, false);
    }

    /**
     * Maps a button id from a child screen to an action. Each id matches at most one check, and an
     * id that matches none does nothing. Consent buttons pass an event title and a UiDisplayEvent
     * code to saveConsentAndClose; for example, 14 saves with "Preference Center - Confirm" and
     * code 10. Navigation ids open a list: 15 the vendor list from the banner, 17 the vendor list
     * from the preference center and 18 the SDK list. Id 23 behaves like the back key.
     */
    public final void handleButtonAction(int id) {
        if (id == 14) {
            saveConsentAndClose("Preference Center - Confirm", 10);
        }

        if (id == 11) {
            saveConsentAndClose("Banner - Allow All", 3);
        }

        if (id == 12) {
            saveConsentAndClose("Banner - Reject All", 4);
        }

        if (id == 21) {
            saveConsentAndClose("Preference Center - Allow All", 8);
        }

        if (id == 22) {
            saveConsentAndClose("Preference Center - Reject All", 9);
        }

        if (id == 13) {
            saveConsentAndClose("Banner - Close", 2);
        }

        if (id == 16) {
            saveConsentAndClose("Banner - Continue Without Accepting", 2);
        }

        if (id == 15) {
            currentScreen = 3;
            // Stores focus index 2 in the banner's arguments before the banner is replaced by the
            // list.
            setFocusedButton(2);
            showVendorList(null, false, false);
        }

        if (id == 17) {
            currentScreen = 5;
            showVendorList(null, false, false);
        }

        if (id == 18) {
            currentScreen = 4;
            showVendorList(null, false, true);
        }

        if (id == 32) {
            saveConsentAndClose("VendorList - Reject All", 20);
        }

        if (id == 31) {
            saveConsentAndClose("VendorList - Allow All", 19);
        }

        if (id == 33) {
            saveConsentAndClose("VendorList - Confirm", 14);
        }

        if (id == 23) {
            handleClose();
        }

        if (id == 42) {
            saveConsentAndClose("SDKList - Reject All", 22);
        }

        if (id == 41) {
            saveConsentAndClose("SDKList - Allow All", 21);
        }

        if (id == 43) {
            saveConsentAndClose("SDKList - Confirm", 23);
        }
    }

    /**
     * Dispatches event 12 and builds a VendorListFragment wired to this host and to the SDK's
     * vendor utils. It then replaces the current screen with that fragment on the back stack, so
     * handleClose can pop back to the previous screen. isSdkList switches vendorType from iab to
     * google, while iabCategories and isVendorLauncher are passed through unchanged.
     */
    public final void showVendorList(Map<String, String> iabCategories, boolean isVendorLauncher, boolean isSdkList) {
        eventDispatcher.dispatch(new UiDisplayEvent(12), eventCallback);

        EventCallback eventCallback = this.eventCallback;
        OTPublishersHeadlessSDK headlessSdk = this.headlessSdk;
        OTConfiguration otConfig = this.otConfig;

        VendorListFragment fragment = new VendorListFragment();
        Bundle args = new Bundle();
        args.putString("TV_PC_CONTENT", "OT_VENDOR_LIST");
        fragment.setArguments(args);
        fragment.eventCallback = eventCallback;
        fragment.mainFragment = this;
        fragment.headlessSdk = headlessSdk;
        fragment.vendorUtils = headlessSdk.getOtVendorUtils();
        fragment.isVendorLauncher = isVendorLauncher;
        fragment.iabCategories = iabCategories;
        fragment.vendorType = "iab";
        fragment.otConfiguration = otConfig;
        if (isSdkList) {
            fragment.vendorType = "google";
        }
        FragmentManager fragmentManager =  getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tv_main_lyt, fragment);
        fragmentTransaction.addToBackStack("OT_VENDOR_LIST");
        fragmentTransaction.commit();
    }

    /**
     * Dispatches the close or back event for currentScreen and steps the screen code back. The
     * checks run in order, and a code set by one branch never matches a later branch. Example:
     * currentScreen 4 dispatches 13, becomes 1 and pops the SDK list, returning to the preference
     * center. On the banner (0) only event 2 is sent, and nothing is popped or dismissed.
     */
    public final void handleClose() {
        String pcEvent = "Preference Center - Close";

        // handle banner close event
        if (currentScreen == 0) {
            eventDispatcher.dispatch(new UiDisplayEvent(2), eventCallback);
            pcEvent = "Banner - Close";
        }

        // handle preference center close
        if (currentScreen == 1) {
            eventDispatcher.dispatch(new UiDisplayEvent(6), eventCallback);
            currentScreen = 0;
        }

        // back to the banner
        if (currentScreen == 3) {
            eventDispatcher.dispatch(new UiDisplayEvent(13), eventCallback);
            currentScreen = 0;
        }

        // back to the preference center
        if (currentScreen == 4 || 5 == currentScreen) {
            eventDispatcher.dispatch(new UiDisplayEvent(13), eventCallback);
            currentScreen = 1;
        }

        // back to the preference center
        if (currentScreen == 6) {
            eventDispatcher.dispatch(new UiDisplayEvent(26), eventCallback);
            currentScreen = 1;
        }

        if (!pcEvent.equals("Banner - Close")) {
            // popBackStack is asynchronous, so the count read below still includes the entry that
            // is being removed.
            getChildFragmentManager().popBackStack();
        }

        // dismiss once there is nothing left to go back to
        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
        // Example: a preference center opened directly leaves one entry, so closing it sends event
        // 17 titled "Preference Center - Close" and dismisses. Opening the banner and then the
        // preference center leaves two entries, so closing only pops back to the banner.
        if (backStackEntryCount <= 1 && !pcEvent.equals("Banner - Close")) {
            UiDisplayEvent uiDisplayEvent = new UiDisplayEvent(17);
            uiDisplayEvent.title = pcEvent;
            eventDispatcher.dispatch(uiDisplayEvent, eventCallback);
            dismiss();
        }
    }

    /**
     * Keeps the banner in bannerFragment so setFocusedButton can later write into its arguments.
     */
    private void showBanner() {
        // initialize the banner fragment
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TAG", "OT_BANNER");
        fragment.setArguments(args);
        fragment.mainFragment = this;
        fragment.otConfiguration = otConfig;
        bannerFragment = fragment;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // set the default focused button
        setFocusedButton(0);
        fragmentTransaction.replace(R.id.tv_main_lyt, bannerFragment);
        fragmentTransaction.addToBackStack("OT_BANNER");
        fragmentTransaction.commit();
    }

    /**
     * Sets currentScreen to 1 and replaces the current screen with a PreferenceCenterFragment on
     * the back stack under OT_PC. Unlike showVendorList, it dispatches no event itself.
     */
    public final void showPreferenceCenter() {
        currentScreen = 1;

        EventCallback eventCallback = this.eventCallback;
        OTPublishersHeadlessSDK headlessSdk = this.headlessSdk;
        OTConfiguration otConfig = this.otConfig;

        PreferenceCenterFragment fragment = new PreferenceCenterFragment();
        Bundle args = new Bundle();
        args.putString("TV_PC_CONTENT", "OT_PC");
        fragment.setArguments(args);
        fragment.eventCallback = eventCallback;
        fragment.mainFragment = this;
        fragment.headlessSdk = headlessSdk;
        fragment.otConfiguration = otConfig;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tv_main_lyt, fragment);
        fragmentTransaction.addToBackStack("OT_PC");
        fragmentTransaction.commit();
    }

    /**
     * saveConsent runs on a new thread. After it returns, that same thread dispatches two events:
     * first the action code, then event 17 titled with the same event name. dismiss is called at
     * once on the caller's thread and does not wait for the save to finish.
     */
    public final void saveConsentAndClose(final String event, final int action) {
        Thread saveConsentWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                OTLogger.log(Log.INFO, "OneTrust", "Saving Consent on BG thread");
                // save consent
                headlessSdk.saveConsent(event);

                eventDispatcher.dispatch(new UiDisplayEvent(action), eventCallback);

                UiDisplayEvent uiDisplayEvent = new UiDisplayEvent(17);
                uiDisplayEvent.title = event;
                eventDispatcher.dispatch(uiDisplayEvent, eventCallback);
            }
        });

        saveConsentWorker.start();

        dismiss();
    }

    /**
     * Does nothing until showBanner has created the banner, so a call made while only the
     * preference center has been shown is dropped. Otherwise the index is written into the
     * banner's arguments Bundle under OT_TV_FOCUSED_BTN.
     */
    public final void setFocusedButton(int index) {
        if (null != bannerFragment && null != bannerFragment.getArguments()) {
            Bundle bundle = bannerFragment.getArguments();
            bundle.putInt("OT_TV_FOCUSED_BTN", index);
        }
    }
}
