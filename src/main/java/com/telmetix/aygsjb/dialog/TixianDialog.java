/*
 * Shows a dialog at 85% of the screen width with two rows that each open a different screen. The
 * bank row starts GainAwordsActivity, and the Alipay row starts AliGainAwordsActivity. Both rows
 * close the dialog after starting their screen.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.AliGainAwordsActivity;
import com.telmetix.aygsjb.activity.GainAwordsActivity;

public class TixianDialog extends BaseDialog<TixianDialog> implements View.OnClickListener {
    private Context context;
    private double data;
    private RelativeLayout rlBank;
    private RelativeLayout rlZhifubao;

    public TixianDialog(Context context, double data) {
        super(context);
        this.context=context;
        this.data=data;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.tixian_dialog, null);
        rlBank = inflate.findViewById(R.id.rl_bank);
        rlZhifubao = inflate.findViewById(R.id.rl_zhifubao);
        rlBank.setOnClickListener(this);
        rlZhifubao.setOnClickListener(this);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Only the two row ids are handled, so clicks from any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bank:
                Intent intent = new Intent(context, GainAwordsActivity.class);
                context.startActivity(intent);
                // The dialog is dismissed after the activity is started, so it does not stay open
                // behind the new screen.
                dismiss();
                break;
            case R.id.rl_zhifubao:
                Intent intent2 = new Intent(context, AliGainAwordsActivity.class);
                context.startActivity(intent2);
                dismiss();
                break;
        }
    }
}
