package com.brivazo.map.location.lib.proxy;

/**
 * 定位代理协议
 * 从定位发起到定位成功，失败之间的需求按需求编写
 *
 */
public interface ILocRole {

  // 开始定位
  void startLoc();

  // 停止定位并释放资源
  void stopLoc();
  
  // 停止定位
  void removeLoc();
  
  //开始新一轮定位
  void reStartLoc();
}
