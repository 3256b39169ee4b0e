/*
 * Stand-in for the commands of the app's own server: one switch over the command names the app
 * sends (field c), each answer computed from the request fields and the Store. Replies are
 * {S, M, H, D}; D has the shape of the entity class the app parses it into (field names as the
 * JSON keys). Used by StandInServer only; for tests and the start command.
 */
package com.jalrerex.unicorn.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

class Commands {
    /** An answer with S <= 0. */
    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }

        Fail(String message) {
            this(-1, message, null);
        }
    }

    private final StandInServer mServer;
    private final Random mRandom = new Random();
    private Store st;
    private String mToken;
    private String mMessage;

    Commands(StandInServer server) {
        mServer = server;
    }

    Map<String, Object> run(String c, String t, JsonObject d, byte[] file) {
        st = mServer.store();
        mToken = t;
        mMessage = "成功";
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = command(c, d, file);
            reply.put("S", 1);
            reply.put("M", mMessage);
            reply.put("H", true);
            reply.put("D", data);
        } catch (Fail f) {
            reply.put("S", f.code);
            reply.put("M", f.getMessage());
            reply.put("H", false);
            if (f.data != null) reply.put("D", f.data);
        }
        return reply;
    }

    private Object command(String c, JsonObject d, byte[] file) {
        Store.User u;
        switch (c) {
            // ------------------------------------------------------------ login and register
            case "AppPwdLogin": {
                String name = s(d, "UserName"), pwd = s(d, "PassWord");
                if (name.isEmpty()) throw new Fail("请输入手机号码");
                if (pwd.isEmpty()) throw new Fail("请输入密码");
                u = st.byPhone(name) != null ? st.byPhone(name) : st.byAccount(name);
                if (u == null) throw new Fail("该账号未注册");
                if (!pwd.equals(u.password)) throw new Fail("账号或密码错误");
                return loggedIn(u, d);
            }
            case "AppSmsLogin": {
                u = st.byPhone(s(d, "Phone"));
                if (u == null) throw new Fail("该手机号码未注册");
                checkSms("AppSmsLogin", u.phone, d);
                return loggedIn(u, d);
            }
            case "WeChatPerfectInfo":   // a new WeChat user (-87) completes the sign-up with the temporary token, no password
            case "PhoneRegister": {
                String phone = phone(d), pwd = s(d, "PassWord"), parent = s(d, "Parent"), temp = c.equals("PhoneRegister") ? mToken : s(d, "Token");
                if (st.byPhone(phone) != null) throw new Fail("该手机号码已注册");
                if (c.equals("PhoneRegister") && pwd.length() < 6) throw new Fail("密码不能少于6位");
                if (!c.equals("PhoneRegister") && !st.tempTokens.containsKey(temp)) throw new Fail("微信授权已失效，请重新登录");
                Store.User p = parent.isEmpty() ? null : st.byAccount(parent);
                if (!parent.isEmpty() && p == null) throw new Fail("邀请码不存在");
                checkSms("PhoneRegister", phone, d);
                u = new Store.User();
                u.memberId = String.valueOf(10001 + st.users.size());
                u.account = "UNC" + u.memberId.substring(2);
                u.phone = phone;
                u.password = pwd;
                u.nick = "用户" + phone.substring(7);
                u.sex = "";
                u.wechat = "";
                u.parent = p == null ? "" : p.memberId;
                u.unionId = st.tempTokens.remove(temp);
                u.aliPayName = u.aliPayAccount = u.relationId = u.pddAuth = "";
                u.regDate = LocalDateTime.now().format(Store.TIME);
                u.img = st.base + "/img/avatar_" + u.memberId + ".png";
                st.users.add(u);
                mMessage = "注册成功";
                return loggedIn(u, d);
            }
            case "AppWeChatCodeLogin": {
                String code = s(d, "Code");
                if (code.isEmpty()) throw new Fail("微信授权失败");
                String unionId = unionId(code);
                u = st.byUnionId(unionId);
                if (u == null) {
                    String temp = "tmp" + Integer.toHexString(unionId.hashCode()) + st.next("");
                    st.tempTokens.put(temp, unionId);
                    throw new Fail(-87, "该微信尚未注册，请填写邀请码、手机号码", map("token", temp));
                }
                return loggedIn(u, d);
            }
            case "AppWeChatUnionidLogin": {
                u = st.byUnionId(s(d, "UnionId"));
                if (u == null) throw new Fail("该微信未绑定账号");
                return loggedIn(u, d);
            }
            case "GetSession":
                return session(user());
            case "BindWechat": {
                u = user();
                String unionId = unionId(s(d, "Code"));
                Store.User other = st.byUnionId(unionId);
                if (s(d, "Code").isEmpty()) throw new Fail("微信授权失败");
                if (other != null && other != u) throw new Fail("该微信已绑定其他账号");
                u.unionId = unionId;
                mMessage = "绑定成功";
                return null;
            }

            // ------------------------------------------------------------ SMS codes
            case "PhoneRegisterSendSms": {
                String phone = phone(d);
                if (st.byPhone(phone) != null) throw new Fail("该手机号码已注册");
                return sendSms("PhoneRegister", phone);
            }
            case "AppSmsLoginSendSms":
            case "ResetPassWordSendSms": {
                String phone = phone(d);
                if (st.byPhone(phone) == null) throw new Fail("该手机号码未注册");
                return sendSms(c.replace("SendSms", ""), phone);
            }
            case "BindNewPhoneSendSms": {
                user();
                String phone = phone(d);
                if (st.byPhone(phone) != null) throw new Fail("该手机号码已被使用");
                return sendSms("BindNewPhone", phone);
            }
            case "UpdatePassWordSendSms":
            case "SetAliPayAccountSendSms":
            case "ApplyExtractSendSms":
                return sendSms(c.replace("SendSms", ""), user().phone);

            // ------------------------------------------------------------ account settings
            case "BindNewPhone": {
                u = user();
                String phone = phone(d);
                if (st.byPhone(phone) != null) throw new Fail("该手机号码已被使用");
                checkSms("BindNewPhone", phone, d);
                u.phone = phone;
                mMessage = "绑定成功";
                return null;
            }
            case "UpdatePassWord": {
                u = user();
                if (s(d, "NewPassWord").length() < 6) throw new Fail("密码不能少于6位");
                checkSms("UpdatePassWord", u.phone, d);
                u.password = s(d, "NewPassWord");
                mMessage = "密码修改成功";
                return map("phone", u.phone, "smsKey", "");
            }
            case "ResetPassWord": {
                u = st.byPhone(s(d, "Phone"));
                if (u == null) throw new Fail("该手机号码未注册");
                if (s(d, "NewPassWord").length() < 6) throw new Fail("密码不能少于6位");
                checkSms("ResetPassWord", u.phone, d);
                u.password = s(d, "NewPassWord");
                mMessage = "密码重置成功";
                return map("phone", u.phone, "smsKey", "");
            }
            case "SetMemberInfo": {
                u = user();
                if (file != null) {
                    boolean wechat = !s(d, "Wechat").isEmpty();
                    String name = (wechat ? "wechat_" : "avatar_") + u.memberId + "_" + st.next("") + ".png";
                    st.files.put(name, file);
                    if (wechat) {
                        u.wechat = s(d, "Wechat");
                        u.wechatImg = st.base + "/file/" + name;
                    } else {
                        u.img = st.base + "/file/" + name;
                    }
                } else if (d.has("Nick")) {
                    if (s(d, "Nick").trim().isEmpty()) throw new Fail("昵称不能为空");
                    if (s(d, "Nick").length() > 12) throw new Fail("昵称不能超过12个字");
                    u.nick = s(d, "Nick").trim();
                } else if (d.has("Wechat")) {
                    if (s(d, "Wechat").trim().isEmpty()) throw new Fail("微信号不能为空");
                    u.wechat = s(d, "Wechat");
                } else {
                    throw new Fail("没有要修改的资料");
                }
                mMessage = "保存成功";
                return null;
            }
            case "SetMessageIsReceive":
                user().receive = b(d, "IsReceive");
                mMessage = "设置成功";
                return null;

            // ------------------------------------------------------------ Alipay and withdrawals
            case "GetAccountList": {
                u = user();
                List<Object> list = new ArrayList<>();
                if (!u.aliPayAccount.isEmpty()) list.add(map("id", "A" + u.memberId, "name", u.aliPayName, "account", u.aliPayAccount));
                return list;
            }
            case "SetAliPayAccount": {
                u = user();
                if (s(d, "Name").trim().isEmpty()) throw new Fail("请输入真实姓名");
                if (s(d, "Account").trim().isEmpty()) throw new Fail("请输入支付宝账号");
                if (!u.aliPayAccount.isEmpty()) throw new Fail("您已绑定支付宝账号，请先解绑");
                checkSms("SetAliPayAccount", u.phone, d);
                u.aliPayName = s(d, "Name").trim();
                u.aliPayAccount = s(d, "Account").trim();
                mMessage = "绑定成功";
                return null;
            }
            case "RelieveAliPayAccount": {
                u = user();
                if (u.aliPayAccount.isEmpty()) throw new Fail("您尚未绑定支付宝账号");
                u.aliPayName = u.aliPayAccount = "";
                mMessage = "解绑成功";
                return map("phone", u.phone, "smsKey", "");
            }
            case "ApplyExtract": {
                u = user();
                double amount = n(d, "Amount");
                if (u.aliPayAccount.isEmpty() || !("A" + u.memberId).equals(s(d, "AccountId"))) throw new Fail("请先绑定支付宝账号");
                if (amount < 1) throw new Fail("最低提现金额为1元");
                if (amount > u.balance) throw new Fail("提现金额超出可提现余额");
                checkSms("ApplyExtract", u.phone, d);
                u.balance = Store.round(u.balance - amount);
                Store.Withdrawal w = new Store.Withdrawal();
                w.id = st.next("W");
                w.memberId = u.memberId;
                w.amount = amount;
                w.account = u.aliPayAccount;
                w.name = u.aliPayName;
                w.state = "审核中";
                w.createTime = LocalDateTime.now().format(Store.TIME);
                st.withdrawals.add(w);
                mMessage = "提现申请已提交";
                return null;
            }
            case "GetApplyExtractList": {
                u = user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Withdrawal w : st.withdrawals) {
                    if (w.memberId.equals(u.memberId)) list.add(map("id", w.id, "amount", w.amount, "account", w.account,
                            "name", w.name, "createTime", w.createTime, "state", w.state));
                }
                list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createTime")).reversed());
                return page(list, i(d, "currentPage", 1), i(d, "pageSize", 20));
            }

            // ------------------------------------------------------------ income and level
            case "GetProfitInfo":
                if (!Arrays.asList("今日收益", "昨日收益", "本月收益", "上月收益").contains(s(d, "type"))) throw new Fail("收益类型错误");
            case "GetPersonalProfitInfo": {
                Map<String, Object> p = profit(user());
                p.remove("settled");
                return p;
            }
            case "GetInComeStatistics": {
                Map<String, Object> p = profit(user());
                return map("estimateInCome", p.get("totalProfit"), "inCome", p.get("settled"),
                        "todayEstimate", Store.round((double) p.get("todayMyProfit") + (double) p.get("todayTeamProfit")),
                        "todayOrderCount", (int) p.get("todayMyCount") + (int) p.get("todayTeamCount"));
            }
            case "GetDeposits":
                u = user();
                return u.deposit > 0 ? map("name", st.depositName, "amout", u.deposit) : null;
            // an application or a refund request waits for a review (and a payment) that the stand-in does not
            // have: it is only recorded, no level, deposit or balance changes
            case "ApplyBackLevel":
                u = user();
                if (u.deposit <= 0) throw new Fail("您没有可退还的保证金");
                if (u.backLevelApplied) throw new Fail("您的退费申请正在审核中，请勿重复提交");
                u.backLevelApplied = true;
                mMessage = "您的申请已提交，请等待审核";
                return null;
            case "CanApplyMaxLevel":
                u = user();
                return map("canApplyMaxLevel", canApplyMax(u) && !u.maxLevelApplied, "nextLevelName", u.level + 1 < st.levels.size() ? st.levels.get(u.level + 1) : "");
            case "ApplyMaxLevel":
                u = user();
                if (u.level == st.levels.size() - 1) throw new Fail("您已是最高等级");
                if (!canApplyMax(u)) throw new Fail("直属粉丝不足" + st.maxLevelDirectFans + "人，暂不能申请");
                if (u.maxLevelApplied) throw new Fail("您的申请正在审核中，请勿重复提交");
                u.maxLevelApplied = true;
                mMessage = "您的申请已提交，请等待审核";
                return null;

            // ------------------------------------------------------------ fans
            case "GetTeamList": {
                u = user();
                Store.User root = s(d, "MemberId").isEmpty() ? u : inTeam(u, s(d, "MemberId"));
                List<Store.User> direct = st.children(root.memberId), all = st.team(root.memberId), list = new ArrayList<>();
                int type = i(d, "TeamType", 0);
                for (Store.User f : all) {
                    if ((type == 1 && !direct.contains(f)) || (type == 2 && direct.contains(f)) || (type == 3 && !st.ordersOf(f.memberId).isEmpty())) continue;
                    if (!f.phone.contains(s(d, "Phone"))) continue;
                    list.add(f);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Store.User f : list) {
                    rows.add(map("memberId", f.memberId, "img", f.img, "nick", f.nick, "levelName", st.levelName(f), "phone", Store.mask(f.phone),
                            "fansCount", st.children(f.memberId).size(), "orderCount", st.ordersOf(f.memberId).size(), "regDate", f.regDate));
                }
                Map<String, Object> p = page(rows, i(d, "currentPage", 1), i(d, "pageSize", 20));
                p.put("totalNum", rows.size());
                return p;
            }
            case "GetFansInfo": {
                Store.User f = inTeam(user(), s(d, "MemberId"));
                double liquidation = 0;
                for (Store.Order o : st.ordersOf(f.memberId)) for (Store.Line l : o.lines) if (l.state == 4) liquidation += st.commission(l) * st.share(f);
                return map("img", f.img, "account", f.account, "nick", f.nick, "wechat", f.wechat, "fansCount", st.team(f.memberId).size(),
                        "directlyFans", st.children(f.memberId).size(), "buyCount", st.ordersOf(f.memberId).size(),
                        "liquidation", Store.round(liquidation), "createTime", f.regDate);
            }

            // ------------------------------------------------------------ orders
            case "GetMemberOrder":
                return orders(user(), d);
            case "SeeBackOrder": {
                u = user();
                String num = s(d, "OrderNum").trim();
                if (num.isEmpty()) throw new Fail("请输入订单号");
                for (Store.Order o : st.orders) {
                    if (!o.orderNum.equals(num)) continue;
                    if (o.memberId.equals(u.memberId)) throw new Fail("该订单已在您的订单中");
                    if (!o.memberId.isEmpty()) throw new Fail("该订单已被其他用户找回");
                    o.memberId = u.memberId;
                    mMessage = "订单找回成功";
                    return null;
                }
                throw new Fail("未找到该订单，请核对订单号");
            }

            // ------------------------------------------------------------ messages
            case "MessageNotReadCount": {
                u = user();
                int count = 0;
                for (Store.Message m : st.messages) if (m.type != 9 && visible(u, m) && !st.read.contains(u.memberId + ":" + m.id)) count++;
                return count;
            }
            case "GetMessageTitleList": {
                u = user();
                String type = s(d, "type");
                int max = i(d, "titleMax", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Message m : st.messages) {
                    if (!visible(u, m) || !(type.equals(String.valueOf(m.type)) && m.type == 9 || type.equals(m.typeName))) continue;
                    Map<String, Object> row = message(u, m);
                    if (max > 0 && m.title.length() > max) row.put("title", m.title.substring(0, max) + s(d, "suffix"));
                    list.add(row);
                }
                list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createTime")).reversed());
                return page(list, i(d, "currentPage", 1), i(d, "pageSize", 10));
            }
            case "MessageGetContent": {
                u = user();
                for (Store.Message m : st.messages) {
                    if (m.id.equals(s(d, "Id")) && visible(u, m)) {
                        st.read.add(u.memberId + ":" + m.id);
                        return message(u, m);
                    }
                }
                throw new Fail("消息不存在");
            }
            case "RewardRollMessage": {
                List<Store.Order> list = new ArrayList<>(st.orders);
                list.sort(Comparator.comparing((Store.Order o) -> o.orderTime).reversed());
                List<String> lines = new ArrayList<>();
                for (Store.Order o : list) {
                    Store.User buyer = st.member(o.memberId);
                    if (buyer == null || o.lines.get(0).state == 5 || lines.size() == 10) continue;
                    lines.add("恭喜 " + Store.mask(buyer.phone) + " 获得佣金 ¥" + Store.round(st.commission(o.lines.get(0)) * st.share(buyer)));
                }
                return lines;
            }

            // ------------------------------------------------------------ collections (1) and footprints (2)
            case "GetCollectList": {
                u = user();
                int type = i(d, "type", 1);
                List<Map<String, Object>> list = new ArrayList<>();
                for (int k = st.collects.size() - 1; k >= 0; k--) {
                    Store.Collect r = st.collects.get(k);
                    if (r.memberId.equals(u.memberId) && r.type == type) {
                        list.add(map("id", r.id, "goodId", r.goodId, "couponName", r.name, "origin", r.origin, "pictureUrl", r.pictureUrl,
                                "price", r.price, "actualPrice", Store.round(r.price - r.amount), "amount", r.amount, "sales", r.sales, "shop", r.shop));
                    }
                }
                return page(list, i(d, "currentPage", 1), i(d, "pageSize", 10));
            }
            case "GetCollectState": {
                Store.Collect r = collect(user(), 1, s(d, "goodId"));
                return r == null ? "" : r.id;
            }
            case "SetCollect": {
                u = user();
                int type = i(d, "type", 1);
                if (s(d, "id").isEmpty()) throw new Fail("商品信息不完整");
                Store.Collect r = collect(u, type, s(d, "id"));
                if (r != null && type == 1) {
                    mMessage = "已收藏";
                    return r.id;
                }
                st.collects.remove(r);
                r = new Store.Collect();
                r.id = st.next(type == 1 ? "F" : "B");
                r.memberId = u.memberId;
                r.type = type;
                r.goodId = s(d, "id");
                r.name = s(d, "name");
                r.origin = i(d, "origin", 0);
                r.sales = s(d, "sales");
                r.price = n(d, "price");
                r.amount = n(d, "amount");
                r.pictureUrl = s(d, "pictureUrl");
                r.shop = s(d, "shop");
                st.collects.add(r);
                mMessage = type == 1 ? "收藏成功" : "成功";
                return r.id;
            }
            case "DelCollect": {
                u = user();
                for (Store.Collect r : st.collects) {
                    if (r.id.equals(s(d, "Id")) && r.memberId.equals(u.memberId)) {
                        st.collects.remove(r);
                        mMessage = "删除成功";
                        return null;
                    }
                }
                throw new Fail("记录不存在");
            }

            // ------------------------------------------------------------ goods
            case "CouponSearch": {
                Store.User viewer = st.member(s(d, "MemberId"));
                List<Store.Goods> list = new ArrayList<>();
                for (Store.Goods g : st.goods) {
                    if (origin(g, i(d, "origin", 0)) && keyword(g, s(d, "keyWord")) && (s(d, "couponPack").isEmpty() || s(d, "couponPack").equals(g.pack))) list.add(g);
                }
                sort(list, i(d, "sort", 0), i(d, "sortDirect", 0) == 0);
                sortBy(list, s(d, "OrderbyColumn"), b(d, "IsDescing"));
                return goodsPage(list, viewer, i(d, "currentPage", 1), i(d, "pageSize", 10));
            }
            case "SearchCoupon": {
                Store.User viewer = st.member(s(d, "MemberId"));
                List<Store.Goods> list = new ArrayList<>();
                for (Store.Goods g : st.goods) {
                    if (origin(g, i(d, "OriginType", 0)) && keyword(g, s(d, "key")) && (!b(d, "has_coupon") || g.amount > 0)
                            && (i(d, "materialId", 0) == 0 || s(d, "materialId").equals(g.material))) list.add(g);
                }
                sort(list, i(d, "ConditionType", 0), !d.has("isDesc") || b(d, "isDesc"));
                return goodsPage(list, viewer, i(d, "toPage", 1), i(d, "perPageSize", 10));
            }
            case "RecommendCoupon": {
                List<Store.Goods> list = new ArrayList<>();
                for (Store.Goods g : st.goods) {
                    if ((s(d, "channel_type").isEmpty() || s(d, "channel_type").equals(g.channel)) && (!d.has("OriginType") || origin(g, i(d, "OriginType", 0)))) list.add(g);
                }
                return goodsPage(list, st.member(s(d, "MemberId")), i(d, "toPage", 1), i(d, "perPageSize", 10));
            }
            case "MaterialCoupon": {
                u = mToken.isEmpty() || mToken.equals("null") || mToken.equals("Unicorn2") ? null : user();
                List<Store.Goods> list = new ArrayList<>();
                Store.Goods of = st.goods(s(d, "goodsId"));
                if (s(d, "materialId").isEmpty() && of == null) throw new Fail("商品不存在");
                for (Store.Goods g : st.goods) {
                    if (of == null ? s(d, "materialId").equals(g.material) : g != of && origin(g, of.origin == 1 ? 0 : of.origin)) list.add(g);
                }
                if (of != null) list.sort(Comparator.comparing((Store.Goods g) -> !g.cat.startsWith(of.cat.substring(0, 2))));
                return goodsPage(list, u, i(d, "currentPage", 1), i(d, "pageSize", 10));
            }
            case "GetCouponDetail": {
                Store.Goods g = st.goods(s(d, "goodId"));
                if (g == null) throw new Fail("商品已下架或不存在");
                return st.goodsData(g, st.member(s(d, "MemberId")));
            }
            case "SearchSuggestion": {
                String key = s(d, "KeyWork").trim();
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Store.Goods g : st.goods) {
                    for (String word : g.name.split(" ")) if (!key.isEmpty() && word.contains(key)) counts.merge(word, 1, Integer::sum);
                }
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Integer> e : counts.entrySet()) if (list.size() < 10) list.add(map("kw", e.getKey(), "total", String.valueOf(e.getValue())));
                return list;
            }
            case "GoodsLinksToConvert": {
                u = user();
                String content = s(d, "content");
                if (content.trim().isEmpty()) throw new Fail("请粘贴商品链接或淘口令");
                for (Store.Goods g : st.goods) {
                    if (content.contains(g.id) || content.contains(g.name) || content.contains(tpwd(g, u))) return map("couponresult", st.goodsData(g, u));
                }
                throw new Fail("未识别到商品，请检查链接");
            }

            // ------------------------------------------------------------ Taobao / Pinduoduo authorization and links
            case "CheckRelationID": {
                u = user();
                int origin = i(d, "origin", 0);
                return origin == 0 || origin == 1 ? !u.relationId.isEmpty() : origin != 2 || !u.pddAuth.isEmpty();
            }
            case "AuthRelationID": {
                u = user();
                int origin = i(d, "origin", 0);
                if (origin == 2) return st.base + "/App/PddAuth?t=" + mToken;
                if (origin != 0) throw new Fail("暂不支持该平台授权");
                if (s(d, "code").isEmpty()) throw new Fail("淘宝授权失败，请重试");
                // The relation id is built from the member id here, not issued by Taobao's
                // affiliate service as in a real authorization.
                u.relationId = "2" + u.memberId;
                mMessage = "授权成功";
                return u.relationId;
            }
            case "TpwdAll": {
                u = user();
                Store.Goods g = st.goods(s(d, "goodsId"));
                if (g == null) throw new Fail("商品已下架或不存在");
                if ((g.origin == 0 || g.origin == 1) && u.relationId.isEmpty()) throw new Fail("请先完成淘宝授权");
                if (g.origin == 2 && u.pddAuth.isEmpty()) throw new Fail("请先完成拼多多授权");
                String tpwd = tpwd(g, u), actual = money(g.price - g.amount);
                String couponUrl = st.base + "/App/Page/coupon-" + g.id + "?rid=" + u.relationId + "&account=" + u.account + (b(d, "IsShare") ? "&share=1" : "");
                return map("descript", g.name + "\n【原价】¥" + money(g.price) + "\n【券后价】¥" + actual + "\n复制这条信息" + tpwd + "，打开手机淘宝领券下单",
                        "itemUrl", st.base + "/App/Page/item-" + g.id, "shortUrl", st.base + "/App/Page/s-" + tpwd.substring(1, tpwd.length() - 1),
                        "tpwd", tpwd, "couponUrl", couponUrl);
            }
            case "GetActivityInfo": {
                u = user();
                if (s(d, "activityId").isEmpty()) throw new Fail("活动不存在");
                return map("url", st.base + "/App/Page/activity-" + i(d, "origin", 0) + "-" + s(d, "activityId") + "?account=" + u.account);
            }
            case "GetKaTongUrl":
                u = user();
                return map("url", st.base + "/App/Page/katong?account=" + u.account + "&phone=" + u.phone);

            // ------------------------------------------------------------ sharing
            case "GetShareCouponList": {
                List<Store.Material> list = new ArrayList<>(st.materials);
                list.sort(Comparator.comparing((Store.Material m) -> m.createTime).reversed());
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Store.Material m : list) {
                    List<Object> goods = new ArrayList<>();
                    for (String id : m.goods) goods.add(st.goodsData(st.goods(id), null));
                    rows.add(map("id", "M" + st.materials.indexOf(m), "avatar", st.base + "/img/editor_" + m.editor + ".png", "editor", m.editor,
                            "createTime", m.createTime, "descript", m.descript, "step", m.step, "couponList", goods));
                }
                return page(rows, i(d, "currentPage", 1), i(d, "pageSize", 10));
            }
            case "GetShareQRCodeImgList": {
                List<Object> list = new ArrayList<>();
                for (String name : st.posters) list.add(map("url", st.base + "/img/poster_" + name + ".png", "name", name));
                return list;
            }
            case "ShareQRCode": {
                if (st.byAccount(s(d, "account")) == null) throw new Fail("邀请码不存在");
                if (!st.posters.contains(s(d, "backImg"))) throw new Fail("请选择海报背景");
                String link = st.base + "/App/Page/register?parent=" + s(d, "account");
                return map("content", base64(StandInServer.poster("poster_" + s(d, "backImg"), s(d, "account"), link, 300, 480)));
            }
            case "ShareQRCodeItem": {
                if (s(d, "title").isEmpty() || s(d, "pictureUrl").isEmpty()) throw new Fail("商品信息不完整");
                String picture = decode(s(d, "pictureUrl"));
                String content = s(d, "qrcodeUrl") + s(d, "Token") + s(d, "title") + s(d, "price") + s(d, "amount") + s(d, "reduce");
                return map("content", base64(StandInServer.poster(picture, s(d, "title"), content, 300, 450)));
            }

            // ------------------------------------------------------------ lists and settings
            case "GetOriginList": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : st.origins) list.add(map("val", ((Number) o.get("val")).intValue(), "name", o.get("name"),
                        "image", st.base + "/img/origin_" + ((Number) o.get("val")).intValue() + ".png"));
                return list;
            }
            case "GetAppMenu": {
                if (s(d, "type").isEmpty()) throw new Fail("菜单类型不能为空");
                List<Store.Menu> list = new ArrayList<>();
                for (Store.Menu m : st.menus) if (m.type.equals(s(d, "type"))) list.add(m);
                list.sort(Comparator.comparing((Store.Menu m) -> m.position));
                return list;
            }
            case "GetSystemSet": {
                Map<String, Object> set = new LinkedHashMap<>();
                for (String key : Arrays.asList("ServiceWeChat", "ServiceQQ", "SeeBackOrderRuleUrl", "ShareUpgradeRuleUrl", "GetCouponDetailUrl")) set.put(key, st.settings.get(key));
                if (!s(d, "type").isEmpty() && !set.containsKey(s(d, "type"))) throw new Fail("未知的设置项");
                return set;
            }
            case "GetQuestions":
                return st.questions;
            default:
                throw new Fail("未知的接口：" + c);
        }
    }

    /** The HTML body of a page under /App/, or null. */
    String page(String path, Map<String, String> query) {
        st = mServer.store();
        if (path.equals("AuthRelationCallBack")) {
            return query.containsKey("code") ? "<h3>淘宝授权成功</h3><p>正在返回应用…</p>" : "<h3>淘宝授权失败</h3>";
        }
        if (path.equals("PddAuth")) {
            Store.User u = st.member(st.tokens.get(query.get("t")));
            if (u == null) return "<h3>授权链接已失效</h3>";
            u.pddAuth = "1";
            return "<h3>拼多多授权成功</h3><p>请返回应用继续操作</p>";
        }
        if (path.equals("CouponDetail")) {
            Store.Goods g = st.goods(query.get("GoodId"));
            if (g == null) return "<h3>商品已下架</h3>";
            StringBuilder html = new StringBuilder("<h3>" + g.name + "</h3><p>" + g.shop + "</p>");
            for (int k = 1; k <= 3; k++) html.append("<img width=\"100%\" src=\"").append(st.base).append("/img/goods_").append(g.id).append('_').append(k).append(".png\">");
            return html.toString();
        }
        if (path.startsWith("Page/")) {
            return "<h3>" + path.substring(5) + "</h3><p>" + query + "</p>";
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private Store.User user() {
        Store.User u = st.member(st.tokens.get(mToken));
        if (u == null) throw new Fail(-81, "登录已过期，请重新登录", null);
        return u;
    }

    private Object loggedIn(Store.User u, JsonObject d) {
        if (d.has("LoginInfo") && d.get("LoginInfo").isJsonObject()) u.clientId = s(d.getAsJsonObject("LoginInfo"), "ClientId");
        if (mMessage.equals("成功")) mMessage = "登录成功";
        return map("token", st.login(u));
    }

    private Map<String, Object> session(Store.User u) {
        Store.User p = st.member(u.parent);
        return map("Unicorn2", mToken, "client", "Android", "account", u.account, "memberId", u.memberId, "nick", u.nick,
                "levelName", st.levelName(u), "sex", u.sex, "img", u.img, "phone", u.phone, "email", "", "qq", "", "wechat", u.wechat,
                "wechatImg", u.wechatImg == null ? "" : u.wechatImg, "isActivate", "1", "relationId", u.relationId, "unionId", u.unionId == null ? "" : u.unionId, "brandId", "",
                "parentAccount", p == null ? "" : p.account, "parentNick", p == null ? "" : p.nick, "parentWechat", p == null ? "" : p.wechat,
                "regDate", u.regDate, "aliPayAccount", u.aliPayAccount, "hasPwd", u.password != null && !u.password.isEmpty(), "pddAuth", u.pddAuth);
    }

    private String unionId(String code) {
        String known = st.wechatCodes.get(code);
        // An unknown code becomes a union id made from its hash, with no exchange at WeChat's
        // OAuth service. So the same code always gives the same id, and can be used again, whereas
        // a WeChat code works only once.
        return known != null ? known : "oUnion" + Integer.toHexString(code.hashCode());
    }

    private String phone(JsonObject d) {
        String phone = s(d, "Phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        return phone;
    }

    private Object sendSms(String purpose, String phone) {
        Store.Sms sms = new Store.Sms();
        sms.phone = phone;
        sms.purpose = purpose;
        sms.code = String.format("%06d", mRandom.nextInt(1000000));
        String key = "sk" + Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
        st.sms.put(key, sms);
        st.lastSms.put(phone, sms.code);
        // The code is only printed and kept in lastSms here; no text message is sent to the phone.
        System.out.println("[短信网关替身] " + phone + " 的验证码：" + sms.code + "（" + purpose + "）");
        mMessage = "验证码已发送";
        return map("phone", phone, "smsKey", key);
    }

    private void checkSms(String purpose, String phone, JsonObject d) {
        Store.Sms sms = st.sms.get(s(d, "SmsKey"));
        if (s(d, "Code").isEmpty()) throw new Fail("请输入验证码");
        if (sms == null || !sms.purpose.equals(purpose) || !sms.phone.equals(phone)) throw new Fail("验证码已失效，请重新获取");
        if (!sms.code.equals(s(d, "Code").trim())) throw new Fail("验证码错误");
        st.sms.remove(s(d, "SmsKey"));
    }

    private Store.User inTeam(Store.User u, String memberId) {
        Store.User f = st.member(memberId);
        if (f == null || (f != u && !st.team(u.memberId).contains(f))) throw new Fail("该粉丝不存在");
        return f;
    }

    private boolean canApplyMax(Store.User u) {
        return u.level < st.levels.size() - 1 && st.children(u.memberId).size() >= st.maxLevelDirectFans;
    }

    private boolean visible(Store.User u, Store.Message m) {
        return m.memberId.isEmpty() || m.memberId.equals(u.memberId);
    }

    private Map<String, Object> message(Store.User u, Store.Message m) {
        return map("id", m.id, "type", m.type, "typeName", m.typeName, "title", m.title, "content", m.content,
                "createTime", m.createTime, "read", st.read.contains(u.memberId + ":" + m.id));
    }

    private Store.Collect collect(Store.User u, int type, String goodId) {
        for (Store.Collect r : st.collects) if (r.memberId.equals(u.memberId) && r.type == type && r.goodId.equals(goodId)) return r;
        return null;
    }

    /** Income of the member's own orders (at the level share) and of the team's orders (a tenth). */
    private Map<String, Object> profit(Store.User u) {
        Map<String, Object> p = new LinkedHashMap<>();
        String[] periods = {"today", "yesterday", "thisMonth", "lastMonth"};
        for (String period : periods) {
            p.put(period + "Liquidation", 0.0);
            p.put(period + "MyCount", 0);
            p.put(period + "MyProfit", 0.0);
            p.put(period + "TeamCount", 0);
            p.put(period + "TeamProfit", 0.0);
        }
        double total = 0, settled = 0, notSettled = 0, recent = 0, extract = 0;
        int extractDay = ((Number) st.settings.get("extractDay")).intValue();
        LocalDate today = LocalDate.now();
        List<Store.User> team = st.team(u.memberId);
        for (Store.Order o : st.orders) {
            Store.User buyer = st.member(o.memberId);
            boolean mine = buyer == u;
            if (!mine && !team.contains(buyer)) continue;
            LocalDate day = LocalDateTime.parse(o.orderTime, Store.TIME).toLocalDate();
            for (Store.Line l : o.lines) {
                if (l.state == 5) continue;
                double v = st.commission(l) * (mine ? st.share(u) : 0.1);
                total += v;
                if (l.state == 4) settled += v;
                else notSettled += v;
                if (l.state == 4 && !day.isBefore(today.minusDays(extractDay))) recent += v;
                for (String period : periods) {
                    boolean in = period.equals("today") ? day.equals(today) : period.equals("yesterday") ? day.equals(today.minusDays(1))
                            : period.equals("thisMonth") ? day.withDayOfMonth(1).equals(today.withDayOfMonth(1))
                            : day.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1));
                    if (!in) continue;
                    String who = mine ? "My" : "Team";
                    if (l == o.lines.get(0)) p.put(period + who + "Count", (int) p.get(period + who + "Count") + 1);
                    p.put(period + who + "Profit", Store.round((double) p.get(period + who + "Profit") + v));
                    if (l.state == 4) p.put(period + "Liquidation", Store.round((double) p.get(period + "Liquidation") + v));
                }
            }
        }
        for (Store.Withdrawal w : st.withdrawals) if (w.memberId.equals(u.memberId)) extract += w.amount;
        p.put("balance", u.balance);
        p.put("totalProfit", Store.round(total));
        p.put("totalExtract", Store.round(extract));
        p.put("totalNotLiquidation", Store.round(notSettled));
        p.put("notExtractBalance", Store.round(recent));
        p.put("extractDay", extractDay);
        p.put("settled", Store.round(settled));
        return p;
    }

    private Object orders(Store.User u, JsonObject d) {
        int origin = i(d, "Origin", -1), state = i(d, "OrderState", 0);
        String key = s(d, "keyWord");
        List<Store.Order> mine = st.ordersOf(u.memberId);
        mine.sort(Comparator.comparing((Store.Order o) -> o.orderTime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order o : mine) {
            if (origin != -1 && o.origin != origin && !(origin == 0 && o.origin == 1)) continue;
            List<Object> lines = new ArrayList<>();
            for (Store.Line l : o.lines) {
                Store.Goods g = st.goods(l.goodId);
                if ((state != 0 && l.state != state) || !(key.isEmpty() || o.orderNum.contains(key) || g.name.contains(key))) continue;
                String settleTime = l.state == 4 ? LocalDateTime.parse(o.orderTime, Store.TIME).plusDays(3).format(Store.TIME) : "";
                lines.add(map("goodId", g.id, "couponName", g.name, "price", g.price, "payAmount", l.pay, "orderStateType", l.state,
                        "orderState", Store.ORDER_STATES[l.state], "compute", l.state == 4, "frozen", false, "settlementTime", settleTime,
                        "pictureUrl", st.base + "/img/goods_" + g.id + ".png", "detailUrl", st.base + "/App/Page/item-" + g.id,
                        "productCount", l.count, "estimateCommission", Store.round(st.commission(l) * st.share(u)),
                        "goodsSign", g.origin == 2 ? "gs" + g.id : ""));
            }
            if (lines.isEmpty()) continue;
            rows.add(map("id", "O" + o.orderNum, "orderNum", o.orderNum, "origin", o.origin, "orderTime", o.orderTime,
                    "shop", st.goods(o.lines.get(0).goodId).shop, "orderType", 1, "deleteFlag", false, "dataList", lines));
        }
        return page(rows, i(d, "currentPage", 1), i(d, "pageSize", 10));
    }

    private boolean origin(Store.Goods g, int origin) {
        if (origin == 0) return g.origin == 0 || g.origin == 1;
        if (origin == 4) return g.dtk;
        return g.origin == origin;
    }

    private boolean keyword(Store.Goods g, String key) {
        for (String word : key.trim().split("\\s+")) if (!(g.name + g.cat + g.shop).contains(word)) return false;
        return true;
    }

    /** 0 composite (catalogue order), 1 price after coupon, 2 sales. */
    private void sort(List<Store.Goods> list, int by, boolean desc) {
        if (by == 1) list.sort(desc ? Comparator.comparingDouble((Store.Goods g) -> g.price - g.amount).reversed() : Comparator.comparingDouble(g -> g.price - g.amount));
        if (by == 2) list.sort(desc ? Comparator.comparingLong((Store.Goods g) -> Long.parseLong(g.sales)).reversed() : Comparator.comparingLong(g -> Long.parseLong(g.sales)));
    }

    private void sortBy(List<Store.Goods> list, String column, boolean desc) {
        Function<Store.Goods, Double> key = column.equals("price") ? g -> g.price : column.equals("actualPrice") ? g -> g.price - g.amount
                : column.equals("amount") ? g -> g.amount : column.equals("sales") ? g -> Double.parseDouble(g.sales) : null;
        if (key != null) list.sort(desc ? Comparator.comparing(key).reversed() : Comparator.comparing(key));
    }

    private Map<String, Object> goodsPage(List<Store.Goods> list, Store.User viewer, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (Store.Goods g : list) rows.add(st.goodsData(g, viewer));
        return page(rows, page, size);
    }

    private static Map<String, Object> page(List<?> list, int page, int size) {
        page = Math.max(page, 1);
        size = size <= 0 ? 10 : size;
        int from = Math.min((page - 1) * size, list.size()), to = Math.min(from + size, list.size());
        return map("data", new ArrayList<>(list.subList(from, to)), "hasMore", to < list.size());
    }

    private static String tpwd(Store.Goods g, Store.User u) {
        // The 口令 is made from the hash of the goods id and member id, so it is the same on every
        // call. Real ones are created by Taobao's service.
        return "￥" + Long.toString(Math.abs((long) (g.id + u.memberId).hashCode()), 36).toUpperCase() + "￥";
    }

    private static String money(double v) {
        return new java.math.BigDecimal(String.valueOf(Store.round(v))).stripTrailingZeros().toPlainString();
    }

    private static String base64(byte[] png) {
        return Base64.getEncoder().encodeToString(png);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static String s(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject d, String key, int def) {
        try {
            return s(d, key).isEmpty() ? def : (int) Double.parseDouble(s(d, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double n(JsonObject d, String key) {
        try {
            return s(d, key).isEmpty() ? 0 : Double.parseDouble(s(d, key));
        } catch (NumberFormatException e) {
            throw new Fail("金额格式不正确");
        }
    }

    private static boolean b(JsonObject d, String key) {
        return s(d, key).equals("true") || s(d, key).equals("1");
    }
}
