/*
 * Response whose data is a list of WalletListBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.WalletListBean;

import java.util.List;

public class WalletListResponse extends BaseResponse {
    public List<WalletListBean> data;
}
