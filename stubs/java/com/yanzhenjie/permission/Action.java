// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.Action): the result callback.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
