/*
 * Member-less final class; ViewTreeScheduler builds one and keeps it as its volume source.
 */
package com.iab.omid.library.amazon.devicevolume;

public final class NoOpVolumeSource {
}
