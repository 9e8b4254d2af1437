package p.haeg.adapter

import kotlinx.coroutines.Dispatchers

class VastSignalCollector : AdCacheLoader(Dispatchers.Default), ConfigCallback {

    override fun onResult(config: ConfigPayload, onFinish: ConfigResultCallback?) {
        startTasks(
            config, onFinish,
            AdTagKind.CONTENT to {
                // A missing ge_vast_content becomes an empty string. The lazy pattern strips each
                // HTMLResource element separately, and "." also matches newlines.
                config.adJson?.let { json ->
                    json.put("ge_vast_content", json.optString("ge_vast_content", "").replace(Regex("<HTMLResource>.*?</HTMLResource>", RegexOption.DOT_MATCHES_ALL), HTMLResourceReplacement))
                }
            }
        )
    }
}
