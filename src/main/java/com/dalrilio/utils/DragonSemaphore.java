/*
 * Lets one transaction at a time hold a one-permit semaphore, remembering the id that took it.
 * getLock acquires for a new id or renews quietly for the current holder, and releaseLock frees it
 * only for that id. All three methods are synchronized, so the check and the acquire happen as one
 * step.
 */
package com.dalrilio.utils;

import com.dalrilio.exceptions.SemaphoreException;

import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DragonSemaphore {
	private static Logger logger = LoggerFactory.getLogger(DragonSemaphore.class);
	private String	lastTransactionId;
	private Semaphore writeLock; 
	
	
	public DragonSemaphore() {
		this.lastTransactionId="";
		this.writeLock = new Semaphore(1);
		logger.debug("DragonSemaphore Created");
	}
	
	public synchronized void getLock(String transactionId) throws SemaphoreException {
		// si se renueva el lock con el mismo token, no genera error
		if (!lastTransactionId.equals(transactionId) || isReleased()) {
			if (!isReleased()) 
				throw new SemaphoreException("Process running");
			else {
				if (!writeLock.tryAcquire()) {
					logger.info("DragonSemaphore Process Running");
					throw new SemaphoreException("Process running");
				} 
				else {
					 this.lastTransactionId=transactionId;
					 logger.info("DragonSemaphore Lock Getted - "+lastTransactionId);
				}
			}	
		}
			
	}

	public synchronized void releaseLock(String transactionId) {
		// Releases from other ids are ignored, and the permit check keeps the count from ever
		// rising above one.
		if (lastTransactionId.equals(transactionId)) {
			if (writeLock.availablePermits() == 0)
			{
				writeLock.release();
				logger.info("DragonSemaphore Released - "+lastTransactionId);
			}		
		}
		
	}
	
	public synchronized boolean  isReleased(){
		return (writeLock.availablePermits() == 1);
	
	}

}
