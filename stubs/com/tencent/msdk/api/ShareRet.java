package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK (sign-in), which cannot be had here: a notification the plug-in only logs. */
public class ShareRet {
}
