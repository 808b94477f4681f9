/*
 * Keeps observers in attach order and, on notify, posts one task to the main thread that passes
 * the same object to each of them. Because the task is posted, delivery happens later even when
 * notifyObserver is called on the main thread.
 */
package com.privalio.ui.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者基类：各Observer*单例继承它
 */
public class ObserverMaster {

	private final List<Observer> observers = new ArrayList<Observer>();

	/**
	 * 加入观察者，null和已加入的忽略
	 */
	public void attach(Observer observer) {
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	/**
	 * 移除观察者，null和没加入的忽略
	 */
	public void detach(Observer observer) {
		observers.remove(observer);
	}

	/**
	 * 在主线程上把object交给每个观察者的observerUpdate
	 */
	public void notifyObserver(final Object object) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The copy lets an observer attach or detach during delivery without a
				// ConcurrentModificationException. It is taken when the task runs, so an observer
				// detached before then receives nothing.
				for (Observer observer : new ArrayList<Observer>(observers)) {
					observer.observerUpdate(object);
				}
			}
		});
	}
}
