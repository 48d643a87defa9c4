package com.tallevan.sehatkahani.components.nachos.chip;

/**
 * The text and data of a chip to be created, as passed to NachoTextView.setTextWithChips.
 */
public class ChipInfo {
    private final CharSequence text;
    private final Object data;

    public ChipInfo(CharSequence text, Object data) {
        this.text = text;
        this.data = data;
    }

    public CharSequence getText() {
        return text;
    }

    public Object getData() {
        return data;
    }
}
