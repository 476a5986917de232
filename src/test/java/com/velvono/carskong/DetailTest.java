/*
 * Robolectric tests that start the app with Launch.main, tap a cell in one of the main screen's
 * grids, open the CarDetailActivity that tap started, and compare the detail's header, history,
 * logo and buttons with the adapter item at that position. Favourite marks made in the detail show
 * on the main screen only after its pause and resume, so the tests drive that cycle by hand. One
 * test inserts a sign into the static CarDetailActivity.mCars list, which the prev and next
 * buttons step through.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.data.DataParse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** The car / sign detail (CarDetailActivity with SingleCarView), opened from the main screen's grids. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Clicks with a null view and uses the position as both position and id, then Launch.next
	 * idles the main looper, checks that the started class is CarDetailActivity and builds it from
	 * that intent.
	 */
	private static CarDetailActivity open(MainActivity main, int gridId, int position) {
		((GridView) main.findViewById(gridId)).performItemClick(null, position, position);
		return Launch.next(main, CarDetailActivity.class);
	}

	/**
	 * Searches from the decor view so any id in the whole window can be found.
	 */
	private static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Reads from a subtree, such as the comment strip, where the same id may also occur elsewhere.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void logoGridOpensTheTappedCarAndStepsThroughTheSameList() {
		MainActivity main = Launch.main();
		GridView grid = (GridView) main.findViewById(R.id.grid_heros);
		// Opening item 0 is what makes prev start disabled.
		CarDetailActivity detail = open(main, R.id.grid_heros, 0);
		View prev = detail.findViewById(R.id.btn_prev);
		View next = detail.findViewById(R.id.btn_next);
		assertFalse(prev.isEnabled());
		// For a list of n items, item i is checked and next is clicked only while i < n - 1; with
		// n = 3 the detail goes 0, 1, 2 and stays on item 2 when the loop ends.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			DataParse.Car car = (DataParse.Car) grid.getAdapter().getItem(i);
			assertEquals(car.getName(), text(detail, R.id.text_header));
			assertEquals(car.getHistroy(), text(detail, R.id.txt_history));
			ImageView logo = (ImageView) detail.findViewById(R.id.image_header);
			// The == check requires the detail to show the very Bitmap that the car holds, not an
			// equal copy.
			assertTrue(((BitmapDrawable) logo.getDrawable()).getBitmap() == car.getIcon());
			assertEquals(View.VISIBLE, detail.findViewById(R.id.contian_exif).getVisibility());
			assertEquals(i < grid.getAdapter().getCount() - 1, next.isEnabled());
			if (next.isEnabled()) {
				next.performClick();
				assertTrue(prev.isEnabled());
			}
		}
		// After the loop the detail shows the last item, so one prev step lands on count - 2.
		prev.performClick();
		assertEquals(((DataParse.Car) grid.getAdapter().getItem(grid.getAdapter().getCount() - 2)).getName(),
				text(detail, R.id.text_header));
	}

	@Test
	public void signGridOpensTheSignWithoutTheCarParts() throws Exception {
		MainActivity main = Launch.main();
		// Gives the window focus as Android does once it shows, before the sign tab is used.
		main.onWindowFocusChanged(true);
		main.findViewById(R.id.btn_sign).performClick();
		GridView grid = (GridView) main.findViewById(R.id.grid_signs);
		// Position 1 leaves an item before it for the prev step below.
		CarDetailActivity detail = open(main, R.id.grid_signs, 1);
		DataParse.Car sign = (DataParse.Car) grid.getAdapter().getItem(1);
		assertEquals(sign.getName(), text(detail, R.id.text_header));
		assertEquals(sign.getHistroy(), text(detail, R.id.txt_history));
		assertEquals(View.GONE, detail.findViewById(R.id.contian_exif).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_fav).getVisibility());
		detail.findViewById(R.id.btn_prev).performClick();
		assertEquals(((DataParse.Car) grid.getAdapter().getItem(0)).getName(), text(detail, R.id.text_header));

		// a sign without text after one with it
		CarDetailActivity.mCars.add(1, new DataParse.Sign(new JSONObject().put("title", "无说明")));
		// mCars is the list the detail steps through, so the sign inserted at index 1 is the one
		// reached by next from index 0.
		detail.findViewById(R.id.btn_next).performClick();
		assertEquals("无说明", text(detail, R.id.text_header));
		// A sign built with only a title is expected to show an empty history rather than fail.
		assertEquals("", text(detail, R.id.txt_history));
	}

	@Test
	public void headerTogglesTheFavouriteAndTheLogoGridShowsItOnReturn() {
		MainActivity main = Launch.main();
		GridView grid = (GridView) main.findViewById(R.id.grid_heros);
		CarDetailActivity detail = open(main, R.id.grid_heros, 1);
		TextView fav = (TextView) detail.findViewById(R.id.btn_fav);
		assertEquals("点击收藏", fav.getText().toString());
		// Index 2 of getCompoundDrawables is the right-hand drawable, which shows only while the
		// car is marked.
		assertNull(fav.getCompoundDrawables()[2]);

		detail.findViewById(R.id.contain_header).performClick();
		assertEquals("已经收藏", fav.getText().toString());
		assertNotNull(fav.getCompoundDrawables()[2]);
		detail.finish();
		// The main screen's grid reflects the mark only after this pause and resume, so both calls
		// are needed before reading cells.
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		in.callActivityOnPause(main);
		in.callActivityOnResume(main);
		// A null convertView makes the adapter build a fresh cell from the current data.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.icon_fav).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon_fav).getVisibility());

		detail = open(main, R.id.grid_heros, 1);
		// A second tap on the header unmarks the same car.
		detail.findViewById(R.id.contain_header).performClick();
		assertEquals("点击收藏", text(detail, R.id.btn_fav));
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.icon_fav).getVisibility());
	}

	@Test
	public void favouritesListDropsACarUnmarkedInItsDetailAndOpensTheRest() {
		MainActivity main = Launch.main();
		GridView grid = (GridView) main.findViewById(R.id.grid_heros);
		// Marks the first two cars of the full grid.
		open(main, R.id.grid_heros, 0).findViewById(R.id.contain_header).performClick();
		open(main, R.id.grid_heros, 1).findViewById(R.id.contain_header).performClick();
		// The favourites button refills grid_heros with the marked cars only.
		main.findViewById(R.id.btn_fav).performClick();
		assertEquals(2, grid.getAdapter().getCount());

		// Position 0 of the favourites list is the first car marked, so this tap unmarks it.
		open(main, R.id.grid_heros, 0).findViewById(R.id.contain_header).performClick();
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		in.callActivityOnPause(main);
		in.callActivityOnResume(main);
		assertEquals(1, grid.getAdapter().getCount());
		// Only 宝马, item 1 of the full grid, is left.
		assertEquals("宝马", text(open(main, R.id.grid_heros, 0), R.id.text_header));
	}

	@Test
	public void linkButtonsOpenTheirPagesAndTheStripOpensTheCarsBoard() {
		MainActivity main = Launch.main();
		CarDetailActivity detail = open(main, R.id.grid_heros, 1);
		assertEquals("宝马", text(detail, R.id.text_header));
		// The buttons and urls arrays are parallel: index i of one belongs to index i of the
		// other.
		int[] buttons = { R.id.btn_car_type, R.id.btn_price, R.id.btn_pic, R.id.btn_baidu, R.id.btn_car_video };
		String[] urls = { "http://m.autohome.com.cn/brand/202/",
				"http://price.bitauto.com/sokeyword.aspx?keyword=宝马",
				"http://www.cheyisou.com/tupian/宝马",
				// "宝马汽车" in GBK
				"http://baike.baidu.com/searchword/?word=%B1%A6%C2%ED%C6%FB%B3%B5&pic=1&sug=1&enc=gbk",
				"http://m.56.com/index.php?action=search&do=result&search=宝马" };
		for (int i = 0; i < buttons.length; i++) {
			// Clearing the static parameter makes a button that never sets it fail at the URL
			// check instead of passing on the previous button's value.
			WebViewActivity.sWebViewParam = null;
			detail.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent its own click started.
			Intent started = shadowOf(detail).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(urls[i], WebViewActivity.sWebViewParam.mUrl);
		}

		View strip = detail.findViewById(R.id.comment_preview);
		// The strip's title and the board's key both carry the car's name.
		assertEquals("评价一下宝马吧", text(strip, R.id.txt_title));
		strip.findViewById(R.id.txt_title).performClick();
		Intent board = shadowOf(detail).getNextStartedActivity();
		assertEquals(UMCommentListActivity.class.getName(), board.getComponent().getClassName());
		assertEquals("car_talk宝马", board.getStringExtra("key"));
	}
}
