/*
 * Renders a PNG snapshot of the map: the base drawing from DrawingTask, then the colour filter,
 * the map drawer's overlay at scale 1, a centred title line and a corner watermark, written to a
 * file fixed at construction. postMapBackgroundDrawing replaces the parent's step, so the export
 * neither records new owners nor keeps its bitmap; it clears the fragment's cached bitmap, so the
 * next ordinary drawing starts from a fresh bitmap with a full redraw. onPostExecute only reports
 * the file and the external flag back to the fragment.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.os.Environment;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvelia.android.utils.GameFileUtil;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.MapFragment;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DrawingExportTask extends DrawingTask {

  private final File _file;
  private final String _gameName;
  private final int _year;
  private final MapDrawer _mapDrawer;
  private final boolean _external;

  public DrawingExportTask(final MapFragment mapFragment, @ColorRes int filterColorRes, @NonNull DiplomacyBase model, boolean drawDelta, @Nullable AppOrdersA appOrders, boolean resetScaleCenter, final boolean external, @NonNull Context context) {

    super(mapFragment, filterColorRes, model, drawDelta, appOrders, resetScaleCenter, context);

    // Runs after super(), so _res, set by the parent constructor, is available to inferExportFile.
    _file = inferExportFile(model, external, context);
    _gameName = model.getNomPartie();
    _mapDrawer = mapFragment.getMapDrawerForExporting();
    _external = external;
    _year = model.getAnneeCurseur();
  }

  /**
   * External exports go to an app-named folder under the public Pictures directory as the filtered
   * game name plus the phase count, so phase count 12 gives the name followed by _12.png; internal
   * exports always reuse files/exportPng/export.png, overwriting the previous one.
   */
  private File inferExportFile(@NonNull DiplomacyBase model, final boolean external, @NonNull Context context) {

    File exportFile;
    if (external) {
      File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
      picturesDir = new File(picturesDir, _res.getString(R.string.app_name_release));
      if (!picturesDir.exists()) {
        picturesDir.mkdirs();
      }
      String fileName = GameFileUtil.fileSanityFilter(model.getNomPartie()) + "_" + model.getNbPhasesDeJeuCurseur() + ".png";
      exportFile = new File(picturesDir, fileName);
    }
    else {
      File directory = new File(context.getFilesDir(), "exportPng");
      if (!directory.exists()) {
        directory.mkdirs();
      }
      exportFile = new File(directory, "export.png");
    }
    return exportFile;
  }

  @Override
  protected void onPostExecute(@Nullable Bitmap resultBitmap) {

    // The bitmap argument is not used: postMapBackgroundDrawing has already written and recycled
    // it.
    MapFragment mapFragment = _mapFragWR.get();
    if (mapFragment != null) {
      mapFragment.postExecuteExport(_file, _external);
    }
  }

  @Override
  void postMapBackgroundDrawing(@NonNull Bitmap resultBitmap, @NonNull IEmpireE[] newOwners, @NonNull Canvas canvas) {

    MapFragment mapFragment = _mapFragWR.get();
    if (mapFragment != null) {
      mapFragment.setLastDrawingBitmap(null);
    }
    colorFilter(resultBitmap, canvas);
    // Drawn at scale 1 with no offset, so overlay coordinates match the full-size map bitmap.
    _mapDrawer.draw(canvas, 1f, 0, 0);
    drawTitle(canvas);
    drawLogos(canvas);
    writePngFile(resultBitmap);
    resultBitmap.recycle();
    _mapDrawer.setCurrentlyExported(false);
  }

  private void drawLogos(@NonNull Canvas canvas) {

    final int height = canvas.getHeight();
    final int width = canvas.getWidth();

    Paint paint = new Paint();
    paint.setAntiAlias(true);            // set anti alias so it smooths
    paint.setDither(true);               // set dithering so image doesn't becomes less colorful
    paint.setAlpha(120);

    int margin = 10;
    int logoHeight = 40;
    Bitmap logoBitmap = BitmapFactory.decodeResource(_res, R.drawable.consp_watermark);
    // Keeps the watermark's aspect ratio at 40 px high: a 200x100 image becomes 80 px wide, so on
    // a 1000x800 canvas it fills left 910, top 750, right 990, bottom 790.
    float logoWidth = (float) logoHeight / logoBitmap.getHeight() * logoBitmap.getWidth();

    final float right = width - margin;
    final float left = right - logoWidth;
    final float bottom = height - margin;
    final float top = bottom - logoHeight;
    canvas.drawBitmap(logoBitmap, null, new RectF(left, top, right, bottom), paint);
    logoBitmap.recycle();
  }

  private void drawTitle(@NonNull Canvas canvas) {

    Paint paint = new Paint();
    paint.setTextAlign(Align.LEFT);
    paint.setColor(Color.WHITE);
    paint.setAlpha(215);
    paint.setTextSize(28.0f);
    paint.setAntiAlias(true);
    paint.setShadowLayer(6.0f, 1, 1, Color.BLACK);

    String year = Integer.toString(_year);
    // The season icon is picked by the phase's ordinal, so the resource array must list icons in
    // the enum's order.
    int[] seasonLogo = TypedArrayReader.getResIds(_res, R.array.season_logo);
    Bitmap logoBitmap = BitmapFactory.decodeResource(_res, seasonLogo[_phase.ordinal()]);

    final float margin = 5.0f;
    final float nameMargin = 30.0f;
    final float bottomMargin = 12.0f;
    final float lineHeight = 34.0f;

    float nameWidth = paint.measureText(_gameName);
    float yearWidth = paint.measureText(year);
    float logoWidth = lineHeight / logoBitmap.getHeight() * logoBitmap.getWidth();
    // One centred line: name, 30 px gap, icon scaled to 34 px high, 5 px gap, year. With a 200 px
    // name, a 60 px year and a 100x50 icon (68 px wide) the total is 363, so on a 1000 px canvas
    // the name starts at 318.5, the icon spans 548.5 to 616.5 and the year starts at 621.5.
    float totalWidth = nameWidth + nameMargin + logoWidth + margin + yearWidth;

    final float fullLeft = canvas.getWidth() / 2.0f - totalWidth / 2.0f;
    final float left = fullLeft + nameWidth + nameMargin;
    final float right = left + logoWidth;
    // Subtracting the descent places the baseline so descenders end 12 px above the bottom edge,
    // level with the icon's bottom.
    final float bottom = canvas.getHeight() - bottomMargin - paint.descent();
    final float top = canvas.getHeight() - bottomMargin - lineHeight;
    canvas.drawText(_gameName, fullLeft, bottom, paint);
    canvas.drawText(year, left + logoWidth + margin, bottom, paint);
    RectF dest = new RectF(left, top, right, top + lineHeight);

    paint = new Paint();
    paint.setAntiAlias(true);            // set anti alias so it smooths
    paint.setDither(true);               // set dithering so image doesn't becomes less colorful
    paint.setAlpha(200);
    canvas.drawBitmap(logoBitmap, null, dest, paint);
    logoBitmap.recycle();
  }

  private void writePngFile(@NonNull Bitmap bitmap) {

    // Closed on both the success and IOException paths; runtime exceptions propagate to the catch
    // blocks in doInBackground.
    OutputStream out = null;
    try {
      out = new FileOutputStream(_file);

      // PNG is a lossless format, the compression factor is ignored
      bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, out);
      out.flush();
      out.close();
    }
    catch (IOException e) {
      e.printStackTrace();
      if (out != null) {
        try {
          out.close();
        }
        catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    }
  }
}
