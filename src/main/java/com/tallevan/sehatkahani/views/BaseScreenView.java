/*
 * Base for fragment screens that adds a loading overlay, a focus-holding EditText and an Urdu
 * layout hook. showLoading finds the overlay and focus field lazily, hides the keyboard, focuses
 * the field and shows the overlay, while setLoading and hideLoading toggle the overlay afterward.
 * shouldFocus lets a caller skip the keyboard and focus steps for a single showLoading call,
 * because showLoading resets it to true. Menu, activity result and preload hooks are no-ops for
 * subclasses to override.
 */
package com.tallevan.sehatkahani.views;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.Objects;

public abstract class BaseScreenView extends BaseFragment implements LoadingHost {
    protected View progressLayout;
    protected EditText focusEditText;

    public boolean shouldFocus = true;

    public BaseScreenView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    @Override
    protected int getToolbarId() {
        return R.id.layoutToolbar;
    }

    public void onPreLoad() {
    }

    @Override
    public void initialize() {
        // A layout without an etFocus view gives null here, and the focus request is skipped.
        focusEditText = (EditText) findView(R.id.etFocus);
        if (focusEditText != null)
            focusEditText.requestFocus();
        super.initialize();
        applyLocaleLayout();
    }

    private void applyLocaleLayout() {
        // Objects.equals tolerates a null saved language; only the exact value "Urdu" calls
        // onLanguageChanged.
        if (Objects.equals(AppPreferences.getLanguage(), "Urdu"))
            onLanguageChanged();
    }

    protected void onLanguageChanged() {

    }

    @Override
    public void showContent() {
        // Delegates to showLoading, so showing content also makes the progress overlay visible.
        showLoading();
    }

    @Override
    public void setLoading(boolean loading) {
        // progressLayout is only looked up by showLoading, so before the first showLoading this
        // does nothing.
        if (progressLayout != null)
            progressLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    public void showLoading() {
        if (shouldFocus)
            AppUtils.hideKeyboard(host.getActivity());
        if (progressLayout == null)
            progressLayout = findView(getContentId());
        if (focusEditText == null)
            focusEditText = (EditText) findView(R.id.etFocus);

        if (focusEditText != null && shouldFocus)
            focusEditText.requestFocus();


        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);

        // Reset so that a false set by a caller applies to this one call only.
        shouldFocus = true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void showError(String error, int errorCode) {
        // An errorCode of -1 replaces the given text with the internet error string; any other
        // code shows the error as passed.
        if (errorCode == -1) {
            showShortToast(host.getActivity().getResources().getString(R.string.internet_error));
        } else {
            showShortToast(error);
        }
    }

    public void inflateMenu(Menu menu, MenuInflater inflater) {

    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public BaseScreenView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
    }
}
