// Stand-in for the com.tang.project library, which is not served: the user as the server sends it
// (also posted on EventBus when it changes).
package com.tang.project.bean.response;

import java.io.Serializable;

public class UserVo implements Serializable {

    private long id;
    private String nickname;
    private String avatar;
    private int vip;
    private int userType;
    private String vipExpireDate;
    /** Sent with each call as the "token" header; the server knows the user by it. */
    private String token;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
    }

    public int getUserType() {
        return userType;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UserVo{id=" + id + ", nickname='" + nickname + "', avatar='" + avatar + "', vip=" + vip
                + ", userType=" + userType + ", vipExpireDate='" + vipExpireDate + "'}";
    }
}
