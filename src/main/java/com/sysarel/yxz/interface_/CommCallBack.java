/*
 * The result type depends on the sender: the dialogs pass a String or null.
 */
package com.sysarel.yxz.interface_;

/**
 * 通用回调：对话框、输入框、列表项等把结果交回调用方
 */
public interface CommCallBack {
    void onResult(Object data);
}
