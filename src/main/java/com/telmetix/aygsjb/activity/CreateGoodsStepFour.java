/*
 * Edits one goods item's inventory and price. initData reads the stored token and the "id" extra,
 * and for a non-zero id fetches the item with request code 1 so the shared callback can fill both
 * fields. Tapping the right-hand save text checks both fields, then sends id, inventory and price
 * as JSON with request code 6. The callback tells the two replies apart by that code, shows the
 * server message and closes the screen once the update reports "success".
 */
package com.telmetix.aygsjb.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGoodsStepFour extends BaseActivity {

    @BindView(R.id.ku_cun_num_et)
    EditText kuCunNumEt;
    @BindView(R.id.goods_price_et)
    EditText goodsPriceEt;

    private GoodsInfoM goodsInfoM;
    /**
     * Stays empty until initData reads it, and is sent with both the fetch and the update.
     */
    private String tokenId = "";
    /**
     * Stays 0 when the intent has no "id" extra; then nothing is fetched, and the update sends id
     * 0.
     */
    private int goodsId = 0;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_four1);
    }

    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");
        tokenId = StorageUtil.getTokenId(mContext);
        goodsId = getIntent().getIntExtra("id",0);
        if (goodsId != 0){
            WearSellerApi.getGoodsInfo(1,tokenId,goodsId,callBack);
        }
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // The text is trimmed before the check, so a field holding only spaces counts as empty and
        // stops the save.
        if("".equals(kuCunNumEt.getText().toString().trim())){
            ToastManager.show("请填写库存");
            return;
        }
        if("".equals(goodsPriceEt.getText().toString().trim())){
            ToastManager.show("请填写商品价格");
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("id",goodsId);
        // Inventory and price are sent as trimmed strings and are never parsed as numbers here.
        params.put("inventory",kuCunNumEt.getText().toString().trim());
        params.put("price",goodsPriceEt.getText().toString().trim());
        JSONObject jsonObject = new JSONObject(params);
        WearSellerApi.updateGoods(6,tokenId,jsonObject,callBack);
    }

    /**
     * One callback serves both requests; what is 1 for the fetch and 6 for the update.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what){
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The message is shown whatever the result, but the screen closes only on
                        // "success".
                        ToastManager.show(message);
                        if ("success".equals(result1)){
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)){
                            // The body is parsed twice: first to read result and message, then
                            // with Gson into the full model.
                            goodsInfoM = new Gson().fromJson(result.body(), GoodsInfoM.class);
                            // Concatenating with an empty string turns the inventory into text, so
                            // 12 becomes "12".
                            kuCunNumEt.setText(""+goodsInfoM.getData().getGoods().getInventory());
                            goodsPriceEt.setText(CommenUtils.getTwoDecimal(goodsInfoM.getData().getGoods().getPrice()));
                        }else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

}
