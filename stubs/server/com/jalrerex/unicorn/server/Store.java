/*
 * Stand-in for the data of the app's own server (users, goods catalogue, menus, messages, orders,
 * withdrawals, share materials, settings): an in-memory store, seeded from seed.json next to this
 * file. Used by StandInServer only; for tests and the start command.
 */
package com.jalrerex.unicorn.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] ORDER_STATES = {"", "", "已付款", "已收货", "已结算", "已失效"};

    static class User {
        String memberId, account, phone, password, nick, sex, wechat, wechatImg, img, unionId, parent;
        String aliPayName, aliPayAccount, relationId, pddAuth, regDate, clientId;
        int level, regDays;
        double balance, deposit;
        boolean receive = true;
        boolean maxLevelApplied, backLevelApplied;   // waiting for review
    }

    static class Goods {
        String id, name, sales, shop, cat, channel, material, pack;
        int origin;
        double price, amount, rate;
        boolean dtk;
    }

    static class Menu {
        String type, position, name, url, icon, color, couponPackId, couponPackName, couponPackDesc;
        int pageType, origin;
        boolean auth;
    }

    static class Message {
        String id, typeName, title, content, memberId, createTime;
        int type, daysAgo;
    }

    static class Line {
        String goodId;
        int count, state;
        double pay;
    }

    static class Order {
        String orderNum, memberId, orderTime;
        int origin, daysAgo;
        List<Line> lines;
    }

    static class Withdrawal {
        String id, memberId, state, createTime, account, name;
        double amount;
        int daysAgo;
    }

    static class Material {
        String editor, descript, step, createTime;
        List<String> goods;
        int hoursAgo;
    }

    static class Collect {
        String id, memberId, goodId, name, pictureUrl, shop, sales;
        int type, origin;
        double price, amount;
        long time;
    }

    static class Sms {
        String phone, code, purpose;
    }

    // seed.json
    Map<String, Object> settings;
    List<String> levels;
    double[] levelShare;
    int maxLevelDirectFans;
    String depositName;
    double depositAmount;
    List<Map<String, Object>> origins;
    Map<String, String> wechatCodes;
    List<User> users;
    List<Goods> goods;
    List<Menu> menus;
    List<Message> messages;
    List<Order> orders;
    List<Withdrawal> withdrawals;
    List<Material> materials;
    List<String> posters;
    Map<String, String> questions;
    Map<String, String> seedFiles;              // name -> text content

    // what the requests make
    transient String base;
    transient Map<String, String> tokens;        // token -> memberId
    transient Map<String, String> tempTokens;    // token -> WeChat unionId not yet bound
    transient Map<String, Sms> sms;              // smsKey -> code
    transient Map<String, String> lastSms;       // phone -> last code
    transient Set<String> read;                  // memberId:messageId
    transient List<Collect> collects;
    transient Map<String, byte[]> files;         // seeded and uploaded files by name
    transient int seq;

    static Store load(String base) {
        String json;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json 读取失败", e);
        }
        Store s = new Gson().fromJson(json.replace("{base}", base), Store.class);
        s.base = base;
        s.tokens = new HashMap<>();
        s.tempTokens = new HashMap<>();
        s.sms = new HashMap<>();
        s.lastSms = new HashMap<>();
        s.read = new HashSet<>();
        s.collects = new ArrayList<>();
        s.files = new HashMap<>();
        for (Map.Entry<String, String> f : s.seedFiles.entrySet()) s.files.put(f.getKey(), f.getValue().getBytes(StandardCharsets.UTF_8));
        s.seq = 100;
        LocalDateTime now = LocalDateTime.now();
        for (User u : s.users) {
            u.regDate = now.minusDays(u.regDays).withHour(9).format(TIME);
            u.img = base + "/img/avatar_" + u.memberId + ".png";
            if (!u.wechat.isEmpty()) u.wechatImg = base + "/img/wechat_" + u.memberId + ".png";
        }
        for (Message m : s.messages) m.createTime = now.minusDays(m.daysAgo).withHour(8).withMinute(30).format(TIME);
        for (Order o : s.orders) o.orderTime = now.minusDays(o.daysAgo).withHour(Math.min(now.getHour(), 10)).format(TIME);
        for (Withdrawal w : s.withdrawals) {
            User u = s.member(w.memberId);
            w.id = "W" + (s.seq++);
            w.createTime = now.minusDays(w.daysAgo).format(TIME);
            w.account = u.aliPayAccount;
            w.name = u.aliPayName;
        }
        for (Material m : s.materials) m.createTime = now.minusHours(m.hoursAgo).format(TIME);
        return s;
    }

    String next(String prefix) {
        return prefix + (seq++);
    }

    User member(String memberId) {
        for (User u : users) if (u.memberId.equals(memberId)) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    User byAccount(String account) {
        for (User u : users) if (u.account.equalsIgnoreCase(account)) return u;
        return null;
    }

    User byUnionId(String unionId) {
        for (User u : users) if (unionId != null && unionId.equals(u.unionId)) return u;
        return null;
    }

    Goods goods(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    String login(User u) {
        String token = "tk" + Integer.toHexString((u.memberId + System.nanoTime()).hashCode()) + (seq++);
        tokens.put(token, u.memberId);
        return token;
    }

    List<User> children(String memberId) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (memberId.equals(u.parent)) list.add(u);
        return list;
    }

    /** All members below, level by level. */
    List<User> team(String memberId) {
        List<User> list = new ArrayList<>(children(memberId));
        for (int i = 0; i < list.size(); i++) list.addAll(children(list.get(i).memberId));
        return list;
    }

    List<Order> ordersOf(String memberId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (memberId.equals(o.memberId)) list.add(o);
        return list;
    }

    String levelName(User u) {
        return levels.get(u.level);
    }

    double share(User u) {
        return u == null ? levelShare[0] : levelShare[u.level];
    }

    /** The commission a line pays its buyer before the level share. */
    double commission(Line l) {
        Goods g = goods(l.goodId);
        return round(l.pay * (g == null ? 5 : g.rate) / 100);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** A goods item in the shape of the app's GoodsData, the commission for the viewer's level. */
    Map<String, Object> goodsData(Goods g, User viewer) {
        double actual = round(g.price - g.amount);
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("origin", g.origin);
        m.put("price", g.price);
        m.put("actualPrice", actual);
        m.put("amount", g.amount);
        m.put("discount", Math.round(actual / g.price * 100) / 10.0);
        m.put("couponId", g.amount > 0 ? "C" + g.id : "");
        m.put("sales", g.sales);
        m.put("shop", g.shop);
        m.put("seller", "88" + g.id);
        m.put("pictureUrl", base + "/img/goods_" + g.id + ".png");
        m.put("smallImages", Arrays.asList(base + "/img/goods_" + g.id + "_1.png", base + "/img/goods_" + g.id + "_2.png",
                base + "/img/goods_" + g.id + "_3.png"));
        m.put("estimateCommission", String.valueOf(round(actual * g.rate / 100 * share(viewer))));
        m.put("validStart", now.withHour(0).withMinute(0).withSecond(0).format(TIME));
        m.put("validEnd", now.plusDays(7).withHour(23).withMinute(59).withSecond(59).format(TIME));
        m.put("detailUrl", base + "/App/Page/item-" + g.id);
        m.put("shareUrl", base + "/App/Page/coupon-" + g.id);
        m.put("commissionRate", g.rate);
        m.put("shelfDtt", now.minusDays(3).format(TIME));
        m.put("searchId", "s" + g.id);
        m.put("goodsSign", g.origin == 2 ? "gs" + g.id : "");
        return m;
    }
}
