// Part of the stand-in for the shop backend (not served): the seller's person page, fans and follows, settings, feedback, finance (balance, withdrawals, Alipay, bank card) and delivery settings.
//
// Tables (seed arrays, rows of the shop carry its adminId):
// - users, shops: the customers and the other shops that fans and follows name (shops: the seed's
//   and the sellers).
// - follows (shared with Circle): the user userId or the shop adminId follows the user followUserId
//   or the shop followAdminId (a field not set counts as 0). The fans of shop n are the rows with
//   followAdminId n, its follows those with adminId n. The screens' followType (follwType) is told
//   from the kinds: "1" shop follows shop, "2" user follows shop, "3" user follows user, "4" shop
//   follows user.
// - shields (shared with Circle): the shop (adminId) hides a user (toUserId) or a shop (toAdminId);
//   the list's type is "1" for a user, "0" for a shop, as ShieldAdapter and ShieldDialog read it.
// - orders (read only here): a customer's (userId) orders in the shop (adminId) are its consumption records.
// - accounts: {adminId, balance (can be withdrawn), totalBalance}; accountRecords: {adminId, orderNo,
//   types "inflow"/"outflow", amount, source "order"/"platform", state}. A withdrawal takes the amount
//   off both balances and adds an outflow record in state "0" (applied).
// - cardBins: the card lookup service's bank of each card-number prefix (bin).
// - distributors: the shop's delivery staff; fees: the shop's deliveryFee and packFee (settings hold
//   the platform's platDeliveryFee and fastDeliveryFee). The Alipay account and the bank card are
//   kept on the seller's row (alipayAccount, bankCard).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Store.text;

public class Person implements Area {

    static final String ACCOUNT = "account";

    @Override
    public void routes(Router router, Store store) {
        // 商家粉丝列表: each fan with its name and picture, and whether the shop follows it back
        router.get("api/v2/shop/wearers/user/fans", call -> {
            int me = id(call.seller());
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject follow : newestFirst(store.where("follows", "followAdminId", me))) {
                JsonObject fan = follow.deepCopy();
                int userId = integer(follow, "userId");
                int adminId = integer(follow, "adminId");
                if (adminId == 0) {
                    JsonObject user = store.find("users", "id", userId);
                    fan.addProperty("userName", text(user, "nickname"));
                    fan.addProperty("userPic", text(user, "picture"));
                } else {
                    JsonObject shop = shop(store, adminId);
                    fan.addProperty("shopName", text(shop, "shopName"));
                    fan.addProperty("shopPic", text(shop, "shopLogo"));
                }
                fan.addProperty("followType", adminId == 0 ? "2" : "1");
                fan.addProperty("isFollow", follow(store, me, adminId == 0 ? userId : 0, adminId) != null ? "1" : "0");
                fans.add(fan);
            }
            return Reply.ok(call.page(fans));
        });
        // 关注商家列表 / 关注用户列表
        router.get("api/v2/shop/wearer/follows/shops", call -> Reply.ok(call.page(follows(store, call, "followAdminId"))));
        router.get("api/v2/shop/wearer/follows/users", call -> Reply.ok(call.page(follows(store, call, "followUserId"))));
        // 添加关注 of a user (followUserId) or a shop (followAdminId)
        router.post("api/v2/shop/wearer/follows/add", call -> {
            int me = id(call.seller());
            int userId = call.integer("followUserId", 0);
            int adminId = call.integer("followAdminId", 0);
            if (userId <= 0 && adminId == me) {
                throw new Failure("不能关注自己");
            }
            if (userId > 0 ? store.find("users", "id", userId) == null : shop(store, adminId) == null) {
                throw new Failure("关注对象不存在");
            }
            if (follow(store, me, userId, adminId) != null) {
                throw new Failure("已关注");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", 0);
            row.addProperty("adminId", me);
            row.addProperty("followUserId", Math.max(userId, 0));
            row.addProperty("followAdminId", userId > 0 ? 0 : adminId);
            store.insert("follows", row);
            return Reply.ok("关注成功", "");
        });
        // 删除关注
        router.post("api/v2/shop/wearer/follows/delete", call -> {
            JsonObject row = follow(store, id(call.seller()), call.integer("followUserId", 0), call.integer("followAdminId", 0));
            if (row == null) {
                throw new Failure("未关注");
            }
            store.table("follows").remove(row);
            return Reply.ok("取消关注成功", "");
        });
        // 交易记录: a customer's orders in this shop
        router.get("api/v2/shop/record/{userId}", call -> {
            int me = id(call.seller());
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : newestFirst(store.where("orders", "userId", call.integer("userId", 0)))) {
                if (integer(order, "adminId") == me) {
                    orders.add(order);
                }
            }
            return Reply.ok(orders);
        });
        // 屏蔽列表, with the name and picture of each hidden user or shop
        router.get("api/v2/shop/wearers/shop/shields", call -> {
            List<JsonObject> shields = new ArrayList<>();
            for (JsonObject shield : newestFirst(store.where("shields", "adminId", id(call.seller())))) {
                JsonObject row = shield.deepCopy();
                JsonObject user = store.find("users", "id", integer(shield, "toUserId"));
                JsonObject shop = shop(store, integer(shield, "toAdminId"));
                row.addProperty("toUserId", integer(shield, "toUserId"));
                row.addProperty("toAdminId", integer(shield, "toAdminId"));
                row.addProperty("type", integer(shield, "toUserId") > 0 ? "1" : "0");
                row.addProperty("nickName", text(user, "nickname"));
                row.addProperty("picture", text(user, "picture"));
                row.addProperty("shopName", text(shop, "shopName"));
                row.addProperty("shopLogo", text(shop, "shopLogo"));
                shields.add(row);
            }
            return Reply.ok(shields);
        });
        // 取消屏蔽 of a user (adminId -1) or a shop (userId -1)
        router.post("api/v2/shop/wearers/delete/shield", call -> {
            int userId = call.integer("userId", -1);
            JsonObject found = null;
            for (JsonObject shield : store.where("shields", "adminId", id(call.seller()))) {
                if (userId > 0 ? integer(shield, "toUserId") == userId
                        : integer(shield, "toUserId") <= 0 && integer(shield, "toAdminId") == call.integer("adminId", -1)) {
                    found = shield;
                }
            }
            if (found == null) {
                throw new Failure("未屏蔽");
            }
            store.table("shields").remove(found);
            return Reply.ok("已取消屏蔽", "");
        });
        // 提交意见反馈
        router.post("api/v2/shop/shop/advice", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("adminId", id(call.seller()));
            row.addProperty("content", call.required("content", "请输入反馈内容"));
            String phone = call.str("phone", "").trim();
            row.addProperty("phone", phone.isEmpty() ? "" : Accounts.mobile(phone));
            store.insert("feedbacks", row);
            return Reply.ok("提交成功", "");
        });

        // ---------------------------------------------------------------- finance

        // 商家账号: the balance that can be withdrawn; 账号总的余额
        router.get("api/v2/shop/account/balance", call -> Reply.ok(money(account(store, call.seller()), "balance").doubleValue()));
        router.get("api/v2/shop/account/total/balance", call -> Reply.ok(money(account(store, call.seller()), "totalBalance").doubleValue()));
        // 提现记录
        router.get("api/v2/shop/account/record", call ->
                Reply.ok(call.page(newestFirst(store.where("accountRecords", "adminId", id(call.seller()))))));
        // 绑定支付宝 / 提现 获取验证码, sent to the seller's own mobile
        router.get("api/v2/shop/code/{phone}", call -> {
            JsonObject seller = call.seller();
            if (!Accounts.mobile(call.str("phone")).equals(text(seller, "mobile"))) {
                throw new Failure("手机号与账号不符");
            }
            store.sendSmsCode(ACCOUNT, text(seller, "mobile"));
            return Reply.ok("验证码已发送", "");
        });
        // 获取支付宝账号: "" when none is bound
        router.get("api/v2/shop/alipay/account", call -> Reply.ok(text(call.seller(), "alipayAccount")));
        // 绑定支付宝
        router.post("api/v2/shop/binding/alipay", call -> {
            JsonObject seller = call.seller();
            String account = call.required("account", "请输入支付宝账号");
            smsCode(store, call, seller);
            seller.addProperty("alipayAccount", account);
            return Reply.ok("绑定成功", "");
        });
        // 解绑支付宝
        router.post("api/v2/shop/untie/alipay", call -> {
            JsonObject seller = call.seller();
            if (text(seller, "alipayAccount").isEmpty()) {
                throw new Failure("未绑定支付宝");
            }
            seller.remove("alipayAccount");
            return Reply.ok("解绑成功", "");
        });
        // 支付宝提现
        router.post("api/v2/shop/account/withdraw", call -> {
            JsonObject seller = call.seller();
            if (text(seller, "alipayAccount").isEmpty()) {
                throw new Failure("请绑定支付宝");
            }
            BigDecimal amount = amount(call);
            call.required("realName", "请输入真实姓名");
            smsCode(store, call, seller);
            return withdraw(store, seller, amount);
        });
        // 获取银行卡信息
        router.get("api/v2/shop/account/bank/card", call -> {
            JsonElement card = call.seller().get("bankCard");
            if (card == null) {
                throw new Failure("未绑定银行卡");
            }
            return Reply.ok(card);
        });
        // 绑定银行卡
        router.post("api/v2/shop/account/binding/card", call -> {
            JsonObject seller = call.seller();
            JsonObject card = new JsonObject();
            card.addProperty("username", call.required("username", "请输入持卡人姓名"));
            card.addProperty("cardNo", cardNo(call.required("cardNo", "请输入银行卡号")));
            card.addProperty("bankName", call.required("bankName", "请输入开户银行"));
            seller.add("bankCard", card);
            return Reply.ok("绑定成功", "");
        });
        // 提交提现 to the bound bank card
        router.post("api/v2/shop/account/apply/withdraw", call -> {
            JsonObject seller = call.seller();
            JsonElement card = seller.get("bankCard");
            if (card == null || !card.getAsJsonObject().get("cardNo").getAsString().equals(call.str("cardNo"))) {
                throw new Failure("请绑定银行卡");
            }
            return withdraw(store, seller, amount(call));
        });
        // The card lookup service (an outside host that shop.service brings here): the bank of a
        // card number by its longest known prefix, in that service's own shape, not the envelope.
        router.get("appstore/bank/card/query", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String card = call.str("card", "");
            JsonObject bin = null;
            for (JsonObject row : store.table("cardBins")) {
                String prefix = text(row, "bin");
                if (card.startsWith(prefix) && (bin == null || prefix.length() > text(bin, "bin").length())) {
                    bin = row;
                }
            }
            if (call.str("key", "").isEmpty()) {
                answer.put("retCode", "10001");
                answer.put("msg", "key不能为空");
            } else if (!card.matches("\\d{6,19}") || bin == null) {
                answer.put("retCode", "21501");
                answer.put("msg", "银行卡号不存在");
            } else {
                answer.put("retCode", "200");
                answer.put("msg", "success");
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("bank", text(bin, "bank"));
                result.put("cardType", text(bin, "cardType"));
                result.put("bin", text(bin, "bin"));
                answer.put("result", result);
            }
            return Reply.file(new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        });

        // ---------------------------------------------------------------- delivery

        // 获取配送员列表
        router.get("api/v2/shop/deliveryUsers", call ->
                Reply.ok(call.page(store.where("distributors", "adminId", id(call.seller())))));
        // 添加配送员
        router.post("api/v2/shop/deliveryUsers", call -> {
            int me = id(call.seller());
            JsonObject row = new JsonObject();
            row.addProperty("adminId", me);
            row.addProperty("deliveryName", call.required("deliveryName", "请输入姓名"));
            String sex = call.required("deliverySex", "请选择性别");
            if (!sex.equals("0") && !sex.equals("1")) {
                throw new Failure("请选择性别");
            }
            row.addProperty("deliverySex", sex);
            String phone = Accounts.mobile(call.str("deliveryPhone"));
            for (JsonObject distributor : store.where("distributors", "adminId", me)) {
                if (phone.equals(text(distributor, "deliveryPhone"))) {
                    throw new Failure("该配送员已存在");
                }
            }
            row.addProperty("deliveryPhone", phone);
            row.addProperty("deliveryType", "1");
            row.addProperty("isDel", 0);
            store.insert("distributors", row);
            return Reply.ok("添加成功", "");
        });
        // 获取商铺配送信息 and 判断是否需要运费或打包费 (one route): the shop's fees and the platform's
        router.get("api/v2/shop/deliveryUsers/fee", call -> {
            JsonObject fee = fee(store, id(call.seller())).deepCopy();
            JsonObject settings = store.record("settings");
            for (String platform : new String[]{"platDeliveryFee", "fastDeliveryFee"}) {
                fee.addProperty(platform, settings.has(platform) ? settings.get(platform).getAsDouble() : 0);
            }
            return Reply.ok(fee);
        });
        // 编辑配送费 / 编辑打包费
        router.post("api/v2/shop/deliveryUsers/update/deliveryFee", call -> editFee(store, call, "deliveryFee", "请输入配送费"));
        router.post("api/v2/shop/deliveryUsers/update/packFee", call -> editFee(store, call, "packFee", "请输入包装费"));
        // 配送方式: "1" merchant, "2" platform
        router.post("api/v2/shop/delivery/type", call -> {
            JsonObject seller = call.seller();
            String way = call.required("deliveryWayId", "请选择配送方式");
            if (!way.equals("1") && !way.equals("2")) {
                throw new Failure("请选择配送方式");
            }
            seller.addProperty("deliveryWayId", way);
            return Reply.ok("设置成功", "");
        });
        // 包邮: "1" free shipping, "0" not
        router.post("api/v2/shop/isPackage", call -> {
            JsonObject seller = call.seller();
            String bePackage = call.required("isPackage", "请选择是否包邮");
            if (!bePackage.equals("0") && !bePackage.equals("1")) {
                throw new Failure("请选择是否包邮");
            }
            seller.addProperty("isPackage", bePackage);
            return Reply.ok("设置成功", "");
        });
    }

    /** The shop's follows of one kind (field followAdminId or followUserId set), with the followed one's name and picture. */
    private static List<JsonObject> follows(Store store, Call call, String field) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : newestFirst(store.where("follows", "adminId", id(call.seller())))) {
            if (integer(follow, field) <= 0) {
                continue;
            }
            JsonObject row = follow.deepCopy();
            row.addProperty("isFollow", "1");
            row.addProperty("follwType", field.equals("followAdminId") ? "1" : "4");
            if (field.equals("followAdminId")) {
                JsonObject shop = shop(store, integer(follow, field));
                row.addProperty("followShopName", text(shop, "shopName"));
                row.addProperty("followShopLogo", text(shop, "shopLogo"));
                row.addProperty("followShopPic", text(shop, "shopLogo"));
            } else {
                JsonObject user = store.find("users", "id", integer(follow, field));
                row.addProperty("followUserName", text(user, "nickname"));
                row.addProperty("followUserPic", text(user, "picture"));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The shop's follow of the user (userId > 0) or else of the shop adminId, or null. */
    private static JsonObject follow(Store store, int me, int userId, int adminId) {
        for (JsonObject follow : store.where("follows", "adminId", me)) {
            if (userId > 0 ? integer(follow, "followUserId") == userId
                    : adminId > 0 && integer(follow, "followAdminId") == adminId) {
                return follow;
            }
        }
        return null;
    }

    /** Another shop (of the seed) or a seller, or null. */
    private static JsonObject shop(Store store, int id) {
        JsonObject shop = store.find("shops", "id", id);
        return shop != null ? shop : store.find(Store.SELLERS, "id", id);
    }

    /** The shop's account row; a shop without one has nothing in it. */
    private static JsonObject account(Store store, JsonObject seller) {
        JsonObject account = store.find("accounts", "adminId", id(seller));
        if (account == null) {
            account = new JsonObject();
            account.addProperty("adminId", id(seller));
            account.addProperty("balance", 0);
            account.addProperty("totalBalance", 0);
            store.insert("accounts", account);
        }
        return account;
    }

    private static BigDecimal money(JsonObject row, String field) {
        return row.get(field).getAsBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** The amount asked for: above 0 with at most two decimals. */
    private static BigDecimal amount(Call call) {
        String text = call.required("amount", "请输入提现金额");
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Failure("提现金额输入有误");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            throw new Failure("提现金额输入有误");
        }
        return amount;
    }

    /** The code sent to the seller's mobile for account changes, used up; otherwise the call fails. */
    private static void smsCode(Store store, Call call, JsonObject seller) {
        String code = call.required("code", "请输入验证码");
        if (!store.useSmsCode(ACCOUNT, text(seller, "mobile"), code)) {
            throw new Failure("验证码错误");
        }
    }

    /** Takes the amount off the balances and records the withdrawal, which the platform then pays out. */
    private static Reply withdraw(Store store, JsonObject seller, BigDecimal amount) {
        JsonObject account = account(store, seller);
        if (amount.compareTo(money(account, "balance")) > 0) {
            throw new Failure("提现金额不得超过余额");
        }
        account.addProperty("balance", money(account, "balance").subtract(amount).doubleValue());
        account.addProperty("totalBalance", money(account, "totalBalance").subtract(amount).doubleValue());
        JsonObject record = new JsonObject();
        record.addProperty("adminId", id(seller));
        record.addProperty("orderNo", "TX" + System.currentTimeMillis());
        record.addProperty("types", "outflow");
        record.addProperty("amount", amount.doubleValue());
        record.addProperty("source", "platform");
        record.addProperty("state", "0");
        store.insert("accountRecords", record);
        return Reply.ok("提现申请已提交", "");
    }

    private static String cardNo(String cardNo) {
        if (!cardNo.matches("\\d{12,19}")) {
            throw new Failure("银行卡号格式不正确");
        }
        return cardNo;
    }

    /** The shop's fees; zero until the seller sets them. */
    private static JsonObject fee(Store store, int me) {
        JsonObject fee = store.find("fees", "adminId", me);
        if (fee == null) {
            fee = new JsonObject();
            fee.addProperty("adminId", me);
            fee.addProperty("deliveryId", 0);
            fee.addProperty("serviceFee", 0);
            fee.addProperty("packFee", 0);
            fee.addProperty("deliveryFee", 0);
            store.insert("fees", fee);
        }
        return fee;
    }

    private static Reply editFee(Store store, Call call, String field, String blank) {
        int me = id(call.seller());
        call.required(field, blank);
        double value = call.number(field, 0);
        if (value < 0) {
            throw new Failure("费用不能为负数");
        }
        JsonObject fee = fee(store, me);
        fee.addProperty(field, value);
        fee.addProperty("modifyTime", System.currentTimeMillis());
        return Reply.ok("修改成功", "");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(time(b), time(a)));
        return sorted;
    }

    private static long time(JsonObject row) {
        JsonElement value = row.get("createTime");
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    private static int integer(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
