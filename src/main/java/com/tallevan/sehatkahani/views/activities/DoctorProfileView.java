/*
 * Shows a doctor's profile as a two-page ViewPager: a ConsultationRequestFragment2 page and a
 * CareerInformationFragment page, each given argument bundles taken from the hosting
 * DoctorProfileInPagerActivity. When a page is selected, the toolbar title and the two dot
 * indicators are set to match its index. The casts throughout assume the host is a
 * DoctorProfileInPagerActivity.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.fragments.CareerInformationFragment;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment2;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfileView extends BaseScreenView {
    private ImageView dotOne;
    private ImageView dotTwo;
    private ViewPager viewPager;

    public DoctorProfileView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_profile_in_pager;
    }

    @Override
    protected void initViews() {
        bindViews();
        setupPager();
    }

    @Override
    protected void setupListeners() {
        // Only positions 0 and 1 are handled, which matches the two pages built in createPages;
        // any other index leaves the title and dots unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                switch (i){
                    case 0:
                        setToolbarTitle(getString(R.string.profile));
                        setDotPosition(0);
                        break;
                    case 1:
                        setToolbarTitle(getString(R.string.career_information));
                        setDotPosition(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    private void bindViews(){
        viewPager = (ViewPager) findView(R.id.viewpager);
        dotOne = (ImageView) findView(R.id.img_dot_one);
        dotTwo = (ImageView) findView(R.id.img_dot_two);
    }

    private void setupPager(){
        // The pages are built once here and passed to a FragmentPagerAdapter that uses the
        // activity's fragment manager.
        ProfileTabsAdapter adapter = new ProfileTabsAdapter(((DoctorProfileInPagerActivity)host).getSupportFragmentManager(), createPages());
        viewPager.setAdapter(adapter);
    }

    /**
     * The first page gets the activity's intent extras plus a title, an optional userProfile
     * string and the createProfileBundle entries; the second page gets only a title and those
     * entries. Because putAll runs after putString, a "title" key inside createProfileBundle would
     * replace the title set here.
     */
    private List createPages(){
        List pages = new ArrayList();
        Bundle profileBundle = ((DoctorProfileInPagerActivity) host).getIntentExtras();
        ConsultationRequestFragment2 consultationRequestFragment = new ConsultationRequestFragment2();
        // consultationBundle is the same object as profileBundle, so the keys put below are added
        // to the bundle returned by getIntentExtras.
        Bundle consultationBundle = profileBundle;
        consultationBundle.putString("title", getString(R.string.profile));
        if(((DoctorProfileInPagerActivity) host).getUserProfileExtra() != null) {
            consultationBundle.putString("userProfile", ((DoctorProfileInPagerActivity) host).getUserProfileExtra());
        }
        consultationBundle.putAll(((DoctorProfileInPagerActivity) host).createProfileBundle());
        consultationRequestFragment.setArguments(consultationBundle);
        pages.add(consultationRequestFragment);

        CareerInformationFragment careerInfoFragment  = new CareerInformationFragment();
        Bundle careerBundle = new Bundle();
        careerBundle.putString("title", getString(R.string.career_information));
        careerBundle.putAll(((DoctorProfileInPagerActivity) host).createProfileBundle());
        careerInfoFragment.setArguments(careerBundle);
        pages.add(careerInfoFragment);
        return pages;
    }

    /**
     * Exactly one dot is active for index 0 or 1; any other index makes both dots inactive.
     */
    private void setDotPosition(int index){
        dotOne.setImageResource((index == 0) ? R.drawable.dot_active : R.drawable.dot_inactive);
        dotTwo.setImageResource((index == 1) ? R.drawable.dot_active : R.drawable.dot_inactive);
    }

    /**
     * getCount reports the number of pages and getItem returns the page at a position. Every element of pages
     * must be castable to Fragment, or getItem throws ClassCastException.
     */
    static class ProfileTabsAdapter extends FragmentPagerAdapter{
        /**
         * The list is kept by reference, so getCount and getItem see any later changes to it.
         */
        private final List pages;

        ProfileTabsAdapter(FragmentManager fm, List pages){
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) pages.get(i);
        }
    }
}
