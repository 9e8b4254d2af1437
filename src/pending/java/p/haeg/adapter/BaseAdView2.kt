/*
 * Base for ad adapters that hold the ad view and its activity only weakly. attachActivity stores
 * the activity and, once trackActivity has run, calls it again right away for each newly attached
 * activity. destroy removes the view group's hierarchy listener and resets both references and the
 * flag.
 */
package p.haeg.adapter

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

internal abstract class BaseAdView2 : AdAdapter {

    var viewRef: WeakReference<Any?>? = null
    var activityRef: WeakReference<Activity>? = null
    var attached = false

    final override fun attachActivity(activity: Activity?) {
        activity?.let {
            activityRef = WeakReference(it)
            if (attached) trackActivity()
        }
    }

    final override fun trackActivity() {
        AdUtils.finishActivity(activityRef)
        // Set after the first call, so activities attached later are handled immediately in
        // attachActivity.
        attached = true
    }

    override fun destroy() {
        viewRef?.let { ref ->
            (ref.get() as? ViewGroup)?.setOnHierarchyChangeListener(null)
            ref.clear()
        }
        activityRef?.clear()
        activityRef = null
        attached = false
    }

    override fun getAdType(): CreativeType = CreativeType.UNKNOWN

    final override fun getView(): Any? = viewRef?.get()

    override fun getViewGroup(): ViewGroup? = viewRef?.get() as? ViewGroup

    fun getActivity(): Activity? = activityRef?.get()


}
