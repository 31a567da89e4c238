/*
 * Holds an empire's province and unit colours and caches four unit images (army or fleet, normal
 * or dislodged) as PNG files in the files directory. The constructor builds a picture factory from
 * the colours and writes any missing file. getUnitBitmap reads a file back and rebuilds it when
 * decoding fails. File names combine the map type and the empire, and the static deleteUnitBitmaps
 * removes the same four files so that the next construction redraws them.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;

import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AppEmpire {
    /**
     * Unit pictures are rasterised at three times their size: a 20x30 picture becomes a 60x90
     * bitmap.
     */
    static final float BMP_UNIT_ZOOM = 3f;

    /**
     * Null for the ghost empire.
     */
    final IEmpireE _empireE;
    /** Couleur imperiale, pour dessiner les provinces de cet empire. */
    private final int _provincesColor;
    private final int _unitsColor;
    private final File _fleetFile;
    private final File _armyFile;
    private final File _fleetDFile;
    private final File _armyDFile;
    private final UnitFactoryA _unitFactory;

    /**
     * Ghost constructor: ghostName is used directly as the file prefix, and the unit background
     * colour is fixed to red.
     */
    AppEmpire(DiploConst.TypeCarteE typeCarte, String ghostName, int unitFgColor, int unitFgStrokeColor, int empireColor,
                    File filesDir) {
        this(typeCarte, (IEmpireE) null, ghostName, unitFgColor, unitFgStrokeColor, empireColor, Color.RED, filesDir);
    }

    /**
     * Empire constructor: the prefix is built from the map type and the empire, and the unit
     * stroke is fixed to black. empireE must not be null, because its toString supplies the
     * prefix.
     */
    AppEmpire(DiploConst.TypeCarteE typeCarte, IEmpireE empireE, int unitFgColor, int empireColor, int unitBgColor,
                    File filesDir) {
        this(typeCarte, empireE, getUnitFilePrefix(typeCarte, empireE), unitFgColor, Color.BLACK,
                empireColor, unitBgColor, filesDir);
    }

    /**
     * All four file paths must be set before createFiles runs, which is why that call comes last.
     */
    private AppEmpire(DiploConst.TypeCarteE typeCarte, IEmpireE empireE, String unitFilePrefix, int unitFgColor,
                      int unitFgStrokeColor, int empireColor, int unitBgColor, File filesDir) {
        _empireE = empireE;
        _provincesColor = empireColor;
        _unitsColor = unitFgColor;
        _fleetFile = getFleetFile(filesDir, unitFilePrefix);
        _armyFile = getArmyFile(filesDir, unitFilePrefix);
        _fleetDFile = getDislodgedFleetFile(filesDir, unitFilePrefix);
        _armyDFile = getDislodgedArmyFile(filesDir, unitFilePrefix);

        _unitFactory = BoardDataFactory.getUnitPictureFactory(typeCarte, unitFgColor, unitFgStrokeColor, unitBgColor);
        createFiles();
    }

    private void createFiles() {
        createFile(false, false);
        createFile(false, true);
        createFile(true, false);
        createFile(true, true);
    }

    /**
     * Writes only when the file is absent, so new colours keep the old images until
     * deleteUnitBitmaps removes them. The bitmap is recycled once saved, since only the file is
     * kept.
     */
    private void createFile(boolean dislodged, boolean army) {
        final File file = getUnitFile(dislodged, army);
        if (! file.exists()) {
            final Picture originalPic = _unitFactory.getUnitPicture(dislodged, army);
            final Bitmap unitBitmap = createUnitBitmap(originalPic);
            createFile(file, unitBitmap);
            unitBitmap.recycle();
        }
    }

    private File getUnitFile(boolean dislodged, boolean army) {
        final File file;
        if (dislodged) {
            if (army) {
                file = _armyDFile;
            }
            else {
                file = _fleetDFile;
            }
        }
        else {
            if (army) {
                file = _armyFile;
            }
            else {
                file = _fleetFile;
            }
        }
        return file;
    }

    private Bitmap createUnitBitmap(Picture originalPic) {

        final int width = (int) (BMP_UNIT_ZOOM * originalPic.getWidth());
        final int height = (int) (BMP_UNIT_ZOOM * originalPic.getHeight());
        final Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newBitmap);
        final Rect dstRect = new Rect(0, 0, width, height);
        // Drawing into a destination rect scales the picture to fill it.
        canvas.drawPicture(originalPic, dstRect);
        return newBitmap;
    }

    private void createFile(File file, Bitmap bitmap) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality value is ignored for PNG. On failure the partial file is deleted and the
            // error is only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
            out.flush();
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            if(out != null) {
                try {
                    out.close();
                }
                catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            file.delete();
        }
    }

    Bitmap getUnitBitmap(Unite unit) {
        return getUnitBitmap(unit.isDelogee(), unit.isArmee());
    }

    public Bitmap getUnitBitmap(boolean dislodged, boolean army) {
        final File file = getUnitFile(dislodged, army);
        // decodeFile returns null for a missing or unreadable file; the file is then deleted,
        // rebuilt and saved, and the fresh bitmap is returned without being recycled. Every call
        // decodes from disk again.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            file.delete();
            final Picture originalPic = _unitFactory.getUnitPicture(dislodged, army);
            bitmap = createUnitBitmap(originalPic);
            createFile(file, bitmap);
        }
        return bitmap;
    }

    /**
     * The map type name followed by the empire's toString, shared by all four file names.
     */
    private static String getUnitFilePrefix(DiploConst.TypeCarteE typeCarte, IEmpireE empireE) {
        return typeCarte.name() + empireE.toString();
    }

    private static File getFleetFile(File filesDir, String unitFilePrefix) {
        return new File(filesDir.getAbsolutePath(), "z_f_" + unitFilePrefix);
    }

    private static File getArmyFile(File filesDir, String unitFilePrefix) {
        return new File(filesDir.getAbsolutePath(), "z_a_" + unitFilePrefix);
    }

    private static File getDislodgedFleetFile(File filesDir, String unitFilePrefix) {
        return new File(filesDir.getAbsolutePath(), "z_fd_" + unitFilePrefix);
    }

    private static File getDislodgedArmyFile(File filesDir, String unitFilePrefix) {
        return new File(filesDir.getAbsolutePath(), "z_ad_" + unitFilePrefix);
    }

    public int getProvincesColor() {
        return _provincesColor;
    }

    public int getUnitsColor() {
        return _unitsColor;
    }

    /**
     * Uses the same prefix rule as the empire constructor, so it removes exactly that empire's
     * four files. Ghost files use a different prefix and are not removed here.
     */
    public static void deleteUnitBitmaps(Context context, DiploConst.TypeCarteE typeCarte, IEmpireE empireE) {
        final File filesDir = context.getFilesDir();
        final String unitFilePrefix = getUnitFilePrefix(typeCarte, empireE);
        getFleetFile(filesDir, unitFilePrefix).delete();
        getDislodgedFleetFile(filesDir, unitFilePrefix).delete();
        getArmyFile(filesDir, unitFilePrefix).delete();
        getDislodgedArmyFile(filesDir, unitFilePrefix).delete();
    }
}
