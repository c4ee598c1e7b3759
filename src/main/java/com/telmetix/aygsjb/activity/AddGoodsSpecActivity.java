/*
 * Lets a seller build the priced, stocked variants of a goods item. Each entry in specItems is one
 * variant row holding a price, a stock count and one child per chosen spec name with its chosen
 * value. initData copies the rows and chosen names from GlobalVariables, and onResume loads the
 * spec-name list. The name dialog fixes up to two names and hands them to MultiAddSpecActivity,
 * whose result checkSelect expands into one row per value combination; single child values can
 * then be changed through the value dialog, which refuses a combination another row already holds.
 * Saving writes rows and names back to GlobalVariables and returns the joined ids and names as
 * result extras, but only when checkData passes.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.base.GlobalVariables;
import com.telmetix.aygsjb.dialog.DialogWithDoubleButton;
import com.telmetix.aygsjb.dialog.DialogWithOneTextCenterButton;
import com.telmetix.aygsjb.moldeBean.GoodsInfoM;
import com.telmetix.aygsjb.moldeBean.SpecBean;
import com.telmetix.aygsjb.moldeBean.SpecItem;
import com.telmetix.aygsjb.moldeBean.SpecNameM;
import com.telmetix.aygsjb.moldeBean.SpecValueM;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyListView;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//添加编辑商品规格
public class AddGoodsSpecActivity extends BaseActivity {
    private static final String TAG = "AddGoodsSpecActivity";
    /**
     * Request code for MultiAddSpecActivity; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int REQUEST_CODE = 0x01;
    @BindView(R.id.goods_spec_lv)
    MyListView goodsSpecLv;
    @BindView(R.id.spec_select)
    TextView specSelect;
    @BindView(R.id.preservation)
    TextView preservation;
    /**
     * Read once in initData and sent with every list request made from this screen.
     */
    String tokenId = "";
    /**
     * Working copy of the variant rows shown by SpecAdapter. Text watchers, the value dialog and
     * the add and delete buttons edit it in place, and it reaches GlobalVariables only on a
     * successful save.
     */
    List<SpecItem> specItems = new ArrayList<>();
    /**
     * Spec names returned for request code 2; each entry's select flag is what the name dialog
     * shows as ticked.
     */
    List<SpecNameM.DataBean> specNameList = new ArrayList<>();
    @BindView(R.id.add_spec)
    LinearLayout addSpec;
    SpecAdapter specAdapter;
    /**
     * Scratch key of the form "nameId=valueId,nameId=valueId", shared by the value dialog and
     * isCanAdd, both of which reassign it.
     */
    String specItemString;
    /**
     * Row index of the child value last clicked. It is set before the value request is sent, so
     * that showSpecValueDialog, opened later from the callback, knows which row to fill.
     */
    int focusPosition;
    /**
     * Index of the clicked child inside that row's child list, used together with focusPosition.
     */
    int focusChildPosition;
    private GoodsInfoM goodsInfoM;
    private SpecNameM specNameM;
    private SpecValueM specValueM;
    private List<SpecValueM.DataBean> specValueList = new ArrayList<>();
    /**
     * Names committed by the name dialog's sure button, each holding only id and name. New rows
     * get one child per entry, in this order, and checkSelect pairs its index 0 and 1 with the
     * lists MultiAddSpecActivity returns.
     */
    List<SpecItem.SpecChild> SelectSpecNames = new ArrayList<>();
    /**
     * Committed name ids joined by commas, for example "4,9"; returned as the selectNameIds extra.
     */
    StringBuilder specNameIds = new StringBuilder();
    /**
     * Committed names joined by "+", for example "Color+Size"; shown in specSelect and returned as
     * the selectNames extra.
     */
    StringBuilder specNames = new StringBuilder();
    /**
     * A non-empty value from the intent makes checkData fail whenever no name is committed.
     */
    private String isFine = "";


    /**
     * Handles both list requests and tells them apart by the what code: 2 for names, sent in
     * onResume, and 3 for values, sent when a child value is clicked.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
//                商品属性名称
                case 2:
                    try {
                        // The body is read twice: first as raw JSON for result and message, then,
                        // only when result equals "success", with Gson into the model.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            Gson gson = new Gson();
                            specNameM = gson.fromJson(response.body(), SpecNameM.class);
                            if (specNameM.getData() != null) {
                                // Replacing the list drops every select flag, so the loops below
                                // re-tick each entry whose id is in SelectSpecNames. With
                                // committed ids 4 and 9, exactly those two entries come back
                                // ticked.
                                specNameList.clear();
                                specNameList.addAll(specNameM.getData());
                                for (int x = 0; x < SelectSpecNames.size(); x++) {
                                    for (int i = 0; i < specNameList.size(); i++) {
                                        if (specNameList.get(i).getId() == SelectSpecNames.get(x).getId()) {
                                            specNameList.get(i).setSelect(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
//                商品属性值
                case 3:
                    // Cleared before parsing, so a non-success or unparsable response leaves no
                    // values from an earlier spec name in the dialog.
                    specValueList.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            Gson gson = new Gson();
                            specValueM = gson.fromJson(response.body(), SpecValueM.class);
                            if (specValueM.getData() != null) {
                                specValueList.addAll(specValueM.getData());
                            }
                        } else {
                            ToastManager.show(message);
                        }
                        // Runs after a non-success response too; the dialog then opens with an
                        // empty list and still offers the custom-add entry.
                        showSpecValueDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_goods_spec);
    }

    /**
     * Restores the committed state passed in by the caller and builds the list; the copies made
     * here are what every later edit works on.
     */
    @Override
    protected void initData() {
        setTitle("添加规格");
        tokenId = StorageUtil.getTokenId(mContext);

        // The extras carry the ids and names from the last save, so reopening the screen shows the
        // same choice in specSelect.
        specNameIds.append(getIntent().getStringExtra("selectNameIds"));
        specNames.append(getIntent().getStringExtra("selectNames"));
        isFine= getIntent().getStringExtra("isFine");
        if (!TextUtils.isEmpty(isFine)){
            specSelect.setHint("精品商品必选");
        }

        specSelect.setText(specNames);

        // Each row and child is rebuilt as a new object, so edits here leave
        // GlobalVariables.GlobalSpecItems as it was until a save copies specItems back.
        for (int i = 0; i < GlobalVariables.GlobalSpecItems.size(); i++) {
            SpecItem specItem = new SpecItem();
            specItem.setSpecPrice(GlobalVariables.GlobalSpecItems.get(i).getSpecPrice());
            specItem.setSpecKuCun(GlobalVariables.GlobalSpecItems.get(i).getSpecKuCun());
            specItem.setId(GlobalVariables.GlobalSpecItems.get(i).getId());
            for (int j = 0; j < GlobalVariables.GlobalSpecItems.get(i).getSpecChildList().size(); j++) {
                SpecItem.SpecChild specChild = new SpecItem.SpecChild();
                specChild.setId(GlobalVariables.GlobalSpecItems.get(i).getSpecChildList().get(j).getId());
                specChild.setSpecValue(GlobalVariables.GlobalSpecItems.get(i).getSpecChildList().get(j).getSpecValue());
                specChild.setValueId(GlobalVariables.GlobalSpecItems.get(i).getSpecChildList().get(j).getValueId());
                specChild.setSpecName(GlobalVariables.GlobalSpecItems.get(i).getSpecChildList().get(j).getSpecName());
                specItem.getSpecChildList().add(specChild);
            }
            specItems.add(specItem);
        }

        // Builds a new child for each committed name in the same way, so unsaved name changes do
        // not reach GlobalSelectSpecNames.
        for (int i = 0; i < GlobalVariables.GlobalSelectSpecNames.size(); i++) {
            SpecItem.SpecChild specChild = new SpecItem.SpecChild();
            specChild.setId(GlobalVariables.GlobalSelectSpecNames.get(i).getId());
            specChild.setSpecValue(GlobalVariables.GlobalSelectSpecNames.get(i).getSpecValue());
            specChild.setValueId(GlobalVariables.GlobalSelectSpecNames.get(i).getValueId());
            specChild.setSpecName(GlobalVariables.GlobalSelectSpecNames.get(i).getSpecName());
            SelectSpecNames.add(specChild);
        }

        // With no committed ids a new row would get no children, so the add-row button stays
        // hidden until the name dialog's sure button shows it.
        if (TextUtils.isEmpty(specNameIds)) {
            addSpec.setVisibility(View.GONE);
        } else {
            addSpec.setVisibility(View.VISIBLE);
        }
        // The first call creates the adapter; later calls only refresh it.
        setAddSpec();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from SpecActivity where names can be created,
        // so the list is reloaded and case 2 re-ticks the committed names.
        WearSellerApi.getAttributesName(2, tokenId, this, callBack);
    }

    @Override
    protected void onClickLeft() {
        // The back action saves like the save button when checkData passes. Otherwise the dialog's
        // cancel button leaves and discards the working copy, and confirm only closes the dialog
        // so editing can go on.
        if (checkData()) {
            GlobalVariables.GlobalSpecItems.clear();
            GlobalVariables.GlobalSpecItems.addAll(specItems);
            GlobalVariables.GlobalSelectSpecNames.clear();
            GlobalVariables.GlobalSelectSpecNames.addAll(SelectSpecNames);
            // The launching intent is reused as the result, so the caller gets its own extras back
            // with ids and names replaced under the same keys it sent.
            Intent intent = getIntent();
            intent.putExtra("selectNameIds", specNameIds.toString());
            intent.putExtra("selectNames", specNames.toString());
            setResult(0X02, intent);
            finish();
        } else {
            DialogWithDoubleButton dialog = new DialogWithDoubleButton(mContext, "温馨提醒", "规格信息未完善，返回将导致规格信息丢失！是否返回?", "返回", "去完善");
            dialog.setCallBack(new DialogWithDoubleButton.ButtonOnClickCallBack() {
                @Override
                public void clickCancel() {
                    finish();
                }

                @Override
                public void clickConfirm() {

                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.spec_select, R.id.preservation, R.id.add_spec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.spec_select:
                if (goodsInfoM == null || goodsInfoM.getData() == null) {
                    // The name dialog opens only when the server list has entries; an empty list
                    // sends the user to SpecActivity to create names, and onResume reloads the
                    // list on return.
                    if (specNameList.size() != 0) {
                        showSpecNameDialog();
                    } else {
                        ToastManager.show("暂没有规格，请先添加规格");
                        Intent intent = new Intent(mContext, SpecActivity.class);
                        startActivity(intent);
                    }
                } else if (goodsInfoM.getData().getGoods().getAttributeids() == null
                        || "".equals(goodsInfoM.getData().getGoods().getAttributeids())) {
                    if (specNameList.size() != 0) {
                        showSpecNameDialog();
                    } else {
                        ToastManager.show("暂没有规格，请先添加规格");
                        Intent intent = new Intent(mContext, SpecActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.preservation:
                // Same save path as the back action; when checkData fails, the one-button dialog
                // does nothing on confirm and the screen stays open for editing.
                if (checkData()) {
                    GlobalVariables.GlobalSpecItems.clear();
                    GlobalVariables.GlobalSpecItems.addAll(specItems);
                    GlobalVariables.GlobalSelectSpecNames.clear();
                    GlobalVariables.GlobalSelectSpecNames.addAll(SelectSpecNames);
                    Intent intent = getIntent();
                    intent.putExtra("selectNameIds", specNameIds.toString());
                    intent.putExtra("selectNames", specNames.toString());
                    setResult(0X02, intent);
                    finish();
                } else {
                    DialogWithOneTextCenterButton dialog = new DialogWithOneTextCenterButton(mContext, "温馨提醒", "规格信息未完善，请先完善", "去完善");
                    dialog.setCallBack(new DialogWithOneTextCenterButton.ButtonOnClickCallBack() {
                        @Override
                        public void clickConfirm() {

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.add_spec:
                // A new row gets one child per committed name, carrying only id and name, with
                // price and stock at their defaults, so the user must still fill in values, price
                // and stock before checkData can pass.
                SpecItem specItem = new SpecItem();
                for (int x = 0; x < SelectSpecNames.size(); x++) {
                    SpecItem.SpecChild specChild = new SpecItem.SpecChild();
                    specChild.setId(SelectSpecNames.get(x).getId());
                    specChild.setSpecName(SelectSpecNames.get(x).getSpecName());
                    specItem.getSpecChildList().add(specChild);
                }
                specItems.add(specItem);
                setAddSpec();
                break;
            default:
                break;
        }
    }

    /**
     * Passes only when every row has price above 0 and stock above 0, and then either names are
     * committed and no child has valueId -1, or no names are committed and isFine is empty. A row
     * with price 12.5 and stock 0 fails; an empty row list with no names and an empty isFine
     * passes.
     */
    private boolean checkData() {
        boolean flag = true;
        // Each break leaves only its own loop, but flag is never set back to true, so the first
        // failure decides the result.
        for (int i = 0; i < specItems.size(); i++) {
            if (specItems.get(i).getSpecPrice() <= 0) {
                flag = false;
                break;
            }
            if (specItems.get(i).getSpecKuCun() <= 0) {
                flag = false;
                break;
            }
        }
        // Child values are checked only when names are committed, because rows have no children
        // without them.
        if (SelectSpecNames.size() > 0) {
            for (int i = 0; i < specItems.size(); i++) {
                for (int x = 0; x < specItems.get(i).getSpecChildList().size(); x++) {
                    if (specItems.get(i).getSpecChildList().get(x).getValueId() == -1) {
                        flag = false;
                        break;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(isFine)){
                flag =false;
            }
        }
        return flag;
    }

    private void setAddSpec() {
        if (specAdapter != null) {
            specAdapter.notifyDataSetChanged();
        } else {
            specAdapter = new SpecAdapter();
            goodsSpecLv.setAdapter(specAdapter);
        }
    }

    /**
     * One list item per specItems entry, each with price and stock fields plus a nested list of
     * its children.
     */
    class SpecAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return specItems.size();
        }

        @Override
        public Object getItem(int i) {
            return specItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            SpecHolder specHolder;
            // Recycled item views keep their SpecHolder in the view tag, so the findViewById
            // lookups run only when a view is inflated.
            if (view == null) {
                specHolder = new SpecHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.spec_item2, null);
                specHolder.delete_btn = view.findViewById(R.id.delete_btn);
                specHolder.goods_spec_ku_cun = view.findViewById(R.id.goods_spec_ku_cun);
                specHolder.goods_spec_price_et = view.findViewById(R.id.goods_spec_price_et);
                specHolder.spec_edit_lay = view.findViewById(R.id.spec_edit_lay);
                specHolder.spec_child_lv = view.findViewById(R.id.spec_child_lv);
                view.setTag(specHolder);
            } else {
                specHolder = (SpecHolder) view.getTag();
            }

            // With a single row the delete button is hidden, and the click handler repeats the
            // check, so the button can never empty the list.
            if (specItems.size() == 1) {
                specHolder.delete_btn.setVisibility(View.GONE);
            } else {
                specHolder.delete_btn.setVisibility(View.VISIBLE);
            }
            specHolder.delete_btn.setOnClickListener(v -> {
                if (specItems.size() == 1) {
                    ToastManager.show("至少添加一个属性商品");
                } else {
                    // i is the position at bind time; notifyDataSetChanged rebinds the visible
                    // items, so the rows after the removed one get their new indices and tags.
                    specItems.remove(i);
                    specAdapter.notifyDataSetChanged();
                }
            });
            // The tags hold the row index because views are recycled; the watcher reads the tag
            // when the text changes, so a reused view writes into whichever row it currently
            // shows.
            specHolder.goods_spec_price_et.setTag(i);
            specHolder.goods_spec_ku_cun.setTag(i);
            // Watchers are created once per holder and reused, so each field carries at most one
            // watcher of each type across rebinds.
            if (specHolder.priceWatch == null) {
                specHolder.priceWatch = new MyTextWatch(specHolder, "price");
                specHolder.kuCunWatch = new MyTextWatch(specHolder, "kucun");
            }
            MyTextWatch goodsPriceWatch = specHolder.priceWatch;
            MyTextWatch goodsKuCunWatch = specHolder.kuCunWatch;
            // Removed before setText so that filling the fields from specItems does not run
            // afterTextChanged and write the displayed text back into the model; they are re-added
            // afterwards.
            specHolder.goods_spec_price_et.removeTextChangedListener(goodsPriceWatch);
            specHolder.goods_spec_ku_cun.removeTextChangedListener(goodsKuCunWatch);
            // A value of 0 is shown as an empty field, and the watcher turns empty text into 0, so
            // blank and 0 mean the same and checkData rejects both.
            if (specItems.get(i).getSpecPrice() != 0) {
                specHolder.goods_spec_price_et.setText(specItems.get(i).getSpecPrice() + "");
            } else {
                specHolder.goods_spec_price_et.setText("");
            }
            if (specItems.get(i).getSpecKuCun() != 0) {
                specHolder.goods_spec_ku_cun.setText(specItems.get(i).getSpecKuCun() + "");
            } else {
                specHolder.goods_spec_ku_cun.setText("");
            }
            specHolder.goods_spec_price_et.addTextChangedListener(goodsPriceWatch);
            specHolder.goods_spec_ku_cun.addTextChangedListener(goodsKuCunWatch);

            // A new nested adapter is set on every bind over the row's own child list, so value
            // changes appear as soon as the outer adapter refreshes.
            specHolder.spec_child_lv.setAdapter(new CommentAdapter<SpecItem.SpecChild>(mContext, specItems.get(i).getSpecChildList(), R.layout.spec_child_item) {

                @Override
                protected void setItem(View view, SpecItem.SpecChild item, int position) {
                    TextView spec_child_key = view.findViewById(R.id.spec_child_key);
                    TextView spec_child_value = view.findViewById(R.id.spec_child_value);
                    spec_child_key.setText(item.getSpecName());
                    spec_child_value.setText(item.getSpecValue());
                    // Records which row and child were clicked, then requests values for that
                    // child's spec name id. Case 3 of the callback opens showSpecValueDialog,
                    // which reads these fields, so a second click before the response arrives
                    // redirects the choice to the newer child.
                    spec_child_value.setOnClickListener(v -> {
                        focusPosition = i;
                        focusChildPosition = position;
                        WearSellerApi.getAttributesValue(3, tokenId, item.getId(), callBack);
                    });
                }
            });

            return view;
        }

        class SpecHolder {
            ImageView delete_btn;
            EditText goods_spec_ku_cun;
            EditText goods_spec_price_et;
            FrameLayout spec_edit_lay;
            MyListView spec_child_lv;
            MyTextWatch priceWatch;
            MyTextWatch kuCunWatch;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Ticks are changed directly on the specNameList entries while the dialog is open; cancel
     * restores them from SelectSpecNames, and sure commits them and resets the rows.
     */
    private void showSpecNameDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        // The window is configured after show(), and its content is then replaced with the
        // spec_select_dialog layout, so the findViewById calls below look up views in that layout.
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Stretches the bottom dialog to the full display width.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(R.layout.spec_select_dialog);

        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView sure = dialog.findViewById(R.id.sure);

        LinearLayout add_name = dialog.findViewById(R.id.add_name);
        add_name.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, SpecActivity.class);
            startActivity(intent);
        });

        MyListView item_lv = dialog.findViewById(R.id.item_lv);
        // The cancel and sure listeners are set inside setItem, so they are attached once a row is
        // bound; every binding sets the same behaviour, and onViewClicked opens this dialog only
        // when the list has entries.
        item_lv.setAdapter(new CommentAdapter<SpecNameM.DataBean>(mContext, specNameList, R.layout.text_item_with_select) {
            @Override
            protected void setItem(View view, SpecNameM.DataBean item, int position) {
                ImageView select_tag = view.findViewById(R.id.select_tag);
                TextView text_tv = view.findViewById(R.id.text_tv);
                if (item.isSelect()) {
                    select_tag.setImageResource(R.mipmap.xuanzhong);
                } else {
                    select_tag.setImageResource(R.mipmap.weixuan);
                }
                text_tv.setText(item.getName());
                // This sets the ticked flags back to the names already committed in
                // SelectSpecNames.
                cancel.setOnClickListener(v -> {
                    for (int i = 0; i < specNameList.size(); i++) {
                        specNameList.get(i).setSelect(false);
                    }
                    for (int x = 0; x < SelectSpecNames.size(); x++) {
                        for (int i = 0; i < specNameList.size(); i++) {
                            if (specNameList.get(i).getId() == SelectSpecNames.get(x).getId()) {
                                specNameList.get(i).setSelect(true);
                            }
                        }
                    }
                    dialog.dismiss();
                });
                // Rebuilds SelectSpecNames, specNames and specNameIds from the ticked entries in
                // list order. Every row is then reset: its children are replaced by one child per
                // committed name without a value, and its price and stock are set to 0.
                sure.setOnClickListener(v -> {
                    int num = 0;
                    for (int x = 0; x < specNameList.size(); x++) {
                        if (specNameList.get(x).isSelect()) {
                            num = num + 1;
                        }
                    }
                    SelectSpecNames.clear();
                    if (!"".equals(specNameIds.toString())) {
                        specNameIds.delete(0, specNameIds.length());
                    }
                    if (!"".equals(specNames.toString())) {
                        specNames.delete(0, specNames.length());
                    }
                    for (int x = 0; x < specNameList.size(); x++) {
                        if (specNameList.get(x).isSelect()) {
                            specNames.append(specNameList.get(x).getName()).append("+");
                            // Ticking Color (id 4) then Size (id 9) builds "Color+Size+" and
                            // "4,9,", and the trailing characters are cut below to give
                            // "Color+Size" and "4,9".
                            specNameIds.append(specNameList.get(x).getId()).append(",");
                            SpecItem.SpecChild valueBean = new SpecItem.SpecChild();
                            valueBean.setSpecName(specNameList.get(x).getName());
                            valueBean.setId(specNameList.get(x).getId());
                            SelectSpecNames.add(valueBean);
                        }
                    }
                    for (int i = 0; i < specItems.size(); i++) {
                        specItems.get(i).getSpecChildList().clear();
                        specItems.get(i).setSpecPrice(0);
                        specItems.get(i).setSpecKuCun(0);
                        for (int x = 0; x < SelectSpecNames.size(); x++) {
                            SpecItem.SpecChild specChild = new SpecItem.SpecChild();
                            specChild.setId(SelectSpecNames.get(x).getId());
                            specChild.setSpecName(SelectSpecNames.get(x).getSpecName());
                            specItems.get(i).getSpecChildList().add(specChild);
                        }
                    }
                    // With at least one tick, MultiAddSpecActivity is started with the committed
                    // names, and its result replaces the rows through checkSelect. With none, the
                    // label is cleared and the rows keep empty child lists.
                    if (num != 0) {
                        specNames.deleteCharAt(specNames.length() - 1);
                        specNameIds.deleteCharAt(specNameIds.length() - 1);
                        specSelect.setText(specNames.toString());
                        Intent intent = new Intent(AddGoodsSpecActivity.this, MultiAddSpecActivity.class);
                        // SelectSpecNames is an ArrayList, which implements Serializable, so the
                        // cast holds for this extra.
                        intent.putExtra("selectList", (Serializable) SelectSpecNames);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        specSelect.setText("");
                    }
                    dialog.dismiss();
                    specAdapter.notifyDataSetChanged();
                    // Once sure has run, a name set is committed, even an empty one, so adding
                    // rows is allowed from here on.
                    addSpec.setVisibility(View.VISIBLE);
                });
                // At most two names can be ticked: when two are already ticked, ticking a third is
                // refused with a toast, while unticking is always allowed. This matches
                // checkSelect, which builds rows only for one or two names.
                text_tv.setOnClickListener(v -> {
                    if (item.isSelect()) {
                        item.setSelect(false);
                        select_tag.setImageResource(R.mipmap.weixuan);
                    } else {
                        int num = 0;
                        for (int x = 0; x < specNameList.size(); x++) {
                            if (specNameList.get(x).isSelect()) {
                                num = num + 1;
                            }
                        }
                        if (num == 2) {
                            ToastManager.show("最多添加两个属性");
                        } else {
                            item.setSelect(true);
                            select_tag.setImageResource(R.mipmap.xuanzhong);
                        }
                    }
                });
            }
        });
    }

    /**
     * Lists the values in specValueList. Tapping one tries to set it on child focusChildPosition
     * of row focusPosition, and refuses when another row would end up with the same combination.
     */
    private void showSpecValueDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(R.layout.text_select_dialog);
        MyListView item_lv = dialog.findViewById(R.id.item_lv);
        TextView add_name = dialog.findViewById(R.id.add_name);
        LinearLayout ll_add_name = dialog.findViewById(R.id.ll_add_name);
        add_name.setText("自定义添加");
        // The custom-add entry closes the dialog and opens SpecActivity, where new values can be
        // created.
        ll_add_name.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, SpecActivity.class);
            startActivity(intent);
        });
        item_lv.setAdapter(new CommentAdapter<SpecValueM.DataBean>(mContext, specValueList, R.layout.text_item) {

            @Override
            protected void setItem(View view, SpecValueM.DataBean item, int position) {
                TextView text_tv = view.findViewById(R.id.text_tv);
                text_tv.setText(item.getValue());
                text_tv.setOnClickListener(v -> {
                    // Rows without children are skipped, so tapping a value then does nothing and
                    // the dialog stays open.
                    if (specItems.get(focusPosition).getSpecChildList().size() > 0) {
                        specItemString = "";
                        // Builds the key the focused row would have after the change. With
                        // children 4 and 9 holding values 12 and 30, picking value 31 for child
                        // index 1 gives "4=12,9=31,".
                        for (int j = 0; j < specItems.get(focusPosition).getSpecChildList().size(); j++) {
                            if (j == focusChildPosition) {
                                specItemString = specItemString + specItems.get(focusPosition).getSpecChildList().get(j).getId()
                                        + "=" + item.getId() + ",";
                            } else {
                                specItemString = specItemString + specItems.get(focusPosition).getSpecChildList().get(j).getId()
                                        + "=" + specItems.get(focusPosition).getSpecChildList().get(j).getValueId() + ",";
                            }
                        }
                        // Drops the trailing comma, leaving "4=12,9=31" in the example.
                        specItemString = specItemString.substring(0, specItemString.length() - 1);
                        // The candidate key is passed as the argument; isCanAdd reassigns the
                        // specItemString field, but the parameter keeps the candidate it was
                        // given.
                        if (isCanAdd(specItemString, focusPosition)) {
                            specItems.get(focusPosition).getSpecChildList().get(focusChildPosition).setValueId(item.getId());
                            specItems.get(focusPosition).getSpecChildList().get(focusChildPosition).setSpecValue(item.getValue());
                            dialog.dismiss();
                            specAdapter.notifyDataSetChanged();
                        } else {
                            ToastManager.show("该属性已经存在，请重新添加");
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds the same kind of key for every other row that has children and returns false when any
     * of them equals specString. Row currPosition is excluded, so keeping a row's own combination
     * is allowed.
     */
    final boolean isCanAdd(String specString, int currPosition) {
        boolean flag = true;
        for (int i = 0; i < specItems.size(); i++) {
            if (specItems.get(i).getSpecChildList().size() > 0 && i != currPosition) {
                specItemString = "";
                for (int j = 0; j < specItems.get(i).getSpecChildList().size(); j++) {
                    specItemString = specItemString + specItems.get(i).getSpecChildList().get(j).getId() + "=";
                    if (specItems.get(i).getSpecChildList().get(j).getValueId() != -1) {
                        specItemString = specItemString + specItems.get(i).getSpecChildList().get(j).getValueId() + ",";
                    } else {
                        // In the keys of other rows, a child with valueId -1 is written as -2,
                        // while the candidate key writes its raw valueIds, so a candidate that
                        // still has -1 in some child never equals such a row.
                        specItemString = specItemString + "-2,";
                    }
                }
                // Each row reaching here has at least one child, so the key is never empty and
                // cutting its last character is always possible.
                specItemString = specItemString.substring(0, specItemString.length() - 1);
                if (specString.equals(specItemString)) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a result from MultiAddSpecActivity that carries data; without data the rows
        // stay as sure left them.
        if (data != null) {
            if (REQUEST_CODE == requestCode) {
                // Holds one entry per committed name, in SelectSpecNames order, each with its
                // values and their select flags.
                ArrayList<SpecBean.DataBean> listData = (ArrayList) data.getSerializableExtra("listData");
                String goodKuCun = data.getStringExtra("goodKuCun");
                String goodPrice = data.getStringExtra("goodPrice");
                checkSelect(listData, goodKuCun, goodPrice);
            }
        }
    }

    /**
     * Replaces all rows with one row per combination of selected values, each given the same price
     * and stock. Two selected first values and three selected second values give 6 rows. goodKuCun
     * goes through Integer.parseInt and goodPrice through Double.parseDouble, so text that is not
     * a number throws NumberFormatException here.
     */
    private void checkSelect(ArrayList<SpecBean.DataBean> listData, String goodKuCun, String goodPrice) {

        Log.i(TAG, "checkSelect: " + listData);
        specItems.clear();
        if (listData.size() > 0) {
            // With one name, each selected value becomes a row with a single child, and the name
            // is taken from SelectSpecNames index 0.
            if (listData.size() == 1) {
                for (int i = 0; i < listData.get(0).getValues().size(); i++) {
                    if (listData.get(0).getValues().get(i).isSelect()) {
                        SpecItem specItem = new SpecItem();
                        specItem.setSpecKuCun(Integer.parseInt(goodKuCun));
                        specItem.setSpecPrice(Double.parseDouble(goodPrice));
                        SpecItem.SpecChild specChild = new SpecItem.SpecChild();
                        specChild.setValueId(listData.get(0).getValues().get(i).getId());
                        specChild.setId(SelectSpecNames.get(0).getId());
                        specChild.setSpecValue(listData.get(0).getValues().get(i).getValue());
                        specChild.setSpecName(SelectSpecNames.get(0).getSpecName());
                        specItem.getSpecChildList().add(specChild);
                        specItems.add(specItem);
                    }
                }
                Log.i(TAG, "checkSelect: " + specItems);
            } else if (listData.size() == 2) {
                for (int i = 0; i < listData.get(0).getValues().size(); i++) {
                    if (listData.get(0).getValues().get(i).isSelect()) {
                        for (int j = 0; j < listData.get(1).getValues().size(); j++) {
                            if (listData.get(1).getValues().get(j).isSelect()) {
                                SpecItem specItem = new SpecItem();
                                specItem.setSpecKuCun(Integer.parseInt(goodKuCun));
                                specItem.setSpecPrice(Double.parseDouble(goodPrice));
                                SpecItem.SpecChild specChild1 = new SpecItem.SpecChild();
                                SpecItem.SpecChild specChild2 = new SpecItem.SpecChild();
                                specChild1.setValueId(listData.get(0).getValues().get(i).getId());
                                specChild1.setId(SelectSpecNames.get(0).getId());
                                specChild1.setSpecName(SelectSpecNames.get(0).getSpecName());
                                specChild1.setSpecValue(listData.get(0).getValues().get(i).getValue());
                                specChild2.setValueId(listData.get(1).getValues().get(j).getId());
                                specChild2.setId(SelectSpecNames.get(1).getId());
                                specChild2.setSpecName(SelectSpecNames.get(1).getSpecName());
                                specChild2.setSpecValue(listData.get(1).getValues().get(j).getValue());
                                specItem.getSpecChildList().add(specChild1);
                                specItem.getSpecChildList().add(specChild2);
                                specItems.add(specItem);
                            }
                        }
                    }
                }
            }
            // Refreshes the list only when listData has entries.
            setAddSpec();
        }
    }

    /**
     * Writes the typed text of a row's price or stock field into specItems; type chooses the
     * field, and the row index is read from that field's tag on each change.
     */
    public class MyTextWatch implements TextWatcher {
        private SpecAdapter.SpecHolder viewHolder;
        private String type;

        public MyTextWatch(SpecAdapter.SpecHolder viewHolder, String type) {
            this.viewHolder = viewHolder;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (type) {
                case "price":
                    // The tag is the boxed row index set in getView, read again on every change
                    // because the view may have been rebound to another row since.
                    int price_position = (int) viewHolder.goods_spec_price_et.getTag();
                    // Blank text stores 0, a decimal such as "3.50" stores 3.5, and text
                    // Double.parseDouble rejects, such as "abc", also stores 0.
                    if (editable.toString().trim().equals("")) {
                        specItems.get(price_position).setSpecPrice(0);
                    } else {
                        try {
                            specItems.get(price_position).setSpecPrice(Double.parseDouble(editable.toString().trim()));
                        } catch (NumberFormatException e) {
                            specItems.get(price_position).setSpecPrice(0);
                        }
                    }
                    break;
                case "kucun":
                    // Same pattern as price: the stock field's own tag gives the row, and blank
                    // text stores 0.
                    int kucun_position = (int) viewHolder.goods_spec_ku_cun.getTag();
                    if (editable.toString().trim().equals("")) {
                        specItems.get(kucun_position).setSpecKuCun(0);
                    } else {

                        // Text that is not a whole number in int range is stored as 0.
                        try {
                            specItems.get(kucun_position).setSpecKuCun(Integer.parseInt(editable.toString().trim()));
                        } catch (NumberFormatException e) {
                            specItems.get(kucun_position).setSpecKuCun(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }


    }
}
