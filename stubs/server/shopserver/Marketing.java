// Part of the stand-in for the shop backend (not served): coupons, promotions and their goods, and messages.
//
// Coupons and promotions are what the seller makes (tables "coupons", "activities"); a promotion is
// of one of the platform's types (seed "activityTypes") and holds goods of the seller's own (table
// "goods", see Goods) at a discount (table "activityGoods"); a goods item is in one promotion at a
// time, so the app removes it by its goods id. A coupon's or promotion's state follows the clock:
// "0" not started, "1" running, "-1" over. Messages are what customers and the platform said (seed
// "messages", the shop's rows with its adminId); params is the JSON text of what a message refers to.
package shopserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static shopserver.Store.number;

/**
 * Serves the seller's coupons, promotions with their goods, and messages from the store's tables,
 * each handler first looking up the calling seller through call.seller() and, for a row named by
 * id, going through own, which fails with the given message unless the row's adminId is that
 * seller's. Listings copy each row with deepCopy before adding computed fields, so stored rows
 * keep no status or formatted time, and newestFirst orders them by createTime, then id, both
 * descending. A coupon's status and a promotion's state are worked out at read time by state
 * against the current clock: coupons store epoch milliseconds, while promotions keep their
 * "yyyy-MM-dd HH:mm:ss" text, which time parses on every listing. Adding goods to a promotion
 * refuses boutique items and any item that already has an activityGoods row, and deleting a
 * promotion removes its activityGoods rows before the promotion row.
 */
public class Marketing implements Area {

    static final String COUPONS = "coupons";
    static final String ACTIVITIES = "activities";
    static final String ACTIVITY_GOODS = "activityGoods";
    static final String MESSAGES = "messages";

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void routes(Router router, Store store) {
        // 优惠券列表: a plain array, newest first
        router.get("api/v2/shop/coupons", call -> {
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject coupon : newestFirst(store.where(COUPONS, "adminId", id(call.seller())))) {
                JsonObject row = coupon.deepCopy();
                row.addProperty("status", state(coupon.get("startTime").getAsLong(), coupon.get("endTime").getAsLong()));
                coupons.add(row);
            }
            return Reply.ok(coupons);
        });
        // 添加优惠券
        router.post("api/v2/shop/coupons/addCoupon", call -> {
            int adminId = id(call.seller());
            String name = call.required("name", "请输入优惠券名称");
            double amount = positive(call, "amount", "请输入优惠金额", "优惠券金额不能为0");
            double reductionAmount = positive(call, "reductionAmount", "请输入满减金额", "满减金额不能为0");
            if (amount > reductionAmount) {
                throw new Failure("优惠券金额不能大于满减金额");
            }
            int totalNum = (int) positive(call, "totalNum", "请输入发放数量", "发放数量不能为0");
            int useTime = (int) positive(call, "useTime", "请输入使用期限", "使用期限不能为0");
            String remark = call.required("remark", "请输入使用说明");
            long start = time(call.required("startTimeStr", "请输入开始时间"));
            long end = time(call.required("endTimeStr", "请输入结束时间"));
            if (start > end) {
                throw new Failure("开始时间不得大于结束时间");
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("adminId", adminId);
            coupon.addProperty("name", name);
            coupon.addProperty("remark", remark);
            coupon.addProperty("amount", amount);
            coupon.addProperty("reductionAmount", reductionAmount);
            coupon.addProperty("totalNum", totalNum);
            coupon.addProperty("num", 0);
            coupon.addProperty("useTime", useTime);
            coupon.addProperty("startTime", start);
            coupon.addProperty("endTime", end);
            coupon.addProperty("type", "1");
            coupon.addProperty("isDel", 0);
            store.insert(COUPONS, coupon);
            return Reply.ok("添加成功", "");
        });
        // 优惠券删除
        router.post("api/v2/shop/coupons/delete/{id}", call -> {
            store.table(COUPONS).remove(own(store, COUPONS, call, "id", "优惠券不存在"));
            return Reply.ok("删除成功", "");
        });

        // 活动列表: a page, newest first
        router.get("api/v2/shop/activitys", call -> {
            List<JsonObject> activities = new ArrayList<>();
            for (JsonObject activity : newestFirst(store.where(ACTIVITIES, "adminId", id(call.seller())))) {
                JsonObject row = activity.deepCopy();
                row.addProperty("state", state(time(activity.get("startTime").getAsString()),
                        time(activity.get("endTime").getAsString())));
                activities.add(row);
            }
            return Reply.ok(call.page(activities));
        });
        // 活动类型
        router.get("api/v2/shop/activitys/type", call -> {
            call.seller();
            return Reply.ok(store.table("activityTypes"));
        });
        // 添加活动
        router.post("api/v2/shop/activitys", call -> {
            int adminId = id(call.seller());
            JsonObject type = store.find("activityTypes", "id", call.integer("activityTypeId", 0));
            if (type == null) {
                throw new Failure("请选择活动名称");
            }
            String startTime = call.required("startTime", "开始时间不能为空");
            String endTime = call.required("endTime", "结束时间不能为空");
            if (time(startTime) > time(endTime)) {
                throw new Failure("开始时间不得大于结束时间");
            }
            JsonObject activity = new JsonObject();
            activity.addProperty("adminId", adminId);
            activity.add("activityTypeId", type.get("id"));
            activity.addProperty("type", type.get("id").getAsString());
            activity.add("name", type.get("name"));
            activity.add("activityTypeName", type.get("name"));
            activity.addProperty("startTime", startTime);
            activity.addProperty("endTime", endTime);
            activity.addProperty("isDel", "0");
            store.insert(ACTIVITIES, activity);
            return Reply.ok("添加成功", "");
        });
        // 删除活动, with its goods
        router.post("api/v2/shop/activitys/delete/{id}", call -> {
            JsonObject activity = own(store, ACTIVITIES, call, "id", "活动不存在");
            store.table(ACTIVITY_GOODS).removeAll(store.where(ACTIVITY_GOODS, "activityId", activity.get("id").getAsInt()));
            store.table(ACTIVITIES).remove(activity);
            return Reply.ok("删除成功", "");
        });
        // 活动商品列表: a page of one promotion's goods, with the goods' names as they are now
        router.get("api/v2/shop/activitys/goods", call -> {
            JsonObject activity = own(store, ACTIVITIES, call, "activityId", "活动不存在");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject row : store.where(ACTIVITY_GOODS, "activityId", activity.get("id").getAsInt())) {
                JsonObject good = row.deepCopy();
                JsonObject item = store.find("goods", "id", row.get("goodsId").getAsInt());
                if (item != null) {
                    good.add("goodsName", item.get("name"));
                }
                goods.add(good);
            }
            return Reply.ok(call.page(goods));
        });
        // 添加活动商品
        router.post("api/v2/shop/activitys/goods", call -> {
            JsonObject activity = own(store, ACTIVITIES, call, "activityId", "活动不存在");
            JsonObject item = ownGoods(store, call);
            if (store.find(ACTIVITY_GOODS, "goodsId", item.get("id").getAsInt()) != null) {
                throw new Failure("该商品已参加活动");
            }
            JsonObject row = new JsonObject();
            row.add("adminId", activity.get("adminId"));
            row.add("activityId", activity.get("id"));
            row.add("goodsId", item.get("id"));
            row.add("goodsName", item.get("name"));
            row.addProperty("discount", discount(call));
            row.addProperty("seckillNum", 0);
            row.addProperty("buyLimit", 0);
            store.insert(ACTIVITY_GOODS, row);
            return Reply.ok("添加成功", "");
        });
        // 编辑活动商品: its discount
        router.post("api/v2/shop/activitys/goods/update", call -> {
            JsonObject row = own(store, ACTIVITY_GOODS, call, "id", "活动商品不存在");
            row.addProperty("discount", discount(call));
            row.addProperty("modifyTime", System.currentTimeMillis());
            return Reply.ok("修改成功", "");
        });
        // 删除活动商品, by the goods' id
        router.post("api/v2/shop/activitys/delete/goods/{goodsId}", call -> {
            int adminId = id(call.seller());
            JsonObject row = store.find(ACTIVITY_GOODS, "goodsId", call.integer("goodsId", 0));
            if (row == null || row.get("adminId").getAsInt() != adminId) {
                throw new Failure("活动商品不存在");
            }
            store.table(ACTIVITY_GOODS).remove(row);
            return Reply.ok("删除成功", "");
        });
        // 可参加活动的商品: the seller's goods but drafts, as the goods list shows them
        router.get("api/v2/shop/activitys/all/goods", call -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject item : store.where("goods", "adminId", id(call.seller()))) {
                if (item.has("state") && "1".equals(item.get("state").getAsString())) {
                    continue;
                }
                JsonObject good = new JsonObject();
                good.add("id", item.get("id"));
                good.add("createTime", item.get("createTime"));
                good.add("modifyTime", item.get("modifyTime"));
                good.add("name", item.get("name"));
                good.add("image", item.get("image"));
                good.addProperty("price", Goods.price(item));
                good.addProperty("isFine", item.has("fine") && item.get("fine").getAsBoolean() ? "1" : "0");
                good.addProperty("saleNumber", (int) number(item, "monthSales"));
                goods.add(good);
            }
            return Reply.ok(call.page(goods));
        });

        // 消息列表: a page, newest first
        router.get("api/v2/shop/messages", call -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : newestFirst(store.where(MESSAGES, "adminId", id(call.seller())))) {
                JsonObject row = message.deepCopy();
                row.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(message.get("createTime").getAsLong())));
                messages.add(row);
            }
            return Reply.ok(call.page(messages));
        });
        // 未读消息数
        router.get("api/v2/shop/messages/count/noReadNum", call -> {
            int unread = 0;
            for (JsonObject message : store.where(MESSAGES, "adminId", id(call.seller()))) {
                if ("0".equals(message.get("isRead").getAsString())) {
                    unread++;
                }
            }
            return Reply.ok(unread);
        });
        // 消息标记已读
        router.post("api/v2/shop/messages/read/{id}", call -> {
            own(store, MESSAGES, call, "id", "消息不存在").addProperty("isRead", "1");
            return Reply.ok("已读", "");
        });
        // 删除消息
        router.post("api/v2/shop/messages/delete/{id}", call -> {
            store.table(MESSAGES).remove(own(store, MESSAGES, call, "id", "消息不存在"));
            return Reply.ok("删除成功", "");
        });
    }

    private static int id(JsonObject seller) {
        return seller.get("id").getAsInt();
    }

    /** The row of the table whose id is the parameter, if it is the calling seller's; else the call fails. */
    private static JsonObject own(Store store, String table, Call call, String parameter, String missing) {
        int adminId = id(call.seller());
        JsonObject row = store.find(table, "id", call.integer(parameter, 0));
        if (row == null || row.get("adminId").getAsInt() != adminId) {
            throw new Failure(missing);
        }
        return row;
    }

    /** The goods item of goodsId, if it is the seller's and not a boutique one. */
    private static JsonObject ownGoods(Store store, Call call) {
        int adminId = id(call.seller());
        JsonObject item = store.find("goods", "id", call.integer("goodsId", 0));
        if (item == null || item.get("adminId").getAsInt() != adminId) {
            throw new Failure("请选择商品");
        }
        if (item.has("fine") && item.get("fine").getAsBoolean()) {
            throw new Failure("精品商品不能参加活动");
        }
        return item;
    }

    /** A discount, more than 0 and at most 0.5. */
    private static double discount(Call call) {
        call.required("discount", "请填写折扣");
        double discount = call.number("discount", 0);
        if (discount <= 0 || discount > 0.5) {
            throw new Failure("折扣输入有误");
        }
        return discount;
    }

    /** A number parameter above 0. */
    private static double positive(Call call, String name, String missing, String zero) {
        call.required(name, missing);
        double value = call.number(name, 0);
        if (value <= 0) {
            throw new Failure(zero);
        }
        return value;
    }

    /** "yyyy-MM-dd HH:mm:ss" in epoch milliseconds. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat(TIME).parse(text).getTime();
        } catch (ParseException e) {
            throw new Failure("时间格式不正确");
        }
    }

    private static String state(long start, long end) {
        long now = System.currentTimeMillis();
        return now < start ? "0" : now > end ? "-1" : "1";
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong())
                .thenComparingInt(row -> row.get("id").getAsInt()).reversed());
        return sorted;
    }
}
