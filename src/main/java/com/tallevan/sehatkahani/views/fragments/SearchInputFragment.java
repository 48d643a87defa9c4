/*
 * Runs the global search screen for a GlobalSearchFragment host and its binding. It watches the
 * search field and asks the host to search once the trimmed text grows from two to three
 * characters. On start it focuses the field and shows or hides the soft keyboard as the host
 * decides, and it mirrors the back control for Urdu. The host supplies the suggestions adapter and
 * the three-column results grid adapter, and can route to MainActivity tabs through navigateTo.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.adapters.GlobalSearchAdapter;
import com.tallevan.sehatkahani.adapters.SpecialitySymptomAdapter;
import com.tallevan.sehatkahani.databinding.GlobalSearchFragmentBinding;
import com.tallevan.sehatkahani.fragments.GlobalSearchFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

public class SearchInputFragment extends BaseScreenView {

    private final GlobalSearchFragment searchFragment;
    private final GlobalSearchFragmentBinding searchBinding;

    public SearchInputFragment(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        // Both casts throw ClassCastException unless the host is a GlobalSearchFragment and the
        // binding a GlobalSearchFragmentBinding.
        searchFragment = (GlobalSearchFragment) host;
        searchBinding = (GlobalSearchFragmentBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void setupListeners() {
        searchBinding.searchEditText.addTextChangedListener(new TextWatcher() {
            // Holds the trimmed length from the last change that did not start a search, and lives
            // as long as this watcher.
            private int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "ca" stores 2, and typing "t" gives "cat" (3 after 2), which searches.
                // Because a search leaves previousLength at 2, any later change that keeps the
                // trimmed length at 3 searches again. Typing on to 4 stores 4, so deleting back to
                // 3 does not search.
                int currentLength = s.toString().trim().length();
                if(currentLength == 3 && previousLength == 2) {
                    searchFragment.searchDoctors(s.toString().trim());
                } else {
                    previousLength = currentLength;
                }
            }
        });

        searchBinding.searchEditText.setOnClickListener(this::showCursor);

        searchBinding.backClick.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initViews() {
        // For Urdu the back control is rotated 180 degrees about the Y axis so it points the other
        // way.
        String language = AppPreferences.getLanguage();
        if (language.equals("Urdu"))
        {

            searchBinding.backClick.setRotationY(180);
        }
        // The field takes focus first, so the keyboard shown below is aimed at it.
        searchBinding.searchEditText.requestFocus();
        final InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the keyboard's current state rather than forcing it open, so it
        // shows only if it is hidden at this point.
        if(searchFragment.shouldShowSoftKeyboard()) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            // When the keyboard stays hidden the cursor is hidden too, until a click on the field
            // runs showCursor.
            searchBinding.searchEditText.setCursorVisible(false);
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBinding.searchEditText.getWindowToken(), 0);
        }
    }

    private void showCursor(View view) {
        searchBinding.searchEditText.setCursorVisible(true);
    }

    private void onBackClicked(View view) {
        // The back control behaves exactly like the system back action of the host's activity.
        searchFragment.requireActivity().onBackPressed();
    }

    /**
     * Only works when the activity is a MainActivity; the cast throws otherwise.
     */
    public void navigateTo(int fragmentId, Bundle args) {
        ((MainActivity) getActivity()).navigateToTab(fragmentId, args);
    }

    public void setSuggestionsAdapter(GlobalSearchAdapter adapter) {
        // The search field takes the suggestions adapter directly.
        searchBinding.searchEditText.setAdapter(adapter);
    }

    public void setResultsAdapter(SpecialitySymptomAdapter adapter) {
        searchBinding.specialityRecyclerView.setHasFixedSize(true);
        // Results are laid out three per row.
        searchBinding.specialityRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        searchBinding.specialityRecyclerView.setAdapter(adapter);
    }
}
