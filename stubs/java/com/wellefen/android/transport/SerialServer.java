// Stand-in for the head-unit SDK's SerialServer (vendor code not served here): the
// Bluetooth serial link to the head unit. It listens on an RFCOMM server socket (or connects to
// a device), reads whole frames (FE, header, tag, length, payload, CRC, FF) by their length
// field and hands each to the Handler as message 2; state changes are message 1 (arg1 new,
// arg2 old: 0 none, 1 listen, 2 connecting, 3 connected, 4 error), the device name message 4.
package com.wellefen.android.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class SerialServer {
    static final UUID SERVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static String deviceName;
    public static String deviceString;

    private static SerialServer globalInstance;

    private final Handler handler;
    private int state;
    private BluetoothServerSocket serverSocket;
    private BluetoothSocket socket;
    private OutputStream out;

    public SerialServer(Handler handler) {
        this.handler = handler;
        globalInstance = this;
    }

    public static SerialServer createInstance(Handler handler) {
        return new SerialServer(handler);
    }

    public static SerialServer getGlobalInstance() {
        return globalInstance;
    }

    public static boolean isRunning() {
        return globalInstance != null && globalInstance.state != 0 && globalInstance.state != 4;
    }

    public static boolean isReusable() {
        return globalInstance != null && globalInstance.state != 4;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        int old = state;
        state = newState;
        handler.obtainMessage(1, newState, old).sendToTarget();
    }

    public synchronized void resetState() {
        state = 0;
    }

    /** Listens for the head unit on an RFCOMM server socket. */
    public synchronized void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            serverSocket = adapter.listenUsingRfcommWithServiceRecord("WellefenConnect", SERVICE);
        } catch (IOException | SecurityException e) {
            setState(4);
            return;
        }
        setState(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connected(serverSocket.accept());
                } catch (IOException e) {
                    lost();
                }
            }
        }).start();
    }

    public void connect(BluetoothDevice device) {
        setState(2);
        try {
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERVICE);
            s.connect();
            connected(s);
        } catch (IOException | SecurityException e) {
            setState(4);
        }
    }

    private void connected(BluetoothSocket s) throws IOException {
        socket = s;
        out = s.getOutputStream();
        final DataInputStream in = new DataInputStream(s.getInputStream());
        deviceName = s.getRemoteDevice() == null ? null : s.getRemoteDevice().getName();
        deviceString = deviceName;
        Message name = handler.obtainMessage(4);
        Bundle data = new Bundle();
        data.putString("device_name", deviceName);
        name.setData(data);
        handler.sendMessage(name);
        setState(3);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        byte[] frame = readFrame(in);
                        handler.obtainMessage(2, frame.length, -1, frame).sendToTarget();
                    }
                } catch (IOException e) {
                    lost();
                }
            }
        }).start();
    }

    /** One frame: FE, flags, version, app id (2), message number (2), tag, BER length, payload, CRC (2), FF. */
    static byte[] readFrame(DataInputStream in) throws IOException {
        int b;
        while ((b = in.read()) != 0xFE) {
            if (b < 0) {
                throw new IOException("closed");
            }
        }
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        frame.write(0xFE);
        byte[] head = new byte[8];
        in.readFully(head);
        frame.write(head);
        int length = head[7] & 0xFF;
        if ((length & 0x80) != 0) {
            byte[] more = new byte[length & 0x7F];
            in.readFully(more);
            frame.write(more);
            length = 0;
            for (byte m : more) {
                length = (length << 8) | (m & 0xFF);
            }
        }
        byte[] rest = new byte[length + 3];
        in.readFully(rest);
        frame.write(rest);
        return frame.toByteArray();
    }

    private void lost() {
        if (state != 0) {
            setState(0);
        }
    }

    public void write(byte[] data) {
        try {
            if (out != null) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            lost();
        }
    }

    public synchronized void stop() {
        close();
    }

    public synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        socket = null;
        serverSocket = null;
        out = null;
        state = 0;
    }
}
