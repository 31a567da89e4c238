/*
 * Shows a ranking of players in a RecyclerView, built from parallel arrays with one row per
 * player: name, rank, Elo and a low-resolution avatar. Avatars load off the UI thread through
 * TaskGetBitmapAvatar, with one task per holder. The holder remembers which player it shows, so
 * rebinding the same player keeps the current image. A bitmap is freed when its row is recycled,
 * and the next bind then reloads it.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;

import java.util.Locale;

public class TopPlayersArrayAdapter extends RecyclerView.Adapter<TopPlayersArrayAdapter.ViewHolder>
{
	private Context					_ctxt;
	private String[]				_pseudoJoueurs;
	/**
	 * All five arrays are read at the same index, and the row count comes from this one, so the
	 * others must be at least as long.
	 */
	private int[]					_idJoueurs;
	private long[]					_idAvatars;
	private byte[]					_rankingJoueurs;
	private short[]					_eloJoueurs;

	private TopPlayersArrayAdapter(Context ctxt, String[] pseudoJoueurs,
								   int[] idJoueurs, long[] idAvatars,
								   byte[] rankingJoueurs, short[] eloJoueurs) {
		_ctxt = ctxt;
		_pseudoJoueurs = pseudoJoueurs;
		_idJoueurs = idJoueurs;
		_idAvatars = idAvatars;
		_eloJoueurs = eloJoueurs;
		_rankingJoueurs = rankingJoueurs;
	}

	/**
	 * Starts with empty arrays, so the list shows no rows until setStats supplies data.
	 */
	public TopPlayersArrayAdapter(Context ctxt) {
		this(ctxt,
			 new String[0],
			 new int[0],
			 new long[0],
			 new byte[0],
			 new short[0]);
	}

	/**
	 * Freeing the bitmap leaves the icon with a null drawable, which makes the next
	 * onBindViewHolder reload the avatar even for the same player.
	 */
	@Override
	public void onViewRecycled(@NonNull ViewHolder holder) {
		// Recycle old bitmap
		recycleOldThumbnail(holder._contactIcon);
		super.onViewRecycled(holder);
	}

	/**
	 * Expects the view to hold a BitmapDrawable or nothing. Only a bitmap that TaskGetBitmapAvatar
	 * tagged as recyclable is freed; the shared placeholder resource is left in place. The view is
	 * cleared before the recycle so it never draws a recycled bitmap.
	 */
	private void recycleOldThumbnail(ImageView iv) {
		BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
		if (bd != null && iv.getTag() == TaskGetBitmapAvatar.RECYCLABLE_AVATAR) {
			iv.setImageBitmap(null);
			final Bitmap bmp = bd.getBitmap();
			if (bmp != null) {
				bmp.recycle();
				iv.setImageDrawable(null);
			}
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView					_contactName;
		private final ImageView					_contactIcon;
		private TextView						_playerElo;
		private TextView						_playerRanking;
		/**
		 * Last avatar task started for this holder, kept so that a rebind can cancel it before
		 * starting another.
		 */
		private TaskGetBitmapAvatar				_task;
		private int								_playerId;

		ViewHolder(View itemView) {
			super(itemView);
			_contactName = (TextView)itemView.findViewById(R.id.playerName);
			_contactIcon = (ImageView)itemView.findViewById(R.id.playerAvatar);
			_playerElo = (TextView)itemView.findViewById(R.id.playerElo);
			_playerRanking = (TextView)itemView.findViewById(R.id.playerRank);
			// -1 means no player has been shown yet, so the first bind loads an avatar unless the
			// player id is itself -1.
			_playerId = -1;
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View myView = LayoutInflater.from(parent.getContext()).
			inflate(R.layout.top_players_list_item, parent, false);

		return new ViewHolder(myView);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		String pn = _pseudoJoueurs[position];
		int cid = _idJoueurs[position];
		long avatarId = _idAvatars[position];
		short elo = _eloJoueurs[position];
		byte ranking = _rankingJoueurs[position];

		holder._contactName.setText(pn);
		holder._contactName.setSelected(true);
		holder._playerElo.setText(String.valueOf(elo));
		// Locale.US keeps Western digits whatever the device locale is; a ranking of 3 is shown as
		// "#3".
		holder._playerRanking.setText(String.format(Locale.US, "#%d", ranking));

		// Reloading the avatar of the same player whose avatar is still shown is skipped, which
		// avoids another disk read. A null drawable, for example after recycling, forces a reload.
		if ((holder._playerId != cid) || (holder._contactIcon.getDrawable() == null))
		{
			holder._contactIcon.setImageDrawable(null);
			holder._playerId = cid;
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a late result
			// from the previous player's task is not drawn over this one.
			if (holder._task != null)
				holder._task.cancel(false);

			// withAvatar false and smallImageView true make the task read only the low-resolution
			// file, writing it first through AvatarWriter if it does not exist yet.
			holder._task = new TaskGetBitmapAvatar(_ctxt, cid, avatarId,
												   holder._contactIcon, false,
												   true);
			holder._task.execute(_ctxt);
		}
	}

	@Override
	public int getItemCount() {
		return _idJoueurs.length;
	}

	/**
	 * Only swaps the array references; the rows on screen change once the adapter is notified of
	 * the change.
	 */
	public void setStats(String[] pseudoJoueurs, int[] idJoueurs, long[] idAvatars, byte[] rankingJoueurs, short[] eloJoueurs)
	{
		_pseudoJoueurs = pseudoJoueurs;
		_idJoueurs = idJoueurs;
		_idAvatars = idAvatars;
		_rankingJoueurs = rankingJoueurs;
		_eloJoueurs = eloJoueurs;
	}
}
