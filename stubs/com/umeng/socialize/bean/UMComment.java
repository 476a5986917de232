// Stand-in for the UMeng social SDK's comment: text, time (ms) and the commenter's id, name,
// icon, signature and gender, as kept by the local comment store (UMSocialService).
package com.umeng.socialize.bean;

public class UMComment {
	public long mDt;
	public String mText;
	public String mUid;
	public String mUname;
	public String mUserIcon;
	public String mSignature;
	public Gender mGender;

	public int describeContents() {
		return 0;
	}
}
