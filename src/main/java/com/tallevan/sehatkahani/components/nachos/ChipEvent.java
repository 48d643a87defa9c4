package com.tallevan.sehatkahani.components.nachos;

import android.content.res.ColorStateList;

/**
 * The look a chip input asks of its chips: a ChipFactory reads it when it configures a chip.
 */
public interface ChipEvent {
    /**
     * Text size of the chip label in pixels.
     */
    float getChipTextSize();

    ColorStateList getChipTextColor();

    ColorStateList getChipBackground();

    /**
     * Height of a chip in pixels.
     */
    int getChipHeight();

    /**
     * Space kept on each side of a chip, in pixels.
     */
    int getChipSpacing();

    /**
     * Widest a chip may draw, in pixels; -1 for no limit.
     */
    int getMaxChipWidth();
}
