/*
 * Callback that ListenerHub invokes with each b_2 value it broadcasts.
 */
package com.elnevik.lithiumbattery.event;

import c.a.a.d.b_2;

public interface DataListener {
   public abstract void onDataReceived(b_2 bleDevice);
}
