/*
 * Runs four components in turn from a main method and prints what each reports: ValidateLogin with
 * a matching and a non-matching hash, SystemCron built in a Spring context from
 * security.properties, DragonSemaphore held by one id and tried by another, and
 * TransformadorChannel opened against a local gRPC server, polled until ready, then closed.
 */
package com.dalrilio.example;

// Hace la parte de la aplicacion Mule y de su runtime, que cargan estos componentes;
// el servidor gRPC vacio de este ejemplo esta en el lugar del servicio Transformador.

import java.math.BigInteger;
import java.util.Arrays;
import java.util.LinkedList;

import io.grpc.ConnectivityState;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.ServerBuilder;

import org.mule.DefaultMuleEvent;
import org.mule.DefaultMuleMessage;
import org.mule.MessageExchangePattern;
import org.mule.api.MuleContext;
import org.mule.construct.Flow;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.extension.validation.api.ValidationResult;
import org.mule.util.CaseInsensitiveHashMap;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.support.ResourcePropertySource;

import com.dalrilio.exceptions.SemaphoreException;
import com.dalrilio.jwt.Login;
import com.dalrilio.utils.DragonSemaphore;
import com.dalrilio.utils.SystemCron;
import com.dalrilio.utils.TransformadorChannel;
import com.dalrilio.validators.ValidateLogin;

public class SecurityExample {

	public static void main(String[] args) throws Exception {
		MuleContext muleContext = new DefaultMuleContextFactory().createMuleContext();
		// CaseInsensitiveHashMap lets these lower-case keys match; an empty emailValidado is what
		// ValidateLoginTest treats as validated.
		CaseInsensitiveHashMap fila = new CaseInsensitiveHashMap();
		fila.put("password", "hash-de-clave");
		fila.put("emailValidado", "");
		// The first hash equals the row's password and the second does not, so only the first
		// should pass.
		for (String passwordEncrypted : new String[] { "hash-de-clave", "hash-de-otra" }) {
			Login login = new Login("L", "ana", "clave", "USER", null, Integer.valueOf(7), BigInteger.valueOf(8),
					Long.valueOf(1900000000L), null, 0);
			login.setPasswordEncrypted(passwordEncrypted);
			DefaultMuleMessage message = new DefaultMuleMessage("{}", muleContext);
			// The validator reads user rows and token from these invocation properties; exactly
			// one row is given, as ValidateLoginTest expects zero or two rows to count as no user.
			message.setInvocationProperty("databaseUser", new LinkedList<Object>(Arrays.asList(fila)));
			message.setInvocationProperty("tokenObject", login);
			ValidationResult result = new ValidateLogin().validate(
					new DefaultMuleEvent(message, MessageExchangePattern.REQUEST_RESPONSE, new Flow("login", muleContext)));
			System.out.println("ValidateLogin " + passwordEncrypted + ": isError=" + result.isError() + " " + result.getMessage());
		}
		muleContext.dispose();

		AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext();
		// Added before refresh so SystemCron's placeholders resolve from this file when the bean
		// is created.
		spring.getEnvironment().getPropertySources().addLast(new ResourcePropertySource("classpath:security.properties"));
		spring.register(PropertySourcesPlaceholderConfigurer.class, SystemCron.class);
		spring.refresh();
		System.out.println("SystemCron flujos: " + spring.getBean(SystemCron.class).getFlowsWithCrons());
		spring.close();

		DragonSemaphore semaphore = new DragonSemaphore();
		semaphore.getLock("proceso-1");
		try {
			// Another id while proceso-1 holds the lock is rejected with SemaphoreException.
			semaphore.getLock("proceso-2");
		} catch (SemaphoreException e) {
			System.out.println("DragonSemaphore proceso-2: " + e.getMessage());
		}
		semaphore.releaseLock("proceso-1");
		System.out.println("DragonSemaphore isReleased: " + semaphore.isReleased());

		// Port 0 takes a free port; a server with no services is enough for the channel to
		// connect.
		Server server = ServerBuilder.forPort(0).build().start();
		TransformadorChannel transformador = new TransformadorChannel("localhost", String.valueOf(server.getPort()));
		transformador.startConnection();
		ManagedChannel channel = transformador.getChannel();
		ConnectivityState estado = channel.getState(true);
		// getState(true) started the connection; this polls without triggering again, at most 100
		// times at 100 ms.
		for (int i = 0; i < 100 && estado != ConnectivityState.READY; i++) {
			Thread.sleep(100);
			estado = channel.getState(false);
		}
		System.out.println("TransformadorChannel estado: " + estado);
		transformador.closeConnection();
		System.out.println("TransformadorChannel isShutdown: " + channel.isShutdown());
		server.shutdownNow();
	}
}
