/*
 * Opens the capital screen from the 资金管理 tile on the 我的 tab and checks the balance, the three
 * seeded account records and the link to the withdrawal screen. The second test seeds 38 more
 * records so the list pages. It makes one load-more fail by setting the shop service property to
 * offline. Then it restores the property and checks that the next load-more brings the list to 40.
 */
package com.telmetix.aygsjb.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import android.content.Intent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telmetix.aygsjb.activity.FansActivityTest.row;
import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static com.telmetix.aygsjb.fragments.PersonFragmentTest.mine;
import static com.telmetix.aygsjb.fragments.PersonFragmentTest.tile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The balance and the account records; "提现" leads to the Alipay withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class CapitalManageActivityTest {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void showsBalanceAndRecords() throws Exception {
        CapitalManageActivity screen = Shop.open(CapitalManageActivity.class, tile(mine(shop), "资金管理"));
        View view = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The balance text and the adapter both arrive asynchronously, so the wait needs both.
        Shop.until(() -> "￥1580.5".equals(text(view, R.id.account_balance)) && list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The first row is a 300.0 withdrawal with a platform source and an outflow type; the
        // second row is an inflow.
        View withdrawal = row(list, 0);
        assertEquals("TX1600000003000", text(withdrawal, R.id.tv_order_number));
        assertEquals("￥300.0", text(withdrawal, R.id.tv_order_price));
        assertEquals("平台", text(withdrawal, R.id.source));
        assertEquals("流出", text(withdrawal, R.id.type));
        assertEquals("流入", text(row(list, 1), R.id.type));

        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(AliGainAwordsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadMoreOfRecordsIsRetried() throws Exception {
        Intent capital = tile(mine(shop), "资金管理");
        for (int i = 0; i < 38; i++) { // 41 with the seed's three
            com.google.gson.JsonObject record = new com.google.gson.JsonObject();
            record.addProperty("adminId", 1);
            record.addProperty("orderNo", "20200901" + i);
            record.addProperty("types", "inflow");
            record.addProperty("amount", 10.0);
            record.addProperty("source", "order");
            record.addProperty("state", "1");
            // Times one millisecond apart give the rows a definite order.
            record.addProperty("createTime", 1500000000000L + i);
            record.addProperty("modifyTime", 1500000000000L + i);
            shop.store().insert("accountRecords", record);
        }
        CapitalManageActivity screen = Shop.open(CapitalManageActivity.class, capital);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        java.util.concurrent.Callable<Integer> rows = () -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // The first page holds 20 of the 41 rows.
        Shop.until(() -> rows.call() == 20);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_lay);
        String service = System.getProperty(com.telmetix.aygsjb.app.App.SHOP_SERVICE);
        // With the service property set to offline the load-more request fails; settle lets that
        // failure finish before the real value goes back.
        System.setProperty(com.telmetix.aygsjb.app.App.SHOP_SERVICE, "offline");
        refresh.autoLoadMore();
        Shop.settle();
        System.setProperty(com.telmetix.aygsjb.app.App.SHOP_SERVICE, service);
        // Two full pages of 20 make 40, so the retried second page must load in full.
        Steps.loadMore(refresh, rows, 40);
    }
}
