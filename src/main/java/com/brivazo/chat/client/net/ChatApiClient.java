/*
 * Holds one shared ChatApi built by RestBuilder; init must run first, since getChatApi returns
 * null until then.
 */
package com.brivazo.chat.client.net;

import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.http.RestBuilder;

public class ChatApiClient {
	private static ChatApi chatApi;
	public static void init(Config config){
		chatApi = RestBuilder.build(config, ChatApi.class);
	}
	
	public static ChatApi getChatApi(){
		return chatApi;
	}

}
