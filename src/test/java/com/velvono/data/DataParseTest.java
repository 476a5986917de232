/*
 * Checks the car data that DataParse holds for the application: which brand names Car.isPooled
 * marks, that each mode's count equals its plain car list, and that pooled cars come after plain
 * ones in each area list. It also checks fixed totals and that the warning signs file gives as
 * many signs as strings.
 */
package com.velvono.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvono.data.DataParse.Car;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the main screen's grids and quiz list rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataParseTest {

	private static boolean pooled(String name) throws Exception {
		// A Car with only a name field is enough for isPooled.
		return new Car(new JSONObject().put("name", name)).isPooled();
	}

	@Test
	public void subBrandsArePooledButBareBrandsAndTheListedExceptionsAreNot() throws Exception {
		// Bare brands are not pooled, a prefix plus a brand such as 一汽大众 is, and the listed names
		// 上海通用汽车, 德国大众, 福特野马 and 现代雅科仕 are not.
		assertFalse(pooled("大众"));
		assertFalse(pooled("红旗"));
		assertTrue(pooled("一汽大众"));
		assertTrue(pooled("北京现代"));
		assertTrue(pooled("长安奥拓"));
		assertFalse(pooled("上海通用汽车"));
		assertFalse(pooled("德国大众"));
		assertFalse(pooled("福特野马"));
		assertFalse(pooled("现代雅科仕"));
	}

	@Test
	public void eachModeCountsThePlainBrandsItsQuizAsksAndListsAnAreasPooledOnesLast() {
		DataParse data = DataParse.getInstance(RuntimeEnvironment.getApplication());
		for (int mode = DataParse.MODE_EXCEPT_CHINA; mode < DataParse.areas.length; mode++) {
			// getCarsByMode with false leaves the pooled cars out, and its size must equal
			// getCarsCount for the mode.
			assertEquals(DataParse.getNameByMode(mode), data.getCarsByMode(mode, false).size(),
					data.getCarsCount(mode));
			Vector<Car> all = data.getCarsByMode(mode, true);
			// The mode >= 0 guard limits the order check to the modes from 0 up; lower modes are
			// only counted.
			for (int i = 1; mode >= 0 && i < all.size(); i++) {
				// A pooled car followed by a plain one would break the rule that pooled cars come
				// last.
				assertFalse(all.get(i - 1).isPooled() && !all.get(i).isPooled());
			}
		}
		assertEquals(44, data.getCarsCount(DataParse.MODE_ALL));
		assertEquals(48, data.getCarsTotalCount());
		// MODE_EXCEPT_CHINA must count MODE_ALL minus mode 0, for example 44 minus mode 0's count.
		assertEquals(data.getCarsCount(DataParse.MODE_ALL) - data.getCarsCount(0),
				data.getCarsCount(DataParse.MODE_EXCEPT_CHINA));
		assertEquals(DataParse.getSigns("sign_warn.json").size(), DataParse.getStr("sign_warn.json").size());
	}
}
