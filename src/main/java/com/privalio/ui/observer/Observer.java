/*
 * Declares one callback that receives any update as an untyped Object.
 */
package com.privalio.ui.observer;

public interface Observer {

    /**
     * 观察者接口
     */

    public void observerUpdate(final Object object);

}
