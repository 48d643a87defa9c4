package com.tallevan.sehatkahani.components.nachos.chip;

import android.content.Context;

import com.tallevan.sehatkahani.components.nachos.ChipEvent;

/**
 * Creates the chips of a ChipTokenizer and gives them the look of their input.
 */
public interface ChipFactory {
    Chip createChip(Context context, CharSequence text, Object data);

    /**
     * A new chip with the text and data of an existing one.
     */
    Chip recreateChip(Context context, Chip chip);

    void configureChip(Chip chip, ChipEvent event);
}
