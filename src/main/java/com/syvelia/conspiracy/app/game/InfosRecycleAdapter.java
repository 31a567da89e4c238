/*
 * Feeds a RecyclerView that shows one game's parameters and its players, built from a list of
 * InfoItem entries whose ItemType ordinal serves as the view type. onCreateViewHolder inflates a
 * title, parameter or player layout per type, and onBindViewHolder casts the item and holder and
 * hands them to the binder for that type. Game-wide data is computed once in the constructor and
 * shared by every bind: flag ids, empire colours, the map rules and the user name. Player binders
 * fill text, images and contact buttons, and each one asks hideProfile whether the identity must
 * be masked. Player holders register their flag and avatar with the shared RepetitiveAnimFlipCard
 * under their position when bound, and are unregistered (and a bitmap avatar recycled) when the
 * RecyclerView recycles them.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.RepetitiveAnimFlipCard;
import com.syvelia.android.utils.TimeConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.game.GameParametersFragment.ButtonActions;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.GradeJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.ConspiracyFragment.ConspiracyFragmentCallbacks;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The item list is kept as passed in; its order is the display order, and every position a binder
 * receives indexes into it.
 */
class InfosRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * The ordinal is the RecyclerView view type: getItemViewType returns it and onCreateViewHolder
	 * maps it back through values(), so both ends stay consistent whatever the declaration order.
	 * The two player types share one layout and differ only in the binder used.
	 */
	enum ItemType {TITLE, PARAMETERS_CARDVIEW, GAME_MASTER_CARDVIEW, PLAYER_CARDVIEW};

	/**
	 * Base class for an item in the parameters / players list.
	 */
	static class InfoItem
	{
		/**
		 * Decides the holder and binder; a TITLE item must be a TitleItem and both player types
		 * must be PlayerItem, or the casts in onBindViewHolder fail. A PARAMETERS_CARDVIEW item
		 * carries no data of its own.
		 */
		final ItemType mItemType;

		InfoItem(ItemType type)
		{
			mItemType = type;
		}
	}


	static class TitleItem extends InfoItem
	{
		private final String _titleLeft;
		/**
		 * When true and the game has not started, the right-hand text shows how many empires are
		 * taken out of the map's total.
		 */
		private final boolean _titleRight;

		TitleItem(String titleLeft, boolean titleRight)
		{
			super(ItemType.TITLE);
			_titleLeft = titleLeft;
			_titleRight = titleRight;
		}
	}


	/**
	 * Snapshot of one player's profile, copied out of InfoJoueur when the item is built, so
	 * binding never goes back to InfoJoueur.
	 */
	static class PlayerItem extends InfoItem
	{
		private final int _id;
		private final long _idAvatar;
		private final String _pseudo;
		private final GradeJoueurEnum _grade;
		/**
		 * Index into the flag, colour and empire-name arrays, and the key used for every
		 * per-empire query on the game.
		 */
		private final int _idEmpire;
		/**
		 * Raw reliability, where -1 means unknown and any other value is divided by 100 and
		 * floored for display.
		 */
		private final int _fiabilite;
		private final short _elo;
		private final short _deltaElo;
		private final int _ranking;
		private final boolean _isAContact;
		private final boolean _isBlocked;

		/**
		 * isGameMaster only picks the item type; isGunBoat picks which Elo and ranking pair is
		 * stored, the gunboat one or the classic one.
		 */
		PlayerItem(boolean isGameMaster, InfoJoueur infoJoueur, int idEmpire,
			boolean isAContact, boolean isGunBoat, short deltaElo)
		{
			super(isGameMaster ? ItemType.GAME_MASTER_CARDVIEW : ItemType.PLAYER_CARDVIEW);

			_id = infoJoueur.getId();
			_idAvatar = infoJoueur.getIdAvatar();
			_pseudo = infoJoueur.getPseudo();
			_grade = infoJoueur.getGrade();
			_idEmpire = idEmpire;
			_fiabilite = infoJoueur.getFiabilite();
			// For example, with isGunBoat true the item keeps getEloGunboat and getRankingGunboat,
			// and the classic values are dropped.
			_elo = isGunBoat ? infoJoueur.getEloGunboat() : infoJoueur.getEloClassic();
			_deltaElo = deltaElo;
			_ranking = isGunBoat ? infoJoueur.getRankingGunboat() : infoJoueur.getRankingClassic();
			_isAContact = isAContact;
			_isBlocked = infoJoueur.isBloque();
		}
	}


	private final List<InfoItem> _infoItems;
	private final InfoPartie _currentGame;
	private final Resources _res;
	/**
	 * Flag drawable ids indexed by empire id, parallel to _colors.
	 */
	private final int[] _idFlagRes;
	/**
	 * False when the empires are still to be drawn, in which case no flag or colour is set and no
	 * flip animation is registered.
	 */
	private final boolean _showEmpires;
	/**
	 * Shared with the caller; holders add and remove their views here by adapter position.
	 */
	private final RepetitiveAnimFlipCard _repetitiveFlipCard;
	private final DatabaseHandler _dbHandler;
	private final ConspiracyFragmentCallbacks _conspiFragCallback;
	private final String _myUserName;
	private final DateFormat _dateFormat;
	/**
	 * Map rules for the game's map type: victory goal, build rule, starting year and, through
	 * _conspEmp, the number of empires.
	 */
	protected AConspiracyCarte _carte;
	private final AConspiracyEmpire _conspEmp;
	private final int[] _colors;
	private final Context _context;
	private final FragmentManager _fragmentManager;


	/**
	 * _context must be assigned first because _res, the date format and the map data are derived
	 * from it, and currentGame must be non-null since its map type is read here.
	 */
	InfosRecycleAdapter(List<InfoItem> infoItems, InfoPartie currentGame,
						boolean toBeDrawn, RepetitiveAnimFlipCard repetitiveFlipCard,
						DatabaseHandler dbHandler,
						ConspiracyFragment.ConspiracyFragmentCallbacks conspiFragCallback,
						FragmentManager fragmentManager, Context context)
	{
		_context = context;
		_infoItems = infoItems;
		_currentGame = currentGame;
		_res = _context.getResources();
		_idFlagRes = getFlagResourceIds(_currentGame, _res);
		_showEmpires = !toBeDrawn;
		_repetitiveFlipCard = repetitiveFlipCard;
		_dbHandler = dbHandler;
		_conspiFragCallback = conspiFragCallback;
		// Read once; setCreationDetails compares the creator against it to decide whether an
		// anonymous creator is the user.
		_myUserName = _conspiFragCallback.getUserName();
		// Device-locale date format, used for the start and end dates of the game.
		_dateFormat = android.text.format.DateFormat.getDateFormat(_context);
		_colors = BoardDataFactory.getEmpireColors(
			_currentGame.getTypeCarte(), _currentGame.isManaged(), _res);
		_carte = ConspiracyCarteFactory.getCarte(_currentGame.getTypeCarte());
		_conspEmp = _carte.getConspiracyEmpire();
		_fragmentManager = fragmentManager;
	}


	private int[] getFlagResourceIds(InfoPartie currentGame, Resources res)
	{
		return BoardDataFactory.getFlagResIds(
			currentGame.getTypeCarte(), currentGame.isManaged(), res);
	}


	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
	{
		super.onViewDetachedFromWindow(holder);
	}


	/**
	 * The holder's animation registration and avatar bitmap are released before the framework
	 * hands it back to the pool.
	 */
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder)
	{
		recycleHolder(holder);
		super.onViewRecycled(holder);
	}


	@Override
	public int getItemViewType(int position)
	{
		return _infoItems.get(position).mItemType.ordinal();
	}


	/**
	 * remove all the flipping stuff from animations and release the
	 * corresponding bitmap if there is one
	 *
	 * @param holder whose components have to be removed and destroyed
	 */
	private void recycleHolder(RecyclerView.ViewHolder holder)
	{
		// Only player holders own flip-card views and avatar bitmaps; title and parameter holders
		// need no cleanup.
		if(holder instanceof PlayerViewHolder)
		{
			PlayerViewHolder castHolder = (PlayerViewHolder) holder;
			// in case the flip animation is running
			_repetitiveFlipCard.removeViews(castHolder._previousPosition);

			// and the avatar bitmap must be destroyed as well.
			ImageView avatar = castHolder._avatar;
			// Only an avatar tagged as set from a bitmap is recycled; the placeholder set from a
			// resource in setContactImageViews carries a different tag and is left alone.
			if (avatar.getTag() == "TGBA.AvatarSetImageBitmap")
			{
				// must destroy the bitmap explicitly.
				Drawable d = avatar.getDrawable();
				if (d instanceof BitmapDrawable)
				{
					Bitmap previousBmp = ((BitmapDrawable) d).getBitmap();
					if (previousBmp != null)
					{
						previousBmp.recycle();
						// prevent from crash at drawing time.
						avatar.setImageDrawable(null);
					}
				}
			}
		}
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder = null;
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view;
		// Inverse of getItemViewType, turning the ordinal back into the enum constant.
		ItemType itemType = ItemType.values()[viewType];

		switch (itemType)
		{
			// Game master and player cards share the layout and holder; only onBindViewHolder
			// tells them apart.
			case PLAYER_CARDVIEW:
			case GAME_MASTER_CARDVIEW:
				view = layoutInflater.inflate(R.layout.game_param_player_item, parent, false);
				holder = new PlayerViewHolder(view);
				break;

			case PARAMETERS_CARDVIEW:
				view = layoutInflater.inflate(R.layout.game_param_param_item, parent, false);
				holder = new ParamViewHolder(view);
				break;

			case TITLE:
				view = layoutInflater.inflate(R.layout.game_param_title_item, parent, false);
				holder = new TitleViewHolder(view);
				break;
		}

		return holder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The casts below hold because the holder was created for this same item's view type.
		InfoItem item = _infoItems.get(position);

		switch (item.mItemType)
		{
			case PLAYER_CARDVIEW:
				onBindPlayerViewHolder((PlayerViewHolder) holder, (PlayerItem) item, position);
				break;

			case GAME_MASTER_CARDVIEW:
				onBindGameMasterViewHolder((PlayerViewHolder) holder, (PlayerItem) item, position);
				break;

			case PARAMETERS_CARDVIEW:
				onBindParamViewHolder((ParamViewHolder) holder);
				break;

			case TITLE:
				onBindTitleViewHolder((TitleViewHolder) holder, (TitleItem) item);
				break;
		}
	}


	private void onBindParamViewHolder(ParamViewHolder holder)
	{
		setParametersCardView(holder);
	}


	private void onBindTitleViewHolder(TitleViewHolder holder, TitleItem item)
	{
		holder._titleLeft.setText(item._titleLeft);

		// special case for the number of selected empires.
		if(item._titleRight &&
			_currentGame.getStatus() == StatusPartieEnum.NON_COMMENCEE)
		{
			// For example, a map with 7 empires and 3 registered players passes 3 and 7 to the
			// string resource.
			int nbEmpires = _conspEmp.getNbJoueurs();
			int nbTaken = _currentGame.getNbJoueursInscrits();
			holder._titleRight.setText(
				_res.getString(R.string.gpf_text_nb_taken_empire, nbTaken, nbEmpires));
		}
	}


	/**
	 * A holder is reused across items, so the avatar load started for its previous item is asked
	 * to stop before setContactImageViews starts a new one. The game master card gets no report
	 * listener.
	 */
	private void onBindGameMasterViewHolder(PlayerViewHolder holder, PlayerItem item, int position)
	{
		if (holder._taskGetBitmap != null)
			holder._taskGetBitmap.cancel(false);

		setUserNameTextViews(item, holder, true);
		setContactImageViews(item, holder, position);
		setContactButtons(item, holder, true);
	}


	/**
	 * Same steps as the game master card plus the long-click report listener, with isGameMaster
	 * false so ban buttons and the Elo delta can appear.
	 */
	private void onBindPlayerViewHolder(PlayerViewHolder holder, PlayerItem item, int position)
	{
		if(holder._taskGetBitmap != null)
			holder._taskGetBitmap.cancel(false);

		setUserNameTextViews(item, holder, false);
		setContactImageViews(item, holder, position);
		setContactButtons(item, holder, false);
		setReportClickListener(item, holder);
	}


	/**
	 * Set the values of the parameters into the TextViews.
	 *
	 * @param holder that contain the RecycleView items
	 */
	private void setParametersCardView(ParamViewHolder holder)
	{
		if(_currentGame == null)
			return;

		// The map name array is indexed by the map type's ordinal, so its order has to match the
		// enum's.
		holder._map.setText(_res.getString(R.string.gpf_text_map,
			_res.getStringArray(R.array.cs_map_list)[_currentGame.getTypeCarte().ordinal()]));
		holder._goal.setText(_res.getString(R.string.gpf_text_goal, _carte.getNbCentresPourGagner()));
		holder._build.setText(_carte.isBuildAnywhere() ?
			_res.getString(R.string.gpf_text_build_anywhere) :
			_res.getString(R.string.gpf_text_build_home));
		holder._mvtDuration.setText(_res.getString(R.string.gpf_text_mvt,
			TimeConverter.convert(_context, _currentGame.getDureeMvt())));
		holder._adjDuration.setText(_res.getString(R.string.gpf_text_ra,
			TimeConverter.convert(_context, _currentGame.getDureeAjust())));
		// The end year counts the starting year itself: a map starting in 1901 with 10 years to
		// play ends in 1910.
		holder._endYear.setText(_res.getString(R.string.gpf_text_end_year,
			_carte.getAnneeDemarrage() + _currentGame.getNbAnneeFin() - 1));
		String[] language = _res.getStringArray(R.array.cs_language_list);
		// Language names come from a string array indexed by the language enum's ordinal.
		holder._langageNego.setText(_res.getString(R.string.gpf_text_game_langage_nego,
			language[_currentGame.getLangue().ordinal()]));
		holder._gameMode.setText(_res.getString(_currentGame.isPrivee() ?
			R.string.gpf_text_private_game : R.string.gpf_text_public_game));

		// don't display text view if not anonymous game.
		holder._anonymous.setVisibility(_currentGame.isAnonyme() ?
			View.VISIBLE : View.GONE);

		// don't display the TextView while no start time is set.
		if(_currentGame.getHeureDemarrage() != -1)
		{
			// -1 is the value meaning no start hour is set; any other value is formatted by
			// TimeConverter.
			holder._startTime.setText(TimeConverter.getTimeStartFormatted(_context,
				R.string.gpf_text_start_time, _currentGame.getHeureDemarrage()));
			holder._startTime.setVisibility(View.VISIBLE);
		}
		else
			holder._startTime.setVisibility(View.GONE);

		// same as above
		if(_currentGame.getHeureRepriseJeu() != -1)
		{
			holder._timeRange.setText(
				TimeConverter.getTimeRangeFormatted(_context, R.string.gpf_text_time_range,
					_currentGame.getHeureRepriseJeu(), _currentGame.getDureeJouable()));
			holder._timeRange.setVisibility(View.VISIBLE);
		}
		else
			holder._timeRange.setVisibility(View.GONE);

		// Depending on the game status this line shows the creator or the start or end date.
		setCreationDetails(holder._creator);

		// RandomEmpireSelectionTV
		if(_currentGame.isTirageAleatoire())
			holder._empireSelection.setText(R.string.gpf_text_random_empire_sel);
		else
			holder._empireSelection.setText(R.string.gpf_text_empire_selection);

		if(_currentGame.getStatus() == StatusPartieEnum.NON_COMMENCEE)
		{
			// Available empires are the total minus the registered players: 7 empires with 3 taken
			// shows 4.
			int nbEmpires = _conspEmp.getNbJoueurs();
			int nbTaken = _currentGame.getNbJoueursInscrits();
			holder._nbEmpireDispoTV.setText(
				_res.getString(R.string.gpf_text_nb_avalable_empire, nbEmpires - nbTaken));

			holder._nbEmpireDispoTV.setVisibility(View.VISIBLE);
		}
	}


	/**
	 *  Set the creation details in the TextView.
	 *
	 * @param creationDate where to display the creator (if allowed) or the creation date.
	 */
	private void setCreationDetails(TextView creationDate)
	{
		// The single TextView holds a different text per status; a status without a case keeps
		// whatever text it already had.
		switch(_currentGame.getStatus())
		{
			case NON_COMMENCEE:
				String creator = _currentGame.getCreateur();
				// The creator is masked only when the game hides identities and the creator is not
				// the user, so a creator always sees their own name.
				boolean isAnonymous = _currentGame.masqueIdentite() && !creator.equals(_myUserName);

				if(isAnonymous)
					creator= _res.getString(R.string.cs_anonyme);

				// no creator to display
				if(creator.isEmpty())
				{
					creationDate.setVisibility(View.GONE);
				}
				else
				{
					creationDate.setVisibility(View.VISIBLE);
					creationDate.setText(_res.getString(R.string.gpf_text_game_creator_creation, creator));
				}

				break;

			case EN_COURS:
			case EN_ATTENTE:
				// The stored date is multiplied by 1000L to give the milliseconds Date expects,
				// and the L keeps the product in long arithmetic.
				String dateStarted = _dateFormat.format(new Date(_currentGame.getDateDebut()*1000L));
				creationDate.setText(_res.getString(R.string.gpf_text_date_started, dateStarted));
				break;

			case TERMINEE:
				String dateEnded = _dateFormat.format(new Date(_currentGame.getDateFin()*1000L));
				creationDate.setText(_res.getString(R.string.gpf_text_date_ended, dateEnded));
				break;
		}
	}


	private void setUserNameTextViews(PlayerItem item, PlayerViewHolder holder, boolean isGameMaster)
	{
		int idEmpire = item._idEmpire;
		// scale the reliability down to a percentage
		int fiab = (int) Math.floor(item._fiabilite / 100d);
		final Locale loc = Locale.getDefault();
		CharSequence pseudoEmpire = _currentGame.getPseudoEmpire(idEmpire);
		// -1 in reliability, Elo or ranking shows the localized not-available text instead of a
		// number.
		String strFiab = (item._fiabilite == -1) ?
			_context.getString(R.string.cs_text_NA) : String.format(loc, "%d%%", fiab);
		String strElo = (item._elo == -1) ?
			_context.getString(R.string.cs_text_NA) : String.format(loc, "%d", item._elo);
		String strRank = (item._ranking == -1) ?
			_context.getString(R.string.cs_text_NA) : String.format(loc, "%d", item._ranking);

		// A hidden profile replaces the name with an italic placeholder and blanks every
		// statistic, so nothing identifying reaches the card.
		if(hideProfile(idEmpire))
		{
			// StyleSpan for italic / bold / regular / bold + italic
			StyleSpan span = new StyleSpan(Typeface.ITALIC);
			SpannableString pseudo = new SpannableString(
				_res.getString(R.string.gpf_text_hidden_identity));
			pseudo.setSpan(span, 0, pseudo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pseudoEmpire = pseudo;
			strFiab = "";
			strElo = "";
			strRank = "";
		}

		// Selecting the TextView is what lets a marquee-ellipsized name scroll.
		holder._userName.setSelected(true);
		holder._userName.setText(pseudoEmpire);
		holder._fiabilite.setText(strFiab);
		holder._elo.setText(strElo);
		holder._rank.setText(strRank);

		String strDelta;
		// the elo delta is only shown in ranked games once the player's game has ended.
		if(!isGameMaster && _currentGame.isClassee() && _currentGame.getAnneeFinJoueur(idEmpire) != -1)
		{
			// The sign is added only for gains: 12 gives "(+12)", -5 gives "(-5)", 0 gives "(0)"
			// and is coloured as reliable since the check is >= 0.
			strDelta = String.format(loc, "(%s%d)", (item._deltaElo > 0 ? "+" :  ""), item._deltaElo);
			holder._deltaElo.setText(strDelta);
			holder._deltaElo.setTextColor(ContextCompat.getColor(_context,
				(item._deltaElo >= 0 ? R.color.reliable_color : R.color.unreliable_color)));
			// INVISIBLE rather than GONE keeps the delta's space in the layout whether or not it
			// is shown.
			holder._deltaElo.setVisibility(View.VISIBLE);
		}
		else
			holder._deltaElo.setVisibility(View.INVISIBLE);
	}


	private void setContactImageViews(PlayerItem item, PlayerViewHolder holder, int position)
	{
		int idEmpire = item._idEmpire;
		// The flag and colour arrays are only read when empires are shown, and only then is the
		// holder registered for flipping.
		if (_showEmpires) 
		{
			holder._flags.setImageResource(_idFlagRes[idEmpire]);
			holder._empireBckg.setBackgroundColor(_colors[idEmpire]);

			// stop and animation and release views
			_repetitiveFlipCard.removeViews(holder._previousPosition);

			// clear cached views and add to list to be flipped
			_repetitiveFlipCard.add(holder._flags, holder._avatar, position);
			// Remembered so the next bind or recycleHolder removes exactly this registration.
			holder._previousPosition = position;
		}

		// don't display the photo while the player's identity is hidden
		if (hideProfile(idEmpire))
		{
			// The placeholder is set from a resource and tagged accordingly, so recycleHolder will
			// not recycle it.
			holder._avatar.setImageResource(R.drawable.sphere_rdm);
			holder._avatar.setTag("TGBA.AvatarSetImageResource");
			holder._gradeStar1View.setVisibility(View.GONE);
			holder._gradeStar2View.setVisibility(View.GONE);
			holder._gradeStar3View.setVisibility(View.GONE);
		}
		else
		{
			// With no flip animation registered, the avatar is forced fully opaque.
			if (!_showEmpires)
				holder._avatar.setAlpha(1.0f);

			// A new load task is created per bind and kept on the holder so the next bind can
			// cancel it.
			holder._taskGetBitmap = new TaskGetBitmapAvatar(_context,
				item._id, item._idAvatar, holder._avatar,
				false, true);
			holder._taskGetBitmap.execute(_context);
			// Each star shows when the grade's ordinal reaches that rank's ordinal, so the number
			// of stars follows the enum's declaration order.
			holder._gradeStar1View.setVisibility((item._grade.ordinal() >= GradeJoueurEnum.RANG1.ordinal()) ?
				View.VISIBLE : View.GONE);
			holder._gradeStar2View.setVisibility((item._grade.ordinal() >= GradeJoueurEnum.RANG2.ordinal()) ?
				View.VISIBLE : View.GONE);
			holder._gradeStar3View.setVisibility((item._grade.ordinal() >= GradeJoueurEnum.RANG3.ordinal()) ?
				View.VISIBLE : View.GONE);
		}
	}


	private void setContactButtons(PlayerItem item, PlayerViewHolder holder, boolean isGameMaster)
	{
		int idEmpire = item._idEmpire;
		// -1 from getJoueurIdEmpire means the user plays no empire in this game, handled at the
		// end of this method.
		boolean isUserEmpire = (idEmpire == _currentGame.getJoueurIdEmpire());
		boolean isEliminatedEmpire = (_currentGame.getAnneeFinJoueur(idEmpire) != -1);
		boolean hideProfile = hideProfile(idEmpire);
		// A silent game only suppresses blocking while this empire is still playing and the game
		// is not over.
		boolean isMuette = _currentGame.isMuette()
			&& !isEliminatedEmpire
			&& _currentGame.getStatus() != StatusPartieEnum.TERMINEE;

		// Adding a contact is offered only for another player whose profile is visible and who is
		// neither a contact nor blocked.
		if(isUserEmpire || hideProfile || item._isAContact || item._isBlocked)
			holder._addContact.setVisibility(View.INVISIBLE);
		else
		{
			holder._addContact.setVisibility(View.VISIBLE);
			holder._addContact.setOnClickListener(
				new FastAddContactListener(item._id, item._pseudo, ButtonActions.ADD));
		}

		if(isUserEmpire || isGameMaster || isMuette)
		{
			holder._banIndic.setVisibility(View.GONE);
			holder._banContact.setVisibility(View.GONE);
			holder._unbanContact.setVisibility(View.GONE);
		}
		else
		{
			if(item._isBlocked)
			{
				holder._banIndic.setVisibility(View.VISIBLE);
				holder._banContact.setVisibility(View.GONE);
				holder._unbanContact.setVisibility(View.VISIBLE);
				// When identities are masked, the confirmation dialog names the player as
				// anonymous instead of by pseudo.
				holder._unbanContact.setOnClickListener(new FastAddContactListener(item._id,
					_currentGame.masqueIdentite() ? _res.getString(R.string.cs_anonyme) : item._pseudo,
					ButtonActions.UNBLOCK));
			}
			else
			{
				holder._banIndic.setVisibility(View.GONE);
				holder._unbanContact.setVisibility(View.GONE);
				holder._banContact.setVisibility(View.VISIBLE);
				holder._banContact.setOnClickListener(new FastAddContactListener(item._id,
					_currentGame.masqueIdentite() ? _res.getString(R.string.cs_anonyme) : item._pseudo,
					ButtonActions.BLOCK));
			}
		}

		// Applied last so it overrides the choices above: a user who plays no empire gets no add,
		// block or unblock button, while the ban indicator keeps its state.
		if(_currentGame.getJoueurIdEmpire() == -1)
		{
			holder._addContact.setVisibility(View.GONE);
			holder._banContact.setVisibility(View.GONE);
			holder._unbanContact.setVisibility(View.GONE);
		}
	}


	private void setReportClickListener(PlayerItem item, PlayerViewHolder holder)
	{
		// Reporting is possible only for a started game in which the user plays and only on
		// another empire's card; otherwise the listener is cleared, since the holder may still
		// carry one from a previous item.
		if(_currentGame.getJoueurIdEmpire() != -1 &&
			_currentGame.getJoueurIdEmpire() != item._idEmpire &&
			_currentGame.getStatus() != StatusPartieEnum.NON_COMMENCEE)
		{
			holder._itemLayoutView.setOnLongClickListener(view -> {
				// Any report text stored locally for this game and player, passed to the dialog as
				// its starting content.
				String report = _dbHandler.getSignalement(_currentGame.getId(), item._id);
				// A non-empty report already marked as sent only triggers a message; a draft or no
				// report opens the dialog.
				if (!report.isEmpty() && _dbHandler.isSignalementEnvoye(_currentGame.getId(), item._id))
				{
					String msg = _res.getString(R.string.gpf_existing_report);
					_conspiFragCallback.displayPersistent(msg);
					// Returning false leaves the long click unconsumed.
					return false; // needs to return a boolean due to the setOnLongClickListener.
				}

				// or in case there is none, show the report dialog.
				int idEmpire = item._idEmpire;
				// The empire's name stands in for the pseudo when the game masks identities.
				String empireName = BoardDataFactory.getEmpireNames(_currentGame.getTypeCarte(),
					_currentGame.isManaged(), _res)[idEmpire];
				String pseudo = (!_currentGame.masqueIdentite() ? item._pseudo : empireName);

				ReportPlayerDialogFragment.createInstance(_currentGame, item._id, pseudo, report)
					.show(_fragmentManager, "report");

				return false;
			});
		}
		else
			holder._itemLayoutView.setOnLongClickListener(null);
	}


	/**
	 * Tells whether the profile of an empire's player must be hidden: in games with masked
	 * identity, the profiles of the other players still in the game are hidden, except for the
	 * game master's.
	 *
	 * @param idEmpire whose profile must be hidden or not
	 * @return true if the profile must be hidden
	 */
	private boolean hideProfile(int idEmpire)
	{
		// don't hide user's profile
		if(idEmpire == _currentGame.getJoueurIdEmpire() || _currentGame.isGameMaster())
			return false;

		// hide the profile of a player still in a game with masked identity, unless he is the
		// game master.
		if(!_currentGame.isGameMaster(_currentGame.getIdJoueur(idEmpire)) &&
			_currentGame.masqueIdentite() && _currentGame.getAnneeFinJoueur(idEmpire) == -1)
			return true;

		return false;
	}


	@Override
	public int getItemCount()
	{
		return _infoItems.size();
	}


	/**
	 * Captures the player id, displayed name and action at bind time; a click only opens a
	 * confirmation dialog, and the network request is sent from its positive button.
	 */
	private class FastAddContactListener implements View.OnClickListener
	{
		private final int _id;
		private final String _userName;
		private final ButtonActions _add_block_unblock;

		private FastAddContactListener(int id, String userName, ButtonActions add_block_unblock)
		{
			_id = id;
			_userName = userName;
			_add_block_unblock = add_block_unblock;
		}

		@Override
		public void onClick(View view)
		{
			addContactAlertFragment(_id, _userName, _add_block_unblock);
		}


		private void addContactAlertFragment(final int id, final String userName, final ButtonActions add_block_unblock)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setIcon(null);
			String title;

			switch(add_block_unblock)
			{
				case ADD:
					title = _res.getString(R.string.gpf_title_add, userName);
					break;

				case BLOCK:
					title = _res.getString(R.string.gpf_title_block, userName);
					break;

				case UNBLOCK:
					title = _res.getString(R.string.gpf_title_unblock, userName);
					break;

				default:
					// No title is set for an action without a case.
					title = "";
			}
			builder.setTitle(title);

			// NEUTRAL BUTTON = CANCEL
			builder.setNeutralButton(R.string.cs_dialog_cancel_button, (dialog, which) -> dialog.dismiss());

			// POSITIVE BUTTON = OK
			builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id1) -> {
				// Only the positive button sends the add, block or unblock request; the neutral
				// button just dismisses the dialog.
				switch(add_block_unblock)
				{
					case ADD:
						_conspiFragCallback.getNetworkRequest().addContact(id);
						break;

					case BLOCK:
						_conspiFragCallback.getNetworkRequest().blockContact(id);
						break;

					case UNBLOCK:
						_conspiFragCallback.getNetworkRequest().unblockContact(id);
						break;
				}

				dialog.dismiss();
			});

			builder.show();
		}
	}


	// VIEWHOLDERS
	class TitleViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView _titleLeft;
		private final TextView _titleRight;


		TitleViewHolder(View itemView)
		{
			super(itemView);
			_titleLeft = itemView.findViewById(R.id.gpfTitleItemLeft);
			_titleRight = itemView.findViewById(R.id.gpfTitleItemRight);
		}
	}


	/**
	 * The holder caches every view of a player card and carries the two pieces of per-bind state,
	 * the avatar task and the registered position.
	 */
	private class PlayerViewHolder extends RecyclerView.ViewHolder
	{
		private final View _empireBckg;
		private final TextView _userName;
		private final ImageView _avatar;
		private final ImageView _flags;
		private final View _gradeStar1View;
		private final View _gradeStar2View;
		private final View _gradeStar3View;
		private final View _itemLayoutView;
		private final ImageView _banIndic;
		private final Button _addContact;
		private final Button _banContact;
		private final Button _unbanContact;
		private final TextView _fiabilite;
		private final TextView _rank;
		private final TextView _elo;
		private final TextView _deltaElo;
		/**
		 * Replaced on each bind and cancelled at the start of the next one.
		 */
		private TaskGetBitmapAvatar _taskGetBitmap;

		/**
		 * Starts at -1, meaning no position has been registered with the flip-card animator yet.
		 */
		private int _previousPosition;


		private PlayerViewHolder(View itemView)
		{
			super(itemView);

			// The whole card is the target of the report long-click.
			_itemLayoutView = itemView;
			_empireBckg = itemView.findViewById(R.id.empire_bkg);
			_userName = itemView.findViewById(R.id.tv_username);
			_avatar = itemView.findViewById(R.id.iv_avatar);
			_flags = itemView.findViewById(R.id.iv_flag);
			_gradeStar1View = itemView.findViewById(R.id.grade_star1);
			_gradeStar2View = itemView.findViewById(R.id.grade_star2);
			_gradeStar3View = itemView.findViewById(R.id.grade_star3);
			_banIndic = itemView.findViewById(R.id.iv_ban);
			_addContact = itemView.findViewById(R.id.addContact);
			_banContact = itemView.findViewById(R.id.banContact);
			_unbanContact = itemView.findViewById(R.id.unbanContact);
			_fiabilite = itemView.findViewById(R.id.reliability_value);
			_rank = itemView.findViewById(R.id.rank_bubble);
			_elo = itemView.findViewById(R.id.elo_bubble);
			_deltaElo = itemView.findViewById(R.id.deltaElo);
			_previousPosition = -1;
		}
	}


	private class ParamViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView _map;
		private final TextView _goal;
		private final TextView _build;
		private final TextView _mvtDuration;
		private final TextView _adjDuration;
		private final TextView _langageNego;
		private final TextView _endYear;
		private final TextView _gameMode;
		private final TextView _anonymous;
		private final TextView _startTime;
		private final TextView _timeRange;
		private final TextView _creator;
		private final TextView _empireSelection;
		/**
		 * Made visible only while the game has not started.
		 */
		private final TextView _nbEmpireDispoTV;


		private ParamViewHolder(View itemView)
		{
			super(itemView);
			_map = itemView.findViewById(R.id.stringMap);
			_goal = itemView.findViewById(R.id.stringGoal);
			_build = itemView.findViewById(R.id.stringBuild);
			_mvtDuration = itemView.findViewById(R.id.stringMvtDuration);
			_adjDuration = itemView.findViewById(R.id.stringAdjDuration);
			_langageNego = itemView.findViewById(R.id.stringLangageNego);
			_endYear = itemView.findViewById(R.id.stringAnneeFin);

			_gameMode = itemView.findViewById(R.id.stringGamePrivacy);
			_anonymous = itemView.findViewById(R.id.stringAnonymousIdentity);
			_startTime = itemView.findViewById(R.id.stringGameStartTime);
			_timeRange = itemView.findViewById(R.id.stringGameTimeRange);
			_creator = itemView.findViewById(R.id.stringGameCreator);
			_empireSelection = itemView.findViewById(R.id.stringEmpireSelection);
			_nbEmpireDispoTV = itemView.findViewById(R.id.nbEmpiresDispo);
		}
	}

}
