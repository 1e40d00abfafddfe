/*
 * Declares loading of one page of messages by page number.
 */
package com.brivazo.chat.client.loader.impl;

public interface IMessageLoader {

	 void loadMessage(long page);
}
