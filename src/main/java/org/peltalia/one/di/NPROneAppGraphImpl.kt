/*
 * Builds and owns the process-wide objects that screens, workers and the player reach through
 * appGraph(): the HTTP client and the repos that use it, analytics, identity, listening, search
 * and consent. Every property is made once, at construction, in declaration order. The cast pieces
 * are instead made fresh by each call, with the caller's context and scope. The class also keeps a
 * count of active users and is itself a main-thread coroutine scope through MainScope.
 */
package org.peltalia.one.di

import android.app.Application
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import androidx.mediarouter.media.MediaRouter
import org.peltalia.one.player.cast.CastSessionManagerInstance
import org.peltalia.one.player.playback.CastPlayback2
import org.peltalia.one.player.playback.IPlayback
import org.peltalia.R
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.gdpr.ConsentProvider
import org.peltalia.gdpr.GdprPolicyValidator
import org.peltalia.nav.data.repo.NavConfigRepoImpl
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.inappmessaging.repo.IAMRepo
import org.peltalia.one.inappmessaging.repo.IAMRepoImpl
import org.peltalia.one.waze.WazeGraph
import org.peltalia.one.welredor.WelredorRepo

/**
 * The app graph: one instance per process, created by the Application.
 */
class NPROneAppGraphImpl(private val app: Application) : CoroutineScope by MainScope() {
    /**
     * Declared first: the properties below that take it run their initializers top to bottom, so
     * it must stay above them.
     */
    val httpClient = HttpClient(app)
    /**
     * init(app) runs once here, during construction, and the same AnalyticsInstance object is
     * kept.
     */
    val analytics: Analytics = AnalyticsInstance.apply { init(app) }
    val accountGraph = AccountGraphImpl(app)
    val navConfigRepo = NavConfigRepoImpl(httpClient)
    val crashReporter = CrashReporter()
    val welredorRepo = WelredorRepo()
    val identityAuthGraph = IdentityAuthGraph()
    /**
     * The default ad unit id comes from the default_ad_unit_id string resource.
     */
    val sponsorshipGraph = SponsorshipGraph(HeaderBiddingImpl(app.getString(R.string.default_ad_unit_id)))
    val consentProvider = ConsentProvider(app)
    val rc: RemoteConfig = RemoteConfigImpl(httpClient)
    val listeningGraph: ListeningGraph = ListeningGraphImpl(app, httpClient)
    val searchGraph = SearchGraph(httpClient)
    val gdprGraph: GdprGraph = GdprPolicyValidator()
    val iamRepo: IAMRepo = IAMRepoImpl()

    /** Whether a player or screen of the app is in use (counted per notifyAppActive). */
    private var activeUsers = 0
    /**
     * Example: two notifyAppActive calls then one notifyAppInactive leave 1, so the app still
     * counts as active.
     */
    val isAppActive: Boolean get() = activeUsers > 0

    fun notifyAppActive() {
        activeUsers++
    }

    fun notifyAppInactive() {
        // The guard floors the count at zero, so an unmatched inactive call can't leave it
        // negative and hold back the next active one.
        if (activeUsers > 0) activeUsers--
    }

    /**
     * Made once with the graph; wazeGraph() returns this same instance on every call.
     */
    private val wazeGraph = WazeGraph()

    /** The Waze audio hand-over, which Waze's start of the player sets up. */
    fun wazeGraph(): WazeGraph? = wazeGraph

    /** Watches the cast sessions for the player. */
    fun castSessionMgrGraph(
        ctx: Context,
        scope: CoroutineScope,
        onStarting: () -> Unit,
        onStarted: () -> Unit,
        onResumed: () -> Unit,
        onEnding: () -> Unit,
        onEnded: () -> Unit,
        onSuspended: () -> Unit,
    ): CastSessionManager? =
        CastSessionManagerInstance(ctx, scope, onStarting, onStarted, onResumed, onEnding, onEnded, onSuspended)

    /**
     * Every call returns a new object; its castPlayback() makes a new CastPlayback2 on each call,
     * in the given scope's coroutine context, while mediaRouter is looked up once, when the object
     * is made.
     */
    fun castGraph(ctx: Context, scope: CoroutineScope, sessionMgr: CastSessionManager): CastGraph? = object : CastGraph {
        override fun castPlayback(): IPlayback? = CastPlayback2(ctx, scope.coroutineContext)
        override val mediaRouter: MediaRouter? = MediaRouter.getInstance(ctx)
    }

    /**
     * The in-app update manager: the library's FakeAppUpdateManager, which reports no update
     * unless one is set on it.
     */
    val appUpdateManager: AppUpdateManager = FakeAppUpdateManager(app)

    /**
     * The Application the graph was built with.
     */
    fun appCtx(): Context = app

    /** The type of the app's account in AccountManager. */
    val accountType: String get() = app.getString(R.string.npr_account_type)

    /** The signed-in user's account name in AccountManager (the email, else the id); null while anonymous. */
    val accountName: String? get() = identityAuthGraph.userRepo.userFlow.value?.let { it.email ?: it.id }

    /** Reloads what depends on the user: the nav config. */
    suspend fun refresh(userLogin: Boolean) {
        navConfigRepo.refresh()
    }

    /**
     * The home activity's class, for callers that build an intent to it.
     */
    fun homeIntentClass(): Class<HomeActivity> = HomeActivity::class.java
}
