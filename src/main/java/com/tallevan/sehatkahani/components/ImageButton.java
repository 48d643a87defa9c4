/*
 * Image view that builds a state-dependent drawable from three optional XML image attributes: one
 * for pressed or focused, one for selected, and a default. It becomes clickable when it builds
 * that drawable.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.sehatkahani.app.R;

public class ImageButton extends AppCompatImageView {
    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    private void setCutomStateDrawable(TypedArray typedArray) {
        // -1 marks an attribute that is absent.
        int pressedId = typedArray.getResourceId(R.styleable.ImageButton_ibPressedSrc, -1);
        int normalId = typedArray.getResourceId(R.styleable.ImageButton_ibSrc, -1);
        int selectedId = typedArray.getResourceId(R.styleable.ImageButton_ibSelectedSrc, -1);

        // A selected image on its own builds nothing; a pressed or a default image is needed.
        if(pressedId != -1 || normalId != -1){
            StateListDrawable states = new StateListDrawable();

            if(pressedId != -1){
                // The pressed image also serves the focused state, and because states match in the
                // order they are added, pressed wins over selected.
                states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(pressedId));
                states.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(pressedId));
            }

            if(selectedId != -1){
                states.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(selectedId));
            }

            // The empty state matches every state, so it goes last.
            if(normalId != -1){
                states.addState(new int[]{}, getResources().getDrawable(normalId));
            }


            setImageDrawable(states);

            // Image views are not clickable by default, and without this the pressed state would
            // not occur.
            setClickable(true);
        }
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.imageButtonAttrs, defStyleAttr, 0);
        setCutomStateDrawable(typedArray);
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
    }
}
