package com.talleno.android.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talleno.android.ViewIds;
import com.talleno.android.activities.BaseActivity;
import com.talleno.android.interfaces.ScreenHost;

/**
 * Encapsulates the code for the fragment initialization
 */
public abstract class BaseFragment implements ScreenView, com.talleno.android.views.View {

    public ScreenHost host;
    protected View rootView;
    private ViewBinding binding;
    private Toolbar toolbar;
    private View contentView;

    protected BaseFragment(ScreenHost host) {
        this.host = host;
    }

    protected BaseFragment(ScreenHost host, ViewBinding binding) {
        this.host = host;
        this.binding = binding;
    }

    protected void onViewsReady() {

    }

    private void bindToolbar() {
        setToolbarTitle(host.getScreenTitle());
        // Only reached after the toolbar lookup succeeded, so this.toolbar is non-null here.
        setNavigationClickListener(toolbar);
    }


    private void attachContentView() {
        // A content id of 0 opts out, and hideContent and showContent then stay no-ops.
        if (getContentId() == 0) {
            return;
        }

        contentView = findView(getContentId());

        if (contentView == null) {
            return;
        }

        onContentAttached(contentView);
    }

    // The listener is always set on the bound toolbar.
    protected void setNavigationClickListener(Toolbar toolbar) {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.getActivity().onBackPressed();
            }
        });
    }

    protected boolean showHomeAsUp() {
        return true;
    }
    /**
     * This method can be used for hiding content if there is proper progress view
     * inside the activity.
     */
    public void hideContent() {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.GONE);
    }

    /**
     * This method can be used if there is proper progress view
     * inside the activity for making content visible again.
     */
    public void showContent() {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
    }


    /**
     * inflateRootView must run first: while rootView is null every findView returns null, so
     * content and toolbar are silently skipped. Listeners are set before the toolbar is bound, and
     * onViewsReady runs last.
     */
    public void initialize () {
        initViews();
        setupListeners();
        attachContentView();
        configureToolbar();
        onViewsReady();
    }

    protected abstract void setupListeners();

    protected abstract void initViews();

    /**
     * Finds a view inside the root view.
     *
     * @param viewId View Id that is needed to be searched
     * @return View if found else null
     */
    public final <T extends View> T findView(int viewId) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(viewId);
    }

    /**
     * @return the activity of the host
     */
    protected BaseActivity getActivity() {
        return (BaseActivity) host.getActivity();
    }

    /**
     * Helper method for getting string using fragment
     *
     * @return String based on the resource id, and an empty string if activity is not found
     */
    public String getString(int resId) {

        // With no activity, showShortToastRes gets an empty string, and the empty-message check
        // then shows nothing.
        if (getActivity() == null) {
            return "";
        }
        return this.getActivity().getString(resId);
    }


    /**
     * Show a long duration toast
     *
     * @param msg message that should be shown
     */
    public final void showLongToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (this.getActivity() != null) {
            Toast.makeText(this.getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show a short duration toast
     *
     * @param msg message that should be shown in a string resource
     */
    public final void showShortToastRes(int msg) {
        this.showShortToast(this.getString(msg));
    }

    /**
     * Show a short duration toast
     *
     * @param msg message that should be shown
     */
    public final void showShortToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (this.getActivity() != null) {
            Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract int getLayoutId();

    /**
     * inflate the fragment xml, or take the binding's root when the layout id is -1
     *
     * @return returns fragment instance view
     */
    public final View inflateRootView() {
        int resId = this.getLayoutId();
        if (rootView == null) {
            // -1 requires the binding constructor. The root is created once, and getLayoutId is
            // not consulted again.
            if (resId == -1) {
                rootView = binding.getRoot();
            } else {
                // Inflated without a parent, so the root's layout params from the XML are not
                // applied.
                rootView = getActivity().getLayoutInflater().inflate(resId, null);
            }
        }

        return rootView;
    }


    protected void onContentAttached(View contentView) {}

    public final void configureToolbar() {
        if (getActivity() != null) {
            host.getActivity().supportInvalidateOptionsMenu();
        }

        // The default id 0 means this fragment has no toolbar.
        if (getToolbarId() == 0) {
            return;
        }

        // toolbar is cached after the first lookup made while the host is active; title and back
        // navigation are bound only on the call that found it.
        boolean toolbarExisted = true;
        if (toolbar == null) {
            toolbar = findView(getToolbarId());
            toolbarExisted = false;
        }

        if (toolbar == null) {
            return;
        }

        // An inactive host hides the toolbar and skips both binding and onToolbarConfigured.
        if (!host.isActive()) {
            toolbar.setVisibility(View.GONE);
            if (!toolbarExisted) {
                toolbar = null;
            }
            return;
        }

        toolbar.setVisibility(View.VISIBLE);
        if (!toolbarExisted) {
            bindToolbar();
        }

        onToolbarConfigured(toolbar);
    }

    protected void onToolbarConfigured(Toolbar toolbar) {

    }

    protected int getContentId() {
        return ViewIds.contentId;
    }


    protected int getToolbarId() {
        return 0;
    }

    protected void setToolbarTitle(CharSequence title) {
        AppCompatActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        // Must precede getSupportActionBar, which then returns the bar backed by this toolbar.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();

        // A title view in the layout takes precedence over the action bar title.
        TextView titleView = findView(ViewIds.toolbarTitleId);

        if (titleView != null) {
            titleView.setText(title);
        } else if (actionBar != null) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        }

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp());
        }
    }

    public void onResume () {

    }
}
