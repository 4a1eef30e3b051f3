package com.lantavan.ttlive_client.utils;

/**
 * Small in-memory caches shared between screens.
 */
public class Cache {

	/** The head photo of the friend whose chat or card is being opened. */
	public static class ChatFriendHeadPhotoCache {
		private static String headPhotoId;

		public static String getHeadPhotoId() {
			return headPhotoId;
		}

		public static void setHeadPhotoId(String id) {
			headPhotoId = id;
		}
	}
}
