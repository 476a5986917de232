// Stand-in for the UMeng social SDK's gender of a commenter or account.
package com.umeng.socialize.bean;

public enum Gender {
	MALE, FEMALE
}
