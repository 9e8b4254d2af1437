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
import org.peltalia.one.usersetting.view.models.AppPreferencesUiState
import org.peltalia.one.usersetting.view.models.StationUiState
import org.peltalia.one.waze.data.repo.WazeRepo

/**
 * exposes user state as flow to clients
 */
class SettingsViewModel(application: Application) : UserAccountViewModel(application) {

    /**
     * Emits null email and null station until both sources have emitted, and stops collecting them
     * when nobody subscribes.
     */
    val accountUiState = combine(
        (AppGraphInstance.appGraph as NPROneAppGraphImpl).identityAuthGraph.userRepo.userFlow,
        primaryOrg.asFlow()
    ) { user, org ->
        AccountUiState(
            user?.email,
            org?.let { StationUiState(it) }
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
     * Values are read once when the view model is created; a missing auto-play or Waze setting
     * becomes false.
     */
    private val _appPreferencesState = MutableStateFlow(
        AppPreferencesUiState(
            autoPlayOnLaunch = application.applicationContext.getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getBoolean("Auto_Play", false),
            continousPlay = getIsContinuousPlay(application),
            showWazeNavigation = WazeRepo.instance(application).showBarPref.value ?: false
        )
    )
    val appPreferencesState = _appPreferencesState.asStateFlow()

}
