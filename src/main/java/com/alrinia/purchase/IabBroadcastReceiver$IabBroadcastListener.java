package com.alrinia.purchase;

public interface IabBroadcastReceiver$IabBroadcastListener {
    void receivedBroadcast();
}
