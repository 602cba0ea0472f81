/*
 * Tests paying for a booking and for a late cancellation, from the schedule screen through
 * PaymentActivity to the PIN screen, then the success screen and its red packet. Setting and
 * changing the payment password are also driven through PaymentCodeActivity, opened with a type
 * extra. Expected amounts and balances come from the server, and password changes are put back in
 * a finally block so later tests can pay. payScreen is also used by MyBookingsTest.
 */
package com.solvero.jiaxiao.activity;

import static com.solvero.jiaxiao.activity.BookingTest.button;
import static com.solvero.jiaxiao.activity.BookingTest.day;
import static com.solvero.jiaxiao.activity.BookingTest.dialogWith;
import static com.solvero.jiaxiao.activity.BookingTest.enterPin;
import static com.solvero.jiaxiao.activity.BookingTest.next;
import static com.solvero.jiaxiao.activity.BookingTest.student;
import static com.solvero.jiaxiao.activity.BookingTest.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.api.ApiService;
import com.solvero.jiaxiao.api.Retrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Paying for a booking or a late cancellation (PaymentActivity, PaymentCodeActivity) and the success screen.
 * Stand-in state these tests change (dN = today + N): 101 pays d5 10:00 pre-exam (120) and claims its red packet,
 * books d1 09:00 and pays 20 to cancel it, and has its payment password changed to 012345 and back; 106 books d6 08:00
 * pre-exam (unpaid) and sets payment password 246802.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentTest {
    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void paidBookingIsConfirmedPaidAndGivesARedPacket() {
        // The balance is read before booking so the final check can add the payment and the red
        // packet to it.
        double balance = student(101).get("available_predeposit").getAsDouble();
        Activity ha = BookingTest.schedule();
        tapDay(ha, 5);
        // Picking the pre-exam kind of the 10:00 slot asks to confirm payment from the balance.
        button(ha, "10:00-12:00", "考前").performClick();
        Dialog ask = dialogWith(R.id.btn_back_wallet);
        assertEquals("考前课需支付120.00元，确认后从余额支付", ((TextView) ask.findViewById(R.id.prompt_content_1)).getText().toString());
        ask.findViewById(R.id.btn_back_wallet).performClick();
        Activity code = payScreen(next(ha), "预约付款", "120.0元");
        // A wrong PIN must be refused with its toast before the right PIN is entered on the same
        // screen.
        enterPin(code, "000000");
        TestSupport.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterPin(code, BookingTest.pin(101));

        // The success screen is built from the intent the accepted PIN started.
        Activity success = Robolectric.buildActivity(ReservationSuccessActivity.class, next(code)).setup().get();
        assertTrue(TestSupport.screen(success).contains("课时预约成功\n您已成功预约\n" + day(5, "yyyy-MM-dd") + " 10:00-12:00 科目二 陈教练 的课时"));
        Dialog red = dialogWith(R.id.getred_img);
        red.findViewById(R.id.getred_img).performClick();
        // Claiming the red packet loads its amount into the dialog, so the text is polled.
        TestSupport.waitFor(() -> "12.00".equals(((TextView) red.findViewById(R.id.getred_money_txt)).getText().toString()));
        // Worked example: with a balance of 500.0, the result must be 500 − 120 + 12 = 392.0. The
        // delta absorbs double rounding.
        assertEquals(balance - 120 + 12, student(101).get("available_predeposit").getAsDouble(), 0.001);
        red.findViewById(R.id.getred_close_imgbtn).performClick();
        success.findViewById(R.id.go_xiangqing).performClick();
        // The details button leads to the bookings list.
        assertEquals(MyHoursubscribeActivity.class.getName(), next(success).getComponent().getClassName());
    }

    @Test
    public void shortBalanceGoesStraightToPayingAndIsRefusedAfterSettingAPassword() {
        // This account has too little balance, so picking the slot skips the confirm dialog and
        // goes straight to the payment screen with a toast.
        TestSupport.login("13800000006", "666666");
        Activity ha = BookingTest.schedule();
        tapDay(ha, 6);
        button(ha, "08:00-10:00", "考前").performClick();
        Intent toPay = next(ha);
        assertEquals("考前课需支付120.00元，余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        Activity code = payScreen(toPay, "预约付款", "120.0元");
        // No payment password is set yet, so the PIN screen first asks to set one.
        assertTrue(TestSupport.screen(code).contains("设置支付密码\n请设置支付密码"));
        enterPin(code, "246802");
        // A different second entry is refused, and the next two entries start the setting over.
        enterPin(code, "135791");
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        enterPin(code, "246802");
        assertTrue(TestSupport.screen(code).contains("请再次输入，已确认密码"));
        enterPin(code, "246802");
        TestSupport.waitFor(() -> "支付密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the password is set, the same screen switches to taking it for the payment.
        assertTrue(TestSupport.screen(code).contains("确认支付\n请输入支付密码"));
        enterPin(code, "246802");
        TestSupport.waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment leaves the PIN screen open.
        assertFalse(code.isFinishing());
    }

    @Test
    public void lateCancellationPaysTheFeeThenShowsCancelled() throws IOException {
        // Tomorrow's booking falls within a day of the lesson, so its cancel costs a fee.
        assertEquals("0", BookingTest.book(101, 1, "09:00-11:00", 1));
        Activity ha = BookingTest.schedule();
        tapDay(ha, 1);
        // The second type tab lists ordinary lessons, which hold the booking to cancel.
        BookingTest.awaitList(ha, () -> ((ViewGroup) ha.findViewById(R.id.horizon_list_type)).getChildAt(1).performClick());
        button(ha, "09:00-11:00", "普通").performClick();
        Dialog ask = dialogWith(R.id.btn_back_wallet);
        assertEquals("上课前一天内取消需支付20.00元，确认后从余额支付", ((TextView) ask.findViewById(R.id.prompt_content_1)).getText().toString());
        ask.findViewById(R.id.btn_back_wallet).performClick();
        Activity code = payScreen(next(ha), "取消预约付款", "20.0元");
        enterPin(code, BookingTest.pin(101));

        Activity success = Robolectric.buildActivity(ReservationSuccessActivity.class, next(code)).setup().get();
        assertTrue(TestSupport.screen(success).contains("约课取消成功\n您已成功取消\n" + day(1, "yyyy-MM-dd")
                + " 09:00-11:00 科目三 赵教练 的约课\n约课时支付的金额已返还至您的账户余额"));
        // After the fee is paid, the slot must show a free place again and allow booking.
        tapDay(ha, 1);
        BookingTest.assertSlot(ha, "09:00-11:00", "普通", "剩余名额2", "预约", true);
    }

    @Test
    public void refusedPasswordIsSentAgainAndALateReplyMissesTheClosedScreen() throws IOException {
        // Type 1 opens the screen for setting a password, but this account already has one.
        Activity set = codeScreen(1).get();
        enterPin(set, "012345");
        enterPin(set, "012345");
        TestSupport.waitFor(() -> "支付密码已设置".equals(ShadowToast.getTextOfLatestToast()));
        // The new toast has the same text as the last one, so the toast count is what shows that a
        // second reply came.
        int toasts = ShadowToast.shownToastCount();
        enterPin(set, "012345");
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付密码已设置", ShadowToast.getTextOfLatestToast());

        // The service is fetched before the try, so the finally block can reuse it.
        ApiService api = Retrofit.getApiService();
        try {
            Activity change = codeScreen(3).get();
            enterPin(change, "012345");
            enterPin(change, "012345");
            // Changing the password is refused until the phone has been checked with a code.
            TestSupport.waitFor(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
            api.getCode(101, "13800000001").execute();
            // The code is taken from the server's record of the last code sent to that phone, then
            // checked through the API.
            api.checkCode(101, "13800000001", TestSupport.server().lastCode("13800000001")).execute();
            // The third entry sends the change again, now after the phone has been checked.
            enterPin(change, "012345");
            TestSupport.waitFor(change::isFinishing);
            assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());

            // The pay screen is destroyed before its reply arrives. The test passes only if that
            // late reply throws nothing.
            TestSupport.repliesAfter(() -> {
                ActivityController<PaymentCodeActivity> pay = codeScreen(2);
                enterPin(pay.get(), "000000");
                pay.pause().stop().destroy();
            });
        } finally {
            // The phone is checked again and updatePayPwd is called, so later tests find the
            // expected password even if an assertion above failed.
            api.getCode(101, "13800000001").execute();
            api.checkCode(101, "13800000001", TestSupport.server().lastCode("13800000001")).execute();
            api.updatePayPwd(101, 123456 * 3).execute();
        }
    }

    /** The PIN screen opened directly with an operation type (1 set, 2 pay, 3 change). */
    private static ActivityController<PaymentCodeActivity> codeScreen(int type) {
        // Only the type extra is given, so the screen starts with no trade or amount.
        return Robolectric.buildActivity(PaymentCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentCodeActivity.class).putExtra("type", type)).setup();
    }

    /** PaymentActivity from the given intent, checked for its title and amount, then its pay button's PIN screen. */
    static Activity payScreen(Intent toPay, String title, String amount) {
        // The intent must name PaymentActivity before any screen is built from it.
        assertEquals(PaymentActivity.class.getName(), toPay.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(PaymentActivity.class, toPay).setup().get();
        // The amount appears after the screen loads it, so the text is polled.
        TestSupport.waitFor(() -> amount.equals(((TextView) pay.findViewById(R.id.payment_money_txt)).getText().toString()));
        assertTrue(TestSupport.screen(pay).contains(title));
        pay.findViewById(R.id.payment_btn).performClick();
        return Robolectric.buildActivity(PaymentCodeActivity.class, next(pay)).setup().get();
    }
}
