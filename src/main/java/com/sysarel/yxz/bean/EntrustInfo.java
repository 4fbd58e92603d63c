/*
 * Holds amount, price and percent as Strings, with no parsing or validation.
 */
package com.sysarel.yxz.bean;

public class EntrustInfo {

			public String amount;
			public String price;
			public String percent;

}
