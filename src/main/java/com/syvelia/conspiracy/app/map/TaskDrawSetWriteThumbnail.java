/*
 * Renders a map thumbnail for a saved game on a background thread, saves it as a PNG and shows it
 * in an ImageView. The game is read under a shared mutex to get its empires and map, and one
 * cached AppBoard per map type supplies the drawing layers. A horizontal band of the map, scaled
 * to the thumbnail width, is drawn in order: sea colour, blurred coast, background, empire
 * province fills, borders and coastline. Finished games are then desaturated. Cancellation is
 * checked between steps, and the main thread then sets the bitmap and starts the given animator on
 * the view.
 */
package com.syvelia.conspiracy.app.map;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.syvelia.android.utils.PointC;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class TaskDrawSetWriteThumbnail extends AsyncTask<Void, Void, Bitmap> {
   /**
    * Saturation factor for finished games: 0 is grey, 1 is unchanged, so 0.15 keeps 15 percent of
    * the colour.
    */
   private static final float DESATURATION_VALUE = (float) 0.15;
   /**
    * Held while a game file is read and while the board is fetched, so tasks sharing this object
    * do not read game data at the same time.
    */
   private final Object _mutex;
   /**
    * Weak, so a pending task does not keep a discarded view alive; a cleared reference makes the
    * task stop early.
    */
   private final WeakReference<ImageView> _map;
   private final AConspiracyCarte _carte;
   private final BoardColors _boardColors;
   private final int _seaColor;
   private final UserDataStorage _userData;
   private final String _gameFileName;
   private final boolean _isArchive;
   private final ConspiracyConst.StatusPartieEnum _gameStatus;
   /**
    * One slot per map type, indexed by the type's ordinal and filled lazily by getAppBoard.
    */
   private final AppBoard[] _appBoards;
   private final SharedPreferences _appBoardSharedPref;
   private final File _appBoardImagesDir;
   private final File _thumbnailFile;
   private final ObjectAnimator _animator;
   private final int _mapWidth;
   private final int _mapHeight;

   public TaskDrawSetWriteThumbnail(
      final String gameFileName_IN, final AConspiracyCarte carte_IN, final boolean isArchive_IN,
      final ImageView drawPicIdx_IN, final File thumbnailFile_IN, final AppBoard[] appBoards_IN,
      final Object mutex_IN, final Context appContext_IN,
      final BoardColors boardColors_IN, final UserDataStorage userData_IN,
      final int viewWidth_IN, final ConspiracyConst.StatusPartieEnum gameStatus_IN,
      final ObjectAnimator tAnimColor_IN) {
      _gameFileName = gameFileName_IN;
      _carte = carte_IN;
      _isArchive = isArchive_IN;
      _thumbnailFile = thumbnailFile_IN;
      _userData = userData_IN;
      _appBoards = appBoards_IN;
      _mutex = mutex_IN;
      _boardColors = boardColors_IN;
      _seaColor = boardColors_IN._seaColor;
      _map = new WeakReference<>(drawPicIdx_IN);
      _gameStatus = gameStatus_IN;
      _animator = tAnimColor_IN;

      _appBoardImagesDir = appContext_IN.getFilesDir();
      _appBoardSharedPref = AppBoard.createSharedPref(appContext_IN);

      // A view that is already laid out gives the thumbnail size; otherwise the passed width and
      // the thumbnail height resource are used.
      if (drawPicIdx_IN.getWidth() != 0 && drawPicIdx_IN.getHeight() != 0) {
         _mapWidth = drawPicIdx_IN.getWidth();
         _mapHeight = drawPicIdx_IN.getHeight();
      } else {
         _mapWidth = viewWidth_IN;
         _mapHeight = appContext_IN.getResources()
                                   .getDimensionPixelSize(R.dimen.heightMapThumbnail);
      }
   }

   @Override
   protected Bitmap doInBackground(final Void... params) {
      final List<Empire> empires;
      final AppBoard appBoard;
      synchronized (_mutex) {
         final DiploDataReadFile diploDataStorage_L = new DiploDataReadFile(_isArchive
                                                                            ? _userData.getArchivesDir()
                                                                            : _userData.getGamesDir());
         // A fresh board is opened over the archives or games folder, depending on whether the
         // game is archived.
         final DiploPlateau plateau_L = new DiploPlateau(diploDataStorage_L);
         // The unlock sits in finally so the board is released even when opening the game throws.
         plateau_L.lock();
         try {
            plateau_L.ouverturePartie(_gameFileName);
            if (_gameStatus == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE) {
               //NOTE: a game not started yet is shown with the map given to this task
               plateau_L.setCarte(_carte);
            }
            empires = plateau_L.getAllEmpires();
         } finally {
            plateau_L.unlock();
         }
         // Still inside the mutex, so the board lookup or creation is also serialized with game
         // reading.
         appBoard = getAppBoard(plateau_L.getCarte());
      }
      final ImageView mapView = _map.get();
      // Stops before any drawing when the view is gone or the task was cancelled.
      if (mapView == null || appBoard == null || isCancelled()) {
         return null;
      }

      // The map is scaled to the thumbnail width: a 540 px thumbnail of a 1080 px wide map gives
      // scale 0.5.
      final float scale = ((float) _mapWidth) / appBoard.getMapWidth();

      final Bitmap bitmap = Bitmap.createBitmap(_mapWidth, _mapHeight, Bitmap.Config.ARGB_8888);
      if (isCancelled()) {
         return null;
      }
      // The sea colour fills the whole bitmap first, so areas outside the drawn layers show as
      // sea.
      bitmap.eraseColor(_seaColor);

      final Canvas canvas = new Canvas(bitmap);
      // The band is centred on a per-map-type vertical point: a middle at 1200 with scale 0.5
      // gives 600, and a 300 px thumbnail then starts at 450 and ends at 750.
      final int middleMap = (int) (BoardDataFactory.getVerticalMiddlePointThumbnail(appBoard
                                                                                       .getTypeCarte()) * scale);
      int imgHeightStart = middleMap - (_mapHeight / 2);
      int imgHeightEnd = imgHeightStart + _mapHeight;
      final Matrix scaleMatrix = new Matrix();
      scaleMatrix.preScale(scale, scale);
      if (imgHeightStart > 0) {
         if (imgHeightEnd < appBoard.getMapHeight() * scale) {
            //Map part completely contained in map: moving map view down
            scaleMatrix.postTranslate(0, -imgHeightStart);
         } else {
            //We prefer to keep the view of the same size of the window, thus recalculate translation necessary to reach
            //exactly the sides of map view (better look + code simplicity)
            imgHeightStart = (int) (imgHeightStart - (imgHeightEnd - (appBoard.getMapHeight() * scale)));
            imgHeightEnd = imgHeightStart + _mapHeight;
            //Moving map view down
            scaleMatrix.postTranslate(0, -imgHeightStart);
         }
      } else {
         //Top of the map is reached: no translation
         imgHeightStart = 0;
      }

      // Each layer is produced already transformed by the same matrix, so all layers line up with
      // the chosen band.
      final Picture blurredCoast = appBoard.getBlurryCoastline(scaleMatrix);
      canvas.drawPicture(blurredCoast);
      if (isCancelled()) {
         return null;
      }

      final Picture background = appBoard.getBackground(scaleMatrix);
      canvas.drawPicture(background);

      if (isCancelled()) {
         return null;
      }

      // Province fills go over the background and under the borders and coastline drawn next.
      final boolean drawingWasIncomplete =
         ! drawProvinces(canvas, scaleMatrix, scale, imgHeightStart, imgHeightEnd, appBoard, empires);

      if (drawingWasIncomplete) {
         return null;
      }

      final Picture border = appBoard.getBorders(scaleMatrix);
      canvas.drawPicture(border);

      if (isCancelled()) {
         return null;
      }
      final Picture coastline = appBoard.getCoastline(scaleMatrix);
      canvas.drawPicture(coastline);

      if (isCancelled()) {
         return null;
      }

      // Only finished games are greyed, and before saving, so the file and the shown image match.
      if (_gameStatus == ConspiracyConst.StatusPartieEnum.TERMINEE) {
         updateSat(bitmap);
      }
      // A failed write is only logged; the bitmap is still returned and shown.
      writeLowPngFile(bitmap);
      return bitmap;
   }

   private AppBoard getAppBoard(final AConspiracyCarte carte_IN) {
      // The map type's ordinal picks the slot, so _appBoards must have at least as many entries as
      // there are map types.
      final int boardIndex = carte_IN.getTypeCarte().ordinal();
      final AppBoard appBoard;
      // Locking the shared array makes concurrent tasks create at most one AppBoard per map type
      // and then reuse it.
      synchronized (_appBoards) {
         appBoard = _appBoards[boardIndex];
         if (appBoard == null) {
            final AppBoard newBoard = new AppBoard(
               _boardColors, carte_IN, _appBoardSharedPref, _appBoardImagesDir);
            _appBoards[boardIndex] = newBoard;
            return newBoard;
         } else {
            return appBoard;
         }
      }
   }

   @Override
   protected void onPostExecute(final Bitmap result) {
      //nothing to show if the task was cancelled or the view is gone
      if (_map != null && ! isCancelled()) {
         final ImageView mapView = _map.get();
         if (mapView != null) {
            // Runs on the main thread; the view gets the new bitmap and the animator is retargeted
            // to it before it starts.
            mapView.setImageBitmap(result);
            _animator.setTarget(mapView);
            _animator.start();
         }
      }
   }

   private void writeLowPngFile(@androidx.annotation.NonNull final Bitmap result) {
      OutputStream out = null;
      try {
         out = new FileOutputStream(_thumbnailFile);
         // PNG is lossless, so the quality argument is ignored for this format.
         result.compress(Bitmap.CompressFormat.PNG, 0, out);
         out.flush();
         out.close();
      } catch (final IOException e) {
         e.printStackTrace();
         // On failure the stream is closed here if it was opened; errors while closing are only
         // logged.
         if (out != null) {
            try {
               out.close();
            } catch (final IOException ee) {
               ee.printStackTrace();
            }
         }
      }
   }

   private void updateSat(@NonNull final Bitmap bitmap) {
      final Canvas canvasN = new Canvas(bitmap);
      final Paint greyPaint = new Paint();
      final ColorMatrix greyColor = new ColorMatrix();
      greyColor.setSaturation(DESATURATION_VALUE);
      final ColorMatrixColorFilter greyFilters = new
         ColorMatrixColorFilter(greyColor);

      greyPaint.setColorFilter(greyFilters);
      // The bitmap is redrawn onto itself through the saturation filter, replacing its colours in
      // place.
      canvasN.drawBitmap(bitmap, 0, 0, greyPaint);
   }

   //Returns false if task was canceled in the middle
   private boolean drawProvinces(
      final Canvas canvas,
      final Matrix scaleManager,
      final float scale,
      final int imgHeightStart,
      final int imgHeightEnd,
      final AppBoard appBoard,
      final List<Empire> empires) {
      for (final Empire empire : empires) {
         // Empires with no centres are skipped entirely, so their territories are not coloured.
         if (empire.getNbCentres() != 0) {
            final AppEmpire appEmp = appBoard.getAppEmpire(empire.getEmpire());

            final int couleurProvinces = appEmp.getProvincesColor();

            for (final IProvinceE prov : empire.getListeCentresEtTerritoires()) {
               if (isCancelled()) {
                  return false;
               }
               final AppProvince appProv = appBoard.getAppProv(prov);
               final PointC provDim = appProv.getDim();
               final PointC provMins = appProv.getMins();
               // Vertical bounds are scaled like the band: mins.y 300 and height 100 at scale 0.5
               // give top 150 and bottom 200.
               final int provTop = (int) (provMins.y * scale);
               final int provBottom = (int) ((provMins.y + provDim.y) * scale);

               //Does province overlaps thumbnail
               if (provBottom > imgHeightStart && provTop < imgHeightEnd) {
                  final Picture pictureProv = appProv.getPicture(couleurProvinces, scaleManager);
                  canvas.drawPicture(pictureProv);
               }
            }
         }
      }
      return true;
   }
}
