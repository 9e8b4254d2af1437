// Stand-in for the head-unit SDK's WellefenBroadcastReceiver (vendor code not served
// here): on the SDK's start broadcast (and Bluetooth connect or switch-on) it starts the app's
// router service with the broadcast's extras; when the router reports the car enabled it calls
// onWellefenConnectEnabled.
package com.wellefen.android;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class WellefenBroadcastReceiver extends BroadcastReceiver {

    public abstract Class defineLocalWellefenBluetoothClass();

    public abstract void onWellefenConnectEnabled(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("livioconnect_enabled")) {
            onWellefenConnectEnabled(context);
            return;
        }
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) != BluetoothAdapter.STATE_ON) {
            return;
        }
        Intent router = new Intent(context, defineLocalWellefenBluetoothClass());
        if (intent.getExtras() != null) {
            router.putExtras(intent.getExtras());
        }
        context.startService(router);
    }
}
