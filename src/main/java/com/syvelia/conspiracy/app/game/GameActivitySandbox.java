package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppOrdersSandbox;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.APhaseSpinnerAdapter;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.PhaseSpinnerAdapter;
import com.syvelia.conspiracy.framework.SandboxSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.Collections;
import java.util.List;

/**
 * Sandbox activity with two modes kept in the view model. In placement mode, the phase spinner
 * lists empires and taps on the map add or remove units and owned centres. In analysis mode, the
 * spinner lists phases and the usual order entry applies. Most overrides check the mode first and
 * hand analysis mode back to GameActivity.
 */
public class GameActivitySandbox extends GameActivity<AppOrdersSandbox, GameViewModelSandbox>
   implements View.OnClickListener,
   UnitSelectionDialogFragment.UnitTypeDialogCallbacks
{
   private TextView _sandboxMode;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      final DiploConst.TypeCarteE typeCarte = DiploConst.TypeCarteE.CLASSIC;

      // Initialisation de la partie (avant super.onCreate, car il en a besoin)
      getIntent().putExtra("currIdGame", typeCarte.ordinal());

      super.onCreate(savedInstanceState);

      View layout = findViewById(R.id.bottom_menu_rl);
      layout.setVisibility(View.VISIBLE);
      _sandboxMode = findViewById(R.id.text_title);
      _sandboxMode.setSelected(true);
      ImageView helpButton = findViewById(R.id.help_button);
      helpButton.setVisibility(View.VISIBLE);
      // The help button is reused as a reset button, with the reset icon. Its click is handled in
      // onClick, where the dialog it shows depends on the current mode.
      helpButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tuto_reset));
      helpButton.setOnClickListener(this);
      ImageView submitButton = findViewById(R.id.submit_button);
      submitButton.setOnClickListener(this);
      View exitButton = findViewById(R.id.exit_button);
      exitButton.setOnClickListener(this);
   }

   @Override
   void setupDrawerLayout()
   {
      super.setupDrawerLayout();

      // Cache le timer
      _gameTimer.setVisibility(View.GONE);

      // S'assure que seules les entrées 'Carte' et 'Aide' soient visibles
      Menu menu = _navigationView.getMenu();
      ConspiracyFragment.setAllMenuItemsVisibility(menu, false);
      menu.findItem(R.id.nav_map).setVisible(true);
      menu.findItem(R.id.nav_help).setVisible(true);

      // Modifie le texte et l'icône du Drawer
      RelativeLayout header = (RelativeLayout) _navigationView.getHeaderView(0);
      // These casts assume a fixed header layout: child 0 is a LinearLayout holding the flag
      // ImageView at index 0 and the title TextView at index 1. Reordering the header layout makes
      // these casts throw ClassCastException.
      LinearLayout frameLayout = (LinearLayout)header.getChildAt(0);
      TextView innerTextView = (TextView)frameLayout.getChildAt(1);
      innerTextView.setTypeface(null, Typeface.BOLD);
      innerTextView.setText(getString(R.string.ga_drawer_title_sandbox));

      _flagView = (ImageView)frameLayout.getChildAt(0);
      _flagView.setImageResource(R.drawable.ic_didacticiel);
   }

   /**
    * Récupère la classe ayant les données à conserver lors d'un changement d'orientation
    *
    * @return La classe contenant les données à conserver lors d'un changement d'orientation
    */
   @Override
   GameViewModelSandbox getGameViewModel()
   {
      ViewModelProvider provider = new ViewModelProvider(this);
      // ViewModelProvider returns the same instance for this activity each time, so calling
      // getGameViewModel() repeatedly is cheap and always sees the same mode and map state.
      return provider.get(GameViewModelSandbox.class);
   }

   /**
    * Recoit une mise à jour des données de l'activité
    *
    * @param gameData : les nouvelles données à prendre en compte
    * @param bMovable : défini si l'utilisateur peut modifier la partie
    */
   @Override
   void onGameDataChanged(GameData<AppOrdersSandbox> gameData, boolean bMovable)
   {
      super.onGameDataChanged(gameData, bMovable);

      // Only non-null data with bMovable false is handled here. Any other combination is left
      // entirely to GameActivity.
      if((gameData != null) && !bMovable)
      {
         // Regarde si la carte a été entièrement remplacée par une autre
         GameData.ChangeE typeChangement = gameData.getChangeType();
         switch(typeChangement)
         {
            // The adapter is rebuilt because its class depends on both the mode and the map type,
            // and a new map can change either.
            case NEW_MAP :
               // Initialise les widgets et la barre d'outils
               initialiseToolbarSpinner();
             // no break --> la mise à jour des libellés est aussi requise

            case NEW_TURNS :
               // Met à jour les libellés de mode
               GameViewModelSandbox viewModel = getGameViewModel();
               // The label reflects the mode stored in the view model, so it stays correct after
               // an orientation change.
               _sandboxMode.setText(getString(viewModel.isPlacementMode()?R.string.ga_subbar_sandbox:R.string.ga_subbar_analyze));
               break;

            default :
               // Rien à faire pour les autres cas
               break;
         }
      }
   }

   /**
    * Initialise l'adaptateur d'un spinner de liste de phases de jeu
    *
    * @param typeCarte    le type de carte en cours
    * @param nbPhases     le nombre de phases de combat de la partie
    * @param bHasJoin     spécifie si l'option de fuseau horaire doit être affichée
    * @return le nouvel adaptateur
    */
   @Override
   protected APhaseSpinnerAdapter initAdapterPhase(DiploConst.TypeCarteE typeCarte, int nbPhases, boolean bHasJoin)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // The adapter class follows the mode. Every mode switch must therefore call
      // initialiseToolbarSpinner(), after the mode is set, or the spinner keeps showing the wrong
      // list.
      return viewModel.isPlacementMode()?new SandboxSpinnerAdapter(this, typeCarte):
                                         new PhaseSpinnerAdapter(this, typeCarte, nbPhases, bHasJoin);
   }

   @Override
   protected void selectPhase(int nPhasePos, boolean bPopupRules)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // In placement mode, the spinner position is an empire index, not a phase index. It must
      // never reach super.selectPhase in that mode.
      if(viewModel.isPlacementMode())
      {
         // Change l'empire sélectionné
         viewModel.selectEmpire(nPhasePos);
      }
      else
      {
         super.selectPhase(nPhasePos, bPopupRules);
      }
   }

   /**
    * Met à jour les flèches de navigation dans la barre d'options
    */
   @Override
   void updateOptionMenuArrows(Menu menu)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // In placement mode there are no phases to step through, so both arrows are hidden. A null
      // menu, or an item missing from the inflated menu, is skipped.
      if(viewModel.isPlacementMode())
      {
         // Masque les icônes de navigation
         if(menu != null)
         {
            MenuItem prevIcon = menu.findItem(R.id.downarrowtoolbar);
            if(prevIcon != null)
            {
               prevIcon.setVisible(false);
            }
            MenuItem nextIcon = menu.findItem(R.id.uparrowtoolbar);
            if(nextIcon != null)
            {
               nextIcon.setVisible(false);
            }
         }
      }
      else
      {
         super.updateOptionMenuArrows(menu);
      }
   }

   /**
    * Met à jour le spinner de phases
    *
    * @param typeCarte le type de la carte en cours
    * @param nbPhases le nouveau nombre de phases
    * @param animated la prise en compte ou non de l'animation
    */
   @Override
   void updateSpinner(DiploConst.TypeCarteE typeCarte, int nbPhases, boolean animated)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // In placement mode the call is ignored, so the empire adapter is never replaced. The
      // animated flag is never passed on.
      if(!viewModel.isPlacementMode())
      {
         // Hors mode placement, mise à jour sans animation
         super.updateSpinner(typeCarte, nbPhases, false);
      }
   }

   /**
    * Gère un changement de spinner de carte
    */
   private class OnGameSelectedListener implements AdapterView.OnItemSelectedListener
   {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int nSpinnerPosition, long l)
      {
         GameViewModelSandbox viewModel = getGameViewModel();
         // The spinner position is used directly as a TypeCarteE ordinal, so R.array.cs_map_list
         // must list maps in enum order. Reselecting the current map, including the selection
         // fired after setupGamesSpinner, does nothing.
         if(viewModel.getMapType().ordinal() != nSpinnerPosition)
         {
            // Vide la pile des fragments
            clearBackStack();

            // Passe à un autre type de jeu
            DiploConst.TypeCarteE typeCarte = DiploConst.TypeCarteE.values()[nSpinnerPosition];
            // The new map must be created before loadGame(0), which then shows its first phase.
            viewModel.creationNewMap(typeCarte);

            // Affiche la nouvelle carte
            viewModel.loadGame(0);
         }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView)
      {
      }
   }

   /**
    * Initialise le spinner de phases
    */
   private void initialiseToolbarSpinner()
   {
      // Initialise l'adaptateur du sélecteur de phase
      _adapterPhase = initAdapterPhase(getBoard().getCarte().getTypeCarte(), 0, false);
      _spinnerPhase.setAdapter(_adapterPhase);
      _spinnerPhase.setOnItemSelectedListener(new OnPhaseSelectedListener());
   }

   /********************************************************************************************
    ********************************************************************************************
    *** Gestion de la barre d'outils
    ********************************************************************************************
    *******************************************************************************************/

   /**
    * Obtient une liste pour le sélecteur de partie (vide en l'occurrence)
    *
    * @param partie la partie du sélecteur
    */
   @Override
   List<InfoPartie> getGameList(InfoPartie partie)
   {
      // The sandbox has no saved games, so the game list is always empty.
      return Collections.emptyList();
   }

   /**
    * Initialise le spinner de partie
    *
    * @param partie la partie en cours
    */
   @Override
   void setupGamesSpinner(InfoPartie partie)
   {
      // Crée un adaptateur avec les cartes possibles
      ArrayAdapter<CharSequence> adapterMap;
      // The map adapter is built only once. Later calls never change the selection, so partie must
      // be non-null on the first call.
      if(_gameSpinner.getAdapter() == null)
      {
         adapterMap = new ArrayAdapter<>(this, R.layout.spinner_game_item,
            getResources().getStringArray(R.array.cs_map_list));
         _gameSpinner.setAdapter(adapterMap);
         _gameSpinner.setOnItemSelectedListener(new OnGameSelectedListener());

         // Sélectionne la carte de la partie
         _gameSpinner.setSelection((partie.getTypeCarte()).ordinal());

         // Fixe l'aspect (non actif)
         _gameSpinner.setSelected(false);
      }
   }

   @Override
   void initCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.game_sandbox_toolbar, menu);
   }

   /**
    * Vérifie si l'on doit entrer un ordre ou pas
    *
    * @return Vrai si l'on doit entrer un ordre, faux sinon
    */
   @Override
   boolean isMenuOrdersEnabled(AppOrdersInteractiveA appOrders, DiplomacyBase board)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // Order entry is available only in analysis mode. The arguments are not used.
      return !viewModel.isPlacementMode();
   }

   /*******************************************************************************************
    *******************************************************************************************
    ** Ajout des pièces
    *******************************************************************************************
    ******************************************************************************************/

   /**
    * Gère le click de l'utilisateur sur une province simple
    *
    * @param appProvince la province sélectionnée
    */
   @Override
   public void onMapSingleTap(AppProvince appProvince)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // A null province, or any tap in analysis mode, falls back to GameActivity.
      if((appProvince != null) && viewModel.isPlacementMode())
      {
         DiplomacyBase diploBase = getBoard();

         // Each tap does one thing, in priority order: remove a unit, then remove an owned centre,
         // then add a unit. On an owned, occupied centre, the first tap removes the unit, the
         // second removes ownership, and the third adds a unit.
         if(viewModel.isUnitOnBoard(appProvince.getProvinceE()))
         {
            // Retire l'unité
            viewModel.removeUnit(appProvince.getNumProvinceE());
         }
         else if(viewModel.isCenterTerritoryPossessed(appProvince.getProvinceE()))
         {
            // Retire la possession du centre ET du territoire
            viewModel.removeTerritory(appProvince.getProvinceE());
         }
         else
         {
            IProvinceE provinceE = appProvince.getProvinceE();
            // A land province always gets an army and a sea province always gets a fleet. Any
            // other type opens UnitSelectionDialogFragment, whose choice comes back through
            // addUnit or setCoast.
            switch(provinceE.getType())
            {
               case ter:
                  // Province terrestre, ajoute une armée
                  if(!viewModel.addUnit(appProvince.getNumProvinceE(), DiploConst.UniteEnum.armee))
                  {
                     // Indique le problème à l'utilisateur
                     display(getString(R.string.ga_sandbox_error_add_unit, diploBase.getCarte().getNbCentres()));
                  }
                  break;

               case mer:
                  // Province maritime, ajoute une flotte
                  if(!viewModel.addUnit(appProvince.getNumProvinceE(), DiploConst.UniteEnum.flotte))
                  {
                     // Indique le problème à l'utilisateur
                     display(getString(R.string.ga_sandbox_error_add_unit, diploBase.getCarte().getNbCentres()));
                  }
                  break;

               default :
                  // Province mixte, demande à l'utilisateur
                  UnitSelectionDialogFragment.createDialog(diploBase.getCarte().getTypeCarte(), appProvince.getNumProvinceE())
                     .show(getSupportFragmentManager(), "dialog");
                  break;
            }
         }
      }
      else
      {
         // Mécanisme d'origine
         super.onMapSingleTap(appProvince);
      }
   }

   /**
    * Gère l'ajout d'une unité
    *
    * @param numProvinceE pour lequel on veut ajouter une unité
    * @param unit         l'unité à ajouter
    */
   @Override
   public void addUnit(INumProvinceE numProvinceE, DiploConst.UniteEnum unit)
   {
      // Callback from UnitSelectionDialogFragment. The unit choice goes straight to the view
      // model, and a refusal shows the same message as a direct tap.
      GameViewModelSandbox viewModel = getGameViewModel();
      if(!viewModel.addUnit(numProvinceE, unit))
      {
         // Indique le problème à l'utilisateur
         DiplomacyBase diploBase = getBoard();
         display(getString(R.string.ga_sandbox_error_add_unit, diploBase.getCarte().getNbCentres()));
      }
   }

   /**
    * Met à jour le côte d'une unité
    *
    * @param nonCoastalNumProvinceE Numéro de la province
    */
   @Override
   public void setCoast(INumProvinceE nonCoastalNumProvinceE)
   {
      GameViewModelSandbox viewModel = getGameViewModel();
      // In placement mode, a coast choice means placing a fleet on the given province. In analysis
      // mode, it keeps GameActivity's order handling.
      if(viewModel.isPlacementMode())
      {
         // Ajoute une flotte a l'endroit indiqué
         if(!viewModel.addUnit(nonCoastalNumProvinceE, DiploConst.UniteEnum.flotte))
         {
            // Indique le problème à l'utilisateur
            DiplomacyBase diploBase = getBoard();
            display(getString(R.string.ga_sandbox_error_add_unit, diploBase.getCarte().getNbCentres()));
         }
      }
      else
      {
         // Mécanisme d'origine
         super.setCoast(nonCoastalNumProvinceE);
      }
   }

   /*******************************************************************************************
    *******************************************************************************************
    ** Gestion des actions utilisateur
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
         GameViewModelSandbox viewModel = getGameViewModel();
         // In placement mode the dialog offers three choices: initial position, empty map, or
         // cancel. In analysis mode it offers a return to placement mode.
         if(viewModel.isPlacementMode())
         {
            // Affiche la boite de dialogue permettant d'initialiser la carte
            new AlertDialog.Builder(this)
               .setTitle(R.string.ga_drawer_title_sandbox)
               .setMessage(R.string.ga_sandbox_init_map)
               .setPositiveButton(R.string.ga_sandbox_initial_position, (dialog, id) -> getGameViewModel().SetInitialPosition())
               .setNeutralButton(R.string.cs_dialog_cancel_button, null)
               .setNegativeButton(R.string.ga_sandbox_empty_map, (dialog, id) -> getGameViewModel().SetEmptyMap())
               .show();
         }
         else
         {
            // Demande si l'on veut revenir au mode placement
            new AlertDialog.Builder(this)
               .setTitle(R.string.ga_drawer_title_sandbox)
               .setMessage(R.string.ga_sandbox_back_placement)
               .setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id) -> {
                  // Retourne au mode placement, le spinner reprend donc son fonctionnement initial
                  getGameViewModel().setPlacementMode(true);
                  // Must come after setPlacementMode(true), because initAdapterPhase reads the
                  // mode to choose the adapter.
                  initialiseToolbarSpinner();
                  dialog.dismiss();
               })
               .setNegativeButton(R.string.cs_dialog_cancel_button, (dialog, id) -> {
                  // Ne change rien à la grille
               })
               .show();
         }
      }
      else if(viewId == R.id.submit_button)
      {
         // Passe au mode analyse
         if(getGameViewModel().isPlacementMode())
         {
            // Quitte le mode placement, le spinner reprend son fonctionnement d'origine
            getGameViewModel().setPlacementMode(false);
            // Must come after setPlacementMode(false), so the phase adapter replaces the empire
            // adapter.
            initialiseToolbarSpinner();
         }
         else
         {
            // Demande à la map de valider les ordres entrés
            getGameViewModel().resolution();

            // Cache le menu des ordres
            hideMenuOrders(true);

            // Supprime les highlights s'il y en avait
            removeAssistantHighlight();
         }
      }
      else if(viewId == R.id.exit_button)
      {
         // Demande à l'utilisateur confirmation
         new AlertDialog.Builder(this)
            .setTitle(R.string.ga_drawer_title_sandbox)
            .setMessage(R.string.ga_exit_message)
            .setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id) -> finish())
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
      // True as long as at least one expected order is still missing.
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
      // The order arrays are reset before loading, so orders from a previous board or phase never
      // remain. Both steps read getBoard(), not the board argument.
      _gameOrders.resetToPlayArrays(diploBoard);

      // Charge les ordres de la board
      _gameOrders.loadOrders(diploBoard);
   }

   /**
    * Appelée lorsque tous les ordres attendus ont été entrés
    */
   @Override
   public void onAllOrdersEntered()
   {
      // Ne fait rien : aucune action doit être faite à ce stade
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
}
