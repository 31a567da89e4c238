/*
 * Opens the sandbox screen under Robolectric with native graphics and checks the map boards by
 * reading their pixels back. The Sandbox subclass counts finished drawings and records exports,
 * videos and taps. waitUntil runs main-thread work and draws the map view until one of those
 * records changes, so each test first changes the game and then waits on a record. Pixel checks
 * work inside a 20-pixel square around anchors from the AppBoard. They compare pixels, with a
 * per-channel tolerance, either against an expected colour or against an earlier export.
 */
package com.syvelia.conspiracy.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersSandbox;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.BoardColors;
import com.syvelia.conspiracy.app.map.DrawingExportTask;
import com.syvelia.conspiracy.app.map.MapView;
import com.syvelia.conspiracy.app.map.Positions;
import com.syvelia.conspiracy.app.map.TaskDrawSetWriteThumbnail;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploSandbox;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.Province;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

/**
 * The map boards on the sandbox screen: every map drawn with its units, centres and names, orders
 * and their signs, taps, the PNG export and the video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapBoardTest {

	/** The sandbox screen, noting what its map hands it. */
	public static class Sandbox extends GameActivitySandbox {
		/**
		 * Count of finished drawings. Waits compare it with a value taken before the change, so a
		 * drawing that finished earlier can't satisfy them.
		 */
		int drawings;
		/**
		 * Last exported file. export sets it to null before each export.
		 */
		File exported;
		/**
		 * Null until an encoding ends, then the path on success or an empty string on failure.
		 */
		String video;
		/**
		 * Last province a single tap reported, or null when the tap hit no province.
		 */
		AppProvince tapped;
		/**
		 * Number of single taps reported. It lets the sea check tell a tap that found nothing from
		 * a tap that never arrived.
		 */
		int taps;

		@Override
		public void postExecuteDrawing() {
			// The count goes up only after the screen's own handling, so a waiter never sees it
			// before that handling is done.
			super.postExecuteDrawing();
			drawings++;
		}

		@Override
		public void postExecuteExport(File fileMap, boolean external) {
			// Only noted: the sandbox's menu has no export item to enable again.
			exported = fileMap;
		}

		@Override
		public void postExecuteVideoEncoding(boolean success, String path) {
			// Only noted: the sandbox's menu has no video item to enable again.
			video = success ? path : "";
		}

		@Override
		public void onMapSingleTap(AppProvince province) {
			tapped = province;
			taps++;
			super.onMapSingleTap(province);
		}
	}

	/** Waits, drawing the map view as the screen does: its first draw makes it ready. */
	private static void waitUntil(Sandbox a, BooleanSupplier done) throws InterruptedException {
		// Draws into an off-screen bitmap of the view's size; the pixels drawn here are never
		// read.
		MapView view = a.findViewById(R.id.mapView);
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		// At most 3000 rounds of 20 ms, about a minute, before the final assertion fails the test.
		// Each round runs posted main-thread work and draws once more.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			view.draw(canvas);
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}


	/** Redraws the board and waits for it, as the screen does after a change. */
	private static void redraw(Sandbox a) throws InterruptedException {
		// Takes the count before asking for the update, so a drawing that finishes in between
		// still counts.
		int drawn = a.drawings;
		a.updateGameDisplay(false, false);
		waitUntil(a, () -> a.drawings > drawn);
	}

	private static Sandbox open(TypeCarteE map) throws InterruptedException {
		Sandbox a = Robolectric.buildActivity(Sandbox.class).setup().get();
		// The screen opens on the classic map, so for that map the first drawing is enough.
		waitUntil(a, () -> a.drawings > 0);
		if (map != TypeCarteE.CLASSIC) {
			int drawn = a.drawings;
			// As the sandbox's map spinner does.
			a.getGameViewModel().creationNewMap(map);
			a.getGameViewModel().loadGame(0);
			// Both conditions are needed because a drawing of the previous map may still finish
			// after the switch has begun.
			waitUntil(a, () -> a.drawings > drawn && a.getAppBoard().getTypeCarte() == map);
		}
		return a;
	}

	/** As the export menu does, to the app's own folder. */
	private static Bitmap export(Sandbox a) throws InterruptedException {
		// Cleared so that the wait below ends on this export and not on an earlier one.
		a.exported = null;
		new DrawingExportTask(a._mapFragment, a.getFilterColorResId(), a.getBoard(), false, a.getAppOrders(), false,
				false, a).execute();
		waitUntil(a, () -> a.exported != null);
		// Decoding the written file checks the PNG itself, not the drawing held in memory.
		return BitmapFactory.decodeFile(a.exported.getPath());
	}

	private static boolean near(int c1, int c2) {
		// Colours match when red, green and blue each differ by less than 24, with alpha ignored.
		// For example, (255,0,0) and (232,10,10) differ by 23, 10 and 10 and match, while
		// (255,0,0) and (230,0,0) differ by 25 and don't.
		return Math.abs(Color.red(c1) - Color.red(c2)) < 24 && Math.abs(Color.green(c1) - Color.green(c2)) < 24
				&& Math.abs(Color.blue(c1) - Color.blue(c2)) < 24;
	}

	private static int at(Bitmap bm, float[] p) {
		// Truncates the float anchor to whole pixel coordinates.
		return bm.getPixel((int) p[0], (int) p[1]);
	}

	/** True when a pixel of the colour lies within 10 pixels of p. */
	private static boolean found(Bitmap bm, IntPredicate colour, float[] p) {
		// Scans x and y from p-10 up to just below p+10, a 20 by 20 square. p must lie at least 10
		// pixels inside the bitmap, since getPixel rejects coordinates outside it.
		for (int x = (int) p[0] - 10; x < p[0] + 10; x++)
			for (int y = (int) p[1] - 10; y < p[1] + 10; y++)
				if (colour.test(bm.getPixel(x, y)))
					return true;
		return false;
	}

	private static boolean dark(int c) {
		// Dark means the channel sum is under 150; for example, (40,40,60) sums to 140. This finds
		// units and names without knowing their exact colour.
		return Color.red(c) + Color.green(c) + Color.blue(c) < 150;
	}

	/** True when the drawing changed within 10 pixels of p. */
	private static boolean changed(Bitmap before, Bitmap after, float[] p) {
		// Uses the same 20 by 20 square as found, with near deciding whether a pixel changed.
		for (int x = (int) p[0] - 10; x < p[0] + 10; x++)
			for (int y = (int) p[1] - 10; y < p[1] + 10; y++)
				if (!near(before.getPixel(x, y), after.getPixel(x, y)))
					return true;
		return false;
	}

	@Test
	public void everyMapDrawsItsBoardWithUnitsCentresAndNamesFullSizeAndAsThumbnail() throws Exception {
		for (TypeCarteE map : TypeCarteE.values()) {
			Sandbox a = open(map);
			AppBoard board = a.getAppBoard();
			DiplomacyBase game = a.getBoard();
			// Picks the first unit standing on a supply centre, so its province has both a star
			// and an owner colour. On a map with no such unit, unit stays null and the test fails
			// on the next line.
			Unite unit = null;
			for (Unite u : game.getAllUnits())
				if (unit == null && u != null && u.getProvince().isCentre())
					unit = u;
			AppProvince prov = board.getAppProv(unit.getProvince());
			float[] text = Positions.text(prov);
			float[] centre = board.getAppProv(unit.getNumProvince()).getUnitPositionC(unit.getTypeUnite());

			// The last bitmap the map fragment drew for the screen.
			Bitmap screen = a._mapFragment.getLastDrawingBitmap();
			assertEquals(map + " board width", board.getMapWidth(), screen.getWidth());
			// The owner colour comes from the empire holding the unit's province and is checked at
			// that province's name anchor.
			int owner = board.getAppEmpire(game.getUnitEmpire(unit.getProvince())).getProvincesColor();
			assertTrue(map + " province in its owner's colour", near(owner, at(screen, text)));

			Bitmap full = export(a);
			assertEquals(map + " export height", board.getMapHeight(), full.getHeight());
			int star = ContextCompat.getColor(a, R.color.star_center);
			assertTrue(map + " star", found(full, c -> near(c, star), Positions.star(prov)));
			assertTrue(map + " unit", found(full, MapBoardTest::dark, centre));
			// Shifted 10 pixels right, so the scan covers from the text anchor to 20 pixels to its
			// right.
			assertTrue(map + " name", found(full, MapBoardTest::dark, new float[] {text[0] + 10, text[1]}));

			// The games list's thumbnail of a game on this map.
			UserDataStorage user = new UserDataStorage(a);
			// Writes a new game named thumb on this map into the games folder; the thumbnail task
			// below is given that same name.
			new DiploSandbox(new DiploDataReadFile(user.getGamesDir()), new DiploDataWriteFile(user.getGamesDir()))
					.creationNouvellePartie(map, "thumb");
			ImageView view = new ImageView(a);
			File thumb = new File(user.getGamesDir(), "thumb.png");
			// Draws the game into the ImageView and writes thumb.png at width 300. The AppBoard
			// array has one slot per map type.
			new TaskDrawSetWriteThumbnail("thumb", game.getCarte(), false, view, thumb,
					new AppBoard[TypeCarteE.values().length], new Object(), a, BoardColors.createBoardColors(a), user, 300,
					ConspiracyConst.StatusPartieEnum.EN_COURS, ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)).execute();
			// The ImageView gaining a drawable marks the end of the task.
			waitUntil(a, () -> view.getDrawable() != null);
			assertEquals(map + " thumbnail", 300, BitmapFactory.decodeFile(thumb.getPath()).getWidth());
		}
	}

	@Test
	public void ordersDrawTheirArrowsAndSigns() throws Exception {
		Sandbox a = open(TypeCarteE.CLASSIC);
		GameViewModelSandbox model = a.getGameViewModel();
		// Placement: an English fleet and army for a convoy, an Italian army to support an attack.
		model.selectEmpire(1);
		model.addUnit(NumProvince.NTH, UniteEnum.flotte);
		model.addUnit(NumProvince.YOR, UniteEnum.armee);
		model.selectEmpire(4);
		model.addUnit(NumProvince.TYR, UniteEnum.armee);
		// Waits until the last placed unit is on the board before the placement is submitted.
		waitUntil(a, () -> a.getBoard().getUnite(NumProvince.TYR) != null);
		// Submitting ends placement, and the board with no orders is exported as the reference.
		a.findViewById(R.id.submit_button).performClick();
		redraw(a);
		Bitmap before = export(a);

		DiplomacyBase game = a.getBoard();
		AppOrdersSandbox orders = (AppOrdersSandbox) a.getAppOrders();
		// Paris and Munich both move to Burgundy, which the resolution below turns into a standoff
		// there.
		orders.putOrder(Province.PAR, game.codageOrdreAttaquer(Province.PAR, NumProvince.BUR));
		orders.putOrder(Province.MUN, game.codageOrdreAttaquer(Province.MUN, NumProvince.BUR));
		// Venice moves to Trieste with support from Tyrolia, so the resolution dislodges the fleet
		// in Trieste.
		orders.putOrder(Province.VEN, game.codageOrdreAttaquer(Province.VEN, NumProvince.TRI));
		orders.putOrder(Province.TYR, game.codageOrdreSuppAttaquer(Province.TYR, NumProvince.VEN, NumProvince.TRI));
		orders.putOrder(Province.NTH, game.codageOrdreConvoyer(Province.NTH, NumProvince.YOR, NumProvince.NWY));
		orders.putOrder(Province.YOR, game.codageOrdreAttaquer(Province.YOR, NumProvince.NWY, true));
		orders.putOrder(Province.MAR, game.codageOrdreTenir(Province.MAR));
		redraw(a);
		Bitmap ordered = export(a);
		AppBoard board = a.getAppBoard();
		float[] par = board.getAppProv(Province.PAR).getUnitPositionC(UniteEnum.armee);
		float[] tyr = board.getAppProv(Province.TYR).getUnitPositionC(UniteEnum.armee);
		float[] nth = board.getAppProv(Province.NTH).getUnitPositionC(UniteEnum.flotte);
		// Each order shows as a pixel change around its unit, compared with the export made before
		// the orders.
		assertTrue("move", changed(before, ordered, par));
		assertTrue("support", changed(before, ordered, tyr));
		assertTrue("convoy", changed(before, ordered, nth));
		// The hold is checked at the unit's hold position, not at its centre.
		assertTrue("hold", changed(before, ordered, board.getAppProv(Province.MAR).getUnitHoldPosition(UniteEnum.armee)));

		int drawn = a.drawings;
		// Submitting again resolves the orders.
		a.findViewById(R.id.submit_button).performClick();
		waitUntil(a, () -> a.drawings > drawn);
		Bitmap resolved = export(a);
		// The standoff mark sits in Burgundy. The dislodged spot in Trieste is placed from the
		// fleet's type, the province its attacker came from and the attacker's type.
		assertTrue("standoff", changed(before, resolved, board.getAppProv(Province.BUR).getStandoffPosition()));
		float[] dislodged = board.getAppProv(Province.TRI).getDislodgedUnitPositionC(UniteEnum.flotte, NumProvince.VEN,
				UniteEnum.armee);
		assertTrue("dislodged", changed(before, resolved, dislodged));
	}

	private static void tap(Sandbox a, float x, float y) {
		MapView view = a.findViewById(R.id.mapView);
		// Scale 1 centred on the point keeps it inside the view, so the converted coordinates land
		// on screen.
		view.setScaleAndCenter(1f, new PointF(x, y));
		PointF p = view.sourceToViewCoord(x, y);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// A single tap is confirmed only after the double-tap timeout has passed, so the looper
		// clock is advanced 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void tapsSelectTheProvinceUnderThemAndNoneOnTheSea() throws Exception {
		for (TypeCarteE map : TypeCarteE.values()) {
			Sandbox a = open(map);
			AppBoard board = a.getAppBoard();
			// The map's first province, tapped at its name anchor.
			AppProvince prov = board.getAppProv(a.getBoard().getCarte().getProvince()[0]);
			float[] text = Positions.text(prov);
			tap(a, text[0], text[1]);
			assertSame(map + " province", prov, a.tapped);

			// The first block the map's click file leaves to no province.
			DataInputStream in = new DataInputStream(
					a.getResources().openRawResource(BoardDataFactory.getClickColorsFileId(map)));
			int block = 0;
			// Reads unsigned shorts until the first 0xFFFF; the number of entries before it is
			// that block's index. A file without such an entry ends in an EOFException.
			while ((in.readShort() & 0xFFFF) != 0xFFFF)
				block++;
			// Blocks are 8 pixels square and run row by row. For example, with a width of 1200
			// there are 150 per row, so block 310 is tapped at x 10*8+4 = 84 and y 2*8+4 = 20, the
			// middle of that block.
			int perRow = board.getMapWidth() / 8;
			tap(a, block % perRow * 8 + 4, block / perRow * 8 + 4);
			// Two reported taps, with a null province from the second, show that the sea tap
			// arrived and found nothing.
			assertEquals(map + " taps", 2, a.taps);
			assertNull(map + " sea", a.tapped);
		}
	}

	@Test
	public void aGameEncodesToAVideoThatReadsBack() throws Exception {
		Sandbox a = open(TypeCarteE.CLASSIC);
		// The video dialog's values: first and last phase, time per phase, size in percent.
		a.encodeVideo(0, 0, 1000, 25);
		// An empty string on failure makes the length check below fail, with the path as its
		// message.
		waitUntil(a, () -> a.video != null);
		// The path arrives as a file URI; removing the scheme leaves a plain file path.
		File video = new File(a.video.replace("file://", ""));
		assertTrue(video.getPath(), video.length() > 0);
		// jcodec must decode a first frame, which shows the file is a readable video and not just
		// bytes.
		assertNotNull(FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame());
	}
}
