/*
 * Method-less marker interface; VolumeObserver casts its listener back to ViewTreeScheduler.
 */
package com.iab.omid.library.amazon.devicevolume;

public interface VolumeListener {
}
