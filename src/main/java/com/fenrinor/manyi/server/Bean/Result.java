package com.fenrinor.manyi.server.Bean;

/**
 * Envelope of every server answer: error 0 means success, and data is then the payload.
 */
public class Result<T> {
	/**
	 * Boxed, so a response without "error" leaves it null. Check for null before unboxing.
	 */
	Integer error;
	T data;

	public Result() {
	}

	/**
	 * Builds a result that carries only an error code and no data.
	 */
	public Result(int error) {
		this.error = error;
	}

	public Integer getError() {
		return error;
	}

	public T getData() {
		return data;
	}

}
