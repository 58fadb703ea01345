/*
 * Carries one login request as a mutable bean: user name, plain and encrypted passwords, role,
 * ids, token expiry, validation code and action code. The login validator reads it. The full
 * constructor accepts numeric ids boxed in different types and widens them to long, and the
 * getters and setters simply expose each field.
 */
package com.dalrilio.jwt;

import java.math.BigInteger;

public class Login {
	private String   accion;  //L=Login, C=Cambio Pasword, R=Restore Password,V=VerificaEmail
	private String   user;
	private String   password;
	private String   role;
	private long     userId;
	private long     sessionId;
	private long     tokenExpiration;
	private int		 mocking;
	/**
	 * The validator compares this value, not the plain password, with the stored password column.
	 */
	private String   passwordEncrypted;
	private String   newPassword;
	private String   newPasswordEncrypted;
	private String   codigoValidacion;
	
	
	public Login() {}
	
	/**
	 * Each numeric argument is typed Object: Integer and BigInteger are converted with longValue,
	 * and anything else is cast to Long, so any other type throws ClassCastException and null
	 * throws NullPointerException.
	 */
	public Login(String accion, String user, String password , String role ,String newPassword, Object userId, 
			Object sessionId, Object tokenExpiration, String codigoValidacion, int mocking) 
	{
		super();
		this.accion=accion;
		this.user = user;
		this.password = password;
		this.role = role;
		this.mocking = mocking;
		// passwordEncrypted starts empty here while newPasswordEncrypted is left null; only their
		// setters fill them.
		this.passwordEncrypted="";
		this.newPassword=newPassword;
		// BigInteger.longValue keeps only the low 64 bits, so an id of 2^64 + 5 comes out as 5.
		if (userId instanceof Integer) this.userId = ((Integer)userId).longValue();
		else if (userId instanceof BigInteger) this.userId=((BigInteger)userId).longValue();
			 else this.userId = ((Long)userId).longValue();
		if (sessionId instanceof Integer) this.sessionId = ((Integer)sessionId).longValue();
		else if (sessionId instanceof BigInteger) this.sessionId=((BigInteger)sessionId).longValue();
			 else this.sessionId = ((Long)sessionId).longValue();
		if (tokenExpiration instanceof Integer) this.tokenExpiration = ((Integer)tokenExpiration).longValue();
		else if (tokenExpiration instanceof BigInteger) this.tokenExpiration=((BigInteger)tokenExpiration).longValue();
			 else this.tokenExpiration = ((Long)tokenExpiration).longValue();
		this.codigoValidacion=codigoValidacion;
		
	}
	
	public long getUserId() {
		return userId;
	}
	/**
	 * Widens the Integer to long, and a null argument throws NullPointerException on unboxing; a
	 * primitive int argument resolves to the long overload below instead.
	 */
	public void setUserId(Integer userId) {
		this.userId = userId.intValue();
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public long getSessionId() {
		return sessionId;
	}
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}
	public long getTokenExpiration() {
		return tokenExpiration;
	}
	public void setTokenExpiration(long tokenExpiration) {
		this.tokenExpiration = tokenExpiration;
	}
	public int getMocking() {
		return mocking;
	}
	public void setMocking(int mocking) {
		this.mocking = mocking;
	}
	public String getPasswordEncrypted() {
		return passwordEncrypted;
	}
	public void setPasswordEncrypted(String passwordEncrypted) {
		this.passwordEncrypted = passwordEncrypted;
	}
	
	
	
	
	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getCodigoValidacion() {
		return codigoValidacion;
	}

	public void setCodigoValidacion(String codigoValidacion) {
		this.codigoValidacion = codigoValidacion;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNewPasswordEncrypted() {
		return newPasswordEncrypted;
	}

	public void setNewPasswordEncrypted(String newPasswordEncrypted) {
		this.newPasswordEncrypted = newPasswordEncrypted;
	}

	/**
	 * Leaves out password, newPassword and newPasswordEncrypted, but prints passwordEncrypted and
	 * codigoValidacion.
	 */
	@Override
	public String toString() {
		return "Login [accion=" + accion + ", user=" + user + ", role=" + role + ", userId=" + userId + ", sessionId="
				+ sessionId + ", tokenExpiration=" + tokenExpiration + ", mocking=" + mocking + ", passwordEncrypted="
				+ passwordEncrypted + ", codigoValidacion=" + codigoValidacion + "]";
	}

}
