/*
 * A mutable pair of device id and display name, both plain strings with no checks.
 */
package com.jalnoren.bean;

/**
 * 家长中心设备信息
 */
public class DeviceInfoBean {
    private String deviceId;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
