package p.haeg.adapter

import androidx.compose.ui.modifier.ModifierLocal

import com.google.firebase.components.ComponentContainer

internal abstract class ProviderContainer : ComponentContainer, AdAdapter {

    /**
     * Returns the instance from the provider of the given interface, or null when there is no provider.
     */
    override fun <T> get(anInterface: Class<T>): T? {
        val provider = getProvider(anInterface) ?: return null
        return provider.get()
    }

    /**
     * These lookups are keyed by ModifierLocal, separate from the Class-based lookups of
     * ComponentContainer.
     */
    internal abstract fun contains(key: ModifierLocal<*>): Boolean

    internal abstract fun <T> get(key: ModifierLocal<T>): T?

    override fun <T> setOf(anInterface: Class<T>): Set<T> {
        return setOfProvider(anInterface).get()
    }

    /**
     * This container reports no creative type of its own.
     */
    override fun getState(): CreativeType {
        return CreativeType.UNKNOWN
    }

}
