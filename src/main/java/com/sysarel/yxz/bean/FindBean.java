/*
 * Serializable pair of an int named dwarable and a name, both set only through the constructor.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class FindBean implements Serializable{
    public FindBean(int dwarable, String name) {
        this.dwarable = dwarable;
        this.name = name;
    }

    public int dwarable;

    public String name;

}
