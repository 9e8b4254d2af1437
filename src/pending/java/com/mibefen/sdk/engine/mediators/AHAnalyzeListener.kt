/*
 * Callback that receives an ad analysis result together with its incident information.
 */
package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.listeners.AdIncidentInfo

interface AHAnalyzeListener {
    fun onAdAnalyzed(analysisResult: AdAnalysisResult, adIncidentInfo: AdIncidentInfo)
}
