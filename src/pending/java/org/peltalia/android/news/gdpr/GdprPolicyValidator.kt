/*
 * Reads the GDPR policy text, policy version and a GDPR flag from Firebase Remote Config. When the
 * flag is true, it registers a provider built from those values with GdprPolicyRepo. The provider
 * returns the fetched text and version, and on approval records that version as a user property
 * through Tracking.
 */
package org.peltalia.android.news.gdpr

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.peltalia.android.news.Tracking
import org.peltalia.gdpr.GdprPolicyProvider
import org.peltalia.gdpr.GdprPolicyRepo
import org.peltalia.gdpr.KeyGdprPolicyText
import org.peltalia.gdpr.KeyGdprPolicyVersion
import org.peltalia.gdpr.KeyIsGdpr

class GdprPolicyValidator {
    companion object {
        fun validateGdprCompliance(
            context: Context,
            firebaseRemoteConfig: FirebaseRemoteConfig
        ) {
            val policyText = firebaseRemoteConfig.getString(KeyGdprPolicyText)
            val policyVersion = firebaseRemoteConfig.getString(KeyGdprPolicyVersion)
            val isGdpr = firebaseRemoteConfig.getBoolean(KeyIsGdpr)

            // When the flag is false, no provider is set on the repo.
            if (isGdpr) {
                val gdprPolicyValidator = GdprPolicyValidator()
                val gdprPolicyProvider =
                    gdprPolicyValidator.createGdprProvider(policyText, policyVersion, context)
                GdprPolicyRepo.getInstance(context).setGdprData(gdprPolicyProvider)
            }
        }
    }

    /**
     * The returned object captures the three arguments, so its answers stay fixed at the values
     * read when it was built.
     */
    fun createGdprProvider(
        policyText: String,
        policyVersion: String,
        context: Context
    ): GdprPolicyProvider {
        return object : GdprPolicyProvider {
            override fun getPolicyText(): String {
                return policyText
            }

            override fun getPolicyVersion(): String {
                return policyVersion
            }

            // Records the policy version as a user property; the callback itself is not kept.
            override fun setOnPolicyVersionApproved(callback: (version: String) -> Unit) {
                Tracking.getInstance(context)
                    .setUserProperty(Tracking.USER_PROPERTY_LAST_APPROVED_GDPR, policyVersion)
            }
        }
    }
}
