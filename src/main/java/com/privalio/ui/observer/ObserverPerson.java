/*
 * Singleton ObserverMaster subclass; the private constructor leaves the static instance as the
 * only object.
 */
package com.privalio.ui.observer;

public class ObserverPerson extends ObserverMaster {

    /**
     * 个人信息页面观察者
     */

    private ObserverPerson() {
    }

    public static ObserverPerson instance = new ObserverPerson();

}
