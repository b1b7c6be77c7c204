/*
 * Checks that YXEntryActivity is exported according to the package manager. It also checks that
 * launching it with a callback intent carrying "_yxapi_command_type" 2 leaves it finishing once
 * setup returns.
 */
package com.mivotro.wenzhou.share;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivotro.wenzhou.ui.yxapi.YXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class YXEntryTest {

	@Test
	public void yixinCallbackScreenIsExportedAndClosesAfterTheCallback() throws Exception {
		ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), YXEntryActivity.class);
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);
		Intent callback = new Intent().setComponent(entry).putExtra("_yxapi_command_type", 2);
		// setup runs create, start and resume, so isFinishing being true here means the activity
		// ended itself during those callbacks, with no user action needed.
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, callback).setup().get().isFinishing());
	}
}
