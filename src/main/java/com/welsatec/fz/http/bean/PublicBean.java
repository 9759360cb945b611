/*
 * Holds the parameter names the request interceptors write into form bodies, JSON bodies and query
 * strings; several come in pairs, such as tid and _tid or union_id and unionId, and both names of
 * a pair are sent with the same value.
 */
package com.welsatec.fz.http.bean;

public class PublicBean {
    public static final String channel = "channel";

    public static final String coid = "coid";
    public static final String ncoid = "ncoid";
    public static final String verName = "verName";
    public static final String verCode = "verCode";
    public static final String installChannel = "installChannel";
    public static final String union_id = "union_id";
    public static final String FirstLinkTime = "FirstLinkTime";
    public static final String tid = "tid";
    public static final String sign = "sign";
    public static final String _tid = "_tid";
    public static final String _sign = "_sign";
    public static final String unionId = "unionId";


}
