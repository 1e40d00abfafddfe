// Stand-in for the push SDK's com.igexin.sdk.Tag (not available here): a tag name set on the
// device through PushManager.setTag.
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
