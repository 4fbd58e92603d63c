// Stand-in for the app's backend (see Backend): balances, currencies, deposit address, withdrawals, transfers,
// the ledger and conversions.
package com.sysarel.yxz.server;

import static com.sysarel.yxz.server.Backend.fail;
import static com.sysarel.yxz.server.Backend.map;
import static com.sysarel.yxz.server.Backend.num;
import static com.sysarel.yxz.server.Backend.round;

import com.google.gson.JsonObject;

import java.util.Map;

final class Wallet {

    private Wallet() {
    }

    static void register(Backend b) {
        b.on("/customer/selectAccount", r -> {
            State.User u = r.user();
            Map<String, Object> m = Backend.map("id", u.id);
            for (String k : new String[]{"useCoin", "useXrp", "useCash", "usePoint", "lockMoney", "useMoney"}) {
                m.put(k, u.acc.getOrDefault(k, 0.0));
            }
            m.put("purseAddress", u.address);
            return m;
        });
        b.on("/coin/getCurrencies", r -> {
            State.User u = r.user();
            return b.st.currencies.stream().map(c -> {
                JsonObject o = c.deepCopy();
                String account = o.get("account").getAsString();
                double usd = "useCoin".equals(account) ? b.price() : b.st.market.xrpPrice;
                o.addProperty("coinValue", num(u.acc.getOrDefault(account, 0.0)));
                o.addProperty("currentPriceUsd", num(usd));
                o.addProperty("currentPrice", num(round(usd * b.st.market.rmbRate, 4)));
                return o;
            }).toArray();
        });
        b.on("/coin/getAddress", r -> {
            State.User u = r.user();
            return map("address", u.address, "tag", u.tag);
        });
        b.on("/coin/cashData", r -> {
            r.user();
            double amount;
            try {
                amount = Math.max(0, Double.parseDouble(r.s("amount")));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            double rate = Double.parseDouble(b.config("withdraw_rate")), rmb = b.st.market.rmbRate;
            double fee = fee(b, amount);
            return map("costPercent", num(rate), "rmbPrice", num(round(amount * b.st.market.xrpPrice * rmb, 2)),
                    "withdrawCost", num(fee), "withdrawCostPrice", num(round(fee * b.price() * rmb, 2)));
        });
        b.on("/coin/customerCash", r -> {
            State.User u = r.user();
            State.Cash c = new State.Cash();
            if ("余额".equals(r.s("coinName"))) {
                JsonObject dict = b.st.cashAmounts.stream().filter(o -> o.get("dictCode").getAsString().equals(r.s("dictCode")))
                        .findFirst().orElseThrow(() -> fail("请选择提现金额"));
                b.checkPay(u, r.s("payPass"));
                c.cashAmount = dict.get("dictValue").getAsDouble();
                c.cost = round(c.cashAmount * Double.parseDouble(b.config("shop_amount_rate")), 2);
                b.move(u, "3", -c.cashAmount, "余额提现");
                c.coinType = "余额";
                c.destination = "0";
            } else {
                if (r.s("destination").isEmpty()) throw fail("请输入提币地址");
                c.cashAmount = r.amount("amount", "请输入提币数量");
                b.checkPay(u, r.s("payPass"));
                c.cost = fee(b, c.cashAmount);
                b.need(u, "4", c.cashAmount);
                b.need(u, "2", c.cost);
                b.move(u, "4", -c.cashAmount, "提币");
                b.move(u, "2", -c.cost, "提币手续费");
                b.burn(c.cost);
                c.coinType = "XRP";
                c.destination = r.s("destination") + (r.s("tag").isEmpty() ? "" : " (tag " + r.s("tag") + ")");
            }
            c.id = b.id();
            c.customerId = u.id;
            c.type = "1";
            c.cashStatus = "2";
            c.createTime = b.time();
            c.remark = "审核中";
            b.st.cashes.add(c);
            r.msg = "提现申请已提交";
            return null;
        });
        b.on("/coin/cashAmount", r -> {
            r.user();
            return b.st.cashAmounts;
        });
        b.on("/coin/cashRecord", r -> {
            State.User u = r.user();
            boolean cash = "余额".equals(r.s("coinName"));
            return Backend.slice(Backend.newest(b.st.cashes,
                    c -> c.customerId.equals(u.id) && cash == "余额".equals(c.coinType)), r);
        });
        b.on("/coin/directTrade", r -> {
            State.User u = r.user();
            State.User to = b.byAccount(r.s("address"));
            if (to == null) throw fail("收款账户不存在");
            if (to == u) throw fail("不能转账给自己");
            double amount = r.amount("amount", "请输入转账数量");
            b.checkPay(u, r.s("payPass"));
            double fee = round(amount * b.level(u).tradeCharge, 8);
            b.need(u, "2", amount + fee);
            b.move(u, "2", -amount, "转账给" + to.phone);
            b.move(u, "2", -fee, "转账手续费");
            b.burn(fee);
            b.move(to, "2", amount, "收到" + u.phone + "的转账");
            State.Transfer t = new State.Transfer();
            t.id = b.id();
            t.directType = "1";
            t.coinName = "FSE";
            t.fromPhone = u.phone;
            t.fromName = Backend.name(u);
            t.toPhone = to.phone;
            t.toName = Backend.name(to);
            t.amount = amount;
            t.createTime = b.time();
            b.st.transfers.add(t);
            r.msg = "转账成功";
            return null;
        });
        b.on("/coin/selectDirectTrade", r -> {
            State.User u = r.user();
            return Backend.page(Backend.newest(b.st.transfers, t -> t.fromPhone.equals(u.phone) || t.toPhone.equals(u.phone)), r);
        });
        b.on("/coin/selectProfit", r -> {
            State.User u = r.user();
            String type = r.s("moneyType");
            return Backend.page(Backend.newest(b.st.ledger, p -> p.customerId.equals(u.id) && p.moneyType.equals(type)), r);
        });
        b.on("/coin/convertCoin", r -> {
            State.User u = r.user();
            String type = r.s("type");
            if (!type.matches("[12]")) throw fail("兑换类型错误");
            double amount = r.amount("amount", "请输入兑换数量");
            b.checkPay(u, r.s("payPass"));
            State.Convert c = new State.Convert();
            c.fromAmount = amount;
            if ("1".equals(type)) {
                // FSE → XRP, less the level's convert rate
                double rate = b.level(u).convertRate;
                c.fromCoin = "FSE";
                c.toCoin = "XRP";
                c.toAmount = round(amount * (1 - rate) * b.price() / b.st.market.xrpPrice, 8);
                b.move(u, "2", -amount, "兑换XRP");
                b.burn(round(amount * rate, 8));
                b.move(u, "4", c.toAmount, "FSE兑换");
            } else {
                c.fromCoin = "XRP";
                c.toCoin = "FSE";
                c.toAmount = round(amount * b.st.market.xrpPrice / b.price(), 8);
                b.move(u, "4", -amount, "兑换FSE");
                b.move(u, "2", c.toAmount, "XRP兑换");
            }
            c.id = b.id();
            c.customerId = u.id;
            c.convertType = type;
            c.createTime = b.time();
            b.st.converts.add(c);
            r.msg = "兑换成功";
            return null;
        });
        b.on("/coin/selectConvert", r -> {
            State.User u = r.user();
            String type = r.s("type");
            return Backend.page(Backend.newest(b.st.converts, c -> c.customerId.equals(u.id)
                    && (type.isEmpty() || "0".equals(type) || type.equals(c.convertType))), r);
        });
    }

    /** Withdrawal fee in FSE for an XRP amount: withdraw_rate of its value. */
    private static double fee(Backend b, double xrp) {
        return round(xrp * Double.parseDouble(b.config("withdraw_rate")) * b.st.market.xrpPrice / b.price(), 4);
    }
}
