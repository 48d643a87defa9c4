package com.tallevan.sehatkahani.components.nachos.chip;

/**
 * One chip of a chip input: the text it shows and the object it stands for.
 */
public interface Chip {
    CharSequence getText();

    Object getData();
}
