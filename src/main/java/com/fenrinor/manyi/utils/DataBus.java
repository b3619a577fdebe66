/*
 * Routes notifications by action key. Each key lazily gets its own ObservableNotifier that holds
 * that key's observers, and notify passes the key on to them. Entries are never removed from the
 * static map.
 */
package com.fenrinor.manyi.utils;

import java.util.HashMap;
import java.util.Observer;

public class DataBus {
    private static HashMap<Object, ObservableNotifier> observables = new HashMap<Object, ObservableNotifier>();

    public static void addObserver(Object action, Observer observer) {
        ObservableNotifier observable = observables.get(action);
        if (observable == null) {
            observable = new ObservableNotifier();
            observables.put(action, observable);
        }
        observable.addObserver(observer);
    }

    public static void deleteObserver(Object action, Observer observer) {
        ObservableNotifier observable = observables.get(action);
        if (observable == null) {
            // An unknown key gets a throwaway notifier that is never put in the map, so the
            // removal does nothing.
            observable = new ObservableNotifier();
        }
        observable.deleteObserver(observer);
    }

    public static void notify(Object action) {
        ObservableNotifier observable = observables.get(action);
        // Keys that never had an observer added are ignored.
        if (observable != null) {
            observable.setChanged();
            observable.notifyObservers(action);
        }
    }
}
