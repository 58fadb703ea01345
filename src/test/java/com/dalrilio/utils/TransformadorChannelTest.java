/*
 * Starts an empty gRPC server on a free port, checks that TransformadorChannel connects to it
 * until READY and that closeConnection shuts the channel down.
 */
package com.dalrilio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.grpc.ConnectivityState;
import io.grpc.Server;
import io.grpc.ServerBuilder;

import org.junit.Test;

public class TransformadorChannelTest {

	@Test
	public void conectaConElServicioYCierra() throws Exception {
		Server server = ServerBuilder.forPort(0).build().start();
		try {
			TransformadorChannel transformador = new TransformadorChannel("localhost", String.valueOf(server.getPort()));
			transformador.startConnection();
			// true makes an idle channel start connecting; the loop then polls up to 100 times at
			// 100 ms before the assertion.
			ConnectivityState estado = transformador.getChannel().getState(true);
			for (int i = 0; i < 100 && estado != ConnectivityState.READY; i++) {
				Thread.sleep(100);
				estado = transformador.getChannel().getState(false);
			}
			assertEquals(ConnectivityState.READY, estado);
			transformador.closeConnection();
			assertTrue(transformador.getChannel().isShutdown());
		} finally {
			server.shutdownNow();
		}
	}
}
