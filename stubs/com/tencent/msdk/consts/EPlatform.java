package com.tencent.msdk.consts;

/** Stand-in for Tencent MSDK (sign-in), which cannot be had here: the sign-in platforms. */
public enum EPlatform {
	ePlatform_None(0), ePlatform_QQ(1);

	private final int value;

	EPlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}
}
