/*
 * Decodes a numeric avatar id into a set of layer indices and paints them in order onto a 400×400
 * bitmap: a coloured disc, the base body tinted with the skin colour, then clothes, face parts,
 * hair, beard and accessories taken from resource arrays. It then writes that bitmap as PNG to one
 * file and a quarter-size copy to a second file. saveBitmap does the work on the calling thread,
 * and executeAsyncSaveBitmap runs it on a new thread. A failure while layering resets the player's
 * stored avatar id to 0, but both files are still written with the layers already drawn.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.AvatarDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Worker that decodes an avatar Id ({@link AvatarDecoder}) and writes the avatar PNG bitmap to the storage
 */
public class AvatarWriter
{
	private final static int AVATAR_BMP_SIZE = 400;
	private final static int AVATAR_SMALL_BMP_SIZE = 100;
	/**
	 * 400 × 1/4 = 100, which equals AVATAR_SMALL_BMP_SIZE, so the scaled avatar exactly fills the
	 * small bitmap.
	 */
	private final static float SCALE_SMALL_AVATAR = 1.0f / 4.0f;

	private final Resources _res;
	private long _idAvatar = -1;
	/**
	 * A null file makes writeAvatarPngFile skip that output.
	 */
	private final File _file;
	private final File _fileLow;
	/**
	 * May be null, in which case a failed render does not reset the stored id.
	 */
	private final DatabaseHandler _dbHandler;
	private final int _idJoueur;

	public AvatarWriter(Context ctxt, int idJoueur, long idAvatar, File fileAvatar, File fileAvatarLow, DatabaseHandler dbHandler)
	{
		_idJoueur = idJoueur;
		_idAvatar = idAvatar;
		_file = fileAvatar;
		_fileLow = fileAvatarLow;
		_dbHandler = dbHandler;
		_res = ctxt.getResources();
	}

	/**
	 *  Launch a thread that renders and saves the bitmap avatar of the user
	 */
	public void executeAsyncSaveBitmap()
	{
		// Each call starts its own thread and does not wait for it, so the files are not yet
		// written when this returns.
		ThreadSaveBitmapAvatar saveBitmapAvatar = new ThreadSaveBitmapAvatar();
		saveBitmapAvatar.start();
	}

	/**
	 *  Thread that renders and saves the bitmap avatar of the user.
	 */
	private class ThreadSaveBitmapAvatar extends Thread
	{
		@Override
		public void run()
		{
			saveBitmap();
		}
	}

	public void saveBitmap()
	{
		AvatarDecoder decoder = new AvatarDecoder(_idAvatar);
		// The background index is reduced modulo the array length before use, while the skin and
		// hair-colour indices are used directly. An out-of-range skin or hair-colour index throws
		// inside the try block.
		int[] itemBackgroundColor = TypedArrayReader.getColors(_res, R.array.itemBackgroundColor);
		int[] itemBeardColor = TypedArrayReader.getColors(_res, R.array.itemBeardColor);
		int[] itemSkinColor = TypedArrayReader.getColors(_res, R.array.itemSkinColor);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Required for the later decodes: every layer after the base is decoded into this same
		// bitmap through inBitmap, which only works when that bitmap is mutable.
		options.inMutable = true; // Make the bitmap mutable to allow modification
		options.inSampleSize = 1;
		// Keeps resource pixels unscaled by screen density, so each layer lands at (0,0) with the
		// size it was drawn at.
		options.inScaled = false;

		Bitmap bitmapAvatar = Bitmap.createBitmap(AVATAR_BMP_SIZE, AVATAR_BMP_SIZE, options.inPreferredConfig);
		Canvas canvas = new Canvas(bitmapAvatar);

		Paint paint2 = new Paint();
		paint2.setStyle(Paint.Style.FILL);
		paint2.setFlags(Paint.ANTI_ALIAS_FLAG);

		paint2.setColor(itemBackgroundColor[decoder.getBackground() % itemBackgroundColor.length]);
		canvas.drawColor(Color.TRANSPARENT);
		// The disc is centred at (200,200) with radius 200, touching every edge; the corners stay
		// transparent.
		canvas.drawCircle(bitmapAvatar.getHeight() / 2f, bitmapAvatar.getHeight() / 2f, bitmapAvatar.getHeight() / 2f, paint2);

		boolean isMale = decoder.getGender() == 0;
		int idAvatarBackground = isMale ? R.drawable.avatar_background_naked_nb : R.drawable.w_avatar_background_naked_nb;
		// The base body layer, which also becomes the reusable decode buffer for the layers after
		// it.
		Bitmap renderedBitmap = BitmapFactory.decodeResource(_res, idAvatarBackground, options);

		try
		{
			// Hair-colour index, shared by the eyebrow, hair and beard tints.
			int colorFilterId = decoder.getHairColor();
			float[] matrix = createMatrixFilterColor(itemSkinColor[decoder.getSkin()]);
			ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
			Paint paint = new Paint();
			paint.setColorFilter(colorFilter);
			canvas.drawBitmap(renderedBitmap, 0, 0, paint);

			// add Clothes (the following layers are decoded into the reused bitmap)
			options.inBitmap = renderedBitmap;
			int clothes = decoder.getClothing();
			// An index of 0 means the item is absent, and the layer is skipped. The same test is
			// used for every layer below.
			if (clothes > 0)
			{
				int idTypedArray = isMale ? R.array.itemClothing : R.array.w_itemClothing;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, clothes), options);
				// paint2 has no colour filter, so the layer is drawn without a tint.
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}

			// add eyes
			int eyes = decoder.getEye();
			if (eyes > 0)
			{
				int idTypedArray = isMale ? R.array.itemEyes : R.array.w_itemEyes;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, eyes), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}

			// add eyebrow
			int eyebrow = decoder.getEyebrow();
			if (eyebrow > 0)
			{
				// paint keeps this hair-colour filter after this step, replacing the skin tint.
				ColorFilter colorFilterTemp = new ColorMatrixColorFilter(createMatrixFilterColor(itemBeardColor[colorFilterId]));
				paint.setColorFilter(colorFilterTemp);
				int idTypedArray = isMale ? R.array.itemEyeBrows : R.array.w_itemEyeBrows;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, eyebrow), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint);
			}

			// add nose
			int nose = decoder.getNose();
			if (nose > 0)
			{
				int idTypedArray = isMale ? R.array.itemNose : R.array.w_itemNose;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, nose), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}

			// add mouth
			int mouth = decoder.getMouth();
			if (mouth > 0)
			{
				int idTypedArray = isMale ? R.array.itemMouth : R.array.w_itemMouth;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, mouth), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}

			// add hair
			int hair = decoder.getHair();
			if (hair > 0)
			{
				ColorFilter colorFilterTemp = new ColorMatrixColorFilter(createMatrixFilterColor(itemBeardColor[colorFilterId]));
				paint.setColorFilter(colorFilterTemp);
				int idTypedArray = isMale ? R.array.itemHair : R.array.w_itemHair;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, hair), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint);
			}

			// add barbe
			int barbe = decoder.getBeard();
			// A beard is drawn only for the male base, from a single array with no female variant.
			if (barbe > 0 && isMale)
			{
				ColorFilter colorFilterTemp = new ColorMatrixColorFilter(createMatrixFilterColor(itemBeardColor[colorFilterId]));
				paint.setColorFilter(colorFilterTemp);
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, R.array.itemBeard, barbe), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint);
			}

			// add accessory in bg
			int accessoryBg = decoder.getAccessoryH();
			if (accessoryBg > 0)
			{
				int idTypedArray = isMale ? R.array.itemAccessoryH : R.array.w_itemAccessoryH;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, accessoryBg), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}

			// add helmet
			int helmet = decoder.getHat();
			if (helmet > 0)
			{
				int idTypedArray = isMale ? R.array.itemHelmet : R.array.w_itemHelmet;
				BitmapFactory.decodeResource(_res, TypedArrayReader.getResId(_res, idTypedArray, helmet), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}

			// add accessory on mouth
			int accessoryM = decoder.getAccessoryL();
			// The same array is used for both genders.
			if (accessoryM > 0)
			{
				BitmapFactory
						.decodeResource(_res, TypedArrayReader.getResId(_res, R.array.itemAccessoryL, accessoryM), options);
				canvas.drawBitmap(renderedBitmap, 0, 0, paint2);
			}
		}
		catch (Exception exception)
		{
			// wrong ID => init ID
			if (_dbHandler != null)
			{
				_dbHandler.setIdAvatar(_idJoueur, 0L);
			}
		}

		// Reached after a caught failure too, so the partial image is saved.
		writeAvatarPngFile(bitmapAvatar, _file);

		// create a smaller version of the avatar
		Bitmap bitmapSmallAvatar = Bitmap.createBitmap(AVATAR_SMALL_BMP_SIZE, AVATAR_SMALL_BMP_SIZE, Bitmap.Config.ARGB_8888);
		int halfTargetSize = AVATAR_SMALL_BMP_SIZE / 2;
		Matrix scaleMatrix = new Matrix();
		// Scales by 1/4 around the pivot (50,50), the centre of the small bitmap.
		scaleMatrix.setScale(SCALE_SMALL_AVATAR, SCALE_SMALL_AVATAR, halfTargetSize, halfTargetSize);

		Canvas paddingCanvas = new Canvas(bitmapSmallAvatar);
		paddingCanvas.setMatrix(scaleMatrix);
		// The large bitmap is placed at (100−400)/2 = −150. Under the matrix x' = 50 + (x−50)/4,
		// the left edge −150 maps to 0 and the right edge 250 maps to 100, so the whole image
		// fills the 100×100 bitmap. The filter flag smooths the downscale.
		paddingCanvas.drawBitmap(bitmapAvatar, (bitmapSmallAvatar.getWidth()-bitmapAvatar.getWidth())/2f, (bitmapSmallAvatar.getHeight()-bitmapAvatar.getHeight())/2f, new Paint(Paint.FILTER_BITMAP_FLAG));

		writeAvatarPngFile(bitmapSmallAvatar, _fileLow);

		// Freed only after both files are written.
		renderedBitmap.recycle();
		bitmapAvatar.recycle();
		bitmapSmallAvatar.recycle();
	}

	/**
	 * Builds a colour matrix that multiplies red, green and blue by their component of color
	 * divided by 128, keeping alpha and adding no offset. For example, 0xFF804020 gives factors
	 * 1.0, 0.5 and 0.25.
	 */
	private float[] createMatrixFilterColor(int color)
	{
		return new float[]
				{
						((color >> 16) & 0xFF) / 128.0f, 0, 0, 0, 0,
						0, ((color >> 8) & 0xFF) / 128.0f, 0, 0, 0,
						0, 0, (color & 0xFF) / 128.0f, 0, 0,
						0, 0, 0, 1, 0
				};
	}

	private void writeAvatarPngFile(Bitmap bmp, File file)
	{
		// No file means nothing is written, with no error.
		if(file == null)
		{
			return;
		}

		OutputStream outStream = null;
		try
		{
			outStream = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality argument.
			bmp.compress(Bitmap.CompressFormat.PNG, 00, outStream);
			outStream.flush();
			outStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();

			// The close in the try block is skipped when an earlier step throws, so the stream is
			// closed here instead.
			if(outStream != null)
			{
				try
				{
					outStream.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
	}
}
