/*
 * Builds a promotional screen and a banner from a JSON ad description. An embedded default is
 * replaced by the remote value "ad_json" when one is set. goTaobao opens an explicit component of
 * an external app with the JSON "data" URI, and falls back to a browser view of "url". The static
 * load, checkNew and saveNow share mCurrent, an in-memory copy of the "taobao_news" marker. A
 * stored value is compared against the remote one there, so callers can tell when a new ad is
 * available.
 */
package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.MultiTaskRunnable;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;

import org.json.JSONObject;

public class AdListActivity extends AbsActivity implements View.OnClickListener {
	public static Bitmap bmpTodis;
	private static final String taobao_news = "taobao_news";
	/**
	 * Shared marker for load, checkNew and saveNow. It becomes null when checkNew reads a null
	 * remote value, and saveNow then stores nothing.
	 */
	private static String mCurrent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.taobao_activity);
		findViewById(R.id.btn_dailian).setOnClickListener(this);
		findViewById(R.id.btn_clothes).setOnClickListener(this);
		findViewById(R.id.btn_taobao).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.txt_title);

		JSONObject jobj = getJobj(mThis);
		if (jobj != null) {
			String enter = jobj.optString("enter");
			// "quick" skips this screen entirely. The external app or link is opened and the
			// activity finishes before any layout is filled.
			if (enter.equals("quick")) {
				goTaobao(mThis, jobj);
				this.finish();
				return;
			} else {
				String title = jobj.optString("title");
				tv.setText(Html.fromHtml(title));

				ImageView image = (ImageView) findViewById(R.id.img_taobao);
				bmpBig = BitmapToolkit.getBitmapFromAssert(mThis, "img/bg_taobao.jpg");
				if (bmpBig != null) {
					Rect r = Utils.getDisplayRect(mThis);
					int w = r.width();
					// Keeps the image's aspect ratio at full screen width. A 720 px screen and a
					// 1000×500 asset give 500×720/1000 = 360 px height.
					int h = bmpBig.getHeight() * w / bmpBig.getWidth();
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
					image.setLayoutParams(lp);
					image.setImageBitmap(bmpBig);
				}
			}
		}
	}

	public static void saveNow(Context c) {
		if (mCurrent != null) {
			ConfigHelper.GetInstance(c).saveKey(taobao_news, mCurrent);
			ConfigHelper.GetInstance(c).commit();
		}
	}

	public static void load(Context c) {
		// "1" is the default when nothing was saved yet.
		mCurrent = ConfigHelper.GetInstance(c).loadKey(taobao_news, "1");
	}

	/**
	 * Returns false only when both values are non-null and equal. Otherwise it adopts the remote
	 * value as mCurrent and returns true, so a later saveNow persists it.
	 */
	public static boolean checkNew(Context c) {
		String txt = UMengUtil.loadUmConfigure(c, taobao_news, "1");
		if (mCurrent == null || txt == null) {
		} else if (mCurrent.equals(txt)) {
			return false;
		}
		mCurrent = txt;
		return true;
	}

	public static void goTaobao(Context context, JSONObject jsonobject) {
		if (jsonobject != null) {
			String url = jsonobject.optString("url");
			String cls = jsonobject.optString("cls");
			// optString returns an empty string for a missing key, so the empty check is what
			// selects the default class.
			if (cls == null || cls.length() == 0) {
				cls = "com.taobao.tao.allspark.H5Router." + "FromH5AllsparkRouterActivity";
			}
			String data = jsonobject.optString("data");

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(data));
			intent.setComponent(new ComponentName("com.taobao.taobao", cls));

			boolean isSucceed = true;
			try {
				// The fallback runs when no activity matches the explicit intent or when starting
				// it throws.
				if (Utils.isExistIntent(context, intent)) {
					context.startActivity(intent);
				} else {
					isSucceed = false;
				}
			} catch (Exception e) {
				isSucceed = false;
			}
			if (!isSucceed) {
				Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(mIntent);
			}
		}
	}

	public static JSONObject getJobj(Context context) {
		String json = "{\"cls\": \"com.taobao.tao.allspark.H5Router." + "FromH5AllsparkRouterActivity\", "
		/** 图标 */
		+ "\"icon\": \"http://app.qpic.cn/mblogpic/19b92ad1cc2ed6610b18/2000\", "
		/** 进入动态网页的淘宝链接 */
		+ "\"url\": \"http://shop.example\", "
		/** 打开淘宝的链接 */
		+ "\"data\": \"taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=10000001\", "
		/** 正文，描述了服饰和代练的情况 */
		+ "\"text\": \"<font color=\\\"#ff7f7f\\\">暑期特惠活动:买3件衣服送3把武器+1件蛇形USB风扇</font><br>"
		+ "每把武器价值20元，风扇价值18元(数量有限送完为止)。<br>购买时要备注“撸控加油武器风扇拿来“才有送礼品哦。不懂得备注请联系客服。<br>淘宝网店地址:http://shop.example<br><br>"
		+ "<font color=\\\"#ff7f7f\\\">代练:</font>排位代练请联系企业QQ800012345 "
		+ "另有出售全区30级账号<br><font color=\\\"#ff7f7f\\\">搜不到代练企业QQ？在QQ里添加好友时，点击旁边的”找服务”按钮,"
		+ "然后输入800012345即可搜到</font><br>别相信聊天中的代练。骗子一堆。\", "

		/** 标题 */
		+ "\"title\": \"点击底部按钮，复制客服QQ<br><br>"
		+ "<font color=\\\"#ff7f7f\\\">服饰:</font>"
		+ "<font color=\\\"#ff7f7f\\\">暑期特惠活动:买3件衣服送3把武器+1件蛇形USB风扇</font><br>"
		+ "每把武器价值20元，风扇价值18元(数量有限送完为止)。<br>购买时要备注“撸控加油武器风扇拿来“才有送礼品哦。不懂得备注请联系客服。<br>淘宝网店地址:http://shop.example<br><br>"
		+ "<font color=\\\"#ff7f7f\\\">代练:</font>排位代练请联系企业QQ800012345 "
		+ "另有出售全区30级账号<br><font color=\\\"#ff7f7f\\\">搜不到代练企业QQ？在QQ里添加好友时，点击旁边的”找服务”按钮,然后输入800012345即可搜到</font>"

		/** 是否直接打开 */
		+ "\", \"enter\": \"no_quick\" }";

		// The embedded JSON is passed as the fallback, and a remote "ad_json" value replaces it.
		json = UMengUtil.loadUmConfigure(context, "ad_json", json);
		JSONObject jsonobject = null;
		// Values shorter than 10 characters give null, as do values that fail to parse. Every
		// caller then does nothing.
		if (json.length() < 10) {
		} else {
			try {
				jsonobject = new JSONObject(json);
			} catch (Exception e) {
			}
		}
		return jsonobject;
	}

	public static void getBanner(final Activity ctx, LinearLayout viewGroup) {
		JSONObject jsonobject = getJobj(ctx);
		if (jsonobject != null) {
			String icon = jsonobject.optString("icon");
			String txtTtitle = jsonobject.optString("text");

			View view = LayoutInflater.from(ctx).inflate(R.layout.app_ad_item_banner, null);
			viewGroup.addView(view);

			TextView tv = (TextView) view.findViewById(R.id.txt_title);
			tv.setText(Html.fromHtml(txtTtitle));
			// The text view is hidden when the "text" field has two characters or fewer.
			Utils.setGone(tv, txtTtitle == null || txtTtitle.length() <= 2);
			final ImageView image = (ImageView) view.findViewById(R.id.icon);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					viewActivity(ctx, AdListActivity.class);
				}
			});

			// The icon URL is fetched in the background. The image is set only when the task
			// reports success and Utils.isReadyBmp accepts the bitmap.
			MultiTaskMng.execute(new MultiTaskRunnable(icon, icon) {

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(boolean result) {
					if (result) {
						Bitmap bmp = getBitmap();
						if (Utils.isReadyBmp(bmp)) {
							image.setImageBitmap(bmp);
						}
					}
				}
			});
		}
	}

	/**
	 * Full-width promotional image loaded from assets in onCreate.
	 */
	Bitmap bmpBig;

	@Override
	public void onClick(View v) {
		// The two copy buttons put a fixed number on the clipboard together with a confirmation
		// text.
		if (v.getId() == R.id.btn_taobao) {
			goTaobao(mThis, getJobj(mThis));
		} else if (v.getId() == R.id.btn_clothes) {
			Utils.copyToClipboard(mThis, "1000012345", "服饰客服QQ1000012345已复制到剪贴板.");
		} else if (v.getId() == R.id.btn_dailian) {
			Utils.copyToClipboard(mThis, "800012345", "代练客服QQ800012345已复制到剪贴板.");
		}
	}
}
