/*
 * Keeps one process-wide list of id and observer pairs guarded by a lock. addObserver and
 * removeObserver edit the list, and postNotificationName hands the arguments to every observer
 * registered for that id, always on the main thread. Observers are held strongly, so each stays
 * reachable from the singleton until removed or until removeAll runs.
 */
package com.brivazo.android.app.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内通知中心: 按通知id注册观察者, postNotificationName把通知在主线程分发给该id的所有观察者
 */
public class NotificationCenter {

    /** 微聊未读消息需要重新加载 */
    public static final int didLoadWechatUnread = 1;
    /** 显示/隐藏微聊红点, 参数为未读数(0为隐藏) */
    public static final int didShowWechatRedPoint = 2;
    /** 收到新消息, 微聊数量需要刷新 */
    public static final int didLoadWechatNum = 3;

    /**
     * 观察者
     */
    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationCenter instance;

    private final Object lock = new Object();
    private final List<Entry> observers = new ArrayList<Entry>();
    /**
     * Bound to the main looper, so notifications posted from any thread are delivered there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) {
                    instance = new NotificationCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 注册观察者; 同一观察者对同一id只注册一次
     */
    public void addObserver(Object observer, int id) {
        // Objects that are not delegates are dropped silently; the Object parameter gives no
        // compile-time check.
        if (!(observer instanceof NotificationCenterDelegate)) {
            return;
        }
        synchronized (lock) {
            for (Entry e : observers) {
                // Identity comparison: the same object added twice for one id gives one entry, but
                // added for two ids gives two.
                if (e.id == id && e.observer == observer) {
                    return;
                }
            }
            observers.add(new Entry(id, (NotificationCenterDelegate) observer));
        }
    }

    public void removeObserver(Object observer, int id) {
        synchronized (lock) {
            // Walks backwards so that removing index i leaves the lower indices still to be
            // visited in place.
            for (int i = observers.size() - 1; i >= 0; i--) {
                Entry e = observers.get(i);
                if (e.id == id && e.observer == observer) {
                    observers.remove(i);
                }
            }
        }
    }

    /**
     * 移除所有观察者
     */
    public void removeAll() {
        synchronized (lock) {
            observers.clear();
        }
    }

    /**
     * 发送通知: 在主线程调用时立即分发, 否则转到主线程分发
     */
    public void postNotificationName(final int id, final Object... args) {
        // On the main thread delivery is synchronous, so the observers have run when this returns;
        // from another thread it returns before they run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(id, args);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(id, args);
                }
            });
        }
    }

    private void dispatch(int id, Object... args) {
        // An observer removed after this copy is taken still gets this notification, and one added
        // afterwards does not.
        List<NotificationCenterDelegate> targets = new ArrayList<NotificationCenterDelegate>();
        synchronized (lock) {
            for (Entry e : observers) {
                if (e.id == id) {
                    targets.add(e.observer);
                }
            }
        }
        // 分发时观察者可以注销自己, 所以先复制一份
        for (NotificationCenterDelegate delegate : targets) {
            // Called outside the lock, so a slow observer does not hold up registration from other
            // threads.
            delegate.didReceivedNotification(id, args);
        }
    }

    private static class Entry {
        final int id;
        final NotificationCenterDelegate observer;

        Entry(int id, NotificationCenterDelegate observer) {
            this.id = id;
            this.observer = observer;
        }
    }
}
