// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): the engine's "GL"
// thread is one thread that runs the posted tasks in order.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "GLThread");
		thread.setDaemon(true);
		return thread;
	});

	public void runOnGLThread(Runnable task) {
		GL_THREAD.execute(task);
	}
}
