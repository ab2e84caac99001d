/*
 * Checks that the manifest's launcher activity is AppActivity, that the built activity is the one
 * getInstance returns, and that the app name serves as its label. It then checks that a bridge's
 * message to Lua runs on the GL thread.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import cn.com.gardalix.Point2120160607.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends BridgeTestSupport {

	@Test
	public void launchesFromTheManifestAndPostsToLuaOnTheGlThread() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo;
		assertEquals(AppActivity.class.getName(), info.name);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
		assertEquals(activity, AppActivity.getInstance());
		assertEquals("Point2120160607", activity.getString(R.string.app_name));
		assertEquals("Point2120160607", info.loadLabel(activity.getPackageManager()).toString());

		HallSfs.connectSfs(3, "127.0.0.1", server.getPort(), 8);
		// The recorded thread name shows the message went through runOnGLThread, not through the
		// thread that made the connection.
		assertEquals("GLThread", assertLua("{cmd:'CONNECT_SUCCESS',id:8}").thread);
	}
}
