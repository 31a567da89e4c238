/*
 * Builds the drawable form of a game map from an AConspiracyCarte. It loads the province layouts
 * indexed two ways and builds a lookup from click colour value to province. It creates one
 * AppEmpire per empire plus a ghost empire, then renders one foreground PNG per land province into
 * the files directory. The PNG pass runs at most once per map type, guarded by a boolean in shared
 * preferences, and a province file that already exists is skipped unless forced. Each layer is a
 * Picture from BoardDataFactory, drawn onto a full-map bitmap that is then cut into province
 * tiles.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.syvelia.android.utils.PointC;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AppBoard {
    /**
     * Name of the shared preferences file that holds the generation flags.
     */
    private static final String BOARD_IMAGES_GENERATED = "BoardImagesGenerated";
    /**
     * Prefix of the per-map-type flag key; the map type string is appended to it.
     */
    private static final String ALL_PROVINCES_FILES_WRITTEN = "allProvincesFilesWritten";
    /** Couleurs du plateau. */
    private final BoardColors _boardColors;
    /** Les empires du plat. */
    private final AppEmpire[] _empires;

    private final AConspiracyCarte _carte;
    /** Tous les emplacements des provinces du plateau de jeu(NumProvince). */
    private final AppProvince[] provincesNumProv;
    /** Tous les emplacements des provinces du plateau de jeu(Prov). */
    private final AppProvince[] _provincesProv;
    /** correspondance Couleurs => provinces pour tester les clics. */
    private final AppProvince[] mapClickColorProvince;
    /** ghost empire. */
    private final AppEmpire ghostEmpire;
    /**
     * Holds one flag per map type saying the province PNGs were written; createProvincesFiles
     * reads it before doing any drawing.
     */
    private final SharedPreferences _sharedPreferences;
    /** la largeur de la carte. */
    private int _mapWidth;
    /** la hauteur de la carte. */
    private int _mapHeight;
    /** les proprietaires actuels. */
    private IEmpireE[] _currentOwners;

    /**
     * MODE_PRIVATE keeps the preferences file readable by this app only.
     */
    static SharedPreferences createSharedPref(Context context) {
        return context.getSharedPreferences(BOARD_IMAGES_GENERATED, Context.MODE_PRIVATE);
    }

    public AppBoard(BoardColors boardColors, AConspiracyCarte carte, Context context) {
        this(boardColors, carte, createSharedPref(context), context.getFilesDir());
    }

    /**
     * Order matters: provinces and map size must be set before createProvincesFiles, which uses
     * them to size the full bitmap and crop each tile.
     */
    public AppBoard(BoardColors boardColors, AConspiracyCarte carte, SharedPreferences prefs, File filesDir) {
        _sharedPreferences  = prefs;
        _carte          = carte;
        _boardColors    = boardColors;
        provincesNumProv  = BoardDataFactory.getAppProvinceForNumProv(_carte);
        _provincesProv  = BoardDataFactory.getAppProvinceForProv(_carte);

        // indirTab gives a click colour value per province ordinal, and the lookup array is sized
        // to the largest value plus one: values {3, 7, 5} give 8 slots, and slots 0, 1, 2, 4 and 6
        // stay null. If two provinces share a value, the later one wins.
        final int[] indirTab = BoardDataFactory.getColorIndirectionTable(_carte);
        mapClickColorProvince =
                new AppProvince[getMaxVal(indirTab) + 1];
        // Reads indirTab at every province ordinal, so that table needs at least as many entries
        // as _provincesProv.
        for (int nnProv = 0; nnProv < _provincesProv.length; nnProv++) {
            final int click = indirTab[nnProv];
            mapClickColorProvince[click] = _provincesProv[nnProv];
        }

        _mapWidth  = BoardDataFactory.getMapWidth(_carte);
        _mapHeight = BoardDataFactory.getMapHeight(_carte);

        _empires = initEmpires(filesDir);
        final DiploConst.TypeCarteE typeCarte = carte.getTypeCarte();
        final String ghostName = typeCarte.name() + "ghost";
        ghostEmpire = new AppEmpire(typeCarte, ghostName, boardColors._ghostColor,
                boardColors._ghostColor, Color.BLACK, filesDir);
        // forceRecreation is false, so drawing only happens while the flag is unset;
        // forceFgRecreation is true, so once the pass does run, every land province PNG is redrawn
        // even if its file exists.
        createProvincesFiles(filesDir, false, true);

        // No owners are known until setCurrentOwners is called.
        _currentOwners = null;
    }

    void createProvincesFiles(File filesDir, boolean forceRecreation, boolean forceFgRecreation) {
        // The flag is stored after the loop even when a save failed, because savesBitmapPng
        // swallows the IOException and deletes the file; a missing file is therefore not rebuilt
        // until a caller forces it.
        if(! allProvincesFilesChecked() || forceRecreation) {
            Bitmap background = Bitmap.createBitmap(_mapWidth, _mapHeight, Bitmap.Config.ARGB_8888);
            // The foreground pass leaves the bitmap transparent and draws only borders and
            // coastline, without the sea fill or background layers.
            createForeground(background);
            createProvincesForegrounds(background, filesDir, forceFgRecreation);
            final SharedPreferences.Editor editor = _sharedPreferences.edit();
            editor.putBoolean(getKeyPngProvincesWritten(_carte.getTypeCarte()), true);
            editor.apply();
        }
    }

    private boolean allProvincesFilesChecked() {
        return _sharedPreferences.getBoolean(getKeyPngProvincesWritten(_carte.getTypeCarte()), false);
    }

    /**
     * Example key: "allProvincesFilesWritten" followed by typeCarte.toString().
     */
    private String getKeyPngProvincesWritten(DiploConst.TypeCarteE typeCarte) {
        return ALL_PROVINCES_FILES_WRITTEN + typeCarte.toString();
    }

    private void createProvincesForegrounds(Bitmap background, File filesDir, boolean forceFgRecreation) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination already has alpha, so the map
        // layer shows through only inside the province shape drawn just before it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        for (AppProvince appprov : _provincesProv) {
            final File fdFile = new File(filesDir, appprov.getForegroundFileName());
            if (!fdFile.exists() || forceFgRecreation) {
                // Sea provinces never get a foreground file.
                if (appprov.getProvinceE().getType() != DiploConst.TypeProvEnum.mer) {
                    final PointC dim = appprov.getDim();
                    final PointC min = appprov.getMins();
                    final Bitmap provForeground = Bitmap.createBitmap(dim.x, dim.y, Bitmap.Config.ARGB_8888);
                    final Canvas bbCanvas = new Canvas(provForeground);

                    provForeground.eraseColor(Color.TRANSPARENT);

                    // Paints the province shape in black at tile-relative coordinates; this
                    // supplies the alpha mask that SRC_IN needs.
                    bbCanvas.drawPicture(appprov.getRelativePicture(Color.BLACK));
                    // Crops the province's bounding box from the full map: mins (10,20) and dim
                    // (30,40) give source (10,20)-(40,60), drawn into (0,0)-(30,40).
                    final Rect srcRect = new Rect(min.x, min.y, min.x + dim.x, min.y + dim.y);
                    final Rect dstRect = new Rect(0, 0, dim.x, dim.y);

                    bbCanvas.drawBitmap(background, srcRect, dstRect, paint);
                    savesBitmapPng(provForeground, fdFile);
                }
            }
        }
    }

    private void createBackground(Bitmap background) {
        createMapLayer(background, true);
    }

    private void createForeground(Bitmap background) {
        createMapLayer(background, false);
    }

    /**
     * When doBg is set, the bitmap is filled with the sea colour, then the blurry coastline, sea
     * borders and background are drawn. Borders and then coastline always go on top, each picture
     * over the earlier ones. A null matrix is passed to every getter.
     */
    private void createMapLayer(Bitmap background, boolean doBg) {
        final Canvas canvas = new Canvas(background);
        if(doBg) {
            background.eraseColor(_boardColors._seaColor);
        }
        else {
                /*  transparent */
            background.eraseColor(Color.TRANSPARENT);
        }
        Picture backGroundPic;
        if(doBg) {
            backGroundPic = getBlurryCoastline(null);
            canvas.drawPicture(backGroundPic);

            backGroundPic = getSeaBorders(null);
            canvas.drawPicture(backGroundPic);

            backGroundPic = getBackground(null);
            canvas.drawPicture(backGroundPic);
        }

        backGroundPic = getBorders(null);
        canvas.drawPicture(backGroundPic);

        backGroundPic = getCoastline(null);
        canvas.drawPicture(backGroundPic);
    }

    /**
     * Colours come from BoardColors tables indexed by map type ordinal, then empire number, so
     * each table needs a row for this map type with at least getNbEmpires entries;
     * getTotalEmpiresE needs as many entries too.
     */
    private AppEmpire[] initEmpires(File filesDir) {
        final AppEmpire[] localEmpires = new AppEmpire[_carte.getNbEmpires()];
        final IEmpireE[] imperii = _carte.getTotalEmpiresE();
        for (int nuEmpire = 0; nuEmpire < _carte.getNbEmpires(); nuEmpire++) {
            final DiploConst.TypeCarteE typeCarte = _carte.getTypeCarte();
            final int ordCarte = typeCarte.ordinal();
            localEmpires[nuEmpire] =
                    new AppEmpire(typeCarte, imperii[nuEmpire],
                            _boardColors._unitColors[ordCarte][nuEmpire], _boardColors._empireColors[ordCarte][nuEmpire],
                            _boardColors._dislodgedStrokeColor, filesDir);
        }
        return localEmpires;
    }

    /**
     * Starts at 0, so negative values are ignored, and an empty table gives 0, which makes a
     * lookup array of length 1.
     */
    private int getMaxVal(int[] tab) {
        int maxVal =0;
        for (int curr : tab) {
            maxVal =Math.max(maxVal, curr);
        }
        return maxVal;
    }

    /**
     * PNG is lossless, so the quality argument 0 has no effect. On IOException the stream is
     * closed and the partial file is deleted; the error is only printed, and the caller is not
     * told.
     */
    private void savesBitmapPng(Bitmap background, File fileName) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            background.compress(Bitmap.CompressFormat.PNG, 0, out);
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
            fileName.delete();
        }
    }

    /**
     * Returns null for values outside the table and for slots with no province, so callers must
     * check for null.
     */
    public AppProvince getProvinceFromClickColor(int clickColor) {
        AppProvince retProv = null;
        if (clickColor < mapClickColorProvince.length && clickColor >= 0) {
            retProv = mapClickColorProvince[clickColor];
        }
        return retProv;
    }

    AppProvince[] getProvincesNumProv() {
        return provincesNumProv;
    }

    AppProvince[] getProvincesProv() {
        return _provincesProv;
    }

    /**
     * Indexes by the province ordinal with no bounds check; an out-of-range ordinal throws.
     */
    public AppProvince getAppProv(INumProvinceE numProv) {
        return provincesNumProv[numProv.getOrdinal()];
    }

    public AppProvince getAppProv(IProvinceE prov) {
        return _provincesProv[prov.getOrdinal()];
    }

    public AppEmpire getAppEmpire(IEmpireE empireE) {
        return _empires[empireE.getOrdinal()];
    }

    AppEmpire getAppEmpire(int nuEmpire) {
        return _empires[nuEmpire];
    }

    /**
     * Returns the stored array itself, which is null until set.
     */
    public IEmpireE[] getCurrentOwners() {
        return this._currentOwners;
    }

    public void setCurrentOwners(IEmpireE[] currentOwners) {
        this._currentOwners = currentOwners;
    }

    /**
     * A null empire means a neutral province, which takes the app's neutral colour resource.
     */
    int getEmpireProvColor(IEmpireE empire, Resources resources) {
        if (empire == null)
            return resources.getColor(R.color.neutral_prov);
        else {
            final AppEmpire currAppEmpire = getAppEmpire(empire);
            return currAppEmpire.getProvincesColor();
        }
    }

    public AppEmpire getGhostEmpire() {
        return ghostEmpire;
    }

    Picture getSeaBorders(Matrix matrix) {
        return BoardDataFactory.getSeaBorders(_carte, _boardColors._seaBorderslineColor,
                _boardColors._doubleSeaBorderslineColor, matrix);
    }

    Picture getBorders(Matrix matrix) {
        // Internal borders are always black, whatever BoardColors holds.
        return BoardDataFactory.getBorders(_carte, Color.BLACK,
                Color.BLACK, matrix);
    }

    Picture getCoastline(Matrix matrix) {
        return BoardDataFactory.getCoastline(_carte, _boardColors._coastlineColor, matrix);
    }

    Picture getBackground(Matrix matrix) {
        return BoardDataFactory.getBackground(_carte, _boardColors._coastlineColor,
                _boardColors._unclickableColor, _boardColors._neutralColor, matrix);
    }

    Picture getBlurryCoastline(Matrix matrix) {
        return BoardDataFactory.getBlurryCoastline(_carte, matrix);
    }

    public int getMapWidth() {
        return _mapWidth;
    }

    public int getMapHeight() {
        return _mapHeight;
    }

    public DiploConst.TypeCarteE getTypeCarte() {
        return _carte.getTypeCarte();
    }

    /**
     * True when the province's right edge lies more than 85 pixels left of the map's right edge.
     * With width 1000, min.x 800 and dim.x 100, 900 < 915 gives true. The map width is fetched
     * from BoardDataFactory rather than from _mapWidth.
     */
    public boolean isMenuOrderAlignedRight(IProvinceE prov) {
        final AppProvince appProv = this._provincesProv[prov.getOrdinal()];
        final PointC min = appProv.getMins();
        final PointC dim = appProv.getDim();
        return (min.x + dim.x) < BoardDataFactory.getMapWidth(_carte) - 85;
    }
}
