/*
 * Singleton ObserverMaster subclass; the private constructor limits creation to the shared
 * instance.
 */
package com.privalio.ui.observer;

public class ObserverDate extends ObserverMaster {

    /**
     * 约会页面观察者
     */

    private ObserverDate() {
    }

    public static ObserverDate instance = new ObserverDate();

}
