/*
 * Declares an activity with no members of its own; all of its behavior comes from
 * YXCallbackActivity.
 */
package com.mivotro.wenzhou.ui.yxapi;

import com.umeng.socialize.controller.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity{

}
