/*
 * Holds one quick reply as an id and its text. The two-argument constructor builds one directly,
 * while the empty one leaves both fields null for the setters to fill.
 */
package com.brivazo.android.app.model.config;

/**
 * A quick reply offered in chat, from the app config: an id and the phrase.
 */
public class ChatPhraseBook {

    private String id;
    private String name;

    public ChatPhraseBook() {
    }

    public ChatPhraseBook(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
