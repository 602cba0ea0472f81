/*
 * Wires the simulated-exam screen's views into the activity's fields and click handling. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on target. The back button and the start-exam button also get a listener that forwards to
 * target.onClick. unbind clears the same eleven fields that bind set.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import com.solvero.jiaxiao.R;

public class SimulatepracticeActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.SimulatepracticeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so every view listed here is mandatory.
    view = finder.findRequiredView(source, R.id.simulat_reboundScrollView, "field 'simulat_reboundScrollView'");
    target.simulat_reboundScrollView = finder.castView(view, R.id.simulat_reboundScrollView, "field 'simulat_reboundScrollView'");
    view = finder.findRequiredView(source, R.id.pwd_go_back, "field 'pwdGoBack' and method 'onClick'");
    target.pwdGoBack = finder.castView(view, R.id.pwd_go_back, "field 'pwdGoBack'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back reaches
    // onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'");
    target.ivHeadPortrait = finder.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.bt_mo_ni, "field 'btMoNi' and method 'onClick'");
    target.btMoNi = finder.castView(view, R.id.bt_mo_ni, "field 'btMoNi'");
    // Same forwarding as the back button: both ids reach the single onClick, which then switches
    // on the view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tong_yong, "field 'tvTongYong'");
    target.tvTongYong = finder.castView(view, R.id.tv_tong_yong, "field 'tvTongYong'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
    target.tvStandard = finder.castView(view, R.id.tv_standard, "field 'tvStandard'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view = finder.findRequiredView(source, R.id.tv_hint_txt, "field 'tv_hint_txt'");
    target.tv_hint_txt = finder.castView(view, R.id.tv_hint_txt, "field 'tv_hint_txt'");
  }

  /**
   * Only the field references are nulled; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.simulat_reboundScrollView = null;
    target.pwdGoBack = null;
    target.ivHeadPortrait = null;
    target.tvStudentName = null;
    target.btMoNi = null;
    target.tvTongYong = null;
    target.tvNum = null;
    target.tvTime = null;
    target.tvStandard = null;
    target.tvRule = null;
    target.tv_hint_txt = null;
  }
}
