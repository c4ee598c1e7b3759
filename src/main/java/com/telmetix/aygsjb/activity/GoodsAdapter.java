/*
 * Fills each draft row with the goods name and wires two actions. Tapping the delete icon asks
 * GoodsDraftActivity for confirmation, and tapping the row opens the edit screen that matches the
 * current tab.
 */
package com.telmetix.aygsjb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.moldeBean.WaitCreateM;

import java.util.List;

class GoodsAdapter extends CommentAdapter<WaitCreateM.DataBean> {
    private final GoodsDraftActivity activity;

    GoodsAdapter(GoodsDraftActivity activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    protected void setItem(View view, WaitCreateM.DataBean item, int position) {
        TextView goods_name = view.findViewById(R.id.goods_name);
        ImageView delete_goods = view.findViewById(R.id.delete_goods);
        goods_name.setText(item.getName());
        // The lambda captures this row's item, so the id passed to the dialog is the one bound to
        // this view at the time.
        delete_goods.setOnClickListener(v-> activity.showDeleteDialog(item.getId()));

        view.setOnClickListener(v-> {
                Intent intent;
            // goodsType is read when the row is tapped, not when it is bound. Normal drafts open
            // CreateSpecGoodsActivity2, and any other type opens CreateFineGoodsActivity2.
            if (activity.NORMAL_GOODS.equals(activity.goodsType)) {
                intent = new Intent(mContext, CreateSpecGoodsActivity2.class);
                } else {
                 intent = new Intent(mContext, CreateFineGoodsActivity2.class);
            }
                intent.putExtra("id", item.getId());
            intent.putExtra("update", "1");
                activity.startActivity(intent);


        });



    }

}
