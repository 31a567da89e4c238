/*
 * Renders a range of game phases into an MP4 video on a background thread, while a progress dialog
 * shows the percentage done. For each phase, doInBackground moves the shared board to that phase
 * with lecturePhase and paints a full-size bitmap: sea fill, map pictures, empire-colored
 * provinces, units, title banner and watermark. It encodes that image, then paints the orders on
 * top of the same bitmap and encodes a second image. drawOrders decodes orders through a binary
 * coder in two passes, because convoy and support arrows read flags stored in OrderResol during
 * the first pass. Whether the run ends normally or is cancelled, the board returns to the phase it
 * showed at construction and the callback receives the outcome and the file path.
 */
package com.syvelia.conspiracy.app.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.syvelia.android.utils.GameFileUtil;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.IEncodeVideoCallbacks;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;

public class EncodeVideoTask extends AsyncTask<Integer, Integer, File> {
    /**
     * Pairs one encoded order with its resolution byte, plus a flag that drawOrders fills in its
     * first pass and reads in its second pass.
     */
    class OrderResol {
        Number _order;
        byte _resol;
        /**
         * True only for a convoyed attack whose computed convoy path was non-empty; the first pass
         * of drawOrders sets it on every entry before any reader looks at it.
         */
        private boolean _convoyDrawn;

        OrderResol(Number order, byte resol) {
            _order = order;
            _resol = resol;
            _convoyDrawn = false;
        }

        void setConvoyDrawn(boolean convoyDrawn) {
            _convoyDrawn = convoyDrawn;
        }

        boolean isConvoyDrawn() {
            return _convoyDrawn;
        }
    }

    private final Resources _res;
    private final MapDrawer _mapDrawer;
    private final int _seaColor;
    private final AppBoard _appBoard;
    /**
     * Board built without a game and given only the map; it is used solely to compute convoy paths
     * from the current order list.
     */
    private final DiploPlateau _convoyPathBoard;
    private final ProgressDialog _progress;

    /**
     * Board cursor captured at construction. lecturePhase moves the cursor while encoding, so
     * onCancelled and onPostExecute both restore it from this value.
     */
    private final int _currentGamePhase;
    /**
     * Default last phase when doInBackground gets fewer than two parameters, and part of the test
     * that chooses the complete-game file name.
     */
    private final int _totalGamePhase;

    private final IEncodeVideoCallbacks _encodingCallbacks;
    private final DiplomacyBase _board;

    public EncodeVideoTask(Context context, IEncodeVideoCallbacks callbacks,
                           DiplomacyBase board, AppBoard appBoard) {
        super();

        _res = context.getResources();

        _encodingCallbacks = callbacks;

        _board = board;
        _currentGamePhase = _board.getNbPhasesDeJeuCurseur();
        _totalGamePhase = _board.getNbPhasesDeJeuTotales();

        _convoyPathBoard = new DiploPlateau(null);
        _convoyPathBoard.setCarte(board.getCarte());

        _appBoard = appBoard;

        _seaColor = ContextCompat.getColor(context, R.color.sea);

        // One drawer instance serves every image; drawUnits and drawOrders clear what it holds
        // before registering new items.
        _mapDrawer = new MapDrawer(_board.getCarte(), _appBoard, context);

        _progress = new ProgressDialog(context);
    }

    /**
     * Background comprises :
     *
     * <ul>
     *     <li>Map background</li>
     *     <li>The empire blocs</li>
     *     <li>Border and coastlines</li>
     * </ul>
     *
     * @param bitmap canvas bitmap
     * @param canvas The rendering surface
     */
    private void drawMapBackground(Bitmap bitmap, Canvas canvas) {
        // Painting goes back to front, since each drawPicture covers what came before. Sea fill,
        // blurred coastline, sea borders and background must precede the empire-colored provinces,
        // and borders and coastlines come last so they stay visible above the fills. Erasing to
        // the sea color also wipes the previous image, because the same bitmap is reused for every
        // frame.
        bitmap.eraseColor(_seaColor);

        // Blurry coastline
        canvas.drawPicture(_appBoard.getBlurryCoastline(null));

        // Map sea borders
        canvas.drawPicture(_appBoard.getSeaBorders(null));

        // Map background
        canvas.drawPicture(_appBoard.getBackground(null));

        Empire empire;
        AppEmpire appEmpire;
        List<IProvinceE> listeCentresEtTerritoires;
        AppProvince appProv;
        int petros;

        for (IEmpireE numEmpire : _board.getCarte().getTotalEmpiresE()) {
            empire = _board.getEmpire(numEmpire);
            appEmpire = _appBoard.getAppEmpire(numEmpire);

            // One color per empire, applied to every centre and territory that empire holds in the
            // current phase.
            petros = appEmpire.getProvincesColor();

            listeCentresEtTerritoires = empire.getListeCentresEtTerritoires();
            for (IProvinceE province : listeCentresEtTerritoires) {
                appProv = _appBoard.getAppProv(province);

                canvas.drawPicture(appProv.getPicture(petros));
            }
        }

        // Borders
        canvas.drawPicture(_appBoard.getBorders(null));

        // Coastlines
        canvas.drawPicture(_appBoard.getCoastline(null));
    }

    /**
     * Retrieves the dislodged unit's position.
     *
     * @param appProv              The province where the unit was dislodged
     * @param typeAgresseur        Unit type used to look up the position
     * @param uniteDelogee         The unit occupying the province
     * @param useStandardPosition  Requested position (R: standard position / C: center position)
     * @return The position
     */
    private float[] getDislodgedPoint(AppProvince appProv,
                                      UniteEnum typeAgresseur, Unite uniteDelogee, boolean useStandardPosition) {
        // The lookup province depends on a two-coast rule. If appProv has two coasts and the given
        // type is army, the AppProvince is looked up from uniteDelogee's numbered province;
        // otherwise appProv is used as given. The point itself is computed from uniteDelogee's
        // type and numbered province plus the given type. useStandardPosition true picks the
        // standard method, and false picks the C variant that retreat arrows start from.
        INumProvinceE numProvince = uniteDelogee.getNumProvince();

        UniteEnum provinceE2ApiUniteE;

        if (appProv.has2Coast() && typeAgresseur == UniteEnum.armee)
            provinceE2ApiUniteE = UniteEnum.armee;
        else
            provinceE2ApiUniteE = UniteEnum.flotte;

        AppProvince appProvinceToDstr = appProv;

        if (provinceE2ApiUniteE == UniteEnum.armee)
            appProvinceToDstr = _appBoard.getAppProv(numProvince);

        float[] positionUniteDelogee;
        if (useStandardPosition)
            positionUniteDelogee = appProvinceToDstr
                    .getDislodgedUnitPosition(uniteDelogee.getTypeUnite(),
                            uniteDelogee.getNumProvince(), typeAgresseur);
        else
            positionUniteDelogee = appProvinceToDstr
                    .getDislodgedUnitPositionC(uniteDelogee.getTypeUnite(),
                            uniteDelogee.getNumProvince(), typeAgresseur);

        return positionUniteDelogee;
    }

    /**
     * It renders the units that is catagorized into two kinds that might be not be exclusive:
     * <ul>
     *     <li>Units that stay in place</li>
     *     <li>Units that have been dislodged</li>
     * </ul>
     *
     * @param canvas The rendering surface
     */
    private void drawUnits(Canvas canvas) {
        // Clears all orders, standoffs and units from the shared drawer so nothing from the
        // previous phase remains. It then registers units in place, dislodged units and standoff
        // markers, and draws them at scale 1 with no offset.
        List<Empire> allEmpires = _board.getAllEmpires();
        List<Unite> allUnits = _board.getAllUnits();
        List<IProvinceE> provStandoff = _board.getProvStandoff();

        _mapDrawer.removeAllOrders();
        _mapDrawer.removeStandoffs();
        _mapDrawer.removeUnits();

        List<Unite> list;
        AppEmpire appEmpire;
        AppProvince appProv;

        for (Empire empire : allEmpires) {
            appEmpire = _appBoard.getAppEmpire(empire.getEmpire());
            list = empire.getListeUnitesEnPlace();

            for (Unite unite : list) {
                appProv = _appBoard.getAppProv(unite.getNumProvince());
                // Units in place sit at their province's standard unit position for their own
                // type.
                _mapDrawer.addUnit(appProv.getUnitPosition(unite.getTypeUnite()), unite, appEmpire);
            }
        }

        INumProvinceE customProvAgresseurNum;
        AppProvince appProvAgresseur;
        Unite uniteAgresseur;
        for (Empire empire : allEmpires) {
            appEmpire = _appBoard.getAppEmpire(empire.getEmpire());
            list = empire.getListeUnitesDelogees();

            for (Unite unite : list) {
                customProvAgresseurNum = unite.getNumProvince();
                appProvAgresseur = _appBoard.getAppProv(customProvAgresseurNum);

                // allUnits is indexed by province ordinal, so this fetches the unit now standing
                // in the dislodged unit's province. The dislodged unit's position is then computed
                // from that occupant together with the dislodged unit's type.
                uniteAgresseur = allUnits.get(appProvAgresseur.getProvinceE().getOrdinal());

                _mapDrawer.addUnit(getDislodgedPoint(appProvAgresseur, unite.getTypeUnite(), uniteAgresseur, true), unite, appEmpire);
            }
        }

        float[] point;
        for (IProvinceE province : provStandoff) {
            // Standoff markers go on each province the board lists for the current phase, at that
            // province's standoff point.
            point = _appBoard.getAppProv(province).getStandoffPosition();
            _mapDrawer.addStandoff(point[0], point[1]);
        }

        _mapDrawer.draw(canvas, 1f, 0f, 0f);
    }

    /**
     * Converts the convoy path to an array of points
     *
     * @param cheminConvoyProv The convoy path
     * @return The result
     */
    private float[][] convoyProvPathToPoints(List<IProvinceE> cheminConvoyProv) {
        // Returns null when the path is null or holds two provinces or fewer, since there is no
        // intermediate step. Otherwise both ends get army centre positions and every point in
        // between gets a fleet centre position. Example: a path [A, S1, S2, B] gives four points:
        // army at A, fleet at S1, fleet at S2, army at B.
        float[][] cheminPoints;

        if (cheminConvoyProv == null || cheminConvoyProv.size() <= 2)
            cheminPoints = null;
        else {
            UniteEnum uniteEnum;
            IProvinceE province;
            int listSize = cheminConvoyProv.size();
            AppProvince appProv;

            cheminPoints = new float[listSize][2];
            appProv = _appBoard.getAppProv(cheminConvoyProv.get(0));
            cheminPoints[0] = appProv.getUnitPositionC(UniteEnum.armee);

            for (int i = 1, i2 = cheminConvoyProv.size() - 1; i < i2; i++) {
                province = cheminConvoyProv.get(i);
                uniteEnum = UniteEnum.flotte;

                appProv = _appBoard.getAppProv(province);
                cheminPoints[i] = appProv.getUnitPositionC(uniteEnum);
            }

            appProv = _appBoard.getAppProv(cheminConvoyProv.get(listSize - 1));
            cheminPoints[listSize - 1] = appProv.getUnitPositionC(UniteEnum.armee);
        }

        return cheminPoints;
    }

    /**
     * Retrieves the type of the unit on the provE tile (army if there is none).
     *
     * @param allUnits List of all units
     * @param provE    The province where to look for the unit
     * @return The unit type
     */
    private static UniteEnum getUnitType(List<Unite> allUnits, INumProvinceE provE) {
        UniteEnum typeUnite;
        // allUnits is indexed by province ordinal and may hold null for an empty province; in that
        // case army is returned as the default type.
        Unite unite = allUnits.get(provE.getProvince().getOrdinal());

        if (unite == null)
            typeUnite = UniteEnum.armee;
        else
            typeUnite = unite.getTypeUnite();

        return typeUnite;
    }

    /**
     * Checks if the support convoy of the attack of provE1 on provE2 must be drawn.
     *
     * @param provE1       The origin of the attack (E)
     * @param provE2       The target of the attack (E)
     * @param listOrdres   The list of orders
     * @param codageBinaire The binary coder
     * @return TRUE if it must be drawn
     */
    private boolean supportedConvoyDrawn(INumProvinceE provE1,
                                         INumProvinceE provE2, List<OrderResol> listOrdres,
                                         ACodageBinaire codageBinaire) {
        // Takes the first order whose origin province matches provE1's province. The result is
        // true only when that order is a convoyed attack, the first pass of drawOrders marked it
        // as drawn, and its province 1 is the very same provE2 object, compared by reference. No
        // matching order, or any failed check, gives false. This must run after the first pass,
        // because it reads the convoy flags.
        Number orderConvoyed = null;
        INumProvinceE tEst2;

        OrderResol orderResolConvoyed = null;
        for (OrderResol orderResol : listOrdres) {
            tEst2 = codageBinaire.extractNumProvinceOrdre(orderResol._order, 0);

            if (tEst2.getProvince() == provE1.getProvince()) {
                orderResolConvoyed = orderResol;
                break;
            }
        }

        if (orderResolConvoyed != null) {
            orderConvoyed = orderResolConvoyed._order;

            if (!codageBinaire.isAttaqueConvoyee(orderConvoyed)
                    || !orderResolConvoyed.isConvoyDrawn())
                orderConvoyed = null;
            else if (codageBinaire.extractNumProvinceOrdre(orderConvoyed, 1) != provE2)
                orderConvoyed = null;
        }

        return orderConvoyed != null;
    }

    /**
     * Retrieves the position of the flames of a disband order.
     *
     * @param appProv              The province where the flames must be drawn
     * @param typeOrdre            The unit type of the order
     * @param uniteDelogee         The unit occupying the province
     * @return The position
     */
    private float[] getFlameDislodgedPoint(AppProvince appProv,
                                           UniteEnum typeOrdre, Unite uniteDelogee) {
        // Chooses the lookup province with the same two-coast rule as getDislodgedPoint, but only
        // ever asks for the C-variant flame position used by disband orders.
        INumProvinceE numProvince = uniteDelogee.getNumProvince();

        UniteEnum provinceE2ApiUniteE;

        if (appProv.has2Coast() && typeOrdre == UniteEnum.armee)
            provinceE2ApiUniteE = UniteEnum.armee;
        else
            provinceE2ApiUniteE = UniteEnum.flotte;

        AppProvince appProvinceToDstr = appProv;

        if (provinceE2ApiUniteE == UniteEnum.armee)
            appProvinceToDstr = _appBoard.getAppProv(numProvince);

        float[] positionUniteDelogee;

        positionUniteDelogee = appProvinceToDstr
                .getFlameDislodgedPositionC(uniteDelogee.getTypeUnite(),
                        uniteDelogee.getNumProvince(), typeOrdre);

        return positionUniteDelogee;
    }

    /**
     * It renders the all the ordered units.
     *
     * @param canvas The rendering surface
     */
    private void drawOrders(Canvas canvas) {
        // Orders and resolutions are paired by index, so the resolution list must be at least as
        // long as the order list. Only orders are removed from the drawer: the units and standoffs
        // registered by drawUnits stay, and the canvas still holds the units image when the final
        // draw runs.
        ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(_board.getCarte());
        int tail;
        List<Number> listOrdres;
        List<Byte> listResol;

        _mapDrawer.removeAllOrders();

        listOrdres = _board.getOrdres();
        listResol = _board.getResolutions();

        tail = listOrdres.size();

        List<OrderResol> listOrdreResol = new ArrayList<>(tail);

        for (int i = 0; i < tail; i++)
            listOrdreResol.add(new OrderResol(listOrdres.get(i), listResol.get(i)));

        Number order;
        byte resol;
        INumProvinceE provE;

        // Les convois
        for (OrderResol o : listOrdreResol) {
            // First pass: each convoyed attack gets its arrow and a flag, and every other order
            // gets false. This leaves the flag defined for all entries before the second pass
            // reads it.
            order = o._order;
            provE = codageBinaire.extractNumProvinceOrdre(order, 0);

            if (codageBinaire.isAttaqueConvoyee(order)) {
                List<IProvinceE> cheminConvoyProv;
                cheminConvoyProv = _convoyPathBoard.getCheminConvoi(provE.getProvince(), listOrdres);

                // The flag is true for any non-empty path, including one of only one or two
                // provinces, for which convoyProvPathToPoints returns null points.
                boolean convoyDrawn = !cheminConvoyProv.isEmpty();

                AppProvince appProvAgresseur = _appBoard.getAppProv(provE);

                UniteEnum uniteTypeE = codageBinaire.extractTypeUniteOrdre(order);
                INumProvinceE numProvVictime = codageBinaire.extractNumProvinceOrdre(order, 1);
                AppProvince appProvVictime = _appBoard.getAppProv(numProvVictime);

                IEmpireE numEmpire = codageBinaire.extractEmpire(order);

                float[] posAgre = appProvAgresseur.getUnitPositionC(uniteTypeE);
                float[] posVict = appProvVictime.getUnitPositionC(uniteTypeE);
                float[][] cheminPoints = convoyProvPathToPoints(cheminConvoyProv);

                ArrowConvoyed arrowConvoyed;
                arrowConvoyed = new ArrowConvoyed(posAgre, posVict, cheminPoints, _mapDrawer.getUnitScale(),
                        _mapDrawer.getPaints(), numEmpire.getOrdinal(), o._resol);

                _mapDrawer.addOrder(appProvAgresseur.getProvinceE(), arrowConvoyed);

                o.setConvoyDrawn(convoyDrawn);
            } else {
                o.setConvoyDrawn(false);
            }
        }

        UniteEnum uniteCouranteET;
        AppProvince appProvCourant;

        INumProvinceE provECourant;
        INumProvinceE provEAppuyee;
        INumProvinceE provEAgresseur;

        AppProvince appProvinceAppuyee;
        List<Unite> allUnits = _board.getAllUnits();

        // Second tour pour les ordres d'appuis, de defense...
        for (OrderResol o : listOrdreResol) {
            // Second pass draws holds, supports, convoys, retreats, builds and disbands. Convoyed
            // attacks were already drawn in the first pass and are skipped in the attaquer case.
            order = o._order;
            resol = o._resol;

            // Number.equals boxes -1 as an Integer, so only an Integer entry with that value is
            // skipped here.
            if (order.equals(-1))
                continue;

            IEmpireE numEmpire = codageBinaire.extractEmpire(order);

            uniteCouranteET = codageBinaire.extractTypeUniteOrdre(order);
            provECourant = codageBinaire.extractNumProvinceOrdre(order, 0);
            appProvCourant = _appBoard.getAppProv(provECourant);

            // Each order type builds its own shape and registers it under the ordering unit's
            // province; an order type without a case here draws nothing.
            switch (codageBinaire.extractTypeOrdre(order)) {
                case convoyer:
                    // Province 1 holds the convoyed army and province 2 its destination. The flag
                    // comes from the first order whose origin is the army's province, and stays
                    // false if there is no such order.
                    INumProvinceE envahie = codageBinaire.extractNumProvinceOrdre(order, 1);
                    boolean convoyed = false;

                    for (OrderResol oColistOrdreResol : listOrdreResol) {
                        if (codageBinaire.extractNumProvinceOrdre(oColistOrdreResol._order, 0).getProvince() == envahie.getProvince()) {
                            convoyed = oColistOrdreResol.isConvoyDrawn();
                            break;
                        }
                    }

                    // The arrow runs from the fleet's centre through the army's centre to the
                    // destination's army centre.
                    float[] positionBat = appProvCourant.getUnitPositionC(UniteEnum.flotte);

                    UniteEnum uniteEnumPlace = UniteEnum.armee;
                    AppProvince appProvinceConvoyed = _appBoard.getAppProv(envahie);
                    float[] positionConvoyed = appProvinceConvoyed.getUnitPositionC(uniteEnumPlace);

                    INumProvinceE arrivee = codageBinaire.extractNumProvinceOrdre(order, 2);

                    AppProvince appProvinceDestination = _appBoard.getAppProv(arrivee);
                    float[] positionDestination = appProvinceDestination.getUnitPositionC(uniteEnumPlace);

                    ArrowConv arrowConv;
                    arrowConv = new ArrowConv(positionBat, positionConvoyed,
                            positionDestination, _mapDrawer.getUnitScale(), convoyed, _mapDrawer.getPaints(),
                            numEmpire.getOrdinal(), o._resol);

                    _mapDrawer.addOrder(appProvCourant.getProvinceE(), arrowConv);

                    break;
                case suppAtt:
                    // Province 1 is the supported unit's province and province 2 the target of its
                    // attack.
                    INumProvinceE provECourant2 = codageBinaire.extractNumProvinceOrdre(order, 1);

                    if (supportedConvoyDrawn(provECourant2,
                            codageBinaire.extractNumProvinceOrdre(order, 2),
                            listOrdreResol, codageBinaire)) {
                        // Case where the supported attack travels by a drawn convoy. Positions use
                        // the army type, and getMidPointLastConv for the supported province is
                        // passed as an extra argument. The first pass has already added this
                        // phase's convoy arrows.
                        float[] positionUnite = appProvCourant.getUnitPositionC(uniteCouranteET);
                        AppProvince appProvinceCible = _appBoard.getAppProv(provECourant2);

                        float[] positionCible = appProvinceCible.getUnitPositionC(UniteEnum.armee);
                        uniteEnumPlace = UniteEnum.armee;
                        AppProvince appProvinceAppuyee2 = _appBoard.getAppProv(codageBinaire.extractNumProvinceOrdre(order, 2));
                        float[] positionAppuyee = appProvinceAppuyee2.getUnitPositionC(uniteEnumPlace);

                        ArrowAttSupp arrowAttSupp;
                        arrowAttSupp = new ArrowAttSupp(positionUnite, positionCible,
                                positionAppuyee, _mapDrawer.getUnitScale(),
                                _mapDrawer.getMidPointLastConv(appProvinceCible.getProvinceE()),
                                _mapDrawer.getPaints(), numEmpire.getOrdinal(), resol);

                        _mapDrawer.addOrder(appProvCourant.getProvinceE(), arrowAttSupp);
                    } else {
                        // Plain support: the supported unit's type is read from the board, falling
                        // back to army when the province is empty, and both ends of the arrow use
                        // that type.
                        UniteEnum uniteAppuyeeET = getUnitType(allUnits, provECourant2);
                        float[] positionUnite = appProvCourant.getUnitPositionC(uniteCouranteET);
                        AppProvince appProvinceCible = _appBoard.getAppProv(provECourant2);

                        float[] positionCible = appProvinceCible.getUnitPositionC(uniteAppuyeeET);
                        AppProvince appProvinceAppuyee2 = _appBoard.getAppProv(codageBinaire.extractNumProvinceOrdre(order, 2));
                        float[] positionAppuyee = appProvinceAppuyee2.getUnitPositionC(uniteAppuyeeET);

                        ArrowAttSupp arrowAttSupp;
                        arrowAttSupp = new ArrowAttSupp(positionUnite, positionCible,
                                positionAppuyee, _mapDrawer.getUnitScale(),
                                _mapDrawer.getPaints(), numEmpire.getOrdinal(), resol);
                        _mapDrawer.addOrder(appProvCourant.getProvinceE(), arrowAttSupp);
                    }
                    break;
                case suppTen:
                    // Support to hold: the arrow goes from the supporter to the supported unit,
                    // placed by that unit's type (army if the province is empty).
                    provEAppuyee = codageBinaire.extractNumProvinceOrdre(order, 1);
                    float[] positionUnite = appProvCourant.getUnitPositionC(uniteCouranteET);
                    uniteEnumPlace = getUnitType(allUnits, provEAppuyee);

                    AppProvince appProvinceCible = _appBoard.getAppProv(provEAppuyee);
                    float[] positionCible = appProvinceCible.getUnitPositionC(uniteEnumPlace);

                    ArrowDefSupp arrowDefSupp;
                    arrowDefSupp = new ArrowDefSupp(positionUnite, positionCible,
                            _mapDrawer.getUnitScale(), _mapDrawer.getPaints(),
                            numEmpire.getOrdinal(), o._resol);

                    _mapDrawer.addOrder(appProvCourant.getProvinceE(), arrowDefSupp);
                    break;
                case attaquer:
                    provEAgresseur = codageBinaire.extractNumProvinceOrdre(order, 1);
                    appProvinceAppuyee = _appBoard.getAppProv(provEAgresseur);

                    // Convoyed attacks are skipped here because the first pass already registered
                    // their ArrowConvoyed; both ends use the attacker's unit type.
                    if (!codageBinaire.isAttaqueConvoyee(order)) {
                        float[] posAgre = appProvCourant.getUnitPositionC(uniteCouranteET);
                        float[] posVict = appProvinceAppuyee.getUnitPositionC(uniteCouranteET);

                        Arrow arrow = new Arrow(posAgre, posVict,
                                _mapDrawer.getUnitScale(), _mapDrawer.getPaints(),
                                numEmpire.getOrdinal(), resol);

                        _mapDrawer.addOrder(appProvCourant.getProvinceE(), arrow);
                    }
                    break;
                case disperser:
                    // The unit found at the ordering province's ordinal decides where the disband
                    // flames go.
                    Unite unite2 = allUnits.get(provECourant.getProvince().getOrdinal());
                    float[] pos = getFlameDislodgedPoint(appProvCourant, uniteCouranteET, unite2);

                    _mapDrawer.addDestruction(appProvCourant.getProvinceE(), pos, _res);
                    break;
                case creer:
                    // A build is drawn at the standard position, not the centre one, with the
                    // board's ghost empire passed instead of the ordering empire.
                    float[] position = appProvCourant.getUnitPosition(uniteCouranteET);
                    _mapDrawer.addUnitCreation(appProvCourant.getProvinceE(), uniteCouranteET, position, _appBoard.getGhostEmpire());
                    break;
                case retraiter:
                    provEAgresseur = codageBinaire.extractNumProvinceOrdre(order, 1);
                    appProvinceAppuyee = _appBoard.getAppProv(provEAgresseur);
                    // The retreat arrow starts at the C-variant dislodged point, computed from the
                    // unit found at this province's ordinal. It ends at the destination's centre
                    // for the retreating unit's type.
                    Unite unite1 = allUnits.get(provECourant.getProvince().getOrdinal());
                    pos = getDislodgedPoint(appProvCourant, uniteCouranteET, unite1, false);

                    float[] posAgre = pos;
                    float[] posVict = appProvinceAppuyee.getUnitPositionC(uniteCouranteET);
                    Arrow arrow = new Arrow(posAgre, posVict,
                            _mapDrawer.getUnitScale(), _mapDrawer.getPaints(),
                            numEmpire.getOrdinal(), o._resol);

                    _mapDrawer.addOrder(appProvCourant.getProvinceE(), arrow);
                    break;
                case detruire:
                    // A removal uses the province's own flame position instead of the
                    // dislodged-point rule used for disbands.
                    pos = appProvCourant.getFlamePosition(uniteCouranteET);
                    _mapDrawer.addDestruction(appProvCourant.getProvinceE(), pos, _res);
                    break;
                case tenir:
                    // Hold sign at the province's hold position; unlike the arrows, it takes no
                    // resolution value.
                    pos = appProvCourant.getUnitHoldPosition(uniteCouranteET);

                    HoldSign holdSign;
                    holdSign = new HoldSign(pos[0], pos[1],
                            _mapDrawer.getUnitScale(), _mapDrawer.getPaints(), numEmpire.getOrdinal());

                    _mapDrawer.addOrder(appProvCourant.getProvinceE(), holdSign);
                    break;
            }
        }

        _mapDrawer.draw(canvas, 1f, 0f, 0f);
    }

    /**
     * Build the title banner.
     *
     * <p>The method draws the game name, the year and an icon denoting the season
     * on the banner.</p>
     *
     * @param canvas The rendering surface
     */
    private void drawTitle(Canvas canvas) {
        // Lays out one centred line near the bottom: game name, 30 px gap, season icon scaled to
        // 34 px high, 5 px gap, year.
        String nomPartie = _board.getNomPartie();
        int annee = _board.getAnneeCurseur();
        ConspiracyConst.PhaseJeuEnum saisonEnum = _board.getPhaseJeuCurseur();

        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xffffffff);
        textPaint.setAlpha(215);
        textPaint.setTextSize(28f);
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(6.0f, 1.0f, 1.0f, 0xff000000);

        float longueurNomPartie;
        String result = Integer.toString(annee);
        float longueurAnnee;

        // The season icon is picked by the phase enum's ordinal, so the season_logo array must
        // follow the enum's declaration order.
        int[] saisonsEnAvance = TypedArrayReader.getResIds(_res, R.array.season_logo);
        Bitmap bitmap = BitmapFactory.decodeResource(_res, saisonsEnAvance[saisonEnum.ordinal()]);

        float hauteurSaison = 34f;
        float largeurSaison;

        longueurNomPartie = textPaint.measureText(nomPartie);
        longueurAnnee = textPaint.measureText(result);
        largeurSaison = hauteurSaison / bitmap.getHeight() * bitmap.getWidth();

        float largeurEcart = 5f;
        float largeurEcart2 = 30f;

        // Total line width. Example: a name 200 px wide, an icon 100 px high and 150 px wide
        // (scaled to 51 px) and a year 60 px wide give 200+30+51+5+60 = 346. The line then starts
        // 173 px left of the canvas centre.
        float d1 = longueurNomPartie + largeurEcart2 + largeurSaison + largeurEcart + longueurAnnee;

        float positionBandeauX = canvas.getWidth() / 2f - d1 / 2f;
        // The text's descent and the icon's bottom both end 12 px above the bottom edge.
        float positionBandeauY = canvas.getHeight() - 12 - textPaint.descent();

        float positionSaisonX = positionBandeauX + longueurNomPartie + largeurEcart2;
        float positionSaisonY = canvas.getHeight() - 12 - hauteurSaison;

        canvas.drawText(nomPartie, positionBandeauX, positionBandeauY, textPaint);
        canvas.drawText(result, positionSaisonX + largeurSaison + largeurEcart, positionBandeauY, textPaint);

        RectF dest;
        dest = new RectF(positionSaisonX, positionSaisonY,
                positionSaisonX + largeurSaison,
                positionSaisonY + hauteurSaison);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setAlpha(200);

        canvas.drawBitmap(bitmap, null, dest, mPaint);
        // A fresh bitmap is decoded and recycled on every call, so nothing is kept between images.
        bitmap.recycle();
    }

    /**
     * Renders the watermark logo in the bottom-right corner (not the title) of the image.
     *
     * @param canvas The rendering surface
     */
    private void drawLogos(Canvas canvas) {
        // The watermark is scaled to 40 px high, keeping its aspect ratio, and placed 10 px in
        // from the right and bottom edges at alpha 120. Example: an image 80 px high and 200 px
        // wide becomes 100 px wide and spans x from width−110 to width−10.
        int height = canvas.getHeight();
        int width = canvas.getWidth();

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setAlpha(120);

        Bitmap bitmap;
        float hauteurBitmap = 40;
        float longueurBitmap;
        float positionBitmapX;
        float positionBitmapY;
        RectF dest;

        bitmap = BitmapFactory.decodeResource(_res, R.drawable.consp_watermark);
        longueurBitmap = hauteurBitmap / bitmap.getHeight() * bitmap.getWidth();
        positionBitmapX = width - longueurBitmap - 10;
        positionBitmapY = height - hauteurBitmap - 10;
        dest = new RectF(positionBitmapX, positionBitmapY,
                positionBitmapX + longueurBitmap,
                positionBitmapY + hauteurBitmap);
        canvas.drawBitmap(bitmap, null, dest, mPaint);
        bitmap.recycle();
    }

    /**
     * Return the file of the video:
     * <ul>
     *     <li>Its name is cleaned from inappropriate characters</li>
     *     <li>Take partial or total game into account and return either
     *     <ul>
     *             <li>the name of the game concatened with ".mp4"(in the case of total game)</li>
     *             <li>the name of the game plus the first and last turn</li>
     *         </ul>
     *     </li>
     * </ul>
     *
     * @param nomPartie      The name of the game
     * @param isCompleteGame TRUE if the whole game is saved (from first to the last turn)
     * @param startPhase     If not complete video. The first turn.
     * @param endPhase       If not complete video. The last turn.
     * @return The file
     */
    private File buildFileName(String nomPartie, boolean isCompleteGame, final int startPhase, final int endPhase) {
        String titreVideo;
        File resultFile;
        // Target folder is a subfolder named after the app inside the public Movies directory. If
        // that folder neither exists nor can be created, the file goes directly into the Movies
        // directory.
        File primaryStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File dstDirectory = new File(primaryStorageDirectory, _res.getString(R.string.app_name_release));

        // We checks if the directory exists or has been created
        if (dstDirectory.exists() || dstDirectory.mkdirs())
            resultFile = dstDirectory;
        else
            resultFile = primaryStorageDirectory;

        // We add the ending (either complete or partial game)
        titreVideo = GameFileUtil.fileSanityFilter(nomPartie);

        // Locale.US keeps the phase numbers in ASCII digits whatever the device locale. Example: a
        // sanitized name N from phase 2 to 5 gives N_turn_2_to_5.mp4, while a complete game gives
        // N.mp4.
        if (isCompleteGame)
            titreVideo += ".mp4";
        else
            titreVideo += String.format(Locale.US, "_turn_%d_to_%d.mp4", startPhase, endPhase);

        resultFile = new File(resultFile, titreVideo);
        return resultFile;
    }

    /**
     * Computes the smallest number of times an image must be encoded so that
     * the display time (in milliseconds) matches a whole number of frames per second.
     *
     * @param minTimeTurn display time of an image in milliseconds
     * @return The number of duplication (image)
     */
    private int computeNbDupliation(int minTimeTurn) {
        // Tries 1, 2, 3 and so on until 1000·result is a multiple of minTimeTurn; for positive
        // input it stops at the latest when result equals minTimeTurn. Example: 500 gives 1, while
        // 300 fails at 1000 and 2000 and succeeds at 3000, giving 3. A zero argument makes the
        // modulo throw ArithmeticException.
        int result = 1;
        while ( 1000 * result % minTimeTurn != 0 )
            result += 1;
        return result;
    }

    /**
     * Computes the number of frames per second of the video.
     * @param minTimeTurn See {@link EncodeVideoTask#computeNbDupliation(int)}
     * @param convergeThreshold The result of {@link EncodeVideoTask#computeNbDupliation(int)}
     * @return The number of frames per second
     */
    private int computeNbFps(int minTimeTurn, int convergeThreshold) {
        // Pairs with computeNbDupliation: encoding each image convergeThreshold times at this rate
        // lasts exactly minTimeTurn ms. Example: 300 ms with 3 repeats gives 3·1000/300 = 10 fps,
        // and 3 frames at 10 fps last 300 ms.
        return convergeThreshold * 1000 / minTimeTurn;
    }

    /**
     * It encodes the image after a possible resizing.
     *
     * @param bitmap The image to encode
     * @param width The requested width
     * @param height The requested height
     * @param seqEnc The video encoder
     * @param convergeThreshold Number of times the image is encoded
     * @param j Index of the current encoding step
     * @param i Total number of encoding steps
     * @throws IOException see AndroidSequenceEncoder::encodeImage(Bitmap bi)
     */
    private void encoreImage(Bitmap bitmap, final int width, final int height,
                             AndroidSequenceEncoder seqEnc, final int convergeThreshold, final int j, final int i) throws IOException {
        // Progress counts frames: after image j of i, (j+1)·convergeThreshold of
        // i·convergeThreshold frames are done. The percentage is therefore (j+1)·100/i and stays
        // the same for every repeat in this call. Example: i = 6 and j = 2 give 50.
        int nbTotalFrame = i * convergeThreshold;
        int nbCaptureEfectuees = (j + 1) * convergeThreshold;

        Bitmap scaledBitmap = null;
        boolean scaled = true;

        // The scaled copy is made once per call, reused for every repeat, then recycled. The
        // caller's bitmap is not recycled here, since it is redrawn for the next image.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            scaled = false;
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            Log.i("EncodeVideoTask", "Resized image");
        }

        for (int drawRouds = 0; drawRouds < convergeThreshold; drawRouds++) {
            seqEnc.encodeImage(scaled ? scaledBitmap : bitmap);

            // publishProgress is safe to do UI updates with
            publishProgress(nbCaptureEfectuees * 100 / nbTotalFrame);
        }

        if (scaled && scaledBitmap != null) scaledBitmap.recycle();
    }

    /**
     * The dialog ignores back presses. Its cancel button calls cancel(false), which does not
     * interrupt the worker, so doInBackground notices it only at its isCancelled checks after each
     * image.
     */
    @Override
    protected void onPreExecute() {
        _progress.setTitle(_res.getString(R.string.ga_toolbar_create_video));
        _progress.setMessage(_res.getString(R.string.evdf_in_progress));
        _progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null format hides the count text, so the dialog shows only the percentage.
        _progress.setProgressNumberFormat(null);
        _progress.setCancelable(false);
        _progress.setButton(DialogInterface.BUTTON_NEGATIVE, _res.getString(R.string.cs_dialog_cancel_button), (dialog, which) -> cancel(false));
        _progress.show();
    }

    /**
     * Parameters in order: first phase, last phase (inclusive), time per round in ms, and output
     * size as a percentage of the map size. Missing ones default to 0, the total phase count, 1000
     * and 100.
     */
    @Override
    protected File doInBackground(Integer... params) {
        // Default params
        int startPhase;

        if (params.length > 0)
            startPhase = params[0];
        else
            startPhase = 0;

        // Default params
        int endPhase;

        if (params.length > 1)
            endPhase = params[1];
        else
            endPhase = _totalGamePhase;

        // Default params
        int timePerRound;

        if (params.length > 2)
            timePerRound = params[2];
        else
            timePerRound = 1000;

        // Default params
        int percentage;

        if (params.length > 3)
            percentage = params[3];
        else
            percentage = 100;

        boolean isCompleteGame = startPhase == 0 && endPhase == _totalGamePhase;

        File videoFile = buildFileName(_board.getNomPartie(), isCompleteGame, startPhase, endPhase);

        // Each phase yields two images, so each image lasts half the round time. Example: 1000 ms
        // gives 500 ms per image, one repeat and 2 fps.
        int convergeThreshold = computeNbDupliation(timePerRound / 2);
        int framesPerSecond = computeNbFps(timePerRound / 2, convergeThreshold);
        int width = _appBoard.getMapWidth();
        int height = _appBoard.getMapHeight();
        // Output size is scaled by the percentage with integer division, then raised to an even
        // value. Example: a width of 1003 at 50 gives 50150/100 = 501, raised to 502.
        width *= percentage;
        width /= 100;
        if (width % 2 == 1) width += 1;
        height *= percentage;
        height /= 100;
        if (height % 2 == 1) height += 1;

        FileChannelWrapper channel = null;

        try {
            // The drawing bitmap stays at full map size; encoreImage scales each finished image to
            // the output size only when the two differ.
            Bitmap bitmap = Bitmap.createBitmap(_appBoard.getMapWidth(), _appBoard.getMapHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            channel = NIOUtils.writableFileChannel(videoFile.getAbsolutePath());
            AndroidSequenceEncoder seqEnc = new AndroidSequenceEncoder(channel,
                    Rational.R(framesPerSecond, 1));

            // For each phase:
            // 1. Encode the map with its units
            // 2. Encode the same map with the orders
            int j = 0;
            // Total image count for progress, two per phase, computed before the loop advances
            // startPhase. Example: phases 3 to 5 give 6.
            int i = (endPhase - startPhase + 1) * 2;

            while (startPhase <= endPhase) {
                // Moves the shared board to this phase; every draw method below reads its data
                // from the board.
                _board.lecturePhase(startPhase);

                drawMapBackground(bitmap, canvas);

                drawUnits(canvas);

                drawTitle(canvas);

                drawLogos(canvas);

                encoreImage(bitmap, width, height, seqEnc, convergeThreshold, j++, i);

                // Checking after each image lets a cancel take effect within one image. After the
                // break, the bitmap is still recycled and the encoder finished, and onCancelled
                // then deletes the file.
                if (isCancelled()) break;

                // Orders are drawn over the bitmap that still holds the units image, so the second
                // image is the same map with the orders added.
                drawOrders(canvas);

                encoreImage(bitmap, width, height, seqEnc, convergeThreshold, j++, i);

                if (isCancelled()) break;

                startPhase += 1;
            }

            bitmap.recycle();

            seqEnc.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failure is turned into a cancellation, so AsyncTask runs onCancelled instead of
            // onPostExecute and the unfinished file gets deleted.
            cancel(false);
        } catch (IOException e) {
            e.printStackTrace();
            cancel(false);
        } finally {
            // Runs on every exit path, so the file channel is released even after a failure.
            NIOUtils.closeQuietly(channel);
        }

        // The file is returned even after cancellation or failure; AsyncTask hands it to
        // onCancelled or onPostExecute depending on whether cancel was called.
        return videoFile;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // progress[0] is the percentage computed in encoreImage.
        _progress.setProgress(progress[0]);
    }

    @Override
    protected void onCancelled(File videoFile) {
        // Restores the board cursor, then removes the partial file; a failed delete is only
        // logged, and the callback still reports failure with the path.
        _board.lecturePhase(_currentGamePhase);

        if (!videoFile.delete()) {
            Log.i("EncodeVideoTask", "Enable to delete the video file");
        }

        _progress.dismiss();

        _encodingCallbacks.postExecuteVideoEncoding(false, videoFile.getAbsolutePath());
    }

    @Override
    protected void onPostExecute(File videoFile) {
        // Restores the phase shown before encoding, closes the dialog and reports success with the
        // path of the finished file.
        _board.lecturePhase(_currentGamePhase);

        _progress.dismiss();

        _encodingCallbacks.postExecuteVideoEncoding(true, videoFile.getAbsolutePath());
    }
}
