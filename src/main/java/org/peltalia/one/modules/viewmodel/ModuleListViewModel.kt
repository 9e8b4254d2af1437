/*
 * Fetches a module list document over HTTP and maps each item to an app model and then to a row
 * model. The rows are published through modules, while dataSet keeps the matching source modules
 * at the same positions. refresh is the only loader. Nothing here triggers the first load, because
 * both init collectors skip their flow's current value with drop(1), so the first call must come
 * from outside. Later reloads come from a reconnect after a failure or from any new playlist uids.
 * The factory holds the constructor arguments so a ViewModelProvider can build the model.
 */
package org.peltalia.one.modules.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.home.data.model.ContentModule
import org.peltalia.home.data.model.ModuleListDocument
import org.peltalia.home.data.model.toAppModel
import org.peltalia.listening.data.model.PlaylistUids
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.defaultButtonState
import org.peltalia.one.di.appGraph
import org.peltalia.one.listening.view.widgets.NPRButtonState
import org.peltalia.one.modules.data.model.toModuleVM
import org.peltalia.one.modules.module.ModuleVM

/**
 * The modules of one module list (a tab's content link): loads the document, keeps the modules
 * that map to a row, and says when loading failed. A change of the listen-later uids loads it
 * again, so its listen-later row follows the playlist.
 */
class ModuleListViewModel(
    app: Application, private val navId: String, private val contentLink: String,
    playlistUids: Flow<PlaylistUids>, isConnected: StateFlow<Boolean>,
) : AndroidViewModel(app) {
    /**
     * Set only on a successful load, from refresh's coroutine in viewModelScope on the main
     * thread; a failed load leaves the previous rows in place.
     */
    val modules = MutableLiveData<List<ModuleVM>>()
    /**
     * Null before any load finishes, false after a success and true after a failure; the reconnect
     * collector reads it to decide whether to reload.
     */
    val errorState = MutableLiveData<Boolean?>()
    /** The modules behind the rows, position for position. */
    var dataSet: List<ContentModule> = emptyList()
    /** Row positions whose view was already recorded. */
    var trackedPosition: MutableSet<Int>? = mutableSetOf()
    /** Scroll depth to report per number of rows reached. */
    val trackedPositions = mutableMapOf<Int, String>()
    /**
     * Read once per load and handed to each row mapping, so a change reaches the rows only on the
     * next refresh.
     */
    val isWideLayoutFlow = MutableStateFlow(false)

    /**
     * One default button state, shared by every row this model builds.
     */
    private val emptyButtonState = defaultButtonState()

    init {
        // A list that failed to load is loaded again once the device is back online.
        viewModelScope.launch {
            // drop(1) skips the value the StateFlow holds when collection starts. Only a later
            // change to connected, while the last load failed, reloads.
            isConnected.drop(1).filter { it && errorState.value == true }.collect { refresh() }
        }
        // Every uids emission after the first reloads the whole list.
        viewModelScope.launch { playlistUids.drop(1).collect { refresh() } }
    }

    /**
     * A row's play tap: the row's rating is pended, and the rec is played unless the player has
     * it already.
     */
    private fun playClick(rec: Rec, pendRating: (ModuleRating) -> Unit): Boolean {
        // The rating is pended before the return value is decided, so it is recorded even when the
        // rec is already the active one.
        pendRating(ModuleRating(navId, "tap", rec.rating))
        // Gives true when no rec is active or a different uid is active, and false when this rec
        // is already active.
        return appGraph().listeningGraph.activeRecFlow.value?.uid != rec.uid
    }

    fun refresh() {
        viewModelScope.launch {
            // The result is either Success with the parsed document or Failure; on Failure only
            // errorState changes and the old rows stay.
            when (val result = appGraph().httpClient.get(contentLink, ModuleListDocument.serializer())) {
                is Success -> {
                    val app = getApplication<Application>()
                    // Both formatters are made once per load and shared by all its rows; the US
                    // locale keeps day and month names in English.
                    val shortDf = SimpleDateFormat("EEEE", Locale.US)
                    val fullDf = SimpleDateFormat("MMM d", Locale.US)
                    // Items whose toModuleVM returns null are dropped. Each kept row is paired
                    // with its source module so that dataSet and modules stay aligned.
                    val mapped = result.data.items.map { it.toAppModel(navId) }.mapNotNull { module ->
                        module.toModuleVM(
                            emptyButtonState, shortDf, fullDf, ::playClick, viewModelScope,
                            isWideLayoutFlow.value, false, NPRButtonState(app.getString(R.string.play_all), android.R.drawable.ic_media_play)
                        )?.let { module to it }
                    }
                    dataSet = mapped.map { it.first }
                    trackedPositions.clear()
                    // Each key is a quarter of the row count, rounded up. With 10 rows the keys
                    // are (10+3)/4=3, (20+3)/4=5, (30+3)/4=8 and (40+3)/4=10. With 2 rows the keys
                    // repeat (1, 1, 2, 2), and later labels overwrite earlier ones, leaving 1→50
                    // and 2→100.
                    listOf("25", "50", "75", "100").forEachIndexed { i, label ->
                        trackedPositions[(dataSet.size * (i + 1) + 3) / 4] = label
                    }
                    // errorState is set before modules, so an observer of modules already sees the
                    // error flag cleared.
                    errorState.value = false
                    modules.value = mapped.map { it.second }
                }
                is Failure -> errorState.value = true
            }
        }
    }
}

/**
 * create ignores modelClass, so whatever class is asked for, it returns a ModuleListViewModel
 * built from the stored arguments.
 */
class ModuleListViewModelFactory(
    private val app: Application,
    private val navId: String,
    private val contentLink: String,
    private val playlistUids: Flow<PlaylistUids>,
    private val isConnected: StateFlow<Boolean>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ModuleListViewModel(app, navId, contentLink, playlistUids, isConnected) as T
}
