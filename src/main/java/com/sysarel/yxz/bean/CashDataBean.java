/*
 * Holds withdrawal cost values as Strings; nothing here parses or checks them.
 */
package com.sysarel.yxz.bean;

public class CashDataBean {

			public String costPercent;
			public String rmbPrice;
			public String withdrawCost;//=手续费
			public String withdrawCostPrice;
}
