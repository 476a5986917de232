// Stand-in for the UMeng social SDK's Sina Weibo single-sign-on handler (plain, see UMSsoHandler).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(5901);
	}
}
