// Stand-in for the head-unit SDK's ArtworkSendTask (vendor code not served here):
// answers one GET_ARTWORK request (1 secondary, 2 primary, 3 app logo, 4 app-list icon,
// 0x80+n function button n) with the image as PNG, in a GET_ARTWORK frame and as many
// GET_ARTWORK_MORE frames as the rest needs.
package com.wellefen.android.util.artwork;

import android.graphics.Bitmap;

import com.wellefen.android.FunctionBankManager;
import com.wellefen.android.FunctionItem;
import com.wellefen.android.alhu.Alhu;
import com.wellefen.android.alhu.AppListItem;
import com.wellefen.cir.PacketSender;
import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ArtworkSendTask {
    private final PacketSender sender;
    private final WellefenPacket request;
    private final ArtworkSendListener listener;
    private Alhu alhu;

    public ArtworkSendTask(PacketSender sender, WellefenPacket request, ArtworkSendListener listener) {
        this.sender = sender;
        this.request = request;
        this.listener = listener;
    }

    public void setAlhu(Alhu alhu) {
        this.alhu = alhu;
    }

    public void execute(Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (send()) {
                    listener.onSendComplete();
                } else {
                    listener.onSendError();
                }
            }
        }).start();
    }

    private boolean send() {
        char[] line = request.getPayloadForSubtag(1);
        if (line == null || line.length == 0) {
            return false;
        }
        char type = line[0];
        char[] prefix = request.getPayloadForSubtag(2);
        char prefixChar = prefix != null && prefix.length > 0 ? prefix[0] : 0;
        Bitmap image = find(type, prefix);
        if (image == null) {
            return false;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayInputStream stream = new ByteArrayInputStream(png.toByteArray());
        String handle = String.valueOf((int) type);
        if (!sender.send(WellefenPacketFactory.makeArtwork(handle, type, (char) 0, null, (char) 0,
                (char) 0, prefixChar, image.getWidth(), image.getHeight(), 0, stream))) {
            return false;
        }
        for (int block = 1; stream.available() > 0; block++) {
            if (!sender.send(WellefenPacketFactory.makeArtworkMore(handle, (char) WellefenPacket.PNG,
                    null, prefixChar, block, stream))) {
                return false;
            }
        }
        return true;
    }

    private Bitmap find(char type, char[] prefix) {
        WellefenArtwork art = null;
        if (type == 1) {
            art = ArtworkStore.getInstance().getSecondaryArt();
        } else if (type == 2) {
            art = ArtworkStore.getInstance().getPrimaryArt();
        } else if (type == 3) {
            art = ArtworkStore.getInstance().getAppLogo();
        } else if (type == 4) {
            AppListItem item = alhu == null || prefix == null || prefix.length < 2 ? null
                    : alhu.getAppItem((prefix[0] << 8) | prefix[1]);
            art = item == null ? null : item.getImage();
        } else if (type >= 0x80 && FunctionBankManager.getInstance().getCurrentBank() != null) {
            for (FunctionItem item : FunctionBankManager.getInstance().getCurrentBank().getBank()) {
                if (item.getmFunctionNumber() == type - 0x80) {
                    return item.isHasImage() ? item.getmFunctionImage() : null;
                }
            }
        }
        return art == null ? null : art.getImage(null);
    }
}
