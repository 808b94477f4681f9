/*
 * Singleton ObserverMaster subclass; the private constructor leaves the static instance as the
 * only object.
 */
package com.privalio.ui.observer;

public class ObserverChat extends ObserverMaster {

    /**
     * 聊天页面观察者
     */

    private ObserverChat() {
    }

    public static ObserverChat instance = new ObserverChat();

}
