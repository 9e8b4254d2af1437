@file:JvmName("GdprPolicyRepoKt")

package org.peltalia.gdpr

/**
 * Stored names. Renaming either leaves data saved under the old names unread.
 */
private const val GdprPrefsFileName = "org.peltalia.gdpr.prefs"
private const val KeyLastApprovedVersion = "org.peltalia.gdpr.lastApprovedPolicyVersion"
