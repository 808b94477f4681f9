/*
 * Singleton ObserverMaster subclass; outside code reaches it only through the static instance.
 */
package com.privalio.ui.observer;

public class ObserverFriend extends ObserverMaster {

    /**
     * 朋友页面观察者
     */

    private ObserverFriend() {
    }

    public static ObserverFriend instance = new ObserverFriend();

}
