// Stand-in for the app's backend (see Backend): the FSE market, C2C buy orders (/trade) and directed trades
// (/direct). Orders walk 1 pending → 2 matched (seller's FSE held) → 3 voucher uploaded → 5 done; a pending order
// may be cancelled (4), and a matched one that is not paid within pay_time_out hours is cancelled too.
package com.sysarel.yxz.server;

import static com.sysarel.yxz.server.Backend.fail;
import static com.sysarel.yxz.server.Backend.map;
import static com.sysarel.yxz.server.Backend.num;
import static com.sysarel.yxz.server.Backend.round;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class Trade {

    private Trade() {
    }

    static void register(Backend b) {
        b.on("/trade/selectMarket", r -> {
            r.user();
            State.Market m = b.st.market;
            double p = b.price(), yesterday = b.priceAt(Backend.ms(b.today() + " 00:00:00") - 1);
            double open = open(b).stream().mapToDouble(o -> o.tradeAmount).sum();
            return map("id", "1", "dollarValue", num(p), "rmbValue", num(round(p * m.rmbRate, 2)),
                    "changePercent", num(round((p - yesterday) / yesterday * 100, 2)),
                    "maxPrice", num(max(b)), "minPrice", num(min(b)), "buyAmount", num(open),
                    "costAmount", num(m.costAmount), "confirmAmount", num(m.confirmAmount), "rateTime", b.time());
        });
        b.on("/trade/selectData", r -> {
            r.user();
            List<State.Order> dealing = b.st.orders.stream().filter(o -> "c2c".equals(o.kind)
                    && ("2".equals(o.tradeStatus) || "3".equals(o.tradeStatus))).collect(Collectors.toList());
            return map("up", book(open(b), Comparator.reverseOrder()), "down", book(dealing, Comparator.naturalOrder()));
        });
        b.on("/trade/getLine", r -> {
            r.user();
            List<String> date = new ArrayList<>();
            List<Float> value = new ArrayList<>();
            for (int i = 6; i >= 0; i--) {
                LocalDate d = LocalDate.parse(b.today()).minusDays(i);
                date.add(d.toString().substring(5));
                value.add((float) b.priceAt(Backend.ms(d.plusDays(1) + " 00:00:00") - 1));
            }
            return map("date", date, "value", value);
        });
        b.on("/trade/selectTradeList", r -> {
            State.User u = r.user();
            String zone = r.s("tradeType");
            List<State.Order> list = open(b).stream().filter(o -> !o.buyId.equals(u.id)
                    && (zone.isEmpty() || zone.equals(o.tradeType))).sorted(Comparator.comparingDouble(o -> -o.tradePrice))
                    .collect(Collectors.toList());
            List<Map<String, Object>> views = list.stream().map(o -> view(b, o, u)).collect(Collectors.toList());
            // BuyinPurchaseListFragment (with tradeType) reads a bare list, DealFragment a page
            return zone.isEmpty() ? Backend.page(views, r) : Backend.slice(views, r);
        });
        b.on("/trade/pushBuyTrade", r -> {
            State.User u = r.user();
            b.checkPay(u, r.s("payPass"));
            double price = r.amount("tradePrice", "请输入购买价格"), amount = r.amount("tradeAmount", "请输入购买数量");
            if (price < min(b) - 1e-9 || price > max(b) + 1e-9) throw fail("价格需在" + num(min(b)) + "~" + num(max(b)) + "之间");
            State.Order o = order(b, "c2c", u, price, amount);
            o.tradeType = amount < 100 ? "1" : "2";
            o.tradeStatus = "1";
            r.msg = "发布成功";
            return null;
        });
        b.on("/trade/matchBuyTrade", r -> {
            State.User u = r.user();
            State.Order o = find(b, "c2c", r.s("id"));
            if (!"1".equals(o.tradeStatus)) throw fail("该订单已被匹配或已撤销");
            if (o.buyId.equals(u.id)) throw fail("不能出售给自己的买单");
            hold(b, o, u, r.s("payPass"));
            r.msg = "匹配成功，请等待买家付款";
            return null;
        });
        b.on("/trade/selectMyTrade", r -> {
            State.User u = r.user();
            return mine(b, "c2c", u, o -> o.buyId.equals(u.id) && "123".contains(o.tradeStatus));
        });
        b.on("/trade/selectMyTrading", r -> {
            State.User u = r.user();
            return mine(b, "c2c", u, o -> "23".contains(o.tradeStatus));
        });
        b.on("/trade/cancelTrade", r -> {
            State.User u = r.user();
            State.Order o = find(b, "c2c", r.s("id"));
            if (!o.buyId.equals(u.id)) throw fail("订单不存在");
            if (!"1".equals(o.tradeStatus)) throw fail("只能撤销待匹配的订单");
            o.tradeStatus = "4";
            r.msg = "撤单成功";
            return null;
        });
        b.on("/trade/complainTrade", r -> {
            State.User u = r.user();
            State.Order o = find(b, null, r.s("id"));
            if (!o.buyId.equals(u.id) && !o.saleId.equals(u.id)) throw fail("订单不存在");
            if ("1".equals(o.flagComplain)) throw fail("已提交申诉，请等待客服处理");
            o.flagComplain = "1";
            r.msg = "申诉已提交，请等待客服处理";
            return null;
        });
        for (String kind : new String[]{"c2c", "direct"}) {
            String base = "c2c".equals(kind) ? "/trade" : "/direct";
            b.on(base + "/getTradeDetail", r -> {
                State.User u = r.user();
                return view(b, party(b, kind, r.s("id"), u), u);
            });
            b.on(base + ("c2c".equals(kind) ? "/pushTradeVoucher" : "/pushVoucher"), r -> {
                State.User u = r.user();
                State.Order o = party(b, kind, r.s("id"), u);
                if (!o.buyId.equals(u.id)) throw fail("只有买家可以上传付款凭证");
                if (!"2".equals(o.tradeStatus)) throw fail("订单状态已变更");
                if (r.s("img").isEmpty()) throw fail("请上传付款凭证");
                o.imgUrl = r.s("img");
                o.tradeStatus = "3";
                r.msg = "提交成功，请等待卖家确认";
                return null;
            });
            b.on(base + "/confirmTrade", r -> {
                State.User u = r.user();
                State.Order o = party(b, kind, r.s("id"), u);
                if (!o.saleId.equals(u.id)) throw fail("只有卖家可以确认收款");
                if (!"3".equals(o.tradeStatus)) throw fail("买家尚未付款");
                o.tradeStatus = "5";
                o.flagFinish = "1";
                b.lock(u, -o.lockAmount);
                b.burn(o.fee);
                b.move(b.byId(o.buyId), "2", o.tradeAmount, "买入FSE");
                if ("c2c".equals(kind)) {
                    b.st.market.confirmAmount = round(b.st.market.confirmAmount + o.tradeAmount, 8);
                    b.point(b.now(), o.tradePrice);
                }
                r.msg = "交易完成";
                return null;
            });
        }
        b.on("/direct/matchTrade", r -> {
            State.User u = r.user();
            if (r.s("authToken").isEmpty()) throw fail("请先完成安全验证");
            State.User buyer = b.byAccount(r.s("address"));
            if (buyer == null) throw fail("对方账户不存在");
            if (buyer == u) throw fail("不能与自己交易");
            double amount = r.amount("amount", "请输入交易数量"), price = r.amount("tradePrice", "请输入交易价格");
            State.Order o = order(b, "direct", buyer, price, amount);
            try {
                hold(b, o, u, r.s("payPass"));
            } catch (Backend.Fail f) {
                b.st.orders.remove(o);
                throw f;
            }
            r.msg = "发起成功，请等待对方付款";
            return null;
        });
        b.on("/direct/selectMyTrading", r -> {
            State.User u = r.user();
            return mine(b, "direct", u, o -> true);
        });
    }

    private static double max(Backend b) {
        return round(b.price() * (1 + b.st.market.band), 2);
    }

    private static double min(Backend b) {
        return round(b.price() * (1 - b.st.market.band), 2);
    }

    private static List<State.Order> open(Backend b) {
        expire(b);
        return b.st.orders.stream().filter(o -> "c2c".equals(o.kind) && "1".equals(o.tradeStatus)).collect(Collectors.toList());
    }

    /** Five price levels of these orders, with their share of the largest level in tenths of a percent. */
    private static List<Map<String, Object>> book(List<State.Order> orders, Comparator<Double> order) {
        Map<Double, Double> levels = new TreeMap<>(order);
        for (State.Order o : orders) levels.merge(o.tradePrice, o.tradeAmount, Double::sum);
        double top = levels.values().stream().mapToDouble(d -> d).max().orElse(1);
        return levels.entrySet().stream().limit(5).map(e -> map("price", num(e.getKey()), "amount", num(e.getValue()),
                "percent", String.valueOf((int) (e.getValue() / top * 1000)))).collect(Collectors.toList());
    }

    private static State.Order order(Backend b, String kind, State.User buyer, double price, double amount) {
        State.Order o = new State.Order();
        o.id = b.id();
        o.kind = kind;
        o.tradeSerial = b.serial();
        o.buyId = buyer.id;
        o.tradePrice = price;
        o.tradeAmount = amount;
        o.createTime = b.time();
        b.st.orders.add(o);
        return o;
    }

    /** The seller takes the order: needs payee info and the pay password; the amount and fee are held. */
    private static void hold(Backend b, State.Order o, State.User seller, String payPass) {
        if (seller.bankCard.isEmpty() && seller.customerWechat.isEmpty() && seller.customerAlipay.isEmpty()) {
            throw fail("请先完善收款信息");
        }
        b.checkPay(seller, payPass);
        o.fee = round(o.tradeAmount * b.level(seller).tradeCharge, 8);
        o.lockAmount = o.tradeAmount + o.fee;
        b.move(seller, "2", -o.lockAmount, "出售FSE冻结");
        b.lock(seller, o.lockAmount);
        o.saleId = seller.id;
        o.matchTime = b.time();
        o.tradeStatus = "2";
    }

    /** Matched orders left unpaid past pay_time_out hours are cancelled and the seller's FSE given back. */
    private static void expire(Backend b) {
        long limit = Long.parseLong(b.config("pay_time_out")) * 3_600_000L;
        for (State.Order o : b.st.orders) {
            if ("2".equals(o.tradeStatus) && Backend.ms(o.matchTime) + limit < b.now()) {
                o.tradeStatus = "4";
                State.User seller = b.byId(o.saleId);
                b.lock(seller, -o.lockAmount);
                b.move(seller, "2", o.lockAmount, "订单超时退回");
            }
        }
    }

    private static State.Order find(Backend b, String kind, String id) {
        expire(b);
        return b.st.orders.stream().filter(o -> o.id.equals(id) && (kind == null || kind.equals(o.kind)))
                .findFirst().orElseThrow(() -> fail("订单不存在"));
    }

    /** An order this user is buyer or seller of. */
    private static State.Order party(Backend b, String kind, String id, State.User u) {
        State.Order o = find(b, kind, id);
        if (!o.buyId.equals(u.id) && !o.saleId.equals(u.id)) throw fail("订单不存在");
        return o;
    }

    private static List<Map<String, Object>> mine(Backend b, String kind, State.User u,
                                                  java.util.function.Predicate<State.Order> p) {
        expire(b);
        return Backend.newest(b.st.orders, o -> kind.equals(o.kind) && (o.buyId.equals(u.id) || o.saleId.equals(u.id))
                && p.test(o)).stream().map(o -> view(b, o, u)).collect(Collectors.toList());
    }

    /** The order as the viewer sees it (OrderBean / TradBean / MyTradBean): flagSale "1" when they sell. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Backend b, State.Order o, State.User viewer) {
        Map<String, Object> m = Backend.GSON.fromJson(Backend.GSON.toJson(o), Map.class);
        State.User buyer = b.byId(o.buyId), seller = o.saleId.isEmpty() ? null : b.byId(o.saleId);
        m.put("flagSale", viewer.id.equals(o.saleId) ? "1" : "0");
        m.put("buyName", Backend.name(buyer));
        m.put("buyPhone", buyer.phone);
        m.put("nickName", buyer.nickName);
        m.put("customerHead", buyer.customerHead);
        if (seller != null) {
            m.putAll(map("saleName", Backend.name(seller), "salePhone", seller.phone, "saleBankName", seller.bankName,
                    "saleBankCard", seller.bankCard, "saleBankAddress", seller.bankAddress,
                    "saleAlipay", seller.customerAlipay, "saleAliImg", seller.alipayImg,
                    "saleWechat", seller.customerWechat, "saleWechatImg", seller.wechatImg));
        }
        return m;
    }
}
