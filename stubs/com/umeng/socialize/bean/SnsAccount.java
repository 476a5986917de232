// Stand-in for the UMeng social SDK's account: only its user name is used; the only platform
// here is the phone itself.
package com.umeng.socialize.bean;

public class SnsAccount {
	private String mUserName;

	public SnsAccount(String userName, Gender gender, String accountIconUrl, String usid) {
		mUserName = userName;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getPlatform() {
		return "local";
	}
}
