// Stand-in for the com.tang.project library, which is not served: signs in under a nickname.
package com.tang.project.bean.request;

public class LoginRequestBean {

    private final String nickname;

    public LoginRequestBean(String nickname) {
        this.nickname = nickname;
    }
}
