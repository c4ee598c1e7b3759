/*
 * Shows one tab's paged, pull-to-refresh list of after-sale orders, where the tab's type decides
 * which status code is requested. newInstance stores the type in the arguments and onCreate reads
 * it back. initData, onResume, refresh, load-more and the adapter's listener all go through
 * sortData. sortData sends the request for the current page, and the shared callBack parses the
 * reply, replaces or extends dataList and builds the adapter on its first success. The page field
 * is shared by all these paths, and onFail steps it back after a failed later page.
 */
package com.telmetix.aygsjb.fragments.viewpagerchild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.RefundDetailActivity;
import com.telmetix.aygsjb.adapter.OrderListServiceAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment1;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.OrderListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleServicePagerFragment extends BaseFragment1 {

    /**
     * Argument key under which newInstance stores the tab type and onCreate reads it.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";

    //订单类型
    private int type;
    /**
     * Read in initView from StorageUtil and sent with every list request.
     */
    private String tokenId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;

    /**
     * One-based page to request next: reset to 1 by refresh, onResume and refreshListUI, raised by
     * load-more and lowered by onFail.
     */
    private int page = 1;
    /**
     * Sent as the page size and also used to work out the page count from the total.
     */
    private int pageSize = 20;
    /**
     * The same list instance is handed to the adapter, so clears and appends show up after
     * notifyDataSetChanged.
     */
    private List<OrderListBean.Data.OrderList> dataList = new ArrayList<>();

    private OrderListServiceAdapter orderListAdapter;
    /**
     * Last parsed successful reply; null until the first success, and load-more reads its
     * data.total.
     */
    private OrderListBean orderListBean;

    /**
     * The type is boxed and stored as a Serializable so onCreate can cast it back to Integer.
     */
    public static SaleServicePagerFragment newInstance(int type) {
        SaleServicePagerFragment tabLayoutChildFragment = new SaleServicePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, type);
        tabLayoutChildFragment.setArguments(bundle);
        return tabLayoutChildFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = (Integer) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
    }

    /**
     * Sets the type used by the next sortData call.
     */
    public void updateArguments(int categoryArm) {
        type = categoryArm;
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, categoryArm);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        tokenId = StorageUtil.getTokenId(getActivity());
        return inflater.inflate(R.layout.sale_service_pager_fragment, container, false);
    }

    @Override
    protected void initData() {
        // Dismissed by callBack in onSuccess, onFail or onFinish.
        mDialog.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        sortData();

        // Pull-to-refresh goes back to page 1 so that the callback clears the list before adding
        // rows.
        refreshLay.setOnRefreshListener(refreshLayout -> {
            page = 1;
            sortData();
        });

        refreshLay.setOnLoadMoreListener(refreshLayout -> {
            // No reply has been parsed yet, so the footer is finished after a 3000 ms delay with
            // its no-more-data flag set.
            if (orderListBean == null || orderListBean.data == null) {
                refreshLayout.finishLoadMore(3000, true, true);
            } else {
                // Page count from the total. With total 45, fullPages is 2 and the remainder is 5, so
                // pages up to 3 can load. With total 40, the remainder is 0 and loading stops
                // after page 2. With total 0, no page is requested.
                int fullPages = orderListBean.data.total / pageSize;
                if (orderListBean.data.total % pageSize > 0 && orderListBean.data.total % pageSize < pageSize) {
                    // For example, with a total of 25, page 1 passes (1 <= 1) and loads page 2,
                    // while page 2 stops.
                    if (page <= fullPages) {
                        page += 1;
                        sortData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page < fullPages) {
                        page += 1;
                        sortData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * Maps the tab type to a status code, 6 to "9" and 7 to "11"; any other type sends nothing.
     * The first argument, 1, is the request code the callback checks.
     */
    private void sortData() {
        switch (type) {
            case 6:
                // Clears the footer's no-more-data state so load-more works again after an earlier
                // end of list.
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1, tokenId, page, pageSize, "9", callBack);
                break;
            case 7:
                refreshLay.setNoMoreData(false);
                WearSellerApi.getOrderList(1, tokenId, page, pageSize, "11", callBack);
                break;
            default:
                break;
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            if (mDialog.isShowing()) mDialog.dismiss();
            // Only request code 1 is handled, which is the code sortData always sends.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws JSONException when a key is missing, and the catch below
                    // ends both animations.
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result)) {
                        if (refreshLay != null) {
                            refreshLay.finishRefresh();
                            refreshLay.finishLoadMore();
                        }
                        // The same body is parsed a second time with Gson to get the list and the
                        // total.
                        orderListBean = new Gson().fromJson(response.body(), OrderListBean.class);
                        // Page 1 replaces the rows, and later pages append to them.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(orderListBean.data.list);
                        if (orderListAdapter == null) {
                            // Built only on the first success after onResume; it gets dataList and
                            // the tab type.
                            orderListAdapter = new OrderListServiceAdapter(R.layout.item_order_sale_service, dataList, getActivity(), type, new OrderListServiceAdapter.PriorityListener() {
                                @Override
                                public void refreshPriorityUI(int position) {
                                    Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                                    // The position indexes the shared dataList.
                                    intent.putExtra("orderNo", dataList.get(position).orderNo);
                                    intent.putExtra("orderType", type);
                                    startActivity(intent);
                                }

                                @Override
                                public void refreshListUI() {
                                    // Reloads from page 1.
                                    page = 1;
                                    sortData();
                                }
                            });
                            // Returns when the view is already gone; the adapter is kept, so later
                            // replies only notify it.
                            if (recyclerView == null) return;
                            recyclerView.setAdapter(orderListAdapter);
                            orderListAdapter.setEmptyView(R.layout.empty, recyclerView);
                        } else {
                            orderListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastManager.show(message);
                        if (refreshLay != null) {
                            refreshLay.finishRefresh();
                            refreshLay.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (refreshLay != null) {
                        refreshLay.finishRefresh();
                        refreshLay.finishLoadMore();
                    }
                }
            }
        }

        @Override
        public void onFail(int what, Response<String> response) {
            if (mDialog.isShowing()) mDialog.dismiss();
            // Stepping back makes the next load-more ask for the same page again; page 1 is never
            // lowered.
            if (page > 1) page--;
            if (refreshLay != null) {
                refreshLay.finishRefresh();
                refreshLay.finishLoadMore();
            }
        }

        @Override
        public void onFinish(int what) {
            if (mDialog.isShowing()) mDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping the adapter makes the next success build a new one and set it on recyclerView,
        // and page 1 makes that reply replace the rows.
        orderListAdapter = null;
        page = 1;
        sortData();
    }
}
