package com.wellefen.android.transport;

import com.wellefen.android.WellefenBroadcastReceiver;

/**
 * This class is deprecated please use WellefenBroadcastReceiver instead.<p>
 * @see {@link WellefenBroadcastReceiver}
 */
@Deprecated
public abstract class WellefenBluetoothBroadcastReceiver extends WellefenBroadcastReceiver{

}
