package com.sysarel.yxz.bean;

import java.io.Serializable;

public class LockHarvestBean implements Serializable{
    public static int REPEAT_FLAG_CAN=1;
    public static int REPEAT_FLAG_CAN_NOT=0;

    public static int RECEIVE_STATE_ALREADY=1;//已领
    public static int RECEIVE_STATE_WAIT=2;//待领
    /**
     * id : 452
     * customerId : string
     * lockId : string
     * startTime : 2021-07-31T09:34:39.573Z
     * amount : string
     * percent : 0-1的5位小数的百分比
     * state 1 已领  2待领
     * flag_repeat 0 不可复投  1已复投
     */

    public String id;
    public String customerId;
    public String lockId;
    public String startTime;
    public String amount;//数量(币)
    public String percent;
    public int state;
    public int flagRepeat;

    /**
     * Returns 0 when percent is null or not a number, so such an item can never be received.
     */
    public float getPercentFloat(){

        try {
            return Float.parseFloat(percent);
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * Only a waiting item whose percent parses to exactly 1 qualifies. For example, "1.00000"
     * passes and "0.99999" does not.
     */
    public boolean isCanReceive() {
       return  state==RECEIVE_STATE_WAIT&&getPercentFloat()==1;
    }

    public boolean isCanRepeat() {
        return  flagRepeat==REPEAT_FLAG_CAN;
    }
}
