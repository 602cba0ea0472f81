/*
 * Connects MyOpinionActivity to its layout. bind looks up the text box and the character counter
 * by id and stores them in the activity's fields, then routes taps on the back and submit views to
 * the activity's OnClick; unbind clears the two fields again.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class MyOpinionActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.MyOpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so a layout
    // change shows up here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.opinion_comment_edit, "field 'opinion_comment_edit'");
    target.opinion_comment_edit = finder.castView(view, R.id.opinion_comment_edit, "field 'opinion_comment_edit'");
    view = finder.findRequiredView(source, R.id.opinion_num_txt, "field 'opinion_num_txt'");
    target.opinion_num_txt = finder.castView(view, R.id.opinion_num_txt, "field 'opinion_num_txt'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    // Both listeners call the same OnClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.opinion_submit_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.opinion_comment_edit = null;
    target.opinion_num_txt = null;
  }
}
