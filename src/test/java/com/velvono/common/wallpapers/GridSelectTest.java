/*
 * Opens GridSelectActivity through its static show methods from a host activity, then builds the
 * activity from the intent the host started and checks what the listener records. Each onDone call
 * is logged as value|index in done, so one string compares the whole sequence of results.
 */
package com.velvono.common.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.common.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The choice dialog's other modes (several choices, text input) and its ways out. */
@RunWith(RobolectricTestRunner.class)
public class GridSelectTest {
	private final List<String> done = new ArrayList<String>();
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	private final GridSelectActivity.onDoneListener listener = new GridSelectActivity.onDoneListener() {
		public void onDone(String value, int index) {
			done.add(value + "|" + index);
		}
	};

	private GridSelectActivity opened() {
		// Takes the next intent the host started, so each show call must come before its opened().
		return Robolectric.buildActivity(GridSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void severalChoicesAreJoinedWithCommas() {
		GridSelectActivity.showMulitSelect(host, listener, new String[] { "红", "绿", "蓝" }, "颜色");
		GridSelectActivity dialog = opened();
		GridView grid = (GridView) dialog.findViewById(R.id.grid_selects);
		// Positions 0 and 2 pick 红 and 蓝; nothing is reported until done is tapped, and then one
		// value joined by commas arrives with index 0.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		assertTrue(done.isEmpty());
		dialog.findViewById(R.id.txt_done).performClick();
		assertEquals("[红,蓝|0]", done.toString());
	}

	@Test
	public void inputStartsWithItsDefaultAndAnEmptyTextGivesTheHint() {
		// The arguments are title, hint and default text, as the asserts below show.
		GridSelectActivity.showInput(host, listener, "昵称", "请输入昵称", "老王");
		GridSelectActivity dialog = opened();
		assertEquals("昵称", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
		EditText edit = (EditText) dialog.findViewById(R.id.edit_txt);
		assertEquals("老王", edit.getText().toString());
		// With the field emptied, done reports the hint in place of the empty text.
		edit.setText("");
		dialog.findViewById(R.id.txt_done).performClick();
		assertEquals("[请输入昵称|0]", done.toString());
	}

	@Test
	public void backOrATapOutsideGivesMinusOne() {
		GridSelectActivity.showSelect(host, listener, new String[] { "是", "否" });
		// Back on the first dialog and a tap on the second dialog's content view each report an
		// empty value with index -1.
		opened().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GridSelectActivity.showSelect(host, listener, new String[] { "是", "否" });
		GridSelectActivity dialog = opened();
		dialog.findViewById(android.R.id.content).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("[|-1, |-1]", done.toString());
	}
}
