// Stand-in for the GDT ads SDK's banner request: its settings are accepted and ignored.
package com.qq.e.ads;

public class AdRequest {
	public void setShowCloseBtn(boolean show) {
	}

	public void setRefresh(int seconds) {
	}
}
