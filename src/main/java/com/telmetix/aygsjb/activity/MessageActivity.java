/*
 * Shows a paged message list in a RecyclerView inside a pull-to-refresh layout, with three tab
 * headers above it. initData reads the stored token and requests the first page, and refresh,
 * load-more and tab taps then request again through one shared callback. The callback parses each
 * response, replaces the list when page is 1 or appends to it otherwise, and ends the matching
 * refresh or load-more animation. The page counter is shared between the listeners and the
 * callback, and the callback uses its current value to decide which of the two animations a
 * response ends.
 */
package com.telmetix.aygsjb.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.MessageListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.MessageBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {
    /**
     * Values written to type when a tab header is tapped.
     */
    private static final String SYSTEM = "system";
    private static final String ORDER = "order";
    private static final String NOTICE = "notice";
    /**
     * Assigned only in initData and passed with every messageList request, so a token stored later
     * is not seen by this activity.
     */
    private String tokenId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.system_message)
    TextView systemMessage;
    @BindView(R.id.system_message_tag)
    TextView systemMessageTag;
    @BindView(R.id.system_message_lay)
    FrameLayout systemMessageLay;
    @BindView(R.id.order_message)
    TextView orderMessage;
    @BindView(R.id.order_message_tag)
    TextView orderMessageTag;
    @BindView(R.id.order_message_lay)
    FrameLayout orderMessageLay;
    @BindView(R.id.notice_message)
    TextView noticeMessage;
    @BindView(R.id.notice_message_tag)
    TextView noticeMessageTag;
    @BindView(R.id.notice_message_lay)
    FrameLayout noticeMessageLay;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLay;
    /**
     * Holds one of the three tab constants after a tap, and is null until the first tap.
     */
    private String type;
    /**
     * One-based page of the last request. Refresh and the tabs reset it to 1; load-more advances
     * it and a failed load-more steps it back.
     */
    private int page=1;
    /**
     * Items asked for per request, and the divisor the load-more listener uses to count pages.
     */
    private int pageSize=20;
    /**
     * The list the adapter is built over, so clearing or appending here is what the adapter shows.
     */
    private List<MessageBean.Data.MessageList> dataList=new ArrayList<>();
    /**
     * Last successful response, whose total drives load-more; while it is null, load-more ends
     * without a request.
     */
    private MessageBean messageBean;
    private MessageListAdapter messageListAdapter;

    /**
     * Shared by the initial load, refresh, load-more and all three tabs; onSuccess acts only when
     * what is 1.
     */
    private CallBack callBack=new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if(what==1){
                try {
                    // The body must be a JSON object with string fields result and message, and a
                    // missing field throws JSONException, handled below like a failed request.
                    JSONObject jsonObject=new JSONObject(result.body());
                    String resultStatus=jsonObject.getString("result");
                    String message=jsonObject.getString("message");
                    if("success".equals(resultStatus)){
                        // Page 1 means initial load, refresh or a tab, so the old items are
                        // cleared before addAll and the new page replaces them instead of
                        // following them.
                        if(refreshLay!=null&&page==1){
                            dataList.clear();
                            refreshLay.finishRefresh();
                        }else if(refreshLay!=null){
                            refreshLay.finishLoadMore();
                        }
                        // The same body is parsed a second time with Gson into the typed bean,
                        // whose data.list is appended and whose data.total feeds load-more.
                        messageBean=new Gson().fromJson(result.body(),MessageBean.class);
                        dataList.addAll(messageBean.data.list);
                        // The adapter over the whole accumulated list is set on the first success
                        // and told of later pages. When that list is empty, the empty layout is
                        // shown instead.
                        if(messageListAdapter==null){
                            messageListAdapter=new MessageListAdapter(R.layout.item_message,dataList);
                            recyclerView.setAdapter(messageListAdapter);
                            messageListAdapter.setEmptyView(R.layout.empty,recyclerView);
                        }else {
                            messageListAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // On a non-success result, page 1 clears the list, while a later page
                        // steps page back so the next load-more asks for that page again; the
                        // server message is shown either way.
                        if(refreshLay!=null&&page==1){
                            dataList.clear();
                            refreshLay.finishRefresh();
                        }else if(refreshLay!=null){
                            page--;
                            refreshLay.finishLoadMore();
                        }
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    // A body that is not the expected JSON is rolled back the same way as a
                    // non-success result, but no message is shown.
                    e.printStackTrace();
                    if(refreshLay!=null&&page==1){
                        dataList.clear();
                        refreshLay.finishRefresh();
                    }else if(refreshLay!=null){
                        page--;
                        refreshLay.finishLoadMore();
                    }
                }
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            // A failed request gets the same rollback as a non-success result, with no message.
            if(refreshLay!=null&&page==1){
                dataList.clear();
                refreshLay.finishRefresh();
            }else if(refreshLay!=null){
                page--;
                refreshLay.finishLoadMore();
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initData() {
        setTitle("消息");
        // Read once here and reused by every request this activity makes.
        tokenId= StorageUtil.getTokenId(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Page already starts at 1, so the callback treats this response like a refresh and clears
        // before adding.
        WearSellerApi.messageList(1,tokenId,1,pageSize,callBack);

        refreshLay.setOnRefreshListener(refreshLayout -> {
            // Reset before the request so the callback clears the list and ends the refresh
            // animation.
            page=1;
            WearSellerApi.messageList(1,tokenId,page,pageSize,callBack);
        });
        refreshLay.setOnLoadMoreListener(refreshLayout -> {
            if(messageBean==null||messageBean.data==null){
                // Before any successful response there is no total, so this ends the load-more
                // animation after a 3000 ms delay and marks that there is no more data.
                refreshLayout.finishLoadMore(3000,true, true);
            }else {
                // With pageSize 20, a total of 45 gives fullPages 2 and remainder 5, so pages 1 to 3
                // load. A total of 40 gives fullPages 2 and remainder 0, so loading stops after
                // page 2.
                int fullPages=messageBean.data.total/pageSize;
                int remainder=messageBean.data.total%pageSize;
                // a partial last page adds one more page to load
                if(remainder>0&&remainder<pageSize){
                    // Page is the last page loaded; for a total of 45, page 2 passes this check
                    // and loads page 3, and page 3 fails it and stops.
                    if(page<=fullPages){
                        page++;
                        WearSellerApi.messageList(1,tokenId,page,pageSize,callBack);
                    }else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    // The total is an exact multiple of pageSize, or zero, so fullPages is the last
                    // page.
                    if(page<fullPages){
                        page++;
                        WearSellerApi.messageList(1,tokenId,page,pageSize,callBack);
                    }else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

        });


    }

    /**
     * Each tab colours its own text and tag, sets the other two to text_black and tran, resets
     * page to 1 and requests the first page, which the callback then treats as a refresh.
     */
    @OnClick({R.id.system_message_lay, R.id.order_message_lay, R.id.notice_message_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_message_lay:
                type=SYSTEM;
                page=1;
                systemMessage.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                systemMessageTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                orderMessage.setTextColor(getResources().getColor(R.color.text_black));
                noticeMessage.setTextColor(getResources().getColor(R.color.text_black));
                orderMessageTag.setBackgroundColor(getResources().getColor(R.color.tran));
                noticeMessageTag.setBackgroundColor(getResources().getColor(R.color.tran));
                WearSellerApi.messageList(1,tokenId,1,pageSize,MessageActivity.this.callBack);
                break;
            case R.id.order_message_lay:
                type=ORDER;
                page=1;
                systemMessage.setTextColor(getResources().getColor(R.color.text_black));
                systemMessageTag.setBackgroundColor(getResources().getColor(R.color.tran));
                orderMessage.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                orderMessageTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                noticeMessage.setTextColor(getResources().getColor(R.color.text_black));
                noticeMessageTag.setBackgroundColor(getResources().getColor(R.color.tran));
                WearSellerApi.messageList(1,tokenId,1,pageSize,MessageActivity.this.callBack);
                break;
            case R.id.notice_message_lay:
                type=NOTICE;
                page=1;
                systemMessage.setTextColor(getResources().getColor(R.color.text_black));
                systemMessageTag.setBackgroundColor(getResources().getColor(R.color.tran));
                orderMessage.setTextColor(getResources().getColor(R.color.text_black));
                orderMessageTag.setBackgroundColor(getResources().getColor(R.color.tran));
                noticeMessage.setTextColor(getResources().getColor(R.color.goods_fragment_bg_blue));
                noticeMessageTag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                WearSellerApi.messageList(1,tokenId,1,pageSize,MessageActivity.this.callBack);
                break;
            default:
                break;
        }
    }
}
