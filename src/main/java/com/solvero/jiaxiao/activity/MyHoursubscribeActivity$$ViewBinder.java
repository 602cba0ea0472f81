/*
 * Binds the order-list activity's views by resource id and routes its four clickable ids to one
 * click handler. bind looks up each required view in source, casts it to the target field's type
 * and stores it on target. It then gives the back button and the three tab rows a debouncing
 * listener that forwards to target.OnClick. unbind clears the same eleven view fields that bind
 * sets.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class MyHoursubscribeActivity$$ViewBinder<T extends MyHoursubscribeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted field or method description when the id is absent from
   * source, so a layout missing any of these ids fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    target.myhours_failureretry_txt = finder.castView(view, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    view = finder.findRequiredView(source, R.id.refresh_relat, "field 'refresh_relat'");
    target.refresh_relat = finder.castView(view, R.id.refresh_relat, "field 'refresh_relat'");
    view = finder.findRequiredView(source, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    target.myhours_txt_0 = finder.castView(view, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    view = finder.findRequiredView(source, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    target.myhours_txt_1 = finder.castView(view, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    view = finder.findRequiredView(source, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    target.myhours_txt_2 = finder.castView(view, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    view = finder.findRequiredView(source, R.id.myhours_view_0, "field 'myhours_view_0'");
    // The three indicator fields are declared as plain View, so they are stored without a cast.
    target.myhours_view_0 = view;
    view = finder.findRequiredView(source, R.id.myhours_view_1, "field 'myhours_view_1'");
    target.myhours_view_1 = view;
    view = finder.findRequiredView(source, R.id.myhours_view_2, "field 'myhours_view_2'");
    target.myhours_view_2 = view;
    view = finder.findRequiredView(source, R.id.simulate_list_lin, "field 'simulate_list_lin'");
    target.simulate_list_lin = finder.castView(view, R.id.simulate_list_lin, "field 'simulate_list_lin'");
    // The recycler_view id is stored in the field named listView, whose declared type is ListView.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.recycler_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    // ButterKnife's debouncing listener drops a second tap that arrives before it re-enables
    // clicks, so one press runs OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    // The three tab rows share the same handler; OnClick tells them apart by the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.myhours_lin_0, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myhours_lin_1, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myhours_lin_2, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.myhours_failureretry_txt = null;
    target.refresh_relat = null;
    target.myhours_txt_0 = null;
    target.myhours_txt_1 = null;
    target.myhours_txt_2 = null;
    target.myhours_view_0 = null;
    target.myhours_view_1 = null;
    target.myhours_view_2 = null;
    target.simulate_list_lin = null;
    target.listView = null;
    target.refresh_view = null;
  }
}
