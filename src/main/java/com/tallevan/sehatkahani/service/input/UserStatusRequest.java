/*
 * Immutable device status value: all three fields are final and are set only by the constructor.
 * There is no getJson here, so any serialization works from the getters or the field names.
 */
package com.tallevan.sehatkahani.service.input;

public class UserStatusRequest {
    private final String deviceId;
    private final boolean online;
    private final String clientId;

    public UserStatusRequest(String deviceId, boolean online, String clientId) {
        this.deviceId = deviceId;
        this.online = online;
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnline() {
        return online;
    }
}
