/*
 * Offers two actions on one ShieldBean.Data entry: opening the matching profile in
 * UserCenterActivity2, or calling cancelShield for it. The constructor keeps the list, the chosen
 * position and the listener. onCreateView sizes the dialog and reads the token, and setUiBeforShow
 * wires both actions. The entry's type decides whether its toUserId or its toAdminId is used. The
 * cancel request's reply goes to callBack, which refreshes the listener and dismisses the dialog
 * on success.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.UserCenterActivity2;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.ShieldBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShieldDialog extends BaseDialog<ShieldDialog> {

    private Context context;
    private TextView see_detail, relieve_shield;
    private String tokenId;
    private ArrayList<ShieldBean.Data> data;
    private int position;
    private PriorityListener listener;


    /**
     * Each tap reads data.get(position), so position must be a valid index into data whenever the
     * user taps.
     */
    public ShieldDialog(Context context, ArrayList<ShieldBean.Data> data, int position, PriorityListener listener) {
        super(context);
        this.context = context;
        this.data = data;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // Half of the screen width, narrower than the 0.85 used by the other dialogs here.
        widthScale(0.5f);
        tokenId = StorageUtil.getTokenId(context);
        View inflate = View.inflate(context, R.layout.shield_dialog, null);
        see_detail = inflate.findViewById(R.id.see_detail);
        relieve_shield = inflate.findViewById(R.id.relieve_shield);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens the profile for toUserId with userType "0", and type "0" opens it
                // for toAdminId with userType "1". Any other type opens nothing but still
                // dismisses the dialog.
                if ("1".equals(data.get(position).type)) {
                    Intent intent = new Intent(context, UserCenterActivity2.class);
                    // Appending "" turns the id into a String extra, so the activity has to read
                    // userId as a String.
                    intent.putExtra("userId", data.get(position).toUserId + "");
                    intent.putExtra("userType", "0");
                    context.startActivity(intent);
                } else if ("0".equals(data.get(position).type)) {
                    Intent intent = new Intent(context, UserCenterActivity2.class);
                    intent.putExtra("userId", data.get(position).toAdminId + "");
                    intent.putExtra("userType", "1");
                    context.startActivity(intent);
                }
                dismiss();
            }
        });
        relieve_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "1" the user id is sent with "-1" as the admin argument. For type "0"
                // the user argument is -1 and the admin id is sent as a string. Any other type
                // sends nothing, and the dialog stays open.
                if ("1".equals(data.get(position).type))
                    WearSellerApi.cancelShield(1, tokenId, data.get(position).toUserId, "-1", callBack);
                else if ("0".equals(data.get(position).type))
                    WearSellerApi.cancelShield(1, tokenId, -1, data.get(position).toAdminId + "", callBack);
            }
        });
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Only request code 1 is handled, as passed to cancelShield. A JSONException is only
            // printed, so the dialog stays open without a toast.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    String resultStatus = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    // The toast is shown before the listener refresh and the dismiss. A "failed"
                    // result only shows the message and keeps the dialog open.
                    if (resultStatus.equals("success")) {
                        ToastManager.show(message);
                        listener.refreshPriorityUI();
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
