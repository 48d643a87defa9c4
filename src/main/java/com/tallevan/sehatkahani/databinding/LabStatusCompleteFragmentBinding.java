/*
 * Gives typed access to nineteen views of one layout: three numbered report slots, each with a
 * container, a remove image, a selected image and size and type texts, plus a status button, a
 * select image and two more texts. inflate builds the layout and passes its root to bind, which
 * can also wrap a view inflated elsewhere. bind resolves every child by id in a fixed order and
 * either builds the holder or throws naming the first missing id. The references are final, so
 * they point at the same view objects for the life of the binding.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class LabStatusCompleteFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button statusUpdateButton;

  /**
   * Fields numbered 1, 2 and 3 form three parallel slots: each number's container, remove image,
   * selected image, size text and type text come from ids ending in _1, _2 or _3, and nothing but
   * that suffix ties them together.
   */
  public final ConstraintLayout report1Layout;

  public final ConstraintLayout report2Layout;

  public final ConstraintLayout report3Layout;

  public final AppCompatImageView removeReport1Image;

  public final AppCompatImageView removeReport2Image;

  public final AppCompatImageView removeReport3Image;

  /**
   * The only image without a slot number, bound from iv_select_report.
   */
  public final AppCompatImageView selectReportImage;

  public final AppCompatImageView selectedReport1Image;

  public final AppCompatImageView selectedReport2Image;

  public final AppCompatImageView selectedReport3Image;

  /**
   * textView34 and textView35 are plain android.widget.TextView fields, so any TextView subclass
   * in the layout is accepted under these ids.
   */
  public final TextView textView34;

  public final TextView textView35;

  public final TextView reportSize1Text;

  public final TextView reportSize2Text;

  public final TextView reportSize3Text;

  public final TextView reportType1Text;

  public final TextView reportType2Text;

  public final TextView reportType3Text;

  /**
   * Parameter order must match the call in bind argument for argument; most parameters share a
   * type, so swapping two of them still compiles and binds the wrong view to a field.
   */
  private LabStatusCompleteFragmentBinding(ConstraintLayout rootView, Button statusUpdateButton,
      ConstraintLayout report1Layout, ConstraintLayout report2Layout,
      ConstraintLayout report3Layout, AppCompatImageView removeReport1Image,
      AppCompatImageView removeReport2Image, AppCompatImageView removeReport3Image,
      AppCompatImageView selectReportImage, AppCompatImageView selectedReport1Image,
      AppCompatImageView selectedReport2Image, AppCompatImageView selectedReport3Image,
      TextView textView34, TextView textView35, TextView reportSize1Text, TextView reportSize2Text,
      TextView reportSize3Text, TextView reportType1Text, TextView reportType2Text,
      TextView reportType3Text) {
    this.rootView = rootView;
    this.statusUpdateButton = statusUpdateButton;
    this.report1Layout = report1Layout;
    this.report2Layout = report2Layout;
    this.report3Layout = report3Layout;
    this.removeReport1Image = removeReport1Image;
    this.removeReport2Image = removeReport2Image;
    this.removeReport3Image = removeReport3Image;
    this.selectReportImage = selectReportImage;
    this.selectedReport1Image = selectedReport1Image;
    this.selectedReport2Image = selectedReport2Image;
    this.selectedReport3Image = selectedReport3Image;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.reportSize1Text = reportSize1Text;
    this.reportSize2Text = reportSize2Text;
    this.reportSize3Text = reportSize3Text;
    this.reportType1Text = reportType1Text;
    this.reportType2Text = reportType2Text;
    this.reportType3Text = reportType3Text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LabStatusCompleteFragmentBinding inflate(LayoutInflater inflater) {
    // With a null parent nothing is attached and the root's layout attributes have no container to
    // be resolved against.
    return inflate(inflater, null, false);
  }

  public static LabStatusCompleteFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout's own root while parent still supplies layout parameters;
    // attaching is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_lab_status_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only once root is already inside parent.
    return bind(root);
  }

  public static LabStatusCompleteFragmentBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the failing id;
    // control then skips the return and reaches the throw.
    missingId: {
      id = R.id.btn_status_update;
      // The generic result is cast at this assignment, so a view of a different class under this
      // id throws ClassCastException rather than breaking out.
      Button statusUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (statusUpdateButton == null) {
        break missingId;
      }

      // Lookups go by kind, not by slot: all three containers, then all three remove images, and
      // so on. If slot 3's views were all absent, the first failure would be constraint_report_3,
      // reported before any of that slot's images or texts.
      id = R.id.constraint_report_1;
      ConstraintLayout report1Layout = ViewBindings.findChildViewById(rootView, id);
      if (report1Layout == null) {
        break missingId;
      }

      id = R.id.constraint_report_2;
      ConstraintLayout report2Layout = ViewBindings.findChildViewById(rootView, id);
      if (report2Layout == null) {
        break missingId;
      }

      id = R.id.constraint_report_3;
      ConstraintLayout report3Layout = ViewBindings.findChildViewById(rootView, id);
      if (report3Layout == null) {
        break missingId;
      }

      id = R.id.img_remove_report_1;
      AppCompatImageView removeReport1Image = ViewBindings.findChildViewById(rootView, id);
      if (removeReport1Image == null) {
        break missingId;
      }

      id = R.id.img_remove_report_2;
      AppCompatImageView removeReport2Image = ViewBindings.findChildViewById(rootView, id);
      if (removeReport2Image == null) {
        break missingId;
      }

      id = R.id.img_remove_report_3;
      AppCompatImageView removeReport3Image = ViewBindings.findChildViewById(rootView, id);
      if (removeReport3Image == null) {
        break missingId;
      }

      id = R.id.iv_select_report;
      AppCompatImageView selectReportImage = ViewBindings.findChildViewById(rootView, id);
      if (selectReportImage == null) {
        break missingId;
      }

      id = R.id.iv_selected_report_1;
      AppCompatImageView selectedReport1Image = ViewBindings.findChildViewById(rootView, id);
      if (selectedReport1Image == null) {
        break missingId;
      }

      id = R.id.iv_selected_report_2;
      AppCompatImageView selectedReport2Image = ViewBindings.findChildViewById(rootView, id);
      if (selectedReport2Image == null) {
        break missingId;
      }

      id = R.id.iv_selected_report_3;
      AppCompatImageView selectedReport3Image = ViewBindings.findChildViewById(rootView, id);
      if (selectedReport3Image == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      // Size and type texts are checked last, so a layout missing only tv_report_type_3 passes
      // eighteen lookups before failing on the final one.
      id = R.id.tv_report_size_1;
      TextView reportSize1Text = ViewBindings.findChildViewById(rootView, id);
      if (reportSize1Text == null) {
        break missingId;
      }

      id = R.id.tv_report_size_2;
      TextView reportSize2Text = ViewBindings.findChildViewById(rootView, id);
      if (reportSize2Text == null) {
        break missingId;
      }

      id = R.id.tv_report_size_3;
      TextView reportSize3Text = ViewBindings.findChildViewById(rootView, id);
      if (reportSize3Text == null) {
        break missingId;
      }

      id = R.id.tv_report_type_1;
      TextView reportType1Text = ViewBindings.findChildViewById(rootView, id);
      if (reportType1Text == null) {
        break missingId;
      }

      id = R.id.tv_report_type_2;
      TextView reportType2Text = ViewBindings.findChildViewById(rootView, id);
      if (reportType2Text == null) {
        break missingId;
      }

      id = R.id.tv_report_type_3;
      TextView reportType3Text = ViewBindings.findChildViewById(rootView, id);
      if (reportType3Text == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the arguments follow the constructor's
      // parameter order, and the cast needs a ConstraintLayout root.
      return new LabStatusCompleteFragmentBinding((ConstraintLayout) rootView, statusUpdateButton,
          report1Layout, report2Layout, report3Layout, removeReport1Image, removeReport2Image,
          removeReport3Image, selectReportImage, selectedReport1Image, selectedReport2Image,
          selectedReport3Image, textView34, textView35, reportSize1Text, reportSize2Text,
          reportSize3Text, reportType1Text, reportType2Text, reportType3Text);
    }
    // Converts the numeric id to its package:type/entry resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
