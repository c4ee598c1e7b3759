/*
 * Shows a profile page for a person (userType "0") or for a shop (any other value), with a header
 * of counts and badges above a two-column staggered list of that owner's posts. initData takes
 * userId and userType from a deep-link data string or from intent extras. It wires pull-to-refresh
 * and load-more, then getInfo requests one page. The single callBack field handles every reply by
 * its request code (1 page, 2 and 3 follow, 4 and 5 praise, 8 score) and updates personInfoM,
 * personThreadList and the views from it. Per-post requests go through rowCallBack, so replies
 * land on the right row even if rows moved. A second tab bar fades in once the scroll view passes
 * a threshold. Both tab bars switch threadSort and reload from page 1.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ShareListener;
import com.telmetix.aygsjb.adapter.ThreadRecyclerAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.PersonInfoM;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.StatusBarUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心和店铺中心
 */
public class UserCenterActivity2 extends BaseActivity {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.focus_btn)
    ImageView focusBtn;
    @BindView(R.id.user_head)
    RoundImageView userHead;
    @BindView(R.id.focus_num)
    TextView focusNum;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.fans_lay)
    LinearLayout fansLay;
    @BindView(R.id.user_thread)
    RecyclerView userThread;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.my_scroll)
    ScrollView myScroll;
    @BindView(R.id.title_lay)
    FrameLayout titleLay;
    /**
     * The title* tab views and their plain-named counterparts below always receive the same colors
     * in initTitle and onViewClicked, so both tab bars show one selection.
     */
    @BindView(R.id.title_fashion_tv)
    TextView titleFashionTv;
    @BindView(R.id.title_fashion_flag)
    TextView titleFashionFlag;
    @BindView(R.id.title_comment_lay)
    FrameLayout titleCommentLay;
    @BindView(R.id.title_daily_tv)
    TextView titleDailyTv;
    @BindView(R.id.title_daily_flag)
    TextView titleDailyFlag;
    @BindView(R.id.title_comment_tv)
    TextView titleCommentTv;
    @BindView(R.id.title_comment_flag)
    TextView titleCommentFlag;
    @BindView(R.id.my_title_lay)
    LinearLayout myTitleLay;
    @BindView(R.id.fashion_tv)
    TextView fashionTv;
    @BindView(R.id.fashion_flag)
    TextView fashionFlag;
    @BindView(R.id.comment_lay)
    FrameLayout commentLay;
    @BindView(R.id.daily_tv)
    TextView dailyTv;
    @BindView(R.id.daily_flag)
    TextView dailyFlag;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.comment_flag)
    TextView commentFlag;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_type)
    ImageView user_type;
    @BindView(R.id.user_level)
    ImageView userLevel;
    @BindView(R.id.member_tag)
    ImageView memberTag;
    @BindView(R.id.view_tag)
    View viewTag;
    @BindView(R.id.my_total_score)
    TextView myTotalScore;
    @BindView(R.id.my_average_score)
    TextView myAverageScore;
    @BindView(R.id.zan_num)
    TextView zanNum;
    @BindView(R.id.my_score_num)
    TextView myScoreNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    /**
     * Container for the shop grade icons: setPersonInfo empties it and adds one icon per grade
     * step on each shop reply.
     */
    @BindView(R.id.shop_level)
    LinearLayout shopLevel;

    private String userCenterType = "0";
    /**
     * Profile owner id, sent with every page, follow and share request; set from the link data or
     * from the "userId" extra.
     */
    private String userId;
    /**
     * One-based page number of the next page request. Refresh and tab switches reset it to 1,
     * load-more raises it, and a failed page request lowers it again.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the divisor that onLoadMore uses to work out the page
     * count from the total.
     */
    private int pageSize = 10;
    private String tokenId;
    private PersonInfoM personInfoM;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Row index that callBack cases 4, 5 and 8 update when their reply arrives.
     */
    private int focusPosition; //点击的位置
    /**
     * Score picked in clickScore; it is read when the dialog is confirmed and again in callBack
     * case 8 to update the row locally.
     */
    private int myScore = 0;
    private ShareAction mShareAction;//分享
    private UMShareListener mShareListener;
    /**
     * Same list object that is handed to the adapter, so adding, clearing or editing it followed
     * by notifyDataSetChanged redraws the grid.
     */
    private List<com.telmetix.aygsjb.moldeBean.Thread> personThreadList = new ArrayList<>();
    private SpannableStringBuilder textSpannedBuilder;
    private ThreadRecyclerAdapter threadAdapter;
    /**
     * Chooses the person or shop request, follow key, share link type and header layout;
     * "0".equals checks treat null as the shop case.
     */
    private String userType = "0"; //0:个人中心;1:店铺中心
    /**
     * Sort key sent with each page request; onViewClicked sets it to FASHION_SORT or
     * EVERYDAY_SORT.
     */
    private String threadSort = "0";
    private String FASHION_SORT = "0";
    private String EVERYDAY_SORT = "1";
    /**
     * One LayoutParams instance, 15 by 20 dp with a 3 dp left margin, shared by every shop grade
     * icon.
     */
    private LinearLayout.LayoutParams layoutParams;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_center2);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        // tokenId is compared with "" elsewhere to decide whether the user must be sent to
        // LoginActivity before following or scoring.
        tokenId = StorageUtil.getTokenId(this);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.goods_fragment_bg_blue)).init();
        // The floating tab bar starts hidden and transparent; from then on only the scroll
        // position changes it.
        addScrollViewListener();
        // Without a "userType" extra this is null, and getInfo then takes the shop branch unless
        // the link below sets a type.
        userType = getIntent().getStringExtra("userType");
        layoutParams = new LinearLayout.LayoutParams(NumberUtils.dp2px(mContext, 15), NumberUtils.dp2px(mContext, 20));
        layoutParams.setMargins(NumberUtils.dp2px(mContext, 3), 0, 0, 0);

        // A launch through a link carries its ids in the data string; in that case the "userId"
        // extra is not read at all.
        if (getIntent().getScheme() != null && !"".equals(getIntent().getScheme())) {
            String urlData = getIntent().getDataString();
            Log.e("urlData", urlData);
            if (urlData == null) {
                ToastManager.show("连接无效");
                return;
            } else {
                // The link data is split on "&&", and each piece naming userid or type is split on
                // "=", taking the value after it. For "...userid=12&&type=1", userId becomes "12"
                // and userType (which picks the user or shop page) becomes "1".
                String[] dataArr = urlData.split("&&");
                if (dataArr.length == 0) {
                    ToastManager.show("连接无效");
                    return;
                } else {
                    for (int i = 0; i < dataArr.length; i++) {
                        if (dataArr[i].contains("userid")) {
                            // Only the text between the first and second "=" is kept as data[1],
                            // so any scheme or host text before the key in the first piece is
                            // dropped.
                            String[] data = dataArr[i].split("=");
                            userId = data[1];
                        }
                        if (dataArr[i].contains("type")) {
                            String[] data = dataArr[i].split("=");
                            userType = data[1];
                        }
                    }
                }
            }
        } else {
            userId = getIntent().getStringExtra("userId");
        }
        // One listener instance serves both the profile share and the per-post share panels.
        mShareListener = new ShareListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes callBack case 1 clear personThreadList before the
                // fresh rows are added.
                page = 1;
                getInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any page info has arrived, load-more is closed after a 3000 ms delay as
                // successful and with no more data.
                if (personInfoM.getData() == null || personInfoM.getData().getPageInfo() == null) {
                    refreshLayout.finishLoadMore(3 * 1000, true, true);
                } else {
                    // Worked example with pageSize 10: total 25 gives allPage 2 and judge 5. Loads
                    // go on while page is at most 2, so pages 2 and 3 are fetched. Total 20 gives
                    // allPage 2 and judge 0. Then only page 2 is fetched, and page 3 is never
                    // asked for.
                    int allPage = personInfoM.getData().getPageInfo().getTotal() / pageSize;
                    int judge = personInfoM.getData().getPageInfo().getTotal() % pageSize;
                    if (judge > 0 && judge < pageSize) {
                        if (page <= allPage) {
                            page++;
                            getInfo();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // With no remainder the last full page is allPage itself, so the next page
                        // is fetched only while page is below it; a total of 0 stops at once.
                        if (page < allPage) {
                            page++;
                            getInfo();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // First load: page 1 with threadSort "0".
        getInfo();
        // onClickRight below opens the same share panel as share_btn.
        setRightIv(R.mipmap.shop_btn_share);
    }

    /**
     * Fades the floating tab bar in as the scroll view passes 180 dp: hidden up to there, alpha
     * rising linearly over the next 40 dp, then fully shown. The annotation matches
     * View.setOnScrollChangeListener, which exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addScrollViewListener() {
        myTitleLay.setVisibility(View.GONE);
        myTitleLay.setAlpha(0);

        final int h = NumberUtils.dp2px(mContext, 40);
        final int minHeight = NumberUtils.dp2px(mContext, 180);
        myScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= minHeight) {
                    myTitleLay.setAlpha(0);
                    myTitleLay.setVisibility(View.GONE);
                } else if (scrollY > minHeight && scrollY <= minHeight + h) {
                    myTitleLay.setVisibility(View.VISIBLE);
                    // Example: scrollY equal to minHeight plus 20 dp gives (20 dp) / (40 dp) = 0.5
                    // alpha.
                    float scale = (float) (scrollY - minHeight) / h;
                    myTitleLay.setAlpha(scale);
                } else {
                    myTitleLay.setVisibility(View.VISIBLE);
                    myTitleLay.setAlpha(1);
                }
            }
        });

    }

    /**
     * Resets all six tab labels to the unselected text color and all six underline flags to the
     * transparent color. Click handlers call it first and then color only the chosen pair in both
     * bars.
     */
    private void initTitle() {
        titleFashionTv.setTextColor(getResources().getColor(R.color.text_color5));
        titleDailyTv.setTextColor(getResources().getColor(R.color.text_color5));
        titleCommentTv.setTextColor(getResources().getColor(R.color.text_color5));

        titleFashionFlag.setBackgroundColor(getResources().getColor(R.color.translate));
        titleDailyFlag.setBackgroundColor(getResources().getColor(R.color.translate));
        titleCommentFlag.setBackgroundColor(getResources().getColor(R.color.translate));

        fashionTv.setTextColor(getResources().getColor(R.color.text_color5));
        dailyTv.setTextColor(getResources().getColor(R.color.text_color5));
        commentTv.setTextColor(getResources().getColor(R.color.text_color5));

        fashionFlag.setBackgroundColor(getResources().getColor(R.color.translate));
        dailyFlag.setBackgroundColor(getResources().getColor(R.color.translate));
        commentFlag.setBackgroundColor(getResources().getColor(R.color.translate));
    }

    //获取个人或店铺信息
    private void getInfo() {
        // Both branches use request code 1, so callBack case 1 parses person and shop replies
        // alike into PersonInfoM.
        if ("0".equals(userType)) {
            //获取个人信息
            WearSellerApi.getPersonInfo(1, this, tokenId, threadSort, userId, page, pageSize, callBack);
        } else {
            //获取店铺信息
            WearSellerApi.getShopInfo(1, this, tokenId, threadSort, userId, page, pageSize, callBack);
        }
    }

    /**
     * Sharing here reads personInfoM, so it only works after a successful page reply has set it.
     */
    @Override
    protected void onClickRight() {
        super.onClickRight();
        doShare();
    }

    @OnClick({R.id.focus_btn, R.id.iv_back, R.id.fashion_tv, R.id.daily_tv, R.id.title_fashion_tv, R.id.title_daily_tv, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // With an empty tokenId the tap opens LoginActivity and sends nothing; otherwise it
            // sends a follow toggle request.
            case R.id.focus_btn:
                //跳转到登录界面
                if (tokenId.equals("")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);

                } else {
                    //请求关注的接口
                    Map<String, Object> param = new HashMap<>();
                    // Person pages send the id as followUserId, and shop pages send it as
                    // followAdminId.
                    if (userType.equals("0")) {
                        param.put("followUserId", userId);
                    } else {
                        param.put("followAdminId", userId);
                    }

                    JSONObject jsonObject = new JSONObject(param);
                    // The current isFollow flag picks the request: 1 sends delete (code 3) and
                    // anything else sends add (code 2). The icon and flag change only when
                    // callBack sees a success reply.
                    if (personInfoM.getData().getUser().getIsFollow() == 1) {
                        //关注状态，删除关注
                        WearSellerApi.deleteFocus(3, tokenId, jsonObject, callBack);
                    } else {
                        //未关注状态，添加关注
                        WearSellerApi.addFocus(2, tokenId, jsonObject, callBack);
                    }
                }
                break;
            case R.id.share_btn:
                doShare();
                break;
            case R.id.title_fashion_tv:
            case R.id.fashion_tv:
                ivBack.setFocusable(true);
                ivBack.setFocusableInTouchMode(true);
                ivBack.requestFocus();

                initTitle();
                titleFashionTv.setTextColor(getResources().getColor(R.color.text_color4));
                titleFashionFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));

                fashionTv.setTextColor(getResources().getColor(R.color.text_color4));
                fashionFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));

                // Tapping the tab that is already active only recolors it. A real change reloads
                // from page 1 and clears the no-more-data state, so load-more works again after an
                // earlier end of list.
                if (!threadSort.equals(FASHION_SORT)) {
                    threadSort = FASHION_SORT;

                    page = 1;
                    if (refreshLayout != null) {
                        refreshLayout.setNoMoreData(false);
                    }

                    getInfo();
                }
                break;
            case R.id.title_daily_tv:
            case R.id.daily_tv:
                ivBack.setFocusable(true);
                ivBack.setFocusableInTouchMode(true);
                ivBack.requestFocus();

                initTitle();
                titleDailyTv.setTextColor(getResources().getColor(R.color.text_color4));
                titleDailyFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));

                dailyTv.setTextColor(getResources().getColor(R.color.text_color4));
                dailyFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue));

                // Same rule as the fashion tab: reload only when the sort actually changes,
                // starting again from page 1 with load-more re-enabled.
                if (!threadSort.equals(EVERYDAY_SORT)) {
                    threadSort = EVERYDAY_SORT;
                    page = 1;
                    if (refreshLayout != null) {
                        refreshLayout.setNoMoreData(false);
                    }
                    getInfo();
                }
                break;
        }
    }

    //分享
    private void doShare() {
        // The share link carries userId and a type of 0 for a person page or 1 for a shop. The
        // title, description and thumbnail come from the loaded user's nickname, grade name and
        // picture.
        UMWeb web;
        if ("0".equals(userType)) {
            web = new UMWeb("http://www.wardrobe.example/share/html/minedetails/minedetails.html?userId=" + userId + "&type=" + 0);
        } else {
            web = new UMWeb("http://www.wardrobe.example/share/html/minedetails/minedetails.html?userId=" + userId + "&type=" + 1);
        }
        web.setTitle(personInfoM.getData().getUser().getNickname());//标题
        web.setDescription(personInfoM.getData().getUser().getGradeName());//描述
        web.setThumb(new UMImage(mContext, personInfoM.getData().getUser().getPicture()));
        // Opens the share panel with three targets; share results go to mShareListener.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(mShareListener);
        mShareAction.open();
    }

    /**
     * Runs after each successful page reply and redraws the whole header from personInfoM, then
     * shows the grid or the empty view depending on personThreadList.
     */
    private void setPersonInfo() {
        GlideLoadUtils.getInstance().glideLoad(this, personInfoM.getData().getUser().getPicture(), userHead, R.mipmap.morentouxiang);
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personInfoM.getData().getUser().getPicture() == null) {
                    return;
                }
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(personInfoM.getData().getUser().getPicture());
            }
        });
        userName.setText(personInfoM.getData().getUser().getNickname());
        setTitle(personInfoM.getData().getUser().getNickname());

        //判断自己的还是好友
        if (1 == personInfoM.getData().getUser().getIsMyself()) {
            // A profile marked as the viewer's own (isMyself 1) hides the follow button. Otherwise
            // the icon reflects isFollow.
            focusBtn.setVisibility(View.GONE);
        } else {
            focusBtn.setVisibility(View.VISIBLE);
            //是否关注
            if (1 == personInfoM.getData().getUser().getIsFollow()) {
                focusBtn.setImageResource(R.mipmap.btn_followed);
            } else {
                focusBtn.setImageResource(R.mipmap.btn_attention);
            }
        }
        String grade = personInfoM.getData().getUser().getGrade();
        // Person pages show the member tag only for member "1" (hidden for "0"), and map grade "0"
        // to "5" onto six level icons. Any other grade leaves the icon as it was.
        if ("0".equals(userType)) {
            if ("0".equals(personInfoM.getData().getUser().getMember())) {
                memberTag.setVisibility(View.GONE);
                viewTag.setVisibility(View.GONE);
            } else if ("1".equals(personInfoM.getData().getUser().getMember())) {
                memberTag.setVisibility(View.VISIBLE);
                viewTag.setVisibility(View.VISIBLE);
            }
            showIvRight(true);
            user_type.setImageResource(R.mipmap.dengli);
            shopLevel.setVisibility(View.GONE);
            shopLevel.setVisibility(View.GONE);
            switch (grade) {
                case "0":
                    userLevel.setImageResource(R.mipmap.class1);
                    break;
                case "1":
                    userLevel.setImageResource(R.mipmap.class2);
                    break;
                case "2":
                    userLevel.setImageResource(R.mipmap.class3);
                    break;
                case "3":
                    userLevel.setImageResource(R.mipmap.class4);
                    break;
                case "4":
                    userLevel.setImageResource(R.mipmap.class5);
                    break;
                case "5":
                    userLevel.setImageResource(R.mipmap.class6);
                    break;
            }
        } else {
            // Shop pages hide the person level icon and draw one icon per grade step. For example,
            // grade "3" gives three icons. removeAllViews first keeps reloads from stacking icons.
            showIvRight(false);
            user_type.setImageResource(R.mipmap.circle_shop);
            shopLevel.setVisibility(View.VISIBLE);
            userLevel.setVisibility(View.GONE);
            shopLevel.removeAllViews();
            for (int i = 0; i < Integer.parseInt(grade); i++) {
                
                ImageView shopGrade_iv = new ImageView(mContext);
                shopGrade_iv.setImageResource(R.mipmap.dengji);
                shopGrade_iv.setLayoutParams(layoutParams);
                shopLevel.addView(shopGrade_iv);
            }
        }

        // Counts are turned into text by appending "", since setText with a plain int would be
        // read as a resource id.
        focusNum.setText(personInfoM.getData().getUser().getTotalFollowAmount() + "");
        fansNum.setText(personInfoM.getData().getUser().getTotalFansAmount() + "");
        myTotalScore.setText("总分：" + personInfoM.getData().getUser().getWearerTotalScore());
        myAverageScore.setText("平均分：" + personInfoM.getData().getUser().getWearerAverageScore());
        zanNum.setText(personInfoM.getData().getUser().getWearerTotalPraiseNum() + "");
        myScoreNum.setText(personInfoM.getData().getUser().getWearerScoreNum() + "");
        // An empty list shows flEmpty instead of the grid; this also happens after a page-1 reply
        // with no rows.
        if (personThreadList.size() == 0) {
            userThread.setVisibility(View.GONE);
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            // The adapter is built once around personThreadList. Later pages and reloads only
            // notify it, because it already shares that list.
            if (threadAdapter != null) {
                flEmpty.setVisibility(View.GONE);
                userThread.setVisibility(View.VISIBLE);
                threadAdapter.notifyDataSetChanged();
            } else {
                flEmpty.setVisibility(View.GONE);
                userThread.setVisibility(View.VISIBLE);
                // The adapter gets the threadSort value current at creation; later reassignments
                // of the field are not passed to it by this code.
                threadAdapter = new ThreadRecyclerAdapter(R.layout.item_circle_thread2, personThreadList, threadSort, "1", userId, tokenId);
                threadAdapter.setCallBack(new ThreadRecyclerAdapter.ChildOnClickCallBack() {
                    @Override
                    public void clickFocus(int position) {

                    }

                    @Override
                    public void clickZan(int position) {
                        // Each reply sets focusPosition back to its own post's current index.
                        focusPosition = position;

                        // isPraise 1 sends an unpraise (code 5), and anything else sends a praise
                        // (code 4). Both go through rowCallBack for this post object.
                        if (personThreadList.get(position).getIsPraise() == 1) {
                            //取消点赞
                            WearSellerApi.deletePraise(5, tokenId, personThreadList.get(position).getId(), rowCallBack(personThreadList.get(position)));
                        } else {
                            //点赞
                            WearSellerApi.threadPraises(4, tokenId, personThreadList.get(position).getId(), rowCallBack(personThreadList.get(position)));
                        }
                    }

                    @Override
                    public void clickScore(int position) {

                    }

                    @Override
                    public void clickShare(int position) {

                        // The share page is keyed by the post id and uses the post content as
                        // title and description. The thumbnail is the post's first picture, or the
                        // app logo when it has none.
                        String shareUrl = "http://www.wardrobe.example/share/html/MyWearRing/MyWearRingcomment/commentlist.html?wearid=" + personThreadList.get(position).getId();
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(personThreadList.get(position).getContent());//标题
                        web.setDescription(personThreadList.get(position).getContent());//描述

                        if (personThreadList.get(position).getPics().size() > 0) {
                            web.setThumb(new UMImage(mContext, personThreadList.get(position).getPics().get(0).getPicUrl()));
                        } else {
                            web.setThumb(new UMImage(UserCenterActivity2.this, R.mipmap.logo));  //本地图片
                        }

                        mShareAction = new ShareAction(UserCenterActivity2.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(mShareListener);

                        mShareAction.open();
                    }

                    @Override
                    public void clickDelete(int position) {

                    }

                    @Override
                    public void clickScore(int position, String scoreValue) {
                        //请求评分
                        focusPosition = position;
                        // scoreValue must be an integer string, or parseInt throws; the value is
                        // kept in myScore until the dialog is confirmed.
                        myScore = Integer.parseInt(scoreValue);

                        if (tokenId.isEmpty()) {
                            //跳转到登录界面
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // A post already scored (isScore "1") is ignored; only unscored posts
                            // open the confirm dialog.
                            if (personThreadList.get(position).getIsScore().equals("1")) {
                                //表示已评分
                            } else {
                                //发表评分的接口
                                confirmDialog(position);
                            }
                        }
                    }

                    @Override
                    public void clickHead(int position) {

                    }

                    @Override
                    public void clickShield(int position) {

                    }

                    @Override
                    public void clickComplaint(int position) {

                    }
                });

                userThread.setAdapter(threadAdapter);
                // Two vertical columns of staggered items.
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                userThread.setLayoutManager(staggeredGridLayoutManager);
                userThread.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // On every scroll state change the layout is told to recompute which
                        // column each item goes in on its next layout pass.
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                });
            }
        }
    }

    /**
     * Hands a reply on to callBack with focusPosition set to the thread's current index, or drops
     * it when the thread is no longer listed.
     */
    private CallBack rowCallBack(final com.telmetix.aygsjb.moldeBean.Thread thread) {
        return new CallBack() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // indexOf compares with equals. After a page-1 reload has replaced the rows, the
                // old object is found only if Thread's equals matches one of the new rows;
                // otherwise the success reply is dropped.
                int index = personThreadList.indexOf(thread);
                if (index >= 0) {
                    focusPosition = index;
                    callBack.onSuccess(what, response);
                }
            }

            @Override
            public void onFail(int what, Response<String> response) {
                // Failures and finish events are passed on without an index lookup; callBack's
                // onFail acts only on code 1, so a row request failing changes nothing.
                callBack.onFail(what, response);
            }

            @Override
            public void onFinish(int what) {
                callBack.onFinish(what);
            }
        };
    }

    //请求评分
    private void confirmDialog(final int currPosition) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is replaced, since the custom layout is
        // set on the window that show() creates; if any expected view is missing it stays open
        // with no handlers.
        dialog.show();
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Button cancel = dialog.findViewById(R.id.btn_cancle);
        Button sure = dialog.findViewById(R.id.btn_sure);
        if (msg == null || cancel == null || sure == null) {
            return;
        }
        msg.setText("是否提交评分？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sends the post id as wearerId and myScore as read at the moment of
                // the tap, under request code 8 through rowCallBack.
                Map<String, String> params = new HashMap<>();
                params.put("wearerId", "" + personThreadList.get(currPosition).getId());
                params.put("score", "" + myScore);
                JSONObject jsonObject = new JSONObject(params);
                WearSellerApi.threadScore(8, tokenId, jsonObject, rowCallBack(personThreadList.get(currPosition)));
                dialog.dismiss();
            }
        });
    }

    /**
     * Single handler for every request in this page, switching on the request code passed to
     * WearSellerApi; each reply body must be JSON with a "result" string.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    //获取个人信息
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        // For page 1 the list is cleared before status is checked. A non-success
                        // reply to a refresh therefore leaves the list empty without redrawing the
                        // header.
                        if (page == 1) {
                            personThreadList.clear();
                        }
                        //结束刷新效果
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (status.equals("success")) {
                            Gson gson = new Gson();
                            // Each page reply replaces personInfoM entirely, while its rows are
                            // appended to personThreadList; pages after the first only add rows.
                            personInfoM = gson.fromJson(result.body(), PersonInfoM.class);
                            if (personInfoM != null && personInfoM.getData() != null) {
                                if (personInfoM.getData().getPageInfo() != null) {
                                    personThreadList.addAll(personInfoM.getData().getPageInfo().getList());
                                }
                                setPersonInfo();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    //关注
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        // The follow, praise and score replies also need a "message" string, which
                        // is shown on "failed". Any other status is ignored.
                        String message = jsonObject.getString("message");
                        if (status.equals("success")) {
                            ToastManager.show("关注成功");
                            personInfoM.getData().getUser().setIsFollow(1);
                            focusBtn.setImageResource(R.mipmap.btn_followed);
                        } else if (status.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    //取消关注
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (status.equals("success")) {
                            ToastManager.show("取消关注成功");
                            personInfoM.getData().getUser().setIsFollow(0);
                            focusBtn.setImageResource(R.mipmap.btn_attention);
                        } else if (status.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        //点赞
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (status.equals("success")) {
                            ToastManager.show("点赞成功");
                            personThreadList.get(focusPosition).setIsPraise(1);
                            // The praise count is changed locally by one rather than reloaded.
                            // Case 5 below subtracts one in the same way.
                            personThreadList.get(focusPosition).setPraiseNum(personThreadList.get(focusPosition).getPraiseNum() + 1);
                            threadAdapter.notifyDataSetChanged();
                        } else if (status.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        //取消点赞
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (status.equals("success")) {
                            ToastManager.show("取消点赞成功");
                            personThreadList.get(focusPosition).setIsPraise(0);
                            personThreadList.get(focusPosition).setPraiseNum(personThreadList.get(focusPosition).getPraiseNum() - 1);
                            threadAdapter.notifyDataSetChanged();
                        } else if (status.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (status.equals("success")) {
                            ToastManager.show("评分提交成功");
                            personThreadList.get(focusPosition).setIsScore("1");
                            // The average is worked out from the old totals before they are
                            // updated. For example, total 17 over 2 scores plus a new 4 gives (17
                            // + 4) / (2 + 1) = 7, then scoreNum becomes 3 and totalScore 21.
                            personThreadList.get(focusPosition).setAverageScore((personThreadList.get(focusPosition).getTotalScore() + myScore) / (personThreadList.get(focusPosition).getScoreNum() + 1));
                            personThreadList.get(focusPosition).setScoreNum(personThreadList.get(focusPosition).getScoreNum() + 1);
                            personThreadList.get(focusPosition).setTotalScore(personThreadList.get(focusPosition).getTotalScore() + myScore);
                            personThreadList.get(focusPosition).setScore(myScore);
                            threadAdapter.notifyDataSetChanged();
                        } else if (status.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
            // A failed page request undoes the page step that load-more made, so the next attempt
            // asks for the same page; page 1 stays at 1. The refresh and load-more animations are
            // closed in both cases.
            if (what == 1) {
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
