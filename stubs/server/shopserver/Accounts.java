// Part of the stand-in for the shop backend (not served): the seller's account and shop. SMS codes,
// register, login (the app sends the password as its MD5; the store keeps that), forgotten and
// changed passwords, the shop's review state, seller info, share code, and the reference data the
// sign-up form needs (industries, areas) plus the app's update check.
//
// A seller registers with states "-1" (no shop info yet); completing the shop info moves it to "0"
// (under review). "1" (approved) and "2" (rejected) are the platform's decisions: nothing in the app
// makes them, a test sets them in the store.
package shopserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Accounts implements Area {

    static final String REGISTER = "register";
    static final String FORGET = "forget";

    private static final String[] SHOP_TEXTS = {"username", "shopName", "shopLogo", "legalPerson", "personId",
            "phone", "address", "longitude", "dimension", "citycode", "adcode", "businessLicense"};
    private static final String[] SHOP_IDS = {"industryId", "provinceId", "cityId", "countyId"};

    @Override
    public void routes(Router router, Store store) {
        // 获取注册短信验证码
        router.get("api/v2/seller/code/{phone}", call -> {
            String phone = mobile(call.str("phone"));
            if (store.seller(phone) != null) {
                throw new Failure("该手机号已注册");
            }
            store.sendSmsCode(REGISTER, phone);
            return Reply.ok("发送成功", "");
        });
        // 申请注册
        router.post("api/v2/seller/register", call -> {
            String phone = mobile(call.str("mobile"));
            String password = md5(call.str("password"));
            if (!password.equals(call.str("surePassword"))) {
                throw new Failure("两次输入密码不一致");
            }
            String spreadMobile = call.str("spreadMobile", "").trim();
            if (!spreadMobile.isEmpty()) {
                mobile(spreadMobile);
            }
            if (store.seller(phone) != null) {
                throw new Failure("该手机号已注册");
            }
            if (!store.useSmsCode(REGISTER, phone, call.required("code", "请输入验证码"))) {
                throw new Failure("验证码错误");
            }
            newSeller(store, phone, password, spreadMobile);
            return Reply.ok("注册成功", "");
        });
        // 密码登录: data is the token
        router.post("api/v2/seller/login", call -> {
            String phone = mobile(call.str("mobile"));
            String password = call.required("password", "请输入密码");
            JsonObject seller = store.seller(phone);
            if (seller == null) {
                throw new Failure("该手机号未注册");
            }
            if (!seller.get("password").getAsString().equalsIgnoreCase(password)) {
                throw new Failure("密码错误");
            }
            return Reply.ok("登录成功", store.issueToken(seller));
        });
        // 忘记密码获取验证码
        router.get("api/v2/seller/forget/code/{phone}", call -> {
            String phone = mobile(call.str("phone"));
            if (store.seller(phone) == null) {
                throw new Failure("该手机号未注册");
            }
            store.sendSmsCode(FORGET, phone);
            return Reply.ok("发送成功", "");
        });
        // 忘记密码: a new password with the code sent to the phone
        router.post("api/v2/seller/forget/password", call -> {
            String phone = mobile(call.str("mobile"));
            String password = md5(call.str("newPassword"));
            if (!password.equals(call.str("surePassword"))) {
                throw new Failure("两次输入密码不一致");
            }
            JsonObject seller = store.seller(phone);
            if (seller == null) {
                throw new Failure("该手机号未注册");
            }
            if (!store.useSmsCode(FORGET, phone, call.required("code", "请输入验证码"))) {
                throw new Failure("验证码错误");
            }
            seller.addProperty("password", password);
            return Reply.ok("密码重置成功", "");
        });
        // 修改密码
        router.post("api/v2/shop/update/password", call -> {
            JsonObject seller = call.seller();
            String oldPassword = call.required("oldPassword", "请输入旧密码");
            String password = md5(call.str("newPassword"));
            if (!password.equals(call.str("surePassword"))) {
                throw new Failure("两次输入密码不一致");
            }
            if (!seller.get("password").getAsString().equalsIgnoreCase(oldPassword)) {
                throw new Failure("旧密码错误");
            }
            seller.addProperty("password", password);
            return Reply.ok("密码修改成功", "");
        });
        // 获取商户状态: the review state (states) with the shop's details
        router.get("api/v2/shop/get/state", call -> Reply.ok(shopState(store, call.seller())));
        // 获取商户信息
        router.get("api/v2/shop", call -> Reply.ok(sellerInfo(store, call.seller())));
        // 分享码: the link that signs a new seller up with this one as promoter
        router.get("api/v2/shop/shareCode", call -> {
            JsonObject seller = call.seller();
            return Reply.ok(call.base() + "share/register?spreadMobile=" + seller.get("mobile").getAsString());
        });
        // 完善企业信息: the shop goes (back) to review
        router.post("api/v2/shop/complete", call -> {
            JsonObject seller = call.seller();
            Map<String, String> texts = new LinkedHashMap<>();
            texts.put("username", call.required("username", "请输入店长姓名"));
            texts.put("shopName", call.required("shopName", "请输入店铺名字"));
            texts.put("shopLogo", call.required("shopLogo", "请上传logo"));
            texts.put("businessLicense", call.required("businessLicense", "请上传营业执照"));
            texts.put("legalPerson", call.required("legalPerson", "请输入法人名字"));
            texts.put("personId", call.required("personId", "请输入身份证号"));
            texts.put("phone", call.required("phone", "请输入客服电话"));
            texts.put("address", call.required("address", "请输入店铺地址"));
            int provinceId = call.integer("provinceId", 0);
            if (store.find("areas", "id", provinceId) == null) {
                throw new Failure("请输入省市区");
            }
            int industryId = call.integer("industryId", 0);
            if (store.find("industries", "id", industryId) == null) {
                throw new Failure("请选择行业");
            }
            for (String field : new String[]{"longitude", "dimension", "citycode", "adcode"}) {
                texts.put(field, call.str(field, ""));
            }
            texts.put("isPackage", "0".equals(call.str("isPackage")) ? "0" : "1");
            texts.put("deliveryWayId", "2".equals(call.str("deliveryWayId")) ? "2" : "1");
            for (Map.Entry<String, String> text : texts.entrySet()) {
                seller.addProperty(text.getKey(), text.getValue());
            }
            seller.addProperty("industryId", industryId);
            seller.addProperty("provinceId", provinceId);
            seller.addProperty("cityId", call.integer("cityId", 0));
            seller.addProperty("countyId", call.integer("countyId", 0));
            seller.addProperty("states", "0");
            seller.addProperty("modifyTime", System.currentTimeMillis());
            return Reply.ok("提交成功，请等待审核", "");
        });
        // 获取所有的行业
        router.get("api/v2/seller/get/industry", call -> Reply.ok(store.table("industries")));
        // 获取地址列表: the areas under a parent adcode ("0": the provinces); none below a district
        router.get("api/v1/areas/{code}", call -> Reply.ok(store.where("areas", "parent", call.str("code"))));
        // App弹框公告更新检查: the latest version of the app type, data null if there is none
        router.get("api/v1/index/app/version", call -> {
            JsonObject latest = null;
            for (JsonObject version : store.where("appVersions", "type", call.str("appType", ""))) {
                if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                    latest = version;
                }
            }
            return Reply.ok("", latest);
        });
    }

    /** An 11-digit mobile number starting with 1, or the call fails. */
    static String mobile(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            throw new Failure("请输入手机号");
        }
        if (!phone.trim().matches("1\\d{10}")) {
            throw new Failure("手机号格式不正确");
        }
        return phone.trim();
    }

    /** A password as the app sends it: 32 hex digits (its MD5). */
    private static String md5(String password) {
        if (password == null || password.isEmpty()) {
            throw new Failure("请输入密码");
        }
        if (!password.matches("[0-9a-fA-F]{32}")) {
            throw new Failure("密码格式不正确");
        }
        return password.toLowerCase();
    }

    /** What both shop-state beans read: the review state and the shop's details. */
    private static JsonObject shopState(Store store, JsonObject seller) {
        JsonObject state = new JsonObject();
        state.add("id", seller.get("id"));
        state.add("mobile", seller.get("mobile"));
        state.add("states", seller.get("states"));
        state.add("type", seller.get("type"));
        state.add("lock", seller.get("lock"));
        state.add("shopPic", seller.get("shopLogo"));
        for (String field : SHOP_TEXTS) {
            state.add(field, seller.get(field));
        }
        for (String field : SHOP_IDS) {
            state.add(field, seller.get(field));
        }
        state.addProperty("provinceName", areaName(store, seller.get("provinceId").getAsInt()));
        state.addProperty("cityName", areaName(store, seller.get("cityId").getAsInt()));
        state.addProperty("countyName", areaName(store, seller.get("countyId").getAsInt()));
        state.add("isPackage", seller.get("isPackage"));
        state.add("deliveryWayId", seller.get("deliveryWayId"));
        state.addProperty("cutProportion", store.record("settings").has("cutProportion")
                ? store.record("settings").get("cutProportion").getAsDouble() : 0);
        return state;
    }

    private static String areaName(Store store, int id) {
        JsonObject area = store.find("areas", "id", id);
        return area == null ? "" : area.get("adname").getAsString();
    }

    /**
     * The seller's id (the adminId of the shop's rows) and counts: goods and orders are the rows of
     * those tables with this adminId; fans are the follows rows with followAdminId this id, and the
     * shop's own follows those with adminId this id.
     */
    private static JsonObject sellerInfo(Store store, JsonObject seller) {
        int id = seller.get("id").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("mobile", seller.get("mobile"));
        info.add("shopName", seller.get("shopName"));
        info.add("shopLogo", seller.get("shopLogo"));
        info.add("longitude", seller.get("longitude"));
        info.add("dimension", seller.get("dimension"));
        info.addProperty("goodsNum", store.where("goods", "adminId", id).size());
        info.addProperty("orderNun", store.where("orders", "adminId", id).size());
        info.addProperty("fansNum", store.where("follows", "followAdminId", id).size());
        info.addProperty("followNum", store.where("follows", "adminId", id).size());
        return info;
    }

    /** A new seller with no shop info yet (states "-1"); the password is its MD5. */
    public static JsonObject newSeller(Store store, String phone, String password, String spreadMobile) {
        JsonObject seller = new JsonObject();
        seller.addProperty("mobile", phone);
        seller.addProperty("password", password);
        seller.addProperty("spreadMobile", spreadMobile);
        seller.addProperty("states", "-1");
        seller.addProperty("type", "0");
        seller.addProperty("lock", false);
        for (String field : SHOP_TEXTS) {
            seller.addProperty(field, "");
        }
        for (String field : SHOP_IDS) {
            seller.addProperty(field, 0);
        }
        seller.addProperty("isPackage", "1");
        seller.addProperty("deliveryWayId", "1");
        store.insert(Store.SELLERS, seller);
        return seller;
    }
}
