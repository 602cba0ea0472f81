/*
 * Wires MainActivity's annotated fields and click handler to views found in the given source. Each
 * img/txt pair is looked up and cast into the target's fields, and all four r_lay containers send
 * their clicks to target.OnClick. unbind clears the same eight fields, while the click listeners
 * stay attached to their views.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here, and the quoted
   * string names the field or method in the error. The cast that follows checks the view against
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_01, "field 'img_01'");
    target.img_01 = finder.castView(view, R.id.img_01, "field 'img_01'");
    view = finder.findRequiredView(source, R.id.txt_01, "field 'txt_01'");
    target.txt_01 = finder.castView(view, R.id.txt_01, "field 'txt_01'");
    view = finder.findRequiredView(source, R.id.img_02, "field 'img_02'");
    target.img_02 = finder.castView(view, R.id.img_02, "field 'img_02'");
    view = finder.findRequiredView(source, R.id.txt_02, "field 'txt_02'");
    target.txt_02 = finder.castView(view, R.id.txt_02, "field 'txt_02'");
    view = finder.findRequiredView(source, R.id.img_03, "field 'img_03'");
    target.img_03 = finder.castView(view, R.id.img_03, "field 'img_03'");
    view = finder.findRequiredView(source, R.id.txt_03, "field 'txt_03'");
    target.txt_03 = finder.castView(view, R.id.txt_03, "field 'txt_03'");
    view = finder.findRequiredView(source, R.id.img_04, "field 'img_04'");
    target.img_04 = finder.castView(view, R.id.img_04, "field 'img_04'");
    view = finder.findRequiredView(source, R.id.txt_04, "field 'txt_04'");
    target.txt_04 = finder.castView(view, R.id.txt_04, "field 'txt_04'");
    view = finder.findRequiredView(source, R.id.r_lay_01, "method 'OnClick'");
    // Debouncing drops further clicks until the main thread has handled this one, so a quick
    // double tap on a tab calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_lay_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_lay_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_lay_04, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the view fields are set to null. The listeners set in bind still hold a reference to the
   * target.
   */
  @Override public void unbind(T target) {
    target.img_01 = null;
    target.txt_01 = null;
    target.img_02 = null;
    target.txt_02 = null;
    target.img_03 = null;
    target.txt_03 = null;
    target.img_04 = null;
    target.txt_04 = null;
  }
}
