/*
 * Describes one skill use, with the skill id, a performance value, and the target's and attacker's
 * id, name and head URL. It is passed through a Parcel. Unlike the team models, it has no
 * readFromParcel. The Creator reads each field directly, so the Creator and writeToParcel are the
 * two places that must list the eight fields in the same order. The three ints and five strings
 * are interleaved, and the order is not grouped by type. A swap between an int and a string breaks
 * every read that follows it.
 */
package com.valnetec.core.manager.model.battle;

import android.os.Parcel;
import android.os.Parcelable;

public class SkillPost implements Parcelable {

    /**
     * The reads follow writeToParcel field by field: skillId, performance, targetUid, target name
     * and head, attacker, attacker name and head.
     */
    public static final Parcelable.Creator<SkillPost> CREATOR = new Parcelable.Creator<SkillPost>() {
        @Override
        public SkillPost createFromParcel(Parcel in) {
            SkillPost post = new SkillPost();
            post.skillId = in.readInt();
            post.performance = in.readInt();
            post.targetUid = in.readInt();
            post.targetName = in.readString();
            post.targetHeadUrl = in.readString();
            post.attacker = in.readInt();
            post.attackerName = in.readString();
            post.attackerHeadUrl = in.readString();
            return post;
        }

        @Override
        public SkillPost[] newArray(int size) {
            return new SkillPost[size];
        }
    };

    private int skillId;
    private int performance;
    private int targetUid;
    private String targetName;
    private String targetHeadUrl;
    /**
     * Paired with attackerName and attackerHeadUrl the same way targetUid is paired with the
     * target's name and head URL.
     */
    private int attacker;
    private String attackerName;
    private String attackerHeadUrl;

    public SkillPost() {
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetHeadUrl() {
        return targetHeadUrl;
    }

    public void setTargetHeadUrl(String targetHeadUrl) {
        this.targetHeadUrl = targetHeadUrl;
    }

    public int getAttacker() {
        return attacker;
    }

    public void setAttacker(int attacker) {
        this.attacker = attacker;
    }

    public String getAttackerName() {
        return attackerName;
    }

    public void setAttackerName(String attackerName) {
        this.attackerName = attackerName;
    }

    public String getAttackerHeadUrl() {
        return attackerHeadUrl;
    }

    public void setAttackerHeadUrl(String attackerHeadUrl) {
        this.attackerHeadUrl = attackerHeadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change here must be repeated in createFromParcel, the only reader of this layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(skillId);
        dest.writeInt(performance);
        dest.writeInt(targetUid);
        dest.writeString(targetName);
        dest.writeString(targetHeadUrl);
        dest.writeInt(attacker);
        dest.writeString(attackerName);
        dest.writeString(attackerHeadUrl);
    }
}
