package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK (sign-in), which cannot be had here: one token of a sign-in; type 1 access, 2 pay. */
public class TokenRet {
	public int type;
	public String value;
	public long expiration;
}
