/*
 * Mutes ad SDKs when the configuration asks for it. applyMuteState returns early unless
 * isMuteEnabled is true. It then calls into Google Mobile Ads and sets AppLovin to muted, each
 * only when its classes are present. Any exception inside its try block is swallowed.
 */
package p.haeg.adapter;

import android.os.RemoteException;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.MibeFen;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbza;

import java.util.Objects;

import org.json.JSONObject;

public final class MuteUtils {

    /**
     * True only when the MibeFen configuration asks to mute ads and the stored config has f.aps.e
     * set to true; any missing level gives false.
     */
    public static boolean isMuteEnabled() {
        AHSdkConfiguration sdkConfiguration = MibeFen.getAHSdkConfiguration();
        if (sdkConfiguration == null || !sdkConfiguration.shouldMuteAds()) {
            return false;
        }
        // Throws NullPointerException when the registry instance is null. applyMuteState calls
        // isMuteEnabled outside its try block, so this error, or one from a null configStore,
        // reaches its caller.
        Objects.requireNonNull(AdSdkRegistry.getInstance());
        SdkConfigStore configStore = ConfigHolder.configStore;
        // read the `e` flag of `aps` under `f`
        boolean muteEnabled = false;
        JSONObject f = configStore.json.optJSONObject("f");
        if (f != null) {
            JSONObject aps = f.optJSONObject("aps");
            if (aps != null) {
                muteEnabled = aps.optBoolean("e", false);
            }
        }

        return muteEnabled;
    }

    public static void applyMuteState() {
        if (!isMuteEnabled()) {
            return;
        }
        try {
            // Each SDK block runs only when AdUtils.classExists reports its classes.
            if (AdUtils.classExists("com.google.android.gms.ads.MobileAds")) {
                zzej instance = zzej.zzf();
                synchronized (instance.zzf) {
                    // Holds the instance's lock during the call. checkState throws
                    // IllegalStateException with the initialize message when the checked field is
                    // null. The outer catch drops that exception, which also skips the AppLovin
                    // step.
                    Preconditions.checkState(instance.zzg != null, "MobileAds.initialize() must be called prior to setting app muted state.");
                    try {
                        instance.zzg.zzp(true);
                    } catch (RemoteException e) {
                        // A RemoteException is passed to zzbza.zzh with the message and does not
                        // stop the AppLovin step.
                        zzbza.zzh("Unable to set app mute state.", e);
                    }
                }
            }
            if (AdUtils.classExists("com.applovin.sdk.AppLovinSdk") && AdUtils.classExists("com.applovin.sdk.AppLovinSdkSettings")) {
                // Gets the SDK instance for the MibeFen context and mutes it through that
                // instance's settings.
                com.applovin.sdk.AppLovinSdkSettings settings = AppLovinSdk.getInstance(MibeFen.getContext()).getSettings();
                settings.setMuted(true);
            }
        } catch (Exception ignored) {
        }
    }
}
