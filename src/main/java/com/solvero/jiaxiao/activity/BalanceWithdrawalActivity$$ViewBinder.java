/*
 * Connects BalanceWithdrawalActivity's annotated fields and its click handler to views in the
 * layout. bind looks up each required view in source and casts three of them into the target's
 * fields. It gives four clickable views a listener that forwards to target.OnClick, which tells
 * them apart by view id. unbind only clears the three fields, so it must run after bind.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class BalanceWithdrawalActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.BalanceWithdrawalActivity>
        implements ButterKnife.ViewBinder<T>
{
    public BalanceWithdrawalActivity$$ViewBinder() {
    }

    /**
     * findRequiredView fails with the quoted description when an id is missing from source, so
     * bind must run after the layout is set; castView likewise names the field if the view has
     * another type.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.balance_withdrawal_brank_txt, "field \'balance_withdrawal_brank_txt\'");
        target.balance_withdrawal_brank_txt = ((TextView)finder.castView(view, R.id.balance_withdrawal_brank_txt, "field \'balance_withdrawal_brank_txt\'"));
        view = finder.findRequiredView(source, R.id.withdraw_sum_txt, "field \'withdraw_sum_txt\'");
        target.withdraw_sum_txt = ((EditText)finder.castView(view, R.id.withdraw_sum_txt, "field \'withdraw_sum_txt\'"));
        view = finder.findRequiredView(source, R.id.remaining_sum_txt, "field \'remaining_sum_txt\'");
        target.remaining_sum_txt = ((TextView)finder.castView(view, R.id.remaining_sum_txt, "field \'remaining_sum_txt\'"));
        view = finder.findRequiredView(source, R.id.more_back, "method \'OnClick\'");
        // The debouncing listener drops any tap that arrives before the main thread has run the
        // re-enable step posted by the previous tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.yes_withdrawal_btn, "method \'OnClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.balance_withdrawal_brank_rel, "method \'OnClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.all_withdraw_txt, "method \'OnClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views and still hold
     * target.
     */
    public void unbind(T target) {
        target.balance_withdrawal_brank_txt = null;
        target.withdraw_sum_txt = null;
        target.remaining_sum_txt = null;
    }
}
