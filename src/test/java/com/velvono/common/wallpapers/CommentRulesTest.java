/*
 * Drives UMCommentListActivity, MyUMComment and UMCommentPreView under Robolectric to pin down
 * comment paging, the ban on forbidden words and names, the reply text format and the shortened
 * counts. Each post is followed by idling the main looper so that posted work lands before the
 * next step and before each assertion.
 */
package com.velvono.common.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velvono.common.R;
import com.velvono.common.ui.UMCommentPreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board's rules: paging, banned words and the reply format; the strip's count. */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

	@Test
	public void aFullPageShowsNoLoadMoreAndRefreshStartsAgainFromTheNewest() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UMCommentListActivity.class)
				.putExtra("key", "k").putExtra("title", "t");
		UMCommentListActivity board = Robolectric.buildActivity(UMCommentListActivity.class, intent).setup().get();
		for (int i = 1; i <= 20; i++) {
			board.postComment(board, "k", "c" + i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView) board.findViewById(R.id.list_t);
		// After 20 posts the adapter reports 22 rows, two more than the comments; with the page
		// full, textMore is expected to stay hidden.
		assertEquals(22, list.getAdapter().getCount());
		assertEquals(View.GONE, board.textMore.getVisibility());

		board.postComment(board, "k", "c21");
		shadowOf(Looper.getMainLooper()).idle();
		board.textMore.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A 21st post followed by a tap on textMore still leaves it hidden.
		assertEquals(View.GONE, board.textMore.getVisibility());
		board.findViewById(R.id.btn_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(22, list.getAdapter().getCount());
		// Refresh starts again from the newest: the row count stays 22, c21 is at position 1, and
		// textMore shows because a comment now lies beyond the page.
		assertEquals("c21", ((MyUMComment) list.getAdapter().getItem(1)).mText);
		assertEquals(View.VISIBLE, board.textMore.getVisibility());
	}

	private static boolean banned(String name, String text, String forbidNames) {
		MyUMComment c = new MyUMComment(name, text);
		c.mUid = "u1";
		Context ctx = RuntimeEnvironment.getApplication();
		// split drops the trailing empty string, so the word list is ↗↗ and 低价代练; isDeleted
		// reports whether banUser banned the writer u1.
		c.banUser(new Handler(Looper.getMainLooper()), ctx, "↗↗;低价代练;".split(";"), forbidNames.split(";"));
		return c.isDeleted;
	}

	@Test
	public void forbiddenWordsAndNamesBanTheWriterButRepliesAreLeftAlone() {
		// A whole forbidden word bans while the fragment 代练 does not; the name 大骗子甲 is banned for
		// containing 骗子, the name x is not, and forbidden words inside a reply's quoted part are
		// ignored.
		assertTrue(banned("路人", "低价代练上王者", ""));
		assertFalse(banned("路人", "代练好贵", ""));
		assertTrue(banned("大骗子甲", "你好", "骗子;x"));
		assertFalse(banned("x", "你好", "骗子;x"));
		assertFalse(banned("路人", MyUMComment.getReplyFormat("甲", "哪里", "低价代练"), ""));
	}

	@Test
	public void aReplyKeepsTheQuotedTextAndNameAsWrittenAndSplitsBack() {
		// An empty quoted text gives the reply alone, with no quote part.
		assertEquals("hi", MyUMComment.getReplyFormat("小红", "", "hi"));
		String reply = MyUMComment.getReplyFormat("content", "my name is 小红", "hi");
		// The arguments are name, quoted text and reply; the reply comes first, then
		// <br/>→[@name@]： and the quote as written.
		assertEquals("hi<br/>→[@content@]：my name is 小红", reply);

		MyUMComment c = new MyUMComment("小明", reply);
		assertEquals("hi", c.getDisplayContent());
		// Parsing splits at the marker: the display content is the reply, and the quote shows the
		// name in #1f688a.
		assertEquals("<font color=\"#1f688a\">content</font>：my name is 小红", c.getDisplayComment());
		assertTrue(c.isCommented);
		// A text of 202 characters gives a key cut to 140 characters.
		assertEquals(140, c.getReplyKey("闲聊" + new String(new char[200]).replace('\0', '长')).length());
	}

	@Test
	public void stripCountsRoundDownToThousandsAndTenThousands() {
		// 1000 stays as digits; 2500 becomes 2k and 15300 becomes 1w, with the fraction dropped.
		assertEquals("1000", UMCommentPreView.getCountStr(1000));
		assertEquals("2k", UMCommentPreView.getCountStr(2500));
		assertEquals("1w", UMCommentPreView.getCountStr(15300));
	}
}
