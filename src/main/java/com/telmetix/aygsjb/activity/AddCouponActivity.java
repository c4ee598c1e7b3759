/*
 * Screen for creating a coupon: it checks the form in a fixed order and, on success, sends one
 * JSON request through WearSellerApi.addCoupon and closes when the server answers with a success
 * result. A single date picker is shared by the start and end fields, and the dateType field
 * records which field opened it so the pick callback knows where to write. The submit button uses
 * a 2-second click throttle so rapid taps do not send duplicate requests.
 */
package com.telmetix.aygsjb.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.DateUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCouponActivity extends BaseActivity {
    @BindView(R.id.coupon_name)
    EditText couponName;
    @BindView(R.id.discount_price)
    EditText discountPrice;
    @BindView(R.id.manelijian)
    EditText manelijian;
    @BindView(R.id.grant_total_num)
    EditText grantTotalNum;
    @BindView(R.id.term_of_validity_start)
    TextView termOfValidityStart;
    @BindView(R.id.term_of_validity_end)
    TextView termOfValidityEnd;
    @BindView(R.id.instructions)
    EditText instructions;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.duration_use)
    EditText durationUse;
    /**
     * Built once in initCustomTimePicker during initData; both date fields reuse this one picker.
     */
    private TimePickerView pvCustomTime;
    private String tokenId;
    public static final String START_TIME = "start";
    public static final String END_TIME = "end";
    /**
     * Set to START_TIME or END_TIME just before the picker opens; the picker callback reads it to
     * pick the target TextView.
     */
    private String dateType;

    /**
     * Handles only request code 1, which is the code addCoupon is sent with below; other codes are
     * ignored.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                try {
                    // The body must be JSON with both "result" and "message" keys; if either is
                    // missing, getString throws and the response is only logged, with no toast.
                    JSONObject jsonObject = new JSONObject(result.body());
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result1)) {
                        ToastManager.show(message);
                        // Closes the screen only on a "success" result; any other result shows the
                        // server message and keeps the form for correction.
                        finish();
                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_coupon);
    }

    @Override
    protected void initData() {
        setTitle("添加优惠券");//设置标题
        tokenId = StorageUtil.getTokenId(this);
        initCustomTimePicker();
        // Checks run top to bottom, and only the first failing one shows a toast, so the user
        // fixes one problem per tap.
        submit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                closePan();
                String mCouponName = couponName.getText().toString().trim();
                String mDiscountPrice = discountPrice.getText().toString().trim();
                String mManelijian = manelijian.getText().toString().trim();
                if ("".equals(mCouponName)) {
                    ToastManager.show("请输入优惠券名称");
                } else if ("".equals(mDiscountPrice) || ".".equals(mDiscountPrice)) {
                    ToastManager.show("请输入优惠金额");
                } else if ("".equals(mManelijian) || ".".equals(mManelijian)) {
                    ToastManager.show("请输入满减金额");
                } else {
                    double threshold = Double.parseDouble(mManelijian);
                    double discountAmount = Double.parseDouble(mDiscountPrice);
                    if (discountAmount == 0) {
                        ToastManager.show("优惠券金额不能为0");
                    } else if (threshold == 0) {
                        ToastManager.show("满减金额不能为0");
                    } else if (discountAmount > threshold) {
                        ToastManager.show("优惠券金额不能大于满减金额");
                    } else {
                        String mGrantTotalNum = grantTotalNum.getText().toString().trim();
                        String mInstructions = instructions.getText().toString().trim();
                        String mTermOfValidityStart = termOfValidityStart.getText().toString().trim();
                        String mTermOfValidityEnd = termOfValidityEnd.getText().toString().trim();
                        String mDurationUse = durationUse.getText().toString().trim();
                        if ("".equals(mGrantTotalNum)) {
                            ToastManager.show("请输入发放数量");
                        } else if (Integer.parseInt(mGrantTotalNum) == 0) {
                            ToastManager.show("发放数量不能为0");
                        } else if ("".equals(mDurationUse)) {
                            ToastManager.show("请输入使用期限");
                        } else if (Integer.parseInt(mDurationUse) == 0) {
                            ToastManager.show("使用期限不能为0");
                        } else if ("".equals(mInstructions)) {
                            ToastManager.show("请输入使用说明");
                        } else if ("开始时间".equals(mTermOfValidityStart)) {
                            ToastManager.show("请输入开始时间");
                        } else if ("结束时间".equals(mTermOfValidityEnd)) {
                            ToastManager.show("请输入结束时间");
                        } else if (DateUtils.isGreater(mTermOfValidityStart + " 00:00:00", mTermOfValidityEnd + " 23:59:59")) {
                            ToastManager.show("开始时间不得大于结束时间");
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("name", mCouponName);//优惠券名称
                            params.put("reductionAmount", mManelijian);//满减金额
                            params.put("amount", mDiscountPrice);//优惠券金额
                            params.put("remark", mInstructions);//使用说明
                            params.put("endTimeStr", mTermOfValidityEnd + " 23:59:59");//结束时间
                            params.put("startTimeStr", mTermOfValidityStart + " 00:00:00");//开始时间
                            params.put("totalNum", mGrantTotalNum);//发放数量
                            params.put("useTime", mDurationUse);//使用期限
                            // Every value is sent as the trimmed string the user typed, not as a
                            // parsed number.
                            JSONObject jsonObject = new JSONObject(params);
                            WearSellerApi.addCoupon(1, AddCouponActivity.this, tokenId, jsonObject, callBack);
                        }
                    }
                }
            }
        });
    }

    //自定义时间选择器弹窗--------------------------------------------------------
    private void initCustomTimePicker() {
        /**
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         * setRangDate方法控制起始终止时间
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        AddCouponActivity activity = AddCouponActivity.this;
        // The picked date goes to whichever field dateType names; if dateType is still null, the
        // pick is dropped.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            if (START_TIME.equals(dateType)) {
                termOfValidityStart.setText(getTime(date));
            } else if (END_TIME.equals(dateType)) {
                termOfValidityEnd.setText(getTime(date));
            }
        })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        // returnData() runs before dismiss() so the selected date reaches the
                        // callback above before the dialog closes.
                        activity.pvCustomTime.returnData();
                        activity.pvCustomTime.dismiss();
                    });
                    ivCancel.setOnClickListener(view -> activity.pvCustomTime.dismiss());
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * 此类是为了防止按钮快速点击，设置按钮的点击事件的时候用此类代替View.OnClickListener
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        /**
         * 两次点击按钮之间的点击间隔不能少于2000毫秒
         */
        private static final int MIN_CLICK_DELAY_TIME = 2000;
        /**
         * Starts at 0, so the first click always passes the interval check.
         */
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // A tap at t=1000 ms runs the action and records 1000; a tap at 2500 ms is ignored
            // because 1500 < 2000; a tap at 3000 ms runs again. Ignored taps do not update
            // lastClickTime.
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }

        public abstract void onMultiClick(View v);
    }

    /**
     * Both date fields share this handler; the view id decides which field the next picker result
     * will fill.
     */
    @OnClick({R.id.term_of_validity_start, R.id.term_of_validity_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.term_of_validity_start:
                // closePan() is called before the picker opens, as it also is before submit
                // handling.
                closePan();
                dateType = START_TIME;
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.term_of_validity_end:
                closePan();
                dateType = END_TIME;
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern produces the exact text that submit later checks and then pads with a time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
