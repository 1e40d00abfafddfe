/*
 * Passes start, stop and remove straight to the wrapped ILocRole; reStartLoc is built from this
 * proxy's own removeLoc then startLoc, not the subject's reStartLoc.
 */
package com.brivazo.map.location.lib.proxy;

/**
 * 定位代理
 * 代理定位方法，加强扩展现有类
 *
 */
public class LocProxy implements ILocRole {

  private ILocRole mILocSubject;

  public LocProxy(ILocRole subject) {
    this.mILocSubject = subject;
  }

  @Override
  public void startLoc() {
    mILocSubject.startLoc();
  }

  @Override
  public void stopLoc() {
    mILocSubject.stopLoc();
  }

  @Override
  public void removeLoc() {
    mILocSubject.removeLoc();
  }

  @Override
  public void reStartLoc() {
    removeLoc();
    startLoc();
  }
}
