/*
 * Checks that DragonSemaphore admits one transaction id at a time: the holder may take the lock
 * again, other ids are rejected, and only the holder's release frees it.
 */
package com.dalrilio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.dalrilio.exceptions.SemaphoreException;

public class DragonSemaphoreTest {

	private final DragonSemaphore semaphore = new DragonSemaphore();

	/**
	 * Passes only when getLock throws SemaphoreException with the message Process running.
	 */
	private void rechaza(String transactionId) {
		try {
			semaphore.getLock(transactionId);
			fail("Lock tomado por " + transactionId);
		} catch (SemaphoreException e) {
			assertEquals("Process running", e.getMessage());
		}
	}

	@Test
	public void unSoloProcesoALaVez() throws Exception {
		semaphore.getLock("t1");
		semaphore.getLock("t1");
		rechaza("t2");
		// A release by an id that does not hold the lock is expected to leave it held.
		semaphore.releaseLock("t2");
		assertFalse(semaphore.isReleased());
		semaphore.releaseLock("t1");
		assertTrue(semaphore.isReleased());
		semaphore.getLock("t2");
		rechaza("t1");
	}

	@Test
	public void elMismoIdVuelveATomarloTrasLiberarlo() throws Exception {
		semaphore.getLock("t1");
		semaphore.releaseLock("t1");
		semaphore.getLock("t1");
		assertFalse(semaphore.isReleased());
		rechaza("t2");
	}
}
