/*
 * Finds the process name for a pid by scanning the running app processes from ActivityManager, and
 * returns null when that list is null or no entry matches.
 */
package com.brivazo.android.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {
	/*
	 * 获取进程名称 
	*/
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
}
