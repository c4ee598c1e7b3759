/*
 * Runs a keyword search screen: typed text is sent as a paged search request, results fill a list,
 * and each term is saved to a search history shown above the list. Searches start from the search
 * button, pull-to-refresh or load-more, and all of them go through toSearch, which sends the
 * request with the shared page field and at once refreshes the history list. The one callBack
 * object handles both the search responses (code 1) and the list-on/list-off toggle responses
 * (code 2). The page field tells the callback whether to replace or append results, so it must be
 * set before toSearch is called. A successful toggle runs the search again from page 1.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.HistorySearchAdapter;
import com.telmetix.aygsjb.adapter.SearchAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.SearchBean;
import com.telmetix.aygsjb.utils.HistorySearchUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    //历史记录
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Built over historyList itself, so the history list must be refilled in place rather than
     * replaced for the adapter to see new entries.
     */
    private HistorySearchAdapter adapter;
    /**
     * Last text read from the search box, read again on every search, refresh, load-more and
     * re-search after a toggle.
     */
    String input_content;

    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerviewHistory;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clear)
    ImageView clear;
    /**
     * Read once in initData and passed to every request this screen sends.
     */
    String tokenId;
    /**
     * One-based page number shared by the refresh and load-more handlers and the callback. Page 1
     * means replace the results, and any higher page means append them.
     */
    int page = 1;
    private int pageSize = 20;

    List<SearchBean.Data.SearchList> dataList = new ArrayList<>();
    SearchAdapter searchAdapter;
    /**
     * Last successful search response. Load-more reads data.total from it, and while it is null
     * load-more fetches nothing.
     */
    SearchBean searchBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData() {

        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));

        tokenId = StorageUtil.getTokenId(SearchActivity.this);

        // Must come before getHistoryList, which calls notifyDataSetChanged on the adapter created
        // here.
        initHistoryRecycler();
        getHistoryList();

        // Pull-to-refresh always goes back to page 1. With an empty box it only shows a toast and
        // stops the spinner, so no request is sent.
        refreshLay.setOnRefreshListener(refreshLayout -> {
            page = 1;
            input_content = searchContent.getText().toString();
            if (input_content.equals("")) {
                ToastManager.show("请输入搜索内容");
                refreshLayout.finishRefresh();
                return;
            }
            toSearch(input_content);
        });

        refreshLay.setOnLoadMoreListener(refreshLayout -> {
            if (searchBean != null && searchBean.data != null) {
                // Integer division gives the number of full pages. With total 45 and pageSize 20,
                // totalPage is 2 and the remainder of 5 takes the first branch. Page 1 goes to 2,
                // page 2 goes to 3, and on page 3 there is no more data. With total 40 the
                // remainder is 0, so the else branch allows only page 1 to go to 2.
                int totalPage = searchBean.data.total / pageSize;
                //有余数时还有一页未满的数据
                if (searchBean.data.total % pageSize > 0 && searchBean.data.total % pageSize < pageSize) {
                    if (page <= totalPage) {
                        page += 1;
                        input_content = searchContent.getText().toString();
                        if (input_content.equals("")) {
                            ToastManager.show("请输入搜索内容");
                            // The page was raised before the text check, so it is lowered again to
                            // leave the page number unchanged when nothing is sent.
                            page -= 1;
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        toSearch(input_content);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page < totalPage) {
                        page += 1;
                        input_content = searchContent.getText().toString();
                        if (input_content.equals("")) {
                            ToastManager.show("请输入搜索内容");
                            page -= 1;
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        toSearch(input_content);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            } else {
                // No search has succeeded yet, so there is no total to page through, and the
                // indicator is closed by the library's delayed finish with no request sent.
                refreshLayout.finishLoadMore(3000, true, true);
            }
        });

    }

    private void initHistoryRecycler() {
        recyclerviewHistory.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        adapter = new HistorySearchAdapter(SearchActivity.this, historyList);
        recyclerviewHistory.setAdapter(adapter);
        adapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemNameTvClick(View view, String Name) {
                // Picking a history entry puts it in the box but does not search. The user still
                // has to press search or refresh.
                closePan();
                searchContent.setText(Name);
            }

            @Override
            public void onItemDeleteImgClick(View view, String Name) {
                // Removes the single entry from storage, then reloads the list from storage so the
                // screen matches what is stored.
                HistorySearchUtil.getInstance(SearchActivity.this).deleteHistorySearch(Name);
                getHistoryList();
                adapter.notifyDataSetChanged();
                showViews();
            }
        });
    }

    /**
     * Clears and refills the list the adapter holds from the stored history, then shows or hides
     * the history section by the new size.
     */
    private void getHistoryList() {
        historyList.clear();
        historyList.addAll(HistorySearchUtil.getInstance(this).queryHistorySearchList());
        adapter.notifyDataSetChanged();
        showViews();
    }

    /**
     * The header and the list are hidden together when the history is empty, and both are shown
     * when it has at least one entry.
     */
    private void showViews() {
        if (historyList.size() > 0) {
            recyclerviewHistory.setVisibility(View.VISIBLE);
            rlHistory.setVisibility(View.VISIBLE);
        } else {
            recyclerviewHistory.setVisibility(View.GONE);
            rlHistory.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.clear, R.id.iv_back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Asks for confirmation before the whole history is wiped. Nothing is deleted
                // until the second button is pressed.
                NormalDialog dialog = new NormalDialog(this);
                dialog.isTitleShow(false)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("确定清除全部搜索历史吗")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#99000000"))
                        .dividerColor(Color.parseColor("#55000000"))
                        .btnTextSize(15.5f, 15.5f)
                        .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))
                        .widthScale(0.85f)
                        .show();

                // The first listener only closes the dialog. The second also deletes all stored
                // history and reloads the list, which hides the history section because it is now
                // empty.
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
                                HistorySearchUtil.getInstance(SearchActivity.this).deleteAllHistorySearch();
                                getHistoryList();
                                adapter.notifyDataSetChanged();
                                showViews();
                            }
                        });
                break;
            case R.id.iv_back:
                closePan();
                finish();
                break;
            case R.id.search:
                closePan();
                input_content = searchContent.getText().toString();
                if (input_content.equals("")) {
                    ToastManager.show("请输入搜索内容");
                    return;
                }
                // The search button always starts from page 1, so the callback replaces the old
                // results instead of appending to them.
                page = 1;
                toSearch(input_content);
                break;
        }
    }

    /**
     * Sends the request tagged 1 for the current page, then saves the term to history and
     * refreshes the history list at once, before any response arrives. A term is saved even when
     * the request later fails.
     */
    final void toSearch(String data) {
        WearSellerApi.searchList(1, this, tokenId, page, pageSize, data, callBack);
        HistorySearchUtil.getInstance(SearchActivity.this).putNewSearch(data);
        getHistoryList();
        adapter.notifyDataSetChanged();
        showViews();
    }

    /**
     * Both requests sent from this screen report here. Code 1 is a search page and code 2 is a
     * list-on/list-off toggle. onFinish does nothing.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // getString throws JSONException when "result" or "message" is absent.
                        // That path ends in the catch below, which closes the refresh or load-more
                        // indicator and, on page 1, empties the list.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            // A page-1 response replaces the old results and stops the refresh
                            // spinner. Any other page is appended and stops the load-more
                            // indicator.
                            if (refreshLay != null && page == 1) {
                                dataList.clear();
                                refreshLay.finishRefresh();
                            } else if (refreshLay != null) {
                                refreshLay.finishLoadMore();
                            }
                            llTag.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The body is parsed a second time into SearchBean and kept in
                            // searchBean, whose total drives the later load-more checks.
                            searchBean = new Gson().fromJson(response.body(), SearchBean.class);
                            dataList.addAll(searchBean.data.list);
                            // The adapter is made on the first successful search and bound to
                            // dataList itself. Later responses change that same list and only call
                            // notifyDataSetChanged.
                            if (searchAdapter == null) {

                                searchAdapter = new SearchAdapter(R.layout.goods_item, dataList);
                                recyclerView.setAdapter(searchAdapter);
                                searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(SearchActivity.this, GoodActivity.class);
                                        // The position indexes dataList, which is the adapter's
                                        // own list, so both give the same item.
                                        intent.putExtra("goodId", dataList.get(position).id);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }
                                });
                                searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    switch (view.getId()) {
                                        case R.id.on_seller_btn:
                                            // State "0" sends the request to take the item off
                                            // sale and any other state sends the request to put it
                                            // on sale. Both are tagged 2, so the result comes back
                                            // to case 2 of this callback.
                                            if ("0".equals(searchAdapter.getItem(position).state)){
                                                //下架
                                                WearSellerApi.setGoodsActive(2, tokenId, "https://www.shop.example/api/v2/shop/goods/down", searchAdapter.getItem(position).id, callBack);
                                            }else {
                                                //上架
                                                WearSellerApi.setGoodsActive(2, tokenId, "https://www.shop.example/api/v2/shop/goods/up", searchAdapter.getItem(position).id, callBack);
                                            }
                                            break;
                                        case R.id.edit_btn:
                                            Intent intent = new Intent(SearchActivity.this, CreateSpecGoodsActivity2.class);
                                            intent.putExtra("id", searchAdapter.getItem(position).id);
                                            // The edit screen is opened with the item's id and an
                                            // update flag of "1".
                                            intent.putExtra("update", "1");
                                            startActivity(intent);
                                            break;
                                    }

                                });
                                // The empty layout appears in place of the rows whenever dataList
                                // has no items, for example after a page-1 response with no
                                // matches.
                                searchAdapter.setEmptyView(R.layout.empty, recyclerView);
                            } else {
                                searchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The server answered but did not report success. On page 1 the old
                            // results are cleared so they are not shown under the new search, and
                            // the server's message is shown.
                            if (refreshLay != null && page == 1) {
                                dataList.clear();
                                if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                                refreshLay.finishRefresh();
                            } else if (refreshLay != null) {
                                refreshLay.finishLoadMore();
                            }
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that cannot be read clears page-1 results the same way, but shows
                        // no message.
                        if (refreshLay != null && page == 1) {
                            dataList.clear();
                            if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                            refreshLay.finishRefresh();
                        } else if (refreshLay != null) {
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
                            // After a successful toggle, the search runs again with the current
                            // box text and page 1 to fetch the list again. This also stores the term
                            // in history again.
                            input_content = searchContent.getText().toString();
                            if (input_content.equals("")) {
                                ToastManager.show("请输入搜索内容");
                                return;
                            }
                            page = 1;
                            toSearch(input_content);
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
            // A failed request closes the indicator. A failed search of page 1 also drops the
            // previous results from dataList, and a failed load-more steps the page back.
            if (refreshLay != null && page == 1 && what == 1) {
                dataList.clear();
                if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                refreshLay.finishRefresh();
            } else if (refreshLay != null) {
                if (what == 1) page -= 1;
                refreshLay.finishLoadMore();
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

}
