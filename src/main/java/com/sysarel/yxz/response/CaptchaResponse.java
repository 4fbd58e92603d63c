/*
 * Response whose data is a single CaptchaBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.CaptchaBean;

public class CaptchaResponse extends BaseResponse{
    public CaptchaBean data;
}
