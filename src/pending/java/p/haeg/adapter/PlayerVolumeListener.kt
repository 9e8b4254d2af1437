/*
 * Player event listener that adds nothing to the callbacks it inherits from DefaultEventListener.
 */
package p.haeg.adapter

import com.mbridge.msdk.playercommon.exoplayer2.Player

internal class PlayerVolumeListener : Player.DefaultEventListener() {

}
