/*
 * Gson model of the ping reply, whose "data" object is read as Ping.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.Ping;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PingResponse extends BaseResponse {
    /**
     * The version and splash settings sit under "data".
     */
    @SerializedName("data")
    private Ping ping;

    /**
     * Null if the reply has no "data".
     */
    public Ping getPing() {
        return ping;
    }
}
