/*
 * Builds a tabbed secondary-navigation screen whose tabs come from a view model keyed by a parent
 * navigation id. onCreateView inflates the layout, checks each required child view in a fixed
 * order, and builds the binding only when all of them exist. onViewCreated then binds the error
 * view to the view model's failed flow and turns each list of fragments the view model emits into
 * a new pager adapter plus tab mediator. scrollToTop reads the binding to find the visible tab, so
 * it needs a live view.
 */
package org.peltalia.one.modules.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansano.otpublishers.headless.UI.viewmodel.NavViewModelFactory
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.databinding.ItemShowTileBinding
import org.peltalia.one.di.AppGraphInstance
import org.peltalia.one.di.NPROneAppGraphImpl
import org.peltalia.one.home.view.LayoutWithNavDrawer
import org.peltalia.one.home.view.toMainTopBar
import org.peltalia.one.home.viewmodel.HomeViewModel
import org.peltalia.one.modules.viewmodel.SecondaryNavigationViewModel
import java.util.ArrayList

class SecondaryNavigationFragment : Fragment(), ScrollToTop {
    private var _binding: ItemShowTileBinding? = null
    /**
     * Parent id falls back from "parentId" to "navItemId" to "home"; args holding only
     * navItemId="music" give "music". Scoped to this fragment, so each instance gets its own view
     * model.
     */
    val subnavVm: SecondaryNavigationViewModel by lazy {
        val parentId = arguments?.getString("parentId") ?: arguments?.getString("navItemId") ?: "home"
        ViewModelProvider(
            this,
            NavViewModelFactory(
                parentId,
                (AppGraphInstance.appGraph as NPROneAppGraphImpl).navConfigRepo
            )
        ).get(SecondaryNavigationViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the same instance is shared with the activity's other fragments.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }
    private var pagerAdapter: TabFragmentAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var appBar: AppBarLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the container only supplies layout params.
        val view = inflater.inflate(R.layout.secondary_navigation_fragment, container, false)
        // Each required child is checked in turn; the first one missing is reported
        var missingId = R.id.appbar
        // Order checked: appbar, error container, its subtitle, title and try-again button, then
        // loading indicator, tab layout, pager.
        if (view.findViewById<AppBarLayout>(missingId) != null) {
            missingId = R.id.homeTabErrorCL
            val errorView = view.findViewById<View>(missingId)
            if (errorView != null) {
                var errorMissingId = R.id.errorSubtitle
                if (errorView.findViewById<TextView>(errorMissingId) != null) {
                    errorMissingId = R.id.errorTitle
                    if (errorView.findViewById<TextView>(errorMissingId) != null) {
                        // Throws ClassCastException if the error container is not a
                        // ConstraintLayout.
                        errorView as ConstraintLayout
                        errorMissingId = R.id.tryAgainBtn
                        if (errorView.findViewById<MaterialButton>(errorMissingId) != null) {
                            missingId = R.id.loadingIndicator
                            val loadingIndicator = view.findViewById<ProgressBar>(missingId)
                            if (loadingIndicator != null) {
                                val root = view as CoordinatorLayout
                                missingId = R.id.tabLayout
                                val tabLayout = view.findViewById<TabLayout>(missingId)
                                if (tabLayout != null) {
                                    missingId = R.id.viewPager
                                    val viewPager = view.findViewById<ViewPager2>(missingId)
                                    if (viewPager != null) {
                                        // The binding is set only when every check passes; the
                                        // collectors in onViewCreated skip their work while it is
                                        // null.
                                        _binding = ItemShowTileBinding(root, loadingIndicator, tabLayout, viewPager)
                                        return root
                                    }
                                }
                            }
                            // Reached when the loading indicator, tab layout or pager is missing;
                            // missingId still holds the id last assigned.
                            throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(missingId)
                            )
                        }
                    }
                }
                // Names the subtitle, title or button, resolved through the error view's
                // resources.
                throw NullPointerException(
                    "Missing required view with ID: " + errorView.resources.getResourceName(errorMissingId)
                )
            }
        }
        // Reached when the appbar or the error container is missing.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view; later emissions see null and are
        // dropped.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // The toolbar is optional; when present, the activity must be a LayoutWithNavDrawer or
            // the cast throws.
            view.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                toMainTopBar(toolbar, it as LayoutWithNavDrawer, homeViewModel.maybeRequestToAnimateNPRLogo())
            }
        }
        // Kept so scrollToTop can re-expand the app bar.
        appBar = view.findViewById(R.id.appbar)
        // The error view shows while the sub-nav document can't be had; try again reloads it.
        val errorView = view.findViewById<View>(R.id.homeTabErrorCL)!!
        view.findViewById<MaterialButton>(R.id.tryAgainBtn)!!.setOnClickListener { subnavVm.load() }
        // Launched on the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            subnavVm.failed.collect { errorView.visibility = if (it) View.VISIBLE else View.GONE }
        }

        // Each emitted list gets a fresh adapter and a newly attached mediator, with subnavVm
        // supplying the tab configuration.
        viewLifecycleOwner.lifecycleScope.launch {
            subnavVm.fillViewPagerAdapter(this@SecondaryNavigationFragment)
                .collect { fragments ->
                    val binding = _binding ?: return@collect
                    val viewPager = binding.contentShowTileName as ViewPager2
                    pagerAdapter = TabFragmentAdapter(this@SecondaryNavigationFragment, fragments).also {
                        viewPager.adapter = it
                    }
                    tabLayoutMediator = TabLayoutMediator(
                        binding.tabLayout as TabLayout,
                        viewPager,
                        subnavVm
                    ).also { it.attach() }
                }
        }
    }

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
     * position, so the third tab is "f2". Tabs that don't implement ScrollToTop are skipped, and
     * the app bar is still expanded with animation. The !! throws if this is called while no view
     * exists.
     */
    override fun scrollToTop() {
        val tabFragment =
            childFragmentManager.findFragmentByTag("f" + (_binding!!.contentShowTileName as ViewPager2).currentItem)
                    as? ScrollToTop
        tabFragment?.scrollToTop()
        appBar?.setExpanded(true, true)
    }

    /**
     * Hands out the fragments it was given instead of creating new ones; a position outside the
     * list throws.
     */
    class TabFragmentAdapter(fragment: Fragment, val fragments: ArrayList<Fragment>) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
