/*
 * Shows the feedback layout. Its close view dismisses the dialog and notifies the listener, so the
 * caller can refresh once the user closes it.
 */
package com.telmetix.aygsjb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.telmetix.aygsjb.R;

public class FeedbackDialog extends BaseDialog<FeedbackDialog> {

    private Context context;
    private TextView close;
    private PriorityListener listener;

    public FeedbackDialog(Context context, PriorityListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // Only the width is fixed, so the height follows the layout.
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.feedback_dialog, null);
        close = inflate.findViewById(R.id.close);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackDialog.this.dismiss();
                // The listener runs after dismiss, and only from the close view. Dismissing the
                // dialog any other way does not call it.
                listener.refreshPriorityUI();
            }
        });
    }

    public interface PriorityListener {
        void refreshPriorityUI();
    }

}
