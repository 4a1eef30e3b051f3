package com.lantavan.libs.zxing.subscaleview;

/** Where a {@link SubsamplingScaleImageView} reads its picture from: a file path or file:// uri. */
public final class ImageSource {
	private final String path;

	private ImageSource(String path) {
		this.path = path;
	}

	public static ImageSource uri(String uri) {
		return new ImageSource(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
	}

	public String getPath() {
		return path;
	}
}
