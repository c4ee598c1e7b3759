/*
 * Shows the shop's goods from fineGoodList in two tabs, on shelf ("0") and off shelf ("1"), 20 per
 * page, with pull-to-refresh and load-more, and lets each row be edited, opened, or moved to the
 * other shelf. onResume, refresh, tab clicks and shelf toggles all reset page to 1 and call
 * getFineGoodsList. The shared callBack parses each reply into goodsList, and setGoodsAdapter then
 * pushes that list to one reused adapter. goodsShelvesTag, page and goodsList are read and written
 * by the listeners, the callback and the row adapter. The callback uses page as it stands when the
 * reply arrives, not as it was when the request was sent.
 */
package com.telmetix.aygsjb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.HighQualityListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.moldeBean.GoodsListM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.StarBar;
import com.telmetix.aygsjb.widget.TagTextView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HighQualityManageActivity extends BaseActivity {

    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;
    @BindView(R.id.goods_lv)
    ListView goods_lv;
    @BindView(R.id.empty_lay)
    FrameLayout empty_lay;
    @BindView(R.id.add_fine_goods)
    ImageView addFineGoods;
    @BindView(R.id.on_shelves_tv)
    TextView onShelvesTv;
    @BindView(R.id.on_shelves_tag)
    TextView onShelvesTag;
    @BindView(R.id.on_shelves_lay)
    FrameLayout onShelvesLay;
    @BindView(R.id.off_shelves_tv)
    TextView offShelvesTv;
    @BindView(R.id.off_shelves_tag)
    TextView offShelvesTag;
    @BindView(R.id.off_shelves_lay)
    FrameLayout offShelvesLay;

    String tokenId;
    /**
     * Also picks the request code (1 or 3) and which shelf button and edit button each row shows.
     */
    String goodsShelvesTag = "0";//0上架，1下架

    /**
     * Page numbers start at 1. Load-more raises page before its request, and a failed load-more
     * lowers it back so the same page is asked for again.
     */
    private int  page = 1 ;
    private int pageSize = 20;
    /**
     * Holds the last successful reply, whose total decides whether load-more fetches another page.
     * It stays null until the first success, so load-more before that just ends.
     */
    private GoodsListM highQualityGoodBean;
    private HighQualityListAdapter highQualityListAdapter;
    /**
     * This one list instance is shared with the adapter. Page-1 results clear it and later pages
     * append to it, so it must never be replaced by a new list.
     */
    private List<GoodsListM.DataBean.ListBean> goodsList = new ArrayList <>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_high_quality_manage);
    }

    @Override
    protected void initData() {
        setTitle("精品管理");
        showTvRight(false);

        // The token is read once here and reused by every list and shelf request, including those
        // sent from rows.
        tokenId = StorageUtil.getTokenId(this);
        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success branch clear the list before adding the
                // new rows.
                page = 1;
                getFineGoodsList();
            }
        });
        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (highQualityGoodBean != null && highQualityGoodBean.getData() != null) {
                    // With total 45: total/20 = 2 and rem = 5, so load-more runs while page <= 2,
                    // which fetches pages 2 and 3 and then stops. With total 40: rem = 0, so it
                    // runs only while page < 2, which fetches page 2.
                    int total = highQualityGoodBean.getData().getTotal() / pageSize;
                    int rem = highQualityGoodBean.getData().getTotal() % pageSize;
                    if (rem > 0 && rem < pageSize) {
                        if (page <= total) {
                            page++;
                            getFineGoodsList();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (page < total) {
                            page++;
                            getFineGoodsList();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // With no reply parsed yet, load-more ends after 3000 ms and is marked
                    // successful with no more data.
                    refreshLayout.finishLoadMore(3000, true, true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again from page 1 on every resume, so items added or edited in another screen
        // appear on return.
        page = 1;
        // The dialog stays up until onSuccess, onFail or onFinish dismisses it.
        mDialog.show();
        getFineGoodsList();
    }


    private void getFineGoodsList() {
        // What code 1 (on shelf) or 3 (off shelf) sends the reply to the list branch of callBack,
        // which drops a reply for the tab no longer selected.
        WearSellerApi.fineGoodList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, pageSize, page, goodsShelvesTag, callBack);
    }


    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response <String> result) {
            // Each callback method checks isShowing before dismissing, so onSuccess and onFinish
            // can both run without harm.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            switch (what) {
                case 1://获取精品商品
                case 3:
                    // For example, what 3 arriving while the tag is "0" gives false != true, so
                    // the reply is skipped.
                    if ((what == 1) != "0".equals(goodsShelvesTag)) {
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        // getString throws when a key is missing, which sends the reply to the
                        // catch block.
                        String result1 = jsonObject.getString("result");
                        String mes = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // Page 1 replaces the rows and ends the refresh spinner, and later
                            // pages end the load-more spinner. The refreshLay checks skip these
                            // layout calls once unbind has nulled the field.
                            if(refreshLay!=null&&page == 1){
                                goodsList.clear();
                                refreshLay.finishRefresh();
                            }else if(refreshLay!=null){
                                refreshLay.finishLoadMore();
                            }
                            // The body is parsed twice: once with JSONObject for the status and
                            // message, then with Gson for the full list.
                            highQualityGoodBean = new Gson().fromJson(result.body(),GoodsListM.class);
                            goodsList.addAll(highQualityGoodBean.getData().getList());
                            setGoodsAdapter();
                        } else {
                            // When the reply is not "success" on page 1, the list is emptied so
                            // the empty view shows. On later pages, page is lowered to undo the
                            // increment from load-more.
                            if(refreshLay!=null&&page == 1){
                                goodsList.clear();
                                setGoodsAdapter();
                                refreshLay.finishRefresh();
                            }else if(refreshLay!=null){
                                refreshLay.finishLoadMore();
                                page--;
                            }
                            ToastManager.show(mes);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is handled like a failed reply: page 1 empties the list,
                        // and later pages roll page back.
                        if(refreshLay!=null&&page == 1){
                            goodsList.clear();
                            setGoodsAdapter();
                            refreshLay.finishRefresh();
                        }else if(refreshLay!=null){
                            refreshLay.finishLoadMore();
                            page--;
                        }
                        e.printStackTrace();
                    }
                    break;
                case 2://上架/下架
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String mes = jsonObject.getString("message");
                        // The server message is shown whether the shelf change succeeded or not.
                        ToastManager.show(mes);
                        if ("success".equals(result1)) {
                            // After a successful shelf change, page 1 of the current tab is
                            // reloaded, so the moved item drops out of this list.
                            page = 1;
                            getFineGoodsList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response <String> result) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // A failed shelf change (what 2) never clears the list or changes page. A failed list
            // load on page 1 shows the empty view instead.
            if (refreshLay != null && page == 1 && what != 2) {
                goodsList.clear();
                setGoodsAdapter();
                refreshLay.finishRefresh();
            } else if (refreshLay != null) {
                refreshLay.finishLoadMore();
                if (what != 2) {
                    page--;
                }
            }
        }

        @Override
        public void onFinish(int what) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };

    @OnClick({R.id.add_fine_goods, R.id.off_shelves_lay, R.id.on_shelves_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_fine_goods:
                // The create screen opens with no extras. onResume reloads the list on return.
                Intent intent = new Intent(mContext, CreateFineGoodsActivity2.class);
                startActivity(intent);
                break;
            case R.id.off_shelves_lay:
                // Tapping the tab that is already active does nothing. A switch recolours both
                // tabs, resets page and reloads, and the callback then drops any late reply for
                // the old tab.
                if (!"1".equals(goodsShelvesTag)) {
                    goodsShelvesTag = "1";
                    page = 1;
                    onShelvesTv.setTextColor(getResources().getColor(R.color.text_black));
                    onShelvesTag.setBackgroundColor(getResources().getColor(R.color.tran));
                    offShelvesTv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                    offShelvesTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    mDialog.show();
                    getFineGoodsList();
                }
                break;
            case R.id.on_shelves_lay:
                if (!"0".equals(goodsShelvesTag)) {
                    goodsShelvesTag = "0";
                    page = 1;
                    onShelvesTv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                    onShelvesTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    offShelvesTv.setTextColor(getResources().getColor(R.color.text_black));
                    offShelvesTag.setBackgroundColor(getResources().getColor(R.color.tran));
                    mDialog.show();
                    getFineGoodsList();
                }
                break;
        }
    }

    private void setGoodsAdapter() {
        // With an empty list, setEmptyView lets the ListView show empty_lay, whether no adapter is
        // set yet or the adapter holds no rows.
        if (goodsList.size() == 0) {
            goods_lv.setEmptyView(empty_lay);
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            empty_lay.setVisibility(View.GONE);
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            } else {
                // The adapter is created only on the first non-empty result. Later calls just
                // notify it, because it holds the same goodsList.
                commentAdapter = new GoodsAdapter(this, mContext, goodsList, R.layout.goods_item);
                goods_lv.setAdapter(commentAdapter);
            }
        }

    }

    /**
     * This stays null until the first non-empty list, so setGoodsAdapter checks it before
     * notifying.
     */
    private CommentAdapter <GoodsListM.DataBean.ListBean> commentAdapter;

    //商品管理adapter
    class GoodsAdapter extends CommentAdapter<GoodsListM.DataBean.ListBean> {
    	/**
    	 * Keeps the activity so row listeners can read its current tag, token, dialog and
    	 * callBack.
    	 */
    	GoodsAdapter(HighQualityManageActivity activity, Context context, List<GoodsListM.DataBean.ListBean> data, int resId) {
    		super(context, data, resId);
    		this.activity = activity;
    	}

    	@Override
    	protected void setItem(View convertView, GoodsListM.DataBean.ListBean item, int position) {
    		// The views are looked up by id on every bind, because no view holder is kept.
    		ImageView goods_pic = convertView.findViewById(R.id.goods_pic);
    		TagTextView goods_name = convertView.findViewById(R.id.goods_name);
    		StarBar starBar = convertView.findViewById(R.id.starBar);
    		TextView seller_num = convertView.findViewById(R.id.seller_num);
    		TextView curr_price = convertView.findViewById(R.id.curr_price);
    		TextView old_price = convertView.findViewById(R.id.old_price);
    		TextView ku_cun = convertView.findViewById(R.id.ku_cun);
    		TextView edit_btn = convertView.findViewById(R.id.edit_btn);
    		TextView on_seller_btn = convertView.findViewById(R.id.on_seller_btn);

    		GlideLoadUtils.getInstance().
    				loadImageCrop(mContext, item.getImage(), goods_pic, R.mipmap.shangpin);

    		// The strike-through is set on every bind because rows are reused.
    		old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

    		List <String> tags = new ArrayList <>();
    		tags.add("折扣");
    		goods_name.setContentAndTag(item.getName(),tags);
    		// With no discount, the row shows price as current and tagPrice as old. Otherwise it
    		// shows fineDiscountPrice as current and price as old: for example, discount price 80
    		// and price 100 show ￥80.00 over a struck-through 100.00.
    		if (item.getFineDiscount() == 0.00) {
    			curr_price.setText("￥"+CommenUtils.getTwoDecimal(item.getPrice()));
    			old_price.setText(CommenUtils.getTwoDecimal(item.getTagPrice()));
    		} else {
    			curr_price.setText("￥"+CommenUtils.getTwoDecimal(item.getFineDiscountPrice()));
    			old_price.setText(CommenUtils.getTwoDecimal(item.getPrice()));
    		}


    		// The rate is scaled by 5 for the star bar: 0.8 gives a mark of 4.0. The bar shows
    		// fractional stars and ignores touches.
    		starBar.setStarMark(item.getCommentsRate() * 5);
    		starBar.setIntegerMark(false);
    		starBar.setClickable(false);
    		seller_num.setText("月售" + item.getMonthSales() + "单");
    		ku_cun.setText("库存: " + item.getInventory());
    		// On-shelf rows offer "下架" (take down) and hide edit. Off-shelf rows show edit and
    		// offer "上架" (put up).
    		if ("0".equals(activity.goodsShelvesTag)) {
    			on_seller_btn.setText("下架");
    			edit_btn.setVisibility(View.GONE);
    		} else {
    			edit_btn.setVisibility(View.VISIBLE);
    			on_seller_btn.setText("上架");
    		}
    		edit_btn.setOnClickListener(view -> {
    			Intent intent = new Intent(mContext, CreateFineGoodsActivity2.class);
    			// update "1" with the item id opens the create screen in edit mode for that item.
    			intent.putExtra("id", item.getId());
    			intent.putExtra("update", "1");
    			activity.startActivity(intent);

    		});

    		// The request is sent with what 2, so the shared callBack shows the message and, on
    		// success, reloads page 1.
    		on_seller_btn.setOnClickListener(view -> {
    			activity.mDialog.show();
    			if ("0".equals(activity.goodsShelvesTag)) {
    				WearSellerApi.setGoodsActive(2, activity.tokenId, "https://api.shop.example/api/v2/shop/fine/goods/down", item.getId(), activity.callBack);
    			} else {
    				WearSellerApi.setGoodsActive(2, activity.tokenId, "https://api.shop.example/api/v2/shop/fine/goods/up", item.getId(), activity.callBack);
    			}
    		});

    		// Tapping a row opens the detail screen for goodId, and both transition animations are
    		// turned off.
    		convertView.setOnClickListener(view -> {
    			Intent intent = new Intent(mContext, HighGoodActivity.class);
    			intent.putExtra("goodId", item.getId());
    			activity.startActivity(intent);
    			activity.overridePendingTransition(0,0);
    		});

    	}

    	final HighQualityManageActivity activity;
    }
}
