/*
 * Robolectric tests of the main screen's tabs, filter bar, search, favourites, sign categories,
 * links list, quiz list and header buttons, each reached by clicks after start(). The helpers read
 * grids through their adapters: names lists the item names, treating every item as a Car, and cell
 * builds a fresh cell view. click idles the main looper after each click so work the click posted
 * has run before assertions. Launch.main resets DataParse's static filters before each start, and
 * resetStatics clears the quiz and web statics after each test, since static fields live on across
 * tests in the same process.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.carskong.GuestActivity.Question;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.data.DataParse;
import com.velvono.data.DataParse.Car;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, each used as a person uses it from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Set by start() and read by every helper; a second start() replaces it.
	 */
	private MainActivity main;

	/** The app's start; Android then gives the shown window focus, which places the underlines. */
	private MainActivity start() {
		main = Launch.main();
		// Runs work that setup posted before focus is given.
		shadowOf(Looper.getMainLooper()).idle();
		main.onWindowFocusChanged(true);
		return main;
	}

	@After
	public void resetStatics() {
		Question.studyMode = false;
		Question.S_FLAG = "";
		Question.S_TITLE = "";
		Question.mQuestion = null;
		GuestActivity.mQuestions = null;
		WebViewActivity.sWebViewParam = null;
	}

	private ViewGroup group(int id) {
		return (ViewGroup) main.findViewById(id);
	}

	private void click(View v) {
		// Idling after the click runs posted handlers, such as grid refreshes, before the caller
		// reads views.
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> names(int gridId) {
		// Each item is cast to Car, so this works only on grids whose items are Car objects; signs
		// are.
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(gridId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((Car) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private View cell(int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(gridId);
		// A null convertView makes the adapter build a new cell from current data rather than
		// reuse one.
		return grid.getAdapter().getView(position, null, grid);
	}

	/** The underline sits under the button: as wide as it less the padding, moved to its left. */
	private void assertUnder(int lineId, View btn) {
		// For a button at left 40 with width 200 and a padding of 10, the line's tag must be 50
		// and its width 180.
		int space = main.getResources().getDimensionPixelSize(R.dimen.padding_middle);
		View line = main.findViewById(lineId);
		// A zero width would mean the button was never laid out, so the geometry checks below
		// would mean nothing.
		assertTrue(btn.getWidth() > 0);
		// The underline keeps its left offset in its tag.
		assertEquals(btn.getLeft() + space, line.getTag());
		assertEquals(btn.getWidth() - 2 * space, line.getLayoutParams().width);
	}

	@Test
	public void tabsSwitchTheirPanelsAndTheUnderlineFollows() {
		start();
		ViewGroup tabs = group(R.id.contain_right_btns);
		ViewGroup panels = group(R.id.contain_mains);
		// The filter bar is the parent of the button row, so its visibility covers the whole bar.
		View filterBar = (View) main.findViewById(R.id.contain_bottom_btns).getParent();
		String[] labels = main.getResources().getStringArray(R.array.array_main_tap);
		assertUnder(R.id.line_bottom, main.findViewById(R.id.btn_star));
		// Visits each of the four tabs once; for each, only the chosen tab is disabled, only its
		// panel is shown, and the filter bar shows only for tabs 1 and 2.
		for (int tab : new int[] { 2, 3, 0, 1 }) {
			click(tabs.getChildAt(tab));
			for (int i = 0; i < 4; i++) {
				assertEquals(labels[i], ((TextView) tabs.getChildAt(i)).getText().toString());
				assertEquals(i != tab, tabs.getChildAt(i).isEnabled());
				assertEquals(i == tab ? View.VISIBLE : View.GONE, panels.getChildAt(i).getVisibility());
			}
			assertEquals(tab == 1 || tab == 2 ? View.VISIBLE : View.GONE, filterBar.getVisibility());
			assertUnder(R.id.line_bottom, tabs.getChildAt(tab));
		}
	}

	@Test
	public void filterBarShowsAllCarsOrOneAreasAndItsUnderlineFollows() {
		DataParse data = DataParse.getInstance(start());
		ViewGroup bar = group(R.id.contain_bottom_btns);
		// country_key starts at 2; btn_default is the chosen button that the underline starts under.
		assertEquals(main.findViewById(R.id.btn_default), bar.getChildAt(DataParse.country_key));
		// The chosen filter button is disabled, so the same button cannot be picked twice.
		assertFalse(bar.getChildAt(2).isEnabled());
		assertUnder(R.id.line_bottom_2, bar.getChildAt(2));
		for (int i = 0; i < DataParse.areasAction.length; i++) {
			assertEquals(DataParse.areasAction[i], ((TextView) bar.getChildAt(i)).getText().toString());
		}

		// Button 0 shows every car, so the grid's count equals getCarsTotalCount.
		click(bar.getChildAt(0));
		assertEquals(data.getCarsTotalCount(), names(R.id.grid_heros).size());
		// Button area maps to mode area - 1; for example button 3 shows getCarsByMode(2, true),
		// named by areasCn[2], in the same order.
		for (int area = 1; area < DataParse.areasAction.length; area++) {
			click(bar.getChildAt(area));
			List<String> expected = new ArrayList<String>();
			for (Car car : data.getCarsByMode(area - 1, true)) {
				expected.add(car.getName());
			}
			assertEquals(DataParse.areasCn[area - 1], expected, names(R.id.grid_heros));
			assertFalse(bar.getChildAt(area).isEnabled());
			// Only the neighbour before is checked, which shows the previously chosen button is
			// enabled again.
			assertTrue(bar.getChildAt(area - 1).isEnabled());
			assertUnder(R.id.line_bottom_2, bar.getChildAt(area));
		}
	}

	@Test
	public void logoCellsShadePooledBrandsAndMarkFavourites() {
		start();
		// Button 1 selects the first area, and the first car of that list is then marked.
		click(group(R.id.contain_bottom_btns).getChildAt(1));
		List<String> china = names(R.id.grid_heros);
		((Car) ((AdapterView<?>) main.findViewById(R.id.grid_heros)).getAdapter().getItem(0)).fav(main);
		int deep = main.getResources().getColor(R.color.black_alpha_deep);
		int white = main.getResources().getColor(R.color.white);

		// 红旗's favourite mark is expected to show, so the test relies on it being item 0 of this
		// list.
		View hongqi = cell(R.id.grid_heros, china.indexOf("红旗"));
		View pooled = cell(R.id.grid_heros, china.indexOf("一汽大众"));
		assertEquals("红旗", ((TextView) hongqi.findViewById(R.id.label)).getText().toString());
		// The cell's background colour sits on the icon's parent; 红旗 gets white while 一汽大众 gets
		// the deep shade.
		assertEquals(white, ((ColorDrawable) ((View) hongqi.findViewById(R.id.icon).getParent()).getBackground()).getColor());
		assertEquals(deep, ((ColorDrawable) ((View) pooled.findViewById(R.id.icon).getParent()).getBackground()).getColor());
		assertTrue(((ImageView) hongqi.findViewById(R.id.icon)).getDrawable() != null);
		assertEquals(View.VISIBLE, hongqi.findViewById(R.id.icon_fav).getVisibility());
		assertEquals(View.GONE, pooled.findViewById(R.id.icon_fav).getVisibility());
	}

	@Test
	public void searchFiltersByNameAnEmptySearchShowsAllAndBackClosesTheBar() {
		start();
		// The search bar is the feature's own view, shown and hidden apart from the grid.
		View bar = main.searchFeature.getView();
		EditText edit = (EditText) bar.findViewById(R.id.edit_search);
		click(main.findViewById(R.id.btn_search));
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("输入车名", edit.getHint().toString());

		edit.setText("大众");
		click(bar.findViewById(R.id.btn_search));
		// Both names that contain 大众 match, in this order, and a search closes the bar.
		assertEquals(Arrays.asList("一汽大众", "大众"), names(R.id.grid_heros));
		assertEquals(View.GONE, bar.getVisibility());
		click(main.findViewById(R.id.btn_search));
		// Lower-case ds finds DS, so the match ignores case.
		edit.setText("ds");
		click(bar.findViewById(R.id.btn_search));
		assertEquals(Arrays.asList("DS"), names(R.id.grid_heros));

		click(main.findViewById(R.id.btn_search));
		// No text is set here; the expected full count means this search runs with empty text.
		click(bar.findViewById(R.id.btn_search));
		assertEquals(DataParse.getInstance(main).getCarsTotalCount(), names(R.id.grid_heros).size());

		// Back with the bar open only closes the bar.
		click(main.findViewById(R.id.btn_search));
		// A full down and up pair is sent, as a key press delivers both.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, bar.getVisibility());
		// No toast means the exit warning was not given, so back only closed the bar.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void favouritesListTheMarkedCarsOrNone() {
		DataParse data = DataParse.getInstance(start());
		click(main.findViewById(R.id.btn_fav));
		// With nothing marked the favourites list is empty.
		assertEquals(0, names(R.id.grid_heros).size());

		car(data, "宝马").fav(main);
		car(data, "北京现代").fav(main);
		car(data, "红旗").fav(main);
		// Unmarking 红旗 right after marking it leaves it out of the favourites list.
		car(data, "红旗").unFav(main);
		click(main.findViewById(R.id.btn_fav));
		assertEquals(Arrays.asList("宝马", "北京现代"), names(R.id.grid_heros));
		assertEquals(View.VISIBLE, cell(R.id.grid_heros, 0).findViewById(R.id.icon_fav).getVisibility());
	}

	/**
	 * Searches all cars by exact name; the AssertionError message names the car that was not
	 * found.
	 */
	private static Car car(DataParse data, String name) {
		for (Car car : data.getCarsByMode(DataParse.MODE_ALL, true)) {
			if (car.getName().equals(name)) {
				return car;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void signTabRelabelsTheBarAndShowsEachCategoryOnce() {
		start();
		click(main.findViewById(R.id.btn_sign));
		ViewGroup bar = group(R.id.contain_bottom_btns);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Only as many buttons as there are sign categories stay visible; the rest are hidden.
			boolean shown = i < DataParse.carSignCn.length;
			assertEquals(shown ? View.VISIBLE : View.GONE, bar.getChildAt(i).getVisibility());
			if (shown) {
				assertEquals(DataParse.carSignCn[i], ((TextView) bar.getChildAt(i)).getText().toString());
			}
		}
		// The sign tab opens with these four signs.
		assertEquals(Arrays.asList("注意行人", "向左急弯路", "注意落石", "注意信号灯"), names(R.id.grid_signs));

		// Each category must start with a sign that no earlier category started with, so no two
		// show the same first sign.
		List<String> firsts = new ArrayList<String>();
		for (int i = 0; i < DataParse.carSignCn.length; i++) {
			click(bar.getChildAt(i));
			List<String> signs = names(R.id.grid_signs);
			assertEquals(4, signs.size());
			assertFalse(firsts.contains(signs.get(0)));
			firsts.add(signs.get(0));
			assertUnder(R.id.line_bottom_2, bar.getChildAt(i));
		}
		// Button 5 is a category whose first sign is 前方施工, and its cell shows that label and an
		// icon.
		click(bar.getChildAt(5));
		assertEquals("前方施工", names(R.id.grid_signs).get(0));
		View cell = cell(R.id.grid_signs, 0);
		assertEquals("前方施工", ((TextView) cell.findViewById(R.id.label)).getText().toString());
		assertTrue(((ImageView) cell.findViewById(R.id.icon)).getDrawable() != null);
	}

	@Test
	public void linksTabListsTitlesAndATapOpensTheAddressInTheBrowser() {
		start();
		click(group(R.id.contain_right_btns).getChildAt(0));
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.list_urls);
		// The list has one row per entry of news_urls.
		assertEquals(main.news_urls.length, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("新浪汽车主页", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
		// A tap on row 3 opens the web screen with that row's address.
		list.performItemClick(row, 3, 3);
		assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://auto.sina.cn/", WebViewActivity.sWebViewParam.mUrl);
	}

	@Test
	public void quizTabShowsModesWithBestScoresAndOpensTheQuiz() {
		start();
		click(main.findViewById(R.id.btn_guess));
		TextView title = (TextView) main.findViewById(R.id.txt_guess_title);
		assertEquals("车标总数:48\n点击进入练习模式", title.getText().toString());
		AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.list_guess);
		// The quiz list has eleven rows, one per mode, starting with the world row.
		assertEquals(11, list.getAdapter().getCount());
		// Row 3 is mode 1, Germany: five plain brands.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("德国车标", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("易", ((TextView) row.findViewById(R.id.txt_level)).getText().toString());
		assertEquals("最高分:0 总分:5", ((TextView) row.findViewById(R.id.txt_des)).getText().toString());
		assertEquals(R.drawable.cup_16_gray, shadowOf(((ImageView) row.findViewById(R.id.img_cup)).getDrawable()).getCreatedFromResId());
		// Saving a best score equal to the total of 5 under this key, which pairs with the flag
		// germany that the quiz later takes, marks the mode as passed.
		ConfigHelper.GetInstance(main).saveKey("germanymax_score", "5");
		ConfigHelper.GetInstance(main).commit();
		// The row is rebuilt so it reads the score just saved.
		row = list.getAdapter().getView(3, null, list);
		assertEquals("最高分:5 总分:5 已通关", ((TextView) row.findViewById(R.id.txt_des)).getText().toString());
		assertEquals(R.drawable.cup_16, shadowOf(((ImageView) row.findViewById(R.id.img_cup)).getDrawable()).getCreatedFromResId());
		View hard = list.getAdapter().getView(0, null, list);
		assertEquals("全世界车标", ((TextView) hard.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("难", ((TextView) hard.findViewById(R.id.txt_level)).getText().toString());

		// Tapping the Germany row sets the quiz flag and title and loads that mode's five
		// questions.
		list.performItemClick(row, 3, 3);
		Launch.next(main, GuestActivity.class);
		assertEquals("germany", Question.S_FLAG);
		assertEquals("德国模式-最高分", Question.S_TITLE);
		assertEquals(5, GuestActivity.mQuestions.size());

		// Practice mode: on with a tap on the title, off again when the quiz tab comes back.
		Question.studyMode = false;
		click(title);
		assertTrue(Question.studyMode);
		assertEquals("车标总数:48\n当前为练习模式 猜猜看中可以直接看答案", title.getText().toString());
		// Resuming the main screen switches practice mode off and restores the title.
		new Instrumentation().callActivityOnResume(main);
		assertFalse(Question.studyMode);
		assertEquals("车标总数:48\n点击进入练习模式", title.getText().toString());
	}

	@Test
	public void startButtonStartsOrContinuesTheWorldQuiz() {
		start();
		TextView btn = (TextView) main.findViewById(R.id.btn_start_game);
		assertEquals("开始\n游戏", btn.getText().toString());
		click(btn);
		Launch.next(main, GuestActivity.class);
		// An empty flag is the world quiz, which asks about every car.
		assertEquals("", Question.S_FLAG);
		assertEquals(DataParse.getInstance(main).getCarsCount(DataParse.MODE_ALL), GuestActivity.mQuestions.size());

		// A saved current score makes the next start offer to continue; the second start() builds
		// a new main screen that reads it.
		ConfigHelper.GetInstance(RuntimeEnvironment.getApplication()).saveKey("current_score", "3");
		ConfigHelper.GetInstance(RuntimeEnvironment.getApplication()).commit();
		start();
		assertEquals("继续\n游戏", ((TextView) main.findViewById(R.id.btn_start_game)).getText().toString());
	}

	@Test
	public void aboutCarSiteAndTalkButtonsOpenTheirScreens() {
		start();
		click(main.findViewById(R.id.btn_about));
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main.findViewById(R.id.btn_car_home));
		assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The car site button passes its address through the static web view parameter.
		assertEquals("http://m.autohome.com.cn", WebViewActivity.sWebViewParam.mUrl);
		click(main.findViewById(R.id.btn_talk));
		Intent talk = shadowOf(main).getNextStartedActivity();
		assertEquals(UMCommentListActivity.class.getName(), talk.getComponent().getClassName());
		// The talk button opens the comment board with the same text as both key and title.
		assertEquals("闲聊", talk.getStringExtra("key"));
		assertEquals("闲聊", talk.getStringExtra("title"));
	}
}
