/*
 * Previews one fine good. initData reads the goods id from the intent, sizes the main image, sets
 * up a horizontal thumbnail strip and requests the details as request 1. On success the callBack
 * fills in the brand name, goods name, discount, struck-through original price and discounted
 * price. It then loads the first master image into the main view and hands all images, plus that
 * view, to SmallImageAdapter.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.SmallImageAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.GoodDetailBean;
import com.telmetix.aygsjb.utils.CommonUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HighGoodActivity extends BaseActivity {


    @BindView(R.id.cloth_img)
    RoundImageView clothImg;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.now_price)
    TextView nowPrice;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.small_recyclerView)
    RecyclerView smallRecyclerView;

    @BindView(R.id.cloth_guige)
    TextView clothGuige;
    @BindView(R.id.discount)
    TextView discount;
    private String guige = "";
    private String tokenId;
    private int goodId;
    private GoodDetailBean goodDetailBean;
    private String guiGe = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_high_good);
    }

    @Override
    protected void initData() {
        setTitle("精品预览");
        tokenId = StorageUtil.getTokenId(this);
        // Defaults to 0 when the launching intent has no "goodId" extra, and that 0 is sent as-is.
        goodId = getIntent().getIntExtra("goodId", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        smallRecyclerView.setLayoutManager(layoutManager);
        ViewGroup.LayoutParams layoutParams = clothImg.getLayoutParams();
        // Height is one and a half times the width left after 40dp of margin. The multiply runs
        // before the integer divide, so a remaining width of 961 px gives 961 * 3 / 2 = 1441,
        // truncated from 1441.5.
        layoutParams.height = (ScreenUtils.getScreenWidth(this) - CommonUtils.dp2px(40)) * 3 / 2;
        clothImg.setLayoutParams(layoutParams);
        // The view setup above must come before this call, since the reply writes into those views
        // and sets the strip's adapter.
        WearSellerApi.highGoodsDetail(1, this, tokenId, goodId, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {

            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Any result other than "success" only shows the server message, and the
                        // views keep their layout defaults.
                        if (result.equals("success")) {
                            goodDetailBean = new Gson().fromJson(response.body(), GoodDetailBean.class);
                            shopName.setText(goodDetailBean.data.brandName);
                            clothGuige.setText(goodDetailBean.data.name);
                            // Rounded to one decimal place, so a fineDiscount of 0.8 prints as
                            // "8.0折优惠" and 0.7 as "7.0折优惠".
                            discount.setText(Math.round(goodDetailBean.data.fineDiscount * 100) / 10.0 + "折优惠");
                            originalPrice.setText("￥" + goodDetailBean.data.price + "");
                            // OR-ing the flag strikes through the original price while keeping the
                            // paint's existing flags.
                            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            nowPrice.setText("￥" + goodDetailBean.data.fineDiscountPrice + "");
                            // With no images the main view stays unloaded, but the strip's adapter
                            // is still set with the empty list.
                            if (goodDetailBean.data.masterImages.size() > 0) {
                                GlideLoadUtils.getInstance().loadImageCrop(HighGoodActivity.this, goodDetailBean.data.masterImages.get(0), clothImg);
                            }


                            SmallImageAdapter smallImageAdapter = new SmallImageAdapter(R.layout.item_small_picture, goodDetailBean.data.masterImages, clothImg);
                            smallRecyclerView.setAdapter(smallImageAdapter);


                        } else {
                            ToastManager.show(message);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // A failed request leaves every view with its layout defaults.
        @Override
        public void onFail(int what, Response<String> response) {


        }

        @Override
        public void onFinish(int what) {

        }
    };


}
