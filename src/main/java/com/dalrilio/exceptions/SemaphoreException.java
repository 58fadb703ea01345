/*
 * Checked exception carrying only a message, thrown by DragonSemaphore.getLock when another
 * transaction holds the lock.
 */
package com.dalrilio.exceptions;

public class SemaphoreException extends Exception {
	
	private static final long serialVersionUID = 122122L;
	public SemaphoreException(String message) {
		
		super(message);
	}
}
