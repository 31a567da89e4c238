/*
 * Builds an administration screen where an operator picks an action, then a stored contact, then,
 * as the action needs, a game, a guest or an empire, and finally presses one of two buttons that
 * sends a request on that contact's behalf through the network callback. Selection listeners chain
 * the steps: each spinner hides the groups below it and reveals only those the current action
 * uses. Game searches answer later through refreshFragment, which reads the results from the
 * arguments Bundle and rebuilds the game list. Games, registrations and invitations share one
 * label list and one spinner, each with a null placeholder at index 0 so that a spinner position
 * is also a list index.
 */
package com.syvelia.conspiracy.app.menu;

import static com.syvelia.conspiracy.messagerie.RequeteInfoPartie.ETAT_EN_COURS;
import static com.syvelia.conspiracy.messagerie.RequeteInfoPartie.ETAT_NON_COMMENCE;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.ContactStat;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.StringSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation.InvitReponseEnum;
import com.syvelia.conspiracy.network.NetworkExecutor.ServiceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Views are looked up in onCreateView and wired in onActivityCreated; every handler turns the
 * action spinner position into an ActionEnum constant to decide what to show or send.
 */
public class ManageFragment extends ConspiracyFragment {

    /**
     * The order must match the entries of R.array.mf_spinner_action, because each handler calls
     * ActionEnum.values()[position] on the action spinner; NOTHING sits at position 0, the prompt
     * entry, which reveals no further step.
     */
    private enum ActionEnum
    {
        NOTHING,
        CREATE_GAME,
        JOIN_GAME,
        REGISTER,
        UNREGISTER,
        SEND_INVIT,
        RESPOND_INVIT,
        SEND_ORDERS,
        DRAW,
        RESIGN,
        MODIFY_PLAYER;
    }
    
    /**
     * Seconds per unit, indexed by the position of a duration-unit spinner: a day, an hour and a
     * minute. The entries of R.array.cs_duration_format must follow this order, and a fourth entry
     * would index past the table. For example, 5 with the unit spinner at position 1 gives 5 *
     * 3600 = 18000 seconds.
     */
    private final int[] TAB_DUREE_SEC =
        {
            86400, 3600, 60
        };

    /**
     * Obtained from the fragment callback in onActivityCreated; it is null until then.
     */
    private DatabaseHandler _dbHandler;
    /**
     * Invitations for RESPOND_INVIT, aligned by index with _gameList, with a null at index 0.
     */
    private List<InfoInvitation> _invitList;
    /**
     * Games behind _spinnerGame, with a null at index 0 matching the prompt label so that a
     * spinner position indexes it directly; filled either from search results or from invitations.
     */
    private List<InfoPartie> _gameList;
    /**
     * Registrations for UNREGISTER, with a null at index 0, read through the same game spinner
     * positions.
     */
    private List<InfoInscription> _registrationList;
    /**
     * Labels shown by _adapterGame. The adapter holds this very list, so the three fillers clear
     * and refill it in place rather than replacing it.
     */
    private List<String> _gameListName;
    private ManageSpinnerAdapter _adapterGame;

    private View _userGroup;
    private View _createGameGroup;
    private View _modifyPlayerGroup;
    private View _gameGroup;
    private View _guestGroup;
    private View _inviteMsgGroup;
    private View _empireGroup;
    private View _registrationGroup;
    private Spinner _spinnerAction;
    private Spinner _spinnerUser;
    private Spinner _spinnerGame;
    private Spinner _spinnerGuest;
    /**
     * At first both empire spinners share this adapter; choosing a map or a game replaces it on
     * one spinner only.
     */
    private ManageSpinnerAdapter _adapterEmpireSel;
    private Spinner _spinnerEmpire;
    private EditText _inviteMsg;
    private Spinner _creaSpinnerMapSel;
    private Spinner _creaSpinLanguageSel;
    private CheckBox _creaCbPrivateSel;
    private CheckBox _cbEmpireSel;
    private Spinner _spinEmpireSel;
    private EditText _gameName;
    private EditText _gameMvtDuration;
    private Spinner _spinMvtDuration;
    private EditText _gameAdjDuration;
    private Spinner _spinAdjDuration;
    private EditText _gameEndYear;
    private Spinner _registrationSpinnerMapSel;
    private Spinner _registrationSpinLanguageSel;
    private Spinner _registrationSpinDurationSel;
    private EditText _reliability;
    private EditText _eloClassic;
    private EditText _eloGunboat;
    private Button _button1;
    private Button _button2;

    /**
     * An empty arguments Bundle is set up front so that refreshFragment can read search results
     * from getArguments without finding it null.
     */
    public ManageFragment()
    {
        super();

        _menuId = R.id.nav_manage;
        
        setArguments(new Bundle());
    }

    /****************************************
     * 
     * Methodes publiques de controle du cycle de vie.
     * 
     *****/

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getString needs the fragment attached, which holds once onCreate runs.
        _title = getString(R.string.mf_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Only looks up views here; adapters and listeners are attached in onActivityCreated, once
        // the database handler is available.
        View rootView = inflater.inflate(R.layout.manage_fragment,
                container,
                false);

        _spinnerAction = (Spinner) rootView.findViewById(R.id.spinner_action);
        _userGroup = rootView.findViewById(R.id.userGroup);
        _spinnerUser = (Spinner) rootView.findViewById(R.id.spinner_user);
        _createGameGroup = rootView.findViewById(R.id.createGameGroup);
        _gameName = (EditText) rootView.findViewById(R.id.edittext_gameName);
        _gameMvtDuration =
            (EditText) rootView.findViewById(R.id.edittext_mvt_duration);
        _spinMvtDuration = (Spinner) rootView.findViewById(R.id.spin_mvt_duration);
        _gameAdjDuration =
            (EditText) rootView.findViewById(R.id.edittext_adj_duration);
        _spinAdjDuration =
            (Spinner) rootView.findViewById(R.id.spin_adj_duration);
        _gameEndYear = (EditText) rootView.findViewById(R.id.edittext_end_year);
        _cbEmpireSel =
            (CheckBox) rootView.findViewById(R.id.cb_empire_selection);
        _spinEmpireSel =
            (Spinner) rootView.findViewById(R.id.spin_empire_sel);
        _creaSpinnerMapSel =
            (Spinner) rootView.findViewById(R.id.crea_spin_map_sel);
        _creaSpinLanguageSel =
            (Spinner) rootView.findViewById(R.id.crea_spin_language_sel);
        _creaCbPrivateSel =
            (CheckBox) rootView.findViewById(R.id.cb_private_selection);
        _registrationGroup = rootView.findViewById(R.id.registrationGroup);
        _registrationSpinLanguageSel =
            (Spinner) rootView.findViewById(R.id.registration_spin_language_sel);
        _registrationSpinnerMapSel =
            (Spinner) rootView.findViewById(R.id.registration_spin_map_sel);
        _registrationSpinDurationSel =
            (Spinner) rootView.findViewById(R.id.registration_spin_duration_sel);
        _modifyPlayerGroup = rootView.findViewById(R.id.modifyPlayerGroup);
        _reliability = (EditText) rootView.findViewById(R.id.edittext_reliability);
        _eloClassic = (EditText) rootView.findViewById(R.id.edittext_eloClassic);
        _eloGunboat = (EditText) rootView.findViewById(R.id.edittext_eloGunboat);
        _gameGroup = rootView.findViewById(R.id.gameGroup);
        _spinnerGame = (Spinner) rootView.findViewById(R.id.spinner_game);
        _guestGroup = rootView.findViewById(R.id.guestGroup);
        _spinnerGuest = (Spinner) rootView.findViewById(R.id.spinner_guest);
        _inviteMsgGroup = rootView.findViewById(R.id.inviteMsgGroup);
        _inviteMsg = (EditText) rootView.findViewById(R.id.edittext_invitMsg);
        _empireGroup = rootView.findViewById(R.id.empireGroup);
        _spinnerEmpire = (Spinner) rootView.findViewById(R.id.spinner_empire);
        _button1 = (Button) rootView.findViewById(R.id.button_1);
        _button2 = (Button) rootView.findViewById(R.id.button_2);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The handler must be in place before the contact list below is read.
        _dbHandler = _conspiFragCallback.getDatabaseHandler();

        _spinnerAction.setAdapter(new ManageSpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.mf_spinner_action)));

        // The prompt label is prepended so that position 0 means no contact chosen; both listeners
        // that use this list ignore position 0.
        List<String> listPseudo = _dbHandler.getListeContactPseudo(true);
        listPseudo.add(0, getString(R.string.mf_text_sel_item));
        // One adapter serves both the user and the guest spinner, so both always offer the same
        // contacts.
        ManageSpinnerAdapter spinnerAdapter = new ManageSpinnerAdapter(getActivity(), listPseudo);
        _spinnerUser.setAdapter(spinnerAdapter);
        _spinnerGuest.setAdapter(spinnerAdapter);
        
        // Both unit spinners share one adapter; their positions index TAB_DUREE_SEC on create.
        spinnerAdapter = new ManageSpinnerAdapter(getActivity(), getResources().getStringArray(R.array.cs_duration_format));
        _spinMvtDuration.setAdapter(spinnerAdapter);
        _spinAdjDuration.setAdapter(spinnerAdapter);
        
        // Initial empire names until a map is chosen. The map listener replaces the adapter on
        // _spinEmpireSel only, while _spinnerEmpire keeps this one until a game is chosen.
        _adapterEmpireSel =
                new ManageSpinnerAdapter(getActivity(),
                        getResources().getStringArray(R.array.empireNames));
        _spinEmpireSel.setAdapter(_adapterEmpireSel);
        _spinnerEmpire.setAdapter(_adapterEmpireSel);

        // Built from TypeCarteE.values() through the Object[] constructor, so position p is
        // TypeCarteE.values()[p] when the game is created.
        _creaSpinnerMapSel.setAdapter(new ManageSpinnerAdapter(getActivity(),
                TypeCarteE.values()));
        _creaSpinnerMapSel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View theView,
                    int pos, long id)
            {
                // Rebuilds the empire choice for the create form so that the empire index sent on
                // create refers to the chosen map's empires.
                String[] empireNames =
                    BoardDataFactory.getEmpireNames(TypeCarteE.values()[pos],
                            false,
                            getResources());
                _adapterEmpireSel =
                        new ManageSpinnerAdapter(getActivity(), empireNames);
                _spinEmpireSel.setAdapter(_adapterEmpireSel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        // The position becomes LangueEnum.values()[position] on create, so the language array must
        // follow LangueEnum order.
        _creaSpinLanguageSel.setAdapter(new ManageSpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.cs_language_list)));
        
        // For REGISTER, the language, map and duration positions are each turned into a single
        // bit, 1 << position.
        _registrationSpinLanguageSel.setAdapter(new ManageSpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.cs_language_list)));
        _registrationSpinnerMapSel.setAdapter(new ManageSpinnerAdapter(getActivity(),
                TypeCarteE.values()));
        // Two fixed labels; position 0 or 1 becomes the bit 1 or 2 in the registration request.
        _registrationSpinDurationSel.setAdapter(new StringSpinnerAdapter(getActivity(), 
                new String [] {"Partie longue", "Partie blitz"}, 
                false));

        // The lists start empty; because _adapterGame holds _gameListName itself, later in-place
        // changes show after notifyDataSetChanged.
        _invitList = new ArrayList<InfoInvitation>();
        _gameList = new ArrayList<InfoPartie>();
        _registrationList = new ArrayList<InfoInscription>();
        _gameListName = new ArrayList<String>();
        _adapterGame = new ManageSpinnerAdapter(getActivity(), _gameListName);
        _spinnerGame.setAdapter(_adapterGame);

        _spinnerAction
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id)
                    {
                        // Hides every dependent group and both buttons, so a new action clears
                        // whatever the previous action revealed.
                        _userGroup.setVisibility(View.GONE);
                        _createGameGroup.setVisibility(View.GONE);
                        _registrationGroup.setVisibility(View.GONE);
                        _modifyPlayerGroup.setVisibility(View.GONE);
                        _gameGroup.setVisibility(View.GONE);
                        _guestGroup.setVisibility(View.GONE);
                        _empireGroup.setVisibility(View.GONE);
                        _inviteMsgGroup.setVisibility(View.GONE);
                        _button1.setVisibility(View.GONE);
                        _button2.setVisibility(View.GONE);

                        // Position 0 is NOTHING. Any other action starts the chain by asking for a
                        // contact, with the user spinner reset to the prompt.
                        if (position > 0)
                        {
                            _userGroup.setVisibility(View.VISIBLE);
                            _spinnerUser.setSelection(0);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });

        _spinnerUser
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id)
                    {
                        // Clears the steps that depend on the chosen contact before the action
                        // decides what to reveal.
                        _createGameGroup.setVisibility(View.GONE);
                        _registrationGroup.setVisibility(View.GONE);
                        _modifyPlayerGroup.setVisibility(View.GONE);
                        _gameGroup.setVisibility(View.GONE);
                        _guestGroup.setVisibility(View.GONE);
                        _empireGroup.setVisibility(View.GONE);
                        _button1.setVisibility(View.GONE);
                        _button2.setVisibility(View.GONE);

                        if (position > 0)
                        {
                            // The pseudo labels the chosen contact; its database entry supplies
                            // the player id used in requests.
                            String pseudo = parent.getItemAtPosition(position).toString();
                            ContactStat contact = _dbHandler.getContact(pseudo);
                            switch (ActionEnum.values()[_spinnerAction.getSelectedItemPosition()])
                            {
                            // Shows the creation form at once; the create button reads all of its
                            // fields on click.
                            case CREATE_GAME:
                                _createGameGroup.setVisibility(View.VISIBLE);
                                // Preselects the second language entry, which becomes
                                // LangueEnum.values()[1] on create.
                                _creaSpinLanguageSel.setSelection(1);
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_create_game);
                                break;
                            // Searches for games not yet started with no pseudo filter. Results
                            // come back through refreshFragment(searchGame), which fills the game
                            // spinner, so nothing more is shown here.
                            case JOIN_GAME:
                                _conspiFragCallback.getNetworkRequest()
                                        .searchGame(false,
                                                0,
                                                null,
                                                null,
                                                0,
                                                ETAT_NON_COMMENCE,
                                                -1,
                                                -1,
                                                -1);
                                break;
                            case REGISTER:
                                _registrationGroup.setVisibility(View.VISIBLE);
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_registration_game);
                                break;
                            // Registrations come from the local database rather than the network,
                            // so the game spinner is filled at once. The button is visible before
                            // a registration is picked, and its handler ignores position 0.
                            case UNREGISTER:
                                setRegistrationList(_dbHandler.getListeInscription());
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_unregistration_game);
                                break;
                            // Same search as JOIN_GAME, but it passes the chosen pseudo.
                            case SEND_INVIT:
                                _conspiFragCallback.getNetworkRequest()
                                        .searchGame(false,
                                                0,
                                                null,
                                                pseudo,
                                                0,
                                                ETAT_NON_COMMENCE,
                                                -1,
                                                -1,
                                                -1);
                                break;
                            // Asks for the contact's invitations; the answer is expected to reach
                            // setInvitList, which fills the game spinner.
                            case RESPOND_INVIT:
                                _conspiFragCallback.getNetworkRequest()
                                        .searchInvit(contact.getIdJoueur());
                                break;
                            // These three actions share one search for running games filtered by
                            // the pseudo; the game listener then shows the buttons each action
                            // needs.
                            case SEND_ORDERS:
                            case DRAW:
                            case RESIGN:
                                _conspiFragCallback.getNetworkRequest()
                                        .searchGame(false,
                                                0,
                                                null,
                                                pseudo,
                                                0,
                                                ETAT_EN_COURS,
                                                -1,
                                                -1,
                                                -1);
                                break;
                            // Prefills the editable stats from the stored contact, so fields left
                            // untouched are sent back with their stored values.
                            case MODIFY_PLAYER:
                                _modifyPlayerGroup.setVisibility(View.VISIBLE);
                                _reliability.setText(String.valueOf(contact.getFiabilite()));
                                _eloClassic.setText(String.valueOf(contact.getEloClassic()));
                                _eloGunboat.setText(String.valueOf(contact.getEloGunboat()));
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_modify_player);
                            default:
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });

        _spinnerGame
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id)
                    {
                        // Clears guest, empire and button state left by any previous game choice.
                        _guestGroup.setVisibility(View.GONE);
                        _empireGroup.setVisibility(View.GONE);
                        _button1.setVisibility(View.GONE);
                        _button2.setVisibility(View.GONE);

                        // Position 0 is the prompt and the null placeholder, so nothing is shown
                        // for it.
                        if (position > 0)
                        {
                            int action = _spinnerAction.getSelectedItemPosition();
                            switch (ActionEnum.values()[action])
                            {
                            // When the game does not draw empires at random, each player empire is
                            // listed with the pseudo holding it so one can be picked; the spinner
                            // position sent later follows getEmpiresJoueursE order.
                            case JOIN_GAME:
                                InfoPartie info = _gameList.get(position);
                                if (!info.isTirageAleatoire())
                                {
                                    AConspiracyEmpire empire = ConspiracyEmpireFactory.getEmpire(info.getTypeCarte());
                                    // Sized by getNbJoueurs and filled from getEmpiresJoueursE, so
                                    // the two counts must agree for the array to be filled
                                    // exactly.
                                    String [] empireNames = new String [empire.getNbJoueurs()];
                                    int index = 0;
                                    for (IEmpireE empireE: empire.getEmpiresJoueursE())
                                    {
                                        // getPseudoEmpire is keyed by the empire ordinal; an
                                        // empire printing as X held by bob gives the label "X
                                        // (bob)".
                                        String pseudo = info.getPseudoEmpire(empireE.getOrdinal());
                                        empireNames[index++] = String.format("%s (%s)", empireE, pseudo);
                                    }
                                    _adapterEmpireSel = new ManageSpinnerAdapter(getActivity(), empireNames);
                                    _spinnerEmpire.setAdapter(_adapterEmpireSel);
                                    _empireGroup.setVisibility(View.VISIBLE);
                                }
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_join_game);
                                break;
                            // Here the position indexes _registrationList, which
                            // setRegistrationList filled for this action.
                            case UNREGISTER:
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_unregistration_game);
                                break;
                            // Asks for the guest next; the send button appears only once a guest
                            // is chosen.
                            case SEND_INVIT:
                                _guestGroup.setVisibility(View.VISIBLE);
                                _spinnerGuest.setSelection(0);
                                break;
                            // Empires are listed for a game without random draw, and always for a
                            // game in progress, where accepting becomes a player replacement on
                            // the chosen empire in the button handler.
                            case RESPOND_INVIT:
                                // Reuses the local from the JOIN_GAME case; setInvitList fills
                                // _gameList by index alongside _invitList.
                                info = _gameList.get(position);
                                if (!info.isTirageAleatoire() ||
                                        info.getStatus() == StatusPartieEnum.EN_COURS)
                                {
                                    AConspiracyEmpire empire = ConspiracyEmpireFactory.getEmpire(info.getTypeCarte());
                                    String [] empireNames = new String [empire.getNbJoueurs()];
                                    int index = 0;
                                    for (IEmpireE empireE: empire.getEmpiresJoueursE())
                                    {
                                        String pseudo = info.getPseudoEmpire(empireE.getOrdinal());
                                        empireNames[index++] = String.format("%s (%s)", empireE, pseudo);
                                    }
                                    _adapterEmpireSel = new ManageSpinnerAdapter(getActivity(), empireNames);
                                    _spinnerEmpire.setAdapter(_adapterEmpireSel);
                                    _empireGroup.setVisibility(View.VISIBLE);
                                }
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_accept_invit);
                                _button2.setVisibility(View.VISIBLE);
                                _button2.setText(R.string.mf_button_refuse_invit);
                                break;
                            case SEND_ORDERS:
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_send_orders);
                                _button2.setVisibility(View.VISIBLE);
                                _button2.setText(R.string.mf_button_cancel_orders);
                                break;
                            // A pending draw request offers accept and refuse; otherwise only a
                            // proposal is offered. Both buttons send sendDrawAdmin, button 1 with
                            // true and button 2 with false.
                            case DRAW:
                                if (_gameList.get(position).isDemandeMatchNul())
                                {
                                    _button1.setVisibility(View.VISIBLE);
                                    _button1.setText(R.string.mf_button_accept_draw);
                                    _button2.setVisibility(View.VISIBLE);
                                    _button2.setText(R.string.mf_button_refuse_draw);
                                }
                                else
                                {
                                    _button1.setVisibility(View.VISIBLE);
                                    _button1.setText(R.string.mf_button_propose_draw);
                                }
                                break;
                            case RESIGN:
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_resign);
                                break;
                            default:
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });
        
        // Only SEND_INVIT reveals the message field and the send button. The guest spinner shares
        // the contact list, so any stored contact can be chosen, including the acting one.
        _spinnerGuest
            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id)
                    {
                        _button1.setVisibility(View.GONE);
                        _button2.setVisibility(View.GONE);

                        if (position > 0)
                        {
                            int action = _spinnerAction.getSelectedItemPosition();
                            switch (ActionEnum.values()[action])
                            {
                            case SEND_INVIT:
                                _inviteMsgGroup.setVisibility(View.VISIBLE);
                                _button1.setVisibility(View.VISIBLE);
                                _button1.setText(R.string.mf_button_send_invit);
                                break;
                            default:
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });
        
        // Buttons become visible only after a contact is chosen, so the user spinner holds a real
        // pseudo here; the action position again selects which request is sent.
        _button1.setOnClickListener(v ->
        {
            String pseudo = _spinnerUser.getSelectedItem().toString();
            ContactStat contact = _dbHandler.getContact(pseudo);
            switch (ActionEnum.values()[_spinnerAction.getSelectedItemPosition()])
            {
            case CREATE_GAME:
                String gameName = _gameName.getText().toString();
                String strDurationMvt = _gameMvtDuration.getText().toString();
                String strDurationAdj = _gameAdjDuration.getText().toString();
                String strGameEndYear = _gameEndYear.getText().toString();
                // Only emptiness is checked here; a number that is not an int, or a duration whose
                // product with its unit does not fit an int, sends nothing.
                if (!gameName.equals("") &&
                        !strDurationMvt.equals("") &&
                        !strDurationAdj.equals("") &&
                        !strGameEndYear.equals(""))
                {
                    // Movement and adjustment each use their own unit spinner, so durationUnit is
                    // reassigned between the two parses. For example, movement 2 in days and
                    // adjustment 30 in minutes give 172800 and 1800 seconds.
                    int durationUnit = TAB_DUREE_SEC[_spinMvtDuration.getSelectedItemPosition()];
                    long durationMvt;
                    long durationAdj;
                    int endYear;
                    try
                    {
                        // Casting to long before multiplying keeps the product exact, so the range
                        // test below can detect results too large for an int.
                        durationMvt = (long) Integer.parseInt(strDurationMvt) * durationUnit;
                        durationUnit = TAB_DUREE_SEC[_spinAdjDuration.getSelectedItemPosition()];
                        durationAdj = (long) Integer.parseInt(strDurationAdj) * durationUnit;
                        endYear = Integer.parseInt(strGameEndYear);
                    }
                    catch (NumberFormatException e)
                    {
                        break;
                    }
                    // A value that changes when narrowed to int lies outside the int range: for
                    // example, 30000 days gives 2,592,000,000 seconds, above 2,147,483,647.
                    if ((durationMvt != (int) durationMvt) || (durationAdj != (int) durationAdj))
                    {
                        break;
                    }
                    // The player count comes from the chosen map, not from user input.
                    TypeCarteE typeCarteSel = TypeCarteE.values()[_creaSpinnerMapSel.getSelectedItemPosition()];
                    // The empire checkbox drives two arguments together: its negation, and the
                    // chosen empire index when it is checked or -1 when it is not. That index
                    // refers to the list the map listener loaded for this map.
                    _conspiFragCallback.getNetworkRequest()
                            .createGameAdmin(contact.getIdJoueur(),
                                    typeCarteSel,
                                    ConspiracyEmpireFactory.getNbJoueurs(typeCarteSel),
                                    gameName,
                                    LangueEnum.values()[_creaSpinLanguageSel.getSelectedItemPosition()],
                                    false,
                                    _creaCbPrivateSel.isChecked(),
                                    !_cbEmpireSel.isChecked(),
                                    _cbEmpireSel.isChecked() ?
                                            _spinEmpireSel.getSelectedItemPosition() :
                                                -1,
                                            (int) durationMvt,
                                            (int) durationAdj,
                                            endYear,
                                            -1,
                                            -1,
                                            -1);
                }
                break;
            // The button is shown for JOIN_GAME only after a real game is chosen, so the index is
            // at least 1. Random-draw games send -1 instead of an empire position.
            case JOIN_GAME:
                InfoPartie info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                _conspiFragCallback.getNetworkRequest()
                        .joinGameAdmin(contact.getIdJoueur(),
                                info.getId(),
                                info.isTirageAleatoire() ?
                                        -1 :
                                            _spinnerEmpire.getSelectedItemPosition());
                break;
            // Each position becomes a one-bit mask: language position 2 gives 1 << 2 = 4, map
            // position 0 gives 1, and the second duration entry gives 2.
            case REGISTER:
                _conspiFragCallback.getNetworkRequest()
                        .registrationGameAdmin(contact.getIdJoueur(),
                                1 << _registrationSpinLanguageSel.getSelectedItemPosition(),
                                1 << _registrationSpinnerMapSel.getSelectedItemPosition(),
                                1 << _registrationSpinDurationSel.getSelectedItemPosition());
                break;
            // Guards position 0, the null placeholder, because the button is shown before a
            // registration is chosen.
            case UNREGISTER:
                int regPos = _spinnerGame.getSelectedItemPosition();
                if (regPos > 0)
                {
                    InfoInscription inscription = _registrationList.get(regPos);
                    _conspiFragCallback.getNetworkRequest()
                            .unregistrationGameAdmin(contact.getIdJoueur(),
                                    inscription.getId());
                }
                break;
            // The invited player's id comes from the guest's database entry, and the message is
            // sent as typed, which may be empty.
            case SEND_INVIT:
                info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                String invitPseudo = _spinnerGuest.getSelectedItem().toString();
                ContactStat invitContact = _dbHandler.getContact(invitPseudo);
                _conspiFragCallback.getNetworkRequest()
                        .sendInvitationAdmin(contact.getIdJoueur(),
                                info.getId(),
                                invitContact.getIdJoueur(),
                                _inviteMsg.getText().toString());
                break;
            // The same spinner position indexes both lists filled side by side by setInvitList. A
            // game not yet started accepts the invitation with an empire or -1; any other status
            // sends a player replacement on the chosen empire, passing the invitation id.
            case RESPOND_INVIT:
                InfoInvitation invit = _invitList.get(_spinnerGame.getSelectedItemPosition());
                InfoPartie infoPartie = _gameList.get(_spinnerGame.getSelectedItemPosition());
                if (infoPartie.getStatus() == StatusPartieEnum.NON_COMMENCEE)
                {
                    _conspiFragCallback.getNetworkRequest()
                            .sendResponseInvitationAdmin(contact.getIdJoueur(),
                                    invit.getId(),
                                    InvitReponseEnum.ACCEPTER,
                                    infoPartie.isTirageAleatoire() ?
                                            -1 :
                                                _spinnerEmpire.getSelectedItemPosition());
                }
                else
                {
                    _conspiFragCallback.getNetworkRequest()
                            .replacePlayerAdmin(contact.getIdJoueur(),
                                    infoPartie.getId(),
                                    _spinnerEmpire.getSelectedItemPosition(),
                                    invit.getId());
                }
                break;
            // The empire id is looked up in the game for the acting player; button 1 sends true
            // and button 2 sends false with the same other arguments.
            case SEND_ORDERS:
                info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                int idJoueur = contact.getIdJoueur();
                _conspiFragCallback.getNetworkRequest()
                        .sendOrdersAdmin(idJoueur,
                                info.getId(),
                                info.getNbPhase(),
                                info.getIdEmpire(idJoueur),
                                true);
                break;
            // Sent as a proposal or acceptance, depending on which labels the game listener set;
            // button 2 sends the same call with false.
            case DRAW:
                info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                _conspiFragCallback.getNetworkRequest()
                        .sendDrawAdmin(contact.getIdJoueur(),
                                info.getId(),
                                info.getNbPhase(),
                                true);
                break;
            // Needs only the player and the game id.
            case RESIGN:
                info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                _conspiFragCallback.getNetworkRequest()
                        .resignGameAdmin(contact.getIdJoueur(),
                                info.getId());
                break;
            case MODIFY_PLAYER:
                // These fields were prefilled from the stored contact when the user was chosen, so
                // only the edited values differ from the stored ones.
                String strReliability = _reliability.getText().toString();
                String strEloClassic = _eloClassic.getText().toString();
                String strEloGunboat = _eloGunboat.getText().toString();
                // Only emptiness is checked before parseInt.
                if (!strReliability.equals("") &&
                        !strEloClassic.equals("") &&
                        !strEloGunboat.equals(""))
                {
                    _conspiFragCallback.getNetworkRequest()
                            .manageModifyPlayer(contact.getIdJoueur(),
                                    Integer.parseInt(strReliability),
                                    Integer.parseInt(strEloClassic),
                                    Integer.parseInt(strEloGunboat));
                }
                break;
            default:
                break;
            }
        } );

        // Handles only the second choice of the two-button actions; the listeners never reveal
        // this button for any other action.
        _button2.setOnClickListener(v ->
        {
            String pseudo = _spinnerUser.getSelectedItem().toString();
            ContactStat contact = _dbHandler.getContact(pseudo);
            switch (ActionEnum.values()[_spinnerAction.getSelectedItemPosition()])
            {
            // A refusal needs no empire, so -1 is sent.
            case RESPOND_INVIT:
                InfoInvitation invit = _invitList.get(_spinnerGame.getSelectedItemPosition());
                _conspiFragCallback.getNetworkRequest()
                        .sendResponseInvitationAdmin(contact.getIdJoueur(),
                                invit.getId(),
                                InvitReponseEnum.REFUSER,
                                -1);
                break;
            case SEND_ORDERS:
                InfoPartie info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                int idJoueur = contact.getIdJoueur();
                _conspiFragCallback.getNetworkRequest()
                        .sendOrdersAdmin(idJoueur,
                                info.getId(),
                                info.getNbPhase(),
                                info.getIdEmpire(idJoueur),
                                false);
                break;
            case DRAW:
                info = _gameList.get(_spinnerGame.getSelectedItemPosition());
                _conspiFragCallback.getNetworkRequest()
                        .sendDrawAdmin(contact.getIdJoueur(),
                                info.getId(),
                                info.getNbPhase(),
                                false);
                break;
            default:
                break;
            }
        } );
    }

    /**
     * Copies the search results into _gameList and builds one label per game, then inserts the
     * placeholder at index 0 and refreshes, which notifies _adapterGame. For SEND_ORDERS and DRAW
     * each label also names the acting contact's empire, as in "Game (Empire)".
     */
    private void setGameList(List<InfoPartie> gameList)
    {
        _gameList.clear();
        _gameList.addAll(gameList);
        _gameListName.clear();
        
        int action = _spinnerAction.getSelectedItemPosition();
        ActionEnum [] tabAction = ActionEnum.values();

        // action > 0 skips NOTHING; SEND_ORDERS and DRAW add the empire so games are told apart by
        // the contact's side.
        if ((action > 0) &&  
                (tabAction[action] == ActionEnum.SEND_ORDERS ||
                tabAction[action] == ActionEnum.DRAW))
        {
            String pseudo = _spinnerUser.getSelectedItem().toString();
            ContactStat contact = _dbHandler.getContact(pseudo);
            for (InfoPartie partie: _gameList)
            {
                // The empire id returned for this player indexes getEmpiresJoueursE of the game's
                // map.
                int idEmpire = partie.getIdEmpire(contact.getIdJoueur());
                AConspiracyCarte carte =ConspiracyCarteFactory.getCarte(partie.getTypeCarte());
                _gameListName.add(String.format("%s (%s)", 
                        partie.getNom(), carte.getEmpiresJoueursE()[idEmpire].toString()));
            }
        }
        else
        {
            for (InfoPartie partie: _gameList)
            {
                _gameListName.add(partie.getNom());
            }
        }
        // The placeholders go in after the labels, so search result i sits at index i + 1 in both
        // lists.
        _gameList.add(0, null);
        _gameListName.add(0, getString(R.string.mf_text_sel_item));
        // Tests the incoming list, which has no placeholder; with no results the game step stays
        // hidden.
        if (gameList.size() > 0)
        {
            _gameGroup.setVisibility(View.VISIBLE);
            _spinnerGame.setSelection(0);
        }
        
        // updateAllData skips the searchGame branch, so this call only notifies the adapter and
        // does not loop back here.
        refreshFragment(ServiceType.updateAllData);
    }
    
    /**
     * Fills the shared label list with registrations from the local database. Each label prints
     * the id in decimal and the three selection masks as two-digit hex; id 7 with masks 1, 4 and 2
     * gives "id:7 ; langue:01 ; carte:04 ; partie 02". Unlike the other two fillers, it notifies
     * the adapter directly.
     */
    private void setRegistrationList(List<InfoInscription> registrationList)
    {
        _registrationList.clear();
        _registrationList.addAll(registrationList);
        _gameListName.clear();

        for (InfoInscription info: _registrationList)
        {
            _gameListName.add(String.format(Locale.US, "id:%d ; langue:%02x ; carte:%02x ; partie %02x", 
                    info.getId(), info.getLangueSel(), info.getCarteSel(), info.getDureeSel()));
        }
        _registrationList.add(0, null);
        _gameListName.add(0, getString(R.string.mf_text_sel_item));
        _adapterGame.notifyDataSetChanged();
        if (registrationList.size() > 0)
        {
            _gameGroup.setVisibility(View.VISIBLE);
            _spinnerGame.setSelection(0);
        }
    }
    
    /**
     * Fills _invitList and _gameList side by side, one game per invitation, so the invitation at
     * index i belongs to the game at index i; both lists passed in must have the same order and
     * length.
     */
    void setInvitList(List<InfoInvitation> invitList, List<IInfoConteneur> gameList)
    {
        _invitList.clear();
        _invitList.addAll(invitList);
        _gameList.clear();
        for (IInfoConteneur conteneur: gameList)
        {
            // Every element must be an InfoPartie or an InfoPartieRemplacement, whose wrapped game
            // is taken; the cast throws ClassCastException for any other type.
            _gameList.add((conteneur instanceof InfoPartie) ?
                    (InfoPartie)conteneur : 
                        ((InfoPartieRemplacement)conteneur).getInfoPartie());
        }
        _gameListName.clear();
        for (InfoPartie info: _gameList)
        {
            _gameListName.add(info.getNom());
        }
        // One placeholder per list keeps the three lists aligned with the spinner positions.
        _invitList.add(0, null);
        _gameList.add(0, null);
        _gameListName.add(0, getString(R.string.mf_text_sel_item));
        // The game step appears only when at least one invitation arrived.
        if (invitList.size() > 0)
        {
            _gameGroup.setVisibility(View.VISIBLE);
            _spinnerGame.setSelection(0);
        }

        refreshFragment(ServiceType.updateAllData);
    }

    @Override
    public void refreshFragment(ServiceType srvType)
    {
        // Search results arrive in the arguments Bundle: a count under "Lgsrf.nbGameResult" and
        // each game under "Lgsrf.gameResult" followed by its index. A missing count reads as 0,
        // giving an empty list and keeping the game step hidden.
        if (srvType == ServiceType.searchGame)
        {
            Bundle params = getArguments();
            if (params != null)
            {
                int nbGame = params.getInt("Lgsrf.nbGameResult");
                List<InfoPartie> gameList = new ArrayList<InfoPartie>();
                for (int ii = 0; ii < nbGame; ii++)
                {
                    String key = "Lgsrf.gameResult" + ii;
                    gameList.add((InfoPartie)params.getSerializable(key));
                }
                setGameList(gameList);
            }
        }
        
        // Runs for every service type, so any change to _gameListName shows in the game spinner.
        _adapterGame.notifyDataSetChanged();
    }

    /**
     * Nothing here is enabled or disabled from outside; the buttons are shown and hidden by the
     * selection listeners instead.
     */
    @Override
    public void enableAction()
    {
    }

    @Override
    public void disableAction()
    {
    }
    
    /****************************************
     * 
     * Declarations pour la classe ManageSpinnerAdapter
     * 
     ****/

    private class ManageSpinnerAdapter extends BaseAdapter
    {
        /**
         * Used only to obtain the layout inflater when a row view must be created.
         */
        private Context _context;
        /**
         * Depending on the constructor, this is the caller's own list, a fixed-size view of an
         * array, or a fresh copy.
         */
        private List<String> _itemList;
        
        /**
         * Keeps the caller's list rather than a copy, so changes the caller makes appear after
         * notifyDataSetChanged; _gameListName relies on this.
         */
        ManageSpinnerAdapter(Context context, List<String> list)
        {
            super();
            _context = context;
            _itemList = list;
        }

        /**
         * Arrays.asList wraps the array without copying and gives a fixed-size list. For a
         * String[] argument Java picks this constructor over the Object[] one as the more
         * specific.
         */
        ManageSpinnerAdapter(Context context, String [] tabItem)
        {
            super();
            _context = context;
            _itemList = Arrays.asList(tabItem);
        }

        /**
         * Copies each element's toString, as used for TypeCarteE.values(), so the labels follow
         * the enum's text and order.
         */
        ManageSpinnerAdapter(Context context, Object [] tabObject)
        {
            super();
            _context = context;
            _itemList = new ArrayList<String>();
            for (Object obj: tabObject)
            {
                _itemList.add(obj.toString());
            }
        }

        @Override
        public int getCount()
        {
            return _itemList.size();
        }

        @Override
        public String getItem(int position)
        {
            return _itemList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Positions double as ids, since items have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The closed spinner and its drop-down rows use the same single-text layout.
            return initView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                ViewGroup parent)
        {
            return initView(position, convertView, parent);
        }

        /**
         * Reuses convertView when one is given and otherwise inflates spinner_string_item; if no
         * inflater is available, the method returns null.
         */
        private View initView(int position, View convertView, ViewGroup parent)
        {
            View view = null;
            if (convertView == null)
            {
                LayoutInflater inflater =
                        (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null)
                {
                    view =
                            inflater.inflate(R.layout.spinner_string_item,
                                    parent,
                                    false);
                }
            }
            else
            {
                view = convertView;
            }

            if (view != null)
            {
                TextView text =
                        (TextView) view.findViewById(R.id.spinnerLangageTextView);
                text.setText(_itemList.get(position));
            }

            return view;
        }
    }

}
