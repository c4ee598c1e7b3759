/*
 * Collects a value name for one attribute, sends it to the server as a new attribute value, and
 * closes on success. The constructor stores the attribute id and the listener. onCreateView
 * inflates the form and reads the stored token, and setUiBeforShow wires the buttons using the
 * views found there. A confirm tap posts a JSON body through WearSellerApi.addAttrValue with
 * request code 1. The shared callBack handles the reply and tells the listener to refresh only
 * when the server reports success.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSpecValueDialog extends BaseDialog<AddSpecValueDialog> {

    private Context context;
    private RecyclerView recyclerView;
    private PriorityListener listener;
    private TextView confirm, cancel;
    private ImageView close;
    private EditText etName;
    private String inputContact;
    private String inputSex;
    private String inputName;
    private String tokenId;
    private int id;


    /**
     * id is sent as attributeId with each value added, and listener is called only after a
     * successful add.
     */
    public AddSpecValueDialog(Context context, int id, PriorityListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.add_spec_value_dialog, null);
        // The token is read once when the view is built and reused for every confirm tap while
        // this dialog lives.
        tokenId = StorageUtil.getTokenId(context);
        etName = inflate.findViewById(R.id.et_name);
        confirm = inflate.findViewById(R.id.confirm);
        cancel = inflate.findViewById(R.id.cancel);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        cancel.setOnClickListener(view -> {
            dismiss();
        });
        confirm.setOnClickListener(view -> {
            // The input is trimmed, so a blank or all-space name is caught by the empty check and
            // no request is sent.
            inputName = etName.getText().toString().trim();
            if ("".equals(inputName)) {
                ToastManager.show("请输入分类名称");
                return;
            }
            // For input "  Red " and id 7 the body becomes {"value":"Red","attributeId":7}.
            Map<String, Object> param = new HashMap<>();
            param.put("value", inputName);
            param.put("attributeId", id);
            JSONObject jsonObject = new JSONObject(param);
            WearSellerApi.addAttrValue(1, tokenId, jsonObject, callBack);
        });
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Only request code 1 is handled, matching the code passed to addAttrValue. A missing
            // result or message field throws JSONException, which is only printed, so the dialog
            // stays open with no toast.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    String resultStatus = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if (resultStatus.equals("success")) {
                        listener.refreshPriorityUI();
                        ToastManager.show(message);
                        dismiss();
                    } else if (resultStatus.equals("failed")) {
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

    public interface PriorityListener {
        void refreshPriorityUI();
    }

}
