/*
 * Binds TouchBalanceActivity's views: the list at R.id.recycler_view and the PullToRefreshLayout
 * at R.id.refresh_view go into its listView and refresh_view fields. Taps on R.id.more_back reach
 * its OnClick method through a debouncing listener. All three views must exist in the layout,
 * since findRequiredView is used; unbind clears only the two fields.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.widget.PullToRefreshLayout;

public class TouchBalanceActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.TouchBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.recycler_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refresh_view = null;
  }
}
