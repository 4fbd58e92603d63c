// Stand-in for OkGo 3.x (com.lzy.okgo.model.HttpMethod): the request methods the app chooses from.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST
}
