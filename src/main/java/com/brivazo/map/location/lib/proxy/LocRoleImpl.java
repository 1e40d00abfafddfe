/*
 * Runs one-shot location requests with the AMap SDK and reports each result to an ILocCallback.
 * The two-argument constructor sets the client up at once; stopLoc destroys it and drops the
 * reference, so it must be the last call. The SDK calls onLocationChanged, which picks the
 * callback.
 */
package com.brivazo.map.location.lib.proxy;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brivazo.map.location.lib.callback.ILocCallback;
import com.brivazo.map.location.lib.model.LocInfo;

/**
 * 定位实现
 * 
 *
 */
public class LocRoleImpl implements ILocRole, AMapLocationListener {

  private static String Tag = "LocClient";
  private Context activity = null;
  AMapLocationClient mLocationClient;
  private LocInfo locInfo = null;
  private ILocCallback iLocCallback = null;
  /**
   * True from startLoc until removeLoc runs or a result arrives.
   */
  private boolean isLocing = false;


  /**
   * Skips init, so mLocationClient stays null; only the two-argument constructor prepares a usable
   * client.
   */
  public LocRoleImpl() {
  }

  public LocRoleImpl(Context activity, ILocCallback iLocCallback) {
    this.activity = activity;
    this.iLocCallback = iLocCallback;
    init();
  }

  /**
   * 初始化
   */
  private void init() {
    //初始化client
    mLocationClient = new AMapLocationClient(this.activity);
    // Registering this object routes every SDK result into onLocationChanged.
    mLocationClient.setLocationListener(this);
    
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    //设置定位模式为低功耗模式
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    //设置返回地址信息
    mLocationOption.setNeedAddress(true);
    //设置只定位一次
    mLocationOption.setOnceLocation(true);
    //设置强制刷新WIFI
    mLocationOption.setWifiActiveScan(true);
    //设置不允许模拟位置
    mLocationOption.setMockEnable(false);
    //设置定位间隔,单位毫秒
    mLocationOption.setInterval(2000);
    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
    
    // This single LocInfo is reused and overwritten for every result.
    locInfo = new LocInfo();
  }

  @Override
  public void startLoc() {
    // 开始定位
    mLocationClient.startLocation();
    isLocing = true;
  }

  @Override
  public void stopLoc() {
    // 先停止定位
    removeLoc();

    // 完全结束定位
    try {
      mLocationClient.onDestroy();
    } catch (Exception e) {
      e.printStackTrace();
      Log.d(Tag, "LocationManagerProxy.destroy() error!!!");
    }
    // A second stopLoc still does not throw, because both null dereferences land in catch blocks.
    mLocationClient = null;
  }

  @Override
  public void removeLoc() {
    // 停止定位
    try {
      mLocationClient.stopLocation();
    } catch (Exception e) {
      e.printStackTrace();
      Log.d(Tag, "LocationManagerProxy.removeUpdates() error!!!");
    }

    // Reached even when stopLocation throws, since that exception is only logged.
    isLocing = false;
  }

  @Override
  public void reStartLoc() {
    removeLoc();
    startLoc();
  }

@Override
public void onLocationChanged(AMapLocation amapLocation) {
	// Cleared first, because the single request is finished whatever the outcome.
	isLocing = false;
	if (amapLocation != null) {
        locInfo.setAMapLocation(amapLocation);
        //定位成功回调信息，设置相关消息
        if (amapLocation.getErrorCode() == 0) {
        	// An error code of 0 marks success; any other code is a failure, logged with its info
        	// after the callback.
        	locInfo.setSucLoc(true);
        	locInfo.setTimeOut(false);
            iLocCallback.onSucLoc(locInfo);
        } else {
        	locInfo.setSucLoc(false);
        	locInfo.setTimeOut(false);
            iLocCallback.onFailedLoc(locInfo);
        	Log.e("grj", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"+ amapLocation.getErrorInfo());
        }
    } else {
    	locInfo.setSucLoc(false);
    	locInfo.setTimeOut(false);
    	// Clearing the location keeps an earlier result out of the reused LocInfo.
    	locInfo.setAMapLocation(null);
        iLocCallback.onFailedLoc(locInfo);
    }
}
}
