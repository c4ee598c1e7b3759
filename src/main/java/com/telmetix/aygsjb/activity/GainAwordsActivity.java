/*
 * Runs the bank card withdrawal screen: it shows an explanation dialog, and on each resume it
 * fetches the bound card and the withdrawable balance. A single callback serves three requests and
 * tells them apart by request code: 1 is the balance, 2 is the bound card and 3 is the withdrawal
 * result. Those responses fill `totalMoney`, `bankName`, `cardNum` and `cardBeanM`. The confirm
 * click then reads these fields, so it can only check against data that has already arrived. A
 * valid amount is sent as request 3, and the screen closes when the server answers success.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.moldeBean.CardBeanM;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class GainAwordsActivity extends BaseActivity {
    @BindView(R.id.all_gain_btn)
    TextView all_gain_btn;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.bank_card_select)
    LinearLayout bank_card_select;
    @BindView(R.id.gain_num_et)
    EditText gain_num_et;
    @BindView(R.id.confirm_gain_btn)
    TextView confirm_gain_btn;
    @BindView(R.id.bank_name)
    TextView bank_name;

    /**
     * Holds the last parsed bound-card response; the confirm click reads the account username from
     * it when building the request.
     */
    private CardBeanM cardBeanM;

    private static final String TAG = "GainAwordsActivity";
    private String tokenId = "";
    /**
     * Balance from request 1; it stays 0.0 until that response arrives, so until then any positive
     * amount is refused as above the balance.
     */
    private Double totalMoney = 0.0;
    private String bankName = "";
    /**
     * Empty means no bound card is known, and confirm refuses to submit while it stays empty.
     */
    private String cardNum = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gain_awords);
    }

    @Override
    protected void initData() {
        // The confirm callback does nothing itself; the dialog only shows the withdrawal rules
        // once when the screen's data is set up.
        DialogWithOneButton dialogWithOneButton = new DialogWithOneButton(mContext, "提现说明", "商家您好，为了避免用户退款，您的可提现金额将会在用户确认收货七天后可提现，当用户申请退款您同意后平台将会扣除该订单的金额，", "知道了");
        dialogWithOneButton.setCallBack(new DialogWithOneButton.ButtonOnClickCallBack() {
            @Override
            public void clickConfirm() {

            }
        });
        dialogWithOneButton.show();
        // The same token is passed to all three requests below.
        tokenId = StorageUtil.getTokenId(this);

        setTitle("银行卡提现");
        showTvRight(true);
        setRightTv("提现说明");
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        DialogWithOneButton dialogWithOneButton = new DialogWithOneButton(mContext, "提现说明", "商家您好，为了避免用户退款，您的可提现金额将会在用户确认收货七天后可提现，当用户申请退款您同意后平台将会扣除该订单的金额，", "知道了");
        dialogWithOneButton.setCallBack(new DialogWithOneButton.ButtonOnClickCallBack() {
            @Override
            public void clickConfirm() {

            }
        });
        dialogWithOneButton.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means coming back from AddBankCardActivity reloads the card and
        // balance; codes 2 and 1 route the answers to the matching cases in callBack.
        WearSellerApi.getBindCard(2, tokenId, callBack);
        WearSellerApi.accountBalance(1, tokenId, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        if (result1.equals("success")) {
                            // For example, a data value of 125.5 sets the field and shows "125.5".
                            totalMoney = jsonObject.getDouble("data");
                            total_money.setText("" + String.valueOf(totalMoney));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        if (result1.equals("success")) {
                            Gson gson = new Gson();
                            // The whole body is parsed a second time into CardBeanM, but only
                            // after the "result" field has been checked.
                            cardBeanM = gson.fromJson(result.body(), CardBeanM.class);

                            if (cardBeanM != null) {
                                bankName = cardBeanM.getData().getBankName();
                                cardNum = cardBeanM.getData().getCardNo();
                                bank_name.setText("" + cardBeanM.getData().getBankName() + "(" + cardBeanM.getData().getCardNo() + ")");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The server message is shown on success and on failure alike; only
                        // success closes the screen.
                        ToastManager.show(message);
                        if (result1.equals("success")) {
                            finish();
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

    @OnClick({R.id.iv_left, R.id.all_gain_btn, R.id.bank_card_select, R.id.confirm_gain_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.all_gain_btn:
                // Fills the input with the Double's text, such as "125.5", or "0.0" before the
                // balance has loaded.
                gain_num_et.setText("" + totalMoney);
                break;
            case R.id.bank_card_select:
                // No result is awaited; onResume reloads the card when the user returns.
                Intent in = new Intent(this, AddBankCardActivity.class);
                startActivity(in);
                break;
            case R.id.confirm_gain_btn:
                String trim = gain_num_et.getText().toString().trim();
                if ("".equals(cardNum)) {
                    ToastManager.show("请绑定银行卡");
                    return;
                }
                if ("".equals(gain_num_et.getText().toString().trim())) {
                    ToastManager.show("请输入提现金额");
                    return;
                }

                //最多保留两位小数
                String temps = "" + trim;
                // Counts the digits after the first dot: "12.345" has the dot at 2 and length 6,
                // giving 6-2-1=3, which is refused; "12.3" gives 1 and "12" gives 0.
                int posDot = temps.indexOf(".");
                int decimalDigits = posDot < 0 ? 0 : temps.length() - posDot - 1;
                Log.i(TAG, "onViewClicked: " + decimalDigits);
                if (decimalDigits > 2) {
                    ToastManager.show("提现金额输入有误");
                    return;
                }

                double amount;
                try {
                    // Parsing comes after the digit check, so input like "1.." (1 decimal digit)
                    // still fails here and shows the same error.
                    amount = Double.parseDouble(trim);
                } catch (NumberFormatException e) {
                    ToastManager.show("提现金额输入有误");
                    return;
                }
                // An amount equal to the balance passes and is submitted.
                if (amount > totalMoney) {
                    ToastManager.show("提现金额不得超过余额");
                } else {
                    Map<String, String> params = new HashMap<>();
                    // The trimmed text is sent exactly as typed, not the parsed double, so "12.50"
                    // stays "12.50".
                    params.put("amount", gain_num_et.getText().toString().trim());
                    params.put("bankName", bankName);
                    params.put("cardNo", cardNum);
                    params.put("username", cardBeanM.getData().getUsername());
                    JSONObject jsonObject = new JSONObject(params);
                    // Request code 3 sends the reply to case 3 of callBack.
                    WearSellerApi.DrawRequest(3, this, tokenId, jsonObject, callBack);
                }

                break;

            default:
                break;
        }
    }


}
