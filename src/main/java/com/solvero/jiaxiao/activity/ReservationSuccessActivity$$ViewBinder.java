/*
 * Looks up the reservation success layout's views by id and wires them to the
 * ReservationSuccessActivity passed in. bind stores five views in the activity's title, icon and
 * text fields. It also attaches a listener to three tappable views, and each listener forwards the
 * tap to the activity's single OnClick handler. unbind releases the five view fields when the
 * screen goes away.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class ReservationSuccessActivity$$ViewBinder<T extends ReservationSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView searches the source for the id, and the quoted text names the field or method
   * in the error raised when that id is absent. castView then converts the found view to the type
   * of the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_title, "field 'success_title'");
    target.success_title = finder.castView(view, R.id.success_title, "field 'success_title'");
    view = finder.findRequiredView(source, R.id.succes_tishi_txt, "field 'succes_tishi_txt'");
    target.succes_tishi_txt = finder.castView(view, R.id.succes_tishi_txt, "field 'succes_tishi_txt'");
    view = finder.findRequiredView(source, R.id.succes_img, "field 'succes_img'");
    target.succes_img = finder.castView(view, R.id.succes_img, "field 'succes_img'");
    view = finder.findRequiredView(source, R.id.succes_type_txt, "field 'succes_type_txt'");
    target.succes_type_txt = finder.castView(view, R.id.succes_type_txt, "field 'succes_type_txt'");
    view = finder.findRequiredView(source, R.id.succes_content_txt, "field 'succes_content_txt'");
    target.succes_content_txt = finder.castView(view, R.id.succes_content_txt, "field 'succes_content_txt'");
    // All three ids share one handler, so the tapped view p0 is passed through and OnClick
    // switches on its id. DebouncingOnClickListener filters out rapid repeated taps before they
    // reach the activity.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_shouye, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_xiangqing, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared here. The click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.success_title = null;
    target.succes_tishi_txt = null;
    target.succes_img = null;
    target.succes_type_txt = null;
    target.succes_content_txt = null;
  }
}
