/*
 * Binds each spec group row of a list: it shows the group name, shows or hides a nested list of
 * the group's values according to the item's isShow flag, and gives that nested list its own
 * adapter. Groups whose types is "1" get a visible delete button and an add-value footer. Deleting
 * a value asks for confirmation, then sends a request tagged 1 whose reply the shared callBack
 * handles. Both a successful delete and the add-value dialog's refresh end in the owner's
 * PriorityListener, which is expected to reload the data.
 */
package com.telmetix.aygsjb.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.AddSpecValueDialog;
import com.telmetix.aygsjb.moldeBean.SpecListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecListAdapter extends BaseQuickAdapter<SpecListBean.SpecList, BaseViewHolder> {
    /**
     * Supplied by the owner and called after a successful value delete or an add, since this
     * adapter never edits its own data list.
     */
    private PriorityListener listener;

    public interface PriorityListener {
        public void refreshPriorityUI();
    }

    public SpecListAdapter(int layoutResId, @Nullable List<SpecListBean.SpecList> data, PriorityListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    String tokenId;

    /**
     * Holds the nested position of the value chosen for deletion, written just before the delete
     * request is sent.
     */
    int localPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, SpecListBean.SpecList item) {
        // Re-read on every bind, so a later delete sends whatever token is stored at that time.
        tokenId = StorageUtil.getTokenId(mContext);
        helper.setText(R.id.name, item.name);
        // Taps on delete and rl_item go to the outer adapter's item-child click listener, which
        // the owner registers.
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_item);
        ImageView arrowImg = helper.getView(R.id.arrow);
        recyclerView = helper.getView(R.id.recyclerView);
        // For example, isShow true gives a visible value list with arrow_up, and false gives GONE
        // with arrow_down.
        if (item.isShow) {
            recyclerView.setVisibility(View.VISIBLE);
            arrowImg.setImageResource(R.mipmap.arrow_up);
        } else {
            recyclerView.setVisibility(View.GONE);
            arrowImg.setImageResource(R.mipmap.arrow_down);
        }
        // A fresh nested adapter is built on every bind from this item's valueList and types.
        specDetailAdapter = new SpecDetailAdapter(R.layout.item_category, item.valueList, item.types);
        footer = LayoutInflater.from(mContext).inflate(R.layout.footer_attr, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // "0" hides delete and adds no footer, "1" shows delete and adds the footer, and any other
        // value takes neither branch.
        if ("0".equals(item.types)) {
            helper.getView(R.id.delete).setVisibility(View.GONE);
        } else if ("1".equals(item.types)) {
            helper.getView(R.id.delete).setVisibility(View.VISIBLE);
            specDetailAdapter.addFooterView(footer);
        }

        recyclerView.setAdapter(specDetailAdapter);
        // Here position indexes item.valueList of the row captured at bind time.
        specDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete) {
                final NormalDialog dialog = new NormalDialog(mContext);
                dialog.isTitleShow(false)
                        .bgColor(Color.parseColor("#ffffff"))
                        .cornerRadius(5)
                        .content("确认删除该规格值吗")
                        .contentGravity(Gravity.CENTER)
                        .contentTextColor(Color.parseColor("#99000000"))
                        .dividerColor(Color.parseColor("#55000000"))
                        .btnTextSize(15.5f, 15.5f)
                        .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))
                        .widthScale(0.85f)
                        .show();

                // The first button only dismisses the dialog, and the second dismisses it and
                // sends the delete.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                localPosition = position;
                                // Request code 1 is the only code callBack.onSuccess acts on.
                                WearSellerApi.deleteAttrValue(1, tokenId, item.valueList.get(position).id, callBack);
                            }
                        });
            }
        });


        // Opens AddSpecValueDialog for this group's id and forwards its refresh callback to the
        // owner's listener.
        footer.findViewById(R.id.ll_add_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSpecValueDialog brandDialog = new AddSpecValueDialog(mContext,item.id, new AddSpecValueDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI() {
                        listener.refreshPriorityUI();
                    }
                });
                brandDialog.onCreateView();
                brandDialog.setUiBeforShow();
                brandDialog.setCanceledOnTouchOutside(true);//外部点击取消
                brandDialog.setCancelable(true);
                brandDialog.show();
            }
        });
    }

   private View footer;
   private RecyclerView recyclerView;
   private SpecDetailAdapter specDetailAdapter;

    /**
     * One callback is shared by every row, and its onFinish and onFail do nothing, so a failed
     * request shows no message.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onSuccess(int what, Response<String> result) {
            if (what == 1) {
                try {
                    // The body must be JSON with "result" and "message" keys. If either is
                    // missing, a JSONException is caught and printed, and nothing is shown or
                    // refreshed.
                    JSONObject jsonObject = new JSONObject(result.body());
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.getString("message");

                    // The server message is toasted in both cases, but the list is refreshed only
                    // when result equals "success".
                    if ("success".equals(result1)) {
                        ToastManager.show(message);
                        listener.refreshPriorityUI();
                    } else {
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
    };
}
