/*
 * Starts the main screen and checks that its logo grid has one cell per car that DataParse loads,
 * with the first cell's name, icon and label taken from that data.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;
import android.widget.TextView;

import com.velvono.data.DataParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainScreenWithTheLogoGridOfTheShippedData() {
		MainActivity main = Launch.main();
		GridView grid = (GridView) main.findViewById(R.id.grid_heros);
		// country_key starts at 2: the German brands of cars_germany.json.
		assertEquals(DataParse.getInstance(main).getCars().size(), grid.getAdapter().getCount());
		// getItem returns the DataParse.Car itself; the label is read from a cell built afresh
		// through getView.
		DataParse.Car first = (DataParse.Car) grid.getAdapter().getItem(0);
		assertEquals("奔驰", first.getName());
		assertNotNull(first.getIcon());
		TextView label = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.label);
		assertEquals("奔驰", label.getText().toString());
	}
}
