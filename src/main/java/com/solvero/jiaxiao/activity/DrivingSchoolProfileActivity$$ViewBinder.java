/*
 * Binds DrivingSchoolProfileActivity's image view and two text views, and routes the back button
 * to target.OnClick. Each view is looked up with findRequiredView, so a layout missing an id fails
 * inside bind rather than leaving a null field.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class DrivingSchoolProfileActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.DrivingSchoolProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drivingSchool_img, "field 'drivingSchool_img'");
    target.drivingSchool_img = finder.castView(view, R.id.drivingSchool_img, "field 'drivingSchool_img'");
    view = finder.findRequiredView(source, R.id.drivingSchool_name_txt, "field 'drivingSchool_name_txt'");
    target.drivingSchool_name_txt = finder.castView(view, R.id.drivingSchool_name_txt, "field 'drivingSchool_name_txt'");
    view = finder.findRequiredView(source, R.id.drivingSchool_content_txt, "field 'drivingSchool_content_txt'");
    target.drivingSchool_content_txt = finder.castView(view, R.id.drivingSchool_content_txt, "field 'drivingSchool_content_txt'");
    // The back button has no field of its own; it is looked up only so the debounced click
    // listener can be attached.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared; the back button's listener stays on the view.
    target.drivingSchool_img = null;
    target.drivingSchool_name_txt = null;
    target.drivingSchool_content_txt = null;
  }
}
