/*
 * Pairs a group message with its sender's Friend for one chat row. Nothing here ties friend to
 * message.fromUid, and friend stays null until set.
 */
package com.brivazo.chat.client.model;

/**
 * A message of a group chat with its sender (none for the user's own messages).
 */
public class GroupMessage {

    private Friend friend;
    private Message message;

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
}
