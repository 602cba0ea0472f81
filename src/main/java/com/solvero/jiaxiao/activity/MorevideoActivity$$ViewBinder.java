/*
 * Binds MorevideoActivity's views. Seven required views are looked up by id, cast and stored on
 * the activity. The load-more footer row and the login_finish view each get a debounced listener
 * that forwards the tap to the activity's OnClick, which switches on the id. login_finish is
 * listened to but not stored. unbind nulls all seven fields and leaves the listeners attached, so
 * code that runs after unbind must not read those fields.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class MorevideoActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.MorevideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message carrying the description string when the inflated
    // layout lacks the id, so a renamed id surfaces at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.morevideo_gridview, "field 'morevideo_gridview'");
    target.morevideo_gridview = finder.castView(view, R.id.morevideo_gridview, "field 'morevideo_gridview'");
    // The footer row is both stored and clickable, so its description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.morevideo_even_lin, "field 'morevideo_even_lin' and method 'OnClick'");
    target.morevideo_even_lin = finder.castView(view, R.id.morevideo_even_lin, "field 'morevideo_even_lin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.morevideo_even_txt, "field 'morevideo_even_txt'");
    target.morevideo_even_txt = finder.castView(view, R.id.morevideo_even_txt, "field 'morevideo_even_txt'");
    view = finder.findRequiredView(source, R.id.morevideo_even_img, "field 'morevideo_even_img'");
    target.morevideo_even_img = finder.castView(view, R.id.morevideo_even_img, "field 'morevideo_even_img'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.morevideo_scrollView, "field 'morevideo_scrollView'");
    target.morevideo_scrollView = finder.castView(view, R.id.morevideo_scrollView, "field 'morevideo_scrollView'");
    view = finder.findRequiredView(source, R.id.morevideo_title, "field 'morevideo_title'");
    target.morevideo_title = finder.castView(view, R.id.morevideo_title, "field 'morevideo_title'");
    // Only the listener is attached here; no field receives this view.
    view = finder.findRequiredView(source, R.id.login_finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.morevideo_gridview = null;
    target.morevideo_even_lin = null;
    target.morevideo_even_txt = null;
    target.morevideo_even_img = null;
    target.swipeRefreshLayout = null;
    target.morevideo_scrollView = null;
    target.morevideo_title = null;
  }
}
