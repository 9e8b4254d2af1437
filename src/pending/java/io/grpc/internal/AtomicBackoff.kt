/*
 * Holds a positive long in an AtomicLong under a fixed name. It also nests State, a multi-role
 * holder whose behavior depends on which constructor built it. That constructor sets classId, the
 * meaning of the long savedValue and what the untyped target holds. Depending on use, State acts
 * as a chain of 64-bit words forming a growable bit set, a wrapper over an input that reports
 * positions relative to savedValue, a forwarder of output calls, a drag-slop accumulator, a
 * delayed exception thrower or a rate-limited settings fetcher. Each method casts target to the
 * type it expects, so callers must pair methods with the matching constructor; a mismatched target
 * makes the cast throw.
 */
package io.grpc.internal

import arrow.core.NonFatalKt
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.text.TextUtils
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.media3.common.ParserException
import androidx.media3.common.util.Log
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.cache.`CacheDataSink$CacheDataSinkException`
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.jpeg.`StartOffsetExtractorOutput$1`
import coil.memory.RealMemoryCache
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.util.zzj
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzav
import com.google.android.gms.cast.internal.zzd
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.common.wrappers.Wrappers
import com.google.android.gms.internal.ads.zzack
import com.google.android.gms.internal.ads.zzacm
import com.google.android.gms.internal.ads.zzadi
import com.google.android.gms.internal.ads.zzadp
import com.google.android.gms.internal.ads.zzafb
import com.google.android.gms.internal.ads.`zzbar$zzaf$zza`
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbnc
import com.google.android.gms.internal.ads.zzbxz
import com.google.android.gms.internal.ads.zzbyp
import com.google.android.gms.internal.ads.zzcs
import com.google.android.gms.internal.ads.zzcv
import com.google.android.gms.internal.ads.zzdqf
import com.google.android.gms.internal.ads.zzdyu
import com.google.android.gms.internal.ads.zzfdx
import com.google.android.gms.internal.ads.zzffc
import com.google.android.gms.internal.ads.zzffq
import com.google.android.gms.internal.ads.zzfi
import com.google.android.gms.internal.ads.zzfn
import com.google.android.gms.internal.ads.zzfzf
import com.google.android.gms.internal.ads.zzgei
import com.google.android.gms.internal.ads.zzgf
import com.google.android.gms.internal.ads.zzgi
import com.google.android.gms.internal.ads.zzgo
import com.google.android.gms.internal.ads.zzip
import com.google.android.gms.internal.ads.zzlb
import com.google.android.gms.tasks.OnFailureListener
import io.grpc.stub.AbstractStub
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.logging.Logger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.sign
import okio.BufferedSource
import org.json.JSONObject

/**
 * The constructor seeds the atomic value once; readers and writers then share it through the
 * AtomicLong.
 */
class AtomicBackoff(initialValue: Long) {

  @JvmField
  val value = AtomicLong()
  @JvmField
  val name: String

  init {
    // Passes the condition initialValue > 0 with its message to the argument check, which runs
    // before the value is stored.
    NonFatalKt.`checkArgument$1`("value must be positive", initialValue > 0L)
    name = "keepalive time nanos"
    value.set(initialValue)
  }

  /**
   * As a bit set (classId 6), savedValue holds bits 0 to 63 of one word and target points to the
   * next State, which holds bits 64 and up; a null target means no further words.
   */
  class State : ExtractorInput, ExtractorOutput, OnFailureListener, zzack, zzacm, zzfdx
  {
    // Only toString reads this, where 6 selects the binary rendering of a bit-chain word.
    @JvmField
    val classId: Int
    // Its meaning depends on role: one word of bits, a position offset, a packed accumulated
    // Offset, a deadline or last-attempt time in elapsedRealtime milliseconds, or a value passed
    // to failure callbacks.
    @JvmField
    var savedValue = 0L
    // Holds the wrapped input or output, the next chain word, an orientation, a pending exception,
    // a clock, a list or a context, depending on the constructor.
    @JvmField
    var target: Any? = null

    // The boolean is ignored; only classId is set and the other fields keep their defaults.
    constructor(i: Int, z: Boolean)
    {
      classId = i
    }
    // This and the next constructor store the same three fields and differ only in parameter
    // order.
    constructor(l: Long, a: Any?, i: Int)
    {
      classId = i
      savedValue = l
      target = a
    }

    constructor(a: Any?, l: Long, i: Int)
    {
      classId = i
      target = a
      savedValue = l
    }

    // Requires the wrapped input's zzf() to already be at least savedValue, so the shifted values
    // that zzd, zze and zzf report start non-negative.
    constructor(input: zzack, savedValue: Long)
    {
      classId = 10
      target = input
      zzcv.zzd(input.zzf() >= savedValue)
      this.savedValue = savedValue
    }

    constructor(clock: DefaultClock)
    {
      classId = 15
      zzah.checkNotNull(clock)
      target = clock
    }

    constructor(bufferedSource: BufferedSource)
    {
      classId = 16
      target = bufferedSource
      savedValue = 262144L
    }

    // For example, an input at position 1000 wrapped with savedValue 200 reports position 800, and
    // its peek position and length are shifted the same way.
    constructor(extractorInput: ExtractorInput, savedValue: Long)
    {
      classId = 4
      target = extractorInput
      Log.checkArgument(extractorInput.getPosition() >= savedValue)
      this.savedValue = savedValue
    }

    // The id picks the starting state: 12 gets a new empty list, and 14 gets no target and
    // savedValue -1. Every other id, including 6 used for bit-chain words, starts at 0.
    constructor(i: Int) {
      classId = i
      when (i) {
        12 -> target = ArrayList<Any?>()
        14 -> {
          target = null
          savedValue = -1L
        }
        else -> savedValue = 0
      }
    }

    // Adds this change's movement to the packed Offset in savedValue and returns
    // Offset.Unspecified until the total reaches f. With no orientation the whole vector length is
    // compared; otherwise only the main-axis part is. Past f it returns the total minus f along
    // the movement, and savedValue keeps the full total.
    fun addPointerInputChange_dBAh8RU(change: PointerInputChange, f: Float): Long {
      val m20 = Offset.minus_MK_Hz9U(change.position, change.previousPosition)
      savedValue = Offset.plus_MK_Hz9U(savedValue, m20)
      val accumulated = if (this.target == null) Offset.getDistance_impl(savedValue) else
        abs(mainAxis_k_4lQ0M(savedValue))
      if (!(accumulated >= f)) {
        // Offset.Unspecified
        return 9205357640488583168L
      }
      if (target == null) {
        val distance = Offset.getDistance_impl(savedValue)
        // x is stored in the high 32 bits of the packed Offset and y in the low 32 bits.
        val x = java.lang.Float.intBitsToFloat((savedValue shr 32).toInt()) / distance
        val y = java.lang.Float.intBitsToFloat((savedValue and 0xFFFFFFFF).toInt()) / distance

        // divide X and Y by the distance so that the direction has length 1
        val xBits = java.lang.Float.floatToRawIntBits(x).toLong()
        val yBits = java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFF
        val xy: Long = (xBits shl 32) or (yBits)
        // Scaling the unit direction by f gives the slop vector. For example, a total of (6, 8)
        // with f 5 gives direction (0.6, 0.8), slop (3, 4) and a result of (3, 4).
        val divide = Offset.times_tuRUvjQ(xy, f)
        return Offset.minus_MK_Hz9U(savedValue, divide)
      }

      var mainAxis = mainAxis_k_4lQ0M(savedValue)
      // Moves the main-axis part toward zero by f and keeps its sign: a vertical total of -10 with
      // f 8 becomes -2, and a horizontal (12, 3) with f 8 becomes (4, 3).
      mainAxis = mainAxis - (sign(mainAxis) * f)

      // Build the offset to consume from the accumulated value.
      val xSign = if (target == Orientation.Horizontal) {
        // For Horizontal the cross axis is y in the low bits; otherwise it is x in the high bits.
        savedValue and 0xFFFFFFFF
      } else {
        savedValue shr 32
      }
      val xy = java.lang.Float.intBitsToFloat((xSign).toInt())
      return if (target == Orientation.Horizontal) {
        (java.lang.Float.floatToRawIntBits(mainAxis).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(xy).toLong() and 0xFFFFFFFF)
      } else {
        (java.lang.Float.floatToRawIntBits(xy).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(mainAxis).toLong() and 0xFFFFFFFF)
      }
    }

    override fun advancePeekPosition(length: Int) {
      (target as ExtractorInput).advancePeekPosition(length)
    }

    // Indexes of 64 or more go down the chain with 64 subtracted; with no next word the call does
    // nothing.
    fun clear(i: Int) {
      if (i >= 64) {
        val next: State? = target as State?
        next?.clear(i - 64)
        return
      }
      savedValue = savedValue and (1L shl i).inv()
    }

    // Counts set bits strictly below i across the chain: word 0b1011 with i 3 gives 2, from bits 0
    // and 1. With no next word and i at least 64, it counts this whole word; with a next word, it
    // adds this word's full count to the next word's count for i - 64.
    fun countOnesBefore(i: Int): Int {
      return if (target == null) {
        if (i >= 64) {
          java.lang.Long.bitCount(savedValue)
        } else {
          java.lang.Long.bitCount(savedValue and (1L shl i) - 1L)
        }
      } else if (i < 64) {
        java.lang.Long.bitCount(savedValue and ((1L shl i) - 1L))
      } else {
        val next: State? = target as State?
        val countOnesBefore = next!!.countOnesBefore(i - 64)
        countOnesBefore + java.lang.Long.bitCount(savedValue)
      }
    }

    override fun endTracks() {
      (target as ExtractorOutput).endTracks()
    }

    // Appends a zeroed word with classId 6 on demand, so index-based calls can reach any position
    // without a preallocated chain.
    fun ensureNext() {
      if (target as State? == null) {
        target = State(6)
      }
    }

    // Reading an index of 64 or more creates the missing words, so get grows a short chain.
    fun get(i: Int): Boolean {
      if (i >= 64) {
        ensureNext()
        return (target as State).get(i - 64)
      }
      if ((1L shl i) and savedValue == 0L) {
        return false
      }
      return true
    }

    override fun getLength(): Long {
      return (target as ExtractorInput).getLength() - savedValue
    }

    override fun getPeekPosition(): Long {
      return (target as ExtractorInput).getPeekPosition() - savedValue
    }

    override fun getPosition(): Long {
      return (target as ExtractorInput).getPosition() - savedValue
    }

    // Inserts bit z at i and shifts every bit at or above i up one place across the chain: word
    // 0b101 with insert(1, true) becomes 0b1011.
    fun insert(i: Int, z: Boolean) {
      if (i >= 64) {
        ensureNext()
        (target as State).insert(i - 64, z)
        return
      }
      val carry: Boolean
      val topBit: Long = Long.MIN_VALUE
      // Bit 63 is captured before the shift, because shl 1 drops it; it becomes bit 0 of the next
      // word.
      if (savedValue and topBit != 0L) {
        carry = true
      } else {
        carry = false
      }
      // Shift the bits at and above i up by one; the top bit carries into the next word.
      val lowMask = (1L shl i) - 1
      savedValue = ((savedValue and lowMask.inv()) shl 1) or (savedValue and lowMask)
      if (z) {
        set(i)
      } else {
        clear(i)
      }
      // The next word is also shifted when it already exists, even if the carried bit is 0, so
      // higher bits stay aligned.
      if (carry || target != null) {
        ensureNext()
        (target as State).insert(0, carry)
      }
    }

    // Takes x from the high 32 bits when target is Horizontal, and y from the low bits otherwise,
    // including when target is null.
    fun mainAxis_k_4lQ0M(layoutArg: Long): Float {
      return java.lang.Float.intBitsToFloat(
              (
                      if (target == Orientation.Horizontal) {
                        layoutArg shr 32
                      } else {
                        layoutArg and 0xFFFFFFFF
                      }
                      ).toInt()
      )
    }

    // Reports the failure to each zzav in the reached list with savedValue and a status code: the
    // ApiException's mStatus.zzb when available, else 13.
    override fun onFailure(e: Exception) {
      var i = 13
      if (e is ApiException) {
        i = e.mStatus.zzb
      }
      val saved: Long = savedValue
      val callbacks = (((target as RealMemoryCache).referenceCounter as RemoteMediaClient).zzd as zzd).zzb as List<zzav>
      for (callback in callbacks) {
        callback.zzd(saved, i, null)
      }
    }

    override fun peek(i: Int, buffer: ByteArray, i2: Int): Int {
      return (target as ExtractorInput).peek(i, buffer, i2)
    }

    override fun peekFully(buffer: ByteArray, i: Int, i2: Int, z: Boolean): Boolean {
      return (target as ExtractorInput).peekFully(buffer, i, i2, z)
    }

    @Throws(
        ParserException::class,
        DataSourceException::class,
        `CacheDataSink$CacheDataSinkException`::class,
        InterruptedIOException::class,
        UnsupportedEncodingException::class
    )
    override fun read(buffer: ByteArray, i: Int, i2: Int): Int {
      return (target as ExtractorInput).read(buffer, i, i2)
    }

    override fun readFully(buffer: ByteArray, i: Int, i2: Int, z: Boolean): Boolean {
      return (target as ExtractorInput).readFully(buffer, i, i2, z)
    }

    // Removes the bit at i, returns whether it was set and shifts all higher bits down one place:
    // word 0b1011 with remove(1) returns true and leaves 0b101.
    fun remove(i: Int): Boolean {
      if (i >= 64) {
        ensureNext()
        return (target as State).remove(i - 64)
      }
      // Shift the bits above i down by one and pull bit 0 of the next word into bit 63.
      val bit = 1L shl i
      val z = savedValue and bit != 0L
      val cleared = savedValue and bit.inv()
      savedValue = cleared
      val lowMask = bit - 1
      savedValue = (cleared and lowMask) or
              // The rotate acts as a plain right shift, because bit 0 of the masked part is always
              // zero: bits below i are masked off and bit i was cleared, so nothing wraps into bit
              // 63.
              java.lang.Long.rotateRight((lowMask.inv() and cleared), 1)
      if (target != null) {
        // Bit 0 of the next word moves into bit 63 before remove(0) shifts it out of that word.
        if ((target as State).get(0)) {
          set(63)
        }
        (target as State).remove(0)
      }
      return z
    }

    // Zeroes every word in the chain but keeps the chain's length.
    fun reset() {
      savedValue = 0
      if (target != null) {
        (target as State).reset()
      }
    }

    override fun resetPeekPosition() {
      (target as ExtractorInput).resetPeekPosition()
    }

    // The output receives a StartOffsetExtractorOutput$1 built from this State and the map, given
    // twice, instead of the original map.
    override fun seekMap(seekMap: SeekMap) {
      (target as ExtractorOutput).seekMap(
              `StartOffsetExtractorOutput$1`(
                      this,
                      seekMap,
                      seekMap
              )
      )
    }

    fun set(i: Int) {
      if (i >= 64) {
        ensureNext()
        (target as State).set(i - 64)
        return
      }
      savedValue = savedValue or (1L shl i)
    }

    override fun skip(i: Int): Int {
      return (target as ExtractorInput).skip(i)
    }

    override fun skipFully(i: Int) {
      (target as ExtractorInput).skipFully(i)
    }

    // The first exception starts a 100 ms window on elapsedRealtime, and calls inside the window
    // return without throwing. The first call at or after the deadline throws the stored
    // exception, adding that call's exception as suppressed when it differs.
    fun throwExceptionIfDeadlineIsReached(e: Exception) {
      val elapsedRealtime: Long = SystemClock.elapsedRealtime()
      if (target as Exception? == null) {
        target = e
        savedValue = 100 + elapsedRealtime
      }
      if (elapsedRealtime >= savedValue) {
        if (target as Exception? !== e) {
          (target as Exception).addSuppressed(e)
        }
        val pending = target as Exception
        // target is cleared before throwing, so the next call starts a new window instead of
        // rethrowing.
        target = null
        throw pending
      }
    }

    // For bit-chain words, prints the next words first, then "xx", then this word in binary, so
    // higher words appear to the left.
    override fun toString(): String {
      return when (classId) {
        6 -> {
          if (target as State? == null) {
            java.lang.Long.toBinaryString(savedValue)
          } else {
            val next: State? = target as State?
            "" + next + "xx" + java.lang.Long.toBinaryString(savedValue)
          }
        }
        else -> super.toString()
      }
    }

    override fun track(i: Int, i2: Int): TrackOutput {
      return (target as ExtractorOutput).track(i, i2)
    }

    override fun zzG() {
      (target as zzacm).zzG()
    }

    // Forwards an zzafb built from this State and the map, as seekMap does for the ExtractorOutput
    // role.
    override fun zzP(seekMap: zzadi) {
      val obj: zzafb = zzafb( this, seekMap, seekMap )
      (target as zzacm).zzP(obj)
    }

    @Throws(zzfi::class, zzfn::class, zzgf::class, zzgi::class, zzgo::class)
    override fun zza(i: Int, buffer: ByteArray, i2: Int): Int {
      return (target as zzack).zza(i, buffer, i2)
    }

    override fun zzb(i: Int, buffer: ByteArray, i2: Int): Int {
      return (target as zzack).zzb(i, buffer, i2)
    }

    override fun zzc(): Int {
      return (target as zzack).zzc()
    }

    // As in the ExtractorInput role, the three position-style values from the wrapped zzack are
    // reduced by savedValue.
    override fun zzd(): Long {
      return (target as zzack).zzd() - savedValue
    }

    override fun zze(): Long {
      return (target as zzack).zze() - savedValue
    }

    override fun zzf(): Long {
      return (target as zzack).zzf() - savedValue
    }

    override fun zzg(i: Int) {
      (target as zzack).zzg(i)
    }

    override fun zzh(i: Int, buffer: ByteArray, i2: Int) {
      (target as zzack).zzh(i, buffer, i2)
    }

    override fun zzi(i: Int, buffer: ByteArray, i2: Int) {
      (target as zzack).zzi(i, buffer, i2)
    }

    override fun zzj() {
      (target as zzack).zzj()
    }

    override fun zzk(length: Int) {
      (target as zzack).zzk(length)
    }

    override fun zzm(buffer: ByteArray, i: Int, i2: Int, z: Boolean): Boolean {
      return (target as zzack).zzm(buffer, i, i2, z)
    }

    override fun zzn(buffer: ByteArray, i: Int, i2: Int, z: Boolean): Boolean {
      return (target as zzack).zzn(buffer, i, i2, z)
    }

    override fun zzw(id: Int, type: Int): zzadp {
      return (target as zzacm).zzw(id, type)
    }

    override fun peekFully(i: Int, buffer: ByteArray, i2: Int) {
      (target as ExtractorInput).peekFully(i, buffer, i2)
    }

    override fun readFully(buffer: ByteArray, i: Int, i2: Int) {
      (target as ExtractorInput).readFully(buffer, i, i2)
    }

    // Runs only when the channel's zzN() is false. It builds a message carrying savedValue,
    // increments the total_requests row in offline_signal_statistics, then passes the database,
    // value and serialized bytes to zzcv.zzc. It returns null either way.
    override fun zza_6(arg: Any?): Any? {
      val stub: AbstractStub<*> = target as zzdyu
      val database = arg as SQLiteDatabase
      if (!(stub.channel as zzj).zzN()) {
        val value = savedValue
        val builder = `zzbar$zzaf$zza`.`zzn$1`()
        builder.zzbu()
        `zzbar$zzaf$zza`.zzat(builder.zza as `zzbar$zzaf$zza`, value)
        val bytes = (builder.zzbn() as `zzbar$zzaf$zza`).zzaV()
        database.execSQL(
                "UPDATE offline_signal_statistics " +
                        "SET value = value+1 " +
                        "WHERE statistic_name = 'total_requests'"
        )
        zzcv.zzc(database, value, bytes)
      }
      return null
    }

    companion object {
      @JvmStatic
      fun logLatencyEvent(
              reporter: zzdqf?,
              key: String,
              latency: Long
      ) {
        // Sends nothing for a null reporter or when the zzbbm.zzmA flag is false; otherwise one
        // event carries action lat_init and the latency under key.
        if (reporter != null) {
          if (zzbd.zza.zzd.zzb(zzbbm.zzmA) as Boolean) {
            val event = reporter.zza()
            event.zzb("action", "lat_init")
            event.zzb(key, java.lang.Long.toString(latency))
            event.zzj()
          }
        }
      }
    }

    // Throttled by savedValue: a call within 5000 ms of the last attempt's elapsedRealtime returns
    // at once. Any call past that point records a new attempt time before its other checks, even
    // if it then returns early.
    fun fetchAppSettings(
            context: Context?,
            versionInfoParcel: VersionInfoParcel?,
            markImpression: Boolean,
            cachedSettings: zzbxz?,
            str: String?,
            str2: String?,
            runnable: Runnable?,
            traceReporter: zzffq?,
            reporter: zzdqf?,
            timestamp: Long?
    ) {
      val registry = zzv.zza
      if (SystemClock.elapsedRealtime() - savedValue < 5000) {
        zzo.zzj("Not retrying to fetch app settings")
        return
      }
      savedValue = SystemClock.elapsedRealtime()
      // Skips the request when the cached settings have a non-empty zze, were fetched within the
      // zzek flag's limit and have zzh set.
      if (cachedSettings != null && !TextUtils.isEmpty(cachedSettings.zze)) {
        val fetchedAt = cachedSettings.zzf
        if (System.currentTimeMillis() - fetchedAt <= zzbd.zza.zzd.zzb(zzbbm.zzek) as Long && cachedSettings.zzh) {
          return
        }
      }
      if (context == null) {
        zzo.zzj("Context not provided to fetch application settings")
        return
      }
      if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) {
        zzo.zzj("App settings could not be fetched. Required parameters missing")
        return
      }
      val applicationContext = context.applicationContext
      target = applicationContext ?: context
      val trace: zzffc = zzcv.zza(4, context)
      trace.zzi()
      val loader = registry.zzr.zza(this.target as Context, versionInfoParcel, traceReporter)
      val codec = zzbnc.zza
      val fetchFunction = loader.zza("google.afma.config.fetchAppSettings", codec, codec)
      try {
        val jSONObject = JSONObject()
        // app_id takes precedence, and ad_unit_id is sent only when no app id is given.
        if (!TextUtils.isEmpty(str)) {
          jSONObject.put("app_id", str)
        } else {
          if (!TextUtils.isEmpty(str2)) jSONObject.put("ad_unit_id", str2)
        }
        jSONObject.put("is_init", markImpression)
        jSONObject.put("pn", context.packageName)
        zzbbm.zza
        jSONObject.put("experiment_ids", TextUtils.join(",", zzbd.zza.zzb.zza_4()))
        // A null versionInfoParcel throws here and lands in the catch below, so no request is
        // sent.
        jSONObject.put("js", versionInfoParcel!!.afmaVersion)
        // A missing package only logs an error; the request is still sent without a version field.
        try {
          val applicationInfo = (target as Context).applicationInfo
          if (applicationInfo != null) {
            val packageInfo = Wrappers.packageManager(context)
              .getPackageInfo(0, applicationInfo.packageName)
            if (packageInfo != null) {
              jSONObject.put("version", packageInfo.versionCode)
            }
          }
        } catch (e: PackageManager.NameNotFoundException) {
          zze.zza("Error fetching PackageInfo.")
        }
        val request = fetchFunction.zzb(jSONObject)
        val callback = com.google.android.gms.ads.internal.zzd(
                this,
                        timestamp, reporter, traceReporter, trace )
        val executor = zzbyp.zzg
        // The callback, the optional runnable and the latency logger all run on the same zzbyp.zzg
        // executor.
        val future: zzfzf = zzlb.zzn(request, callback, executor)
        if (runnable != null) {
          request.zza.addListener(runnable, executor)
        }
        if (timestamp != null) {
          val latencyLogger =
                  com.google.android.gms.ads.zza(
                          this,
                          reporter,
                          timestamp, 26)
          request.zza.addListener(latencyLogger, executor)
        }
        // The zzhF flag chooses how the future's failures are handled.
        if (zzbd.zza.zzd.zzb(zzbbm.zzhF) as Boolean) {
          val failureLogger = zzgei("ConfigLoader.maybeFetchNewAppSettings", 3)
          val listener = zzip(13, future, failureLogger)
          future.addListener(listener, executor)
        } else {
          zzcs.zza(future, "ConfigLoader.maybeFetchNewAppSettings")
        }
      } catch (e: Exception) {
        zzo.zzh("Error requesting application settings", e)
        trace.zzh(e)
        trace.zzg(false)
        traceReporter!!.zzc(trace.zzm())
      }
    }
  }

  companion object {
    @JvmField
    val log: Logger = Logger.getLogger(AtomicBackoff::class.java.name)
  }
}
