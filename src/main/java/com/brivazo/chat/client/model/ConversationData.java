/*
 * Bundles one conversation with the rows needed to show it. Every setter stores the reference as
 * given, with no check that the parts belong together.
 */
package com.brivazo.chat.client.model;

/**
 * One row of the conversation list: the conversation, its peer (or the group's last sender), its
 * last message and, for a group conversation, the group.
 */
public class ConversationData {

    private Conversation conversation;
    private Friend friend;
    private Message message;
    /**
     * Stays null until set. Nothing here ties it to the conversation's groupId.
     */
    private GroupInfo groupInfo;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
