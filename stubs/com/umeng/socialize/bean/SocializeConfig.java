// Stand-in for the UMeng social SDK's settings: platform, follow and WeChat settings are accepted
// and ignored (sharing goes to Android's own chooser); SSO handlers are kept so they can be
// looked up by request code.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	private List<UMSsoHandler> mSsoHandlers = new ArrayList<UMSsoHandler>();

	public void setDefaultShareLocation(boolean enable) {
	}

	public void setDefaultShareComment(boolean enable) {
	}

	public void setSinaSsoHandler(UMSsoHandler handler) {
		setSsoHandler(handler);
	}

	public void setSsoHandler(UMSsoHandler handler) {
		mSsoHandlers.add(handler);
	}

	/** Null for a request code no handler uses. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler h : mSsoHandlers) {
			if (h.getRequestCode() == requestCode) {
				return h;
			}
		}
		return null;
	}

	public void supportWXPlatform(Context context, String appId, String contentUrl) {
	}

	public void supportWXCirclePlatform(Context context, String appId, String contentUrl) {
	}

	public void addFollow(SHARE_MEDIA platform, String uid) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}

	public void setOauthDialogFollowListener(SocializeListeners.MulStatusListener listener) {
	}
}
