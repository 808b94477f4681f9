package com.privalio;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
