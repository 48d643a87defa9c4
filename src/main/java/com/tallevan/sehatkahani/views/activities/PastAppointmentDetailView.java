/*
 * Shows a past appointment's details as a toolbar plus a tabbed pager built from the activity's
 * appointment and consultation. buildTabTitles must run before showTabs, because the tab mediator
 * reads titles from that list by position when it attaches.
 */
package com.tallevan.sehatkahani.views.activities;

import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.PastAppointmentDetailActivity;
import com.tallevan.sehatkahani.adapters.ConsultationPagerAdapter;
import com.tallevan.sehatkahani.databinding.PastAppointmentDetailBinding;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PastAppointmentDetailView extends BaseFragment {

  private final PastAppointmentDetailActivity activity;
  private final PastAppointmentDetailBinding binding;

  /**
   * Raw list of tab title strings, filled only by buildTabTitles.
   */
  private List tabTitles;

  public PastAppointmentDetailView(ScreenHost host, ViewBinding binding) {
    super(host, binding);
    activity = (PastAppointmentDetailActivity) host;
    this.binding = (PastAppointmentDetailBinding) binding;
  }

  @Override
  protected int getLayoutId() {
    return -1;
  }

  @Override
  protected void initViews() {
    activity.setSupportActionBar(binding.toolbar);
  }

  @Override
  public void setupListeners() {}

  private void setTabTitle(TabLayout.Tab tab, int position) {
    // position indexes the title list directly, so the pager must not have more pages than there
    // are titles, or get throws IndexOutOfBoundsException.
    tab.setText(
        (CharSequence) tabTitles.get(position));
  }

  public void buildTabTitles() {
    // Titles go in a fixed order: description only when the appointment has one, notes only for
    // non-patients, then prescription and chat. Example: a patient with an empty description gets
    // two tabs, prescription then chat.
    tabTitles = new ArrayList();

    if (!TextUtils.isEmpty(activity.getPastAppointment().getDescription())) {
      tabTitles.add(AppUtils.getAppString(R.string.tab_description));
    }

    if (!SessionManager.getInstance().isPatient()) {
      tabTitles.add(AppUtils.getAppString(R.string.tab_notes));
    }

    tabTitles.add(AppUtils.getAppString(R.string.tab_prescription));
    tabTitles.add(AppUtils.getAppString(R.string.tab_chat));
  }

  public void showRetrySnackbar(String text, View.OnClickListener clickListener) {
    // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its try-again action is
    // tapped.
    Snackbar snackbar = Snackbar.make(binding.getRoot(), text, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(R.string.try_again, clickListener);
    snackbar.show();
  }

  public void showTabs() {
    binding.tabLayout.setVisibility(View.VISIBLE);
    binding.viewPager.setVisibility(View.VISIBLE);

    ConsultationPagerAdapter consultationPagerAdapter =
        new ConsultationPagerAdapter(
            activity.getSupportFragmentManager(),
            activity.getLifecycle(),
            activity.getPastAppointment(),
            activity.getConsultation());
    binding.viewPager.setAdapter(consultationPagerAdapter);
    // attach links tabs to pager pages and asks setTabTitle for each tab's text.
    new TabLayoutMediator(
            binding.tabLayout, binding.viewPager, (tab, position) -> setTabTitle(tab, position))
        .attach();
  }
}
