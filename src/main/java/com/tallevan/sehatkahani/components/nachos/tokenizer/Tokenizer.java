/*
 * Contract for finding free-text token ranges, turning them into chip spans inside an Editable,
 * and locating, restoring or removing those chips.
 */
package com.tallevan.sehatkahani.components.nachos.tokenizer;

import android.text.Editable;
import android.text.Spanned;

import com.tallevan.sehatkahani.components.nachos.ChipEvent;
import com.tallevan.sehatkahani.components.nachos.chip.Chip;

import java.util.List;

public interface Tokenizer {
    /**
     * In ChipTokenizer the list holds Pair ranges, start inclusive and end exclusive.
     */
    List findTokenSpans(CharSequence text);
    //start index and end index in input text
    int findTokenStart(CharSequence text, int cursor);
    int findTokenEnd(CharSequence text, int cursor);
    int getChipStart(Chip chip, Spanned spanned);
    int getChipEnd(Chip chip, Spanned spanned);
    Chip[] getChipsBetween(int start, int end, Spanned spanned);
    void convertTextToChips(Editable editable, ChipEvent chipEvent);
    void convertAllTokens(Editable editable);
    CharSequence createChipText(CharSequence text, Object data);
    void restoreChipText(Chip chip, Editable editable);
    void removeChip(Chip chip, Editable editable);
    void deleteChip(Chip chip, Editable editable);

}
