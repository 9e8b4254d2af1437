/*
 * Vungle play callback whose three notifications, error, start and end, are all received and
 * ignored.
 */
package p.haeg.adapter;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public final class PlayCallback implements PlayAdCallback {


    @Override
    public void onError(String s, VungleException e) {

    }

    @Override
    public void onAdStart(String s) {

    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {

    }
}
