/*
 * Generated ButterKnife binder for AddBankCarbActivity. bind looks up four input views and stores
 * them in the activity's fields, then routes clicks from the back view, the next-step button and
 * the bank-choice row to the single target.OnClick, which tells them apart by view id. The
 * listeners are DebouncingOnClickListener instances, so rapid repeat taps are dropped. unbind
 * clears only the four fields; the click listeners stay on their views.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class AddBankCarbActivity$$ViewBinder<T extends AddBankCarbActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every bound view must
    // exist in activity_add_bankcarb.
    view = (View) finder.findRequiredView(source, R.id.addbank_name, "field 'addbank_name'");
    target.addbank_name = finder.castView(view, R.id.addbank_name, "field 'addbank_name'");
    view = (View) finder.findRequiredView(source, R.id.addbank_id_card_number, "field 'addbank_id_card_number'");
    target.addbank_id_card_number = finder.castView(view, R.id.addbank_id_card_number, "field 'addbank_id_card_number'");
    view = (View) finder.findRequiredView(source, R.id.addbank_choose_txt, "field 'addbank_choose_txt'");
    target.addbank_choose_txt = finder.castView(view, R.id.addbank_choose_txt, "field 'addbank_choose_txt'");
    view = (View) finder.findRequiredView(source, R.id.addbank_card_number, "field 'addbank_card_number'");
    target.addbank_card_number = finder.castView(view, R.id.addbank_card_number, "field 'addbank_card_number'");
    view = (View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.addbank_next_step_btn, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.addbank_choose_rel, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in onDestroy; after it the four fields are null and must not
   * be touched.
   */
  @Override public void unbind(T target) {
    target.addbank_name = null;
    target.addbank_id_card_number = null;
    target.addbank_choose_txt = null;
    target.addbank_card_number = null;
  }
}
