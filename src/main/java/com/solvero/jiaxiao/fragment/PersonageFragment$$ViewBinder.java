/*
 * Wires PersonageFragment to its layout. bind looks up six required views by id and casts each
 * into the matching fragment field. It also attaches a debouncing click listener to seven row
 * views, and every one of them forwards to target.OnClick. unbind clears only the six field
 * references.
 */
package com.solvero.jiaxiao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

/**
 * The type parameter lets the same binder fill subclasses of PersonageFragment.
 */
public class PersonageFragment$$ViewBinder<T extends PersonageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted description names
    // the field in that error.
    view = (View) finder.findRequiredView(source, R.id.my_head_img, "field 'my_head_img'");
    target.my_head_img = (ImageView) finder.castView(view, R.id.my_head_img, "field 'my_head_img'");
    view = (View) finder.findRequiredView(source, R.id.my_name_txt, "field 'my_name_txt'");
    target.my_name_txt = (TextView) finder.castView(view, R.id.my_name_txt, "field 'my_name_txt'");
    view = (View) finder.findRequiredView(source, R.id.my_issign_txt, "field 'my_issign_txt'");
    target.my_issign_txt = (TextView) finder.castView(view, R.id.my_issign_txt, "field 'my_issign_txt'");
    view = (View) finder.findRequiredView(source, R.id.my_isyueke_txt, "field 'my_isyueke_txt'");
    target.my_isyueke_txt = (TextView) finder.castView(view, R.id.my_isyueke_txt, "field 'my_isyueke_txt'");
    view = (View) finder.findRequiredView(source, R.id.my_yk_num_txt, "field 'my_yk_num_txt'");
    target.my_yk_num_txt = (TextView) finder.castView(view, R.id.my_yk_num_txt, "field 'my_yk_num_txt'");
    view = (View) finder.findRequiredView(source, R.id.my_purse_txt, "field 'my_purse_txt'");
    target.my_purse_txt = (TextView) finder.castView(view, R.id.my_purse_txt, "field 'my_purse_txt'");
    // All seven rows share one handler, which receives the clicked view and branches on its id.
    view = (View) finder.findRequiredView(source, R.id.my_mysign_rel, "method 'OnClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_yueke_rel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_purse_rel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_opinion_rel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_kefu_rel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_change_pwd, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_set_rel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners remain on the views and go away with the
   * view hierarchy.
   */
  @Override public void unbind(T target) {
    target.my_head_img = null;
    target.my_name_txt = null;
    target.my_issign_txt = null;
    target.my_isyueke_txt = null;
    target.my_yk_num_txt = null;
    target.my_purse_txt = null;
  }
}
