// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener):
// the answer to the number prefetch; code 1022 means the carrier number was fetched.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
