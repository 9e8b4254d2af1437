package androidx.emoji2.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.util.JsonWriter
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.compose.runtime.Latch
import androidx.compose.ui.autofill.Autofill
import androidx.core.app.TaskStackBuilder
import androidx.core.internal.view.SupportMenuItem
import androidx.datastore.core.`SimpleActor$1`
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.emoji2.text.flatbuffer.Table
import androidx.glance.session.`SessionWorker$work$5`
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.viewpager.widget.`ViewPager$4`
import androidx.viewpager2.widget.FakeDrag
import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import androidx.work.impl.constraints.trackers.StorageNotLowTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import arrow.core.NonFatalKt
import arrow.core.OptionKt
import coil3.util.UtilsKt
import com.amazon.device.ads.`AdType$EnumUnboxingLocalUtility`
import com.android.volley.CacheDispatcher
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ResponseDelivery
import com.android.volley.VolleyLog
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzk
import com.google.android.gms.ads.internal.util.client.zzl
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.cast.zzbf
import com.google.android.gms.common.util.Hex
import com.google.android.gms.internal.ads.zzasp
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbud
import com.google.android.gms.internal.ads.zzbyn
import com.google.android.gms.internal.ads.zzcbw
import com.google.android.gms.internal.ads.zzcla
import com.google.android.gms.internal.ads.zzclc
import com.google.android.gms.internal.ads.zzebj
import com.google.android.gms.internal.ads.zzebm
import com.google.android.gms.internal.ads.zzeez
import com.google.android.gms.internal.ads.zzegn
import com.google.android.gms.internal.ads.zzet
import com.google.android.gms.internal.ads.zzezu
import com.google.android.gms.internal.ads.zzezx
import com.google.android.gms.internal.ads.zzezy
import com.google.android.gms.internal.ads.zzfae
import com.google.android.gms.internal.ads.zzfag
import com.google.android.gms.internal.ads.zzfaw
import com.google.android.gms.internal.ads.zzfdx
import com.google.android.gms.internal.ads.zzfh
import com.google.android.gms.internal.ads.zzfhp
import com.google.android.gms.internal.ads.zzfnl
import com.google.android.gms.internal.ads.zzgal
import com.google.android.gms.internal.ads.zzgju
import com.google.android.gms.internal.ads.zzgjy
import com.google.android.gms.internal.ads.zzglg
import com.google.android.gms.internal.ads.zzglk
import com.google.android.gms.internal.ads.zzgmh
import com.google.android.gms.internal.ads.zzgmi
import com.google.android.gms.internal.ads.zzgmk
import com.google.android.gms.internal.ads.zzgvc
import com.google.android.gms.internal.measurement.zzaf
import com.google.android.gms.internal.measurement.zzaj
import com.google.android.gms.internal.measurement.zzaq
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails
import com.welredor.android.EventProperties
import com.welredor.android.`ScopedTrackerImpl$$ExternalSyntheticLambda2`
import com.welredor.android.engine.`StateSyncManager$$ExternalSyntheticLambda1`
import com.welredor.android.event.EventEnricher
import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.queries.QueryDelta
import com.welredor.queryengine.queries.`QueryEffect$Companion$createDefault$1`
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.ExtendedAlgebra
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.PrimitiveOperation
import com.welredor.queryengine.state.StatePayload
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeCache
import io.reactivex.internal.operators.maybe.MaybeMap
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.ResultKt
import okhttp3.internal.http.StatusLine
import okio.`ByteString$Companion`
import org.json.JSONException
import org.json.JSONObject

class MetadataRepo : Autofill, MediaSourceEventListener, DrmSessionEventListener,
    Request.NetworkRequestCompleteListener, zzk, zzgal, zzfdx, EventEnricher, QueryDelta {

    /**
     * These four slots have no fixed type. mMetadataList, for example, is a flatbuffer
     * MetadataList in the emoji role, the ad-config list after JSON parsing, a Context in the
     * navigation role and the parent scope in the scope role. Whichever constructor ran decides
     * the type that every later cast must match.
     */
    @JvmField var mTypeface: Any? = null
    @JvmField var mMetadataList: Any? = null
    @JvmField var mRootNode: Any? = null
    @JvmField var mEmojiCharArray: Any? = null

    /**
     * Stores the four values as given, with no checks. Roles without a dedicated constructor (the
     * waiting-request tracker, the media event forwarder, the action-mode adapter, the request
     * writer, the reflective wrapper and the executor callbacks) depend on this form or on direct
     * field writes, so callers must supply exactly the types those methods cast to.
     */
    constructor(metadataList: Any?, emojiCharArray: Any?, rootNode: Any?, typeface: Any?) {
        mMetadataList = metadataList
        mEmojiCharArray = emojiCharArray
        mRootNode = rootNode
        mTypeface = typeface
    }

    /**
     * Parses a server response object in one streaming pass. The ad configs go to mMetadataList,
     * the named actions to mRootNode and the common section to mEmojiCharArray, while requestInfo
     * stays in mTypeface. Reader errors propagate from here; the companion zza wraps them.
     */
    @Throws(IOException::class, JSONException::class)
    constructor(reader: JsonReader, requestInfo: zzbud?) {
        this.mTypeface = requestInfo
        // When the flag read through zzbd.zza.zzd.zzb is true and the request carries a bundle,
        // the bundle and the key server-response-parse-start are passed to a helper before any
        // parsing starts.
        val parseStartFlag = zzbbm.zzck
        if ((zzbd.zza.zzd.zzb(parseStartFlag) as Boolean) && requestInfo != null) {
            val bundle = requestInfo.zzm
            if (bundle != null) {
                `AdType$EnumUnboxingLocalUtility`.m(zzv.zza.zzk, bundle, "server-response-parse-start")
            }
        }
        // Stays the shared empty list when the response has no ad_configs key, so mMetadataList is
        // never null once parsing succeeds.
        var adConfigs: List<*> = Collections.EMPTY_LIST
        val actions = ArrayList<Any?>()
        reader.beginObject()
        var common: zzezx? = null
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("responses" == name) {
                // Only the first response object is read.
                reader.beginArray()
                reader.beginObject()
                while (reader.hasNext()) {
                    val responseName = reader.nextName()
                    if ("ad_configs" == responseName) {
                        val configs = ArrayList<Any?>()
                        adConfigs = configs
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Each array element is consumed by the zzezu constructor, which must
                            // leave the reader just past that element for hasNext to work on the
                            // next one.
                            configs.add(zzezu(reader))
                        }
                        reader.endArray()
                        continue
                    }
                    if (responseName == "common") {
                        val parsedCommon = zzezx(reader)
                        common = parsedCommon
                        // Under a second flag, the zzs and zzt values of the parsed common section
                        // are copied into the request bundle as longs under the two normalize
                        // keys.
                        val normalizeFlag = zzbbm.zzcl
                        if ((zzbd.zza.zzd.zzb(normalizeFlag) as Boolean) && requestInfo != null) {
                            val bundle = requestInfo.zzm
                            if (bundle != null) {
                                bundle.putLong("normalize-ad-response-start", parsedCommon.zzs)
                                bundle.putLong("normalize-ad-response-end", parsedCommon.zzt)
                            }
                        }
                        continue
                    }
                    // Any other key inside the response object is skipped whole, nested content
                    // included, so unknown fields never fail the parse.
                    reader.skipValue()
                }
                reader.endObject()
                reader.endArray()
                continue
            }
            if (name == "actions") {
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    // Both fields are optional inside an action object and may come in any order;
                    // info stays null when absent.
                    var actionName: String? = null
                    var info: JSONObject? = null
                    while (reader.hasNext()) {
                        val field = reader.nextName()
                        if ("name" == field) {
                            actionName = reader.nextString()
                            continue
                        }
                        if ("info" == field) {
                            info = NonFatalKt.zzi(reader)
                            continue
                        }
                        reader.skipValue()
                    }
                    // Actions with no name are dropped. For example, {"info":{}} adds nothing,
                    // while {"name":"a"} adds an entry whose info is null.
                    if (actionName != null) {
                        actions.add(zzfae(actionName, info))
                    }
                    reader.endObject()
                }
                reader.endArray()
                continue
            }
            // Unknown top-level keys are skipped the same way.
            reader.skipValue()
        }
        mRootNode = actions
        mMetadataList = adConfigs
        // When no common section was present, an empty one is built by parsing "{}", so
        // mEmojiCharArray always holds a zzezx after this constructor.
        mEmojiCharArray = common ?: zzezx(JsonReader(StringReader("{}")))
    }

    /**
     * Copies each of the registry's four maps into a new HashMap, so later registrations through
     * zza, zzb, zzc and zzd change only this instance. The pairing is: mMetadataList holds
     * serializers keyed by zzgmi with zzfh, mEmojiCharArray parsers keyed by zzgmh with zzfh,
     * mRootNode serializers keyed by zzgmi with zzet, and mTypeface parsers keyed by zzgmh with
     * zzet.
     */
    constructor(registry: zzgmk) {
        mMetadataList = HashMap(registry.zza)
        mEmojiCharArray = HashMap(registry.zzb)
        mRootNode = HashMap(registry.zzc)
        mTypeface = HashMap(registry.zzd)
    }

    /**
     * Creates a variable scope. mRootNode holds this scope's variables, mTypeface the names the
     * assignment methods leave alone, mMetadataList the enclosing scope (null at the top) and
     * mEmojiCharArray the evaluator used to run statements. Both maps start empty.
     */
    constructor(parent: MetadataRepo?, evaluator: `ViewPager$4`?) {
        mRootNode = HashMap<String, zzaq?>()
        mTypeface = HashMap<String, Any?>()
        this.mMetadataList = parent
        this.mEmojiCharArray = evaluator
    }

    /**
     * Sets up the deep-link role. mMetadataList holds the controller's context, mEmojiCharArray
     * the base intent and mRootNode the controller's current graph. mTypeface holds the
     * destination list, which starts empty, so createTaskStackBuilder throws until destinations
     * are added.
     */
    constructor(navController: NavHostController) {
        val context = navController.context
        mMetadataList = context
        val intent: Intent
        if (context is Activity) {
            // From an Activity the intent targets that same activity class. Otherwise it is the
            // package's launch intent, or a bare Intent when the package has none.
            intent = Intent(context, context.javaClass)
        } else {
            intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224)
        mEmojiCharArray = intent
        mTypeface = ArrayList<Any?>()
        mRootNode = navController.graph
    }

    /**
     * Builds the emoji index from a flatbuffer metadata list. mEmojiCharArray gets two chars per
     * entry holding that entry's id code point, and every entry is inserted into the trie rooted
     * at mRootNode along its codepoint sequence.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        this.mTypeface = typeface
        this.mMetadataList = metadataList
        this.mRootNode = `MetadataRepo$Node`(1024)
        // Length of the metadata vector (field 6), sizing two chars per entry.
        val listOffset = metadataList.__offset(6)
        val listLength: Int
        // An __offset of 0 means the field is absent from the table and is treated as an empty
        // vector. Otherwise the vector start is the stored relative offset added to its own
        // position, and the element count is the int stored at that start.
        if (listOffset != 0) {
            val vectorPos = listOffset + metadataList.bb_pos
            val vectorStart = (metadataList.bb as ByteBuffer).getInt(vectorPos) + vectorPos
            listLength = (metadataList.bb as ByteBuffer).getInt(vectorStart)
        } else {
            listLength = 0
        }
        // Example: three entries give a six-char array, and entry 2's id is written from index 4.
        // Character.toChars writes one char for a code point below 0x10000 and two otherwise, so
        // an entry's second slot may stay zero.
        mEmojiCharArray = CharArray(listLength * 2)
        // The same vector length is read a second time to drive the loop, so the loop visits
        // exactly half as many positions as the array has chars.
        val countOffset = metadataList.__offset(6)
        val count: Int
        if (countOffset != 0) {
            val vectorPos = countOffset + metadataList.bb_pos
            val vectorStart = (metadataList.bb as ByteBuffer).getInt(vectorPos) + vectorPos
            count = (metadataList.bb as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val rasterizer = TypefaceEmojiRasterizer(this, index)
            val metadataItem: Table = rasterizer.metadataItem
            // Field 4 of the entry's table holds its id; an absent field yields code point 0.
            val idOffset = metadataItem.__offset(4)
            Character.toChars(
                if (idOffset != 0) (metadataItem.bb as ByteBuffer).getInt(idOffset + metadataItem.bb_pos) else 0,
                mEmojiCharArray as CharArray,
                index * 2,
            )
            val codepointsItem: Table = rasterizer.metadataItem
            val codepointsOffset = codepointsItem.__offset(16)
            val codepointsLength: Int
            if (codepointsOffset != 0) {
                val vectorPos = codepointsOffset + codepointsItem.bb_pos
                val vectorStart = (codepointsItem.bb as ByteBuffer).getInt(vectorPos) + vectorPos
                codepointsLength = (codepointsItem.bb as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // Rejects an entry whose codepoint vector at field 16 is absent or empty, throwing
            // with this message, since a trie path needs at least one code point.
            OptionKt.checkArgument("invalid metadata codepoint length", codepointsLength > 0)
            val rootNode = this.mRootNode as `MetadataRepo$Node`
            val lengthItem: Table = rasterizer.metadataItem
            val lengthOffset = lengthItem.__offset(16)
            val length: Int
            if (lengthOffset != 0) {
                val vectorPos = lengthOffset + lengthItem.bb_pos
                val vectorStart = (lengthItem.bb as ByteBuffer).getInt(vectorPos) + vectorPos
                length = (lengthItem.bb as ByteBuffer).getInt(vectorStart)
            } else {
                length = 0
            }
            // The end index is length minus one, so an entry with codepoints [a, b] is inserted
            // over positions 0 to 1; the check above keeps this from being -1.
            rootNode.put(rasterizer, 0, length - 1)
        }
    }

    constructor()

    /**
     * Builds crash-report process details from mMetadataList (process name), mEmojiCharArray
     * (pid), mRootNode (importance) and mTypeface (default-process flag). Every unset name is
     * collected, each with a leading space, before a single throw. With only pid and importance
     * unset, the message is "Missing required properties: pid importance".
     */
    fun build(): AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails {
        var missing: String
        // These nullable casts throw ClassCastException when a slot holds a value of the wrong
        // type; only null counts as unset.
        if ((this.mMetadataList as String?) == null) {
            missing = " processName"
        } else {
            missing = ""
        }
        if ((mEmojiCharArray as Int?) == null) {
            missing = missing + " pid"
        }
        if ((mRootNode as Int?) == null) {
            missing = missing + " importance"
        }
        if ((mTypeface as Boolean?) == null) {
            missing = missing + " defaultProcess"
        }
        if (!missing.isEmpty()) {
            val message = "Missing required properties:" + missing
            throw IllegalStateException(message)
        }
        val processName = this.mMetadataList as String
        val pid = mEmojiCharArray as Int
        val importance = mRootNode as Int
        val defaultProcess = mTypeface as Boolean
        return AutoValue_CrashlyticsReport_Session_Event_Application_ProcessDetails(pid, importance,
            processName, defaultProcess)
    }

    /**
     * Turns the destination list into a synthetic back stack. Each destination is resolved in
     * mRootNode's graph, its deep-link ids are appended together with that destination's
     * arguments, and both lists are attached to the base intent. Throws IllegalStateException
     * without a graph or destinations, and IllegalArgumentException for an id the graph lacks.
     */
    fun createTaskStackBuilder(): TaskStackBuilder {
        val context = this.mMetadataList as Context
        val destinations = this.mTypeface as ArrayList<*>
        val intent = this.mEmojiCharArray as Intent
        val graph = this.mRootNode as NavGraph?
        if (graph == null) {
            throw IllegalStateException("You must call setGraph() before constructing the deep link")
        }
        if (destinations.isEmpty()) {
            throw IllegalStateException("You must call setDestination() or addDestination() before constructing the deep link")
        }
        val deepLinkIds = ArrayList<Int>()
        val deepLinkArgs = ArrayList<Bundle?>()
        val size = destinations.size
        var previousDestination: NavDestination? = null
        // Ids and arguments are appended in pairs, so both lists stay the same length and aligned
        // by index. Each destination's ids are built relative to the previous one. If A
        // contributes two ids and B one, deepLinkIds is [a1, a2, b] and deepLinkArgs is [argsA,
        // argsA, argsB].
        for (index in 0 until size) {
            val deepLinkDestination = destinations[index] as NavDeepLinkBuilder.DeepLinkDestination
            val destinationId = deepLinkDestination.destinationId
            val arguments = deepLinkDestination.arguments
            val destination = findDestination(destinationId)
            if (destination == null) {
                val displayName = ResultKt.getDisplayName(context, destinationId)
                throw IllegalArgumentException("Navigation destination " + displayName
                        + " cannot be found in the navigation graph " + graph)
            }
            val ids = destination.buildDeepLinkIds(previousDestination)
            for (id in ids) {
                deepLinkIds.add(id)
                deepLinkArgs.add(arguments)
            }
            previousDestination = destination
        }
        // The extras go onto the base intent itself, so mEmojiCharArray still carries them after
        // this call.
        intent.putExtra("android-support-nav:controller:deepLinkIds", deepLinkIds.toIntArray())
        intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", deepLinkArgs)
        val builder = TaskStackBuilder(context)
        // intents is the builder's own list, taken before anything is added, so the size read
        // after addNextIntentWithParentStack covers every intent the builder added.
        val intents = builder.mIntents as ArrayList<*>
        // A copy is added, so each stack entry is a separate object from the base intent that is
        // then embedded in all of them as an extra.
        builder.addNextIntentWithParentStack(Intent(intent))
        val intentCount = intents.size
        for (index in 0 until intentCount) {
            val stackIntent = intents[index] as Intent?
            if (stackIntent != null) {
                stackIntent.putExtra("android-support-nav:controller:deepLinkIntent", intent)
            }
        }
        return builder
    }

    /**
     * Streams every entry of the property map and maps each through a Maybe built from an enricher
     * over this instance, cache and maybe. Entries whose Maybe completes empty contribute nothing.
     * The results are collected into a new LinkedHashMap, and the returned Single emits that map
     * once all entries finish.
     */
    fun enrichProperties(properties: EventProperties, cache: MaybeCache<*>, maybe: Maybe<*>): Single<*> {
        val observable = Observable.fromIterable(
            properties.`toMutableMap$core_productionNormalRelease`().entries as Iterable<Any?>
        )
        val enricher = `SessionWorker$work$5`(this, cache, maybe, 23)
        return observable.flatMapMaybe(`StateSyncManager$$ExternalSyntheticLambda1`(enricher, 26))
            .collectInto(LinkedHashMap<Any?, Any?>(), `ScopedTrackerImpl$$ExternalSyntheticLambda2`(25))
    }

    /**
     * Searches breadth-first from the graph in mRootNode. The graph itself is checked first, then
     * its children level by level, descending into nested graphs. Returns the first destination
     * with a matching id, or null. mRootNode must hold a graph; null makes the !! throw
     * NullPointerException.
     */
    fun findDestination(destinationId: Int): NavDestination? {
        val deque = ArrayDeque<NavDestination>()
        val graph = this.mRootNode as NavGraph?
        deque.addLast(graph!!)
        while (!deque.isEmpty()) {
            val destination = deque.removeFirst()
            if (destination.id == destinationId) {
                return destination
            }
            if (destination is NavGraph) {
                for (child in destination) {
                    deque.addLast(child)
                }
            }
        }
        return null
    }

    /**
     * Looks up the wrapper already made for this mode by identity. If there is none, it creates
     * one with the context in mEmojiCharArray and appends it to mRootNode's list, so repeated
     * callbacks for one mode get the same wrapper. Entries are only ever added here.
     */
    fun getActionModeWrapper(mode: ActionMode): SupportActionModeWrapper {
        val wrappers = this.mRootNode as ArrayList<SupportActionModeWrapper?>
        val size = wrappers.size
        for (index in 0 until size) {
            val wrapper = wrappers[index]
            if (wrapper != null && wrapper.mWrappedObject === mode) {
                return wrapper
            }
        }
        val wrapper = SupportActionModeWrapper(mEmojiCharArray as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Reads a state back as a number. A single-number tuple yields its double value. A null state,
     * or one that is not a single number, yields negative infinity, which compares below every
     * finite value.
     */
    override fun interpret(state: CRDTState?, effect: `QueryEffect$Companion$createDefault$1`): Any {
        val num: Num? = if (state != null) UtilsKt.`access$asSingletonTuple`(state) else null
        val doubleValue: Double
        if (num != null) {
            doubleValue = num.number.toDouble()
        } else {
            doubleValue = Double.NEGATIVE_INFINITY
        }
        return doubleValue
    }

    /**
     * Produces a state only when the string at path extractor.zzb equals the string in
     * mEmojiCharArray and the predicate in mRootNode accepts the object. The property at the path
     * in mTypeface must then convert to a number. The result pairs one Max operation with a
     * one-value tuple; any failed step returns null.
     */
    override fun lift(propertyObject: PropertyObject, effect: `QueryEffect$Companion$createDefault$1`): CRDTState? {
        val extractor = this.mMetadataList as zzbf
        if (extractor.asString(propertyObject.getProperty(extractor.zzb as List<*>)) == (mEmojiCharArray as String?) &&
            ((mRootNode as Function1<Any?, Any?>).invoke(propertyObject) as Boolean)
        ) {
            val property = propertyObject.getProperty(mTypeface as List<*>)
            if (property != null) {
                val number = `ByteString$Companion`.asNumber(property)
                if (number != null) {
                    val doubleValue = number.toDouble()
                    val max = PrimitiveOperation.Max(1)
                    return CRDTState(listOf(max),
                        StatePayload.Tuple(listOf(ExtendedAlgebra.Value(Num.NFloat(doubleValue)))))
                }
            }
        }
        return null
    }

    /**
     * Deduplicates in-flight requests by cache key in mMetadataList's map. The first request for a
     * key stores a null list as an in-flight marker and returns false, so the caller sends it to
     * the network. Later requests with that key are queued and return true. Example: A then B with
     * the same key leave {key: [B]}, with A returning false and B true.
     */
    @Synchronized
    fun maybeAddToWaitingRequests(request: Request<*>): Boolean {
        val cacheKey = request.cacheKey
        val waitingRequests = mMetadataList as HashMap<String, MutableList<Request<*>>?>
        if (waitingRequests.containsKey(cacheKey)) {
            var list = waitingRequests[cacheKey]
            if (list == null) {
                list = ArrayList()
            }
            request.addMarker("waiting-for-response")
            list.add(request)
            waitingRequests[cacheKey] = list
            if (VolleyLog.DEBUG) {
                VolleyLog.d("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        }
        waitingRequests[cacheKey] = null
        // This instance becomes the first request's completion listener, so that request's outcome
        // releases or promotes the queued ones.
        request.setNetworkRequestCompleteListener(this)
        if (VolleyLog.DEBUG) {
            VolleyLog.d("new request, sending to network %s", cacheKey)
        }
        return false
    }

    /**
     * Maps a child source's window index and period id to the parent's. It rebuilds the media
     * dispatcher in mEmojiCharArray and the DRM dispatcher in mRootNode when either mapped value
     * differs from the one they hold. mMetadataList is the child id and mTypeface the composite
     * source. Returns false when a non-null child period id has no parent mapping, and callers
     * then drop the event; a null period id is forwarded as null.
     */
    fun maybeUpdateEventDispatcher(childWindowIndex: Int, childMediaPeriodId: MediaSource.MediaPeriodId?): Boolean {
        val childId = this.mMetadataList
        val mediaSource = this.mTypeface as CompositeMediaSource<Any?>
        val mediaPeriodId: MediaSource.MediaPeriodId?
        if (childMediaPeriodId != null) {
            mediaPeriodId = mediaSource.getMediaPeriodIdForChildMediaPeriodId(childId, childMediaPeriodId)
            if (mediaPeriodId == null) {
                return false
            }
        } else {
            mediaPeriodId = null
        }
        val windowIndex = mediaSource.getWindowIndexForChildWindowIndex(childWindowIndex, childId)
        val eventDispatcher = this.mEmojiCharArray as StatusLine
        // The cached dispatcher's code holds its window index and its protocol holds its period
        // id. A rebuilt dispatcher is given the parent dispatcher's listener list.
        if (eventDispatcher.code != windowIndex ||
            !Util.areEqual(eventDispatcher.protocol as MediaSource.MediaPeriodId?, mediaPeriodId)
        ) {
            val parentDispatcher = mediaSource.eventDispatcher
            this.mEmojiCharArray = StatusLine(parentDispatcher.message as CopyOnWriteArrayList<*>,
                windowIndex, mediaPeriodId)
        }
        val drmDispatcher = this.mRootNode as DrmSessionEventListener.EventDispatcher
        if (drmDispatcher.windowIndex != windowIndex ||
            !Util.areEqual(drmDispatcher.mediaPeriodId, mediaPeriodId)
        ) {
            val parentDrmDispatcher = mediaSource.drmEventDispatcher
            this.mRootNode = DrmSessionEventListener.EventDispatcher(parentDrmDispatcher.listenerAndHandlers,
                windowIndex, mediaPeriodId)
        }
        return true
    }

    /**
     * Rewrites the start and end media times through the composite source's child-time mapping.
     * When both come back unchanged the same object is returned with no copy. Otherwise a new
     * object carries the mapped times and every other field unchanged.
     */
    fun maybeUpdateMediaLoadData(data: MediaLoadData, mediaPeriodId: MediaSource.MediaPeriodId?): MediaLoadData {
        val mediaSource = this.mTypeface as CompositeMediaSource<Any?>
        val childId = this.mMetadataList
        val mediaStartTimeMs = data.mediaStartTimeMs
        val startTimeMs = mediaSource.getMediaTimeForChildMediaTime(mediaStartTimeMs, childId)
        val mediaEndTimeMs = data.mediaEndTimeMs
        val endTimeMs = mediaSource.getMediaTimeForChildMediaTime(mediaEndTimeMs, childId)
        if (startTimeMs == mediaStartTimeMs && endTimeMs == mediaEndTimeMs) {
            return data
        }
        return MediaLoadData(data.dataType, data.trackType, data.trackFormat, data.trackSelectionReason,
            data.trackSelectionData, startTimeMs, endTimeMs)
    }

    /**
     * Forwards the click to the platform callback in mMetadataList, passing the cached mode
     * wrapper and an item wrapper created anew on every call.
     */
    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return (mMetadataList as android.view.ActionMode.Callback)
            .onActionItemClicked(getActionModeWrapper(mode),
                MenuItemWrapperICS(mEmojiCharArray as Context, item as SupportMenuItem))
    }

    /**
     * Menu wrappers, unlike item wrappers, are cached in mTypeface's map keyed by the original
     * menu, so the callback sees the same wrapper for a menu across calls. A new wrapper can only
     * be made when the menu is a MenuBuilder.
     */
    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val callback = this.mMetadataList as android.view.ActionMode.Callback
        val actionModeWrapper = getActionModeWrapper(mode)
        val menus = this.mTypeface as SimpleArrayMap<Menu, Menu>
        var wrappedMenu = menus.get(menu)
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(mEmojiCharArray as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(actionModeWrapper, wrappedMenu)
    }

    /**
     * Every media callback like this one first refreshes the dispatchers, then reports through the
     * media dispatcher with remapped times. When the refresh returns false the event is discarded.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, data: MediaLoadData) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mEmojiCharArray as StatusLine).downstreamFormatChanged(maybeUpdateMediaLoadData(data, mediaPeriodId))
        }
    }

    /**
     * The DRM callbacks follow the same pattern but report through the DRM dispatcher in mRootNode
     * and carry no load data.
     */
    override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mRootNode as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mRootNode as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
        }
    }

    override fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, state: Int) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mRootNode as DrmSessionEventListener.EventDispatcher).drmSessionAcquired(state)
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, error: Exception) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mRootNode as DrmSessionEventListener.EventDispatcher).drmSessionManagerError(error)
        }
    }

    override fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mRootNode as DrmSessionEventListener.EventDispatcher).drmSessionReleased()
        }
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, info: LoadEventInfo, data: MediaLoadData) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mEmojiCharArray as StatusLine).loadCanceled(info, maybeUpdateMediaLoadData(data, mediaPeriodId))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, info: LoadEventInfo, data: MediaLoadData) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mEmojiCharArray as StatusLine).loadCompleted(info, maybeUpdateMediaLoadData(data, mediaPeriodId))
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        info: LoadEventInfo,
        data: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        // Error events also pass the exception and the cancel flag through unchanged.
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mEmojiCharArray as StatusLine).loadError(info, maybeUpdateMediaLoadData(data, mediaPeriodId), error, wasCanceled)
        }
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, info: LoadEventInfo, data: MediaLoadData) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mEmojiCharArray as StatusLine).loadStarted(info, maybeUpdateMediaLoadData(data, mediaPeriodId))
        }
    }

    /**
     * Handles a response that cannot serve the waiting requests. The key's entry is removed; if
     * requests were waiting, the first becomes the new in-flight request and the rest go back
     * under the key to wait on it. With no waiters the key stays absent, so the next request for
     * it goes straight to the network.
     */
    @Synchronized
    override fun onNoUsableResponseReceived(request: Request<*>) {
        val cacheKey = request.cacheKey
        val waitingRequests = mMetadataList as HashMap<String, MutableList<Request<*>>?>
        val list = waitingRequests.remove(cacheKey)
        if (list != null && !list.isEmpty()) {
            if (VolleyLog.DEBUG) {
                VolleyLog.v("%d waiting requests for cacheKey=%s; resend to network", list.size, cacheKey)
            }
            val nextRequest = list.removeAt(0)
            waitingRequests[cacheKey] = list
            nextRequest.setNetworkRequestCompleteListener(this)
            // The promoted request is put on the queue only when both a cache dispatcher in
            // mRootNode and a network queue in mTypeface are set; otherwise it is registered here
            // but not sent.
            if ((this.mRootNode as CacheDispatcher?) != null) {
                val networkQueue = this.mTypeface as BlockingQueue<Request<*>>?
                if (networkQueue != null) {
                    try {
                        networkQueue.put(nextRequest)
                    } catch (e: InterruptedException) {
                        VolleyLog.e("Couldn't add request to queue. %s", e.toString())
                        Thread.currentThread().interrupt()
                        val cacheDispatcher = this.mRootNode as CacheDispatcher
                        cacheDispatcher.mQuit = true
                        cacheDispatcher.interrupt()
                    }
                }
            }
        }
    }

    /**
     * Any response without a cache entry, or whose entry's ttl is already before the current time,
     * is handled as unusable by onNoUsableResponseReceived.
     */
    override fun onResponseReceived(request: Request<*>, response: Response<*>) {
        val cacheEntry = response.cacheEntry
        if (cacheEntry != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // Entry is still fresh: hand the same response to every request waiting on this key.
            if (cacheEntry.ttl >= currentTimeMillis) {
                val cacheKey = request.cacheKey
                // The key is removed under this instance's lock, the same lock the @Synchronized
                // methods take, but the postResponse calls run after it is released.
                val list: List<Request<*>>? = synchronized(this) {
                    (mMetadataList as HashMap<String, MutableList<Request<*>>?>).remove(cacheKey)
                }
                if (list != null) {
                    if (VolleyLog.DEBUG) {
                        VolleyLog.v("Releasing %d waiting requests for cacheKey=%s.", list.size, cacheKey)
                    }
                    for (waitingRequest in list) {
                        (mEmojiCharArray as ResponseDelivery).postResponse(waitingRequest, response, null)
                    }
                }
                return
            }
        }
        onNoUsableResponseReceived(request)
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, data: MediaLoadData) {
        if (maybeUpdateEventDispatcher(windowIndex, mediaPeriodId)) {
            (mEmojiCharArray as StatusLine).upstreamDiscarded(maybeUpdateMediaLoadData(data, mediaPeriodId))
        }
    }

    /**
     * Checks every destination in mTypeface against the graph in mRootNode and throws
     * IllegalArgumentException naming the first one not found. Like findDestination, it needs the
     * graph to be set.
     */
    fun verifyAllDestinations() {
        val destinations = this.mTypeface as ArrayList<*>
        val size = destinations.size
        for (index in 0 until size) {
            val destinationId = (destinations[index] as NavDeepLinkBuilder.DeepLinkDestination).destinationId
            if (findDestination(destinationId) == null) {
                val displayName = ResultKt.getDisplayName(mMetadataList as Context, destinationId)
                throw IllegalArgumentException("Navigation destination " + displayName
                        + " cannot be found in the navigation graph " + (mRootNode as NavGraph?))
            }
        }
    }

    /**
     * Creates a child scope whose parent is this scope and which shares this scope's evaluator;
     * its own maps start empty.
     */
    fun zza(): MetadataRepo {
        return MetadataRepo(this, mEmojiCharArray as `ViewPager$4`?)
    }

    /**
     * Registers a serializer under a key built from its zza$1 and zzfh. Registering again under
     * the same key does nothing only when the old and new values are equal in both directions.
     * Otherwise it throws GeneralSecurityException and leaves the map unchanged.
     */
    @Throws(GeneralSecurityException::class)
    fun zzb(serializer: zzgjy) {
        val key = zzgmi(serializer.`zza$1`, zzfh::class.java)
        val serializers = this.mMetadataList as HashMap<Any?, Any?>
        if (serializers.containsKey(key)) {
            val existing = serializers[key] as zzgjy
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: "
                        + key.toString())
            }
            return
        }
        serializers[key] = serializer
    }

    /**
     * Follows the same duplicate rule for parsers keyed by zzet and the parser's zza$1, stored in
     * mTypeface.
     */
    @Throws(GeneralSecurityException::class)
    fun zzc(parser: zzglg) {
        val key = zzgmh(zzet::class.java, parser.`zza$1`)
        val parsers = this.mTypeface as HashMap<Any?, Any?>
        if (parsers.containsKey(key)) {
            val existing = parsers[key] as zzglg
            if (!existing.equals(parser) || !parser.equals(existing)) {
                val message = "Attempt to register non-equal parser for already existing object of type: " +
                        key.toString()
                throw GeneralSecurityException(message)
            }
            return
        }
        parsers[key] = parser
    }

    /** Invokes the wrapped object's "he" method reflectively with the motion event. */
    @Synchronized
    @Throws(zzfnl::class)
    fun zzd(event: MotionEvent) {
        // The method is found with getDeclaredMethod on the wrapped object's runtime class, so it
        // must be declared there, not inherited. Elapsed milliseconds go to the Latch in mTypeface
        // only after a successful call. Any failure, including one raised by that report, becomes
        // zzfnl with this method's own code.
        try {
            val start = System.currentTimeMillis()
            val params = HashMap<String, Any?>()
            params["t"] = Throwable()
            params["aid"] = null
            params["evt"] = event
            mMetadataList!!.javaClass.getDeclaredMethod("he", Map::class.java).invoke(mMetadataList, params)
            (mTypeface as Latch).zzd(3003, System.currentTimeMillis() - start)
            return
        } catch (e: Exception) {
            throw zzfnl(2005, e)
        }
    }

    @Synchronized
    @Throws(zzfnl::class)
    fun zze(): Int {
        // Returns the Int result of the reflective lcs call; a null or non-Int result fails the
        // cast and is wrapped like any other failure.
        try {
            return mMetadataList!!.javaClass.getDeclaredMethod("lcs").invoke(mMetadataList) as Int
        } catch (e: Exception) {
            throw zzfnl(2006, e)
        }
    }

    @Synchronized
    @Throws(zzfnl::class)
    fun zzg() {
        // The elapsed time around the reflective close call is reported with a different code from
        // the one used after the motion-event call.
        try {
            val start = System.currentTimeMillis()
            mMetadataList!!.javaClass.getDeclaredMethod("close").invoke(mMetadataList)
            (mTypeface as Latch).zzd(3001, System.currentTimeMillis() - start)
            return
        } catch (e: Exception) {
            throw zzfnl(2003, e)
        }
    }

    @Synchronized
    @Throws(zzfnl::class)
    fun zzh(): Boolean {
        try {
            // Returns the Boolean result of init. All the reflective methods share this instance's
            // lock, so their calls never overlap.
            return mMetadataList!!.javaClass.getDeclaredMethod("init").invoke(mMetadataList) as Boolean
        } catch (e: Exception) {
            throw zzfnl(2001, e)
        }
    }

    @Synchronized
    fun zzj(map: HashMap<*, *>?): ByteArray? {
        // Unlike the other reflective calls, failures are not thrown here. The elapsed time and
        // the exception go to the Latch's zzc, and null is returned. The first map argument is
        // always null.
        val start = System.currentTimeMillis()
        try {
            return mMetadataList!!.javaClass.getDeclaredMethod("xss", Map::class.java, Map::class.java)
                .invoke(mMetadataList, null, map) as ByteArray?
        } catch (e: Exception) {
            (mTypeface as Latch).zzc(2007, System.currentTimeMillis() - start, e)
            return null
        }
    }

    @Throws(zzeez::class, zzfaw::class)
    override fun zza(o: Any?): Any? {
        // Ignores its argument. It passes the request info, ad config and adapter held in the
        // slots to the zzebm in owner.zzb and returns that call's result; its exceptions
        // propagate.
        val owner = this.mMetadataList as zzegn
        val requestInfo = this.mEmojiCharArray as zzfag
        val adConfig = this.mRootNode as zzezu
        val adapter = this.mTypeface as zzebj
        return (owner.zzb as zzebm).zza(requestInfo, adConfig, adapter)
    }

    @Throws(IOException::class)
    override fun zza(writer: JsonWriter) {
        // Writes a params member, so the writer must already be inside an object. It contains
        // firstline with uri and verb, then the headers through zzl.zzr, then the body
        // Base64-encoded only when present. A null uri or verb is written as JSON null.
        val uri = this.mMetadataList as String?
        val verb = this.mEmojiCharArray as String?
        val headers = this.mRootNode as Map<*, *>?
        val body = this.mTypeface as ByteArray?
        writer.name("params").beginObject()
        writer.name("firstline").beginObject()
        writer.name("uri").value(uri)
        writer.name("verb").value(verb)
        writer.endObject()
        zzl.zzr(writer, headers)
        if (body != null) {
            writer.name("body").value(Base64.encodeToString(body, 0))
        }
        writer.endObject()
    }

    override fun zzb(o: Any?) {
        // The argument must be a String. A zzcla task built from it, the tracker in mMetadataList
        // and the FakeDrag in mRootNode is handed to the executor taken from mTypeface's zzg.
        val tracker = this.mMetadataList as zzfhp
        val value = o as String
        val executor = (mTypeface as zzclc).zzg
        val task = zzcla(tracker, value, mRootNode as FakeDrag, 0)
        (executor as zzbyn).zza(task)
    }

    /** Assigns [value] in the nearest enclosing scope that already defines [name]. */
    fun zzc(name: String, value: zzaq?) {
        var scope = this
        var variables = scope.mRootNode as HashMap<String, zzaq?>
        // The walk climbs while the name is not local and some ancestor defines it. Setting x when
        // only the grandparent defines it moves scope to the grandparent. When no scope defines
        // it, the value is written in this scope.
        var parent = scope.mMetadataList as MetadataRepo?
        while (!variables.containsKey(name) && parent != null && parent.zzb(name)) {
            scope = parent
            variables = scope.mRootNode as HashMap<String, zzaq?>
            parent = scope.mMetadataList as MetadataRepo?
        }
        // A name present in the reached scope's mTypeface map is left untouched. Otherwise a null
        // value removes the variable there and any other value sets it.
        if (!(scope.mTypeface as HashMap<*, *>).containsKey(name)) {
            if (value == null) {
                variables.remove(name)
                return
            }
            variables[name] = value
        }
    }

    @Throws(GeneralSecurityException::class)
    fun zzd(serializer: zzglk) {
        // Follows the same duplicate rule for serializers keyed by zzgmi with zzet, stored in
        // mRootNode.
        val key = zzgmi(serializer.`zza$1`, zzet::class.java)
        val serializers = this.mRootNode as HashMap<Any?, Any?>
        if (serializers.containsKey(key)) {
            val existing = serializers[key] as zzglk
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: "
                        + key.toString())
            }
            return
        }
        serializers[key] = serializer
    }

    /** Whether [name] is defined in this scope or any parent scope. */
    fun zzb(name: String): Boolean {
        var scope: MetadataRepo = this
        while (true) {
            // Uses containsKey, so a name bound to null still counts as defined.
            if ((scope.mRootNode as HashMap<*, *>).containsKey(name)) {
                return true
            }
            scope = (scope.mMetadataList as MetadataRepo?) ?: return false
        }
    }

    @Throws(GeneralSecurityException::class)
    fun zza(parser: zzgju) {
        // Follows the same duplicate rule for parsers keyed by zzgmh with zzfh, stored in
        // mEmojiCharArray.
        val key = zzgmh(zzfh::class.java, parser.`zza$1`)
        val parsers = this.mEmojiCharArray as HashMap<Any?, Any?>
        if (parsers.containsKey(key)) {
            val existing = parsers[key] as zzgju
            if (!existing.equals(parser) || !parser.equals(existing)) {
                val message = "Attempt to register non-equal parser for already existing object of type: " +
                        key.toString()
                throw GeneralSecurityException(message)
            }
            return
        }
        parsers[key] = parser
    }

    override fun zza(e: Throwable) {
        // Hands a zzcbw task built from this instance, the error, the tracker, the string in
        // mEmojiCharArray and the FakeDrag to the same executor that zzb uses.
        val executor = (mTypeface as zzclc).zzg
        val task = zzcbw(this, e, mMetadataList as zzfhp, mEmojiCharArray as String?, mRootNode as FakeDrag?)
        (executor as zzbyn).zza(task)
    }

    fun zza(value: zzaq?): zzaq {
        // Evaluates a single value in this scope with the evaluator in mEmojiCharArray.
        return (mEmojiCharArray as `ViewPager$4`).zza(this, value)
    }

    /** Evaluates each statement in order, stopping at the first that yields a [zzaj]. */
    fun zza(statements: zzaf): zzaq {
        // With no statements the result is zzaq.zzc. Otherwise it is the last value evaluated,
        // which is the zzaj that stopped the loop whenever one appears.
        var result: zzaq = zzaq.zzc
        val indices = statements.zzg()
        while (indices.hasNext()) {
            val index = indices.next() as Int
            result = (mEmojiCharArray as `ViewPager$4`).zza(this, statements.zza(index))
            if (result is zzaj) {
                break
            }
        }
        return result
    }

    /** Looks up [name] in this scope and then in its parents. */
    fun zza(name: String): zzaq? {
        // A name bound to null in some scope returns null instead of going on to the parent; only
        // a name absent from every scope throws.
        var scope: MetadataRepo = this
        while (true) {
            val variables = scope.mRootNode as HashMap<String, zzaq?>
            if (variables.containsKey(name)) {
                return variables[name]
            }
            scope = (scope.mMetadataList as MetadataRepo?)
                ?: throw IllegalArgumentException(name + " is not defined")
        }
    }

    fun zza(name: String, value: zzaq?) {
        // Sets or removes a variable in this scope only, without consulting any parent, and skips
        // names present in mTypeface's map.
        val variables = this.mRootNode as HashMap<String, zzaq?>
        if (!(mTypeface as HashMap<*, *>).containsKey(name)) {
            if (value == null) {
                variables.remove(name)
                return
            }
            variables[name] = value
        }
    }

    companion object {
        /**
         * Holds the instance created by getInstance. In that role the four slots hold the
         * battery-charging, battery-not-low, network-state and storage-not-low trackers.
         */
        @JvmField
        var sInstance: MetadataRepo? = null

        @JvmStatic
        fun resolve(repo: MetadataRepo, key: String, source: Maybe<*>, function: Function1<Any?, Any?>): MaybeMap<*, *> {
            // The repo argument is not used. The result maps the source's value with a mapper
            // built from function and key.
            val resolver = `SimpleActor$1`(22, function, key)
            val mapper = `StateSyncManager$$ExternalSyntheticLambda1`(resolver, 29)
            return MaybeMap(source, mapper, 1)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, executor: TaskExecutor): MetadataRepo? {
            // The shared instance is created on the first call and returned unchanged afterwards;
            // the companion's lock stops two first calls from each creating one. The trackers are
            // built on the application context, so the context passed in is not kept.
            if (sInstance == null) {
                val repo = MetadataRepo()
                val applicationContext = context.applicationContext
                repo.mMetadataList = BatteryChargingTracker(applicationContext, executor)
                repo.mEmojiCharArray = BatteryNotLowTracker(applicationContext, executor)
                repo.mRootNode = NetworkStateTracker(applicationContext, executor)
                repo.mTypeface = StorageNotLowTracker(applicationContext, executor)
                sInstance = repo
            }
            return sInstance
        }

        @JvmStatic
        fun zzi(bytes: ByteArray?): String? {
            // Null input gives null. Otherwise the bytes are copied into a byte string and set on
            // a zzasp builder together with a call to zzasp.zzf with 5. The built message is
            // serialized and Base64-encoded with flags 11.
            if (bytes == null) {
                return null
            }
            val builder = zzasp.zza()
            builder.zzbu()
            zzasp.zzf(builder.zza as zzasp, 5)
            val byteString = zzgvc.zzv(0, bytes, bytes.size)
            builder.zzbu()
            zzasp.zzc(builder.zza as zzasp, byteString)
            return Base64.encodeToString((builder.zzbn() as zzasp).zzaV(), 11)
        }

        @JvmStatic
        @Throws(zzezy::class)
        fun zza(reader: Reader, requestInfo: zzbud?): MetadataRepo {
            // Parses a server response from a character stream. IOException,
            // IllegalStateException, JSONException, NumberFormatException and AssertionError all
            // become zzezy with the same message. The reader is closed whether parsing succeeds or
            // fails.
            try {
                return MetadataRepo(JsonReader(reader), requestInfo)
            } catch (e: IOException) {
                throw zzezy("unable to parse ServerResponse", e)
            } catch (e: IllegalStateException) {
                throw zzezy("unable to parse ServerResponse", e)
            } catch (e: JSONException) {
                throw zzezy("unable to parse ServerResponse", e)
            } catch (e: NumberFormatException) {
                throw zzezy("unable to parse ServerResponse", e)
            } catch (e: AssertionError) {
                throw zzezy("unable to parse ServerResponse", e)
            } finally {
                Hex.closeQuietly(reader)
            }
        }
    }
}
