// Stand-in for what Glide's annotation processor (glide:compiler, not served here) generates from
// the app's @GlideModule: Glide looks this class up by name and hands its setup to the app's module.
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Set;
import org.peltalia.one.base.view.palette.OneGlideModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final OneGlideModule appGlideModule = new OneGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
