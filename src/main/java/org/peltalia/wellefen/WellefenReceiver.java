/*
 * Hooks for the base broadcast receiver: names the local Bluetooth service subclass and opens the
 * lock-screen activity when the connection is enabled.
 */
package org.peltalia.wellefen;

import android.content.Context;
import android.content.Intent;

import com.wellefen.android.WellefenBroadcastReceiver;

/**
 * WellefenConnect Broadcast Receiver implementation.
 */
public class WellefenReceiver extends WellefenBroadcastReceiver
{
    /**
     * Enter local class that extends the base WellefenBluetoothService
     */
    @Override
    public Class defineLocalWellefenBluetoothClass()
    {
        return WellefenBluetoothService.class;
    }

    @Override
    public void onWellefenConnectEnabled(Context context)
    {
        Intent wellefenActivityIntent = new Intent(context, WellefenActivity.class);
        // NEW_TASK is needed because a receiver's Context is not an activity; SINGLE_TOP reuses
        // the activity if it is already on top.
        wellefenActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(wellefenActivityIntent);
    }
}
