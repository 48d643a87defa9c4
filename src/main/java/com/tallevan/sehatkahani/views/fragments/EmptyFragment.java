/*
 * Supplies a fragment whose whole content is the fragment_empty layout. It has no state or
 * listeners of its own.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sehatkahani.app.R;

public class EmptyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Passing false for attachToRoot leaves it to the fragment manager to add the view to the
        // container.
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
