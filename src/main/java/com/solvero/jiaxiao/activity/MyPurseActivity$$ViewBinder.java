/*
 * Connects MyPurseActivity to its layout. bind finds each view by id, casts it and stores it in
 * the matching activity field, and gives six clickable views a debouncing listener that forwards
 * to the activity's single OnClick. my_purse_card and bandk_kong_txt are both stored and
 * clickable, while more_back, my_purse_ye_lin, purse_red_packet and mypurse_btn only get
 * listeners. unbind nulls the eight stored fields but leaves the listeners on the views.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class MyPurseActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.MyPurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_purse_ye, "field 'my_purse_ye'");
    target.my_purse_ye = finder.castView(view, R.id.my_purse_ye, "field 'my_purse_ye'");
    // One lookup serves both the field and the listener, so the description names both uses for
    // the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.my_purse_card, "field 'my_purse_card' and method 'OnClick'");
    target.my_purse_card = finder.castView(view, R.id.my_purse_card, "field 'my_purse_card'");
    // DebouncingOnClickListener drops taps that arrive before it has re-enabled itself after the
    // previous one, which keeps a quick double tap from running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bandk_kong_rel, "field 'bandk_kong_rel'");
    target.bandk_kong_rel = finder.castView(view, R.id.bandk_kong_rel, "field 'bandk_kong_rel'");
    view = finder.findRequiredView(source, R.id.bandk_kong_txt, "field 'bandk_kong_txt' and method 'OnClick'");
    target.bandk_kong_txt = finder.castView(view, R.id.bandk_kong_txt, "field 'bandk_kong_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_bank_sign_img, "field 'purse_bank_sign_img'");
    target.purse_bank_sign_img = finder.castView(view, R.id.purse_bank_sign_img, "field 'purse_bank_sign_img'");
    view = finder.findRequiredView(source, R.id.purse_bank_name, "field 'purse_bank_name'");
    target.purse_bank_name = finder.castView(view, R.id.purse_bank_name, "field 'purse_bank_name'");
    view = finder.findRequiredView(source, R.id.purse_bank_type, "field 'purse_bank_type'");
    target.purse_bank_type = finder.castView(view, R.id.purse_bank_type, "field 'purse_bank_type'");
    view = finder.findRequiredView(source, R.id.purse_bank_number, "field 'purse_bank_number'");
    target.purse_bank_number = finder.castView(view, R.id.purse_bank_number, "field 'purse_bank_number'");
    // These views have no field in the activity, so the found view is used only to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_purse_ye_lin, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_red_packet, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mypurse_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; each listener still captures target for as long as its view
   * exists.
   */
  @Override public void unbind(T target) {
    target.my_purse_ye = null;
    target.my_purse_card = null;
    target.bandk_kong_rel = null;
    target.bandk_kong_txt = null;
    target.purse_bank_sign_img = null;
    target.purse_bank_name = null;
    target.purse_bank_type = null;
    target.purse_bank_number = null;
  }
}
