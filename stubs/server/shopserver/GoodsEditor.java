// Part of the stand-in for the shop backend (not served): creating and editing goods and boutique goods, name and code checks, platform categories, labels, attributes and spec values, shop categories.
//
// Tables (the goods-management area reads the same):
//   "goods"            one row per goods item, normal and boutique: the JSON body of createGoods /
//                      updateGoods / createFineGoods / updateFineGoods as the app sends it (same keys:
//                      name "tags name", masterImages and attachedImages comma-joined URLs, image,
//                      sizeImage, platformCategoryId "l1,l2,l3", goodsTagIds, goodsCode, brandId,
//                      tagPrice or discount, price and inventory, or attributeids with attrsList
//                      [{id, num, price, sku "valueId,valueId"}], introduce, isUp, state, types...),
//                      plus id, adminId, fine (true from the fine routes), goodsShelvesTag ("0" on
//                      shelf when isUp is "1", else "1") and the counters monthSales, saleNumber,
//                      commentsNum, commentsRate (0). Each attrsList entry gets an id unique over all
//                      goods. An update merges its keys into the row (the step editors send a few at a
//                      time); one that gives price or inventory without attrsList makes it a single
//                      product (attrsList and attributeids go).
//   "brands"           {id, adminId, name, parentId 0, picture "", isDel "0"|"1"}: the seller's brands.
//   "attributes"       {id, adminId, name, types}: spec names, the seller's own (types "1") and the
//                      platform's (adminId 0, types "0", in the seed), which every seller may use.
//   "attributeValues"  {id, adminId, attributeId, value}: the values of a spec name.
//   (Goods lists and manages brands and spec names, brandList and getAttributesName included.)
//   "categories"       {id, adminId, name, parentId 0, picture "", type "1", isDel "0"}: shop categories.
// Seed (platform reference data): "platformCategories" (three levels, each {id, name, list}) and
// "goodsTags" {id, categoryId (a first-level platform category), name}.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static shopserver.Store.text;

public class GoodsEditor implements Area {

    static final String GOODS = "goods";
    static final String BRANDS = "brands";
    static final String ATTRIBUTES = "attributes";
    static final String ATTRIBUTE_VALUES = "attributeValues";
    static final String CATEGORIES = "categories";
    static final String PLATFORM_CATEGORIES = "platformCategories";
    static final String GOODS_TAGS = "goodsTags";

    /** Keys of a goods row that the app's bodies never set. */
    private static final String[] KEPT = {"id", "adminId", "fine", "createTime", "monthSales", "saleNumber",
            "commentsNum", "commentsRate"};

    @Override
    public void routes(Router router, Store store) {
        // 创建商品 / 创建购物圈商品 / 商品更新 / 购物圈商品编辑
        router.post("api/v2/shop/goods/add", call -> Reply.ok("创建成功", save(store, call, false, false)));
        router.post("api/v2/shop/fine/goods/add", call -> Reply.ok("创建成功", save(store, call, true, false)));
        router.post("api/v2/shop/goods/update", call -> Reply.ok("编辑成功", save(store, call, false, true)));
        router.post("api/v2/shop/fine/goods/update", call -> Reply.ok("编辑成功", save(store, call, true, true)));
        // 检查商品是否存在: type name or code, among the seller's goods other than goodsId
        router.get("api/v2/shop/goods/check/{type}", call -> {
            int adminId = call.seller().get("id").getAsInt();
            String type = call.str("type");
            String value = call.str("value", "").trim();
            if ("name".equals(type)) {
                if (taken(store, adminId, "name", value, call.integer("goodsId", 0))) {
                    throw new Failure("商品名称已存在");
                }
            } else if ("code".equals(type)) {
                if (taken(store, adminId, "goodsCode", value, call.integer("goodsId", 0))) {
                    throw new Failure("商品货号已存在");
                }
            } else {
                throw new Failure("校验类型不正确");
            }
            return Reply.ok("可以使用", "");
        });
        // 优品详情 / 带货商品详情, for the editors
        router.get("api/v2/shop/goods/info/{id}", call -> Reply.ok(info(store, own(store, call, call.integer("id", 0)))));
        router.get("api/v2/shop/fine/goods/info/{id}", call -> Reply.ok(info(store, own(store, call, call.integer("id", 0)))));
        // 平台分类列表: the three levels
        router.get("api/v2/shop/categorys/platform/list", call -> {
            call.seller();
            return Reply.ok(store.table(PLATFORM_CATEGORIES));
        });
        // 商品标签 of a first-level platform category
        router.get("api/v2/shop/goods/get/tag", call -> {
            call.seller();
            return Reply.ok(store.where(GOODS_TAGS, "categoryId", call.required("categoryId", "请先选择分类")));
        });
        // 分类属性列表: the values of one spec name
        router.get("api/v2/shop/goods/attributes", call ->
                Reply.ok(store.where(ATTRIBUTE_VALUES, "attributeId", attribute(store, call, call.str("attributeId")).get("id").getAsInt())));
        // 规格属性 of several spec names, in the order asked: [{attributeName, values}]
        router.get("api/v2/shop/goods/more/attribute/{ids}", call -> {
            List<JsonObject> specs = new ArrayList<>();
            for (String id : call.str("ids").split(",")) {
                JsonObject attribute = attribute(store, call, id);
                JsonObject spec = new JsonObject();
                spec.addProperty("id", attribute.get("id").getAsInt());
                spec.addProperty("attributeName", text(attribute, "name"));
                JsonArray values = new JsonArray();
                for (JsonObject value : store.where(ATTRIBUTE_VALUES, "attributeId", attribute.get("id").getAsInt())) {
                    values.add(value);
                }
                spec.add("values", values);
                specs.add(spec);
            }
            return Reply.ok(specs);
        });
        // 店铺分类列表 (paged)
        router.get("api/v2/shop/categorys", call ->
                Reply.ok(call.page(store.where(CATEGORIES, "adminId", call.seller().get("id").getAsInt()))));
        // 添加分类 (no id) / 编辑分类 (id)
        router.post("api/v2/shop/categorys/update", call -> {
            int adminId = call.seller().get("id").getAsInt();
            String name = call.required("name", "请输入分类名称");
            int id = call.integer("id", 0);
            for (JsonObject other : store.where(CATEGORIES, "adminId", adminId)) {
                if (name.equals(text(other, "name")) && other.get("id").getAsInt() != id) {
                    throw new Failure("分类名称已存在");
                }
            }
            if (id != 0) {
                JsonObject category = ownRow(store, CATEGORIES, adminId, id, "分类不存在");
                category.addProperty("name", name);
                category.addProperty("modifyTime", System.currentTimeMillis());
                return Reply.ok("修改成功", "");
            }
            JsonObject category = new JsonObject();
            category.addProperty("adminId", adminId);
            category.addProperty("name", name);
            category.addProperty("parentId", 0);
            category.addProperty("picture", "");
            category.addProperty("type", "1");
            category.addProperty("isDel", "0");
            store.insert(CATEGORIES, category);
            return Reply.ok("添加成功", "");
        });
        // 删除分类
        router.post("api/v2/shop/categorys/delete/{id}", call -> {
            JsonObject category = ownRow(store, CATEGORIES, call.seller().get("id").getAsInt(), call.integer("id", 0), "分类不存在");
            store.table(CATEGORIES).remove(category);
            return Reply.ok("删除成功", "");
        });
    }

    /**
     * Creates a goods row from the body, or (update) merges the body into the seller's row of that
     * id. Name and code must be free; the id of the row is the answer.
     */
    private static int save(Store store, Call call, boolean fine, boolean update) {
        int adminId = call.seller().get("id").getAsInt();
        JsonObject body = call.json();
        JsonObject row = update ? own(store, call, call.integer("id", 0)) : new JsonObject();
        int id = update ? row.get("id").getAsInt() : 0;
        if (!update || body.has("name")) {
            String name = call.required("name", "请输入商品名称");
            if (taken(store, adminId, "name", bareName(name), id)) {
                throw new Failure("商品名称已存在");
            }
        }
        String code = call.str("goodsCode", "").trim();
        if (!code.isEmpty() && taken(store, adminId, "goodsCode", code, id)) {
            throw new Failure("商品货号已存在");
        }
        if ((body.has("price") || body.has("inventory")) && !body.has("attrsList")) {
            // a single product now: its own price and stock, no SKUs
            row.remove("attrsList");
            row.remove("attributeids");
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            boolean kept = false;
            for (String key : KEPT) {
                kept |= key.equals(entry.getKey());
            }
            if (!kept) {
                row.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        if (!body.has("brandId") && body.has("brandIds")) {
            // the step editors name the brand only as brandIds
            row.addProperty("brandId", call.integer("brandIds", 0));
        }
        if (row.has("attrsList")) {
            int next = nextSkuId(store);
            for (JsonElement sku : row.getAsJsonArray("attrsList")) {
                JsonObject item = sku.getAsJsonObject();
                if (!item.has("id") || item.get("id").getAsInt() == 0) {
                    item.addProperty("id", next++);
                }
            }
        }
        row.addProperty("goodsShelvesTag", "1".equals(text(row, "isUp")) ? "0" : "1");
        row.addProperty("modifyTime", System.currentTimeMillis());
        if (!update) {
            row.addProperty("adminId", adminId);
            row.addProperty("fine", fine);
            for (String counter : new String[]{"monthSales", "saleNumber", "commentsNum", "commentsRate"}) {
                row.addProperty(counter, 0);
            }
            store.insert(GOODS, row);
        }
        return row.get("id").getAsInt();
    }

    /** The name without the tags in front of it ("tags name"). */
    private static String bareName(String name) {
        String trimmed = name.trim();
        return trimmed.substring(trimmed.lastIndexOf(' ') + 1);
    }

    /** Whether another of the seller's goods has the value (a name is compared without its tags). */
    private static boolean taken(Store store, int adminId, String field, String value, int exceptId) {
        if (value.isEmpty()) {
            return false;
        }
        for (JsonObject goods : store.where(GOODS, "adminId", adminId)) {
            String stored = text(goods, field).trim();
            if ("name".equals(field)) {
                stored = bareName(stored);
            }
            if (value.equals(stored) && goods.get("id").getAsInt() != exceptId) {
                return true;
            }
        }
        return false;
    }

    private static int nextSkuId(Store store) {
        int max = 0;
        for (JsonObject goods : store.table(GOODS)) {
            if (goods.has("attrsList")) {
                for (JsonElement sku : goods.getAsJsonArray("attrsList")) {
                    JsonElement id = sku.getAsJsonObject().get("id");
                    max = Math.max(max, id == null ? 0 : id.getAsInt());
                }
            }
        }
        return max + 1;
    }

    /** The caller's goods row of the id, or the call fails. */
    static JsonObject own(Store store, Call call, int id) {
        return ownRow(store, GOODS, call.seller().get("id").getAsInt(), id, "商品不存在");
    }

    private static JsonObject ownRow(Store store, String table, int adminId, int id, String missing) {
        JsonObject row = store.find(table, "id", id);
        if (row == null || row.get("adminId").getAsInt() != adminId) {
            throw new Failure(missing);
        }
        return row;
    }

    /** The spec name of the id, the seller's or the platform's, or the call fails. */
    private static JsonObject attribute(Store store, Call call, String id) {
        int adminId = call.seller().get("id").getAsInt();
        JsonObject attribute = store.find(ATTRIBUTES, "id", id == null ? "" : id.trim());
        int owner = attribute == null ? -1 : attribute.get("adminId").getAsInt();
        if (owner != adminId && owner != 0) {
            throw new Failure("规格不存在");
        }
        return attribute;
    }

    /** What the editors prefill from: {goods, picMap, attributeRelation}. */
    private static JsonObject info(Store store, JsonObject row) {
        JsonObject goods = row.deepCopy();
        goods.remove("attrsList");
        goods.addProperty("isFine", row.has("fine") && row.get("fine").getAsBoolean() ? "1" : "0");
        // a draft may have no category yet: "" then, as the editors split it
        goods.addProperty("platformCategoryId", text(row, "platformCategoryId"));
        goods.addProperty("platformCategoryName", platformCategoryName(store, text(row, "platformCategoryId")));
        JsonObject brand = row.has("brandId") ? store.find(BRANDS, "id", row.get("brandId").getAsInt()) : null;
        if (brand != null) {
            goods.addProperty("brandName", text(brand, "name"));
        }
        JsonObject category = row.has("categoryId") ? store.find(CATEGORIES, "id", row.get("categoryId").getAsInt()) : null;
        if (category != null) {
            goods.addProperty("shopCategoryName", text(category, "name"));
        }
        JsonArray relations = new JsonArray();
        if (row.has("attrsList") && !text(row, "attributeids").isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String id : text(row, "attributeids").split(",")) {
                JsonObject attribute = store.find(ATTRIBUTES, "id", id.trim());
                names.add(attribute == null ? "" : text(attribute, "name"));
            }
            goods.addProperty("attributeName", String.join(",", names));
            for (JsonElement element : row.getAsJsonArray("attrsList")) {
                JsonObject sku = element.getAsJsonObject();
                List<String> values = new ArrayList<>();
                for (String valueId : text(sku, "sku").split(",")) {
                    JsonObject value = store.find(ATTRIBUTE_VALUES, "id", valueId.trim());
                    values.add(value == null ? "" : text(value, "value"));
                }
                JsonObject relation = new JsonObject();
                relation.add("id", sku.get("id"));
                relation.addProperty("attributeValueId", text(sku, "sku"));
                relation.addProperty("linkValueName", String.join(",", values));
                relation.add("price", sku.get("price"));
                relation.add("num", sku.get("num"));
                relations.add(relation);
            }
        }
        JsonObject picMap = new JsonObject();
        picMap.add("masterPics", urls(text(row, "masterImages")));
        picMap.add("attachedPics", urls(text(row, "attachedImages")));
        JsonObject data = new JsonObject();
        data.add("goods", goods);
        data.add("picMap", picMap);
        data.add("attributeRelation", relations);
        return data;
    }

    private static JsonArray urls(String joined) {
        JsonArray urls = new JsonArray();
        for (String url : joined.split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        return urls;
    }

    /** "A,B,C": the names of the three levels of "l1,l2,l3". */
    private static String platformCategoryName(Store store, String ids) {
        List<String> names = new ArrayList<>();
        List<JsonObject> level = store.table(PLATFORM_CATEGORIES);
        for (String id : ids.split(",")) {
            JsonObject found = null;
            for (JsonObject category : level) {
                if (text(category, "id").equals(id.trim())) {
                    found = category;
                }
            }
            if (found == null) {
                break;
            }
            names.add(text(found, "name"));
            level = new ArrayList<>();
            if (found.has("list")) {
                for (Iterator<JsonElement> it = found.getAsJsonArray("list").iterator(); it.hasNext(); ) {
                    level.add(it.next().getAsJsonObject());
                }
            }
        }
        return names.isEmpty() ? null : String.join(",", names);
    }
}
