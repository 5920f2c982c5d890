package com.google.android.play.core.assetpacks;

final class IdentityStatusMapper implements IntStringMapper
{
	/**
	 * The two instances differ only in their stored kind, which mapCode does not read, so both
	 * behave the same.
	 */
	static final IntStringMapper OooO0OO = new IdentityStatusMapper(null);
	static final IntStringMapper OooO0O0 = new IdentityStatusMapper();

	/**
	 * Set to 0 or 1 by whichever constructor runs; mapCode never reads it.
	 */
	private final int kind;

	private IdentityStatusMapper()
       	{
		this.kind = 0; 
	}

	/**
	 * The array is only used to pick this constructor and is not stored.
	 */
	private IdentityStatusMapper(byte[] b)
       	{
		this.kind = 1;
	}

	@Override
	public final int mapCode(int statusCode, String str)
	{
		// Returns the status code unchanged; the string argument is ignored.
		return statusCode;
	}
}
