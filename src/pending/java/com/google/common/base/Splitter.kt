/*
 * Gathers many unrelated adapters in one class whose two untyped slots, trimmer and strategy, hold
 * whatever objects the chosen constructor put there. Each method casts those slots to the types it
 * needs, so a method works only on an instance built by the matching constructor; otherwise it
 * throws ClassCastException. The roles include character splitting driven by SplitIterator, a
 * settings URL, media-session controller wrappers, work-operation state, transport-stream table
 * parsing, HLS parser wrapping, renderer assembly, a size-bounded strong memory cache, fragment
 * lifecycle dispatch up a parent chain, key digests, backend lookup by reflection, and task and
 * preference-center callbacks. classId records which constructor ran, and only toString and two
 * constructors branch on it.
 */
package com.google.common.base

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.View
import android.widget.FrameLayout

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.TreeSet
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.Fragment
import androidx.fragment.app.`Fragment$7`
import androidx.fragment.app.`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`
import androidx.fragment.app.FragmentManager
import androidx.glance.layout.RowKt
import androidx.lifecycle.`DefaultLifecycleObserver$_CC`
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.`AudioProcessor$AudioFormat`
import androidx.media3.common.audio.SonicAudioProcessor
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.BaseRenderer
import androidx.media3.exoplayer.`ExoPlayerImpl$ComponentListener`
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.`AudioSink$AudioTrackConfig`
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.image.`ImageDecoder$Factory`
import androidx.media3.exoplayer.image.ImageRenderer
import androidx.media3.exoplayer.metadata.MetadataRenderer
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.upstream.`ParsingLoadable$Parser`
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.spherical.CameraMotionRenderer
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.VorbisBitArray
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.session.legacy.AudioAttributesCompat
import androidx.media3.session.legacy.`MediaControllerCompat$MediaControllerImplApi21`
import androidx.media3.session.legacy.`MediaControllerCompat$MediaControllerImplApi29`
import androidx.media3.session.legacy.`MediaControllerCompat$PlaybackInfo`
import androidx.media3.session.legacy.`MediaControllerCompat$TransportControlsApi23`
import androidx.media3.session.legacy.`MediaControllerCompat$TransportControlsApi24`
import androidx.media3.session.legacy.`MediaControllerCompat$TransportControlsApi29`
import androidx.media3.session.legacy.MediaDescriptionCompat
import androidx.media3.session.legacy.`MediaSessionCompat$Token`
import androidx.media3.session.legacy.PlaybackStateCompat
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.`RxRoom$2`
import androidx.tracing.Trace
import androidx.viewpager.widget.`ViewPager$4`
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.work.Operation
import androidx.work.`Operation$State$FAILURE`
import androidx.work.`Operation$State$SUCCESS`
import androidx.work.impl.utils.futures.SettableFuture

import arrow.core.NonFatalKt

import coil3.Image
import coil3.memory.`MemoryCache$Key`
import coil3.memory.`MemoryCache$Value`
import coil3.memory.`RealStrongMemoryCache$InternalValue`
import coil3.memory.RealWeakMemoryCache
import coil3.memory.StrongMemoryCache

import com.bumptech.glide.`GlideBuilder$2`
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.`SafeKeyGenerator$PoolableDigestContainer`
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.Util
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.internal.zzh
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.cast.internal.zzar
import com.google.android.gms.cast.internal.zzat
import com.google.android.gms.cast.zzaz
import com.google.android.gms.cast.zzbb
import com.google.android.gms.cast.zzbe
import com.google.android.gms.cast.zzbh
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.internal.ads.zzana
import com.google.android.gms.internal.ads.zzvk
import com.google.android.gms.internal.appset.zzp
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.measurement.zzbm
import com.google.android.gms.internal.pal.zzaby
import com.google.android.gms.internal.pal.zzadi
import com.google.android.gms.internal.pal.zzvo
import com.google.android.gms.measurement.internal.zziq
import com.google.android.gms.measurement.internal.zzmh
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.zzab
import com.google.android.play.core.appupdate.internal.zzx
import com.google.android.play.core.appupdate.zzi
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.sessions.ApplicationInfo
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.a
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.h
import com.welredor.queryengine.queries.QueryMonoid

import io.grpc.`Attributes$Builder`
import io.grpc.Status
import io.perfmark.Tag

import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.UnsignedKt
import kotlin.coroutines.CoroutineContext

import okhttp3.`Cache$RealCacheRequest`

import org.json.JSONObject
import org.peltalia.base.data.repo.remote.Endpoint2

import p.haeg.w.`ab$a$$ExternalSyntheticOutline0`

/**
 * Implements many interfaces at once; which of their methods make sense for a given instance
 * depends entirely on the constructor used.
 */
open class Splitter : AppSetIdClient, HlsPlaylistParserFactory, SectionPayloadReader, Operation, StrongMemoryCache, zzat, zzbm, FutureCallback, OnCompleteListener, SuccessContinuation, OTCallback, QueryMonoid {

    // Selects which of the merged roles this instance plays
    @JvmField
    val classId: Int

    /**
     * First untyped slot. Depending on the constructor it holds a char matcher, a Context, a media
     * controller, a weak cache, a holder list and more. Every method casts it without checking.
     */
    @JvmField
    var trimmer: Any? = null

    /**
     * Second untyped slot, cast the same way. get(String) also reads null here as the sign that
     * the backend map has not been loaded yet.
     */
    @JvmField
    var strategy: Any? = null

    /**
     * Stores both slots exactly as given, together with an explicit classId.
     */
    constructor(classId: Int, trimmer: Any?, strategy: Any?) {
        this.classId = classId
        this.trimmer = trimmer
        this.strategy = strategy
    }

    companion object {
        /**
         * Builds the settings endpoint from the ApplicationInfo in trimmer, as set by the classId
         * 26 constructor. The path is spi/v2/platforms/android/gmp/<appId>/settings, with
         * build_version and display_version as query parameters. Uri.Builder encodes each segment
         * and value. The URL constructor throws MalformedURLException if the built string cannot
         * be parsed.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun settingsUrl(splitter: Splitter): URL {
            val builder = Uri.Builder().scheme("https").authority("firebase-settings.crashlytics.com")
                .appendPath("spi").appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val appInfo = splitter.trimmer as ApplicationInfo
            val settingsBuilder = builder.appendPath(appInfo.appId).appendPath("settings")
            val androidAppInfo = appInfo.androidAppInfo
            val queryBuilder = settingsBuilder.appendQueryParameter("build_version", androidAppInfo.appBuildVersion)
                .appendQueryParameter("display_version", androidAppInfo.versionName)
            return URL(queryBuilder.build().toString())
        }

        /**
         * Puts the separator matcher, wrapped in zzab, into strategy and CharMatcher$None.INSTANCE
         * into trimmer, with classId 0. The four-argument constructor takes strategy first.
         * splitToList and SplitIterator read exactly these two slots.
         */
        @JvmStatic
        fun on(separator: Char): Splitter {
            val matcher = `CharMatcher$Is`(separator)
            return Splitter(zzab(matcher, 6), `CharMatcher$None`.INSTANCE, false, 0)
        }
    }

    /**
     * Wraps the framework controller's transport controls in the most specific wrapper the running
     * SDK allows. All three wrappers are returned as the API 23 type.
     */
    fun getTransportControls(): `MediaControllerCompat$TransportControlsApi23` {
        val binder = (trimmer as `MediaControllerCompat$MediaControllerImplApi21`)
        val controls = binder.mControllerFwk.transportControls

        // SDK 29 and up gets the API 29 wrapper, 24 to 28 gets the API 24 wrapper, and anything
        // lower gets the API 23 wrapper.
        val transportControlsBase: `MediaControllerCompat$TransportControlsApi23` = if (Build.VERSION.SDK_INT >= 29) {
            `MediaControllerCompat$TransportControlsApi29`(controls)
        } else if (Build.VERSION.SDK_INT >= 24) {
            `MediaControllerCompat$TransportControlsApi24`(controls)
        } else {
            `MediaControllerCompat$TransportControlsApi23`(controls)
        }
        return transportControlsBase
    }

    /**
     * Copies type, volume control, maximum volume and current volume into the compat object, with
     * the audio attributes wrapped. Returns null when the framework reports no playback info.
     */
    fun getPlaybackInfo(): `MediaControllerCompat$PlaybackInfo`? {
        val binder = (trimmer as `MediaControllerCompat$MediaControllerImplApi21`)
        val info = binder.mControllerFwk.playbackInfo
        return if (info != null) {
            `MediaControllerCompat$PlaybackInfo`(
                info.playbackType,
                AudioAttributesCompat.wrap(info.audioAttributes),
                info.volumeControl,
                info.maxVolume,
                info.currentVolume
            )
        } else {
            null
        }
    }

    /**
     * Asks the session's extra binder first, because it returns the compat state directly. If
     * there is no binder, or the call throws RemoteException because the other process died, the
     * error is logged and the framework controller's state is converted instead. Returns null when
     * neither source has a state.
     */
    fun getPlaybackState(): PlaybackStateCompat? {
        val controller = (trimmer as `MediaControllerCompat$MediaControllerImplApi21`)
        val token = controller.mSessionToken
        val extraBinder = token.extraBinder

        if (extraBinder != null) {
            try {
                return extraBinder.getPlaybackState()
            } catch (e: RemoteException) {
                android.util.Log.e(
                    "MediaControllerCompat",
                    "Dead object in getPlaybackState.",
                    e
                )
            }
        }

        val state = controller.mControllerFwk.playbackState
        return if (state != null) {
            PlaybackStateCompat.fromPlaybackState(state)
        } else {
            null
        }
    }

    /**
     * Publishes every state through postValue, so observers get it later on the main thread. Only
     * SUCCESS or FAILURE settles the future, with a value or with the carried throwable.
     * IN_PROGRESS and any other state leave the future pending.
     */
    fun setState(state: UnsignedKt) {
        val future = strategy as SettableFuture
        val liveData = (trimmer as MutableLiveData)
        liveData.postValue(state)

        if (state is `Operation$State$SUCCESS`) {
            future.set(state)
        } else if (state is `Operation$State$FAILURE`) {
            future.setException(state.mThrowable)
        }
    }

    /**
     * Reads one table section into the TS extractor held in strategy. For each listed program it
     * registers a section reader on the program's pid, then drops the reader kept under key 0
     * unless the extractor is in mode 2.
     */
    override fun consume(data: ParsableByteArray) {
        val extractor = this.strategy as TsExtractor
        val payloadReaders = extractor.tsPayloadReaders
        val sectionData = trimmer as VorbisBitArray

        // Returns unless the first byte is 0 and the next byte has its high bit set. Both bytes
        // are consumed either way.
        if (data.readUnsignedByte() != 0) {
            return
        }
        val i = data.readUnsignedByte()
        if ((i and 128) == 0) {
            return
        }

        // Skips the rest of the fixed header. Everything after it is read as 4-byte entries.
        data.skipBytes(6)
        // Integer division ignores any leftover bytes: 10 bytes left gives 2 entries, and the last
        // 2 bytes are never read.
        val numEntries = data.bytesLeft() / 4
        var i2 = 0
        while (true) {
            if (i2 >= numEntries) {
                break
            }

            // Each entry is copied into the 4-byte scratch array in trimmer and read from bit 0: a
            // 16-bit number, 3 skipped bits, then a 13-bit pid.
            data.readBytes(sectionData.data, 0, 4)
            sectionData.setPosition(0)
            val sectionNumber = sectionData.readBits(16)
            sectionData.skipBits(3)

            // Entries numbered 0 carry no pid that gets registered here, so their 13 bits are
            // skipped.
            if (sectionNumber == 0) {
                sectionData.skipBits(13)
            } else {
                val pid = sectionData.readBits(13)
                val reader = payloadReaders.get(pid)
                // A pid already mapped keeps its reader, so duplicate entries neither replace it
                // nor raise remainingPmts twice.
                if (reader == null) {
                    payloadReaders.put(pid, SectionReader(RoomOpenHelper(extractor, pid)))
                    extractor.remainingPmts++
                }
            }
            i2++
        }

        // In every mode except 2, the reader under key 0 is removed after one pass.
        if (extractor.mode != 2) {
            payloadReaders.remove(0)
        }
    }

    /**
     * Asks the factory in trimmer for its parser and wraps it in zzbh together with the list held
     * in strategy.
     */
    override fun createPlaylistParser(): `ParsingLoadable$Parser` {
        return zzbh(10, (trimmer as HlsPlaylistParserFactory).createPlaylistParser(), strategy as List<*>)
    }

    /**
     * Same wrapping for parsers of media playlists, so both overloads attach the same list.
     */
    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist
    ): `ParsingLoadable$Parser` {
        return zzbh(
            10,
            (trimmer as HlsPlaylistParserFactory).createPlaylistParser(multivariantPlaylist, previousMediaPlaylist),
            strategy as List<*>
        )
    }

    /**
     * Returns renderers in a fixed order: video, audio, text, metadata, camera motion, image.
     * Context comes from trimmer and the selector from strategy, the pair the classId 7
     * constructor stores.
     */
    fun createRenderers(
        handler: Handler,
        videoListener: `ExoPlayerImpl$ComponentListener`,
        audioListener: `ExoPlayerImpl$ComponentListener`,
        textListener: `ExoPlayerImpl$ComponentListener`,
        metadataListener: `ExoPlayerImpl$ComponentListener`
    ): Array<BaseRenderer> {
        val list = ArrayList<BaseRenderer>()
        val context = this.trimmer as Context
        val selector = this.strategy as zzi
        list.add(MediaCodecVideoRenderer(context, selector, handler, videoListener))
        // The request object collects the audio sink settings: editor holds the context, body the
        // track config, cacheOut the processor chain and this$0 the object built below.
        // DefaultAudioSink then reads them all.
        val request = `Cache$RealCacheRequest`()
        request.editor = context
        val capabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES
        request.body = `AudioSink$AudioTrackConfig`.DEFAULT
        // done must still be false and is then set, so a request can be built into a sink only
        // once.
        Log.checkState(!request.done)
        request.done = true
        // Default chain when none was supplied. The list of caller processors is empty here, so
        // the array has 0 + 2 = 2 slots: silence skipping, then Sonic.
        if (request.cacheOut == null) {
            val processors = arrayOfNulls<AudioProcessor>(0)
            val silenceSkippingProcessor = SilenceSkippingAudioProcessor()
            val sonicProcessor = SonicAudioProcessor()
            // Sonic starts at neutral speed and pitch 1.0, with every format NOT_SET and every
            // buffer empty until it is configured.
            sonicProcessor.speed = 1.0f
            sonicProcessor.pitch = 1.0f
            val format = `AudioProcessor$AudioFormat`.NOT_SET
            sonicProcessor.pendingInputAudioFormat = format
            sonicProcessor.pendingOutputAudioFormat = format
            sonicProcessor.inputAudioFormat = format
            sonicProcessor.outputAudioFormat = format
            val buffer = AudioProcessor.EMPTY_BUFFER
            sonicProcessor.buffer = buffer
            sonicProcessor.shortBuffer = buffer.asShortBuffer()
            sonicProcessor.outputBuffer = buffer
            sonicProcessor.pendingOutputSampleRate = -1
            val processorChain = zzaz()
            val allProcessors = arrayOfNulls<AudioProcessor>(processors.size + 2)
            processorChain.zza = allProcessors
            // Caller processors, none here, are copied to the front. The two fixed processors take
            // the last two slots and are also kept in zzb and zzc.
            System.arraycopy(processors, 0, allProcessors, 0, processors.size)
            processorChain.zzb = silenceSkippingProcessor
            processorChain.zzc = sonicProcessor
            allProcessors[processors.size] = silenceSkippingProcessor
            allProcessors[processors.size + 1] = sonicProcessor
            request.cacheOut = processorChain
        }
        // Fills in this$0 only when it is still unset, so a value placed there earlier is kept.
        if (request.`this$0` == null) {
            request.`this$0` = `ViewPager$4`(context, 9)
        }
        val sink = DefaultAudioSink(request)
        list.add(MediaCodecAudioRenderer(context, selector, handler, audioListener, sink))
        // Text and metadata renderers both deliver their output on the handler's looper.
        val looper = handler.looper
        list.add(TextRenderer(textListener, looper))
        val metadataLooper = handler.looper
        list.add(MetadataRenderer(metadataListener, metadataLooper))
        list.add(CameraMotionRenderer())
        val decoderFactory: `GlideBuilder$2` = `ImageDecoder$Factory`.DEFAULT
        list.add(ImageRenderer(decoderFactory))
        return list.toTypedArray()
    }

    /**
     * classId 26: keeps the ApplicationInfo that settingsUrl reads in trimmer and a
     * CoroutineContext in strategy.
     */
    constructor(context: ApplicationInfo, section: CoroutineContext) {
        this.classId = 26
        this.trimmer = context
        this.strategy = section
    }

    /**
     * Resolves the flag in priority order: the auto_init preference, then the manifest meta-data
     * key, then the AtomicBoolean in strategy. Before each step the FirebaseApp is taken from
     * trimmer's zza again and checkNotDeleted is called ahead of using its context.
     */
    fun isAutomaticDataCollectionEnabled(): Boolean {
        val cmp = (trimmer as zzab)
        val app = cmp.zza as FirebaseApp
        app.checkNotDeleted()
        val context = app.applicationContext

        // Mode 0 is Context.MODE_PRIVATE. If auto_init is stored, its value decides. The default
        // true in getBoolean only applies if the key disappears between the two reads.
        val prefs = context.getSharedPreferences("com.google.firebase.inappmessaging", 0)
        if (prefs.contains("auto_init")) {
            val innerApp = cmp.zza as FirebaseApp
            innerApp.checkNotDeleted()
            val innerContext = innerApp.applicationContext
            val innerPrefs = innerContext.getSharedPreferences("com.google.firebase.inappmessaging", 0)
            if (innerPrefs.contains("auto_init")) {
                return innerPrefs.getBoolean("auto_init", true)
            }
            return true
        }

        val manifestApp = cmp.zza as FirebaseApp
        manifestApp.checkNotDeleted()
        val manifestContext = manifestApp.applicationContext

        // Whether the manifest declares the auto data collection flag at all
        var declaredInManifest = false
        // The first pass only tests whether the meta-data key is present. A NameNotFoundException
        // counts as not declared.
        try {
            val packageManager = manifestContext.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(
                    manifestContext.packageName,
                    PackageManager.GET_META_DATA
                )
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")) {
                        declaredInManifest = true
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        // The second pass reads the declared boolean. If that lookup fails or finds no key, true
        // is returned instead of the in-memory flag.
        if (declaredInManifest) {
            val metaApp = cmp.zza as FirebaseApp
            metaApp.checkNotDeleted()
            val metaContext = metaApp.applicationContext
            try {
                val packageManager = metaContext.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        metaContext.packageName,
                        PackageManager.GET_META_DATA
                    )
                    if (applicationInfo != null) {
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")) {
                            val autoCollect = applicationInfo.metaData.getBoolean(
                                "firebase_inapp_messaging_auto_data_collection_enabled"
                            )
                            return autoCollect
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return true
        }
        // Neither preferences nor manifest set the flag, so the in-memory value decides.
        return (this.strategy as AtomicBoolean).get()
    }

    /**
     * With addToBoth the node goes into both wrappers. Otherwise it goes only into the one in
     * strategy, and only when trimmer's tree set does not already hold it.
     */
    fun add(node: LayoutNode, addToBoth: Boolean) {
        val setA = this.strategy as `RxRoom$2`
        val setM = trimmer as `RxRoom$2`

        if (addToBoth) {
            setM.add(node)
            setA.add(node)
        } else {
            val mSet = setM.`val$maybe` as TreeSet<*>
            if (!mSet.contains(node)) {
                setA.add(node)
            }
        }
    }

    /**
     * Throws unless bit 4 of the session flags is set, which is the bit the exception message ties
     * to queue management. The description is converted to the support-library parcelable and sent
     * with its index as a custom command. The null result receiver means no reply is waited for.
     */
    fun addQueueItem(description: MediaDescriptionCompat, index: Int) {
        val controller = trimmer as `MediaControllerCompat$MediaControllerImplApi21`
        if ((controller.mControllerFwk.flags and 4L) == 0L) {
            throw UnsupportedOperationException("This session doesn't support queue management operations")
        }

        val args = Bundle()
        val compatDesc = NonFatalKt.convert(description, android.support.v4.media.MediaDescriptionCompat.CREATOR)
        args.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", compatDesc)
        args.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", index)
        controller.mControllerFwk.sendCommand("android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT", args, null)
    }

    /**
     * Same check and conversion as addQueueItem, but the command carries no index.
     */
    fun removeQueueItem(description: MediaDescriptionCompat) {
        val controller = trimmer as `MediaControllerCompat$MediaControllerImplApi21`
        if ((controller.mControllerFwk.flags and 4L) == 0L) {
            throw UnsupportedOperationException("This session doesn't support queue management operations")
        }

        val args = Bundle()
        val compatDesc = NonFatalKt.convert(description, android.support.v4.media.MediaDescriptionCompat.CREATOR)
        args.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", compatDesc)
        controller.mControllerFwk.sendCommand("android.support.v4.media.session.command.REMOVE_QUEUE_ITEM", args, null)
    }

    /**
     * The map was created with access order true, so this lookup also moves a hit to the
     * most-recently-used end. Image and extras are copied into a new value object.
     */
    override fun get(key: `MemoryCache$Key`): `MemoryCache$Value`? {
        val cache = strategy as zzvk
        val cacheMap = cache.zzc as LinkedHashMap<Any?, Any?>
        val value = cacheMap[key] as `RealStrongMemoryCache$InternalValue`?

        return if (value != null) {
            `MemoryCache$Value`(value.image, value.extras)
        } else {
            null
        }
    }

    /**
     * Runs after settings load. With null settings it logs a warning and resolves without sending
     * anything. Otherwise it calls _access$900 on the controller, sends reports on the executor in
     * trimmer, then marks unsent reports handled. trySetResult does nothing if that result was
     * already set. Both paths return a task completed with null.
     */
    override fun then(settings: Any?): Task {
        val s = settings as Settings?
        val source = strategy as zzh

        if (s == null) {
            android.util.Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }

        val cmpSource = (source.zzb as `Attributes$Builder`)
        val controller = cmpSource.newdata as CrashlyticsController

        CrashlyticsController.`_access$900`(cmpSource.newdata as CrashlyticsController)
        controller.reportingCoordinator.sendReports(null, trimmer as Executor)
        controller.unsentReportsHandled.trySetResult(null)

        return Tasks.forResult(null)
    }

    /**
     * Concatenates the two collections and keeps only the last N elements, with N taken from
     * strategy. Example: [1,2,3] plus [4,5] with N 3 gives [3,4,5]; N 0 gives an empty list; a
     * negative N makes takeLast throw IllegalArgumentException.
     */
    override fun append(current: Any?, addition: Any?): Any? {
        val one = current as Collection<*>
        val two = addition as List<*>
        val res = one + two
        return res.takeLast((strategy as Number).toInt())
    }

    /**
     * Borrows a digest container from the pool in strategy, feeds the key into it and hex-encodes
     * the digest. The container goes back to the pool in finally, even when hashing throws.
     */
    fun calculateHexStringDigest(key: Key): String {
        val container = (strategy as zzbb).acquire() as `SafeKeyGenerator$PoolableDigestContainer`
        val digest: String
        try {
            key.updateDiskCacheKey(container.messageDigest)
            val bytes = container.messageDigest.digest()
            val chars = Util.SHA_256_CHARS
            // Every call writes into the same shared SHA_256_CHARS array, so it is locked and the
            // String copy is made before the lock is released.
            digest = synchronized(chars) {
                for (i in bytes.indices) {
                    val b = bytes[i].toInt()
                    val charIndex = i * 2
                    val hexChars = Util.HEX_CHAR_ARRAY
                    // The mask is needed because toInt sign-extends. Byte -85 masks to 171, which
                    // gives indices 171 ushr 4 = 10 and 171 and 15 = 11, written to chars[2i] and
                    // chars[2i+1].
                    chars[charIndex] = hexChars[(b and 0xff) ushr 4]
                    chars[charIndex + 1] = hexChars[b and 0xf]
                }
                String(chars)
            }
        } finally {
            (strategy as zzbb).release(container)
        }
        return digest
    }

    /**
     * The lookup runs under the cache lock, but the digest is computed outside it, so hashing does
     * not block other lookups. Two threads that miss together both compute and both put. The put
     * also runs after a hit.
     */
    fun getSafeKey(key: Key): String {
        val cache = trimmer as LruCache
        val safeKey = synchronized(cache) {
            cache.get(key) as String?
        } ?: calculateHexStringDigest(key)
        synchronized(cache) {
            cache.put(key, safeKey)
        }
        return safeKey
    }

    /**
     * Returns false only when both tree sets are empty. A non-empty set in strategy answers true
     * without checking trimmer.
     */
    fun isNotEmpty(): Boolean {
        val mSet1 = ((strategy as `RxRoom$2`).`val$maybe` as TreeSet<*>)
        if (mSet1.isEmpty()) {
            val mSet2 = ((trimmer as `RxRoom$2`).`val$maybe` as TreeSet<*>)
            if (mSet2.isEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Asks the cache to trim to a target size of -1.
     */
    override fun clear() {
        val cache = this.strategy as zzvk
        cache.trimToSize(-1)
    }

    /**
     * Reports the cache's own running size total.
     */
    override fun getSize(): Long {
        val cache = this.strategy as zzvk
        return cache.size
    }

    /**
     * Returns whatever object the constructor stored in trimmer.
     */
    override fun getIdentity(): Any? {
        return trimmer
    }

    /**
     * A value whose size exceeds maxSize is not kept strongly. Any old strong entry under the key
     * is removed, with its size subtracted and entryRemoved notified, and the image goes to the
     * weak cache in trimmer instead.
     */
    override fun set(key: `MemoryCache$Key`, image: Image, map: Map<*, *>?, size: Long) {
        val cache = strategy as zzvk
        val maxSize = cache.zza

        @Suppress("UNCHECKED_CAST")
        val cacheMap = cache.zzc as LinkedHashMap<Any?, Any?>

        if (size > maxSize) {
            val oldValue = cacheMap.remove(key)
            if (oldValue != null) {
                val currentSize = cache.getSize()
                val sizeVal = cache.safeSizeOf(key, oldValue)
                cache.zzb = currentSize - sizeVal
                cache.entryRemoved(key, oldValue, null)
            }
            val weakCache = trimmer as RealWeakMemoryCache
            weakCache.set(key, image, map, size)
        } else {
            // Otherwise the new size is added, a replaced value's size is subtracted with
            // entryRemoved notified, and the cache is trimmed back to maxSize. Example: if
            // safeSizeOf reports stored sizes, maxSize 100 and current 60, storing 30 over an old
            // 20 goes 60 to 90 to 70, with no eviction.
            val internalValue = `RealStrongMemoryCache$InternalValue`(image, map, size)
            val oldValue = cacheMap.put(key, internalValue)

            val currentSize = cache.getSize()
            val addend = cache.safeSizeOf(key, internalValue)
            cache.zzb = currentSize + addend

            if (oldValue != null) {
                val oldSize = cache.getSize()
                val oldSizeVal = cache.safeSizeOf(key, oldValue)
                cache.zzb = oldSize - oldSizeVal
                cache.entryRemoved(key, oldValue, internalValue)
            }

            cache.trimToSize(cache.zza)
        }
    }

    /**
     * Size accounting and entryRemoved run only on a hit. The return value reports whether a value
     * was removed.
     */
    override fun remove(key: `MemoryCache$Key`): Boolean {
        val cache = strategy as zzvk
        val cacheMap = cache.zzc as LinkedHashMap<Any?, Any?>
        val value = cacheMap.remove(key)

        if (value != null) {
            val currentSize = cache.getSize()
            val count = cache.safeSizeOf(key, value)
            cache.zzb = currentSize - count
            cache.entryRemoved(key, value, null)
        }

        return value != null
    }

    /**
     * Delegates to the cache with the caller's target size.
     */
    override fun trimToSize(size: Long) {
        val cache = strategy as zzvk
        cache.trimToSize(size)
    }

    /**
     * Forwards to the parent fragment's manager dispatcher with onlyRecursive true. That
     * dispatcher forwards upward again, so the chain climbs until a manager has no mParent, then
     * the local holders are walked.
     */
    fun dispatchOnFragmentActivityCreated(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentActivityCreated(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Attach event: reads the host context, then climbs the parent chain in the same way.
     */
    fun dispatchOnFragmentAttached(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val context = manager.mHost.mContext
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentAttached(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Create event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentCreated(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentCreated(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Destroy event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentDestroyed(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDestroyed(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Detach event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentDetached(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDetached(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Pause event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentPaused(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPaused(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Pre-attach event: reads the host context, then forwards up the parent chain.
     */
    fun dispatchOnFragmentPreAttached(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val context = manager.mHost.mContext
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreAttached(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Pre-create event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentPreCreated(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreCreated(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Resume event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentResumed(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentResumed(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Save-instance-state event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentSaveInstanceState(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentSaveInstanceState(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Start event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentStarted(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStarted(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Stop event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentStopped(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStopped(true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Forwards the same fragment and view up the parent chain, then looks for holders whose
     * callback's val$tableNames is this exact fragment, compared by identity.
     */
    fun dispatchOnFragmentViewCreated(fragment: Fragment, view: View, onlyRecursive: Boolean) {
        val manager = this.strategy as FragmentManager
        val parent = manager.mParent

        if (parent != null) {
            val parentManager = parent.parentFragmentManager
            parentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(fragment, view, true)
        }

        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
            val fragmentTarget = this.strategy as FragmentManager
            if (fragment === callback.`val$tableNames`) {
                // The callback fires once: unregister it, then attach the view to its container
                val mLifecycleCallbacksDispatcher = fragmentTarget.mLifecycleCallbacksDispatcher
                // The outer loop iterates a CopyOnWriteArrayList snapshot, so removing from the
                // list here cannot disturb that loop. Only the first holder with the same callback
                // is removed.
                val callbacks = mLifecycleCallbacksDispatcher.trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>
                synchronized(callbacks) {
                    val size = callbacks.size
                    for (i in 0 until size) {
                        if (callbacks[i].mCallback === callback) {
                            callbacks.removeAt(i)
                            break
                        }
                    }
                }
                FragmentStateAdapter.addViewToContainer(view, callback.`val$database` as FrameLayout)
            }
        }
    }

    /**
     * View-destroy event, forwarded up the parent chain before the local holders.
     */
    fun dispatchOnFragmentViewDestroyed(onlyRecursive: Boolean) {
        val manager = strategy as FragmentManager
        val parent = manager.mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewDestroyed(true)
        }
        for (holder in trimmer as CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>) {
            if (onlyRecursive) {
                continue
            }
            val callback = holder.mCallback
        }
    }

    /**
     * Runs the input through the message object from trimmer's zza: zzb, then zzd, then zza. The
     * builder then receives the type URL, the parsed value and the material type. A zzadi thrown
     * anywhere becomes a GeneralSecurityException with the original as its cause.
     */
    @Throws(GeneralSecurityException::class)
    fun zza(data: zzaby): zzvo {
        val support = this.trimmer as Endpoint2
        try {
            val message = support.zza()
            val serializedProto = message.zzb(data)
            message.zzd(serializedProto)
            val parsed = message.zza(serializedProto)
            val builder = zzvo.zza()
            val typeUrl = support.zzd()
            // Before each of the three writes, a set zzb flag triggers zzar$1 and is cleared. This
            // happens at most once per builder, before the first write.
            if (builder.zzb) {
                builder.`zzar$1`()
                builder.zzb = false
            }
            zzvo.zzh(builder.zza as zzvo, typeUrl)
            val value = parsed.zzaI()
            if (builder.zzb) {
                builder.`zzar$1`()
                builder.zzb = false
            }
            zzvo.zzi(builder.zza as zzvo, value)
            val materialType = support.zzb()
            if (builder.zzb) {
                builder.`zzar$1`()
                builder.zzb = false
            }
            zzvo.zzj(builder.zza as zzvo, materialType)
            return builder.zzan() as zzvo
        } catch (e: zzadi) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    /**
     * On the first call, while strategy is still null, builds a name-to-class map from the
     * meta-data of the TransportBackendDiscovery service and caches it in strategy. Later calls
     * only look names up, and every hit constructs a new factory instance.
     */
    fun get(str: String): CctBackendFactory? {
        if (this.strategy == null) {
            val context = this.trimmer as Context
            val bundle: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    android.util.Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        android.util.Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                android.util.Log.w("BackendRegistry", "Application info not found.")
                null
            }

            // Missing meta-data caches an empty map, so lookups return null from then on without
            // rereading the manifest.
            if (bundle == null) {
                android.util.Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                this.strategy = Collections.EMPTY_MAP
            } else {
                val factoryMap = HashMap<String, String>()
                val keys = bundle.keySet()
                for (key in keys) {
                    val name = bundle.get(key)
                    // Only String values under keys starting with "backend:" count. Example: key
                    // "backend:x.Y" with value "cct, beta" maps both "cct" and "beta" to "x.Y",
                    // after the 8-character prefix is dropped. Blank names are skipped, and a name
                    // listed under two keys keeps whichever key comes last.
                    if (name is String && key.startsWith("backend:")) {
                        val names = name.split(",")
                        for (str2 in names) {
                            val trimmed = str2.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                factoryMap[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                this.strategy = factoryMap
            }
        }

        val map = this.strategy as Map<*, *>
        val factoryName = map[str] as String? ?: return null

        try {
            // Loads the class through the no-argument constructor. Each reflection failure listed
            // below is logged and ends in null.
            val clazz = Class.forName(factoryName).asSubclass(CctBackendFactory::class.java)
            val constructor = clazz.getDeclaredConstructor()
            return constructor.newInstance()
        } catch (e: ClassNotFoundException) {
            android.util.Log.w("BackendRegistry", "Class $factoryName is not found.", e)
        } catch (e: IllegalAccessException) {
            android.util.Log.w("BackendRegistry", "Could not instantiate $factoryName.", e)
        } catch (e: InstantiationException) {
            android.util.Log.w("BackendRegistry", "Could not instantiate $factoryName.", e)
        } catch (e: NoSuchMethodException) {
            android.util.Log.w("BackendRegistry", "Could not instantiate $factoryName", e)
        } catch (e: InvocationTargetException) {
            android.util.Log.w("BackendRegistry", "Could not instantiate $factoryName", e)
        }
        return null
    }

    /**
     * Drains a fresh SplitIterator into a list and returns it read-only. Example with on(','):
     * "a,b," gives [a, b, ""], and an empty input gives [""].
     */
    open fun splitToList(sequence: CharSequence): List<String> {
        val manager = this.strategy as zzab
        val iterator = SplitIterator(manager, this, sequence)
        val list = ArrayList<String>()
        while (iterator.hasNext()) {
            list.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(list)
    }

    override fun init(timestampAdjuster: TimestampAdjuster, output: ExtractorOutput, generator: zzana) {
    }

    /**
     * Once the task finishes, whatever its outcome, the completion source in strategy is removed
     * from the zzf collection under the zzg lock.
     */
    override fun onComplete(task: Task) {
        val future = this.trimmer as zzx
        val tasks = strategy as TaskCompletionSource
        synchronized(future.zzg) {
            future.zzf.remove(tasks)
        }
    }

    /**
     * Continues the client's task with a Fragment$7 built from this instance.
     */
    override fun getAppSetIdInfo(): Task {
        val client = this.trimmer as zzp
        return client.appSetIdInfo.continueWithTask(`Fragment$7`(this, 29))
    }

    /**
     * Takes a repo from zza() on the one in trimmer, calls its zza with the string from strategy
     * and the input, and returns that repo.
     */
    override fun zza(input: zzaq): MetadataRepo {
        val repo = (this.trimmer as MetadataRepo).zza()
        repo.zza(strategy as String, input)
        return repo
    }

    /**
     * Forwards to the optional listener in trimmer; when it is null the call does nothing.
     */
    override fun zzb(str: String, j: Long, j1: Long, j2: Long) {
        val controller = trimmer as zzat?
        controller?.zzb(str, j, j1, j2)
    }

    /**
     * Clears zzh on the object in strategy between its zzt and zzan calls, then logs the throwable
     * through its zzd logger.
     */
    override fun onFailure(e: Throwable) {
        val prefs = this.strategy as zziq
        prefs.zzt()
        prefs.zzh = false
        prefs.zzan()
        prefs.zzj().zzd.zza(e, "registerTriggerAsync failed with throwable")
    }

    /**
     * zzx is cleared before the null check, so it is reset even when no listener is present.
     */
    override fun zza(str: String, j: Long, index: Int, value: Any?, j1: Long, j2: Long) {
        val self = this.strategy as zzar
        self.zzx = null
        val controller = trimmer as zzat?
        controller?.zza(str, j, index, value, j1, j2)
    }

    /**
     * Same flag reset as onFailure, but logs the uri from the zzmh in trimmer through the zzk
     * logger.
     */
    override fun onSuccess(result: Any?) {
        val prefs = this.strategy as zziq
        prefs.zzt()
        prefs.zzh = false
        prefs.zzan()
        prefs.zzj().zzk.zza((trimmer as zzmh).zza, "registerTriggerAsync ran. uri")
    }

    /**
     * Error path of the preference-center fetch. It only logs unless the fragment is added and its
     * activity exists and is not finishing.
     */
    override fun onFailure(response: OTResponse) {
        val progressView = strategy as View?
        val fragment = trimmer as h
        if (fragment.isAdded) {
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing) {
                var data: JSONObject? = null
                if (progressView != null) {
                    fragment.I.visibility = 8
                }
                val sdk = fragment.b
                if (sdk != null) {
                    data = sdk.preferenceCenterData
                }
                // Non-empty cached data makes the content visible (0 is View.VISIBLE) and renders
                // from the cache. Without it, the listener gets code 23 and the failure is logged.
                if (data != null && data.length() > 0) {
                    OTLogger.a(
                        "TVPreferenceCenter", 3,
                        "OTCMPPCTVFragment: Network failed, but cached data found. Rendering UI."
                    )
                    val contentView = fragment.j
                    if (contentView != null) {
                        contentView.visibility = 0
                    }
                    fragment.a(progressView)
                    return
                }
                val listener = fragment.c_2
                if (listener != null) {
                    listener.a(23)
                }
                OTLogger.c("TVPreferenceCenter", "Failed to fetch PC Data : $response")
                return
            }
        }
        OTLogger.a("OTCMP", 3, "OTCMPPCTVFragment: Fragment not attached, skipping error handling")
    }

    override fun onSuccess(response: OTResponse) {
        val progressView = strategy as View?
        val fragment = trimmer as h
        if (fragment.isAdded && progressView != null) {
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing) {
                fragment.I.visibility = 8
                val contentView = fragment.j
                if (contentView != null) {
                    contentView.visibility = 0
                }
                val context = fragment.a_3
                if (context != null) {
                    val basePreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                        0
                    )
                    var sharedPreferences: SharedPreferences? = basePreferences
                    val useCmpDefaultUser = RowKt.a_3
                    var profileFound = 1
                    var preferences: SharedPreferences? = null
                    var preferences1: SharedPreferences? = null
                    // Pick the profile-specific preferences when multi-profile is enabled
                    run resolve@{
                        // With RowKt.a_3 set and multi-profile on, a(..., 0) supplies the profile
                        // preferences. With the flag unset, ".OTT_DEFAULT_USER" is checked, and
                        // when multi-profile is on there, a(..., 1) supplies them.
                        if (useCmpDefaultUser) {
                            val defaultPrefs = (if (useCmpDefaultUser)
                                `Cache$RealCacheRequest`(context, ".OT_CMP_DEFAULT_USER", 0)
                            else
                                `Cache$RealCacheRequest`(context, "OTT_DEFAULT_USER", 0)).b()
                            if (`ab$a$$ExternalSyntheticOutline0`.m(false, defaultPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                                val profileId = basePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                                OTLogger.a("OTCMP", 3, "activeprofileId = $profileId")
                                preferences = a(context, basePreferences, profileId, 0)
                                return@resolve
                            }
                        }
                        val defaultPrefs = (if (RowKt.a_3)
                            `Cache$RealCacheRequest`(context, ".OT_CMP_DEFAULT_USER", 0)
                        else
                            `Cache$RealCacheRequest`(context, "OTT_DEFAULT_USER", 0)).b()
                        if (`ab$a$$ExternalSyntheticOutline0`.m(false, defaultPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                            val profileId = basePreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            preferences1 = a(context, basePreferences, profileId, 1)
                        } else {
                            profileFound = 0
                        }
                    }
                    // profileFound 0 keeps the base OT_CMP_DEFAULT_USER preferences. Otherwise the
                    // preferences matching RowKt.a_3 replace them.
                    if (RowKt.a_3 && profileFound != 0) {
                        sharedPreferences = preferences
                    } else if (profileFound != 0) {
                        sharedPreferences = preferences1
                    }
                    val editor = sharedPreferences!!.edit()
                    editor.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
                    editor.apply()
                }
                fragment.a(progressView)
                return
            }
        }
        OTLogger.a("OTCMP", 3, "OTCMPPCTVFragment: Fragment not attached, skipping UI update")
    }

    override fun toString(): String {
        // classId 2 prints strategy as endReason and trimmer as endState. Every other id falls
        // back to the default Any.toString.
        return when (classId) {
            2 -> "AnimationResult(endReason=" + strategy + ", endState=" + trimmer + ")"
            else -> super.toString()
        }
    }

    /**
     * classId 7 stores the context and a zzi for createRenderers. classId 17 leaves strategy null
     * so get(String) loads its map on first use. Any other id puts a zzp client in trimmer for
     * getAppSetIdInfo and the shared zzbe in strategy.
     */
    constructor(context: Context, classId: Int) {
        this.classId = classId
        when (classId) {
            7 -> {
                this.trimmer = context
                strategy = zzi(context, false)
            }
            17 -> {
                strategy = null
                this.trimmer = context
            }
            else -> {
                val availability = GoogleApiAvailabilityLight.zza
                this.trimmer = zzp(context, availability)
                // zzbe.zza is created once under the class lock from the application context, and
                // every instance reuses it after that.
                strategy = synchronized(zzbe::class.java) {
                    if (zzbe.zza == null) {
                        zzbe.zza = zzbe(context.applicationContext, 1)
                    }
                    zzbe.zza
                }
            }
        }
    }

    /**
     * Takes strategy before trimmer, the reverse of the three-argument constructor. The Boolean is
     * never read.
     */
    constructor(strategy: Any?, trimmer: Any?, unused: Boolean, classId: Int) {
        this.classId = classId
        this.trimmer = trimmer
        this.strategy = strategy
    }

    /**
     * classId 21: throws unless the key manager's serializer map has primitiveClass as a key. Void
     * is accepted either way.
     */
    constructor(keyManager: Endpoint2, primitiveClass: Class<*>) {
        this.classId = 21
        if (!(keyManager.serializer as Map<*, *>).keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException(
                `DefaultLifecycleObserver$_CC`.m(
                    "Given internalKeyMananger ",
                    keyManager.toString(), " does not support primitive class ", primitiveClass.name
                )
            )
        }
        this.trimmer = keyManager
        this.strategy = primitiveClass
    }

    /**
     * classId 19: a null or empty version is stored as null.
     */
    constructor(version: String?) {
        this.classId = 19
        trimmer = "LibraryVersion"
        strategy = if (version == null || version.length <= 0) null else version
    }

    /**
     * classId 12: the set is backed by IdentityHashMap, so members are compared with === and not
     * equals.
     */
    constructor(database: RoomDatabase) {
        this.classId = 12
        trimmer = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        this.strategy = database
    }

    /**
     * classId 29: status is checked for null, while value may be null.
     */
    constructor(status: Status?, value: Any?) {
        this.classId = 29
        Trace.checkNotNull(status, "status")
        this.trimmer = status
        this.strategy = value
    }

    /**
     * classId 6: starts with an empty holder list. The manager in strategy provides the parent
     * chain that dispatch climbs.
     */
    constructor(fragmentManager: FragmentManager) {
        this.classId = 6
        trimmer = CopyOnWriteArrayList<`FragmentLifecycleCallbacksDispatcher$FragmentLifecycleCallbacksHolder`>()
        this.strategy = fragmentManager
    }

    /**
     * classId 14: an access-ordered LinkedHashMap keeps iteration in recency order. maxSize must
     * be positive, and 0 or less throws before strategy is assigned.
     */
    constructor(maxSize: Long, weakMemoryCache: RealWeakMemoryCache) {
        this.classId = 14
        this.trimmer = weakMemoryCache
        val cache = zzvk()
        cache.zzd = this
        cache.zza = maxSize
        cache.zzc = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        strategy = cache
    }

    /**
     * Id 4 creates two tree-set wrappers for add and isNotEmpty. Id 13 creates LiveData and a
     * future and publishes IN_PROGRESS at once, leaving the future pending. Id 16 creates a cache
     * for getSafeKey and a pool for calculateHexStringDigest. Id 25 leaves both slots null, and
     * any other id gets two empty maps.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            4 -> {
                trimmer = `RxRoom$2`(10)
                strategy = `RxRoom$2`(10)
            }
            13 -> {
                trimmer = MutableLiveData()
                strategy = SettableFuture()
                setState(Operation.IN_PROGRESS)
            }
            16 -> {
                trimmer = LruCache(0, 1000L)
                strategy = FactoryPools.threadSafe(10, Tag(23))
            }
            25 -> {
            }
            else -> {
                trimmer = LinkedHashMap<Any?, Any?>()
                strategy = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * classId 11: a null token throws. SDK 29 and up gets the API 29 controller, lower versions
     * the API 21 one, and strategy holds a synchronized set.
     */
    constructor(context: Context, token: `MediaSessionCompat$Token`?) {
        this.classId = 11
        if (token == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        strategy = Collections.synchronizedSet(HashSet<Any?>())
        trimmer = if (Build.VERSION.SDK_INT >= 29) {
            `MediaControllerCompat$MediaControllerImplApi29`(context, token)
        } else {
            `MediaControllerCompat$MediaControllerImplApi21`(context, token)
        }
    }

    /**
     * classId 5: copies the values pairwise. Fewer positions than colors throws
     * IndexOutOfBoundsException, and extra positions are ignored.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        this.classId = 5
        val size = colors.size
        trimmer = IntArray(size)
        strategy = FloatArray(size)
        for (i in 0 until size) {
            (trimmer as IntArray)[i] = colors[i] as Int
            (strategy as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two stops at 0.0 and 1.0.
     */
    constructor(startColor: Int, endColor: Int) {
        this.classId = 5
        trimmer = intArrayOf(startColor, endColor)
        strategy = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops at 0.0, 0.5 and 1.0.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.classId = 5
        trimmer = intArrayOf(startColor, centerColor, endColor)
        strategy = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * classId 10: strategy is the extractor that consume updates, and trimmer is the 4-byte
     * scratch reader each table entry is loaded into.
     */
    constructor(extractor: TsExtractor) {
        this.classId = 10
        this.strategy = extractor
        trimmer = VorbisBitArray(ByteArray(4), 4, 1, 0.toByte())
    }
}
