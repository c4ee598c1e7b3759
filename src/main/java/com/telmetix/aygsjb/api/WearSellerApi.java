/*
 * Four private helpers carry the shared behaviour: get and post start a request with the
 * Auth-Token header, and callback and dialogCallback turn OkGo's string callbacks into CallBack
 * calls tagged with what. Some calls skip get and post and so send no token: login, register, both
 * SMS codes, the forgotten password, industries, areas, uploads, the update check and the card
 * lookup. Where FASHION_SORT is compared, "0" picks the constant ending in 1 and any other value,
 * null included, the plain one; threadSort "0" reads RECOMMEND_THREAD1, "1" reads
 * RECOMMEND_THREAD. Several list methods take pageSize before page, so argument order must be
 * checked per method.
 */
package com.telmetix.aygsjb.api;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.telmetix.aygsjb.app.Constants;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.StringDialogCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Every call to the shop backend. Each method sends one request through OkGo to the URL of its
 * Constants entry and reports the answer to the CallBack with the caller's request id (what):
 * onSuccess with the body, onFail when no answer came (or HTTP 404/5xx), then onFinish. The login
 * token goes in the Auth-Token header, never in the body. Methods that take an Activity show a
 * progress dialog while the request runs. Reads are GET with the parameters in the query, writes
 * are POST with a JSON body (when the caller hands one over) or a form; pages are sent as pageNum
 * and pageSize. Ids that the URL constant ends with a slash for are appended to the path.
 */
public class WearSellerApi {

    /**
     * Header name that every request built by get or post carries, with the caller's tokenId as
     * its value.
     */
    private static final String AUTH_TOKEN = "Auth-Token";
    /**
     * Text handed to StringDialogCallback for the dialog of every request that goes through
     * dialogCallback.
     */
    private static final String LOADING = "加载中...";
    /** The circle sort (and search type) of outfit posts, which have their own wearerOutfit routes. */
    private static final String FASHION_SORT = "0";

    /**
     * Used by every token-bearing read; parameters added afterwards with params go into the query
     * string, and ids are appended to the url before it gets here.
     */
    private static GetRequest<String> get(String url, String tokenId) {
        // The String type argument makes OkGo deliver the body as text, which is what both
        // callback kinds expect.
        return OkGo.<String>get(url).headers(AUTH_TOKEN, tokenId);
    }

    /**
     * Used by every token-bearing write; the caller then adds a JSON body with upJson, form fields
     * with params, or nothing at all when the id in the path is the whole request.
     */
    private static PostRequest<String> post(String url, String tokenId) {
        return OkGo.<String>post(url).headers(AUTH_TOKEN, tokenId);
    }

    /**
     * A fresh callback is made per request and captures what and callBack, so requests running at
     * the same time each report their own id.
     */
    private static StringCallback callback(final int what, final CallBack callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The whole Response goes to the caller, which reads the body and status itself;
                // nothing here parses or checks the body.
                callBack.onSuccess(what, response);
            }

            @Override
            public void onError(Response<String> response) {
                // The base class's own error handling runs before the caller is told of the
                // failure.
                super.onError(response);
                callBack.onFail(what, response);
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after either onSuccess or onError, so callBack.onFinish is
                // reached on both outcomes and always after them.
                super.onFinish();
                callBack.onFinish(what);
            }
        };
    }

    /**
     * Same forwarding as callback, but built on StringDialogCallback with the LOADING text and the
     * given activity, which ties the dialog to that activity.
     */
    private static StringDialogCallback dialogCallback(Activity activity, final int what, final CallBack callBack) {
        return new StringDialogCallback(activity, LOADING) {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onSuccess(what, response);
            }

            @Override
            public void onError(Response<String> response) {
                // As in callback, the base class handles the error first and the caller hears of
                // it afterwards.
                super.onError(response);
                callBack.onFail(what, response);
            }

            @Override
            public void onFinish() {
                // super.onFinish runs before the caller's onFinish, so the base class finishes its
                // own work first.
                super.onFinish();
                callBack.onFinish(what);
            }
        };
    }

    // ---------------------------------------------------------------- 账号 / 入驻 / 审核状态

    /** 密码登录; data is the token. */
    public static void login(int what, String inputPhone, String postPassword, CallBack callBack) {
        // Built without post, so there is no Auth-Token header; mobile and password go as form
        // fields, and the answer carries the token later calls put in the header.
        OkGo.<String>post(Constants.LOGIN_URL)
                .params("mobile", inputPhone)
                .params("password", postPassword)
                .execute(callback(what, callBack));
    }

    /** 申请注册 (passwords MD5). */
    public static void register(int what, Activity activity, String inputPhone, String inputSpreadPhone, String passWord,
                                String rePassWord, String inputSmscode, CallBack callBack) {
        // Form fields rather than JSON, no token, and the dialog shown over the registering
        // activity; the spread mobile is sent even when the caller passes it empty.
        OkGo.<String>post(Constants.REGISTER_URL)
                .params("mobile", inputPhone)
                .params("spreadMobile", inputSpreadPhone)
                .params("password", passWord)
                .params("surePassword", rePassWord)
                .params("code", inputSmscode)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 获取注册短信验证码 */
    public static void getSmsCode(int what, String inputPhone, CallBack callBack) {
        // The phone number is appended as the last path segment and no token is sent, since this
        // call is made without one.
        OkGo.<String>get(Constants.GET_SMSCODE_URL + inputPhone)
                .execute(callback(what, callBack));
    }

    /** 忘记密码获取验证码 */
    public static void forgetSendSmsCode(int what, String mPhone, CallBack callBack) {
        // Same shape as getSmsCode but to the forgotten-password route: the phone number ends the
        // path and no header is added.
        OkGo.<String>get(Constants.FORGET_SEND_SMSCODE_URL + mPhone)
                .execute(callback(what, callBack));
    }

    /** 忘记密码, body {code, mobile, newPassword, surePassword}. */
    public static void changeForgetPassword(int what, Activity activity, JSONObject jsonObject, CallBack callBack) {
        // Posted without a token; the JSON body goes as it is, with the dialog tied to the
        // activity passed in.
        OkGo.<String>post(Constants.CHANGE_FORGET_PASSWORD_URL)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 修改密码, body {oldPassword, newPassword, surePassword}. */
    public static void changePassword(int what, Activity activity, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Unlike changeForgetPassword this request carries the token header, while the body is
        // likewise posted as JSON.
        post(Constants.CHANGE_PASSWORD_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 获取所有的行业 */
    public static void industryList(int what, CallBack callBack) {
        // Plain GET with no token and no parameters.
        OkGo.<String>get(Constants.INDUSTRY_LIST)
                .execute(callback(what, callBack));
    }

    /** 获取地址列表: code "0" gives the provinces, otherwise the children of that adcode. */
    public static void getAreaList(int what, String code, CallBack callBack) {
        // The code forms the last path segment, e.g. code "0" gives the constant followed by 0; no
        // token is sent.
        OkGo.<String>get(Constants.AREALIST + code)
                .execute(callback(what, callBack));
    }

    /** 完善企业信息 */
    public static void completeShopInfo(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Posts the JSON body with the token but with no dialog, so any progress shown is up to
        // the caller.
        post(Constants.COMPLETE_SHOP_INFO, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 获取商户状态, without a dialog. */
    public static void getShopState2(int what, String tokenId, CallBack callBack) {
        get(Constants.GETSHOPSTATE, tokenId)
                .execute(callback(what, callBack));
    }

    /** 获取商户信息 */
    public static void sellerInfo(int what, String tokenId, CallBack callBack) {
        get(Constants.SELLER_INFO_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 获取商户状态 (and the shop's details). */
    public static void getShopState(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.GETSHOPSTATE, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 分享码 */
    public static void getShareCode(int what, String tokenId, CallBack callBack) {
        get(Constants.SHARE_CODE, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 分类 / 平台分类 / 标签

    /** 店铺分类列表 */
    public static void categoryList(int what, String tokenId, int page, int pageSize, CallBack callBack) {
        get(Constants.CATEGORY_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(callback(what, callBack));
    }

    /** 添加分类 (a body without id). */
    public static void addCategory(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // The same request as editCategory, to the same URL; only the JSON the caller builds
        // differs.
        post(Constants.EDIT_CATEGORY_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 编辑分类 (a body with id). */
    public static void editCategory(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Identical to addCategory apart from the caller's body, so the two methods are
        // interchangeable at this level.
        post(Constants.EDIT_CATEGORY_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除分类 */
    public static void deleteCategory(int what, String tokenId, int id, CallBack callBack) {
        // The id becomes the last path segment and no body is sent, e.g. id 7 posts to the
        // constant followed by 7.
        post(Constants.DELETE_CATEGORY_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    /** 平台分类列表 */
    public static void getPlatformSort(int what, String tokenId, CallBack callBack) {
        get(Constants.PLATFORM_SORT_LIST, tokenId)
                .execute(callback(what, callBack));
    }

    /** 商品标签 of a first-level platform category. */
    public static void getLabel(int what, String tokenId, String categoryId, CallBack callBack) {
        get(Constants.GET_LABEL_URL, tokenId)
                .params("categoryId", categoryId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 品牌

    /** 品牌列表 */
    public static void brandList(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.BRAND_LIST_URL, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 添加品牌 */
    public static void addBrand(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Posts to the URL brandList reads, so one route serves listing by GET and adding by POST.
        post(Constants.BRAND_LIST_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除品牌 */
    public static void deleteBrand(int what, String tokenId, int id, CallBack callBack) {
        // The brand id ends the path and nothing else is sent besides the token header.
        post(Constants.DELETE_BRAND_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 商品

    /** 优品列表: goodsShelvesTag "0" on shelf, "1" off shelf. */
    public static void getGoodsList(int what, String tokenId, int page, int pageSize, String goodsShelvesTag,
                                    CallBack callBack) {
        get(Constants.GOODSLIST, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("goodsShelvesTag", goodsShelvesTag)
                .execute(callback(what, callBack));
    }

    /** 上架/下架: posts the goods id to the url the caller names. */
    public static void setGoodsActive(int what, String tokenId, String url, int id, CallBack callBack) {
        // Which shelf state results depends only on the url the caller passes; the goods id goes
        // as a form field, not in the path.
        post(url, tokenId)
                .params("id", id)
                .execute(callback(what, callBack));
    }

    /** 待发布 */
    public static void waitCreateList(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.WAITE_CREATE, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 优品详情 (for editing). */
    public static void getGoodsInfo(int what, String tokenId, int goodsId, CallBack callBack) {
        get(Constants.GOODS_INFO + goodsId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 删除商品 */
    public static void deleteGoods(int what, String tokenId, int deleteGoodsId, CallBack callBack) {
        // The goods id is appended to the path, e.g. 15 posts to the constant followed by 15; no
        // body.
        post(Constants.DELETE_GOODS + deleteGoodsId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 检查商品是否存在: checkType "name" or "code"; goodsId 0 while creating. */
    public static void checkExist(int what, String tokenId, String checkType, int goodsId, String value,
                                  CallBack callBack) {
        get(Constants.CHECK_EXIST + checkType, tokenId)
                .params("goodsId", goodsId)
                .params("value", value)
                .execute(callback(what, callBack));
    }

    /** 创建商品 */
    public static void createGoods(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // The JSON body is posted with the token and no dialog.
        post(Constants.CREATE_GOODS, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 商品更新 */
    public static void updateGoods(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Same shape as createGoods, aimed at the update URL; whatever the body holds is sent
        // unchanged.
        post(Constants.UPDATE_GOODS, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 商品详情 */
    public static void goodsDetail(int what, String tokenId, int goodId, CallBack callBack) {
        get(Constants.GOODS_DETAIL_URL + goodId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 搜索商品 */
    public static void searchList(int what, Activity activity, String tokenId, int page, int pageSize, String data,
                                  CallBack callBack) {
        get(Constants.SEARCH_LIST, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("keywords", data)
                .execute(dialogCallback(activity, what, callBack));
    }

    // ---------------------------------------------------------------- 带货商品 (精品)

    /** 带货商品列表 */
    public static void fineGoodList(int what, String tokenId, int pageSize, int page, String goodsShelvesTag,
                                    CallBack callBack) {
        get(Constants.FINE_GOOD_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("goodsShelvesTag", goodsShelvesTag)
                .execute(callback(what, callBack));
    }

    /** 待发布购物圈商品 */
    public static void waitFineCreateList(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.FINE_WAITE_CREATE, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 带货商品详情 (for editing). */
    public static void getFineGoodsInfo(int what, String tokenId, int goodsId, CallBack callBack) {
        get(Constants.FINE_GOODS_INFO + goodsId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 创建购物圈商品 */
    public static void createFineGoods(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Same request shape as createGoods, sent to the route for 带货 goods.
        post(Constants.CREATE_FINE_GOODS, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 购物圈商品编辑 */
    public static void updateFineGoods(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Update counterpart of createFineGoods: JSON body, token, no dialog.
        post(Constants.UPDATE_FINE_GOODS, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 带货商品详情页 */
    public static void highGoodsDetail(int what, Activity activity, String tokenId, int goodId, CallBack callBack) {
        get(Constants.HIGH_GOODS_DETAIL_URL + goodId, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    // ---------------------------------------------------------------- 规格 / 属性

    /** 商品属性 with their values. */
    public static void attrList(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.ATTRS_LIST_URL, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 添加属性 */
    public static void addAttr(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Posts to the same URL that attrList and getAttributesName read, so the route lists by
        // GET and adds by POST.
        post(Constants.ATTRS_LIST_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除属性 */
    public static void deleteAttr(int what, String tokenId, int id, CallBack callBack) {
        // The attribute id ends the path and there is no body.
        post(Constants.DELETE_ATTRS_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    /** 添加属性值, body {value, attributeId}. */
    public static void addAttrValue(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // JSON body posted with the token and without a dialog.
        post(Constants.ADD_ATTRS_VALUE_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除属性值 */
    public static void deleteAttrValue(int what, String tokenId, int id, CallBack callBack) {
        // The value id ends the path, e.g. id 3 posts to the constant followed by 3.
        post(Constants.DELETE_ATTRS_VALUE_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    /** The attribute names (the same list as attrList). */
    public static void getAttributesName(int what, String tokenId, Activity activity, CallBack callBack) {
        get(Constants.ATTRS_LIST_URL, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 分类属性列表: the values of one attribute. */
    public static void getAttributesValue(int what, String tokenId, int specNameId, CallBack callBack) {
        get(Constants.ATTRIBUTES, tokenId)
                .params("attributeId", specNameId)
                .execute(callback(what, callBack));
    }

    /** 规格属性 of several attributes, ids joined by commas. */
    public static void getSpecList(int what, String tokenId, String strAttributeIds, CallBack callBack) {
        get(Constants.GET_SPEC_URL + strAttributeIds, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 订单

    /** 订单数量列表 */
    public static void orderStateCount(int what, String tokenId, CallBack callBack) {
        get(Constants.ORDER_COUNT_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 订单列表 of one state. */
    public static void getOrderList(int what, String tokenId, int page, int pageSize, String orderState,
                                    CallBack callBack) {
        get(Constants.ORDER_LIST, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("orderState", orderState)
                .execute(callback(what, callBack));
    }

    /** 订单详情 */
    public static void orderDetail(int what, Activity activity, String tokenId, int orderId, CallBack callBack) {
        get(Constants.ORDER_DETAIL_URL + orderId, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 配送员列表 */
    public static void deliveryList(int what, String tokenId, CallBack callBack) {
        get(Constants.DELIVERY_LIST, tokenId)
                .execute(callback(what, callBack));
    }

    /** 分配配送员 */
    public static void assignDelivery(int what, Activity activity, String tokenId, int orderId, int deliveryUserId,
                                      CallBack callBack) {
        // Both ids go as form fields rather than in the path or a JSON body.
        post(Constants.ASSIGN_DELIVERY, tokenId)
                .params("orderId", orderId)
                .params("deliveryUserId", deliveryUserId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 分配快递公司, body {orderId, deliveryCompany, deliveryNo}. */
    public static void assignExpressCompany(int what, Activity activity, String tokenId, JSONObject jsonObject,
                                            CallBack callBack) {
        // Unlike assignDelivery, the assignment goes as a JSON body.
        post(Constants.ASSIGN_EXPRESS_COMPANY, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 标记配送中 */
    public static void stateDeliverying(int what, Activity activity, String tokenId, int orderId, CallBack callBack) {
        // orderId is a form field and is the only data sent; the URL itself names the new state.
        post(Constants.STATE_DELIVERYING_GOOD, tokenId)
                .params("orderId", orderId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 标记已送达 */
    public static void orderStateDeliveryed(int what, Activity activity, String tokenId, int orderId,
                                            CallBack callBack) {
        // Same shape as stateDeliverying, to the delivered URL, with the order id as the only form
        // field.
        post(Constants.STATE_DELIVERYED_GOOD, tokenId)
                .params("orderId", orderId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 交易记录 of one customer. */
    public static void consumptionRecord(int what, String tokenId, int userId, CallBack callBack) {
        get(Constants.CONSUMPTION_RECORD_URL + userId, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 退款 / 售后

    /** 退款详情 */
    public static void refundDetail(int what, Activity activity, String tokenId, String orderNo, CallBack callBack) {
        get(Constants.ORDER_REFUND_URL, tokenId)
                .params("orderNo", orderNo)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 售后详情 */
    public static void serviceDetail(int what, Activity activity, String tokenId, String orderNo, CallBack callBack) {
        get(Constants.ORDER_SERVICE_URL, tokenId)
                .params("orderNo", orderNo)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 允许退货/退款 */
    public static void sureRefund(int what, Activity activity, String tokenId, String orderNo, CallBack callBack) {
        // orderNo, a string and not the numeric id, goes as a form field; sureRefund,
        // refuseRefund, sureService and refuseService share this shape and differ only in URL.
        post(Constants.SURE_REFUND, tokenId)
                .params("orderNo", orderNo)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 拒绝退货/退款 */
    public static void refuseRefund(int what, Activity activity, String tokenId, String orderNo, CallBack callBack) {
        // Form field orderNo only; the URL alone makes this a refusal.
        post(Constants.REFUSE_REFUND, tokenId)
                .params("orderNo", orderNo)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 允许售后 */
    public static void sureService(int what, Activity activity, String tokenId, String orderNo, CallBack callBack) {
        // Same form request as sureRefund, sent to the after-sale URL.
        post(Constants.SURE_SERVICE, tokenId)
                .params("orderNo", orderNo)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 拒绝售后 */
    public static void refuseService(int what, Activity activity, String tokenId, String orderNo, CallBack callBack) {
        // Same form request as refuseRefund, sent to the after-sale URL.
        post(Constants.REFUSE_SERVICE, tokenId)
                .params("orderNo", orderNo)
                .execute(dialogCallback(activity, what, callBack));
    }

    // ---------------------------------------------------------------- 评价

    /** 已评价列表 */
    public static void orderEvaluateList(int what, String tokenId, int page, int pageSize, CallBack callBack) {
        get(Constants.ORDER_EVALUATE_LIST, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(callback(what, callBack));
    }

    /** 订单评价详情 */
    public static void evaluatedOrderList(int what, String tokenId, int orderId, CallBack callBack) {
        get(Constants.EVALUATE_ORDER_LIST + orderId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 回复评价, body {content, id}. */
    public static void replyEvaluatedOrder(int what, String tokenId, JSONObject jsonObject2, CallBack callBack) {
        // Posts the reply as JSON with the token and no dialog.
        post(Constants.REPLY_ORDER_EVALUATED_LIST, tokenId)
                .upJson(jsonObject2)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 优惠券

    /** 优惠券列表 */
    public static void couponList(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.COUPON_LIST_URL, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 添加优惠券 */
    public static void addCoupon(int what, Activity activity, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // JSON body with the dialog tied to the given activity.
        post(Constants.ADD_COUPON_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 优惠券删除 */
    public static void deleteCoupon(int what, String tokenId, int id, CallBack callBack) {
        // The coupon id ends the path and no body is sent.
        post(Constants.DELETE_COUPON_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 活动

    /** 活动列表 */
    public static void activityList(int what, Activity activity, String tokenId, int page, int pageSize,
                                    CallBack callBack) {
        get(Constants.ACTIVITY_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 删除活动 */
    public static void deleteActivity(int what, String tokenId, int id, CallBack callBack) {
        // The activity id ends the path; no body.
        post(Constants.DELETE_ACTIVITY_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    /** 活动类型 */
    public static void getActivityNameList(int what, String tokenId, CallBack callBack) {
        get(Constants.ACTIVITY_TYPE_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 添加活动, body {activityTypeId, startTime, endTime}. */
    public static void addActivity(int what, Activity activity, String tokenId, JSONObject jsonObject,
                                   CallBack callBack) {
        // JSON body with the dialog over the given activity.
        post(Constants.ADD_ACTIVITY_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 获取商铺的团购活动商品 */
    public static void activityGoodsList(int what, Activity activity, String tokenId, int page, int pageSize,
                                         int activityId, CallBack callBack) {
        get(Constants.ACTIVITY_GOODS_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("activityId", activityId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 添加活动商品, body {goodsId, discount, activityId}. */
    public static void addActivityGood(int what, Activity activity, String tokenId, JSONObject jsonObject,
                                       CallBack callBack) {
        // JSON body; the dialog is tied to the activity passed in.
        post(Constants.ADD_ACTIVITY_GOOD_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 编辑活动商品, body {id, goodsId, discount, activityId}. */
    public static void editActivityGoods(int what, Activity activity, String tokenId, JSONObject jsonObject,
                                         CallBack callBack) {
        // Same URL shape as addActivityGood but its own route; the body is posted unchanged.
        post(Constants.EDIT_ACTIVITY_GOODS_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 删除活动商品 (by goods id). */
    public static void deleteActivityGoods(int what, String tokenId, int goodsId, CallBack callBack) {
        // goodsId becomes the last path segment, with no body.
        post(Constants.DELETE_ACTIVITY_GOODS_URL + goodsId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 获取活动进行中商品列表: the goods that can join an activity. */
    public static void selectGoodsList(int what, Activity activity, String tokenId, int page, int pageSize,
                                       CallBack callBack) {
        get(Constants.ADD_ACTIVITY_GOODS_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    // ---------------------------------------------------------------- 配送

    /** 获取配送员列表 */
    public static void distributorList(int what, String tokenId, int page, int pageSize, CallBack callBack) {
        get(Constants.DISTRIBUTOR_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(callback(what, callBack));
    }

    /** 添加配送员, body {deliveryName, deliverySex, deliveryPhone}. */
    public static void addDistributor(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // JSON body with the token and no dialog.
        post(Constants.ADD_DISTRIBUTOR_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 获取商铺配送信息 */
    public static void getFee(int what, String tokenId, CallBack callBack) {
        get(Constants.FEE_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 判断是否需要运费或打包费 */
    public static void shipFeePackageFee(int what, String tokenId, CallBack callBack) {
        get(Constants.SHIP_FEE_PACKAGE_FEE_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 编辑配送费, body {deliveryFee}. */
    public static void editDeliveryFee(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Posts the fee as JSON; editPackageFee has the same shape with its own URL.
        post(Constants.EDIT_DELIVERY_FEE_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 编辑打包费, body {packFee}. */
    public static void editPackageFee(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Same shape as editDeliveryFee, to the packing fee URL.
        post(Constants.EDIT_PACKAGE_FEE_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 配送方式: "1" merchant, "2" platform. */
    public static void deliveryType(int what, String tokenId, String distributionWay, CallBack callBack) {
        // The value of distributionWay is sent under the field name deliveryWayId.
        post(Constants.DELIVERY_TYPE, tokenId)
                .params("deliveryWayId", distributionWay)
                .execute(callback(what, callBack));
    }

    /** 包邮: "1" free shipping, "0" not. */
    public static void isPackage(int what, String tokenId, String bePackage, CallBack callBack) {
        // bePackage goes as the form field isPackage, as text.
        post(Constants.ISPACKAGE_URL, tokenId)
                .params("isPackage", bePackage)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 资金

    /** 商家账号: the balance that can be withdrawn. */
    public static void accountBalance(int what, String tokenId, CallBack callBack) {
        get(Constants.ACCOUNT_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 账号 总的余额 */
    public static void totalAccountMoney(int what, String tokenId, CallBack callBack) {
        get(Constants.TOTAL_ACCOUNT_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 提现记录 */
    public static void recordList(int what, Activity activity, String tokenId, int page, int pageSize,
                                  CallBack callBack) {
        get(Constants.RECORD_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 提交提现 to the bank card, body {amount, bankName, cardNo, username}. */
    public static void DrawRequest(int what, Activity activity, String tokenId, JSONObject jsonObject,
                                   CallBack callBack) {
        // The withdrawal details and amount go as one JSON body.
        post(Constants.WITHDRAW_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 支付宝提现 */
    public static void AliDrawRequest(int what, Activity activity, String tokenId, double amount, String smsCode,
                                      String mRealName, CallBack callBack) {
        // Form fields rather than JSON; the double amount travels as its text, e.g. 12.5 is sent
        // as "12.5".
        post(Constants.ALI_WITHDRAW_URL, tokenId)
                .params("amount", amount)
                .params("code", smsCode)
                .params("realName", mRealName)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 获取银行卡信息 */
    public static void getBindCard(int what, String tokenId, CallBack callBack) {
        get(Constants.BANKCARD_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 绑定银行卡, body {bankName, cardNo, username}. */
    public static void bindCard(int what, Activity activity, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // JSON body with the dialog tied to the given activity.
        post(Constants.BIND_CARD_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 查询银行卡信息 from the card lookup service (not the shop backend): the bank of a card number. */
    public static void getBankCardInfo(int what, String cardNumber, CallBack callBack) {
        // Built without get, so no Auth-Token header goes to this outside service; the key from
        // Constants and the card number are query parameters.
        OkGo.<String>get(Constants.GET_CARD_INFO)
                .params("key", Constants.CARD_INFO_KEY)
                .params("card", cardNumber)
                .execute(callback(what, callBack));
    }

    /** 获取支付宝账号 */
    public static void getAliPayAccount(int what, String tokenId, CallBack callBack) {
        get(Constants.GET_ALI_AMOUNT_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 绑定支付宝 */
    public static void bindAli(int what, String tokenId, String input_sms_code, String input_zhifubao,
                               CallBack callBack) {
        // SMS code and account go as form fields next to the token header.
        post(Constants.BIND_ALI_URL, tokenId)
                .params("code", input_sms_code)
                .params("account", input_zhifubao)
                .execute(callback(what, callBack));
    }

    /** 解绑支付宝 */
    public static void unBindAli(int what, String tokenId, CallBack callBack) {
        // No body; only the token header goes along.
        post(Constants.UN_BIND_ALI_URL, tokenId)
                .execute(callback(what, callBack));
    }

    /** 绑定支付宝 获取验证码 */
    public static void getBindAliSmscode(int what, String tokenId, String phoneNumber, CallBack callBack) {
        get(Constants.BIND_ALI_GET_SMSCODE_URL + phoneNumber, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 种草圈

    /** 种草平台的主题 */
    public static void getTopic(int what, Activity activity, String tokenId, String postType, CallBack callBack) {
        get(Constants.TOPIC_URL, tokenId)
                .params("postType", postType)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 种草看推荐 */
    public static void getRecommendThread(int what, String tokenId, String threadSort, int pageSize, int page,
                                          CallBack callBack) {
        get(FASHION_SORT.equals(threadSort) ? Constants.RECOMMEND_THREAD1 : Constants.RECOMMEND_THREAD, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(callback(what, callBack));
    }

    /** 种草关注 */
    public static void getFocusThread(int what, String tokenId, String threadSort, int pageSize, int page,
                                      CallBack callBack) {
        get(FASHION_SORT.equals(threadSort) ? Constants.FOCUS_THREAD1 : Constants.FOCUS_THREAD, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(callback(what, callBack));
    }

    /** 种草城市: posts near the point given. */
    public static void getCityThread(int what, String tokenId, String threadSort, int pageSize, int page,
                                     double latitude, double longitude, CallBack callBack) {
        get(FASHION_SORT.equals(threadSort) ? Constants.CITY_THREAD1 : Constants.CITY_THREAD, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("dimension", latitude)
                .params("longitude", longitude)
                .execute(callback(what, callBack));
    }

    /** 种草搜索: searchType "0" outfit posts, "1" everyday posts, "2" users, "3" shops. */
    public static void wearSearch(int what, Activity activity, String tokenId, int page, int pageSize,
                                  String keywords, String searchType, CallBack callBack) {
        get(FASHION_SORT.equals(searchType) ? Constants.WEARS_SEARCH1 : Constants.WEARS_SEARCH, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .params("keywords", keywords)
                .params("searchType", searchType)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 种草详情 */
    public static void getThreadInfo(int what, String tokenId, int threadId, CallBack callBack) {
        get(Constants.THREAD_INFO + threadId, tokenId)
                .execute(callback(what, callBack));
    }

    /** The comments of a post, with their replies. */
    public static void getThreadComment(int what, Activity activity, String tokenId, int threadId, int pageSize,
                                        int page, CallBack callBack) {
        get(Constants.COMMENTS, tokenId)
                .params("wearerId", threadId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** The replies to one comment. */
    public static void getCommentComments(int what, Activity activity, String tokenId, int commentId, int pageSize,
                                          int page, CallBack callBack) {
        get(Constants.COMMENTS, tokenId)
                .params("parentId", commentId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 评论 or reply, body {content, wearerId, toAdminId | toUserId, parentId}. */
    public static void addComment(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // The same COMMENTS URL that getThreadComment and getCommentComments read, here with POST
        // and a JSON body, so the caller's body decides between comment and reply.
        post(Constants.COMMENTS, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除种草评论 */
    public static void deleteComment(int what, String tokenId, int id, CallBack callBack) {
        // The comment id ends the path and no body is sent.
        post(Constants.DELETE_COMMENT + id, tokenId)
                .execute(callback(what, callBack));
    }

    /** 种草点赞 */
    public static void threadPraises(int what, String tokenId, int threadId, CallBack callBack) {
        // The thread id ends the path; deletePraise sends the same request to its own URL.
        post(Constants.THREAD_PRAISES + threadId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 种草取消点赞 */
    public static void deletePraise(int what, String tokenId, int threadId, CallBack callBack) {
        // Mirror of threadPraises: thread id in the path, no body.
        post(Constants.DELETE_PRAISE + threadId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 种草评分, body {wearerId, score}. */
    public static void threadScore(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Posts the score as JSON with the token and no dialog.
        post(Constants.THREAD_SCORE, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除种草 */
    public static void deleteThread(int what, String tokenId, int threadId, CallBack callBack) {
        // The thread id ends the path, e.g. 9 posts to the constant followed by 9.
        post(Constants.DELETE_THREAD + threadId, tokenId)
                .execute(callback(what, callBack));
    }

    /** 发布种草 (everyday post). */
    public static void submitNote(int what, Activity activity, String tokenId, JSONObject jsonObject2,
                                  CallBack callBack) {
        // Everyday posts go to SUBMIT_NOTE_URL here, outfit posts to SUBMIT_NOTE_URL1 in
        // submitNote1; both send the caller's JSON unchanged.
        post(Constants.SUBMIT_NOTE_URL, tokenId)
                .upJson(jsonObject2)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 发布种草 (outfit post). */
    public static void submitNote1(int what, Activity activity, String tokenId, JSONObject jsonObject2,
                                   CallBack callBack) {
        // Same request as submitNote but to the outfit route.
        post(Constants.SUBMIT_NOTE_URL1, tokenId)
                .upJson(jsonObject2)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 商家基本信息 in the circle. */
    public static void shopBaseInfo(int what, String tokenId, CallBack callBack) {
        get(Constants.SHOP_BASE_INFO, tokenId)
                .execute(callback(what, callBack));
    }

    /** 种草动态 of this shop: showTag "0" outfit posts, "1" everyday posts. */
    public static void getMyThread(int what, Activity activity, String tokenId, String showTag, int pageSize, int page,
                                   CallBack callBack) {
        get(FASHION_SORT.equals(showTag) ? Constants.GET_DYNAMICS1 : Constants.GET_DYNAMICS, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 种草商家外部 评论: this shop's comments. */
    public static void getMyCommentsThread(int what, Activity activity, String tokenId, int pageSize, int page,
                                           CallBack callBack) {
        get(Constants.GET_COMMENTS, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** A user's page and posts; the path names the user, apart from a post's id. */
    public static void getPersonInfo(int what, Activity activity, String tokenId, String threadSort, String userId,
                                     int page, int pageSize, CallBack callBack) {
        get((FASHION_SORT.equals(threadSort) ? Constants.USER_CENTER1 : Constants.USER_CENTER) + "user/" + userId,
                tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 种草商家中心: a shop's page and posts; the path names the shop, apart from a post's id. */
    public static void getShopInfo(int what, Activity activity, String tokenId, String threadSort, String userId,
                                   int page, int pageSize, CallBack callBack) {
        get((FASHION_SORT.equals(threadSort) ? Constants.SHOP_CENTER1 : Constants.SHOP_CENTER) + "shop/" + userId,
                tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    // ---------------------------------------------------------------- 消息

    /** 消息列表 */
    public static void messageList(int what, String tokenId, int page, int pageSize, CallBack callBack) {
        get(Constants.MESSAGE_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(callback(what, callBack));
    }

    /** 获取未读消息 count. */
    public static void messageUnReadNum(int what, String tokenId, CallBack callBack) {
        get(Constants.MESSAGE_UNREAD_NUM, tokenId)
                .execute(callback(what, callBack));
    }

    /** 消息标记已读 */
    public static void messageRead(int what, String tokenId, int id, CallBack callBack) {
        // The message id ends the path; no body.
        post(Constants.MESSAGE_READ_URL + id, tokenId)
                .execute(callback(what, callBack));
    }

    /** 删除消息 */
    public static void messageDelete(int what, String tokenId, int id, CallBack callBack) {
        // Same shape as messageRead, to the delete URL.
        post(Constants.DELETE_MESSAGE + id, tokenId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 粉丝 / 关注 / 屏蔽

    /** 商家粉丝列表 */
    public static void getSellerFansList(int what, Activity activity, String tokenId, int page, int pageSize,
                                         CallBack callBack) {
        get(Constants.SHOP_SELLER_FANS_LIST_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 关注商家列表 */
    public static void focusSellerList(int what, Activity activity, String tokenId, int pageSize, int page,
                                       CallBack callBack) {
        get(Constants.FOCUS_SELLER_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 关注用户列表 */
    public static void focusUserList(int what, Activity activity, String tokenId, int pageSize, int page,
                                     CallBack callBack) {
        get(Constants.FOCUS_USER_URL, tokenId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 添加关注, body {followUserId} or {followAdminId}. */
    public static void addFocus(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // addFocus and deleteFocus send the same kind of JSON body to different URLs.
        post(Constants.ADD_FOCUS_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 删除关注, body {followUserId} or {followAdminId}. */
    public static void deleteFocus(int what, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Counterpart of addFocus with the same body shape.
        post(Constants.DELETE_FOCUS_URL, tokenId)
                .upJson(jsonObject)
                .execute(callback(what, callBack));
    }

    /** 屏蔽 a user (adminId "-1") or a shop (userId -1). */
    public static void shield(int what, String tokenId, int userId, String adminId, CallBack callBack) {
        // Both ids go as form fields in every call, the int userId and the string adminId,
        // whichever of them the caller means.
        post(Constants.SHIELD, tokenId)
                .params("userId", userId)
                .params("adminId", adminId)
                .execute(callback(what, callBack));
    }

    /** 屏蔽列表 */
    public static void shieldList(int what, Activity activity, String tokenId, CallBack callBack) {
        get(Constants.SHIELD_LIST_URL, tokenId)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 取消屏蔽 of a user (adminId "-1") or a shop (userId -1). */
    public static void cancelShield(int what, String tokenId, int userId, String adminId, CallBack callBack) {
        // Same fields as shield, sent to the cancel URL.
        post(Constants.CANCEL_SHIELD, tokenId)
                .params("userId", userId)
                .params("adminId", adminId)
                .execute(callback(what, callBack));
    }

    // ---------------------------------------------------------------- 上传 / 版本 / 反馈

    /** 上传图片; data is the list of their URLs. */
    public static void uploadImgs(int what, Activity activity, List<File> files, CallBack callBack) {
        // Built without post, so no token; each file becomes a multipart part under the same field
        // name "file".
        OkGo.<String>post(Constants.UPLOAD_IMGS_URL)
                .addFileParams("file", files)
                .execute(dialogCallback(activity, what, callBack));
    }

    /** 上传图片, without a dialog. */
    public static void uploadImgs2(int what, List<File> uploadPicFiles, CallBack callBack) {
        // Same multipart upload as uploadImgs, reported through callback instead of
        // dialogCallback.
        OkGo.<String>post(Constants.UPLOAD_IMGS_URL)
                .addFileParams("file", uploadPicFiles)
                .execute(callback(what, callBack));
    }

    /** App弹框公告更新检查: the latest version of this app type. */
    public static void checkForUpdate(int what, String appType, CallBack callBack) {
        // No token header; appType is the only query parameter.
        OkGo.<String>get(Constants.CHECK_FOR_UPDATE_URL)
                .params("appType", appType)
                .execute(callback(what, callBack));
    }

    /** 提交意见反馈, body {content, phone}. */
    public static void feedback(int what, Activity activity, String tokenId, JSONObject jsonObject, CallBack callBack) {
        // Carries the token and the JSON body, with the dialog over the given activity.
        post(Constants.FEEDBACK_URL, tokenId)
                .upJson(jsonObject)
                .execute(dialogCallback(activity, what, callBack));
    }
}
