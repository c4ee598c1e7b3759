// Part of the stand-in for the shop backend (not served): orders by state, order detail, delivery and dispatch, reviews and replies, refunds and after-sale requests.
//
// Orders, their reviews and the refund or after-sale requests are made by customers: they come from
// the seed (tables "orders", "orderComments", "deliveryComments", "deliveryTags"; a shop's rows carry
// its adminId). An order row holds the customer's snapshot (nickname, mobile, address), its items
// (each with an id), the amounts, deliveryType ("1" the shop delivers, "2" the platform, "3" express)
// and orderState; a refund or after-sale request is kept on its order (refundReason, refundFee,
// refundTime, description, image1..3 as paths this server serves). The seller's steps move
// orderState: 2 (to get ready) -> 4 (to deliver; 3 when the platform delivers) -> 5 (out for
// delivery) -> 6 (delivered); a refund awaiting approval (13) -> 9 (refunding) or 14 (refused); an
// after-sale request (15) -> 11 (in after-sale) or 16 (refused). Paying (1 -> 2), the customer's
// confirmation (6 -> 7) and finishing a refund or after-sale (10, 12) are other parties' steps.
// Delivery staff are the seller's "distributors" rows (made in the delivery settings).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.Store.text;

public class Orders implements Area {

    static final String ORDERS = "orders";
    static final String COMMENTS = "orderComments";
    static final String DELIVERY_COMMENTS = "deliveryComments";
    static final String DELIVERY_TAGS = "deliveryTags";
    static final String DISTRIBUTORS = "distributors";

    /** The states each tab of the order list asks for (its orderState) shows. */
    private static final Map<String, List<String>> TABS = new LinkedHashMap<>();
    /** The count of the orders with a review (the review tab), beside the tabs' counts. */
    static final String REVIEWED = "99";

    static {
        TABS.put("2", Arrays.asList("2"));
        TABS.put("4", Arrays.asList("4"));
        TABS.put("5", Arrays.asList("5"));
        TABS.put("6", Arrays.asList("6"));
        TABS.put("7", Arrays.asList("7"));
        TABS.put("9", Arrays.asList("9", "10", "13", "14"));
        TABS.put("11", Arrays.asList("11", "12", "15", "16"));
    }

    private static final String[] DELIVERY_WAYS = {"", "商家配送", "平台配送", "快递"};

    @Override
    public void routes(Router router, Store store) {
        // 订单数量列表: [{orderState, amount}]
        router.get("api/v2/shop/orders/count", call -> {
            int adminId = adminId(call);
            List<Map<String, Object>> counts = new ArrayList<>();
            for (String tab : TABS.keySet()) {
                counts.add(count(tab, ofStates(store, adminId, TABS.get(tab)).size()));
            }
            counts.add(count(REVIEWED, reviewed(store, adminId).size()));
            return Reply.ok(counts);
        });
        // 订单列表 of one state (a tab: its states), newest first
        router.get("api/v2/shop/orders", call -> {
            int adminId = adminId(call);
            String state = call.str("orderState", "");
            List<JsonObject> rows = state.isEmpty() ? store.where(ORDERS, "adminId", adminId)
                    : ofStates(store, adminId, TABS.containsKey(state) ? TABS.get(state) : Arrays.asList(state));
            return Reply.ok(call.page(views(call, rows)));
        });
        // 订单详情
        router.get("api/v2/shop/orders/{orderId}", call -> Reply.ok(view(call, order(call, "id", orderId(call)))));
        // 配送员列表: the seller's delivery staff
        router.get("api/v2/shop/orders/delivery/users", call -> {
            List<JsonObject> staff = new ArrayList<>();
            for (JsonObject row : store.where(DISTRIBUTORS, "adminId", adminId(call))) {
                if (!row.has("isDel") || !"1".equals(row.get("isDel").getAsString())) {
                    staff.add(row);
                }
            }
            return Reply.ok(staff);
        });
        // 分配配送员 (商家备货): ready; the shop's own delivery waits to go out, the platform's for its rider
        router.post("api/v2/shop/orders/assign", call -> {
            JsonObject order = toGetReady(call);
            int deliveryUserId = call.integer("deliveryUserId", 0);
            if (deliveryUserId != 0) {
                JsonObject person = store.find(DISTRIBUTORS, "id", deliveryUserId);
                if (person == null || person.get("adminId").getAsInt() != adminId(call)) {
                    throw new Failure("配送员不存在");
                }
                order.add("deliveryUser", person);
            }
            order.addProperty("deliveryUserId", deliveryUserId);
            return moved(order, "2".equals(text(order, "deliveryType")) ? "3" : "4", "备货成功");
        });
        // 分配快递公司: ready, with the courier's company and number
        router.post("api/v2/shop/orders/assign/express", call -> {
            JsonObject order = toGetReady(call);
            order.addProperty("deliveryCompany", call.required("deliveryCompany", "请输入快递公司"));
            order.addProperty("deliveryNo", call.required("deliveryNo", "请输入快递单号"));
            return moved(order, "4", "发货成功");
        });
        // 标记配送中
        router.post("api/v2/shop/orders/update/state/deliverying", call ->
                moved(inState(order(call, "id", orderId(call)), "4", "订单不是待配送状态"), "5", "已开始配送"));
        // 标记已送达
        router.post("api/v2/shop/orders/update/state/deliveryed", call ->
                moved(inState(order(call, "id", orderId(call)), "5", "订单不是配送中状态"), "6", "已确认送达"));

        // 已评价列表: the seller's orders with a review, newest first
        router.get("api/v2/shop/orders/evaluated", call -> Reply.ok(call.page(views(call, reviewed(store, adminId(call))))));
        // 订单评价详情: the delivery review with its tags, each item with its review (or null)
        router.get("api/v2/shop/orders/comments/{orderId}", call -> {
            JsonObject order = order(call, "id", orderId(call));
            int orderId = order.get("id").getAsInt();
            JsonObject review = new JsonObject();
            review.add("id", order.get("id"));
            review.add("orderNo", order.get("orderNo"));
            review.add("orderState", order.get("orderState"));
            review.add("username", order.get("nickname"));
            review.addProperty("userPic", picture(call, order, "userPic"));
            JsonObject deliveryComment = store.find(DELIVERY_COMMENTS, "orderId", orderId);
            long time = deliveryComment != null ? deliveryComment.get("createTime").getAsLong() : 0;
            List<String> tagNames = new ArrayList<>();
            if (deliveryComment != null && deliveryComment.has("tagIds")) {
                for (String tagId : deliveryComment.get("tagIds").getAsString().split(",")) {
                    JsonObject tag = tagId.trim().isEmpty() ? null : store.find(DELIVERY_TAGS, "id", Integer.valueOf(tagId.trim()));
                    if (tag != null) {
                        tagNames.add(tag.get("name").getAsString());
                    }
                }
            }
            review.add("deliveryComment", deliveryComment != null ? deliveryComment : new JsonObject());
            review.addProperty("deliveryTagNames", String.join(",", tagNames));
            JsonArray items = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                JsonObject comment = null;
                for (JsonObject row : store.where(COMMENTS, "orderId", orderId)) {
                    if (row.get("itemId").getAsInt() == item.get("id").getAsInt()) {
                        comment = row;
                        time = Math.max(time, row.get("createTime").getAsLong());
                    }
                }
                item.addProperty("goodsImage", picture(call, item, "goodsImage"));
                item.add("comment", comment);
                items.add(item);
            }
            review.add("items", items);
            review.addProperty("createTimeStr", time(time));
            return Reply.ok(review);
        });
        // 回复评价 {content, id}: the shop's reply to an item's review
        router.post("api/v2/shop/orders/comment/reply", call -> {
            String content = call.required("content", "请输入回复内容");
            JsonObject comment = store.find(COMMENTS, "id", call.integer("id", 0));
            if (comment == null) {
                throw new Failure("评价不存在");
            }
            order(call, "id", comment.get("orderId").getAsInt());
            comment.addProperty("shopReplayComment", content);
            comment.addProperty("modifyTime", System.currentTimeMillis());
            return Reply.ok("回复成功", "");
        });

        // 退款详情 / 售后详情: the order with the customer's request
        router.get("api/v2/shop/orders/refund/details", call -> Reply.ok(view(call, order(call, "orderNo", orderNo(call)))));
        router.get("api/v2/shop/orders/service/details", call -> Reply.ok(view(call, order(call, "orderNo", orderNo(call)))));
        // 同意 / 拒绝 a refund (13) or an after-sale request (15)
        router.post("api/v2/shop/orders/refund", call -> decide(call, "13", "9", "已同意退款"));
        router.post("api/v2/shop/orders/refuse/refund", call -> decide(call, "13", "14", "已拒绝退款"));
        router.post("api/v2/shop/orders/service", call -> decide(call, "15", "11", "已同意售后"));
        router.post("api/v2/shop/orders/refuse/service", call -> decide(call, "15", "16", "已拒绝售后"));
    }

    private static int adminId(Call call) {
        return call.seller().get("id").getAsInt();
    }

    private static Map<String, Object> count(String state, int amount) {
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("orderState", state);
        count.put("amount", amount);
        return count;
    }

    private static int orderId(Call call) {
        try {
            return Integer.parseInt(call.required("orderId", "订单不存在"));
        } catch (NumberFormatException e) {
            throw new Failure("订单不存在");
        }
    }

    private static String orderNo(Call call) {
        return call.required("orderNo", "订单不存在");
    }

    /** The seller's order whose field has the value, or the call fails. */
    private static JsonObject order(Call call, String field, Object value) {
        int adminId = adminId(call);
        for (JsonObject order : call.store().where(ORDERS, field, value)) {
            if (order.get("adminId").getAsInt() == adminId) {
                return order;
            }
        }
        throw new Failure("订单不存在");
    }

    /** The seller's orders in the states, newest first. */
    private static List<JsonObject> ofStates(Store store, int adminId, List<String> states) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.where(ORDERS, "adminId", adminId)) {
            if (states.contains(text(order, "orderState"))) {
                rows.add(order);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return rows;
    }

    /** The seller's orders that the customer reviewed (the delivery or an item), newest first. */
    private static List<JsonObject> reviewed(Store store, int adminId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.where(ORDERS, "adminId", adminId)) {
            int id = order.get("id").getAsInt();
            if (store.find(DELIVERY_COMMENTS, "orderId", id) != null || store.find(COMMENTS, "orderId", id) != null) {
                rows.add(order);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return rows;
    }

    private static JsonObject toGetReady(Call call) {
        JsonObject order = order(call, "id", orderId(call));
        if ("1".equals(text(order, "orderState"))) {
            throw new Failure("订单未支付");
        }
        return inState(order, "2", "订单不是待备货状态");
    }

    private static JsonObject inState(JsonObject order, String state, String message) {
        if (!state.equals(text(order, "orderState"))) {
            throw new Failure(message);
        }
        return order;
    }

    private static Reply moved(JsonObject order, String state, String message) {
        order.addProperty("orderState", state);
        order.addProperty("modifyTime", System.currentTimeMillis());
        return Reply.ok(message, "");
    }

    private static Reply decide(Call call, String pending, String state, String message) {
        return moved(inState(order(call, "orderNo", orderNo(call)), pending, "该申请不是待审批状态"), state, message);
    }

    private static List<JsonObject> views(Call call, List<JsonObject> orders) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject order : orders) {
            views.add(view(call, order));
        }
        return views;
    }

    /** An order as the list, detail and refund screens read it. */
    private static JsonObject view(Call call, JsonObject order) {
        JsonObject seller = call.seller();
        JsonObject view = order.deepCopy();
        view.add("shopName", seller.get("shopName"));
        view.addProperty("shopPic", picture(call, seller, "shopLogo"));
        view.addProperty("createTimeStr", time(order.get("createTime").getAsLong()));
        view.addProperty("username", text(order, "nickname"));
        String way = DELIVERY_WAYS[Math.max(0, Math.min(3, Integer.parseInt(text(order, "deliveryType"))))];
        view.addProperty("deliveryName", way);
        view.addProperty("deliveryTypeName", way);
        view.addProperty("couponId", "");
        for (String field : new String[]{"remark", "refundReason", "description"}) {
            view.addProperty(field, text(order, field));
        }
        for (String field : new String[]{"image1", "image2", "image3", "userPic"}) {
            view.addProperty(field, picture(call, order, field));
        }
        for (String field : new String[]{"deliveryCompany", "deliveryNo"}) {
            view.add(field, order.has(field) ? order.get(field) : JsonNull.INSTANCE);
        }
        view.addProperty("refundTime", order.has("refundTime") ? time(order.get("refundTime").getAsLong()) : "");
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("goodsImage", picture(call, item, "goodsImage"));
            items.add(item);
        }
        view.add("items", items);
        return view;
    }

    /** A picture's URL at this server ("" for none). */
    private static String picture(Call call, JsonObject row, String field) {
        String path = text(row, field);
        return path.isEmpty() || path.startsWith("http") ? path : call.base() + path.replaceAll("^/+", "");
    }

    private static String time(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
