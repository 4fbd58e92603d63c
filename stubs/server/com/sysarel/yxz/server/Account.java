// Stand-in for the app's backend (see Backend): login, captcha, SMS codes, registration, passwords, profile,
// payee info and real-name certification.
package com.sysarel.yxz.server;

import static com.sysarel.yxz.server.Backend.fail;
import static com.sysarel.yxz.server.Backend.map;

import java.util.Base64;
import java.util.UUID;

final class Account {

    private static final String CODE_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
    private static final String[] PROFILE = {"bankName", "bankCard", "bankAddress", "customerWechat", "wechatImg",
            "customerAlipay", "alipayImg", "nickName", "customerHead"};

    private Account() {
    }

    static void register(Backend b) {
        b.on("/common/captcha", r -> {
            String code = code(b, 4);
            String key = UUID.randomUUID().toString().replace("-", "");
            b.st.captchas.put(key, code);
            b.lastCaptcha = code;
            String png = Base64.getEncoder().encodeToString(Backend.png(code, 120, 44, true));
            return map("key", key, "image", "data:image/png;base64," + png);
        });
        b.on("/common/login", r -> {
            String code = b.st.captchas.remove(r.s("key"));
            if (code == null) throw fail("图形验证码已失效，请刷新");
            if (!code.equalsIgnoreCase(r.s("captcha"))) throw fail("图形验证码错误");
            State.User u = b.byPhone(r.s("phone"));
            if (u == null || !u.password.equals(r.s("password"))) throw fail("账号或密码错误");
            if (!"1".equals(u.customerStatus)) throw fail("账号已被冻结");
            String token = UUID.randomUUID().toString().replace("-", "");
            b.st.tokens.put(token, u.id);
            r.msg = "登录成功";
            return map("token", token, "customer", b.customer(u), "neteaseToken", u.neteaseToken);
        });
        b.on("/common/getSmsCode", r -> {
            String phone = r.s("phone"), type = r.s("smsType");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (!type.matches("[1-4]")) throw fail("短信类型错误");
            if (r.s("authToken").isEmpty()) throw fail("请先完成安全验证");
            boolean known = b.byPhone(phone) != null;
            if ("1".equals(type) && known) throw fail("该手机号已注册");
            if (!"1".equals(type) && !known) throw fail("该手机号未注册");
            String code = String.format("%06d", b.rnd.nextInt(1_000_000));
            b.st.sms.put(phone + "/" + type, code + "/" + (b.now() + 600_000));
            b.st.lastSms.put(phone, code);
            // The code is only printed to the console and kept in lastSms for tests to read; no
            // text message is sent to the phone, unlike a real SMS code service.
            System.out.println("[backend] SMS to " + phone + " (type " + type + "): " + code);
            r.msg = "验证码已发送";
            return null;
        });
        b.on("/common/registerUser", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (b.byPhone(phone) != null) throw fail("该手机号已注册");
            if (r.s("password").isEmpty() || r.s("payPass").isEmpty()) throw fail("请设置登录密码和安全密码");
            State.User ref = b.st.users.stream().filter(u -> u.shareCode.equalsIgnoreCase(r.s("shareCode")))
                    .findFirst().orElseThrow(() -> fail("邀请码不存在"));
            sms(b, phone, "1", r.s("code"));
            State.User u = new State.User();
            u.id = b.id();
            u.phone = u.customerNumber = phone;
            u.password = r.s("password");
            u.payPass = r.s("payPass");
            u.referrerId = ref.id;
            do {
                u.shareCode = code(b, 6);
            } while (b.st.users.stream().anyMatch(x -> x.shareCode.equals(u.shareCode)));
            u.neteaseToken = UUID.randomUUID().toString().replace("-", "");
            u.nickName = "用户" + phone.substring(7);
            u.customerHead = b.url() + "/img/" + u.nickName.substring(2) + ".png";
            u.createTime = b.time();
            u.address = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            u.tag = String.valueOf(100000 + Integer.parseInt(u.id));
            b.st.users.add(u);
            r.msg = "注册成功";
            return null;
        });
        b.on("/common/forgetPass", r -> {
            State.User u = b.byPhone(r.s("phone"));
            if (u == null) throw fail("该手机号未注册");
            if (r.s("password").isEmpty()) throw fail("请输入新密码");
            sms(b, u.phone, "2", r.s("code"));
            u.password = r.s("password");
            r.msg = "密码已重置";
            return null;
        });
        b.on("/common/modifyLoginPass", r -> {
            State.User u = r.user();
            if (r.s("newPassword").isEmpty()) throw fail("请输入新密码");
            sms(b, u.phone, "3", r.s("code"));
            u.password = r.s("newPassword");
            r.msg = "登录密码已修改";
            return null;
        });
        b.on("/common/modifyPayPass", r -> {
            State.User u = r.user();
            if (!u.phone.equals(r.s("phone"))) throw fail("手机号与当前账号不符");
            if (r.f.containsKey("oldPassword") && !u.payPass.equals(r.s("oldPassword"))) throw fail("原安全密码错误");
            if (r.s("newPassword").isEmpty()) throw fail("请输入新安全密码");
            sms(b, u.phone, "4", r.s("code"));
            u.payPass = r.s("newPassword");
            r.msg = "安全密码已修改";
            return null;
        });
        b.on("/customer/selectCustomer", r -> b.customer(r.user()));
        b.on("/customer/modifyCustomerInfo", r -> {
            State.User u = r.user();
            boolean changed = false;
            for (String k : PROFILE) {
                if (!r.f.containsKey(k)) continue;
                try {
                    State.User.class.getField(k).set(u, r.s(k));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                changed = true;
            }
            if (!changed) throw fail("请填写收款信息");
            r.msg = "保存成功";
            return null;
        });
        b.on("/customer/getInfoByNumber", r -> {
            r.user();
            State.User t = b.byAccount(r.s("str"));
            if (t == null) throw fail("用户不存在");
            return map("customerPhone", t.phone, "trueName", Backend.name(t), "customerNumber", t.customerNumber);
        });
        b.on("/customer/beforeAuth", r -> {
            State.User u = r.user();
            if ("1".equals(u.flagAuth)) throw fail("您已完成实名认证");
            // Free liveness tries left; once none is left, the app asks for the fee (Alipay) first.
            int left = Math.max(0, Integer.parseInt(b.config("auth_free_times")) - u.authTries);
            if (left > 0) u.authTries++;
            return String.valueOf(left);
        });
        b.on("/aliPay/appPay", r -> {
            State.User u = r.user();
            // This is a fixed order string with app_id standin and no sign field; a real Alipay
            // app-pay order string carries the merchant's own app id and a signature.
            return "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + b.serial()
                    + "\",\"total_amount\":\"" + b.config("auth_fee") + "\",\"subject\":\"实名认证\",\"buyer\":\"" + u.phone + "\"}";
        });
        b.on("/pay/doPay", r -> {
            r.user();
            return b.url() + "/pay/" + b.serial();
        });
        b.on("/customer/pushAuth", r -> {
            State.User u = r.user();
            if ("1".equals(u.flagAuth)) throw fail("您已完成实名认证");
            if (r.s("trueName").isEmpty() || r.s("customerCard").isEmpty()) throw fail("请填写姓名和身份证号");
            u.trueName = r.s("trueName");
            u.customerCard = r.s("customerCard");
            u.flagAuth = "1";
            r.msg = "认证成功";
            return null;
        });
    }

    /** Random letters and digits that can't be mistaken for one another: captcha and invite codes. */
    private static String code(Backend b, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(CODE_CHARS.charAt(b.rnd.nextInt(CODE_CHARS.length())));
        return code.toString();
    }

    /** Checks and uses up the SMS code sent to this phone for this purpose. */
    private static void sms(Backend b, String phone, String type, String code) {
        String sent = b.st.sms.get(phone + "/" + type);
        if (code.isEmpty() || sent == null || !sent.startsWith(code + "/")
                || Long.parseLong(sent.substring(sent.indexOf('/') + 1)) < b.now()) {
            throw fail("短信验证码错误或已过期");
        }
        b.st.sms.remove(phone + "/" + type);
    }
}
