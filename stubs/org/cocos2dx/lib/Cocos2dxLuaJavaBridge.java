// Stand-in for the Cocos2d-x engine's Lua bridge (the engine is not rebuilt): this is the Lua side.
// It prints each call and keeps it, with the thread it came on, for whoever plays Lua.
package org.cocos2dx.lib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Cocos2dxLuaJavaBridge {
	public static final class Call {
		public final int luaFunctionId;
		public final String value;
		public final String thread;

		Call(int luaFunctionId, String value, String thread) {
			this.luaFunctionId = luaFunctionId;
			this.value = value;
			this.thread = thread;
		}
	}

	private static final BlockingQueue<Call> CALLS = new LinkedBlockingQueue<>();

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua function " + luaFunctionId + " <- " + value);
		CALLS.add(new Call(luaFunctionId, value, Thread.currentThread().getName()));
	}

	/** The next call that reached Lua, or null when none comes within the timeout. */
	public static Call nextCall(long timeoutMillis) throws InterruptedException {
		return CALLS.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}
}
