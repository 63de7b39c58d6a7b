/*
 * Holds a red packet's string id, owner avatar URL and nickname, type, state, owner uid and
 * message. It parcels them in one fixed order: three strings, three ints, then the message.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacket implements Parcelable {

    public static final Parcelable.Creator<RedPacket> CREATOR = new Parcelable.Creator<RedPacket>() {
        @Override
        public RedPacket createFromParcel(Parcel in) {
            // Fields are assigned straight onto a fresh instance, in the same order writeToParcel
            // uses. Reading type before the nickname would mix up ints and strings.
            RedPacket packet = new RedPacket();
            packet.id = in.readString();
            packet.ownerheadimgurl = in.readString();
            packet.ownerNickname = in.readString();
            packet.type = in.readInt();
            packet.state = in.readInt();
            packet.owner = in.readInt();
            packet.msg = in.readString();
            return packet;
        }

        @Override
        public RedPacket[] newArray(int size) {
            return new RedPacket[size];
        }
    };

    /**
     * The id is a String, unlike the int ids of the other models here, so compare it with equals,
     * not ==.
     */
    private String id;
    private String ownerheadimgurl;
    private String ownerNickname;
    private int type;
    /**
     * type and state are plain ints, and this class never checks their values.
     */
    private int state;
    private int owner;
    private String msg;

    public RedPacket() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerheadimgurl() {
        return ownerheadimgurl;
    }

    public void setOwnerheadimgurl(String ownerheadimgurl) {
        this.ownerheadimgurl = ownerheadimgurl;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ownerheadimgurl);
        dest.writeString(ownerNickname);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(owner);
        // msg comes last. A new field must be appended after it here and after the msg read in
        // createFromParcel.
        dest.writeString(msg);
    }
}
