/*
 * Binds PaymentCodeActivity's views for ButterKnife. bind finds each required view in the source
 * by id, casts it into the matching target field, and adds debounced click listeners that pass
 * clicks to the target's OnClick. unbind sets the same four fields back to null. The activity
 * calls bind once in onCreate and unbind in onDestroy, so those fields are null after destruction.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.widget.GridPasswordView;

public class PaymentCodeActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.PaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payment_code_title, "field 'payment_code_title'");
    target.payment_code_title = finder.castView(view, R.id.payment_code_title, "field 'payment_code_title'");
    view = finder.findRequiredView(source, R.id.payment_edt_txt, "field 'payment_edt_txt'");
    target.payment_edt_txt = finder.castView(view, R.id.payment_edt_txt, "field 'payment_edt_txt'");
    // The description names both the field and the handler because this one view is stored in a
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.payment_code_btn, "field 'payment_code_btn' and method 'OnClick'");
    target.payment_code_btn = finder.castView(view, R.id.payment_code_btn, "field 'payment_code_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gpv_normal, "field 'gpv_normal'");
    target.gpv_normal = finder.castView(view, R.id.gpv_normal, "field 'gpv_normal'");
    // The back view only gets a listener and is not stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.payment_code_title = null;
    target.payment_edt_txt = null;
    target.payment_code_btn = null;
    target.gpv_normal = null;
  }
}
