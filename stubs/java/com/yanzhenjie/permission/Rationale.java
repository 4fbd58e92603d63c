// Stand-in for AndPermission 2.x (com.yanzhenjie.permission.Rationale): called before asking again
// for permissions the user has already refused once; the executor continues the request.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
