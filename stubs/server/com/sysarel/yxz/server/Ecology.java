// Stand-in for the app's backend (see Backend): the XRP "聚变" locks. A lock of A XRP pays A × (1 + lock_rate)
// back in nine equal harvests; harvest i can be claimed lock_stage_hours × i after the lock starts (the first at
// once). The last one may instead be re-invested (复投): once ripe, /coin/repeat pays it out and locks a new amount.
package com.sysarel.yxz.server;

import static com.sysarel.yxz.server.Backend.fail;
import static com.sysarel.yxz.server.Backend.map;
import static com.sysarel.yxz.server.Backend.num;
import static com.sysarel.yxz.server.Backend.round;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Ecology {

    private static final int HARVESTS = 9;

    private Ecology() {
    }

    static void register(Backend b) {
        b.on("/coin/lockList", r -> {
            State.User u = r.user();
            return Backend.newest(b.st.locks, l -> l.customerId.equals(u.id)).stream().map(l -> map("id", l.id,
                    "customerId", l.customerId, "amount", num(l.amount), "createTime", l.createTime,
                    "lockStatus", running(l) ? "1" : "2", "remark", l.remark)).collect(Collectors.toList());
        });
        b.on("/coin/xrpProfit", r -> {
            State.User u = r.user();
            double profit = b.st.locks.stream().filter(l -> l.customerId.equals(u.id))
                    .mapToDouble(l -> claimed(l) * l.rate / (1 + l.rate)).sum();
            return num(round(profit, 4));
        });
        b.on("/coin/lockDetail", r -> {
            State.User u = r.user();
            State.Lock l = b.st.locks.stream().filter(x -> x.id.equals(r.s("id")) && x.customerId.equals(u.id))
                    .findFirst().orElseThrow(() -> fail("记录不存在"));
            double total = l.amount * (1 + l.rate), ready = l.items.stream()
                    .filter(i -> i.state == 2 && percent(b, l, i) >= 1).mapToDouble(i -> i.amount).sum();
            List<JsonObject> items = l.items.stream().map(i -> {
                JsonObject v = Backend.GSON.toJsonTree(i).getAsJsonObject();
                v.addProperty("customerId", l.customerId);
                v.addProperty("percent", num(percent(b, l, i)));
                return v;
            }).collect(Collectors.toList());
            return map("totalAmount", num(l.amount), "sumAmount", num(round(claimed(l), 8)),
                    "acquireAmount", num(round(ready, 8)), "remainXrp", num(round(total - claimed(l), 8)), "lockItems", items);
        });
        b.on("/coin/getLock", r -> {
            State.User u = r.user();
            State.Lock l = owner(b, u, r.s("id"));
            State.Item i = item(l, r.s("id"));
            if (i.state != 2) throw fail("已领取");
            if (percent(b, l, i) < 1) throw fail("未到领取时间");
            i.state = 1;
            i.flagRepeat = 0;
            b.move(u, "4", i.amount, "聚变收益");
            r.msg = "领取成功";
            return null;
        });
        b.on("/coin/addLock", r -> {
            State.User u = r.user();
            lock(b, u, r, "聚变");
            r.msg = "创建成功";
            return null;
        });
        b.on("/coin/repeat", r -> {
            State.User u = r.user();
            State.Lock l = owner(b, u, r.s("id"));
            State.Item i = item(l, r.s("id"));
            if (i.flagRepeat != 1 || i.state != 2) throw fail("该记录不能复投");
            if (percent(b, l, i) < 1) throw fail("未到复投时间");
            double amount = r.amount("amount", "请输入数量");
            b.checkPay(u, r.s("payPass"));
            b.need(u, "4", amount - i.amount);
            i.state = 1;
            i.flagRepeat = 0;
            b.move(u, "4", i.amount, "聚变收益");
            lock(b, u, r, "复投");
            r.msg = "复投成功";
            return null;
        });
        b.on("/coin/topLock", r -> {
            r.user();
            List<Map<String, Object>> top = b.st.users.stream().filter(x -> locked(b, x) > 0)
                    .sorted(Comparator.comparingDouble(x -> -locked(b, x))).limit(10)
                    .map(x -> map("id", x.id, "img", x.customerHead, "name", Backend.name(x), "xrp", num(locked(b, x))))
                    .collect(Collectors.toList());
            for (int n = 0; n < top.size(); n++) top.get(n).put("rank", String.valueOf(n + 1));
            return top;
        });
    }

    private static void lock(Backend b, State.User u, Backend.Req r, String remark) {
        double amount = r.amount("amount", "请输入数量");
        b.checkPay(u, r.s("payPass"));
        b.move(u, "4", -amount, remark + "锁仓");
        State.Lock l = new State.Lock();
        l.id = b.id();
        l.customerId = u.id;
        l.amount = amount;
        l.rate = Double.parseDouble(b.config("lock_rate"));
        l.createTime = b.time();
        l.remark = remark;
        long stage = Long.parseLong(b.config("lock_stage_hours")) * 3_600_000L;
        for (int n = 0; n < HARVESTS; n++) {
            State.Item i = new State.Item();
            i.id = b.id();
            i.lockId = l.id;
            i.amount = round(amount * (1 + l.rate) / HARVESTS, 8);
            i.startTime = Backend.fmt(b.now() + n * stage);
            l.items.add(i);
        }
        l.items.get(HARVESTS - 1).flagRepeat = 1;
        b.st.locks.add(l);
    }

    /** How far a harvest has ripened, 0..1 (1 = claimable). */
    private static double percent(Backend b, State.Lock l, State.Item i) {
        long start = Backend.ms(l.createTime), due = Backend.ms(i.startTime);
        return due <= start || b.now() >= due ? 1 : round((b.now() - start) / (double) (due - start), 4);
    }

    private static boolean running(State.Lock l) {
        return l.items.stream().anyMatch(i -> i.state == 2);
    }

    private static double claimed(State.Lock l) {
        return l.items.stream().filter(i -> i.state == 1).mapToDouble(i -> i.amount).sum();
    }

    /** XRP the user has in running locks: the ranking. */
    private static double locked(Backend b, State.User u) {
        return b.st.locks.stream().filter(l -> l.customerId.equals(u.id) && running(l)).mapToDouble(l -> l.amount).sum();
    }

    /** The user's lock that holds this harvest. */
    private static State.Lock owner(Backend b, State.User u, String itemId) {
        return b.st.locks.stream().filter(l -> l.customerId.equals(u.id) && l.items.stream().anyMatch(i -> i.id.equals(itemId)))
                .findFirst().orElseThrow(() -> fail("记录不存在"));
    }

    private static State.Item item(State.Lock l, String id) {
        return l.items.stream().filter(i -> i.id.equals(id)).findFirst().orElseThrow(() -> fail("记录不存在"));
    }
}
