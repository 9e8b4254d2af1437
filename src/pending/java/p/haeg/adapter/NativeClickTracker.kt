/*
 * Rewrites a native ad's JSON config so that it keeps a single click action and its URL is written
 * into the ad's VAST XML as a ClickThrough. onResult builds the rewrite as a lambda and passes it
 * to enqueue with AdTagKind.CONTENT, so the work runs later through the AdCacheLoader queue. The
 * lambda changes the config's JSONObject in place and returns that same object. When a required
 * key is missing, a ClickThrough already exists or the JSON is malformed, it returns the config
 * with no further changes.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NativeClickTracker : AdCacheLoader(Dispatchers.Default), ConfigCallback {

    /**
     * Read once when the tracker is built; the cast throws ClassCastException if the registry
     * holds another config type for GAM native.
     */
    var gamConfig = AdSdkRegistry.getInstance()[AdSdk.GAM, AdFormat.NATIVE] as GamNativeConfig

    override fun onResult(configPayload: ConfigPayload, callback: ConfigResultCallback?) {
        // Keeps a single click action and writes its URL into the VAST XML as a ClickThrough
        val injector = injector@{
            // A payload without JSON makes the lambda return null instead of a config.
            val config = configPayload.jsonData ?: return@injector null
            var mainClickUrl: String? = null
            var resultJsonObj = JSONObject()
            try {
                if (config.has("video")) {
                    if (config.has("tracking_urls_and_actions")) {
                        if (config.getJSONObject("tracking_urls_and_actions").has("click_actions")) {
                            val clickActions = config.getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions")
                            // An empty click_actions array leaves the config untouched.
                            if (clickActions.length() < 1) return@injector config
                            // For [{type:1,url:a},{type:2,url:b}] with preferredClickType 2, the
                            // loop stops at the second entry and uses b. With preferredClickType 3
                            // no entry matches, so the URL comes from the last entry that has one
                            // and resultJsonObj is the last element of the array.
                            for (i in 0 until clickActions.length()) {
                                val clickAction = clickActions.getJSONObject(i)
                                resultJsonObj = clickAction
                                if (clickAction.has("url")) {
                                    if (clickAction.optInt("type", 0) == gamConfig.preferredClickType) {
                                        mainClickUrl = clickAction.optString("url")
                                        break
                                    }
                                    mainClickUrl = clickAction.optString("url")
                                }
                            }
                            // Covers a missing URL as well as an empty url string.
                            if (TextUtils.isEmpty(mainClickUrl)) {
                                return@injector config
                            }
                            // This runs before the VAST checks, so click_actions is cut down to
                            // one entry even when the XML is later left unchanged.
                            config.getJSONObject("tracking_urls_and_actions").put("click_actions", JSONArray().put(resultJsonObj))
                            val videoJson = config.getJSONObject("video")
                            if (!videoJson.has("vast_xml")) return@injector config
                            var vastXml: String = videoJson.getString("vast_xml")
                            // The check is case-sensitive, and an existing ClickThrough is never
                            // replaced or duplicated.
                            if (vastXml.contains("<ClickThrough", false)) return@injector config

                            var splitVastXml: List<String?>
                            if (vastXml.contains("<VideoClicks>", false)) {
                                // limit = 2 splits only at the first closing VideoClicks tag, so
                                // the new ClickThrough goes inside the first VideoClicks block.
                                splitVastXml = vastXml.split("</VideoClicks>", limit = 2)
                                // A VideoClicks that opens but never closes gives one part, and
                                // the XML is left as is.
                                if (splitVastXml.size < 2) return@injector config
                                vastXml = (StringBuilder()
                                    .append(splitVastXml[0]).apply {
                                        append("<ClickThrough><![CDATA[")
                                        append(mainClickUrl)
                                        append("]]></ClickThrough>")
                                        append("</VideoClicks>")
                                        append(splitVastXml[1])
                                    }).toString()
                                config.getJSONObject("video").put("vast_xml", vastXml)
                                return@injector config
                            }

                            // With no VideoClicks block, a new one holding the ClickThrough is
                            // added just before the first closing Linear tag.
                            splitVastXml = vastXml.split("</Linear>", limit = 2)
                            if (splitVastXml.size < 2) return@injector config
                            vastXml = (StringBuilder()
                                .append(splitVastXml[0]).apply {
                                    append("<VideoClicks>")
                                    append("<ClickThrough><![CDATA[")
                                    append(mainClickUrl)
                                    append("]]></ClickThrough>")
                                    append("</VideoClicks>")
                                    append("</Linear>")
                                    append(splitVastXml[1])
                                }).toString()
                            config.getJSONObject("video").put("vast_xml", vastXml)
                            return@injector config
                        }
                    }
                }
            } catch (e: JSONException) {
                // malformed data is returned as it is
            }
            // Used when any of the nested key checks fails, or after a JSONException that may come
            // after some changes were already made.
            config
        }
        enqueue(configPayload, callback, AdTagKind.CONTENT to injector)
    }
}
