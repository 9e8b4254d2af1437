/*
 * Attaches a Chartboost impression activity to the ad adapter and reports its display. The
 * activity class is looked up from the given view, and the event bus is notified afterwards.
 */
package p.haeg.adapter

import android.app.Activity
import com.chartboost.sdk.view.CBImpressionActivity

internal object ChartboostImpressionBinder {

    fun bindImpressionActivity(
        view: Any,
        reflectionId: AdPlacement?,
        depth: Int,
        metaDataBridge: AdAdapter,
        eventBus: AppEventBus,
    ) {
        // This returns before anything is scheduled when the Chartboost SDK is absent, so the
        // class literal below is never resolved without it.
        if (!AdUtils.classExists("com.chartboost.sdk.view.CBImpressionActivity")) {
            return
        }
        AdViewFactory.scheduleFind(
            adReflectionId = reflectionId,
            findClass = CBImpressionActivity::class.java,
            view = view,
            depth = depth,
            successAction = {
                val activity = it as CBImpressionActivity?
                activity?.let { impressionActivity ->
                    metaDataBridge.attachActivity(impressionActivity)
                } ?: run {
                    // No activity was found for this view
                    view.toString()
                }
                eventBus.dispatch(
                    event = AdEvent.onAdActivityDisplayed,
                    data = activity as? Activity
                )
            }
        )
    }

}
