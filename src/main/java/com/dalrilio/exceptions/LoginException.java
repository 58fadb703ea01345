/*
 * Checked exception holding just a text message, which callers must catch or declare.
 */
package com.dalrilio.exceptions;

public class LoginException extends Exception {
	
	private static final long serialVersionUID = 122122L;
	public LoginException(String message) {
		
		super(message);
	}
}
