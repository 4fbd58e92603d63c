/*
 * Response whose data is a list of BannerBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.BannerBean;

import java.util.List;

public class BannerResponse extends BaseResponse {
    public List<BannerBean> data;
}
