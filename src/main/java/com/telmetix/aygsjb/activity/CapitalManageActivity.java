/*
 * Shows the seller's account balance and a paged list of money records, with pull-to-refresh and
 * load-more. Two requests share callBack: what 1 fetches a page of records into dataList, and what
 * 2 fetches the balance. page is the shared cursor. initData asks for page 1, refresh resets it to
 * 1, and load-more raises it by one after checking the total from the last reply. A failed later
 * page lowers it again, so the same page is requested next time. The balance loads in onResume and
 * on each refresh, and the right title button opens AliGainAwordsActivity.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.CapitalRecordAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.CapitalRecordBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CapitalManageActivity extends BaseActivity {
    private static final String TAG = "CapitalManageActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;

    /**
     * page is 1-based and changes only in the listeners and failure paths below. pageSize 20 is
     * sent with every record request and is also used to count pages.
     */
    private int page = 1,pageSize = 20;
    private List<CapitalRecordBean.Data.RecordList> dataList = new ArrayList<>();

    private String tokenId;
    /**
     * Last parsed record reply. Its data.total drives load-more, and it stays null until a reply
     * parses.
     */
    private CapitalRecordBean capitalRecordBean;
    /**
     * Last balance value, set only from a successful what 2 reply.
     */
    private Double  data;

    @BindView(R.id.account_balance)
    TextView accountBalance;

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what){
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            // A page-1 reply replaces the list and ends a refresh; any later page
                            // appends to the list and ends a load-more.
                            if (refreshLay != null && page == 1) {
                                dataList.clear();
                                refreshLay.finishRefresh();
                            } else if(refreshLay != null){
                                refreshLay.finishLoadMore();
                            }
                            capitalRecordBean = new Gson().fromJson(response.body(),CapitalRecordBean.class);
                            // With no list in the reply, the adapter is told of any clearing
                            // above and the method returns.
                            if (capitalRecordBean.data.list == null) {
                                notifyRecords();
                                return;
                            } else {
                                dataList.addAll(capitalRecordBean.data.list);
                                // The adapter is set once over the accumulated dataList and
                                // notified on later pages. The empty layout appears when that list has no rows.
                                if (recyclerView.getAdapter() == null) {
                                    CapitalRecordAdapter capitalRecordAdapter = new CapitalRecordAdapter(R.layout.item_capital_record , dataList);
                                    recyclerView.setAdapter(capitalRecordAdapter);
                                    capitalRecordAdapter.setEmptyView(R.layout.empty , recyclerView);
                                } else {
                                    notifyRecords();
                                }
                            }
                        } else {
                            ToastManager.show(message);
                            // On a failed result, page 1 empties the list. A later page steps page
                            // back, for example from 3 to 2, because the load-more listener had
                            // already advanced it.
                            if (refreshLay != null && page == 1) {
                                dataList.clear();
                                notifyRecords();
                                refreshLay.finishRefresh();
                            } else if(refreshLay != null){
                                page = page - 1;
                                refreshLay.finishLoadMore();
                            }
                        }
                    } catch (JSONException e) {
                        // An unparseable reply is handled the same way as a failed result.
                        e.printStackTrace();
                        if (refreshLay != null && page == 1) {
                            dataList.clear();
                            notifyRecords();
                            refreshLay.finishRefresh();
                        } else if(refreshLay != null){
                            page = page - 1;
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

                            // getDouble throws if data is missing or not numeric, and the old text
                            // stays. Example: 100 shows as ￥100.0 and 12.5 as ￥12.5.
                            data = jsonObject.getDouble("data");
                            accountBalance.setText("￥"+String.valueOf(data));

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
        public void onFail(int what, Response<String> response) {
            // Only record requests (what 1) clear the list or step page back. A failed balance
            // request changes neither, yet it still reaches the finishLoadMore branch.
            if (refreshLay != null && page == 1 && what == 1) {
                dataList.clear();
                notifyRecords();
                refreshLay.finishRefresh();
            } else if(refreshLay != null){
                if (what == 1) {
                    page = page - 1;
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
        setContentView(R.layout.activity_capital_manage);
    }

    @Override
    protected void initData() {

        tokenId = StorageUtil.getTokenId(this);

        Log.i(TAG, "initData: "+tokenId );

        setTitle("资金管理");
        showTvRight(true);
        setRightTv("提现");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first page-1 request; the balance comes from onResume rather than from here.
        WearSellerApi.recordList(1,this,tokenId,page,pageSize ,callBack);
        CapitalManageActivity activity = this;
        // A refresh restarts from page 1 and reloads the balance along with the first page.
        refreshLay.setOnRefreshListener(refreshLayout -> {
            activity.page = 1;
            WearSellerApi.totalAccountMoney(2,activity.tokenId,activity.callBack);
            WearSellerApi.recordList(1,activity,activity.tokenId,activity.page,activity.pageSize,activity.callBack);
        });
        refreshLay.setOnLoadMoreListener(refreshLayout -> {
            if (activity.capitalRecordBean != null && activity.capitalRecordBean.data != null ) {
                // Example with pageSize 20: total 45 gives total_page 2 and remainder 5, so pages
                // 2 and 3 are loaded and the load at page 3 reports no more data. Total 40 gives
                // remainder 0, so only page 2 is loaded, and the load at page 2 reports no more
                // data.
                int total_page = activity.capitalRecordBean.data.total / activity.pageSize;
                int remainder = activity.capitalRecordBean.data.total % activity.pageSize;
                if (remainder > 0 && remainder < activity.pageSize) {
                    if (activity.page <= total_page ) {
                        activity.page = activity.page + 1;
                        WearSellerApi.recordList(1,activity,activity.tokenId,activity.page,activity.pageSize,activity.callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (activity.page < total_page) {
                        activity.page = activity.page + 1;
                        WearSellerApi.recordList(1,activity,activity.tokenId,activity.page,activity.pageSize,activity.callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            } else {
                // With no parsed reply yet the total is unknown, so the load-more ends after 3000
                // ms with the no-more-data flag set.
                refreshLayout.finishLoadMore(3000, true, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        WearSellerApi.totalAccountMoney(2,tokenId,callBack);
    }

    /**
     * Guarded because the adapter exists only after the first successful reply that carries a
     * list.
     */
    private void notifyRecords() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // The right title button, labelled for withdrawal, opens AliGainAwordsActivity.
        Intent intent = new Intent(this,AliGainAwordsActivity.class);
        startActivity(intent);
    }
}
