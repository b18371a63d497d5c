package com.tencent.msdk.api;

import java.util.ArrayList;

/** Stand-in for Tencent MSDK (sign-in), which cannot be had here: a sign-in answer. */
public class LoginRet {
	public int flag;
	public String desc;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public ArrayList<TokenRet> token = new ArrayList<TokenRet>();
}
