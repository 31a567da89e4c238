/*
 * Shows archived games, which are read through a board built only with a file reader on the
 * archive directory. The game is first looked up by its sanitised name. If that file fails to open
 * or holds another game id, every file in the directory that passes GameFileUtil's filter is tried
 * instead, until one holds the wanted id.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Application;

import androidx.annotation.NonNull;

import com.syvelia.android.utils.GameFileUtil;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppOrdersArchive;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;

import java.io.File;

public class GameViewModelArchive extends GameViewModel<AppOrdersArchive>
{
    private File _archiveGamesDir;

    public GameViewModelArchive(@NonNull Application application)
    {super(application);}

    @Override
    AppOrdersArchive createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler)
    {
        return new AppOrdersArchive(board);
    }

    @Override
    public void initViewModel(UserDataStorage userDataStorage)
    {
        super.initViewModel(userDataStorage);
        _archiveGamesDir = userDataStorage.getArchivesDir();
    }

    @Override
    public DiplomacyBase getBoard(GameData<AppOrdersArchive> gameData)
    {
        DiplomacyBase board;
        if (gameData == null)
            board = new DiploPlateau(new DiploDataReadFile(_archiveGamesDir));
        else
            board = gameData.getBoard();
        return board;
    }

    @Override
    protected boolean openGame(InfoPartie infoPartie, int idJoueur, DiplomacyBase board)
    {
        boolean isOpenned = false;
        try
        {
            board.lock();
            isOpenned = board.ouverturePartie(GameFileUtil.fileSanityFilter(infoPartie.getNom()));
            // A file found by name is accepted only if it also holds this game's id.
            if (!isOpenned || !board.isIdPartie(infoPartie.getId()))
            {
                // Si l'ouverture n'a pas fonctionné normalement, on va chercher le fichier dont le id est identique
                isOpenned = false;
                // The lock is held for the whole scan, so no other locked board operation runs
                // while files are opened one after another.
                File[] files = _archiveGamesDir.listFiles(GameFileUtil.getDgfFileFilter());
                for (File file : files)
                {
                    // Files are tried in listFiles order; the first one whose id matches wins, and
                    // if none matches the method returns false.
                    if (board.ouverturePartie(file.getName()) && board.isIdPartie(infoPartie.getId()))
                    {
                        isOpenned = true;
                        break;
                    }
                }
            }
        } finally
        {board.unlock();}
        return isOpenned;
    }
}
