/*
 * Sends this game client's requests to the server and keeps what comes back. It stores the login
 * details, either a pseudo and password or a Google token with its register ID, and opens a Client
 * over the shared ConspiracyMessageCoder. Each public request method hands its request and a
 * TraitementRetour to traitementRequete. That method adds the session ID, sends the request,
 * checks the reply type, reconnects when needed and retries. Decoded replies refill the lists that
 * the getters return, and the last error and last reply type stay in fields for the caller. The
 * login details must be set first, and in manual mode ouvertureClient must be called before any
 * request.
 */
package com.syvelia.conspiracy.requete;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.TypeConnexionEnum;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoParamServeur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;
import com.syvelia.conspiracy.conteneur.InfoStatServeur;
import com.syvelia.conspiracy.messagerie.ConspiracyMessageCoder;
import com.syvelia.conspiracy.messagerie.RequeteAbandonPartie;
import com.syvelia.conspiracy.messagerie.RequeteAcquitteMsgLu;
import com.syvelia.conspiracy.messagerie.RequeteAdministrateur;
import com.syvelia.conspiracy.messagerie.RequeteAjouteObservation;
import com.syvelia.conspiracy.messagerie.RequeteBannissementCompte;
import com.syvelia.conspiracy.messagerie.RequeteChangeParamPartie;
import com.syvelia.conspiracy.messagerie.RequeteChangeProfil;
import com.syvelia.conspiracy.messagerie.RequeteConnectee;
import com.syvelia.conspiracy.messagerie.RequeteConnexion;
import com.syvelia.conspiracy.messagerie.RequeteConnexionGoogle;
import com.syvelia.conspiracy.messagerie.RequeteConspiracy;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeException;
import com.syvelia.conspiracy.messagerie.RequeteConst.NumReq;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;
import com.syvelia.conspiracy.messagerie.RequeteDeclencherResolution;
import com.syvelia.conspiracy.messagerie.RequeteDeconnexion;
import com.syvelia.conspiracy.messagerie.RequeteDesinscriptionPartie;
import com.syvelia.conspiracy.messagerie.RequeteDonneesPartie;
import com.syvelia.conspiracy.messagerie.RequeteEnvoiNotifInformationMsg;
import com.syvelia.conspiracy.messagerie.RequeteGereContact;
import com.syvelia.conspiracy.messagerie.RequeteInfoInvitation;
import com.syvelia.conspiracy.messagerie.RequeteInfoJoueur;
import com.syvelia.conspiracy.messagerie.RequeteInfoParamServeur;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartieRemplacement;
import com.syvelia.conspiracy.messagerie.RequeteInfoStatistique;
import com.syvelia.conspiracy.messagerie.RequeteInscriptionPartie;
import com.syvelia.conspiracy.messagerie.RequeteMatchNul;
import com.syvelia.conspiracy.messagerie.RequeteMesContacts;
import com.syvelia.conspiracy.messagerie.RequeteMesInvitations;
import com.syvelia.conspiracy.messagerie.RequeteMesObservations;
import com.syvelia.conspiracy.messagerie.RequeteMesParties;
import com.syvelia.conspiracy.messagerie.RequeteMesStatistiques;
import com.syvelia.conspiracy.messagerie.RequeteModifierJoueur;
import com.syvelia.conspiracy.messagerie.RequeteNotifAdministrateur;
import com.syvelia.conspiracy.messagerie.RequetePausePartie;
import com.syvelia.conspiracy.messagerie.RequeteRecupererMsg;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;
import com.syvelia.conspiracy.messagerie.RequeteRemplacerJoueur;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;
import com.syvelia.conspiracy.messagerie.RequeteRetraitPartie;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteStatistiquesServeur;
import com.syvelia.conspiracy.messagerie.RequeteSupprimerRegID;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreInvitation;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreMsg;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreOrdres;
import com.syvelia.conspiracy.messagerie.RequeteValideAchat;
import com.syvelia.conspiracy.messagerie.RequeteValideDemarrage;
import com.syvelia.conspiracy.messagerie.ResultatConnexion;
import com.syvelia.conspiracy.messagerie.ResultatDonneesPartie;
import com.syvelia.conspiracy.messagerie.ResultatException;
import com.syvelia.conspiracy.messagerie.ResultatInfoInscriptionPartie;
import com.syvelia.conspiracy.messagerie.ResultatInfoInvitation;
import com.syvelia.conspiracy.messagerie.ResultatInfoJoueur;
import com.syvelia.conspiracy.messagerie.ResultatInfoParamServeur;
import com.syvelia.conspiracy.messagerie.ResultatInfoPartieRemplacement;
import com.syvelia.conspiracy.messagerie.ResultatInfoStatistique;
import com.syvelia.conspiracy.messagerie.ResultatRecupererMsg;
import com.syvelia.conspiracy.messagerie.ResultatRequete;
import com.syvelia.conspiracy.messagerie.ResultatStatistiquesServeur;
import com.syvelia.libReseau.Client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TraitementReqClient
{
/**
 * Token value that marks a failed external sign-in. autoConnexion compares the token against it to
 * choose ERR_CONNEXION_GOOGLE_TOKEN over ERR_CONNEXION, and NullExternalSignIn returns it so that
 * a Google reconnection without a real provider always fails.
 */
public static final String ID_TOKEN_ERROR = "ID_TOKEN_ERROR";
	
	/**
	 * Source of fresh Google login data for reconnection. autoConnexion calls startSignIn, ignores
	 * its return value, and then reads the token and the register ID.
	 */
	public interface IExternalSignIn
	{
		public boolean startSignIn();
		
		public String  getTokenResult();
		
		public String  getRegisterID();
	}

	/**
	 * Number of send attempts that most request methods give traitementRequete. With no session
	 * yet, the first attempt only logs in and the second sends the request.
	 */
	private final int NB_TENTATIVE_REQ = 2;
	
	private Client<RequeteConspiracy> _client = null;
	
	/**
	 * True by default: each send opens a new Client and closes it afterwards. When false, the
	 * Client opened by ouvertureClient is reused.
	 */
	private boolean _connexionAuto = true;
	/**
	 * Server session ID copied into every RequeteConnectee; -1 means no session and makes
	 * traitementRequete log in before sending.
	 */
	private long _idConnexion;
	
	/**
	 * Together with _portServeur, must be set (not null and not -1) before any Client can be
	 * built; otherwise the error becomes PARAM_SERVEUR_NON_INIT.
	 */
	private String _adresseServeur;
	private int _portServeur;
	private String _keystore;	
	private String _passwordKS;
	private boolean _androidDevice;
	
	/*
	 * Infos concernant les données de connexion
	 */
	private IExternalSignIn _extSignIn;
	/**
	 * Chooses the login request in connexion: PASSWORD sends RequeteConnexion, and any other
	 * value, including null after RAZ, sends RequeteConnexionGoogle.
	 */
	private ConspiracyConst.TypeConnexionEnum _typeConnexion;
	private String _pseudo;
	private String _password;
	
	/**
	 * Only the Google login uses these three; setPasswordConnexion and RAZ reset them to 0 or
	 * null.
	 */
	private int _appVersion;
	private String _idToken;
	private String _regId;
	
	/*
	 * Partie messagerie de l'application Client-Serveur
	 */
	private ConspiracyMessageCoder _messagerie;
	
	
	/**
	 * Type of the last reply received, or null until a reply arrives after the last
	 * initCodeErreur.
	 */
	private RequeteConst.NumReq _derniereReq;
	/**
	 * Outcome of the last operation. It is reset to CODE_ERR_INIT at the start of each request or
	 * login and read by retryRequest to decide whether to try again.
	 */
	private RequeteConst.CodeErreur _derniereErreur;
	
	
	/*
	 * Classes de stockage des informations de retour
	 */
	private InfoParamServeur 					_paramServeur;
	/**
	 * Each list is cleared and refilled by the matching Retour handler when a reply arrives, so it
	 * holds only the content of the last such reply.
	 */
	private InfoStatServeur 					_statServeur;
	private List<InfoJoueur> 					_listeInfoJoueur;
	private List<InfoStatJoueur> 				_listeInfoStatistique;
	private List<InfoInscription> 				_listeInfoInscription;
	private List<InfoPartie> 					_listeInfoPartie;
	private List<InfoPartieRemplacement> 		_listeInfoRemplacement;
	private List<InfoInvitation> 				_listeInvitation;
	private List<IInfoConteneur> 				_listeInvitPartie;
	private List<InfoDonneesPartie> 			_listeDonneesPartie;
	private List<InfoNegociation>				_listeMessage;

	
	/*
	 * Construction/Destruction
	 */
	public TraitementReqClient(String adresseServeur, int portServeur, String keystore, String passwordKS, boolean androidDevice)
	{
		// The port and address are only stored here; no connection is opened until ouvertureClient
		// or an automatic send.
		_adresseServeur = adresseServeur;
		_portServeur = portServeur;
		_keystore = keystore;
		_passwordKS = passwordKS;
		_androidDevice = androidDevice;
		
		// The placeholder provider is there so that autoConnexion never calls a null _extSignIn.
		_extSignIn = new NullExternalSignIn();
		
		_messagerie = new ConspiracyMessageCoder();
		
		// Starts with no credentials and _idConnexion at -1, so the first request goes through a
		// login.
		RAZ();

		_paramServeur = null;
		_statServeur = null;
		_listeInfoJoueur = new ArrayList<InfoJoueur>();
		_listeInfoStatistique = new ArrayList<InfoStatJoueur>();
		_listeInfoInscription = new ArrayList<InfoInscription>();
		_listeInfoPartie = new ArrayList<InfoPartie>();
		_listeInfoRemplacement = new ArrayList<InfoPartieRemplacement>();
		_listeInvitation = new ArrayList<InfoInvitation>();
		_listeInvitPartie = new ArrayList<IInfoConteneur>();
		_listeDonneesPartie = new ArrayList<InfoDonneesPartie>();
		_listeMessage = new ArrayList<InfoNegociation>();
		
		// The last error starts as CODE_ERR_INIT, one of the codes retryRequest treats as worth
		// another try.
		initCodeErreur();
	}
	
	public void setAdresseServeur(String adresseServeur)
	{
		_adresseServeur = adresseServeur;
	}
	
	/*
	 * Gestion des erreurs
	 */
	public RequeteConst.NumReq getDernierMessage()
	{
		return _derniereReq;
	}
	
	public RequeteConst.CodeErreur getDerniereErreur()
	{
		return _derniereErreur;
	}
	
	/*
	 * Gestion de la connexion au serveur
	 */
	public void setKeystore(String keystore)
	{
		_keystore = keystore;
	}
	
	public String getPseudoJoueur()
	{
		return _pseudo;
	}
	
	/**
	 * Switches to password login and drops any Google data and sign-in provider. The session ID is
	 * kept, so a session already open goes on being used until the server rejects it.
	 */
	public void setPasswordConnexion(String pseudo, String password)
	{
		_typeConnexion = TypeConnexionEnum.PASSWORD;
		_pseudo = pseudo;
		_password = password;
		_appVersion = 0;
		_idToken = null;
		_regId = null;
		_extSignIn = new NullExternalSignIn();
	}

	/**
	 * Switches to Google login. The extSignIn given here is used on each reconnection to fetch a
	 * new token and register ID.
	 */
	public void setIdTokenConnexion(int appVersion, String idToken, String regId, IExternalSignIn extSignIn)
	{
		_typeConnexion = TypeConnexionEnum.GOOGLE;
		_pseudo = null;
		_password = null;
		_appVersion = appVersion;
		_idToken = idToken;
		_regId = regId;
		_extSignIn = extSignIn;
	}
	
	/**
	 * Clears the credentials and the session ID. After this, a request tries a Google login with
	 * null data, because _typeConnexion is no longer PASSWORD.
	 */
	public void RAZ()
	{
		_typeConnexion = null;
		_pseudo = null;
		_password = null;
		_appVersion = 0;
		_idToken = null;
		_regId = null;
		_idConnexion = -1;
	}
	
	/**
	 * Called at the start of each request so that the error and reply fields describe only that
	 * request.
	 */
	private void initCodeErreur()
	{
		_derniereReq = null;
		_derniereErreur = RequeteConst.CodeErreur.CODE_ERR_INIT;
	}
	
	public final InfoParamServeur getParamServeur()
	{
		return _paramServeur;
	}
	
	public final InfoStatServeur getStatServeur()
	{
		return _statServeur;
	}
	
	/**
	 * The getters return the live internal lists, not copies, so a reference kept by the caller
	 * changes when the next matching reply is processed.
	 */
	public final List<InfoJoueur> getListeJoueur()
	{
		return _listeInfoJoueur;
	}
	
	public final List<InfoStatJoueur> getListeStatistique()
	{
		return _listeInfoStatistique;
	}
	
	public final List<InfoInscription> getListeInscription()
	{
		return _listeInfoInscription;
	}
	
	public final List<InfoPartie> getListePartie()
	{
		return _listeInfoPartie;
	}
	
	public final List<InfoPartieRemplacement> getListeRemplacement()
	{
		return _listeInfoRemplacement;
	}
	
	public final List<InfoInvitation> getListeInvitation()
	{
		return _listeInvitation;
	}
	
	public final List<IInfoConteneur> getListeInvitPartie()
	{
		return _listeInvitPartie;
	}

	public final List<InfoDonneesPartie> getListeDonneesPartie()
	{
		return _listeDonneesPartie;
	}

	public final List<InfoNegociation> getListeMessage()
	{
		return _listeMessage;
	}

	
	/**
	 * Chooses between a new connection per request (true) and the Client kept by ouvertureClient
	 * (false). envoiRequeteAuto and envoiRequeteManuel follow this choice.
	 */
	public void modeConnexionAuto(boolean connexionAuto)
	{
		_connexionAuto = connexionAuto;
	}
	
	/**
	 * Keeps an existing Client while it reports a live connection and builds a new one otherwise.
	 * If the constructor throws, the error becomes EXCEPTION_RESEAU and the Client is dropped.
	 * Returns false also when the address or port is unset.
	 */
	public boolean ouvertureClient()
	{
		if ((_adresseServeur != null) && (_portServeur != -1))
		{
			try
			{
				if ((_client == null) || (_client.isConnexion() == false))
				{
					_client = new Client<RequeteConspiracy>(_adresseServeur, _portServeur, _keystore, _passwordKS, _androidDevice, _messagerie);
				}
				return true;
			}
			catch (Exception e)
			{
				_derniereErreur = RequeteConst.CodeErreur.EXCEPTION_RESEAU;
				_client = null;
			}
		}
		else
		{
			_derniereErreur = RequeteConst.CodeErreur.PARAM_SERVEUR_NON_INIT;
		}
		
		return false;
	}
	
	/**
	 * Closes and drops the Client if there is one; with no Client it still succeeds. The Client is
	 * set to null even when closing throws, so the next ouvertureClient starts a new one.
	 */
	public boolean fermetureClient()
	{
		boolean resultat = false;
		
		try
		{
			if (_client != null)
			{
				_client.fermetureSocket();
				_client = null;
			}
			resultat = true;
		}
		catch (IOException e)
		{
			_derniereErreur = RequeteConst.CodeErreur.EXCEPTION_RESEAU;
			resultat = false;
		}
		
		_client = null;
		return resultat;
	}
	
	/**
	 * Lists the error codes that let traitementRequete try again: no reply yet, network failure,
	 * or a login failure. Server error codes such as ERR_VERSION or ERR_EXCEPTION stop the loop at
	 * once.
	 */
	private boolean retryRequest()
	{
		return	_derniereErreur == RequeteConst.CodeErreur.CODE_ERR_INIT || 
				_derniereErreur == RequeteConst.CodeErreur.EXCEPTION_RESEAU ||
				_derniereErreur == RequeteConst.CodeErreur.ERR_CONNEXION ||
				_derniereErreur == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN;
	}
	
	/**
	 * Sends a request that needs a session and reads the reply, with up to nbTentativeMax
	 * attempts. Example with 2 attempts and no session: the first pass skips the send,
	 * autoConnexion logs in and gets an ID, and the error stays CODE_ERR_INIT, so retryRequest
	 * allows a second pass that sends the request. With 1 attempt and no session, only the login
	 * happens and the method returns false.
	 */
	private boolean traitementRequete(RequeteConnectee requete, TraitementRetour traitement, int nbTentativeMax)
	{
		boolean resultat = false;
		
		initCodeErreur();

		int nbTentative = 0;
		do
		{
			// With no session nothing is sent on this pass; the reconnection step below runs
			// instead.
			if (_idConnexion != -1)
			{
				requete.setIdConnexion(_idConnexion);
				RequeteConspiracy conspiracy;
				if (_connexionAuto == true)
				{
					conspiracy = envoiRequeteAuto(requete);
				}
				else
				{
					conspiracy = envoiRequeteManuel(requete);
				}
				
				if (conspiracy != null)
				{
					// The reply type the handler expects: its handler fills the stored data, and
					// the request counts as a success.
					if (conspiracy.getNumeroMessage() == traitement.getReqAttendue())
					{
						traitement.traiteRetour(conspiracy);
						_derniereErreur = RequeteConst.CodeErreur.MSG_OK;
						resultat = true;
					}
					else if (conspiracy.getNumeroMessage() == RequeteConst.NumReq.RESULT_REQUETE)
					{
						_derniereErreur = ((ResultatRequete) conspiracy).getCodeErreur(); 
						if (_derniereErreur == RequeteConst.CodeErreur.MSG_OK)
						{
							RetourVide retour = new RetourVide(traitement.getMsgSucces()); 
							retour.traiteRetour(conspiracy);
							resultat = true;
						}
					}
					else if (conspiracy.getNumeroMessage() == RequeteConst.NumReq.RESULT_EXCEPTION)
					{
						if (((ResultatException) conspiracy).getException() == CodeException.ERR_VERSION)
						{
							_derniereErreur = CodeErreur.ERR_VERSION;
						}
						else
						{
							_derniereErreur = CodeErreur.ERR_EXCEPTION;
						}
					}
					else
					{
						// Any other reply type is rejected, and no stored data changes.
						_derniereErreur = CodeErreur.ERR_MSG_INVALIDE;
					}
					_derniereReq = conspiracy.getNumeroMessage();
				}
			}
			// Logs in again when there is no session or the server refused the login data. A
			// network failure with a session in place does not log in again; it is only retried.
			if ((resultat == false) && 
					((_idConnexion == -1) || (_derniereErreur == RequeteConst.CodeErreur.ERR_CONNEXION ||
										      _derniereErreur == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN)))
			{
				// Tentative d'une reconnexion
				autoConnexion();
			}
			nbTentative++;
		}while ((resultat == false) && (nbTentative < nbTentativeMax) && retryRequest());

		return resultat;
	}
	
	/**
	 * Sends over the Client opened by ouvertureClient. With no Client it returns null and leaves
	 * the error as it was, which is still CODE_ERR_INIT inside a request, so the request is
	 * retried. If the send throws, the socket is closed and the Client dropped, so ouvertureClient
	 * must be called again.
	 */
	private RequeteConspiracy envoiRequeteManuel(RequeteConspiracy requete)
	{
		RequeteConspiracy resultat = null;
		
		if (_client != null)
		{
			try
			{
				resultat = _client.envoiMessage(requete);
			}
			catch (Exception e)
			{
				_derniereErreur = CodeErreur.EXCEPTION_RESEAU;
				try
				{
					if (_client != null)
					{
						_client.fermetureSocket();
						_client = null;
					}
				}
				catch (IOException e1)
				{
					_client = null;
				}
			}
		}
		
		return resultat;
	}
	
	/**
	 * Opens a new Client for this single message and always closes it in the finally block, so no
	 * connection stays open between requests. A failure sets EXCEPTION_RESEAU and returns null.
	 */
	private RequeteConspiracy envoiRequeteAuto(RequeteConspiracy requete)
	{
		RequeteConspiracy resultat = null;
		
		if ((_adresseServeur != null) && (_portServeur != -1))
		{
			try
			{
				_client = new Client<RequeteConspiracy>(_adresseServeur, _portServeur, _keystore, _passwordKS, _androidDevice, _messagerie);
				resultat = _client.envoiMessage(requete);
			}
			catch (Exception e)
			{
				_derniereErreur = CodeErreur.EXCEPTION_RESEAU;
			}
			finally
			{
				try
				{
					if (_client != null)
					{
						_client.fermetureSocket();
						_client = null;
					}
				}
				catch (IOException e)
				{
					_client = null;
				}
			}
		}
		else
		{
			_derniereErreur = CodeErreur.PARAM_SERVEUR_NON_INIT;
		}

		return resultat;
	}

	/**
	 * For Google logins, first asks the provider for a new token and register ID. An error token
	 * or an empty string stops here with the session cleared: ID_TOKEN_ERROR gives
	 * ERR_CONNEXION_GOOGLE_TOKEN, which retryRequest allows again, and the other cases give
	 * ERR_CONNEXION. A password login goes straight to connexion.
	 */
	private boolean autoConnexion()
	{
		boolean resultat = false;
		boolean continuer = true;
		
		if (_typeConnexion == TypeConnexionEnum.GOOGLE)
		{
			_extSignIn.startSignIn();
		
			_idToken = _extSignIn.getTokenResult();
			_regId = _extSignIn.getRegisterID();
			
			if (ID_TOKEN_ERROR.equals(_idToken) || "".equals(_idToken) || "".equals(_regId))
			{
				_idConnexion = -1;
				if (ID_TOKEN_ERROR.equals(_idToken))
				{
					_derniereErreur = CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN;
				}
				else
				{
					_derniereErreur = CodeErreur.ERR_CONNEXION;
				}
				continuer = false;
			}
		}
		
		if (continuer && connexion() == true)
		{
			resultat = true;
		}

		return resultat;
	}
	
	/**
	 * Sends the login request and stores the session ID only when a RESULT_CONNEXION reply carries
	 * MSG_OK. On success the error stays CODE_ERR_INIT, which is what lets traitementRequete go on
	 * to its next attempt. Returns true only if _idConnexion is no longer -1.
	 */
	private boolean connexion()
	{
		_idConnexion = -1;
		
		initCodeErreur();
		
		RequeteConspiracy requeteConnexion;
		if (_typeConnexion == TypeConnexionEnum.PASSWORD)
		{
			requeteConnexion = new RequeteConnexion(_pseudo, _password);
		}
		else
		{
			requeteConnexion = new RequeteConnexionGoogle(_appVersion, _idToken, _regId);
		}

		RequeteConspiracy reponse;
		if (_connexionAuto == true)
		{
			reponse = envoiRequeteAuto(requeteConnexion);
		}
		else
		{
			reponse = envoiRequeteManuel(requeteConnexion);
		}
		
		boolean resultat = true;
		if (reponse != null)
		{
			if (reponse.getNumeroMessage() == RequeteConst.NumReq.RESULT_CONNEXION)
			{
				ResultatConnexion connexion = (ResultatConnexion) reponse;
				if (connexion.getCodeErreur() == RequeteConst.CodeErreur.MSG_OK)
				{
					_idConnexion = connexion.getIdConnexion();
					System.out.format("(%s) idConnexion obtenu\n", _typeConnexion);
				}
				else
				{
					// The server's refusal code is kept so that the caller and retryRequest can
					// tell a bad login from a network failure.
					_derniereErreur = connexion.getCodeErreur(); 
				}
			}
			else if (reponse.getNumeroMessage() == RequeteConst.NumReq.RESULT_EXCEPTION)
			{
				if (((ResultatException) reponse).getException() == CodeException.ERR_VERSION)
				{
					_derniereErreur = CodeErreur.ERR_VERSION;
				}
				else
				{
					_derniereErreur = CodeErreur.ERR_EXCEPTION;
				}
			}
			else
			{
				_derniereErreur = CodeErreur.ERR_MSG_INVALIDE;
			}
			
			_derniereReq = reponse.getNumeroMessage();
		}
		
		if (_idConnexion == -1)
		{
			resultat = false;
		}
		
		return resultat;
	}
	
	/**
	 * Allows one attempt only, so with no session it just logs in and returns false. The
	 * credentials are cleared only after the server confirms the disconnection.
	 */
	public boolean deconnexion()
	{
		boolean resultat = traitementRequete(new RequeteDeconnexion(),
											new RetourVide("Deconnexion"),
											1);
		
		if (resultat == true)
		{
			RAZ();
		}
		return resultat;
	}
	
	/**
	 * Sends the account request directly, outside traitementRequete, without a session ID and
	 * without retrying. It clears _idConnexion first, so the next request logs in again with
	 * whatever credentials are set. Success needs a plain result reply with MSG_OK.
	 */
	public boolean creationCompte(RequeteCreationCompte creation)
	{
		boolean resultat = false;
		_idConnexion = -1;
		
		initCodeErreur();
		
		RequeteConspiracy reponse;
		if (_connexionAuto == true)
		{
			reponse = envoiRequeteAuto(creation);
		}
		else
		{
			reponse = envoiRequeteManuel(creation);
		}

		if (reponse != null)
		{
			if (reponse.getNumeroMessage() == RequeteConst.NumReq.RESULT_REQUETE)
			{
				ResultatRequete requete = (ResultatRequete) reponse;
				if (requete.getCodeErreur() == RequeteConst.CodeErreur.MSG_OK)
				{
					resultat = true;
					System.out.println("Compte cree");
				}
				
				_derniereErreur = requete.getCodeErreur(); 
			}
			else if (reponse.getNumeroMessage() == RequeteConst.NumReq.RESULT_EXCEPTION)
			{
				if (((ResultatException) reponse).getException() == CodeException.ERR_VERSION)
				{
					_derniereErreur = CodeErreur.ERR_VERSION;
				}
				else
				{
					_derniereErreur = CodeErreur.ERR_EXCEPTION;
				}
			}
			else
			{
				_derniereErreur = CodeErreur.ERR_MSG_INVALIDE;
			}
			
			_derniereReq = reponse.getNumeroMessage();
		}

		return resultat;
	}
	
	/**
	 * Only a RESULT_INFO_PARAM_SERVEUR reply fills _paramServeur; a plain MSG_OK result reports
	 * success but leaves the earlier value.
	 */
	public boolean recupereParametresServeur()
	{
		return traitementRequete(new RequeteInfoParamServeur(),
								new TraitementRetour(RequeteConst.NumReq.RESULT_INFO_PARAM_SERVEUR, "Param serveur recuperees")
								{
									@Override
									void traiteRetour(RequeteConspiracy conspiracy)
									{
										ResultatInfoParamServeur infoParam = (ResultatInfoParamServeur) conspiracy;
										_paramServeur = infoParam.getParam();
										System.out.println(getMsgSucces());
									}
								}, 
								NB_TENTATIVE_REQ);
	}

	/**
	 * Same pattern as recupereParametresServeur, but stores the server statistics in _statServeur.
	 */
	public boolean recupereStatistiquesServeur()
	{
		return traitementRequete(new RequeteStatistiquesServeur(),
								new TraitementRetour(RequeteConst.NumReq.RESULT_SERVEUR_STAT, "Stat serveur recuperees")
								{
									@Override
									void traiteRetour(RequeteConspiracy conspiracy)
									{
										ResultatStatistiquesServeur serveurStat = (ResultatStatistiquesServeur) conspiracy;
										_statServeur = serveurStat.getServeurStat();
										System.out.println(getMsgSucces());
									}
								},
								NB_TENTATIVE_REQ);
	}

	public boolean supprimerRegisterID(RequeteSupprimerRegID requeteSupprimerRegID)
	{
		return traitementRequete(requeteSupprimerRegID,
								new RetourVide("RegID supprime"), 
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * The reply is an inscription and game list that refills _listeInfoInscription and
	 * _listeInfoPartie; the game-related requests below that use RetourListePartie work the same
	 * way.
	 */
	public boolean creationPartie(RequeteCreationPartie requeteCreationPartie)
	{
		return traitementRequete(requeteCreationPartie,
								new RetourListePartie("Partie creee"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean rejoindrePartie(RequeteRejoindrePartie requeteRejoindrePartie)
	{
		return traitementRequete(requeteRejoindrePartie,
								new RetourListePartie("Partie rejointe"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean valideDemarrage(RequeteValideDemarrage requeteValideDemarrage)
	{
		return traitementRequete(requeteValideDemarrage,
								new RetourListePartie("Demarrage valide"), 
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Contact changes and player queries both refill _listeInfoJoueur from a RESULT_INFO_JOUEUR
	 * reply.
	 */
	public boolean ajouterContact(RequeteGereContact requeteGereContact)
	{
		return traitementRequete(requeteGereContact,
								new RetourListeJoueur("Modification contact OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereMesContacts()
	{
		return traitementRequete(new RequeteMesContacts(),
								new RetourListeJoueur("Recuperation mes contacts OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereInfoJoueur(RequeteInfoJoueur requeteInfoJoueur)
	{
		return traitementRequete(requeteInfoJoueur,
								new RetourListeJoueur("Recuperation info joueur OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereMesStatistiques()
	{
		return traitementRequete(new RequeteMesStatistiques(),
								new RetourListeStatistique("Recuperation mes stats OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereInfoStatistique(RequeteInfoStatistique requeteInfoStatistique)
	{
		return traitementRequete(requeteInfoStatistique,
								new RetourListeStatistique("Recuperation statistiques OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereMesParties()
	{
		return traitementRequete(new RequeteMesParties(),
								new RetourListePartie("Recuperation parties OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereInfoPartie(RequeteInfoPartie requeteInfoPartie)
	{
		return traitementRequete(requeteInfoPartie,
								new RetourListePartie("Recuperation parties OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereDonneesPartie(RequeteDonneesPartie requeteDonneesPartie)
	{
		return traitementRequete(requeteDonneesPartie,
								new RetourDonneesPartie("Recuperation donnees OK"), 
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Only a plain MSG_OK result counts as success here, because RetourVide does not name a
	 * specific reply type.
	 */
	public boolean transmettreOrdres(RequeteTransmettreOrdres requeteTransmettreOrdres)
	{
		return traitementRequete(requeteTransmettreOrdres,
								new RetourVide("Ordres envoyes"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean requeteMatchNul(RequeteMatchNul requeteMatchNul)
	{
		return traitementRequete(requeteMatchNul,
								new RetourListePartie("requete/vote match nul envoye"),
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * The reply, if it is a player list, replaces _listeInfoJoueur; the success message shows
	 * whether the pause was switched on or off.
	 */
	public boolean pausePartie(RequetePausePartie requetePausePartie)
	{
		return traitementRequete(requetePausePartie,
								new RetourListeJoueur("Pause" + (requetePausePartie.isActiverPause() ? " activÃ©e" : " desactivÃ©e")), 
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Sending and fetching messages both expect RESULT_RECUP_MSG and replace _listeMessage with
	 * the messages returned.
	 */
	public boolean transmettreMessage(RequeteTransmettreMsg requeteTransmettreMsg)
	{
		return traitementRequete(requeteTransmettreMsg,
								new RetourMessage("message envoye"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean acquitteMsgLus(RequeteAcquitteMsgLu requeteAcquitteMsgLu)
	{
		return traitementRequete(requeteAcquitteMsgLu,
								new RetourVide("acquittement lecture des messages"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupererMessage(RequeteRecupererMsg requeteRecupererMsg)
	{
		return traitementRequete(requeteRecupererMsg,
								new RetourMessage("messages recuperes"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean transmettreInvitation(RequeteTransmettreInvitation requeteTransmettreInvitation)
	{
		return traitementRequete(requeteTransmettreInvitation,
								new RetourVide("Invitation envoyee"), 
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Refills the invitation list and the matching game list together from a RESULT_INFO_INVIT
	 * reply.
	 */
	public boolean recupereMesInvitations()
	{
		return traitementRequete(new RequeteMesInvitations(),
								new RetourListeInvit("Recuperation invitations OK"), 
								NB_TENTATIVE_REQ);
	}
		
	public boolean recupereInfoInvitation(RequeteInfoInvitation requeteInfoInvitation)
	{
		return traitementRequete(requeteInfoInvitation,
								new RetourListeInvit("Recuperation invitations OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean reponseInvitation(RequeteReponseInvitation requeteReponseInvitation)
	{
		return traitementRequete(requeteReponseInvitation,
								new RetourListePartie("Reponse a l'invitation OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean ajouteObservation(RequeteAjouteObservation requeteAjouteObservation)
	{
		return traitementRequete(requeteAjouteObservation,
								new RetourListePartie("Ajoute observation OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean recupereMesObservations()
	{
		return traitementRequete(new RequeteMesObservations(),
								new RetourListePartie("Recuperation observations OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean changeProfil(RequeteChangeProfil requeteChangeProfil)
	{
		return traitementRequete(requeteChangeProfil,
								new RetourListeJoueur("Changement profil OK"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean changeParamPartie(RequeteChangeParamPartie requeteChangeParamPartie)
	{
		return traitementRequete(requeteChangeParamPartie,
								new RetourListePartie("Partie modifÃ©e"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean retraitPartie(RequeteRetraitPartie requeteRetraitPartie)
	{
		return traitementRequete(requeteRetraitPartie,
								new RetourListePartie("Retrait de la partie"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean envoiNotifInfoMsg(RequeteEnvoiNotifInformationMsg requeteEnvoiNotifInformationMsg)
	{
		return traitementRequete(requeteEnvoiNotifInformationMsg,
								new RetourVide("Notif d'info envoyÃ©e"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean abandonPartie(RequeteAbandonPartie requeteAbandonPartie)
	{
		return traitementRequete(requeteAbandonPartie,
								new RetourListePartie("Abandon de la partie"), 
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Allows two attempts, the same number as NB_TENTATIVE_REQ.
	 */
	public boolean valideAchat(RequeteValideAchat requeteValideAchat)
	{
		return traitementRequete(requeteValideAchat,
								new RetourVide("Validation achat OK"), 
								2);
	}
	
	public boolean signalementTricheur(RequeteSignalementTriche requeteSignalementTriche)
	{
		return traitementRequete(requeteSignalementTriche,
								new RetourVide("Signalement de triche valide"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean bannissement(RequeteBannissementCompte requeteBannissementCompte)
	{
		return traitementRequete(requeteBannissementCompte,
								new RetourVide("Bannissement valide"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean inscriptionPartie(RequeteInscriptionPartie requeteInscriptionPartie)
	{
		return traitementRequete(requeteInscriptionPartie,
								new RetourListePartie("Inscription valide"), 
								NB_TENTATIVE_REQ);
	}
	
	public boolean desinscriptionPartie(RequeteDesinscriptionPartie requeteDesinscriptionPartie)
	{
		return traitementRequete(requeteDesinscriptionPartie,
								new RetourListePartie("Desinscription valide"),
								NB_TENTATIVE_REQ);
	}
	
	public boolean modifierJoueur(RequeteModifierJoueur requeteModifierJoueur)
	{
		return traitementRequete(requeteModifierJoueur,
								new RetourListeJoueur("Joueur modifie"),
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Refills _listeInfoRemplacement from a RESULT_INFO_PARTIE_REMPLACEMENT reply.
	 */
	public boolean recupereInfoPartieRemplacement(RequeteInfoPartieRemplacement requeteInfoPartieRemplacement)
	{
		return traitementRequete(requeteInfoPartieRemplacement,
								new RetourListeRemplacement("Recuperation parties remplacement OK"),
								NB_TENTATIVE_REQ);
	}
	
	public boolean remplacerJoueur(RequeteRemplacerJoueur requeteRemplacerJoueur)
	{
		return traitementRequete(requeteRemplacerJoueur,
								new RetourListePartie("Remplacement OK"),
								NB_TENTATIVE_REQ);
	}
	
	public boolean declencheResolution(RequeteDeclencherResolution requeteDeclencherResolution)
	{
		return traitementRequete(requeteDeclencherResolution,
								new RetourVide("Resolution declenchee"),
								NB_TENTATIVE_REQ);
	}
	
	/**
	 * Two overloads of administrer, picked by the request type; both succeed only on a plain
	 * MSG_OK result and name the target player in the log message.
	 */
	public boolean administrer(RequeteAdministrateur requeteAdministrateur)
	{
		return traitementRequete(requeteAdministrateur,
								new RetourVide("Administration pour " + requeteAdministrateur.getIdJoueur()),
								NB_TENTATIVE_REQ);
	}
	
	public boolean administrer(RequeteNotifAdministrateur requeteNotifAdministrateur)
	{
		return traitementRequete(requeteNotifAdministrateur,
								new RetourVide("Notif d'administration pour " + requeteNotifAdministrateur.getIdJoueur()),
								NB_TENTATIVE_REQ);
	}
	/*
	 * Classes de traitement des retours serveurs
	 */
	private abstract class TraitementRetour
	{
		/**
		 * Reply type that traitementRequete compares with the incoming message to decide whether
		 * traiteRetour runs.
		 */
		private NumReq _numReqAttendue;
		/**
		 * Printed on success, both by traiteRetour and by the RetourVide used for plain MSG_OK
		 * results.
		 */
		private String _msgSucces;
				
		TraitementRetour(NumReq numReq, String msgSucces)
		{
			_numReqAttendue = numReq;
			_msgSucces = msgSucces;
		}
		
		NumReq getReqAttendue()
		{
			return _numReqAttendue;
		}
		
		String getMsgSucces()
		{
			return _msgSucces;
		}
		
		/**
		 * Runs only once traitementRequete has checked that the reply type is the expected one, so
		 * the downcasts in the subclasses match the message they receive.
		 */
		abstract void traiteRetour(RequeteConspiracy requeteConspiracy);
	}
	
	private class RetourVide extends TraitementRetour
	{
		RetourVide(String msgSucces)
		{
			// No reply type is expected, so success comes only from the plain RESULT_REQUETE
			// branch of traitementRequete.
			super(null, msgSucces);
		}
		
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			System.out.println(getMsgSucces());
		}
	}
	
	private class RetourListePartie extends TraitementRetour
	{
		RetourListePartie(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_INFO_INSCRIPTION_PARTIE, msgSucces);
		}
		
		/**
		 * Clears both lists, then reads the count and calls recupereInfo that many times, so the
		 * result is read one entry at a time. Entries of type InfoInscription go to the
		 * inscription list, and every other entry is cast to InfoPartie. With zero entries both
		 * lists end up empty.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatInfoInscriptionPartie infoInscriptionPartie = (ResultatInfoInscriptionPartie) requeteConspiracy;
			_listeInfoInscription.clear();
			_listeInfoPartie.clear();
			int nbInfos = infoInscriptionPartie.getNbInfos();
			for (int i=0; i<nbInfos; i++)
			{
				IInfoConteneur info = infoInscriptionPartie.recupereInfo();
				if (info instanceof InfoInscription)
				{
					_listeInfoInscription.add((InfoInscription) info);
				}
				else
				{
					_listeInfoPartie.add((InfoPartie) info);
				}
			}
			System.out.println(getMsgSucces());	
		}
	}
	
	private class RetourListeJoueur extends TraitementRetour
	{
		RetourListeJoueur(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_INFO_JOUEUR, msgSucces);
		}
		
		/**
		 * Replaces the player list with getNbInfoJoueur entries, read one at a time through
		 * recupereInfoJoueur.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatInfoJoueur infoJoueur = (ResultatInfoJoueur) requeteConspiracy;
			_listeInfoJoueur.clear();
			int nbInfoJoueur = infoJoueur.getNbInfoJoueur();
			for (int i=0; i<nbInfoJoueur; i++)
			{
				_listeInfoJoueur.add(infoJoueur.recupereInfoJoueur());
			}	
			System.out.println(getMsgSucces());
		}
	}
	
	private class RetourListeRemplacement extends TraitementRetour
	{
		RetourListeRemplacement(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_INFO_PARTIE_REMPLACEMENT, msgSucces);
		}
		
		/**
		 * Replaces the replacement list with getNbInfos entries read one after another from the
		 * result.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatInfoPartieRemplacement infoRemplacement = (ResultatInfoPartieRemplacement) requeteConspiracy;
			_listeInfoRemplacement.clear();
			int nbInfoJoueur = infoRemplacement.getNbInfos();
			for (int i=0; i<nbInfoJoueur; i++)
			{
				_listeInfoRemplacement.add(infoRemplacement.recupereInfo());
			}	
			System.out.println(getMsgSucces());
		}
	}
	
	private class RetourListeStatistique extends TraitementRetour
	{
		RetourListeStatistique(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_INFO_STATISTIQUE, msgSucces);
		}
		
		/**
		 * Replaces the statistics list with one entry per player counted by getNbInfoJoueur.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatInfoStatistique infoStat = (ResultatInfoStatistique) requeteConspiracy;
			_listeInfoStatistique.clear();
			int nbInfoJoueur = infoStat.getNbInfoJoueur();
			for (int i=0; i<nbInfoJoueur; i++)
			{
				_listeInfoStatistique.add(infoStat.recupereInfoStat());
			}	
			System.out.println(getMsgSucces());
		}
	}
	
	private class RetourDonneesPartie extends TraitementRetour
	{
		RetourDonneesPartie(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_DONNEES_PARTIE, msgSucces);
		}
		
		/**
		 * Replaces the game data list with getNbDonneesPartie entries, read one after another.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatDonneesPartie donneesPartie = (ResultatDonneesPartie) requeteConspiracy;
			_listeDonneesPartie.clear();
			int nbDonneesPartie = donneesPartie.getNbDonneesPartie();
			for (int i=0; i<nbDonneesPartie; i++)
			{
				_listeDonneesPartie.add(donneesPartie.recupereDonneesPartie());
			}	
			System.out.println(getMsgSucces());
		}
	}
	
	private class RetourMessage extends TraitementRetour
	{
		RetourMessage(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_RECUP_MSG, msgSucces);
		}
		
		/**
		 * Replaces the message list with getNbMessage messages, read one after another from the
		 * result.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatRecupererMsg messages = (ResultatRecupererMsg) requeteConspiracy;
			_listeMessage.clear();
			int nbMessage = messages.getNbMessage();
			for (int i=0; i<nbMessage; i++)
			{
				_listeMessage.add(messages.recupereMsg());
			}	
			System.out.println(getMsgSucces());
		}
	}
	
	private class RetourListeInvit extends TraitementRetour
	{
		RetourListeInvit(String msgSucces)
		{
			super(RequeteConst.NumReq.RESULT_INFO_INVIT, msgSucces);
		}
		
		/**
		 * Reads each invitation together with its game and adds both on the same pass, so index i
		 * of _listeInvitation goes with index i of _listeInvitPartie.
		 */
		void traiteRetour(RequeteConspiracy requeteConspiracy)
		{
			ResultatInfoInvitation infoInvit = (ResultatInfoInvitation) requeteConspiracy;
			_listeInvitation.clear();
			_listeInvitPartie.clear();
			int nbInvitation = infoInvit.getNbInvitation();
			for (int i=0; i<nbInvitation; i++)
			{
				_listeInvitation.add(infoInvit.recupereInvitation());
				_listeInvitPartie.add(infoInvit.recuperePartie());
			}	
			System.out.println(getMsgSucces());
		}
	}
	
	/**
	 * Default provider used for password logins and at construction. Its token is always
	 * ID_TOKEN_ERROR, so a Google reconnection with it fails with ERR_CONNEXION_GOOGLE_TOKEN and
	 * never sends a login request.
	 */
	private class NullExternalSignIn implements IExternalSignIn
	{
		@Override
		public boolean startSignIn()
		{
			return false;
		}
		
		@Override
		public String getTokenResult()
		{
			return ID_TOKEN_ERROR;
		}
		
		@Override
		public String getRegisterID()
		{
			return null;
		}		
	}
}
