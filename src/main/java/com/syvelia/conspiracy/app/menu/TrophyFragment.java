/*
 * Builds a player's trophy board. It covers grade, map victories in four game variants,
 * finished-game milestones, account-age milestones and a donation badge, each drawn as a colored
 * or black-and-white image that shows a label when tapped. onCreateView inflates the layout, keeps
 * the trophy ImageViews in arrays and reads the medal and map-name resource id arrays.
 * onActivityCreated loads the profile stats from the database handler: a given contact when
 * arguments are present, otherwise the user's own stats. refreshFragment then either backs out
 * when no stats were loaded or calls setupTrophees, which relies on both earlier steps having run
 * first.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.ContactStat;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoStatistique;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.Calendar;
import java.util.Date;

public class TrophyFragment extends ConspiracyFragment
{
    /**
     * Argument key for the contact id whose trophies are shown; if the key is absent from a
     * non-null bundle, getInt falls back to 0.
     */
    static final String ARG_CONTACT = "contact";

    /**
     * Stays null until onActivityCreated fills it; refreshFragment treats null as no profile and
     * leaves the screen instead of drawing.
     */
    private ContactStat _currProfileStat;

    /**
     * Four grade badges; setupTrophees hides the last one whatever the player's grade.
     */
    private ImageView[]_tropheeGrade;
    private ImageView[]_tropheeMapVicLong;
    /**
     * The four victory arrays are sized by the number of TypeCarteAppliE values and indexed by map
     * ordinal, so slot n always belongs to the map whose ordinal is n.
     */
    private ImageView[]_tropheeMapVicBlitz;
    private ImageView[]_tropheeMapVicGunboatLong;
    private ImageView[]_tropheeMapVicGunboatBlitz;
    private ImageView []_tropheenbGames;
    private ImageView []_tropheeTimePlay;
    private ImageView _tropheeDonation;

    /**
     * Medal drawable ids per map ordinal: the colored set marks a won map, the BW set an unwon
     * one; blitz rows use these, long rows use the Long pair below.
     */
    private int[]_medailleColoredId;
    private int[]_medailleBWId;
    private int[]_medailleLongColoredId;
    private int[]_medailleLongBWId;
    /**
     * String resource ids of map names, indexed by map ordinal, used to build the tap labels.
     */
    private int[]_mapListId;

    public TrophyFragment()
    {
        // Clears the base-class _burgerMenu flag before any lifecycle call runs.
        _burgerMenu = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title is resolved here rather than in the constructor because getString needs the
        // fragment attached to a context.
        _title = getString(R.string.title_trophies);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        View result = inflater.inflate(R.layout.trophy_fragment, container, false);

        // On va creer un array contenant les vues des trophees.
        // Ca permettra de les modifier dans la methode setupTrophees
        // en fonction de si les trophees sont acquis ou non.
        _tropheeGrade = new ImageView[4];
        _tropheeGrade[0] = result.findViewById(R.id.tropheeGrade1);
        _tropheeGrade[1] = result.findViewById(R.id.tropheeGrade2);
        _tropheeGrade[2] = result.findViewById(R.id.tropheeGrade3);
        _tropheeGrade[3] = result.findViewById(R.id.tropheeGrade4);

        _tropheeMapVicLong = new ImageView[DiploConst.TypeCarteAppliE.values().length];
        // Slot order must match TypeCarteAppliE ordinals, since setupTrophees reads the bit at the
        // same ordinal to color each view.
        _tropheeMapVicLong[0] = result.findViewById(R.id.tropheeMapVictoryLong1);
        _tropheeMapVicLong[1] = result.findViewById(R.id.tropheeMapVictoryLong2);
        _tropheeMapVicLong[2] = result.findViewById(R.id.tropheeMapVictoryLong3);
        _tropheeMapVicLong[3] = result.findViewById(R.id.tropheeMapVictoryLong4);
        _tropheeMapVicLong[4] = result.findViewById(R.id.tropheeMapVictoryLong5);
        _tropheeMapVicLong[5] = result.findViewById(R.id.tropheeMapVictoryLong6);
        _tropheeMapVicLong[6] = result.findViewById(R.id.tropheeMapVictoryLong7);
        _tropheeMapVicLong[7] = result.findViewById(R.id.tropheeMapVictoryLong8);
        _tropheeMapVicLong[8] = result.findViewById(R.id.tropheeMapVictoryLong9);

        _tropheeMapVicBlitz = new ImageView[DiploConst.TypeCarteAppliE.values().length];
        _tropheeMapVicBlitz[0] = result.findViewById(R.id.tropheeMapVictoryBlitz1);
        _tropheeMapVicBlitz[1] = result.findViewById(R.id.tropheeMapVictoryBlitz2);
        _tropheeMapVicBlitz[2] = result.findViewById(R.id.tropheeMapVictoryBlitz3);
        _tropheeMapVicBlitz[3] = result.findViewById(R.id.tropheeMapVictoryBlitz4);
        _tropheeMapVicBlitz[4] = result.findViewById(R.id.tropheeMapVictoryBlitz5);
        _tropheeMapVicBlitz[5] = result.findViewById(R.id.tropheeMapVictoryBlitz6);
        _tropheeMapVicBlitz[6] = result.findViewById(R.id.tropheeMapVictoryBlitz7);
        _tropheeMapVicBlitz[7] = result.findViewById(R.id.tropheeMapVictoryBlitz8);
        _tropheeMapVicBlitz[8] = result.findViewById(R.id.tropheeMapVictoryBlitz9);

        _tropheeMapVicGunboatLong = new ImageView[DiploConst.TypeCarteAppliE.values().length];
        _tropheeMapVicGunboatLong[0] = result.findViewById(R.id.tropheeMapVictoryGunboatLong1);
        _tropheeMapVicGunboatLong[1] = result.findViewById(R.id.tropheeMapVictoryGunboatLong2);
        _tropheeMapVicGunboatLong[2] = result.findViewById(R.id.tropheeMapVictoryGunboatLong3);
        _tropheeMapVicGunboatLong[3] = result.findViewById(R.id.tropheeMapVictoryGunboatLong4);
        _tropheeMapVicGunboatLong[4] = result.findViewById(R.id.tropheeMapVictoryGunboatLong5);
        _tropheeMapVicGunboatLong[5] = result.findViewById(R.id.tropheeMapVictoryGunboatLong6);
        _tropheeMapVicGunboatLong[6] = result.findViewById(R.id.tropheeMapVictoryGunboatLong7);
        _tropheeMapVicGunboatLong[7] = result.findViewById(R.id.tropheeMapVictoryGunboatLong8);
        _tropheeMapVicGunboatLong[8] = result.findViewById(R.id.tropheeMapVictoryGunboatLong9);

        _tropheeMapVicGunboatBlitz = new ImageView[DiploConst.TypeCarteAppliE.values().length];
        _tropheeMapVicGunboatBlitz[0] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz1);
        _tropheeMapVicGunboatBlitz[1] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz2);
        _tropheeMapVicGunboatBlitz[2] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz3);
        _tropheeMapVicGunboatBlitz[3] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz4);
        _tropheeMapVicGunboatBlitz[4] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz5);
        _tropheeMapVicGunboatBlitz[5] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz6);
        _tropheeMapVicGunboatBlitz[6] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz7);
        _tropheeMapVicGunboatBlitz[7] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz8);
        _tropheeMapVicGunboatBlitz[8] = result.findViewById(R.id.tropheeMapVictoryGunboatBlitz9);

        _tropheenbGames = new ImageView[4];
        _tropheenbGames[0] = result.findViewById(R.id.tropheeNbGamesPlayed1);
        _tropheenbGames[1] = result.findViewById(R.id.tropheeNbGamesPlayed2);
        _tropheenbGames[2] = result.findViewById(R.id.tropheeNbGamesPlayed3);
        _tropheenbGames[3] = result.findViewById(R.id.tropheeNbGamesPlayed4);

        _tropheeTimePlay = new ImageView[4];
        _tropheeTimePlay[0] = result.findViewById(R.id.tropheeTimePlaying1);
        _tropheeTimePlay[1] = result.findViewById(R.id.tropheeTimePlaying2);
        _tropheeTimePlay[2] = result.findViewById(R.id.tropheeTimePlaying3);
        _tropheeTimePlay[3] = result.findViewById(R.id.tropheeTimePlaying4);

        _tropheeDonation = result.findViewById(R.id.trophee_donation);

        // Resolved on every view creation; each array needs an entry per map ordinal or the
        // lookups in setupTrophees go out of range.
        _medailleColoredId = TypedArrayReader.getResIds(getResources(), R.array.medailleArrayColored);
        _medailleBWId = TypedArrayReader.getResIds(getResources(), R.array.medailleArrayBW);
        _medailleLongColoredId = TypedArrayReader.getResIds(getResources(), R.array.medailleArrayLongColored);
        _medailleLongBWId = TypedArrayReader.getResIds(getResources(), R.array.medailleArrayLongBW);
        _mapListId = TypedArrayReader.getResIds(getResources(), R.array.cs_map_list);

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Activity hostActivity = getActivity();

        // Fails early with a clear message when the host activity does not implement
        // DisplayFragmentCallback, instead of failing later on a callback call.
        if(!(hostActivity instanceof DisplayFragmentCallback))
        {
            throw new ClassCastException(
                    "Hosting activity must implement DisplayFragmentCallback");
        }

        Point sz = new Point();
        hostActivity.getWindowManager().getDefaultDisplay().getSize(sz);

        // _conspiFragCallback comes from the base fragment and supplies the shared database
        // handler.
        DatabaseHandler db = _conspiFragCallback.getDatabaseHandler();

        Bundle args = getArguments();

        // With arguments, the stats of the contact with that id are loaded, or id 0 if the key is
        // missing; without arguments, the user's own stats are loaded.
        if(args != null)
        {
            int contactId = args.getInt(ARG_CONTACT, 0);
            _currProfileStat = db.getContact(contactId);
        }
        else
        {
            _currProfileStat = db.getMesStats();
        }
    }

    /**
     * Needs the views from onCreateView and a non-null _currProfileStat. Each call replaces every
     * image and click listener, so calling it on every refresh does not stack listeners.
     */
    private void setupTrophees()
    {
        Resources res = getResources();

        // ----------------------------------------------------------------
        // On s'occupe du trophee de grade
        // ----------------------------------------------------------------
        int trophees = _currProfileStat.getTrophees(ConspiracyConst.TropheesEnum.GRADE_ATTEINT);
        // The GRADE_ATTEINT value is compared with GradeJoueurEnum ordinals, so one value lights
        // every rank up to it; for example, a value equal to RANG2's ordinal lights ranks 1 and 2
        // but not rank 3.
        _tropheeGrade[0].setImageDrawable(
                res.getDrawable(
                        trophees >= ConspiracyConst.GradeJoueurEnum.RANG1.ordinal()
                                ? R.drawable.rang1 : R.drawable.rang1_bw));
        _tropheeGrade[0].setOnClickListener(v ->
        {
            _conspiFragCallback.display(
                    getString(R.string.psf_grade_2)
                            + " (" + getString(R.string.trophy_rank1) + ")",
                    true);
        });
        _tropheeGrade[1].setImageDrawable(
                res.getDrawable(
                        trophees >= ConspiracyConst.GradeJoueurEnum.RANG2.ordinal()
                                ? R.drawable.rang2 : R.drawable.rang2_bw));
        _tropheeGrade[1].setOnClickListener(v ->
        {
            _conspiFragCallback.display(
                    getString(R.string.psf_grade_3)
                            + " (" + getString(R.string.trophy_rank2) + ")",
                    true);
        });
        _tropheeGrade[2].setImageDrawable(
                res.getDrawable(
                        trophees >= ConspiracyConst.GradeJoueurEnum.RANG3.ordinal()
                                ? R.drawable.rang3 : R.drawable.rang3_bw));
        _tropheeGrade[2].setOnClickListener(v ->
        {
            _conspiFragCallback.display(
                    getString(R.string.psf_grade_4)
                            + " (" + getString(R.string.trophy_rank3) + ")",
                    true);
        });
        // The fourth badge is computed against the PREMIUM ordinal but is then hidden on the next
        // line, so its state is never seen.
        _tropheeGrade[3].setImageDrawable(
                res.getDrawable(
                        trophees >= ConspiracyConst.GradeJoueurEnum.PREMIUM.ordinal()
                                ? R.drawable.menu_order_suppress : R.drawable.menu_order_suppress_bw));
        _tropheeGrade[3].setVisibility(View.GONE);

        // ----------------------------------------------------------------
        // On s'occupe des trophees de victoires
        // ----------------------------------------------------------------
        trophees = _currProfileStat.getTrophees(ConspiracyConst.TropheesEnum.VAINQUEUR_CLASSIC_LONG);
        // Victory trophies are a bitmask in which bit n set means a win on the map with ordinal n;
        // for example, a value of 5 (binary 101) lights ordinals 0 and 2 and leaves the others
        // black and white.
        for(DiploConst.TypeCarteAppliE carte : DiploConst.TypeCarteAppliE.values())
        {
            _tropheeMapVicLong[carte.ordinal()].setImageResource(
                    ((1 << carte.ordinal()) & trophees) != 0 ? _medailleLongColoredId[carte.ordinal()] : _medailleLongBWId[carte.ordinal()]);
            // carte is a fresh loop variable on each pass, so every listener captures its own map
            // and shows that map's name with the long-mode suffix.
            _tropheeMapVicLong[carte.ordinal()].setOnClickListener(
                    v ->
                    {
                        _conspiFragCallback.display(
                                getString(_mapListId[carte.ordinal()])
                                        + " (" + getString(R.string.long_mode) + ")",
                                true);
                    }
            );
        }

        // The blitz variant reads its own bitmask and uses the plain medal set instead of the Long
        // one.
        trophees = _currProfileStat.getTrophees(ConspiracyConst.TropheesEnum.VAINQUEUR_CLASSIC_BLITZ);
        for(DiploConst.TypeCarteAppliE carte : DiploConst.TypeCarteAppliE.values())
        {
            _tropheeMapVicBlitz[carte.ordinal()].setImageResource(
                    ((1 << carte.ordinal()) & trophees) != 0 ? _medailleColoredId[carte.ordinal()] : _medailleBWId[carte.ordinal()]);
            _tropheeMapVicBlitz[carte.ordinal()].setOnClickListener(
                    v ->
                    {
                        _conspiFragCallback.display(
                                getString(_mapListId[carte.ordinal()])
                                        + " (" + getString(R.string.blitz_mode) + ")",
                                true);
                    }
            );
        }

        // Gunboat long reuses the Long medal pair and the long_mode label; only the bitmask source
        // differs from the classic long row.
        trophees = _currProfileStat.getTrophees(ConspiracyConst.TropheesEnum.VAINQUEUR_GUNBOAT_LONG);
        for(DiploConst.TypeCarteAppliE carte : DiploConst.TypeCarteAppliE.values())
        {
            _tropheeMapVicGunboatLong[carte.ordinal()].setImageResource(
                    ((1 << carte.ordinal()) & trophees) != 0 ? _medailleLongColoredId[carte.ordinal()] : _medailleLongBWId[carte.ordinal()]);
            _tropheeMapVicGunboatLong[carte.ordinal()].setOnClickListener(
                    v ->
                    {
                        _conspiFragCallback.display(
                                getString(_mapListId[carte.ordinal()])
                                        + " (" + getString(R.string.long_mode) + ")",
                                true);
                    }
            );
        }

        // Gunboat blitz reuses the plain medal pair and the blitz_mode label with its own bitmask.
        trophees = _currProfileStat.getTrophees(ConspiracyConst.TropheesEnum.VAINQUEUR_GUNBOAT_BLITZ);
        for(DiploConst.TypeCarteAppliE carte : DiploConst.TypeCarteAppliE.values())
        {
            _tropheeMapVicGunboatBlitz[carte.ordinal()].setImageResource(
                    ((1 << carte.ordinal()) & trophees) != 0 ? _medailleColoredId[carte.ordinal()] : _medailleBWId[carte.ordinal()]);
            _tropheeMapVicGunboatBlitz[carte.ordinal()].setOnClickListener(
                    v ->
                    {
                        _conspiFragCallback.display(
                                getString(_mapListId[carte.ordinal()])
                                        + " (" + getString(R.string.blitz_mode) + ")",
                                true);
                    }
            );
        }

        // ----------------------------------------------------------------
        // On s'occupe des trophees de nombre de parties jouees
        // ----------------------------------------------------------------
        int nbGames = 0;
        // Adds up finished games across every statistics entry, skipping null entries, so every
        // game counts toward one total.
        for(InfoStatistique stat : _currProfileStat.getListeStat())
        {
            if(stat != null)
            {
                nbGames += stat.getNbPartiesTerminees();
            }
        }

        // Thresholds of 1, 10, 100 and 1000 are inclusive; for example, 57 finished games lights
        // the first two medals and leaves the last two black and white.
        _tropheenbGames[0].setImageDrawable(
                res.getDrawable(nbGames >= 1 ? R.drawable.trophee_medaille_3 : R.drawable.trophee_medaille_3_bw));
        _tropheenbGames[0].setOnClickListener(
                v ->
                {
                    _conspiFragCallback.display(
                        getString(R.string.trophy_one_game_played),
                        true);
                }
        );

        _tropheenbGames[1].setImageDrawable(
                res.getDrawable(nbGames >= 10 ? R.drawable.medaille_bronze : R.drawable.medaille_bronze_bw));
        _tropheenbGames[1].setOnClickListener(
                v ->
                {
                    _conspiFragCallback.display(
                            getString(R.string.trophy_ten_games_played),
                            true);
                }
        );

        _tropheenbGames[2].setImageDrawable(
                res.getDrawable(nbGames >= 100 ? R.drawable.medaille_argent : R.drawable.medaille_argent_bw));
        _tropheenbGames[2].setOnClickListener(
                v ->
                {
                    _conspiFragCallback.display(
                            getString(R.string.trophy_hundred_games_played),
                            true);
                }
        );

        _tropheenbGames[3].setImageDrawable(
                res.getDrawable(nbGames >= 1000 ? R.drawable.trophee_medaille_4 : R.drawable.trophee_medaille_4_bw));
        _tropheenbGames[3].setOnClickListener(
                v ->
                {
                    _conspiFragCallback.display(
                            getString(R.string.trophy_thousand_games_played),
                            true);
                }
        );

        // ----------------------------------------------------------------
        // On s'occupe des trophees de la duree du compte
        // ----------------------------------------------------------------
        Calendar cal = Calendar.getInstance();
        // Cutoff dates are built by subtracting one month, then one, three and five years, from
        // the current time.
        Date today = cal.getTime();
        cal.add(Calendar.MONTH, -1);
        Date month = cal.getTime();
        // Calendar.add changes the calendar in place, so it is reset to today before each
        // subtraction; without the reset the three-year cutoff would land four years back.
        cal.setTime(today);
        cal.add(Calendar.YEAR, -1);
        Date year = cal.getTime();
        cal.setTime(today);
        cal.add(Calendar.YEAR, -3);
        Date threeYears = cal.getTime();
        cal.setTime(today);
        cal.add(Calendar.YEAR, -5);
        Date fiveYears = cal.getTime();
        // The creation date is stored in seconds. The cast to long comes before multiplying by
        // 1000 because an int product would overflow; for example, 1,000,000,000 s becomes
        // 1,000,000,000,000 ms.
        Date accCreation = new Date(((long)_currProfileStat.getDateCreation())*1000L);

        // compareTo <= 0 means the account was created on or before the cutoff; for example, a
        // two-year-old account lights the month and year badges but not the three- and five-year
        // ones.
        _tropheeTimePlay[0].setImageDrawable(
                res.getDrawable(accCreation.compareTo(month) <= 0 ?
                        R.drawable.trophee_time_1 : R.drawable.trophee_time_1_bw));
        _tropheeTimePlay[0].setOnClickListener(
                v -> _conspiFragCallback.display(getString(R.string.trophy_duration1_string),true)
        );

        _tropheeTimePlay[1].setImageDrawable(
                res.getDrawable(accCreation.compareTo(year) <= 0 ?
                        R.drawable.trophee_time_2 : R.drawable.trophee_time_2_bw));
        _tropheeTimePlay[1].setOnClickListener(
                v -> _conspiFragCallback.display(getString(R.string.trophy_duration2_string),true)
        );

        _tropheeTimePlay[2].setImageDrawable(
                res.getDrawable(accCreation.compareTo(threeYears) <= 0 ?
                        R.drawable.trophee_time_3 : R.drawable.trophee_time_3_bw));
        _tropheeTimePlay[2].setOnClickListener(
                v -> _conspiFragCallback.display(getString(R.string.trophy_duration3_string),true)
        );

        _tropheeTimePlay[3].setImageDrawable(
                res.getDrawable(accCreation.compareTo(fiveYears) <= 0 ?
                        R.drawable.trophee_time_4 : R.drawable.trophee_time_4_bw));
        _tropheeTimePlay[3].setOnClickListener(
                v -> _conspiFragCallback.display(getString(R.string.trophy_duration4_string),true)
        );

        // ----------------------------------------------------------------
        // Trophee de donation
        // ----------------------------------------------------------------
        _tropheeDonation.setImageDrawable(
                res.getDrawable(
                _currProfileStat.getTrophees(ConspiracyConst.TropheesEnum.DONATIONS) > 0 ?
                        R.drawable.trophee_donation : R.drawable.trophee_donation_bw));
        // The donation badge above is colored for any positive DONATIONS count; tapping it shows
        // the thank-you text whether or not it is earned.
        _tropheeDonation.setOnClickListener(
                v -> _conspiFragCallback.display(getString(R.string.trophy_thank_you), true)
        );
    }

    /**
     * This screen has no actions to toggle, so both hooks do nothing.
     */
    @Override
    public void enableAction()
    {
    }

    @Override
    public void disableAction()
    {
    }

    /**
     * serviceResult is ignored; the trophies are redrawn from the stats loaded in
     * onActivityCreated.
     */
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceResult)
    {
        // With no profile loaded there is nothing to show, so the host activity's back action
        // closes the screen.
        if(_currProfileStat == null)
        {
            Activity callingAct = getActivity();
            callingAct.onBackPressed();
        }
        else
        {
            setupTrophees();
        }
    }
}
