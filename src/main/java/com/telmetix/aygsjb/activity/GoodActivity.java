/*
 * Shows a goods detail page. On every onStart it requests the goods (request code 1), and the
 * callback fills the name, shop, prices, rating, description, size image, activity tag, detail
 * image list and banner. For a discounted goods item, the callback sets `remaining_time` from the
 * server countdown and starts a Handler runnable. That runnable redraws day, hour, minute and
 * second once a second and closes the screen when the countdown reaches zero; onDestroy removes
 * it. The edit button opens CreateSpecGoodsActivity2 with the id of the loaded goods.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.BGABannerAdapter;
import com.telmetix.aygsjb.adapter.DetailImgAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.GoodDetailBean;
import com.telmetix.aygsjb.utils.DateUtil;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.StarBar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodActivity extends BaseActivity {
    @BindView(R.id.banner_good)
    BGABanner bannerGood;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.good_price)
    TextView goodPrice;
    @BindView(R.id.old_good_price)
    TextView oldGoodPrice;
    @BindView(R.id.good_evaluate)
    TextView goodEvaluate;
    @BindView(R.id.pingjia_num)
    TextView pingjiaNum;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.goods_describe)
    TextView goodsDescribe;
    @BindView(R.id.secKill_hour)
    TextView secKill_hour;
    @BindView(R.id.secKill_min)
    TextView secKill_min;
    @BindView(R.id.secKill_sec)
    TextView secKill_sec;
    @BindView(R.id.timer_lay)
    LinearLayout timerLay;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.month_sale_num)
    TextView monthSaleNum;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.edit_good)
    TextView editGood;
    @BindView(R.id.evaluate_starBar)
    StarBar evaluateStarBar;
    @BindView(R.id.rl_tag1)
    RelativeLayout rlTag1;
    @BindView(R.id.view_tag2)
    View viewTag2;
    @BindView(R.id.tag_pingjia)
    TextView tagPingjia;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.secKill_day)
    TextView secKill_day;
    @BindView(R.id.size_image_iv)
    ImageView sizeImageIv;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    /**
     * "0" hides the edit button and "1" shows it; any other value leaves its visibility as it was.
     */
    private String state;

    String type;

    /**
     * Countdown in seconds; the default is 10800 s (three hours), and a discounted item replaces
     * it with the server's countdown.
     */
    private long remaining_time = 10800l;
    private List<String> dates;
    private Handler secKillHandler = new Handler();
    /**
     * Each tick turns the remaining seconds into four strings through DateUtil.getDates,
     * decrements once and re-posts itself one second later; starting from 2, it shows 2, then 1,
     * and on the third tick closes the page.
     */
    private Runnable secKillRun = new Runnable() {
        @Override
        public void run() {
            if (remaining_time > 0) {
                dates = DateUtil.getDates(remaining_time);
                secKill_day.setText(dates.get(0));
                secKill_hour.setText(dates.get(1));
                secKill_min.setText(dates.get(2));
                secKill_sec.setText(dates.get(3));
                remaining_time--;
                secKillHandler.postDelayed(this, 1000);
            } else {
                // When the countdown runs out, the detail page closes rather than showing an
                // expired offer.
                secKillHandler.removeCallbacks(this);
                finish();
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_good);
    }

    private String tokenId;
    private int goodId;
    private GoodDetailBean goodDetailBean;
    private int shopId;

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(this);
        // Without the extra, 0 is used as the goods id.
        goodId = getIntent().getIntExtra("goodId", 0);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        //获取广告位窗口的参数
        ViewGroup.LayoutParams layoutParams2 = bannerGood.getLayoutParams();
        // 高度设为屏幕宽度
        layoutParams2.height = ScreenUtils.getScreenWidth(this);
        bannerGood.setLayoutParams(layoutParams2);

        close.setOnClickListener(v -> finish());

        // OR-ing in the strike-through flag keeps the paint flags that are already set.
        oldGoodPrice.getPaint().setFlags(oldGoodPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading on every onStart refreshes the page after returning, for example from the edit
        // screen.
        WearSellerApi.goodsDetail(1, tokenId, goodId, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            Gson gson = new Gson();
                            goodDetailBean = gson.fromJson(result.body(), GoodDetailBean.class);
                            // With no data nothing is updated and no message is shown.
                            if (goodDetailBean.data != null) {
                                goodsName.setText(goodDetailBean.data.name);
                                shopName.setText(goodDetailBean.data.shopName);
                                state = goodDetailBean.data.state;
                                if ("0".equals(state)) {
                                    editGood.setVisibility(View.GONE);
                                } else if ("1".equals(state)) {
                                    editGood.setVisibility(View.VISIBLE);
                                }
                                //是否为秒杀
                                if ("1".equals(goodDetailBean.data.isDiscount)) {//秒杀
                                    // countDownTime is milliseconds; "90000" becomes 90 seconds.
                                    remaining_time = Long.parseLong(goodDetailBean.data.countDownTime) / 1000;
                                    if ("1".equals(type)) {
                                        //获取广告位窗口的参数
                                        ViewGroup.LayoutParams layoutParams2 = bannerGood.getLayoutParams();
                                        // 高度设为屏幕宽度的 100/67
                                        layoutParams2.height = ScreenUtils.getScreenWidth(GoodActivity.this) * 100 / 67;
                                        bannerGood.setLayoutParams(layoutParams2);
                                        timerLay.setVisibility(View.GONE);
                                    } else {
                                        timerLay.setVisibility(View.VISIBLE);
                                    }

                                    originalPrice.setText("￥" + goodDetailBean.data.price);
                                    oldGoodPrice.setText("￥" + goodDetailBean.data.price);
                                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                                    goodPrice.setText("￥" + goodDetailBean.data.discountPrice);
                                    // Removing first stops repeated loads from running two
                                    // countdowns at once, which would tick twice per second.
                                    secKillHandler.removeCallbacks(secKillRun);
                                    secKillHandler.postDelayed(secKillRun, 1000);
                                } else {
                                    oldGoodPrice.setText("￥" + goodDetailBean.data.tagPrice);
                                    timerLay.setVisibility(View.GONE);
                                    // When the highest spec price is above the base price, a range
                                    // "price-highestPrice" is shown instead of one price.
                                    if (goodDetailBean.data.highestPrice > goodDetailBean.data.price) {
                                        goodPrice.setText("￥" + goodDetailBean.data.price + "-" + goodDetailBean.data.highestPrice);
                                    } else {
                                        goodPrice.setText("￥" + goodDetailBean.data.price);
                                    }

                                }

                                monthSaleNum.setText("月销量" + goodDetailBean.data.saleNumber);
                                shopId = goodDetailBean.data.adminId;
                                // commentsRate is treated as a fraction: 0.9 * 100 / 20 gives 4.5
                                // stars.
                                evaluateStarBar.setStarMark((float) (Double.parseDouble(goodDetailBean.data.commentsRate) * 100 / 20)); //设置评分
                                goodEvaluate.setText("好评率" + NumberUtils.getTwoDecimal(Double.parseDouble(goodDetailBean.data.commentsRate) * 100) + "%");
                                pingjiaNum.setText("(共" + goodDetailBean.data.commentsNum + "人评论)");
                                if (TextUtils.isEmpty(goodDetailBean.data.introduces))
                                   goodsDescribe.setVisibility(View.GONE);
                                else {
                                    goodsDescribe.setVisibility(View.VISIBLE);
                                    goodsDescribe.setText(goodDetailBean.data.introduces);
                                }

                                if (TextUtils.isEmpty(goodDetailBean.data.sizeImage)) {
                                    sizeImageIv.setVisibility(View.GONE);
                                } else {
                                    // The response can arrive after the page is closing, so the
                                    // image is loaded only while the activity is alive.
                                    if (!isDestroyed() && !isFinishing()) {
                                        sizeImageIv.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().loadImageResize(mContext, goodDetailBean.data.sizeImage, sizeImageIv, ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 20));
                                    }
                                }

                                // The activity tag is shown only for discounted goods whose isFine
                                // is "0".
                                if (goodDetailBean.data.isFine.equals("0") && goodDetailBean.data.isDiscount.equals("1")) {
                                    llTag.setVisibility(View.VISIBLE);
                                    viewTag2.setVisibility(View.VISIBLE);
                                    // The discount is shown in tenths: 0.85 * 100 rounds to 85,
                                    // and 85 / 10.0 gives "8.5折".
                                    tvActivityName.setText(goodDetailBean.data.activityName + " " + Math.round(goodDetailBean.data.discount * 100) / 10.0 + "折");
                                } else {
                                    llTag.setVisibility(View.GONE);
                                    viewTag2.setVisibility(View.GONE);
                                }

                                GlideLoadUtils.getInstance().glideLoad(GoodActivity.this, goodDetailBean.data.shopLogo, ivShopLogo, R.mipmap.def_shop);
                                ArrayList<String> images = goodDetailBean.data.images;
                                DetailImgAdapter adapter = new DetailImgAdapter(R.layout.item_goods_pic, images);
                                recyclerview.setAdapter(adapter);

                                //初始化轮播图适配器
                                BGABannerAdapter mBGABannerAdapter = new BGABannerAdapter(GoodActivity.this);
                                bannerGood.setAdapter(mBGABannerAdapter);

                                List<String> bannerTitle = new ArrayList<>();//图片描述数据源
                                List<String> bannerImage = new ArrayList<>();//图片链接数据
                                // Image links are copied into a new list, and the titles list
                                // stays empty.
                                for (int i = 0; i < goodDetailBean.data.masterImages.size(); i++) {
                                    bannerImage.add(goodDetailBean.data.masterImages.get(i));
                                }
                                //不多于一张图时不自动轮播
                                bannerGood.setAutoPlayAble(goodDetailBean.data.masterImages.size() <= 1 ? false : true);
                                bannerGood.setData(bannerImage, bannerTitle);


                            }
                        } else {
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

    @OnClick({R.id.edit_good})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_good:
                Intent intent = new Intent(this, CreateSpecGoodsActivity2.class);
                // Passes the loaded goods id and an update flag of "1".
                intent.putExtra("id", goodDetailBean.data.id);
                intent.putExtra("update", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable neither updates views nor calls finish after
        // destruction.
        secKillHandler.removeCallbacks(secKillRun);
        super.onDestroy();
    }
}
