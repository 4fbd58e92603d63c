/*
 * Response whose data is a VersionInfo; UpdateManager reads null as nothing newer.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.VersionInfo;

public class GetVersionResponse extends BaseResponse {
    public VersionInfo data;
}
