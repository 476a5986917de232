// Stand-in for the UMeng social SDK's listener types (post, fetch comments, user, sign-in).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;

import java.util.List;

public class SocializeListeners {
	public interface MulStatusListener {
		void onStart();

		void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity);
	}

	public interface FetchCommetsListener {
		void onStart();

		void onComplete(int status, List<UMComment> comments, SocializeEntity entity);
	}

	public interface FetchUserListener {
		void onStart();

		void onComplete(int status, SocializeUser user);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}

	public static class LoginListener {
		public void loginSuccessed(SHARE_MEDIA platform, boolean noConnect) {
		}
	}
}
