/*
 * Shows a count of orders for each order state and opens the order list for one type when a cell
 * is tapped. initData reads the stored token and asks WearSellerApi for state counts, and onResume
 * calls it again, so the counts reload each time the fragment resumes. The shared callback parses
 * the reply; on "success" it maps each state code to one of eight count labels, and otherwise it
 * shows the server's message. Taps turn each cell into a "type" extra for OrderListActivity, and
 * the image re-requests the counts.
 */
package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.OrderListActivity;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseFragment;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.OrderStateBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagerFragment extends BaseFragment {
    @BindView(R.id.tupian)
    ImageView tupian;
    @BindView(R.id.order_manager_btn)
    TextView orderManagerBtn;
    @BindView(R.id.order_type_lay1)
    LinearLayout orderTypeLay1;
    @BindView(R.id.order_type_lay2)
    LinearLayout orderTypeLay2;
    @BindView(R.id.order_type_lay3)
    LinearLayout orderTypeLay3;
    @BindView(R.id.order_type_lay4)
    LinearLayout orderTypeLay4;
    @BindView(R.id.order_type_lay5)
    LinearLayout orderTypeLay5;
    @BindView(R.id.order_type_lay6)
    LinearLayout orderTypeLay6;
    @BindView(R.id.order_type_lay7)
    LinearLayout orderTypeLay7;
    @BindView(R.id.order_type_lay8)
    LinearLayout orderTypeLay8;
    @BindView(R.id.order_type_lay9)
    LinearLayout orderTypeLay9;
    @BindView(R.id.order_type_num1)
    TextView orderTypeNum1;
    @BindView(R.id.order_type_num2)
    TextView orderTypeNum2;
    @BindView(R.id.order_type_num3)
    TextView orderTypeNum3;
    @BindView(R.id.order_type_num4)
    TextView orderTypeNum4;
    @BindView(R.id.order_type_num5)
    TextView orderTypeNum5;
    @BindView(R.id.order_type_num6)
    TextView orderTypeNum6;
    @BindView(R.id.order_type_num7)
    TextView orderTypeNum7;
    @BindView(R.id.order_type_num8)
    TextView orderTypeNum8;
    @BindView(R.id.order_type_num9)
    TextView orderTypeNum9;

    /**
     * Reused for every tap and overwritten by the next one.
     */
    Intent intent;
    /**
     * Set in initData and reused by the refresh tap on the image.
     */
    private String tokenId;

    /**
     * One callback serves every request this fragment sends, told apart by the what code.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Only request code 1, the code both orderStateCount calls pass, is handled; any other
            // code is ignored.
            if (what == 1) {
                try {
                    // The body is parsed twice: first as raw JSON for result and message, then by
                    // Gson for the data list. If either key is missing, getString throws
                    // JSONException, which is caught below, and no label changes.
                    JSONObject jsonObject = new JSONObject(result.body());
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.getString("message");

                    if ("success".equals(result1)) {
                        OrderStateBean orderStateBean = new Gson().fromJson(result.body(), OrderStateBean.class);
                        // An empty list leaves every label showing its previous text.
                        if (orderStateBean == null || orderStateBean.data.size() == 0) {
                            return;
                        }
                        // Each entry is matched against eight state codes. For example, an entry
                        // with orderState "4" and amount 3 makes orderTypeNum3 show "3". Unmatched
                        // codes are skipped, labels for absent states keep their old text, and a
                        // later entry with the same code overwrites an earlier one.
                        for (int i = 0; i < orderStateBean.data.size(); i++) {
                            if ("99".equals(orderStateBean.data.get(i).orderState)) {
                                // Appending "" turns amount into a string, so setText does not
                                // treat a number as a resource id.
                                orderTypeNum1.setText(orderStateBean.data.get(i).amount + "");
                            }
                            if ("2".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum2.setText(orderStateBean.data.get(i).amount + "");
                            }
                            if ("4".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum3.setText(orderStateBean.data.get(i).amount + "");
                            }
                            if ("5".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum4.setText(orderStateBean.data.get(i).amount + "");
                            }

                            if ("6".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum5.setText(orderStateBean.data.get(i).amount + "");
                            }
                            if ("7".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum6.setText(orderStateBean.data.get(i).amount + "");
                            }
                            if ("9".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum7.setText(orderStateBean.data.get(i).amount + "");
                            }
                            if ("11".equals(orderStateBean.data.get(i).orderState)) {
                                orderTypeNum8.setText(orderStateBean.data.get(i).amount + "");
                            }
                        }
                    } else {
                        // For a non-success reply the server's message is shown and the counts
                        // stay as they were.
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failures and completion are ignored; the labels keep their last values.
        @Override
        public void onFail(int what, Response<String> result) {
        }

        @Override
        public void onFinish(int what) {

        }
    };

    public static OrderManagerFragment newInstance() {
        return new OrderManagerFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.order_manager_fragment, container, false);
    }

    @Override
    protected void initData() {
        // The token is read again on every call, so a newly stored token is used on the next
        // resume.
        tokenId = StorageUtil.getTokenId(getActivity());
        WearSellerApi.orderStateCount(1, tokenId, callBack);
    }


    @OnClick({R.id.tupian, R.id.order_manager_btn, R.id.order_type_lay1, R.id.order_type_lay2,
            R.id.order_type_lay3, R.id.order_type_lay4, R.id.order_type_lay5, R.id.order_type_lay6, R.id.order_type_lay7, R.id.order_type_lay8})
    public void onViewClicked(View view) {
        // The type extra does not follow cell order: order_manager_btn and lay2 both send 0, lay1
        // sends 5, lay3 to lay6 send 1 to 4, and lay7 and lay8 send 6 and 7. OrderListActivity
        // decides what each value means.
        switch (view.getId()) {
            case R.id.tupian:
                // Re-requests the counts with the same code, so the same callback branch refreshes
                // the labels.
                WearSellerApi.orderStateCount(1, tokenId, callBack);
                break;
            case R.id.order_manager_btn:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.order_type_lay1:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.order_type_lay2:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.order_type_lay3:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.order_type_lay4:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.order_type_lay5:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.order_type_lay6:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.order_type_lay7:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.order_type_lay8:
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling initData here reloads the token and the counts each time the fragment resumes,
        // for example after returning from OrderListActivity.
        initData();
    }
}
