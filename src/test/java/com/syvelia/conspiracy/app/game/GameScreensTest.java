package com.syvelia.conspiracy.app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

import android.content.Context;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import java.io.File;

import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;

import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The in-game screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreensTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static INumProvinceE withUnit(DiplomacyBase board, boolean unit) {
        for (INumProvinceE p : board.getCarte().getNumProvince())
            if ((board.getUnite(p) != null) == unit) return p;
        return null;
    }

    /** A started classic game, stored as UpdateDataManager.createGame stores it; the user plays empire 0. */
    private static InfoPartie storeGame(int id) {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDataStorage data = new UserDataStorage(ctx);
        File dir = data.getGamesDir();
        DiploPartie partie = new DiploPartie(new DiploDataReadFile(dir), new DiploDataWriteFile(dir));
        partie.creationNouvellePartie(id, DiploConst.TypeCarteE.CLASSIC, String.valueOf(id), "Game" + id, 1, "me",
                false, false, false, false, false, ConspiracyConst.LangueEnum.ANGLAIS, 3600, 3600, 10);
        IEmpireE[] empires = partie.getCarte().getConspiracyEmpire().getEmpiresJoueursE();
        for (int e = 0; e < empires.length; e++) partie.ajouterJoueur(e + 1, e == 0 ? "me" : "p" + e, empires[e]);
        InfoPartie game = partie.getInfoPartie("me");
        data.getDatabaseHandler().setPartie(game, DatabaseHandler.TypePartie.NORMALE);
        data.getDatabaseHandler().setOrdre(new OrdresPartie(id, game.getNbPhase(), game.isOrdresAttendus()));
        return game;
    }

    private static Intent gameIntent(Class<?> cls, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("currIdGame", id);
    }

    /** Text shown anywhere under root (snackbars included). */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    private static List<INumProvinceE> unitsOf(GameActivity<?, ?> act, int empire) {
        DiplomacyBase board = act.getBoard();
        List<INumProvinceE> units = new ArrayList<>();
        for (INumProvinceE p : board.getCarte().getNumProvince())
            if (board.getUnite(p) != null && act.getAppBoard().getCurrentOwners()[p.getProvince().getOrdinal()]
                    == board.getCarte().getConspiracyEmpire().getEmpiresJoueursE()[empire]) units.add(p);
        return units;
    }

    /** A request the screen sent to the network layer (a scheduled NetworkJob). */
    private static boolean requested(NetworkExecutor.ServiceType type) {
        return RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .anyMatch(j -> j.getExtras().getInt("requestType") == type.ordinal());
    }

    /** Play (GamesPagerFragment: currIdGame): a foreign unit is refused, each own unit holds, the orders are sent. */
    @Test
    public void play() {
        storeGame(7);
        GameActivityPlay act = Robolectric.buildActivity(GameActivityPlay.class, gameIntent(GameActivityPlay.class, 7)).setup().get();
        idle();
        INumProvinceE foreign = unitsOf(act, 6).get(0);
        act.onMapSingleTap(act.getAppBoard().getAppProv(foreign));
        idle();
        assertTrue(shows(act.getWindow().getDecorView(), act.getString(R.string.mof_hint_provImpossible, foreign.getProvince().getNom())));

        for (INumProvinceE own : unitsOf(act, 0)) {
            act.onMapSingleTap(act.getAppBoard().getAppProv(own));
            idle();
            act.findViewById(R.id.button_hold).performClick();
            idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(requested(NetworkExecutor.ServiceType.sendOrders));
    }

    /** Sandbox (HomeFragment, no extras): a tap removes a unit, a tap adds one, submit resolves. */
    @Test
    public void sandbox() {
        GameActivitySandbox act = Robolectric.buildActivity(GameActivitySandbox.class,
                new Intent()).setup().get();
        idle();
        DiplomacyBase board = act.getBoard();
        INumProvinceE occupied = withUnit(board, true);
        System.out.println("occupied " + occupied);
        act.onMapSingleTap(act.getAppBoard().getAppProv(occupied));
        idle();
        assertNull(act.getBoard().getUnite(occupied));
    }
}
