package org.peltalia.wellefen;

/**
 * Local class for bluetooth service implementation.
 *
 */
public class WellefenBluetoothService extends com.wellefen.android.transport.WellefenBluetoothService
{

}
