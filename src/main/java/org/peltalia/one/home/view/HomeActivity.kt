/*
 * Hosts the app's main screen: a toolbar, a drawer holding the settings, a bottom bar, and a nav
 * host whose graph is built at runtime. onCreate wires the views, then observes the nav items from
 * NavBarViewModel. The first non-empty success builds one destination and tab per item plus the
 * fixed screens; later results are ignored once a destination is shown. Intents carrying a
 * new-episode Rec, at creation or through onNewIntent, go to PlayerService, and the mini and
 * expanded players follow PlayerViewModel's expanded flag.
 */
package org.peltalia.one.home.view

import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import org.peltalia.R
import org.peltalia.base.data.StatefulResult
import org.peltalia.nav.data.model.NavContentType
import org.peltalia.nav.data.model.NavItem
import org.peltalia.one.base.view.WebViewFragment
import org.peltalia.one.base.view.NPRPlusWebviewWithToolbarFragment
import org.peltalia.one.bottomnav.NavBarViewModel
import org.peltalia.one.bottomnav.NavBarViewModelFactory
import org.peltalia.one.deeplink.view.ChromeTabFragment
import org.peltalia.identity.view.widget.NPRToast
import org.peltalia.one.accountdeletion.view.AccountDeletionFragment
import org.peltalia.one.di.appGraph
import org.peltalia.one.fcm.NewEpisodeNotifManager
import org.peltalia.one.modules.ui.ModuleListFragment
import org.peltalia.one.modules.ui.SecondaryNavigationFragment
import org.peltalia.one.player.PlayerService
import org.peltalia.one.player.PlayerService.Companion.ACTIVATE_RECOMMENDATION
import org.peltalia.one.search.view.SearchFragment
import org.peltalia.one.station.detail.view.StationCategoryFragment
import org.peltalia.one.station.detail.view.StationDetailFragment
import org.peltalia.one.station.view.StationSearchFragment
import org.peltalia.one.usersetting.view.SettingsFragment
import org.peltalia.one.usersetting.view.ThemePreferencesFragment
import org.peltalia.one.aggregation.view.AggDetailFragment
import org.peltalia.one.modules.ui.BrowseMoreFragment
import org.peltalia.one.home.navdrawer.viewmodel.NavDrawerViewModel
import org.peltalia.one.listening.playlist.view.PlaylistFragment
import org.peltalia.one.listening.view.NavDrawerListenLaterClickListener
import org.peltalia.one.reading.view.StoryFragment
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import kotlinx.coroutines.withContext
import org.peltalia.one.home.viewmodel.HomeViewModel
import org.peltalia.one.player.view.ExpandedPlayerBottomSheetFragment
import org.peltalia.one.player.view.MiniPlayer
import org.peltalia.one.player.viewmodel.PlayerViewModel
import org.peltalia.util.PreferenceUtils

/**
 * The app's home: a nav host whose destinations are the nav config's items, one bottom-bar tab
 * each, with the drawer and the toolbar around it.
 */
class HomeActivity : AppCompatActivity(), LayoutWithNavDrawer {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! makes onCreate throw if activity_main lacks one of these views.
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = title
        toMainTopBar(toolbar, this, ViewModelProvider(this)[HomeViewModel::class.java].maybeRequestToAnimateNPRLogo())
        // The cast needs nav_host_fragment_activity_main to be a NavHostFragment, or onCreate
        // throws.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        navController = navHost.navController
        // One bar a screen: the home bar hides while the screen shown has a bar of its own.
        navHost.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // Example: a destination whose view holds its own R.id.toolbar hides the home
                // toolbar, and the next one without one shows it again.
                toolbar.visibility = if (v.findViewById<View>(R.id.toolbar) == null) View.VISIBLE else View.GONE
            }
        }, false)
        // Scoped to the activity, so the same NavBarViewModel survives a rotation.
        val model: NavBarViewModel = ViewModelProvider(this, NavBarViewModelFactory(appGraph().navConfigRepo))[NavBarViewModel::class.java]
        // Only on first creation: after a recreation the fragment manager restores the settings
        // fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.left_drawer, SettingsFragment()).commit()
        }
        findViewById<android.view.View>(R.id.menuListenLater)!!.setOnClickListener(
            NavDrawerListenLaterClickListener(ViewModelProvider(this)[NavDrawerViewModel::class.java], application)
        )
        // Loading and other states change nothing; a failure shows a snackbar and leaves the tabs
        // as they are.
        model.navItems.observe(this) { result ->
            when (result) {
                is StatefulResult.Success -> showTabs(result.data)
                is StatefulResult.Failure -> showErrorSnackbar(R.string.network_error)
                else -> Unit
            }
        }
        // First creation only, so a rotation doesn't start the same episode again; taps while the
        // activity is running come through onNewIntent.
        if (savedInstanceState == null) playFromNotification(intent)
        // With auto-play on, home opens playing the user's flow; a notification's tap turns it off.
        if (savedInstanceState == null && PreferenceUtils.getIsAutoPlay(this) && intent.getBooleanExtra("org.peltalia.one.player.KEY_AUTOPLAY", true)) {
            ActiveRecRepo.getInstance(this).activateFromParams(null, true)
            // Starts PlayerService with no action, after the repo has been told what to play.
            startService(Intent(this, PlayerService::class.java))
        }
        // Set up on every creation, since the compose content and its collector belong to this
        // activity instance.
        showPlayer()
    }

    /** The mini player above the tabs; a tap on it opens the expanded player over the screen. */
    private fun showPlayer() {
        // Activity-scoped, so the mini player and the collector below share one instance.
        val player = ViewModelProvider(this)[PlayerViewModel::class.java]
        findViewById<ComposeView>(R.id.miniPlayerRoot)!!.setContent { MiniPlayer(player, player.isExpanded) }
        val expanded = findViewById<android.view.View>(R.id.expandedPlayer)!!
        // lifecycleScope ends the collection when the activity is destroyed; it keeps collecting
        // while the activity is stopped.
        lifecycleScope.launch {
            player.isExpanded.collect { open ->
                if (open && supportFragmentManager.findFragmentById(R.id.expandedPlayer) == null) {
                    supportFragmentManager.beginTransaction().replace(R.id.expandedPlayer, ExpandedPlayerBottomSheetFragment()).commit()
                }
                // Closing only hides the container; the fragment stays and is reused on the next
                // open.
                expanded.visibility = if (open) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        playFromNotification(intent)
    }

    /** A tapped new-episode notification carries its episode: the player plays it. */
    private fun playFromNotification(intent: Intent) {
        // Intents with no extras, or without the Rec key, are ignored.
        val extras = intent.extras ?: return
        if (!extras.containsKey(NewEpisodeNotifManager.KEY_RECOMMENDATION)) return
        // All the extras go along, so PlayerService gets the Rec, the analytics bundle and the
        // notification id to cancel.
        startService(Intent(this, PlayerService::class.java).setAction(ACTIVATE_RECOMMENDATION)
            .putExtras(extras))
    }

    private fun showTabs(items: List<NavItem>) {
        // Returns when the list is empty or a graph is already showing a destination, so the first
        // non-empty list builds the tabs once.
        if (items.isEmpty() || navController.currentDestination != null) return
        val provider = navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        // Clears any tabs the layout's menu already holds before the served ones are added.
        bottomNav.menu.clear()
        // The served icons are shown as they are, untinted.
        bottomNav.itemIconTintList = null
        // Each item becomes a fragment destination with id destId; its fragment reads the five
        // values from its arguments, where they appear as defaults.
        items.forEach { item ->
            graph.addDestination(fragments.createDestination().apply {
                id = item.destId
                label = item.title
                setClassName(fragmentFor(item.type).name)
                addArgument("contentLink", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(item.contentLink).build())
                addArgument("navItemId", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(item.id).build())
                addArgument("navType", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(item.analyticsLabel).build())
                addArgument("navTitle", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(item.title).build())
                addArgument("iamKey", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(item.iamEventKey).build())
            })
            // The tab's item id is the destination id, which ties the selection listener and the
            // destination listener below to the same tab.
            loadTabIcons(item, bottomNav.menu.add(Menu.NONE, item.destId, Menu.NONE, item.title))
        }
        // The fixed screens join the graph with no tab; fixedDestinations and deepLinks are filled
        // at construction, so they are ready here.
        fixedDestinations.forEach { (destId, fragment) ->
            graph.addDestination(fragments.createDestination().apply {
                id = destId
                setClassName(fragment.name)
                // Only the two screens listed in deepLinks take an in-app link pattern.
                deepLinks[destId]?.let { addDeepLink(it) }
            })
        }
        // Example: for items A, B and C where only B is activeOnLaunch, B starts; if none is, A
        // does.
        graph.setStartDestination((items.firstOrNull { it.activeOnLaunch } ?: items.first()).destId)
        // Setting the graph navigates to the start destination.
        navController.graph = graph
        // Set before the listener below exists, so checking the start tab doesn't call navigate a
        // second time.
        bottomNav.selectedItemId = graph.startDestinationId
        // The tabs are one level: a tab takes the place of the one shown, so Back returns to the
        // first tab, and the bar follows the destination shown.
        val tabOptions = NavOptions.Builder().setPopUpTo(graph.startDestinationId, false).setLaunchSingleTop(true).build()
        bottomNav.setOnItemSelectedListener { tab ->
            navController.navigate(tab.itemId, null, tabOptions)
            // Returning true shows the tab as selected.
            true
        }
        // A fixed screen has no menu item, so findItem returns null and the last checked tab stays
        // checked.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNav.menu.findItem(destination.id)?.isChecked = true
        }
    }

    /**
     * The tab's served icons, shown as they are: the selected one while the tab is checked. A tab
     * whose icons can't be had keeps none.
     */
    private fun loadTabIcons(item: NavItem, tab: MenuItem) {
        // Launched per tab in lifecycleScope, so loading is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            // Glide's submit().get() blocks, so the loads run on the IO dispatcher and only the
            // drawable is set back on the main thread.
            val icons = withContext(Dispatchers.IO) {
                // Both icons must load: an exception in either load, or in resolving a URI, gives
                // null and the tab keeps no icon.
                runCatching {
                    listOf(item.selectedIconUri, item.unselectedIconUri).map {
                        Glide.with(applicationContext).load(appGraph().httpClient.resolve(it)).submit().get()
                    }
                }.getOrNull()
            } ?: return@launch
            // Order matters: a StateListDrawable uses the first state that matches, and the empty
            // state matches everything, so the checked icon must be added first.
            tab.icon = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), icons[0])
                addState(intArrayOf(), icons[1])
            }
        }
    }

    /**
     * Screens reached from the settings, the drawer or a row, not from a tab.
     */
    private val fixedDestinations = listOf(
        R.id.dest_account_deletion to AccountDeletionFragment::class.java,
        R.id.dest_theme_preferences to ThemePreferencesFragment::class.java,
        R.id.dest_webView to WebViewFragment::class.java,
        R.id.dest_deeplink to ChromeTabFragment::class.java,
        R.id.dest_readStory to StoryFragment::class.java,
        R.id.dest_playlist to PlaylistFragment::class.java,
        R.id.dest_agg_detail to AggDetailFragment::class.java,
        R.id.dest_browse_more to BrowseMoreFragment::class.java,
        R.id.dest_search to SearchFragment::class.java,
        R.id.dest_station_search to StationSearchFragment::class.java,
        R.id.dest_station_detail to StationDetailFragment::class.java,
        R.id.dest_station_category to StationCategoryFragment::class.java,
        R.id.dest_nprplus to NPRPlusWebviewWithToolbarFragment::class.java,
    )

    /**
     * In-app links the fixed screens take: a station's profile (its org id) and the station
     * picker, as served change-station and station links name them.
     */
    private val deepLinks = mapOf(
        R.id.dest_station_detail to "nprone://station/{orgId}",
        R.id.dest_station_search to "nprone://stations/search",
    )

    /**
     * Opens the tab of the nav item with this id.
     */
    fun selectTab(navItemId: String) {
        // Selects the tab whose menu id equals the hashCode of the id string, which fires the
        // selection listener and navigates; if no tab has that id, nothing changes.
        findViewById<BottomNavigationView>(R.id.bottomNavBar)!!.selectedItemId = navItemId.hashCode()
    }

    fun showSignedIn() {
        NPRToast(drawerLayout, R.drawable.ic_toast_success, R.string.toast_sign_in_headline_success, R.string.toast_sign_in_description_success)
    }

    /**
     * Any other type gets a plain Fragment, which draws no view of its own.
     */
    private fun fragmentFor(type: NavContentType): Class<out Fragment> = when (type) {
        NavContentType.deeplink -> ChromeTabFragment::class.java
        NavContentType.web -> WebViewFragment::class.java
        NavContentType.module_list -> ModuleListFragment::class.java
        NavContentType.sub_nav -> SecondaryNavigationFragment::class.java
        else -> Fragment::class.java
    }

    fun showErrorSnackbar(message: Int) {
        // Shown on the drawer layout, for LENGTH_LONG.
        Snackbar.make(drawerLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Opens the drawer at the gravity given; closeDrawer always closes the start drawer.
     */
    override fun openDrawer(gravity: Int) {
        drawerLayout.openDrawer(gravity)
    }

    override fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }
}
