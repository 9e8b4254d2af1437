/*
 * Runs the app's audio player as a media browser service: it owns the MediaSessionCompat, a
 * PlaybackManager driving the player, a MediaBrowserImpl for browse and search clients, and the
 * player notification. onCreate wires these together, mostly through Flow collectors on the main
 * thread that push active-rec, playback-state, consent and metadata changes into the session.
 * Commands arrive as Intent actions in onStartCommand, and browse clients go through onGetRoot's
 * caller check before onLoadChildren and onSearch. PlaybackManager calls back through
 * IPlayerService to start or stop playback side effects, and WorkManager jobs handle idle timeout
 * and flow expiry. onDestroy tears these down in a fixed order.
 */
package org.peltalia.one.player

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.media.session.MediaButtonReceiver
import androidx.media.utils.MediaConstants
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.peltalia.core.R
import org.peltalia.home.data.repo.local.HomeDb
import org.peltalia.listening.data.model.CardType
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.repo.remote.ListeningService
import org.peltalia.one.di.Analytics
import org.peltalia.one.di.CastGraph
import org.peltalia.one.di.appGraph
import org.peltalia.one.fcm.NewEpisodeNotifManager
import org.peltalia.one.listening.data.FlowExpirationWorker
import org.peltalia.one.listening.data.PlayerTimeoutWorker
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import org.peltalia.one.listening.data.repo.recordImpressions
import org.peltalia.one.player.mediabrowser.MediaBrowserImpl
import org.peltalia.one.player.mediabrowser.search
import org.peltalia.one.player.playback.Exo2Playback
import org.peltalia.one.player.playback.PlaybackManager
import org.peltalia.util.PackageValidator
import org.peltalia.util.Tracking
import org.peltalia.util.parseRecUid
import org.peltalia.util.trackPlayerDebug
import unnamed.immutablePendingIntentUpdateCurrent
import java.util.concurrent.TimeUnit

class PlayerService : LifecycleMediaBrowserServiceCompat(),
    CoroutineScope, PlaybackManager.IPlayerService {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling its siblings or the whole
     * service scope; cancelling it in onDestroy stops every collector launched here.
     */
    private val job = SupervisorJob()
    /**
     * Plain launch calls run on Default; those that touch the session or the player pass
     * Dispatchers.Main explicitly.
     */
    override val coroutineContext = Dispatchers.Default + job

    internal lateinit var mediaBrowser: MediaBrowserImpl
    lateinit var notifMan: PlayerNotificationManager
    /**
     * Lazy because it needs mediaBrowser, a lateinit set in onCreate; its first use must come
     * after that assignment, as it does with setCallback below.
     */
    internal val playbackMan by lazy {
        val playback = Exo2Playback(this)
        PlaybackManager(mediaBrowser, resources, playback, this)
    }
    lateinit var mediaSession: MediaSessionCompat
    /**
     * Kept as a field so the cast-disconnect callback can put the same extras back on the session.
     */
    val sessionExtras = Bundle()
    val cr = appGraph().crashReporter
    /**
     * Compares only uids, so a collector runs again only when the active rec changes to a
     * different uid; two recs with the same uid but other fields changed produce no new emission.
     */
    private val activeRec by lazy {
        ActiveRecRepo.getInstance(this).activeRecFlow.distinctUntilChanged { old, new -> old?.uid == new?.uid }
    }

    var castGraph: CastGraph? = null
    var imageFetchJob: Job? = null

    private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val noisyAudioStreamReceiver = BecomingNoisyReceiver()
    /**
     * Tracks registration so the receiver is registered at most once and only unregistered when it
     * is registered.
     */
    private var isNoisyRegistered = false

    private val packageValidator by lazy { PackageValidator(this, R.xml.allowed_media_browser_callers) }

    /**
     * Lets MediaBrowserImpl tell connected browse clients that a path changed, so they reload it.
     */
    private val pathChangedListener : (String) -> Unit = { id -> notifyChildrenChanged(id) }

    override fun onCreate() {
        trackPlayerDebug("PlayerService onCreate scopeActive ${scope().isActive}")

        super.onCreate()

        val navConfigRepo = appGraph().navConfigRepo
        val moduleDao = HomeDb.instance(appGraph().appCtx()).moduleDao
        mediaBrowser = MediaBrowserImpl(this, this, navConfigRepo, moduleDao, pathChangedListener)
        // Turns shuffle on whenever there are upcoming recs and off when the list is null or
        // empty; the callback reads mediaSession, which is assigned a few lines below.
        mediaBrowser.upcomingData.observe(this) { recs ->
            mediaSession.controller.transportControls.setShuffleMode(
                if (recs == null || recs.isEmpty()) PlaybackStateCompat.SHUFFLE_MODE_NONE
                else PlaybackStateCompat.SHUFFLE_MODE_ALL
            )
        }

        // The media-button component lets hardware and Bluetooth buttons reach this session
        // through MediaButtonReceiver.
        mediaSession = MediaSessionCompat(
            this,
            "org.peltalia.one.player.PlayerService",
            ComponentName(packageName, MediaButtonReceiver::class.java.name),
            null
        )

        // Publishing the token is what lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession.sessionToken
        mediaSession.setCallback(playbackMan.mediaSessionCallback)
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        try {
            // Failure here is rethrown as IllegalStateException, so the service cannot keep
            // running without a notification manager.
            notifMan = PlayerNotificationManager(this)
        } catch (e: RemoteException) {
            throw IllegalStateException("Could not create PlayerNotificationManager $e")
        }

        // Each change of active rec uid refreshes the published playback state.
        launch(Dispatchers.Main) {
            activeRec.collect {
                playbackMan.updatePlaybackState()
            }
        }
        launch(Dispatchers.Main) {
            activeRec.collect(PlayerServiceRecCollector(this@PlayerService))
        }
        // A second observer on the same upcoming list, independent of the shuffle observer above.
        mediaBrowser.upcomingData.observe(this, PlayerServiceListObserver(this))

        val intentHome = Intent(applicationContext, appGraph().homeIntentClass())
        val openUI = PendingIntent.getActivity(
            applicationContext, 222, intentHome,
            immutablePendingIntentUpdateCurrent()
        )
        // Tapping the session in system UI, car or wear opens the home activity.
        mediaSession.setSessionActivity(openUI)

        // These keys ask car and wear UIs to keep button slots for queue, rewind and skip-next
        // even when the action is momentarily unavailable; the skip-previous slot is not reserved.
        with(sessionExtras) {
            putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE", true)
            putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_REWIND", true)
            putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true)
            remove("android.support.wearable.media.extra.RESERVE_SLOT_SKIP_TO_PREVIOUS")
            putBoolean("android.support.wearable.media.extra.RESERVE_SLOT_SKIP_TO_NEXT", true)
            putBoolean("android.support.wearable.media.extra.BACKGROUND_COLOR_FROM_THEME", true)
        }
        mediaSession.setExtras(sessionExtras)

        launch(Dispatchers.Main) {
            // Combining with the consent flow re-sends the current playback state every time
            // consent changes; while consent is needed the state is the consent error.
            val gdprResolver = GdprPlaybackStateResolver(this@PlayerService)
            // combine emits only after both flows have a first value, and then again whenever
            // either changes.
            combine(playbackMan.playbackState, appGraph().consentProvider.data) { state, needsGdpr -> gdprResolver.combine(state, needsGdpr) }.collect {
                mediaSession.setPlaybackState(it)
            }
        }

        // Every consent change invalidates the browse root, so clients reload and onLoadChildren
        // returns the list or null for the new consent value.
        launch(Dispatchers.Main) {
            appGraph().consentProvider.data.collect {
                notifyChildrenChanged("NPR_ONE_AUTOS_ROOT")
            }
        }

        // collectLatest cancels an unfinished block when newer metadata arrives, so stale image
        // work for an earlier item does not finish after the newer one starts.
        launch(Dispatchers.Main) {
            val imageFetcher = MetadataImageFetcher(this@PlayerService, this@PlayerService)
            playbackMan.metadata.collectLatest {
                mediaSession.setMetadata(it)
                imageFetcher.onMetadata(it)
            }
        }

        appGraph().rc.let { rc ->
            rc.fetch({
                // SharedPreferences has no double type, so the value is stored as its raw IEEE
                // bits; 1.5 becomes 4609434218613702656, and readers must decode it with
                // Double.fromBits.
                val adValue = rc.doubleValue("sponsorship_ad_value")
                val editor = applicationContext.getSharedPreferences(
                    "NPROnePreferences", Context.MODE_MULTI_PROCESS).edit()
                editor.putLong("ad_value", adValue.toRawBits())
                editor.apply()
            }, null)
        }

        // Six callbacks are handed over in a fixed order; castGraph is only created when this
        // returns a session manager, so every castGraph?. call below does nothing otherwise.
        appGraph().castSessionMgrGraph(
            applicationContext,
            this, {
                val uid = ActiveRecRepo.getInstance(this).activeRecFlow.value?.uid ?: "unknown"
                val bundle = Bundle()
                bundle.putString("context", "expanded_player")
                bundle.putString("uid", uid)
                appGraph().analytics.event("chromecast_initiate", bundle)
                // Shows buffering at position 0 right away while the cast connection is still
                // being set up.
                val buffering = PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_BUFFERING, 0L, 1.0f)
                    .build()
                mediaSession.setPlaybackState(buffering)
            }, {
                val uid = ActiveRecRepo.getInstance(this).activeRecFlow.value?.uid ?: "unknown"
                appGraph().analytics.event("chromecast_connect", bundleOf("uid" to uid))
                appGraph().analytics.playbackLocation(Analytics.PlaybackLocation.ChromeCast)
                // The local playing flag is read before switching so the cast playback can resume
                // in the same playing or paused state.
                val playing = playbackMan._playback.isPlaying
                castGraph?.castPlayback()?.let { playback ->
                    castGraph?.mediaRouter?.setMediaSessionCompat(mediaSession)
                    // The media router is pointed at this session before the playback object is
                    // swapped, then the state is republished for the new playback.
                    playbackMan.switchPlayback(playback, playing)
                    playbackMan.updatePlaybackState()
                }
            }, {
                castGraph?.castPlayback()?.let { playback ->
                    castGraph?.mediaRouter?.setMediaSessionCompat(mediaSession)
                    // Unlike the callback above, this switch always passes true as the playing
                    // state.
                    playbackMan.switchPlayback(playback, true)
                    playbackMan.updatePlaybackState()
                }
            }, {
                playbackMan._playback.updateLastKnownElapsed()
                // currentElapsed is divided by 1000 before saving, for example 125400 becomes 125.
                ActiveRecRepo.getInstance(this).updateElapsed(playbackMan._playback.currentElapsed / 1000, true)
            }, {
                val uid = ActiveRecRepo.getInstance(this).activeRecFlow.value?.uid ?: "unknown"
                appGraph().analytics.event("chromecast_disconnect", bundleOf("uid" to uid))
                appGraph().analytics.playbackLocation(Analytics.PlaybackLocation.BuiltInSpeaker)
                // Restores the extras built above on the session.
                mediaSession.setExtras(sessionExtras)
                // Returning to a fresh local player paused, after detaching the media router from
                // the session.
                val playback = Exo2Playback(this)
                castGraph?.mediaRouter?.setMediaSessionCompat(null)
                playbackMan.switchPlayback(playback, false)
                playbackMan.updatePlaybackState()
            }, {
                playbackMan._playback.updateLastKnownElapsed()
            })?.let { sessionMgr ->
            castGraph = appGraph().castGraph(this, this, sessionMgr)
        }

        appGraph().notifyAppActive()

        // Records impressions once for each new non-null uid; emissions that repeat the previous
        // uid are dropped by distinctUntilChangedBy.
        val flow = appGraph().listeningGraph.activeRecFlow.filterNotNull().filter {
            it.uid != null
        }.distinctUntilChangedBy {
            it.uid
        }
        flow.onEach {
            recordImpressions(it, this@PlayerService)
        }.launchIn(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        cr.log("PlayerService", "onBind intent: ${intent?.action}")
        return super.onBind(intent)
    }

    override fun onRebind(intent: Intent?) {
        cr.log("PlayerService", "onRebind intent: ${intent?.action}")
        super.onRebind(intent)
    }

    /**
     * Forwards the remaining sleep time in milliseconds to every controller as a session event.
     */
    override fun onSleepTimerUpdate(millis: Long) {
        val bundle = Bundle()
        bundle.putLong(SLEEP_AFTER_MILLISECONDS, millis)
        mediaSession.sendSessionEvent(SLEEP_TIMER, bundle)
    }

    /**
     * Every path, including the early return for activated recs, answers START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        trackPlayerDebug("onStartCommand ${intent?.action}")

        super.onStartCommand(intent, flags, startId)

        intent?.let {
            when (it.action) {
                Intent.ACTION_MEDIA_BUTTON,
                PLAY -> {
                    // The notification is started before the play request in each play path here
                    // and below.
                    notifMan.startNotification()
                    playbackMan.handlePlayRequest()
                }
                STOP -> playbackMan.handleStopRequest()
                TOGGLE_PLAY -> {
                    // Toggles by the current playback object's playing flag, so it works the same
                    // for local and cast playback.
                    if (playbackMan._playback.isPlaying) {
                        cr.log("PlayerService", "pause")
                        playbackMan.handlePauseRequest()
                    } else {
                        notifMan.startNotification()
                        playbackMan.handlePlayRequest()
                    }
                }
                PAUSE -> playbackMan.handlePauseRequest()
                PLAY_NEXT -> {
                    mediaSession.controller.transportControls.skipToNext()
                }
                PLAY_PREVIOUS -> {
                    mediaSession.controller.transportControls.rewind()
                }
                PLAY_REWIND -> {
                    mediaSession.controller.transportControls.rewind()
                }
                ACTIVATE_RECOMMENDATION -> {
                    val rec = it.getParcelableExtra<Rec>(KEY_RECOMMENDATION)

                    rec?.let { recommendation ->
                        trackPlayerDebug("activate_recommendation startForegroundService")
                        // Starts this service as a foreground service before the notification is
                        // shown and the rec is activated.
                        ContextCompat.startForegroundService(this, Intent(this, PlayerService::class.java))

                        notifMan.startNotification()

                        // Only activations that came from the new-episode notification record the
                        // rec uid in onDemandUid.
                        if (it.getIntExtra(KEY_NOTIF_ID_TO_CANCEL, 0) == NewEpisodeNotifManager.NOTIFICATION_ID) {
                            onDemandUid = recommendation.uid
                        }

                        playbackMan.activateRec(recommendation)

                        it.getParcelableExtra<Bundle>("KeyAnalyticsBundle")?.let { analyticsBundle ->
                            analyticsBundle.putString("story_id", recommendation.uid)
                            Tracking.instance(this).trackFCMActionTaken(analyticsBundle)
                        }
                    }

                    // When a rec with a uid is present, the notification is cancelled by that uid
                    // as tag plus the id, and the method returns; otherwise it is cancelled by id
                    // only, which is 0 when the extra is missing.
                    val initNotifyId = it.getIntExtra(KEY_NOTIF_ID_TO_CANCEL, 0)
                    rec?.uid?.let { uid ->
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(uid, initNotifyId)
                        return START_STICKY
                    }
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(initNotifyId)
                }
                SLEEP_AFTER -> {
                    // Default is one hour, 60 * 60 * 1000 = 3,600,000 ms, used when the intent
                    // carries no duration.
                    val defaultSleepTimer = 60 * 60 * 1000
                    val millis = it.getIntExtra(SLEEP_AFTER_MILLISECONDS, defaultSleepTimer)
                    with(playbackMan) {
                        sleepAfterCurrent = false
                        // With millis 900000, sleepAt is now plus 15 minutes and message 0 fires
                        // on sleepHandler after the same delay; CANCEL_SLEEP removes that same
                        // message.
                        sleepAt = System.currentTimeMillis() + millis
                        sleepHandler.sendEmptyMessageDelayed(0, millis.toLong())
                        updateSleepTimer()
                    }
                }
                SLEEP_AFTER_CURRENT -> {
                    with(playbackMan) {
                        // Sleep-after-current only sets the flag; no timed message is posted.
                        sleepAfterCurrent = true
                        updateSleepTimer()
                    }
                }
                CANCEL_SLEEP -> {
                    with(playbackMan) {
                        sleepAfterCurrent = false
                        sleepAt = 0L
                        // Clearing sleepAt to 0 and removing message 0 undoes both timer kinds set
                        // above.
                        sleepHandler.removeMessages(0)
                        updateSleepTimer()
                    }
                }
                ACTIVATE_REC_URL -> {
                    // Each of the three branches that load new recs pauses the current playback
                    // first.
                    playbackMan.handlePauseRequest()
                    it.getStringExtra(KEY_RECS_URL)?.let { url ->
                        getRecFromUrl(url)
                    }
                }
                GET_RECOMMENDATION -> {
                    playbackMan.handlePauseRequest()
                    // A binge params extra switches to the binge request; without it the plain
                    // recommendation request runs, and without rec params nothing is requested.
                    it.getStringExtra(KEY_GET_RECOMMENDATION_PARAMS)?.let { recParams ->
                        it.getStringExtra(KEY_GET_BINGE_PARAMS)?.also { bingeParams ->
                            getBingeRecommendation(recParams, bingeParams)
                        } ?: getRecommendations(recParams)
                    }
                }
                EXIT_BINGE_MODE -> {
                    playbackMan.handlePauseRequest()
                    ActiveRecRepo.getInstance(context).refresh(null)
                }
                NO_REDIRECT_IMPRESSIONS -> {
                    it.getParcelableExtra<Rec>(KEY_RECOMMENDATION)?.let { rec ->
                        intent.action = null
                        // Impressions are recorded on the Default dispatcher, off the main thread.
                        launch {
                            recordImpressions(rec, this@PlayerService)
                        }
                    }
                }
                INTERESTING -> {
                    // Routed through the session's custom actions so the same handler serves these
                    // intents and external controllers.
                    mediaSession.controller.transportControls.sendCustomAction(INTERESTING, null)
                }
                TAP_THRU -> {
                    mediaSession.controller.transportControls.sendCustomAction(TAP_THRU, null)
                }
                SKIP_REENGAGEMENT -> {
                    ActiveRecRepo.getInstance(this).activeRecFlow.value?.let { rec ->
                        if (rec.type == CardType.REENGAGE) {
                            playbackMan.handleSkipRequest()
                        }
                    }
                }
                // Matches the action against the navigation integration's init action; this branch
                // starts the notification, initializes that integration and sets a user property.
                appGraph().wazeGraph()?.wazeInitIntent -> {
                    trackPlayerDebug("PlayerService wazeInitIntent")
                    notifMan.startNotification()

                    appGraph().wazeGraph()?.initialize(this@PlayerService)
                    Tracking.instance(this)
                    appGraph().analytics.setUserProperty("uses_waze", true)
                }
                else -> trackPlayerDebug("onStartCommand else${it.action}")
            }
        }

        return START_STICKY
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        cr.log("PlayerService", "onGetRoot $clientPackageName")

        val c = "GDPRDebug"
        Log.d(c, "PS onGetRoot")

        appGraph().identityAuthGraph

        // Marks that a wearable companion has connected, in shared preferences.
        if (clientPackageName == "com.google.android.wearable.app") {
            val sharedPref = this.applicationContext.getSharedPreferences(
                "NPROnePreferences", Context.MODE_MULTI_PROCESS)
            val sharedPrefEditor = sharedPref.edit()
            sharedPrefEditor.putBoolean("Has_Wearable", true)
            sharedPrefEditor.apply()
        }

        // packages listed in remote config get their first play request rejected
        appGraph().rc.stringValue("enable_prevent_bluetooth_autoplay").run {
            // The remote-config value is searched as a plain string, so a client whose package
            // name is a substring of it is matched too.
            if (this.contains(clientPackageName)) {
                playbackMan.shouldRejectFirstPlayRequest = true
            }
        }

        // the cached result is reused only while the caller keeps the uid it was checked with
        val validator = packageValidator
        // callerChecked maps package name to the uid it was checked with and the result; a missing
        // entry defaults to uid 0 and unknown, so a real check runs unless the caller's uid is 0.
        val checked = validator.callerChecked[clientPackageName] ?: Pair(0, false)
        var isKnownCaller = checked.second
        if (checked.first != clientUid) {
            val packageInfo: PackageInfo? = validator.packageManager.getPackageInfo(
                clientPackageName, PackageManager.GET_SIGNATURES or PackageManager.GET_PERMISSIONS)
            val callerPackageInfo = if (packageInfo == null) {
                null
            } else {
                val appName = packageInfo.applicationInfo!!.loadLabel(validator.packageManager).toString()
                val uid = packageInfo.applicationInfo!!.uid
                val signature = validator.getSignature(packageInfo)
                val requestedPermissions = packageInfo.requestedPermissions
                val permissionFlags = packageInfo.requestedPermissionsFlags
                val grantedPermissions = mutableSetOf<String>()
                // A permission counts as granted when its matching entry in
                // requestedPermissionsFlags has the REQUESTED_PERMISSION_GRANTED bit set.
                requestedPermissions?.forEachIndexed { index, permission ->
                    if (permissionFlags!![index] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
                        grantedPermissions += permission
                    }
                }
                PackageValidator.CallerPackageInfo(appName, clientPackageName, uid, signature, grantedPermissions.toSet())
            }
            // Both checks throw IllegalStateException, so a package that cannot be found or whose
            // uid disagrees with the binder uid fails the call rather than getting a root.
            checkNotNull(callerPackageInfo) { "Caller wasn't found in the system?" }
            check(callerPackageInfo.uid == clientUid) { "Caller's package UID doesn't match caller's actual UID?" }

            val callerSignature = callerPackageInfo.signature
            // The package must be in the allow list and one of its listed signatures must equal
            // the caller's signature.
            val isPackageInAllowList = validator.certificateAllowlist[clientPackageName]?.signatures?.firstOrNull {
                it.signature == callerSignature
            } != null

            // Any one condition is enough: same uid as this app, allow-listed signature, system
            // uid, platform signature, or holding either media-control or notification-listener
            // permission.
            isKnownCaller = clientUid == Process.myUid() ||
                isPackageInAllowList ||
                clientUid == Process.SYSTEM_UID ||
                callerSignature == validator.platformSignature ||
                callerPackageInfo.permissions.contains("android.permission.MEDIA_CONTENT_CONTROL") ||
                callerPackageInfo.permissions.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")

            // Caching the outcome with the uid means a reinstalled package with a new uid is
            // checked again.
            validator.callerChecked[clientPackageName] = Pair(clientUid, isKnownCaller)
        }

        if (!isKnownCaller) {
            // If we don't recognize the caller, track an analytics event and
            // return an empty root, so we block any potential unknown caller.
            val tracking = Tracking.instance(this)
            val bundle = Bundle()
            bundle.putString("package_name", tracking.truncateValue(clientPackageName, true))
            appGraph().analytics.event("disallowed_media_browser", bundle)

            // Unknown callers get a root without extras whose id is not the browse root id used
            // below.
            return BrowserRoot("EMPTY_ROOT", null)
        }

        // Later analytics events carry the connected browser's package name as a default
        // parameter.
        appGraph().analytics.defaultEventParameters(bundleOf("media_caller" to clientPackageName))

        val extras = Bundle()
        with(extras){
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            // Browsable items are asked to show as a grid, playable items as a list.
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
            // Search support is what makes clients route queries to onSearch.
            putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
        }
        val root = BrowserRoot("NPR_ONE_AUTOS_ROOT", extras)

        return root
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaItem>>) {
        cr.log("PlayerService", "onLoadChildren $parentId")
        val c = "GDPRDebug"
        Log.d(c, "PS onLoadChildren $parentId ${appGraph().consentProvider.data.value}")

        // The consent flag true means consent is still needed and null means it is not known yet;
        // both send a null result, and only false loads real children.
        when (appGraph().consentProvider.data.value) {
                    true -> {
                        result.sendResult(null)
                    }
                    false -> {
                        Log.d(c, "mediaBrowser.loadChildrenImpl")
                        with (mediaBrowser) {
                            loadChildrenImpl(parentId, result)
                        }
                    }
                    null -> {
                        result.sendResult(null)
                    }
                }
    }

    override fun onSearch(query: String, extras: Bundle?, result: Result<List<MediaItem>>) {
        // Delegates to the extension in the mediabrowser package, which fills the result.
        mediaBrowser.search(query, extras, result)
    }

    override fun executeSearch(query: String, extras: Bundle?) {
        launch {
            // Plays from the top search result by turning its media id into a sharedMediaId
            // recommendation request; an empty result does nothing.
            mediaBrowser.search(query).firstOrNull()?.mediaId?.let {
                getRecommendations("sharedMediaId=$it")
            }
        }
    }

    override fun getRecommendations(params: String?) {
        // A null params string is ignored; otherwise the uid parsed from it is refreshed together
        // with the recommendations URL built from the same string.
        params?.let {
            val uid = it.parseRecUid()
            launch(Dispatchers.Main) {
                refreshRecommendations(uid, ListeningService.recommendationsUrl(it))
            }
        }
    }

    private fun getBingeRecommendation(params: String, bingeParams: String) {
        val uid = params.parseRecUid()
        launch(Dispatchers.Main) {
            playBingeRecommendation(uid, ListeningService.recommendationsUrl(params), bingeParams)
        }
    }

    /**
     * Loading runs on Default, off the main thread.
     */
    private fun getRecFromUrl(url: String) {
        launch {
            loadRecFromUrl(this@PlayerService, url)
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        cr.log("PlayerService", "onTaskRemoved")
        super.onTaskRemoved(rootIntent)

        // Removing the app's task stops playback and then stops this service.
        playbackMan.handleStopRequest()

        stopSelf()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        cr.log("PlayerService", "onUnbind intent: ${intent?.action}")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        trackPlayerDebug( "PlayerService onDestroy")

        // Deactivating first keeps controllers from sending commands to a session that is being
        // torn down.
        mediaSession.isActive = false

        trackPlayerDebug("PlayerService timeout cancelled")
        WorkManager.getInstance(this).cancelUniqueWork("PlayerTimeoutWorker")

        // The flow-expiry job is scheduled here and in onPlaybackStop; onPlaybackStart cancels it.
        scheduleFlowExpiration()

        appGraph().notifyAppInactive()

        notifMan.shouldShowNotification = false
        trackPlayerDebug("PlayerNotifManager onDestroy")
        // The notification's controller callback is removed so it no longer reacts to session
        // changes.
        notifMan.mediaController?.unregisterCallback(notifMan.controlCallback)
        // Below O, the player's notification is canceled explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notifMan.notifManager.cancel(PlayerNotificationManager.NOTIFICATION_ID)
        }
        playbackMan._playback.stop(false)

        // Cancelling the scope before releasing the session stops the collectors that write
        // playback state and metadata into it.
        coroutineContext.cancel()
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * KEEP means an already pending expiry job keeps its original 60-minute deadline instead of
     * being replaced.
     */
    private fun scheduleFlowExpiration() {
        val flowExpirationWorker =
            OneTimeWorkRequest.Builder(FlowExpirationWorker::class.java)
                .setInitialDelay(60, TimeUnit.MINUTES)
                .addTag("org.peltalia.one.flow.data.FlowExpirationWorker")
                .build()

        WorkManager.getInstance(this)
            .enqueueUniqueWork("FlowExpirationWorker", ExistingWorkPolicy.KEEP, flowExpirationWorker)
    }

    override fun schedulePlayerTimeout() {
        trackPlayerDebug("PlayerService timeout scheduled")

        // The player times out after 30 minutes; the observer below stops playback and the service
        // when the work succeeds.
        val wr = OneTimeWorkRequest.Builder(PlayerTimeoutWorker::class.java)
            .setInitialDelay(30, TimeUnit.MINUTES)
            .addTag("org.peltalia.one.listening.data.PlayerTimeoutWorker")
            .build()

        // The observer is bound to this service's lifecycle, so it is removed when the service is
        // destroyed.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(wr.id).observe(this, Observer {
            if (it?.state == WorkInfo.State.SUCCEEDED) {
                trackPlayerDebug("PlayerService timed out, service terminated.")

                playbackMan.handleStopRequest()

                stopSelf()
            }
        })

        // KEEP leaves an existing pending timeout in place rather than restarting its 30 minutes.
        WorkManager.getInstance(this).enqueueUniqueWork("PlayerTimeoutWorker", ExistingWorkPolicy.KEEP, wr)
    }

    override fun unschedulePlayerTimeout() {
        trackPlayerDebug("PlayerService timeout cancelled")
        WorkManager.getInstance(this).cancelUniqueWork("PlayerTimeoutWorker")
    }

    override fun onPlaybackStart() {
        trackPlayerDebug("PlayerService onPlaybackStart scopeActive ${scope().isActive}")

        // The receiver is registered on the application context returned by context, and
        // onPlaybackStop unregisters it on the same context.
        if (!isNoisyRegistered) {
            context.registerReceiver(noisyAudioStreamReceiver, noisyIntentFilter)
            isNoisyRegistered = true
        }

        // Playing again cancels a pending flow expiry scheduled by an earlier stop or destroy.
        WorkManager.getInstance(this).cancelUniqueWork("FlowExpirationWorker")

        getSystemService(Context.AUDIO_SERVICE)?.let {
            (it as? AudioManager)?.let {  audioMan ->
                appGraph().analytics.playbackLocation(
                    when (audioMan.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                            .firstOrNull()?.type) {
                        null ->
                            Analytics.PlaybackLocation.BuiltInSpeaker
                        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ->
                            Analytics.PlaybackLocation.BluetoothA2DP
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER ->
                            Analytics.PlaybackLocation.BuiltInSpeaker
                        else -> Analytics.PlaybackLocation.Headphones
                    }
                )
            }
        }

        // The session becomes active on the first playback so controllers and media buttons reach
        // it.
        if (!mediaSession.isActive) {
            mediaSession.isActive = true
        }
    }

    override fun onPlaybackStop() {
        trackPlayerDebug("PlayerService onPlaybackStop scopeActive ${scope().isActive}")

        if (isNoisyRegistered) {
            context.unregisterReceiver(noisyAudioStreamReceiver)
            isNoisyRegistered = false
        }

        scheduleFlowExpiration()
    }

    override fun startForegroundService(service: Intent?): ComponentName? {
        trackPlayerDebug("PlayerService startForegroundService scopeActive ${scope().isActive}")
        return super.startForegroundService(service)
    }

    override fun stopForeground() {
        appGraph().crashReporter.log("PlayerService", "stopForeground")

        trackPlayerDebug("PlayerService stopForeground")
        // false keeps the notification shown while leaving the foreground state.
        stopForeground(false)
    }

    override fun onReengagementCompleted() {
        // The event name matches REENGAGE_COMPLETE in the companion.
        mediaSession.sendSessionEvent("REENGAGE_COMPLETE", null)
    }

    /**
     * Set from ACTIVATE_RECOMMENDATION when the rec was opened from the new-episode notification;
     * null otherwise.
     */
    internal var onDemandUid : String? = null

    /**
     * ACTION_AUDIO_BECOMING_NOISY is broadcast when audio is about to move to the speaker, for
     * example when headphones are unplugged, so playback pauses instead.
     */
    inner class BecomingNoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            trackPlayerDebug("PlayerService BecomingNoisyReceiver ${intent.action}")

            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                playbackMan.handlePauseRequest()
            }
        }
    }

    override fun scope(): CoroutineScope = this

    /**
     * Returns the application context, which is also the context used to register and unregister
     * the noisy receiver.
     */
    override val context: Context
        get() = applicationContext

    /**
     * Intent actions and extra keys accepted by onStartCommand; SLEEP_TIMER and REENGAGE_COMPLETE
     * are session event names sent to controllers instead.
     */
    internal companion object {

        const val PLAY = "org.peltalia.one.player.PLAY"
        const val PLAY_NEXT = "org.peltalia.one.player.PLAY_NEXT"
        const val PLAY_REWIND = "org.peltalia.one.player.PLAY_REWIND"
        const val PLAY_PREVIOUS = "org.peltalia.one.player.PLAY_PREVIOUS"
        const val PAUSE = "org.peltalia.one.player.PAUSE"
        const val TOGGLE_PLAY = "org.peltalia.one.player.TOGGLE_PLAY"
        const val STOP = "org.peltalia.one.player.STOP"
        const val ACTIVATE_RECOMMENDATION = "org.peltalia.one.player.ACTIVATE_RECOMMENDATION"
        const val ACTIVATE_REC_URL = "org.peltalia.one.player.ACTIVATE_REC_URL"
        const val GET_RECOMMENDATION = "org.peltalia.one.player.GET_RECOMMENDATION"
        const val NO_REDIRECT_IMPRESSIONS = "org.peltalia.one.player.NO_REDIRECT_IMPRESSIONS"
        const val KEY_GET_RECOMMENDATION_PARAMS = "org.peltalia.one.player.KEY_GET_RECOMMENDATION_PARAMS"
        const val KEY_GET_BINGE_PARAMS = "org.peltalia.one.player.KEY_GET_BINGE_PARAMS"
        const val KEY_RECOMMENDATION = "org.peltalia.one.player.KEY_RECOMMENDATION"
        const val KEY_RECS_URL = "org.peltalia.one.player.KEY_RECS_URL"
        const val KEY_NOTIF_ID_TO_CANCEL = "org.peltalia.one.player.KEY_NOTIF_ID_TO_CANCEL"
        /**
         * SLEEP_AFTER reads its duration as an Int extra under SLEEP_AFTER_MILLISECONDS, while the
         * session event sends the same key as a Long.
         */
        const val SLEEP_AFTER = "org.peltalia.one.player.SLEEP_AFTER"
        const val SLEEP_AFTER_MILLISECONDS = "org.peltalia.one.player.SLEEP_AFTER_MILLISECONDS"
        const val SLEEP_AFTER_CURRENT = "org.peltalia.one.player.SLEEP_AFTER_CURRENT"
        const val CANCEL_SLEEP = "org.peltalia.one.player.CANCEL_SLEEP"
        const val EXIT_BINGE_MODE = "org.peltalia.one.player.EXIT_BINGE_MODE"
        const val SLEEP_TIMER = "SLEEP_TIMER"
        const val REENGAGE_COMPLETE = "REENGAGE_COMPLETE"
        const val INTERESTING = "org.peltalia.one.player.INTERESTING"
        const val SKIP_REENGAGEMENT = "org.peltalia.one.player.SKIP_REENGAGEMENT"
        const val TAP_THRU = "org.peltalia.one.player.TAP_THRU"
    }
}
