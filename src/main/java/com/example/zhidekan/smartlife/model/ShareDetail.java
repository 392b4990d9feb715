/*
 * Holds one share entry as five plain fields, each tagged with a @SetValue key equal to its field
 * name, plus a one-line toString. It implements Serializable, so every field type must stay
 * serializable; at present they are Strings and ints.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class ShareDetail implements Serializable {
    @SetValue("nickname")
    private String nickname;
    @SetValue("permission")
    private int permission;
    @SetValue("profile")
    private String profile;
    @SetValue("share_nickname")
    private String share_nickname;
    /**
     * Being an int, an unset share_uid reads as 0 rather than null.
     */
    @SetValue("share_uid")
    private int share_uid;

    public String getNickname() {
        return this.nickname;
    }

    public int getPermission() {
        return this.permission;
    }

    public String getProfile() {
        return this.profile;
    }

    public String getShare_nickname() {
        return this.share_nickname;
    }

    public int getShare_uid() {
        return this.share_uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setShare_nickname(String share_nickname) {
        this.share_nickname = share_nickname;
    }

    public void setShare_uid(int share_uid) {
        this.share_uid = share_uid;
    }

    /**
     * Prints null Strings as the word null, for example nickname='null'; the prefix reads
     * ShareDetailBean, not the class name.
     */
    public String toString() {
        return "ShareDetailBean{share_uid=" + this.share_uid + ", permission=" + this.permission + ", share_nickname='" + this.share_nickname + '\'' + ", nickname='" + this.nickname + '\'' + ", profile='" + this.profile + '\'' + '}';
    }
}
