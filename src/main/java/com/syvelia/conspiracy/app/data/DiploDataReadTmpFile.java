/*
 * Reads a game header from a working copy named TMP in the cache directory instead of from the
 * game file itself: it copies the game first, then calls the inherited reader.
 */
package com.syvelia.conspiracy.app.data;

import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;

import java.io.File;

public class DiploDataReadTmpFile extends DiploDataReadFile {

    private static final String _workingFileName = "TMP";

    public DiploDataReadTmpFile(File repertoireCache) {
        super(repertoireCache);
    }

    // lit l'en-tête à partir d'une copie de travail de la partie
    @Override
    public GameHeader readHeader(String nomPartie) {

        copyGame(_repertoire, nomPartie, _repertoire, _workingFileName);
        return super.readHeader(_workingFileName);
    }
}
