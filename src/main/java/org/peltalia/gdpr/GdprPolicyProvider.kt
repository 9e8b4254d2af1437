/*
 * Names the remote settings keys the GDPR check reads, and the contract a policy source fills for
 * GDPRActivity, which shows the texts and reacts to agree or decline.
 */
@file:JvmName("GdprPolicyProviderKt")

package org.peltalia.gdpr

/**
 * Remote config keys. A renamed key reads as empty or false.
 */
const val KeyGdprPolicyText = "gdpr_policy_text"
const val KeyGdprPolicyVersion = "gdpr_policy_version"
const val KeyIsGdpr = "is_gdpr"

/**
 * The policy the GDPR screen shows, with its two buttons.
 */
interface GdprPolicyProvider {
    val policyText: String
    val policyVersion: String
    val agreeButtonText: String
    val declineButtonText: String
    val declinedAction: () -> Unit

    fun setOnPolicyVersionApproved(onSuccess: (String) -> Unit)
}
