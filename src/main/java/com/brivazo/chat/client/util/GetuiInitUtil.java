/*
 * Starts the chat client once and, on request, watches on a background thread until ChatClient
 * reports a client id or the result is marked successful. getInstance creates the single instance
 * on its first call, and that instance immediately calls ChatClient.startClient. tryInitCliendId
 * stops any running InitClientTask and starts a new one, and stopTask stops the current task.
 */
package com.brivazo.chat.client.util;

import android.content.Context;

import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.chat.client.ChatClient;

public class GetuiInitUtil {
	private boolean isInitSuccess = false;
	private InitClientTask initTask;
	private Context ctx;
	private static GetuiInitUtil instance;

	private GetuiInitUtil(Context ctx) {
		this.ctx = ctx;
		this.initClientId();
	}

	private GetuiInitUtil() {

	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore ctx.
	 */
	public static GetuiInitUtil getInstance(Context ctx) {
		if (GetuiInitUtil.instance == null) {
			GetuiInitUtil.instance = new GetuiInitUtil(ctx);
		}
		return GetuiInitUtil.instance;
	}

	public boolean isInitSuccess() {
		return this.isInitSuccess;
	}

	public void setInitResult(boolean isOk) {
		this.isInitSuccess = isOk;
	}

	public void initClientId() {
		if (!this.isInitSuccess) {
			ChatClient.startClient(this.ctx);
		}
	}

	public void tryInitCliendId() {
		if (!this.isInitSuccess()
				|| ChatClient.getClientId(this.ctx) == null) {
			if (this.initTask != null) {
				this.initTask.stop();
			}

			this.initTask = new InitClientTask();
			new Thread(this.initTask).start();
		}
	}

	public void stopTask() {
		if (this.initTask != null) {
			this.initTask.stop();
			this.initTask = null;
		}
	}

	public class InitClientTask implements Runnable {
		private volatile boolean isStop = false;
		private int tryCount = 1;
		// thread running this task, so stop() wakes it instead of the caller
		private volatile Thread worker;

		public void stop() {
			isStop = true;
			Thread thread = worker;
			if (thread != null) {
				thread.interrupt();
			}
		}

		@Override
		public void run() {
			worker = Thread.currentThread();
			while (!isStop) {
				try {
					// After the seventh wait the count resets: ChatClient.reInitClientId runs and
					// the delay falls back to 2s. The longest single wait is therefore 2^7
					// seconds, or 128s.
					if (tryCount > 7) {
						this.tryCount = 1;
						ChatClient.reInitClientId(ctx);
					}
					// exponential backoff: 2s, 4s, 8s ...
					Thread.sleep((long) Math.pow(2, tryCount) * 1000);
				} catch (InterruptedException e) {
					// An interrupt ends the loop, but the client id is still checked once below
					// before the loop exits.
					this.isStop = true;
					DevUtil.e("lyn", "Thread InterruptedException(ChatService): " + e.getMessage());
				}
				if (ChatClient.getClientId(ctx) != null
						|| isInitSuccess)  {
					this.isStop = true;
					break;
				}
				DevUtil.e("lyn", "try count: " + tryCount);
				this.tryCount++;
			}
		}
	}
}
