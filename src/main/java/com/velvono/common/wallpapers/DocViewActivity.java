/*
 * Displays a document whose title and content arrive through static fields. viewDocActivity sets
 * them just before starting the activity, and it passes an optional asset image name as the
 * "image_url" extra. The content is shown as HTML or plain text, with an optional link (href,
 * hrefName), a comment preview, a copy button and a scroll-to-top control. The getDocs overloads
 * turn "filename:title" strings into DocInfo lists. Those strings come from an array, or from a
 * JSON array asset with extra entries placed in front.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.ui.UMCommentPreView;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;

public class DocViewActivity extends AbsActivity {
	public static String mStrTitle;
	public static String mStrContent;
	private Bitmap mBmp;
	public static String hrefName;
	public static String href;

	@Override
	protected void onDestroy() {
		// Recycles the asset bitmap and clears the link fields, so the next document does not show
		// a stale link. The title and content fields are kept.
		if (mBmp != null) {
			if (!mBmp.isRecycled()) {
				mBmp.recycle();
			}
			mBmp = null;
		}
		href = null;
		hrefName = null;
		super.onDestroy();
	}

	/**
	 * 显示一段文档 内容
	 */
	public static void viewDocActivity(String strContent, String strTitle, Context c, String imgFilename) {
		mStrContent = strContent;
		// The title gets a leading line break and colour markup. onCreate later strips these with
		// removeAllHTML for the comment preview and the clipboard.
		mStrTitle = "<br>" + StyleUtil.getColorHtml(strTitle, "#F58920", 1);
		Intent i = new Intent(c, DocViewActivity.class);
		if (imgFilename != null && imgFilename.length() > 0) {
			i.putExtra("image_url", imgFilename);
		}
		c.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_view_activity);

		final TextView title = (TextView) findViewById(R.id.text_title);
		final TextView txt = (TextView) findViewById(R.id.text_content);
		TextView txtUrl = (TextView) findViewById(R.id.text_url);
		ImageView img = (ImageView) findViewById(R.id.img_title);

		// href and hrefName must be set before the activity starts. Tapping the link opens it with
		// ACTION_VIEW.
		if (href != null) {
			txtUrl.setVisibility(View.VISIBLE);
			txtUrl.setText(hrefName + "\n" + href);
			txtUrl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
					startActivity(i);
				}
			});
		}

		// Nothing is shown when the content field was never set. The activity just closes.
		if (mStrContent == null) {
			finish();
			return;
		} else {
			// Content is read as HTML when it contains a break tag (<br> or a reply's <br/>);
			// otherwise it is shown as plain text.
			if (mStrContent.toLowerCase().contains("<br")) {
				txt.setText(Html.fromHtml(mStrContent));
			} else {
				txt.setText(mStrContent);
			}
		}

		title.setText(Html.fromHtml(mStrTitle));
		title.setSingleLine(false);
		title.setMaxLines(3);

		int w, h;
		Intent i = getIntent();
		String imgFile = i.getStringExtra("image_url");
		UMCommentPreView.SHOW(mThis, StyleUtil.removeAllHTML(mStrTitle), StyleUtil.removeAllHTML(mStrTitle));
		if (imgFile != null && imgFile.length() > 0) {
			// "nocomment" hides the comment preview. The same name is still tried as the asset
			// img/nocomment.jpg.
			if (imgFile.equals("nocomment")) {
				findViewById(R.id.comment_preview).setVisibility(View.GONE);
			}

			mBmp = BitmapToolkit.getBitmapFromAssert(mThis, "img/" + imgFile + ".jpg");// 从assert获取
			if (mBmp != null) {
				// 90% of the display's right edge. At 1080 this gives 972 px, and an 800×400 image
				// then gets 400×972/800 = 486 px height.
				w = (int) (Utils.getDisplayRect(mThis).right * 0.9);
				h = mBmp.getHeight() * w / mBmp.getWidth();
				img.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				img.setImageBitmap(mBmp);
			}
		}

		findViewById(R.id.txt_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.scroll).scrollTo(0, 0);
			}
		});

		findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the plain title and the content as stored, including any HTML tags, under
				// a fixed heading.
				Utils.copyToClipboard(
						mThis,
						"安卓软件<英雄联盟控>:\n" + StyleUtil.removeAllHTML(mStrTitle) + "\n\n" + mStrContent,
						"内容已经复制成功");
			}
		});
	}

	public static class DocInfo {
		public String title;
		public String filename;
		public String icon;
	}

	public static Vector<DocInfo> getDocs(String[] strs) {
		return getDocs(strs, "");
	}

	public static Vector<DocInfo> getDocs(String[] strs, String strDir) {
		Vector<DocInfo> items = new Vector<DocInfo>();
		if (strs != null) {
			for (String s : strs) {
				// A string without ':' makes result[1] throw ArrayIndexOutOfBoundsException. Text
				// after a second ':' is dropped. "intro:Getting started" with strDir "docs/" gives
				// filename "docs/intro" and title "Getting started".
				String[] result = s.split(":");
				DocInfo item = new DocInfo();
				item.title = result[1];
				item.filename = strDir + result[0];
				item.icon = null;
				items.add(item);
			}
		}
		return items;
	}

	public static Vector<DocInfo> getDocs(Context c, String jsonName, String[] strAdds) {
		return getDocs(c, jsonName, "", strAdds);
	}

	public static Vector<DocInfo> getDocs(Context c, String jsonName, String strDir, String[] strAdds) {
		// A null array from getStringsFromJson produces an empty list.
		String[] strs = getStringsFromJson(c, jsonName, strAdds);
		return getDocs(strs, strDir);
	}

	/**
	 * 
	 * @param c
	 * @param jsonFile
	 *            json文件名
	 * @param strAdds
	 *            除json文件外新添加的字符串
	 */
	private static String[] getStringsFromJson(Context c, String jsonFile, String[] strAdds) {
		// strAdds go first, then the JSON entries. Two extras and three JSON items give five
		// strings, with the JSON items at indexes 2 to 4. A missing, empty or unparsable asset
		// returns null, and strAdds are dropped as well.
		String[] result = null;
		try {
			String json = Utils.getStringFromAssertUTF(c, jsonFile);
			if (json != null && json.length() > 0) {
				JSONArray jsonarray = new JSONArray(json);
				int headlen, totallen;
				headlen = (strAdds == null) ? 0 : strAdds.length;
				totallen = jsonarray.length() + headlen;
				result = new String[totallen];
				for (int i = 0; i < headlen; i++) {
					result[i] = strAdds[i];
				}
				for (int i = 0; i < jsonarray.length(); i++) {
					result[i + headlen] = jsonarray.optString(i);
				}
			}
		} catch (Exception e) {
		}

		return result;
	}
}
