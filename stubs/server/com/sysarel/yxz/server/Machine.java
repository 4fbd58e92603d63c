// Stand-in for the app's backend (see Backend): the machine (卷轴) catalog, owned machines, and the daily
// sign-in that claims the running machines' income.
package com.sysarel.yxz.server;

import static com.sysarel.yxz.server.Backend.fail;
import static com.sysarel.yxz.server.Backend.map;
import static com.sysarel.yxz.server.Backend.num;
import static com.sysarel.yxz.server.Backend.round;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class Machine {

    private Machine() {
    }

    static void register(Backend b) {
        b.on("/machine/selectMachines", r -> {
            State.User u = r.user();
            return b.st.machines.stream().map(m -> catalog(b, m, u)).collect(Collectors.toList());
        });
        b.on("/machine/buyMachine", r -> {
            State.User u = r.user();
            State.Machine m = b.st.machines.stream().filter(x -> x.id.equals(r.s("id"))).findFirst()
                    .orElseThrow(() -> fail("卷轴不存在"));
            b.checkPay(u, r.s("payPass"));
            if (bought(b, m, u) >= m.limitAmount) throw fail("已达到购买上限");
            b.move(u, "2", -m.machinePrice, "购买" + m.machineName);
            State.Owned o = new State.Owned();
            o.id = b.id();
            o.customerId = u.id;
            o.machineId = m.id;
            o.machineName = m.machineName;
            o.machinePrice = m.machinePrice;
            o.machinePeriod = m.machinePeriod;
            o.machineHash = m.machineHash;
            o.yield = m.yield;
            o.startTime = b.time();
            o.endTime = Backend.fmt(b.now() + (long) (m.machinePeriod * 86_400_000L));
            b.st.owned.add(o);
            r.msg = "购买成功";
            return null;
        });
        b.on("/machine/selectMyMachines", r -> {
            State.User u = r.user();
            String type = r.s("type");
            return Backend.newest(b.st.owned, o -> o.customerId.equals(u.id)
                    && (!"1".equals(type) || b.running(o)) && (!"2".equals(type) || !b.running(o))).stream().map(o -> {
                        JsonObject v = Backend.GSON.toJsonTree(o).getAsJsonObject();
                        double days = Math.min(o.machinePeriod, (b.now() - Backend.ms(o.startTime)) / 86_400_000.0);
                        v.addProperty("machineStatus", b.running(o) ? "1" : "5");
                        v.addProperty("percentDay", String.valueOf((int) days));
                        v.addProperty("percent", num(round(days / o.machinePeriod, 4)));
                        State.Machine m = b.st.machines.stream().filter(x -> x.id.equals(o.machineId)).findFirst().orElse(null);
                        v.add("sysMachine", catalog(b, m, u));
                        return v;
                    }).collect(Collectors.toList());
        });
        b.on("/machine/getTopData", r -> {
            State.User u = r.user();
            double total = b.st.claims.stream().filter(c -> c.customerId.equals(u.id)).mapToDouble(c -> c.amount).sum();
            return map("currentYield", num(daily(b, u).stream().mapToDouble(o -> o.yield * 24).sum()),
                    "continuousDays", String.valueOf(b.continuousDays(u)), "totalProfile", num(total));
        });
        b.on("/machine/machineTime", r -> b.signedToday(r.user()) ? "0" : "1");
        b.on("/machine/getAllMachineProfit", r -> {
            State.User u = r.user();
            if (b.signedToday(u)) throw fail("今日已签到，收益已领取");
            State.Claim c = new State.Claim();
            c.id = b.id();
            c.customerId = u.id;
            c.createTime = b.time();
            for (State.Owned o : daily(b, u)) {
                double amount = round(o.yield * 24, 8);
                c.amount += amount;
                c.records.add(map("id", o.id, "machineName", o.machineName, "miningAmount", num(amount)));
            }
            c.amount = round(c.amount, 8);
            b.move(u, "2", c.amount, "卷轴收益");
            b.st.claims.add(c);
            r.msg = "签到成功";
            return num(c.amount);
        });
        b.on("/machine/machineProfit", r -> {
            State.User u = r.user();
            return Backend.newest(b.st.claims, c -> c.customerId.equals(u.id));
        });
        b.on("/customer/signRecord", r -> {
            State.User u = r.user();
            String month = r.s("year") + "-" + String.format("%02d", r.i("month", 0));
            List<State.Claim> list = b.st.claims.stream().filter(c -> c.customerId.equals(u.id)
                    && c.createTime.startsWith(month)).collect(Collectors.toList());
            return map("days", String.valueOf(list.size()), "amount", num(list.stream().mapToDouble(c -> c.amount).sum()),
                    "miningList", list.stream().map(c -> map("id", c.id, "miningTime", c.createTime,
                            "miningAmount", num(c.amount), "createTime", c.createTime)).collect(Collectors.toList()));
        });
    }

    private static int bought(Backend b, State.Machine m, State.User u) {
        return (int) b.st.owned.stream().filter(o -> o.customerId.equals(u.id) && o.machineId.equals(m.id)).count();
    }

    /** A catalog entry as MachineBean; buyAmount is how many of it this user has bought. */
    private static JsonObject catalog(Backend b, State.Machine m, State.User u) {
        JsonObject v = Backend.GSON.toJsonTree(m).getAsJsonObject();
        v.addProperty("buyAmount", String.valueOf(bought(b, m, u)));
        v.addProperty("totalYield", num(m.yield * 24 * m.machinePeriod));
        return v;
    }

    private static List<State.Owned> daily(Backend b, State.User u) {
        return b.st.owned.stream().filter(o -> o.customerId.equals(u.id) && b.running(o)).collect(Collectors.toList());
    }
}
