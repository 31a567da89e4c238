package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppOrdersTuto;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.APhaseSpinnerAdapter;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.TutoSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.DiploTuto;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Collections;
import java.util.List;

/**
 * Tutorial activity. A single action button cycles through SUBMIT, then NEXT after a correct
 * solution or RESET after a wrong one, and choosing a phase brings it back to SUBMIT.
 */
public class GameActivityTuto extends GameActivity<AppOrdersTuto, GameViewModelTuto>
   implements View.OnClickListener
{
   // État du bouton d'action
   private enum ActionButtonStateE {SUBMIT, NEXT, RESET}

   // Composants graphiques
   private TextView _tutoTitle;
   private ImageView _submitButton;

   // Mode bouton
   private ActionButtonStateE _actionButtonState;
   /**
    * Set by the submit click and cleared by the next NEW_TURNS update. That update is then treated
    * as the result of the player's submission, not as plain navigation.
    */
   private boolean _submitRunning;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // Mécanisme d'origine
      super.onCreate(savedInstanceState);

      // Raccroche les composants graphiques
      View menu = findViewById(R.id.bottom_menu_rl);
      menu.setVisibility(View.VISIBLE);
      View helpButton = findViewById(R.id.help_button);
      helpButton.setVisibility(View.VISIBLE);
      _submitButton = findViewById(R.id.submit_button);
      _submitButton.setOnClickListener(this);
      helpButton.setOnClickListener(this);
      View exitButton = findViewById(R.id.exit_button);
      exitButton.setOnClickListener(this);
      _tutoTitle = findViewById(R.id.text_title);
      _tutoTitle.setSelected(true);

      // État initial du bouton d'action
      _actionButtonState = ActionButtonStateE.SUBMIT;

      _submitRunning = false;
   }

   /**
    * Crée le fragment de carte du tutoriel
    *
    * @return le fragment
    */
   @Override
   MapFragment createMapFragment()
   {
      return new MapFragmentTuto();
   }

   @Override
   void setupDrawerLayout()
   {
      super.setupDrawerLayout();
      // Cache le game spinner et le timer
      _gameSpinner.setVisibility(View.GONE);
      _gameTimer.setVisibility(View.GONE);

      // S'assure que seules les entrées 'Carte' et 'Aide' soient visibles
      Menu menu = _navigationView.getMenu();
      ConspiracyFragment.setAllMenuItemsVisibility(menu, false);
      menu.findItem(R.id.nav_map).setVisible(true);
      menu.findItem(R.id.nav_help).setVisible(true);

      // Modifie le texte et l'icône du Drawer
      RelativeLayout header = (RelativeLayout) _navigationView.getHeaderView(0);
      LinearLayout frameLayout = (LinearLayout)header.getChildAt(0);
      TextView innerTextView = (TextView)frameLayout.getChildAt(1);
      innerTextView.setTypeface(null, Typeface.BOLD);
      innerTextView.setText(getString(R.string.ga_tuto_dialog_title));

      _flagView = (ImageView)frameLayout.getChildAt(0);
      _flagView.setImageResource(R.drawable.ic_didacticiel);
   }

   /**
    * Récupère la classe ayant les données à conserver lors d'un changement d'orientation
    *
    * @return La classe contenant les données à conserver lors d'un changement d'orientation
    */
   @Override
   GameViewModelTuto getGameViewModel()
   {
      ViewModelProvider provider = new ViewModelProvider(this);
      return provider.get(GameViewModelTuto.class);
   }

   /**
    * Obtient une liste pour le sélecteur de partie (vide en l'occurrence)
    *
    * @param partie la partie du selecteur
    */
   @Override
   List<InfoPartie> getGameList(InfoPartie partie)
   {
      return Collections.emptyList();
   }

   @Override
   void initCreateOptionsMenu(Menu menu)
   {
      // Affiche la barre d'outil
      getMenuInflater().inflate(R.menu.game_tuto_toolbar, menu);
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      // Appel le mécanisme d'origine
      super.onPrepareOptionsMenu(menu);

      // Force l'affichage de l'icône de surbrillance
      MenuItem highlightItem = menu.findItem(R.id.highlight_icon);
      if(highlightItem != null)
      {
         highlightItem.setVisible(true);
         highlightItem.setEnabled(true);
      }

      // Always returns true, so the menu is shown whatever super returns.
      return true;
   }

   /**
    * Vérifie si l'on doit entrer un ordre ou pas
    *
    * @return Vrai si l'on doit entrer un ordre, faux sinon
    */
   @Override
   boolean isMenuOrdersEnabled(AppOrdersInteractiveA appOrders, DiplomacyBase board)
   {
      // N'accepte de nouveaux ordres qu'en attente de soumission
      return (_actionButtonState == ActionButtonStateE.SUBMIT);
   }

   /*******************************************************************************************
    *******************************************************************************************
    *** Gestion des actions utilisateur
    *******************************************************************************************
    ******************************************************************************************/

   /**
    * Gère un click bouton
    *
    * @param view le bouton cliqué
    */
   @Override
   public void onClick(View view)
   {
      int viewId = view.getId();
      if(viewId == R.id.help_button)
      {
         // Propose d'afficher la solution
         new AlertDialog.Builder(this)
            .setTitle(R.string.ga_tuto_dialog_title)
            .setMessage(R.string.ga_tuto_help_message)
            .setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id) -> {
               // Demande la solution du tutoriel
               getGameViewModel().solution();
               dialog.dismiss();
            })
            .setNegativeButton(R.string.cs_dialog_no_button, (dialog, id) -> dialog.dismiss())
            .show();
      }
      else if(viewId == R.id.submit_button)
      {
         // Sets the flag before resolution(), so the resulting NEW_TURNS update is read as a
         // submission result.
         if(_actionButtonState.equals(ActionButtonStateE.SUBMIT))
         {
            _submitRunning = true;

            // Demande à la map de valider les ordres entrés
            getGameViewModel().resolution();

            // Cache le menu des ordres
            hideMenuOrders(true);

            // Supprime les highlights s'il y en avait
            removeAssistantHighlight();
         }
         else
         {
            // Calcule la phase courante
            int nphase = getBoard().getNbPhasesDeJeuCurseur();
            if(_actionButtonState.equals(ActionButtonStateE.NEXT))
            {
               nphase++;
            }

            // Passe à la phase voulue
            _spinnerPhase.setSelection(nphase);
            // A Spinner does not notify its listener when the same position is selected again.
            // RESET therefore calls selectPhase itself to reload the phase.
            if(_actionButtonState.equals(ActionButtonStateE.RESET))
            {
               // Force la sélection de la phase pour la réinitialiser
               selectPhase(nphase, true);
            }
         }
      }
      else if(viewId == R.id.exit_button)
      {
         // Demande à l'utilisateur confirmation
         new AlertDialog.Builder(this)
            .setTitle(R.string.ga_tuto_dialog_title)
            .setMessage(R.string.ga_exit_message)
            .setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id) -> {
               // Ferme l'activité
               finish();
            })
            .setNegativeButton(R.string.cs_dialog_no_button, (dialog, id) -> dialog.dismiss())
            .show();
      }
   }

   /**
    * Indique si des ordres sont attendus
    *
    * @return vrai s'il reste des ordres à entrer, faux sinon
    */
   @Override
   public boolean ordersExpected()
   {
      return _gameOrders.getNbOrdersExpected() > 0;
   }

   /**
    * Appelée lorsqu'il faut charger les ordres sur la board.
    *
    * @param board sur laquelle charger les ordres
    */
   @Override
   public void loadOrders(DiplomacyBase board)
   {
      // Crée les tableaux d'ordres pour cette partie
      DiplomacyBase diploBoard = getBoard();
      _gameOrders.resetToPlayArrays(diploBoard);

      // Charge les ordres de la board
      _gameOrders.loadOrders(diploBoard);
   }

   @Override
   public int getFilterColorResId()
   {
      // Pas de filtre de couleur
      return R.color.transparent;
   }

   /**
    * Obtient les AppOrders en cours de l'activité
    *
    * @return les AppOrders spécialisés pour l'activité
    */
   @Override
   AppOrdersInteractiveA getAppOrdersInteractive()
   {
      return _gameOrders;
   }

   /**
    * Appelée lorsque tous les ordres attendus ont été entrés
    */
   @Override
   public void onAllOrdersEntered()
   {
   }

   /**
    * Recoit une mise à jour des données de l'activité
    *
    * @param gameData : les nouvelles données à prendre en compte
    * @param bMovable : défini si l'utilisateur peut modifier la partie
    */
   @Override
   void onGameDataChanged(GameData<AppOrdersTuto> gameData, boolean bMovable)
   {
      super.onGameDataChanged(gameData, bMovable);

      if((gameData != null) && !bMovable)
      {
         switch(gameData.getChangeType())
         {
            case NEW_TURNS:
            {
               // This cast requires the board to be a DiploTuto whenever this activity receives
               // NEW_TURNS.
               DiploTuto diplomacyTuto = (DiploTuto)getBoard();
               int currentPhase = diplomacyTuto.getNbPhasesDeJeuCurseur();
               if(_submitRunning)
               {
                  int phases = diplomacyTuto.getNbPhasesDeJeuTotales();

                  // Résultat du tuto (on doit avoir trouvé la bonne solution)
                  if(diplomacyTuto.isResultatTutoOk())
                  {
                     // The cursor equal to the total phase count marks the last tutorial step.
                     // That dialog cannot be cancelled, and its OK button closes the activity.
                     if(currentPhase == phases)
                     {
                        // Dernière phase terminée, félicitations!
                        new AlertDialog.Builder(this)
                           .setTitle(getString(R.string.tuto_step, currentPhase + 1, phases + 1))
                           .setMessage(R.string.tuto_success_end)
                           .setPositiveButton(R.string.cs_dialog_ok_button, (dialog, id) -> {
                              finish();
                           })
                           .setCancelable(false)
                           .show();
                     }
                     else
                     {
                        // Bonne solution, félicite le joueur
                        new AlertDialog.Builder(this)
                           .setTitle(getString(R.string.tuto_step, currentPhase + 1, phases + 1))
                           .setMessage(R.string.tuto_success)
                           .setPositiveButton(R.string.cs_dialog_ok_button, (dialog, id) -> dialog.dismiss())
                           .show();
                     }
                     // After a correct solution, the button moves on to the next phase, including
                     // on the last step, whose dialog finishes the activity.
                     _actionButtonState = ActionButtonStateE.NEXT;
                     _submitButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tuto_next));
                  }
                  else
                  {
                     // Erreur, on propose de remettre à zéro
                     new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tuto_step, currentPhase + 1, phases + 1))
                        .setMessage(getString(R.string.tuto_fail))
                        .setPositiveButton(R.string.cs_dialog_ok_button, (dialog, id) -> dialog.dismiss())
                        .setCancelable(false)
                        .show();
                     // After a wrong solution, the button replays the same phase, and the dialog
                     // must be acknowledged.
                     _actionButtonState = ActionButtonStateE.RESET;
                     _submitButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tuto_reset));
                  }
                  // Cleared here so that later NEW_TURNS updates, such as plain phase navigation,
                  // reset the button to SUBMIT.
                  _submitRunning = false;
               }
               else
               {
                  // Hors soumission, remet le bouton d'action à submit
                  _actionButtonState = ActionButtonStateE.SUBMIT;
                  _submitButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_submit));
                  _mapFragment.setPendingScaleAndCenter(true);
               }
            }
            // NEW_TURNS falls through to this break, so the outcome is the same as with its own
            // break.
            default:
               break;
         }

         //----------------------
         // Recharge les ordres
         //----------------------

         // Réinitialise le menu des ordres
         initMenuOrders(gameData.getAppOrders());
      }
   }

   /**
    * Initialise l'adaptateur d'un spinner de liste de phases de jeu
    *
    * @param typeCarte    le type de carte en cours
    * @param nbPhases     le nombre de phases de combat de la partie
    * @param bHasJoin     spécifie si l'option de fuseau horaire doit être affichée
    * @return l'adaptateur
    */
   @Override
   protected APhaseSpinnerAdapter initAdapterPhase(DiploConst.TypeCarteE typeCarte, int nbPhases, boolean bHasJoin)
   {
      // Only the map type is used. The phase count and time-zone option do not apply to the
      // tutorial.
      return new TutoSpinnerAdapter(this, typeCarte);
   }

   /**
    * Change le curseur de phase
    *
    * @param nPhasePos    la position du curseur
    * @param bPopupRules  True s'il y a une popup de règle à afficher
    */
   @Override
   protected void selectPhase(int nPhasePos, boolean bPopupRules)
   {
      // Réinitialise le bouton d'action
      _actionButtonState = ActionButtonStateE.SUBMIT;
      // The button is reset before super.selectPhase runs. The rule popup then reads the board
      // cursor as left by that call.
      _submitButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_submit));

      // Appelle le mécanisme d'origine
      super.selectPhase(nPhasePos, bPopupRules);

      // Affiche les règles correspondant au tuto
      launchRulePopup(getBoard().getNbPhasesDeJeuCurseur(), getBoard().getNbPhasesDeJeuTotales());
   }

   /**
    * Affiche la popup correspondant au tuto
    *
    * @param currentPhase la phase en cours (ou voulue)
    * @param phases       le nombre total de phases
    */
   private void launchRulePopup(int currentPhase, int phases)
   {
      // Définit le message des règles
      String[] title = getResources().getStringArray(R.array.tuto_title_list);
      // All three arrays are indexed by the phase cursor, so each needs an entry for every phase
      // from 0 to the total inclusive. A shorter array throws ArrayIndexOutOfBoundsException.
      String[] rules = getResources().getStringArray(R.array.tuto_rule_list);
      String[] orders = getResources().getStringArray(R.array.tuto_order_list);

      // Affiche le titre des règles ...
      _tutoTitle.setText(title[currentPhase]);
      // ... remet le bouton d'action à submit ...
      _actionButtonState = ActionButtonStateE.SUBMIT;
      _submitButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_submit));
      // ... zoom automatique
      _mapFragment.setPendingScaleAndCenter(true);

      // Demande à l'utilisateur les ordres à entrer sans lui diffuser la solution
      new AlertDialog.Builder(this)
         .setTitle(getString(R.string.tuto_step, currentPhase + 1, phases + 1))
         .setMessage(rules[currentPhase] + "\n\n" + orders[currentPhase])
         .setPositiveButton(R.string.cs_dialog_ok_button, (dialog, id) -> dialog.dismiss())
         .setCancelable(false)
         .show();
   }
}
