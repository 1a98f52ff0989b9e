/*
 * Singleton that tracks the app's live activities through lifecycle callbacks once register has
 * been called on the Application. Created activities are stored in a map keyed by class name plus
 * hex hash code and are removed when destroyed. currentKey follows the activity most recently
 * created, started or resumed, and is cleared when that activity is destroyed. finishActivities
 * and finishAllExcept walk a snapshot of the keys, finishing and removing matching activities that
 * are not already finishing.
 */
package com.elnevik.lithiumbattery.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.collection.ArrayMap;

/**
 * 类描述：本地堆栈
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /*单例*/
    private static volatile ActivityStack instance;
    /*当前activity的key*/
    private String currentKey;
    /*activity集合*/
    private final ArrayMap<String, Activity> activities = new ArrayMap<>();

    private ActivityStack(){}
    /**
     * 描述：单例
     */
    public static ActivityStack getInstance() {
        // Double-checked locking: volatile on instance makes other threads see a fully built
        // object, and the second check stops two threads racing in from each creating one.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }
    /**
     * 描述：获取activity的key（类名 + hashCode）
     */
    private static String keyOf(Object o) {
        // Example: an activity of class a.B whose hash code is 255 gets the key "a.Bff".
        return o.getClass().getName() + Integer.toHexString(o.hashCode());
    }
    /**
     * 描述：结束指定类的activity页面
     */
    public void finishActivities(Class<?> clazz) {
        // Keys are copied to an array first so entries can be removed inside the loop without
        // disturbing iteration over the live key set.
        String[] keyArray = activities.keySet().toArray(new String[0]);
        for (String key : keyArray) {
            Activity activity = activities.get(key);
            // Activities already finishing are skipped and stay in the map until
            // onActivityDestroyed removes them.
            if (null != activity && !activity.isFinishing()) {
                // The class must match exactly, so subclasses of clazz are left running.
                if (clazz.equals(activity.getClass())) {
                    activity.finish();
                    activities.remove(key);
                }
            }
        }
    }
    /**
     * 描述：结束除指定类以外的所有activity页面
     */
    public void finishAllExcept(Class<?> clazz) {
        for (String key : activities.keySet().toArray(new String[0])) {
            Activity activity = activities.get(key);
            if (null != activity && !activity.isFinishing() && !clazz.equals(activity.getClass())) {
                activity.finish();
                activities.remove(key);
            }
        }
    }
    /**
     * 描述：注册activity生命周期
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    //********************************************生命周期**************************************************************************

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        currentKey = keyOf(activity);
        activities.put(keyOf(activity), activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {

        currentKey = keyOf(activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {

        currentKey = keyOf(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing a key that finishActivities or finishAllExcept already dropped does nothing, so
        // destruction after those calls is harmless.
        activities.remove(keyOf(activity));
        if (keyOf(activity).equals(currentKey)) {
            currentKey = null;
        }
    }
}
