package com.tallevan.sehatkahani.entities;

/**
 * Plain holder for three int amounts, a message and a first-free flag, with a getter and setter
 * for each.
 */
public class Info {
    /**
     * The three amounts default to 0 and message to null until set.
     */
    private int amount, amountAdjusted, zongDiscount;
    private String message;

    /**
     * Defaults to false until set.
     */
    private boolean userFirstFree = false;

    public int getAmount() {
        return amount;
    }

    public int getAmountAdjusted() {
        return amountAdjusted;
    }

    public String getMessage() {
        return message;
    }

    public int getZongDiscount() {
        return zongDiscount;
    }

    public boolean isUserFirstFree() {
        return userFirstFree;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountAdjusted(int amountAdjusted) {
        this.amountAdjusted = amountAdjusted;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserFirstFree(boolean userFirstFree) {
        this.userFirstFree = userFirstFree;
    }

    public void setZongDiscount(int zongDiscount) {
        this.zongDiscount = zongDiscount;
    }


}
