// Stand-in for the app's backend (see Backend): team and levels, dividends, group-chat packages, chat rooms,
// notices, banners, config and version, favourites, and image upload.
package com.sysarel.yxz.server;

import static com.sysarel.yxz.server.Backend.fail;
import static com.sysarel.yxz.server.Backend.map;
import static com.sysarel.yxz.server.Backend.num;
import static com.sysarel.yxz.server.Backend.round;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Social {

    private Social() {
    }

    static void register(Backend b) {
        b.on("/customer/selectFriendsData", r -> {
            State.User u = r.user();
            List<Double> branches = b.directs(u).stream().map(d -> b.hash(d) + b.teamHash(d)).collect(Collectors.toList());
            double all = b.teamHash(u), large = branches.stream().mapToDouble(d -> d).max().orElse(0);
            return map("levelName", b.level(u).levelName, "teamAmount", String.valueOf(b.team(u).size()),
                    "selfAmount", String.valueOf(b.directs(u).size()), "teamHash", num(all), "largeHash", num(large),
                    "smallHash", num(all - large), "customerPhone", u.phone, "customerHead", u.customerHead);
        });
        b.on("/customer/selectFriends", r -> {
            State.User u = r.user();
            boolean auth = "1".equals(r.s("type"));
            List<State.User> list = b.directs(u).stream().filter(d -> auth == "1".equals(d.flagAuth)).collect(Collectors.toList());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int n = list.size() - 1; n >= 0; n--) {
                State.User d = list.get(n);
                double profit = b.st.claims.stream().filter(c -> c.customerId.equals(d.id)).mapToDouble(c -> c.amount).sum();
                rows.add(map("id", d.id, "customerHead", d.customerHead, "customerPhone", d.phone, "trueName", d.trueName,
                        "levelName", b.level(d).levelName, "createTime", d.createTime, "machineProfit", num(profit),
                        "selfAmount", String.valueOf(b.directs(d).size()), "teamAmount", String.valueOf(b.team(d).size()),
                        "flagAuth", d.flagAuth));
            }
            return Backend.page(rows, r);
        });
        b.on("/customer/selectMyRank", r -> b.level(r.user()));
        b.on("/customer/selectLevelData", r -> {
            State.User u = r.user();
            State.Level l = b.level(u);
            return map("id", l.id, "levelName", l.levelName, "selfAmount", String.valueOf(b.directs(u).size()),
                    "teamAmount", String.valueOf(b.team(u).size()), "selfActive", String.valueOf(active(b, u)),
                    "needActive", num(l.needActive), "selfPromotion", String.valueOf(promotion(b, u)),
                    "needPromotion", num(l.needPromotion), "bonusRate", num(l.bonusRate), "tradeCharge", num(l.tradeCharge),
                    "convertRate", num(l.convertRate), "flagActive", u.flagActive, "flagBonus", bonusReady(b, u) ? "2" : "1");
        });
        b.on("/customer/levelPlan", r -> {
            State.User u = r.user();
            int reached = b.st.levels.indexOf(b.level(u));
            List<Map<String, Object>> plan = new ArrayList<>();
            for (int n = 1; n < b.st.levels.size(); n++) {
                State.Level l = b.st.levels.get(n);
                String status = u.plans.contains(l.id) ? "3" : n <= reached ? "2" : "1";
                plan.add(map("awardId", l.id, "levelName", l.levelName, "awardCash", num(l.awardCash),
                        "bonusRate", num(l.bonusRate), "status", status));
            }
            return plan;
        });
        b.on("/customer/activeBonus", r -> {
            State.User u = r.user();
            if (b.st.levels.indexOf(b.level(u)) < 1) throw fail("达到" + b.st.levels.get(1).levelName + "等级后才可开启分红任务");
            if ("1".equals(u.flagActive)) throw fail("分红任务已开启");
            u.flagActive = "1";
            u.activeTime = b.time();
            r.msg = "分红任务已开启";
            return null;
        });
        b.on("/customer/getPlan", r -> {
            State.User u = r.user();
            int n = 0;
            while (n < b.st.levels.size() && !b.st.levels.get(n).id.equals(r.s("id"))) n++;
            if (n < 1 || n >= b.st.levels.size()) throw fail("奖励不存在");
            State.Level l = b.st.levels.get(n);
            if (b.st.levels.indexOf(b.level(u)) < n) throw fail("尚未达到" + l.levelName);
            if (!u.plans.add(l.id)) throw fail("奖励已领取");
            b.move(u, "3", l.awardCash, l.levelName + "等级奖励");
            r.msg = "领取成功";
            return null;
        });
        b.on("/customer/getBonus", r -> {
            State.User u = r.user();
            if (!bonusReady(b, u)) throw fail("未满足分红条件");
            // the level's share of what the direct referrals claimed today, in cash (CNY)
            double mined = b.directs(u).stream().mapToDouble(d -> b.st.claims.stream().filter(c -> c.customerId.equals(d.id)
                    && c.createTime.startsWith(b.today())).mapToDouble(c -> c.amount).sum()).sum();
            u.bonusDay = b.today();
            b.move(u, "3", round(mined * b.level(u).bonusRate * b.price() * b.st.market.rmbRate, 2), "分红");
            r.msg = "分红已到账";
            return null;
        });
        b.on("/customer/teamConfig", r -> {
            r.user();
            return b.st.packages;
        });
        b.on("/customer/createTeam", r -> {
            State.User u = r.user();
            JsonObject p = b.st.packages.stream().filter(x -> x.get("id").getAsString().equals(r.s("id"))).findFirst()
                    .orElseThrow(() -> fail("套餐不存在"));
            double cost = p.get("cost").getAsDouble();
            int limit = Integer.parseInt(b.config("create_team_limit"));
            if (cost <= 0 && b.directs(u).size() < limit) throw fail("直推满" + limit + "人才可免费创建");
            b.move(u, "2", -cost, "创建" + p.get("members").getAsString() + "人群聊");
            r.msg = "创建成功";
            return null;
        });
        b.on("/room/create", r -> {
            State.User u = r.user();
            if (r.s("name").isEmpty()) throw fail("请输入社区名称");
            State.Room room = new State.Room();
            room.id = room.roomid = b.id();
            room.name = r.s("name");
            room.coverImg = r.s("coverImg");
            room.secretKey = r.s("secretKey");
            room.customerId = u.id;
            room.createTime = b.time();
            b.st.rooms.add(room);
            r.msg = "创建成功";
            return null;
        });
        b.on("/room/selectRoom", r -> {
            r.user();
            return Backend.page(Backend.newest(b.st.rooms, x -> true), r);
        });
        b.on("/customer/selectNotice", r -> {
            r.user();
            return typed(b.st.notices, "noticeType", r.s("type"));
        });
        b.on("/common/selectBanner", r -> typed(b.st.banners, "bannerType", r.s("type")));
        b.on("/common/getConfig", r -> {
            String value = b.st.config.get(r.s("key"));
            if (value == null) throw fail("配置不存在");
            return value;
        });
        b.on("/common/getVersion", r -> b.st.versions.get(r.s("key")));
        b.on("/customer/selectCollect", r -> {
            State.User u = r.user();
            return Backend.page(Backend.newest(b.st.collects, c -> c.customerId.equals(u.id)), r);
        });
        b.on("/customer/delCollect", r -> {
            State.User u = r.user();
            if (!b.st.collects.removeIf(c -> c.id.equals(r.s("id")) && c.customerId.equals(u.id))) throw fail("收藏不存在");
            r.msg = "删除成功";
            return null;
        });
        b.on("/common/uploadImage", r -> {
            if (r.file == null || r.file.length == 0) throw fail("请选择图片");
            r.msg = "上传成功";
            return b.store(r.fileName, r.fileType, r.file);
        });
    }

    private static List<JsonObject> typed(List<JsonObject> list, String field, String type) {
        return list.stream().filter(o -> type.isEmpty() || type.equals(o.get(field).getAsString())).collect(Collectors.toList());
    }

    /** Direct referrals registered since the dividend task started. */
    private static int active(Backend b, State.User u) {
        if (!"1".equals(u.flagActive)) return 0;
        return (int) b.directs(u).stream().filter(d -> d.createTime.compareTo(u.activeTime) >= 0).count();
    }

    /** Direct referrals who claimed their machine income today. */
    private static int promotion(Backend b, State.User u) {
        return (int) b.directs(u).stream().filter(b::signedToday).count();
    }

    private static boolean bonusReady(Backend b, State.User u) {
        State.Level l = b.level(u);
        return "1".equals(u.flagActive) && !b.today().equals(u.bonusDay) && active(b, u) >= l.needActive
                && promotion(b, u) >= l.needPromotion;
    }
}
