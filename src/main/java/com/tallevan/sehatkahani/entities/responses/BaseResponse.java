/*
 * Base for API responses that holds the shared meta block and exposes its paging and status fields
 * through getters.
 */
package com.tallevan.sehatkahani.entities.responses;

public class BaseResponse {

    /**
     * Filled by deserialization, and every getter below reads it, so each one throws a
     * NullPointerException when the response had no meta.
     */
    private Meta meta;

    public int getLimit() {
        return meta.limit;
    }

    public String getMessage() {
        return meta.message;
    }

    public int getOffset() {
        return meta.offset;
    }

    public int getStatus() {
        return meta.status;
    }

    public int getTotalCount() {
        return meta.totalCount;
    }

    public int getUnreadCount() {
        return meta.unreadCount;
    }

    @SuppressWarnings({"unused", "ClassCanBeStatic"})
    private class Meta {
        private int limit;
        private String message;
        private int offset;
        private int status;
        private int totalCount;
        private int unreadCount;
    }
}
