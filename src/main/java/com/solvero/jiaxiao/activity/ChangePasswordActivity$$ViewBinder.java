/*
 * Binds ChangePasswordActivity's three password EditText fields and its two click handlers to
 * views in the given source, and clears those fields on unbind. findRequiredView looks up each id,
 * so a layout missing any of the five ids fails inside bind. castView then assigns the view to the
 * target's field.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pwd_edit, "field 'old_pwd_edit'");
    target.old_pwd_edit = finder.castView(view, R.id.old_pwd_edit, "field 'old_pwd_edit'");
    view = finder.findRequiredView(source, R.id.new_pwd_edit, "field 'new_pwd_edit'");
    target.new_pwd_edit = finder.castView(view, R.id.new_pwd_edit, "field 'new_pwd_edit'");
    view = finder.findRequiredView(source, R.id.yes_pwd_edit, "field 'yes_pwd_edit'");
    target.yes_pwd_edit = finder.castView(view, R.id.yes_pwd_edit, "field 'yes_pwd_edit'");
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_confirm_btn, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are set to null. The click listeners stay attached to their views.
    target.old_pwd_edit = null;
    target.new_pwd_edit = null;
    target.yes_pwd_edit = null;
  }
}
