/*
 * Adds extra bottom space beneath the last item of a RecyclerView list and sets zero offsets for
 * every other item.
 */
package com.tallevan.sehatkahani.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class BottomSpacingDecoration  extends RecyclerView.ItemDecoration {
    private int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int dataSize = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // The count comes from the layout state. With 10 items only position 9 gets the spacing.
        // The dataSize > 0 guard matters because an empty list gives dataSize - 1 = -1, which
        // equals the no-position value returned for a view with no adapter position.
        if (dataSize > 0 && position == dataSize - 1) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
