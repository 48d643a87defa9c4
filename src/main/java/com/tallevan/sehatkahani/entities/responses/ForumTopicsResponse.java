/*
 * Paged forum topic list, where loadPageSizeTotal derives totalRecords from meta and hasMoreData
 * compares the loaded count against it.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.ForumTopic;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForumTopicsResponse extends BaseResponse {

    @SerializedName("data")
    private final List<ForumTopic> topics;

    private int totalRecords;

    public ForumTopicsResponse(List<ForumTopic> topics) {
        this.topics = topics;
    }

    public boolean hasMoreData() {
        return topics != null && topics.size() < totalRecords;
    }

    public void loadPageSizeTotal() {
        int pageSize = getLimit();
        totalRecords = getTotalCount();

        // Caps totalRecords at the loaded count when it is under the page size but over that
        // count, so limit 20, total 9 and 6 topics gives 6. A null list throws once totalRecords
        // is under the page size.
        if (totalRecords < pageSize && totalRecords > topics.size()) {
            totalRecords = topics.size();
        }
    }

    public List<ForumTopic> getForumTopics() {
        return topics;
    }
}
