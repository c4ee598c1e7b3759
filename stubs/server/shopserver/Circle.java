// Part of the stand-in for the shop backend (not served): the circle: feeds, posts, topics, likes, scores, follows, shields, comments and replies, profiles, search.
//
// Tables: "wearers" (posts: userType 0 by a user of "users" with userId, 1 by a shop with adminId;
// type "0" outfit, "1" everyday; picList, topicName, position, longitude, dimension),
// "wearerComments" (wearerId, author userId or adminId, target toUserId or toAdminId, parentId of
// the top-level comment a reply stands under), "wearerPraises" and "wearerScores" (wearerId,
// userId or adminId), "follows" (follower userId or adminId, followee followUserId or
// followAdminId; Person adds and removes them), "shields" (adminId the shop that shields,
// toUserId or toAdminId; Person lists and lifts them), "topics". Shops are the sellers plus the
// seed's "shops". What a post, comment or profile shows (counts, isPraise, isFollow, isScore...)
// is worked out for the seller who asks.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Circle implements Area {

    static final String USERS = "users";
    static final String SHOPS = "shops";
    static final String WEARERS = "wearers";
    static final String COMMENTS = "wearerComments";
    static final String PRAISES = "wearerPraises";
    static final String SCORES = "wearerScores";
    static final String FOLLOWS = "follows";
    static final String SHIELDS = "shields";
    static final String TOPICS = "topics";

    static final String OUTFIT = "0";
    static final String EVERYDAY = "1";
    /** How far (km) the city feed reaches from the point given. */
    private static final double CITY_KM = 50;

    @Override
    public void routes(Router router, Store store) {
        // 种草平台的主题: postType "2" asks for the hot ones (most used first), else all
        router.get("api/v2/shop/wearers/topics", call -> {
            call.seller();
            List<JsonObject> topics = new ArrayList<>(store.table(TOPICS));
            if ("2".equals(call.str("postType"))) {
                topics.sort(Comparator.comparingInt((JsonObject topic) ->
                        -store.where(WEARERS, "topicName", topic.get("name").getAsString()).size()));
                topics = topics.subList(0, Math.min(10, topics.size()));
            }
            return Reply.ok(topics);
        });
        // 推荐, 关注, 同城: the posts of one type, newest first, without shielded authors
        for (String type : new String[]{OUTFIT, EVERYDAY}) {
            String area = OUTFIT.equals(type) ? "api/v2/shop/wearerOutfit/" : "api/v2/shop/wearers/";
            router.get(area + "recommends", call -> {
                JsonObject seller = call.seller();
                return Reply.ok(page(call, store, seller, posts(store, seller, type)));
            });
            router.get(area + "follow", call -> {
                JsonObject seller = call.seller();
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject post : posts(store, seller, type)) {
                    if (follows(store, id(seller), post)) {
                        posts.add(post);
                    }
                }
                return Reply.ok(page(call, store, seller, posts));
            });
            router.get(area + "citys", call -> {
                JsonObject seller = call.seller();
                double latitude = call.number("dimension", Double.NaN);
                double longitude = call.number("longitude", Double.NaN);
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject post : posts(store, seller, type)) {
                    double lat = number(post, "dimension");
                    double lng = number(post, "longitude");
                    if (!Double.isNaN(lat) && !Double.isNaN(lng) && km(latitude, longitude, lat, lng) <= CITY_KM) {
                        posts.add(post);
                    }
                }
                return Reply.ok(page(call, store, seller, posts));
            });
            // 搜索: posts by content or topic, users by nickname, shops by name
            router.get(area + "search", call -> {
                JsonObject seller = call.seller();
                String keywords = call.required("keywords", "请输入关键字");
                String searchType = call.str("searchType", type);
                List<JsonObject> found = new ArrayList<>();
                if ("2".equals(searchType)) {
                    for (JsonObject user : store.table(USERS)) {
                        if (contains(user, "nickname", keywords)) {
                            found.add(userRow(store, id(seller), user));
                        }
                    }
                    return Reply.ok(call.page(found));
                }
                if ("3".equals(searchType)) {
                    for (JsonObject shop : shops(store)) {
                        if (id(shop) != id(seller) && contains(shop, "shopName", keywords)) {
                            found.add(shopRow(store, id(seller), shop));
                        }
                    }
                    return Reply.ok(call.page(found));
                }
                for (JsonObject post : posts(store, seller, OUTFIT.equals(searchType) ? OUTFIT : EVERYDAY)) {
                    if (contains(post, "content", keywords) || contains(post, "topicName", keywords)) {
                        found.add(post);
                    }
                }
                return Reply.ok(page(call, store, seller, found));
            });
            // 发布种草: the seller's post, with the pictures already uploaded
            router.post(area.substring(0, area.length() - 1), call -> {
                JsonObject seller = call.seller();
                if (!"1".equals(string(seller, "states"))) {
                    throw new Failure("店铺审核通过后方可发帖");
                }
                JsonElement picList = call.json().get("picList");
                if (picList == null || !picList.isJsonArray() || picList.getAsJsonArray().size() == 0) {
                    throw new Failure("请上传图片");
                }
                JsonObject post = new JsonObject();
                post.addProperty("userType", 1);
                post.addProperty("adminId", id(seller));
                post.addProperty("type", type);
                post.addProperty("content", call.str("content", ""));
                for (String field : new String[]{"topicName", "position", "longitude", "dimension"}) {
                    post.addProperty(field, call.str(field));
                }
                post.add("picList", picList);
                store.insert(WEARERS, post);
                return Reply.ok("发布成功", post.get("id"));
            });
            // 个人中心, 店铺中心: the profile and its posts of this type
            router.get(area + "user/{id}", call -> {
                JsonObject seller = call.seller();
                JsonObject user = store.find(USERS, "id", call.integer("id", 0));
                if (user == null) {
                    throw new Failure("用户不存在");
                }
                return Reply.ok(center(call, store, seller, "userId", id(user), profile(store, id(seller), user, false), type));
            });
            router.get(area + "shop/{id}", call -> {
                JsonObject seller = call.seller();
                JsonObject shop = shop(store, call.integer("id", 0));
                if (shop == null) {
                    throw new Failure("店铺不存在");
                }
                return Reply.ok(center(call, store, seller, "adminId", id(shop), profile(store, id(seller), shop, true), type));
            });
            // 我的动态: the seller's own posts of this type
            router.get(area + "user/dynamics", call -> {
                JsonObject seller = call.seller();
                List<JsonObject> posts = new ArrayList<>();
                for (JsonObject post : posts(store, seller, type)) {
                    if (isShop(post) && id(post, "adminId") == id(seller)) {
                        posts.add(post);
                    }
                }
                return Reply.ok(page(call, store, seller, posts));
            });
        }
        // 种草详情
        router.get("api/v2/shop/wearers/{id}", call -> {
            JsonObject seller = call.seller();
            return Reply.ok(thread(store, id(seller), post(store, call)));
        });
        // 商家基本信息 in the circle
        router.get("api/v2/shop/wearers/user", call -> {
            JsonObject seller = call.seller();
            JsonObject profile = profile(store, id(seller), seller, true);
            profile.add("totalPraiseAmount", profile.get("wearerTotalPraiseNum"));
            return Reply.ok(profile);
        });
        // 评论: a post's top-level comments with their replies (wearerId), or one comment's replies (parentId)
        router.get("api/v2/shop/wearers/comments", call -> {
            call.seller();
            String parentId = call.str("parentId");
            if (parentId != null) {
                List<JsonObject> replies = new ArrayList<>();
                for (JsonObject reply : store.where(COMMENTS, "parentId", parentId)) {
                    replies.add(comment(store, reply));
                }
                return Reply.ok(call.page(replies));
            }
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : newestFirst(store.where(COMMENTS, "wearerId", call.integer("wearerId", 0)))) {
                if (!comment.has("parentId")) {
                    comments.add(comment(store, comment));
                }
            }
            return Reply.ok(call.page(comments));
        });
        router.post("api/v2/shop/wearers/comments", call -> {
            JsonObject seller = call.seller();
            if (!"1".equals(string(seller, "states"))) {
                throw new Failure("店铺审核通过后方可评论");
            }
            JsonObject post = store.find(WEARERS, "id", call.integer("wearerId", 0));
            if (post == null) {
                throw new Failure("动态不存在");
            }
            String content = call.required("content", "请输入评论内容");
            JsonObject comment = new JsonObject();
            comment.addProperty("wearerId", id(post));
            comment.addProperty("adminId", id(seller));
            String parentId = call.str("parentId");
            if (parentId != null) {
                JsonObject parent = store.find(COMMENTS, "id", call.integer("parentId", 0));
                if (parent == null || parent.has("parentId") || id(parent, "wearerId") != id(post)) {
                    throw new Failure("评论不存在");
                }
                comment.addProperty("parentId", parentId);
            }
            int toUserId = call.integer("toUserId", 0);
            int toAdminId = call.integer("toAdminId", 0);
            if (toUserId == 0 && toAdminId == 0) {
                toUserId = isShop(post) ? 0 : id(post, "userId");
                toAdminId = isShop(post) ? id(post, "adminId") : 0;
            }
            if (toUserId != 0) {
                comment.addProperty("toUserId", toUserId);
            } else {
                comment.addProperty("toAdminId", toAdminId);
            }
            comment.addProperty("content", content);
            store.insert(COMMENTS, comment);
            return Reply.ok("评论成功", comment.get("id"));
        });
        // 删除种草评论: the seller's own, with the replies under it
        router.post("api/v2/shop/wearers/comment/delete/{id}", call -> {
            JsonObject seller = call.seller();
            JsonObject comment = store.find(COMMENTS, "id", call.integer("id", 0));
            if (comment == null) {
                throw new Failure("评论不存在");
            }
            if (id(comment, "adminId") != id(seller)) {
                throw new Failure("只能删除自己的评论");
            }
            store.table(COMMENTS).removeAll(store.where(COMMENTS, "parentId", String.valueOf(id(comment))));
            store.table(COMMENTS).remove(comment);
            return Reply.ok("删除成功", null);
        });
        // 删除种草: the seller's own post, with what hangs on it
        router.post("api/v2/shop/wearers/delete/{id}", call -> {
            JsonObject seller = call.seller();
            JsonObject post = post(store, call);
            if (!isShop(post) || id(post, "adminId") != id(seller)) {
                throw new Failure("只能删除自己的动态");
            }
            for (String table : new String[]{COMMENTS, PRAISES, SCORES}) {
                store.table(table).removeAll(store.where(table, "wearerId", id(post)));
            }
            store.table(WEARERS).remove(post);
            return Reply.ok("删除成功", null);
        });
        // 点赞, 取消点赞
        router.post("api/v2/shop/wearers/praises/{id}", call -> {
            JsonObject seller = call.seller();
            JsonObject post = post(store, call);
            if (mine(store, PRAISES, id(seller), post) != null) {
                throw new Failure("已经点过赞了");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("wearerId", id(post));
            praise.addProperty("adminId", id(seller));
            store.insert(PRAISES, praise);
            return Reply.ok("点赞成功", null);
        });
        router.post("api/v2/shop/wearers/deletePraise/{id}", call -> {
            JsonObject seller = call.seller();
            JsonObject praise = mine(store, PRAISES, id(seller), post(store, call));
            if (praise == null) {
                throw new Failure("还没有点赞");
            }
            store.table(PRAISES).remove(praise);
            return Reply.ok("取消点赞成功", null);
        });
        // 种草评分, body {wearerId, score}: once a post, 0 to 10
        router.post("api/v2/shop/wearerOutfit/score", call -> {
            JsonObject seller = call.seller();
            JsonObject post = store.find(WEARERS, "id", call.integer("wearerId", 0));
            if (post == null) {
                throw new Failure("动态不存在");
            }
            int score = call.integer("score", -1);
            if (score < 0 || score > 10) {
                throw new Failure("评分须在0到10之间");
            }
            if (mine(store, SCORES, id(seller), post) != null) {
                throw new Failure("已经评过分了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("wearerId", id(post));
            row.addProperty("adminId", id(seller));
            row.addProperty("score", score);
            store.insert(SCORES, row);
            return Reply.ok("评分成功", null);
        });
        // 屏蔽: a user (adminId "-1") or a shop (userId -1); its posts leave the seller's feeds
        router.post("api/v2/shop/wearers/shield", call -> {
            JsonObject seller = call.seller();
            int userId = call.integer("userId", -1);
            int adminId = call.integer("adminId", -1);
            JsonObject row = new JsonObject();
            row.addProperty("adminId", id(seller));
            if (userId > 0) {
                if (store.find(USERS, "id", userId) == null) {
                    throw new Failure("用户不存在");
                }
                row.addProperty("toUserId", userId);
                row.addProperty("toAdminId", 0);
            } else {
                if (adminId == id(seller)) {
                    throw new Failure("不能屏蔽自己");
                }
                if (shop(store, adminId) == null) {
                    throw new Failure("店铺不存在");
                }
                row.addProperty("toUserId", 0);
                row.addProperty("toAdminId", adminId);
            }
            for (JsonObject shield : store.where(SHIELDS, "adminId", id(seller))) {
                if (id(shield, "toUserId") == id(row, "toUserId") && id(shield, "toAdminId") == id(row, "toAdminId")) {
                    throw new Failure("已经屏蔽过了");
                }
            }
            store.insert(SHIELDS, row);
            return Reply.ok("屏蔽成功", null);
        });
        // 我的评论: the seller's comments and replies, newest first
        router.get("api/v2/shop/wearers/user/comments", call -> {
            JsonObject seller = call.seller();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : newestFirst(store.where(COMMENTS, "adminId", id(seller)))) {
                comments.add(comment(store, comment));
            }
            return Reply.ok(call.page(comments));
        });
    }

    // ---------------------------------------------------------------- posts

    /** The posts of a type, newest first, less those of authors the seller has shielded. */
    private static List<JsonObject> posts(Store store, JsonObject seller, String type) {
        List<JsonObject> shields = store.where(SHIELDS, "adminId", id(seller));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestFirst(store.where(WEARERS, "type", type))) {
            boolean shielded = false;
            for (JsonObject shield : shields) {
                shielded |= isShop(post) ? id(shield, "toAdminId") == id(post, "adminId")
                        : id(shield, "toUserId") == id(post, "userId");
            }
            if (!shielded) {
                posts.add(post);
            }
        }
        return posts;
    }

    private static JsonObject post(Store store, Call call) {
        JsonObject post = store.find(WEARERS, "id", call.integer("id", 0));
        if (post == null) {
            throw new Failure("动态不存在");
        }
        return post;
    }

    /** One page of posts as the seller sees them. */
    private static Map<String, Object> page(Call call, Store store, JsonObject seller, List<JsonObject> posts) {
        Map<String, Object> page = call.page(posts);
        List<JsonObject> list = new ArrayList<>();
        for (Object post : (List<?>) page.get("list")) {
            list.add(thread(store, id(seller), (JsonObject) post));
        }
        page.put("list", list);
        return page;
    }

    /** A post as the viewer (a seller) sees it: the bean Thread. */
    static JsonObject thread(Store store, int viewer, JsonObject post) {
        JsonObject thread = new JsonObject();
        int id = id(post);
        thread.addProperty("id", id);
        thread.addProperty("userType", isShop(post) ? 1 : 0);
        thread.add("type", post.get("type"));
        thread.add("content", post.get("content"));
        thread.add("topicName", post.get("topicName"));
        thread.add("position", post.get("position"));
        thread.addProperty("createTimeStr", time(post));
        JsonArray pics = new JsonArray();
        if (post.has("picList")) {
            for (JsonElement url : post.getAsJsonArray("picList")) {
                JsonObject pic = new JsonObject();
                pic.add("picUrl", url);
                pics.add(pic);
            }
        }
        thread.add("pics", pics);
        thread.addProperty("commentNum", store.where(COMMENTS, "wearerId", id).size());
        thread.addProperty("praiseNum", store.where(PRAISES, "wearerId", id).size());
        thread.addProperty("isPraise", mine(store, PRAISES, viewer, post) != null ? 1 : 0);
        thread.addProperty("isFollow", follows(store, viewer, post) ? 1 : 0);
        JsonObject score = mine(store, SCORES, viewer, post);
        thread.addProperty("isScore", score != null ? "1" : "0");
        thread.addProperty("score", score != null ? id(score, "score") : 0);
        int total = 0;
        List<JsonObject> scores = store.where(SCORES, "wearerId", id);
        for (JsonObject row : scores) {
            total += id(row, "score");
        }
        thread.addProperty("scoreNum", scores.size());
        thread.addProperty("totalScore", total);
        thread.addProperty("averageScore", scores.isEmpty() ? 0 : total / scores.size());
        if (isShop(post)) {
            JsonObject shop = shop(store, id(post, "adminId"));
            thread.addProperty("userId", 0);
            thread.addProperty("adminId", String.valueOf(id(post, "adminId")));
            thread.addProperty("shopName", shop == null ? "" : string(shop, "shopName"));
            thread.addProperty("shopPicUrl", shop == null ? "" : string(shop, "shopLogo"));
            thread.addProperty("shopGrade", shop == null ? 0 : id(shop, "grade"));
        } else {
            JsonObject user = store.find(USERS, "id", id(post, "userId"));
            thread.addProperty("userId", id(post, "userId"));
            thread.addProperty("userNickName", user == null ? "" : string(user, "nickname"));
            thread.addProperty("userPicUrl", user == null ? "" : string(user, "picture"));
            thread.addProperty("userSex", user == null ? "0" : string(user, "sex"));
            thread.addProperty("userGrade", user == null ? "0" : string(user, "grade"));
            thread.addProperty("member", user == null ? "0" : string(user, "member"));
        }
        return thread;
    }

    private static boolean isShop(JsonObject post) {
        return id(post, "userType") == 1;
    }

    /** The viewer's row (a praise, a score) on the post, or null. */
    private static JsonObject mine(Store store, String table, int viewer, JsonObject post) {
        for (JsonObject row : store.where(table, "wearerId", id(post))) {
            if (id(row, "adminId") == viewer) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- comments

    /**
     * A comment as the bean CommentsM.Comment: commentTypes "0" shop to shop, "1" shop to user,
     * "2" user to shop, "3" user to user; a top-level one carries its replies, oldest first.
     */
    private static JsonObject comment(Store store, JsonObject row) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id(row));
        comment.addProperty("wearerId", id(row, "wearerId"));
        comment.addProperty("userId", id(row, "userId"));
        comment.addProperty("adminId", id(row, "adminId"));
        comment.add("parentId", row.get("parentId"));
        boolean byShop = id(row, "adminId") != 0;
        boolean toShop = id(row, "toAdminId") != 0;
        comment.addProperty("commentTypes", byShop ? (toShop ? "0" : "1") : (toShop ? "2" : "3"));
        comment.add("content", row.get("content"));
        comment.addProperty("createTimeStr", time(row));
        if (byShop) {
            JsonObject shop = shop(store, id(row, "adminId"));
            comment.addProperty("shopName", shop == null ? "" : string(shop, "shopName"));
            comment.addProperty("shopLogo", shop == null ? "" : string(shop, "shopLogo"));
        } else {
            JsonObject user = store.find(USERS, "id", id(row, "userId"));
            comment.addProperty("userNickname", user == null ? "" : string(user, "nickname"));
            comment.addProperty("userPicture", user == null ? "" : string(user, "picture"));
        }
        if (toShop) {
            JsonObject shop = shop(store, id(row, "toAdminId"));
            comment.addProperty("toShopName", shop == null ? "" : string(shop, "shopName"));
        } else {
            JsonObject user = store.find(USERS, "id", id(row, "toUserId"));
            comment.addProperty("toUserNickname", user == null ? "" : string(user, "nickname"));
        }
        List<JsonObject> replies = new ArrayList<>();
        if (!row.has("parentId")) {
            for (JsonObject reply : store.where(COMMENTS, "parentId", String.valueOf(id(row)))) {
                replies.add(comment(store, reply));
            }
        }
        comment.add("comments", array(replies));
        return comment;
    }

    // ---------------------------------------------------------------- people: users, shops, follows

    /** Every shop: the sellers and the seed's other shops. */
    private static List<JsonObject> shops(Store store) {
        List<JsonObject> shops = new ArrayList<>(store.table(Store.SELLERS));
        shops.addAll(store.table(SHOPS));
        return shops;
    }

    /** The shop (a seller or one of the seed's shops) with the adminId, or null. */
    static JsonObject shop(Store store, int adminId) {
        JsonObject shop = store.find(Store.SELLERS, "id", adminId);
        return shop != null ? shop : store.find(SHOPS, "id", adminId);
    }

    /** Whether the seller follows the post's author. */
    private static boolean follows(Store store, int seller, JsonObject post) {
        return isShop(post) ? follow(store, seller, "followAdminId", String.valueOf(id(post, "adminId"))) != null
                : follow(store, seller, "followUserId", String.valueOf(id(post, "userId"))) != null;
    }

    private static JsonObject follow(Store store, int seller, String field, String id) {
        for (JsonObject row : store.where(FOLLOWS, "adminId", seller)) {
            if (row.has(field) && String.valueOf(id(row, field)).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A user found by search: the bean User. */
    private static JsonObject userRow(Store store, int seller, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id(user));
        row.add("nickname", user.get("nickname"));
        row.add("picture", user.get("picture"));
        row.addProperty("isFllow", follow(store, seller, "followUserId", String.valueOf(id(user))) != null ? "1" : "0");
        return row;
    }

    private static JsonObject shopRow(Store store, int seller, JsonObject shop) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id(shop));
        row.add("shopName", shop.get("shopName"));
        row.add("shopLogo", shop.get("shopLogo"));
        row.addProperty("isFllow", follow(store, seller, "followAdminId", String.valueOf(id(shop))) != null ? "1" : "0");
        return row;
    }

    /**
     * A user's or shop's profile as the viewer sees it (PersonInfoM.UserBean, ShopBaseInfoM): fans
     * and follows from "follows", the scores and likes its posts have had.
     */
    private static JsonObject profile(Store store, int viewer, JsonObject who, boolean shop) {
        int id = id(who);
        String author = shop ? "adminId" : "userId";
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", string(who, shop ? "shopName" : "nickname"));
        profile.addProperty("picture", string(who, shop ? "shopLogo" : "picture"));
        profile.addProperty("grade", String.valueOf(id(who, "grade")));
        profile.addProperty("gradeName", string(who, "gradeName"));
        profile.addProperty("member", who.has("member") ? string(who, "member") : "0");
        profile.addProperty("isFollow", follow(store, viewer, shop ? "followAdminId" : "followUserId", String.valueOf(id)) != null ? 1 : 0);
        profile.addProperty("isMyself", shop && id == viewer ? 1 : 0);
        profile.addProperty("totalFansAmount", String.valueOf(store.where(FOLLOWS, shop ? "followAdminId" : "followUserId", id).size()));
        profile.addProperty("totalFollowAmount", String.valueOf(store.where(FOLLOWS, author, id).size()));
        int total = 0;
        int scored = 0;
        int praised = 0;
        for (JsonObject post : store.where(WEARERS, author, id)) {
            if (isShop(post) != shop) {
                continue;
            }
            for (JsonObject score : store.where(SCORES, "wearerId", id(post))) {
                total += id(score, "score");
                scored++;
            }
            praised += store.where(PRAISES, "wearerId", id(post)).size();
        }
        profile.addProperty("wearerTotalScore", String.valueOf(total));
        profile.addProperty("wearerAverageScore", String.valueOf(scored == 0 ? 0 : total / scored));
        profile.addProperty("wearerScoreNum", String.valueOf(scored));
        profile.addProperty("wearerTotalPraiseNum", String.valueOf(praised));
        return profile;
    }

    /** A profile page: {user, pageInfo} with the author's posts of the type. */
    private static Map<String, Object> center(Call call, Store store, JsonObject seller, String author, int id, JsonObject user, String type) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : posts(store, seller, type)) {
            if (isShop(post) == "adminId".equals(author) && id(post, author) == id) {
                posts.add(post);
            }
        }
        Map<String, Object> center = new LinkedHashMap<>();
        center.put("user", user);
        center.put("pageInfo", page(call, store, seller, posts));
        return center;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject row) -> row.has("createTime") ? -row.get("createTime").getAsLong() : 0)
                .thenComparingInt(row -> -id(row)));
        return sorted;
    }

    private static String time(JsonObject row) {
        long time = row.has("createTime") ? row.get("createTime").getAsLong() : 0;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private static int id(JsonObject row) {
        return id(row, "id");
    }

    /** A whole number field, 0 when absent, null or not a number. */
    private static int id(JsonObject row, String field) {
        JsonElement value = row.get(field);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(JsonObject row, String field) {
        JsonElement value = row.get(field);
        try {
            return value == null || value.isJsonNull() ? Double.NaN : Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String string(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean contains(JsonObject row, String field, String keywords) {
        return string(row, field).toLowerCase(Locale.ROOT).contains(keywords.trim().toLowerCase(Locale.ROOT));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
