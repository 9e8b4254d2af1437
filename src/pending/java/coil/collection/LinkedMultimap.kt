/*
 * Keeps two untyped slots, head and entries, whose runtime types are fixed by the constructor that
 * ran, and implements many unrelated callback interfaces by casting those slots to the types each
 * member expects. In one setup head is the sentinel entry of a circular doubly linked ring and
 * entries is a key-to-entry HashMap; removeLast and the classId 0 branch of toString walk that
 * ring. Other setups wrap a media controller, read transport stream program tables, relay fragment
 * lifecycle events, build keyset primitives, look up consent status and wire player renderers.
 * Build an instance with the matching constructor before calling a member, because a member
 * reached through another setup fails at its first cast.
 */
package coil.collection

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationState
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.TreeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentLifecycleCallbacksDispatcher
import androidx.fragment.app.FragmentManager
import androidx.glance.`GlanceModifier$_CC`
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.SonicAudioProcessor
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.BaseRenderer
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.image.ImageDecoder
import androidx.media3.exoplayer.image.ImageRenderer
import androidx.media3.exoplayer.metadata.MetadataRenderer
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.spherical.CameraMotionRenderer
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.VorbisBitArray
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.session.legacy.AudioAttributesCompat
import androidx.media3.session.legacy.MediaControllerCompat
import androidx.media3.session.legacy.MediaDescriptionCompat
import androidx.media3.session.legacy.MediaSessionCompat
import androidx.media3.session.legacy.PlaybackStateCompat
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RxRoom
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.work.Operation
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.futures.SettableFuture
import arrow.core.NonFatalKt
import arrow.core.OptionKt
import coil.decode.DrawableDecoderService
import coil.memory.MemoryCacheService
import coil.memory.RealMemoryCache
import com.amazon.device.ads.`AdType$EnumUnboxingLocalUtility`
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ExceptionCatchingInputStream
import com.google.android.datatransport.cct.`CctTransportBackend$$ExternalSyntheticLambda0`
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzbk
import com.google.android.gms.ads.internal.zzh
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzar
import com.google.android.gms.cast.internal.zzat
import com.google.android.gms.cast.zzbf
import com.google.android.gms.cast.zzu
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.internal.ads.zzana
import com.google.android.gms.internal.ads.zzaot
import com.google.android.gms.internal.ads.zzaoy
import com.google.android.gms.internal.appset.zzp
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.measurement.zzbm
import com.google.android.gms.internal.pal.zzacv
import com.google.android.gms.internal.pal.zzadi
import com.google.android.gms.internal.pal.zzcv
import com.google.android.gms.internal.pal.zzjy
import com.google.android.gms.internal.pal.zzjz
import com.google.android.gms.internal.pal.zzki
import com.google.android.gms.internal.pal.zzkv
import com.google.android.gms.internal.pal.zzlc
import com.google.android.gms.internal.pal.zzlf
import com.google.android.gms.internal.pal.zznz
import com.google.android.gms.internal.pal.zzrb
import com.google.android.gms.internal.pal.zzwa
import com.google.android.gms.internal.pal.zzwb
import com.google.android.gms.internal.pal.zzwf
import com.google.android.gms.internal.pal.zzwg
import com.google.android.gms.measurement.internal.zzlx
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.zzb
import com.google.android.play.core.appupdate.internal.zzaf
import com.google.android.play.core.appupdate.zzr
import com.google.android.play.core.appupdate.zzt
import com.google.android.tv.ads.AdsControlsManager
import com.google.common.base.Ascii
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.analytics.connector.internal.zza
import com.google.firebase.components.OptionalProvider
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.events.Subscriber
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.zalbenix.decoder.TCString
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.a
import com.lansano.otpublishers.headless.Internal.d
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.UI.fragment.b
import com.lansano.otpublishers.headless.gpp.g
import com.squareup.moshi.Types
import io.perfmark.Link
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dispatcher
import org.json.JSONException
import org.json.JSONObject
import org.peltalia.base.data.repo.remote.Endpoint2
import org.peltalia.jsbridge.Ga4Event
import p.haeg.w.`ab$a$$ExternalSyntheticOutline0`

// Several members behave differently depending on classId, which each constructor sets.
class LinkedMultimap :
    AppSetIdClient,
    HlsPlaylistParserFactory,
    SectionPayloadReader,
    Operation,
    Downsampler.DecodeCallbacks,
    zzaot,
    zzat,
    zzbm,
    zzaf,
    AnalyticsConnector.AnalyticsConnectorHandle,
    SuccessContinuation<Any?, Any?>,
    OTCallback {

    /**
     * Assigned once by every constructor and switched on by toString. The two-number, three-number
     * and list constructors all use 5, so classId alone does not tell which of them ran, and the
     * generic, (context, i) and (size) constructors take it straight from the caller.
     */
    @JvmField
    val classId: Int

    /**
     * Holds the main collaborator for the current setup, such as the sentinel entry, the media
     * controller, a Context or a keyset. It stays null when a constructor never assigns it, as
     * with the zzlx and size 27 constructors.
     */
    @JvmField
    var head: Any? = null

    /**
     * Holds the second collaborator, such as the key map, a FragmentManager, the TsExtractor or a
     * Context. It stays null for the size 27 and DeepRecursiveFunction constructors.
     */
    @JvmField
    var entries: Any? = null

    companion object {
        @JvmField
        var sharedInstance: LinkedMultimap? = null

        /**
         * Walks array in order and, for each symbol that has an index in indexMap, passes that
         * index and 2 to g.a and appends the result. Symbols missing from the map are skipped, so
         * an empty array or no matches gives an empty builder. For indexMap {"x"→3} and array
         * ["y","x"], only 3 is passed on. The StringBuilder itself is returned, so callers can
         * append more before calling toString.
         */
        @JvmStatic
        fun appendMappedIndices(
            indexMap: HashMap<String, Int>,
            array: Array<String>
        ): StringBuilder {
            val builder = StringBuilder()
            for (i in array.indices) {
                val symbol = array[i]
                val index = indexMap[symbol]
                // A null lookup writes no placeholder, so positions in the output do not line up
                // with positions in array.
                if (index != null) {
                    builder.append(g.a(index, 2))
                }
            }
            return builder
        }

        /**
         * Turns the keyset read from handle into a classId 20 instance after two checks: no key
         * may carry material code 1, 2 or 3, and zza() must be positive. A zzadi thrown while
         * reading is rethrown as GeneralSecurityException with the message "invalid keyset", so
         * callers catch one exception type.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun fromKeysetHandle(handle: zzjz): LinkedMultimap {
            try {
                val keyset = handle.zzb()
                val iter = keyset.zzg().iterator()
                while (iter.hasNext()) {
                    val key = iter.next() as zzwa
                    // The first key whose material code is 1, 2 or 3 stops the scan with an
                    // exception; for code 2 the message reads "keyset contains key material of
                    // type SYMMETRIC for type url " followed by that key's zzg() value.
                    if (key.zzc().`zzc$1`() == 1 || key.zzc().`zzc$1`() == 2 || key.zzc().`zzc$1`() == 3) {
                        val materialType =
                            when (key.zzc().`zzc$1`()) {
                                1 -> "UNKNOWN_KEYMATERIAL"
                                2 -> "SYMMETRIC"
                                3 -> "ASYMMETRIC_PRIVATE"
                                4 -> "ASYMMETRIC_PUBLIC"
                                5 -> "REMOTE"
                                6 -> "UNRECOGNIZED"
                                else -> throw NullPointerException()
                            }
                        throw GeneralSecurityException(
                            ("keyset contains key material of type " +
                                materialType +
                                " for type url " +
                                key.zzc().zzg())
                        )
                    }
                }
                // Checked only after every key has passed the material scan; a zza() of zero or
                // less is reported as an empty keyset.
                if (keyset.zza() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                // The new instance holds the keyset in head and zzrb.zza in entries, the state
                // getPrimitive and toString expect.
                return LinkedMultimap(keyset)
            } catch (e: zzadi) {
                throw GeneralSecurityException("invalid keyset")
            }
        }
    }

    /**
     * The Boolean only selects this overload: unlike the three-argument constructor, it stores
     * data in entries and elementSizeBytes in head, so the same two values land in swapped slots
     * depending on which overload is called.
     */
    constructor(size: Int, data: Any?, elementSizeBytes: Any?, ignored: Boolean) {
        this.classId = size
        this.entries = data
        this.head = elementSizeBytes
    }

    /**
     * Stores data in head and elementSizeBytes in entries under the caller's classId. For
     * createPlaylistParser, head must be an HlsPlaylistParserFactory and entries a List.
     */
    constructor(size: Int, data: Any?, elementSizeBytes: Any?) {
        this.classId = size
        this.head = data
        this.entries = elementSizeBytes
    }

    /**
     * Media controller setup with classId 11; getPlaybackInfo, getPlaybackState,
     * getTransportControls and both queue methods read the controller stored in head.
     */
    constructor(context: Context, mediaSession: MediaSessionCompat.Token?) {
        classId = 11
        // A null token fails here with IllegalArgumentException before head or entries is written.
        requireNotNull(mediaSession) { "sessionToken must not be null" }
        // Each single add or remove locks the set, but iterating it still needs the caller to hold
        // the set's lock, as with any Collections.synchronizedSet.
        entries = Collections.synchronizedSet(HashSet<Any?>())
        // The implementation follows the running API level: 29 and above gets the Api29 class,
        // anything lower the Api21 class, so a device on API 28 gets Api21.
        head =
            if (Build.VERSION.SDK_INT >= 29) {
                MediaControllerCompat.MediaControllerImplApi29(context, mediaSession)
            } else {
                MediaControllerCompat.MediaControllerImplApi21(context, mediaSession)
            }
    }

    /**
     * classId 21 keeps only the zzlx in entries; head stays null.
     */
    constructor(mediaSyncEvent: zzlx) {
        classId = 21
        entries = mediaSyncEvent
    }

    /**
     * classId 20 setup used by getPrimitive and toString: head is the keyset, and entries starts
     * as zzrb.zza and is later handed to the set builder as its annotations.
     */
    constructor(keyset: zzwb) {
        classId = 20
        head = keyset
        entries = zzrb.zza
    }

    /**
     * classId 18 setup: add(obj, string) appends text entries to the list in head, and toString
     * prints them after the simple class name of entries.
     */
    constructor(baseRemoteMediaClient: Any?) {
        classId = 18
        entries = baseRemoteMediaClient
        head = ArrayList<String>()
    }

    /**
     * classId is taken from i, so toString's custom branches apply only when i is 0, 2, 18 or 20.
     * Values 7 and 29 pick dedicated setups and every other value falls to the shared-cache setup.
     */
    constructor(context: Context, i: Int) {
        classId = i

        when (i) {
            // createRenderers reads head as the Context and hands the AdsControlsManager in
            // entries to the video and audio renderers.
            7 -> {
                head = context
                entries = AdsControlsManager(context, '\u0000')
            }
            // hasValidGroupId reads the preferences wrapper in entries, and getConsentStatus reads
            // head as the Context.
            29 -> {
                head = context
                entries = Cache.RealCacheRequest(context, "OTT_DEFAULT_USER")
            }
            else -> {
                // The zzp in head is what getAppSetIdInfo continues from.
                head =
                    zzp(context, GoogleApiAvailabilityLight.zza)
                // Shared cache instance, created once and refreshed on a daily schedule.
                val memoryCache =
                    synchronized(RealMemoryCache::class.java) {
                        // The null check runs inside the class lock, so two threads racing here
                        // build the cache once and both receive the same instance.
                        if (RealMemoryCache.zza_3 == null) {
                            val applicationContext = context.applicationContext
                            val cache = RealMemoryCache()
                            // The scheduled executor has a single thread, so the periodic runs
                            // never overlap; a second plain single-thread executor is stored
                            // beside it.
                            val service = Executors.newSingleThreadScheduledExecutor()
                            cache.weakMemoryCache = service
                            cache.referenceCounter = Executors.newSingleThreadExecutor()
                            cache.strongMemoryCache = applicationContext
                            // An initial delay of 0 submits the first run immediately rather than
                            // a full period later; later runs follow every 86400 seconds.
                            service.scheduleAtFixedRate(
                                com.google.android.gms.stats.zza(cache, 13),
                                0L,
                                86400L,
                                TimeUnit.SECONDS
                            )
                            // Published only after its fields and schedule are set, so any caller
                            // that finds it non-null gets a fully wired instance.
                            RealMemoryCache.zza_3 = cache
                        }
                        RealMemoryCache.zza_3
                    }
                entries = memoryCache
            }
        }
    }

    /**
     * classId 25 setup: head becomes a ProxyAnalyticsConnector bound to instance, and entries
     * keeps subscriber.
     */
    constructor(instance: OptionalProvider<*>, subscriber: Subscriber) {
        classId = 25
        val proxyAnalyticsConnector = ProxyAnalyticsConnector()
        proxyAnalyticsConnector.instance = instance
        // The provider is stored on the proxy before whenAvailable is registered, so the callback
        // built from the proxy already sees it.
        instance.whenAvailable(`CctTransportBackend$$ExternalSyntheticLambda0`(proxyAnalyticsConnector, 14))
        this.head = proxyAnalyticsConnector
        entries = subscriber
    }

    /**
     * classId equals size; 3, 4, 13 and 27 get their own setups and every other value builds the
     * multimap, whose ring toString prints only when size is 0.
     */
    constructor(size: Int) {
        classId = size
        when (size) {
            3 -> {
                head =
                    LinkedHashMap<Any?, Any?>()
                entries =
                    LinkedHashMap<Any?, Any?>()
            }
            // Two RxRoom.`2` sets built with 10, used by add(LayoutNode, Boolean) and isNotEmpty;
            // head receives a node only when add is called with always set, while entries receives
            // every node add accepts.
            4 -> {
                head =
                    RxRoom.`2`(10)
                entries =
                    RxRoom.`2`(10)
            }
            // head holds LiveData of the latest operation state and entries a future that setState
            // completes on success or failure.
            13 -> {
                head = MutableLiveData<Any>()
                entries = SettableFuture<Any>()
                // Must come after both fields are assigned, because setState casts head and
                // entries; IN_PROGRESS is posted at once and the future stays pending.
                setState(Operation.IN_PROGRESS)
            }
            // Both slots stay null for classId 27, and toString falls back to the default text.
            27 -> {}
            else -> {
                // removeLast and toString walk from this null-keyed entry back to itself, so it
                // anchors the ring, while the HashMap maps each key to its entry; removeLast keeps
                // the two in step.
                head =
                    `LinkedMultimap$LinkedEntry`<Any?, Any?>(null)
                entries =
                    HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * classId 26 keeps only link in head; entries stays null.
     */
    constructor(function: DeepRecursiveFunction<*, *>, link: Link) {
        classId = 26
        head = link
    }

    /**
     * classId 12: head is a set backed by an IdentityHashMap, so membership compares references
     * rather than equals, and two equal but distinct objects are both kept.
     */
    constructor(database: RoomDatabase) {
        classId = 12
        head = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        entries = database
    }

    /**
     * classId 5 with two values, paired with 0 and 1 in entries at matching indices.
     */
    constructor(i: Int, i2: Int) {
        classId = 5
        head = intArrayOf(i, i2)
        entries = floatArrayOf(0f, 1f)
    }

    /**
     * Copies pairs up to rateList.size: floats must be at least as long or the copy throws
     * IndexOutOfBoundsException, and extra floats are ignored. Two empty lists give two empty
     * arrays.
     */
    constructor(rateList: ArrayList<Int>, floats: ArrayList<Float>) {
        classId = 5
        val numberSpeed: Int = rateList.size
        head = IntArray(numberSpeed)
        entries = FloatArray(numberSpeed)
        // Index i of head and entries comes from index i of each list, so [10, 20] with [0.25,
        // 0.75] gives head [10, 20] and entries [0.25, 0.75].
        for (i in 0 until numberSpeed) {
            (head as IntArray)[i] = rateList[i]
            (entries as FloatArray)[i] = floats[i]
        }
    }

    /**
     * classId 6 setup for the dispatch methods: head lists the registered holders and entries is
     * the owning FragmentManager.
     */
    constructor(fragmentManager: FragmentManager) {
        classId = 6
        head = CopyOnWriteArrayList<Any?>()
        entries = fragmentManager
    }

    /**
     * Three values pair with 0, 0.5 and 1, spaced evenly from first to last.
     */
    constructor(i: Int, i2: Int, i3: Int) {
        classId = 5
        head = intArrayOf(i, i2, i3)
        entries = floatArrayOf(0f, 0.5f, 1f)
    }

    /**
     * classId 10 setup for consume: entries is the extractor whose reader table is updated, and
     * head is a four-byte scratch bit array reused for every table entry.
     */
    constructor(extractor: TsExtractor) {
        classId = 10
        entries = extractor
        head = VorbisBitArray(ByteArray(4), 4, 1, 0.toByte())
    }

    /**
     * classId 18 only: passes string, "=" and obj's text to m_3 and appends the result; a null obj
     * contributes "null", since Kotlin's toString on a null receiver returns that text.
     */
    fun add(obj: Any?, string: String) {
        val str: String = `GlanceModifier$_CC`.m_3(string, "=", obj.toString())
        (head as ArrayList<String>).add(str)
    }

    /**
     * With always set, the node goes into both sets; otherwise it goes into entries only when
     * head's set does not already hold it, so a node already in head is never re-queued in entries
     * by this path.
     */
    fun add(node: LayoutNode, always: Boolean) {
        val entriesSet = entries as RxRoom.`2`
        val headSet = head as RxRoom.`2`
        if (always) {
            headSet.add(node)
            entriesSet.add(node)
            return
        }
        if (!(headSet.`val$maybe` as TreeSet<LayoutNode>).contains(node)) {
            entriesSet.add(node)
        }
    }

    /**
     * Sends an add-at-index command through the framework controller; the index is passed through
     * unchanged.
     */
    fun addQueueItem(description: MediaDescriptionCompat, index: Int) {
        // Bit 4 of the session flags gates the queue commands; when it is clear the call throws
        // UnsupportedOperationException and nothing is sent.
        if (
            0L ==
                ((head as MediaControllerCompat.MediaControllerImplApi21).mControllerFwk.flags and
                    4L)
        ) {
            throw UnsupportedOperationException(
                "This session doesn't support queue management operations"
            )
        } else {
            // The description is converted to the support-library type before it goes under the
            // description key, and the index goes under its own key.
            val args =
                Bundle().apply {
                    putParcelable(
                        "android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION",
                        Types.convert(description, android.support.v4.media.MediaDescriptionCompat.CREATOR)
                    )
                    putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", index)
                }
            (head as MediaControllerCompat.MediaControllerImplApi21).mControllerFwk.sendCommand(
                "android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT",
                args,
                null
            )
        }
    }

    /**
     * classId 29 only: a case-insensitive membership test of str against the JSON object stored
     * under OT_UI_VALID_GROUP_IDS in the preferences wrapper held in entries.
     */
    @Throws(JSONException::class)
    fun hasValidGroupId(str: String?): Boolean {
        // When d.d returns true for str the answer is false and preferences are not read.
        if (!d.d(str)) {
            // The stored value defaults to "". When d.d returns true for the stored text the
            // result is false without parsing; otherwise text that is not a JSON object throws
            // JSONException.
            val activeGroupsStr =
                (entries as Cache.RealCacheRequest).b().getString("OT_UI_VALID_GROUP_IDS", "")
            // Both sides are lowercased with Locale.ENGLISH so the result does not depend on the
            // device locale; a stored {"Group1":1} matches "GROUP1" because both become "group1".
            val locale = Locale.ENGLISH
            return !d.d(activeGroupsStr) && JSONObject(activeGroupsStr!!.lowercase(locale)).has(str!!.lowercase(locale))
        }
        return false
    }

    /**
     * Returns 0 when groupId fails hasValidGroupId; otherwise 2 when the resolved status is
     * exactly 1, and 1 for anything else, including -1 for a missing or unreadable entry. Needs
     * the classId 29 setup, with a Context in head and the preferences wrapper in entries.
     */
    @Throws(JSONException::class)
    fun getConsentStatus(groupId: String): Int {
        if (!hasValidGroupId(groupId)) {
            return 0
        }
        val context = head as Context
        val consentValues = JSONObject()
        JSONObject()
        // Each block below runs the same two-way test: OptionKt.a_3 set plus a true result from m,
        // given false, the chosen wrapper's b() and OT_ENABLE_MULTI_PROFILE, takes the first
        // branch; a true result from m alone takes the second; otherwise neither runs. The wrapper
        // is the .OT_CMP_DEFAULT_USER one when OptionKt.a_3 is set and the OTT_DEFAULT_USER one
        // when it is not.
        val ottPreferences =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        val isCmp = OptionKt.a_3
        if (isCmp &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = ottPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = NonFatalKt.a(
                "activeprofileId = ",
                profileId,
                "OTCMP",
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.",
                3
            )
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val storedProfileId = profileHelper.d(profileId)
            `ab$a$$ExternalSyntheticOutline0`.m(builder, storedProfileId ?: profileHelper.d(), context, 0, ottPreferences)
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = ottPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val storedProfileId = profileHelper.d(profileId)
            `ab$a$$ExternalSyntheticOutline0`.m(builder, storedProfileId ?: profileHelper.d(), context, 0, ottPreferences)
        }

        // This service is consulted only in the final lookup, when OptionKt.a_3 is clear and
        // consentValues has no entry for groupId.
        val service = MemoryCacheService(context, 13)
        JSONObject()
        val ottPreferences1 =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        val isCmp1 = OptionKt.a_3
        if (isCmp1 &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp1) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = ottPreferences1.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = `ab$a$$ExternalSyntheticOutline0`.m(
                "activeprofileId = ",
                profileId,
                "OTCMP",
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.",
                3
            )
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val storedProfileId = profileHelper.d(profileId)
            `ab$a$$ExternalSyntheticOutline0`.m(builder, storedProfileId ?: profileHelper.d(), context, 0, ottPreferences1)
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = ottPreferences1.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val storedProfileId = profileHelper.d(profileId)
            `ab$a$$ExternalSyntheticOutline0`.m(builder, storedProfileId ?: profileHelper.d(), context, 0, ottPreferences1)
        }

        // Here the active profile id goes to a with last argument 0 in the first branch and 1 in
        // the second, and the .OT_CMP_DEFAULT_USER file below repeats the same pattern.
        val ottPreferences2 =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0)
        val isCmp2 = OptionKt.a_3
        if (isCmp2 &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp2) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = ottPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.a("OTCMP", 3, "activeprofileId = $profileId")
            a(context, ottPreferences2, profileId, 0)
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = ottPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
            a(context, ottPreferences2, profileId, 1)
        }

        val cmpPreferences =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0)
        val isCmp3 = OptionKt.a_3
        if (isCmp3 &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.a("OTCMP", 3, "activeprofileId = $profileId")
            a(context, cmpPreferences, profileId, 0)
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            a(context, cmpPreferences, profileId, 1)
        }

        JSONObject()
        JSONObject()
        var consentStatusMap = JSONObject()
        JSONObject()
        JSONObject()
        JSONObject()
        JSONObject()
        JSONObject()
        val groupToggles = JSONObject()
        JSONObject()
        val cmpPreferences1 =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
        val isCmp4 = OptionKt.a_3
        if (isCmp4 &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp4) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpPreferences1.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = `ab$a$$ExternalSyntheticOutline0`.m(
                "activeprofileId = ",
                profileId,
                "OTCMP",
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.",
                3
            )
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val storedProfileId = profileHelper.d(profileId)
            `ab$a$$ExternalSyntheticOutline0`.m(builder, storedProfileId ?: profileHelper.d(), context, 0, cmpPreferences1)
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpPreferences1.getString("OT_ACTIVE_PROFILE_ID", "")
            val builder = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileHelper = com.lansano.otpublishers.headless.Internal.profile.d(context)
            val storedProfileId = profileHelper.d(profileId)
            `ab$a$$ExternalSyntheticOutline0`.m(builder, storedProfileId ?: profileHelper.d(), context, 0, cmpPreferences1)
        }

        // Picks the profile-specific preferences when multi-profile is enabled.
        val cmpPreferences2 =
            context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0)
        // statusPreferences starts as the .OT_CMP_DEFAULT_USER file and is replaced only when a
        // profile branch runs, which isProfileSet records.
        var statusPreferences: SharedPreferences? = cmpPreferences2
        val isCmp5 = OptionKt.a_3
        var ottProfilePreferences: SharedPreferences? = null
        var cmpProfilePreferences: SharedPreferences? = null
        var isProfileSet = false
        if (isCmp5 &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp5) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.a("OTCMP", 3, "activeprofileId = $profileId")
            cmpProfilePreferences = a(context, cmpPreferences2, profileId, 0)
            isProfileSet = true
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = cmpPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
            ottProfilePreferences = a(context, cmpPreferences2, profileId, 1)
            isProfileSet = true
        }
        // With a profile set, OptionKt.a_3 selects the result of a with 0 and its absence the
        // result with 1; if that result is null, the !! below throws NullPointerException.
        if (OptionKt.a_3 && isProfileSet) {
            statusPreferences = cmpProfilePreferences
        } else if (isProfileSet) {
            statusPreferences = ottProfilePreferences
        }
        // Only the consent status map feeds the result, but the four keys after it are still
        // parsed when present, so malformed text under any of them raises JSONException out of
        // this method.
        val consentStatusStr = statusPreferences!!.getString("OT_CMP_CONSENT_STATUS_MAP", "")
        if (!consentStatusStr.isNullOrEmpty()) {
            consentStatusMap = JSONObject(consentStatusStr)
        }
        val liStatusStr = statusPreferences.getString("OT_CMP_LI_STATUS_MAP", "")
        if (!liStatusStr.isNullOrEmpty()) {
            JSONObject(liStatusStr)
        }
        val sdkIdsStr = statusPreferences.getString("OT_CMP_SDK_IDS", "")
        if (!sdkIdsStr.isNullOrEmpty()) {
            JSONObject(sdkIdsStr)
        }
        val alwaysActiveGroupsStr = statusPreferences.getString("OT_CMP_ALWAYS_ACTIVE_GROUPS", "")
        if (!alwaysActiveGroupsStr.isNullOrEmpty()) {
            JSONObject(alwaysActiveGroupsStr)
        }
        val alwaysActiveSdksStr = statusPreferences.getString("OT_CMP_ALWAYS_ACTIVE_SDKS", "")
        if (!alwaysActiveSdksStr.isNullOrEmpty()) {
            JSONObject(alwaysActiveSdksStr)
        }
        // Lookup order: without OptionKt.a_3, consentValues and then service.a; with it,
        // groupToggles (true gives 1, false 0), then consentStatusMap, else -1. A JSONException
        // inside is logged and turned into -1.
        val status =
            try {
                if (!OptionKt.a_3) {
                    if (consentValues.has(groupId)) consentValues.getInt(groupId) else service.a(groupId)
                } else if (groupToggles.has(groupId)) {
                    if (groupToggles.optBoolean(groupId)) 1 else 0
                } else if (consentStatusMap.has(groupId)) {
                    consentStatusMap.getInt(groupId)
                } else {
                    -1
                }
            } catch (e: JSONException) {
                TCString.m("Error while getting updated value of Purpose Consent ", e, 6, "CustomGroupDetails")
                -1
            }
        // Only a status of exactly 1 maps to 2; 0, -1 and any other number map to 1. With
        // OptionKt.a_3 set, groupToggles lacking "G1" and consentStatusMap holding {"G1":1}, the
        // status is 1 and the return is 2.
        return if (status == 1) 2 else 1
    }

    /**
     * classId 10 only. Reads one program association section and installs a section reader for
     * each newly listed program map PID, counting each one in extractor.remainingPmts; a section
     * failing the header checks changes nothing.
     */
    override fun consume(data: ParsableByteArray) {
        val extractor = entries as TsExtractor
        val tsPayloadReaders = extractor.tsPayloadReaders
        val pesScratch = (head as VorbisBitArray)
        // The first byte must be 0 and the second must have its top bit set; any other header
        // leaves the reader table untouched.
        if (data.readUnsignedByte() == 0) {
            val tableId = data.readUnsignedByte()
            if ((tableId and 0x80) != 0) {
                // Six more header bytes are skipped, leaving four-byte program entries.
                data.skipBytes(6)
                // Integer division drops a trailing partial entry: 10 bytes left gives 2 entries
                // and the last 2 bytes are not read.
                val window_bytes = data.bytesLeft() / 4
                for (i in 0 until window_bytes) {
                    // Each entry is copied into the four-byte scratch and re-read from bit 0 as 16
                    // bits of program number, 3 skipped bits and 13 bits of PID.
                    data.readBytes(pesScratch.data, 0, 4)
                    pesScratch.setPosition(0)
                    val program_number = pesScratch.readBits(16)
                    pesScratch.skipBits(3)
                    // For program number 0 the remaining 13 bits are skipped and no reader is
                    // added.
                    if (program_number == 0) {
                        pesScratch.skipBits(13)
                    } else {
                        val pid = pesScratch.readBits(13)
                        // Only a PID without a reader gets one, so a repeated table or a PID
                        // listed twice neither replaces the existing reader nor counts twice.
                        if (tsPayloadReaders[pid] == null) {
                            tsPayloadReaders.put(
                                pid,
                                SectionReader(
                                    RoomOpenHelper(
                                        extractor,
                                        pid
                                    )
                                )
                            )
                            extractor.remainingPmts++
                        }
                    }
                }
                // Unless extractor.mode is 2, the reader registered at PID 0 is removed once the
                // table is read.
                if (extractor.mode != 2) {
                    tsPayloadReaders.remove(0)
                }
            }
        }
    }

    /**
     * Passes 10, the parser from the factory in head and the List in entries to zzu; both
     * overloads do the same, so the handling is identical whether or not a multivariant playlist
     * is known.
     */
    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
        return zzu(
            10,
            (head as HlsPlaylistParserFactory).createPlaylistParser(),
            entries as List<*>
        ) as ParsingLoadable.Parser<HlsPlaylist>
    }

    /**
     * previousMediaPlaylist may be null and is handed to the delegate as is.
     */
    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> {
        return zzu(
            10,
            (head as HlsPlaylistParserFactory).createPlaylistParser(
                multivariantPlaylist,
                previousMediaPlaylist
            ),
            entries as List<*>
        ) as ParsingLoadable.Parser<HlsPlaylist>
    }

    /**
     * classId 7 setup only: head must be the Context and entries the AdsControlsManager. Returns
     * six renderers in a fixed order: video, audio, text, metadata, camera motion and image, with
     * text and metadata output delivered on the handler's looper.
     */
    fun createRenderers(
        eventHandler: Handler,
        eventListener: ExoPlayerImpl.ComponentListener,
        eventListener2: ExoPlayerImpl.ComponentListener,
        eventListener3: ExoPlayerImpl.ComponentListener,
        eventListener4: ExoPlayerImpl.ComponentListener
    ): Array<BaseRenderer> {
        val renderersList = ArrayList<BaseRenderer>()
        val context = head as Context
        val controlsManager = entries as AdsControlsManager
        renderersList.add(MediaCodecVideoRenderer(context, controlsManager, eventHandler, eventListener))
        // Audio sink configuration with a silence-skipping and sonic processor chain.
        val sinkConfig = Cache.RealCacheRequest()
        sinkConfig.editor = context
        val audioCapabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES
        sinkConfig.body = AudioSink.AudioTrackConfig.DEFAULT
        // checkState throws if done is already set; on this fresh config it passes, and the config
        // is then marked as built.
        Log.checkState(!sinkConfig.done)
        sinkConfig.done = true
        // Runs only when no processor chain is set yet, which holds for the fresh config. The
        // chain array is sized processors.size + 2, here 0 + 2, with silence skipping at index 0
        // and sonic at index 1.
        if (sinkConfig.cacheOut as zzbf? == null) {
            val processors = emptyArray<AudioProcessor>()
            val silenceSkippingProcessor = SilenceSkippingAudioProcessor()
            val sonicProcessor = SonicAudioProcessor()
            // Speed and pitch of 1.0 leave the audio unscaled; every format field starts NOT_SET,
            // the buffers start empty and pendingOutputSampleRate starts at -1.
            sonicProcessor.speed = 1.0f
            sonicProcessor.pitch = 1.0f
            val format = AudioProcessor.AudioFormat.NOT_SET
            sonicProcessor.pendingInputAudioFormat = format
            sonicProcessor.pendingOutputAudioFormat = format
            sonicProcessor.inputAudioFormat = format
            sonicProcessor.outputAudioFormat = format
            val buffer = AudioProcessor.EMPTY_BUFFER
            sonicProcessor.buffer = buffer
            sonicProcessor.shortBuffer = buffer.asShortBuffer()
            sonicProcessor.outputBuffer = buffer
            sonicProcessor.pendingOutputSampleRate = -1
            val processorChain = zzbf()
            // Any extra processors are copied first, so the two fixed processors always sit at the
            // end of the chain.
            val allProcessors = arrayOfNulls<AudioProcessor>(processors.size + 2)
            processorChain.zza = allProcessors
            System.arraycopy(processors, 0, allProcessors, 0, processors.size)
            processorChain.zzb = silenceSkippingProcessor
            processorChain.zzc = sonicProcessor
            allProcessors[processors.size] = silenceSkippingProcessor
            allProcessors[processors.size + 1] = sonicProcessor
            sinkConfig.cacheOut = processorChain
        }
        // A value built from the context and 9 is filled in only when this slot is still empty.
        if (sinkConfig.`this$0` as ViewPager.`4`? == null) {
            sinkConfig.`this$0` = ViewPager.`4`(context, 9)
        }
        // The sink is built from the fully prepared config and handed only to the audio renderer.
        val audioSink = DefaultAudioSink(sinkConfig)
        renderersList.add(MediaCodecAudioRenderer(context, controlsManager, eventHandler, eventListener2, audioSink))
        renderersList.add(TextRenderer(eventListener3, eventHandler.looper))
        renderersList.add(MetadataRenderer(eventListener4, eventHandler.looper))
        renderersList.add(CameraMotionRenderer())
        val decoderFactory: DrawableDecoderService = ImageDecoder.Factory.DEFAULT
        renderersList.add(ImageRenderer(decoderFactory))
        return renderersList.toTypedArray<BaseRenderer>()
    }

    // Forwards to the parent manager's dispatcher, then walks the registered holders.
    fun dispatchOnFragmentActivityCreated(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            // The parent is always called with true, whatever recursive was here, and only when
            // mParent is non-null, so a top-level manager forwards nothing.
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentActivityCreated(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            // With recursive set, every holder is skipped.
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentAttached(recursive: Boolean) {
        val context: FragmentActivity? = (entries as FragmentManager).mHost.mContext
        val parent: Fragment? = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentAttached(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentCreated(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentCreated(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentDestroyed(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDestroyed(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentDetached(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDetached(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentPaused(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPaused(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentPreAttached(recursive: Boolean) {
        val context: FragmentActivity? = (entries as FragmentManager).mHost.mContext
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreAttached(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentPreCreated(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreCreated(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentResumed(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentResumed(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentSaveInstanceState(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher
                .dispatchOnFragmentSaveInstanceState(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    fun dispatchOnFragmentStarted(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStarted(true)
        }
        for (fragmentStateManager in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = fragmentStateManager.mCallback
        }
    }

    fun dispatchOnFragmentStopped(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStopped(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    // A callback whose fragment matches is unregistered and its view added to the container.
    fun dispatchOnFragmentViewCreated(
        fragment: Fragment,
        container: View,
        recursive: Boolean
    ) {
        // Forwards fragment and container unchanged to the parent with true, as the other dispatch
        // methods do.
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(
                fragment,
                container,
                true
            )
        }
        // CopyOnWriteArrayList iterators read a snapshot, so removing a holder during this walk
        // throws no ConcurrentModificationException and the later holders in the snapshot are
        // still visited.
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
            // This local shadows the field of the same name for the rest of the loop body and
            // refers to the same FragmentManager.
            val entries = this.entries as FragmentManager
            // The match is by reference, so only the exact Fragment instance stored on the
            // callback qualifies; an equal but distinct instance does not.
            if (fragment === cb.`val$tableNames` as Fragment?) {
                val dispatcher = entries.mLifecycleCallbacksDispatcher
                val callbacks = dispatcher.head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>
                // Locking the list serializes this search-and-remove with other code that locks
                // it, and the break means only the first holder whose callback is cb is removed.
                synchronized(callbacks) {
                    val N = callbacks.size
                    for (i in 0 until N) {
                        if (callbacks[i].mCallback === cb) {
                            callbacks.removeAt(i)
                            break
                        }
                    }
                }
                FragmentStateAdapter.addViewToContainer(container, cb.`val$database` as FrameLayout?)
            }
        }
    }

    fun dispatchOnFragmentViewDestroyed(recursive: Boolean) {
        val parent = (entries as FragmentManager).mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewDestroyed(true)
        }
        for (holder in head as CopyOnWriteArrayList<FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder>) {
            if (recursive) {
                continue
            }
            val cb: RxRoom.`1` = holder.mCallback
        }
    }

    /**
     * Chains RxRoom.`5`, built from this and 29, onto head's appSetIdInfo task, so the returned
     * task finishes when that continuation's task does.
     */
    override fun getAppSetIdInfo(): Task<AppSetIdInfo> {
        return (head as zzp).appSetIdInfo
            .continueWithTask(RxRoom.`5`(this, 29)) as Task<AppSetIdInfo>
    }

    fun getPlaybackInfo(): MediaControllerCompat.PlaybackInfo? {
        // Returns null when the framework controller reports no playback info.
        val playbackInfoFwk =
            (head as MediaControllerCompat.MediaControllerImplApi21)
                .mControllerFwk.playbackInfo ?: return null
        // Copies the five framework fields in order, wrapping the audio attributes with
        // AudioAttributesCompat.wrap.
        return MediaControllerCompat.PlaybackInfo(
            playbackInfoFwk.playbackType,
            AudioAttributesCompat.wrap(playbackInfoFwk.audioAttributes),
            playbackInfoFwk.volumeControl,
            playbackInfoFwk.maxVolume,
            playbackInfoFwk.currentVolume
        )
    }

    /**
     * Prefers the session binder carried in the token's extraBinder; a RemoteException is logged
     * and the framework controller's state is used instead, so a dead remote still yields a state
     * whenever the framework has one.
     */
    fun getPlaybackState(): PlaybackStateCompat? {
        val token = (head as MediaControllerCompat.MediaControllerImplApi21).mSessionToken
        val iSession = token.extraBinder
        if (iSession != null) {
            try {
                return iSession.playbackState
            } catch (e: RemoteException) {
                android.util.Log.e("MediaControllerCompat", "Dead object in getPlaybackState.", e)
            }
        }
        val stateObj =
            (head as MediaControllerCompat.MediaControllerImplApi21).mControllerFwk.playbackState
        // A null framework state gives null rather than an empty state.
        return if (stateObj != null) PlaybackStateCompat.fromPlaybackState(stateObj) else null
    }

    fun getTransportControls(): MediaControllerCompat.TransportControlsApi23 {
        val controlsObj =
            (head as MediaControllerCompat.MediaControllerImplApi21).mControllerFwk.transportControls
        // SDK 29 and up gets Api29 controls, 24 to 28 Api24, anything lower Api23; for example,
        // API 26 returns Api24 controls.
        return if (Build.VERSION.SDK_INT >= 29) {
            MediaControllerCompat.TransportControlsApi29(controlsObj)
        } else if (Build.VERSION.SDK_INT >= 24) {
            MediaControllerCompat.TransportControlsApi24(controlsObj)
        } else {
            MediaControllerCompat.TransportControlsApi23(controlsObj)
        }
    }

    /**
     * Has no body, so this call leaves the reader's state unchanged.
     */
    override fun init(adjuster: TimestampAdjuster, output: ExtractorOutput, generator: zzana) {
    }

    /**
     * classId 4 only: true when either set holds at least one node, false only when both are
     * empty.
     */
    fun isNotEmpty(): Boolean {
        return !((entries as RxRoom.`2`).`val$maybe` as TreeSet<LayoutNode>).isEmpty() ||
            !((head as RxRoom.`2`).`val$maybe` as TreeSet<LayoutNode>).isEmpty()
    }

    /**
     * Under the stream's own lock, marklimit is raised to the current buffer length, read inside
     * that same lock, so reads of up to one full buffer keep the mark valid.
     */
    override fun onObtainBounds() {
        synchronized((head as RecyclableBufferedInputStream)) {
            (head as RecyclableBufferedInputStream).marklimit =
                (head as RecyclableBufferedInputStream)
                    .buf.size
        }
    }

    /**
     * When entries recorded an exception during the decode, the bitmap, if any, goes back to the
     * pool before the exception is rethrown; a null bitmap is not pooled. Without a recorded
     * exception this returns normally.
     */
    override fun onDecodeComplete(recycled: Bitmap?, drawableDecoderService: BitmapPool) {
        val s = (entries as ExceptionCatchingInputStream).exception
        if (s != null) {
            recycled?.let { drawableDecoderService.put(it) }
            throw s
        }
    }

    /**
     * Hides the view at a().c of head and calls OptionKt.a with the Context in entries and null.
     */
    override fun onFailure(otErrorResponse: OTResponse) {
        b.l
        (head as b).a().c.visibility = View.GONE
        OptionKt.a(entries as Context, null)
    }

    /**
     * Calls d() on head, hides the same view as onFailure, then picks preferences the same way as
     * the last block of getConsentStatus and passes them to m with OT_CMP_PC_DATA_FETCH_REQUIRED
     * and false.
     */
    override fun onSuccess(otSuccessResponse: OTResponse) {
        b.l
        (head as b).d()
        (head as b).a().c.visibility = View.GONE
        val context = entries as Context
        val defaultSharedPreferences =
            context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                0
            )
        var activeHostSharedPreferences: SharedPreferences? = defaultSharedPreferences
        val isCmp = OptionKt.a_3
        // isProfileSet starts true and is cleared only in the final else, so the default file is
        // kept only when neither profile branch ran.
        var isProfileSet = true
        var ottProfilePreferences: SharedPreferences? = null
        var cmpProfilePreferences: SharedPreferences? = null
        if (isCmp &&
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (isCmp) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeprofileId =
                defaultSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.a(
                "OTCMP",
                3,
                "activeprofileId = $activeprofileId"
            )
            cmpProfilePreferences =
                a(
                    context,
                    defaultSharedPreferences,
                    activeprofileId,
                    0,
                )
        } else if (
            `ab$a$$ExternalSyntheticOutline0`.m(
                false,
                (if (OptionKt.a_3) Cache.RealCacheRequest(context, ".OT_CMP_DEFAULT_USER", 0)
                else Cache.RealCacheRequest(context, "OTT_DEFAULT_USER", 0)).b(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeprofileId =
                defaultSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            ottProfilePreferences = a(context, defaultSharedPreferences, activeprofileId, 1)
        } else {
            isProfileSet = false
        }
        // If a returned null for the chosen branch, null is what m receives below.
        if (OptionKt.a_3 && isProfileSet) {
            activeHostSharedPreferences = cmpProfilePreferences
        } else if (isProfileSet) {
            activeHostSharedPreferences = ottProfilePreferences
        }
        `AdType$EnumUnboxingLocalUtility`.m(
            activeHostSharedPreferences,
            "OT_CMP_PC_DATA_FETCH_REQUIRED",
            false
        )
    }

    /**
     * Forwards the names only when origin is "fiam", that origin maps to a non-null handle, and
     * set is non-null and non-empty; any other origin, a null or empty set, or a missing handle
     * does nothing.
     */
    override fun registerEventNames(set: Set<String>?) {
        val handles = (entries as AnalyticsConnectorImpl).zza
        val origin = head as String
        if (origin.isNotEmpty() &&
            handles.containsKey(origin) &&
            handles[origin] != null && origin == "fiam" && set != null && set.isNotEmpty()
        ) {
            (handles[origin] as zza).zza(set)
        }
    }

    /**
     * Pops the last value of the last non-empty key, walking back from the tail around the ring;
     * keys met on the way with no values are unlinked and dropped from the map. With keys A:[1,2]
     * then B:[] in ring order, B is removed and 2 is returned, leaving A:[1]. Returns null once
     * every key was empty, by which point ring and map are both empty.
     */
    fun removeLast(): Any? {
        // head.prev is the tail, and the ring closes back on head, which ends the walk.
        var lastEntry = (head as `LinkedMultimap$LinkedEntry`<Any?, Any?>).prev
        while (lastEntry != (head as `LinkedMultimap$LinkedEntry`<Any?, Any?>)) {
            val values = lastEntry.values
            // Null and empty values both count as empty; removing at lastIndex takes from the end,
            // so each key's values act as a stack.
            val value = values?.let { if (it.isNotEmpty()) it.removeAt(values.lastIndex) else null }
            if (value != null) {
                return value
            } else {
                // The neighbours are linked past this entry while its own prev is left intact,
                // which lets the step below move on to the entry before it.
                lastEntry.prev.next = lastEntry.next
                lastEntry.next.prev = lastEntry.prev
                (entries as HashMap<Any?, Any?>).remove(lastEntry.key)
            }
            lastEntry = lastEntry.prev
        }
        // Reached only after the walk has come back to head.
        return null
    }

    /**
     * Same flag guard as addQueueItem; the bundle carries only the converted description, so the
     * command identifies the item by description, not by index.
     */
    fun removeQueueItem(description: MediaDescriptionCompat) {
        if (
            0L ==
                ((head as MediaControllerCompat.MediaControllerImplApi21).mControllerFwk.flags and
                    4L)
        ) {
            throw UnsupportedOperationException(
                "This session doesn't support queue management operations"
            )
        } else {
            val args =
                Bundle().apply {
                    putParcelable(
                        "android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION",
                        Types.convert(description, android.support.v4.media.MediaDescriptionCompat.CREATOR)
                    )
                }
            (head as MediaControllerCompat.MediaControllerImplApi21)
                .mControllerFwk.sendCommand(
                    "android.support.v4.media.session.command.REMOVE_QUEUE_ITEM",
                    args,
                    null
                )
        }
    }

    /**
     * Every state is posted to the LiveData; postValue delivers later on the main thread, so
     * observers may see only the newest of several quick posts. Only SUCCESS completes the future
     * with the state and only FAILURE fails it with mThrowable; other states leave it pending.
     */
    fun setState(state: Ascii) {
        (head as MutableLiveData<Any>).postValue(state)
        if (state is Operation.State.SUCCESS) {
            (entries as SettableFuture<Any>).set(state)
        } else if (state is Operation.State.FAILURE) {
            (entries as SettableFuture<Any>).setException(state.mThrowable)
        }
    }

    /**
     * The input must be a Boolean or null or the cast throws ClassCastException; the returned task
     * comes from the background worker running zzh built from 9, this and that value.
     */
    override fun then(bool: Any?): Task<Any?> {
        return (entries as CrashlyticsController).backgroundWorker
            .submitTask(zzh(9, this, bool as Boolean?)) as Task<Any?>
    }

    /**
     * Only classId 0, 18, 2 and 20 produce custom text; any other id falls back to the default
     * toString.
     */
    override fun toString(): String {
        when (classId) {
            0 -> {
                val sb =
                    StringBuilder("LinkedMultimap( ")
                // Prints from head.next around to head, one {key:count} per key, with null values
                // counted as 0. Keys A with two values and B with none print "LinkedMultimap(
                // {A:2}, {B:0} )", and an empty ring prints "LinkedMultimap(  )".
                var entry = (head as `LinkedMultimap$LinkedEntry`<Any?, Any?>).next
                while (entry != (head as `LinkedMultimap$LinkedEntry`<Any?, Any?>)) {
                    sb.append('{')
                        .append(entry.key)
                        .append(':')
                        .append(entry.values?.size ?: 0)
                        .append('}')
                    entry = entry.next
                    // The separator is written only when another real entry follows, so there is
                    // no trailing comma.
                    if (entry != (head as `LinkedMultimap$LinkedEntry`<Any?, Any?>)) {
                        sb.append(", ")
                    }
                }
                sb.append(" )")

                return sb.toString()
            }
            // Prints the simple class name of entries, then the added strings joined by ", " in
            // insertion order inside braces; for an object of class Foo with "a=1" and "b=2" this
            // gives "Foo{a=1, b=2}". entries must be non-null or !! throws.
            18 -> {
                val sb = StringBuilder(100)
                sb.append(entries!!.javaClass.simpleName)
                sb.append('{')
                val N: Int = (head as ArrayList<String>).size
                for (idx in 0 until N) {
                    sb.append((head as ArrayList<String>)[idx])
                    if (idx < N - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                return sb.toString()
            }
            // Expects entries to be an AnimationEndReason and head an AnimationState, as set
            // through one of the generic constructors with 2.
            2 -> {
                return "AnimationResult(endReason=" +
                    (entries as AnimationEndReason).toString() +
                    ", endState=" +
                    (head as AnimationState<*, *>).toString() +
                    ")"
            }
            // Builds a summary of the keyset in head: the primary key id, then for each key its
            // type url, zzi(), zzj() and zza(), and returns that message's text.
            20 -> {
                val keyset = head as zzwb
                val infoBuilder: zzacv = zzwg.`zza$1`()
                val primaryKeyId = keyset.zzc()
                // Every setter call in this branch is preceded by the same zzb check and zzar$1
                // call, so any setter added here keeps that pairing.
                if (infoBuilder.zzb) {
                    infoBuilder.`zzar$1`()
                    infoBuilder.zzb = false
                }
                zzwg.zzd(infoBuilder.zza as zzwg, primaryKeyId)
                val it = keyset.zzg().iterator()
                while (it.hasNext()) {
                    val key = it.next() as zzwa
                    val keyInfoBuilder: zzacv = zzwf.`zza$1`()
                    val typeUrl = key.zzc().zzg()
                    if (keyInfoBuilder.zzb) {
                        keyInfoBuilder.`zzar$1`()
                        keyInfoBuilder.zzb = false
                    }
                    zzwf.zzd(keyInfoBuilder.zza as zzwf, typeUrl)
                    val status: Int = key.zzi()
                    if (keyInfoBuilder.zzb) {
                        keyInfoBuilder.`zzar$1`()
                        keyInfoBuilder.zzb = false
                    }
                    zzwf.zzg(keyInfoBuilder.zza as zzwf, status)
                    val prefixType: Int = key.zzj()
                    if (keyInfoBuilder.zzb) {
                        keyInfoBuilder.`zzar$1`()
                        keyInfoBuilder.zzb = false
                    }
                    zzwf.zzf(keyInfoBuilder.zza as zzwf, prefixType)
                    val keyId: Int = key.zza()
                    if (keyInfoBuilder.zzb) {
                        keyInfoBuilder.`zzar$1`()
                        keyInfoBuilder.zzb = false
                    }
                    zzwf.zze(keyInfoBuilder.zza as zzwf, keyId)
                    val keyInfo = keyInfoBuilder.zzan() as zzwf
                    if (infoBuilder.zzb) {
                        infoBuilder.`zzar$1`()
                        infoBuilder.zzb = false
                    }
                    zzwg.zze(infoBuilder.zza as zzwg, keyInfo)
                }
                return (infoBuilder.zzan() as zzwg).toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Takes the context from head's zza, which must be a WorkDatabase.`1`, and combines it with
     * the result of entries' zza() into a new zzr.
     */
    override fun zza(): Any {
        val context = ((head as zzb).zza as WorkDatabase.`1`).`val$context`
        val zza = (entries as zzaf).zza()
        return zzr(context, zza as zzt)
    }

    /**
     * classId 20 only. Validates the keyset in head, builds one primitive per key with zzi() of 3,
     * and hands the resulting set to the wrapper registered for zzjy, returning what that
     * wrapper's zzc gives.
     */
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(): Any? {
        val keyset = head as zzwb
        // The wrapper registered for zzjy supplies the primitive class; with none registered this
        // throws before any key is read.
        val wrapper = zzlf.zzf.get(zzjy::class.java) as zzlc?
        val primitiveClass: Class<*>? = wrapper?.zza()
        if (primitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for " + zzjy::class.java.name)
        }
        val primaryKeyId = keyset.zzc()
        val it = keyset.zzg().iterator()
        // allPublicKeys starts true and turns false at the first counted key whose material code
        // is not 4; enabledKeys counts keys with zzi() of 3, and only those keys are checked.
        var allPublicKeys = true
        var enabledKeys = 0
        var hasPrimary = false
        while (it.hasNext()) {
            val key = it.next() as zzwa
            if (key.zzi() == 3) {
                // Each counted key must have key data and a prefix code other than 2; a failure
                // names the key by its zza() id.
                if (!key.zzh()) {
                    throw GeneralSecurityException(String.format("key %d has no key data", key.zza()))
                }
                if (key.zzj() == 2) {
                    throw GeneralSecurityException(String.format("key %d has unknown prefix", key.zza()))
                }
                if (key.zzi() == 2) {
                    throw GeneralSecurityException(String.format("key %d has unknown status", key.zza()))
                }
                // A second counted key with the primary id fails as multiple primary keys;
                // uncounted keys are ignored even when they carry that id.
                if (key.zza() == primaryKeyId) {
                    if (hasPrimary) {
                        throw GeneralSecurityException(
                            "keyset contains multiple primary keys"
                        )
                    }
                    hasPrimary = true
                }
                allPublicKeys = allPublicKeys and (key.zzc().`zzc$1`() == 4)
                enabledKeys++
            }
        }
        // Zero counted keys fails even when the keyset holds other keys.
        if (enabledKeys == 0) {
            throw GeneralSecurityException(
                "keyset must contain at least one ENABLED key"
            )
        }
        // A missing primary is accepted only when every counted key has material code 4: two
        // counted keys coded 4 with no primary pass, while one coded 2 with no primary fails.
        if (!hasPrimary && !allPublicKeys) {
            throw GeneralSecurityException(
                "keyset doesn't contain a valid primary key"
            )
        }
        // The builder starts with an empty map, the primitive class and zzrb.zza, and the
        // annotations in entries then replace zzrb.zza.
        val setBuilder = zzcv()
        setBuilder.zzc = ConcurrentHashMap<Any?, Any?>()
        setBuilder.zzb = primitiveClass
        setBuilder.zzf = zzrb.zza
        val annotations = entries as zzrb
        // A non-null map means the builder has not been built yet; the build step below clears it.
        if (setBuilder.zzc as ConcurrentHashMap<*, *>? == null) {
            throw IllegalStateException("setAnnotations cannot be called after build")
        }
        setBuilder.zzf = annotations
        val it2 = keyset.zzg().iterator()
        while (it2.hasNext()) {
            val key = it2.next() as zzwa
            // The second pass uses the same filter, so exactly the counted keys get primitives.
            if (key.zzi() == 3) {
                val keyData = key.zzc()
                val typeUrl = keyData.zzg()
                val value = keyData.zzf()
                // The key manager found for this primitive class and type url turns the key value
                // into a proto with zzc, which is then passed to zze and, with the declared
                // primitive type, to zzk.
                val manager: Ga4Event = (zzlf.zzb.get() as zzki).zza(primitiveClass, typeUrl)
                val keyManager = manager.eventName as Endpoint2
                val primitive =
                    try {
                        val proto = keyManager.zzc(value)
                        val keyManager1 = manager.eventName as Endpoint2
                        // A Void primitive type is rejected before zze runs.
                        val primitiveType = manager.eventProperties as Class<*>?
                        if (Void::class.java == primitiveType) {
                            throw GeneralSecurityException("Cannot create a primitive for Void")
                        }
                        keyManager1.zze(proto)
                        keyManager1.zzk(proto, primitiveType)
                    } catch (e: zzadi) {
                        // A zzadi while parsing is rethrown as GeneralSecurityException naming the
                        // class in the manager's url, with the original kept as cause.
                        throw GeneralSecurityException(
                            "Failures parsing proto of type " + (keyManager.url as Class<*>).name,
                            e
                        )
                    }
                // Only the key whose id equals the primary id is added with true.
                if (key.zza() == keyset.zzc()) {
                    setBuilder.zze(primitive, key, true)
                } else {
                    setBuilder.zze(primitive, key, false)
                }
            }
        }
        // A null map here means build already ran on this builder.
        val primitives = setBuilder.zzc as ConcurrentHashMap<*, *>?
            ?: throw IllegalStateException("build cannot be called twice")
        val primary = setBuilder.zze as zzkv?
        val setAnnotations = setBuilder.zzf as zzrb?
        val setClass = setBuilder.zzb as Class<*>
        val primitiveSet = zznz(primitives, primary, setAnnotations, setClass)
        // Clearing the map after the set is built makes the builder single-use.
        setBuilder.zzc = null
        // The wrapper is looked up again, and its class must equal the set's class, or the call
        // fails with both classes in the message.
        val wrapper2 = zzlf.zzf.get(zzjy::class.java) as zzlc?
        if (wrapper2 == null) {
            throw GeneralSecurityException("No wrapper found for " + setClass.name)
        }
        if (wrapper2.zza() != setClass) {
            throw GeneralSecurityException(
                `GlanceModifier$_CC`.m(
                    "Wrong input primitive class, expected ",
                    wrapper2.zza().toString(),
                    ", got ",
                    setClass.toString()
                )
            )
        }
        return wrapper2.zzc(primitiveSet)
    }

    /**
     * Gets a dispatcher from head's zza(), registers event under the name held in entries, marks
     * that name true in runningSyncCalls and returns the dispatcher; a repeat call with the same
     * name sets the flag to true again.
     */
    override fun zza(event: zzaq): Dispatcher {
        val dispatcher = (head as Dispatcher).zza()
        val name = entries as String
        dispatcher.zza(name, event)
        (dispatcher.runningSyncCalls as HashMap<Any?, Any?>)[name] = true
        return dispatcher
    }

    /**
     * Logs the URL held in head together with the error text, then calls zzc(null) on entries.
     */
    override fun zza(error: zzaoy) {
        val s = error.toString()
        zzo.zzj("Failed to load URL: " + (head as String) + "\n" + s)
        (entries as zzbk).zzc(null)
    }

    /**
     * Does nothing when head is null. Otherwise, for code 2001 it first logs a warning with
     * tracker.zzz and calls zzh on every callback of the RemoteMediaClient, then forwards all six
     * arguments to head.
     */
    override fun zza(message: String?, id: Long, code: Int, payload: Any?, firstValue: Long, secondValue: Long) {
        val tracker = entries as zzar
        if (head as zzat? != null) {
            if (code == 2001) {
                val args = arrayOf<Any?>(tracker.zzz)
                val logger = tracker.zza
                android.util.Log.w(
                    logger.zza,
                    logger.zza(
                        "Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                        *args
                    )
                )
                // Callbacks are notified before head is forwarded, and because the list is a
                // CopyOnWriteArrayList, callbacks added or removed during the loop do not disturb
                // it.
                for (callback in (tracker.zzy.`this$0` as RemoteMediaClient).zzj as CopyOnWriteArrayList<RemoteMediaClient.Callback>) {
                    callback.zzh()
                }
            }
            (head as zzat).zza(message, id, code, payload, firstValue, secondValue)
        }
    }

    /**
     * Forwards to head only when head is non-null; otherwise the call is dropped.
     */
    override fun zzb(message: String?, id: Long, firstValue: Long, secondValue: Long) {
        (head as zzat?)?.zzb(message, id, firstValue, secondValue)
    }
}
