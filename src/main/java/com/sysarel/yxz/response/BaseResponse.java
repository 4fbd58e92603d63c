/*
 * Fields shared by the subclass responses; code equal to Status_Success "0" marks success.
 */
package com.sysarel.yxz.response;

public class BaseResponse {
    public static final String Status_Success="0";
    public String code;//0代表成功
    public String msg;
    public String result;
}
