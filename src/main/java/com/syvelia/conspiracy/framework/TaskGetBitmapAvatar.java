package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Loads a player's avatar off the UI thread, writing it to disk with AvatarWriter first when the
 * chosen file is missing. The tag it sets on the view records whether that view's bitmap may later
 * be recycled.
 */
public class TaskGetBitmapAvatar extends AsyncTask<Context, Void, Bitmap>
{
	final static public String		NON_RECYCLABLE_AVATAR = "TGBA.AvatarSetImageResource";
	final static public String		RECYCLABLE_AVATAR = "TGBA.AvatarSetImageBitmap";

	private long					_idAvatar;
	private int						_idJoueur;
	private WeakReference<ImageView> _avatarIcon;
	private final File				_file;
	private final File				_fileLow;
	private boolean					_smallImageView;

	/**
	 * Constructeur. Sauvegarde l'avatar de l'utilisateur (si besoin), puis
	 * retourne le bitmap correspondant à l'avatar demandé.
	 * @param joueur: id du joueur dont on veut l'avatar
	 * @param avat: id de l'avatar du joueur
	 * @param iv: vue pour qui on charge le bitmap
	 * @param withAvatar : True si l'on veut charger l'avatar du joueur fourni, False
	 * 					   si on ne veut le bitmap que si l'avatar est déjà présent
	 * @param smallImageView : True si on veut l'avatar low-res, False sinon
	 */
	public TaskGetBitmapAvatar(Context ctxt, final int joueur, final long avat,
			ImageView iv, boolean withAvatar, boolean smallImageView) {
		_idAvatar = avat;
		_idJoueur = joueur;
		_avatarIcon = (iv == null ? null : new WeakReference<>(iv));
		UserDataStorage userStorage = new UserDataStorage(ctxt);
		_file = (withAvatar ? userStorage.getAvatarsPngFile(joueur) : null);
		_fileLow = userStorage.getLowAvatarsPngFile(joueur);
		_smallImageView = smallImageView;
	}

	@Override
	protected Bitmap doInBackground(Context... arg0) {
		// Small views use the low-res file. Other views use the full file, which is only set when
		// withAvatar was true.
		File avatarFile = (_smallImageView ? _fileLow : _file);
		// With no view to fill, an existing file is not decoded, because the bitmap would only be
		// recycled.
		if (avatarFile.exists())
			return (_avatarIcon != null ? readAvatarFile(avatarFile) : null);
		else
			new AvatarWriter(arg0[0], _idJoueur, _idAvatar, _file, _fileLow, null).saveBitmap();
		// The file is read again after writing. If the write or the decode fails this yields null,
		// and the placeholder is shown.
		return readAvatarFile(avatarFile);
	}

	@Override
	protected void onPostExecute(Bitmap contactProfilePicture) {
		// Nobody owns the decoded bitmap if the task was cancelled or has no target view, so it is
		// freed here.
		if ((_avatarIcon == null) || (isCancelled()))
			if (contactProfilePicture != null)
				contactProfilePicture.recycle();
			else
				{}
		else {
			final ImageView newAvatar = _avatarIcon.get();
			if (newAvatar != null) {
				// Frees the bitmap a previous load put in this view before replacing it.
				recycleBitmapIV(newAvatar);
				if (contactProfilePicture != null) {
					newAvatar.setImageBitmap(contactProfilePicture);
					newAvatar.setTag(RECYCLABLE_AVATAR);
				} else {
					newAvatar.setImageResource(R.drawable.avatar_background_naked_nb_low);
					newAvatar.setTag(NON_RECYCLABLE_AVATAR);
				}
			} else if (contactProfilePicture != null){
				contactProfilePicture.recycle();
			}
		}
	}

	private void recycleBitmapIV(ImageView newAvatar) {
		// Only bitmaps tagged RECYCLABLE_AVATAR are freed. The placeholder is a resource drawable
		// and is never recycled. The == test holds because setTag stores this same constant
		// instance.
		if (newAvatar.getTag() == RECYCLABLE_AVATAR) {
			Drawable img = newAvatar.getDrawable();
			if (img instanceof BitmapDrawable) {
				Bitmap bmImg = ((BitmapDrawable)img).getBitmap();
				if (bmImg != null)
					bmImg.recycle();
			}
		}
	}

	/**
	 * Returns null on an I/O failure or when the data cannot be decoded. The stream is closed on
	 * both paths.
	 */
	private Bitmap readAvatarFile(File f) {
		FileInputStream inputStream = null;

		try {
			inputStream = new FileInputStream(f);
			Bitmap avatar = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return avatar;
		} catch (IOException e) {
			e.printStackTrace();
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return null;
	}
}
