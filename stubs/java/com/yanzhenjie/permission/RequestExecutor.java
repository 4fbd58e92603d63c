// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.RequestExecutor).
package com.yanzhenjie.permission;

public interface RequestExecutor {
    /** Goes on to show the system permission request. */
    void execute();
}
