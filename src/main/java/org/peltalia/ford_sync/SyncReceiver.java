/*
 * Turns Bluetooth, boot, app-resume and audio-becoming-noisy broadcasts into one start-service
 * intent for FordSyncProxyService. That intent carries whether Bluetooth is on with at least one
 * bonded device. Its action defaults to SYNC_STATUS; the resume and noisy cases forward their own
 * action instead. Bluetooth state changes other than on and turning-off send nothing, and neither
 * does boot while Bluetooth is unusable.
 */
package org.peltalia.ford_sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class SyncReceiver extends BroadcastReceiver {
    private static final String TAG = SyncReceiver.class.getName();

    // To update our current Ford Sync status
    public static final String SYNC_STATUS = "org.peltalia.android.fordsync.SYNC_STATUS";
    public static final String BLUETOOTH_CONNECTED = "org.peltalia.android.fordsync.BLUETOOTH_CONNECTED";


    /**
     * True only when a default adapter exists, is enabled and has at least one bonded device; a
     * device with no adapter gives false.
     */
    private boolean bluetoothEnabledAndHasDevices() {
        boolean bluetoothOnAndHasDevices = false;
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null && bluetooth.isEnabled() && !bluetooth.getBondedDevices().isEmpty()) {
            Log.d(TAG, "BT on");
            bluetoothOnAndHasDevices = true;
        } else {
            Log.d(TAG, "BT off");
        }
        return bluetoothOnAndHasDevices;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Intent mservice = new Intent(context, FordSyncProxyService.class);

        // Establish default action we will send to service
        mservice.setAction(SYNC_STATUS);

        // Matches actions by substring with contains, not by equality, and the first matching
        // branch wins.
        if (action.contains(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state reads as -1, which falls to the final else and sends nothing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // STATE_ON = 12 STATE_TURNING_ON = 11 STATE_OFF = 10 STATE_TURNING_OFF = 13

            if (state == BluetoothAdapter.STATE_ON) {
                boolean on = bluetoothEnabledAndHasDevices();
                mservice.putExtra(BLUETOOTH_CONNECTED, on);
            } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                // Turning off is reported as disconnected directly, without querying the adapter.
                mservice.putExtra(BLUETOOTH_CONNECTED, false);
            } else {
                // STATE_OFF, STATE_TURNING_ON and unknown states return without starting the
                // service.
                return;
            }
        } else if (action.contains(Intent.ACTION_BOOT_COMPLETED)) {
            // When app starts or boots up, check if we're connected
            boolean on = bluetoothEnabledAndHasDevices();
            // At boot, the service is started only when Bluetooth is usable, so a false status is
            // never sent from this branch.
            if (!on) {
                return;
            }
            mservice.putExtra(BLUETOOTH_CONNECTED, true);
        } else if (action.contains(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            boolean on = bluetoothEnabledAndHasDevices();
            mservice.putExtra(BLUETOOTH_CONNECTED, on);
        } else if (action.contains(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            boolean on = bluetoothEnabledAndHasDevices();
            mservice.putExtra(BLUETOOTH_CONNECTED, on);
        } else if (action.contains("org.peltalia.android.APP_RESUME")) {
            // Replaces the default SYNC_STATUS action so the service can tell a resume apart from
            // a status update.
            mservice.setAction("org.peltalia.android.APP_RESUME");
            boolean on = bluetoothEnabledAndHasDevices();
            mservice.putExtra(BLUETOOTH_CONNECTED, on);
        } else if (action.contains(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            mservice.setAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            boolean on = bluetoothEnabledAndHasDevices();
            mservice.putExtra(BLUETOOTH_CONNECTED, on);
        }

        // Also reached for an action that matches no branch; the service then gets SYNC_STATUS
        // with no BLUETOOTH_CONNECTED extra.
        context.startService(mservice);
    }
}
