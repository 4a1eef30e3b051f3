package com.lantavan.show;

/**
 * Terminal the user enters a channel from; getType() is the value written into the request.
 */
public enum PlatformType
{
	PLATFORM_PC(1),
	PLATFORM_ANDROID(2),
	PLATFORM_IOS(3);

	private final int type;

	PlatformType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}
}
