/*
 * Checks a login request in a Mule flow against the user row read from the database and returns
 * either ok or an error result with a message. It reads two invocation properties: databaseUser as
 * a LinkedList of rows and tokenObject as a Login. It requires exactly one row and a matching
 * encrypted password, then branches on the action code for login, email validation, password
 * change or restore.
 */
package com.dalrilio.validators;

import com.dalrilio.jwt.Login;

import java.util.LinkedList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mule.api.MuleEvent;
import org.mule.extension.validation.api.ValidationResult;
import org.mule.extension.validation.api.Validator;
import org.mule.extension.validation.internal.ImmutableValidationResult;
import org.mule.util.CaseInsensitiveHashMap;

public class ValidateLogin implements Validator { 

	private static Logger logger = LogManager.getLogger(ValidateLogin.class);
	public ValidateLogin() {}

	/**
	 * Performs the actual validation
	 *
	 * @param event the event whose login data is validated
	 * @return a {@link ValidationResult}
	 */
	public ValidationResult validate(MuleEvent event) {
	    ValidationResult result;                                                                     

		// Any other property type, including a missing property, falls through to the generic
		// error at the end.
		if (event.getMessage().getInvocationProperty("databaseUser") instanceof LinkedList<?>) {
			LinkedList<Object> databaseUser = event.getMessage().getInvocationProperty("databaseUser");
			// Zero rows and several rows both give the user-not-found error.
			if (databaseUser.size()==1) {

				Login jwtLogin=event.getMessage().getInvocationProperty("tokenObject"); 

				CaseInsensitiveHashMap dbRecord= (CaseInsensitiveHashMap) databaseUser.get(0);
				String dbPassword = (String) dbRecord.get("password");
				String codigo= (String) dbRecord.get("emailValidado");
				logger.debug("Validate User"+jwtLogin.getUser());

				// The request's encrypted password must equal the stored password column, except
				// for action R, which passes without it.
				if (jwtLogin.getPasswordEncrypted().equals(dbPassword) || jwtLogin.getAccion().equals("R")) {
						if (jwtLogin.getAccion().equals("L")) {
		
							// emailValidado also holds the code that action V compares, so login
							// succeeds only when it is empty; a null value throws
							// NullPointerException here.
							if (codigo.isEmpty() == false) {
								result = ImmutableValidationResult.error("EMail no validado");
								return result;
							}
							result = ImmutableValidationResult.ok();
							return result;
						}
						if (jwtLogin.getAccion().equals("V")) { //Validacion de Email
							if (jwtLogin.getCodigoValidacion().equals(codigo) == false) {
								result = ImmutableValidationResult.error("Codigo de Validacion Invalido");
								return result;
							}
							result = ImmutableValidationResult.ok();
							return result;
						}
						if (jwtLogin.getAccion().equals("C")) {
							// The equality test runs first, so an empty new password that matches
							// an empty old one gets the same-password error, not the
							// missing-password one.
							if (jwtLogin.getNewPassword().equals(jwtLogin.getPassword())) {
								result = ImmutableValidationResult.error("Nueva password debe ser distinta a la anterior");
								return result;
							}
							if (jwtLogin.getNewPassword().isEmpty()) {
								result = ImmutableValidationResult.error("No se informo nueva password");
								return result;
							}
							result = ImmutableValidationResult.ok();
							return result;
						}
						if (jwtLogin.getAccion().equals("R")) { //Restore Password
							result = ImmutableValidationResult.ok();
							return result;
						}
						//No tengo acción conocida.
						result = ImmutableValidationResult.error("Accion Invalida");
						return result;
				}
				result = ImmutableValidationResult.error("Password Invalida");
			return result;	 
			}
			result = ImmutableValidationResult.error("No se encontro usuario");
			return result;	
		}
		result = ImmutableValidationResult.error("Error validando usuario");
		return result;					
	}
}
