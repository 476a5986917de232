// Stand-in for the UMeng feedback SDK's developer reply: there is no feedback server, so none
// ever arrives.
package com.umeng.fb.model;

public class DevReply extends Reply {
	public DevReply(String content, long datetime) {
		super(content, datetime);
	}
}
