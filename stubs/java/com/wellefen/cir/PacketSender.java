// Stand-in for the head-unit SDK's PacketSender (vendor code not served here):
// the transport a finished frame is written to.
package com.wellefen.cir;

public abstract class PacketSender {

    public abstract boolean send(char[] packet);

    public boolean sendPackets(char[] packets) {
        return send(packets);
    }
}
