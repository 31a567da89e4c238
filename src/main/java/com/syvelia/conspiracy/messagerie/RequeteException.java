/*
 * Exception that carries a RequeteConst.CodeException set at construction, for example when frame
 * validation fails, and read back through getCodeException.
 */
package com.syvelia.conspiracy.messagerie;

/**
 * Classe sauvegardant un code d'exception
 */
public class RequeteException extends Exception {
	private static final long serialVersionUID = 376228147337876221L;

	private RequeteConst.CodeException _codeException;
	
	public RequeteException(RequeteConst.CodeException codeException) {
		this._codeException = codeException;
	}
	
	public RequeteConst.CodeException getCodeException() {
		return this._codeException;
	}
}
