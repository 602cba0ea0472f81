/*
 * Wires the agreement screen's views to the activity's fields and routes its two buttons to one
 * handler. bind looks up the web view, the progress bar and the title view by ID, casts them and
 * stores them on the target. It attaches debouncing listeners to the back and close views that
 * both call target.OnClick, which tells them apart by ID. unbind clears only the three fields, so
 * later callbacks must null-check them.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class UserServiceAgreementActivity$$ViewBinder<T extends UserServiceAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the ID, so a renamed
    // or removed view breaks binding here and not later.
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = (ProgressBar) finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.wed_title, "field 'wed_title'");
    target.wed_title = (TextView) finder.castView(view, R.id.wed_title, "field 'wed_title'");
    view = (View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wed_close, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind are not removed, only the field references.
    target.webView = null;
    target.myProgressBar = null;
    target.wed_title = null;
  }
}
