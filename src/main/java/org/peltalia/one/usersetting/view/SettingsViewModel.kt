/*
 * Feeds the settings screen two state flows: account details and local app preferences. The
 * account flow joins the user from the app graph's user repository with the primary organization
 * held by the UserAccountViewModel base. The preference state is read from storage once at
 * creation. After onToggleAppPreference stores a change, the whole state is read back, so the
 * screen shows what was stored rather than what was requested.
 */
package org.peltalia.one.usersetting.view

import android.app.Application
import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import org.peltalia.one.base.viewmodel.UserAccountViewModel
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.getIsContinuousPlay
import org.peltalia.one.usersetting.view.models.AccountUiState
import org.peltalia.one.usersetting.view.models.AppPreference
import org.peltalia.one.usersetting.view.models.AppPreferencesUiState
import org.peltalia.one.usersetting.view.models.StationUiState
import org.peltalia.one.waze.data.repo.WazeRepo
import org.peltalia.player.ui.state.ImageState

/**
 * exposes user state as flow to clients
 */
class SettingsViewModel(application: Application) : UserAccountViewModel(application) {

    /**
     * Emits again whenever either source changes; a null user leaves email null and a null
     * organization leaves the station null. WhileSubscribed stops both upstreams when the last
     * collector leaves, and collectors see the empty state until both sources have emitted.
     */
    val accountUiState = combine(
        (AppGraphInstance.appGraph as NPROneAppGraphImpl).identityAuthGraph.userRepo.userFlow,
        primaryOrg.asFlow()
    ) { user, org ->
        AccountUiState(
            user?.email,
            org?.let { StationUiState(ImageState(it.logo), it.displayName, it.id) }
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        AccountUiState(
            null,
            null
        )
    )

    /**
     * Values are read when the view model is created and follow each toggle; a missing auto-play
     * or Waze setting becomes false.
     */
    private val _appPreferencesState = MutableStateFlow(
        AppPreferencesUiState(
            autoPlayOnLaunch = application.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getBoolean("Auto_Play", false),
            continousPlay = getIsContinuousPlay(application),
            showWazeNavigation = WazeRepo.instance(application).showBarPref.value ?: false
        )
    )
    /**
     * Read-only to collectors; only onToggleAppPreference replaces the value after construction.
     */
    val appPreferencesState = _appPreferencesState.asStateFlow()

    /**
     * Writes the preference where its readers look for it, then shows the new value.
     */
    fun onToggleAppPreference(preference: AppPreference, value: Boolean) {
        val app = getApplication<Application>()
        // Same file and mode as the initial read above, so the write and the reread below see the
        // same store.
        val prefs = app.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS)
        when (preference) {
            // apply() updates the in-memory map at once and writes to disk later, so the reread
            // below already returns the new value.
            AppPreference.AutoPlayOnLaunch.INSTANCE -> prefs.edit().putBoolean("Auto_Play", value).apply()
            AppPreference.ContinuousPlay.INSTANCE -> prefs.edit().putBoolean("Continuous_Play", value).apply()
            // The Waze setting is kept by WazeRepo rather than in this preferences file.
            AppPreference.ShowWazeNavigation.INSTANCE -> WazeRepo.instance(app).setShowBar(value)
        }
        // Every field is read again, not only the toggled one, so a change made elsewhere since
        // the last toggle also shows up here.
        _appPreferencesState.value = AppPreferencesUiState(
            autoPlayOnLaunch = prefs.getBoolean("Auto_Play", false),
            continousPlay = getIsContinuousPlay(app),
            showWazeNavigation = WazeRepo.instance(app).showBarPref.value ?: false
        )
    }
}
