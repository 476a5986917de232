/*
 * Wraps the UMeng social SDK for sharing, commenting, login and the user center, bound to
 * whichever Activity was passed to the last instance() call. Every action first calls
 * getUMSocialService, which fetches the controller for a descriptor, configures SSO handlers,
 * follow accounts and the share platform list from manifest meta-data, and stores it in
 * mController. The screenshot helpers capture a view to a file. share(String, String) rescales
 * that file to bytes, and share(byte[], String) sets the text and image before opening the share
 * panel. The state shared across calls is the singleton and its current Activity.
 */
package com.velvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.umeng.socialize.bean.Gender;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import java.util.Map;
import java.util.Set;

public class UMengSnsUtil {
	public static final String DESCRIPTOR = "android_test";
	static final String TAG = "UMengSnsUtil";
	private static UMengSnsUtil _instance;

	/**
	 * Lazily creates the single shared instance. Each call replaces the stored Activity, so later
	 * SDK calls and toasts use the most recent one, which is null when getActivityByView returned
	 * null.
	 */
	public static UMengSnsUtil instance(Activity act) {
		if (_instance == null) {
			_instance = new UMengSnsUtil();
		}
		_instance.mActivity = act;
		return _instance;
	}

	/**
	 * SNS counts as enabled only when the WEIBO_SINA_ID meta-data is present and non-empty.
	 */
	public static boolean isEnableSNS(Context ctx) {
		String sinaid = ManifestMetaData.getString(ctx, "WEIBO_SINA_ID");
		if (sinaid == null || sinaid.length() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Returns null when the view's context is not itself an Activity, for example a wrapper around
	 * one. Callers pass the result straight to instance().
	 */
	public static Activity getActivityByView(View view) {
		Context context = view.getContext();
		if (!(context instanceof Activity))
			return null;
		return (Activity) context;
	}

	public static boolean SUPPORT_FACEBOOK = true;// 是否支持FACEBOOK
	public static boolean SUPPORT_TWITTER = true;// 是否支持TWITTER
	public static boolean SUPPORT_GOOGLE = true;// 是否支持GOOGLE PLUS

	private Activity mActivity;

	/**
	 * Holds the controller from the most recent getUMSocialService call. Each action method
	 * reassigns it.
	 */
	public UMSocialService mController;

	/**
	 * Configures the controller in full on every call: location and comment attachment are turned
	 * off, Sina, QZone and Tencent Weibo SSO are added, WeChat is added when its id exists, follow
	 * targets are set, and the five-platform list is fixed. mActivity must already be set through
	 * instance(), because the QZone handler and the meta-data reads use it.
	 */
	public UMSocialService getUMSocialService(String descript) {
		mController = UMServiceFactory.getUMSocialService(descript,
				RequestType.SOCIAL);
		SocializeConfig config = mController.getConfig();
		config.setDefaultShareLocation(false);
		config.setDefaultShareComment(false);
		config.setSinaSsoHandler(new SinaSsoHandler());// sina sso
		config.setSsoHandler(new SinaSsoHandler());// sina sso+webshare
		// 添加QQ空间和腾讯微博
		config.setSsoHandler(new QZoneSsoHandler(mActivity));
		config.setSsoHandler(new TencentWBSsoHandler());
		// 支持微信
		String appid = ManifestMetaData.getString(mActivity, "WEIXIN_APP_ID");
		// WeChat chat and moments are registered only when an app id exists. The article URL comes
		// from the online parameter weixin_url, with a fixed fallback.
		if (appid != null && appid.length() > 0) {
			String CONTENT_URL = UMengUtil.loadUmConfigure(mActivity,
					"weixin_url",
					"http://weixin.example/article");

			// 支持微信和微信朋友圈
			config.supportWXPlatform(mActivity, appid, CONTENT_URL);
			config.supportWXCirclePlatform(mActivity, appid, CONTENT_URL);
		}
		
		String sinaid = ManifestMetaData.getString(mActivity, "WEIBO_SINA_ID");
		String qqid = ManifestMetaData.getString(mActivity, "WEIBO_QQ_ID");
		
		MLOG.i(TAG, "Sina" + sinaid + " QQ" + qqid);
		
		config.addFollow(SHARE_MEDIA.SINA, sinaid);
		config.addFollow(SHARE_MEDIA.TENCENT, qqid);

		// setPlatforms limits which platforms appear in the share panel. setPlatformOrder then
		// fixes their order, using the same five entries.
		config.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
		//修改分享列表的顺序
		config.setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
		mController.setConfig(config);
		config.setOauthDialogFollowListener(new SocializeListeners.MulStatusListener() {

			@Override
			public void onStart() {
				MLOG.d(TAG, "Follow Start");
			}

			@Override
			public void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity) {
				// Only a 200 status logs the per-account follow results, printing each key of
				// getAllChildren with its code.
				if (status == 200) {
					Map<String, Integer> childrenMap = multiStatus.getAllChildren();
					Set<String> set = childrenMap.keySet();
					for (String fid : set) {
						MLOG.d(TAG, fid + "    " + childrenMap.get(fid));
					}
				}
			}
		});
		return mController;
	}

	/**
	 * Fetches the current user and, on status 200 with a logged-in account, passes that account to
	 * update(). update() logs it in again and reports the outcome with a toast.
	 */
	public void updateSnsAccount() {
		Gender gender = Gender.FEMALE;

		String url = "http://cdn.image.market.hiapk.com/data/upload/2013/02_01/14/201302011438060137.png";

		SnsAccount snsAccount = new SnsAccount("英雄联盟控::)", gender, url,
				"其他");

		UMSocialService controller = getUMSocialService("share");

		controller.getUserInfo(mActivity, new SocializeListeners.FetchUserListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, SocializeUser socializeUser) {
				if (status == 200) {
					if (socializeUser.mLoginAccount != null) {
						MLOG.d(TAG, ("登录帐号:" + socializeUser.mLoginAccount.getUserName() + socializeUser.mLoginAccount.getPlatform()));
						update(socializeUser.mLoginAccount);
					}
				}
			}
		});
	}

	/**
	 * Sends the account through controller.login. The callback toasts either success or the
	 * failing status code, using mActivity as it stands when the response arrives.
	 */
	public void update(SnsAccount snsAccount) {
		SocializeListeners.SocializeClientListener updateListener = new SocializeListeners.SocializeClientListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, SocializeEntity socailzeEntity) {
				if (status == 200) {
					Utils.ToastShow(mActivity, "更新用户成功");
				} else {
					Utils.ToastShow(mActivity, "更新失败,错误码" + status);
				}
			}
		};
		UMSocialService controller = getUMSocialService("share");
		controller.login(mActivity, snsAccount, updateListener);
	}

	/**
	 * A null byte array, for example when the image could not be loaded, ends with a toast and no
	 * share panel. Otherwise text and image are set on a fresh "share" controller before the panel
	 * opens.
	 */
	public void share(byte[] bytes, String shareString) {
		if (bytes == null) {
			Utils.ToastShow(mActivity, "没有内存卡 无法分享");
			return;
		}
		UMSocialService controller = getUMSocialService("share");
		controller.setShareContent(shareString);
		controller.setShareImage(new UMImage(mActivity, bytes));
		controller.openShare(mActivity, false);
	}

	public void shareContent(String shareContent) {
		UMSocialService controller = getUMSocialService("share");
		controller.setShareContent(shareContent);
		controller.openShare(mActivity, false);
	}

	/**
	 * Uses the default share text from ConfigHelper.
	 */
	public void share(byte[] bytes) {
		share(bytes, ConfigHelper.getShareTxt(mActivity));
	}

	public void share(String bitmappath) {
		share(bitmappath, ConfigHelper.getShareTxt(mActivity));
	}

	/**
	 * Unlike the share methods, the argument becomes the controller descriptor, not content.
	 */
	public void openComment(String shareString) {
		UMSocialService controller = getUMSocialService(shareString);
		controller.openComment(mActivity, true);
	}

	/**
	 * Scales the file so its longest side fits 90% of the display's longest side. For example, a
	 * 1920-pixel side gives a 1728 limit.
	 */
	public void share(String bitmappath, String shareString) {
		byte[] bytes = BitmapToolkit.loadLocalBitmapExactScaledBytes(bitmappath,
				(int) (Utils.GetDisplayRectMaxSide(mActivity) * 0.9), 0);
		share(bytes, shareString);
	}

	/**
	 * Nothing happens when takeScreenShot returns null.
	 */
	public static void tackScreenAndShare(Activity activity) {
		String filename = Utils.takeScreenShot(activity, "screenshot");
		if (filename != null) {
			instance(activity).share(filename);
		}
	}

	/**
	 * Captures the window's content area, android.R.id.content under the root view, rather than
	 * the given view. The Activity comes from the view's own context.
	 */
	public static void tackScreenAndShare(View view, String share) {
		Context ctx = view.getRootView().getContext();
		View rootView = view.getRootView().findViewById(android.R.id.content);

		String filename = Utils.takeScreenShot(ctx, rootView, "screenshot");
		if (filename != null) {
			instance(getActivityByView(view)).share(filename, share);
		}
	}

	/**
	 * Passes the content view, which the View overload maps back to its root anyway.
	 */
	public static void tackScreenAndShare(Activity act, String share) {
		View rootView = act.findViewById(android.R.id.content);
		tackScreenAndShare(rootView, share);
	}

	/**
	 * Captures only the given view, not the whole window.
	 */
	public static void tackViewAndShare(View view, String share) {
		Context ctx = view.getRootView().getContext();
		String filename = Utils.takeScreenShot(ctx, view, "screenshot");
		if (filename != null) {
			instance(getActivityByView(view)).share(filename, share);
		}
	}

	public void openUserCenter() {
		UMSocialService controller = getUMSocialService("usercenter");
		controller.openUserCenter(mActivity);
	}

	/**
	 * instance(mActivity) returns this same singleton. The comment goes to the entity named by
	 * sharedescript, and a toast reports status 200 as success and anything else as failure.
	 */
	public void postComment(String sharedescript, String content) {
		// 基本发布评论
		UMComment socializeComment = new UMComment();
		socializeComment.mText = content;
		instance(mActivity).getUMSocialService(sharedescript).postComment(mActivity,
				socializeComment, new SocializeListeners.MulStatusListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(MultiStatus multiStatus, int status, SocializeEntity entity) {
						Utils.ToastShow(mActivity, status == 200 ? "发送成功" : "发送失败");
					}
				});
	}

	/**
	 * Returns true when the user is logged in with UMeng or OAuth'd on Sina, QZone, Renren or
	 * Tencent. Otherwise it opens the login dialog and returns false at once, without waiting for
	 * the user.
	 */
	public boolean checkLogined() {
		if (!(UMInfoAgent.isLogin(mActivity) || UMInfoAgent.isOauthed(mActivity,
				SHARE_MEDIA.SINA) || UMInfoAgent.isOauthed(mActivity,
					SHARE_MEDIA.QZONE)
				|| UMInfoAgent.isOauthed(mActivity, SHARE_MEDIA.RENREN) || UMInfoAgent.isOauthed(
					mActivity, SHARE_MEDIA.TENCENT))) {

			UMSocialService controller = getUMSocialService("share");
			controller.showLoginDialog(mActivity, new SocializeListeners.LoginListener() {
				@Override
				public void loginSuccessed(SHARE_MEDIA platform, boolean noConnect) {
					super.loginSuccessed(platform, true);
				}
			});
			return false;
		}
		return true;
	}
}
