package com.sysarel.yxz.bean;

import java.io.Serializable;

/**
 * Serializable as a whole, so the nested sysMachine must stay serializable too; MachineBean is.
 */
public class MyMachineBean  implements Serializable {

    /**
     * id : string
     * machineStatus : string
     * machinePrice : string
     * machineHashrate : string
     * machinePeriod : string  单位天
     * machineName : string
     * startTime : 2021-07-15T01:49:31.295Z
     * endTime : 2021-07-15T01:49:31.295Z
     * yidldNum : string  待领数量
     * totalNum : string  总数量
     */

    public String id;
    public String machineStatus;//状态   1：购买中  2：等待中 3:挖矿中 4:冷却中，5：过期，6.出售中
    public String machinePrice;//价格
    public String machineHashrate; // 单位T
    public String machinePeriod;//期限 天
    public String machineName;//机器名称
    public String startTime; //启动时间
    public String endTime; //结束时间
    public String  yidldNum;//待领数量
    public String  totalNum;//总数量
    public String  getEarnings;//已领数量xrp
    public String  lastReceiveTime;//上次领取时间
    public String  machineImg;//图片
    public String  percent;//剩余百分比

    public String percentDay;//希望兑现的天数

    /**
     * Nested machine definition. It stays null unless set, so check it before reading its fields.
     */
    public MachineBean sysMachine;

}
