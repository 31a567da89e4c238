/*
 * Shows a confirmation dialog that summarizes game settings and, once the user ticks a checkbox
 * and confirms, sends a network request through the hosting activity's callbacks. It has two
 * modes, chosen by a boolean argument: creating or modifying a game, and subscribing to a game
 * that matches given criteria. The static factories pack the settings into the argument Bundle,
 * and onCreateDialog reads them back, fills or hides the summary rows and wires the buttons. The
 * callbacks are fetched in onActivityCreated and are used only inside the button listeners, so
 * they are set before any click can happen.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvelia.android.utils.EnumConverter;
import com.syvelia.android.utils.TimeConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

public class CreateGameDialogFragment extends DialogFragment {

  /**
   * Taken from the hosting activity by a cast, so the activity must implement this interface or
   * onActivityCreated throws ClassCastException.
   */
  private ConspiracyFragment.ConspiracyFragmentCallbacks _conspiFragmentCb;

  /**
   * Mode flag read first in onCreateDialog: true selects the create/modify path, false the
   * subscription path.
   */
  private static final String GAME_CREATION = "Cgdf.gameCreation";

  /**
   * Argument keys carry a common prefix so they stay distinct. GAME_LANG and GAME_CARTE are shared
   * by both modes but hold a Serializable enum for creation and an int for subscription, so each
   * must be read with the getter matching the mode.
   */
  private static final String GAME_ID = "Cgdf.gameID";
  private static final String GAME_CARTE = "Cgdf.gameCarte";
  private static final String GAME_NB_JOUEURS = "Cgdf.gameNbJoueurs";
  private static final String GAME_NAME = "Cgdf.gameName";
  private static final String GAME_PRIVACY = "Cgdf.gamePriv";
  private static final String GAME_MANAGED = "Cgdf.gameManaged";
  private static final String GAME_RND = "Cgdf.gameRnd";
  private static final String GAME_ANONYMOUS = "Cgdf.gameAnonymous";
  private static final String GAME_LANG = "Cgdf.gameLang";
  private static final String GAME_ID_EMP = "Cgdf.gameEmp";
  private static final String GAME_MVT_DUR = "Cgdf.gameMvt";
  private static final String GAME_ADJ_DUR = "Cgdf.gameAdj";
  private static final String GAME_END_YR = "Cgdf.gameEnd";
  private static final String GAME_START_TIME = "Cgdf.gameStartTime";
  private static final String GAME_TIME_RANGE_START = "Cgdf.gameTimeRangeStart";
  private static final String GAME_TIME_RANGE_DURATION = "Cgdf.gameTimeRangeDuration";

  /**
   * Keys written only by createSubscription.
   */
  private static final String GAME_DURATION = "Cgdf.gameDuration";
  private static final String GAME_DURATION_EXPIR = "Cgdf.gameDurationExpiration";
  private static final String GAME_IGNORE_RELIABILITY = "Cgdf.gameIgnoreReliability";

  /**
   * Builds the dialog for creating a game when gameID is -1, or for modifying game gameID
   * otherwise. Passing -1 as startTime or timeRangeStart hides the matching summary row.
   */
  static CreateGameDialogFragment createGame(int gameID, DiploConst.TypeCarteE carte,
      int nbJoueurs, String name, boolean anonymous, ConspiracyConst.LangueEnum lang, boolean prive, boolean managed,
      boolean rnd, IEmpireE emp, int mvtDur, int adjDur, int endYr, int startTime, int timeRangeStart, int timeRangeDuration) {
    Bundle args = new Bundle();
    args.putBoolean(GAME_CREATION, true); // true = Creation

    args.putInt(GAME_ID, gameID);
    args.putSerializable(GAME_CARTE, carte);
    args.putInt(GAME_NB_JOUEURS, nbJoueurs);
    args.putString(GAME_NAME, name);
    args.putBoolean(GAME_PRIVACY, prive);
    args.putBoolean(GAME_MANAGED, managed);
    args.putBoolean(GAME_RND, rnd);
    args.putBoolean(GAME_ANONYMOUS, anonymous);
    args.putSerializable(GAME_LANG, lang);
    // A null empire is stored as -1, so a manual choice with no empire still fits in an int
    // argument.
    args.putInt(GAME_ID_EMP, (emp == null) ? -1 : emp.getOrdinal());
    args.putInt(GAME_MVT_DUR, mvtDur);
    args.putInt(GAME_ADJ_DUR, adjDur);
    args.putInt(GAME_END_YR, endYr);
    args.putInt(GAME_START_TIME, startTime);
    args.putInt(GAME_TIME_RANGE_START, timeRangeStart);
    args.putInt(GAME_TIME_RANGE_DURATION, timeRangeDuration);

    CreateGameDialogFragment fragment = new CreateGameDialogFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Builds the subscription dialog from raw ints that EnumConverter turns back into enums.
   * durationExpiration is in hours, and -1 means no expiration.
   */
  static CreateGameDialogFragment createSubscription(int lang, int carte,
      int duration, int durationExpiration, boolean ignoreReliability) {
    Bundle args = new Bundle();
    args.putBoolean(GAME_CREATION, false); // false = Inscription

    args.putInt(GAME_LANG, lang);
    args.putInt(GAME_CARTE, carte);
    args.putInt(GAME_DURATION, duration);
    args.putInt(GAME_DURATION_EXPIR, durationExpiration);
    args.putBoolean(GAME_IGNORE_RELIABILITY, ignoreReliability);

    CreateGameDialogFragment fragment = new CreateGameDialogFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    _conspiFragmentCb = (ConspiracyFragment.ConspiracyFragmentCallbacks) getActivity();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The root is null because the view is handed to the AlertDialog builder rather than attached
    // to a parent.
    View dialogView = View.inflate(getActivity(), R.layout.create_game_dialog_fragment, null);

    TextView mapTextInfo = dialogView.findViewById(R.id.tv_map_name);
    TextView gameNameTextInfo = dialogView.findViewById(R.id.tv_game_name);
    TextView mvtTextInfo = dialogView.findViewById(R.id.tv_moves_delay);
    TextView adjTextInfo = dialogView.findViewById(R.id.tv_retreat_delay);
    TextView yrEndTextInfo = dialogView.findViewById(R.id.tv_end_year);
    TextView langTextInfo = dialogView.findViewById(R.id.tv_negociation);
    TextView empSelTextInfo = dialogView.findViewById(R.id.tv_empire_selection);
    TextView prvTextInfo = dialogView.findViewById(R.id.tv_game_type);
    TextView identTextInfo = dialogView.findViewById(R.id.tv_identity_type);
    TextView startTimeTextInfo = dialogView.findViewById(R.id.tv_start_time);
    TextView timeRangeTextInfo = dialogView.findViewById(R.id.tv_time_range);
    CheckBox remindCbInfo = dialogView.findViewById(R.id.cb_accept);

    // Language labels are looked up by enum ordinal, so this array's order must match LangueEnum's
    // declaration order.
    String[] langArray = getResources().getStringArray(R.array.cs_language_list);
    // Assumes the fragment was built by one of the factories; without arguments getArguments() is
    // null and this line throws.
    final boolean isCreation = getArguments().getBoolean(GAME_CREATION);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    alertDialogBuilder.setView(dialogView);
    alertDialogBuilder.setTitle(getString(R.string.cgf_validation));
    if (isCreation) {
      final int gameID = getArguments().getInt(GAME_ID);
      final String gameName = getArguments().getString(GAME_NAME);
      final int nbJoueurs = getArguments().getInt(GAME_NB_JOUEURS);
      final ConspiracyConst.LangueEnum lang = (ConspiracyConst.LangueEnum) getArguments().getSerializable(GAME_LANG);
      final DiploConst.TypeCarteE carte = (DiploConst.TypeCarteE) getArguments().getSerializable(GAME_CARTE);
      final int mvtDuration = getArguments().getInt(GAME_MVT_DUR);
      final int adjDuration = getArguments().getInt(GAME_ADJ_DUR);
      final boolean prive = getArguments().getBoolean(GAME_PRIVACY);
      final boolean managed = getArguments().getBoolean(GAME_MANAGED);
      final boolean rnd = getArguments().getBoolean(GAME_RND);
      final boolean anonymous = getArguments().getBoolean(GAME_ANONYMOUS);
      final int id_emp = getArguments().getInt(GAME_ID_EMP);
      final int yr_end = getArguments().getInt(GAME_END_YR);
      final int startTime = getArguments().getInt(GAME_START_TIME);
      final int timeRangeStart = getArguments().getInt(GAME_TIME_RANGE_START);
      final int timeRangeDuration = getArguments().getInt(GAME_TIME_RANGE_DURATION);

      gameNameTextInfo.setText(getString(R.string.cgf_game_name, gameName));
      // With a null map the map row keeps its layout text.
      if (carte != null) {
        String[] mapArray = getResources().getStringArray(R.array.cs_map_list);
        // Map names are indexed by TypeCarteE ordinal, so cs_map_list must follow the enum's
        // order.
        mapTextInfo.setText(getString(R.string.cgf_map_name, mapArray[carte.ordinal()]));
      }
      if (lang != null) {
        // The mute language has its own string instead of an entry from langArray.
        langTextInfo.setText((lang == ConspiracyConst.LangueEnum.MUET) ?
            getString(R.string.cgf_cb_language_mute) :
            getString(R.string.cgf_language, langArray[lang.ordinal()]));
      }
      // The language row is turned red in creation mode even when lang is null.
      langTextInfo.setTextColor(Color.RED);
      mvtTextInfo.setText(getString(R.string.cgf_mvt_duration, TimeConverter.convert(getActivity(), mvtDuration)));
      adjTextInfo.setText(getString(R.string.cgf_ra_duration, TimeConverter.convert(getActivity(), adjDuration)));
      // The managed flag takes precedence over the private one: managed and private together show
      // the managed label. Either flag also turns the row red.
      if (managed) {
        prvTextInfo.setText(R.string.cgf_game_type_managed);
      } else {
        prvTextInfo.setText(prive ? R.string.cgf_game_type_private : R.string.cgf_game_type_public);
      }
      if (managed || prive) {
        prvTextInfo.setTextColor(Color.RED);
      }
      empSelTextInfo.setText(rnd ? R.string.cgf_empire_random : R.string.cgf_empire_manual);
      // The identity row carries its text from the layout and is only shown for anonymous games.
      identTextInfo.setVisibility(anonymous ? View.VISIBLE : View.GONE);
      yrEndTextInfo.setText(getString(R.string.cgf_end_year, yr_end));
      // -1 is the no-start-time marker set by the caller; any other value is formatted and shown.
      if (startTime != -1) {
        startTimeTextInfo.setText(TimeConverter.getTimeStartFormatted(getActivity(), R.string.cgf_gameStartTime_val, startTime));
        startTimeTextInfo.setVisibility(View.VISIBLE);
      } else {
        startTimeTextInfo.setVisibility(View.GONE);
      }
      if (timeRangeStart != -1) {
        timeRangeTextInfo.setText(TimeConverter.getTimeRangeFormatted(getActivity(), R.string.cgf_gameTimeRange_val, timeRangeStart, timeRangeDuration));
        timeRangeTextInfo.setVisibility(View.VISIBLE);
      } else {
        timeRangeTextInfo.setVisibility(View.GONE);
      }

      // The listener captures the final locals above. It makes the floating action button
      // unclickable before sending the request, then hides the keyboard and dismisses the dialog.
      alertDialogBuilder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
        _conspiFragmentCb.getFab().setClickable(false);

        // Tout a été prèt pour la création du jeu
        if (gameID == -1) {
          _conspiFragmentCb.getNetworkRequest().createGame(
              carte, nbJoueurs, gameName, lang, managed, prive, rnd, id_emp, anonymous, mvtDuration, adjDuration, yr_end, startTime, timeRangeStart, timeRangeDuration);
        } else {
          _conspiFragmentCb.getNetworkRequest().modifyGame(
              gameID, carte, nbJoueurs, gameName, lang, managed, prive, rnd, id_emp, anonymous, mvtDuration, adjDuration, yr_end, startTime, timeRangeStart, timeRangeDuration);
        }
        _conspiFragmentCb.hideKeyboard();
        dialog.dismiss();
      });
    } else {
      final int langInt = getArguments().getInt(GAME_LANG);
      final int carteInt = getArguments().getInt(GAME_CARTE);
      final int durationInt = getArguments().getInt(GAME_DURATION);
      final int durationExpirationInt = getArguments().getInt(GAME_DURATION_EXPIR);

      // Converts hours to seconds for the request while keeping the -1 marker: 2 hours becomes
      // 7200, and -1 stays -1.
      final int durationExpiration = (durationExpirationInt == -1)
          ? -1 : (durationExpirationInt * 3600); // EN HEURE

      final boolean ignoreReliability = getArguments().getBoolean(GAME_IGNORE_RELIABILITY);

      // When a converter returns null, the matching row shows the multiple-values string instead
      // of a single value.
      final ConspiracyConst.LangueEnum langInfoE = EnumConverter.getLanguage(langInt);
      final DiploConst.TypeCarteE carteInfoE = EnumConverter.getMap(carteInt);
      final DiploConst.GameDurationE durationInfoE = EnumConverter.getDuration(durationInt);
      // One duration enum supplies both the movement delay and the adjustment delay.
      if (durationInfoE != null) {
        mvtTextInfo.setText(getString(R.string.cgf_mvt_duration, TimeConverter.convert(getActivity(), durationInfoE.getDureeMvt())));
        adjTextInfo.setText(getString(R.string.cgf_ra_duration, TimeConverter.convert(getActivity(), durationInfoE.getDureeAjust())));
      } else {
        mvtTextInfo.setText(getString(R.string.cgf_mvt_duration, getString(R.string.cgf_param_muliple)));
        adjTextInfo.setText(getString(R.string.cgf_ra_duration, getString(R.string.cgf_param_muliple)));
      }
      if (carteInfoE != null) {
        String[] mapArray = getResources().getStringArray(R.array.cs_map_list);
        mapTextInfo.setText(getString(R.string.cgf_map_name, mapArray[carteInfoE.ordinal()]));
      } else {
        mapTextInfo.setText(getString(R.string.cgf_map_name, getString(R.string.cgf_param_muliple)));
      }
      if (langInfoE != null) {
        langTextInfo.setText((langInfoE == ConspiracyConst.LangueEnum.MUET) ?
            getString(R.string.cgf_cb_language_mute) :
            getString(R.string.cgf_language, langArray[langInfoE.ordinal()]));
        langTextInfo.setTextColor(Color.RED);
      } else {
        langTextInfo.setText(getString(R.string.cgf_language, getString(R.string.cgf_param_muliple)));
        langTextInfo.setTextColor(Color.RED);
      }
      // The text uses the hour count, not the converted seconds, and getQuantityString picks the
      // plural form from it: 1 gives the singular form, 5 the plural.
      if (durationExpiration != -1) {
        startTimeTextInfo.setText(getResources().getQuantityString(R.plurals.cgf_durationExpiration, durationExpirationInt, durationExpirationInt));
        startTimeTextInfo.setVisibility(View.VISIBLE);
      } else {
        startTimeTextInfo.setVisibility(View.GONE);
      }
      // Name, privacy, empire selection, identity, end year and time range do not apply to a
      // subscription, so their rows are hidden.
      gameNameTextInfo.setVisibility(View.GONE);
      prvTextInfo.setVisibility(View.GONE);
      empSelTextInfo.setVisibility(View.GONE);
      identTextInfo.setVisibility(View.GONE);
      yrEndTextInfo.setVisibility(View.GONE);
      timeRangeTextInfo.setVisibility(View.GONE);

      alertDialogBuilder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
        _conspiFragmentCb.getFab().setClickable(false);

        // The request gets the original ints except the expiration, which is sent in seconds.
        _conspiFragmentCb.getNetworkRequest().registrationGame(langInt, carteInt, durationInt, durationExpiration, ignoreReliability);

        _conspiFragmentCb.hideKeyboard();
        dialog.dismiss();
      });
    }
    // The listener is empty because AlertDialog dismisses itself when a button is clicked.
    alertDialogBuilder.setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> {

    });

    // The positive button is only enabled once the checkbox is checked
    remindCbInfo.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // getDialog() returns the AlertDialog built in this method, so the cast holds. The null
      // check covers the button not existing yet.
      Button positiveButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
      if (positiveButton != null) {
        positiveButton.setEnabled(isChecked);
      }
    });

    AlertDialog alertDialog = alertDialogBuilder.create();
    // Stops a touch outside the dialog from dismissing it before the user has read the summary.
    alertDialog.setCanceledOnTouchOutside(false);
    // show() is called here so the buttons exist; getButton returns null until the dialog has been
    // created.
    alertDialog.show();

    // The confirm button starts disabled. It is only enabled by the checkbox listener when the box
    // is ticked, and disabled again when it is unticked.
    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
    if (positiveButton != null) {
      positiveButton.setEnabled(false);
    }
    return alertDialog;
  }
}
