/*
 * Adapts a delegate to the zzftp and ConfigCallback interfaces: zza casts it to zzac and requests
 * a BANNER result, while onResult casts it to VastSignalCollector, which the Int constructor
 * creates for any value except 1.
 */
package p.haeg.adapter

import com.google.android.gms.ads.nonagon.signalgeneration.zzac
import com.google.android.gms.internal.ads.zzftp
import com.google.android.gms.internal.ads.zzfut

class SignalCollectorAdapter private constructor(@JvmField val delegate: Any) : zzftp, ConfigCallback {

    constructor(signalSource: zzac) : this(delegate = signalSource as Any)

    constructor(from: Int) : this(
        delegate = if (from != 1) VastSignalCollector() else HashMap<Any, Any>()
    )

    override fun zza(): zzfut = with(delegate as zzac) {
        zzR(zzg, null, "BANNER", null, null).zzc()
    }


    override fun onResult(config: ConfigPayload, onFinish: ConfigResultCallback?) {
        (delegate as VastSignalCollector).onResult(config, onFinish)
    }
}
