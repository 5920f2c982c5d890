package com.google.android.play.core.assetpacks;

final class o00OOOO0
{
	/**
	 * Built through the byte[] overload of o0oOOo, so it is a shared single instance for the
	 * package.
	 */
	static final o0oOOo OooO00o = new o0oOOo((byte[]) null);
}
