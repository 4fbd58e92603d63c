/*
 * Response whose data is a single string value.
 */
package com.sysarel.yxz.response;

public class ConfigKeyResponse extends BaseResponse {
    public String data;
}
