/*
 * Row holder for a loading footer that ignores its data and sets its progress bar to indeterminate
 * whenever it is bound.
 */
package com.tallevan.sehatkahani.viewholders.base;

import android.view.View;
import android.widget.ProgressBar;

import com.sehatkahani.app.R;

public class ProgressViewHolder extends BaseViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View v) {
        super(v);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
    }

    @Override
    public void bind(Object data) {
        // The data argument is never read.
        progressBar.setIndeterminate(true);
    }
}
