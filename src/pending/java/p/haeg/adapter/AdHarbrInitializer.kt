/*
 * Hooks ad load events from the quality engine into this SDK and starts its startup services. The
 * callback object turns each lifecycle event into work per ad format: storing the format in
 * eventQueue and passing its request to the quality adapter service, with exceptions logged
 * instead of thrown. initialize cancels any previous startup job and launches the three services
 * on the IO dispatcher, handing them the Main dispatcher and the callback. initToggle lets only
 * its first call run initialize, and none once initDone is set.
 */
package p.haeg.adapter

import com.mibefen.sdk.adapter.AdQualityAdapterManager
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdHarbrInitializer {
    internal val initStarted =
        AtomicBoolean(false)
    /**
     * Once set by initToggle, later initToggle calls start nothing.
     */
    internal val initDefer =
        AtomicBoolean(false)
    internal val initDone =
        AtomicBoolean(false)

    internal var initListener: OnMibeFenInitializationCompleteListener? =
        null

    internal val eventQueue = AdCache<AdHandle>()

    internal val qualityAdapterManager = AdQualityAdapterManager()

    internal val exceptionCallback = object : CrashHandler.Callback {}

    internal val adHandlerListener =
        object : AhCallback() {
            // Back references on each format are nulled before it is queued and its request is
            // shown to the quality service.
            override fun beforeAdLoad(params: Params?) {
                params?.processAllFormats { format ->
                    runCatching {
                        safeLaunch {
                            nullifyBackwardReferences(format)
                            eventQueue.store(format)
                            val adQualityService = qualityAdapterManager.getAdQualityAdapterService()
                            adQualityService.beforeAdRequest(format.adRequest)
                        }

                    }.catchException { ex ->
                        SdkLogger.e(ex, "onBeforeLoad")
                    }
                }
            }

            override fun onAdLoadFailed(params: Params?, error: String?) {
                params?.processAllFormats { format ->
                    runCatching {
                        // Formats that handleGoogleAdManagerRequest takes on (it returns true) are
                        // neither queued nor intercepted here.
                        if (!handleGoogleAdManagerRequest(format)) {
                            eventQueue.store(format)
                            val adQualityService =
                                qualityAdapterManager.getAdQualityAdapterService()
                            adQualityService.interceptAdFromAdSdk(
                                format.adRequest,
                                false
                            )
                        }
                    }.catchException { ex ->
                        SdkLogger.e(ex, "onAdLoadFailed")
                    }
                }
            }

            override fun onAdLoaded(params: Params?) {
                params?.processAllFormats { format ->
                    runCatching {
                        if (!handleGoogleAdManagerRequest(format)) {
                            eventQueue.store(format)
                            val qualityAdapterService = qualityAdapterManager.getAdQualityAdapterService()
                            // A loaded format is intercepted, flagged true, only when it carries a
                            // response.
                            format.adResponse?.apply {
                                qualityAdapterService.interceptAdFromAdSdk(
                                    format.adRequest,
                                    true
                                )
                            }
                        }
                    }.catchException { ex ->
                        SdkLogger.e(ex, "onAdLoaded")
                    }
                }
            }
        }


    internal fun initialize(initListener: OnMibeFenInitializationCompleteListener?) {
        AdHarbrInitializer.initListener = initListener
        val serviceCoroutineDispatcher = Dispatchers.IO
        val callbackCoroutineDispatcher = Dispatchers.Main
        val ahCallback = adHandlerListener
        val services = arrayOf(StartupServices.primary, StartupServices.secondary, StartupServices.tertiary)
        // a previous start is cancelled before the services are launched again
        ServiceLauncher.job?.cancel(null)
        // Services run on IO; the exception handler receives the Main dispatcher and the callback
        // object.
        ServiceLauncher.job = SdkScope.scope().launch(
            serviceCoroutineDispatcher + ServiceLauncher.ExceptionHandler(callbackCoroutineDispatcher, ahCallback)
        ) {
            ServiceLauncher.startServices(services, callbackCoroutineDispatcher, ahCallback)
        }
    }

    fun initToggle() {
        if (initDone.get()) return
        // The first call that gets past initDone sets initDefer, so initialize and the ANR
        // watchdog start only once.
        if (!initDefer.get()) {
            initDefer.set(true)
            initialize(initListener)
            AnrReporter.startAnrWatchdog(MibeFen.getContext(), Dispatchers.IO)
        }
    }
}
