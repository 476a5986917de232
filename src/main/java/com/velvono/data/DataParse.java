/*
 * Loads car-brand entries from per-region JSON assets and traffic-sign entries from per-category
 * JSON assets into a process-wide singleton, caching each list on first request and then serving
 * filtered views by mode, region index or search text. getInstance must be called before the
 * static loaders, because they read the context it stores. Car and Sign icons both go through
 * loadBitmap, which tries bundled assets, then BitmapToolkit's network-or-local load, then a file
 * on the SD card. Favourite flags are kept in ConfigHelper under the entry name plus "fav", and
 * per-region counts recorded while loading back the count queries.
 */
package com.velvono.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.TextView;

import com.velvono.carskong.Welcome;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParse {
	private static final String TAG = "DataParse";

	public static String currentView = "car";

	/**
	 * One brand entry built from a JSON object; country is filled in by getCars(String) after
	 * construction, not by the constructor.
	 */
	public static class Car {

		protected String name;
		protected String icon;
		protected String history;
		private String nickname;

		protected String country;

		public boolean isFaved;

		private boolean isPooled;

		/**
		 * Substrings checked by initPooled against the entry name.
		 */
		public String[] filterBrand = {"奥迪", "标致", "奔驰", "福特", "通用", "宝马", "丰田", "本田",
				"大众", "雪铁龙", "日产", "现代", "沃尔沃", "克莱斯勒", "斯柯达", "雪佛兰", "凯迪拉克", "别克",
				"三菱", "马自达", "斯柯达", "德国大众", "铃木" };

		// A name that contains a listed brand without being exactly that brand is pooled, with a few fixed exceptions
		private boolean initPooled() {
			// Example: "宝马X5" contains "宝马" but is not equal to it, so it is pooled, while "宝马"
			// alone is not; the else-if chain then applies at most one exception, so "福特野马" is
			// first flagged through "福特" and then cleared, and "奥拓" is flagged even with no brand
			// match.
			boolean isFilter = false;
			for (int i = 0; i < filterBrand.length; i++) {
				String str = filterBrand[i];
				if (this.getName().contains(str)) {
					if (!this.getName().equals(str)) {
						isFilter = true;
					}
				}
			}

			if (getName().contains("通用汽车")) {
				isFilter = false;
			}

			else if (getName().contains("德国大众")) {
				isFilter = false;

			} else if (getName().contains("福特雷鸟")) {
				isFilter = false;

			} else if (getName().contains("福特野马")) {
				isFilter = false;

			} else if (getName().contains("奥拓")) {
				isFilter = true;

			} else if (getName().contains("现代酷派")) {
				isFilter = false;
			} else if (getName().contains("现代劳恩斯")) {

				isFilter = false;
			} else if (getName().contains("现代雅科仕")) {
				isFilter = false;
			}
			return isFilter;
		}

		/**
		 * Missing keys become empty strings through optString; isPooled is computed last, once
		 * name is set.
		 */
		public Car(JSONObject jobj) {
			name = jobj.optString("name");
			icon = jobj.optString("icon");
			history = jobj.optString("history");
			nickname = jobj.optString("nickname");
			isPooled = initPooled();
		}

		/**
		 * Only a non-null bitmap is kept, so a failed load is retried on the next getIcon call.
		 */
		protected Bitmap bmp = null;

		/**
		 * Appending "fav" to favourites lets a search for "fav" in getCars() match every
		 * favourited entry.
		 */
		public String getFilterString(Context context) {
			return this.name + (this.isFav(context) ? "fav" : "");
		}

		public Bitmap getIcon() {
			if (bmp != null) {
				return bmp;
			}
			bmp = loadBitmap(icon, ".brand");
			return bmp;
		}

		public boolean isPooled() {
			return isPooled;
		}

		/**
		 * The name is derived from the icon path with the ".brand.jpg" suffix; getCarByAssertName
		 * matches entries against this value.
		 */
		public String getAssertFileName() {
			BitmapToolkit bt = new BitmapToolkit(
					BitmapToolkit.DIR_DEFAULT + "/imageCache/", icon, "",
					".brand" + ".jpg");
			return bt.getFileName();
		}

		/**
		 * Reads the stored flag on every call and refreshes isFaved; a missing key or any value
		 * other than "1" counts as not favourite.
		 */
		public boolean isFav(Context context) {
			String str = ConfigHelper.GetInstance(context).loadKey(
					this.name + "fav");
			if (str != null) {
				isFaved = str.equals("1");
			} else {
				isFaved = false;
			}
			return isFaved;
		}

		public void fav(Context context) {
			// The commit after the save writes the flag to the store so it survives a restart.
			ConfigHelper.GetInstance(context).saveKey(this.name + "fav", "1");
			ConfigHelper.GetInstance(context).commit();
			isFaved = true;
		}

		public void unFav(Context context) {
			ConfigHelper.GetInstance(context).saveKey(this.name + "fav", "0");
			ConfigHelper.GetInstance(context).commit();
			isFaved = false;
		}

		public void switchFav(Context context) {
			if (isFav(context)) {
				unFav(context);
			} else {
				fav(context);
			}
		}

		public String getName() {
			return name;
		}

		public String getNickName() {
			return nickname;
		}

		public String getHistroy() {
			return history;
		}
	}

	/**
	 * Reads "title" and "des" in place of "name" and "history"; its own bmp field keeps a cache
	 * apart from Car's.
	 */
	public static class Sign extends Car {
		public Sign(JSONObject jobj) {
			// The super constructor computes isPooled from the "name" key before name is
			// overwritten with "title".
			super(jobj);
			name = jobj.optString("title");
			icon = jobj.optString("icon");
			history = jobj.optString("des");
		}

		private Bitmap bmp = null;

		@Override
		public Bitmap getIcon() {
			if (bmp != null) {
				return bmp;
			}
			// The stored icon value is a relative path, so a fixed host prefix is added before
			// loading.
			bmp = loadBitmap("http://www.bjjtgl.gov.cn" + icon, ".sign");
			return bmp;
		}

	}

	/**
	 * Three tiers are tried in turn: a bundled asset named after the cache file for url and suff,
	 * then BitmapToolkit's network-or-local load, then a file of the same base name on the SD
	 * card; null comes back only when all three fail.
	 */
	public static Bitmap loadBitmap(String url, String suff) {
		MLOG.i(TAG, url);
		BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_DEFAULT
				+ "/car_imageCache/", url, "", suff + ".jpg");
		Bitmap bmp = BitmapToolkit.getBitmapFromAssert(mContext,
				bt.getFileName());
		if (bmp == null) { // 图片不在assert
			MLOG.e(TAG, "Datapase no in assert " + url);

			bmp = bt.loadBitmapNetOrLocal();

			if (bmp == null) { // 最后选择去cccaaarrr中去
				// Example: a url ending in "/logo/a1.png" looks for "a1.png" in the SD directory;
				// a url with no slash skips this tier.
				int index = url.lastIndexOf("/");
				if (index != -1) {
					String name = url.substring(index + 1);
					BitmapToolkit lbt = new BitmapToolkit(
							BitmapToolkit.DIR_SDCARD + "cccaaarrr/", name);
					byte[] bytes = lbt.getBytesFromFile();
					if (bytes == null) {
						MLOG.e(TAG, "Datapase  " + url);
					} else {
						// Any old cache file is deleted first, then the found bytes are written
						// under the cache name before being decoded.
						bt.deletePic();
						bt.saveByte(bytes);
						bmp = BitmapToolkit.ByteArrayToBitmap(bytes);
					}

				}
			}

		}
		return bmp;
	}

	private static DataParse mInstance;
	private static Context mContext;

	/**
	 * The context is replaced on every call, so the static loaders use the one passed most
	 * recently.
	 */
	public synchronized static DataParse getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataParse();
		}
		mContext = context;
		return mInstance;
	}

	private Vector<Vector<Sign>> mSigns;

	/**
	 * Built only once; one inner list per carSign entry in the same order, so an index into
	 * carSign or filter_sign selects the matching list. tv is touched only when a handler is
	 * given.
	 */
	public Vector<Vector<Sign>> getAllWithSign(final Handler h, final TextView tv) {
		if (this.mSigns == null) {
			this.mSigns = new Vector<Vector<Sign>>();
			for (int i = 0; i < carSign.length; i++) {
				final String signCn = carSignCn[i];
				if (h != null) {
					h.post(new Runnable() {

						@Override
						public void run() {
							tv.setText("读取" + signCn.replace("\n", "") + "标志中");
						}
					});
				}
				mSigns.add(getSigns(carSign[i] + ".json"));
 
			}
			return mSigns;
		} else {
			return this.mSigns;
		}
	}

	/**
	 * Any parse error is swallowed and the entries read so far are returned.
	 */
	public static Vector<Sign> getSigns(String fileName) {

		byte[] bytes = BitmapToolkit.getByteArrayFromAsserts(mContext,
				fileName);

		String str = new String(bytes);

		Vector<Sign> signs = new Vector<Sign>();

		try {
			JSONArray jArray = new JSONArray(str);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jobj = jArray.optJSONObject(i);

				Sign signinfo = new DataParse.Sign(jobj);
				signs.add(signinfo);
			}
		} catch (Exception e) {
		}

		return signs;
	}

	/**
	 * Returns the id of the first entry whose name contains carname or is contained in it, for
	 * example "奥迪A4L" matching "奥迪A4"; an empty string means no match or a parse error.
	 */
	public static String getAutohomeID(String carname) {
		byte[] bytes = BitmapToolkit.getByteArrayFromAsserts(mContext,
				"autohome_car_id.json");
		String str = new String(bytes);
		Vector<Sign> signs = new Vector<Sign>();
		try {
			JSONArray jArray = new JSONArray(str);

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jobj = jArray.optJSONObject(i);
				String name = jobj.optString("name");
				if (name.contains(carname)||carname.contains(name)) {
					return jobj.optString("id");
				}

			}
			signs.addAll(signs);
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Same parsing as getSigns, but only JSONException is caught and its trace printed.
	 */
	public static Vector<Sign> getStr(String fileName) {

		byte[] bytes = BitmapToolkit.getByteArrayFromAsserts(mContext,
				fileName);

		String str = new String(bytes);

		Vector<Sign> signs = new Vector<Sign>();

		try {
			JSONArray json = new JSONArray(str);
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = json.optJSONObject(i);

				Sign sign = new DataParse.Sign(obj);
				signs.add(sign);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return signs;
	}

	private Vector<Car> mCars;

	/**
	 * Counts pooled entries too, unlike getTotalCount, and is 0 until getAllWithData has run.
	 */
	public int getCarsTotalCount() {
		return mCars == null ? 0 : mCars.size();
	}

	public Vector<Car> getAllWithData(final Handler h, final TextView tv) {
		if (this.mCars == null) {
			this.mCars = new Vector<Car>();
			for (int i = 0; i < areas.length; i++) {
				final String areaCn = areasCn[i];
				if (h != null) {
					h.post(new Runnable() {

						@Override
						public void run() {
							tv.setText("读取" + areaCn.replace("\n", "") + "车标中");
						}
					});
				}
				getCars(areas[i]);
			}

			// Math.random is below 1, so index is below size whenever the list is non-empty; with
			// no cars, index 0 fails the check and no launcher car is saved.
			int index = (int) (mCars.size() * Math.random());
			if (index < mCars.size()) {
				Car info = mCars.get(index);
				Welcome.saveLauncherCar(mContext, info.icon, info.name,
						info.history);
			}
			return this.mCars;
		} else {
			return this.mCars;
		}
	}

	/**
	 * Non-pooled cars are appended in file order and pooled ones after them in reverse order,
	 * since each is inserted at the front; a parse failure leaves the region out with no count
	 * recorded.
	 */
	public void getCars(String country) {
		String fileName = "cars_" + country + ".json";
		String str = Utils.getStringFromAssertUTF(mContext, fileName);

		str = StyleUtil.removeSpecial(str);
		try {
			JSONArray jArray = new JSONArray(str);

			Vector<Car> cars = new Vector<DataParse.Car>();
			Vector<Car> carsFilter = new Vector<DataParse.Car>();
			int n = jArray.length();

			for (int i = 0; i < n; i++) {
				JSONObject jobj = jArray.optJSONObject(i);
				Car car = new Car(jobj);
				car.country = country;
				if (car.isPooled()) {
					carsFilter.add(0, car);
				} else {
					cars.add(car);
				}

			}
			// Only non-pooled cars are counted, so the count queries exclude pooled entries.
			CarCountMap.put(country, cars.size());
			mCars.addAll(cars);

			mCars.addAll(carsFilter);
		} catch (Exception e) {
		}
	}

	/**
	 * areasCn and areas are parallel; areasAction adds an "all" label at index 0, which is why
	 * getCars() subtracts one from country_key.
	 */
	public final static String[] areasCn = { "中国", "德国", "意大利", "英国", "法国",
			"美国", "日本", "韩国", "其他" };
	public final static String[] areas = { "china", "germany", "italy",
			"england", "france", "american", "japan", "korea", "othre" };
	public final static String[] areasAction = { "全\n部", "中\n国", "德\n国",
			"意大\n利", "英\n国", "法\n国", "美\n国", "日\n本", "韩\n国", "其\n他" };

	/**
	 * Negative so the modes cannot collide with region indexes 0 to 8.
	 */
	public final static int MODE_ALL = -1;
	public final static int MODE_EXCEPT_CHINA = -2;

	public static String getNameByMode(int mode) {
		String result = "";
		switch (mode) {
		case DataParse.MODE_ALL:
			result = "全世界模式-最高分";
			break;
		case DataParse.MODE_EXCEPT_CHINA:
			result = "排除中国模式-最高分";
			break;
		default:
			result = areasCn[mode] + "模式-最高分";
			break;
		}
		return result;
	}

	public static String getFlagByMode(int mode) {
		String result = "";
		switch (mode) {
		case DataParse.MODE_ALL:
			result = "";
			break;
		case DataParse.MODE_EXCEPT_CHINA:
			result = "filter_";
			break;
		default:
			result = areas[mode];
			break;
		}
		return result;
	}

	public Vector<Car> getCars(int mode, boolean includePooled) {
		return getCarsByMode(mode, includePooled);
	}

	/**
	 * Loads data if needed; pooled cars are skipped unless includePooled is true, and a
	 * non-negative mode is an index into areas.
	 */
	public Vector<Car> getCarsByMode(int mode, boolean includePooled) {
		this.getAllWithData(null, null);
		Vector<Car> cars = new Vector<DataParse.Car>();
		for (Car car : mCars) {
			if (car.isPooled() && !includePooled) {
				continue;
			}
			if (mode == MODE_EXCEPT_CHINA) {
				if (!car.country.equals(areas[0])) {
					cars.add(car);
				}
			} else if (mode == MODE_ALL) {
				cars.add(car);
			} else {
				if (car.country.equals(areas[mode]))
					cars.add(car);
			}

		}
		return cars;
	}

	/**
	 * Returns 0 before any region is loaded. Example: a total of 100 with 20 for China gives 80
	 * for MODE_EXCEPT_CHINA.
	 */
	public int getCarsCount(int mode) {
		int result = 0;
		if (this.CarCountMap != null && CarCountMap.size() != 0) {
			switch (mode) {

			case MODE_ALL:
				result = this.getTotalCount();
				break;
			case MODE_EXCEPT_CHINA:
				result = this.getTotalCount()
						- this.CarCountMap.get(areas[0]);
				break;
			default:
				String key = areas[mode];
				if (this.CarCountMap.containsKey(key)) {
					result = this.CarCountMap.get(key);
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Region code to the number of non-pooled cars loaded for it.
	 */
	HashMap<String, Integer> CarCountMap = new HashMap<String, Integer>();

	public int getTotalCount() {
		int total = 0;
		for (int i = 0; i < areas.length; i++) {
			String key = areas[i];

			if (this.CarCountMap.containsKey(key)) {
				total += this.CarCountMap.get(key);
			}

		}
		return total;
	}

	/**
	 * Linear scan returning the first match, or null if none.
	 */
	public Car getCarByAssertName(String assertName) {
		if (mCars == null) {
			this.getAllWithData(null, null);
		}
		for (Car c : mCars) {
			if (c.getAssertFileName().equals(assertName)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * A non-empty value overrides the country filter in getCars().
	 */
	public static String search_key = "";

	public String getArea() {
		return areasAction[country_key].replace("\n", "");
	}

	/**
	 * Indexes areasAction; the default 2 selects "德国", which getCars() maps to areas[1],
	 * "germany".
	 */
	public static int country_key = 2;

	public Vector<Car> getCars() {
		this.getAllWithData(null, null);
		Vector<Car> cars = new Vector<DataParse.Car>();

		if (search_key != null && search_key.length() > 0) {
			for (Car car : mCars) {
				if (car.getFilterString(mContext).toLowerCase()
						.contains(search_key.toLowerCase())) {
					cars.add(car);
				}
			}
		} else {
			if (country_key == 0) {
				// Index 0 returns the cached list itself rather than a filtered copy, so changes
				// to the result alter the cache.
				cars = mCars;
			} else {
				String country = areas[country_key - 1];
				for (Car car : mCars) {
					if (car.country.equals(country)) {
						cars.add(car);
					}
				}
			}

		}

		return cars;
	}

	public final static String[] carSign = { "sign_warn", "sign_forbidden",
			"sign_point", "sign_road", "sign_tour", "sign_construct", "sign_exif" };
	public final static String[] carSignCn = { "警\n告", "禁\n令", "指\n示", "指\n路", "旅\n游",
			"施\n工", "辅\n助" };

	/**
	 * Index into carSign selecting which sign category getSign returns.
	 */
	public static int filter_sign = 0;

	public Vector<Sign> getSign() {
		this.getAllWithSign(null, null);
		return mSigns.get(filter_sign);

	}

}
