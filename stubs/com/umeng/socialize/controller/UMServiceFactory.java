// Stand-in for the UMeng social SDK's service factory: a service for the given descriptor (the key
// its comments are kept under).
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService(descriptor);
	}
}
