/*
 * Response whose data is a list of RankingListBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.RankingListBean;

import java.util.List;

public class RankingListResponse extends BaseResponse {
    public List<RankingListBean> data;
}
