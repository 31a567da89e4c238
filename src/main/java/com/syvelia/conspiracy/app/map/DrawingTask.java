/*
 * Draws the board's map bitmap off the UI thread, either from scratch or by repainting only
 * provinces whose owner changed since the last drawing. The constructor snapshots map, units,
 * empires, standoffs and phase from the model; onPreExecute and onPostExecute notify the fragment,
 * the latter handing over the bitmap with that snapshot. doInBackground reuses the fragment's
 * cached bitmap when present and picks the delta or full path, then postMapBackgroundDrawing
 * records the new owners as the next delta's baseline, caches an unfiltered copy and applies the
 * optional colour filter.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvelia.android.utils.PointC;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.MapFragment;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class DrawingTask extends AsyncTask<Integer, Integer, Bitmap> {

  /**
   * Held weakly so a pending task does not keep the fragment alive; each use re-reads and
   * null-checks it.
   */
  final WeakReference<MapFragment> _mapFragWR;
  final Resources _res;
  private final int _seaColor;
  private final AppBoard _appBoard;
  private final List<IProvinceE> _standoffs;
  private final List<Empire> _empires;
  private final List<Unite> _units;
  private final @Nullable AppOrdersA _appOrders;
  private final boolean _resetScaleCenter;
  final ConspiracyConst.PhaseJeuEnum _phase;
  private final File _filesDir;
  private final AConspiracyCarte _carte;
  /**
   * Not final: getLastDrawingBitmap turns it off when no cached bitmap exists, since a fresh
   * bitmap has nothing to patch.
   */
  private boolean _drawDelta;
  private final boolean _filterAdded;
  private final int _filterAddedColor;

  public DrawingTask(final MapFragment mapFragment, @ColorRes int filterColorRes, @NonNull DiplomacyBase model, boolean drawDelta, @Nullable AppOrdersA appOrders, boolean resetScaleCenter, @NonNull Context context) {

    super();

    _mapFragWR = new WeakReference<>(mapFragment);
    _res = context.getResources();
    _seaColor = ContextCompat.getColor(context, R.color.sea);
    _appBoard = mapFragment.getBoard();
    _drawDelta = drawDelta;
    _filesDir = context.getFilesDir();
    _carte = model.getCarte();
    _units = model.getAllUnits();
    _empires = model.getAllEmpires();
    _appOrders = appOrders;
    _standoffs = model.getProvStandoff();
    _phase = model.getPhaseJeuCurseur();
    _resetScaleCenter = resetScaleCenter;
    _filterAddedColor = ContextCompat.getColor(context, filterColorRes);
    // A fully transparent filter colour means no filter is applied.
    _filterAdded = (Color.alpha(_filterAddedColor) > 0 );
  }

  private Empire getEmpire(final IEmpireE empire) {

    // Relies on the empire list being ordered by empire ordinal.
    return _empires.get(empire.getOrdinal());
  }

  @CallSuper
  @Override
  protected void onPreExecute() {

    super.onPreExecute();

    MapFragment mapFragment = _mapFragWR.get();
    if (mapFragment != null) {
      mapFragment.preExecuteDrawing();
    }
  }

  @CallSuper
  @Override
  protected void onPostExecute(@Nullable Bitmap resultBitmap) {

    // A cancelled task leaves the fragment untouched; a null bitmap from a failed drawing is
    // passed on as a null image source.
    if (!isCancelled()) {
      MapFragment mapFragment = _mapFragWR.get();
      if (mapFragment != null) {
        mapFragment.postExecuteDrawing(resultBitmap != null ? ImageSource.bitmap(resultBitmap) : null, _carte, _units, _empires, _standoffs, _appOrders, _resetScaleCenter);
      }
    }
  }

  @Override
  protected Bitmap doInBackground(Integer... params) {

    Bitmap resultBitmap;
    final MapFragment mapFragment = _mapFragWR != null? _mapFragWR.get() : null;
    if (mapFragment == null) {
      return null;
    }

    try
    {
      // Must run before the _drawDelta test below, because it can switch delta drawing off.
      resultBitmap = getLastDrawingBitmap(mapFragment);
      long drawStart = System.currentTimeMillis();
      final IEmpireE[] currentOwners = _appBoard.getCurrentOwners();
      final IEmpireE[] newOwners = getNewOwners();

      BitmapFactory.Options myOptions = new BitmapFactory.Options();
      myOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      final Canvas scratchCanvas = new Canvas(resultBitmap);

      // Delta drawing also needs a previous owner array; without one the whole map is drawn.
      if (_drawDelta && currentOwners != null) {
        drawProvincesFromDelta(scratchCanvas, currentOwners, newOwners);
      } else {
        drawFullMap(resultBitmap, scratchCanvas);
        if (isCancelled()) {
          // A cancelled full drawing is recycled and discarded; onPostExecute then does nothing.
          resultBitmap.recycle();
          return null;
        }
      }
      postMapBackgroundDrawing(resultBitmap, newOwners, scratchCanvas);
      Log.i("Time", "Drawing map in " + (System.currentTimeMillis() - drawStart) + "ms");
    } catch (IllegalStateException e) {
      Log.e("Drawing Map", e.toString());
      return null;
    } catch (RuntimeException e) {
      Log.e("Drawing Map", e.toString());
      return null;
    } catch (OutOfMemoryError e) {
      Log.e("Drawing Map", e.toString());
      System.gc();
      return null;
    }
    return resultBitmap;
  }

  void postMapBackgroundDrawing(@NonNull Bitmap resultBitmap, @NonNull IEmpireE[] newOwners, @NonNull Canvas scratchCanvas) {

    _appBoard.setCurrentOwners(newOwners);
    MapFragment mapFragment = _mapFragWR.get();
    if (mapFragment != null) {
      // The copy is taken before the filter, so later delta drawings patch unfiltered pixels; it
      // is mutable so it can be drawn into again.
      mapFragment.setLastDrawingBitmap(resultBitmap.copy(Bitmap.Config.RGB_565, true));
    }
    colorFilter(resultBitmap, scratchCanvas);
  }

  void colorFilter(@NonNull Bitmap resultBitmap, @NonNull Canvas scratchCanvas) {

    if (_filterAdded) {
      Paint paint = new Paint();
      // Multiplies each colour channel by 0x66/0xFF and adds the filter colour's channel, clamped
      // to 255: a channel of 200 becomes 80 plus the filter's value, darkening and tinting the
      // map.
      LightingColorFilter colorFilter = new LightingColorFilter(0xFF666666, _filterAddedColor);
      paint.setColorFilter(colorFilter);
      scratchCanvas.drawBitmap(resultBitmap, 0, 0, paint);
    }
  }

  @NonNull
  private Bitmap getLastDrawingBitmap(@NonNull MapFragment mapFragment) {

    Bitmap resultBitmap = mapFragment.getLastDrawingBitmap();
    if (resultBitmap == null || resultBitmap.isRecycled()) {
      // A new map-sized bitmap is blank, so the delta path is disabled to force a full drawing.
      resultBitmap = Bitmap.createBitmap(_appBoard.getMapWidth(), _appBoard.getMapHeight(), Bitmap.Config.ARGB_8888);
      _drawDelta = false;
    }
    return resultBitmap;
  }

  private void drawFullMap(@NonNull Bitmap resultBitmap, @NonNull Canvas scratchCanvas) {

    // Layers are painted bottom to top: sea fill, blurry coastline, sea borders, background,
    // provinces, then borders and coastline above the provinces.
    resultBitmap.eraseColor(_seaColor);
    scratchCanvas.drawPicture(_appBoard.getBlurryCoastline(null));
    scratchCanvas.drawPicture(_appBoard.getSeaBorders(null));
    scratchCanvas.drawPicture(_appBoard.getBackground(null));
    drawProvinces(scratchCanvas);
    // If cancelled while drawing provinces, the top layers are skipped and doInBackground discards
    // the bitmap.
    if (isCancelled()) {
      return;
    }
    scratchCanvas.drawPicture(_appBoard.getBorders(null));
    scratchCanvas.drawPicture(_appBoard.getCoastline(null));
  }

  private void drawProvinces(@NonNull Canvas scratchCanvas) {

    // Only provinces listed for some empire are painted, in that empire's colour; others show the
    // layers beneath. Cancellation is checked before each province.
    for (final IEmpireE currentIEmpire : _carte.getTotalEmpiresE()) {
      final Empire currentEmpire = getEmpire(currentIEmpire);
      final int provincesColor = _appBoard.getAppEmpire(currentIEmpire).getProvincesColor();
      for (final IProvinceE territoire : currentEmpire.getListeCentresEtTerritoires()) {
        if (isCancelled()) {
          return;
        }

        final AppProvince appProv = _appBoard.getAppProv(territoire);
        scratchCanvas.drawPicture(appProv.getPicture(provincesColor));
      }
    }
  }

  private void drawProvincesFromDelta(@NonNull Canvas scratchCanvas, @NonNull IEmpireE[] currentOwners, @NonNull IEmpireE[] newOwners) {

    // First pass finds the largest bounding box among changed provinces so one scratch bitmap can
    // hold each in turn; maxWidth 0 means nothing changed and nothing is drawn.
    int maxWidth = 0;
    int maxHeight = 0;
    for (final IProvinceE currentProv : _carte.getProvince()) {
      final int provOrdinal = currentProv.getOrdinal();
      if (currentOwners[provOrdinal] != newOwners[provOrdinal]) {
        final AppProvince appProv = _appBoard.getAppProv(currentProv);
        final PointC dim = appProv.getDim();
        maxWidth = Math.max(maxWidth, dim.x);
        maxHeight = Math.max(maxHeight, dim.y);
      }
    }
    if (maxWidth == 0) {
      return;
    }

    Bitmap tmpProv = null;
    Canvas provCanvas = null;
    for (final IProvinceE currentProv : _carte.getProvince()) {
      final int provOrdinal = currentProv.getOrdinal();
      if (currentOwners[provOrdinal] != newOwners[provOrdinal]) {
        if(tmpProv == null) {
          tmpProv = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
          provCanvas = new Canvas(tmpProv);
        }
        final AppProvince appProv = _appBoard.getAppProv(currentProv);
        final PointC dim = appProv.getDim();
        final PointC mins = appProv.getMins();
        Rect sourceRect = new Rect(0, 0, dim.x, dim.y);
        // The province is drawn at the scratch bitmap's origin, then copied to its place: dim
        // (120, 80) at mins (300, 450) copies (0,0)-(120,80) to (300,450)-(420,530).
        Rect sourceRectOnScreen = new Rect(mins.x, mins.y, mins.x + dim.x, mins.y + dim.y);
        if (!currentProv.isProvMaritime()) {
          final IEmpireE newOwner = newOwners[provOrdinal];
          final Picture relativePicture = appProv.getRelativePicture(_appBoard.getEmpireProvColor(newOwner, _res));
          tmpProv.eraseColor(0x0); // we don't want to draw on top of things
          provCanvas.drawPicture(relativePicture);

          final File foregroundFile = appProv.getForegroundFile(_filesDir);
          // Regenerates the provinces' foreground files when this one is missing, before decoding
          // it.
          if (!foregroundFile.exists()) {
            _appBoard.createProvincesFiles(_filesDir, true, false);
          }

          Bitmap foregroundPicture = BitmapFactory.decodeFile(foregroundFile.getAbsolutePath());
          // The foreground image goes over the newly coloured province before the result is copied
          // onto the map.
          provCanvas.drawBitmap(foregroundPicture, sourceRect, sourceRect, null);
          foregroundPicture.recycle();
          scratchCanvas.drawBitmap(tmpProv, sourceRect, sourceRectOnScreen, null);
        }
        // Ignore sea province
      }
    }

    if (tmpProv != null) {
      tmpProv.recycle();
    }
  }

  private IEmpireE[] getNewOwners() {

    // Indexed by province ordinal; provinces no empire lists stay null, and a province listed by
    // two empires keeps the later one. Owners are compared by reference, so null against an empire
    // counts as a change.
    final IEmpireE[] newOwners = new IEmpireE[_appBoard.getProvincesProv().length];
    for (final IEmpireE currentIEmpire : _carte.getTotalEmpiresE()) {
      final Empire currentEmpire = getEmpire(currentIEmpire);
      for (final IProvinceE territoire : currentEmpire.getListeCentresEtTerritoires()) {
        newOwners[territoire.getOrdinal()] = currentIEmpire;
      }
    }
    return newOwners;
  }
}
