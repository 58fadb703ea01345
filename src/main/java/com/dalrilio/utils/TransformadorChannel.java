/*
 * Holds a gRPC channel to one host and port. The constructor parses the port, startConnection
 * builds a plaintext channel, and closeConnection shuts it down. getChannel returns null until
 * startConnection has run, and closeConnection called before it throws NullPointerException.
 */
package com.dalrilio.utils;

import com.dalrilio.exceptions.SemaphoreException;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransformadorChannel {
	private static Logger logger = LoggerFactory.getLogger(TransformadorChannel.class);
	private String ServiceHost; 
	private int ServicePort;
	ManagedChannel channel=null;
	public ManagedChannel getChannel() {
		return channel;
	}
	public TransformadorChannel( String ServiceHost,String ServicePort) {
		this.ServiceHost = ServiceHost;
		// A non-numeric port string throws NumberFormatException here, at construction.
		this.ServicePort = Integer.parseInt(ServicePort);
	}
	
	public void startConnection() throws SemaphoreException  {
		channel =   ManagedChannelBuilder
			  .forAddress(this.ServiceHost, this.ServicePort)
			  .usePlaintext()
			  .build();
		logger.debug("Service Channel has been created");
	}

	public void closeConnection() throws SemaphoreException  {
		this.channel.shutdown();
		logger.debug("Service Channel has been closed");
	}

}
