/*
 * Holds a single value in base, picked by the constructor used: an empty java.util.concurrent
 * AtomicReference, a ProcessLifecycleOwner, or a ComponentRegistry.Builder made from a ViewModel
 * store, factory and creation extras. The owner constructor works out those three parts and hands
 * them to the store constructor. get works only when base holds that builder.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory

import coil.ComponentRegistry

import io.perfmark.Tag

public class AtomicReference {
    @JvmField
    public val base: Any?

    public constructor() {
        base = java.util.concurrent.atomic.AtomicReference<Any?>(null)
    }

    /**
     * JvmOverloads also gives Java callers a two-argument form that uses empty creation extras.
     */
    @JvmOverloads
    public constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras = CreationExtras.Empty
    ) {
        base = ComponentRegistry.Builder(store, factory, defaultCreationExtras)
    }

    public constructor(base: ProcessLifecycleOwner) {
        this.base = base
    }

    // Falls back to the default factory and empty extras when the owner provides none
    public constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
        else DefaultViewModelProviderFactory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    )

    public fun get(modelClass: Class<*>): ViewModel {
        val kotlinClass = modelClass.kotlin
        // The cast throws ClassCastException when base came from the no-argument or
        // ProcessLifecycleOwner constructor.
        val base = this.base as ComponentRegistry.Builder
        // Local and anonymous classes have no qualified name, so they are rejected here. For class
        // a.B the key becomes "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B".
        val qualifiedName = kotlinClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return base.`getViewModel$lifecycle_viewmodel_release`(
            kotlinClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
        )
    }

    public companion object {
        @JvmField
        public val VIEW_MODEL_KEY: Tag = Tag(9)
    }
}
