/*
 * Response whose data is a single LevelDataBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.LevelDataBean;

public class SelectLevelDataResponse extends BaseResponse {
    public LevelDataBean data;
}
