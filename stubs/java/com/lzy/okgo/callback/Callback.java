// Stand-in for OkGo 3.x (com.lzy.okgo.callback.Callback): the result callbacks of execute(),
// always called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public interface Callback<T> extends Converter<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
