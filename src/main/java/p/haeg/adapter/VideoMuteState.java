/*
 * Enumerates three mute states for video: muted, unmuted, and unknown.
 */
package p.haeg.adapter;

public enum VideoMuteState {

    Muted,
    UnMuted,
    Unknown;

}
