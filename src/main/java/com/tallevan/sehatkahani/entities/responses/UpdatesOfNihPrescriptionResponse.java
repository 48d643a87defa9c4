/*
 * Holds prescription changes in a map from category key (the static strings) to a map of string
 * keys to NIHPrescription lists, and each getter returns null for an absent category.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.NIHPrescription;

import java.util.List;
import java.util.Map;

public class UpdatesOfNihPrescriptionResponse extends BaseResponse {
    public static String createdItems = "createdItems";
    public static String deletedItems = "deletedItems";
    public static String updatedItems = "updatedItems";
    public Map<String, Map<String, List<NIHPrescription>>> data;

    public Map<String, List<NIHPrescription>> getCreatedItems() {
        return data.get(createdItems);
    }

    public Map<String, List<NIHPrescription>> getDeletedItems() {
        return data.get(deletedItems);
    }

    public Map<String, List<NIHPrescription>> getUpdatedItems() {
        return data.get(updatedItems);
    }

    /**
     * Gives true once any inner list is non-empty, because after r turns true the !r test fails
     * and later empty lists can't reset it; for example, lists [], [p], [] set r to false, true,
     * true. It requires non-null data and inner maps.
     */
    public boolean isWeGotSomething() {
        boolean r = false;
        for (Map.Entry<String, Map<String, List<NIHPrescription>>> en : data.entrySet()) {
            for (Map.Entry<String, List<NIHPrescription>> enn : en.getValue().entrySet()) {
                if (!r && enn.getValue().isEmpty()) {
                    r = false;
                } else
                    r = true;
            }
        }

        return r;
    }
}
