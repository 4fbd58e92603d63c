// Stand-in for the ChuangLan liveness SDK (com.chuanglan.cllc.listener.InitStateListener): the
// answer to init; 1000 would mean the licence was accepted.
package com.chuanglan.cllc.listener;

public interface InitStateListener {
    void getInitStatus(int code, String msg);
}
