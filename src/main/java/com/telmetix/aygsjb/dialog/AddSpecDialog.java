/*
 * Dialog that takes one name and submits it through WearSellerApi.addAttr. onCreateView inflates
 * the layout, reads the stored token and finds the views. setUiBeforShow attaches cancel and
 * confirm to those views, so it depends on onCreateView having run. A "success" reply makes the
 * listener refresh, toasts the server message and dismisses the dialog.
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

/**
 * 添加规格
 */
public class AddSpecDialog extends BaseDialog<AddSpecDialog> {

    private RecyclerView recyclerView;
    private ImageView close;
    private EditText etName;
    private TextView confirm;
    private TextView cancel;
    private PriorityListener listener;
    private Context context;
    private String tokenId;
    // 性别
    private String inputSex;
    // 输入的名称
    private String inputName;
    // 输入的联系方式
    private String inputContact;

    public AddSpecDialog(Context context, PriorityListener listener) {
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
        View inflate = View.inflate(context, R.layout.add_spec_dialog, null);
        // Taken when the view is created and reused by every submit from that view.
        tokenId = StorageUtil.getTokenId(context);
        //初始化界面控件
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
            inputName = etName.getText().toString().trim();
            // Validation uses the trimmed text, so spaces alone count as empty, a toast appears
            // and no request goes out.
            if ("".equals(inputName)) {
                ToastManager.show("请输入分类名称");
                return;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("name", inputName);
            JSONObject jsonObject = new JSONObject(param);
            // The 1 here is matched by case 1 in the callback; the request body holds just the
            // name key.
            WearSellerApi.addAttr(1, tokenId, jsonObject, callBack);
        });
    }

    private CallBack callBack = new CallBack() {

        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // JSONException from a missing result or message key, or from a non-JSON
                        // body, is caught and printed, leaving the dialog open.
                        String resultCode = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // The owner is refreshed before the dialog is dismissed; a result other
                        // than success or failed has no effect.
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

        // Nothing runs on failure, so the dialog stays on screen without feedback.
        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}
