/*
 * Fills one search-result row with the sales count, the stock, a star rating and the shelf button
 * label. It then shows either a plain price, or a discount price with a tagged name and the
 * original price struck through, chosen by isDiscount. The product image loads through
 * GlideLoadUtils. Clicks on the shelf and edit buttons are registered for the owning screen's
 * child-click handler, and the edit button is hidden.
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
import com.telmetix.aygsjb.moldeBean.SearchBean;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.widget.StarBar;
import com.telmetix.aygsjb.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;

/**  搜索结果adapter */
public class SearchAdapter extends BaseQuickAdapter<SearchBean.Data.SearchList, BaseViewHolder> {

    public SearchAdapter(int layoutResId, @Nullable List<SearchBean.Data.SearchList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.Data.SearchList item) {
        TagTextView goodName = helper.getView(R.id.goods_name);//商品标题
        helper.setText(R.id.seller_num, "月售" + item.monthSales + "单");
        TextView view = helper.getView(R.id.old_price);
        // Replaces the paint's flags with strike-through plus anti-aliasing; the line is seen only
        // while old_price is visible.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        helper.setText(R.id.ku_cun, "库存:" + item.inventory);

        StarBar starBar = helper.getView(R.id.starBar);
        // Scales the rate by five for the bar, so a rate of 0.8 gives a mark of 4.0.
        starBar.setStarMark(item.commentsRate * 5);
        starBar.setIntegerMark(false);
        starBar.setClickable(false);
        helper.addOnClickListener(R.id.on_seller_btn);
        helper.addOnClickListener(R.id.edit_btn);
        helper.getView(R.id.edit_btn).setVisibility(View.GONE);
        TextView onSellerBtn = helper.getView(R.id.on_seller_btn);
        // State 1 labels the button 上架 and state 0 labels it 下架; other values keep the previous
        // label.
        if ("1".equals(item.state)) {
            onSellerBtn.setText("上架");
        } else if ("0".equals(item.state)) {
            onSellerBtn.setText("下架");
        }
        List<String> tags = new ArrayList<>();
        tags.add("折扣");
        if ("0".equals(item.isDiscount)) {
            helper.setText(R.id.goods_name, item.name);
            helper.setText(R.id.curr_price, "￥" + CommenUtils.getTwoDecimal(item.price));
            // INVISIBLE rather than GONE keeps the old price's space in the layout.
            helper.getView(R.id.old_price).setVisibility(View.INVISIBLE);
        } else if ("1".equals(item.isDiscount)) {
            goodName.setContentAndTag(item.name, tags);
            helper.getView(R.id.old_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.curr_price, "￥" + CommenUtils.getTwoDecimal(item.discountPrice));
            helper.setText(R.id.old_price, "￥" + CommenUtils.getTwoDecimal(item.price));
        }

        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.image, (ImageView) helper.getView(R.id.goods_pic));
    }

}
