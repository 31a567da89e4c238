/*
 * Wraps a single InfoParamServeur as the whole message body, with no count or tag. The body length
 * is therefore just the serialised size of the parameters, set once in the sending constructor.
 * The receiving constructor rebuilds the parameters through deserialise.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.InfoParamServeur;

/**
 * Message contenant les paramètres du serveur
 * 
 */
public class ResultatInfoParamServeur extends RequeteConspiracy {

	/**
	 * No fixed part: the body holds only the parameters.
	 */
	private final static int tailleResInfoParamServeur = 0;
	private InfoParamServeur _param;

	public ResultatInfoParamServeur(InfoParamServeur param) {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_PARAM_SERVEUR,
				tailleResInfoParamServeur));
		_param = param;
		// Sets _tailleReq from the parameters rather than adding to it; a null param throws
		// NullPointerException here.
		_tailleReq = _param.getSerialiseTaille(_charset) + tailleResInfoParamServeur;
	}

	public ResultatInfoParamServeur(RequeteEntete entete, byte[] msg, int offset)
			throws RequeteException {
		super(entete);
		deserialise(msg, offset);
	}

	public InfoParamServeur getParam() {
		return _param;
	}

	@Override
	public byte[] serialise() {
		byte[] tab = new byte[_tailleReq];
		int size = _param.getSerialiseTaille(_charset);
		// The parameters fill the buffer from offset 0, since there is no prefix ahead of them.
		System.arraycopy(_param.serialise(_charset), 0, tab, 0, size);
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) throws RequeteException {
		try {
			_param = new InfoParamServeur(msg, offset, _charset);
		} catch (Exception e) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete traitement) {
		return traitement.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((_param == null) ? 0 : _param.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ResultatInfoParamServeur other = (ResultatInfoParamServeur) obj;
		if (_param == null) {
			if (other._param != null) {
				return false;
			}
		} else if (!_param.equals(other._param)) {
			return false;
		}
		return true;
	}
}
