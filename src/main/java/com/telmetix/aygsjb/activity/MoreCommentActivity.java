/*
 * Shows the replies under one comment as a paged, pull-to-refresh list, and lets the user post a
 * reply or delete one. initData reads the token and ids and requests page 1. Refresh and load-more
 * request pages again. Every request reports to the one callBack, which branches on what: 1 fills
 * the list, 2 (add reply) and 3 (delete) show the server message and, on success, reload page 1.
 * The page field is shared state: a page-1 response clears the list, so setting page to 1 before a
 * request makes its result replace the list instead of appending to it. Tapping a row opens the
 * reply popup through showEditLayout, and the delete icon opens a confirmation dialog through
 * deleteInfo.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.CommentsM;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreCommentActivity extends BaseActivity {

    @BindView(R.id.comments_num)
    TextView comments_num;
    @BindView(R.id.close_dialog)
    ImageView close_dialog;
    @BindView(R.id.refresh_lay)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_lv)
    ListView comment_lv;

    /**
     * Backing store read directly by the adapter; each list response appends its page here, and a
     * page-1 response clears it first.
     */
    private List<CommentsM.DataBean.Comment> commentList = new ArrayList<>();
    private ChildCommentAdapter childCommentAdapter;
    /**
     * Last parsed list response; load-more reads the server's total from it, and it stays null
     * until the first successful list load.
     */
    private CommentsM moreCommentM;
    /**
     * Sent as wearerId with every new reply; getIntExtra gives 0 when the extra is absent.
     */
    private int threadId;
    /**
     * Selects whose replies are listed; also 0 when the extra is absent.
     */
    private int commentId;
    private String tokenId;
    /**
     * One-based page of the most recent list request; the callback compares it with 1 to decide
     * between replacing and appending.
     */
    private int page = 1;
    private int pageSize = 10;

    private InputMethodManager imm;
    private PopupWindow editPop;
    private View rootView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more_comment);
    }

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(this);
        Intent intent = getIntent();
        threadId = intent.getIntExtra("threadId", 0);
        commentId = intent.getIntExtra("commentId", 0);

        // Tags list-load responses so callBack routes them to its case 1.
        int what = 1;
        WearSellerApi.getCommentComments(what, this, tokenId, commentId, pageSize, page, callBack);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page before the request is what makes the callback clear the list, so
                // a refresh replaces rather than duplicates rows.
                page = 1;
                WearSellerApi.getCommentComments(what, MoreCommentActivity.this, tokenId, commentId, pageSize, page, callBack);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no successful load yet there is no total to page against, so the indicator
                // is ended without sending a request.
                if (moreCommentM == null || moreCommentM.getData() == null) {
                    refreshLayout.finishLoadMore(3000, true, true);
                    return;
                }
                // Worked example with pageSize 10: total 25 gives pageCount 2 and remainder 5, so
                // the first branch allows pages 2 and 3 and stops at page 3. Total 20 gives
                // remainder 0, so the second branch stops once page reaches 2.
                int pageCount = moreCommentM.getData().getTotal() / pageSize;
                int pageNum = moreCommentM.getData().getTotal() % pageSize;
                if (pageNum > 0 && pageNum < pageSize) {
                    if (page <= pageCount) {
                        ++page;
                        WearSellerApi.getCommentComments(what, MoreCommentActivity.this, tokenId, commentId, pageSize, page, callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page < pageCount) {
                        ++page;
                        WearSellerApi.getCommentComments(what, MoreCommentActivity.this, tokenId, commentId, pageSize, page, callBack);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

    }


    /**
     * The close icon simply ends the activity; ButterKnife attaches this handler through the
     * generated binding.
     */
    @OnClick({R.id.close_dialog})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                finish();
                break;
        }
    }

    /**
     * Shared by every request on this screen; what tells the branches apart. onFail stops the
     * indicators and shows a toast; onFinish does nothing.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // The body is parsed here only to read result; a missing key throws
                        // JSONException, which is caught below.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        // Only a page-1 response clears the old rows, so refresh and post-action
                        // reloads replace the list while load-more appends.
                        if (page == 1) {
                            commentList.clear();
                            if (childCommentAdapter != null) {
                                childCommentAdapter.notifyDataSetChanged();
                            }
                        }
                        // refreshLayout is set to null when the bindings are cleared, so a late
                        // response after unbinding skips the indicators.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        if (result.equals("success")) {
                            Gson gson = new Gson();
                            // The same body is then mapped onto the model, and its data list is
                            // appended to the rows already shown.
                            moreCommentM = gson.fromJson(response.body(), CommentsM.class);

                            commentList.addAll(moreCommentM.getData().getList());
                            // Counts the rows loaded so far, not the server total: after two full
                            // pages of 10 it reads 20.
                            comments_num.setText(commentList.size() + "条回复");
                            // The adapter is created on the first successful load and attached
                            // once; later loads only notify it.
                            if (childCommentAdapter == null) {
                                childCommentAdapter = new ChildCommentAdapter();
                                comment_lv.setAdapter(childCommentAdapter);
                            } else {
                                childCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to addComment from the reply popup: the server message is always shown,
                // and a successful post reloads from page 1 with what 1.
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        ToastManager.show(message);

                        if (result.equals("success")) {
                            page = 1;
                            WearSellerApi.getCommentComments(1, MoreCommentActivity.this, tokenId, commentId, pageSize, page, callBack);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to deleteComment from the confirmation dialog: the server message is
                // shown, then a fixed success or failure toast, and success reloads page 1.
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        ToastManager.show(message);

                        if (result.equals("success")) {
                            ToastManager.show("删除成功");
                            page = 1;
                            WearSellerApi.getCommentComments(1, MoreCommentActivity.this, tokenId, commentId, pageSize, page, callBack);
                        } else {
                            ToastManager.show("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> response) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            ToastManager.show("网络请求失败");
        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * Positions are indices into commentList, so the adapter always reflects that list as it
     * currently is.
     */
    private class ChildCommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ResponseHolder holder;
            // Recycled rows reuse the holder stored in the tag, which avoids repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.child_comment_item, null);
                holder = new ResponseHolder();
                holder.child_comment_tv = convertView.findViewById(R.id.child_comment_tv);
                holder.response_time = convertView.findViewById(R.id.response_time);
                holder.comment_delete = convertView.findViewById(R.id.comment_delete);
                convertView.setTag(holder);
            } else {
                holder = (ResponseHolder) convertView.getTag();
            }
            holder.response_time.setVisibility(View.VISIBLE);
            holder.response_time.setText(commentList.get(position).getCreateTimeStr());

            //commentTypes  回复类型 0商家回复商家 1商家回复用户, 2用户回复商家 3用户回复用户
            String tv_head = "";
            // Builds a header of speaker, " 回复:", recipient and ": "; a null recipient becomes
            // empty, and an unknown type leaves the header empty so only the content shows.
            // Example for type "1": shopName "A" and toUserNickname "B" give "A 回复:B: " before the
            // content.
            switch (commentList.get(position).getCommentTypes()) {
                case "0":
                    tv_head = commentList.get(position).getShopName() + " 回复:" + (commentList.get(position).getToShopName() == null ? "" : commentList.get(position).getToShopName()) + ": ";
                    break;
                case "1":
                    tv_head = commentList.get(position).getShopName() + " 回复:" + (commentList.get(position).getToUserNickname() == null ? "" : commentList.get(position).getToUserNickname()) + ": ";
                    break;
                case "2":
                    tv_head = commentList.get(position).getUserNickname() + " 回复:" + (commentList.get(position).getToShopName() == null ? "" : commentList.get(position).getToShopName()) + ": ";
                    break;
                case "3":
                    tv_head = commentList.get(position).getUserNickname() + " 回复:" + (commentList.get(position).getToUserNickname() == null ? "" : commentList.get(position).getToUserNickname()) + ": ";
                    break;
            }
            holder.child_comment_tv.setText(tv_head + commentList.get(position).getContent());

            // The delete icon is shown only when the stored user id matches the comment's userId
            // or the stored adminId matches its adminId; the ids are compared as strings.
            // INVISIBLE keeps the icon's space in the row.
            if (!StorageUtil.getUserId(mContext).equals("" + commentList.get(position).getUserId()) &&
                    !StorageUtil.getValue(mContext, "adminId").equals("" + commentList.get(position).getAdminId())) {
                holder.comment_delete.setVisibility(View.INVISIBLE);
            } else {
                holder.comment_delete.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind because rows are recycled, and each one
            // captures this row's current position.
            holder.comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteInfo(position);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //commentTypes  回复类型 0商家回复商家 1商家回复用户, 2用户回复商家 3用户回复用户
                    switch (commentList.get(position).getCommentTypes()) {
                        case "0":
                        case "1":
                            // Shop-authored types 0 and 1 address the reply to adminId as
                            // commentType "1"; user-authored types 2 and 3 address it to userId as
                            // "2". parentId is a string in the model and must parse as an int
                            // here.
                            showEditLayout("1", Integer.parseInt(commentList.get(position).getParentId()),
                                    commentList.get(position).getAdminId(), commentList.get(position).getShopName());
                            break;
                        case "2":
                        case "3":
                            showEditLayout("2", Integer.parseInt(commentList.get(position).getParentId()),
                                    commentList.get(position).getUserId(), commentList.get(position).getUserNickname());
                            break;
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag.
         */
        private class ResponseHolder {
            private TextView child_comment_tv;//回复内容
            private TextView response_time;//回复时间
            private ImageView comment_delete;
        }

    }

    /**
     * Builds a fresh popup on each call; commentType "1" sends the target id as toAdminId, "2" as
     * toUserId, and any other value sends neither.
     */
    private void showEditLayout(final String commentType, final int parentId, final int toId, String toUserName) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.comment_add_pop_lay, null);
        editPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside-touchable so that a touch outside the popup
        // dismisses it.
        editPop.setBackgroundDrawable(new BitmapDrawable());
        editPop.setFocusable(true);
        editPop.setOutsideTouchable(true);

        final EditText comment_content_et = popView.findViewById(R.id.comment_content_et);
        final TextView send_comment = popView.findViewById(R.id.send_comment);

        // An empty name falls back to a generic prompt; otherwise the hint addresses the reply
        // target.
        if (!"".equals(toUserName)) {
            comment_content_et.setHint("@" + toUserName);
        } else {
            comment_content_et.setHint("说点什么吧...");
        }

        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected the same way as empty input, and nothing is
                // sent.
                if ("".equals(comment_content_et.getText().toString().trim())) {
                    ToastManager.show("请输入评论内容");
                } else {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("content", comment_content_et.getText().toString().trim());
                    if ("1".equals(commentType)) {
                        hashMap.put("toAdminId", "" + toId);
                    } else if ("2".equals(commentType)) {
                        hashMap.put("toUserId", "" + toId);
                    }
                    hashMap.put("wearerId", "" + threadId);
                    hashMap.put("parentId", "" + parentId);
                    // Every value in the body is a string, ids included.
                    JSONObject jsonObject = new JSONObject(hashMap);
                    // Uses what 2, so the result goes to the add-reply branch of callBack.
                    WearSellerApi.addComment(2, tokenId, jsonObject, callBack);
                    editPop.dismiss();
                }
            }
        });

        // However the popup closes, by sending or by an outside touch, the soft keyboard is
        // hidden.
        editPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hidePan(true);
            }
        });

        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_more_comment, null);
        editPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Raises the keyboard so the user can type straight into the popup's field.
        hidePan(false);
    }

    /**
     * With true, hides the keyboard for the activity window; with false, toggles it, which shows
     * it when it is hidden.
     */
    private void hidePan(boolean isClose) {
        // The service is fetched once and then reused for later calls.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (isClose) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks for confirmation before deleting the comment at the given list position.
     */
    private void deleteInfo(final int currPosition) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so the dialog's window exists and its default content
        // is already installed before being replaced.
        dialog.show();
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);
        // If the custom layout lacks any of these views, the dialog stays open with no buttons
        // wired.
        if (msg != null && cancel != null && sure != null) {
            msg.setText("删除后不可恢复，是否删除该评论？");
            //点击事件:
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the id of the row at the captured position, tagged what 3 so the
                    // delete branch of callBack handles the result.
                    WearSellerApi.deleteComment(3, tokenId, commentList.get(currPosition).getId(), callBack);
                    dialog.dismiss();
                }
            });
        }
    }
}
