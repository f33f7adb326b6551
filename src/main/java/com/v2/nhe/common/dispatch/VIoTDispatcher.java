/*
 * Keeps a list of login listeners and fans out login success, login error and logout events to
 * each of them. VIoTUserInfoCenter triggers these dispatches when user info is set or cleared, or
 * when a login error is reported. Registration, removal and dispatch all lock on the
 * VIoTDispatcher class object, so they run one at a time across every instance.
 */
package com.v2.nhe.common.dispatch;

import com.v2.nhe.common.CLLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VIoTDispatcher {
    private static final String TAG = "VIoTDispatcher";
    private static volatile VIoTDispatcher instance;

    /**
     * 登录listener
     */
    private List<IVIoTUserLoginListener> listeners;

    /**
     * 构造初始化
     */
    public VIoTDispatcher() {
        // The constructor is public, so other instances with their own lists can exist, but
        // VIoTUserInfoCenter dispatches only through getInstance's instance.
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * 获取Dispatcher单例实例
     */
    public static VIoTDispatcher getInstance() {
        if (instance == null) {
            synchronized (VIoTDispatcher.class) {
                if (instance == null) {
                    instance = new VIoTDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 添加用户登录状态监听
     */
    public void addUserLoginListener(IVIoTUserLoginListener listener) {
        synchronized (VIoTDispatcher.class) {
            // Duplicates are allowed: a listener added twice is called twice per event, and one
            // removal drops only one copy.
            listeners.add(listener);
            CLLog.d(TAG, "addUserLoginListener, listener size : " + listeners.size());
        }
    }

    /**
     * 移除用户登录状态监听
     */
    public void removeUserLoginListener(IVIoTUserLoginListener listener) {
        synchronized (VIoTDispatcher.class) {
            listeners.remove(listener);
            CLLog.d(TAG, "removeUserLoginListener, listener size : " + listeners.size());
        }
    }

    /**
     * 分发用户登录成功通知
     */
    public void dispatchUserLogin() {
        synchronized (VIoTDispatcher.class) {
            if (listeners != null) {
                CLLog.d(TAG, "dispatchUserLogin, listener size : " + listeners.size());
                // A callback may add or remove listeners on the same thread, because the class
                // lock is re-entrant and the copy-on-write list iterates a snapshot; such changes
                // apply from the next dispatch. A listener that throws stops the rest from being
                // called.
                for (IVIoTUserLoginListener l : listeners) {
                    l.onLoginSuccess();
                }
            }
        }
    }

    /**
     * 分发用户登录失败通知
     */
    public void dispatchUserLoginError() {
        synchronized (VIoTDispatcher.class) {
            if (listeners != null) {
                CLLog.d(TAG, "dispatchUserLoginError, listener size : " + listeners.size());
                for (IVIoTUserLoginListener l : listeners) {
                    l.onLoginError();
                }
            }
        }
    }

    /**
     * 分发用户退出登录成功通知
     */
    public void dispatchUserLogout() {
        synchronized (VIoTDispatcher.class) {
            if (listeners != null) {
                CLLog.d(TAG, "dispatchUserLogout, listener size : " + listeners.size());
                for (IVIoTUserLoginListener l : listeners) {
                    l.onLogoutSuccess();
                }
            }
        }
    }
}
