// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.rp.http.model.InitRpInfo): the
// red-packet limits the service sends when a red-packet screen opens.
package com.jrmf360.normallib.rp.http.model;

public class InitRpInfo {
    /** "0000" when the service accepted the request. */
    public String respstat;
    public String respmsg;
    public double maxLimitMoney;
    public int maxCount;
    public String summary;
    public String envelopeName;

    public boolean isSuccess() {
        return "0000".equals(respstat);
    }
}
