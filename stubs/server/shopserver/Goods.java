// Part of the stand-in for the shop backend (not served): goods management: the seller's goods and
// boutique goods by shelf state, shelf up and down, detail, search, drafts, brands, spec names and
// values.
//
// Tables (rows of the seller carry its id as adminId):
// - "goods" (the shared goods table): the body of createGoods/updateGoods/createFineGoods/
//   updateFineGoods as the app sends it, plus id, adminId, "fine" (true: boutique), goodsShelvesTag
//   ("0" on shelf, "1" off shelf). A row with state 1 is a draft: it is listed only among the drafts.
//   Prices may be text; a goods item with specs has no price/inventory of its own but attrsList
//   [{id, num, price, sku}], and lists show its lowest price and the sum of its stock. Counters read
//   when there: monthSales, saleNumber, commentsRate (0..1), commentsNum (0 when missing). A normal
//   goods item in a running promotion (Marketing's "activityGoods" row of its goodsId, whose
//   "activities" row has started and not ended) is discounted: price x its discount (the share paid).
//   A boutique item's own discount is its "discount" field.
// - "brands": {id, adminId, name, parentId 0, picture "", isDel "0"|"1"}; goods name theirs by
//   brandId. A deleted brand is kept with isDel "1" (goods still show its name) and is not listed.
// - "attributes" (spec names): {id, adminId, name, types}: types "0" the platform's (adminId 0, in
//   the seed; they cannot be changed), "1" the seller's own.
// - "attributeValues" (spec values): {id, adminId, attributeId, value}; goods name them in attrsList
//   sku ("valueId,valueId") and their attribute ids in attributeids.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static shopserver.Store.text;
import static shopserver.Store.number;

public class Goods implements Area {

    static final String GOODS = "goods";
    static final String BRANDS = "brands";
    static final String ATTRIBUTES = "attributes";
    static final String ATTRIBUTE_VALUES = "attributeValues";

    static final String ON_SHELF = "0";
    static final String OFF_SHELF = "1";

    @Override
    public void routes(Router router, Store store) {
        // 优品列表: the seller's goods on ("0") or off ("1") shelf, newest first
        router.get("api/v2/shop/goods", call -> Reply.ok(call.page(
                listed(store, call.seller(), false, call.str("goodsShelvesTag", ON_SHELF), null))));
        // 带货商品列表
        router.get("api/v2/shop/fine/goods", call -> Reply.ok(call.page(
                listed(store, call.seller(), true, call.str("goodsShelvesTag", ON_SHELF), null))));
        // 搜索商品: the seller's goods whose name holds the words, on and off shelf
        router.get("api/v2/shop/goods/search/goods", call -> Reply.ok(call.page(
                listed(store, call.seller(), false, null, call.str("keywords", "")))));
        // 上架 / 下架
        router.post("api/v2/shop/goods/up", call -> shelve(store, call, false, ON_SHELF));
        router.post("api/v2/shop/goods/down", call -> shelve(store, call, false, OFF_SHELF));
        router.post("api/v2/shop/fine/goods/up", call -> shelve(store, call, true, ON_SHELF));
        router.post("api/v2/shop/fine/goods/down", call -> shelve(store, call, true, OFF_SHELF));
        // 待发布 (drafts): [{id, name}]
        router.get("api/v2/shop/goods/down/goods", call -> Reply.ok(drafts(store, call.seller(), false)));
        router.get("api/v2/shop/fine/goods/down/goods", call -> Reply.ok(drafts(store, call.seller(), true)));
        // 删除商品
        router.post("api/v2/shop/goods/delete/{id}", call -> {
            JsonObject goods = own(store, call.seller(), GOODS, call.integer("id", 0), "商品不存在");
            store.table(GOODS).remove(goods);
            return Reply.ok("删除成功", "");
        });
        // 商品详情
        router.get("api/v2/shop/goods/{id}", call -> {
            JsonObject seller = call.seller();
            return Reply.ok(detail(store, seller, own(store, seller, GOODS, call.integer("id", 0), "商品不存在")));
        });
        // 精品详情
        router.get("api/v2/shop/goods/attr/{id}", call -> {
            JsonObject seller = call.seller();
            return Reply.ok(detail(store, seller, own(store, seller, GOODS, call.integer("id", 0), "商品不存在")));
        });

        // 品牌: the seller's brands
        router.get("api/v2/shop/brands", call -> {
            List<JsonObject> brands = new ArrayList<>();
            for (JsonObject brand : store.where(BRANDS, "adminId", id(call.seller()))) {
                if (!"1".equals(text(brand, "isDel"))) {
                    brands.add(brand);
                }
            }
            return Reply.ok(brands);
        });
        // 添加品牌
        router.post("api/v2/shop/brands", call -> {
            JsonObject seller = call.seller();
            String name = call.required("name", "请输入品牌名称");
            for (JsonObject brand : store.where(BRANDS, "adminId", id(seller))) {
                if (name.equals(text(brand, "name")) && !"1".equals(text(brand, "isDel"))) {
                    throw new Failure("该品牌已存在");
                }
            }
            JsonObject brand = new JsonObject();
            brand.addProperty("adminId", id(seller));
            brand.addProperty("name", name);
            brand.addProperty("parentId", 0);
            brand.addProperty("picture", "");
            brand.addProperty("isDel", "0");
            store.insert(BRANDS, brand);
            return Reply.ok("添加成功", "");
        });
        // 删除品牌
        router.post("api/v2/shop/brands/delete/{id}", call -> {
            JsonObject brand = own(store, call.seller(), BRANDS, call.integer("id", 0), "品牌不存在");
            if ("1".equals(text(brand, "isDel"))) {
                throw new Failure("品牌不存在");
            }
            brand.addProperty("isDel", "1");
            brand.addProperty("modifyTime", System.currentTimeMillis());
            return Reply.ok("删除成功", "");
        });

        // 商品属性 (spec names with their values): the seller's newest first, then the platform's
        router.get("api/v2/shop/goods/attrs", call -> {
            int adminId = id(call.seller());
            List<JsonObject> attributes = new ArrayList<>();
            for (JsonObject attribute : store.table(ATTRIBUTES)) {
                int owner = attribute.get("adminId").getAsInt();
                if (owner == adminId || owner == 0) {
                    JsonObject row = attribute.deepCopy();
                    JsonArray values = new JsonArray();
                    for (JsonObject value : newestFirst(store.where(ATTRIBUTE_VALUES, "attributeId", attribute.get("id").getAsInt()))) {
                        values.add(value);
                    }
                    row.add("valueList", values);
                    attributes.add(row);
                }
            }
            return Reply.ok(newestFirst(attributes));
        });
        // 添加属性
        router.post("api/v2/shop/goods/attrs", call -> {
            int adminId = id(call.seller());
            String name = call.required("name", "请输入规格名称");
            for (JsonObject attribute : store.where(ATTRIBUTES, "name", name)) {
                int owner = attribute.get("adminId").getAsInt();
                if (owner == adminId || owner == 0) {
                    throw new Failure("该规格已存在");
                }
            }
            JsonObject attribute = new JsonObject();
            attribute.addProperty("adminId", adminId);
            attribute.addProperty("name", name);
            attribute.addProperty("types", "1");
            store.insert(ATTRIBUTES, attribute);
            return Reply.ok("添加成功", "");
        });
        // 删除属性, with its values
        router.post("api/v2/shop/goods/attrs/delete/{id}", call -> {
            JsonObject attribute = own(store, call.seller(), ATTRIBUTES, call.integer("id", 0), "规格不存在");
            store.table(ATTRIBUTES).remove(attribute);
            store.table(ATTRIBUTE_VALUES).removeAll(store.where(ATTRIBUTE_VALUES, "attributeId", attribute.get("id").getAsInt()));
            return Reply.ok("删除成功", "");
        });
        // 添加属性值 {value, attributeId}
        router.post("api/v2/shop/goods/attrs/add/value", call -> {
            JsonObject seller = call.seller();
            String text = call.required("value", "请输入规格值");
            JsonObject attribute = own(store, seller, ATTRIBUTES, call.integer("attributeId", 0), "规格不存在");
            int attributeId = attribute.get("id").getAsInt();
            for (JsonObject value : store.where(ATTRIBUTE_VALUES, "attributeId", attributeId)) {
                if (text.equals(text(value, "value"))) {
                    throw new Failure("该规格值已存在");
                }
            }
            JsonObject value = new JsonObject();
            value.addProperty("adminId", id(seller));
            value.addProperty("attributeId", attributeId);
            value.addProperty("value", text);
            store.insert(ATTRIBUTE_VALUES, value);
            return Reply.ok("添加成功", "");
        });
        // 删除属性值
        router.post("api/v2/shop/goods/attrs/delete/value/{id}", call -> {
            JsonObject value = own(store, call.seller(), ATTRIBUTE_VALUES, call.integer("id", 0), "规格值不存在");
            store.table(ATTRIBUTE_VALUES).remove(value);
            return Reply.ok("删除成功", "");
        });
    }

    private static int id(JsonObject seller) {
        return seller.get("id").getAsInt();
    }

    /** The seller's row of the table with the id, or the call fails with the message. */
    private static JsonObject own(Store store, JsonObject seller, String table, int id, String missing) {
        JsonObject row = store.find(table, "id", id);
        if (row == null || !row.has("adminId") || row.get("adminId").getAsInt() != id(seller)) {
            throw new Failure(missing);
        }
        return row;
    }

    private static Reply shelve(Store store, Call call, boolean fine, String tag) {
        JsonObject goods = own(store, call.seller(), GOODS, call.integer("id", 0), "商品不存在");
        if (fine(goods) != fine || draft(goods)) {
            throw new Failure("商品不存在");
        }
        goods.addProperty("goodsShelvesTag", tag);
        goods.addProperty("modifyTime", System.currentTimeMillis());
        return Reply.ok(ON_SHELF.equals(tag) ? "上架成功" : "下架成功", "");
    }

    /** The seller's goods (not drafts) of a kind, on one shelf (null: both) and with the words in the name (null: any). */
    private static List<JsonObject> listed(Store store, JsonObject seller, boolean fine, String shelf, String words) {
        List<JsonObject> rows = new ArrayList<>();
        String wanted = words == null ? null : words.toLowerCase(Locale.ROOT);
        for (JsonObject goods : newestFirst(store.where(GOODS, "adminId", id(seller)))) {
            if (fine(goods) != fine || draft(goods) || (shelf != null && !shelf.equals(shelf(goods)))
                    || (wanted != null && !text(goods, "name").toLowerCase(Locale.ROOT).contains(wanted))) {
                continue;
            }
            rows.add(summary(store, goods));
        }
        return rows;
    }

    private static List<JsonObject> drafts(Store store, JsonObject seller, boolean fine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : newestFirst(store.where(GOODS, "adminId", id(seller)))) {
            if (fine(goods) == fine && draft(goods)) {
                JsonObject row = new JsonObject();
                row.add("id", goods.get("id"));
                row.addProperty("name", text(goods, "name"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** What the goods lists and the search show of a goods item. */
    private static JsonObject summary(Store store, JsonObject goods) {
        JsonObject row = new JsonObject();
        row.add("id", goods.get("id"));
        row.add("adminId", goods.get("adminId"));
        row.addProperty("name", text(goods, "name"));
        row.addProperty("image", image(goods));
        row.add("masterImages", pictures(goods, "masterImages"));
        row.addProperty("price", price(goods));
        row.addProperty("tagPrice", number(goods, "tagPrice"));
        row.addProperty("inventory", inventory(goods));
        row.addProperty("state", shelf(goods));
        row.addProperty("isFine", fine(goods) ? "1" : "0");
        row.addProperty("monthSales", (int) number(goods, "monthSales"));
        row.addProperty("commentsRate", number(goods, "commentsRate"));
        JsonObject promotion = promotion(store, goods);
        double discount = promotion == null ? 0 : number(promotion, "discount");
        row.addProperty("isDiscount", promotion == null ? "0" : "1");
        row.addProperty("discount", discount);
        row.addProperty("discountPrice", money(price(goods) * discount));
        double fineDiscount = fine(goods) ? number(goods, "discount") : 0;
        row.addProperty("fineDiscount", fineDiscount);
        row.addProperty("fineDiscountPrice", money(price(goods) * fineDiscount));
        return row;
    }

    /** What the goods detail and the boutique preview show. */
    private static JsonObject detail(Store store, JsonObject seller, JsonObject goods) {
        JsonObject row = summary(store, goods);
        row.addProperty("highestPrice", highestPrice(goods));
        row.addProperty("saleNumber", (int) number(goods, goods.has("saleNumber") ? "saleNumber" : "monthSales"));
        row.addProperty("commentsRate", String.valueOf(number(goods, "commentsRate")));
        row.addProperty("commentsNum", (int) number(goods, "commentsNum"));
        row.addProperty("introduces", text(goods, "introduce"));
        row.addProperty("sizeImage", text(goods, "sizeImage"));
        row.add("images", pictures(goods, "attachedImages"));
        row.addProperty("attributeids", text(goods, "attributeids"));
        row.addProperty("shopName", text(seller, "shopName"));
        row.addProperty("shopLogo", text(seller, "shopLogo"));
        JsonObject brand = store.find(BRANDS, "id", (int) number(goods, "brandId"));
        row.addProperty("brandName", brand == null ? "" : text(brand, "name"));
        JsonObject promotion = promotion(store, goods);
        JsonObject activity = promotion == null ? null : store.find(Marketing.ACTIVITIES, "id", promotion.get("activityId").getAsInt());
        row.addProperty("activityName", activity == null ? "" : text(activity, "name"));
        row.addProperty("countDownTime", String.valueOf(activity == null ? 0 : time(text(activity, "endTime")) - System.currentTimeMillis()));
        return row;
    }

    static boolean fine(JsonObject goods) {
        return goods.has("fine") && goods.get("fine").getAsBoolean();
    }

    static boolean draft(JsonObject goods) {
        return "1".equals(text(goods, "state"));
    }

    /** The shelf: goodsShelvesTag, or for a row without it its isUp flag. */
    static String shelf(JsonObject goods) {
        String tag = text(goods, "goodsShelvesTag");
        if (!tag.isEmpty()) {
            return tag;
        }
        return "1".equals(text(goods, "isUp")) ? ON_SHELF : OFF_SHELF;
    }

    /** The goods' row in a running promotion, or null. */
    private static JsonObject promotion(Store store, JsonObject goods) {
        JsonObject row = fine(goods) ? null : store.find(Marketing.ACTIVITY_GOODS, "goodsId", goods.get("id").getAsInt());
        JsonObject activity = row == null ? null : store.find(Marketing.ACTIVITIES, "id", row.get("activityId").getAsInt());
        long now = System.currentTimeMillis();
        return activity != null && time(text(activity, "startTime")) <= now && now <= time(text(activity, "endTime")) ? row : null;
    }

    /** A promotion's time, "yyyy-MM-dd HH:mm:ss", in ms since 1970. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String image(JsonObject goods) {
        String image = text(goods, "image");
        if (image.isEmpty()) {
            JsonArray masters = pictures(goods, "masterImages");
            return masters.size() > 0 ? masters.get(0).getAsString() : "";
        }
        return image;
    }

    /** A comma-separated list of pictures as an array. */
    private static JsonArray pictures(JsonObject goods, String field) {
        JsonArray pictures = new JsonArray();
        for (String picture : text(goods, field).split(",")) {
            if (!picture.trim().isEmpty()) {
                pictures.add(picture.trim());
            }
        }
        return pictures;
    }

    private static List<Double> specPrices(JsonObject goods) {
        List<Double> prices = new ArrayList<>();
        for (JsonObject spec : specs(goods)) {
            prices.add(number(spec, "price"));
        }
        return prices;
    }

    static double price(JsonObject goods) {
        List<Double> prices = specPrices(goods);
        return goods.has("price") || prices.isEmpty() ? number(goods, "price") : Collections.min(prices);
    }

    private static double highestPrice(JsonObject goods) {
        List<Double> prices = specPrices(goods);
        return prices.isEmpty() ? price(goods) : Math.max(price(goods), Collections.max(prices));
    }

    private static int inventory(JsonObject goods) {
        List<JsonObject> specs = specs(goods);
        if (goods.has("inventory") || specs.isEmpty()) {
            return (int) number(goods, "inventory");
        }
        int sum = 0;
        for (JsonObject spec : specs) {
            sum += (int) number(spec, "num");
        }
        return sum;
    }

    /** attrsList, sent as an array or as its JSON text. */
    private static List<JsonObject> specs(JsonObject goods) {
        List<JsonObject> specs = new ArrayList<>();
        JsonElement list = goods.get("attrsList");
        if (list != null && list.isJsonPrimitive()) {
            list = new JsonParser().parse(list.getAsString());
        }
        if (list != null && list.isJsonArray()) {
            for (JsonElement spec : list.getAsJsonArray()) {
                specs.add(spec.getAsJsonObject());
            }
        }
        return specs;
    }

    private static double money(double amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return sorted;
    }
}
