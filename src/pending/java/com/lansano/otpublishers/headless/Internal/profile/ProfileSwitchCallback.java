/*
 * Wraps the app's OTCallback for a profile switch. Success is passed straight through to the app,
 * while failure is handed to ProfileIdKeyHelper together with the target profile id and the SDK
 * instance.
 */
package com.lansano.otpublishers.headless.Internal.profile;

import android.util.Log;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public final class ProfileSwitchCallback implements OTCallback {
    public final ProfileIdKeyHelper profileHelper;
    public final OTCallback callback;
    public final String profileId;
    public final OTPublishersHeadlessSDK sdk;

    public ProfileSwitchCallback(ProfileIdKeyHelper profileHelper, OTCallback callback, String profileId, OTPublishersHeadlessSDK sdk) {
        this.profileHelper = profileHelper;
        this.callback = callback;
        this.profileId = profileId;
        this.sdk = sdk;
    }

    @Override
    public final void onSuccess(OTResponse response) {
        OTLogger.log(Log.DEBUG, "MultiprofileConsent", "Switch profile with data download successful, returning app callback.");
        // A null app callback is allowed; success is then only logged.
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    public final void onFailure(OTResponse response) {
        // The app callback is not invoked directly on failure. It is handed to handleSwitchFailure
        // along with the profile id and SDK, and the failure response itself is not passed on.
        profileHelper.handleSwitchFailure(profileId, sdk, callback);
    }
}
