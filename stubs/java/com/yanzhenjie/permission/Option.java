// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.Option): what AndPermission.with gives.
package com.yanzhenjie.permission;

import com.yanzhenjie.permission.runtime.RuntimeOption;

public interface Option {
    RuntimeOption runtime();
}
