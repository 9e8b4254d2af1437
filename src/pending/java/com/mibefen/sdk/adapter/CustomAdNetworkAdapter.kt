/*
 * Contract for custom ad network adapters, with a default hook that registers a quality-service
 * protocol under the adapter's AdSdk.
 */
package com.mibefen.sdk.adapter

import com.mibefen.sdk.engine.AdSdk

import sdk.engine.core.CustomAdNetworkRegistry

interface CustomAdNetworkAdapter {

    val adapterVersion: String
    val customAdNetworkAdSdk: AdSdk

    fun initAdQualityService(implAdQualityAdNetworkProtocol: AdQualityAdNetworkProtocol): Boolean {
        // AdSdk.NONE skips registration and returns false; any other value is registered and
        // returns true.
        return if (customAdNetworkAdSdk != null && customAdNetworkAdSdk != AdSdk.NONE) {
            CustomAdNetworkRegistry.Companion.register(customAdNetworkAdSdk, implAdQualityAdNetworkProtocol)
            true
        } else {
            false
        }
    }
}
