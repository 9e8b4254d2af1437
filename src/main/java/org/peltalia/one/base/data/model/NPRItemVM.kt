/*
 * Defines the row view models that module lists bind. Every row has a uid and an optional rating
 * callback, and sponsorship and web-view rows add their own fields on top.
 */
package org.peltalia.one.base.data.model

import org.peltalia.modules.data.repo.ModuleRating

/**
 * A row or item of a module list: what it is and how it reports what the user did with it.
 */
interface NPRItemVM {
    val uid: String
    val pendRating: ((ModuleRating) -> Unit)?
}

/** A sponsorship row: its heading and the ad unit it asks for. */
interface BaseSponsorshipVM : NPRItemVM {
    val title: String
    val adUnitId: String
}

/** A web-view row: its heading and the page it shows. */
interface BaseWebViewVM : NPRItemVM {
    val title: String
    val url: String
}
