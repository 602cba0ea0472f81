/*
 * Wires the fragment's layout views into its fields and routes taps to its one OnClick handler.
 * bind looks up each id in turn against source, casts the view to the field's type and stores it
 * on target. Six views also get a debouncing click listener that passes the tapped view to
 * target.OnClick, which tells them apart by id. Four of those six are looked up only for their
 * listener and never stored. unbind clears every stored field but leaves the listeners on the
 * views.
 */
package com.solvero.jiaxiao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

/**
 * The bound type is the fragment itself, so every field and the OnClick method it touches must
 * stay non-private for this class in the same package to reach them.
 */
public class DrivingSchoolZoneFragment$$ViewBinder<T extends com.solvero.jiaxiao.fragment.DrivingSchoolZoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source, so each id here must exist in the inflated layout; castView reports the
    // same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.zone_scrollView, "field 'zone_scrollView'");
    target.zone_scrollView = finder.castView(view, R.id.zone_scrollView, "field 'zone_scrollView'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
    view = finder.findRequiredView(source, R.id.adgallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.adgallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.ovalLayout, "field 'ovalLayout'");
    target.ovalLayout = finder.castView(view, R.id.ovalLayout, "field 'ovalLayout'");
    view = finder.findRequiredView(source, R.id.zong_greeting_rel, "field 'zong_greeting_rel'");
    target.zong_greeting_rel = finder.castView(view, R.id.zong_greeting_rel, "field 'zong_greeting_rel'");
    view = finder.findRequiredView(source, R.id.zong_greeting_txt, "field 'zong_greeting_txt'");
    target.zong_greeting_txt = finder.castView(view, R.id.zong_greeting_txt, "field 'zong_greeting_txt'");
    view = finder.findRequiredView(source, R.id.zong_greeting_content, "field 'zong_greeting_content'");
    target.zong_greeting_content = finder.castView(view, R.id.zong_greeting_content, "field 'zong_greeting_content'");
    // The description names both the field and the method because this view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.zone_chak_txt, "field 'zone_chak_txt' and method 'OnClick'");
    target.zone_chak_txt = finder.castView(view, R.id.zone_chak_txt, "field 'zone_chak_txt'");
    // Each listener uses the final target captured in bind and forwards the tapped view unchanged,
    // so OnClick can switch on v.getId() to tell the six sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schoolzone_gridView, "field 'schoolzone_gridView'");
    target.schoolzone_gridView = finder.castView(view, R.id.schoolzone_gridView, "field 'schoolzone_gridView'");
    view = finder.findRequiredView(source, R.id.zone_base_list_lin, "field 'zone_base_list_lin'");
    target.zone_base_list_lin = finder.castView(view, R.id.zone_base_list_lin, "field 'zone_base_list_lin'");
    view = finder.findRequiredView(source, R.id.zong_jxfc_lin, "field 'zong_jxfc_lin'");
    target.zong_jxfc_lin = finder.castView(view, R.id.zong_jxfc_lin, "field 'zong_jxfc_lin'");
    view = finder.findRequiredView(source, R.id.zone_jlfc_list_lin, "field 'zone_jlfc_list_lin'");
    target.zone_jlfc_list_lin = finder.castView(view, R.id.zone_jlfc_list_lin, "field 'zone_jlfc_list_lin'");
    view = finder.findRequiredView(source, R.id.zong_jlfc_lin, "field 'zong_jlfc_lin'");
    target.zong_jlfc_lin = finder.castView(view, R.id.zong_jlfc_lin, "field 'zong_jlfc_lin'");
    view = finder.findRequiredView(source, R.id.zone_video_gridView, "field 'zone_video_gridView'");
    target.zone_video_gridView = finder.castView(view, R.id.zone_video_gridView, "field 'zone_video_gridView'");
    view = finder.findRequiredView(source, R.id.zone_fun_gallery, "field 'zone_fun_gallery'");
    target.zone_fun_gallery = finder.castView(view, R.id.zone_fun_gallery, "field 'zone_fun_gallery'");
    view = finder.findRequiredView(source, R.id.zone_fun_ovalLayout, "field 'zone_fun_ovalLayout'");
    target.zone_fun_ovalLayout = finder.castView(view, R.id.zone_fun_ovalLayout, "field 'zone_fun_ovalLayout'");
    view = finder.findRequiredView(source, R.id.zone_failure_txt, "field 'zone_failure_txt' and method 'OnClick'");
    target.zone_failure_txt = finder.castView(view, R.id.zone_failure_txt, "field 'zone_failure_txt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // From here on, views are looked up only to attach a listener and no field receives them, so
    // unbind has nothing to clear for these four.
    view = finder.findRequiredView(source, R.id.zone_base_more_txt, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zone_fc_more_txt, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zone_video_more_txt, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zone_fun_txt, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls the eighteen stored fields in the same order bind set them; it neither removes listeners
   * nor touches the four listener-only views.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.zone_scrollView = null;
    target.rl_banner = null;
    target.gallery = null;
    target.ovalLayout = null;
    target.zong_greeting_rel = null;
    target.zong_greeting_txt = null;
    target.zong_greeting_content = null;
    target.zone_chak_txt = null;
    target.schoolzone_gridView = null;
    target.zone_base_list_lin = null;
    target.zong_jxfc_lin = null;
    target.zone_jlfc_list_lin = null;
    target.zong_jlfc_lin = null;
    target.zone_video_gridView = null;
    target.zone_fun_gallery = null;
    target.zone_fun_ovalLayout = null;
    target.zone_failure_txt = null;
  }
}
