package com.sysarel.yxz.bean;

public class UserBean {

				public String token;
				/**
				 * The signed-in user's profile, the same bean that UserManager saves.
				 */
				public CustomerUserBean customer;
				public String neteaseToken;
}
