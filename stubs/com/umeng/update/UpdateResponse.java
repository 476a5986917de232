// Stand-in for the UMeng update SDK's update answer: the fields the app reads and fills in.
package com.umeng.update;

public class UpdateResponse {
	public String updateLog;
	public String path;
	public String version;
}
