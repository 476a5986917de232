// Stand-in for the UMeng social SDK's entity (one commented item): here only its comment count.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private int mCommentCount;

	public SocializeEntity(int commentCount) {
		mCommentCount = commentCount;
	}

	public int getCommentCount() {
		return mCommentCount;
	}
}
