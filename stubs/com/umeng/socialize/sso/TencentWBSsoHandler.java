// Stand-in for the UMeng social SDK's Tencent Weibo single-sign-on handler (plain, see UMSsoHandler).
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
	public TencentWBSsoHandler() {
		super(5903);
	}
}
