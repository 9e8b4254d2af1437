// Stand-in for the Cast framework's OptionsProvider (not served here): the app class named by the
// manifest meta-data OPTIONS_PROVIDER_CLASS_NAME gives the cast options.
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
