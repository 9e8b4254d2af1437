package org.peltalia.gdpr

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's consent choices, kept in preferences. data is true while no choice has been made,
 * which holds back what needs consent; a recorded choice makes it false.
 */
class ConsentProvider(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PrefsName, Context.MODE_PRIVATE)
    private val required = MutableStateFlow<Boolean?>(ConsentCategory.entries.none { prefs.contains(it.name) })
    val data: StateFlow<Boolean?> = required

    /**
     * Null when the user hasn't chosen for this category.
     */
    fun getConsentStatus(category: ConsentCategory): Boolean? =
        if (prefs.contains(category.name)) prefs.getBoolean(category.name, false) else null

    fun saveConsent(choices: Map<ConsentCategory, Boolean>) {
        prefs.edit().apply { choices.forEach { (category, granted) -> putBoolean(category.name, granted) } }.apply()
        required.value = false
    }

    private companion object {
        const val PrefsName = "org.peltalia.gdpr.consent"
    }
}
