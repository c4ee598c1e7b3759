package com.telmetix.aygsjb.app;

import com.lzy.okgo.model.Response;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * With the shop.service property set, every request the app makes reaches that address, its path
 * and query kept, whatever scheme and host the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServiceTest {

    @Rule
    public final Shop shop = new Shop();

    private final List<String> events = new ArrayList<>();
    private String body;

    private final CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            events.add("success");
            body = response.body();
        }

        @Override
        public void onFail(int what, Response<String> response) {
            events.add("fail " + response.getException());
        }

        @Override
        public void onFinish(int what) {
            events.add("finish");
        }
    };

    /** Runs the main looper until the call has finished, and returns what it answered. */
    private JSONObject answer() throws Exception {
        Shop.until(() -> events.contains("finish"));
        assertEquals("success", events.get(0));
        events.clear();
        return new JSONObject(body);
    }

    @Test
    public void everyRequestReachesTheShopService() throws Exception {
        // the code's own host, the phone as a path segment
        WearSellerApi.getSmsCode(1, "13800000001", callBack);
        assertEquals("success", answer().getString("result"));
        assertNotNull(shop.store().lastSmsCode("13800000001"));

        // a query parameter
        WearSellerApi.checkForUpdate(2, "ASeller", callBack);
        assertEquals(1, answer().getJSONObject("data").getInt("versionCode"));

        // an https URL of another host, as the goods screens name it: the stand-in turns it down
        WearSellerApi.setGoodsActive(3, "no-such-token", "https://www.shop.example/api/v2/shop/goods/up", 1, callBack);
        assertEquals("failed", answer().getString("result"));
    }
}
