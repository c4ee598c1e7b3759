/*
 * Binds a bank card: the user types the holder name, card number and bank name, and the bank name
 * fills itself in as the number is typed. Once the number reaches six characters, BankNameUtils is
 * asked first. Only when it returns an empty name is a remote lookup sent, and its reply fills the
 * bank field. Submit runs checkEdit, which also copies the trimmed fields into bankName, cardNum
 * and userName, and only then sends the bind request built from those copies. Both requests share
 * one callBack keyed by request code.
 */
package com.telmetix.aygsjb.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.CardInfoM;
import com.telmetix.aygsjb.utils.BankNameUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.account_name)
    EditText account_name;
    @BindView(R.id.card_num)
    EditText card_num;
    @BindView(R.id.card_name)
    EditText card_name;
    @BindView(R.id.submit_card)
    TextView submit_card;
    /**
     * checkEdit fills these and the submit handler reads them, so they hold the field values from
     * the last submit attempt.
     */
    private String bankName;
    private String cardNum;
    private String userName;
    private String tokenId = "";
    private CardInfoM cardInfoM;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_bank_card);
    }

    @Override
    protected void initData() {

        setListener();

    }

    protected void setListener() {

        tokenId = StorageUtil.getTokenId(AddBankCardActivity.this);

        setTitle("绑定");

        card_num.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Below six characters the bank field is cleared. From six characters on,
                        // every change repeats the lookup, so each further keystroke with no local
                        // match sends another remote request.
                        if (s.toString().length() >= 6) {
                            String cardNumber = s.toString();
                            String localBankName = BankNameUtils.getNameOfBank(cardNumber.toCharArray(), 0);
                            // An empty local name means no match, so the field is cleared until
                            // the remote reply fills it.
                            if ("".equals(localBankName)) {
                                card_name.setText("");
                                WearSellerApi.getBankCardInfo(2, cardNumber, callBack);
                            } else {
                                card_name.setText(localBankName);
                            }
                        } else {
                            card_name.setText("");

                        }

                    }
                });

        submit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEdit must run before the params are built, because it sets the three fields
                // read here.
                if (checkEdit()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("bankName", bankName);
                    params.put("cardNo", cardNum);
                    params.put("username", userName);
                    JSONObject jsonObject = new JSONObject(params);
                    WearSellerApi.bindCard(1, AddBankCardActivity.this, tokenId, jsonObject, callBack);

                }

            }
        });
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1://绑定银行卡
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The server message is shown whether or not the bind succeeded. Only
                        // "success" closes the screen.
                        ToastManager.show(message);
                        if ("success".equals(result1)) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://根据银行卡号获取银行卡信息
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());

                        // This reply is read by its "retCode" rather than the "result"/"message"
                        // pair used for the bind reply. Any code other than "200" leaves the bank
                        // field empty.
                        String retCode = jsonObject.getString("retCode");
                        if ("200".equals(retCode)) {///getBankCardInfo
                            Gson gson = new Gson();
                            cardInfoM = gson.fromJson(result.body(), CardInfoM.class);
                            card_name.setText(cardInfoM.getResult().getBank());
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

    private boolean checkEdit() {
        boolean flag = true;
        // Only the first empty field is reported, checked in this order: holder name, card number,
        // bank name.
        if ("".equals(account_name.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入持卡人姓名");
        } else if ("".equals(card_num.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入银行卡号");
        } else if ("".equals(card_name.getText().toString().trim())) {
            flag = false;
            ToastManager.show("请输入开户银行");
        }

        // The trimmed values are copied even when a check failed, so callers must rely on the
        // returned flag.
        userName = account_name.getText().toString().trim();
        cardNum = card_num.getText().toString().trim();
        bankName = card_name.getText().toString().trim();
        return flag;
    }


}
