/*
 * Lets the user pick an activity type and a start and end day, then posts them to the server as a
 * new activity. initData requests the activity-type list, and the shared callBack fills two
 * parallel lists from the reply before it attaches the spinner adapter, whose selection sets
 * activityId. Tapping either date field records the target field in dateType and shows one shared
 * time picker, whose select callback writes a yyyy-MM-dd string into that field. Submit validates
 * the fields, widens the days to full timestamps and sends the add request, and a "success" reply
 * closes the screen.
 */
package com.telmetix.aygsjb.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.ActivityNameBean;
import com.telmetix.aygsjb.utils.DateUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActivityActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.activity_name)
    Spinner activityName;
    @BindView(R.id.et_start_time)
    TextView etStartTime;
    @BindView(R.id.et_end_time)
    TextView etEndTime;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Id of the chosen activity type. 0 means nothing is chosen, and it is also the id stored for
     * the spinner's placeholder row.
     */
    private int activityId = 0;
    private String mActivityName = "";
    private ArrayAdapter<String> adapter;
    /**
     * Runs parallel to activityIdList: the name at a spinner position and the id at the same index
     * describe one activity type.
     */
    private ArrayList<String> activityNameList = new ArrayList<>();
    private ArrayList<Integer> activityIdList = new ArrayList<>();
    private String tokenId;
    private TimePickerView pvCustomTime;
    /**
     * Set to START_TIME or END_TIME just before the picker is shown, so the one shared picker
     * knows which field its result belongs to.
     */
    private String dateType;
    public static final String START_TIME = "start";//设置开始时间
    public static final String END_TIME = "end";//设置结束时间

    @Override
    protected void initView() {

        setContentView(R.layout.activity_ad_activity);

    }

    @Override
    protected void initData() {

        setTitle("添加活动");

        tokenId = StorageUtil.getTokenId(this);

        // Request code 2 routes the reply to the list-loading branch of callBack. The spinner has
        // no adapter until that reply arrives.
        WearSellerApi.getActivityNameList(2, tokenId, callBack);

        //初始化时间选择器
        initCustomTimePicker();

        submit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                closePan();
                String startTime = etStartTime.getText().toString();
                String endTime = etEndTime.getText().toString();
                // The checks run in this order and stop at the first failure, so only one toast is
                // shown.
                if(activityId == 0){
                    ToastManager.show("请选择活动名称");
                }else if("".equals(startTime)){
                    ToastManager.show("开始时间不能为空");
                }else if("".equals(endTime)){
                    ToastManager.show("结束时间不能为空");
                }else if(DateUtils.isGreater(startTime +" 00:00:00",endTime + " 23:59:59")){
                    ToastManager.show("开始时间不得大于结束时间");
                }else {
                    Map<String, Object> params = new HashMap<>();
                    // The picker stores only the day, so the end day becomes its last second and
                    // the start day its first second, which covers both days in full.
                    params.put("endTime", endTime + " 23:59:59");
                    params.put("activityTypeId", activityId);
                    params.put("startTime", startTime + " 00:00:00");
                    JSONObject jsonObject = new JSONObject(params);
                    // Request code 1 routes the reply to the add branch of callBack.
                    WearSellerApi.addActivity(1, AdActivityActivity.this, tokenId, jsonObject, callBack);
                }

            }
        });

    }

    private void initCustomTimePicker() {
        // Calendar 的月份从 0 开始
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The lower and upper bounds the picker wheels can scroll to. The wheels open on the
        // current time.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            // dateType is null until a field is tapped, and in that case neither branch runs.
            if(START_TIME.equals(dateType)){
                etStartTime.setText(getTime(date));
            }else if(END_TIME.equals(dateType)){
                etEndTime.setText(getTime(date));
            }

        }).setDecorView((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        // returnData reports the wheel's current value through the select callback
                        // given to the builder, before the picker closes. Cancel only closes it
                        // and leaves the field unchanged.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    ivCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @OnClick({R.id.et_end_time, R.id.et_start_time})
    public void onViewClicked(View view) {
        // Both fields share this handler. The view id decides which field the picker will fill.
        switch (view.getId()) {
            case R.id.et_end_time://结束时间
                closePan();
                dateType = END_TIME;
                // pvCustomTime is built in initData, so it is null only if a field is tapped
                // before that runs.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.et_start_time://开始时间
                closePan();
                dateType = START_TIME;
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    //请求回调
    private CallBack callBack = new CallBack() {
        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onSuccess(int what, Response<String> result) {
            // what is the request code given when the call was made: 1 for adding an activity, 2
            // for the activity-type list.
            switch (what) {
                case 1://添加活动
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        // getString throws JSONException when a key is missing. That exception is
                        // caught below and only logged, so no toast appears and the screen stays
                        // open.
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            finish();
                        } else {
                            ToastManager.show(message);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://获取活动名称列表
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            Gson gson = new Gson();
                            ActivityNameBean activityNameBean = gson.fromJson(result.body(), ActivityNameBean.class);
                            // Position 0 is a placeholder paired with id 0, so server rows start
                            // at position 1. With two rows returned, the lists hold three entries
                            // and position 2 maps to the second row's id.
                            activityIdList.add(0);
                            activityNameList.add("请选择活动名称");
                            for (int i = 0; i < activityNameBean.data.size(); i++) {
                                activityNameList.add(activityNameBean.data.get(i).name);
                                activityIdList.add(activityNameBean.data.get(i).id);
                            }

                            // The adapter is created only now, after both lists are filled, so the
                            // spinner never shows a partial list.
                            getData();

                        } else {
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

        }
    };

    /**
     * 创建ArrayAdapter
     */
    private void getData() {
        //第二个参数表示Spinner的样式
        adapter = new ArrayAdapter<>(this, R.layout.spinner_stytle, activityNameList);

        //设置下拉选项的样式
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);
        // Selections index into activityIdList, so the adapter's order must match the order in
        // which the callback built the lists.
        activityName.setAdapter(adapter);
        activityName.setOnItemSelectedListener(this);
    }



    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Keeps only year, month and day, matching the picker's date-only wheels. The time of day
        // is appended at submit.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position follows the same order the lists were built in, so it maps straight to the
        // activity id.
        activityId = activityIdList.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
