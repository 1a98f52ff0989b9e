package com.elnevik.lithiumbattery;

import android.app.Application;
import android.content.Context;

import c.a.a.a_2;
import c.d.a.d_2;
import c.d.c.k;

import com.elnevik.lithiumbattery.manager.ActivityStack;

public class App extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before the Application uses it, so resources are resolved through
        // d_2 from the very start.
        super.attachBaseContext(d_2.a(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        k.f(this);
        ActivityStack.getInstance().register(this);
        d_2.c(this);
        // The BLE manager comes from a shared a_2.l() instance; it is set up once here and read by
        // the activities later.
        final a_2 bleManager = a_2.l();
        bleManager.t(this);
        // 蓝牙相关配置修改
        bleManager.e(true);
        bleManager.B(1);
        bleManager.A(10000L);
        bleManager.C(5000);
    }
}
