/*
 * Makes the process's one app graph reachable from anywhere: both functions read the same lateinit
 * field, so a read before it is set throws.
 */
package org.peltalia.one.di

/**
 * Holds the app's graph; OneAppBase sets it before any component runs.
 */
object AppGraphInstance {
    lateinit var appGraph: NPROneAppGraphImpl
}

fun appGraph(): NPROneAppGraphImpl = AppGraphInstance.appGraph

fun nprOneAppGraph(): NPROneAppGraphImpl = AppGraphInstance.appGraph
