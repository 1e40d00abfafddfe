/*
 * Holds one location result: the raw AMap location plus success and timeout flags. LocRoleImpl
 * keeps a single instance and overwrites it on each result, so a held reference changes later.
 */
package com.brivazo.map.location.lib.model;

import com.amap.api.location.AMapLocation;

/**
 * 定位信息对象
 *
 */
public class LocInfo {

  private AMapLocation mAMapLocation = null;
  private boolean isTimeOut = false;
  private boolean isSucLoc = false;

  public LocInfo() {

  }

  public AMapLocation getAMapLocation() {
    return mAMapLocation;
  }

  public void setAMapLocation(AMapLocation mAMapLocation) {
    this.mAMapLocation = mAMapLocation;
  }

  public boolean isTimeOut() {
    return isTimeOut;
  }

  public void setTimeOut(boolean isTimeOut) {
    this.isTimeOut = isTimeOut;
  }

  public boolean isSucLoc() {
    return isSucLoc;
  }

  public void setSucLoc(boolean isSucLoc) {
    this.isSucLoc = isSucLoc;
  }
}
