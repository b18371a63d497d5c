/*
 * Subclasses the MSDK WeChat entry activity unchanged, placing it in this wxapi package.
 */
package com.taldatec.szrad.wxapi;

public class WXEntryActivity extends com.tencent.msdk.weixin.WXEntryActivity {

}
