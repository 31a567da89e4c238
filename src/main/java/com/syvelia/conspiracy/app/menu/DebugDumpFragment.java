/*
 * Shows a text dump of app data on a debug screen, in one of three modes set by the TypeDumpEnum
 * passed under ARG_DUMP_LOG: database tables, stored preferences with folder trees, or a log mode
 * that shows an empty text. onCreateView binds the views, and onActivityCreated reads the mode,
 * fills the spinner and the message range and wires the listeners. refreshFragment rebuilds the
 * whole display whenever the spinner or the message button fires. In database mode the spinner
 * position is mapped onto TypeDbDumpEnum by ordinal, so the spinner labels and that enum must stay
 * in the same order, and sanityMsgRange checks the message bounds before each message dump.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.AchatItem;
import com.syvelia.conspiracy.app.data.ContactStat;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Fragment permettant de faire le dump des données, proposé dans l'écran DebugFragment.
 */

public class DebugDumpFragment extends ConspiracyFragment {
    static final  String ARG_DUMP_LOG   = "dumpLog"; // Nom de l'argument à utiliser dans le bundle passé au la création du fragment.
    /**
     * Upper bound on how many messages one dump shows; it sets the initial end of the range and
     * caps the range width in sanityMsgRange.
     */
    private static final int MAX_MSG_DUMP = 100;

    // Les valeurs suivantes doivent être ordonnés comme les items du spinner_type_dump.
    private enum TypeDbDumpEnum {CONTACTS, PARTIES, INSCRIPTIONS, INVITATIONS, OBSERVATIONS, ORDRES, MESSAGES, NOTIFICATIONS, ACHATS, REQUETES}
    /**
     * Passed from DebugFragment as a Serializable bundle argument, which is why it is
     * package-visible; each value selects one branch of refreshFragment.
     */
    enum TypeDumpEnum { DATABASE, FILES, LOG }


    /**
     * Both handles are obtained in onActivityCreated, so refreshFragment and sanityMsgRange rely
     * on that having run first.
     */
    private DatabaseHandler _dbHandler;
    private UserDataStorage _userData;

    /**
     * Read once from the arguments; a null value, as when the bundle lacks the key, falls into the
     * database branch of refreshFragment just like DATABASE.
     */
    private TypeDumpEnum _dumpType;

    // Champs communs à tous les dump.
    private TextView _dumpTextView;

    // Groupe seulement utile pour le dump de la database.
    private View _groupTypeDump;

    /**
     * The selected item position is used as an index into TypeDbDumpEnum.values().
     */
    private Spinner _spinnerTypeDump;
    /**
     * Message-range controls, shown only for the MESSAGES dump; the two edit texts hold one-based
     * inclusive bounds.
     */
    private View _groupMsg;
    private TextView _nbMsg;
    private EditText _msgDeb;
    private EditText _msgFin;
    private Button _buttonDispMsg;

    /**
     * SQL controls, shown only for the REQUETES entry, while the dump text view is hidden.
     */
    private View _groupRequete;
    private EditText _requeteSQL;
    private Button _buttonReqSQL;

    /*--------------------------------------- Constructeur ---------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title      = getString(R.string.df_title);
        _burgerMenu = false;
    }

    /**
     * Only looks up views here; data access and listeners are set up later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.debug_dump_fragment, container, false);

        // Initialisation de la vue - Groupe seulement utile pour le dump de la database.
        _groupTypeDump = view.findViewById(R.id.groupe_typeDump);
        _spinnerTypeDump = view.findViewById(R.id.spinner_type_dump);

        // Initialisation de la vue - Sélection des messages.
        _groupMsg = view.findViewById(R.id.groupe_msg);
        _nbMsg = view.findViewById(R.id.nb_msg);
        _msgDeb = view.findViewById(R.id.msg_deb);
        _msgFin = view.findViewById(R.id.msg_fin);
        _buttonDispMsg = view.findViewById(R.id.button_disp_msg);

        // Initialisation de la vue - Requête SQL.
        _groupRequete = view.findViewById(R.id.groupe_sql);
        _requeteSQL = view.findViewById(R.id.requete_sql);
        _buttonReqSQL = view.findViewById(R.id.button_req_sql);

        // Initialisation de la vue - dump.
        _dumpTextView = view.findViewById(R.id.dump_text_view);

        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        _userData = new UserDataStorage(getActivity());
        _dbHandler = _conspiFragCallback.getDatabaseHandler();

        // Détermine quel dump doit être fait.
        Bundle arguments = getArguments();
        // Without arguments the mode defaults to DATABASE; with arguments but no such key,
        // getSerializable returns null.
        _dumpType = (arguments != null ? (TypeDumpEnum) arguments.getSerializable(DebugDumpFragment.ARG_DUMP_LOG) : TypeDumpEnum.DATABASE);

        // Adapter du spinner pour le sélection du type de dump à faire.
        String[] typeDbDump = {"Contacts", "Parties", "Inscriptions", "Invitations", "Observations", "Ordres", "Messages", "Notifications", "Achats", "Requêtes"};
        // Labels are in the same order as TypeDbDumpEnum, which refreshFragment relies on when it
        // turns the selected position back into an enum value.
        _spinnerTypeDump.setAdapter(new SpinnerAdapter(getActivity(), typeDbDump));
        _spinnerTypeDump.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection change rebuilds the whole dump; the service type passed here is
                // not read by refreshFragment.
                refreshFragment(NetworkExecutor.ServiceType.updateAllData);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Détermine le nombre de messages.
        int nbTotalMessages = _dbHandler.getNbTotalMessages();
        // The initial range is the first MAX_MSG_DUMP messages: with 250 stored it becomes 1 to
        // 100, with 40 it becomes 1 to 40, and with none both bounds are 0 and the count label is
        // not set.
        if (nbTotalMessages > 0) {
            _nbMsg.setText(String.format(Locale.US, "Nombre de messages : %d", nbTotalMessages));
            _msgDeb.setText("1");
            _msgFin.setText(nbTotalMessages > MAX_MSG_DUMP ? String.valueOf(MAX_MSG_DUMP) : String.valueOf(nbTotalMessages));
        }
        else {
            _msgDeb.setText("0");
            _msgFin.setText("0");
        }


        // Listener.
        _buttonDispMsg.setOnClickListener(view -> {
            _conspiFragCallback.hideKeyboard();
            // Re-runs the dump so the MESSAGES branch checks the range through sanityMsgRange and
            // reloads that slice.
            refreshFragment(NetworkExecutor.ServiceType.updateAllData);
        });
        _buttonReqSQL.setOnClickListener(view -> {
            _conspiFragCallback.hideKeyboard();
            // The query text goes to the database handler as typed; a non-empty returned string is
            // shown as a persistent message, and an empty one shows nothing.
            String result = _dbHandler.executeRequete(_requeteSQL.getText().toString());
            if (!"".equals(result))
                _conspiFragCallback.displayPersistent(result);
        });


        // Starts the database dump on the contacts entry; selection events reach refreshFragment
        // through the listener above.
        _spinnerTypeDump.setSelection(TypeDbDumpEnum.CONTACTS.ordinal());
    }

    /**
     * Enlève les erreurs possible sur l'intervalle de messages sélectionnés.
     */
    private void sanityMsgRange() {
        // Uses the current stored count rather than the one read in onActivityCreated.
        int nbTotalMessages = _dbHandler.getNbTotalMessages();
        // An empty start becomes the first message, and an empty end becomes the last one.
        if (_msgDeb.getText().toString().isEmpty())
            _msgDeb.setText("1");
        if (_msgFin.getText().toString().isEmpty())
            _msgFin.setText(String.valueOf(nbTotalMessages));
        // Both bounds are parsed after the empty-field defaults; the checks below compare these
        // parsed values, not the ones they set, so a later setText replaces an earlier one.
        int msgDeb = Integer.valueOf(_msgDeb.getText().toString());
        int msgFin = Integer.valueOf(_msgFin.getText().toString());

        if (msgDeb > nbTotalMessages)
            _msgDeb.setText("1");

        if (msgFin > nbTotalMessages)
            _msgFin.setText(String.valueOf(nbTotalMessages));

        // Worked case with 250 messages, start 50 and end 300: the end is first set to 250, then
        // 300 - 50 + 1 = 251 exceeds 100, so the end is finally set to 149, giving 50 to 149.
        if (msgFin - msgDeb + 1 > MAX_MSG_DUMP)
            _msgFin.setText(String.valueOf(msgDeb + MAX_MSG_DUMP - 1));
    }

    /**
     * Petit hack pour afficher récursivement la liste des fichiers/dossiers. Roulera jusqu'à ce
     * que la pile explose si l'arborescence est trop complexe...
     */
    private void recursiveDisplayFiles(TextView dispTextView, int nbTabs, File directory) {
        // listFiles returns null when the path is not a readable directory, so a missing games or
        // avatars folder prints nothing.
        File[] files = directory.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // Each nesting level adds one "|  " prefix; a folder a holding a file b prints "+--a"
            // and then "|     b".
            for (int i = 0; i < nbTabs; i++)
                dispTextView.append("|  ");
            if (file.isDirectory()) {
                dispTextView.append("+--" + file.getName() + "\n");
                // Depth is raised for the child listing and restored after it, so later siblings
                // keep the parent's indent.
                recursiveDisplayFiles(dispTextView, ++nbTabs, file);
                nbTabs--;
            }
            else
                dispTextView.append("   " + file.getName() + "\n");
        }
    }

    /**
     * Rebuilds the display from scratch for the current mode; the result argument is not used, so
     * every call reloads the same data.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType result) {
        // Par défaut les vues dans le groupe sont enlevées.
        _groupTypeDump.setVisibility(View.GONE);
        _groupMsg.setVisibility(View.GONE);
        _groupRequete.setVisibility(View.GONE);
        // The dump text is forced visible again because the REQUETES entry hides it; each branch
        // below re-shows only the groups it needs.
        _dumpTextView.setVisibility(View.VISIBLE);


        if (_dumpType == TypeDumpEnum.LOG) {
            _dumpTextView.setText(""); // TODO : Peut-être afficher les dumps précédents...
        }
        else if (_dumpType == TypeDumpEnum.FILES) {
            // Dump des SharedPreferences.
            _dumpTextView.setText("SharedPreferences :\n");
            // Preference contents come from UserDataStorage as one string, followed by the games
            // and avatars folder trees, each drawn from depth 0.
            _dumpTextView.append(_userData.getAllPref());

            // Dump de la liste des dossiers.
            _dumpTextView.append("\n\n---------------------------------\n\n");
            _dumpTextView.append("Fichiers des parties :\n");
            recursiveDisplayFiles(_dumpTextView, 0, _userData.getGamesDir());
            _dumpTextView.append("\n\n---------------------------------\n\n");
            _dumpTextView.append("Fichiers des avatars :\n");
            recursiveDisplayFiles(_dumpTextView, 0, _userData.getAvatarsDir());
        }
        else {
            _groupTypeDump.setVisibility(View.VISIBLE);

            // On affiche le type sélectionné.
            switch (TypeDbDumpEnum.values()[_spinnerTypeDump.getSelectedItemPosition()]) {
                case CONTACTS:
                    _dumpTextView.setText("Contacts :\n\n");
                    List<ContactStat> contacts = _dbHandler.getListeContactStat(true);
                    // Each record is printed with its own toString and followed by a separator
                    // line; the other cases repeat this pattern.
                    for (ContactStat contact : contacts) {
                        _dumpTextView.append(contact.toString() + "\n");
                        _dumpTextView.append("\n------------------------------------------\n\n");
                    }
                    break;

                case PARTIES:
                    _dumpTextView.setText("Parties :\n\n");
                    List<InfoPartie> infoParties = _dbHandler.getListePartie();
                    for (InfoPartie partie : infoParties) {
                        _dumpTextView.append(partie.toString() + "\n");
                        _dumpTextView.append("\n------------------------------------------\n\n");
                    }
                    break;

                case INSCRIPTIONS:
                    _dumpTextView.setText("Inscriptions :\n\n");
                    List<InfoInscription> infoInscrList = _dbHandler.getListeInscription();
                    for (InfoInscription infoInscription : infoInscrList) {
                        _dumpTextView.append(infoInscription.toString() + "\n");
                        _dumpTextView.append("\n------------------------------------------\n\n");
                    }
                    break;

                case INVITATIONS:
                    _dumpTextView.setText("Invitations :\n\n");
                    List<InfoPartie> infoParties2 = _dbHandler.getListePartieInvit();
                    for (InfoPartie partie : infoParties2) {
                        _dumpTextView.append(partie.toString());
                        _dumpTextView.append("\n------------------------------------------\n");
                    }
                    break;

                case OBSERVATIONS:
                    _dumpTextView.setText("Observations :\n\n");
                    List<InfoPartie> infoParties3 = _dbHandler.getListePartieObserv();
                    for (InfoPartie partie : infoParties3) {
                        _dumpTextView.append(partie.toString());
                        _dumpTextView.append("\n------------------------------------------\n");
                    }
                    break;

                case ORDRES:
                    // les ordres.
                    _dumpTextView.setText("Ordres :\n\n");
                    List<InfoPartie> infoParties4 = _dbHandler.getListePartie();
                    for (InfoPartie partie : infoParties4) {
                        // Each game's orders are rendered with a binary codec built from that
                        // game's own map type, so games on different maps decode with their own
                        // codec.
                        ACodageBinaire codeur = CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(partie.getTypeCarte()));
                        OrdresPartie ordre = _dbHandler.getOrdre(partie.getId());
                        _dumpTextView.append(String.format(Locale.US, "Partie : %s (%d)\n", partie.getNom(), partie.getId()));
                        // A game with no stored orders prints a placeholder instead.
                        _dumpTextView.append((ordre == null ? "Pas d'ordres" : ordre.toString(codeur)));
                        _dumpTextView.append("\n------------------------------------------\n");
                    }
                    break;

                case MESSAGES:
                    _groupMsg.setVisibility(View.VISIBLE);
                    // The range is checked before reading so the parsing below sees non-empty
                    // bounds.
                    sanityMsgRange();
                    int nbTotalMessages = _dbHandler.getNbTotalMessages();
                    _nbMsg.setText(String.format(Locale.US, "Nombre de messages : %d", nbTotalMessages));

                    // With no messages, nothing is fetched and the dump text keeps whatever the
                    // previous refresh left there.
                    if (nbTotalMessages > 0) {
                        int msgDeb = Integer.valueOf(_msgDeb.getText().toString());
                        int nbMessages = Integer.valueOf(_msgFin.getText().toString()) - msgDeb + 1;
                        _dumpTextView.setText("Messages :\n\n");
                        // Bounds are one-based and inclusive, so the range 1 to 100 becomes the
                        // arguments 0 and 100.
                        List<NegotiationMsg> messageList = _dbHandler.getMessages(msgDeb-1, nbMessages);
                        for (NegotiationMsg message : messageList) {
                            _dumpTextView.append(message.toString());
                            _dumpTextView.append("\n------------------------------------------\n\n");
                        }
                    }
                    break;

                case NOTIFICATIONS:
                    _dumpTextView.setText("Notifications :\n\n");

                    // Push entries and notification entries are listed in one text, each under its
                    // own heading.
                    _dumpTextView.append("Push\n\n");
                    List<InfoNotif> pushList = _dbHandler.getPushList();
                    for (InfoNotif infoNotif : pushList) {
                        _dumpTextView.append(infoNotif.toString() + "\n");
                        _dumpTextView.append("\n------------------------------------------\n\n");
                    }

                    _dumpTextView.append("Notif\n\n");
                    List<InfoNotif> notifList = _dbHandler.getNotifList();
                    for (InfoNotif infoNotif : notifList) {
                        _dumpTextView.append(infoNotif.toString() + "\n");
                        _dumpTextView.append("\n------------------------------------------\n\n");
                    }
                    break;

                case ACHATS:
                    _dumpTextView.setText("Achats :\n\n");
                    List<AchatItem> achatItems = _dbHandler.getAchats();
                    for (AchatItem achatItem : achatItems) {
                        _dumpTextView.append(achatItem.toString() + "\n");
                        _dumpTextView.append("\n------------------------------------------\n\n");
                    }
                    break;

                case REQUETES:
                    // The SQL group replaces the text dump; queries run only from the button,
                    // never on refresh.
                    _groupRequete.setVisibility(View.VISIBLE);
                    _dumpTextView.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public void enableAction() {}

    @Override
    public void disableAction() {}

    /**
     * Serves the fixed label list to the spinner, using the same single-text layout for the closed
     * view and for the drop-down rows.
     */
    private class SpinnerAdapter extends BaseAdapter {
        private Context _context;
        private List<String> _itemList;


        SpinnerAdapter(Context context, String[] stringList) {
            this._context = context;
            // Arrays.asList gives a fixed-size list backed by the given array, so the item count
            // stays the same after construction.
            this._itemList = Arrays.asList(stringList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        /**
         * Reuses convertView when the spinner offers one and inflates a new row only otherwise; if
         * no inflater service is returned, the method returns null.
         */
        private View initView(int position, View convertView, ViewGroup parent) {
            // Initialisation de la vue.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mInflater != null) {
                    convertView =  mInflater.inflate(R.layout.spinner_string_item, parent, false);
                }
            }

            if (convertView != null) {
                TextView textView = convertView.findViewById(R.id.spinnerLangageTextView);
                textView.setText(_itemList.get(position));
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return _itemList.size();
        }

        @Override
        public String getItem(int position) {
            return _itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, which holds steady because the list keeps its
            // size.
            return position;
        }
    }
}
