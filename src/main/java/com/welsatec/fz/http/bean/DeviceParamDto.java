/*
 * Plain getter and setter holder for three device identifiers: oaid, imei and androidId. Each
 * starts null and stays null until set, so any of them may be absent.
 */
package com.welsatec.fz.http.bean;

/**
 * The device ids last sent for the union id, stored as JSON by FzPref.
 */
public class DeviceParamDto {
    private String oaid;
    private String imei;
    private String androidId;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
}
