/*
 * Tests the wallet screens reached from the me tab: balance, bank cards, withdrawal, balance
 * detail, red packets and the payment password. Expected values are read straight from the
 * server's tables (students, cards, movements, red_packets, trades, slots, banks), so assertions
 * follow whatever earlier tests left there. openPurse logs in and opens the purse, then waits
 * until its balance and card row match the server. next and intentOf tap a view and build the
 * screen it started, and inDialog finds views in the newest showing dialog. Tests that add cards,
 * book lessons or change the password undo those changes at the end or in a finally block. Several
 * tests destroy screens before their replies arrive and pass only if nothing throws.
 */
package com.solvero.jiaxiao.activity;

import static com.solvero.jiaxiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The wallet from the me tab: balance, bank cards, withdrawal, balance detail, red packets, payment password. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Login of the account whose data the tests read as student 101.
     */
    private static final String ME = "13800000001";

    @Before
    public void setUp() {
        // Tests do not log in here; openPurse and the tests themselves log in with the account
        // each one needs.
        TestSupport.server();
    }

    @Test
    public void walletShowsBalanceAndFirstCard() {
        MyPurseActivity purse = openPurse(ME, "123456").get();
        JsonObject card = cards(101).get(0).getAsJsonObject();
        String no = card.get("card_num").getAsString();
        // The balance is matched as the server's float value followed by a line break in the
        // screen text.
        assertTrue(TestSupport.screen(purse).contains(balance(101) + "\n"));
        assertEquals(card.get("bank").getAsString(), text(purse, R.id.purse_bank_name));
        // Only the last four digits are shown. A number ending in 2333 shows as "**** **** ****
        // 2333".
        assertEquals("**** **** **** " + no.substring(no.length() - 4), text(purse, R.id.purse_bank_number));
        assertEquals(View.INVISIBLE, purse.findViewById(R.id.bandk_kong_txt).getVisibility());
    }

    @Test
    public void addedCardShowsInWalletAndCardList() throws Exception {
        // Student 103 starts with no card, so the empty-card prompt is visible.
        ActivityController<MyPurseActivity> purse = openPurse("13800000003", "654321");
        assertEquals(View.VISIBLE, purse.get().findViewById(R.id.bandk_kong_txt).getVisibility());
        String bank = addCard(next(purse.get(), R.id.bandk_kong_txt), "王强", "330102199303033456", "6217000011112222333");
        // Pausing and resuming makes the purse reload, so the new card appears.
        purse.pause().resume();
        waitFor(() -> purse.get().findViewById(R.id.bandk_kong_rel).getVisibility() == View.VISIBLE);
        assertEquals(bank, text(purse.get(), R.id.purse_bank_name));
        assertEquals("**** **** **** 2333", text(purse.get(), R.id.purse_bank_number));
        Activity list = next(purse.get(), R.id.my_purse_card);
        assertEquals(List.of("**** **** **** 2333"), rows(list.findViewById(R.id.bank_card_listview), R.id.card_number));
        // The card is deleted through the API so later tests find student 103 without a card
        // again.
        api().delBankCard(103, cards(103).get(0).getAsJsonObject().get("id").getAsInt()).execute();
    }

    @Test
    public void addCardChecksFieldsInOrderThenTheCardholder() {
        Activity add = next(openPurse("13800000003", "654321").get(), R.id.bandk_kong_txt);
        String[] refusals = {"请输入真实姓名", "请输入身份证号", "请选择所属银行", "请输入银行卡号"};
        // Each tap of next reports the first empty field. The field is filled after its refusal is
        // checked, so the next tap reaches the field after it.
        for (int i = 0; i < 4; i++) {
            click(add, R.id.addbank_next_step_btn);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) type(add, R.id.addbank_name, "张伟");
            if (i == 1) type(add, R.id.addbank_id_card_number, "330102199303033456");
            if (i == 2) pickSecondBank(add);
        }
        type(add, R.id.addbank_card_number, "6217000011112222333");
        click(add, R.id.addbank_next_step_btn);
        // Every field is filled, but the server refuses a name and ID number that do not match the
        // account's real-name record.
        waitFor(() -> "持卡人姓名或身份证号与实名信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        // The refused card is not stored.
        assertEquals(0, cards(103).size());
    }

    @Test
    public void cardUnbindsAfterTwoConfirmations() throws Exception {
        api().addBankCard(103, "6222600011112222", 1, "中国工商银行", "330102199303033456", "王强").execute();
        ActivityController<MyPurseActivity> purse = openPurse("13800000003", "654321");
        Activity list = next(purse.get(), R.id.my_purse_card);
        ListView cards = list.findViewById(R.id.bank_card_listview);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        // The card list opens banking services for a result, which is fed back below so the list
        // reloads.
        Intent toServices = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity services = Robolectric.buildActivity(BankingServicesActivity.class, toServices).setup().get();
        assertEquals("王强", text(services, R.id.cardholder_name));
        click(services, R.id.jieb_btn);
        // Unbinding takes two dialogs, the first offering unbind and the second confirming it.
        inDialog(R.id.unbound_btn).performClick();
        inDialog(R.id.btn_back_wallet).performClick();
        waitFor(services::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards(103).size());
        shadowOf(list).receiveResult(toServices, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        waitFor(() -> cards.getAdapter().getCount() == 0);
    }

    @Test
    public void withdrawalToTheChosenCard() throws Exception {
        ActivityController<MyPurseActivity> purse = openPurse(ME, "123456");
        // The balance screen is kept as a controller so a restart can show it reloading after the
        // withdrawal.
        ActivityController<BalanceActivity> balanceScreen = Robolectric.buildActivity(BalanceActivity.class, intentOf(purse.get(), R.id.my_purse_ye_lin)).setup();
        Activity w = next(balanceScreen.get(), R.id.balance_withdrawal_btn);
        // With no choice made, the first card is preselected and shown with its last four digits.
        assertEquals("中国工商银行（0123）", text(w, R.id.balance_withdrawal_brank_txt));
        Intent toChoose = intentOf(w, R.id.balance_withdrawal_brank_rel);
        Activity choose = Robolectric.buildActivity(ChooseBankCardActivity.class, toChoose).setup().get();
        ListView rows = choose.findViewById(R.id.choose_bank_listview);
        waitFor(() -> rows.getChildCount() == 1);
        click(choose, R.id.choose_bank_add_txt);
        Intent toAdd = shadowOf(choose).getNextStartedActivityForResult().intent;
        Activity add = Robolectric.buildActivity(AddBankCarbActivity.class, toAdd).setup().get();
        String bank = addCard(add, "张伟", "330102199001011234", "6225880000001234");
        // Returning the add screen's result to the chooser makes it reload, so the new card
        // appears as a second row.
        shadowOf(choose).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> rows.getChildCount() == 2);
        // The tick marks the card currently chosen, which is the first one.
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE), ticks(rows));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(List.of(View.INVISIBLE, View.VISIBLE), ticks(rows));
        // Returning the chooser's result switches the withdrawal screen to the card that was
        // tapped.
        shadowOf(w).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(bank + "（1234）", text(w, R.id.balance_withdrawal_brank_txt));
        float before = balance(101);
        click(w, R.id.all_withdraw_txt);
        // The withdraw-all button fills in the whole balance, printed as the same float string.
        assertEquals(before + "", text(w, R.id.withdraw_sum_txt));
        type(w, R.id.withdraw_sum_txt, "1.5");
        click(w, R.id.yes_withdrawal_btn);
        // The balance drops by 1.5. Float values are compared within a tolerance.
        waitFor(() -> Math.abs(balance(101) - (before - 1.5f)) < 0.001);
        waitFor(() -> "提现申请已提交，预计1-3个工作日到账".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray moves = TestSupport.server().table("movements");
        // The newest movement records which bank and last four digits the money went to.
        assertEquals("提现到" + bank + "（1234）", moves.get(moves.size() - 1).getAsJsonObject().get("info").getAsString());
        balanceScreen.pause().stop().restart().start().resume();
        waitFor(() -> text(balanceScreen.get(), R.id.balance_yue_txt).equals("" + balance(101)));
        // The card added above is the second of 101's cards and is deleted here.
        api().delBankCard(101, cards(101).get(1).getAsJsonObject().get("id").getAsInt()).execute();
    }

    @Test
    public void withdrawalRefusesNoCardZeroAndAboveBalance() {
        // Student 103 has no card, so a withdrawal is refused before any amount check.
        Activity noCard = next(next(openPurse("13800000003", "654321").get(), R.id.my_purse_ye_lin), R.id.balance_withdrawal_btn);
        type(noCard, R.id.withdraw_sum_txt, "1");
        click(noCard, R.id.yes_withdrawal_btn);
        assertEquals("请选择到账银行卡", ShadowToast.getTextOfLatestToast());
        Activity w = next(next(openPurse(ME, "123456").get(), R.id.my_purse_ye_lin), R.id.balance_withdrawal_btn);
        int moves = TestSupport.server().table("movements").size();
        // The expected toast depends on the amount: "" and "0" have length ≤ 1 and bring the
        // enter-amount toast, while balance + 0.01 (for a balance of 88.5, "88.51") brings the
        // insufficient-balance toast.
        for (String amount : new String[]{"", "0", (balance(101) + 0.01f) + ""}) {
            type(w, R.id.withdraw_sum_txt, amount);
            click(w, R.id.yes_withdrawal_btn);
            assertEquals(amount.length() > 1 ? "您的余额不足" : "请输入提现金额", ShadowToast.getTextOfLatestToast());
        }
        // No refused attempt may add a movement.
        assertEquals(moves, TestSupport.server().table("movements").size());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void balanceDetailPagesNewestFirstAndRefreshesWithoutRepeats() {
        Activity balanceScreen = next(openPurse(ME, "123456").get(), R.id.my_purse_ye_lin);
        Activity detail = next(balanceScreen, R.id.balance_detail_txt);
        List<String> expected = movesNewestFirst(101);
        // More than one page of ten is needed for loading more to show anything.
        assertTrue(expected.size() > 10);
        ListView list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(expected.subList(0, 10), details(list));
        // Dragging up loads the next page, up to 20 rows, or fewer when the history is shorter.
        pull(detail, -1);
        waitFor(() -> list.getAdapter().getCount() == Math.min(20, expected.size()));
        assertEquals(expected.subList(0, list.getAdapter().getCount()), details(list));
        // Dragging down refreshes back to the first ten rows, with no rows repeated from the
        // earlier pages.
        pull(detail, 1);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(expected.subList(0, 10), details(list));
    }

    @Test
    public void redPacketTabsFilterAndClaimAddsToBalance() {
        ActivityController<MyPurseActivity> purse = openPurse(ME, "123456");
        Activity red = next(purse.get(), R.id.purse_red_packet);
        ListView list = red.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getCount() == packets(-1).size());
        for (int tab = 0; tab < 4; tab++) {
            // Tab n shows the packets in state n − 1, with tab 0 (state −1) showing all of them.
            click(red, new int[]{R.id.myhours_lin_0, R.id.myhours_lin_1, R.id.myhours_lin_2, R.id.myhours_lin_3}[tab]);
            assertEquals(rows(list, R.id.redpacket_order_txt), packets(tab - 1));
        }
        click(red, R.id.myhours_lin_1);
        List<String> unclaimed = packets(0);
        // substring(4) drops the four-character order prefix that packets adds, leaving the order
        // number to look up.
        String money = find("red_packets", "order_sn", unclaimed.get(0).substring(4)).get("money").getAsString();
        float before = balance(101);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A claimed packet leaves the unclaimed tab, so the count drops by one.
        waitFor(() -> list.getAdapter().getCount() == unclaimed.size() - 1);
        assertEquals(money, ((TextView) inDialog(R.id.getred_money_txt)).getText().toString());
        assertEquals(unclaimed.subList(1, unclaimed.size()), rows(list, R.id.redpacket_order_txt));
        assertEquals(before + Float.parseFloat(money), balance(101), 0.001);
        click(red, R.id.myhours_lin_2);
        // The claimed packet now appears under tab 2.
        assertTrue(rows(list, R.id.redpacket_order_txt).contains(unclaimed.get(0)));
        purse.pause().resume();
        // Pausing and resuming the purse reloads the balance that the claim raised.
        waitFor(() -> text(purse.get(), R.id.my_purse_ye).equals("" + balance(101)));
    }

    @Test
    public void newPaymentPasswordPaysAndOldOneNoLonger() throws Exception {
        MyPurseActivity purse = openPurse(ME, "123456").get();
        click(purse, R.id.mypurse_btn);
        // The purse button opens a dialog whose first button leads to changing the payment
        // password.
        inDialog(R.id.unbound_btn).performClick();
        Activity modify = Robolectric.buildActivity(ModifyPaymentPasswordActivity.class, shadowOf(purse).getNextStartedActivity()).setup().get();
        try {
            click(modify, R.id.get_auth_txt);
            waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            // The verification code is the one the server last recorded for this phone.
            type(modify, R.id.modif_auth_edit, TestSupport.server().lastCode(ME));
            click(modify, R.id.modif_next_step_btn);
            waitFor(modify::isFinishing);
            Intent toCode = shadowOf(modify).getNextStartedActivity();
            // Type 3 opens the PIN screen for changing the password.
            assertEquals(3, toCode.getIntExtra("type", 0));
            Activity code = Robolectric.buildActivity(PaymentCodeActivity.class, toCode).setup().get();
            assertEquals("修改支付密码", text(code, R.id.payment_code_title));
            pin(code, "111111");
            pin(code, "222222");
            assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
            // After a mismatch, the screen stays in change mode so the password can be entered
            // again.
            assertEquals("修改支付密码", text(code, R.id.payment_code_title));
            pin(code, "654321");
            pin(code, "654321");
            waitFor(code::isFinishing);
            assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());

            // A new unpaid trade is made so both the old and the new password can be tried against
            // it.
            JsonObject trade = bookPreExam();
            Activity pay = payScreen(trade);
            pin(pay, "123456");
            waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // The trade stays unpaid after the old password is refused.
            assertFalse(find("trades", "out_trade_no", trade.get("out_trade_no").getAsString()).get("paid").getAsBoolean());
            float before = balance(101);
            pin(pay, "654321");
            waitFor(pay::isFinishing);
            assertEquals(ReservationSuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
            assertEquals(before - trade.get("amount").getAsFloat(), balance(101), 0.001);
            // The lesson is cancelled so its slot and balance return for other tests.
            api().quitMyOrder(101, trade.get("order_sn").getAsString()).execute();
        } finally {
            // The phone is checked and the password reset even when an assertion above failed, so
            // later tests can still pay.
            api().getCode(101, ME).execute();
            api().checkCode(101, ME, TestSupport.server().lastCode(ME)).execute();
            api().updatePayPwd(101, 123456 * 3).execute();
        }
    }

    @Test
    public void codeCheckRefusesWrongCodeAndPhone() {
        TestSupport.login(ME, "123456");
        Activity modify = Robolectric.buildActivity(ModifyPaymentPasswordActivity.class).setup().get();
        // A short number is refused on the device, so the toast is there without waiting.
        type(modify, R.id.modif_phone_edit, "1380000");
        click(modify, R.id.get_auth_txt);
        assertEquals("无效的手机号码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.modif_phone_edit, "13800000003");
        click(modify, R.id.get_auth_txt);
        waitFor(() -> "请输入您账号绑定的手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The label stays as get-code, so a refused number starts no countdown.
        assertEquals("获取验证码", text(modify, R.id.get_auth_txt));
        type(modify, R.id.modif_phone_edit, ME);
        click(modify, R.id.get_auth_txt);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A "0" is appended to the real code to make a wrong one.
        type(modify, R.id.modif_auth_edit, TestSupport.server().lastCode(ME) + "0");
        click(modify, R.id.modif_next_step_btn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code neither closes the screen nor opens the next one.
        assertTrue(!modify.isFinishing() && shadowOf(modify).getNextStartedActivity() == null);
    }

    @Test
    public void acceptedWithdrawalClosesItsScreen() {
        Activity w = next(next(openPurse(ME, "123456").get(), R.id.my_purse_ye_lin), R.id.balance_withdrawal_btn);
        // 0.01 is a small amount the balance can cover, so the request is accepted.
        type(w, R.id.withdraw_sum_txt, "0.01");
        click(w, R.id.yes_withdrawal_btn);
        waitFor(() -> "提现申请已提交，预计1-3个工作日到账".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(w.isFinishing());
    }

    @Test
    public void getCodeOfflineLeavesTheButtonFree() {
        TestSupport.login(ME, "123456");
        Activity modify = Robolectric.buildActivity(ModifyPaymentPasswordActivity.class).setup().get();
        // Going offline makes the tap fail before any request is sent.
        shadowOf(MyBookingsTest.network()).setActiveNetworkInfo(null);
        click(modify, R.id.get_auth_txt);
        // Two seconds of idling run any delayed work, so a countdown would have changed the label
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(modify, R.id.get_auth_txt));
    }

    @Test
    public void screensLeftBeforeTheirRepliesStayDown() throws Exception {
        TestSupport.login(ME, "123456");
        ActivityController<ModifyPaymentPasswordActivity> code = Robolectric.buildActivity(ModifyPaymentPasswordActivity.class).setup();
        ActivityController<ModifyPaymentPasswordActivity> check = Robolectric.buildActivity(ModifyPaymentPasswordActivity.class).setup();
        type(code.get(), R.id.modif_phone_edit, "13800000003");
        type(check.get(), R.id.modif_auth_edit, "0");
        // A purse, a code request and a code check are all left before their replies. The test has
        // no assertions on them; it passes only if the late replies throw nothing.
        TestSupport.repliesAfter(() -> {
            Robolectric.buildActivity(MyPurseActivity.class).setup().pause().stop().destroy();
            click(code.get(), R.id.get_auth_txt);
            click(check.get(), R.id.modif_next_step_btn);
            code.pause().stop().destroy();
            check.pause().stop().destroy();
        });
        TestSupport.login("13800000003", "654321");
        ActivityController<AddBankCarbActivity> add = Robolectric.buildActivity(AddBankCarbActivity.class).setup();
        type(add.get(), R.id.addbank_name, "王强");
        type(add.get(), R.id.addbank_id_card_number, "330102199303033456");
        type(add.get(), R.id.addbank_card_number, "6217000011112222333");
        pickSecondBank(add.get());
        // The add-card screen is destroyed before the reply, but the server still stores the card,
        // which is deleted afterwards.
        TestSupport.repliesAfter(() -> {
            click(add.get(), R.id.addbank_next_step_btn);
            add.pause().stop().destroy();
        });
        api().delBankCard(103, cards(103).get(0).getAsJsonObject().get("id").getAsInt()).execute();
    }

    @Test
    public void dialogsCloseWithTheirScreen() throws Exception {
        ActivityController<MyPurseActivity> purse = openPurse(ME, "123456");
        click(purse.get(), R.id.mypurse_btn);
        // Each step below records the dialog it opened, so all of them can be checked after their
        // screens are destroyed.
        List<Dialog> open = new ArrayList<>(List.of(ShadowDialog.getLatestDialog()));
        Activity list = next(purse.get(), R.id.my_purse_card);
        ListView cards = list.findViewById(R.id.bank_card_listview);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Intent toServices = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityController<BankingServicesActivity> prompt = Robolectric.buildActivity(BankingServicesActivity.class, toServices).setup();
        click(prompt.get(), R.id.jieb_btn);
        open.add(ShadowDialog.getLatestDialog());
        // A second banking-services screen is used to reach the confirm dialog while the first
        // screen's dialog stays open.
        ActivityController<BankingServicesActivity> confirm = Robolectric.buildActivity(BankingServicesActivity.class, toServices).setup();
        click(confirm.get(), R.id.jieb_btn);
        inDialog(R.id.unbound_btn).performClick();
        open.add(ShadowDialog.getLatestDialog());
        ActivityController<AddBankCarbActivity> add = Robolectric.buildActivity(AddBankCarbActivity.class).setup();
        type(add.get(), R.id.addbank_name, "张伟");
        type(add.get(), R.id.addbank_id_card_number, "330102199001011234");
        type(add.get(), R.id.addbank_card_number, "6225880000001234");
        pickSecondBank(add.get());
        click(add.get(), R.id.addbank_next_step_btn);
        waitFor(() -> inDialog(R.id.btn_back_wallet) != null);
        open.add(ShadowDialog.getLatestDialog());
        ActivityController<AddBankCarbActivity> pick = Robolectric.buildActivity(AddBankCarbActivity.class).setup();
        // The bank picker may not open on the first tap, so the tap is repeated until its dialog
        // shows.
        waitFor(() -> {
            click(pick.get(), R.id.addbank_choose_rel);
            return inDialog(R.id.choose_bank_wheelView) != null;
        });
        open.add(ShadowDialog.getLatestDialog());
        for (ActivityController<?> c : List.of(purse, prompt, confirm, add, pick)) c.pause().stop().destroy();
        // Destroying each screen must close the dialogs it opened.
        for (Dialog d : open) assertFalse(d.isShowing());
        // The card added for 101 above is its second card and is deleted here.
        api().delBankCard(101, cards(101).get(1).getAsJsonObject().get("id").getAsInt()).execute();
    }

    @Test
    public void redPacketDialogsCloseWithTheirScreensAndLateRepliesOpenNone() throws Exception {
        TestSupport.login(ME, "123456");
        JsonObject[] trades = {bookPreExam(), bookPreExam()};
        try {
            // Both trades are paid straight through the API, so each has a red packet to claim.
            for (JsonObject t : trades)
                api().payByWallet(101, t.get("out_trade_no").getAsString(), 1, t.get("amount").getAsDouble()).execute();
            Intent success = new Intent(RuntimeEnvironment.getApplication(), ReservationSuccessActivity.class)
                    .putExtra("type", 1).putExtra("order_number", trades[0].get("order_sn").getAsString());
            // A success screen destroyed before its reply must open no red-packet dialog
            // afterwards.
            TestSupport.repliesAfter(() -> Robolectric.buildActivity(ReservationSuccessActivity.class, success).setup().pause().stop().destroy());
            assertNull(inDialog(R.id.getred_img));
            ActivityController<ReservationSuccessActivity> shown = Robolectric.buildActivity(ReservationSuccessActivity.class, success).setup();
            waitFor(() -> inDialog(R.id.getred_img) != null);
            // A red-packet dialog that did open must close with its screen.
            shown.pause().stop().destroy();
            assertNull(inDialog(R.id.getred_img));

            for (JsonObject t : trades) {
                ActivityController<RedPacketActivity> red = Robolectric.buildActivity(RedPacketActivity.class).setup();
                ListView list = red.get().findViewById(R.id.recycler_view);
                waitFor(() -> list.getAdapter().getCount() == packets(-1).size());
                // Rows are found by order number, since claiming changes which packets are listed.
                int row = rows(list, R.id.redpacket_order_txt).indexOf("订单号：" + t.get("order_sn").getAsString());
                // The first trade's claim reply arrives after its screen is gone. For the second,
                // the screen is destroyed while the dialog is open. Both must leave no money
                // dialog showing.
                if (t == trades[0]) {
                    TestSupport.repliesAfter(() -> {
                        list.performItemClick(list.getChildAt(row), row, row);
                        red.pause().stop().destroy();
                    });
                } else {
                    list.performItemClick(list.getChildAt(row), row, row);
                    waitFor(() -> inDialog(R.id.getred_money_txt) != null);
                    red.pause().stop().destroy();
                }
                assertNull(inDialog(R.id.getred_money_txt));
            }
        } finally {
            // Both lessons are cancelled even if an assertion failed, so their slots and balance
            // go back.
            for (JsonObject t : trades) api().quitMyOrder(101, t.get("order_sn").getAsString()).execute();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void balanceDetailDropsPagesAskedBeforeARefreshOrTwice() {
        TestSupport.login(ME, "123456");
        Activity detail = Robolectric.buildActivity(TouchBalanceActivity.class).setup().get();
        ListView list = detail.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getCount() == 10);
        List<String> expected = movesNewestFirst(101);
        // Two load-more requests and a refresh are all sent before any reply. Stale or repeated
        // pages must be dropped.
        TestSupport.repliesAfter(() -> {
            pull(detail, -1);
            pull(detail, -1);
            pull(detail, 1);
        });
        List<String> shown = details(list);
        // Whatever is shown must be the newest movements in order, with no repeats. Only its
        // length may vary.
        assertEquals(expected.subList(0, Math.min(shown.size(), expected.size())), shown);
    }

    // ---- helpers ----

    private static ApiService api() {
        return Retrofit.getApiService();
    }

    private ActivityController<MyPurseActivity> openPurse(String phone, String pwd) {
        // The logged-in student's id is used to read the expected balance and cards.
        int id = TestSupport.login(phone, pwd).getStudent_id();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.r_lay_04);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(main, R.id.my_purse_rel);
        ActivityController<MyPurseActivity> purse = Robolectric.buildActivity(MyPurseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The purse is ready once its balance matches the server and the card row is visible
        // exactly when the student has a card.
        waitFor(() -> text(purse.get(), R.id.my_purse_ye).equals("" + balance(id))
                && (purse.get().findViewById(R.id.bandk_kong_rel).getVisibility() == View.VISIBLE) == (cards(id).size() > 0));
        return purse;
    }

    private static Intent intentOf(Activity parent, int id) {
        click(parent, id);
        return shadowOf(parent).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity parent, int id) {
        Intent intent = intentOf(parent, id);
        try {
            // The screen is built from the class named in the intent, so one helper serves any
            // target.
            return (T) Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs work the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view with this id in the newest showing dialog that has one. */
    private static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched from the newest, and only those still showing count. null means
        // none has the view yet, which lets waitFor poll for a dialog.
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i).findViewById(id);
        return null;
    }

    /** Fills and sends the add-card form, then goes back from the success dialog; returns the bank picked. */
    private static String addCard(Activity add, String name, String idNumber, String cardNumber) {
        type(add, R.id.addbank_name, name);
        type(add, R.id.addbank_id_card_number, idNumber);
        type(add, R.id.addbank_card_number, cardNumber);
        String bank = pickSecondBank(add);
        click(add, R.id.addbank_next_step_btn);
        waitFor(() -> inDialog(R.id.btn_back_wallet) != null);
        inDialog(R.id.btn_back_wallet).performClick();
        // Going back from the success dialog must close the add screen.
        assertTrue(add.isFinishing());
        return bank;
    }

    /** Opens the bank picker, taps the row below the selected one, confirms; returns the bank picked. */
    private static String pickSecondBank(Activity add) {
        waitFor(() -> {
            click(add, R.id.addbank_choose_rel);
            return inDialog(R.id.choose_bank_wheelView) != null;
        });
        View wheel = inDialog(R.id.choose_bank_wheelView);
        // A short idle lets the wheel lay out before its height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tap lands 40dp below the wheel's center, converted to pixels by density (40px at
        // density 1). That is the row under the selected one.
        float y = wheel.getHeight() / 2f + 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        inDialog(R.id.choose_yes).performClick();
        String bank = text(add, R.id.addbank_choose_txt);
        // The picked bank must be the second entry of the server's bank table.
        assertEquals(TestSupport.server().table("banks").get(1).getAsJsonObject().get("bankName").getAsString(), bank);
        return bank;
    }

    /** Pulls the balance detail list down (1, refresh) or up (-1, load more) past the bar, then lets the bar go back. */
    private static void pull(Activity detail, int direction) {
        ViewGroup layout = detail.findViewById(R.id.refresh_view);
        // The drag ends 500px from the center, below it for 1 and above it for −1.
        float x = layout.getWidth() / 2f, y0 = layout.getHeight() / 2f, y1 = y0 + direction * 500;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y0 + direction * 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y1, 0));
        // Idling a second lets the bar finish its return and the request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Enters a six-digit PIN in the grid and taps the button. */
    private static void pin(Activity a, String pin) {
        ((TextView) ((ViewGroup) a.findViewById(R.id.gpv_normal)).getChildAt(0)).setText(pin);
        click(a, R.id.payment_code_btn);
    }

    private static List<String> rows(ListView list, int id) {
        // A short idle lets the adapter take pending data first. getView then binds each row
        // fresh, including off-screen rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        return out;
    }

    private static List<String> details(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is read as sum, a space, and source, the same format movesNewestFirst
            // builds.
            out.add(((TextView) row.findViewById(R.id.balance_item_sum)).getText() + " " + ((TextView) row.findViewById(R.id.balance_item_source)).getText());
        }
        return out;
    }

    private static List<Integer> ticks(ListView list) {
        List<Integer> out = new ArrayList<>();
        // Only laid-out children are read, one visibility per visible row.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i).findViewById(R.id.img_is_selected).getVisibility());
        return out;
    }

    /** The order rows ("订单号：…") of 101's red packets in a state (-1 all), as the stand-in keeps them. */
    private static List<String> packets(int state) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : TestSupport.server().table("red_packets")) {
            JsonObject p = e.getAsJsonObject();
            // A negative state skips the state filter.
            if (p.get("student_id").getAsInt() == 101 && (state < 0 || p.get("redpacket_state").getAsInt() == state))
                out.add("订单号：" + p.get("order_sn").getAsString());
        }
        return out;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : TestSupport.server().table(table))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        // null when no row matches.
        return null;
    }

    private static float balance(int studentId) {
        return find("students", "student_id", "" + studentId).get("available_predeposit").getAsFloat();
    }

    private static JsonArray cards(int studentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : TestSupport.server().table("cards"))
            if (e.getAsJsonObject().get("member_id").getAsInt() == studentId) out.add(e);
        return out;
    }

    /** Books 101 a pre-exam lesson (always paid) on the last free slot of a bound coach; returns its open trade. */
    private JsonObject bookPreExam() throws Exception {
        JsonArray slots = TestSupport.server().table("slots");
        // Slots are tried from the last one backwards. The first of coach 11's pre-exam slots
        // whose order reply contains "status":10 is used.
        for (int i = slots.size() - 1; i >= 0; i--) {
            JsonObject s = slots.get(i).getAsJsonObject();
            if (s.get("coach_id").getAsInt() == 11 && s.get("pre_exam_number").getAsInt() > 0
                    && api().insertOrder(101, s.get("schedule_course_id").getAsInt(), 2, 0).execute().body().string().contains("\"status\":10")) {
                JsonArray trades = TestSupport.server().table("trades");
                // The trade the order just created is the newest in the table.
                return trades.get(trades.size() - 1).getAsJsonObject();
            }
        }
        throw new AssertionError("no free pre-exam slot");
    }

    /** The pay screen as the payment page opens it for a trade (type 2: a payment password is set). */
    private static Activity payScreen(JsonObject trade) {
        // These extras are built to match what the payment page passes, so the screen pays this
        // trade.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaymentCodeActivity.class)
                .putExtra("type", 2).putExtra("price", trade.get("amount").getAsFloat()).putExtra("trade_type", 1)
                .putExtra("out_trade_no", trade.get("out_trade_no").getAsString()).putExtra("order_number", trade.get("order_sn").getAsString())
                .putExtra("dateTime", "").putExtra("yemian", 1);
        return Robolectric.buildActivity(PaymentCodeActivity.class, intent).setup().get();
    }

    /** The stand-in's balance movements of one student, newest first, as the detail rows show them. */
    private static List<String> movesNewestFirst(int student) {
        List<String> expected = new ArrayList<>();
        JsonArray moves = TestSupport.server().table("movements");
        for (int i = moves.size() - 1; i >= 0; i--) {
            JsonObject m = moves.get(i).getAsJsonObject();
            if (m.get("student_id").getAsInt() == student)
                expected.add((m.get("type").getAsInt() < 0 ? "-" : "+") + m.get("money").getAsString() + " " + m.get("info").getAsString());
        }
        return expected;
    }
}
