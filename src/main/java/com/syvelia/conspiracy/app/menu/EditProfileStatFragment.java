/*
 * Lets the player build an avatar from stacked image views and horizontal picker lists, then save
 * it. onActivityCreated reads the stored avatar id and the player stats from the DatabaseHandler
 * and decodes the id into an AvatarDecoder. It then fills the pickers through setupAdapters and
 * draws each layer with initDrawAvatarItem. Each picker click, handled in
 * HorizontalIntegerAdapter, changes one layer view and writes the matching index into the shared
 * _avatarDecoder, keeping the decoder in step with the drawing. The floating button either saves
 * the avatar and passes its id to changeProfile, or opens the purchase screen when a paid item is
 * chosen without the avatar purchase.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingUpgradeAvatarsActivity;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.ContactStat;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.AvatarDecoder;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.AvatarWriter;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.io.File;

public class EditProfileStatFragment extends ConspiracyFragment
{
  /**
   * Screen width in pixels, as returned by getScreenWidth, above which picker items get a computed
   * width instead of the width set in their layout.
   */
  private static final int MID_RES_SCREEN = 600;

  /**
   * One horizontal picker per avatar part; setupAdapters gives each a layout manager and an
   * adapter listing the matching small images or colours.
   */
  private RecyclerView horizontal_recycler_view_helmet;
  private RecyclerView horizontal_recycler_view_hair;
  private RecyclerView horizontal_recycler_eyebrows;
  private RecyclerView horizontal_recycler_eyes;
  private RecyclerView horizontal_recycler_nose;
  private RecyclerView horizontal_recycler_mouth;
  private RecyclerView horizontal_recycler_hair_color;
  private RecyclerView horizontal_recycler_skin_color;
  private RecyclerView horizontal_recycler_beard;
  private RecyclerView horizontal_recycler_bkgd;
  private RecyclerView horizontal_recycler_clothes;
  private RecyclerView horizontal_recycler_accessory_h;
  private RecyclerView horizontal_recycler_accessory_l;

  /**
   * Resource id tables loaded in onCreateView. For each part, the plain arrays hold male images
   * and the _w_ arrays female ones. The Small arrays feed the pickers and the others feed the
   * full-size layers, both indexed by the same position stored in the decoder. Beard has only a
   * male table, and accessory L uses one table for both genders.
   */
  private int[] _itemBeardResId;
  private int[] _itemBeardSmallResId;

  private int[] _itemHelmetResId;
  private int[] _itemHelmetSmallResId;
  private int[] _w_itemHelmetResId;
  private int[] _w_itemHelmetSmallResId;
  private int[] _itemClothingResId;
  private int[] _itemClothingSmallResId;
  private int[] _w_itemClothingResId;
  private int[] _w_itemClothingSmallResId;
  private int[] _itemHairResId;
  private int[] _itemHairSmallResId;
  private int[] _w_itemHairResId;
  private int[] _w_itemHairSmallResId;
  private int[] _itemEyeBrowsResId;
  private int[] _itemEyeBrowsSmallResId;
  private int[] _w_itemEyeBrowsResId;
  private int[] _w_itemEyeBrowsSmallResId;
  private int[] _itemEyesResId;
  private int[] _itemEyesSmallResId;
  private int[] _w_itemEyesResId;
  private int[] _w_itemEyesSmallResId;
  private int[] _itemNoseResId;
  private int[] _itemNoseSmallResId;
  private int[] _w_itemNoseResId;
  private int[] _w_itemNoseSmallResId;
  private int[] _itemMouthResId;
  private int[] _itemMouthSmallResId;
  private int[] _w_itemMouthResId;
  private int[] _w_itemMouthSmallResId;
  private int[] _itemAccessoryHResId;
  private int[] _itemAccessoryHSmallResId;
  private int[] _w_itemAccessoryHResId;
  private int[] _w_itemAccessoryHSmallResId;
  private int[] _itemAccessoryLResId;
  private int[] _itemAccessoryLSmallResId;
  /**
   * Colour palettes rather than resource ids: background colours drawn as ovals, skin tints, and
   * one tint table shared by hair, eyebrows and beard.
   */
  private int[] _itemBackgroundColor;
  private int[] _itemSkinColor;
  private int[] _itemHEBColor;

  /**
   * Stacked layers of the avatar preview; each shows the full-size image for the chosen index and
   * is emptied for index 0, while skin and background are always painted.
   */
  private ImageView avatar_helmet;
  private ImageView avatar_hair;
  private ImageView avatar_eyes;
  private ImageView avatar_eyebrows;
  private ImageView avatar_nose;
  private ImageView avatar_mouth;
  private ImageView avatar_beard;
  private ImageView avatar_skin;
  private ImageView avatar_bkgd;
  private ImageView avatar_clothing;
  private ImageView avatar_accessory_h;
  private ImageView avatar_accessory_l;

  private RadioButton radio_male;
  private RadioButton radio_female;

  private ScrollView scroll_view;
  /**
   * Heading of the hair section, whose text setupAdapters switches by gender.
   */
  private TextView txtContenerHEB;
  /**
   * Title of the beard picker, hidden together with it for female avatars.
   */
  private TextView tv_avatar_beard;

  /**
   * Current unsaved avatar choice. Every picker click and reset writes into it and the save button
   * reads its id, so it must exist before setupAdapters runs or any adapter binds.
   */
  private AvatarDecoder _avatarDecoder;

  /**
   * Gender shown in the editor; selects between the male and _w_ tables everywhere. A decoder
   * gender of 0 maps to true.
   */
  private boolean _isMale;
  /**
   * Avatar id last loaded or saved; decoded again on a gender switch, so that returning to the
   * saved gender restores that avatar instead of a blank one.
   */
  private long _initIdAvatar;

  /**
   * Player stats; isAchatAvatar decides whether paid items may be saved and whether purchase
   * badges show. Reloaded by refreshFragment.
   */
  private ContactStat _myStats;


  /**
   * The floating button is used as the save button wired in onActivityCreated, and no burger menu
   * is shown.
   */
  public EditProfileStatFragment()
  {
    _burgerMenu = false;
    _useFab = true;
  }


  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The title comes from a string resource, so it needs the context available by onCreate.
    _title = getString(R.string.epsf_title);
  }


  /**
   * Only binds views and loads the tables; nothing is drawn yet. The tables must be loaded here
   * because onActivityCreated, which runs after this, indexes them while drawing.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    final View rootView = inflater.inflate(R.layout.edit_profile_stat_fragment, container, false);

    horizontal_recycler_view_helmet = rootView.findViewById(R.id.rv_avatar_helmet);
    horizontal_recycler_view_hair = rootView.findViewById(R.id.rv_avatar_hair);
    horizontal_recycler_eyebrows = rootView.findViewById(R.id.rv_avatar_eyebrows);
    horizontal_recycler_eyes = rootView.findViewById(R.id.rv_avatar_eyes);
    horizontal_recycler_nose = rootView.findViewById(R.id.rv_avatar_nose);
    horizontal_recycler_mouth = rootView.findViewById(R.id.rv_avatar_mouth);
    horizontal_recycler_hair_color = rootView.findViewById(R.id.rv_avatar_hair_color);
    horizontal_recycler_skin_color = rootView.findViewById(R.id.rv_avatar_skin_color);
    horizontal_recycler_beard = rootView.findViewById(R.id.rv_avatar_beard);
    horizontal_recycler_bkgd = rootView.findViewById(R.id.rv_avatar_bkgd);
    horizontal_recycler_clothes = rootView.findViewById(R.id.rv_avatar_clothes);
    horizontal_recycler_accessory_h = rootView.findViewById(R.id.rv_avatar_accessory_h);
    horizontal_recycler_accessory_l = rootView.findViewById(R.id.rv_avatar_accessory_l);

    scroll_view = rootView.findViewById(R.id.psf_scroll_view);
    txtContenerHEB = rootView.findViewById(R.id.textViewContener_HEB);

    avatar_helmet = rootView.findViewById(R.id.avatar_helmet);
    avatar_hair = rootView.findViewById(R.id.avatar_hair);
    avatar_eyes = rootView.findViewById(R.id.avatar_eyes);
    avatar_eyebrows = rootView.findViewById(R.id.avatar_eyebrows);
    avatar_nose = rootView.findViewById(R.id.avatar_nose);
    avatar_mouth = rootView.findViewById(R.id.avatar_mouth);
    avatar_beard = rootView.findViewById(R.id.avatar_beard);
    avatar_skin = rootView.findViewById(R.id.avatar_skin_color);
    avatar_bkgd = rootView.findViewById(R.id.avatar_color_circle);
    avatar_clothing = rootView.findViewById(R.id.avatar_clothes);
    avatar_accessory_h = rootView.findViewById(R.id.avatar_accessoires_h);
    avatar_accessory_l = rootView.findViewById(R.id.avatar_accessoires_l);

    tv_avatar_beard = rootView.findViewById(R.id.tv_beard);

    radio_male = rootView.findViewById(R.id.radio_male);
    radio_female = rootView.findViewById(R.id.radio_female);

    _itemBeardResId = TypedArrayReader.getResIds(getResources(), R.array.itemBeard);
    _itemBeardSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemBeardSmall);
    _itemHelmetResId = TypedArrayReader.getResIds(getResources(), R.array.itemHelmet);
    _itemHelmetSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemHelmetSmall);
    _w_itemHelmetResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemHelmet);
    _w_itemHelmetSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemHelmetSmall);
    _itemClothingResId = TypedArrayReader.getResIds(getResources(), R.array.itemClothing);
    _itemClothingSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemClothingSmall);
    _w_itemClothingResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemClothing);
    _w_itemClothingSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemClothingSmall);
    _itemHairResId = TypedArrayReader.getResIds(getResources(), R.array.itemHair);
    _itemHairSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemHairSmall);
    _w_itemHairResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemHair);
    _w_itemHairSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemHairSmall);
    _itemEyeBrowsResId = TypedArrayReader.getResIds(getResources(), R.array.itemEyeBrows);
    _itemEyeBrowsSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemEyeBrowsSmall);
    _w_itemEyeBrowsResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemEyeBrows);
    _w_itemEyeBrowsSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemEyeBrowsSmall);
    _itemEyesResId = TypedArrayReader.getResIds(getResources(), R.array.itemEyes);
    _itemEyesSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemEyesSmall);
    _w_itemEyesResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemEyes);
    _w_itemEyesSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemEyesSmall);
    _itemNoseResId = TypedArrayReader.getResIds(getResources(), R.array.itemNose);
    _itemNoseSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemNoseSmall);
    _w_itemNoseResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemNose);
    _w_itemNoseSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemNoseSmall);
    _itemMouthResId = TypedArrayReader.getResIds(getResources(), R.array.itemMouth);
    _itemMouthSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemMouthSmall);
    _w_itemMouthResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemMouth);
    _w_itemMouthSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemMouthSmall);
    _itemAccessoryHResId = TypedArrayReader.getResIds(getResources(), R.array.itemAccessoryH);
    _itemAccessoryHSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemAccessoryHSmall);
    _w_itemAccessoryHResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemAccessoryH);
    _w_itemAccessoryHSmallResId = TypedArrayReader.getResIds(getResources(), R.array.w_itemAccessoryHSmall);
    _itemAccessoryLResId = TypedArrayReader.getResIds(getResources(), R.array.itemAccessoryL);
    _itemAccessoryLSmallResId = TypedArrayReader.getResIds(getResources(), R.array.itemAccessoryLSmall);
    _itemBackgroundColor = TypedArrayReader.getColors(getResources(), R.array.itemBackgroundColor);
    _itemSkinColor = TypedArrayReader.getColors(getResources(), R.array.itemSkinColor);
    _itemHEBColor = TypedArrayReader.getColors(getResources(), R.array.itemBeardColor);

    return rootView;
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    // Builds the editor state from the database. When no player info is stored, only the stats are
    // loaded: no decoder, picker contents or save button are set up.
    super.onActivityCreated(savedInstanceState);

    final UserDataStorage userDataStorage = new UserDataStorage(_fragmentActivity);
    final DatabaseHandler dbHandler = _conspiFragCallback.getDatabaseHandler();
    final InfoJoueur mesInfoJoueur = dbHandler.getMesInfoJoueur();

    _myStats = dbHandler.getMesStats();

    // Draw Avatar from database
    if (mesInfoJoueur != null)
    {
      _initIdAvatar = mesInfoJoueur.getIdAvatar();

      _avatarDecoder = new AvatarDecoder(_initIdAvatar);
      // Gender 0 in the decoder means male.
      _isMale = (_avatarDecoder.getGender() == 0);

      // Adapters come first, so the pickers and the base body image match the gender before the
      // part layers are drawn over it.
      setupAdapters(_isMale);

      // A decoding failure, such as a decoded index beyond its table, shows an error and pops this
      // fragment off the back stack.
      if (!initDrawAvatarItem())
      {
        _conspiFragCallback.display(getString(R.string.epsf_error_avatarDecoding));
        _fragmentActivity.getSupportFragmentManager().popBackStack();
      }

      radio_male.setChecked(_isMale);
      radio_female.setChecked(!_isMale);

      // Only reacts to a real change of gender. Example: the saved avatar is male; switching to
      // female resets every part to index 0 on a female base; switching back decodes _initIdAvatar
      // again, its gender 0 matches, so the saved male avatar replaces the blank one.
      radio_male.setOnCheckedChangeListener((buttonView, isMale) ->
      {
        if (isMale != _isMale)
        {
          _isMale = isMale;
          setupAdapters(_isMale);
          _avatarDecoder.setGender(_isMale);
          // Clears every part and sets background, skin and hair colour to entry 0, so no item
          // from the previous gender stays on screen or in the decoder.
          resetAvatarItems();

          // A fresh decoder from the saved id, adopted only when its gender equals the new
          // selection; otherwise the reset avatar stays.
          AvatarDecoder dupDecoder = new AvatarDecoder(_initIdAvatar);
          if ((dupDecoder.getGender() == 0 && _isMale) ||
              (dupDecoder.getGender() != 0 && !_isMale))
          {
            _avatarDecoder = dupDecoder;
            initDrawAvatarItem();
          }
        }
      });

      // Turns the floating button into the save action with a check icon.
      _conspiFragCallback.setFabLayout(R.drawable.ic_cheked);
      _conspiFragCallback.getFab().setOnClickListener((View v) ->
      {
        // Saving goes ahead when the avatar purchase is owned or when the current choice has no
        // paid item; otherwise the billing activity opens and nothing is saved.
        if (_myStats.isAchatAvatar() || !_avatarDecoder.isAvatarPayant())
        {
          // write ava image
          File tmpAvatarFile = userDataStorage.getMyTmpAvatarPngFile();
          File tmpLowAvatarFile = userDataStorage.getMyTmpLowAvatarPngFile();
          // Hands the player id, the current avatar id, both temporary image files and the
          // database handler to AvatarWriter, then starts its save.
          final AvatarWriter writeAva = new AvatarWriter(_fragmentActivity,
                                                         mesInfoJoueur.getId(), _avatarDecoder.getIdAvatar(),
                                                         tmpAvatarFile, tmpLowAvatarFile,
                                                         dbHandler);
          writeAva.executeAsyncSaveBitmap();
          // Becomes the new baseline, so a later gender switch restores this saved avatar.
          _initIdAvatar = _avatarDecoder.getIdAvatar();
          // The new id goes to the network request's changeProfile.
          _conspiFragCallback.getNetworkRequest().changeProfile(_avatarDecoder.getIdAvatar());
        }
        else
        {
          Intent intent = new Intent(getActivity().getApplicationContext(),
                                     InAppBillingUpgradeAvatarsActivity.class);
          startActivity(intent);
        }
      });
    }
  }


  /**
   * Width of the default display in pixels, queried again on every call; used by the adapter to
   * size picker items.
   */
  private int getScreenWidth()
  {
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.x;
  }


  /**
   * Draws every layer from _avatarDecoder and returns false if any step throws, for example an
   * ArrayIndexOutOfBoundsException when a decoded index exceeds its table; layers drawn before the
   * failure stay on screen. Index 0 means none for parts, so those layers are skipped rather than
   * emptied, which is why the gender switch calls resetAvatarItems first. Background and skin are
   * always painted.
   */
  private boolean initDrawAvatarItem()
  {
    final boolean isMaleAvatar;
    final int background, hairColor, hat, hair, eyebrow, clothing, eye, nose, mouth, beard, skin, accessoryH, accessoryL;

    try
    {
      // The base body and the beard follow the decoded gender while the part tables follow
      // _isMale; in both calling paths these agree.
      isMaleAvatar = (_avatarDecoder.getGender() == 0);
      background = (int)_avatarDecoder.getBackground();
      setBackgroundShape(avatar_bkgd, _itemBackgroundColor[background]);

      hairColor = (int)_avatarDecoder.getHairColor();

      clothing = (int)_avatarDecoder.getClothing();
      if (clothing > 0)
        avatar_clothing.setImageResource((_isMale ? _itemClothingResId[clothing] : _w_itemClothingResId[clothing]));

      avatar_skin.setImageResource((isMaleAvatar ? R.drawable.avatar_background_naked_nb : R.drawable.w_avatar_background_naked_nb));

      skin = (int)_avatarDecoder.getSkin();
      // Tints the grey base body with the skin colour; see applyMatrixFilterColor.
      applyMatrixFilterColor(_itemSkinColor[skin], avatar_skin, 128.f);

      hat = (int)_avatarDecoder.getHat();
      if (hat > 0)
        avatar_helmet.setImageResource((_isMale ? _itemHelmetResId[hat] : _w_itemHelmetResId[hat]));

      hair = (int)_avatarDecoder.getHair();
      if (hair > 0)
      {
        avatar_hair.setImageResource((_isMale ? _itemHairResId[hair] : _w_itemHairResId[hair]));
        // Hair, eyebrows and beard all take their tint from the one hair colour index.
        applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_hair, 128.f);
      }
      eyebrow = (int)_avatarDecoder.getEyebrow();
      if (eyebrow > 0)
      {
        avatar_eyebrows.setImageResource((_isMale ? _itemEyeBrowsResId[eyebrow] : _w_itemEyeBrowsResId[eyebrow]));
        applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_eyebrows, 128.f);
      }
      eye = (int)_avatarDecoder.getEye();
      if (eye > 0)
        avatar_eyes.setImageResource((_isMale ? _itemEyesResId[eye] : _w_itemEyesResId[eye]));
      nose = (int)_avatarDecoder.getNose();
      if (nose > 0)
        avatar_nose.setImageResource((_isMale ? _itemNoseResId[nose] : _w_itemNoseResId[nose]));
      mouth = (int)_avatarDecoder.getMouth();
      if (mouth > 0)
        avatar_mouth.setImageResource((_isMale ? _itemMouthResId[mouth] : _w_itemMouthResId[mouth]));
      // Only male avatars get a beard; for female ones the beard layer is emptied.
      if (isMaleAvatar)
      {
        beard = (int)_avatarDecoder.getBeard();
        if (beard > 0)
        {
          avatar_beard.setImageResource(_itemBeardResId[beard]);
          applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_beard, 128.f);
        }
      }
      else
        avatar_beard.setImageBitmap(null);

      accessoryH = (int)_avatarDecoder.getAccessoryH();
      if (accessoryH > 0)
        avatar_accessory_h.setImageResource((_isMale ? _itemAccessoryHResId[accessoryH] : _w_itemAccessoryHResId[accessoryH]));

      accessoryL = (int)_avatarDecoder.getAccessoryL();
      if (accessoryL > 0)
        avatar_accessory_l.setImageResource(_itemAccessoryLResId[accessoryL]);
    }
    catch (Exception e)
    {
      return false;
    }
    return true;
  }


  /**
   * Tints an image by scaling each colour channel by the matching channel of nativeColor divided
   * by limitTo, keeping alpha, through a 4x5 colour matrix; the top byte of nativeColor is
   * ignored. Example with 0xFF8040 and 128: red 255/128 ≈ 1.99, green 128/128 = 1.0, blue 64/128 =
   * 0.5, so a grey pixel of 128 becomes about 255, 128, 64. Results above 255 are clamped.
   */
  private void applyMatrixFilterColor(int nativeColor, ImageView img, float limitTo)
  {
    // ColorMatrix(in:4x5 = 20 values) * ColorVector(4x1 = [R, G, B, A]) = ColorOut(4x1 = [Rout, Gout, Bout, A])
    float red = ((nativeColor >> 16) & 0xFF) / limitTo;
    float green = ((nativeColor >> 8) & 0xFF) / limitTo;
    float blue = ((nativeColor) & 0xFF) / limitTo;
    float newColor[] = new float[]{ red, 0f, 0f, 0f, 0f,
                                    0f, green, 0f, 0f, 0f,
                                    0f, 0f, blue, 0f, 0f,
                                    0f, 0f, 0f, 1f, 0f};

    img.setColorFilter(new ColorMatrixColorFilter(newColor));
  }


  /**
   * Rebuilds all pickers for one gender. It sets the base body image with its skin tint, retints
   * the hair-coloured layers, shows or hides the beard picker, and gives every list a new
   * horizontal layout manager and an adapter over that gender's Small table. It reads
   * _avatarDecoder, so it must not run before the decoder exists. refreshFragment also calls it so
   * that badges follow reloaded stats.
   */
  private void setupAdapters(boolean isMale)
  {
    LinearLayoutManager mLayoutManagerHE, mLayoutManagerH, mLayoutManagerHC, mLayoutManagerE,
                        mLayoutManagerN, mLayoutManagerM, mLayoutManagerB, mLayoutManagerS,
                        mLayoutManagerBG, mLayoutManagerC, mLayoutManagerAccH, mLayoutManagerAccL,
                        mLayoutManagerCl;

    // Retinting here keeps the hair colour on those layers even when this runs without a full
    // redraw, as from refreshFragment.
    int hairColor = (int)_avatarDecoder.getHairColor();
    applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_beard, 128.f);
    applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_eyebrows, 128.f);
    applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_hair, 128.f);
    int skinNumber = (int)_avatarDecoder.getSkin();

    if (isMale)
    {
      avatar_skin.setImageResource(R.drawable.avatar_background_naked_nb);
      applyMatrixFilterColor(_itemSkinColor[skinNumber], avatar_skin, 128.f);
      txtContenerHEB.setText(getString(R.string.epsf_hair_beard_eyebrow));

      horizontal_recycler_beard.setVisibility(View.VISIBLE);
      tv_avatar_beard.setVisibility(View.VISIBLE);

      // A layout manager can be attached to only one RecyclerView, so each list gets its own
      // instance.
      mLayoutManagerHE = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerH = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerHC = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerE = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerN = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerM = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerB = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerS = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerBG = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerC = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerAccH = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerAccL = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerCl = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

      horizontal_recycler_skin_color.setLayoutManager(mLayoutManagerS);
      horizontal_recycler_hair_color.setLayoutManager(mLayoutManagerHC);
      horizontal_recycler_bkgd.setLayoutManager(mLayoutManagerBG);
      horizontal_recycler_view_helmet.setLayoutManager(mLayoutManagerH);
      horizontal_recycler_view_hair.setLayoutManager(mLayoutManagerHE);
      horizontal_recycler_eyebrows.setLayoutManager(mLayoutManagerE);
      horizontal_recycler_eyes.setLayoutManager(mLayoutManagerN);
      horizontal_recycler_nose.setLayoutManager(mLayoutManagerM);
      horizontal_recycler_mouth.setLayoutManager(mLayoutManagerB);
      horizontal_recycler_beard.setLayoutManager(mLayoutManagerC);
      horizontal_recycler_clothes.setLayoutManager(mLayoutManagerCl);
      horizontal_recycler_accessory_h.setLayoutManager(mLayoutManagerAccH);
      horizontal_recycler_accessory_l.setLayoutManager(mLayoutManagerAccL);

      // The beard adapter is only set for male avatars.
      horizontal_recycler_beard.setAdapter(new HorizontalIntegerAdapter(_itemBeardSmallResId, AvatarDecoder.AvatarItemE.ID_BEARD));
      horizontal_recycler_view_helmet.setAdapter(new HorizontalIntegerAdapter(_itemHelmetSmallResId, AvatarDecoder.AvatarItemE.ID_HAT));
      horizontal_recycler_clothes.setAdapter(new HorizontalIntegerAdapter(_itemClothingSmallResId, AvatarDecoder.AvatarItemE.ID_CLOTHING));
      horizontal_recycler_view_hair.setAdapter(new HorizontalIntegerAdapter(_itemHairSmallResId, AvatarDecoder.AvatarItemE.ID_HAIR));
      horizontal_recycler_eyebrows.setAdapter(new HorizontalIntegerAdapter(_itemEyeBrowsSmallResId, AvatarDecoder.AvatarItemE.ID_EYEBROW));
      horizontal_recycler_eyes.setAdapter(new HorizontalIntegerAdapter(_itemEyesSmallResId, AvatarDecoder.AvatarItemE.ID_EYE));
      horizontal_recycler_nose.setAdapter(new HorizontalIntegerAdapter(_itemNoseSmallResId, AvatarDecoder.AvatarItemE.ID_NOSE));
      horizontal_recycler_mouth.setAdapter(new HorizontalIntegerAdapter(_itemMouthSmallResId, AvatarDecoder.AvatarItemE.ID_MOUTH));
      horizontal_recycler_accessory_h.setAdapter(new HorizontalIntegerAdapter(_itemAccessoryHSmallResId, AvatarDecoder.AvatarItemE.ID_ACCESSORY_H));
      horizontal_recycler_accessory_l.setAdapter(new HorizontalIntegerAdapter(_itemAccessoryLSmallResId, AvatarDecoder.AvatarItemE.ID_ACCESSORY_L));

      // Colour pickers use the same palettes for both genders; the adapter draws their entries as
      // ovals instead of images.
      horizontal_recycler_bkgd.setAdapter(new HorizontalIntegerAdapter(_itemBackgroundColor, AvatarDecoder.AvatarItemE.ID_BACKGROUND));
      horizontal_recycler_hair_color.setAdapter(new HorizontalIntegerAdapter(_itemHEBColor, AvatarDecoder.AvatarItemE.ID_HAIR_COLOR));
      horizontal_recycler_skin_color.setAdapter(new HorizontalIntegerAdapter(_itemSkinColor, AvatarDecoder.AvatarItemE.ID_SKIN));
    }
    else      // Female
    {
      avatar_skin.setImageResource(R.drawable.w_avatar_background_naked_nb);
      applyMatrixFilterColor(_itemSkinColor[skinNumber], avatar_skin, 128.f);
      txtContenerHEB.setText(getString(R.string.epsf_hair_beard_eyebrow_w));

      // Hides the beard picker and its title; any adapter from an earlier male setup is left
      // attached but not shown.
      horizontal_recycler_beard.setVisibility(View.GONE);
      tv_avatar_beard.setVisibility(View.GONE);

      mLayoutManagerHE = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerH = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerHC = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerE = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerN = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerM = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerB = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerS = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerBG = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerC = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerAccH = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
      mLayoutManagerAccL = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

      horizontal_recycler_skin_color.setLayoutManager(mLayoutManagerS);
      horizontal_recycler_hair_color.setLayoutManager(mLayoutManagerHC);
      horizontal_recycler_bkgd.setLayoutManager(mLayoutManagerBG);
      horizontal_recycler_view_helmet.setLayoutManager(mLayoutManagerH);
      horizontal_recycler_view_hair.setLayoutManager(mLayoutManagerHE);
      horizontal_recycler_eyebrows.setLayoutManager(mLayoutManagerE);
      horizontal_recycler_eyes.setLayoutManager(mLayoutManagerN);
      horizontal_recycler_nose.setLayoutManager(mLayoutManagerM);
      horizontal_recycler_mouth.setLayoutManager(mLayoutManagerB);
      horizontal_recycler_clothes.setLayoutManager(mLayoutManagerC);
      horizontal_recycler_accessory_h.setLayoutManager(mLayoutManagerAccH);
      horizontal_recycler_accessory_l.setLayoutManager(mLayoutManagerAccL);

      horizontal_recycler_view_helmet.setAdapter(new HorizontalIntegerAdapter(_w_itemHelmetSmallResId, AvatarDecoder.AvatarItemE.ID_HAT));
      horizontal_recycler_clothes.setAdapter(new HorizontalIntegerAdapter(_w_itemClothingSmallResId, AvatarDecoder.AvatarItemE.ID_CLOTHING));
      horizontal_recycler_view_hair.setAdapter(new HorizontalIntegerAdapter(_w_itemHairSmallResId, AvatarDecoder.AvatarItemE.ID_HAIR));
      horizontal_recycler_eyebrows.setAdapter(new HorizontalIntegerAdapter(_w_itemEyeBrowsSmallResId, AvatarDecoder.AvatarItemE.ID_EYEBROW));
      horizontal_recycler_eyes.setAdapter(new HorizontalIntegerAdapter(_w_itemEyesSmallResId, AvatarDecoder.AvatarItemE.ID_EYE));
      horizontal_recycler_nose.setAdapter(new HorizontalIntegerAdapter(_w_itemNoseSmallResId, AvatarDecoder.AvatarItemE.ID_NOSE));
      horizontal_recycler_mouth.setAdapter(new HorizontalIntegerAdapter(_w_itemMouthSmallResId, AvatarDecoder.AvatarItemE.ID_MOUTH));
      horizontal_recycler_accessory_h.setAdapter(new HorizontalIntegerAdapter(_w_itemAccessoryHSmallResId, AvatarDecoder.AvatarItemE.ID_ACCESSORY_H));
      // Accessory L has a single table shared by both genders.
      horizontal_recycler_accessory_l.setAdapter(new HorizontalIntegerAdapter(_itemAccessoryLSmallResId, AvatarDecoder.AvatarItemE.ID_ACCESSORY_L));

      horizontal_recycler_bkgd.setAdapter(new HorizontalIntegerAdapter(_itemBackgroundColor, AvatarDecoder.AvatarItemE.ID_BACKGROUND));
      horizontal_recycler_hair_color.setAdapter(new HorizontalIntegerAdapter(_itemHEBColor, AvatarDecoder.AvatarItemE.ID_HAIR_COLOR));
      horizontal_recycler_skin_color.setAdapter(new HorizontalIntegerAdapter(_itemSkinColor, AvatarDecoder.AvatarItemE.ID_SKIN));
    }
    // Scrolls the editor back to the top after the lists are replaced.
    scroll_view.fullScroll(ScrollView.FOCUS_UP);
  }


  /**
   * Returns the avatar to a blank state. Colour indexes go to 0 with palette entry 0 painted, and
   * each part layer is emptied with its decoder index set to 0, which the pickers and
   * initDrawAvatarItem read as none. The gender stored in the decoder is left unchanged.
   */
  private void resetAvatarItems()
  {
    _avatarDecoder.setBackground(0);
    _avatarDecoder.setHairColor(0);
    _avatarDecoder.setSkin(0);

    setBackgroundShape(avatar_bkgd, _itemBackgroundColor[0]);
    applyMatrixFilterColor(_itemSkinColor[0], avatar_skin, 128.f);

    avatar_helmet.setImageBitmap(null);
    _avatarDecoder.setHat(0);
    avatar_hair.setImageBitmap(null);
    _avatarDecoder.setHair(0);
    avatar_eyebrows.setImageBitmap(null);
    _avatarDecoder.setEyebrow(0);
    avatar_eyes.setImageBitmap(null);
    _avatarDecoder.setEye(0);
    avatar_nose.setImageBitmap(null);
    _avatarDecoder.setNose(0);
    avatar_mouth.setImageBitmap(null);
    _avatarDecoder.setMouth(0);

    avatar_beard.setImageBitmap(null);
    _avatarDecoder.setBeard(0);

    avatar_clothing.setImageBitmap(null);
    _avatarDecoder.setClothing(0);

    avatar_accessory_h.setImageBitmap(null);
    _avatarDecoder.setAccessoryH(0);
    avatar_accessory_l.setImageBitmap(null);
    _avatarDecoder.setAccessoryL(0);
  }


  /**
   * Paints the colour as an oval behind the view's image; used for the avatar background and for
   * colour swatches in the pickers. A new drawable is made on every call.
   */
  private void setBackgroundShape(ImageView imageview, int color)
  {
    OvalShape shape = new OvalShape();
    ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
    shapeDrawable.getPaint().setColor(color);
    imageview.setBackground(shapeDrawable);
  }




  /**
   * Adapter for one picker: it lists either small images or colours, and on a click it draws the
   * matching full-size layer and stores the index in _avatarDecoder. The list position is the very
   * index stored in the decoder, so each table's order must match the decoder's numbering.
   */
  private class HorizontalIntegerAdapter extends RecyclerView.Adapter<HorizontalIntegerAdapter.MyViewHolder>
  {
    /**
     * Small image ids, or colour values for the background, hair colour and skin lists; kept by
     * reference, not copied.
     */
    private int[] _horizontalListRedId;
    /**
     * Decides both how items are drawn and which layer and decoder field a click changes.
     */
    private AvatarDecoder.AvatarItemE _itemType;


    HorizontalIntegerAdapter(int[] itemResId, AvatarDecoder.AvatarItemE itemType)
    {
      _itemType = itemType;
      _horizontalListRedId  = itemResId;
    }


    @Override
    public HorizontalIntegerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_list_item, parent, false);
      // On screens wider than MID_RES_SCREEN pixels, each item gets a quarter of the screen width
      // less 16 dp, so four fit across. Example: 1080 px wide at density 2.625 gives (1080 - 42) /
      // 4 = 259 px per item.
      if (getScreenWidth() > MID_RES_SCREEN)
      {
        DisplayMetrics res = parent.getContext().getResources().getDisplayMetrics();
        int minItemWidth = (getScreenWidth() - (int)(16/*dp layout*/ * res.density)) / 4/*visible item*/;
        rootView.getLayoutParams().width = minItemWidth;
      }
      return new MyViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
      // Colour lists draw a swatch; all other lists show the small image.
      if (_itemType == AvatarDecoder.AvatarItemE.ID_BACKGROUND ||
          _itemType == AvatarDecoder.AvatarItemE.ID_HAIR_COLOR ||
          _itemType == AvatarDecoder.AvatarItemE.ID_SKIN)
      {
        setBackgroundShape(holder.imgView, _horizontalListRedId[position]);
      }
      else
        holder.imgView.setImageResource(_horizontalListRedId[position]);

      // The purchase badge shows only when the avatar purchase is not owned and the item at this
      // position is paid for the current gender. Otherwise it is INVISIBLE, which keeps its space
      // in the layout.
      boolean isBuyable = (!_myStats.isAchatAvatar() && _avatarDecoder.isItemPayant(_itemType, _isMale, position));
      holder.buyItem.setVisibility((isBuyable ? View.VISIBLE : View.INVISIBLE));
      isBuyable = (_myStats.isAchatAvatar() && _avatarDecoder.isItemPayant(_itemType, _isMale, position));
      if (isBuyable)
        holder.buyItem.setVisibility(View.INVISIBLE);

      // The position is read from the holder at click time rather than captured at bind, since a
      // holder's position can change after binding without a rebind.
      holder.imgView.setOnClickListener(view ->
      {
        int curPosition = holder.getAdapterPosition();
        switch (_itemType)
        {
          case ID_BACKGROUND:
            setBackgroundShape(avatar_bkgd, _horizontalListRedId[curPosition]);
            _avatarDecoder.setBackground(curPosition);
            break;
          // Choosing a hair removes any hat, both in the view and in the decoder, and applies the
          // current hair colour. Choosing index 0 clears the hair only when no hat is set, so hair
          // forced by a hat cannot be removed from this list.
          case ID_HAIR:
            if (curPosition > 0)
            {
              avatar_hair.setImageResource((_isMale ? _itemHairResId[curPosition] : _w_itemHairResId[curPosition]));
              avatar_helmet.setImageBitmap(null);
              _avatarDecoder.setHair(curPosition);
              _avatarDecoder.setHat(0);

              int hairColor = (int)_avatarDecoder.getHairColor();
              applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_hair, 128.f);
            }
            else
            {
              if (_avatarDecoder.getHat() == 0)
              {
                avatar_hair.setImageBitmap(null);
                _avatarDecoder.setHair(curPosition);
              }
            }
            break;
          // Same tint rule as hair; the index is stored even when it is 0.
          case ID_EYEBROW:
            if (curPosition > 0)
            {
              avatar_eyebrows.setImageResource((_isMale ? _itemEyeBrowsResId[curPosition] : _w_itemEyeBrowsResId[curPosition]));
              int hairColor = (int)_avatarDecoder.getHairColor();
              applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_eyebrows, 128.f);
            }
            else
              avatar_eyebrows.setImageBitmap(null);
            _avatarDecoder.setEyebrow(curPosition);
            break;
          // Plain layers: index 0 empties the view, any other index shows that gender's full-size
          // image, and the index is stored either way.
          case ID_NOSE:
            if (curPosition > 0)
              avatar_nose.setImageResource((_isMale ? _itemNoseResId[curPosition] : _w_itemNoseResId[curPosition]));
            else
              avatar_nose.setImageBitmap(null);
            _avatarDecoder.setNose(curPosition);
            break;
          case ID_MOUTH:
            if (curPosition > 0)
              avatar_mouth.setImageResource((_isMale ? _itemMouthResId[curPosition] : _w_itemMouthResId[curPosition]));
            else
              avatar_mouth.setImageBitmap(null);
            _avatarDecoder.setMouth(curPosition);
            break;
          case ID_EYE:
            if (curPosition > 0)
              avatar_eyes.setImageResource((_isMale ? _itemEyesResId[curPosition] : _w_itemEyesResId[curPosition]));
            else
              avatar_eyes.setImageBitmap(null);
            _avatarDecoder.setEye(curPosition);
            break;
          // The beard table has no female version; its picker is hidden for female avatars.
          case ID_BEARD:
            if (curPosition > 0)
            {
              avatar_beard.setImageResource(_itemBeardResId[curPosition]);
              int hairColor = (int)_avatarDecoder.getHairColor();
              applyMatrixFilterColor(_itemHEBColor[hairColor], avatar_beard, 128.f);
            }
            else
              avatar_beard.setImageBitmap(null);
            _avatarDecoder.setBeard(curPosition);
            break;
          // Colour lists tint with the palette value at the clicked position but store only the
          // position.
          case ID_SKIN:
            applyMatrixFilterColor(_horizontalListRedId[curPosition], avatar_skin, 128.f);
            _avatarDecoder.setSkin(curPosition);
            break;
          // A hat forces a fixed hair index under it (4 for male, 10 for female). The hair keeps
          // its tint because setImageResource does not clear an ImageView's colour filter.
          // Removing the hat also removes the hair.
          case ID_HAT:
            if (curPosition > 0)
            {
              avatar_helmet.setImageResource((_isMale ? _itemHelmetResId[curPosition] : _w_itemHelmetResId[curPosition]));
              int hairCurPosition = (_isMale ? 4 : 10);
              avatar_hair.setImageResource((_isMale ? _itemHairResId[hairCurPosition] : _w_itemHairResId[hairCurPosition]));
              _avatarDecoder.setHair(hairCurPosition);
            }
            else
            {
              avatar_helmet.setImageBitmap(null);
              avatar_hair.setImageBitmap(null);
              _avatarDecoder.setHair(0);
            }
            _avatarDecoder.setHat(curPosition);
            break;
          // One colour tints all three hair-coloured layers, empty ones included, so an image set
          // on them later already carries the tint.
          case ID_HAIR_COLOR:
            applyMatrixFilterColor(_horizontalListRedId[curPosition], avatar_hair, 128.f);
            applyMatrixFilterColor(_horizontalListRedId[curPosition], avatar_eyebrows, 128.f);
            applyMatrixFilterColor(_horizontalListRedId[curPosition], avatar_beard, 128.f);
            _avatarDecoder.setHairColor(curPosition);
            break;
          case ID_CLOTHING:
            if (curPosition > 0)
              avatar_clothing.setImageResource((_isMale ? _itemClothingResId[curPosition] : _w_itemClothingResId[curPosition]));
            else
              avatar_clothing.setImageBitmap(null);
            _avatarDecoder.setClothing(curPosition);
            break;
          case ID_ACCESSORY_H:
            if (curPosition > 0)
              avatar_accessory_h.setImageResource((_isMale ? _itemAccessoryHResId[curPosition] : _w_itemAccessoryHResId[curPosition]));
            else
              avatar_accessory_h.setImageBitmap(null);
            _avatarDecoder.setAccessoryH(curPosition);
            break;
          case ID_ACCESSORY_L:
            if (curPosition > 0)
              avatar_accessory_l.setImageResource(_itemAccessoryLResId[curPosition]);
            else
              avatar_accessory_l.setImageBitmap(null);
            _avatarDecoder.setAccessoryL(curPosition);
            break;
        }
      });
    }


    @Override
    public int getItemCount()
    {
      // One item per table entry, including entry 0, which the part lists treat as none.
      return _horizontalListRedId.length;
    }



    /**
     * Holds the item image and the purchase badge from the avatar_list_item layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
      ImageView imgView;
      ImageView buyItem;


      MyViewHolder(View view)
      {
        super(view);
        imgView = view.findViewById(R.id.imgView);
        buyItem = view.findViewById(R.id.buyItem);
      }

    }

  } // ~HorizontalIntegerAdapter


  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // The background view is null if onCreateView never ran; otherwise it is repainted with a
    // fully transparent oval as the view is torn down.
    if (avatar_bkgd != null)
      setBackgroundShape(avatar_bkgd, Color.parseColor("#00000000"));
  }


  /**
   * This editor has no action to enable or disable.
   */
  @Override
  public void enableAction()
  {

  }


  @Override
  public void disableAction()
  {

  }


  @Override
  public void refreshFragment(NetworkExecutor.ServiceType servTyp)
  {
    DatabaseHandler dbHandler = _conspiFragCallback.getDatabaseHandler();
    if (dbHandler != null)
      _myStats = dbHandler.getMesStats();
    setupAdapters(_isMale);
  }
}
