// Stand-in for the app's backend (see Backend): its in-memory data. The catalogs and the starting users are
// read from seed.json; field names are those of the app's beans, so records go on the wire as they are.
package com.sysarel.yxz.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

    public static class User {
        public String id, phone, password, payPass, customerNumber, shareCode, referrerId, neteaseToken, nickName,
                customerHead, createTime, address, tag;
        public String trueName = "", customerCard = "", flagAuth = "0", bankName = "", bankCard = "", bankAddress = "",
                customerWechat = "", wechatImg = "", customerAlipay = "", alipayImg = "", customerStatus = "1",
                flagActive = "0", activeTime = "", flagCharge = "0", bonusDay = "";
        public int authTries;
        /** Balances: useCoin (FSE), useXrp, useCash (余额), usePoint (U券), lockMoney (FSE held by open trades). */
        public Map<String, Double> acc = new LinkedHashMap<>();
        /** Level rewards already claimed (level ids). */
        public Set<String> plans = new HashSet<>();
    }

    static class Level {
        String id, levelName;
        double selfAmount, teamAmount, teamHash, tradeCharge, convertRate, bonusRate, awardCash, needActive,
                needPromotion, shareRate;
    }

    static class Machine {
        String id, machineName, machineType, machineLevel;
        double machinePrice, machinePeriod, machineHash, yield, limitAmount;
    }

    static class Owned {
        String id, customerId, machineId, machineName, startTime, endTime;
        double machinePrice, machinePeriod, machineHash, yield;
    }

    static class Claim {
        String id, customerId, createTime;
        double amount;
        List<Map<String, Object>> records = new ArrayList<>();
    }

    /** A C2C buy order (kind "c2c") or a directed trade (kind "direct"). */
    static class Order {
        String id, kind, tradeSerial, buyId, saleId = "", tradeStatus, tradeType = "", createTime, matchTime = "",
                imgUrl = "", flagComplain = "0", flagFinish = "0";
        double tradePrice, tradeAmount, lockAmount, fee;
    }

    static class Transfer {
        String id, directType, coinName, fromPhone, fromName, toPhone, toName, createTime;
        double amount;
    }

    static class Cash {
        String id, customerId, destination, coinType, type, cashStatus, createTime, remark;
        double cashAmount, cost;
    }

    static class Convert {
        String id, customerId, fromCoin, toCoin, convertType, createTime;
        double fromAmount, toAmount;
    }

    static class Profit {
        String id, moneyType, customerId, profitStatus, createTime, profitRemark;
        double amount, profitAmount;
    }

    static class Lock {
        String id, customerId, createTime, remark;
        double amount, rate;
        List<Item> items = new ArrayList<>();
    }

    /** One harvest of a lock: claimable from startTime on. */
    static class Item {
        String id, lockId, startTime;
        double amount;
        int state = 2, flagRepeat;
    }

    static class Room {
        String id, name, roomid, secretKey, customerId, coverImg, createTime;
    }

    static class Collect {
        String id, customerId, createTime, chatName, content, type;
    }

    static class Market {
        double dollarValue, band, rmbRate, xrpPrice, costAmount, confirmAmount;
        /** Daily closing prices before today, oldest first. */
        List<Double> history = new ArrayList<>();
    }

    static class Point {
        long time;
        double price;
    }

    // seed
    List<User> users = new ArrayList<>();
    List<Level> levels = new ArrayList<>();
    List<Machine> machines = new ArrayList<>();
    List<JsonObject> packages = new ArrayList<>(), cashAmounts = new ArrayList<>(), currencies = new ArrayList<>(),
            notices = new ArrayList<>(), banners = new ArrayList<>();
    List<Collect> collects = new ArrayList<>();
    Map<String, String> config = new HashMap<>();
    Map<String, JsonObject> versions = new HashMap<>();
    Market market = new Market();
    int seq = 1000;

    // made at run time
    Map<String, String> tokens = new HashMap<>(), captchas = new HashMap<>(), lastSms = new HashMap<>();
    /** phone/smsType → code/expiry millis. */
    Map<String, String> sms = new HashMap<>();
    List<Order> orders = new ArrayList<>();
    List<Transfer> transfers = new ArrayList<>();
    List<Cash> cashes = new ArrayList<>();
    List<Convert> converts = new ArrayList<>();
    List<Profit> ledger = new ArrayList<>();
    List<Owned> owned = new ArrayList<>();
    List<Claim> claims = new ArrayList<>();
    List<Lock> locks = new ArrayList<>();
    List<Room> rooms = new ArrayList<>();
    List<Point> points = new ArrayList<>();
}
