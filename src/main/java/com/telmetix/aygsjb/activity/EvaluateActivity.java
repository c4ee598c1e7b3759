/*
 * Shows the evaluation detail of one order: the reviewer's avatar, name and time, the delivery
 * comment with its star score and tags, and a list of per-item comments. initData reads the order
 * id from the intent and the token from storage, then requests the detail with request code 1.
 * Each item's reply button opens a bottom popup with a text box, and sending posts the reply with
 * request code 2. One shared callBack handles both replies by their request code, and a successful
 * reply makes it reload the detail.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.DeliveryAdapter;
import com.telmetix.aygsjb.adapter.EvaluatedAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.EvaluateOrderBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.RoundImageView;
import com.telmetix.aygsjb.widget.StarBar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.user_img)
    RoundImageView userImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.starBar_delivery)
    StarBar starBarDelivery;
    @BindView(R.id.content_delivery)
    TextView contentDelivery;
    @BindView(R.id.recyclerView_type)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerView_good)
    RecyclerView recyclerViewGood;
    /**
     * Set once in initData and reused both for the first load and for the reload after a reply
     * succeeds.
     */
    private int orderId;
    private String tokenId;
    /**
     * A new popup is built on every reply tap; the send handler and the dismiss listener act on
     * the popup built by that call.
     */
    private PopupWindow editPop;
    private View rootView;
    private InputMethodManager imm;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void initData() {
        setTitle("评价详情");

        // When the extra is absent the id is 0, and that 0 is still sent with the request.
        orderId = getIntent().getIntExtra("orderId", 0);
        tokenId = StorageUtil.getTokenId(this);

        recyclerViewGood.setLayoutManager(new LinearLayoutManager(this));
        // Tags are laid out three per row in a grid; the goods comments are one per row.
        recyclerViewType.setLayoutManager(new GridLayoutManager(this, 3));

        WearSellerApi.evaluatedOrderList(1, tokenId, orderId, callBack);

    }

    /**
     * Request code 1 is the detail load and 2 is the reply result. JSON errors are only printed,
     * and the empty onFail and onFinish leave the screen as it is on network failure.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        // The body is parsed twice: once as a JSONObject to read result and
                        // message, and then fully by Gson only when result is "success". Any other
                        // result only shows the message as a toast.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String code = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(code)) {
                            Gson gson = new Gson();
                            EvaluateOrderBean evaluateOrderBean = gson.fromJson(result.body(), EvaluateOrderBean.class);
                            // The avatar is loaded cropped, with the default image used as the
                            // fallback.
                            GlideLoadUtils.getInstance().loadImageCrop(EvaluateActivity.this, evaluateOrderBean.data.userPic, userImg, R.mipmap.morentouxiang);
                            username.setText(evaluateOrderBean.data.username);
                            time.setText(evaluateOrderBean.data.createTimeStr);
                            contentDelivery.setText(evaluateOrderBean.data.deliveryComment.content);
                            String deliveryTagNames = evaluateOrderBean.data.deliveryTagNames;
                            // An empty tag string hides the tag grid.
                            if ("".equals(deliveryTagNames)) {
                                recyclerViewType.setVisibility(View.GONE);
                            }
                            // Tags arrive as one comma-separated string, e.g. "fast,polite"
                            // becomes ["fast","polite"], and each entry becomes one grid cell.
                            String[] deliveryTagArray = deliveryTagNames.split("\\,");
                            ArrayList<String> dataTag = new ArrayList<>();
                            for (int i = 0; i < deliveryTagArray.length; i++) {
                                dataTag.add(deliveryTagArray[i]);
                            }
                            DeliveryAdapter deliveryAdapter = new DeliveryAdapter(R.layout.item_delivery_tag, dataTag);
                            recyclerViewType.setAdapter(deliveryAdapter);

                            String score = evaluateOrderBean.data.deliveryComment.score;

                            // A null or empty score shows zero stars; otherwise the text is
                            // parsed, so "4.5" gives 4.5.
                            if (!"".equals(score) && score != null) {
                                starBarDelivery.setStarMark(Float.parseFloat(evaluateOrderBean.data.deliveryComment.score));
                            } else {
                                starBarDelivery.setStarMark((float) 0.0);
                            }

                            // Fractional marks are allowed, and the bar does not respond to taps
                            // because it only displays the score.
                            starBarDelivery.setIntegerMark(false);
                            starBarDelivery.setClickable(false);

                            // A new adapter is made on every load, so a reload after a reply
                            // replaces both the list and its click listener.
                            final EvaluatedAdapter evaluatedAdapter = new EvaluatedAdapter(R.layout.item_evaluate, evaluateOrderBean.data.items);
                            recyclerViewGood.setAdapter(evaluatedAdapter);
                            evaluatedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                    switch (view.getId()) {

                                        case R.id.reply:
                                            // The clicked item's comment id is handed to the popup
                                            // so the reply is attached to that comment.
                                            showEditLayout(evaluatedAdapter.getItem(position).comment.id);
                                            break;
                                    }

                                }
                            });
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String code = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(code)) {
                            ToastManager.show(message);
                            // After a reply succeeds, the detail is requested again with code 1 so
                            // the new reply appears.
                            WearSellerApi.evaluatedOrderList(1, tokenId, orderId, callBack);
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
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    private void showEditLayout(int id) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.comment_add_pop_lay, null);
        // The popup spans the full width and is as tall as its content.
        editPop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        editPop.setBackgroundDrawable(new BitmapDrawable());
        // The popup is focusable so its text box can take keyboard input, and a touch outside it
        // closes it.
        editPop.setFocusable(true);
        editPop.setOutsideTouchable(true);
        final EditText comment_content_et = popView.findViewById(R.id.comment_content_et);
        final TextView send_comment = popView.findViewById(R.id.send_comment);
        comment_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is only whitespace counts as empty and gives grey text on the first
                // background; any other text gives white text on the second background. This is
                // visual only, because the click handler checks the text again.
                if ("".equals(s.toString().trim()))
                {
                    send_comment.setBackgroundResource(R.drawable.comment_btn_bg);
                    send_comment.setTextColor(0xff888888);
                }
                else
                {
                    send_comment.setBackgroundResource(R.drawable.comment_btn_bg2);
                    send_comment.setTextColor(0xffffffff);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is checked again here because the button can still be clicked while it
                // is grey.
                if ("".equals(comment_content_et.getText().toString().trim()))
                {
                    ToastManager.show("请输入评论内容");
                }
                else
                {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", comment_content_et.getText().toString().trim());
                    // The JSON body holds the trimmed content and the comment id and is sent with
                    // code 2. The popup closes at once without waiting for the reply, which fires
                    // onDismiss.
                    params.put("id", id);
                    JSONObject jsonObject2 = new JSONObject(params);
                    WearSellerApi.replyEvaluatedOrder(2, tokenId, jsonObject2, callBack);
                    editPop.dismiss();
                }
            }
        });

        // Every way of closing the popup, whether by sending or by touching outside, hides the
        // keyboard.
        editPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hidePan(true);
            }
        });

        //显示POPUPWINDOW
        // 设置好参数之后再show

        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_thread_detail, null);

        // The popup is pinned to the bottom edge with zero offsets, and the keyboard is then
        // brought up for the text box.
        editPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //自动显示输入法
        hidePan(false);
    }

    /**
     * The InputMethodManager is fetched on the first call and then cached. true hides the keyboard
     * using the decor view's window token; false toggles the soft input, so a keyboard that is
     * already open would close instead.
     */
    private void hidePan(boolean isClose) {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }

        if (isClose) {
            //关闭键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else {
            //显示键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
