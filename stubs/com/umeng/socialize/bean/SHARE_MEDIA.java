// Stand-in for the UMeng social SDK's list of share / sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, SINA, TENCENT, RENREN
}
