// Stand-in for OkGo 3.x (com.lzy.okgo.callback.AbsCallback): subclasses give convertResponse and
// onSuccess; onError by default prints the cause.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }
}
