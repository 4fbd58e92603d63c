/*
 * Response whose data is a single SelectFriendsDataBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.SelectFriendsDataBean;

public class SelectFriendsDataResponse extends BaseResponse {
    public SelectFriendsDataBean data;
}
