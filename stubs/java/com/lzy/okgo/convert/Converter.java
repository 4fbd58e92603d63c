// Stand-in for OkGo 3.x (com.lzy.okgo.convert.Converter): turns the raw okhttp response into T.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the network thread; a thrown exception is reported through onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
