/*
 * The main screen shows a row of tabs that swaps which child of the main container is visible,
 * plus a bottom row of filter buttons that is relabelled for each tab. Filters pass through static
 * DataParse fields (search_key, country_key, filter_sign), and initCars or initSigns then refill
 * their grid adapters from DataParse. A list of guess modes feeds startGuess, which builds
 * Question objects and sets static quiz settings before opening GuestActivity. onResume undoes
 * practice mode, refreshes the visible lists and relabels the start-game button from the saved
 * score.
 */
package com.velvono.carskong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.abs.AbsAdapter;
import com.velvono.carskong.GuestActivity.GameData;
import com.velvono.carskong.GuestActivity.Question;
import com.velvono.common.mmadview.CPAdMgr;
import com.velvono.common.ui.SearchFeature;
import com.velvono.common.utils.AlertDialogs;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.UIUtils;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.data.DataParse;
import com.velvono.data.DataParse.Car;
import com.velvono.data.DataParse.Sign;

import java.util.Vector;

public class MainActivity extends MyAbsActiivty implements OnClickListener {
	private static final String TAG = "MainActivity";
	private View btnCars;
	private View btnSign;
	private View btnGuess;

	private GridView mGridCars;
	private GridView mGridSigns;
	ListView listGuess;

	private ViewGroup containRightBtns;
	private ViewGroup containBottomBtns;
	private ViewGroup containMains;

	private TextView txtGuessTitle;

	SearchFeature searchFeature;
	public String[] mArrayMainTap;
	public String[] mArrayStarTap;
	public String[] mArraySignTap;
	private View mLine;
	private View mLine2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MLOG.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		UMengUtil.checkUpdate(this);
		UMengUtil.enableNewReplyNotification(this);
		setContentView(R.layout.main);
		findViewById(R.id.btn_about).setOnClickListener(this);
		findViewById(R.id.btn_car_home).setOnClickListener(this);
		findViewById(R.id.btn_talk).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_fav).setOnClickListener(this);
		// The search panel lives in the contian_country container; its button resets country_key
		// to 0 so the typed key is searched across all countries, then reloads the car grid and
		// hides the panel.
		searchFeature = new SearchFeature(mThis, "输入车名", "搜索", R.id.contian_country);
		searchFeature.setOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataParse.search_key = searchFeature.getContent();
				DataParse.country_key = 0;
				initCars();
				searchFeature.hide();
			};
		});

		// initMains must run before initGuess, because initGuess uses txtGuessTitle; initCars
		// needs searchFeature, which is created above.
		initButtons();
		initMains();
		initGuess();
		initCars();
		// The bottom filter row starts on the area labels and is made visible, so the car tab's
		// filters show at launch.
		initcontainBtns(mArrayStarTap, containBottomBtns);
		((View) containBottomBtns.getParent()).setVisibility(View.VISIBLE);
		initNews();

		// 广告
		needAd = false;
		ViewGroup vg = (ViewGroup) findViewById(R.id.contain_ad_middle);
		mWapsMgr.notinflateWhenLow(mThis, vg);
		// 直接展示
		if (ConfigHelper.isVIP(mThis) && ConfigHelper.isAnzhi(mThis)) {
			CPAdMgr mgr = new CPAdMgr(mThis);
			mgr.showCP();
		}
	}

	/**
	 * 每项格式为 "标题@网址"
	 */
	String[] news_urls = {
		"新浪汽车->查违章@http://tools.iask.cn/iask/tools/clwg_index.php?vt=4",
		"新浪汽车->养车费查询@http://dp.sina.cn/dpool/auto/chexing/maint_index.php?vt=4",
		"新浪汽车->用车技巧-养护,保险,驾驶等@http://auto.sina.cn/?sa=d20t111v47&cid=838&vt=4",
		"新浪汽车主页@http://auto.sina.cn/",
		"新浪汽车精彩帖子@http://auto.sina.cn/?sa=t75d30v526&vt=4",
		"车牌归属地查询@http://www.cheduo.com/chepai/chepaihao.html",
		"违章列表@http://www.122cn.net/wzdmContView.aspx",
		
		"汽车之家@http://m.autohome.com.cn/",
		"汽车新闻@http://m.autohome.com.cn/news/",
		"汽车导购@http://m.autohome.com.cn/advice/",
		"车型论坛@http://club.m.autohome.com.cn/brand-A-1.html",
		};

	public void initNews() {
		ListView list = ((ListView) findViewById(R.id.list_urls));
		UrlsAdapter adapter = new UrlsAdapter(mThis);
		for (String str : news_urls) {
			adapter.addItem(str);
		}
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String content = (String) parent.getItemAtPosition(position);
				WebViewActivity.startActivity(mThis, content.split("@")[1], 0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These views are used by later handlers and onResume; a disabled tab button marks the tab now
	 * selected.
	 */
	private void initMains() {
		btnCars = findViewById(R.id.btn_star);
		btnSign = findViewById(R.id.btn_sign);
		btnGuess = findViewById(R.id.btn_guess);
		txtGuessTitle = (TextView) findViewById(R.id.txt_guess_title);

	}

	private void initButtons() {
		containRightBtns = (ViewGroup) findViewById(R.id.contain_right_btns);
		containBottomBtns = (ViewGroup) findViewById(R.id.contain_bottom_btns);
		containMains = (ViewGroup) findViewById(R.id.contain_mains);

		// Right-side buttons are labelled from a string resource; bottom buttons take the area
		// labels for cars or the sign labels for signs.
		mArrayMainTap = getResources().getStringArray(R.array.array_main_tap);
		mArrayStarTap = DataParse.areasAction;
		mArraySignTap = DataParse.carSignCn;

		initcontainBtns(mArrayMainTap, containRightBtns);
		initcontainBtns(mArrayStarTap, containBottomBtns);

		// 主标签按键事件
		OnClickListener btnClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If v is not among the children, indexClicked stays 0. Tab i shows containMains
				// child i, so containMains needs at least as many children as there are tab
				// buttons.
				int indexClicked = 0;
				for (int i = 0; i < containRightBtns.getChildCount(); i++) {
					View containRightBtn = containRightBtns.getChildAt(i);
					if (containRightBtn.equals(v)) {
						indexClicked = i;
						// Disabling the chosen button is how onResume and the filter handler tell
						// which tab is active.
						containRightBtn.setEnabled(false);
						containMains.getChildAt(i).setVisibility(View.VISIBLE);
					} else {
						containRightBtn.setEnabled(true);
						containMains.getChildAt(i).setVisibility(View.GONE);
						continue;
					}
				}
				((View) containBottomBtns.getParent()).setVisibility(View.GONE);
				switch (indexClicked) {
				case 0:
					UIUtils.onSelectBtn(mLine, v);
					break;
				case 1:
					initCars();
					initcontainBtns(mArrayStarTap, containBottomBtns);
					((View) containBottomBtns.getParent()).setVisibility(View.VISIBLE);
					UIUtils.onSelectBtn(mLine, v);
					break;
				case 2:
					UIUtils.onSelectBtn(mLine, v);
					initSigns();
					initcontainBtns(mArraySignTap, containBottomBtns);
					((View) containBottomBtns.getParent()).setVisibility(View.VISIBLE);
					break;
				case 3:
					UIUtils.onSelectBtn(mLine, v);
					break;

				default:
					break;
				}
			}
		};
		for (int i = 0; i < containRightBtns.getChildCount(); i++) {
			View containRightBtn = containRightBtns.getChildAt(i);
			containRightBtn.setOnClickListener(btnClick);
		}

		// 子标签按键事件
		OnClickListener onItemFilterClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int indexClicked = 0;
				// mLine2 moves under the clicked filter; the loop then re-enables every filter so
				// only the one clicked ends up disabled.
				UIUtils.onSelectBtn(mLine2, v);
				for (int i = 0; i < containBottomBtns.getChildCount(); i++) {
					View containBottomBtn = containBottomBtns.getChildAt(i);
					containBottomBtns.getChildAt(i).setEnabled(true);
					if (containBottomBtn.equals(v)) {
						indexClicked = i;
					}
				}
				v.setEnabled(false);
				// 第一个标签
				if (!btnCars.isEnabled()) {
					switch (indexClicked) {
					case 0:
						DataParse.country_key = 0;
						DataParse.search_key = "";
						initCars();
						break;

					default:
						DataParse.search_key = "";
						DataParse.country_key = indexClicked;
						initCars();
						break;
					}
				}
				// 第二个标签
				if (!btnSign.isEnabled()) {
					// On the sign tab the button index is used directly as filter_sign.
					DataParse.filter_sign = indexClicked;
					initSigns();
				}
			}
		};
		for (int i = 0; i < containBottomBtns.getChildCount(); i++) {
			View containBottomBtn = containBottomBtns.getChildAt(i);
			containBottomBtn.setOnClickListener(onItemFilterClick);
		}
	}

	/**
	 * A null array leaves the buttons as they are. Extra children are hidden, e.g. 5 buttons with
	 * 3 labels hide children 3 and 4. Every child must be a TextView.
	 */
	private void initcontainBtns(String[] keys, ViewGroup btns) {
		if (keys == null) {
			return;
		}
		for (int i = 0; i < btns.getChildCount(); i++) {
			TextView tv = (TextView) btns.getChildAt(i);
			if (i >= keys.length) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				String key = keys[i];
				tv.setText(key);
			}
		}
		btns.setVisibility(View.VISIBLE);
	}

	private void initSigns() {
		// The grid, adapter and click listener are built only on the first call; every call
		// refills the adapter from getSign() so the current filter takes effect.
		if (mGridSigns == null) {
			SignAdapter adapter = new SignAdapter(this);
			mGridSigns = (GridView) findViewById(R.id.grid_signs);
			mGridSigns.setAdapter(adapter);
			mGridSigns.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 弹出详情
					DataParse.currentView = "sign";
					// currentView is set to "sign" before the grid position is passed as the
					// "index" extra.
					Intent i = new Intent(mThis, CarDetailActivity.class);
					i.putExtra("index", position);
					startActivity(i);

				}
			});
		}
		SignAdapter adapter = (SignAdapter) mGridSigns.getAdapter();
		adapter.removeAll();
		adapter.addItems(DataParse.getInstance(this).getSign());
		adapter.notifyDataSetChanged();
	}

	private void initGuess() {
		int total = DataParse.getInstance(mThis).getCarsTotalCount();
		txtGuessTitle.setText("车标总数:" + total + "\n点击进入练习模式");
		// Entering practice mode disables the title so it can't fire twice, swaps the hint text
		// and sets the static Question.studyMode; onResume reverses all three.
		txtGuessTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txtGuessTitle.setEnabled(false);
				String txt = txtGuessTitle.getText().toString();
				txt = txt.replace("点击进入练习模式", "当前为练习模式 猜猜看中可以直接看答案");
				txtGuessTitle.setText(txt);
				Question.studyMode = true;
			}
		});
		if (listGuess == null) {
			listGuess = (ListView) findViewById(R.id.list_guess);
			GuessAdapter adapter = new GuessAdapter(mThis);
			listGuess.setAdapter(adapter);
			// List items are mode values: the two DataParse mode constants followed by 0 to 8; a
			// click passes the row's mode to startGuess.
			Integer[] is = { DataParse.MODE_ALL, DataParse.MODE_EXCEPT_CHINA, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
			Vector<Integer> v = new Vector<Integer>();
			for (int i : is) {
				v.add(i);
			}
			adapter.addItems(v);
			adapter.notifyDataSetChanged();
			listGuess.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					startGuess((Integer) parent.getItemAtPosition(position));
				}
			});
		}
	}

	private void showCurrentScore() {
		String flag = DataParse.getFlagByMode(DataParse.MODE_ALL);
		TextView view = (TextView) findViewById(R.id.btn_start_game);
		// A saved score of 0 for the MODE_ALL flag labels the button "start", any other score
		// "continue"; either way it starts MODE_ALL.
		int current = GameData.getCurrentScore(mThis, flag);
		view.setText(current == 0 ? "开始\n游戏" : "继续\n游戏");
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startGuess(DataParse.MODE_ALL);
			}
		});
	}

	private void initCars() {
		// Any open search panel is closed first; as in initSigns, the grid is built once and then
		// refilled from getCars() so new search_key or country_key values apply.
		searchFeature.hide();
		if (mGridCars == null) {
			mGridCars = (GridView) findViewById(R.id.grid_heros);
			CarAdapter adapter = new CarAdapter(this);
			mGridCars.setAdapter(adapter);
			mGridCars.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 弹出详情
					DataParse.currentView = "car";
					Intent i = new Intent(mThis, CarDetailActivity.class);
					i.putExtra("index", position);
					startActivity(i);

				}
			});
		}
		CarAdapter adapter = (CarAdapter) mGridCars.getAdapter();
		adapter.removeAll();
		adapter.addItems(DataParse.getInstance(this).getCars());
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtil.onPause(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtil.onResume(this);
		// This runs only when the guess tab is selected. It leaves practice mode and redraws the
		// rows so the new best scores show.
		if (listGuess != null && !btnGuess.isEnabled()) {
			// from 练习到猜猜看
			if (Question.studyMode) {
				String txt = txtGuessTitle.getText().toString();
				txt = txt.replace("当前为练习模式 猜猜看中可以直接看答案", "点击进入练习模式");
				txtGuessTitle.setText(txt);
				txtGuessTitle.setEnabled(true);
				Question.studyMode = false;
			}
			((AbsAdapter<Integer>) listGuess.getAdapter()).notifyDataSetChanged();
		}
		// The car grid is refilled when its tab is selected, so changes made elsewhere, such as
		// favourite state, show on return.
		if (mGridCars != null && !btnCars.isEnabled()) {
			initCars();
		}
		showCurrentScore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_car_home:
			WebViewActivity.startActivity(mThis, "http://m.autohome.com.cn", 0);
			break;
		case R.id.btn_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.btn_search:
			searchFeature.show();
			break;
		case R.id.btn_fav:
			// Favourites reuse the search path: the country filter is cleared and search_key is
			// set to "fav" before reloading.
			DataParse.country_key = 0;
			DataParse.search_key = "fav";
			initCars();
			break;
		case R.id.btn_talk:
			UMCommentListActivity.viewActivity(mThis, "闲聊", "闲聊", UMCommentListActivity.TYPE_COMMENT);

			break;
		default:
			break;
		}
	}

	private void startGuess(int mode) {
		// Each car for the mode becomes one Question with its asset file name, name and history;
		// the question text, flag and title are static settings shared by all questions and must
		// be set before GuestActivity opens. The flag is the same one GameData uses to store
		// scores.
		Vector<Car> cars = DataParse.getInstance(mThis).getCars(mode, false);
		Vector<Question> questions = new Vector<Question>();
		Question.mQuestion = "这是以下哪个品牌的车标?";
		for (Car car : cars) {
			Question question = new Question(car.getAssertFileName(), car.getName(), car.getHistroy());
			questions.add(question);
		}
		Question.S_FLAG = DataParse.getFlagByMode(mode);
		Question.S_TITLE = DataParse.getNameByMode(mode);

		GuestActivity.viewActivity(questions, mThis);
	}

	/**
	 * Uses the Hold tag so a recycled convertView skips inflating and lookups.
	 */
	private class SignAdapter extends AbsAdapter<Sign> {

		public SignAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Sign sign = mItems.get(position);

			Hold hold;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.person_item, parent, false);
				hold = new Hold();
				hold.lable = (TextView) convertView.findViewById(R.id.label);
				hold.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}

			hold.icon.setImageBitmap(sign.getIcon());
			hold.lable.setText(sign.getName());
			return convertView;
		}
	}

	private class CarAdapter extends AbsAdapter<Car> {
		public CarAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Car carInfo = mItems.get(position);

			Hold hold;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.person_item, parent, false);
				hold = new Hold();
				hold.lable = (TextView) convertView.findViewById(R.id.label);
				hold.icon = (ImageView) convertView.findViewById(R.id.icon);
				hold.iconFav = convertView.findViewById(R.id.icon_fav);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}
			// Pooled cars get the dark translucent background behind the icon, others white.
			int color = getResources().getColor(
					carInfo.isPooled() ? R.color.black_alpha_deep : R.color.white);
			((View) hold.icon.getParent()).setBackgroundColor(color);

			hold.icon.setImageBitmap(carInfo.getIcon());
			Utils.setGone(hold.iconFav, !carInfo.isFav(mThis));
			// Car names are parsed as HTML, so markup in a name is shown as formatting.
			hold.lable.setText(Html.fromHtml(carInfo.getName()));
			return convertView;
		}
	}

	/**
	 * Each row describes one mode: its best score against its car count. When they are equal the
	 * row is marked cleared and the cup is coloured, e.g. max 120 of 120; max 80 of 120 keeps the
	 * grey cup.
	 */
	private class GuessAdapter extends AbsAdapter<Integer> {

		public GuessAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Hold hold;
			if (convertView == null) {
				hold = new Hold();
				convertView = mInflater.inflate(R.layout.guess_list_item, null);
				hold.des = (TextView) convertView.findViewById(R.id.txt_des);
				hold.lable = (TextView) convertView.findViewById(R.id.txt_title);
				hold.level = (TextView) convertView.findViewById(R.id.txt_level);
				hold.icon = (ImageView) convertView.findViewById(R.id.img_cup);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}
			int mode = getItem(position);
			hold.lable.setText(DataParse.getNameByMode(mode).replace("模式-最高分", "车标"));
			String flag = DataParse.getFlagByMode(mode);
			int max = GameData.getMaxScore(mContext, flag);
			int total = DataParse.getInstance(mThis).getCarsCount(mode);
			hold.des.setText("最高分:" + max + " 总分:" + total + (max == total ? " 已通关" : ""));
			// Negative mode values are labelled hard and get the selected circle background; 0 to
			// 8 are labelled easy.
			hold.level.setText(mode < 0 ? "难" : "易");
			hold.level.setBackgroundResource(mode < 0 ? R.drawable.bg_cicle_select : R.drawable.bg_cicle);
			hold.icon.setVisibility(View.VISIBLE);
			hold.icon.setImageResource(max == total ? R.drawable.cup_16 : R.drawable.cup_16_gray);

			return convertView;
		}
	}

	/**
	 * One holder shared by all three adapters: des and level are set only by GuessAdapter, iconFav
	 * only by CarAdapter.
	 */
	private class Hold {
		public TextView lable;
		public TextView des;
		public TextView level;
		ImageView icon;
		View iconFav;
	}

	private class UrlsAdapter extends AbsAdapter<String> {

		public UrlsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String content = getItem(position);
			// A fresh row is inflated on every call, and convertView is not reused.
			View view = mInflater.inflate(R.layout.url_list_item, null);
			TextView txt = (TextView) view.findViewById(R.id.txt_title);
			txt.setText(content.split("@")[0]);
			return view;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the search panel if hide() reports it was open. Otherwise
			// AlertDialogs.ToastExit decides whether to end the process. Back always returns true,
			// so it is consumed here; other keys go to the superclass.
			if (!searchFeature.hide()) {
				if (AlertDialogs.ToastExit(this, keyCode, event)) {
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
				}
			}
		} else {
			b = super.onKeyUp(keyCode, event);
		}
		return b;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The indicator lines are looked up on the first focus change. A null tag marks that they
		// have not been placed yet, and setting it to 0 makes the placement under the default tab
		// and filter run only once, after layout.
		if (mLine == null) {
			mLine = findViewById(R.id.line_bottom);
			mLine2 = findViewById(R.id.line_bottom_2);
		}
		if (mLine.getTag() == null) {
			mLine.setTag(0);
			mLine2.setTag(0);
			UIUtils.onSelectBtn(mLine, findViewById(R.id.btn_star));
			UIUtils.onSelectBtn(mLine2, findViewById(R.id.btn_default));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
