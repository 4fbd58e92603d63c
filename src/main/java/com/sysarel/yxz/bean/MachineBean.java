/*
 * Describes one machine type with its counts, prices, hashrate, period and yields. Every field is
 * a String, even the numeric ones, so callers must parse them; MyMachineBean nests one of these as
 * sysMachine.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

    //矿机
public class MachineBean implements Serializable  {

    public String  id;
    public String  machineType;
    public String  totalNum;
    public String  yidldNum;
    public String  buyAmount;
    public String  limitAmount;
    public String  machineHashrate;
    public String  machineLevel;
    public String  machineHaveNum;
    public String  machineHash;
    public String  machineName;
    public String  machinePeriod;
    public String  machinePrice;
    public String  totalYield;

    public String  yield;


}
