/*
 * Inflates a progress layout in a dialog that has no title bar and uses a transparent style.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.sehatkahani.app.R;

public class ProgressGifDialog extends DialogFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress_gif, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate so it applies before the dialog window is created; it has no
        // effect once the dialog exists.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }
}
