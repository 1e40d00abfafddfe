/*
 * Wraps a Message with the extra data that goes with sending it. The message and the map are
 * stored by reference, and source stays 0 until set.
 */
package com.brivazo.chat.client.model;

import java.util.Map;

/**
 * What is sent for one message: the message itself, extra data sent as content_ext, and the
 * source sent when positive.
 */
public class MessageBody {

    private Message message;
    /**
     * Null unless set; the map is shared with the caller, not copied.
     */
    private Map<String, Object> contentExt;
    private int source;

    public MessageBody() {
    }

    public MessageBody(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Map<String, Object> getContentExt() {
        return contentExt;
    }

    public void setContentExt(Map<String, Object> contentExt) {
        this.contentExt = contentExt;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
