/*
 * Posts a long comment under the address last loaded by the video search page, opens the comment
 * board from that page, then opens the reader from the comment's view-all button and checks its
 * title, text, copy button and back-to-top button. The search page and the idle step come from
 * other test classes' helpers.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.wallpapers.DocViewActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reader, as the comment board opens it for a long comment ("查看全文"). */
@RunWith(RobolectricTestRunner.class)
public class DocViewActivityTest {

	@Test
	public void longCommentOpensInTheReaderWhichCopiesAndGoesBackToTop() {
		WebViewActivity search = YoukuVideoTest.openVideoSearch();
		// Using the page's last loaded address as the key ties the posted comment to the board
		// this page opens.
		String key = shadowOf((WebView) search.findViewById(R.id.abs_webview)).getLastLoadedUrl();
		StringBuilder sb = new StringBuilder();
		// 150 repeated lines make a comment long enough that its board row offers the view-all
		// button used below.
		for (int i = 0; i < 150; i++) {
			sb.append("这段视频拍得很清楚。\n");
		}
		String text = sb.toString();
		UMengSnsUtil.instance(search).postComment(key, text);
		// Lets the work started by the post settle before the page's views are read.
		WebViewActivityTest.idle();

		ViewGroup root = (ViewGroup) search.findViewById(R.id.rootId);
		// The last child of rootId is taken as the comment strip whose title opens the board.
		root.getChildAt(root.getChildCount() - 1).findViewById(R.id.txt_title).performClick();
		UMCommentListActivity board = Launch.next(search, UMCommentListActivity.class);
		WebViewActivityTest.idle();
		ListView list = (ListView) board.findViewById(R.id.list_t);
		// Data rows follow the list's header views, so the first comment row sits at
		// getHeaderViewsCount().
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.txt_view_all).performClick();
		DocViewActivity doc = Launch.next(board, DocViewActivity.class);

		assertEquals("查看全文", ((TextView) doc.findViewById(R.id.text_title)).getText().toString().trim());
		assertEquals(text, ((TextView) doc.findViewById(R.id.text_content)).getText().toString());
		assertEquals(View.GONE, doc.findViewById(R.id.comment_preview).getVisibility());

		doc.findViewById(R.id.btn_copy).performClick();
		ClipboardManager clip = (ClipboardManager) doc.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text prefixes the app label line and the title, with its trailing space and a
		// blank line, to the comment.
		assertEquals("安卓软件<英雄联盟控>:\n查看全文 \n\n" + text, clip.getText().toString());
		assertEquals("内容已经复制成功", ShadowToast.getTextOfLatestToast());

		View decor = doc.getWindow().getDecorView();
		// An exact 720 by 1280 measure and layout give the scroll view a height shorter than its
		// 150 lines, so scrollTo(0, 600) is not clamped to zero.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		View scroll = doc.findViewById(R.id.scroll);
		scroll.scrollTo(0, 600);
		assertEquals(600, scroll.getScrollY());
		doc.findViewById(R.id.txt_top).performClick();
		assertEquals(0, scroll.getScrollY());
	}
}
