/*
 * Gson model of the global search reply; the "data" array becomes searchItems, read back through
 * getSearchItems.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.GlobalSearchItem;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalSearchResponse extends BaseResponse {
    /**
     * The search results are a JSON array under "data".
     */
    @SerializedName("data")
    private List<GlobalSearchItem> searchItems;

    /**
     * Null when the reply carries no "data", as Gson leaves absent fields unset.
     */
    public List<GlobalSearchItem> getSearchItems() {
        return searchItems;
    }
}
