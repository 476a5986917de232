package com.velvono.common.utils;

/**
 * Counts the bytes received by downloads (HttpToolkit reports each response's content length).
 */
public class HttpTransportListener {

	private static HttpTransportListener mInstance;

	/**
	 * A long, so the total does not overflow past 2 GB. It is only changed under the instance
	 * lock.
	 */
	private long mRcvCount = 0;

	private HttpTransportListener() {
	}

	public static synchronized HttpTransportListener GetInstance() {
		if (mInstance == null) {
			mInstance = new HttpTransportListener();
		}
		return mInstance;
	}

	/**
	 * An unknown length (-1 when the server sends none) adds nothing.
	 */
	public synchronized void AddRcvCount(int nSize) {
		// Zero adds nothing either.
		if (nSize > 0) {
			mRcvCount += nSize;
		}
	}
}
