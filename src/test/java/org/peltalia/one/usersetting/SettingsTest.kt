/*
 * Drives the settings drawer of HomeActivity under Robolectric against a ContentServer that serves
 * a temporary copy of the default data. JUnit makes a new instance for each test, so each test
 * gets its own copy, its own server and the preference pointing the app at it, all made before the
 * test method runs. stop() closes the server and restores the night mode, which the theme test
 * changes for the whole process. openSettings() builds the home screen and opens the drawer, and
 * signIn() and deleteAccount() chain taps on top of it. Waits go through the private waitFor,
 * which moves the main looper's clock on at every check. The checks read preferences,
 * AccountManager, the user repository and the served files.
 */
package org.peltalia.one.usersetting

import android.accounts.AccountManager
import android.content.Context
import android.os.Looper
import java.time.Duration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.Screen
import org.peltalia.gdpr.ConsentCategory
import org.peltalia.gdpr.OneTrustActivity
import org.peltalia.one.di.appGraph
import org.peltalia.one.getIsContinuousPlay
import org.peltalia.one.getUiThemeSetting
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.stubs.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Read afresh on every use, so it always gives the application Robolectric set up for the
     * running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A copy of the served documents, which deleting the account changes. */
    private val data: Path = Files.createTempDirectory("data").also { copy ->
        val source = ContentServer.defaultData()
        // Files.walk gives the source root first and each directory before its contents, so
        // folders exist before their files land, e.g. source/identity/user.json goes to
        // copy/identity/user.json; REPLACE_EXISTING lets the root be copied onto the already
        // created, empty temp directory.
        Files.walk(source).forEach { Files.copy(it, copy.resolve(source.relativize(it).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING) }
    }
    /**
     * Made in a field initializer, so the server and the preference naming its base URL are in
     * place before openSettings() builds the activity.
     */
    private val server = ContentServer(data, 0).also {
        context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE).edit()
            .putString("content_server", it.baseUrl()).commit()
    }

    @After
    fun stop() {
        server.close()
        // The night mode is process-wide, so without this reset the dark choice made in one test
        // would carry into the tests after it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun openSettings(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
        // A filled bottom bar is the sign the home screen is ready; the drawer is then opened
        // without animation, and the wait holds until its Continuous play row shows.
        assertTrue(waitFor { bar.menu.size() > 0 })
        home.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(Gravity.START, false)
        assertTrue(waitFor { Screen.texts(home.window.decorView).contains("Continuous play") })
        return home
    }

    private fun signIn(root: View) {
        assertTrue(Screen.tap(root, "Sign in"))
        // The signed-in email showing is the sign the account section has filled from the served
        // sign-in data.
        assertTrue(waitFor { Screen.texts(root).contains("ada@example.org") })
    }

    @Test
    fun togglesWriteThePreferencesTheirReadersSee() {
        val root = openSettings().window.decorView
        // Continuous play starts on, so one tap must turn it off, as read back through
        // getIsContinuousPlay.
        assertTrue(getIsContinuousPlay(context))
        assertTrue(Screen.tap(root, "Continuous play"))
        assertTrue(waitFor { !getIsContinuousPlay(context) })
        val prefs = context.getSharedPreferences("NPROnePreferences", Context.MODE_PRIVATE)
        // Auto_Play is false, or absent and so read as false, until the tap writes true.
        assertFalse(prefs.getBoolean("Auto_Play", false))
        assertTrue(Screen.tap(root, "Auto play on launch"))
        assertTrue(waitFor { prefs.getBoolean("Auto_Play", false) })
        assertTrue(Screen.texts(root).contains("Version 1.0"))
    }

    @Test
    fun signInFillsTheAccountSectionAndAddsTheAccountSignOutRemovesIt() {
        val root = openSettings().window.decorView
        assertFalse(Screen.texts(root).contains("Sign out"))
        signIn(root)
        assertTrue(Screen.texts(root).containsAll(listOf("WPEL Public Radio", "Sign out", "Delete account")))
        // The sign-in request must have reached this test's server at that path.
        assertTrue("/identity/signin" in server.requests)
        val accounts = AccountManager.get(context)
        // Sign-in adds exactly one account of type org.peltalia, named by the email; sign-out must
        // leave none.
        assertEquals(listOf("ada@example.org"), accounts.getAccountsByType("org.peltalia").map { it.name })
        assertTrue(Screen.tap(root, "Sign out"))
        assertTrue(waitFor { Screen.texts(root).contains("Sign in") })
        assertEquals(0, accounts.getAccountsByType("org.peltalia").size)
    }

    /**
     * The first tap opens the confirmation, whose box must be ticked before the second tap on the
     * same label confirms.
     */
    private fun deleteAccount(root: View) {
        assertTrue(Screen.tap(root, "Delete account"))
        assertTrue(waitFor { Screen.texts(root).contains("I understand, delete my account.") })
        checkBox(root)
        assertTrue(Screen.tap(root, "Delete account"))
    }

    @Test
    fun deletionShowsTheErrorWhenRefusedAndDeletesOnTheServerOtherwise() {
        val root = openSettings().window.decorView
        signIn(root)
        val accounts = AccountManager.get(context)
        // The token is read now, while the account still exists, so the server can be asked about
        // the user after the deletion.
        val token = accounts.peekAuthToken(accounts.getAccountsByType("org.peltalia").single(), "org.peltalia.oauth")
        val user = data.resolve("identity/user.json")
        val kept = Files.readAllBytes(user)
        // Removing user.json from the served copy makes the server refuse the deletion; its bytes
        // are kept to be put back. Only the copy changes, never the default data.
        Files.delete(user)
        deleteAccount(root)
        // A refusal must show the error and not the success message.
        assertTrue(waitFor { Screen.texts(root).contains("Your account could not be deleted. Try again.") })
        assertFalse(Screen.texts(root).contains("Your account has been deleted"))

        Files.write(user, kept)
        // With the file restored, one more tap on the label must succeed.
        assertTrue(Screen.tap(root, "Delete account"))
        assertTrue(waitFor { Screen.texts(root).contains("Your account has been deleted") })
        // Asking for the user with the old token must now answer 404, since deleting the account
        // changed the served documents; this join expects baseUrl() to end in a slash.
        assertEquals(404, (java.net.URL(server.baseUrl() + "identity/user").openConnection() as java.net.HttpURLConnection)
            .apply { setRequestProperty("Authorization", token) }.responseCode)
        // The app side must be cleared too: no user in the repository and no account left.
        assertNull(appGraph().identityAuthGraph.userRepo.userFlow.value)
        assertEquals(0, AccountManager.get(context).getAccountsByType("org.peltalia").size)
    }

    @Test
    fun changeStationOpensExploreWhoseButtonReachesStationSearch() {
        val home = openSettings()
        assertTrue(Screen.tap(home.findViewById(R.id.left_drawer)!!, home.getString(R.string.settings_change_station)))
        assertTrue(waitFor { home.navController.currentDestination?.id == "explore".hashCode() })
        // The tap sits inside the wait, so it is retried until the button exists in the pager and
        // the tap succeeds; the destination is then checked at once.
        assertTrue(waitFor { Screen.tap(home.findViewById(R.id.viewPager)!!, "Choose your station") })
        assertEquals(R.id.dest_station_search, home.navController.currentDestination!!.id)
    }

    @Test
    fun theThemeChoiceChangesTheNightMode() {
        val root = openSettings().window.decorView
        assertTrue(Screen.tap(root, "Display theme"))
        assertTrue(waitFor { Screen.texts(root).contains("Dark") })
        assertTrue(Screen.tap(root, "Dark"))
        // Both the live night mode and the stored theme setting must read MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, getUiThemeSetting(context))
    }

    @Test
    fun aConsentChoiceChangesTheConsentStatus() {
        val home = openSettings()
        assertTrue(Screen.tap(home.window.decorView, "Consent preferences"))
        // Robolectric records the launch without running it, so the test takes the intent and
        // builds the consent screen from it below.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(OneTrustActivity::class.java.name, intent.component!!.className)
        val consent = appGraph().consentProvider
        // Before any choice the category has no status at all: null, not false.
        assertNull(consent.getConsentStatus(ConsentCategory.TargetedAdvertising))
        val screen = Robolectric.buildActivity(OneTrustActivity::class.java, intent).setup().get()
        assertTrue(Screen.tap(screen.window.decorView, "Accept all"))
        assertEquals(true, consent.getConsentStatus(ConsentCategory.TargetedAdvertising))
        assertEquals(false, consent.data.value)
        // Making the choice closes the consent screen.
        assertTrue(screen.isFinishing)
    }

    /** Screen.waitFor, moving the main looper's clock on so that frames and delayed work run. */
    private fun waitFor(done: () -> Boolean) = Screen.waitFor(20000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        done()
    }

    /** Taps the first check box on the screen. */
    private fun checkBox(root: View) {
        // Depth first over the semantics tree; any node with a toggleable state matches, so the
        // box must come before every switch or other toggle on screen.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // Collects the Compose roots in the view tree and does not look inside a root, whose
        // content is reached through its semantics instead.
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The unmerged tree keeps the box as its own node; firstNotNullOf throws when no root
        // holds a toggleable node, which fails the test.
        val box = roots(root).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        // The click action is invoked directly, with no touch; config[] throws if the node has no
        // click action, and !! fails if that action is null.
        box.config[SemanticsActions.OnClick].action!!.invoke()
        // A short pause lets the ticked state take effect before the next tap.
        Screen.waitFor(100)
    }
}
