/*
 * Stores one boolean per category, keyed by the category's name, and publishes through a StateFlow
 * whether the consent prompt is still owed. setApplies feeds in the remote flag. saveConsent,
 * which OneTrustActivity calls, settles the question for good.
 */
package org.peltalia.gdpr

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's consent choices, kept in preferences. data is true while consent applies to the user
 * and no choice has been made, which holds back what needs consent; it is null until the remote
 * settings say whether consent applies, and false once a choice is recorded or where it does not.
 */
class ConsentProvider(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PrefsName, Context.MODE_PRIVATE)
    /**
     * Starts from storage: once any category is stored, as on a later launch after a choice, it is
     * false at once; otherwise it is null until setApplies runs.
     */
    private val required = MutableStateFlow<Boolean?>(if (hasChoice()) false else null)
    val data: StateFlow<Boolean?> = required

    private fun hasChoice() = ConsentCategory.entries.any { prefs.contains(it.name) }

    /** Whether consent applies to the user (the remote settings' GDPR flag); a recorded choice stands. */
    fun setApplies(applies: Boolean) {
        // Once any choice is stored, setApplies(true) changes nothing.
        if (!hasChoice()) required.value = applies
    }

    /**
     * Null when the user hasn't chosen for this category.
     */
    fun getConsentStatus(category: ConsentCategory): Boolean? =
        if (prefs.contains(category.name)) prefs.getBoolean(category.name, false) else null

    fun saveConsent(choices: Map<ConsentCategory, Boolean>) {
        // The inner apply is Kotlin's scope function that puts each choice; the outer one is
        // Editor.apply, which writes in the background. The flow turns false at once, without
        // waiting for the write.
        prefs.edit().apply { choices.forEach { (category, granted) -> putBoolean(category.name, granted) } }.apply()
        required.value = false
    }

    private companion object {
        const val PrefsName = "org.peltalia.gdpr.consent"
    }
}
