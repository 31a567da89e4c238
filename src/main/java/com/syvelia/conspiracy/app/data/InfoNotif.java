/*
 * Immutable record of one notification: its type, date, read status, related game and name, mask,
 * and long and short title and message. NotifType ties each notification kind to the push message
 * category it arrives under. The two constructors differ only in the id; the public one fixes it
 * at 0. toCharSequence builds a display line with a bold prefix, and toString formats every field
 * for logging.
 */
package com.syvelia.conspiracy.app.data;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.syvelia.conspiracy.app.data.TableNotification.NotifStatusEnum;
import com.syvelia.conspiracy.push.PushConst.PushMsgType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Information sur une notification.
 */
public class InfoNotif
{
	/**
	 * Several kinds share one push category, e.g. every game-state change maps to ETAT_PARTIE. The
	 * mapping is therefore many-to-one and cannot be inverted to a single kind.
	 */
	public enum NotifType
	{
		/**
		 * UNKNOWN_TYPE has no push category, so getPushMsgType returns null for it.
		 */
		UNKNOWN_TYPE(null),
		UPDATE_APPLI_DISPO(PushMsgType.UPDATE_APPLI_DISPO),
		TEST(PushMsgType.TEST),
		PARTIE_SUPPR(PushMsgType.ETAT_PARTIE),
		PARTIE_DEBUT(PushMsgType.ETAT_PARTIE),
		PARTIE_FIN(PushMsgType.ETAT_PARTIE),
		PARTIE_PAUSE(PushMsgType.ETAT_PARTIE),
		PARTIE_FIN_PAUSE(PushMsgType.ETAT_PARTIE),
		FIN_ATTENTE_JOUEUR(PushMsgType.ETAT_PARTIE),
		FIN_ATTENTE_DEMARRAGE(PushMsgType.ETAT_PARTIE),
		DECES_JOUEUR(PushMsgType.EVENT_PARTIE),
		AJOUT_JOUEUR(PushMsgType.EVENT_PARTIE),
		REQ_NUL(PushMsgType.EVENT_PARTIE),
		REFUS_NUL(PushMsgType.EVENT_PARTIE),
		ABANDON_JOUEUR(PushMsgType.EVENT_PARTIE),
		ABANDON_REMPLACEMENT(PushMsgType.EVENT_PARTIE),
		JOUEUR_REMPLACE(PushMsgType.EVENT_PARTIE),
		ABANDON_PARTIE_PRIVEE(PushMsgType.EVENT_PARTIE),
		NOUVELLE_PHASE(PushMsgType.PARTIE_RESOLUTION),
		RAPPEL_ENVOI_ORDRES(PushMsgType.PARTIE_RESOLUTION),
		NOUVEAU_MSG(PushMsgType.NOUVEAU_MSG),
		INVIT_RECUE(PushMsgType.INVITATION),
		INVIT_ACCEPTEE(PushMsgType.INVITATION),
		INVIT_REFUSEE(PushMsgType.INVITATION),
		INVIT_ANNULEE(PushMsgType.INVITATION),
		MAJ_SILENCIEUSE(PushMsgType.MAJ_SILENCIEUSE),
		INFORMATION_MSG(PushMsgType.INFORMATION_MSG),
		EXPIREE(PushMsgType.ETAT_INSCRIPTION),
		NOTIF_ADMIN(PushMsgType.NOTIF_ADMIN);
		
		private final PushMsgType _pmType;
		
		NotifType(PushMsgType type)
		{
			_pmType = type;
		}
		
		public PushMsgType getPushMsgType()
		{
			return _pmType;
		}
	}
	
	private final int _id;
	private final NotifType _type;
	/**
	 * Held in seconds: toString multiplies it by 1000 to build a Date in milliseconds.
	 */
	private final int _date;
	private final NotifStatusEnum _status;
	private final int _idGame;
	private final String _gameName;
	/**
	 * Bitmask kept as an int; toString prints it as at least two hex digits.
	 */
	private final int _negoMask;
	private final String _title;
	private final String _titleShort;
	private final String _msg;
	private final String _msgShort;
	
	InfoNotif(int id, NotifType type, int date, NotifStatusEnum status, int idGame, 
			String gameName, int mask, String title, String titleShort, String msg, String msgShort)
	{
		_id = id;
		_type = type;
		_date = date;
		_status = status;
		_idGame = idGame;
		_gameName = gameName;
		_negoMask = mask;
		_title = title;
		_titleShort = titleShort;
		_msg = msg;
		_msgShort = msgShort;
	}
	
	/** Constructeur pour une notification sans identifiant (id = 0) */
	public InfoNotif(NotifType type, int date, NotifStatusEnum status, int idGame, 
			String gameName, int mask, String title, String titleShort, String msg, String msgShort)
	{
		_id = 0;
		_type = type;
		_date = date;
		_status = status;
		_idGame = idGame;
		_gameName = gameName;
		_negoMask = mask;
		_title = title;
		_titleShort = titleShort;
		_msg = msg;
		_msgShort = msgShort;
	}
	
	public int getId()
	{
		return _id;
	}
	
	public NotifType getType()
	{
		return _type;
	}
	
	public int getDate()
	{
		return _date;
	}
	
	public NotifStatusEnum getStatus()
	{
		return _status;
	}
	
	public boolean isNotifRead()
	{
		// Only NOTIF_READ counts as read; every other status, and null, gives false.
		return _status == NotifStatusEnum.NOTIF_READ;
	}
	
	public int getIdGame()
	{
		return _idGame;
	}
	
	public String getGameName()
	{
		return _gameName;
	}
	
	public int getNegoMask()
	{
		return _negoMask;
	}
	
	public String getTitle()
	{
		return _title;
	}
	
	public String getTitleShort()
	{
		return _titleShort;
	}
	
	public String getMsg()
	{
		return _msg;
	}
	
	public String getMsgShort()
	{
		return _msgShort;
	}
	
	public CharSequence toCharSequence(boolean isGame)
	{
		@SuppressWarnings("UnnecessaryLocalVariable")
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
		
		// The prefix is the game name when isGame is true and the short title otherwise. It must
		// not be null, because its length is read for the span.
		String gameNameOrTitre = isGame ? _gameName : _titleShort;
		// Two spaces separate the prefix and the short message, e.g. "Alpha  New phase". A null
		// short message is printed as "null" by String.format.
		SpannableString ss2 = new SpannableString(String.format("%s  %s", gameNameOrTitre, _msgShort));
		// The bold span covers exactly the prefix characters [0, length), so the separator and the
		// message stay in regular weight.
		ss2.setSpan(styleSpan, 0, gameNameOrTitre.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return ss2;
	}

	
	@Override
	public String toString()
	{
		// The date is formatted in the device's default time zone with the French locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRENCH);
		String dateStr = sdf.format(new Date(1000L * _date));
		
		// The US locale keeps every number in ASCII digits whatever the device locale is.
		return String.format(Locale.US, "id:%d, , date:%s\n", _id, dateStr)
			 + String.format(Locale.US, "type:%s, status:%s\n", _type, _status)
			 + String.format(Locale.US, "idGame:%d, gameName:%s, negoMask:%02x\n", _idGame, _gameName, _negoMask)
			 + String.format(Locale.US, "titre:%s, msg:%s\n", _title, _msg)
			 + String.format(Locale.US, "titreShort:%s, msgShort:%s\n", _titleShort, _msgShort);
	}	
}
