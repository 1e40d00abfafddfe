/*
 * Declares full and paged loading of conversation data for implementations such as
 * ConversationDataLoader.
 */
package com.brivazo.chat.client.loader.impl;

/**
 * 会话通用加载类
 * 包括私聊会话加载和群聊会话加载
 *
 */

public interface IConversationDataLoader {

	 void loadConversationData();
	 void loadConversationDataWithPaging(long page);
}
