/*
 * Code and message of a device reply; an absent code stays 0, which reads as success.
 */
package com.welsatec.fz.http.bean;

/**
 * The device service's reply: code 0 is success.
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
