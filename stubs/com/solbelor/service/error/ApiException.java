/*
 * Stand-in for the cross-promotion server's error type (the server is not rebuilt here).
 */
package com.solbelor.service.error;

public class ApiException extends Exception
{
	public ApiException(String message)
	{
		super(message);
	}
}
