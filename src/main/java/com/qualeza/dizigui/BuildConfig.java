package com.qualeza.dizigui;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
