package org.peltalia.databinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** The views of the secondary navigation layout the page keeps: its pager is contentShowTileName. */
class ItemShowTileBinding(
    val root: CoordinatorLayout,
    val loadingIndicator: ProgressBar,
    val tabLayout: TabLayout,
    val contentShowTileName: ViewPager2,
)
