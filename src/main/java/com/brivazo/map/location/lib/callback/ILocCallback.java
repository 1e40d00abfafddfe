/*
 * Receives location outcomes; success and failure calls all get the same reused LocInfo object.
 */
package com.brivazo.map.location.lib.callback;

import com.brivazo.map.location.lib.model.LocInfo;

public interface ILocCallback {

  /**
   * 定位成功
   */
  public void onSucLoc(LocInfo locInfo);

  /**
   * 定位失败
   */
  public void onFailedLoc(LocInfo locInfo);
  
  /**
   * 定位超时
   */
  public void onTimeOutLoc(LocInfo locInfo);
}
