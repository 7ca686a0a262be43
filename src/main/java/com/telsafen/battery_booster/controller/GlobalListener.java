/*
 * Process-wide registry of app-state callbacks. When premium status changes, each callback is told
 * in the order it was added. reset drops the instance so the next getInstance builds one with an
 * empty list. Code still holding the old instance keeps its list.
 */
package com.telsafen.battery_booster.controller;

import com.telsafen.battery_booster.observer.IAppStateChangeCallback;

import java.util.ArrayList;
import java.util.List;

public class GlobalListener {

    private static GlobalListener mInstance;

    private List<IAppStateChangeCallback> callbacks = new ArrayList<>();

    private GlobalListener () {

    }

    /**
     * Created lazily on the first call and then reused until reset.
     */
    public static GlobalListener getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalListener();
        }
        return mInstance;
    }

    public List<IAppStateChangeCallback> getCallbacks() {
        return callbacks;
    }

    /**
     * No duplicate check: a callback added twice is notified twice.
     */
    public void addCallback(IAppStateChangeCallback callback) {
        callbacks.add(callback);
    }

    public boolean hasCallbacks(){
        return callbacks != null && callbacks.size() > 0;
    }

    public void notifyCallbacksPremium() {
        if (hasCallbacks()) {
            for (IAppStateChangeCallback callback : callbacks) {
                callback.onPremiumStatusChanged();
            }
        }
    }

    public static void reset() {
        mInstance = null;
    }

}
