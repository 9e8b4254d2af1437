/*
 * Lets a screen open its navigation drawer on a given side and close it again.
 */
package org.peltalia.one.home.view

interface LayoutWithNavDrawer {
    fun openDrawer(gravity: Int)
    fun closeDrawer()
}
