/*
 * Summary of one negotiation channel identified by a bitmask of empires: its message counter, last
 * message, draft, sender, dates and unread count. Equality uses the mask, the message counter, the
 * unread count and the draft text. Two items that differ only in the last message, its sender or
 * the dates are therefore equal. getIdEmpireLastMsg and hasDraftMoreRecentThanLastMsg compare the
 * draft and message dates.
 */
package com.syvelia.conspiracy.app.data;

/**
 * Une négociation
 */
public class NegoItem
{
	private final int mask;
	private final String lastMsg;
	private final String draftMsg;
	private final int lastMsgDbId;
	private final int lastMsgDate;
	private final int draftDate;
	private final int idEmpireLastMsg;
	private final int nbUnreadMsg;

	NegoItem(int mask, int nbMsg, String lastMsg, String draft, int lastMsgDate, int dateDraft, int idEmpire, int nbUnread)
	{
		this.mask = mask;
		// The nbMsg argument is stored here and returned by getNbMsg.
		this.lastMsgDbId = nbMsg;
		this.nbUnreadMsg = nbUnread;
		this.draftMsg = draft;
		this.lastMsg = lastMsg;
		this.idEmpireLastMsg = idEmpire;
		this.lastMsgDate = lastMsgDate;
		this.draftDate = dateDraft;
	}
	
	/**
	 * Counts the set bits among the first nbEmpires bits of the mask, skipping idEmpireExclus.
	 * With mask 0b1011, 4 empires and 0 excluded, the result is 2. An excluded id outside
	 * 0..nbEmpires-1 excludes nothing.
	 */
	public int getCount(int nbEmpires, int idEmpireExclus)
	{
		int count = 0;
		for (int i = 0; i < nbEmpires; i++)
			if ((i != idEmpireExclus) && ((mask & (1 << i)) != 0))
				count++;
		
		return count;
	}


	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only the presence of a draft enters the hash, using the same constants as
		// Boolean.hashCode. Equal drafts always agree on presence, so the hash stays consistent
		// with equals.
		result = prime * result + ((draftMsg != null) ? 1231 : 1237);
		result = prime * result + mask;
		result = prime * result + lastMsgDbId;
		result = prime * result + nbUnreadMsg;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NegoItem other = (NegoItem) obj;
		if (mask != other.mask)
			return false;
		if (lastMsgDbId != other.lastMsgDbId)
			return false;
		if (nbUnreadMsg != other.nbUnreadMsg)
			return false;
		if ((draftMsg == null) != (other.draftMsg == null))
			return false;
		if (draftMsg != null && !draftMsg.equals(other.draftMsg))
			return false;
		return true;
	}

	@Override public String toString()
	{
		return "NegoItem [mask=" + mask + ", containsDraft=" + draftMsg + ", nbUnreadMsg=" + nbUnreadMsg + ", nbMsg=" + lastMsgDbId + "]";
	}

	public int getMask()
	{
		return mask;
	}

	public boolean containsDraft()
	{
		return draftMsg != null;
	}
	
	public int getNbUnread()
	{
		return nbUnreadMsg;
	}

	public int getNbMsg()
	{
		return lastMsgDbId;
	}
	
	public String getLastMsg()
	{
		return lastMsg;
	}
	
	public String getDraftMsg()
	{
		return draftMsg;
	}

	public int getIdEmpireLastMsg()
	{
		// Gives -1 when the draft is newer than the last message, so no sender is reported for the
		// latest entry.
		return hasDraftMoreRecentThanLastMsg() ? -1 : idEmpireLastMsg;
	}

	public int getLastMsgDate()
	{
		return lastMsgDate;
	}

	public boolean hasDraftMoreRecentThanLastMsg()
	{
		// Strict comparison: a draft with the same date as the last message does not count as more
		// recent.
		return draftDate>lastMsgDate;
	}
}
