// Stand-in for the head-unit SDK's PacketListener (vendor code not served here):
// the listener a WellefenCommand hands its received packets to.
package com.wellefen.cir;

public abstract class PacketListener {

    /** Called by WellefenCommand.setPacketListener; the command is not kept. */
    public void registerCommand(WellefenCommand command) {
    }

    public abstract void handlePacket(WellefenPacket packet);
}
