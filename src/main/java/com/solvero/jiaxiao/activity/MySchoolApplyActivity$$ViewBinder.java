/*
 * Binds the enrollment-details screen's views into an activity's package-private fields and routes
 * its taps to that activity's OnClick, as a ButterKnife view binder. bind runs once per layout:
 * for each id it calls findRequiredView, casts the result to the field's type and stores it. Three
 * views get a debouncing click listener that forwards the tapped view to target.OnClick. unbind
 * clears the twelve view fields that bind set, but leaves the click listeners attached to their
 * views.
 */
package com.solvero.jiaxiao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvero.jiaxiao.R;

public class MySchoolApplyActivity$$ViewBinder<T extends com.solvero.jiaxiao.activity.MySchoolApplyActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// This view is both a stored field and a click target, so the same looked-up view is cast
		// and also given a listener.
		view = (View) finder.findRequiredView(source, R.id.tv_state_msg, "field 'mStateMsgText' and method 'OnClick'");
		target.mStateMsgText = finder.castView(view, R.id.tv_state_msg, "field 'mStateMsgText'");
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, so a quick double tap on the retry message does not start two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.sv_my_school_apply, "field 'mScrollView'");
		target.mScrollView = finder.castView(view, R.id.sv_my_school_apply, "field 'mScrollView'");

		view = (View) finder.findRequiredView(source, R.id.my_school_head, "field 'my_school_head'");
		target.my_school_head = finder.castView(view, R.id.my_school_head, "field 'my_school_head'");

		view = (View) finder.findRequiredView(source, R.id.my_school_name, "field 'my_school_name'");
		target.my_school_name = finder.castView(view, R.id.my_school_name, "field 'my_school_name'");

		view = (View) finder.findRequiredView(source, R.id.student_name, "field 'student_name'");
		target.student_name = finder.castView(view, R.id.student_name, "field 'student_name'");

		view = (View) finder.findRequiredView(source, R.id.school_phone_txt, "field 'school_phone_txt'");
		target.school_phone_txt = finder.castView(view, R.id.school_phone_txt, "field 'school_phone_txt'");

		view = (View) finder.findRequiredView(source, R.id.school_city_txt, "field 'school_city_txt'");
		target.school_city_txt = finder.castView(view, R.id.school_city_txt, "field 'school_city_txt'");

		view = (View) finder.findRequiredView(source, R.id.school_name_txt, "field 'school_name_txt'");
		target.school_name_txt = finder.castView(view, R.id.school_name_txt, "field 'school_name_txt'");

		view = (View) finder.findRequiredView(source, R.id.certificate_type_txt, "field 'certificate_type_txt'");
		target.certificate_type_txt = finder.castView(view, R.id.certificate_type_txt, "field 'certificate_type_txt'");

		view = (View) finder.findRequiredView(source, R.id.school_class_txt, "field 'school_class_txt'");
		target.school_class_txt = finder.castView(view, R.id.school_class_txt, "field 'school_class_txt'");

		view = (View) finder.findRequiredView(source, R.id.school_pay_txt, "field 'school_pay_txt'");
		target.school_pay_txt = finder.castView(view, R.id.school_pay_txt, "field 'school_pay_txt'");

		view = (View) finder.findRequiredView(source, R.id.school_channel_txt, "field 'school_channel_txt'");
		target.school_channel_txt = finder.castView(view, R.id.school_channel_txt, "field 'school_channel_txt'");
		// The back and consult views are click targets only; nothing is stored for them, so unbind
		// has nothing to clear for them.
		view = (View) finder.findRequiredView(source, R.id.more_back, "method 'OnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.my_school_consult, "method 'OnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mStateMsgText = null;
		target.mScrollView = null;
		target.my_school_head=null;
		target.my_school_name=null;
		target.student_name=null;
		target.school_phone_txt=null;
		target.school_city_txt=null;
		target.school_name_txt=null;
		target.certificate_type_txt=null;
		target.school_class_txt=null;
		target.school_pay_txt=null;
		target.school_channel_txt=null;
	}
}
