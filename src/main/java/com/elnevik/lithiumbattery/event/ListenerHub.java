/*
 * Single shared broadcaster. getInstance returns one hub created on first use, listeners register
 * through addListener, and notifyListeners hands a b_2 value to each listener in registration
 * order.
 */
package com.elnevik.lithiumbattery.event;

import c.a.a.d.b_2;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    private List<DataListener> listeners;

    public ListenerHub(){
        listeners = new ArrayList<DataListener>();
    }

    private static class InstanceHolder{
        private static final ListenerHub INSTANCE = new ListenerHub();
    }

    public static ListenerHub getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void addListener(DataListener listener) {
        // There is no duplicate check: a listener added twice is called twice and needs two
        // removals.
        this.listeners.add(listener);
    }

    public void removeListener(DataListener listener) {
        if(listeners.indexOf(listener) >= 0){
            listeners.remove(listener);
        }
    }

    public void notifyListeners(b_2 bleDevice) {
        // Size is re-read on every pass, so a listener added during notification is also called in
        // that same pass.
        for (int i = 0; i < listeners.size(); i++) {
            DataListener listener = listeners.get(i);
            listener.onDataReceived(bleDevice);
        }
    }

}
