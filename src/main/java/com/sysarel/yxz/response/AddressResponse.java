/*
 * Response whose data is a single AddressBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.AddressBean;

public class AddressResponse extends BaseResponse {
    public AddressBean data;
}
