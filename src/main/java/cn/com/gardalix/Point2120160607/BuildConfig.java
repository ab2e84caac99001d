package cn.com.gardalix.Point2120160607;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
