/*
 * Hosts a tab's module list. On first creation it adds a ModuleListContentFragment, passing along
 * the tab's arguments. Pull to refresh and scroll to top are forwarded to that child, which is
 * found by its container id each time.
 */
package org.peltalia.one.modules.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import org.peltalia.R

/** A list that can go back to its top. */
interface ScrollToTop {
    fun scrollToTop()
}

/**
 * A module-list tab: the tab's modules (a [ModuleListContentFragment] on its content link) under
 * an app bar, with pull to refresh.
 */
class ModuleListFragment : Fragment(), ScrollToTop {
    /**
     * Set in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var appBar: AppBarLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_module_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)!!
        appBar = view.findViewById(R.id.appBar)
        val args = requireArguments()
        // After a state restore, the fragment manager brings the child back itself, so it is added
        // only the first time.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.moduleListContent, ModuleListContentFragment().apply {
                    arguments = Bundle().apply {
                        putString("contentLink", args.getString("contentLink"))
                        // The child reads the tab's navItemId argument under the key navId.
                        putString("navId", args.getString("navItemId"))
                        putString("navType", args.getString("navType"))
                        putString("navTitle", args.getString("navTitle"))
                        putString("iamKey", args.getString("iamKey"))
                    }
                })
                .commitNow()
        }
        // With no content child, a pull does nothing.
        swipeRefreshLayout.setOnRefreshListener { content()?.refresh() }
    }

    /**
     * Null when the container holds no ModuleListContentFragment.
     */
    private fun content() = childFragmentManager.findFragmentById(R.id.moduleListContent) as? ModuleListContentFragment

    override fun scrollToTop() {
        content()?.scrollToTop()
    }
}
