/*
 * Binds the find-password screen's views and click handlers onto a FindPwdActivity. bind looks up
 * seven views by id, casts each one and stores it on the target. It attaches debouncing click
 * listeners to three views, and all of them forward to the single target.OnClick method. unbind
 * clears the seven fields but leaves the listeners on the views.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field or method, when the id is missing from the
   * inflated layout, so the layout must contain every id used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_pwd_title, "field 'find_pwd_title'");
    target.find_pwd_title = finder.castView(view, R.id.find_pwd_title, "field 'find_pwd_title'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
    target.et_number = finder.castView(view, R.id.et_number, "field 'et_number'");
    view = finder.findRequiredView(source, R.id.et_username_1, "field 'et_username_1'");
    target.et_username_1 = finder.castView(view, R.id.et_username_1, "field 'et_username_1'");
    view = finder.findRequiredView(source, R.id.find_pwd_edt_code, "field 'find_pwd_edt_code'");
    target.find_pwd_edt_code = finder.castView(view, R.id.find_pwd_edt_code, "field 'find_pwd_edt_code'");
    // This view is both stored and clickable, so its description names a field and a method.
    view = finder.findRequiredView(source, R.id.find_pwd_txt_code, "field 'find_pwd_txt_code' and method 'OnClick'");
    target.find_pwd_txt_code = finder.castView(view, R.id.find_pwd_txt_code, "field 'find_pwd_txt_code'");
    // DebouncingOnClickListener drops a click that arrives before the previous one is re-enabled,
    // so a rapid double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_newPassword, "field 'et_newPassword'");
    target.et_newPassword = finder.castView(view, R.id.et_newPassword, "field 'et_newPassword'");
    view = finder.findRequiredView(source, R.id.et_conPassword, "field 'et_conPassword'");
    target.et_conPassword = finder.castView(view, R.id.et_conPassword, "field 'et_conPassword'");
    // login_finish and find_pwd_btn are looked up only to attach listeners, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.login_finish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_pwd_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.find_pwd_title = null;
    target.et_number = null;
    target.et_username_1 = null;
    target.find_pwd_edt_code = null;
    target.find_pwd_txt_code = null;
    target.et_newPassword = null;
    target.et_conPassword = null;
  }
}
