// Stand-in for the UMeng social SDK's multi-platform result: the overall status and the
// per-platform statuses (none here, as no platform is reached).
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

public class MultiStatus {
	private int mStatus;
	private Map<String, Integer> mChildren = new HashMap<String, Integer>();

	public MultiStatus(int status) {
		mStatus = status;
	}

	public Map<String, Integer> getAllChildren() {
		return mChildren;
	}
}
