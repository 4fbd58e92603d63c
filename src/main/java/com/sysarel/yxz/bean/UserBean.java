package com.sysarel.yxz.bean;

public class UserBean {

				public String token;
				/**
				 * This is the uikit CustomerUserBean, not the one in this package.
				 */
				public com.netease.nim.uikit.common.manager.CustomerUserBean customer;
				public String neteaseToken;
}
