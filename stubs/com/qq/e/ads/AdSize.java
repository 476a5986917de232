// Stand-in for the GDT ads SDK's banner size.
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
