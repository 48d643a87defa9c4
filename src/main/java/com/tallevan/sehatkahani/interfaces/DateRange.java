/*
 * A start and end SimpleDate pair that can be read and written; nothing here keeps the start
 * before the end.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.entities.SimpleDate;

public interface DateRange {
    SimpleDate getStartDate();

    SimpleDate getEndDate();

    void setStartDate(SimpleDate simpleDate);

    void setEndDate(SimpleDate simpleDate);
}
