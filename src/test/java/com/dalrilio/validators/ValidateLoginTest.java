/*
 * Drives ValidateLogin through a Mule event holding a database user list and a Login token, and
 * maps each outcome to its error message, or null on success. One MuleContext serves all tests.
 * Cases cover actions L, V, C, R and an unknown X, plus empty, two-row and null user lists.
 */
package com.dalrilio.validators;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.DefaultMuleEvent;
import org.mule.DefaultMuleMessage;
import org.mule.MessageExchangePattern;
import org.mule.api.MuleContext;
import org.mule.api.MuleEvent;
import org.mule.construct.Flow;
import org.mule.context.DefaultMuleContextFactory;
import org.mule.extension.validation.api.ValidationResult;
import org.mule.util.CaseInsensitiveHashMap;

import com.dalrilio.jwt.Login;

public class ValidateLoginTest {

	/**
	 * Created once before the tests and disposed after them, since every event built in validar
	 * needs it.
	 */
	private static MuleContext muleContext;

	@BeforeClass
	public static void crearContexto() throws Exception {
		muleContext = new DefaultMuleContextFactory().createMuleContext();
	}

	@AfterClass
	public static void cerrarContexto() {
		muleContext.dispose();
	}

	private static CaseInsensitiveHashMap fila(String password, String emailValidado) {
		CaseInsensitiveHashMap fila = new CaseInsensitiveHashMap();
		// Upper-case keys still match whatever case ValidateLogin reads, because the map ignores
		// case.
		fila.put("PASSWORD", password);
		fila.put("EMAILVALIDADO", emailValidado);
		return fila;
	}

	// los ids llegan con el tipo que trae cada claim del token
	private static Login login(String accion, String passwordEncrypted, String newPassword, String codigo) {
		// The password field is always clave, which cambioDePassword relies on to reject an
		// unchanged new password.
		Login login = new Login(accion, "ana", "clave", "USER", newPassword, Integer.valueOf(7),
				BigInteger.valueOf(8), Long.valueOf(9), codigo, 0);
		login.setPasswordEncrypted(passwordEncrypted);
		return login;
	}

	/**
	 * Returns null when validation passes and the error message otherwise, so assertEquals(null,
	 * ...) means success.
	 */
	private static String validar(Object databaseUser, Login login) throws Exception {
		DefaultMuleMessage message = new DefaultMuleMessage("{}", muleContext);
		message.setInvocationProperty("databaseUser", databaseUser);
		message.setInvocationProperty("tokenObject", login);
		MuleEvent event = new DefaultMuleEvent(message, MessageExchangePattern.REQUEST_RESPONSE, new Flow("login", muleContext));
		ValidationResult result = new ValidateLogin().validate(event);
		return result.isError() ? result.getMessage() : null;
	}

	private static String validar(String dbPassword, String emailValidado, Login login) throws Exception {
		// Wraps one row in a list, the shape ValidateLogin accepts as a found user.
		return validar(new LinkedList<Object>(Arrays.asList(fila(dbPassword, emailValidado))), login);
	}

	@Test
	public void loginConPasswordYEmailValidado() throws Exception {
		assertEquals(null, validar("hash", "", login("L", "hash", null, null)));
		// An empty emailValidado counts as validated; any other value, here 123, blocks action L.
		assertEquals("EMail no validado", validar("hash", "123", login("L", "hash", null, null)));
	}

	@Test
	public void validacionDeEmail() throws Exception {
		// For V, the token's code must equal the stored emailValidado: 123 passes, 999 fails.
		assertEquals(null, validar("hash", "123", login("V", "hash", null, "123")));
		assertEquals("Codigo de Validacion Invalido", validar("hash", "123", login("V", "hash", null, "999")));
	}

	@Test
	public void cambioDePassword() throws Exception {
		assertEquals(null, validar("hash", "", login("C", "hash", "nueva", null)));
		assertEquals("Nueva password debe ser distinta a la anterior", validar("hash", "", login("C", "hash", "clave", null)));
		assertEquals("No se informo nueva password", validar("hash", "", login("C", "hash", "", null)));
	}

	@Test
	public void restoreNoPidePassword() throws Exception {
		// R is expected to pass even though the token hash otra differs from the stored hash.
		assertEquals(null, validar("hash", "", login("R", "otra", null, null)));
	}

	@Test
	public void accionOPasswordInvalidas() throws Exception {
		assertEquals("Accion Invalida", validar("hash", "", login("X", "hash", null, null)));
		assertEquals("Password Invalida", validar("hash", "", login("L", "otra", null, null)));
	}

	@Test
	public void usuarioNoEncontrado() throws Exception {
		// An empty list and a two-row list both read as no user; a null list instead yields a
		// generic error.
		assertEquals("No se encontro usuario", validar(new LinkedList<Object>(), login("L", "hash", null, null)));
		LinkedList<Object> dosFilas = new LinkedList<Object>(Arrays.asList(fila("hash", ""), fila("hash", "")));
		assertEquals("No se encontro usuario", validar(dosFilas, login("L", "hash", null, null)));
		assertEquals("Error validando usuario", validar(null, login("L", "hash", null, null)));
	}
}
