/*
 * Singleton whose zza casts its argument to zzfnp and calls zzv.
 */
package org.peltalia.one.fcm.data

import com.google.android.gms.internal.ads.zzdiq
import com.google.android.gms.internal.ads.zzfnp

object ClickActionHandler : zzdiq {
  override fun zza(value: Any?) {
    (value as zzfnp).zzv()
  }
}
