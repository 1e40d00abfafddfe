/*
 * Pairs one message with the friend on the other side so a single object can feed a chat row.
 * Neither reference is checked or copied when set.
 */
package com.brivazo.chat.client.model;

/**
 * A message of a one-to-one chat with the peer it was exchanged with.
 */
public class ChatMessage {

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
