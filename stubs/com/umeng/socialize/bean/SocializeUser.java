// Stand-in for the UMeng social SDK's user: the signed-in account, or null when nobody signed in.
package com.umeng.socialize.bean;

public class SocializeUser {
	public SnsAccount mLoginAccount;
}
