/*
 * Connects a RedPacketActivity to its inflated layout. bind looks up each required view by
 * resource id and stores the views in the activity's fields: the tab texts, the underlines, the
 * retry text, the refresh container and the list. It also attaches click listeners to the back
 * button and the four tab containers. Every listener forwards to the activity's single OnClick
 * method, which tells the sources apart by view id. unbind clears the stored fields afterwards so
 * the activity no longer holds the views.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class RedPacketActivity$$ViewBinder<T extends RedPacketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding; source is the object the finder searches for views, which is the
   * activity itself when ButterKnife.bind(this) is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this description string if the id is absent
    // from the layout, so a layout missing one of these ids fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    target.myhours_txt_0 = finder.castView(view, R.id.myhours_txt_0, "field 'myhours_txt_0'");
    view = finder.findRequiredView(source, R.id.myhours_view_0, "field 'myhours_view_0'");
    // The underline fields are typed as plain View, so the found view is stored without a cast.
    target.myhours_view_0 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    target.myhours_txt_1 = finder.castView(view, R.id.myhours_txt_1, "field 'myhours_txt_1'");
    view = finder.findRequiredView(source, R.id.myhours_view_1, "field 'myhours_view_1'");
    target.myhours_view_1 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    target.myhours_txt_2 = finder.castView(view, R.id.myhours_txt_2, "field 'myhours_txt_2'");
    view = finder.findRequiredView(source, R.id.myhours_view_2, "field 'myhours_view_2'");
    target.myhours_view_2 = view;
    view = finder.findRequiredView(source, R.id.myhours_txt_3, "field 'myhours_txt_3'");
    target.myhours_txt_3 = finder.castView(view, R.id.myhours_txt_3, "field 'myhours_txt_3'");
    view = finder.findRequiredView(source, R.id.myhours_view_3, "field 'myhours_view_3'");
    target.myhours_view_3 = view;
    view = finder.findRequiredView(source, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    target.myhours_failureretry_txt = finder.castView(view, R.id.myhours_failureretry_txt, "field 'myhours_failureretry_txt'");
    view = finder.findRequiredView(source, R.id.refresh_relat, "field 'refresh_relat'");
    target.refresh_relat = finder.castView(view, R.id.refresh_relat, "field 'refresh_relat'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // The back button and the tab containers are not kept in fields; they are looked up only to
    // receive a listener.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passing the clicked view lets OnClick choose the action from its id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_0, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_2, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myhours_lin_3, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the eleven view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.myhours_txt_0 = null;
    target.myhours_view_0 = null;
    target.myhours_txt_1 = null;
    target.myhours_view_1 = null;
    target.myhours_txt_2 = null;
    target.myhours_view_2 = null;
    target.myhours_txt_3 = null;
    target.myhours_view_3 = null;
    target.myhours_failureretry_txt = null;
    target.refresh_relat = null;
    target.recycler_view = null;
  }
}
