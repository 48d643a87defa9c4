package com.tallevan.sehatkahani.components.nachos.tokenizer;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;

import com.tallevan.sehatkahani.components.nachos.ChipEvent;
import com.tallevan.sehatkahani.components.nachos.chip.Chip;
import com.tallevan.sehatkahani.components.nachos.chip.ChipFactory;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChipTokenizer implements Tokenizer {
    private ChipFactory chipFactory;
    /**
     * Class handed to getSpans; it has to be Chip or a subtype, or the casts in getChipsBetween
     * throw ClassCastException.
     */
    private Class chipClass;
    private Context context;
    /**
     * Null until convertTextToChips sets it; while null, buildChipSpan skips configureChip.
     */
    private ChipEvent chipsView;

    //for descending order sorting
    private Comparator positionComparator = new Comparator<Pair<Integer, Integer>>() {
        @Override
        public int compare(Pair<Integer, Integer> lhs, Pair<Integer, Integer> rhs) {
            // Positions are never negative, so this subtraction cannot overflow.
            return rhs.first - lhs.first;
        }
    };
    public ChipTokenizer(Context context, ChipFactory chipFactory, Class chipClass) {
        this.context = context;
        this.chipFactory = chipFactory;
        this.chipClass = chipClass;
    }

    // the chip text is wrapped in '\u001f' markers and padded with spaces
    private CharSequence buildChipSpan(Chip chip) {
        String charSeq = Character.toString('\u001f');
        String space = Character.toString(' ');
        // For chip text "flu" this gives seven characters: space, marker, f, l, u, marker, space;
        // the chip span then covers 0 to 7.
        CharSequence span = space +
                charSeq+chip.getText()+charSeq +
                space;
        SpannableString spannableString = new SpannableString(span);
        if (chipsView != null) {
            chipFactory.configureChip(chip, chipsView);
        }
        // Exclusive on both ends, so text typed right before or after the chip does not join its
        // span.
        spannableString.setSpan(chip, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public List findTokenSpans(CharSequence text) {
        List list = new ArrayList();
        int cursor = text.length()-1;
        boolean isChipBracket = false;
        // Scanning backward, the first marker met is a chip's closing one, so with balanced
        // markers isChipBracket is true while inside a chip's text.
        while(cursor >= 0) {
            char ch = text.charAt(cursor);
            if(ch == '\u001f') {
                isChipBracket = !isChipBracket;
                cursor--;
                continue;
            }
            if(Character.isWhitespace(ch) || isChipBracket) {
                cursor--;
                continue;
            }

            // For space, marker, "flu", marker, space, "ab" (indices 0 to 8), cursor 8 gives start
            // 7 (stopping after the marker at 5, then skipping the space at 6) and end 9, so
            // Pair(7, 9) is added and scanning resumes at 6.
            int tokenStart = findTokenStart(text, cursor);
            int tokenEnd = findTokenEnd(text, cursor);
            boolean isTokenLongerThanMinChipSize = (tokenEnd - tokenStart) >= 1;
            if(isTokenLongerThanMinChipSize) {
                list.add(new Pair(tokenStart, tokenEnd));
                // Jumping to just before the token keeps it from being reported twice.
                cursor = tokenStart - 1;
            } else {
                // When the end is not past the start, stepping one left still moves the loop
                // toward its end.
                cursor--;
            }
        }

        // Pairs come out in descending start order because of the backward scan.
        return list;
    }

    @Override
    public int getChipEnd(Chip chip, Spanned spanned) {
        return spanned.getSpanEnd(chip);
    }

    @Override
    public void removeChip(Chip chip, Editable editable) {
        // Bounds are read before removeSpan, because a detached span reports -1 for both.
        int start = getChipStart(chip, editable);
        int end = getChipEnd(chip, editable);
        editable.removeSpan(chip);
        // A chip with an empty span is only detached; no text is deleted.
        if (start != end) {
            editable.delete(start, end);
        }
    }

    @Override
    public int getChipStart(Chip chip, Spanned spanned) {
        return spanned.getSpanStart(chip);
    }

    @Override
    public Chip[] getChipsBetween(int start, int end, Spanned spanned) {
        Chip[] spans = (Chip[]) spanned.getSpans(start,
                end,
                chipClass);
        // Falls back to an empty array typed as chipClass, so callers get an array rather than
        // null.
        if(spans == null) spans = (Chip[]) Array.newInstance(chipClass,0);
        return spans;
    }

    @Override
    public void convertAllTokens(Editable editable) {
        List pairs = findTokenSpans(editable);
            // Replacing from the last token to the first keeps the offsets of the tokens not yet
            // replaced valid, since each replacement changes length only after them.
            Collections.sort(pairs, positionComparator);
            Iterator iterator = pairs.iterator();
            while (iterator.hasNext()) {
                Pair tokenPosition = (Pair)iterator.next();
                int start = ((Integer)tokenPosition.first).intValue();
                int end = ((Integer)tokenPosition.second).intValue();
                CharSequence text = editable.subSequence(start, end);
                editable.replace(start, end,createChipText(text, null));
            }
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();
        while(i < len) {
            if (text.charAt(i) == '\u001f') {
                // The exclusive end sits one before the marker, which leaves out the chip's
                // leading padding space.
                return i-1;
            } else {
                i++;
            }
        }
        // With no marker ahead, the token runs to the end of the text.
        return len;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        //move back to the chip bracket
        while(i > 0 && text.charAt(i-1) != '\u001f') {
            i--;
        }
        // move the i forward and skip the whitespace
        while(i > 0 && i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }

        return i;
    }

    @Override
    public void deleteChip(Chip chip, Editable editable) {
        // Same effect as removeChip: the span is detached and its text deleted.
        removeChip(chip, editable);
    }

    /**For converting text to chips*/
    @Override
    public void convertTextToChips(Editable editable, ChipEvent chipEvent) {
        // Kept after this call, so chips made later by createChipText are configured with the same
        // ChipEvent.
        this.chipsView = chipEvent;
        int len = editable.length();
        // Each chip's position is read again inside the loop, because rebuilt chips inserted
        // earlier can shift the text.
        Chip[] chips = getChipsBetween(0, len, editable);
        for (Chip chip : chips) {
            int chipStartPosition = getChipStart(chip, editable);
            // Removing deletes the old chip's text; the rebuilt span goes in at the same start
            // offset.
            removeChip(chip, editable);
            Chip newChip = chipFactory.recreateChip(context, chip);
            editable.insert(chipStartPosition, buildChipSpan(newChip));
        }
    }

    @Override
    public CharSequence createChipText(CharSequence text, Object data) {
         String value = text.toString().trim();
         return buildChipSpan(chipFactory.createChip(context, value, data));


    }

    @Override
    public void restoreChipText(Chip chip, Editable editable) {
        int start = getChipStart(chip, editable);
        int end = getChipEnd(chip, editable);
        editable.removeSpan(chip);
        // The whole span, padding and markers included, becomes the chip's bare text; the bounds
        // are read before the span is detached, as in removeChip.
        editable.replace(start, end, chip.getText());
    }


}
