/*
 * Shows one thread with its author, pictures, text, counters and a paged list of comments, and
 * lets the user follow, praise, score, comment and delete comments. Each request goes through
 * WearSellerApi with a numeric code, and its reply comes back to the single callBack, which
 * switches on that code: 1 thread, 2 comment page, 6 shop review state, and 3, 5, 7, 8, 16, 17 and
 * 18 for the actions. initData resolves the thread id and sends requests 1, 2 and 6. Each
 * successful action asks for the thread again so setThreadInfo redraws counts and icons, and
 * adding or deleting a comment also reloads page 1. The fields page, commentsM and commentList are
 * shared by the refresh and load-more listeners, the callback and CommentAdapter, which reads
 * commentList directly; ChildCommentAdapter shows up to two replies under each comment.
 */
package com.telmetix.aygsjb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.BGABannerAdapter;
import com.telmetix.aygsjb.adapter.ThreadImageAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.ChildCommentM;
import com.telmetix.aygsjb.moldeBean.CommentsM;
import com.telmetix.aygsjb.moldeBean.SingleThreadM;
import com.telmetix.aygsjb.moldeBean.StateBean;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.MyListView;
import com.telmetix.aygsjb.widget.RoundImageView;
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

public class ThreadDetailActivity extends BaseActivity {

    /**
     * Log tag, used when the thread id comes from the intent extra.
     */
    private static final String TAG = "ThreadDetailActivity";

    @BindView(R.id.user_head)
    RoundImageView user_head;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_level)
    ImageView user_level;
    @BindView(R.id.thread_time)
    AppCompatTextView thread_time;
    @BindView(R.id.user_type)
    ImageView user_type;
    @BindView(R.id.user_sex)
    ImageView user_sex;
    @BindView(R.id.user_dia_level)
    LinearLayout user_dia_level;
    @BindView(R.id.thread_pic)
    ImageView thread_pic;
    @BindView(R.id.thread_pic_gv)
    MyGridView thread_pic_gv;
    @BindView(R.id.thread_content)
    TextView thread_content;
    @BindView(R.id.comments_num)
    TextView comments_num;
    @BindView(R.id.zan_num)
    TextView zan_num;
    @BindView(R.id.zan_tv)
    ImageView zan_tv;
    @BindView(R.id.comment_btn)
    TextView comment_btn;
    @BindView(R.id.comments_lv)
    MyListView comments_lv;
    @BindView(R.id.thread_detail)
    BGABanner threadDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.score_tv)
    ImageView scoreTv;
    @BindView(R.id.score_num)
    TextView scoreNum;
    @BindView(R.id.member_tag)
    ImageView memberTag;
    @BindView(R.id.view_tag)
    View viewTag;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.share_num)
    TextView share_num;
    /**
     * Id of the shown thread. It comes from the link's "wearshareid" part or from the "threadId"
     * extra, and is 0 when neither supplies one. It is sent with every thread, comment and score
     * request.
     */
    private int threadId;
    /**
     * Last parsed thread reply. It stays null until request 1 succeeds and is replaced on every
     * later reload, so the click handlers read whatever state was fetched last.
     */
    private SingleThreadM currThread;
    /**
     * Comment count copied from the thread data on each setThreadInfo call and shown in
     * comments_num.
     */
    private int commentNum;
    /**
     * One-based comment page to request next. Refresh and successful add or delete reset it to 1,
     * load-more raises it before asking, and onFail lowers it again.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the divisor in the load-more page arithmetic, so the
     * two must stay the same value.
     */
    private int pageSize = 10;
    /**
     * Created lazily by setCommentList the first time there is something to show; after that only
     * notified.
     */
    private CommentAdapter commentAdapter;
    /**
     * Last successfully parsed comment page. Its total count decides whether load-more asks for
     * another page; while it is null, load-more just ends.
     */
    private CommentsM commentsM;
    /**
     * All top-level comments loaded so far across pages. CommentAdapter reads this list by
     * reference, so it must be changed in place, never reassigned.
     */
    private List<CommentsM.DataBean.Comment> commentList = new ArrayList<>();
    private List<ChildCommentM.ChildComment> moreCommentList = new ArrayList<>();
    private ChildCommentM moreCommentM;
    /**
     * Fetched on first use in hidePan and kept for later calls.
     */
    private InputMethodManager imm;
    private View rootView;
    private PopupWindow editPop;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Rebuilt from scratch wherever it is used, so no text carries over from one use to the next.
     */
    private SpannableStringBuilder textSpannedBuilder;
    /**
     * Starts as "0" and is replaced only when a link's data contains a "type" part.
     */
    private String tieziType = "0";
    /**
     * Login token. An empty string means logged out: the follow, score and praise handlers re-read
     * it and open LoginActivity when it is empty.
     */
    private String tokenId;
    private PopupWindow mPopWindow;
    /**
     * Shop review state from reply 6. It is null until that reply arrives; the comment button acts
     * only on "0", "-1", "1" and "2" and does nothing for any other value.
     */
    private String states;
    /**
     * Stored admin id of the current account, compared with the thread's admin id to decide
     * whether the follow button is shown.
     */
    private String adminId;

    /**
     * Single listener for every request on this screen. The first argument passed to each
     * WearSellerApi call comes back here as `what` and selects the branch.
     */
    private CallBack callBack = new CallBack() {

        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        // The "result" field is checked before Gson maps the whole body, so an
                        // error body is never turned into a SingleThreadM.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        if ("success".equals(result1)) {
                            Gson gson = new Gson();
                            currThread = gson.fromJson(result.body(), SingleThreadM.class);
                            // setThreadInfo assumes both the thread and its data exist, so it runs
                            // only after this check.
                            if (currThread != null && currThread.getData() != null) {
                                setThreadInfo();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        // A reply without "message" throws before states is set, so states then
                        // keeps its old value, which may still be null.
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            StateBean stateBean = new Gson().fromJson(result.body(), StateBean.class);
                            // The later comment-button checks depend only on this string.
                            states = stateBean.data.states;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:

                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        // Page 1 replaces the list and later pages append to it. The clear runs
                        // before the result is checked, so a non-success first page shows an
                        // empty list.
                        if (page == 1) {
                            commentList.clear();
                        }
                        // Both the refresh and the load-more animation are ended, because either
                        // gesture may have started this request.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if ("success".equals(result1)) {
                            Gson gson = new Gson();
                            commentsM = gson.fromJson(result.body(), CommentsM.class);
                            // New rows are appended to the shared list; page 1 was already cleared
                            // above, so a refresh replaces the list while load-more extends it.
                            commentList.addAll(commentsM.getData().getList());
                        }
                        // Runs even when the reply was not a success, so a list cleared above
                        // still gets redrawn.
                        setCommentList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The server's message is shown whatever the result, and success then
                        // triggers the reloads below.
                        ToastManager.show(message);
                        if ("success".equals(result1)) {
                            // After a comment is added, the list restarts at page 1 and the thread
                            // is fetched again so the comment count updates.
                            page = 1;
                            getCommentData();
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        ToastManager.show(message);
                        if ("success".equals(result1)) {
                            // On success two toasts are queued, the server message first and then
                            // a fixed one.
                            ToastManager.show("删除成功");
                            page = 1;
                            getCommentData();
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        } else {
                            ToastManager.show("删除失败");
                        }
                      } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Only "success" and "failed" lead to visible feedback; any other result
                        // value is ignored silently.
                        if (result1.equals("success")) {
                            ToastManager.show("取消点赞成功");
                            // The thread is fetched again so setThreadInfo redraws the praise icon
                            // and count from server state instead of changing them locally.
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 8:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("点赞成功");
                            // Same pattern as code 7: the icon is not toggled here, it follows the
                            // re-fetched isPraise.
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 16:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("评分提交成功");
                            // The re-fetch brings back isScore and the score count, which switch
                            // the score icon and lock the popup on its next opening.
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 17:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("取消关注成功");
                            // The follow icon follows the re-fetched isFollow value in
                            // setThreadInfo.
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 18:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            ToastManager.show("关注成功");
                            // As with unfollow, success only triggers a reload; the button image
                            // changes when thread info returns.
                            WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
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
            if (what == 2) {
                // This undoes the increment made by load-more, so the next pull asks for the same
                // page again. Example: page 2 fails, page returns to 1, and the next load-more
                // raises it back to 2. A failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        }

        @Override
        public void onFinish(int what) {
        }
    };


    @Override
    protected void initView() {
        // Only the layout is set here; all data loading happens in initData.
        setContentView(R.layout.activity_thread_detail);
    }

    @Override
    protected void initData() {

        // Read once here for the first requests; click handlers read it again so a login made
        // later still counts.
        tokenId = StorageUtil.getTokenId(this);
        adminId = StorageUtil.getValue(this, "adminId");
        setTitle("动态详情");

        // Opened from a shared link: read the thread id and type from the URL data
        if (getIntent().getScheme() != null && !"".equals(getIntent().getScheme())) {
            String urlData = getIntent().getDataString();
            Log.e("urlData", urlData);
            if (urlData == null) {
                ToastManager.show("连接无效");
                return;
            }
            // Parts are separated by "&&" and each is read as key=value. Example:
            // "...?wearshareid=42&&type=1" gives threadId 42 and tieziType "1". The value is
            // whatever follows the first "=", and parseInt throws on a value that is not a number.
            String data[] = urlData.split("&&");
            if (data.length == 0) {
                ToastManager.show("连接无效");
                return;
            }
            for (int i = 0; i < data.length; i++) {
                if (data[i].contains("wearshareid")) {
                    String data1[] = data[i].split("=");
                    threadId = Integer.parseInt(data1[1]);
                }
              // A plain substring match, so any part containing "type" matches; when several do,
              // the last one wins.
              if (data[i].contains("type")) {
                    String data1[] = data[i].split("=");
                    tieziType = data1[1];
                }
            }
        } else {
            // Without the extra, threadId stays 0 and the requests below are sent for id 0.
            threadId = getIntent().getIntExtra("threadId", 0);
            Log.i(TAG, "setListener: " + threadId);
        }

        layoutParams = new LinearLayout.LayoutParams(CommenUtils.dp2px(mContext, 15), CommenUtils.dp2px(mContext, 20));
        layoutParams.setMargins(CommenUtils.dp2px(mContext, 3), 0, 0, 0);
        // The comment page and thread info are requested together. Their replies can arrive in
        // either order, and each updates only its own part of the screen.
        getCommentData();
        WearSellerApi.getThreadInfo(1, tokenId, threadId, callBack);

        // Pull-to-refresh reloads only the comments; thread details stay as last fetched.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getCommentData();
            }
        });
        // Load-more goes by the total count in the last comment reply. Example: total 25 gives
        // totalPage 2 and remainder 5, so pages 2 and 3 are fetched and then no more data is
        // signalled. Total 20 gives remainder 0, so only page 2 follows.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (commentsM != null && commentsM.getData() != null) {
                    int totalPage = commentsM.getData().getTotal() / pageSize;
                    int remainder = commentsM.getData().getTotal() % pageSize;
                    // A remainder is always below pageSize, so this test amounts to remainder > 0,
                    // which allows one extra partial page.
                    if (remainder > 0 && remainder < pageSize) {
                        if (page <= totalPage) {
                            page++;
                            getCommentData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (page < totalPage) {
                            page++;
                            getCommentData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                } else {
                    // No comment reply has arrived yet. SmartRefreshLayout ends the load after
                    // 3000 ms, reports success and marks that there is no more data.
                    refreshLayout.finishLoadMore(3000, true, true);
                }
            }
        });
        // Until this reply arrives, states is null and tapping the comment button does nothing.
        WearSellerApi.getShopState(6, this, tokenId, callBack);
    }

    /**
     * Fetches whatever page currently holds; callers set page before calling. The reply arrives as
     * code 2.
     */
    private void getCommentData() {
        WearSellerApi.getThreadComment(2, this, tokenId, threadId, pageSize, page, callBack);
    }

    /**
     * ButterKnife routes taps on these six ids here; each case decides by the id that was tapped.
     */
    @OnClick({R.id.iv_left, R.id.score_tv, R.id.user_head, R.id.zan_tv, R.id.iv_focus,R.id.comment_btn})
    public void onClickView(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_focus:
                tokenId = StorageUtil.getTokenId(this);
                // An empty token opens login instead of acting. The follow action also waits for
                // currThread, so taps before the thread loads are ignored.
                if (tokenId.equals("")) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (currThread != null && currThread.getData() != null) {
                    Map<String, Object> param = new HashMap<>();
                    // Does nothing until the thread has loaded. Ordinary users (userType 0) are followed by
                    // user id, and every other type by admin id.
                    if (currThread.getData().getUserType() == 0) {
                        param.put("followUserId", currThread.getData().getUserId());
                    } else {
                        param.put("followAdminId", currThread.getData().getAdminId());
                    }
                    JSONObject jsonObject = new JSONObject(param);
                    // An isFollow of 1 sends unfollow (code 17); any other value sends follow
                    // (code 18).
                    if (currThread.getData().getIsFollow() == 1) {
                        WearSellerApi.deleteFocus(17, tokenId, jsonObject, callBack);
                    } else {
                        WearSellerApi.addFocus(18, tokenId, jsonObject, callBack);
                    }
                }
                break;
            case R.id.score_tv:
                tokenId = StorageUtil.getTokenId(this);
                if (tokenId.equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Scoring needs only a token here; the popup itself reads currThread when it
                    // opens.
                    showPop(scoreTv);
                }
                break;
            case R.id.zan_tv:
                tokenId = StorageUtil.getTokenId(this);
                if (tokenId.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (currThread != null && currThread.getData() != null) {
                    // isPraise 1 sends code 7 to remove the praise; any other value sends code 8
                    // to add one.
                    if (currThread.getData().getIsPraise()==1) {
                        WearSellerApi.deletePraise(7, tokenId, currThread.getData().getId(), callBack);
                    }else {
                        WearSellerApi.threadPraises(8, tokenId, currThread.getData().getId(), callBack);
                    }
                }
                break;
            case R.id.comment_btn:
                // The reply-target ids come from the thread's author: userType 0 and any type
                // other than 1 reply by user id with commentType "2", and type 1 replies by admin
                // id with commentType "1". responseType "1" means no parentId is sent, and the
                // empty name keeps the default hint.
                if ("0".equals(states)) {
                        ToastManager.show("资料正在审核，审核通过后方可评论");
                    } else if ("-1".equals(states)) {
                        ToastManager.show("请先提交店铺资料审核");
                    } else if ("1".equals(states)) {
                        if (currThread==null||currThread.getData()==null){
                        }else if (currThread.getData()!=null&& currThread.getData().getUserType()==0  ){
                            showEditLayout("2",threadId,currThread.getData().getUserId(),"1","");
                        }else if (currThread.getData()!=null&&currThread.getData().getUserType()==1){
                            // The admin id is parsed from its string form here and throws if it is
                            // not numeric.
                            showEditLayout("1",threadId,Integer.parseInt(currThread.getData().getAdminId()),"1","");
                        }else if (currThread.getData()!=null){
                            showEditLayout("2",threadId,currThread.getData().getUserId(),"1","");
                        }

                    } else if ("2".equals(states)) {
                            ToastManager.show("审核未通过，请先去重新提交审核");
                    }
                break;
            case R.id.user_head:
                // Opens the author's profile. Type 1 passes the admin id with userType "1"; every
                // other type passes the user id with userType "0". Nothing happens before the
                // thread loads.
                if (currThread!=null&& currThread.getData()!=null&&currThread.getData().getUserType()==0){
                    intent = new Intent(mContext, UserCenterActivity2.class);
                    intent.putExtra("userId",currThread.getData().getUserId()+"");
                    intent.putExtra("userType","0");
                    startActivity(intent);
                }else if (currThread!=null&& currThread.getData()!=null&&currThread.getData().getUserType()==1){
                    intent = new Intent(mContext, UserCenterActivity2.class);
                    intent.putExtra("userId",currThread.getData().getAdminId()+"");
                    intent.putExtra("userType","1");
                    startActivity(intent);
                }else if (currThread!=null&&currThread.getData()!=null){
                    intent=new Intent(mContext, UserCenterActivity2.class);
                    intent.putExtra("userId",currThread.getData().getUserId()+"");
                    intent.putExtra("userType","0");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds the score popup each time it is opened. The fourth constructor argument makes it
     * focusable, and the empty background together with outside-touchable lets a tap outside close
     * it.
     */
    private void showPop(ImageView score_tv) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_score, null);

        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setWidth(ScreenUtils.getScreenWidth(mContext));
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        mPopWindow.setContentView(contentView);


        // The content has not been laid out yet, so it is measured unconstrained to learn its
        // height before it is placed.
        contentView.measure(0, 0);

        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();


        int[] location = new int[2];
        score_tv.getLocationOnScreen(location);

        // The popup is placed at the icon's x, raised by three quarters of its own height.
        // Example: icon top at y 1200 and popup height 200 give y 1050.
        mPopWindow.showAtLocation(score_tv, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight * 3 / 4);

        SeekBar score_seek_bar = contentView.findViewById(R.id.score_seek_bar);
        TextView pro_value = contentView.findViewById(R.id.pro_value);
        TextView score_submit = contentView.findViewById(R.id.score_submit);
        // The listener is attached before the progress is set below, so programmatic changes to a
        // new value run it as well as drags do.
        score_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                score_submit.setBackgroundResource(R.drawable.bg_orange_cornor_5);
                score_submit.setEnabled(true);
                // The label shows the raw bar value, and this text is what gets submitted later.
                pro_value.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // isScore "1" means this account has already scored: the bar is locked at the saved score
        // and the button reads as done.
        if (currThread.getData().getIsScore().equals("1")) {

            score_seek_bar.setClickable(false);
            score_seek_bar.setEnabled(false);
            score_seek_bar.setSelected(false);
            score_seek_bar.setFocusable(false);
            score_submit.setClickable(false);
            score_seek_bar.setProgress(currThread.getData().getScore());
            pro_value.setText(currThread.getData().getScore() + "");
            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("已评分");
        } else {
            score_seek_bar.setClickable(true);
            score_seek_bar.setEnabled(true);
            score_seek_bar.setSelected(true);
            score_seek_bar.setFocusable(true);
            score_submit.setClickable(true);
            score_seek_bar.setProgress(0);
            pro_value.setText("0");
            score_submit.setEnabled(false);
            score_submit.setBackgroundResource(R.drawable.bg_gray_cornor_5);
            score_submit.setText("确定");
        }
        score_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submitted score is taken from the label text, not from the bar, and the
                // popup closes before the dialog asks for confirmation.
                confirmDialog(pro_value.getText().toString());
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * The dialog is shown before its content is replaced, because show() creates the window whose
     * view is then swapped for pop_user. If the window is null it returns and the default dialog
     * stays open.
     */
    private void confirmDialog(String score) {
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);

        if (msg != null && cancel != null && sure != null) {
            msg.setText("是否提交评分？");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are sent as strings: wearerId is the thread's id and score is
                    // the label text. The reply arrives as code 16.
                    Map<String, String> params = new HashMap<>();
                    params.put("wearerId", currThread.getData().getId()+"");
                    params.put("score", score+"");

                    JSONObject jsonObject2 = new JSONObject(params);
                    WearSellerApi.threadScore(16, tokenId,jsonObject2, callBack);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the full reply list for one top-level comment, passing the thread id and the comment
     * id.
     */
    private void getMoreComment(int id) {
        Intent intent = new Intent(mContext, MoreCommentActivity.class);
        intent.putExtra("threadId", threadId);
        intent.putExtra("commentId", id);
        startActivity(intent);
    }


    /**
     * Redraws the whole header from currThread and needs its data to be non-null, which the caller
     * checks. The follow button is hidden when the thread's admin id, as a string, equals the
     * stored adminId.
     */
    private void setThreadInfo() {
        if(adminId.equals(currThread.getData().getAdminId()+"")){
            ivFocus.setVisibility(View.GONE);
        }else {
            ivFocus.setVisibility(View.VISIBLE);
        }
        if (currThread.getData().getIsFollow()==1){
            ivFocus.setImageResource(R.mipmap.btn_followed);
        }else{
            ivFocus.setImageResource(R.mipmap.btn_attention);
        }

        // userType 0 gets the personal layout with sex icon and member tag; every other type gets
        // the shop layout with shop name and logo.
        if ( currThread.getData().getUserType() == 0) {
            user_level.setVisibility(View.GONE);
            user_sex.setVisibility(View.VISIBLE);
            user_dia_level.setVisibility(View.GONE);
            // Only "0" and "1" change the member tag; any other value leaves its current
            // visibility.
            if ("0".equals(currThread.getData().getMember())){
                memberTag.setVisibility(View.GONE);
                viewTag.setVisibility(View.GONE);
            }else if ("1".equals(currThread.getData().getMember())){
                memberTag.setVisibility(View.VISIBLE);
                viewTag.setVisibility(View.VISIBLE);
            }

            GlideLoadUtils.getInstance().glideLoad(mContext, currThread.getData().getUserPicUrl(), user_head, R.mipmap.morentouxiang);
            user_name.setText(currThread.getData().getUserNickName());
            user_type.setImageResource(R.mipmap.dengli);
            // Grades "0" to "5" map to class1 to class6; an unlisted grade keeps the image from
            // the previous bind.
            switch (currThread.getData().getUserGrade()) {
                case "0":
                    user_level.setImageResource(R.mipmap.class1);
                    break;
                case "1":
                    user_level.setImageResource(R.mipmap.class2);
                    break;
                case "2":
                    user_level.setImageResource(R.mipmap.class3);
                    break;
                case "3":
                    user_level.setImageResource(R.mipmap.class4);
                    break;
                case "4":
                    user_level.setImageResource(R.mipmap.class5);
                    break;
                case "5":
                    user_level.setImageResource(R.mipmap.class6);
                    break;
            }
            // "1" selects one sex icon; every other value, null included, selects the other.
            if ("1".equals(currThread.getData().getUserSex())) {
                user_sex.setImageResource(R.mipmap.icon_nv);
            } else {
                user_sex.setImageResource(R.mipmap.icon_nan);
            }

        } else {
            user_level.setVisibility(View.GONE);
            user_sex.setVisibility(View.GONE);
            user_dia_level.setVisibility(View.GONE);
            user_name.setText(currThread.getData().getShopName());
            GlideLoadUtils.getInstance().glideLoad(mContext, currThread.getData().getShopPicUrl(), user_head, R.mipmap.morentouxiang);
            user_type.setImageResource(R.mipmap.circle_shop);
        }
        // The single picture and the grid are both hidden; pictures are shown only through the
        // banner below.
        thread_pic.setVisibility(View.GONE);
        thread_pic_gv.setVisibility(View.GONE);

        if ( currThread != null&& currThread.getData() != null&&currThread.getData().getPics() != null){
            thread_pic_gv.setAdapter(new ThreadImageAdapter(mContext, currThread.getData().getPics()));
        }
        // Position is appended after a space only when present, so a post without one shows just
        // the time.
        if (currThread.getData().getPosition() != null) {
            thread_time.setText(currThread.getData().getCreateTimeStr() + " " + currThread.getData().getPosition());
        } else {
            thread_time.setText(currThread.getData().getCreateTimeStr());
        }


        // The topic name is appended after the content as "#topic#"
        String tv_end = "";
        if (currThread.getData().getTopicName() != null && !"".equals(currThread.getData().getTopicName())) {
            tv_end = "#" + currThread.getData().getTopicName() + "#";
        }
        // Content and topic go into one builder so the blue span colours only the "#topic#" tail;
        // with no topic the tail is an empty span.
        textSpannedBuilder = new SpannableStringBuilder();
        SpannableString endString = new SpannableString(tv_end);
        endString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.goods_fragment_bg_blue)), 0, endString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (currThread.getData() != null) {
            if (currThread.getData().getContent() != null) {
                SpannableString contentString = new SpannableString(currThread.getData().getContent());
                thread_content.setText(textSpannedBuilder.append(contentString).append(endString));
            } else {
                SpannableString contentString = new SpannableString("");
                thread_content.setText(textSpannedBuilder.append(contentString).append(endString));
            }
            // The count comes from the server on each reload, so adding or deleting a comment
            // updates it only after the thread is fetched again.
            commentNum = currThread.getData().getCommentNum();
            comments_num.setText("" + commentNum);
            // Type "0" threads are scored rather than praised, so the praise controls are hidden
            // and the score icon and count are shown instead.
            if ("0".equals(currThread.getData().getType())) {
                zan_num.setVisibility(View.GONE);
                zan_tv.setVisibility(View.GONE);
                scoreTv.setVisibility(View.VISIBLE);
                scoreNum.setVisibility(View.VISIBLE);
                if (currThread.getData().getIsScore().equals("1")) {
                    scoreTv.setImageResource(R.mipmap.icon_graded);
                } else {
                    scoreTv.setImageResource(R.mipmap.icon_grade);
                }
                scoreNum.setText("" + currThread.getData().getScoreNum());
            } else {
                zan_num.setVisibility(View.VISIBLE);
                zan_tv.setVisibility(View.VISIBLE);
                scoreTv.setVisibility(View.GONE);
                scoreNum.setVisibility(View.GONE);
                // isPraise 0 shows one icon and any other value shows the praised icon, matching
                // the click handler, which treats only 1 as praised.
                if (currThread.getData().getIsPraise() == 0) {
                    zan_tv.setImageResource(R.mipmap.icon_favour);
                } else {
                    zan_tv.setImageResource(R.mipmap.icn_praise);
                }
                zan_num.setText("" + currThread.getData().getPraiseNum());
            }
        }


        // A null getPics shows no images. One empty title per image keeps the two lists the same
        // length.
        final List<com.telmetix.aygsjb.moldeBean.Thread.PicsBean> picsBeans = currThread.getData().getPics();
        // A new adapter and data set are given to the banner on every reload, replacing the
        // previous pictures.
        final BGABannerAdapter adapter = new BGABannerAdapter(this);
        threadDetail.setAdapter(adapter);
        final ArrayList<String> bannerTitle = new ArrayList<>();
        final ArrayList<String> bannerImage = new ArrayList<>();
        for (int i = 0; picsBeans != null && i < picsBeans.size(); i++) {
            bannerTitle.add("");
            bannerImage.add(picsBeans.get(i).getPicUrl());
        }
        threadDetail.setData(bannerImage, bannerTitle);
        threadDetail.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The tapped position and the full URL list are passed, so the viewer can page
                // through all images from that one.
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("currPos", position);
                intent.putStringArrayListExtra("imgs", bannerImage);
                startActivity(intent);
            }
        });

    }

    /**
     * Nothing is built while the list is empty and no adapter exists yet. Once the adapter exists,
     * every later page, empty ones included, is handled by a notify.
     */
    private void setCommentList() {
        if (commentList.size() > 0 || commentAdapter != null) {
            // The adapter reads commentList directly, so later pages only need a notify. An empty
            // list is still notified once the adapter exists.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter();
                comments_lv.setAdapter(commentAdapter);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Opens the comment box. commentType "1" sends toAdminId and "2" sends toUserId; responseType
     * "2" also sends parentId. Example: replying to comment 55 by user 9 sends content, wearerId,
     * toUserId 9 and parentId 55. A top-level comment uses responseType "1", so parentId is
     * dropped.
     */
    private void showEditLayout(final String commentType, final int parentId ,final int toId, final String responseType, String toUserName) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.comment_add_pop_lay, null);
        editPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        editPop.setBackgroundDrawable(new BitmapDrawable());
        // The popup is built without focus, so it is made focusable here; otherwise the EditText
        // could not receive typed input.
        editPop.setFocusable(true);
        editPop.setOutsideTouchable(true);
        final EditText comment_content_et = popView.findViewById(R.id.comment_content_et);
        final TextView send_comment = popView.findViewById(R.id.send_comment);
        if (!"".equals(toUserName)) {
            comment_content_et.setHint("回复" + toUserName);
        } else {
            comment_content_et.setHint("说点什么吧...");
        }
        comment_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button style follows the trimmed text; an empty box can still be
                // tapped, and the click handler checks it again.
                if ("".equals(s.toString().trim())) {
                    send_comment.setBackgroundResource(R.drawable.comment_btn_bg);
                    send_comment.setTextColor(Color.GRAY);
                } else {
                    send_comment.setBackgroundResource(R.drawable.comment_btn_bg2);
                    send_comment.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(comment_content_et.getText().toString().trim())) {
                    ToastManager.show("请输入评论内容");
                } else {
                    Map<String, String> params = new HashMap<>();
                          // The trimmed text is sent, so leading and trailing spaces never reach
                          // the server.
                          params.put("content", comment_content_et.getText().toString().trim() );
                          params.put("wearerId", threadId + "");
                          if ("1".equals(commentType) ) {
                                 params.put("toAdminId", toId + "");
                          } else if ("2".equals(commentType) ) {
                                 params.put("toUserId", toId + "");
                          }
                           if ("2".equals(responseType) ) {
                                 params.put("parentId", parentId + "");
                           }
                    JSONObject jsonObject2 = new JSONObject(params);
                    // The popup closes right after sending; the toast and the list reload come
                    // later, in callback case 3.
                    WearSellerApi.addComment(3, tokenId, jsonObject2, callBack);
                    editPop.dismiss();
                }
            }
        });
        editPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the box by any route also hides the keyboard.
                hidePan(true);
            }
        });
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_thread_detail, null);
        editPop.showAtLocation(rootView, Gravity.BOTTOM, 0 , 0);
        // Opens the keyboard once the comment box is shown.
        hidePan(false);
    }

    /**
     * true hides the keyboard using the decor view's window token; false toggles it, which opens
     * it when it is closed.
     */
    private void hidePan(boolean is) {
        if (imm == null) imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (is) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        else imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Asks for confirmation, then sends a delete for the comment id as code 5. The dialog is built
     * the same way as in confirmDialog.
     */
    private void deleteInfo(final int id) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);

        if (msg != null && cancel != null && sure != null) {
            msg.setText("删除后不可恢复，是否删除该评论？");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      WearSellerApi.deleteComment(5, tokenId,id, callBack);
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Has no list of its own: count, items and rows all read the activity's commentList, so
     * changes there appear after notifyDataSetChanged.
     */
    private class CommentAdapter extends BaseAdapter {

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
            // The position doubles as the id, so ids are not stable when pages are reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentHolder commentHolder;
            // Recycled rows reuse their holder, so every field set below must be set on every
            // bind, or a previous comment's values would show through.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.thread_comment_item, null);
                commentHolder = new CommentHolder();
                commentHolder.user_head = convertView.findViewById(R.id.user_head);
                commentHolder.user_name = convertView.findViewById(R.id.user_name);
                commentHolder.user_level = convertView.findViewById(R.id.user_level);
                commentHolder.shop_level = convertView.findViewById(R.id.shop_level);
                commentHolder.comment_time = convertView.findViewById(R.id.comment_time);
                commentHolder.zan_num = convertView.findViewById(R.id.zan_num);
                commentHolder.comment_content = convertView.findViewById(R.id.comment_content);
                commentHolder.comments_lay = convertView.findViewById(R.id.comments_lay);
                commentHolder.child_comment_lv = convertView.findViewById(R.id.child_comment_lv);
                commentHolder.go_more_comment = convertView.findViewById(R.id.go_more_comment);
                convertView.setTag(commentHolder);
            } else {
                commentHolder = (CommentHolder) convertView.getTag();
            }

            // Types "0" and "1" are shop comments (logo and shop name) and "2" and "3" are user
            // comments (picture and nickname). Any other type leaves the recycled row's previous
            // head and name.
            switch (commentList.get(position).getCommentTypes()){
                case "0":
                case "1":GlideLoadUtils.getInstance().glideLoad(mContext, commentList.get(position).getShopLogo(), commentHolder.user_head, R.mipmap.morentouxiang);
                    commentHolder.user_name.setText(commentList.get(position).getShopName());
                    commentHolder.user_level.setVisibility(View.GONE);
                    commentHolder.shop_level.setVisibility(View.VISIBLE);
                    // The shop level container is emptied and nothing is added back here.
                    commentHolder.shop_level.removeAllViews();
                    break;
                case "2":
                case "3":
                    GlideLoadUtils.getInstance().glideLoad(mContext, commentList.get(position).getUserPicture(), commentHolder.user_head, R.mipmap.morentouxiang);
                    commentHolder.user_name.setText(commentList.get(position).getUserNickname());
                    commentHolder.user_level.setVisibility(View.GONE);
                    commentHolder.shop_level.setVisibility(View.GONE);
                    // The switch is on the literal "0", so the class1 image is always chosen, and
                    // user_level was set to GONE just above.
                    switch (  "0") {
                        case "0":
                            commentHolder.user_level.setImageResource(R.mipmap.class1);
                            break;
                        case "1":
                            commentHolder.user_level.setImageResource(R.mipmap.class2);
                            break;
                        case "2":
                            commentHolder.user_level.setImageResource(R.mipmap.class3);
                            break;
                        case "3":
                            commentHolder.user_level.setImageResource(R.mipmap.class4);
                            break;
                        case "4":
                            commentHolder.user_level.setImageResource(R.mipmap.class5);
                            break;
                        case "5":
                            commentHolder.user_level.setImageResource(R.mipmap.class6);
                            break;
                    }
                    break;
            }


            commentHolder.comment_time.setText(commentList.get(position).getCreateTimeStr());
            commentHolder.comment_content.setText(commentList.get(position).getContent());
            // No replies hides the reply area. More than two shows only the first two plus the
            // "more" link; otherwise every reply is shown.
            if (commentList.get(position).getComments().size() == 0) {
                commentHolder.comments_lay.setVisibility(View.GONE);
            } else {
                commentHolder.comments_lay.setVisibility(View.VISIBLE);
                List<CommentsM.DataBean.Comment> childComments = new ArrayList<>();
                if (commentList.get(position).getComments().size() > 2) {
                    commentHolder.go_more_comment.setVisibility(View.VISIBLE);
                    childComments.add(commentList.get(position).getComments().get(0));
                    childComments.add(commentList.get(position).getComments().get(1));
                } else {
                    commentHolder.go_more_comment.setVisibility(View.GONE);
                    childComments.addAll(commentList.get(position).getComments());
                }
                // A new child adapter is created on each bind, holding a fresh list of at most two
                // replies.
                commentHolder.child_comment_lv.setAdapter(new ChildCommentAdapter(childComments));
            }
            // The listener is set on every bind, but the link is visible only when a comment has
            // more than two replies.
            commentHolder.go_more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMoreComment(commentList.get(position).getId());
                }
            });
            // Tapping a comment's text replies to its author, with this comment's id as parentId
            // (responseType "2"). Shop comments reply by admin id and user comments by user id.
            commentHolder.comment_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch ( commentList.get(position).getCommentTypes() ) {
                        case "0":
                        case "1":
                            showEditLayout("1", commentList.get(position).getId(),commentList.get(position).getAdminId(), "2", commentList.get(position).getShopName());
                            break;
                        case "2":
                        case "3":
                            showEditLayout("2", commentList.get(position).getId(),commentList.get(position).getUserId(), "2", commentList.get(position).getUserNickname());

                            break;
                    }
                }
            });
            commentHolder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2=new Intent(mContext,UserCenterActivity2.class);
                    // Shop comments open the profile by admin id with userType "1"; every other
                    // type, unknown ones included, opens it by user id with userType "0".
                    switch ( commentList.get(position).getCommentTypes() ) {
                        case "0":
                        case "1":
                            intent2.putExtra("userId", commentList.get(position).getAdminId()+"");
                            intent2.putExtra("userType", "1");
                            break;
                        case "2":
                        case "3":
                            intent2.putExtra("userId", commentList.get(position).getUserId()+"");
                            intent2.putExtra("userType", "0");
                            break;
                        default:
                            intent2.putExtra("userId", commentList.get(position).getUserId()+"");
                            intent2.putExtra("userType", "0");
                            break;
                    }
                                startActivity(intent2);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views in the row's tag so recycled rows skip findViewById.
         */
        private class CommentHolder {
            private RoundImageView user_head;
            private TextView user_name;
            private ImageView user_level;
            private LinearLayout shop_level;
            private TextView comment_time;
            private TextView zan_num;
            private TextView comment_content;
            private LinearLayout comments_lay;
            private MyListView child_comment_lv;
            private LinearLayout go_more_comment;
        }
    }

    /**
     * Shows one comment's reply preview from the list it was given, which CommentAdapter caps at
     * two entries.
     */
    private class ChildCommentAdapter extends BaseAdapter {

        private List<CommentsM.DataBean.Comment> comments;

        public ChildCommentAdapter(List<CommentsM.DataBean.Comment> comments) {
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.child_comment_item, null);
                childHolder = new ChildHolder();
                childHolder.child_comment_tv = convertView.findViewById(R.id.child_comment_tv);
                childHolder.comment_delete = convertView.findViewById(R.id.comment_delete);

                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }

            String tv_head = "";
            // The header is built from the sender and the target. Types 0 and 1 start with the
            // shop name, types 2 and 3 with the user nickname; types 0 and 2 reply to a shop,
            // types 1 and 3 reply to a user. Any other type gives an empty header.
            switch (comments.get(position).getCommentTypes()) {
                case "0":
                    tv_head = comments.get(position).getShopName() + " 回复:" + comments.get(position).getToShopName() + ": ";
                    break;
                case "1":
                    tv_head = comments.get(position).getShopName() + " 回复:" + comments.get(position).getToUserNickname() + ": ";

                    break;
                case "2":
                    tv_head = comments.get(position).getUserNickname() + " 回复:" + comments.get(position).getToShopName() + ": ";

                    break;
                case "3":
                    tv_head = comments.get(position).getUserNickname() + " 回复:" + comments.get(position).getToUserNickname() + ": ";
                    break;
            }


            // A new dialog is made each time. The shared field is also reassigned in
            // setThreadInfo, so nothing carries between rows.
            textSpannedBuilder = new SpannableStringBuilder();

            SpannableString headString = new SpannableString(tv_head);
            // Only the header is coloured; the reply text is appended after it without a span.
            headString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_name)), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString contentString = new SpannableString(comments.get(position).getContent());
            childHolder.child_comment_tv.setText(textSpannedBuilder.append(headString).append(contentString));

            // The delete icon is shown when the reply's user id matches the stored user id or its
            // admin id matches the stored adminId. INVISIBLE keeps the icon's space, so row layout
            // does not shift.
            if (!StorageUtil.getUserId(mContext).equals(comments.get(position).getUserId()+"")&&!StorageUtil.getValue(mContext, "adminId").equals(comments.get(position).getAdminId()+"")) {
                childHolder.comment_delete.setVisibility(View.INVISIBLE);
            }else{
                childHolder.comment_delete.setVisibility(View.VISIBLE);
            }
            childHolder.comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id of the reply in this row is deleted, after the confirmation dialog.
                    deleteInfo(comments.get(position).getId());
                }
            });
                // Tapping a reply answers its author under the same top-level comment: parentId is
                // the reply's own parentId, parsed from a string, which throws if it is not
                // numeric.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (comments.get(position).getCommentTypes()) {
                            case "0":
                            case "1":
                                showEditLayout("1",Integer.parseInt(comments.get(position).getParentId()),comments.get(position).getAdminId(),"2", comments.get(position).getShopName() );
                                break;
                            case "2":
                            case "3":
                                showEditLayout("2",Integer.parseInt(comments.get(position).getParentId()),comments.get(position).getUserId(), "2", comments.get(position).getUserNickname());

                                break;
                        }
                    }
                });
            return convertView;
        }

        /**
         * Caches the reply text view and delete icon in the row's tag for recycling.
         */
        private class ChildHolder {
            private TextView child_comment_tv;
            private ImageView comment_delete;
        }

    }

}
