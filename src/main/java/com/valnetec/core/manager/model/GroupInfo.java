/*
 * Plain holder for a group's id, name, type, bar value and a JSON array of game ids.
 */
package com.valnetec.core.manager.model;

import org.json.JSONArray;

public class GroupInfo {

    private int bar;
    private String group_name;
    private int group_uid;
    private int type;
    /**
     * The setter stores the caller's JSONArray itself, and the getter hands back that same object.
     * Edits made through either reference change what this group holds, and null is accepted.
     */
    private JSONArray mGameIDJsonArray;

    public GroupInfo() {
    }

    public int getBar() {
        return bar;
    }

    public void setBar(int bar) {
        this.bar = bar;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getGroup_uid() {
        return group_uid;
    }

    public void setGroup_uid(int group_uid) {
        this.group_uid = group_uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONArray getmGameIDJsonArray() {
        return mGameIDJsonArray;
    }

    public void setmGameIDJsonArray(JSONArray mGameIDJsonArray) {
        this.mGameIDJsonArray = mGameIDJsonArray;
    }
}
