/*
 * Singleton ObserverMaster subclass; the private constructor keeps construction inside this class.
 */
package com.privalio.ui.observer;

public class ObserverHome extends ObserverMaster {

    /**
     * 首页页面观察者
     */

    private ObserverHome() {
    }

    public static ObserverHome instance = new ObserverHome();

}
