/*
 * Fills one row of a seller's goods list from a HighQualityList item. It shows the review status,
 * the on-shelf or off-shelf state, the name, stock, prices and picture. The shelf toggle and edit
 * buttons are registered as child clicks, so the screen that owns the adapter handles those taps.
 * Which buttons are visible depends on the review status and on the shelf state together.
 */
package com.telmetix.aygsjb.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.HighQualityGoodBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;

import java.util.List;

public class HighQualityListAdapter extends BaseQuickAdapter<HighQualityGoodBean.Data.HighQualityList, BaseViewHolder> {


    public HighQualityListAdapter(int layoutResId, @Nullable List<HighQualityGoodBean.Data.HighQualityList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HighQualityGoodBean.Data.HighQualityList item) {
        TextView editView = helper.getView(R.id.edit_btn);

        // A null types is turned into "" because a switch on a null String throws
        // NullPointerException. Only "1" (passed review) shows the shelf button. "0", "2", null
        // and any other value keep it hidden, and every value except "1" and "2" is labelled as
        // pending review.
        switch (item.types == null ? "" : item.types){
            case "0":
                //待审核
                helper.setText(R.id.check_state, "待审核");
                helper.getView(R.id.on_seller_btn).setVisibility(View.GONE);
                break;
            case "1":
                //审核通过
                helper.setText(R.id.check_state, "审核通过");
                helper.getView(R.id.on_seller_btn).setVisibility(View.VISIBLE);
                break;
            case "2":
                //审核不通过
                helper.setText(R.id.check_state, "审核不通过");
                helper.getView(R.id.on_seller_btn).setVisibility(View.GONE);
                break;
            default:
                //待审核
                helper.setText(R.id.check_state, "待审核");
                helper.getView(R.id.on_seller_btn).setVisibility(View.GONE);
                break;
        }


        // state "1" shows the item as off the shelf, shows the edit button and labels the toggle
        // "上架". state "0" does the reverse. Any other value changes none of these three views.
        if("1".equals(item.state)){
            //下架状态 左上角显示已下架 编辑按钮显示 上架按钮显示
            helper.setText(R.id.up_state, "已下架");
            editView.setVisibility(View.VISIBLE);
            helper.setText(R.id.on_seller_btn, "上架");
        }else if("0".equals(item.state)){
            //上架状态 左上角显示已上架 编辑按钮隐藏 下架按钮显示
            helper.setText(R.id.up_state, "已上架");
            helper.setText(R.id.on_seller_btn, "下架");
            editView.setVisibility(View.GONE);
        }

        helper.setText(R.id.cloth_name, item.name);
        // These are child-view clicks, so they reach the adapter's item-child-click listener and
        // not the whole-row item click listener.
        helper.addOnClickListener(R.id.on_seller_btn);
        helper.addOnClickListener(R.id.edit_btn);
        TextView view = helper.getView(R.id.old_price);
        // setFlags replaces all paint flags, keeping only strikethrough and anti-aliasing, so the
        // old price is drawn crossed out.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.ku_cun, "库存:" + item.inventory);


        // Only isDiscount "1" shows the discount tag and the struck-out original price. For
        // example, price 99 with discountPrice 79 shows "￥79" and a crossed-out "￥99". Otherwise
        // the tag and old price are hidden and the current price is price itself.
        if("1".equals(item.isDiscount)){
            helper.getView(R.id.cloth_type).setVisibility(View.VISIBLE);
            helper.getView(R.id.old_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.curr_price, "￥" + item.discountPrice);
            helper.setText(R.id.old_price, "￥" + item.price);
        }else{
            helper.getView(R.id.cloth_type).setVisibility(View.GONE);
            helper.getView(R.id.old_price).setVisibility(View.GONE);
            helper.setText(R.id.curr_price, "￥" + item.price);
        }
        // Loads the item's image URL into cloth_img through loadImageCrop and also passes the
        // shangpin mipmap resource.
        GlideLoadUtils.getInstance().loadImageCrop(mContext,item.image, helper.getView(R.id.cloth_img),R.mipmap.shangpin);
    }
}
