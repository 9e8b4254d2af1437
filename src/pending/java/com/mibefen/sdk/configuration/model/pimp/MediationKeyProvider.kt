package com.mibefen.sdk.configuration.model.pimp

import sdk.engine.core.ConfigurationStore
import sdk.engine.core.MediationKeyCache
import sdk.engine.core.MediationKeyDefaults

/**
 * Supplies the mediation key from the first source that has one.
 */
internal object MediationKeyProvider : () -> String? {
    /**
     * The sources are tried in order: cache, stored configuration, then defaults. The result is
     * null only when all three give null.
     */
    override fun invoke(): String? {
        return MediationKeyCache.Companion.cachedKey()
            ?: (ConfigurationStore.Companion.storedMediationKey()
                ?: (MediationKeyDefaults.defaultKey()))
    }
}
