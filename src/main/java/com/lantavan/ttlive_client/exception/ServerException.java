package com.lantavan.ttlive_client.exception;

/**
 * The server answered with an error; the message is the server's text or code.
 */
public class ServerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServerException(String message) {
		super(message);
	}
}
