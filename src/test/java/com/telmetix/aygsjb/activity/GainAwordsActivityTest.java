/*
 * Robolectric tests of withdrawing to a bank card, binding a card, and the withdrawal-channel
 * dialog, for seller 1 of the seeded shop with a balance of 1280.5. withdrawal() opens the
 * withdrawal screen and waits for the balance to show. withdrawalToACard() first attaches a card
 * to the logged-in seller's record and then also waits for the card to show. The tests check
 * toasts for refused amounts, that a valid withdrawal lowers the account balance, and that refused
 * ones leave accountRecords at its three records. Typing and clicking go through the
 * AliGainAwordsActivityTest helpers.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.dialog.TixianDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.activity.AliGainAwordsActivityTest.click;
import static com.telmetix.aygsjb.activity.AliGainAwordsActivityTest.type;
import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdraw to a bank card, bind one (its bank from the card lookup service), the
 * withdrawal-channel dialog. Nothing in the app opens them; each is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class GainAwordsActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The bank-card withdrawal once the balance (1280.5) and the bound card, if any, have loaded. */
    private GainAwordsActivity withdrawal() throws Exception {
        GainAwordsActivity screen = Shop.open(GainAwordsActivity.class, new Intent());
        View view = screen.getWindow().getDecorView();
        // Polls until the balance text shows; the same wait serves the screens with and without a
        // card.
        Shop.until(() -> "1280.5".equals(text(view, R.id.total_money)));
        return screen;
    }

    @Test
    public void channelDialogOpensEitherWithdrawal() throws Exception {
        shop.login("1");
        // A host activity for the dialog to start screens from.
        CapitalManageActivity host = Shop.open(CapitalManageActivity.class, new Intent());
        String[] opened = {GainAwordsActivity.class.getName(), AliGainAwordsActivity.class.getName()};
        int[] channels = {R.id.rl_bank, R.id.rl_zhifubao};
        for (int i = 0; i < channels.length; i++) {
            // A fresh dialog each round, since tapping a channel dismisses it.
            TixianDialog dialog = new TixianDialog(host, 1580.5);
            dialog.show();
            dialog.findViewById(channels[i]).performClick();
            assertFalse(dialog.isShowing());
            // Each channel starts its own screen: the bank row starts GainAwordsActivity, the
            // other row AliGainAwordsActivity.
            assertEquals(opened[i], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bindsACardWhoseBankTheLookupNames() throws Exception {
        // Keeps the seller's JSON record from login; the bind fills in its bankCard, which the
        // test reads back from this same object.
        JsonObject seller = shop.login("1");
        GainAwordsActivity withdrawal = withdrawal();
        // With no card bound, the screen shows a one-button dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWithOneButton);
        click(withdrawal, R.id.bank_card_select);
        AddBankCardActivity screen = Shop.open(AddBankCardActivity.class, shadowOf(withdrawal).getNextStartedActivity());
        // This number's bank shows right after typing; the next number's bank is polled for, as it
        // comes back from the card lookup service.
        type(screen, R.id.card_num, "6222020012345678");
        assertEquals("中国工商银行", text(screen.getWindow().getDecorView(), R.id.card_name));
        type(screen, R.id.card_num, "6214830012345678");
        Shop.until(() -> "招商银行".equals(text(screen.getWindow().getDecorView(), R.id.card_name)));
        type(screen, R.id.account_name, "王小店");
        screen.findViewById(R.id.submit_card).performClick();
        Shop.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        JsonObject card = seller.getAsJsonObject("bankCard");
        assertEquals("6214830012345678", card.get("cardNo").getAsString());
        assertEquals("招商银行", card.get("bankName").getAsString());
        assertEquals("王小店", card.get("username").getAsString());
    }

    /** The withdrawal screen of a seller with a bound card, once it shows the card. */
    private GainAwordsActivity withdrawalToACard() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("bankName", "招商银行");
        card.addProperty("cardNo", "6214830012345678");
        card.addProperty("username", "王小店");
        // Adding bankCard to the logged-in seller's record binds the card before the screen loads.
        shop.login("1").add("bankCard", card);
        GainAwordsActivity screen = withdrawal();
        // The card shows as bank name followed by the full card number in parentheses.
        Shop.until(() -> "招商银行(6214830012345678)".equals(text(screen.getWindow().getDecorView(), R.id.bank_name)));
        return screen;
    }

    @Test
    public void withdrawsToTheBoundCard() throws Exception {
        GainAwordsActivity screen = withdrawalToACard();
        // 9999 is more than the 1280.5 balance.
        type(screen, R.id.gain_num_et, "9999");
        click(screen, R.id.confirm_gain_btn);
        assertEquals("提现金额不得超过余额", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.gain_num_et, "200.5");
        click(screen, R.id.confirm_gain_btn);
        Shop.until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // 1280.5 − 200.5 = 1080, compared exactly.
        assertEquals(1080, shop.store().find("accounts", "adminId", 1).get("balance").getAsDouble(), 0);
    }

    @Test
    public void withoutACardNothingIsSent() throws Exception {
        shop.login("1");
        GainAwordsActivity screen = withdrawal();
        type(screen, R.id.gain_num_et, "100");
        click(screen, R.id.confirm_gain_btn);
        assertEquals("请绑定银行卡", ShadowToast.getTextOfLatestToast());
        // Still the three records there were before, so no withdrawal record was added.
        assertEquals(3, shop.store().table("accountRecords").size());
    }

    @Test
    public void aLoneDecimalPointIsRefused() throws Exception {
        GainAwordsActivity screen = withdrawalToACard();
        // A lone "." is not a number; the toast is read right after the click, and no record is
        // added.
        type(screen, R.id.gain_num_et, ".");
        click(screen, R.id.confirm_gain_btn);
        assertEquals("提现金额输入有误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(3, shop.store().table("accountRecords").size());
    }
}
