/*
 * Implements ChipFactory around ChipView: subclasses supply only createChip, and recreateChip
 * builds a fresh chip through it from an old chip's text and data. configureChip casts to ChipView
 * before applying the input's look, so any chip passed to it must be a ChipView.
 */
package com.tallevan.sehatkahani.components.nachos.chip;

import android.content.Context;

import com.tallevan.sehatkahani.components.nachos.ChipEvent;

/**
 * ChipFactory for ChipView chips. Subclasses create the chip; the input's look is applied here.
 */
public abstract class ChipCallback implements ChipFactory {

    @Override
    public abstract ChipView createChip(Context context, CharSequence text, Object data);

    @Override
    public Chip recreateChip(Context context, Chip chip) {
        return createChip(context, chip.getText(), chip.getData());
    }

    @Override
    public void configureChip(Chip chip, ChipEvent event) {
        configureChipView((ChipView) chip, event);
    }

    public void configureChipView(ChipView chip, ChipEvent event) {
        // Size, colour, background and height are applied only when the input gives a usable
        // value, so 0, null or -1 from the ChipEvent leaves the chip's own defaults. Spacing and
        // the width limit are always copied, and -1 means no width limit.
        if (event.getChipTextSize() > 0) {
            chip.setTextSize(event.getChipTextSize());
        }
        if (event.getChipTextColor() != null) {
            chip.setTextColor(event.getChipTextColor());
        }
        if (event.getChipBackground() != null) {
            chip.setChipBackground(event.getChipBackground());
        }
        if (event.getChipHeight() > 0) {
            chip.setChipHeight(event.getChipHeight());
        }
        chip.setChipSpacing(event.getChipSpacing());
        chip.setMaxWidth(event.getMaxChipWidth());
    }
}
