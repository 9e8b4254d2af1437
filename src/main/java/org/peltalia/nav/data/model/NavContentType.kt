/*
 * Names the kinds of destination a nav item's content link can open.
 */
package org.peltalia.nav.data.model

/**
 * What a nav item's content link opens.
 */
enum class NavContentType {
    module_list,
    sub_nav,
    web,
    deeplink,
}
