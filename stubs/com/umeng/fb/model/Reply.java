// Stand-in for the UMeng feedback SDK's reply: one message of the feedback conversation.
package com.umeng.fb.model;

public class Reply {
	public String content;
	public long datetime;

	public Reply(String content, long datetime) {
		this.content = content;
		this.datetime = datetime;
	}
}
