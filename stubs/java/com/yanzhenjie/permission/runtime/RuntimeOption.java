// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.runtime.RuntimeOption).
package com.yanzhenjie.permission.runtime;

public interface RuntimeOption {
    PermissionRequest permission(String... permissions);
}
