/*
 * Binds the list and title views of StudentFriverFunAcivity and routes taps on more_back to
 * target.OnClick. more_back gets only a listener and no field, so unbind clears just the two
 * fields.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import com.solvero.jiaxiao.R;

public class StudentFriverFunAcivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.StudentFriverFunAcivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.student_fun_listview, "field 'student_fun_listview'");
    target.student_fun_listview = finder.castView(view, R.id.student_fun_listview, "field 'student_fun_listview'");
    view = finder.findRequiredView(source, R.id.student_fun_title, "field 'student_fun_title'");
    target.student_fun_title = finder.castView(view, R.id.student_fun_title, "field 'student_fun_title'");
    // findRequiredView still throws if more_back is missing, even though no field holds it.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.student_fun_listview = null;
    target.student_fun_title = null;
  }
}
