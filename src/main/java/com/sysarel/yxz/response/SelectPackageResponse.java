/*
 * Response whose data is a list of PackageBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.PackageBean;

import java.util.List;

public class SelectPackageResponse extends BaseResponse{
    public List<PackageBean> data;
}
