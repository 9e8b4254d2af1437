package com.wellefen.android.util.artwork;

import com.wellefen.android.alhu.Alhu;
import com.wellefen.android.util.WellefenLog;
import com.wellefen.cir.WellefenConnect;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;
import com.wellefen.cir.PacketSender;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Serializes artwork sends: only one ArtworkSendTask runs at a time, and packets that arrive
 * meanwhile wait in imageQueue in arrival order.
 */
public class ArtworkManager {
    private static final String TAG = "ARTWORK_MANAGER";
    private Queue<WellefenPacket> imageQueue;
    private boolean imageBeingSent;
    private PacketSender sender;
    private Alhu alhu = null;

    /**
     * Constructor
     *
     * @param sender the object that should actually send the packet
     */
    public ArtworkManager(PacketSender sender) {
        this.sender = sender;
        imageQueue = new ConcurrentLinkedQueue<WellefenPacket>();
        imageBeingSent = false;
    }

    /**
     * Helper function for progressing the image queue. Called
     * when an image send finishes or fails; re-handles the next
     * pending packet if the imageQueue is non-empty.
     */
    private void artworkQueueAdvance() {
        WellefenLog.d(TAG, " Advancing artwork queue");
        // Cleared before the next packet is taken, so a packet that reaches handleArtworkPacket
        // again starts a new send rather than being queued.
        imageBeingSent = false;
        WellefenPacket pendingPacket;
        if (!getImageQueue().isEmpty()) {
            pendingPacket = getImageQueue().peek();
            WellefenLog.d(TAG, " Rehandle artwork packet " + pendingPacket.getPrimaryTag().getCommand());
            // poll removes the head; it can still return null if the queue was emptied after the
            // isEmpty check.
            pendingPacket = getImageQueue().poll();
            if (pendingPacket != null) {
                WellefenPacket.rehandlePacket(pendingPacket);
            }
        }
    }

    /**
     * Builds an artwork request outside the queue. The ids are narrowed to char, so only the low
     * 16 bits are kept (65537 becomes 1). Returns false if any step throws.
     */
    public static boolean forceSendArtwork(int primaryArtworkId, int secondaryArtworkId) {
        boolean returnValue = false;
        try {
            char[] artworkPacket = WellefenPacketFactory.getArtwork((char) primaryArtworkId,
                    (char) secondaryArtworkId,
                    -1,
                    -1);
            // The returned message number is discarded.
            WellefenConnect.getInstance().getNewMessageNumber();
            WellefenPacket.registerAndHandle(artworkPacket);
            returnValue = true;
        } catch (Exception e) {
            e.printStackTrace();
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Retrieves the app logo from ArtworkStore
     *
     * @return the app logo WellefenArtwork
     */
    public static WellefenArtwork getAppLogo() {
        return ArtworkStore.getInstance().getAppLogo();
    }

    /**
     * Retrieves the image queue object
     *
     * @return the current artwork queue
     */
    private Queue<WellefenPacket> getImageQueue() {
        return imageQueue;
    }

    /**
     * Retrieves the primary artwork struct from ArtworkStore
     *
     * @return the primary WellefenArtwork
     */
    public static WellefenArtwork getPrimaryArt() {
        return ArtworkStore.getInstance().getPrimaryArt();
    }

    /**
     * Retrieves the secondary artwork struct from ArtworkStore
     *
     * @return the secondary WellefenArtwork
     */
    public static WellefenArtwork getSecondaryArt() {
        return ArtworkStore.getInstance().getSecondaryArt();
    }

    /**
     * Sets the ApplicationLogo image.
     *
     * @param app imageObject
     */
    public static void setAppLogo(WellefenArtwork app) {
        ArtworkStore.getInstance().setAppLogo(app);
    }

    /**
     * Sets the PrimaryArtwork image for the head unit
     *
     * @param primary ArtworkObject
     */
    public static void setPrimaryArt(WellefenArtwork primary) {
        ArtworkStore.getInstance().setPrimaryArt(primary);
    }

    /**
     * Sets the SecondaryArtwork for the head unit
     *
     * @param secondary ArtworkObject
     */
    public static void setSecondaryArt(WellefenArtwork secondary) {
        ArtworkStore.getInstance().setSecondaryArt(secondary);
    }

    /**
     * Clears the image queue
     */
    public void clearQueue() {
        // Swaps in a fresh queue and drops the busy flag, so the next handleArtworkPacket call
        // sends at once even if a task is still running.
        if (imageQueue != null) {
            imageQueue.clear();
            imageQueue = null;
            imageQueue = new ConcurrentLinkedQueue<WellefenPacket>();
            imageBeingSent = false;
        }
    }

    /**
     * Handle the "more artwork" packet
     *
     * @param pkt the artwork more packet
     *
     * @return always true
     */
    public boolean handleArtworkMorePacket(WellefenPacket pkt) {
        if (WellefenConnect.getInstance().getProtocolVersion() >= 4) {

        }
        return true;
    }

    /**
     * Handle the artwork packet. Adds the packet to
     * the queue. If we're not currently sending, this
     * packet is sent ASAP.
     *
     * @param pkt the artwork update packet to handle
     *
     * @return always true
     */
    public boolean handleArtworkPacket(WellefenPacket pkt) {
        // While a send is in flight, later packets wait. Both the completion and the error path
        // advance the queue, so a failed send never stalls it.
        if (imageBeingSent) {
            imageQueue.add(pkt);
        } else {
            // Set before the task starts, so packets arriving during this send are queued.
            imageBeingSent = true;

            // Create a new task to send the image
            ArtworkSendTask send = new ArtworkSendTask(sender, pkt, new ArtworkSendListener() {
                @Override
                public final void onSendComplete() {
                    artworkQueueAdvance();
                }

                @Override
                public final void onSendError() {
                    WellefenLog.e(TAG, "Error sending artwork. Advancing queue.");
                    artworkQueueAdvance();
                }
            }

                                                        );

            // If an alhu has been set, hand it to the current task
            if (alhu != null) {
                send.setAlhu(alhu);
            }

            // Execute the task; the listener is called when it completes or fails.
            send.execute(new Object());
        }

        return true;
    }

    /**
     * Set the alhu object handed to artwork send tasks
     *
     * @param alhu the alhu object
     */
    public void setAlhu(Alhu alhu) {
        // Only tasks created after this call receive the new alhu.
        this.alhu = alhu;
    }
}
