package com.lantavan.ttlive_client.exception;

/**
 * A response could not be parsed.
 */
public class DataParseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DataParseException(String message) {
		super(message);
	}
}
