/*
 * Central table of server endpoints plus one array of tag colours, read by the rest of the app as
 * static fields. Most endpoints are BASE_URL followed by a relative path, so moving the backend
 * means changing BASE_URL. The goods list and the H5 detail and share pages are spelled out in
 * full and repeat the host, so they must be edited separately. An entry ending in '/' is a prefix,
 * and text appended to it becomes the last path segment. An entry ending in '?' takes an appended
 * query string.
 */
package com.telmetix.aygsjb.app;

import android.graphics.Color;

/**
 * Holds only static fields and has no methods. Each String field is built only from literals and
 * other constants, which makes it a compile-time constant, so the compiler copies its value into
 * every class that reads it; after editing one, rebuild those classes. Several fields hold
 * identical strings: ORDER_LIST and ORDER_DETAIL_URL, EVALUATE_ORDER_LIST and
 * ORDER_EVALUATE_DETAIL, FEE_URL and SHIP_FEE_PACKAGE_FEE_URL, DELIVERY_SHOP_LIST and
 * DISTRIBUTOR_LIST_URL, ACTIVITY_GOODS_URL and ADD_ACTIVITY_GOOD_URL, SHOP_BASE_INFO and
 * MY_BASE_INFO. The string alone does not tell any of these pairs apart.
 */
public class Constants {

    /**
     * Ends in '/', and the relative paths appended to it start without one, so BASE_URL +
     * "api/v2/shop/goods/up" gives the host followed by /api/v2/shop/goods/up. The v1 and v2 paths
     * share this single base. TAB_COLORS is the one field not built from literals: its seven
     * entries, at indices 0 to 6, are parsed by Color.parseColor when the class initializes.
     * Reading a constant String does not trigger that initialization, but the first read of
     * TAB_COLORS does, and a malformed colour string would make parseColor throw
     * IllegalArgumentException at that point.
     */
    public static final String BASE_URL = "http://www.shop-service.example/";

    //App弹框公告更新检查
    public static final String CHECK_FOR_UPDATE_URL = BASE_URL + "api/v1/index/app/version";

    //获取地址列表
    public static final String AREALIST = BASE_URL + "api/v1/areas/";

    //获取发送短信验证码
    public static final String GET_SMSCODE_URL = BASE_URL + "api/v2/seller/code/";

    //申请注册
    public static final String REGISTER_URL = BASE_URL + "api/v2/seller/register";

    //密码登录,验证码登录
    public static final String LOGIN_URL = BASE_URL + "api/v2/seller/login";

    //获取所有的行业
    public static final String INDUSTRY_LIST = BASE_URL + "api/v2/seller/get/industry";

    //忘记,修改密码获取验证码
    public static final String FORGET_SEND_SMSCODE_URL = BASE_URL + "api/v2/seller/forget/code/";

    //修改密码
    public static final String CHANGE_FORGET_PASSWORD_URL = BASE_URL + "api/v2/seller/forget/password";

    //上传图片
    public static final String UPLOAD_IMGS_URL = BASE_URL + "api/v1/upload/images";

    //完善企业信息
    public static final String COMPLETE_SHOP_INFO = BASE_URL + "api/v2/shop/complete";

    //获取商户信息
    public static final String SELLER_INFO_URL = BASE_URL + "api/v2/shop";

    //平台 分类列表
    public static final String PLATFORM_SORT_LIST = BASE_URL + "/api/v2/shop/categorys/platform/list";

    //店铺分类列表
    public static final String CATEGORY_LIST_URL = BASE_URL + "api/v2/shop/categorys";

    //删除分类
    public static final String DELETE_CATEGORY_URL = BASE_URL + "api/v2/shop/categorys/delete/";

    //添加编辑分类
    public static final String EDIT_CATEGORY_URL = BASE_URL + "api/v2/shop/categorys/update";

    //优品列表
    public static final String GOODSLIST = "http://www.shop-service.example/api/v2/shop/goods";

    //带货商品列表
    public static final String FINE_GOOD_LIST_URL = BASE_URL + "api/v2/shop/fine/goods";

    //上架
    public static final String GOODS_UP = BASE_URL + "api/v2/shop/goods/up";

    //下架
    public static final String GOODS_DOWN = BASE_URL + "api/v2/shop/goods/down";

    //待发布
    public static final String WAITE_CREATE = BASE_URL + "api/v2/shop/goods/down/goods";

    //优品详情
    public static final String GOODS_INFO = BASE_URL + "api/v2/shop/goods/info/";

    //商品详情h5
    public static final String GOODS_DETAIL = "http://www.shop-service.example/ayg/html/sharepage/commmess.html?";

    //删除商品
    public static final String DELETE_GOODS = BASE_URL + "api/v2/shop/goods/delete/";

    //检查商品是否存在
    public static final String CHECK_EXIST = BASE_URL + "api/v2/shop/goods/check/";

    //待发布购物圈就的列表
    public static final String FINE_WAITE_CREATE = BASE_URL + "api/v2/shop/fine/goods/down/goods";

    //带货商品详情
    public static final String FINE_GOODS_INFO =  BASE_URL + "api/v2/shop/fine/goods/info/";

    //购物圈商品上架
    public static final String FINE_GOODS_UP = BASE_URL + "api/v2/shop/fine/goods/up";

    //购物圈商品下架
    public static final String FINE_GOODS_DOWN = BASE_URL + "api/v2/shop/fine/goods/down";

    //购物圈商品编辑
    public static final String UPDATE_FINE_GOODS = BASE_URL + "api/v2/shop/fine/goods/update";

    //创建购物圈商品
    public static final String CREATE_FINE_GOODS = BASE_URL + "api/v2/shop/fine/goods/add";

    //创建商品
    public static final String CREATE_GOODS = BASE_URL + "api/v2/shop/goods/add";

    //判断是否绑定了平台
    public static final String ISPACKAGE_URL = BASE_URL + "api/v2/shop/isPackage";

    //商品更新
    public static final String UPDATE_GOODS = BASE_URL + "api/v2/shop/goods/update";

    //更新品牌,单位
    public static final String BRAND_LIST_URL = BASE_URL + "api/v2/shop/brands";

    //删除品牌
    public static final String DELETE_BRAND_URL = BASE_URL + "api/v2/shop/brands/delete/";

    //商家信息
    public static final String SHOP_DETAIL = "http://www.shop-service.example/ayg/html/sharepage/shopsmess.html?";

    //分类属性列表
    public static final String ATTRIBUTES = BASE_URL + "api/v2/shop/goods/attributes";

    //关注商家列表
    public static final String FOCUS_SELLER_URL = BASE_URL + "api/v2/shop/wearer/follows/shops";

    //关注用户列表
    public static final String FOCUS_USER_URL = BASE_URL + "api/v2/shop/wearer/follows/users";

    //取消关注商家或者用户
    public static final String FOCUS_CANCEL_URL = BASE_URL + "api/v2/shop/wearer/follows/cancel/";

    //添加关注
    public static final String ADD_FOCUS_URL = BASE_URL + "api/v2/shop/wearer/follows/add";

    //删除关注
    public static final String DELETE_FOCUS_URL = BASE_URL + "api/v2/shop/wearer/follows/delete";

    //种草平台的主题
    public static final String TOPIC_URL = BASE_URL + "api/v2/shop/wearers/topics";

    //商品评论
    public static final String COMMENTS = BASE_URL + "api/v2/shop/wearers/comments";

    //商品详情
    public static final String GOODS_DETAIL_URL = BASE_URL + "api/v2/shop/goods/";

    //分享码
    public static final String SHARE_CODE = BASE_URL + "api/v2/shop/shareCode";

    //修改密码
    public static final String CHANGE_PASSWORD_URL = BASE_URL + "api/v2/shop/update/password";

    //消息列表
    public static final String MESSAGE_LIST_URL = BASE_URL + "api/v2/shop/messages";

    //删除消息
    public static final String DELETE_MESSAGE = BASE_URL + "api/v2/shop/messages/delete/";

    //获取未读消息
    public static final String MESSAGE_UNREAD_NUM = BASE_URL + "api/v2/shop/messages/count/noReadNum";

    //商品标签
    public static final String GET_LABEL_URL = BASE_URL + "api/v2/shop/goods/get/tag";

    //规格属性
    public static final String GET_SPEC_URL = BASE_URL + "api/v2/shop/goods/more/attribute/";

    //配送方式
    public static final String DELIVERY_TYPE = BASE_URL + "api/v2/shop/delivery/type";

    //获取商铺配送信息
    public static final String FEE_URL = BASE_URL + "api/v2/shop/deliveryUsers/fee";

    //编辑配送费
    public static final String EDIT_DELIVERY_FEE_URL = BASE_URL + "api/v2/shop/deliveryUsers/update/deliveryFee";

    //编辑打包费
    public static final String EDIT_PACKAGE_FEE_URL = BASE_URL + "api/v2/shop/deliveryUsers/update/packFee";

    //配送员列表
    public static final String DELIVERY_LIST = BASE_URL + "api/v2/shop/orders/delivery/users";

    //店铺配送员列表
    public static final String DELIVERY_SHOP_LIST = BASE_URL + "api/v2/shop/deliveryUsers";

    //分配配送员
    public static final String ASSIGN_DELIVERY = BASE_URL + "api/v2/shop/orders/assign";

    //分配快递公司
    public static final String ASSIGN_EXPRESS_COMPANY = BASE_URL + "api/v2/shop/orders/assign/express";

    //标记配送中
    public static final String STATE_DELIVERYING_GOOD = BASE_URL + "api/v2/shop/orders/update/state/deliverying";

    //标记已送达
    public static final String STATE_DELIVERYED_GOOD = BASE_URL + "api/v2/shop/orders/update/state/deliveryed";

    //标记完成
    public static final String STATE_FINISH_GOOD = BASE_URL + "api/v2/shop/orders/update/state/finished";

    //标记待收货
    public static final String STATE_WAIT_SHOU_GOOD = BASE_URL + "api/v2/shop/orders/update/state/waitShouGoods";

    //订单列表
    public static final String ORDER_LIST = BASE_URL + "api/v2/shop/orders/";

    //订单数量列表
    public static final String ORDER_COUNT_URL = BASE_URL + "api/v2/shop/orders/count";

    //订单详情
    public static final String ORDER_DETAIL_URL = BASE_URL + "api/v2/shop/orders/";

    //订单评价列表
    public static final String EVALUATE_ORDER_LIST = BASE_URL + "api/v2/shop/orders/comments/";

    //回复评价
    public static final String REPLY_ORDER_EVALUATED_LIST = BASE_URL + "api/v2/shop/orders/comment/reply";

    //已评价列表
    public static final String ORDER_EVALUATE_LIST = BASE_URL + "api/v2/shop/orders/evaluated";

    //订单评价详情
    public static final String ORDER_EVALUATE_DETAIL = BASE_URL + "api/v2/shop/orders/comments/";

    //消息标记已读
    public static final String MESSAGE_READ_URL = BASE_URL + "api/v2/shop/messages/read/";

    //商铺说明
    public static final String INSTRUCTIONS_URL = BASE_URL + "api/v2/seller/shop/explain";

    //获取商户状态
    public static final String GETSHOPSTATE = BASE_URL + "api/v2/shop/get/state";

    //查询银行卡信息
    public static final String GET_CARD_INFO = "http://apicloud.mob.com/appstore/bank/card/query?";
    /**
     * Declared beside GET_CARD_INFO, the only URL here that points to a host other than the shop
     * service, so changing BASE_URL leaves it untouched. GET_CARD_INFO ends in '?', so whatever a
     * caller appends to it becomes the query string. This field holds a plain string, not a URL,
     * and none of the shown code reads it.
     */
    public static final String CARD_INFO_KEY = "YOUR_MOB_APP_KEY";

    //提现记录
    public static final String RECORD_LIST_URL = BASE_URL + "api/v2/shop/account/record";

    //提交意见反馈
    public static final String FEEDBACK_URL = BASE_URL + "api/v2/shop/shop/advice";

    //商家账号
    public static final String ACCOUNT_URL = BASE_URL + "api/v2/shop/account/balance";

    //提交提现
    public static final String WITHDRAW_URL = BASE_URL + "api/v2/shop/account/apply/withdraw";

    //账号 总的余额
    public static final String TOTAL_ACCOUNT_URL = BASE_URL + "api/v2/shop/account/total/balance";

    //交易记录
    public static final String CONSUMPTION_RECORD_URL = BASE_URL + "api/v2/shop/record/";

    //添加配送员
    public static final String ADD_DISTRIBUTOR_URL = BASE_URL + "api/v2/shop/deliveryUsers/";

    //获取配送员列表
    public static final String DISTRIBUTOR_LIST_URL = BASE_URL + "api/v2/shop/deliveryUsers";

    //退款/售后商品列表
    public static final String ORDER_REFUND_URL = BASE_URL + "api/v2/shop/orders/refund/details";

    //售后详情
    public static final String ORDER_SERVICE_URL = BASE_URL + "api/v2/shop/orders/service/details";

    //拒绝退货/退货
    public static final String REFUSE_REFUND = BASE_URL + "api/v2/shop/orders/refuse/refund";

    //允许退货/退货
    public static final String SURE_REFUND = BASE_URL + "api/v2/shop/orders/refund";

    //允许售后
    public static final String SURE_SERVICE = BASE_URL +  "api/v2/shop/orders/service";

    //拒绝售后
    public static final String REFUSE_SERVICE = BASE_URL+ "api/v2/shop/orders/refuse/service";

    //优惠券列表
    public static final String COUPON_LIST_URL = BASE_URL + "api/v2/shop/coupons/";

    //优惠券删除
    public static final String DELETE_COUPON_URL = BASE_URL + "api/v2/shop/coupons/delete/";

    //活动列表
    public static final String ACTIVITY_LIST_URL = BASE_URL + "api/v2/shop/activitys";

    //添加优惠券
    public static final String ADD_COUPON_URL = BASE_URL + "api/v2/shop/coupons/addCoupon";

    //删除活动
    public static final String DELETE_ACTIVITY_URL = BASE_URL + "api/v2/shop/activitys/delete/";

    //获取团购优惠活动类型的商品
    public static final String ACTIVITY_TYPE_URL = BASE_URL + "api/v2/shop/activitys/type";

    //获取商铺的团购活动商品
    public static final String ACTIVITY_GOODS_URL = BASE_URL + "api/v2/shop/activitys/goods";

    //添加活动
    public static final String ADD_ACTIVITY_URL = BASE_URL + "api/v2/shop/activitys/";

    //添加活动商品
    public static final String ADD_ACTIVITY_GOOD_URL = BASE_URL + "api/v2/shop/activitys/goods";

    // 获取活动进行中商品列表
    public static final String ADD_ACTIVITY_GOODS_LIST_URL = BASE_URL + "api/v2/shop/activitys/all/goods";

    //删除活动商品
    public static final String DELETE_ACTIVITY_GOODS_URL = BASE_URL + "api/v2/shop/activitys/delete/goods/";

    //编辑活动商品
    public static final String EDIT_ACTIVITY_GOODS_URL = BASE_URL + "api/v2/shop/activitys/goods/update";

    //商品属性
    public static final String ATTRS_LIST_URL = BASE_URL + "api/v2/shop/goods/attrs";

    //分类品牌,属性,属性值
    public static final String HIGH_GOODS_DETAIL_URL = BASE_URL + "api/v2/shop/goods/attr/";

    //判断是否需要运费或打包费
    public static final String  SHIP_FEE_PACKAGE_FEE_URL = BASE_URL + "api/v2/shop/deliveryUsers/fee";

    //删除属性值
    public static final String DELETE_ATTRS_VALUE_URL = BASE_URL + "api/v2/shop/goods/attrs/delete/value/";

    //添加属性值
    public static final String ADD_ATTRS_VALUE_URL = BASE_URL + "api/v2/shop/goods/attrs/add/value";

    //删除属性
    public static final String DELETE_ATTRS_URL = BASE_URL + "api/v2/shop/goods/attrs/delete/";

    //获取支付宝账号
    public static final String GET_ALI_AMOUNT_URL = BASE_URL + "api/v2/shop/alipay/account";

    //绑定支付宝
    public static final String BIND_ALI_URL = BASE_URL + "api/v2/shop/binding/alipay";

    //解绑支付宝
    public static final String UN_BIND_ALI_URL = BASE_URL + "api/v2/shop/untie/alipay";

    //绑定支付宝  获取验证码
    public static final String BIND_ALI_GET_SMSCODE_URL = BASE_URL + "api/v2/shop/code/";

    //支付宝提现
    public static final String ALI_WITHDRAW_URL = BASE_URL + "api/v2/shop/account/withdraw";

    //获取银行卡信息
    public static final String BANKCARD_URL = BASE_URL + "api/v2/shop/account/bank/card";

    //绑定银行卡
    public static final String BIND_CARD_URL = BASE_URL + "api/v2/shop/account/binding/card";

    //删除种草评论
    public static final String DELETE_COMMENT = BASE_URL + "api/v2/shop/wearers/comment/delete/";

    //屏蔽商家动态
    public static final String SHIELD = BASE_URL + "api/v2/shop/wearers/shield";

    //屏蔽列表
    public static final String SHIELD_LIST_URL = BASE_URL + "api/v2/shop/wearers/shop/shields";

    //取消屏蔽
    public static final String CANCEL_SHIELD = BASE_URL + "api/v2/shop/wearers/delete/shield";

    //种草关注
    public static final String FOCUS_THREAD = BASE_URL + "api/v2/shop/wearers/follow";

    //种草看推荐
    public static final String RECOMMEND_THREAD = BASE_URL + "api/v2/shop/wearers/recommends";

    //种草城市
    public static final String CITY_THREAD = BASE_URL + "api/v2/shop/wearers/citys";

    //删除种草
    public static final String DELETE_THREAD = BASE_URL + "api/v2/shop/wearers/delete/";

    //种草详情
    public static final String THREAD_INFO = BASE_URL + "api/v2/shop/wearers/";

    //种草商家中心
    public static final String SHOP_CENTER = BASE_URL + "api/v2/shop/wearers/";

    //种草商家外部 评论
    public static final String GET_COMMENTS = BASE_URL + "api/v2/shop/wearers/user/comments";

    //种草获取商家外部动态
    public static final String GET_DYNAMICS = BASE_URL + "api/v2/shop/wearers/user/dynamics";

    //种草点赞
    public static final String THREAD_PRAISES = BASE_URL + "api/v2/shop/wearers/praises/";

    //发布种草
    public static final String SUBMIT_NOTE_URL = BASE_URL + "api/v2/shop/wearers/";

    //种草取消点赞
    public static final String DELETE_PRAISE = BASE_URL + "api/v2/shop/wearers/deletePraise/";

    //搜索
    public static final String SEARCH_LIST = BASE_URL + "api/v2/shop/goods/search/goods";

    //种草搜索
    public static final String WEARS_SEARCH = BASE_URL + "api/v2/shop/wearers/search";

    //商家基本信息
    public static final String SHOP_BASE_INFO = BASE_URL + "api/v2/shop/wearers/user";

    //我的基本信息
    public static final String MY_BASE_INFO = BASE_URL + "api/v2/shop/wearers/user";

    //商家粉丝列表
    public static final String SHOP_SELLER_FANS_LIST_URL = BASE_URL + "api/v2/shop/wearers/user/fans";

    //用户详情h5
    public static final String USER_INFO_H5 = "http://www.shop-service.example/ayg/html/minedetails/minedetails.html?";

    //动态中心h5
    public static final String THREAD_INFO_H5 = "http://www.shop-service.example/ayg/html/MyWearRing/MyWearRingcomment/commentlist.html?";

    //标签颜色
    public static final int[] TAB_COLORS = {
            Color.parseColor("#90C5F0"),
            Color.parseColor("#91CED5"),
            Color.parseColor("#F88F55"),
            Color.parseColor("#C0AFD0"),
            Color.parseColor("#E78F8F"),
            Color.parseColor("#67CCB7"),
            Color.parseColor("#F6BC7E")
    };

    //种草推荐
    public static final String RECOMMEND_THREAD1 = BASE_URL + "api/v2/shop/wearerOutfit/recommends";

    //种草搜索
    public static final String WEARS_SEARCH1 = BASE_URL + "api/v2/shop/wearerOutfit/search";

    //种草评分
    public static final String THREAD_SCORE = BASE_URL + "api/v2/shop/wearerOutfit/score";

    //种草关注
    public static final String FOCUS_THREAD1 = BASE_URL + "api/v2/shop/wearerOutfit/follow";

    //种草城市
    public static final String CITY_THREAD1 = BASE_URL + "api/v2/shop/wearerOutfit/citys";

    //发布种草
    public static final String SUBMIT_NOTE_URL1 = BASE_URL + "api/v2/shop/wearerOutfit/";

    //种草动态
    public static final String GET_DYNAMICS1 = BASE_URL + "api/v2/shop/wearerOutfit/user/dynamics";

    /**
     * Same value as USER_CENTER1 and SUBMIT_NOTE_URL1: a prefix ending in '/' under the
     * wearerOutfit path. The entries ending in 1 mirror the wearers entries without the suffix,
     * with wearerOutfit in place of wearers; for example RECOMMEND_THREAD1 matches
     * RECOMMEND_THREAD.
     */
    public static final String SHOP_CENTER1 = BASE_URL + "api/v2/shop/wearerOutfit/";

    /**
     * Identical string to SHOP_CENTER1, so the two differ only by name, and editing one does not
     * change the other.
     */
    public static final String USER_CENTER1 = BASE_URL + "api/v2/shop/wearerOutfit/";

    /**
     * Same string as SHOP_CENTER, THREAD_INFO and SUBMIT_NOTE_URL, all prefixes ending in '/'
     * under the wearers path. It is the counterpart of USER_CENTER1, which sits under
     * wearerOutfit.
     */
    public static final String USER_CENTER = BASE_URL + "api/v2/shop/wearers/";
}
