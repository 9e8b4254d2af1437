/*
 * Serves two roles through one delegate chosen by the constructor: HtmlContentLoader for the
 * no-argument form, or a supplied zzdvt. Each override casts the delegate to its own type. So zza
 * needs the zzdvt form and onResult the no-argument form, otherwise a ClassCastException is
 * thrown.
 */
package p.haeg.adapter

import com.google.android.gms.internal.ads.zzbtn
import com.google.android.gms.internal.ads.zzbzn
import com.google.android.gms.internal.ads.zzcfa
import com.google.android.gms.internal.ads.zzduz
import com.google.android.gms.internal.ads.zzdvi
import com.google.android.gms.internal.ads.zzdvs
import com.google.android.gms.internal.ads.zzdvt
import com.google.android.gms.internal.ads.zzfum
import com.google.android.gms.internal.ads.zzfut

class SdkRequestHandler : zzdvs, ConfigCallback {
    private val delegate: Any

    constructor() {
        delegate = HtmlContentLoader()
    }

    constructor(delegate: zzdvt) {
        this.delegate = delegate
    }

    override fun zza(request: zzbtn): zzfut<*> {
        val service: zzduz = (delegate as zzdvt).zzb
        val requestValue = request.zzh
        // Locking service.zzb makes the state check and the updates below one step.
        synchronized(service.zzb) {
            val state = service.zzh
            // Any state other than 1 or 3 returns zzfum(zzdvi(2)) at once.
            return if (state != 1 && state != 3) {
                zzfum(zzdvi(2))
            } else if (service.zzc) {
                // Once zzc is set, later requests get the same zza without connecting again.
                service.zza
            } else {
                // The first request stores its zzh value, sets state 3 and zzc, connects, and
                // registers zzcfa(service, 2) on zza.
                service.zzh = 3
                service.zzc = true
                service.zzg = requestValue
                service.zzf.checkAvailabilityAndConnect()
                service.zza.zzc(zzcfa(service, 2), zzbzn.zzf)
                service.zza
            }
        }
    }

    override fun onResult(params: ConfigPayload, callback: ConfigResultCallback?) {
        (delegate as HtmlContentLoader).onResult(params, callback)
    }
}
