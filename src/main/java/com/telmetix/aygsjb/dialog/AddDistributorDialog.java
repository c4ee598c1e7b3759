/*
 * Dialog that takes a name, a sex choice and a phone number and submits them through
 * WearSellerApi.addDistributor. onCreateView inflates the layout, reads the stored token and finds
 * the views, and setUiBeforShow then wires them. The two sex rows set sexCode and swap their
 * icons, and confirm validates the input behind a 2000 ms throttle before sending. On a "success"
 * result the listener is told to refresh, the server message is shown and the dialog closes.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.CheckUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加配送员
 */
public class AddDistributorDialog extends BaseDialog<AddDistributorDialog> {

    private RecyclerView recyclerView;
    private ImageView close;
    private EditText etName;
    private EditText etContact;
    private LinearLayout man_lay;
    private ImageView man_iv;
    private LinearLayout nv_lay;
    private ImageView nv_iv;
    private TextView confirm;
    private TextView cancel;
    private PriorityListener listener;
    private Context context;
    /**
     * Stays empty until a sex row is tapped; confirm will not submit while it is empty.
     */
    private String sexCode = "";
    private String tokenId;
    // 输入的姓名
    private String inputName;
    // 输入的联系方式
    private String inputContact;

    public AddDistributorDialog(Context context, PriorityListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public interface PriorityListener {
        /**
         * 刷新优先级界面
         */
        void refreshPriorityUI();
    }

    @Override
    public View onCreateView() {
        // Sets the dialog width to 0.85 of the screen width.
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.add_distributor_dialog, null);
        // Read once per view creation and used for each submit from that view.
        tokenId = StorageUtil.getTokenId(context);
        //初始化界面控件
        etName = inflate.findViewById(R.id.et_name);
        etContact = inflate.findViewById(R.id.et_contact);
        man_lay = inflate.findViewById(R.id.man_lay);
        man_iv = inflate.findViewById(R.id.man_iv);
        nv_lay = inflate.findViewById(R.id.nv_lay);
        nv_iv = inflate.findViewById(R.id.nv_iv);
        confirm = inflate.findViewById(R.id.confirm);
        cancel = inflate.findViewById(R.id.cancel);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        man_lay.setOnClickListener(v -> {
            // Tapping man_lay sets "1" and gives man_iv the yuan icon and nv_iv yuan1. nv_lay
            // mirrors this with "0", so the icons always show only the last tapped row.
            sexCode = "1";
            man_iv.setImageResource(R.mipmap.yuan);
            nv_iv.setImageResource(R.mipmap.yuan1);
        });
        nv_lay.setOnClickListener(v -> {
            sexCode = "0";
            nv_iv.setImageResource(R.mipmap.yuan);
            man_iv.setImageResource(R.mipmap.yuan1);
        });
        cancel.setOnClickListener(view -> {
            dismiss();
        });
        // The throttle counts every accepted tap, including ones that fail validation, so a
        // corrected retry within 2000 ms of a rejected tap is ignored.
        confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputName = etName.getText().toString().trim();
                inputContact = etContact.getText().toString().trim();
                // Checks run in order (name, sex, empty contact, phone format), and only the first
                // failing check shows a toast.
                if ("".equals(inputName)) {
                    ToastManager.show("请输入姓名");
                    return;
                }
                if ("".equals(sexCode)) {
                    ToastManager.show("请选择性别");
                    return;
                }
                if ("".equals(inputContact)) {
                    ToastManager.show("请输入联系方式");
                    return;
                }
                // A contact that CheckUtil.isMobile rejects blocks the submit with a toast.
                if (!CheckUtil.isMobile(inputContact)) {
                    ToastManager.show("联系方式格式不正确");
                    return;
                }
                // The body has three keys: deliveryName, deliverySex (the sexCode value) and
                // deliveryPhone.
                Map<String, Object> param = new HashMap<>();
                param.put("deliveryName", inputName);
                param.put("deliverySex", sexCode);
                param.put("deliveryPhone", inputContact);
                JSONObject jsonObject = new JSONObject(param);
                // Request id 1 pairs with case 1 in the callback.
                WearSellerApi.addDistributor(1, tokenId, jsonObject, callBack);
            }
        });
    }

    private CallBack callBack = new CallBack() {

        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A missing result or message key, or a body that is not JSON, throws
                        // JSONException; the exception is caught and printed, and the dialog stays
                        // open.
                        String resultCode = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The listener is called before dismiss; a result value other than success
                        // or failed causes nothing.
                        if (resultCode.equals("success")) {
                            listener.refreshPriorityUI();
                            ToastManager.show(message);
                            dismiss();
                        } else if (resultCode.equals("failed")) {
                            //执行异常
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // A failed request gets no handling, so the dialog stays open with no message.
        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Drops clicks closer than 2000 ms to the last accepted one, per listener instance. With
     * lastClickTime at 0 the first click passes. For example, accepted at t=5000, a click at 6999
     * (gap 1999) is dropped and the time stays 5000, and one at 7000 (gap 2000) passes.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        // 两次点击按钮之间的点击间隔不能少于2000毫秒
        private static final int MIN_CLICK_DELAY_TIME = 2000;
        private long lastClickTime;


        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                // 超过点击间隔后再将lastClickTime重置为当前点击时间
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }
    }
}
