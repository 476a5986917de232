// Stand-in for the UMeng social SDK's service kind.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
