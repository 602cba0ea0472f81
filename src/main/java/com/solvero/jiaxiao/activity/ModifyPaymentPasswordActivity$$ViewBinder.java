/*
 * Binds ModifyPaymentPasswordActivity's views. Each id is looked up as a required view. The phone
 * field, the code field and the get-code label are cast and stored on the activity. The get-code
 * label, the back view and the next-step button each forward taps through a debounced listener to
 * the activity's OnClick, which switches on the view id. unbind clears only the three stored
 * fields.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class ModifyPaymentPasswordActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.ModifyPaymentPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message carrying the description string when the layout lacks
    // the id, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.modif_phone_edit, "field 'modif_phone_edit'");
    target.modif_phone_edit = finder.castView(view, R.id.modif_phone_edit, "field 'modif_phone_edit'");
    view = finder.findRequiredView(source, R.id.modif_auth_edit, "field 'modif_auth_edit'");
    target.modif_auth_edit = finder.castView(view, R.id.modif_auth_edit, "field 'modif_auth_edit'");
    view = finder.findRequiredView(source, R.id.get_auth_txt, "field 'get_auth_txt' and method 'OnClick'");
    target.get_auth_txt = finder.castView(view, R.id.get_auth_txt, "field 'get_auth_txt'");
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not reach
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The back view and the next-step button are only listened to, never stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modif_next_step_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * The click listeners stay attached to the views; only the activity's field references are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.modif_phone_edit = null;
    target.modif_auth_edit = null;
    target.get_auth_txt = null;
  }
}
