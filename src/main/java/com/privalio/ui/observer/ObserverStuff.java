/*
 * Singleton ObserverMaster subclass; outside code cannot construct it and uses the instance.
 */
package com.privalio.ui.observer;

public class ObserverStuff extends ObserverMaster {

    /**
     * 个人观察者
     */

    private ObserverStuff() {
    }

    public static ObserverStuff instance = new ObserverStuff();

}
