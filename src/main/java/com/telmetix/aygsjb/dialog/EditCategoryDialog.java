/*
 * Renames an existing category. The form opens prefilled with the current name, and confirm sends
 * the id and the trimmed new name to the server. The constructor keeps the id, the old name and
 * the listener. onCreateView inflates the add_category_dialog layout, reads the token and prefills
 * the field, and setUiBeforShow wires the buttons. The reply goes to callBack, which refreshes the
 * listener and closes the dialog only on success, and shows the server's message on failure.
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

public class EditCategoryDialog extends BaseDialog<EditCategoryDialog> {

    private Context context;
    private RecyclerView recyclerView;
    private PriorityListener listener;
    private TextView confirm, cancel;
    private ImageView close;
    private EditText etName;
    private String inputName;
    private String tokenId;
    private int id;
    private String name;

    /**
     * name only prefills the field. The name sent is whatever the field holds when confirm is
     * tapped.
     */
    public EditCategoryDialog(Context context, int id, String name, PriorityListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.id = id;
        this.name = name;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.add_category_dialog, null);
        // The token is read once here and used for every confirm tap.
        tokenId = StorageUtil.getTokenId(context);
        etName = inflate.findViewById(R.id.et_name);
        etName.setText(name);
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
            // An unchanged name is still sent. Only an empty or all-space field is stopped before
            // the request.
            inputName = etName.getText().toString().trim();
            if ("".equals(inputName)) {
                ToastManager.show("请输入分类名称");
                return;
            }
            // For id 12 and input " Shoes " the body becomes {"id":12,"name":"Shoes"}.
            Map<String, Object> param = new HashMap<>();
            param.put("id", id);
            param.put("name", inputName);
            JSONObject jsonObject = new JSONObject(param);
            WearSellerApi.editCategory(1, tokenId, jsonObject, callBack);
        });
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Only request code 1 is handled, the code passed to editCategory.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    String resultStatus = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    // A result other than "success" or "failed" shows nothing and keeps the dialog
                    // open. A body missing "result" or "message" shows a failure toast.
                    if (resultStatus.equals("success")) {
                        listener.refreshPriorityUI();
                        ToastManager.show(message);
                        dismiss();
                    } else if (resultStatus.equals("failed")) {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON also lands here.
                    e.printStackTrace();
                    ToastManager.show("修改失败");
                }
            }
        }

        // onFail and onFinish do nothing, so a failed request leaves the dialog open with no
        // message.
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
