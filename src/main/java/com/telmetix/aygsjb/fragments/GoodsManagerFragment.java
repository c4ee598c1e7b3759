package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.CreateSpecGoodsActivity2;
import com.telmetix.aygsjb.activity.GoodActivity;
import com.telmetix.aygsjb.activity.MessageCenterActivity2;
import com.telmetix.aygsjb.activity.SearchActivity;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment;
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

/**
 * Lists the seller's goods for one tab, with pull to refresh and paged load-more. Request codes on
 * callBack: 1 and 3 are the on-shelf and off-shelf goods lists, 2 a shelf toggle, 4 the unread
 * message count.
 */
public class GoodsManagerFragment extends BaseFragment {
    @BindView(R.id.goods_lv)
    ListView goods_lv;
    @BindView(R.id.on_shelves_tv)
    TextView on_shelves_tv;
    @BindView(R.id.on_shelves_tag)
    TextView on_shelves_tag;
    @BindView(R.id.off_shelves_tv)
    TextView off_shelves_tv;
    @BindView(R.id.off_shelves_tag)
    TextView off_shelves_tag;
    @BindView(R.id.empty_lay)
    FrameLayout empty_lay;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.on_shelves_lay)
    FrameLayout on_shelves_lay;
    @BindView(R.id.off_shelves_lay)
    FrameLayout off_shelves_lay;
    @BindView(R.id.keywords_et)
    TextView keywords_et;
    @BindView(R.id.my_msg)
    ImageView my_msg;
    /**
     * "0" selects on_shelves and "1" off_shelves. It is sent with every list request and decides
     * the row buttons.
     */
    String goodsShelvesTag = "0";
    String tokenId = "";
    /**
     * 1-based page number. It is reset to 1 whenever the list must be replaced instead of
     * appended.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<GoodsListM.DataBean.ListBean> goodsList = new ArrayList<GoodsListM.DataBean.ListBean>();
    private CommentAdapter<GoodsListM.DataBean.ListBean> commentAdapter;
    @BindView(R.id.unread_num)
    TextView unreadNum;
    private GoodsListM goodsListM;

    public static GoodsManagerFragment newInstance() {
        return new GoodsManagerFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.goods_manager_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in other screens, and the unread badge, stay
        // current.
        page = 1;
        WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
        WearSellerApi.messageUnReadNum(4, tokenId, callBack);
    }

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(getActivity());
        refresh_lay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
            }
        });
        refresh_lay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any list has loaded there is no total to page against. Load-more ends
                // after 3000 ms and is marked as having no more data.
                if (goodsListM == null || goodsListM.getData() == null) {
                    refreshLayout.finishLoadMore(3000, true, true);
                    return;
                }
                int total = goodsListM.getData().getTotal();
                // With pageSize 10: total 25 gives fullPages 2 and remainder 5, so pages 2 and 3 can
                // be fetched (page <= 2). Total 20 gives fullPages 2 and remainder 0, so only page 2
                // (page < 2). Total 0 stops at once.
                int fullPages = total / pageSize;
                int remainder = total % pageSize;
                // A remainder is always below pageSize, so the second test holds whenever the
                // first does.
                if (remainder > 0 && remainder < pageSize) {
                    if (page <= fullPages) {
                        page++;
                        WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page < fullPages) {
                        page++;
                        WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        Log.i("tokenId", tokenId);
    }

    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                case 3:
                    // A reply for the shelf tab no longer selected (1 on shelf, 3 off) is dropped.
                    if ((what == 1) != "0".equals(goodsShelvesTag)) {
                        break;
                    }
                    // Page 1 replaces the list and ends the refresh. Later pages append and end
                    // load-more. Both happen before parsing, so the indicators stop even if the
                    // body is not valid JSON.
                    if (page == 1) {
                        goodsList.clear();
                        refresh_lay.finishRefresh();
                    } else {
                        refresh_lay.finishLoadMore();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            Gson gson = new Gson();
                            goodsListM = gson.fromJson(result.body(), GoodsListM.class);
                            goodsList.addAll(goodsListM.getData().getList());
                        } else if (page > 1) {
                            page--;
                        }
                        // Also runs when the result is not success, so an empty list still
                        // switches to the empty view.
                        setGoodsAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        ToastManager.show(msg);
                        if ("success".equals(resultStatus)) {
                            // The toggled item moves to the other tab, so the current tab reloads
                            // from page 1.
                            page = 1;
                            WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;

                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        if ("success".equals(resultStatus)) {
                            // optInt gives 0 when data is missing or not a number, and 0 hides the
                            // badge.
                            int data = jsonObject.optInt("data");
                            if (data > 0) {
                                unreadNum.setVisibility(View.VISIBLE);
                                unreadNum.setText("" + data);
                            } else if (data == 0) {
                                unreadNum.setVisibility(View.INVISIBLE);
                            }
                            // Above 99, the count set just before is replaced with 99+. A negative
                            // value leaves the badge as it was.
                            if (data > 99) {
                                unreadNum.setVisibility(View.VISIBLE);
                                unreadNum.setText("99+");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            // Which indicator was running is not tracked, so both are stopped.
            if (what == 1 || what == 3) {
                refresh_lay.finishRefresh();
                refresh_lay.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }

        }

        @Override
        public void onFinish(int what) {

        }
    };


    @OnClick({R.id.on_shelves_lay, R.id.off_shelves_lay, R.id.keywords_et, R.id.my_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.on_shelves_lay:
                // Tapping the tab already shown does nothing, so it avoids a duplicate reload.
                if ("0".equals(goodsShelvesTag))
                    return;
                goodsShelvesTag = "0";
                page = 1;
                on_shelves_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                on_shelves_tag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                off_shelves_tv.setTextColor(getResources().getColor(R.color.text_black));
                off_shelves_tag.setBackgroundColor(getResources().getColor(R.color.tran));
                WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
                break;
            case R.id.off_shelves_lay:
                if ("1".equals(goodsShelvesTag))
                    return;
                goodsShelvesTag = "1";
                page = 1;
                on_shelves_tv.setTextColor(getResources().getColor(R.color.text_black));
                on_shelves_tag.setBackgroundColor(getResources().getColor(R.color.tran));
                off_shelves_tv.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                off_shelves_tag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                WearSellerApi.getGoodsList("0".equals(goodsShelvesTag) ? 1 : 3, tokenId, page, pageSize, goodsShelvesTag, callBack);
                break;
            case R.id.keywords_et:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.my_msg:
                startActivity(new Intent(getActivity(), MessageCenterActivity2.class));
                // Zero resources turn off the activity transition animation.
                getActivity().overridePendingTransition(0,0);
                break;
        }
    }

    private void setGoodsAdapter() {
        // With no items, the list view shows empty_lay.
        if (goodsList.size() == 0) {
            goods_lv.setEmptyView(empty_lay);
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            empty_lay.setVisibility(View.GONE);
            // The adapter is created once. Later calls only notify it, because goodsList is
            // changed in place.
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            } else {
                commentAdapter = new CommentAdapter<GoodsListM.DataBean.ListBean>(getActivity(), goodsList, R.layout.goods_item) {
                    @Override
                    protected void setItem(View convertView, final GoodsListM.DataBean.ListBean item, int position) {
                        ImageView goods_pic = convertView.findViewById(R.id.goods_pic);
                        TagTextView goods_name = convertView.findViewById(R.id.goods_name);
                        StarBar starBar = convertView.findViewById(R.id.starBar);
                        TextView seller_num = convertView.findViewById(R.id.seller_num);
                        TextView curr_price = convertView.findViewById(R.id.curr_price);
                        TextView old_price = convertView.findViewById(R.id.old_price);
                        TextView ku_cun = convertView.findViewById(R.id.ku_cun);
                        TextView edit_btn = convertView.findViewById(R.id.edit_btn);
                        TextView on_seller_btn = convertView.findViewById(R.id.on_seller_btn);
                        GlideLoadUtils.getInstance().loadImageCrop(getActivity(),
                                item.getImage(), goods_pic, R.mipmap.shangpin);
                        // Strikes through the old price and keeps anti-aliasing.
                        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        List<String> tags = new ArrayList<>();
                        tags.add("折扣");

                        // "0" means no discount: price is shown over the struck tag price.
                        // Otherwise discountPrice is shown over the struck price, and the name
                        // gets the 折扣 tag.
                        if ("0".equals(item.getIsDiscount())) {
                            goods_name.setText(item.getName());
                            curr_price.setText("￥" + CommenUtils.getTwoDecimal(item.getPrice()));
                            old_price.setText(CommenUtils.getTwoDecimal(item.getTagPrice()));
                        } else {
                            goods_name.setContentAndTag(item.getName(), tags);
                            curr_price.setText("￥" + CommenUtils.getTwoDecimal(item.getDiscountPrice()));
                            old_price.setText(CommenUtils.getTwoDecimal(item.getPrice()));
                        }

                        // The rate is scaled by 5, e.g. a rate of 0.8 gives a mark of 4.
                        starBar.setStarMark(item.getCommentsRate() * 5.0F);
                        starBar.setIntegerMark(false);
                        starBar.setClickable(false);
                        seller_num.setText("月售" + item.getMonthSales() + "单");
                        ku_cun.setText("库存: " + item.getInventory());
                        // Both branches set edit_btn visibility, because recycled rows can carry
                        // the other state. Editing is offered only on the "1" tab.
                        if ("0".equals(goodsShelvesTag)) {
                            on_seller_btn.setText("下架");
                            edit_btn.setVisibility(View.GONE);
                        } else {
                            edit_btn.setVisibility(View.VISIBLE);
                            on_seller_btn.setText("上架");
                        }
                        edit_btn.setOnClickListener(view -> {
                            Intent intent = new Intent(getActivity(), CreateSpecGoodsActivity2.class);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("update", "1");
                            startActivity(intent);
                        });
                        on_seller_btn.setOnClickListener(view -> {
                            // goodsShelvesTag is read at tap time, not bind time. The reply comes
                            // back as what 2.
                            if ("0".equals(goodsShelvesTag)) {
                                WearSellerApi.setGoodsActive(2, tokenId, "https://www.shop.example/api/v2/shop/goods/down", item.getId(), callBack);
                            } else {
                                WearSellerApi.setGoodsActive(2, tokenId, "https://www.shop.example/api/v2/shop/goods/up", item.getId(), callBack);
                            }
                        });
                        // A row tap opens the goods screen without a transition animation.
                        convertView.setOnClickListener(v->{
                            Intent intent = new Intent(getActivity(), GoodActivity.class);
                            intent.putExtra("goodId", item.getId());
                            startActivity(intent);
                            getActivity().overridePendingTransition(0,0);
                        });

                    }
                };
                goods_lv.setAdapter(commentAdapter);
            }
        }
    }
}
