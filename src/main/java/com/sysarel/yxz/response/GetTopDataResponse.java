/*
 * Response whose data holds three figures as strings, each annotated on its field.
 */
package com.sysarel.yxz.response;

public class GetTopDataResponse extends BaseResponse {
    public Data data;

    public class Data{
        public String continuousDays;//连续签到天数
        public String currentYield;//当前每天收益金额
        public String totalProfile;//总计收益
    }
}
