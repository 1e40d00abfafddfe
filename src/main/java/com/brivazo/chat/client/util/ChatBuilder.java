/*
 * Static factories that fill new Message, Conversation and Group objects from their arguments.
 * Every message builder stamps the creation time from the current clock via DateUtil, sets status
 * 0 and marks the message as from me. Draft builders set isDraft to 1 and leave isRead unset,
 * while the others set isDraft to 0 and isRead to 1. Group variants fix the message or
 * conversation type to 2 and carry the group id.
 */
package com.brivazo.chat.client.util;

import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.chat.client.model.Conversation;
import com.brivazo.chat.client.model.Group;
import com.brivazo.chat.client.model.Message;

public class ChatBuilder {
	
	/**
	 * 构造草稿 消息
	 * @param msgType
	 * @param fromUid
	 * @param toUid
	 * @param content
	 * @param contentType
	 * @return
	 */
	public static Message buildDraftMessage(int msgType, String fromUid,
			String toUid, String content, int contentType) {
		Message msg = new Message();
		msg.setMsgType(msgType);
		msg.setContent(content);
		msg.setContentType(contentType);
		msg.setFromUid(fromUid);
		msg.setToUid(toUid);
		// The timestamp records when this builder ran, formatted by DateUtil from
		// System.currentTimeMillis.
		msg.setCreatedAt(DateUtil.getyyyyMMddHHmmssTimeString(System
				.currentTimeMillis()));
		msg.setStatus(0);
		msg.setIsDraft(1);
		msg.setIsFromMe(1);
		return msg;
	}
	
	/**
	 * 构造草稿群组 消息
	 * @param fromUid
	 * @param toUid
	 * @param content
	 * @param contentType
	 * @param groupId
	 * @return
	 */
	public static Message buildGroupDraftMessage( String fromUid,
			String toUid, String content, int contentType ,String groupId) {
		Message msg = new Message();
		// The type is fixed to 2 here, while buildDraftMessage takes it from the caller.
		msg.setMsgType(2);
		msg.setContent(content);
		msg.setContentType(contentType);
		msg.setFromUid(fromUid);
		msg.setToUid(toUid);
		msg.setGroupId(groupId);
		msg.setCreatedAt(DateUtil.getyyyyMMddHHmmssTimeString(System
				.currentTimeMillis()));
		msg.setStatus(0);
		msg.setIsDraft(1);
		msg.setIsFromMe(1);
		return msg;
	}
	/**
	 * 构造消息
	 * @param msgType
	 * @param fromUid
	 * @param toUid
	 * @param content
	 * @param contentType
	 * @return
	 */
	public static Message buildMessage(int msgType, String fromUid,
			String toUid, String content, int contentType) {
		Message msg = new Message();
		msg.setMsgType(msgType);
		msg.setContent(content);
		msg.setContentType(contentType);
		msg.setFromUid(fromUid);
		msg.setToUid(toUid);
		msg.setCreatedAt(DateUtil.getyyyyMMddHHmmssTimeString(System
				.currentTimeMillis()));
		msg.setStatus(0);
		msg.setIsDraft(0);
		// Unlike the draft builders, a message built here is already marked read.
		msg.setIsRead(1);
		msg.setIsFromMe(1);
		return msg;
	}
	
	/**
	 * 构建聊天群组消息
	 * @param fromUid  申请群聊UserId
	 * @param toUid
	 * @param content
	 * @param contentType
	 * @param groupId
	 * @return
	 */
	public static Message buildGroupMessage( String fromUid,
			String toUid, String content, int contentType,String groupId) {
		Message msg = new Message();
		msg.setMsgType(2);
		msg.setContent(content);
		msg.setContentType(contentType);
		msg.setFromUid(fromUid);
		msg.setToUid(toUid);
		msg.setCreatedAt(DateUtil.getyyyyMMddHHmmssTimeString(System
				.currentTimeMillis()));
		msg.setStatus(0);
		msg.setIsDraft(0);
		msg.setIsRead(1);
		msg.setIsFromMe(1);
		msg.setGroupId(groupId);
		return msg;
	}
	
	/**
	 * userId becomes the conversation id unchanged, and messageType is stored as the conversation
	 * type.
	 */
	public static Conversation buildConversation(int messageType, String userId ,String lastUserId,long lastMessageId,int unReadCount) {
		Conversation conversation = new Conversation();
		conversation.setType(messageType);
		conversation.setId(userId);
		conversation.setLastUserId(lastUserId);
		conversation.setLastMsgId(lastMessageId);
		conversation.setUnreadCount(unReadCount);
		return conversation;
	}
	
	
	public static Conversation buildGroupConversation(String lastFromUid,long lastMessageId,String conversationId,int unReadCount) {
		Conversation conversation = new Conversation();
		conversation.setType(2);
		// The id is the group id with a "group" prefix: buildGroupConversation("u1", 5, "42", 3)
		// yields id "group42" and groupId "42", while buildConversation stores the user id as
		// given.
		conversation.setId("group"+conversationId);
		conversation.setGroupId(conversationId);
		conversation.setLastUserId(lastFromUid);
		conversation.setLastMsgId(lastMessageId);
		conversation.setUnreadCount(unReadCount);
		return conversation;
	}
	
	
	/**
	 * Copies the arguments as given; memberUids is a single string, and createrUid goes into the
	 * creator field.
	 */
	public static Group buildGroup(String groupId,String groupName,String avatar,String memberUids,String createrUid) {
		Group group = new Group();
		group.setGroupId(groupId);
		group.setGroupName(groupName);
		group.setAvatar(avatar);
		group.setMemberUids(memberUids);
		group.setCreatorUid(createrUid);
		return group;
	}
}
