/*
 * Pairs a captcha key with its image string; it is Serializable and has no logic.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class CaptchaBean implements Serializable {

    public String key;
    public String image;
}
