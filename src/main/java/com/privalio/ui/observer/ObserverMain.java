/*
 * Singleton ObserverMaster subclass; callers use the static instance, since construction is
 * private.
 */
package com.privalio.ui.observer;

/**
 * 主页面观察者
 */
public class ObserverMain extends ObserverMaster {

    private ObserverMain() {
    }

    public static ObserverMain instance = new ObserverMain();

}
