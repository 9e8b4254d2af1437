/*
 * Holds process-wide singletons created at class load: two ConfigWrappers, each with its config
 * also exposed cast to its concrete type, plus a WrapperScriptLoader.
 */
package p.haeg.adapter;

public final class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();

    public static final ConfigWrapper primaryWrapper = new ConfigWrapper(new BlacklistConfig());
    public static final BlacklistConfig primaryHandler = (BlacklistConfig) primaryWrapper.config;
    public static final ConfigWrapper secondaryWrapper = new ConfigWrapper(new SdkConfigStore());
    public static final SdkConfigStore secondaryHandler = (SdkConfigStore) secondaryWrapper.config;
    public static final WrapperScriptLoader loader = new WrapperScriptLoader();
}
