package com.sysarel.yxz.bean;

/**
 * Profile values are all strings. Flags such as flagAuth, flagActive and flagCharge use "1" for
 * yes, so compare them with equals.
 */
public class CustomerUserBean {

    public String unfreezeTime;//解冻时间
    public String customerNumber;//推荐人编号
    public String customerPhone;//联系电话
    public String id;   //用户id
    public String nickName;  //昵称
    public String customerHead;  //头像
    public String customerStatus; //状态
    public String createTime;// 注册时间
    public String activeTime;// 激活时间
    public String  bankName; //支行名称
    public String bankAddress;//开户行

    public String  bankCard; //银行卡号
    public String  customerAlipay; //支付宝
    public String  customerWechat; //微信
    public String  wechatImg; //微信二维码
    public String  customerCard; //身份证号
    public String  trueName; //真实姓名
    public String  flagAuth;//是否实名认证  0  未认证   1已认证
    public String alipayImg; //支付宝二维码
    public String shareCode;// 邀请码
    public String flagActive; //  active  1是
    public String flagCharge; // flagCharge  1是
}
