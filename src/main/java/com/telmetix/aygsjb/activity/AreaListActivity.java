/*
 * Lets the user pick a province, city and area in three steps and returns the choice to the
 * caller. Each step asks WearSellerApi.getAreaList for the entries under a code ("0" for the top
 * level) with tag 1, 2 or 3; callBack refills the shared dataList and installs a new AreaAdapter
 * whose click handler records the pick and requests the next level. The status field tracks
 * whether the selection is complete, and only then does the confirm button put the ids and names
 * into the result Intent. Tapping the province or city label goes back to that level and clears
 * the levels below it.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.AreaAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.AreaBean;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AreaListActivity extends BaseActivity {

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.close_dialog)
    ImageView closeDialog;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Code of the top level, used only for the first request in initData.
     */
    private String code;
    /**
     * One list reused for every level: each reply clears and refills it before a new adapter is
     * set, so only the latest level is shown.
     */
    ArrayList<AreaBean.Data> dataList = new ArrayList<>();

    /**
     * Keys under which the six chosen values are put into the result Intent on confirm.
     */
    private static final String PROVINCEID = "provinceId";
    private static final String CITYID = "cityId";
    private static final String AREAID = "areaId";
    private static final String PROVINCENAME = "provinceName";
    private static final String CITYNAME = "cityName";
    private static final String AREANAME = "areaName";

    /**
     * Chosen ids; 0 means nothing was chosen at that level, which is also what is returned for
     * levels that had no entries.
     */
    int provinceId = 0, cityId = 0, areaId = 0;
    String provinceName = "", cityName = "", areaName = "";
    /**
     * 1 once the selection is complete, that is an area was picked or a level came back empty; 0
     * otherwise. Confirm only returns a result when it is 1.
     */
    int status = 0;
    /**
     * adcode of the picked province, kept so the city label can reload that province's cities.
     */
    String provinceCode = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_area_list);
    }

    @Override
    protected void initData() {
        code = "0";
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        status = 0;
        WearSellerApi.getAreaList(1, code, callBack);
        // The city label stays disabled until the province label is tapped, which enables it.
        tvCity.setEnabled(false);
    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.close_dialog, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                finish();
                break;
            case R.id.tv_province:
                // Resets the labels and the city and area ids and names from an earlier choice.
                cityId = 0;
                areaId = 0;
                cityName = "";
                areaName = "";
                tvCity.setText("市");
                tvArea.setText("区");
                tvCity.setEnabled(true);
                tvCity.setTextColor(getResources().getColor(R.color.text_color5));
                tvArea.setTextColor(getResources().getColor(R.color.text_color5));
                // Confirm is hidden while the province list reloads; the tag 1 reply sets status
                // and confirm again.
                confirm.setVisibility(View.GONE);
                WearSellerApi.getAreaList(1, "0", callBack);
                break;
            case R.id.tv_city:
                // Going back to the city level clears only the area pick and reloads the cities
                // for the stored provinceCode.
                areaId = 0;
                areaName = "";
                tvArea.setText("区");
                tvArea.setTextColor(getResources().getColor(R.color.text_color5));
                WearSellerApi.getAreaList(2, provinceCode, callBack);
                break;
            case R.id.confirm:
                // A province whose city list comes back empty sets status to 1, so confirm returns
                // provinceId with cityId and areaId 0 and empty city and area names.
                if (status == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(PROVINCEID, provinceId);
                    intent.putExtra(CITYID, cityId);
                    intent.putExtra(AREAID, areaId);
                    intent.putExtra(PROVINCENAME, provinceName);
                    intent.putExtra(CITYNAME, cityName);
                    intent.putExtra(AREANAME, areaName);
                    // The caller receives RESULT_OK with all six extras; closing through
                    // close_dialog sets no result.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastManager.show("请选择完整地址");
                }
                break;
                default:
                    break;
        }
    }

    /**
     * The three branches share the same parsing and status logic and differ only in what their
     * adapter's click handler records and which level it requests next.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            AreaBean areaBean = new Gson().fromJson(result.body(), AreaBean.class);
                            // An empty level means nothing deeper can be picked, so the selection
                            // counts as complete and confirm is shown; a non-empty level hides
                            // confirm until a pick further down.
                            if (areaBean.data.size() > 0) {
                                status = 0;
                                confirm.setVisibility(View.GONE);
                            } else {
                                status = 1;
                                confirm.setVisibility(View.VISIBLE);
                            }
                            dataList.clear();
                            dataList.addAll(areaBean.data);
                            AreaAdapter provinceAdapter = new AreaAdapter(R.layout.item_area, dataList, position -> {
                                // The handler indexes areaBean.data, which holds the same entries
                                // just copied into dataList.
                                provinceId = areaBean.data.get(position).id;
                                provinceName = areaBean.data.get(position).adname;
                                tvProvince.setText(provinceName);
                                tvProvince.setTextColor(getResources().getColor(R.color.common_red));
                                // Stored so the city label can later request this province's
                                // cities again.
                                provinceCode = areaBean.data.get(position).adcode;
                                // Tag 2 sends the reply to the city branch.
                                WearSellerApi.getAreaList(2, areaBean.data.get(position).adcode, callBack);
                            });
                            recyclerView.setAdapter(provinceAdapter);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            AreaBean areaBean = new Gson().fromJson(result.body(), AreaBean.class);
                            if (areaBean.data.size() > 0) {
                                status = 0;
                                confirm.setVisibility(View.GONE);
                            } else {
                                status = 1;
                                confirm.setVisibility(View.VISIBLE);
                            }
                            dataList.clear();
                            dataList.addAll(areaBean.data);
                            AreaAdapter cityAdapter = new AreaAdapter(R.layout.item_area, dataList, position -> {
                                cityId = areaBean.data.get(position).id;
                                cityName = areaBean.data.get(position).adname;
                                tvCity.setText(cityName);
                                tvCity.setTextColor(getResources().getColor(R.color.common_red));
                                // Tag 3 sends the reply to the area branch.
                                WearSellerApi.getAreaList(3, areaBean.data.get(position).adcode, callBack);
                            });
                            recyclerView.setAdapter(cityAdapter);
                        } else if (result1.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (result1.equals("success")) {
                            AreaBean areaBean = new Gson().fromJson(result.body(), AreaBean.class);
                            if (areaBean.data.size() > 0) {
                                status = 0;
                                confirm.setVisibility(View.GONE);
                            } else {
                                status = 1;
                                confirm.setVisibility(View.VISIBLE);
                            }
                            dataList.clear();
                            dataList.addAll(areaBean.data);
                            AreaAdapter areaAdapter = new AreaAdapter(R.layout.item_area, dataList, position -> {
                                // Picking an area is the last step, so it completes the selection
                                // directly without another request.
                                status = 1;
                                confirm.setVisibility(View.VISIBLE);
                                areaId = areaBean.data.get(position).id;
                                areaName = areaBean.data.get(position).adname;
                                tvArea.setText(areaName);
                                tvArea.setTextColor(getResources().getColor(R.color.common_red));
                            });
                            recyclerView.setAdapter(areaAdapter);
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

        }

        @Override
        public void onFinish(int what) {

        }
    };

}
