/*
 * Response whose data is a single string.
 */
package com.sysarel.yxz.response;

public class AliPayResponse extends BaseResponse {
    public String data;
}
