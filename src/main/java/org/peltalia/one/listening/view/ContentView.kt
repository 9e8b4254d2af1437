/*
 * maybeRecycle compares VM hashes: a different hash after an earlier bind calls
 * prepareForRecycling, while a first bind (lastVmHash 0) or a repeat of the same VM does not.
 */
package org.peltalia.one.listening.view

/**
 * A content card bound from one VM. A recycled card that gets a different VM first undoes what the
 * previous one left (prepareForRecycling); lastVmHash remembers the VM bound last.
 */
interface ContentView<T> {
    var lastVmHash: Int
    val animDuration: Long

    fun bind(vm: T)

    fun prepareForRecycling()

    fun maybeRecycle(vm: T) {
        val hash = vm.hashCode()
        if (lastVmHash != 0 && lastVmHash != hash) prepareForRecycling()
        lastVmHash = hash
    }
}
