package p.haeg.adapter

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import org.peltalia.util.PreferenceUtils

/**
 * Is the task dispatched after a GAM interstitial loads: run casts its target to
 * GamInterstitialAdapter and passes pendingAd to its loader, while onFailure treats the target as
 * a Context and clears two stored settings.
 */
class GamLoadTask(private val target: Any) : OnFailureListener, SafeCallable.Task2 {

    override fun run() {
        val adapter = target as GamInterstitialAdapter
        adapter.loader?.onAdLoaded(adapter.pendingAd)
    }

    override fun onFailure(exception: Exception) {
        val context = target as Context
        PreferenceUtils.saveBNATopicStatus(context, false)
        val editor = context.getSharedPreferences("settings_storage", 0).edit()
        editor.remove("setting_news_alert")
        editor.apply()
    }

}
