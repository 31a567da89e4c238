/*
 * Holds a game's id, name and notification count, built within the package. It can render the name
 * in bold followed by a message.
 */
package com.syvelia.conspiracy.app.data;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * Conteneur indiquant le nombre de notifications pour une partie
 *
 */
public class NotificationCount
{
	private final int gameId;
	private final String gameName;
	private final int count;


	NotificationCount(int gameId, String gameName, int count)
	{
		this.gameId = gameId;
		this.gameName = gameName;
		this.count = count;
	}

	public CharSequence toCharSequence(@SuppressWarnings("SameParameterValue") String shortMsg)
	{
		@SuppressWarnings("UnnecessaryLocalVariable")
		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

		SpannableString ss2 = new SpannableString(String.format("%s  %s", gameName, shortMsg));
		// Only the game name is bold; the two spaces and the message stay regular. gameName must
		// not be null, because its length sets the span end.
		ss2.setSpan(styleSpan, 0, gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss2;
	}

	public int getGameId()
	{
		return gameId;
	}

	public int getCount()
	{
		return count;
	}
}
