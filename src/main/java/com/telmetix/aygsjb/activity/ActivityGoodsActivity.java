/*
 * Shows the paged list of goods in one promotional activity, lets the user delete or edit each
 * entry, and reloads the list after changes. The activity id comes from the launching Intent.
 * Refresh, load-more, onResume and a successful delete all call WearSellerApi.activityGoodsList
 * with request code 1. The single CallBack sorts replies by that code and shares the page counter,
 * the parsed response and the goods list with the listeners. Page 1 replaces the list, later pages
 * append to it, and any failed page is stepped back so it can be asked for again.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ActivityGoodAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.ActivityGoodsBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActivityGoodsActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;
    String tokenId;
    int activityId;
    /**
     * One-based number of the page last requested; refresh, resume and delete set it to 1,
     * load-more raises it, and failed list requests lower it again.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Last parsed list response, null until one arrives; load-more reads data.total from it to
     * decide whether another page exists.
     */
    ActivityGoodsBean activityGoodsBean;
    /**
     * Backing list handed to the adapter, so adapter positions index into it; it is cleared only
     * for page-1 replies.
     */
    List<ActivityGoodsBean.Data.ActivityGoodsList> goodsList = new ArrayList<>();
    /**
     * Serves both requests: what 1 is the goods-list reply and what 2 is the delete reply,
     * matching the codes passed to WearSellerApi in this class.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            // A page-1 reply replaces the list and ends the pull-to-refresh; any
                            // later page appends and ends the load-more gesture instead.
                            if (refreshLay != null && page == 1) {
                                goodsList.clear();
                                refreshLay.finishRefresh();
                            } else if (refreshLay != null) {
                                refreshLay.finishLoadMore();
                            }
                            // A new adapter is built and set only on the first successful page, so the
                            // item listeners below are attached once; later pages notify it.
                            activityGoodsBean = new Gson().fromJson(response.body(), ActivityGoodsBean.class);
                            // Appends this page's rows after the earlier pages, so 20 rows from
                            // page 1 plus 20 from page 2 give positions 0 to 39.
                            goodsList.addAll(activityGoodsBean.data.list);
                            if (recyclerView.getAdapter() != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                                // This break leaves the whole switch, skipping adapter creation
                                // once an adapter is already set.
                                break;
                            }
                            ActivityGoodAdapter activityGoodAdapter=new ActivityGoodAdapter(R.layout.item_activity_good,goodsList);
                            recyclerView.setAdapter(activityGoodAdapter);
                            activityGoodAdapter.setEmptyView(R.layout.empty,recyclerView);
                            activityGoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()){
                                        case R.id.delete:
                                            // Asks for confirmation first: the first button only
                                            // closes the dialog, the second closes it and sends
                                            // the delete.
                                            final NormalDialog dialog = new NormalDialog(ActivityGoodsActivity.this);
                                            dialog.isTitleShow(false)
                                                    .bgColor(Color.parseColor("#ffffff"))
                                                    .cornerRadius(5)
                                                    .content("确定删除该活动商品吗")
                                                    .contentGravity(Gravity.CENTER)
                                                    .contentTextColor(Color.parseColor("#99000000"))
                                                    .dividerColor(Color.parseColor("#55000000"))
                                                    .btnTextSize(15.5f, 15.5f)
                                                    .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))
                                                    .widthScale(0.85f)
                                                    .show();

                                            dialog.setOnBtnClickL(
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            dialog.dismiss();
                                                        }
                                                    },
                                                    new OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            dialog.dismiss();
                                                            // Uses request code 2, so the reply lands in case 2,
                                                            // which reloads from page 1 on success; the row is
                                                            // read by its position when the button is pressed.
                                                            WearSellerApi.deleteActivityGoods(2,tokenId,activityGoodAdapter.getItem(position).goodsId,callBack);
                                                        }
                                                    });
                                            break;
                                        case R.id.edit:
                                            // Opens AdGoodsActivity with type 1 and the row's
                                            // activity id, row id, goods id, name, discount,
                                            // seckill count and purchase limit as extras; onResume
                                            // reloads the list on return.
                                            Intent intent1=new Intent(ActivityGoodsActivity.this,AdGoodsActivity.class);
                                            intent1.putExtra("activityId",activityGoodAdapter.getItem(position).activityId);
                                            intent1.putExtra("id",activityGoodAdapter.getItem(position).id);
                                            intent1.putExtra("type",1);
                                            intent1.putExtra("goodId",activityGoodAdapter.getItem(position).goodsId);
                                            intent1.putExtra("goodName",activityGoodAdapter.getItem(position).goodsName);
                                            intent1.putExtra("discount",activityGoodAdapter.getItem(position).discount);
                                            intent1.putExtra("skill_num",activityGoodAdapter.getItem(position).seckillNum);
                                            intent1.putExtra("buy_limit",activityGoodAdapter.getItem(position).buyLimit);
                                            startActivity(intent1);
                                            break;
                                    }
                                }
                            });

                        } else {
                            // The server answered but not with "success": a page-1 reply empties
                            // the shown list, while a later page is stepped back by one so the
                            // next load-more asks for it again.
                            if (refreshLay != null && page == 1) {
                                goodsList.clear();
                                if (recyclerView.getAdapter() != null) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                                refreshLay.finishRefresh();
                            } else if (refreshLay != null) {
                                page--;
                                refreshLay.finishLoadMore();
                            }
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable reply is handled like a rejected one, but no message is
                        // shown.
                        if (refreshLay != null && page == 1) {
                            goodsList.clear();
                            if (recyclerView.getAdapter() != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            refreshLay.finishRefresh();
                        } else if (refreshLay != null) {
                            page--;
                            refreshLay.finishLoadMore();
                        }
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            ToastManager.show(message);
                            // After a delete, the list is requested again from page 1.
                            page = 1;
                            WearSellerApi.activityGoodsList(1,ActivityGoodsActivity.this,tokenId,page,pageSize,activityId,callBack);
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
        public void onFail(int what, Response<String> response) {
            // Only a failed page-1 list request empties the list; anything else, including a
            // failed delete, falls through and just ends the load-more gesture.
            if (refreshLay != null && page == 1 && what == 1) {
                goodsList.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                refreshLay.finishRefresh();
            } else if (refreshLay != null) {
                if (what == 1) {
                    // A failed delete leaves page unchanged; only list requests roll it back.
                    page--;
                }
                refreshLay.finishLoadMore();
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods);

    }

    @Override
    protected void initData() {
        setTitle("活动商品");
        tokenId= StorageUtil.getTokenId(this);
        // Falls back to 0 when the Intent carries no activityId.
        activityId=getIntent().getIntExtra("activityId",0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, and its reply clears the list.
                page = 1;
                WearSellerApi.activityGoodsList(1,ActivityGoodsActivity.this,tokenId,page,pageSize,activityId,callBack);
            }
        });
        refreshLay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No page has been parsed yet, so the total is unknown; the gesture is ended after
                // 3000 ms and marked as having no more data.
                if (activityGoodsBean == null || activityGoodsBean.data == null) {
                    refreshLayout.finishLoadMore(3000, true, true);
                    return;
                }
                // Example: total 45 with pageSize 20 gives allPage 2 and remainder 5, so a third
                // page exists and loading continues while page is 1 or 2.
                int allPage = activityGoodsBean.data.total / pageSize;//总页数
                int remainder = activityGoodsBean.data.total % pageSize;
                if (remainder > 0 && remainder < pageSize) {
                    if (page <= allPage) {
                        page++;
                        WearSellerApi.activityGoodsList(1,ActivityGoodsActivity.this,tokenId,page,pageSize,activityId,callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // No remainder, e.g. total 40: exactly allPage full pages, so loading
                    // continues only while page is below 2.
                    if (page < allPage) {
                        page++;
                        WearSellerApi.activityGoodsList(1,ActivityGoodsActivity.this,tokenId,page,pageSize,activityId,callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, including after returning from
        // AdGoodsActivity, so edits appear. It starts again from page 1.
        page = 1;
        WearSellerApi.activityGoodsList(1,ActivityGoodsActivity.this,tokenId,page,pageSize,activityId,callBack);
    }
}
