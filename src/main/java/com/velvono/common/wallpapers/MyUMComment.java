/*
 * Wraps a comment from the social library and turns its text into display strings. Text containing
 * "json:{" is parsed once into jobj and rendered by getOriginContent into an HTML card built from
 * fightFormat. Rendered or plain text may hold a reply after the FLAG marker; initDisplayContent
 * splits there into mContent and mComment, which the display getters cut to 200 characters while
 * turning [@name@] marks into colored font tags. banUser marks the comment deleted and sends a ban
 * request for its author on a background task when the name or text matches the given lists.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.velvono.common.R;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.ManifestMetaData;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.bean.Gender;
import com.umeng.socialize.bean.UMComment;

import org.json.JSONObject;

public class MyUMComment extends UMComment {
	private static final String TAG = "MyUMComment";
	/**
	 * Holds the parsed JSON, filled lazily by getJObj.
	 */
	JSONObject jobj;
	private String mContent;
	private String mComment;
	private String mBaseUrl;

	public boolean isDeleted = false;
	/**
	 * The words name, pos and value act as placeholders that getOriginContent replaces.
	 */
	private final String fightFormat = "<font color=\"#1f688a\">name <small>查看战斗力</small></font>"
			+ "<br><font color=\"#cc5428\">擅长 pos</font>" + "<br>value";
	public Gender sex = Gender.MALE;

	public boolean isShowMore = false;

	public Bitmap avatar;
	public boolean isCommented;

	/**
	 * Copies the fields of the library comment; a null gender later makes isGril return false.
	 */
	public MyUMComment(final UMComment um) {
		this.mDt = um.mDt;
		this.mSignature = um.mSignature;
		this.mText = um.mText;
		this.mUid = um.mUid;
		this.mUname = um.mUname;
		this.mUserIcon = um.mUserIcon;
		this.sex = um.mGender;
	}

	public MyUMComment(String name, String text) {
		this.mText = text;
		this.mUname = name;
	}

	public String getuid() {
		return this.mUid;
	}

	/**
	 * Built once from the app key in the manifest metadata; its literal "uid" segment is the
	 * placeholder that deleteUrl and getDelUrl replace with a user id.
	 */
	private String getDeleteUrlbase(Context context) {
		if (null == mBaseUrl)
			mBaseUrl = "http://api.umsns.com/users/update/"
					+ ManifestMetaData.getString(context, "UMENG_APPKEY")
					+ "/uid/?ban=1";

		return mBaseUrl;
	}

	public String deleteUrl(Context context) {
		return getDeleteUrlbase(context).replace("uid", mUid);
	}

	public String getDelUrl(Context context, String inuid) {
		return getDeleteUrlbase(context).replace("uid", inuid);
	}

	public boolean isGril() {
		return sex == null ? false : sex.equals(Gender.FEMALE);
	}

	public int getSexResource() {
		return isGril() ? R.drawable.icon_femail : R.drawable.icon_mail;
	}

	public boolean isJson() {
		return mText.contains("json:{");
	}

	public JSONObject getJsonInfo(final String mkey, final String parentTitle) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("key", getReplyKey(mkey));
			jobj.put("des", getReplyDes(mkey, parentTitle));
		} catch (Exception e) {

		}
		return jobj;
	}

	/**
	 * Prefixes the key to the text and truncates the result to 140 characters; a 10-character key
	 * with 150 characters of text gives 160 characters, of which the first 140 are kept.
	 */
	public String getReplyKey(final String key) {
		Log.i(TAG, "key" + key.length() + " text" + mText.length());
		int max = 140;
		String result = key + mText;
		if (result.length() > max) {
			result = result.substring(0, max);
		}
		return result;
	}

	public String getReplyDes(final String key, final String parentTitle) {
		return StyleUtil.getColorFont(parentTitle + "<br>" + "---<small>"
				+ mUname + ":", false)
				+ getDisplayContent() + "</small>";
	}

	/**
	 * Returns null for non-JSON text; otherwise it parses the text with every "json:" removed. If
	 * parsing fails, jobj stays null, so the parse is retried on the next call and null is
	 * returned.
	 */
	public JSONObject getJObj() {
		JSONObject object;
		if (!isJson()) {
			object = null;
		} else {
			if (jobj == null) {
				try {
					jobj = new JSONObject(mText.replace("json:", ""));
				} catch (Exception e) {
				}
			}
			object = jobj;
		}

		return object;
	}

	public String getServerName() {
		String result = "";
		try {
			if (getJObj() != null) {
				result = getJObj().optString("server");
			}
		} catch (Exception e) {
		}
		return result;
	}

	public String getName() {
		String result = "";
		try {
			if (getJObj() != null) {
				result = getJObj().optString("name");
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Recomputes the split from the raw text on each call, then caps the content at 200 characters
	 * and sets isShowMore to tell callers whether it was cut.
	 */
	public String getDisplayContent() {
		initDisplayContent();

		if (mContent.length() > 200) {
			isShowMore = true;
			mContent = mContent.substring(0, 200);
		} else {
			isShowMore = false;
		}

		return formatName(mContent);
	}

	public String getFormatedContent() {
		return formatName(mText);
	}

	private String formatName(final String content) {
		return content.replace("[@", "<font color=\"#1f688a\">").replace("@]",
				"</font>");
	}

	/**
	 * Unlike getDisplayContent, this method only ever sets isShowMore to true and never resets it.
	 */
	public String getDisplayComment() {
		initDisplayContent();
		if (mComment.length() > 200) {
			isShowMore = true;
			mComment = mComment.substring(0, 200);
		}
		return formatName(mComment);
	}

	private static final String FLAG = "<br/>→";

	/**
	 * Appends FLAG, the name wrapped in [@ @] and the content to edit; null or empty content
	 * returns edit unchanged. initDisplayContent splits on this same FLAG.
	 */
	public static String getReplyFormat(final String name,
			final String content, String edit) {
		if (content != null && content.length() > 0) {

			String comment = FLAG + "[@" + name + "@]：" + content;
			edit += comment;
		}
		return edit;
	}

	/**
	 * Splits at the first FLAG: the text before it goes to mContent, the text after it goes to
	 * mComment, and isCommented is set. Without a FLAG, both fields hold the whole text.
	 */
	public void initDisplayContent() {
		String origin = getOriginContent();
		mComment = origin;
		mContent = origin;

		isCommented = false;
		if (mComment.contains(FLAG)) {
			int index = origin.indexOf(FLAG);
			mContent = origin.substring(0, index);
			mComment = origin.substring(index + FLAG.length(), origin.length());

			isCommented = true;
		}

		MLOG.i(TAG, "content origin" + origin);
		MLOG.i(TAG, "content content" + mContent);
		MLOG.i(TAG, "content comment" + mComment);
	}

	/**
	 * Plain or unparseable text is returned as is. For JSON, the value, pos and name fields fill
	 * the template, and a non-empty qq field appends a colored contact line; missing fields become
	 * empty strings through optString.
	 */
	public String getOriginContent() {

		if (!isJson()) {
			return mText;
		}

		if (getJObj() == null) {
			return mText;
		}

		try {
			String value = getJObj().optString("value");
			String pos = getJObj().optString("pos");
			String contact = getJObj().optString("qq");
			if (contact != null && contact.length() > 0) {

				contact = StyleUtil.getColorChengFont("<br>" + "联系方式:"
						+ contact, false);
			} else {
				contact = "";
			}
			return fightFormat.replace("server", this.getServerName())
					.replace("pos", pos).replace("value", value)
					.replace("name", this.getName())
					+ contact;
		} catch (Exception e) {

		}
		return mText;
	}

	/**
	 * Returns early for text with [@ and @] markers, for missing lists, or for an already deleted
	 * comment.
	 */
	public void banUser(final Handler handler, final Context ctx,
			final String[] mForbidKeys, final String[] mUserNames) {
		if ((mText.contains("[@") && mText.contains("@]"))
				|| mForbidKeys == null || mUserNames == null || isDeleted) {
			return;
		}

		// the last matching user name wins
		String fktoIndex = null;
		for (String fkname : mUserNames) {
			if (fkname.length() >= 2 && mUname.contains(fkname)) {
				fktoIndex = fkname;
			}
		}

		if (fktoIndex == null) {
			for (String fk : mForbidKeys) {
				if (fk.length() >= 1 && mText.contains(fk)) {
					fktoIndex = fk;
					break;
				}
			}
		}
		if (fktoIndex != null) {
			final String fkToTast = fktoIndex + " " + mText;
			// Setting the flag before the task is queued makes later calls return early. The task
			// posts a debug-only toast through the handler and sends a GET to this comment's
			// delete URL.
			isDeleted = true;
			MultiTaskMng.IdentityTask identityTask = new MultiTaskMng.IdentityTask(
					mUid) {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (ConfigHelper.isDebug()) {
								Utils.ToastShow(ctx, fkToTast);

							}
						}
					});

					HttpToolkit http = new HttpToolkit(deleteUrl(ctx));
					http.DoGet();
				}
			};
			MultiTaskMng.execute(identityTask);
		}
	}

}
