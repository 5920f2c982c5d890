package com.google.android.play.core.assetpacks;

final class o00oO0o implements IntStringMapper
{
	/**
	 * The two instances differ only in their stored kind, which mapCode does not read, so both
	 * behave the same.
	 */
	static final IntStringMapper OooO0OO = new o00oO0o(null);
	static final IntStringMapper OooO0O0 = new o00oO0o();

	private final int OooO00o;

	private o00oO0o()
       	{
		this.OooO00o = 0; 
	}

	private o00oO0o(byte[] b)
       	{
		this.OooO00o = 1;
	}

	@Override
	public final int mapCode(int statusCode, String str)
	{
		// Returns the status code unchanged; the string argument is ignored.
		return statusCode;
	}
}
