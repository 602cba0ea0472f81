/*
 * Connects BankingServicesActivity's four display fields and two clickable views to its layout.
 * bind looks each view up in source, failing with the quoted description when an id is missing,
 * and casts the first four into the target's fields. The back and unbind views get debouncing
 * listeners that forward to target.OnClick, which branches on the view id. unbind clears only the
 * fields.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class BankingServicesActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.BankingServicesActivity>
        implements ButterKnife.ViewBinder<T>
{
    public BankingServicesActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.serv_bank_img, "field \'serv_bank_img\'");
        target.serv_bank_img = ((ImageView)finder.castView(view, R.id.serv_bank_img, "field \'serv_bank_img\'"));
        view = finder.findRequiredView(source, R.id.serv_bank_name, "field \'serv_bank_name\'");
        target.serv_bank_name = ((TextView)finder.castView(view, R.id.serv_bank_name, "field \'serv_bank_name\'"));
        view = finder.findRequiredView(source, R.id.serv_bank_number, "field \'serv_bank_number\'");
        target.serv_bank_number = ((TextView)finder.castView(view, R.id.serv_bank_number, "field \'serv_bank_number\'"));
        view = finder.findRequiredView(source, R.id.cardholder_name, "field \'cardholder_name\'");
        target.cardholder_name = ((TextView)finder.castView(view, R.id.cardholder_name, "field \'cardholder_name\'"));
        view = finder.findRequiredView(source, R.id.more_back, "method \'OnClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Both listeners call the same method, so inside OnClick only the view id separates this
        // tap from the back tap.
        view = finder.findRequiredView(source, R.id.jieb_btn, "method \'OnClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * The click listeners set in bind are not removed and keep a reference to target.
     */
    public void unbind(T target) {
        target.serv_bank_img = null;
        target.serv_bank_name = null;
        target.serv_bank_number = null;
        target.cardholder_name = null;
    }
}
