package com.google.android.play.core.assetpacks;

final class o00OOOO0
{
	/**
	 * Built through the byte[] overload of ObjectFactory, so it is a shared single instance for the
	 * package.
	 */
	static final ObjectFactory OooO00o = new ObjectFactory((byte[]) null);
}
