/*
 * Pairs a drawable resource id with an optional Glide request listener for a drawable.
 */
package org.peltalia.one.home.viewmodel

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.RequestListener

data class CuriosityCampaign(
  @DrawableRes val resourceId: Int,
  val toolbarLogoRequestListener: RequestListener<Drawable?>?
)
