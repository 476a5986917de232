/*
 * Tests the comment board, UMCommentListActivity, by clicking through it from the main screen and
 * from the screens it opens. Loads and sends are queued on the main looper, so the helpers call
 * idle after clicks and before reading the list. The post helper types text, presses send and, if
 * a login dialog is showing, confirms it and presses send again. Rows are read through the list
 * adapter: item 0 is the header and the last item is the load-more footer. Comment i is therefore
 * item i + 1, and the adapter count minus 2 is the number of comments shown.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.common.ui.UMCommentPreView;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.wallpapers.AdListActivity;
import com.velvono.common.wallpapers.DocViewActivity;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comment board as a person reaches it: main screen, 闲聊, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class CommentBoardTest {

	/**
	 * Runs the tasks queued on the main looper up to now, so queued loads and sends finish before
	 * the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static UMCommentListActivity openBoard(MainActivity main) {
		main.findViewById(R.id.btn_talk).performClick();
		UMCommentListActivity board = Launch.next(main, UMCommentListActivity.class);
		// Idling after opening lets the first page load, including the empty-board toast that the
		// first test checks.
		idle();
		return board;
	}

	/** Presses 发 with the text; signs in from the login dialog first when it comes up. */
	private static void post(UMCommentListActivity board, String text) {
		((EditText) board.findViewById(R.id.edit_content)).setText(text);
		board.findViewById(R.id.btn_configure).performClick();
		idle();
		Dialog login = ShadowDialog.getLatestDialog();
		// The dialog shows only when no account is signed in. After confirming it, the text is
		// still in the box, so the second press sends it.
		if (login != null && login.isShowing()) {
			((AlertDialog) login).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			board.findViewById(R.id.btn_configure).performClick();
			idle();
		}
	}

	private static ListView list(UMCommentListActivity board) {
		return (ListView) board.findViewById(R.id.list_t);
	}

	/** Comment i (0 = newest) as the list shows it, below the header. */
	private static View row(UMCommentListActivity board, int i) {
		ListView list = list(board);
		// Passing no view to reuse makes the adapter build a new row each call, so the row
		// reflects the data at that moment.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static TextView loadMore(UMCommentListActivity board) {
		ListView list = list(board);
		// The footer is the adapter's last item, and its first child is the load-more TextView.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return (TextView) footer.getChildAt(0);
	}

	@Test
	public void postingAsksForSignInThenShowsTheCommentOnTop() {
		UMCommentListActivity board = openBoard(Launch.main());
		assertEquals("闲聊", text(board.getWindow().getDecorView(), R.id.txt_head));
		// An empty board shows this toast on its first load.
		assertEquals("还没有人发过内容哈", ShadowToast.getTextOfLatestToast());

		// The first press without an account opens the login dialog. Once signed in, an empty box
		// only gives the 内容不能为空 toast.
		board.findViewById(R.id.btn_configure).performClick();
		AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		board.findViewById(R.id.btn_configure).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		post(board, "第一条");
		post(board, "第二条");
		// Two comments remain after subtracting the header and footer. The newest is listed first,
		// so 第二条 is row 0, shown as written by 手机用户 at 刚刚, and the box is cleared after sending.
		assertEquals(2, list(board).getAdapter().getCount() - 2);
		View top = row(board, 0);
		assertEquals("第二条", text(top, R.id.txt_des));
		assertEquals("手机用户", text(top, R.id.txt_name));
		assertEquals("刚刚", text(top, R.id.txt_time));
		assertEquals("第一条", text(row(board, 1), R.id.txt_des));
		assertEquals("", text(board.getWindow().getDecorView(), R.id.edit_content));
	}

	@Test
	public void aBoardPostsFromItsOwnBoxAfterAnotherBoardClosed() {
		UMCommentListActivity board = openBoard(Launch.main());
		// A second board is opened over the first and then finished. The post that follows must
		// still read the first board's own edit_content.
		UMCommentListActivity.viewActivity(board, "公告", "公告", UMCommentListActivity.TYPE_COMMENT);
		Launch.next(board, UMCommentListActivity.class).finish();
		post(board, "第一条");
		assertEquals("第一条", text(row(board, 0), R.id.txt_des));
	}

	@Test
	public void replyQuotesTheCommentWithItsWriterUnchanged() {
		UMCommentListActivity board = openBoard(Launch.main());
		post(board, "what is your name");
		// Tapping reply on a row puts that row's writer in the reply title. The next post becomes
		// a reply that quotes the writer and content joined by a full-width colon.
		row(board, 0).findViewById(R.id.img_reply).performClick();
		assertEquals("回复 手机用户", text(board.getWindow().getDecorView(), R.id.txt_reply_title));
		post(board, "hi");

		View reply = row(board, 0);
		assertEquals("hi", text(reply, R.id.txt_des));
		assertEquals(View.VISIBLE, reply.findViewById(R.id.txt_comment_content).getVisibility());
		assertEquals("手机用户：what is your name", text(reply, R.id.txt_comment_content));
	}

	@Test
	public void loadMoreFetchesTheOlderPageAndHidesAfterTheLast() {
		MainActivity main = Launch.main();
		// Posts 21 comments straight through UMengSnsUtil before the board opens. The first page
		// shows 20 with c21 on top and a footer reading 共21条. Load more adds the 21st, c1 at row
		// 20, and hides the footer because nothing is left.
		for (int i = 1; i <= 21; i++) {
			UMengSnsUtil.instance(main).postComment("闲聊", "c" + i);
		}
		idle();
		UMCommentListActivity board = openBoard(main);
		assertEquals(20, list(board).getAdapter().getCount() - 2);
		assertEquals("c21", text(row(board, 0), R.id.txt_des));
		TextView more = loadMore(board);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertTrue(more.getText().toString().contains("共21条"));

		more.performClick();
		idle();
		assertEquals(21, list(board).getAdapter().getCount() - 2);
		assertEquals("c1", text(row(board, 20), R.id.txt_des));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void bannedWordsBlockSendingAndTheDraftOutlivesTheBoard() {
		MainActivity main = Launch.main();
		UMCommentListActivity board = openBoard(main);
		EditText edit = (EditText) board.findViewById(R.id.edit_content);
		TextView send = (TextView) board.findViewById(R.id.btn_configure);
		// Text with a banned word disables the send button and changes its label; allowed text
		// enables it again.
		edit.setText("找代练");
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString().startsWith("不能发布代练,"));
		edit.setText("草稿");
		assertTrue(send.isEnabled());

		// A back press, sent as a key down followed by a key up, finishes the board. A board
		// reopened from the same main screen shows the unsent 草稿 in its box.
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(board.isFinishing());
		assertEquals("草稿", text(openBoard(main).getWindow().getDecorView(), R.id.edit_content));
	}

	@Test
	public void longReplyOpensTheReaderWithTheWholeText() {
		UMCommentListActivity board = openBoard(Launch.main());
		post(board, "短评");
		row(board, 0).findViewById(R.id.img_reply).performClick();
		StringBuilder longText = new StringBuilder();
		// The loop builds 30 × 8 = 240 characters, enough for the reply row to show txt_view_all.
		// The reader receives the whole text, a line starting with →, and the quoted 手机用户：短评 with
		// no markup.
		for (int i = 0; i < 30; i++) {
			longText.append("一二三四五六七八");
		}
		post(board, longText.toString());
		View viewAll = row(board, 0).findViewById(R.id.txt_view_all);
		assertEquals(View.VISIBLE, viewAll.getVisibility());
		viewAll.performClick();
		DocViewActivity reader = Launch.next(board, DocViewActivity.class);
		assertEquals("nocomment", reader.getIntent().getStringExtra("image_url"));
		String shown = text(reader.getWindow().getDecorView(), R.id.text_content);
		assertTrue(shown, shown.startsWith(longText + "\n→") && shown.endsWith("：短评"));
		assertFalse(shown, shown.contains("<"));
	}

	@Test
	public void settingsSwitchAvatarsAndRenameTheAccount() {
		MainActivity main = Launch.main();
		UMCommentListActivity board = openBoard(main);
		// Settings item 0 switches avatars, and its label flips from 禁止显示头像 to 开启显示头像 once picked.
		// Item 1 opens an account dialog whose text box renames the writer shown on later posts.
		board.findViewById(R.id.btn_set).performClick();
		GridSelectActivity choice = Launch.next(board, GridSelectActivity.class);
		GridView grid = (GridView) choice.findViewById(R.id.grid_selects);
		assertEquals("禁止显示头像", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
		grid.performItemClick(null, 0, 0);
		assertTrue(choice.isFinishing());

		board.findViewById(R.id.btn_set).performClick();
		choice = Launch.next(board, GridSelectActivity.class);
		grid = (GridView) choice.findViewById(R.id.grid_selects);
		assertEquals("开启显示头像", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
		grid.performItemClick(null, 1, 1);
		AlertDialog account = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's text box is found by searching its views rather than by id.
		findEdit(account.getWindow().getDecorView()).setText("小明");
		account.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		post(board, "改名了");
		assertEquals("小明", text(row(board, 0), R.id.txt_name));
	}

	/**
	 * Depth-first search over the view tree that returns the first EditText in child order, or
	 * null when the tree has none.
	 */
	private static EditText findEdit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	@Test
	public void detailStripOpensItsBoardAndShowsTheNewestCommentAndCount() {
		MainActivity main = Launch.main();
		GridView cars = (GridView) main.findViewById(R.id.grid_heros);
		// The strip title of the first car in grid_heros prompts for 奔驰, and tapping it opens a
		// board with the same title. After a post, a reopened detail shows the newest comment as
		// writer:content with an ASCII colon, and a count of 1.
		cars.performItemClick(null, 0, 0);
		CarDetailActivity detail = Launch.next(main, CarDetailActivity.class);
		UMCommentPreView strip = (UMCommentPreView) detail.findViewById(R.id.comment_preview);
		assertEquals("评价一下奔驰吧", text(strip, R.id.txt_title));
		strip.findViewById(R.id.txt_title).performClick();
		UMCommentListActivity board = Launch.next(detail, UMCommentListActivity.class);
		idle();
		assertEquals("评价一下奔驰吧", text(board.getWindow().getDecorView(), R.id.txt_head));
		post(board, "好车");

		cars.performItemClick(null, 0, 0);
		detail = Launch.next(main, CarDetailActivity.class);
		strip = (UMCommentPreView) detail.findViewById(R.id.comment_preview);
		idle();
		assertEquals("手机用户:好车", text(strip, R.id.txt_title));
		assertEquals("1", text(strip, R.id.txt_count));

		strip.findViewById(R.id.txt_count).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("评价一下奔驰吧"));
	}

	@Test
	public void shopBannerOpensTheShopPageWhoseButtonsCopyQqAndOpenTheShop() {
		UMCommentListActivity board = openBoard(Launch.main());
		// The header is adapter item 0, and the shop banner is the first child of its first child.
		ViewGroup header = (ViewGroup) list(board).getAdapter().getView(0, null, list(board));
		View banner = ((ViewGroup) header.getChildAt(0)).getChildAt(0);
		assertTrue(text(banner, R.id.txt_title).contains("代练:排位代练请联系企业QQ800012345"));
		banner.performClick();
		AdListActivity shop = Launch.next(board, AdListActivity.class);
		assertTrue(text(shop.getWindow().getDecorView(), R.id.txt_title).startsWith("点击底部按钮，复制客服QQ"));

		shop.findViewById(R.id.btn_clothes).performClick();
		assertEquals("服饰客服QQ1000012345已复制到剪贴板.", ShadowToast.getTextOfLatestToast());
		shop.findViewById(R.id.btn_dailian).performClick();
		assertEquals("代练客服QQ800012345已复制到剪贴板.", ShadowToast.getTextOfLatestToast());
		shop.findViewById(R.id.btn_taobao).performClick();
		Intent open = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://shop.example", open.getDataString());
	}

	@Test
	public void fighterCardOpensThePlayerPageOnTheLolBox() {
		UMCommentListActivity board = openBoard(Launch.main());
		// A post made of "json:" and an object with name, server, pos and value is shown as a
		// card. The card has three lines: the name with 查看战斗力, then 擅长 and the position, then the
		// value.
		post(board, "json:{\"name\":\"盖伦\",\"server\":\"电信一\",\"pos\":\"上单\",\"value\":\"5000\"}");
		View card = row(board, 0);
		assertEquals("盖伦 查看战斗力\n擅长 上单\n5000", text(card, R.id.txt_des));
		card.findViewById(R.id.txt_des).performClick();
		assertEquals(WebViewActivity.class.getName(),
				shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		// The player page URL is read from the static sWebViewParam. Its server and player names
		// are UTF-8 percent-encoded query parameters.
		assertEquals("http://lolbox.duowan.com/playerDetail.php?serverName=%E7%94%B5%E4%BF%A1%E4%B8%80"
				+ "&playerName=%E7%9B%96%E4%BC%A6", WebViewActivity.sWebViewParam.mUrl);
	}

	@Test
	public void noticeBoardOpensAThreadWhoseRepliesGoUnderTheNotice() {
		MainActivity main = Launch.main();
		// The notice is posted and loaded first. The board opened with TYPE_NO_COMMENT then hides
		// the comment box and shows each notice as written by 官方公告.
		UMengSnsUtil.instance(main).postComment("公告", "今晚维护");
		idle();
		UMCommentListActivity.viewActivity(main, "公告", "公告", UMCommentListActivity.TYPE_NO_COMMENT);
		UMCommentListActivity notices = Launch.next(main, UMCommentListActivity.class);
		idle();
		assertEquals(View.GONE, notices.findViewById(R.id.contain_comment).getVisibility());
		View notice = row(notices, 0);
		assertEquals("官方公告", text(notice, R.id.txt_name));
		// A notice's reply button opens a thread board titled 回复, whose new posts appear at the
		// top of that thread.
		notice.findViewById(R.id.btn_reply).performClick();

		UMCommentListActivity thread = Launch.next(notices, UMCommentListActivity.class);
		idle();
		assertEquals("回复", text(thread.getWindow().getDecorView(), R.id.txt_reply_title));
		post(thread, "收到");
		assertEquals("收到", text(row(thread, 0), R.id.txt_des));
	}
}
