/*
 * Edits one stock row of a goods item, or adds a new one, then sends the goods' whole row list
 * back to the server. Start-up sends a goods-info request when an id was passed, and always sends
 * an attribute-name request. The shared callBack routes each reply by its request code: 1 fills
 * the row list and the attribute list, 4 fills the name choices, 5 fills the value choices and
 * opens the value dialog, and 6 closes the screen on success. attributeBeans is the shared state:
 * the name dialog replaces it, the value dialog fills one entry, and saving joins its value ids
 * into the row's sku string.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.moldeBean.AttributeBean;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.moldeBean.SpecNameM;
import com.telmetix.aygsjb.moldeBean.SpecValueM;
import com.telmetix.aygsjb.utils.CommenUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGoodsStepFour2 extends BaseActivity {

    /**
     * Attribute names offered in the name dialog; each item's select flag holds that dialog's
     * ticks, so ticks persist between openings of the dialog.
     */
    List<SpecNameM.DataBean> specNameList = new ArrayList<>();
    private GoodsInfoM goodsInfoM;
    private int specPosition = -1;//编辑的规格位置，-1 为新增
    /**
     * Goods id from the intent; 0 skips the goods-info request, so goodsInfoM stays null.
     */
    private int goodsId = 0;
    String tokenId = "";

    @BindView(R.id.spec_select)
    TextView specSelect;
    @BindView(R.id.goods_spec_price_et)
    EditText goodsSpecPriceEt;
    @BindView(R.id.goods_spec_ku_cun)
    EditText goodsSpecKuCun;
    //点击列表显示的属性列表
    List<AttributeBean> attributeBeans = new ArrayList<>();
    @BindView(R.id.spec_child_lv)
    MyListView specChildLv;
    CommentAdapter<AttributeBean> attributeAdapter;
    /**
     * Index in attributeBeans of the row whose value cell was last tapped; the value dialog writes
     * the picked value into that row.
     */
    int focusChildPosition = -1;
    private SpecNameM specNameM;
    private SpecValueM specValueM;
    private List<SpecValueM.DataBean> specValueList = new ArrayList<>();
    /**
     * Every row of the goods as loaded; each row's attributeValueId is a comma-joined list of
     * value ids in attribute order, e.g. "12,30".
     */
    private List<GoodsInfoM.DataBean.AttributeRelationBean> specList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_goods_step_four2);
    }

    @Override
    protected void initData() {
        setTitle("商品编辑");
        showTvRight(true);
        setRightTv("保存");
        //获取本地用户数据
        tokenId = StorageUtil.getTokenId(mContext);
        //编辑或者添加规格
        goodsId=getIntent().getIntExtra("id",0);
        // -1, the default when no position extra is given, means a new row is added; any other
        // value indexes specList once goods info arrives.
        specPosition=getIntent().getIntExtra("position",-1);
        //加载商品信息
        if (goodsId!=0)
       {
           // Request code 1 routes the reply to the goods-info branch of callBack.
           WearSellerApi.getGoodsInfo(1,tokenId,goodsId,callBack);
       }
        //加载规格名称
        WearSellerApi.getAttributesName(4,tokenId,this, callBack);

    }

    //第一次加载商品信息
    private void showGoodsInfo() {
        // Cleared first so a repeated load does not duplicate rows.
        specList.clear();
        specList.addAll(goodsInfoM.getData().getAttributeRelation());
        if (specPosition!=-1){
            // Prefills price and stock from the edited row, so specPosition must be a valid index
            // into the loaded rows.
            goodsSpecPriceEt.setText(CommenUtils.getTwoDecimal(specList.get(specPosition).getPrice()));
            goodsSpecKuCun.setText(specList.get(specPosition).getNum()+"");
        }

        //规格属性的处理
        if (goodsInfoM.getData().getGoods().getAttributeids()!=null && !"".equals(goodsInfoM.getData().getGoods().getAttributeids() ))
        {
            // The goods' attribute ids and names are parallel comma lists: ids "3,7" with names
            // "颜色,尺码" show "颜色+尺码" and build two entries with ids 3 and 7, with no value chosen
            // yet.
            specSelect.setText(goodsInfoM.getData().getGoods().getAttributeName().replace(",","+"));
            String[] nameIds=goodsInfoM.getData().getGoods().getAttributeids().split(",");
            String[] names=goodsInfoM.getData().getGoods().getAttributeName().split(",");
            for (int i = 0; i < nameIds.length; i++) {
                AttributeBean attributeBean=new AttributeBean();
                attributeBean.setSpecNameId(Integer.parseInt(nameIds[i]));
                attributeBean.setSpecName(names[i]);
                attributeBeans.add(attributeBean);
            }
            if (specPosition!=-1){
                // When editing, the row's value ids and names are matched to the entries by index:
                // "12,30" and "红,XL" give entry 0 value 12/红 and entry 1 value 30/XL, so both
                // lists need at least as many items as there are attributes.
                String[] valueIds=specList.get(specPosition).getAttributeValueId().split(",");
                String[] values=specList.get(specPosition).getLinkValueName().split(",");
                for (int i = 0; i < attributeBeans.size(); i++) {
                    attributeBeans.get(i).setSpecValueId(Integer.parseInt(valueIds[i]));
                    attributeBeans.get(i).setSpecValue(values[i]);
                }
            }
        }
        // Builds the adapter on the first call; later calls only refresh it.
        showAttr();
    }

    //点击保存
    @Override
    protected void onClickRight() {
        super.onClickRight();
        if ("".equals(goodsSpecPriceEt.getText().toString().trim()))
        {
            ToastManager.show("请输入商品价格");
            return;
        }
        if ("".equals(goodsSpecKuCun.getText().toString().trim()))
        {
            ToastManager.show("请输入商品库存");
            return;
        }
        if (attributeBeans.size()==0)
        {
            ToastManager.show("至少选择一个属性");
            return;
        }
        for (int i = 0; i < attributeBeans.size(); i++) {
            // A value id of 0 is taken to mean that no value was picked for that attribute.
            if (attributeBeans.get(i).getSpecValueId()==0)
            {
                ToastManager.show("请选择属性值");
                return;
            }
        }
        String valueIds="";
        String specNameIds="";
        if (specPosition==-1)
        {  //添加条款
            // A new row gets id 0 and is appended only to build the request; it is removed again
            // after serialising, so specList keeps only the loaded rows.
            GoodsInfoM.DataBean.AttributeRelationBean attributeRelationBean=new GoodsInfoM.DataBean.AttributeRelationBean();
            attributeRelationBean.setId(0);
            attributeRelationBean.setNum(Integer.parseInt(goodsSpecKuCun.getText().toString().trim()));
            attributeRelationBean.setPrice(Double.parseDouble(goodsSpecPriceEt.getText().toString().trim()));
            // Each id is followed by a comma and the substring drops the last one: values 12 and
            // 30 give "12,30," and then "12,30".
            for (int i = 0; i < attributeBeans.size(); i++) {
                valueIds+=attributeBeans.get(i).getSpecValueId()+",";
                specNameIds+=attributeBeans.get(i).getSpecNameId()+",";
            }
            valueIds= valueIds.substring(0,valueIds.length()-1);
            specNameIds=specNameIds.substring(0,specNameIds.length()-1);
            attributeRelationBean.setAttributeValueId(valueIds);
            // The duplicate check compares sku strings exactly, so it relies on the entries being
            // in the same order as the stored rows; a match returns before the row is appended.
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).getAttributeValueId().equals(attributeRelationBean.getAttributeValueId())){
                    ToastManager.show("已存在相同属性的商品，不能重复添加");
                    return;
                }
            }
            specList.add(attributeRelationBean);
        }else {  //编辑条款
            // Editing changes the loaded row in place; price and stock are set before the
            // duplicate check, while the sku is set only after that check passes.
            specList. get(specPosition).setNum(Integer.parseInt(goodsSpecKuCun.getText().toString().trim()));
            specList. get(specPosition).setPrice(Double.parseDouble(goodsSpecPriceEt.getText().toString().trim()));
            for (int i = 0; i < attributeBeans.size(); i++) {
                valueIds+=attributeBeans.get(i).getSpecValueId()+",";
            }
            valueIds= valueIds.substring(0,valueIds.length()-1);
            // Every other row is checked; the edited row itself is skipped, so keeping its own
            // combination is allowed.
            for (int i = 0; i < specList.size(); i++) {
                if (i==specPosition)
                {
                    continue;
                }
                if (specList.get(i).getAttributeValueId().equals(valueIds)){
                    ToastManager.show("已存在相同属性的商品，请重新编辑");
                    return;
                }
            }
            specList. get(specPosition).setAttributeValueId(valueIds);
        }
        ArrayList<JSONObject> attrsList=new ArrayList<>();
        // Each row becomes an object with id, num, price and sku; a new row is sent with id 0.
        for (int i = 0; i < specList.size(); i++) {
            Map<String,Object> param=new HashMap<>();
            param.put("id",specList.get(i).getId());
            param.put("num",specList.get(i).getNum());
            param.put("price",specList.get(i).getPrice());
            param.put("sku",specList.get(i).getAttributeValueId());
            JSONObject json=new JSONObject(param);
            attrsList.add(json);
        }
        if (specPosition==-1)
        {
            // Drops the temporary row added above, now that its JSON is already in attrsList.
            specList.remove(specList.size()-1);
        }
        Map<String,Object> params=new HashMap<>();
        params.put("id",goodsId);
        // Attribute name ids are sent only while the goods has none stored; specNameIds is filled
        // only in the add branch.
        if (goodsInfoM.getData().getGoods().getAttributeids()==null || "".equals(goodsInfoM.getData().getGoods().getAttributeids()))
        {
            params.put("attributeids",specNameIds);
        }
        params.put("attrsList",attrsList);
        if ("1".equals(goodsInfoM.getData().getGoods().getIsFine()))
        {
            params.put("types","0");
        }
        JSONObject jsonObject=new JSONObject(params);
        // Request code 6; its reply shows the server message and closes the screen on success.
        WearSellerApi.updateGoods(6, tokenId,jsonObject, callBack);
    }

    /**
     * One handler for all four requests, routed by the code passed with each call; replies that
     * fail JSON parsing are only logged.
     */
    CallBack callBack=new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what)
            {
                //更新数据最后的提交
                case 6:
                    try {
                        JSONObject jsonObject=new JSONObject(result.body());
                        final String result1=jsonObject.getString("result");
                        final String message=jsonObject.getString("message");
                        ToastManager.show(message);
                        if ("success".equals(result1))
                        {
                           finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //第一次加载商品信息
                case 1:
                    try {
                        JSONObject jsonObject=new JSONObject(result.body());
                        final String result1=jsonObject.getString("result");
                        final String message=jsonObject.getString("message");
                        if ("success".equals(result1))
                        {
                            // Only a successful reply is mapped to the model, so on failure
                            // goodsInfoM stays null, which also keeps the name picker from
                            // opening.
                            goodsInfoM =new Gson().fromJson(result.body(),GoodsInfoM.class);
                            showGoodsInfo();
                        }
                        else
                        {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //加载规格名称
                case 4:
                    //这是初始界面的第一次请求
                    {
                        try {
                            JSONObject jsonObject=new JSONObject(result.body());
                            final String result1=jsonObject.getString("result");
                            final String message=jsonObject.getString("message");
                            if ("success".equals(result1))
                            {
                                Gson gson=new Gson();
                                specNameM=gson.fromJson(result.body(),SpecNameM.class);
                                if (specNameM.getData()!=null)
                                {
                                    // Added without clearing first, so each successful reply adds
                                    // to the list.
                                    specNameList.addAll(specNameM.getData());
                                }
                            }
                            else
                            {
                                ToastManager.show(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //加载规格名称的值
                case 5:
                    // Cleared before parsing so that a failed reply leaves the dialog empty
                    // instead of showing the previous attribute's values.
                    specValueList.clear();
                    try {
                        JSONObject jsonObject=new JSONObject(result.body());
                        final String result1=jsonObject.getString("result");
                        final String message=jsonObject.getString("message");
                        if ("success".equals(result1))
                        {
                            Gson gson=new Gson();
                            specValueM=gson.fromJson(result.body(),SpecValueM.class);
                            if (specValueM.getData()!=null)
                            {
                                specValueList.addAll(specValueM.getData());
                            }
                        }
                        else
                        {
                            ToastManager.show(message);
                        }
                        // The dialog opens even when the server reports failure, and then lists
                        // nothing.
                        showSpecValueDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Failed requests are ignored here, so no dialog opens and no message is shown.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @OnClick(R.id.spec_select)
    public void onViewClicked() {
        // Names can be chosen only after goods info has loaded and only while the goods has no
        // stored attribute ids; after that, the set of names is fixed and only values change.
        if (goodsInfoM!=null && goodsInfoM.getData()!=null && (goodsInfoM.getData().getGoods().getAttributeids()==null || "".equals(goodsInfoM.getData().getGoods().getAttributeids())))
        {
            if (specNameList.size()!=0){
                showSpecNameDialog();
            }
            //没有规格
            else {
                // With no names to choose from, the user is sent to BrandManageActivity to create
                // some.
                ToastManager.show("暂没有规格，请先添加规格");
                Intent intent2=new Intent(mContext,BrandManageActivity.class);
                startActivity(intent2);
            }
        }

    }

    private void showAttr() {
        if (attributeAdapter!=null)
        {
            attributeAdapter.notifyDataSetChanged();
        }
        else {
            // Each row shows a name and its chosen value; tapping the value records the row and
            // requests that attribute's values with code 5, and that reply opens the value dialog.
            attributeAdapter=new CommentAdapter<AttributeBean>(mContext,attributeBeans,R.layout.spec_child_item) {
                @Override
                protected void setItem(View convertView, AttributeBean item, final int position) {
                    TextView spec_child_key=convertView.findViewById(R.id.spec_child_key);
                    TextView spec_child_value=convertView.findViewById(R.id.spec_child_value);
                    spec_child_key.setText(item.getSpecName());
                    spec_child_value.setText(item.getSpecValue());
                    spec_child_value.setOnClickListener(v -> {
                        focusChildPosition=position;
                        WearSellerApi.getAttributesValue(5, tokenId,item.getSpecNameId(), callBack);
                    });
                }
            };
            specChildLv.setAdapter(attributeAdapter);
        }
    }

    //打开规格名称界面
    private void showSpecNameDialog() {
        // The layout is set after show(), since showing installs the dialog's own content; the
        // window is also placed at the bottom, animated and stretched to the screen width.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        android.view.WindowManager.LayoutParams p =dialog.getWindow(). getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(R.layout.spec_select_dialog);
        final TextView cancel =  dialog.findViewById(R.id.cancel);
        final TextView sure =  dialog.findViewById(R.id.sure);
        ListView itemLv =  dialog.findViewById(R.id.item_lv);
        itemLv.setAdapter(new CommentAdapter<SpecNameM.DataBean>(mContext,specNameList,R.layout.text_item_with_select) {
            @Override
            protected void setItem(View convertView, final SpecNameM.DataBean item, int position) {
                ImageView select_tag=convertView.findViewById(R.id.select_tag);
                TextView text_tv= convertView.findViewById(R.id.text_tv);
                if (item.isSelect())
                {
                    select_tag.setImageResource(R.mipmap.xuanzhong);
                }
                else {
                    select_tag.setImageResource(R.mipmap.weixuan);
                }
                text_tv.setText(item.getName());
                // Cancel and sure listeners are set again for every row bound, and each time they
                // get the same behaviour.
                cancel.setOnClickListener(v -> dialog.dismiss());
                sure.setOnClickListener(v -> {
                    String names="";
                    List<AttributeBean> picked=new ArrayList<>();
                    //选定规格
                    for (int i = 0; i < specNameList.size(); i++) {
                        if (specNameList.get(i).isSelect())
                        {
                            // Names are joined with "+" and the last "+" is cut off later: ticking
                            // 颜色 and 尺码 gives "颜色+尺码".
                            names+=specNameList.get(i).getName()+"+";
                            AttributeBean attributeBean=new AttributeBean();
                            attributeBean.setSpecNameId(specNameList.get(i).getId());
                            attributeBean.setSpecName(specNameList.get(i).getName());
                            picked.add(attributeBean);
                        }
                    }
                    if (picked.size()==0)
                    {
                        ToastManager.show("至少选择一个属性");
                    }
                    else
                    {
                        dialog.dismiss();
                        names=names.substring(0,names.length()-1);
                        specSelect.setText(names);
                        // Replacing the list drops any values picked before; attributeAdapter is
                        // non-null here because this dialog opens only after goods info has been
                        // shown.
                        attributeBeans.clear();
                        attributeBeans.addAll(picked);
                        attributeAdapter.notifyDataSetChanged();
                    }
                });
                text_tv.setOnClickListener(v -> {
                    if (item.isSelect())
                    {
                        item.setSelect(false);
                        select_tag.setImageResource(R.mipmap.weixuan);
                    }
                    else
                    {
                        // Counts ticked names across the whole list; a new tick is refused once
                        // three are ticked.
                        int num=0;
                        for (int i = 0; i < specNameList.size(); i++) {
                            if (specNameList.get(i).isSelect())
                            {
                                num++;
                            }
                        }
                        if (num==3)
                        {
                            ToastManager.show("最多添加三个属性");
                        }
                        else
                        {
                            item.setSelect(true);
                            select_tag.setImageResource(R.mipmap.xuanzhong);
                        }
                    }
                });
            }
        });
    }

    private void showSpecValueDialog() {
        // The values reply can arrive after the screen has closed, and no dialog is shown on a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        android.view.WindowManager.LayoutParams p =dialog.getWindow(). getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        ListView itemLv =  dialog.findViewById(R.id.item_lv);
        TextView dialogName = dialog.findViewById(R.id.add_name);
        dialogName.setText("添加属性");
        // The header closes the dialog and opens BrandManageActivity so values can be added.
        dialogName.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent=new Intent(mContext,BrandManageActivity.class);
            startActivity(intent);
        });
        itemLv.setAdapter(new CommentAdapter<SpecValueM.DataBean>(mContext,specValueList,R.layout.text_item) {
            @Override
            protected void setItem(View convertView, final SpecValueM.DataBean item, int position) {
                TextView text= convertView.findViewById(R.id.text_tv);
                text.setText(item.getValue());
                text.setOnClickListener(v -> {
                    // Writes into the row remembered by focusChildPosition, then refreshes the
                    // attribute list.
                    attributeBeans.get(focusChildPosition).setSpecValueId(item.getId());
                    attributeBeans.get(focusChildPosition).setSpecValue(item.getValue());
                    dialog.dismiss();
                    attributeAdapter.notifyDataSetChanged();
                });
            }
        });
    }

}
