/*
 * Renders each evaluated order item with goods name, price, spec and a cropped image, then the
 * buyer's comment block if one exists. Inside that block the star bar shows the parsed score and
 * ignores clicks, and the append-comment line shows only when present. Either the shop reply with
 * an orange prefix or rl_reply is visible. Every row registers the reply view for child clicks.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.EvaluateOrderBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.widget.StarBar;

import java.util.List;

public class EvaluatedAdapter extends BaseQuickAdapter<EvaluateOrderBean.Data.Items, BaseViewHolder> {
    public EvaluatedAdapter(int layoutResId, @Nullable List<EvaluateOrderBean.Data.Items> data) {
        super(layoutResId, data);
    }

    /**
     * A new builder is assigned for each row with a shop reply before anything is appended, so
     * text from one row never carries into the next.
     */
    private SpannableStringBuilder textSpannedBuilder;
    @Override
    protected void convert(BaseViewHolder helper, EvaluateOrderBean.Data.Items item) {
        helper.setText(R.id.cloth_name, item.goodsName);
        helper.setText(R.id.cloth_price, "￥" + item.goodsPrice);
        helper.setText(R.id.cloth_spec, item.specInfo);
        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.goodsImage,((ImageView) helper.getView(R.id.img_cloth)));
        // With no comment, both the comment block and rl_reply are hidden.
        if(item.comment == null) {
            helper.getView(R.id.comment_lay).setVisibility(View.GONE);

            helper.getView(R.id.rl_reply).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.comment_lay).setVisibility(View.VISIBLE);

            helper.setText(R.id.content_service, item.comment.content);
            StarBar starBar = helper.getView(R.id.starBar_good_service);
            // The score is held as text and parsed to a float here, so "4.5" gives 4.5f.
            starBar.setStarMark(Float.parseFloat(item.comment.score));
            starBar.setIntegerMark(false);
            starBar.setClickable(false);

            if (item.comment.appendComment != null) {
                helper.getView(R.id.zhuipin).setVisibility(View.VISIBLE);
                helper.setText(R.id.zhuipin, "用户追评: " + item.comment.appendComment);
            } else {
                helper.getView(R.id.zhuipin).setVisibility(View.GONE);
            }

            if (item.comment.shopReplayComment != null) {
                // 有商家回复
                textSpannedBuilder = new SpannableStringBuilder();
                SpannableString startStr = new SpannableString("商家回复: ");
                // The orange span covers only the prefix, from index 0 to its length, and
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading onto the reply text appended
                // after it.
                startStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0,
                        startStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString contentString = new SpannableString(item.comment.shopReplayComment);
                helper.setText(R.id.seller_reply, textSpannedBuilder
                        .append(startStr)
                        .append(contentString));
                helper.getView(R.id.seller_reply).setVisibility(View.VISIBLE);
                // The shop reply and rl_reply are mutually exclusive: whenever one is shown, the
                // other is hidden.
                helper.getView(R.id.rl_reply).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.seller_reply).setVisibility(View.GONE);
                helper.getView(R.id.rl_reply).setVisibility(View.VISIBLE);
            }
        }


        helper.addOnClickListener(R.id.reply);
    }
}
