/*
 * Shows one car at a time from a list held in static fields of CarDetailActivity (mCars, mIndex,
 * mCar). These fields are shared by every instance of this view. initView inflates the layout and
 * wires the buttons, then calls showCarInfo. showCarInfo loads the car at mIndex and fills in its
 * name, icon, favorite label and history text. The prev and next buttons move mIndex and redraw.
 * The other buttons open web pages built from the current car's name, so mCars and mIndex must be
 * set before this view is built.
 */
package com.velvono.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvono.carskong.CarDetailActivity;
import com.velvono.carskong.R;
import com.velvono.common.ui.UMCommentPreView;
import com.velvono.common.ui.YoukuVideo;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.data.DataParse;

public class SingleCarView extends LinearLayout implements View.OnClickListener {
	public static final String TAG = "SingleHeroView";
	private Activity mActivity;
	private LayoutInflater mInflater;
	private View btnPrev;
	private View btnNext;

	private TextView mTxtHeader;
	private ImageView mIconHeader;
	private TextView mTxtHistory;
	private View btnPirce, btnPic, btnBaidu;

	private TextView imgFav;

	int mAvatarRect;

	private ScrollView mScroll;
	DataParse.Car preInfo;

	int mDetailWidth;

	String strAs;

	String strStatues;

	public void releaseBitmap() {
	}

	/**
	 * The car argument goes into the static mCar, but showCarInfo then replaces it with
	 * mCars.get(mIndex), so the index decides which car is shown.
	 */
	public SingleCarView(Activity context, AttributeSet attrs, DataParse.Car car) {
		super(context, attrs);
		mActivity = context;
		CarDetailActivity.mCar = car;

		initView();

	}

	public SingleCarView(Activity context, DataParse.Car car) {
		super(context);
		mActivity = context;

		CarDetailActivity.mCar = car;
		initView();
	}

	/**
	 * The exif container and favorite label are shown only when DataParse.currentView equals
	 * "car"; in any other mode both are removed from the layout.
	 */
	public void initView() {
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.mInflater.inflate(R.layout.person_detail, this);
		if (DataParse.currentView.equals("car")) {
			findViewById(R.id.contian_exif).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_fav).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.contian_exif).setVisibility(View.GONE);
			findViewById(R.id.btn_fav).setVisibility(View.GONE);
		}

		findViewById(R.id.btn_prev).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		mTxtHeader = (TextView) findViewById(R.id.text_header);
		mIconHeader = (ImageView) findViewById(R.id.image_header);

		mTxtHistory = (TextView) findViewById(R.id.txt_history);
		mScroll = (ScrollView) findViewById(R.id.scroll);
		mAvatarRect = (int) getResources()
				.getDimension(R.dimen.avatar_rect);
		btnPrev = findViewById(R.id.btn_prev);
		btnNext = findViewById(R.id.btn_next);
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPirce = findViewById(R.id.btn_price);
		btnPic = findViewById(R.id.btn_pic);
		btnBaidu = findViewById(R.id.btn_baidu);
		imgFav = (TextView) findViewById(R.id.btn_fav);
		findViewById(R.id.contain_header).setOnClickListener(this);
		
		findViewById(R.id.btn_car_type).setOnClickListener(this);
		findViewById(R.id.btn_car_video).setOnClickListener(this);

		btnPirce.setOnClickListener(this);
		btnPic.setOnClickListener(this);
		btnBaidu.setOnClickListener(this);

		// This call must come last, because showCarInfo uses mScroll, btnPrev, btnNext,
		// mTxtHeader, mIconHeader, imgFav and mTxtHistory, which are all looked up above.
		showCarInfo();

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		MLOG.d(TAG, "finalize called");
	}

	/**
	 * Each call scrolls back to the top and attaches a comment preview keyed by "car_talk" plus
	 * the car name. It then sets the navigation buttons from the index: with three cars and mIndex
	 * 2, next is disabled and prev stays enabled; with a single car, both are disabled.
	 */
	private void showCarInfo() {
		mScroll.smoothScrollTo(0, 0);
		CarDetailActivity.mCar = CarDetailActivity.mCars.get(CarDetailActivity.mIndex);
		UMCommentPreView.SHOW(this,
				"car_talk" + CarDetailActivity.mCar.getName(), "评价一下" + CarDetailActivity.mCar.getName() + "吧");
		preInfo = CarDetailActivity.mCar;
		// Both buttons are enabled first so that one disabled at an end works again once the index
		// moves away from that end.
		btnPrev.setEnabled(true);
		btnNext.setEnabled(true);

		// clamp the index and disable the navigation buttons at the ends
		if (CarDetailActivity.mIndex <= 0) {
			CarDetailActivity.mIndex = 0;
			findViewById(R.id.btn_prev).setEnabled(false);
		}
		if (CarDetailActivity.mIndex >= CarDetailActivity.mCars.size() - 1) {
			CarDetailActivity.mIndex = CarDetailActivity.mCars.size() - 1;
			findViewById(R.id.btn_next).setEnabled(false);
		}

		mTxtHeader.setText(CarDetailActivity.mCar.getName());

		mIconHeader.setImageBitmap(CarDetailActivity.mCar.getIcon());
		showFavState();

		// A car without history text clears the previous car's text.
		if (CarDetailActivity.mCar.getHistroy() != null && CarDetailActivity.mCar.getHistroy().length() > 0) {
			mTxtHistory.setText(CarDetailActivity.mCar.getHistroy());
		} else {
			mTxtHistory.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The Autohome id replaces the '@' in the URL template; if any exception is thrown here,
		// the click opens no page.
		case R.id.btn_car_type:
			try {
				String id = DataParse.getAutohomeID(CarDetailActivity.mCar.getName());
				String urlpre = "http://m.autohome.com.cn/brand/@/";
				WebViewActivity.startActivityNromal(mActivity, 
						urlpre.replace("@", id), true);
			} catch (Exception e) {
			}
			break;
		case R.id.btn_car_video:
			YoukuVideo.viewVideoInWeb(mActivity, CarDetailActivity.mCar.getName());
			break;
		// The car name is the search keyword for the price page.
		case R.id.btn_price:
			WebViewActivity.startActivityNromal(mActivity, 
					"http://price.bitauto.com/sokeyword.aspx?keyword="
							+ CarDetailActivity.mCar.getName(), true);
			break;
		case R.id.btn_pic:
			WebViewActivity.startActivityNromal(mActivity, 
					"http://www.cheyisou.com/tupian/" + CarDetailActivity.mCar.getName(), true);
			break;
		case R.id.btn_baidu:
			String url = Utils.getBaiKeUrl(CarDetailActivity.mCar.getName() + "汽车");
			WebViewActivity.startActivityNromal(mActivity, url, true);
			break;
		// Tapping the header toggles the favorite through the car, then rereads the stored state
		// so the label matches it.
		case R.id.contain_header:
			CarDetailActivity.mCar.switchFav(mActivity);
			showFavState();
			break;
		case R.id.btn_prev:
			// showCarInfo redraws for the new index and updates which end buttons are disabled.
			CarDetailActivity.mIndex--;
			showCarInfo();
			break;
		case R.id.btn_next:
			CarDetailActivity.mIndex++;
			showCarInfo();
			break;

		default:
			break;
		}

	}

	/**
	 * The label text and a right-side icon both follow the stored state; passing drawable id 0
	 * removes the icon when the car is not a favorite.
	 */
	private void showFavState() {
		boolean isFav = CarDetailActivity.mCar.isFav(mActivity);
		imgFav.setText(isFav ? "已经收藏" : "点击收藏");
		imgFav.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				isFav ? R.drawable.icon_fav : 0, 0);

	}
}
