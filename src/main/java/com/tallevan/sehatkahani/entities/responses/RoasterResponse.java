/*
 * Carries a server reply whose JSON "data" array Gson turns into a list of RoasterData, read-only
 * through getList.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.RoasterData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RoasterResponse extends BaseResponse
{
    @SerializedName("data")
    private ArrayList<RoasterData> list;

    public ArrayList<RoasterData> getList() {
        return list;
    }
}
