/*
 * Binds the mailbox screen's hint layout and comment editor into the activity's fields and routes
 * the back and submit taps to its OnClick, as a ButterKnife view binder. bind stores the two
 * fields and attaches debouncing listeners, and unbind nulls both fields.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class PresidentMailboxActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.PresidentMailboxActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.ll_hint, "field 'll_hint'");
		target.ll_hint = finder.castView(view, R.id.ll_hint, "field 'll_hint'");

		view = (View) finder.findRequiredView(source, R.id.mailbox_comment_edit, "field 'mailbox_comment_edit'");
		target.mailbox_comment_edit = finder.castView(view, R.id.mailbox_comment_edit, "field 'mailbox_comment_edit'");

		// Back and submit are click targets only, with no field; the debouncing listener keeps a
		// double tap on submit from posting the message twice.
		view = (View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.mailbox_submit_btn, "method 'OnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.ll_hint = null;
		target.mailbox_comment_edit = null;
	}
}
