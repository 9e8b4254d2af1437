/*
 * Shows a vertical RecyclerView of modules from ModuleListViewModel, a view model built from
 * fragment arguments, the app graph's playlist flow and the activity-scoped HomeViewModel's
 * connection state. onViewCreated sets up the list, two paths that report each visible position
 * once (after every layout pass and when a scroll settles), a listener that logs scroll-depth
 * events, and page tracking, then calls observe() to bind module data and error state to the list,
 * progress bar and error panel. onResume calls refresh(), which reloads only when a connected
 * network is found. scrollToTop smooth-scrolls to the start and expands the parent's app bar once
 * scrolling stops.
 */
package org.peltalia.one.modules.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.welredor.android.PageTracker
import org.peltalia.R
import org.peltalia.one.base.view.NPRRecycleAdapter
import org.peltalia.one.di.AnalyticsInstance
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.home.view.HomeActivity
import org.peltalia.one.home.viewmodel.HomeViewModel
import org.peltalia.one.di.ListeningGraphImpl
import org.peltalia.one.modules.module.ModuleVerticalItemDecoration
import org.peltalia.one.modules.viewmodel.ModuleListViewModel
import org.peltalia.one.modules.viewmodel.ModuleListViewModelFactory
import org.peltalia.one.welredor.RecyclerViewScrollTracker
import org.peltalia.one.welredor.RecyclerViewScrollTracking
import org.peltalia.util.ModuleViewAction
import org.peltalia.util.ScreenUtils
import org.peltalia.util.applyPlayerPadding
import org.peltalia.util.isWide
import org.peltalia.util.trackModuleView
import org.peltalia.util.trackViewNav

class ModuleListContentFragment : Fragment(), ScrollToTop,
    RecyclerViewScrollTracking {
    /**
     * Assigned in onViewCreated only when the fragment has arguments; otherwise it stays null.
     */
    override var pageTracker: PageTracker? = null
    /**
     * The factory lambda runs on the first read of viewModel, and that read also creates
     * homeViewModel. A missing contentLink or navId becomes an empty string. The casts on the app
     * graph throw ClassCastException if another implementation is installed.
     */
    private val viewModel: ModuleListViewModel by viewModels {
        val contentLink: String = arguments?.getString("contentLink") ?: ""
        val navId: String = arguments?.getString("navId") ?: ""
        ModuleListViewModelFactory(
            requireActivity().application,
            navId, contentLink,
            ((AppGraphInstance.appGraph as NPROneAppGraphImpl).listeningGraph as ListeningGraphImpl).playlistUidsFlow,
            homeViewModel.isConnected
        )
    }

    /**
     * Scoped to the activity, so every fragment using the same provider shares this instance;
     * requireActivity throws if it is first read while the fragment is detached.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }
    /**
     * These lateinit views are assigned in onViewCreated; reading them earlier, including through
     * getRecyclerView, throws UninitializedPropertyAccessException.
     */
    private lateinit var rvContent: RecyclerView
    private lateinit var tryAgainBtn: MaterialButton
    private lateinit var homeTabErrorCL: View
    private lateinit var progressBar: ProgressBar

    override fun getRecyclerView(): RecyclerView = rvContent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_module_list_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws NullPointerException if the layout lacks one of these ids.
        rvContent = view.findViewById<RecyclerView>(R.id.rvContent)!!
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!
        homeTabErrorCL = view.findViewById<View>(R.id.homeTabErrorCL)!!
        tryAgainBtn = view.findViewById<MaterialButton>(R.id.tryAgainBtn)!!

        // Stays visible until observe() receives a non-empty module list or an error.
        progressBar.visibility = View.VISIBLE
        rvContent.adapter = NPRRecycleAdapter(ModuleListViewHolderMapping())
        // View types are the ordinals of SupportedModuleTypes
        rvContent.recycledViewPool.setMaxRecycledViews(8, 2)
        // A maximum of 0 means views of that type are never kept in the pool, so each one is
        // inflated anew.
        rvContent.recycledViewPool.setMaxRecycledViews(12, 0)
        rvContent.recycledViewPool.setMaxRecycledViews(7, 1)
        rvContent.recycledViewPool.setMaxRecycledViews(0, 1)
        rvContent.recycledViewPool.setMaxRecycledViews(13, 0)
        rvContent.recycledViewPool.setMaxRecycledViews(16, 0)

        // Tracking after every completed layout reports items that are shown without any scroll,
        // such as on first load or after new data.
        rvContent.layoutManager = object : LinearLayoutManager(rvContent.context) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                // With nothing laid out, both calls return -1, so the range is just -1 and
                // getOrNull(-1) yields null, and nothing is reported.
                val fromPos = findFirstVisibleItemPosition()
                val toPos = findLastVisibleItemPosition()
                if (fromPos <= toPos) {
                    (fromPos..toPos).map { position ->
                        if (viewModel.trackedPosition == null ||
                            viewModel.dataSet.isEmpty()
                        ) {
                            // This return leaves onLayoutCompleted itself, not just this element,
                            // so the rest of the range is skipped.
                            return
                        }
                        // Each position is reported at most once while it stays in
                        // trackedPosition. Example: with 0..3 already reported and 2..5 now
                        // visible, only 4 and 5 produce a trackModuleView call.
                        if (!viewModel.trackedPosition!!.contains(position)) {
                            viewModel.dataSet.getOrNull(position)?.let {
                                trackModuleView(it.type, it.id, it.title, it.primaryText, position,
                                    it.displayType.name, ModuleViewAction.view)
                                viewModel.trackedPosition!!.add(position)
                            }
                        }
                    }
                }
            }
        }
        rvContent.addItemDecoration(
            ModuleVerticalItemDecoration(
                requireContext().resources.getDimensionPixelSize(R.dimen.content_card_item_padding),
                false
            )
        )
        rvContent.applyPlayerPadding()

        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a settled scroll is checked, so items passed over during a fling are not
                // reported.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val lm = rvContent.layoutManager as LinearLayoutManager
                val fromPos = lm.findFirstVisibleItemPosition()
                val toPos = lm.findLastVisibleItemPosition()
                if (fromPos <= toPos) {
                    (fromPos..toPos).map { position ->
                        if (viewModel.trackedPosition == null ||
                            viewModel.dataSet.isEmpty()
                        ) {
                            // This return leaves onScrollStateChanged, as in the layout path
                            // above.
                            return
                        }
                        if (!viewModel.trackedPosition!!.contains(position)) {
                            viewModel.dataSet.getOrNull(position)?.let {
                                trackModuleView(it.type, it.id, it.title, it.primaryText, position,
                                    it.displayType.name, ModuleViewAction.view)
                                viewModel.trackedPosition!!.add(position)
                            }
                        }
                    }
                }
            }
        })

        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // trackedPositions maps an item count to a depth label; once it is empty, no depth
                // event can fire.
                if (viewModel.trackedPositions.isEmpty()) {
                    return
                }

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // depth counts items reached. Example: last visible index 4 gives depth 5; if
                // trackedPositions holds 5 -> "50", a "scroll" event with depth "50" is logged.
                val depth = lastVisible + 1
                val tracked = viewModel.trackedPositions
                // Only downward scrolls (dy > 0) on an exact key match fire an event.
                if (dy > 0 && tracked.isNotEmpty() && tracked.containsKey(depth)) {
                    val scroll = tracked[depth]
                    if (scroll != null) {
                        ((AppGraphInstance.appGraph as NPROneAppGraphImpl).analytics as AnalyticsInstance)
                            .event(EVENT_SCROLL, Bundle().apply {
                                putString(TRACK_DEPTH, scroll)
                            })
                    }
                    // Removing the key keeps each threshold from firing twice.
                    when (tracked[depth]) {
                        // "100" means the user's scroll depth is 100%, which can be reached before the
                        // end of the content list, so no further thresholds need to be tracked.
                        "100" -> viewModel.trackedPositions.clear()
                        else -> viewModel.trackedPositions.remove(depth)
                    }
                }
            }
        })

        arguments?.let {
            // navType and navTitle default to empty strings, while navId may be null.
            pageTracker = (AppGraphInstance.appGraph as NPROneAppGraphImpl).welredorRepo.trackPage(
                lifecycle,
                it.getString("navType", ""),
                it.getString("navTitle", ""),
                null,
                it.getString("navId")
            )
        }
        getRecyclerView().addOnScrollListener(RecyclerViewScrollTracker(this))
        // In-app messaging binding and nav tracking only happen when an iamKey argument is
        // present.
        arguments?.getString("iamKey")?.let {
            ScreenUtils.bindIAM(this, it)
            trackViewNav(it)
        }
        // The comparison with true turns any result other than true into false.
        viewModel.isWideLayoutFlow.value = isWide(requireContext()) == true

        observe()
    }

    private fun observe() {
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        if (activity != null) {
            viewModel.modules.observe(viewLifecycleOwner) {
                // An empty list is ignored, so the progress bar and any refresh spinner stay as
                // they are until data or an error arrives.
                if (it.isNotEmpty()) {
                    (parentFragment as? ModuleListFragment)?.swipeRefreshLayout?.isRefreshing = false
                    progressBar.visibility = View.GONE
                    (rvContent.adapter as NPRRecycleAdapter).setData(it)
                }
            }

            viewModel.errorState.observe(viewLifecycleOwner) {
                when (it) {
                    true -> {
                        progressBar.visibility = View.GONE
                        val parent = parentFragment
                        when {
                            // An error during a pull-to-refresh keeps the current list and shows a
                            // snackbar; the cast throws if the host is not HomeActivity.
                            parent is ModuleListFragment && parent.swipeRefreshLayout.isRefreshing -> {
                                parent.swipeRefreshLayout.isRefreshing = false
                                (requireActivity() as HomeActivity)
                                    .showErrorSnackbar(R.string.module_refresh_error)
                            }
                            else -> {
                                // Otherwise the full error panel appears with a retry that runs
                                // the same connectivity check as onResume.
                                homeTabErrorCL.visibility = View.VISIBLE
                                tryAgainBtn.setOnClickListener { refresh() }
                            }
                        }
                    }
                    // false hides the panel; null leaves everything unchanged.
                    false -> homeTabErrorCL.visibility = View.GONE
                    null -> {
                    }}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter when the view goes away; rvContent keeps its old reference until
        // the next onViewCreated reassigns it.
        rvContent.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume, the first one included, reloads modules each time the
        // fragment returns to the foreground.
        refresh()
    }

    fun refresh() {
        val connectivityManager =
            (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val capabilities = connectivityManager.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
        // False when there is no active network, no capabilities, or only other transports, such
        // as a network that has just a VPN transport.
        val isConnected = capabilities != null &&
                (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        )
        // When offline, the view model is not asked to reload; only the parent's refresh spinner
        // is stopped, and the error panel is left as it is.
        if (isConnected) {
            viewModel.refresh()
        } else {
            (parentFragment as? ModuleListFragment)?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun scrollToTop() {
        // The listener is added before the scroll starts and removes itself at its first idle
        // state, so the app bar expands once per call.
        rvContent
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        rvContent.removeOnScrollListener(this)
                        (parentFragment as? ModuleListFragment)?.appBar?.setExpanded(true, true)
                    }
                }
            })
        rvContent.smoothScrollToPosition(0)
    }

    companion object {
        /**
         * Event name and parameter key passed to the analytics event in the depth listener.
         */
        private const val EVENT_SCROLL = "scroll"
        private const val TRACK_DEPTH = "depth"
    }
}
