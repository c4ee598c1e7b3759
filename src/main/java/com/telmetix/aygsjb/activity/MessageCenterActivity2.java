/*
 * Shows a paged list of messages loaded through WearSellerApi, with pull-to-refresh, load-more,
 * unread styling, expandable message text, tap-to-open and long-press delete. Every request passes
 * the shared callBack with a request code: 1 loads a page, 2 marks a message read, 3 deletes one.
 * A successful code-1 response is parsed into messageBean, then either replaces messageList (page
 * 1) or is appended to it, and setList then creates the adapter or refreshes it. The page counter
 * and messageBean are shared by the refresh, load-more and response handlers, and messageBean's
 * total decides whether load-more may request another page.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.MessageBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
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
 * 消息中心
 */
public class MessageCenterActivity2 extends BaseActivity {

    private static final String TAG = "MessageCenterActivity2";
    @BindView(R.id.recyclerview)
    ListView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;

    /**
     * One-based page of the next or last list request. Refresh, onResume and a successful delete
     * reset it to 1, load-more increments it, and a failed list request past page 1 steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Number of lines a message body shows while collapsed. Rows whose text wraps past this show
     * the see-more control.
     */
    private int maxLine = 1;
    /**
     * Backing data read directly by the adapter. It is cleared only when a page-1 response
     * arrives, so the old rows stay visible while a refresh is in flight.
     */
    private List<MessageBean.Data.MessageList> messageList = new ArrayList<>();
    private String tokenId;
    /**
     * Last successful list response. Load-more reads its data.total to decide whether another page
     * exists; it stays null until the first page arrives.
     */
    private MessageBean messageBean;
    private MyAdapter myAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_center2);
    }

    @Override
    protected void initData() {
        setTitle("消息中心");

        // Read once here and reused by every list, read and delete request.
        tokenId = StorageUtil.getTokenId(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page before the request makes the code-1 handler clear the list
                // instead of appending to it.
                page = 1;
                WearSellerApi.messageList(1, tokenId, page, pageSize, callBack);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a first response there is no total, so load-more sends no request and is
                // just closed.
                if (messageBean != null && messageBean.data != null) {
                    // 设置最大页数
                    int maxPage = messageBean.data.total / pageSize;
                    // Example with pageSize 10: total 25 gives maxPage 2 and remainder 5, while
                    // total 30 gives maxPage 3 and remainder 0.
                    int remainder = messageBean.data.total % pageSize;
                    // With a partial last page there is one page beyond maxPage. For total 25,
                    // page 1 or 2 advances to the next page, so page 3 is fetched from page 2; at
                    // page 3 no more data is reported.
                    if (remainder > 0 && remainder < pageSize) {
                        if (page <= maxPage) {
                            page++;
                            WearSellerApi.messageList(1, tokenId, page, pageSize, callBack);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (remainder == 0) {
                        // With exact pages, the last page is maxPage itself. For total 30, pages 1
                        // and 2 advance, and at page 3 it stops. Total 0 gives maxPage 0, which
                        // reports no more data at once.
                        if (page < maxPage) {
                            page++;
                            WearSellerApi.messageList(1, tokenId, page, pageSize, callBack);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // SmartRefreshLayout's finishLoadMore(delay, success, noMoreData) closes the
                    // footer after 3000 ms and marks it as having no more data.
                    refreshLayout.finishLoadMore(3000, true, true);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from a detail page, so the initial load
        // happens here. It starts again from page 1.
        page = 1;
        WearSellerApi.messageList(1, tokenId, page, pageSize, callBack);
    }

    /**
     * An empty list only attaches fl_empty as the ListView's empty view. A non-empty list hides
     * fl_empty and either creates the adapter once or tells the existing one that messageList
     * changed.
     */
    private void setList() {
        if (messageList.size() == 0) {
            recyclerview.setEmptyView(fl_empty);
        } else {
            fl_empty.setVisibility(View.GONE);
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            } else {
                myAdapter = new MyAdapter();
                recyclerview.setAdapter(myAdapter);
            }
        }
    }

    /**
     * Reads messageList live, so changes appear only after notifyDataSetChanged or a new adapter.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated and looked up only for a new row. A recycled row brings its
            // holder back through the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message2, null);
                holder.read_status = convertView.findViewById(R.id.read_status);
                holder.message_title = convertView.findViewById(R.id.message_title);
                holder.message_time = convertView.findViewById(R.id.message_time);
                holder.message_describe = convertView.findViewById(R.id.message_describe);
                holder.message_content = convertView.findViewById(R.id.message_content);
                holder.rl_see_more = convertView.findViewById(R.id.rl_see_more);
                holder.expand_icon = convertView.findViewById(R.id.expand_icon);
                holder.see_more = convertView.findViewById(R.id.see_more);
                holder.tag = convertView.findViewById(R.id.tag);
                // Set once when the row is built; recycled rows keep the bold paint.
                holder.message_describe.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // An isRead of "0" means unread: the dot shows and the darker colors apply. Any other
            // value, including null, takes the read styling. Each branch sets every color, so a
            // recycled row never keeps the previous message's styling.
            if ("0".equals(messageList.get(position).isRead)) {
                holder.read_status.setVisibility(View.VISIBLE);
                holder.message_describe.setTextColor(getResources().getColor(R.color.text_color4));
                holder.message_title.setTextColor(getResources().getColor(R.color.text_color4));
                holder.see_more.setTextColor(getResources().getColor(R.color.text_color5));
                holder.message_time.setTextColor(getResources().getColor(R.color.text_color5));
                holder.message_content.setTextColor(getResources().getColor(R.color.text_color5));
            } else {
                holder.read_status.setVisibility(View.GONE);
                holder.message_describe.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                holder.message_title.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                holder.see_more.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                holder.message_time.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                holder.message_content.setTextColor(getResources().getColor(R.color.text_color_gray_3));
            }

            // Type picks the tag icon; an empty type uses the interaction icon. Types not listed
            // leave the tag background as it is.
            if ("system_message_push".equals(messageList.get(position).type)) {
                holder.tag.setBackgroundResource(R.mipmap.news_icon_system);
            } else if ("comment_message_push".equals(messageList.get(position).type)
                    || "notice".equals(messageList.get(position).type)
                    || "".equals(messageList.get(position).type)) {
                holder.tag.setBackgroundResource(R.mipmap.news_icon_interact);
            } else if ("order_message_push".equals(messageList.get(position).type)) {
                holder.tag.setBackgroundResource(R.mipmap.news_icon_deal);
            }

            holder.message_describe.setText(messageList.get(position).title);
            holder.message_title.setText(messageList.get(position).typeName);
            holder.message_time.setText(messageList.get(position).createTimeStr);
            holder.message_content.setText(messageList.get(position).content);
            // Each bind collapses the body to maxLine lines, so a recycled row that had been
            // expanded starts collapsed again.
            holder.message_content.setHeight(holder.message_content.getLineHeight() * maxLine);

            // The arrow's rotation is kept by fillAfter, so clearing it returns a recycled row's
            // arrow to its collapsed angle.
            holder.expand_icon.clearAnimation();
            final ViewHolder finalHolder = holder;
            // getLineCount is only meaningful after layout, so the check whether the text exceeds
            // maxLine is posted to run after the row is laid out.
            holder.message_content.post(new Runnable() {
                @Override
                public void run() {
                    if (finalHolder.message_content.getLineCount() > maxLine) {
                        finalHolder.rl_see_more.setVisibility(View.VISIBLE);
                    } else {
                        finalHolder.rl_see_more.setVisibility(View.GONE);
                    }
                }
            });

            // Routes on the id and type fields inside the message's params JSON. A message with
            // null params does nothing on tap, and a JSON parse failure is only printed.
            convertView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // 跳转到对应的页面，并把该条消息设为已读
                    try {
                        if (messageList.get(position).params != null) {
                            JSONObject jsonObject = new JSONObject(messageList.get(position).params);
                            String id = jsonObject.optString("id");
                            String type = jsonObject.optString("type");
                            Intent intent = null;

                            if ("follow".equals(type)) {  // 粉丝页
                                intent = new Intent(MessageCenterActivity2.this, FansActivity.class);

                            } else if ("wearer".equals(type)) {  // 帖子详情页
                                intent = new Intent(MessageCenterActivity2.this, ThreadDetailActivity.class);
                                intent.putExtra("threadId", Integer.parseInt(id));

                            } else if ("order".equals(type)
                                    || "order_urge".equals(type)) {  // 订单详情页
                                intent = new Intent(MessageCenterActivity2.this, OrderDetailActivity.class);
                                intent.putExtra("orderId", Integer.parseInt(id));

                            } else if ("shop_update_proportion".equals(type) || "shop_check".equals(type)) {  // 没有参数，直接点击已读
                                WearSellerApi.messageRead(2, tokenId, messageList.get(position).id, callBack);
                                return;

                            } else if ("order_refund".equals(type)) {  // 退款详情
                                String orderNo = jsonObject.optString("orderNo");
                                intent = new Intent(MessageCenterActivity2.this, RefundDetailActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("orderType", 6);
                            } else if ("order_service".equals(type)) {  // 退款详情
                                String orderNo = jsonObject.optString("orderNo");
                                intent = new Intent(MessageCenterActivity2.this, RefundDetailActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("orderType", 7);
                            } else if ("shop_account_withdraw".equals(type)) {  // 提现详情页
                                intent = new Intent(MessageCenterActivity2.this, CapitalManageActivity.class);
                            }
                            // Every other type, including ones not listed, is marked read; only a
                            // known type opens a page. The local isRead is not changed here, and
                            // the onResume reload on return refreshes the styling.
                            WearSellerApi.messageRead(2, tokenId, messageList.get(position).id, callBack);
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Asks for confirmation before deleting; the second button sends the delete request.
            // Returning true consumes the long press so the tap handler does not also run.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final NormalDialog dialog = new NormalDialog(MessageCenterActivity2.this);
                    dialog.isTitleShow(false)
                            .bgColor(Color.parseColor("#ffffff"))
                            .cornerRadius(5)
                            .content("确定删除该条消息吗")
                            .contentGravity(Gravity.CENTER)
                            .contentTextColor(Color.parseColor("#99000000"))
                            .dividerColor(Color.parseColor("#55000000"))
                            .btnTextSize(14, 14)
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
                                    // Uses the position captured when the row was bound; the
                                    // code-3 handler reloads from page 1 on success.
                                    WearSellerApi.messageDelete(3, tokenId, messageList.get(position).id, callBack);
                                }
                            });
                    return true;
                }
            });

            // isExpand lives in this listener, and a new listener is made on every bind, so
            // rebinding resets it to collapsed in step with the height reset above.
            holder.rl_see_more.setOnClickListener(new View.OnClickListener() {
                boolean isExpand = false;

                @Override
                public void onClick(View v) {
                    // Marks read only in memory and hides the dot. No read request is sent, and
                    // the text colors change only when the row is bound again.
                    messageList.get(position).isRead = "1";
                    holder.read_status.setVisibility(View.GONE);
                    isExpand = !isExpand;
                    holder.message_content.clearAnimation();
                    // Starting from the current height lets a tap during a running animation
                    // continue smoothly from where it stopped.
                    final int startHeight = holder.message_content.getHeight();
                    int tempHeight;
                    final int duration = 200;
                    if (isExpand) {
                        // 内容展开
                        tempHeight = holder.message_content.getLineHeight() * holder.message_content.getLineCount() - startHeight;
                        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(duration);
                        // fillAfter keeps the arrow turned after the 200 ms rotation instead of
                        // snapping back.
                        animation.setFillAfter(true);
                        holder.expand_icon.startAnimation(animation);
                    } else {
                        // Shrinks back to maxLine lines, so tempHeight is zero or negative here.
                        tempHeight = holder.message_content.getLineHeight() * maxLine - startHeight;
                        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(duration);
                        animation.setFillAfter(true);
                        holder.expand_icon.startAnimation(animation);
                    }
                    // tempHeight is assigned exactly once in each branch, so it is effectively
                    // final and can be captured here.
                    Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            // Height moves linearly with interpolatedTime; in the example above,
                            // halfway gives 40 + 120 × 0.5 = 100.
                            holder.message_content.setHeight((int) (startHeight + tempHeight * interpolatedTime));
                        }
                    };
                    animation.setDuration(duration);
                    holder.message_content.startAnimation(animation);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private View read_status;
            private TextView see_more, message_describe, message_content, message_title, message_time, tag;
            private RelativeLayout rl_see_more;
            private ImageView expand_icon;
        }
    }

    /**
     * Shared by every request in this screen; the request code passed as what selects the handler.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        // Indicators are ended before parsing, so they close even if the list
                        // turns out empty.
                        if (resultStatus.equals("success")) {
                            // 成功
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            messageBean = new Gson().fromJson(result.body(), MessageBean.class);
                            // page is read when the response arrives; page 1 replaces the list and
                            // later pages append to it.
                            if (page == 1) {
                                messageList.clear();
                            }
                            messageList.addAll(messageBean.data.list);
                            setList();
                        } else {
                            ToastManager.show(msg);
                            // Stepping back lets the next load-more ask for the same page again
                            // instead of skipping it.
                            if (page > 1) page--;
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response ends the indicators but leaves page and the list as
                        // they were.
                        e.printStackTrace();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                    break;
                case 2: // 已读
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        jsonObject.getString("message");
                        if (resultStatus.equals("success")) {
                            Log.i(TAG, "onSuccess: 已读");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: // 删除一条消息
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String msg = jsonObject.getString("message");
                        if (resultStatus.equals("success")) {
                            ToastManager.show(msg);
                            // After a delete the whole list is reloaded from page 1 instead of
                            // removing the row locally.
                            page = 1;
                            WearSellerApi.messageList(1, tokenId, page, pageSize, callBack);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            // On a failure of any request, the refresh indicators are ended and a failed load-more
            // steps the page back; the list is left as it is.
            if (what == 1 && page > 1) page--;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
