// Stand-in for the UMeng analytics SDK's online-parameter listener: told when the local online
// parameters have been "updated" (see MobclickAgent.updateOnlineConfig).
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
