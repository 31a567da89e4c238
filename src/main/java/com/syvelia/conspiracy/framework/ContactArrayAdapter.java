package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.menu.ProfileStatFragment;
import com.syvelia.conspiracy.conteneur.InfoJoueur;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter for the display of Contacts
 */
public class ContactArrayAdapter extends RecyclerView.Adapter<ContactArrayAdapter.ViewHolder> implements SectionIndexer
{
	private static final int NB_CONTACTS_MIN = 15; // Under this value, indexer is not displayed

	private Context _ctxt;
	private final List<InfoJoueur> _listContact;
	private ContactCallback _contactCallback = null;
	private final boolean _longClickEnabled;
	private final boolean _indexerEnabled;
	private final boolean _buttonEnabled;

	private final String[] sections;
	private final HashMap<String, Integer> _mapIndex;

	public interface ContactCallback
	{
		void onContactClick(InfoJoueur info, List<ImageView> transitionViews);
		void onContactLongClick(InfoJoueur info);
		void onAddContactClick(InfoJoueur info);
	}

	/**
	 * Initialize the array adapter with the list of Contacts
	 *
	 * @param listContact User's list of contacts
	 */
	public ContactArrayAdapter(Context context, List<InfoJoueur> listContact, ContactCallback callback, boolean longClickEnabled,
						boolean indexerEnabled, boolean buttonEnabled)
	{
		_ctxt = context;
		_listContact = listContact;
		_contactCallback = callback;
		_longClickEnabled = longClickEnabled;
		_indexerEnabled = indexerEnabled;
		_buttonEnabled = buttonEnabled;

		// LinkedHashMap keeps letters in first-seen order, and only the first put of a letter is
		// kept, so each letter maps to its first position. For example, "Anna", "Alex", "Bob"
		// gives A→0 and B→2. An empty pseudo throws in substring. The sections are built only
		// once, here.
		_mapIndex = new LinkedHashMap<>();
		for (int i = 0; i < listContact.size(); i++)
		{
			String ch =  listContact.get(i).getPseudo().substring(0, 1);
			ch = ch.toUpperCase(Locale.getDefault());

			// Add the index
			if (!_mapIndex.containsKey(ch))
			{
				_mapIndex.put(ch, i);
			}
		}

		// Get the list of the map
		Set<String> sectionLetters = _mapIndex.keySet();
		List<String> sectionList = new ArrayList<>(sectionLetters);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
	}

	@Override
	public void onViewRecycled(ViewHolder holder)
	{
		// Release ImageView bitmap by hand
		recycleOldThumbnail(holder._contactIcon);

		super.onViewRecycled(holder);
	}

	private void recycleOldThumbnail(ImageView icon)
	{
		// The icon drawable must be a BitmapDrawable, otherwise the cast throws. Only a bitmap that
		// TaskGetBitmapAvatar tagged as recyclable is freed; the shared placeholder is left in place.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) icon.getDrawable();
		if (bitmapDrawable != null && icon.getTag() == TaskGetBitmapAvatar.RECYCLABLE_AVATAR)
		{
			// The image is cleared before recycle so the view never draws a recycled bitmap.
			icon.setImageBitmap(null);
			Bitmap oldBitmap = bitmapDrawable.getBitmap();
			if (oldBitmap != null)
			{
				oldBitmap.recycle();
				icon.setImageDrawable(null);
			}
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_contacts_list_item, parent, false);

		return new ViewHolder(v);
	}

	// replace the contents of a view
	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		InfoJoueur info = _listContact.get(position);

		String pseudo = info.getPseudo();
		holder._contactName.setText(pseudo);

		List<ImageView> transitionViews = ProfileStatFragment.setupTransitionsViews(holder._contactIcon, holder._gradeStars, info);
		holder._itemView.setOnClickListener(new ContactClickListener(info, transitionViews));
		if (_longClickEnabled)
		{
			holder._itemView.setOnLongClickListener(new ContactLongClickListener(info));
		}

		if (_buttonEnabled)
		{
			holder._addIcon.setOnClickListener(new AddClickListener(info));
		}

		// Letter headers appear only with more than NB_CONTACTS_MIN contacts, that is from 16
		// upward.
		if (_indexerEnabled && getItemCount() > NB_CONTACTS_MIN)
		{
			setIndexer(holder._contactIndexer, pseudo, position);
		}

		// Set on every bind because holders are reused for other contacts.
		holder._banIcon.setVisibility(info.isBloque() ? View.VISIBLE : View.GONE);

		// launch load automatically the bitmap for the avatar in a dedicated task
		// check if the avatar has changed since the last binding
		long idAvatar = info.getIdAvatar();
		// A missing drawable also forces a reload, for example after onViewRecycled has cleared
		// the icon.
		if (holder._avatarId != idAvatar || holder._contactIcon.getDrawable() == null)
		{
			// cancel the previous task
			if (holder._task != null)
			{
				// Only one avatar task runs per holder, so a reused holder does not receive the
				// avatar of its previous contact.
				holder._task.cancel(false);
			}

			// execute the task
			holder._task = new TaskGetBitmapAvatar(_ctxt, info.getId(), info.getIdAvatar(), holder._contactIcon, false, true);
			holder._task.execute(_ctxt);
		}

		// Set the transition name (needed for the shared element transition)
		ViewCompat.setTransitionName(holder._contactIcon, ProfileStatFragment.getAvatarTransitionName(info.getId()));

		// backup the avatar id to know if it's necessary to reload the bitmap or not
		holder._avatarId = idAvatar;
	}

	private void setIndexer(TextView contactIndexer, String pseudo, int position)
	{
		// The letter shows only on the first contact of each initial. For example, "Alex", "Anna",
		// "Bob" gives A, blank, B. INVISIBLE keeps the space, so names stay aligned.
		String currentChar = pseudo.substring(0, 1);
		currentChar = currentChar.toUpperCase(Locale.getDefault());

		contactIndexer.setVisibility(View.VISIBLE);
		contactIndexer.setText(currentChar);
		if (position > 0)
		{
			InfoJoueur prevOlf = _listContact.get(position - 1);
			String prevCh = prevOlf.getPseudo().substring(0, 1);
			prevCh = prevCh.toUpperCase(Locale.getDefault());

			if (prevCh.equals(currentChar))
			{
				contactIndexer.setVisibility(View.INVISIBLE);
			}
			else
			{
				contactIndexer.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			contactIndexer.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public Object[] getSections()
	{
		return sections;
	}

	@Override
	public int getPositionForSection(int sectionIndex)
	{
		// sectionIndex must be below sections.length. The result is the first position having that
		// letter.
		return _mapIndex.get(sections[sectionIndex]);
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// Always 0, so every position reports the first section.
		return 0;
	}

	@Override
	public int getItemCount()
	{
		return _listContact.size();
	}

	/**
	 * Custom viewholder for the contact item
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private TaskGetBitmapAvatar _task;
		private final View _itemView;
		private final TextView _contactName;
		private final TextView _contactIndexer;
		private final ImageView _contactIcon;
		private final ImageView[] _gradeStars;
		private final View _addIcon;
		private final View _banIcon;

		private long _avatarId; // used to determine if the bitmap should be reloaded or not

		public ViewHolder(View itemView)
		{
			super(itemView);
			_itemView = itemView;
			// The long-click listener is set on bind only when long clicks are enabled, so this
			// flag decides whether long clicks happen.
			_itemView.setLongClickable(_longClickEnabled);
			_contactName = (TextView)itemView.findViewById(R.id.contactName);
			_contactIndexer = (TextView)itemView.findViewById(R.id.contactIndexer);
			_contactIcon = (ImageView)itemView.findViewById(R.id.contactIconListItem);
			_gradeStars = new ImageView[]{(ImageView)itemView.findViewById(R.id.grade_star1), (ImageView)itemView.findViewById(R.id.grade_star2),
										  (ImageView)itemView.findViewById(R.id.grade_star3)};
			_addIcon = itemView.findViewById(R.id.addContact);
			_banIcon = itemView.findViewById(R.id.contactBan);

			if (_buttonEnabled)
			{
				_addIcon.setVisibility(View.VISIBLE);
			}

			// the adapter will reload the bitmap if this attribute has changed
			_avatarId = -1;
		}
	}

	/**
	 * Clic listener on the item
	 */
	private class ContactClickListener implements View.OnClickListener
	{
		private final InfoJoueur _info;
		private final List<ImageView> _transitionViews;

		ContactClickListener(InfoJoueur info, List<ImageView> transitionViews)
		{
			_info = info;
			_transitionViews = transitionViews;
		}

		@Override
		public void onClick(View v)
		{
			_contactCallback.onContactClick(_info, _transitionViews);
		}
	}

	/**
	 * Long-clic listener on the item
	 */
	private class ContactLongClickListener implements View.OnLongClickListener
	{
		private final InfoJoueur _info;

		ContactLongClickListener(InfoJoueur info)
		{
			_info = info;
		}

		@Override
		public boolean onLongClick(View v)
		{
			_contactCallback.onContactLongClick(_info);
			// Returning true consumes the long click, so the click listener does not also fire.
			return true;
		}
	}

	/**
	 * Clic listener on the "+" button
	 */
	private class AddClickListener implements View.OnClickListener
	{
		private final InfoJoueur _info;

		AddClickListener(InfoJoueur info)
		{
			_info = info;
		}

		@Override
		public void onClick(View v)
		{
			_contactCallback.onAddContactClick(_info);
		}
	}
}
