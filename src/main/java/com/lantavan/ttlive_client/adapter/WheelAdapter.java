package com.lantavan.ttlive_client.adapter;

/**
 * The interface of the container for wheel items
 */
public interface WheelAdapter {	
	/**
	 * Gets wheel items count
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by its index
	 * @param index the item index
	 * @return the wheel item text
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
