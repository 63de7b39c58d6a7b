/*
 * Plain holder for a conversation's type, target id and title. It has no parceling and no equality
 * of its own, so two instances with the same values are still not equal.
 */
package com.valnetec.core.manager.model;

public class Conversation {

    private int mConversationType;
    private int targetId;

    public Conversation() {
    }

    public int getmConversationType() {
        return mConversationType;
    }

    public void setmConversationType(int mConversationType) {
        this.mConversationType = mConversationType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
