// Stand-in for the com.tang.project library, which is not served: the server's answer envelope
// {code, msg, data}; code 200 is success.
package com.tang.project.bean;

public class BaseEntity<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
