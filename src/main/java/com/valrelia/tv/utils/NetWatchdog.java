/*
 * Keeps one listener of each kind for network events, and each setter replaces the previous
 * listener. The two nested interfaces define the events: a switch between Wi-Fi and mobile or a
 * lost network, and a reconnect or a failed connect.
 */
package com.valrelia.tv.utils;

import android.content.Context;

/**
 * Holds the player's network listeners: Wi-Fi/mobile changes and reconnects.
 */
public class NetWatchdog {

    /**
     * Null until setNetChangeListener is called.
     */
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;

    public NetWatchdog(Context context) {
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }
}
