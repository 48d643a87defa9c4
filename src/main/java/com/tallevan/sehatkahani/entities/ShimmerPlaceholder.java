/*
 * Base for items that report through isShimmer whether they are shimmer entries. Each instance
 * gets a fresh random UUID string as its shimmer id, which setShimmerId can replace.
 */
package com.tallevan.sehatkahani.entities;

import java.util.UUID;

public abstract class ShimmerPlaceholder {

    private String shimmerId = UUID.randomUUID().toString();

    protected ShimmerPlaceholder() {}

    public abstract boolean isShimmer();

    public String getShimmerId() {
        return shimmerId;
    }

    public void setShimmerId(String shimmerId) {
        this.shimmerId = shimmerId;
    }
}
