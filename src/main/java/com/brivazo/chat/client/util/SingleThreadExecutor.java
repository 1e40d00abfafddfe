/*
 * Runs submitted tasks one at a time, in submission order, on one shared background thread.
 */
package com.brivazo.chat.client.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {
	
	private static ExecutorService service = Executors.newSingleThreadExecutor();
	
	
	public static void execute(Runnable command){
		service.execute(command);
	}

}
