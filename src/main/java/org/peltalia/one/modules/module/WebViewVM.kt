/*
 * A module item that shows a titled web page at a url, with an optional rating callback.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.BaseWebViewVM

data class WebViewVM(
    override val uid: String,
    override val title: String,
    override val url: String,
    override val pendRating: ((ModuleRating) -> Unit)?
) : BaseWebViewVM, ModuleVM
