/*
 * Client entry point for location requests: the constructor wraps a LocRoleImpl for the given
 * context and callback in a LocProxy, and every public method forwards to that proxy. Results
 * never come back as return values, only through the callback.
 */
package com.brivazo.map.location.lib;

import android.content.Context;

import com.brivazo.map.location.lib.callback.ILocCallback;
import com.brivazo.map.location.lib.proxy.ILocRole;
import com.brivazo.map.location.lib.proxy.LocProxy;
import com.brivazo.map.location.lib.proxy.LocRoleImpl;

/**
 * android中一种客户端调用
 * 可根据业务需求扩展
 *
 */
public class LocClient {

    // 代理角色
    private LocProxy proxy = null;

    /**
     * Building the LocRoleImpl here already creates and configures the location client, but no
     * request starts until startLoc.
     */
    public LocClient(Context activity, ILocCallback iLocCallback) {

        // 实例化被代理角色
        ILocRole subject = new LocRoleImpl(activity, iLocCallback);

        // 实例化代理角色
        this.proxy = new LocProxy(subject);
    }

    /**
     * 开始定位
     */
    public void startLoc() {
        this.proxy.startLoc();
    }

    /**
     * 停止定位并释放资源
     */
    public void stopLoc() {
        this.proxy.stopLoc();
    }

    /**
     * 停止定位
     */
    public void removeLoc() {
        this.proxy.removeLoc();
    }

    /**
     * 开始新一轮定位
     */
    public void reStartLoc() {
        this.proxy.reStartLoc();
    }
}
