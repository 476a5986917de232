// Stand-in for the UMeng update SDK's listener: told the result of an update check
// (status 0 = has update, 1 = no update, as the app's code reads it).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
