package com.google.android.gms.cast

import android.os.RemoteException

import com.google.android.gms.cast.internal.Logger
import com.google.android.gms.cast.internal.zzae
import com.google.android.gms.cast.internal.zzx
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.ads.zzdex
import com.google.android.gms.internal.cast.zzrr
import com.google.android.gms.tasks.TaskCompletionSource

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.cachedSerialNames

class zzaw : RemoteCall<Any, Any> {

    @Throws(RemoteException::class)
    override fun accept(
        api: Any,
        taskCompletionSource: Any
    ) {
        val client: BaseGmsClient<*> = api as zzx
        @Suppress("UNCHECKED_CAST")
        val source = taskCompletionSource as TaskCompletionSource<Any?>
        val logger: Logger = zzbp.zzg
        (client.service as zzae).zzf()
        // This is reached only if zzf returns without throwing.
        source.setResult(null)
    }

    // Checks whether bytes[0 until limit] is well-formed UTF-8.
    fun zzb(bytes: ByteArray, limit: Int): Boolean {
        var i = 0

        // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
        while (i < limit && bytes[i] >= 0) {
            i++
        }
        // Covers empty input and limit <= 0 as well as pure ASCII.
        if (i >= limit) {
            return true
        }

        while (i < limit) {
            val b = bytes[i++].toInt()
            if (b < 0) {
                when {
                    // We also don't allow any overlong UTF-8 sequences.
                    b < -0x20 -> { // Possibly 2 byte, overlong, or surrogate.
                        if (i >= limit) {
                            // A truncated 2-byte sequence is reported as invalid.
                            return false
                        }
                        // Signed bytes make continuation bytes 0x80..0xBF fall in -128..-65, so
                        // anything above -0x41 is rejected.
                        if (b < -0x3E /* b is 0xc0 or 0xc1 */ ||
                            bytes[i++] > -0x41 /* byte is not a UTF8 continuation byte */
                        ) {
                            return false
                        }
                    }
                    b < -0x10 -> { // Possibly 3 byte, overlong, or surrogate.
                        if (i >= limit - 1) {
                            // Too few bytes remain for a full sequence, so the tail is valid only
                            // when zzrr.zza returns 0.
                            return zzrr.zza(bytes, i, limit) == 0
                        }
                        val byte1 = bytes[i++]
                        val byte2 = bytes[i++].toInt()
                        // Byte1 must be at least 0xA0 after 0xE0, and below 0xA0 after 0xED.
                        if (byte1 > -0x41 /* Byte is not a UTF8 continuation byte */ ||
                            b == -0x20 /* Overlong */ && byte1 < -0x60 || b == -0x13 /* Surrogate */ && byte1 >= -0x60 ||
                            byte2 > -0x41
                        ) { /* Byte2 is not a UTF8 continuation byte */
                            return false
                        }
                    }
                    else -> { // Possibly 4 byte, overlong, or invalid code point
                        if (i >= limit - 2) {
                            return zzrr.zza(bytes, i, limit) == 0
                        }
                        val byte1 = bytes[i++].toInt()
                        if (byte1 > -0x41 ||  // Byte is not a UTF8 continuation byte
                            ((b shl 28) + (byte1 + 0x70)) shr 30 != 0 || // byte1 is overlong || Byte2 is not a UTF8 continuation byte
                            bytes[i++] > -0x41
                        ) { // Byte3 is not a UTF8 continuation byte
                            return false
                        }
                        if (bytes[i++] > -0x41) { // Byte 4 is not a UTF8 continuation byte
                            return false
                        }
                    }
                }
            }
        }

        return true
    }

    companion object {
        @JvmField
        val zza = zzaw()

        @JvmField
        val zza_2 = zzdex()

        @JvmStatic
        fun SerialDescriptor.jsonCachedSerialNames(): Set<String> = cachedSerialNames()
    }
}
