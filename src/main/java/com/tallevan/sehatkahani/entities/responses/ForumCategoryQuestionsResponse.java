/*
 * Paged category questions, where loadPageSizeTotal copies the paging numbers from meta and
 * hasMoreData compares the list size with the total.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.ForumCategoryQuestionsData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForumCategoryQuestionsResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<ForumCategoryQuestionsData> categoryQuestions;

    private int pageSize;
    protected int total;

    /**
     * Returns false until loadPageSizeTotal has set total.
     */
    public boolean hasMoreData() {
        return categoryQuestions != null && categoryQuestions.size() < total;
    }

    public void loadPageSizeTotal() {
        pageSize = getLimit();
        total = getTotalCount();

        // Caps total at the list size when total is below the page size but above the list size,
        // so limit 20, total 15 and 12 items gives 12. A null list throws here once total is below
        // the page size.
        if (total < pageSize && total > categoryQuestions.size()) {
            total = categoryQuestions.size();
        }
    }

    public ArrayList<ForumCategoryQuestionsData> getCategoryQuestions() {
        return categoryQuestions;
    }

    public int getTotal() {
        return total;
    }
}
