/*
 * Describes the Cold War game map: its provinces with their terrain type and supply-centre flag,
 * the sub-locations used for orders (split coasts), and which places touch for armies and for
 * fleets. Callers reach the data through the inherited map contract, which indexes four private
 * tables by enum ordinal. GrapheProv and Province2NumProvince follow Province order, and
 * GrapheNumProv follows NumProvince order, so all four must keep the same entry order. Coast
 * choice for moves is split between two methods: getNumProvinceDestination picks the coast a fleet
 * lands on, and isMvtIllegal rejects army or fleet targets that the coast rules forbid. Player and
 * empire questions are passed on to the inherited _conspEmpire object.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.ArrayList;
import java.util.List;

/**
 * Map data for the Cold War variant on top of the shared AConspiracyCarte base: everything
 * geographic is held in the nested enums, and the overriding methods only read them.
 */
public class CarteColdWar extends AConspiracyCarte
{
    /**
     * One constant per board province, 90 in all. The ordinal is the key into GrapheProv and
     * Province2NumProvince, so any insertion, removal or reordering here must be mirrored there.
     */
    public enum Province implements IProvinceE
    {
        /**
         * Arguments are terrain type, then an optional supply-centre flag, then the display name.
         * The two-argument form leaves the province without a centre.
         */
        AFG( DiploConst.TypeProvEnum.ter, "Afghanistan" ),
        /**
         * The boolean true marks a supply centre. getNbCentres counts these flags, so adding or
         * clearing one changes both the centre count and the number of orders.
         */
        ALA( DiploConst.TypeProvEnum.cot, true, "Alaska" ),
        ALB( DiploConst.TypeProvEnum.cot, true, "Albania" ),
        ARA( DiploConst.TypeProvEnum.cot, "Arabia" ),
        /**
         * A mer entry is a sea space. isProvMaritime is true for it, and GrapheNumProv gives it an
         * empty army list, so only fleets can reach it.
         */
        ARC( DiploConst.TypeProvEnum.mer, "Arctic Ocean" ),
        ARM( DiploConst.TypeProvEnum.cot, "Armenia" ),
        ARS( DiploConst.TypeProvEnum.mer, "Arabian Sea" ),
        AUS( DiploConst.TypeProvEnum.cot, true, "Australia" ),
        BAL( DiploConst.TypeProvEnum.mer, "Baltic Sea" ),
        BAN( DiploConst.TypeProvEnum.cot, "Bangladesh" ),
        BER( DiploConst.TypeProvEnum.mer, "Bering Sea" ),
        BLA( DiploConst.TypeProvEnum.mer, "Black Sea" ),
        BOB( DiploConst.TypeProvEnum.mer, "Bay of Bengal" ),
        BRA( DiploConst.TypeProvEnum.cot, true, "Brazil" ),
        /**
         * CAM is one of seven coastal provinces (CAM, COL, LEN, MEX, NKO, PAR, WCA) that
         * NumProvince splits into two named coasts. The province itself stays a single entry here.
         */
        CAM( DiploConst.TypeProvEnum.cot, "Central America" ),
        CAR( DiploConst.TypeProvEnum.mer, "Caribbean Sea" ),
        CAU( DiploConst.TypeProvEnum.cot, "Caucasus" ),
        COL( DiploConst.TypeProvEnum.cot, "Colombia" ),
        DEN( DiploConst.TypeProvEnum.cot, "Denmark" ),
        EAF( DiploConst.TypeProvEnum.cot, "East Africa" ),
        EAS( DiploConst.TypeProvEnum.mer, "East Mediterranean" ),
        EAT( DiploConst.TypeProvEnum.mer, "East Atlantic" ),
        EGE( DiploConst.TypeProvEnum.cot, true, "East Germany" ),
        EGY( DiploConst.TypeProvEnum.cot, true, "Egypt" ),
        EPA( DiploConst.TypeProvEnum.mer, "East Pacific" ),
        FIN( DiploConst.TypeProvEnum.cot, "Finland" ),
        FLO( DiploConst.TypeProvEnum.cot, "Florida" ),
        GOA( DiploConst.TypeProvEnum.mer, "Gulf of Alaska" ),
        GOM( DiploConst.TypeProvEnum.mer, "Gulf of Mexico" ),
        GRE( DiploConst.TypeProvEnum.cot, "Greece" ),
        GRL( DiploConst.TypeProvEnum.cot, "Greenland" ),
        HAV( DiploConst.TypeProvEnum.cot, true, "Havana" ),
        HUD( DiploConst.TypeProvEnum.mer, "Hudson Bay" ),
        IDO( DiploConst.TypeProvEnum.cot, true, "Indonesia" ),
        IND( DiploConst.TypeProvEnum.cot, true, "India" ),
        INO( DiploConst.TypeProvEnum.mer, "Indian Ocean" ),
        ION( DiploConst.TypeProvEnum.mer, "Ionian Sea" ),
        IRA( DiploConst.TypeProvEnum.cot, true, "Iran" ),
        IRQ( DiploConst.TypeProvEnum.cot, "Iraq" ),
        IST( DiploConst.TypeProvEnum.cot, true, "Istanbul" ),
        ITA( DiploConst.TypeProvEnum.cot, "Italy" ),
        JAP( DiploConst.TypeProvEnum.cot, true, "Japan" ),
        KAM( DiploConst.TypeProvEnum.cot, "Kamchatka" ),
        LEN( DiploConst.TypeProvEnum.cot, true, "Leningrad" ),
        LEV( DiploConst.TypeProvEnum.cot, "Levant" ),
        LIB( DiploConst.TypeProvEnum.cot, "Libya" ),
        LON( DiploConst.TypeProvEnum.cot, true, "London" ),
        LOS( DiploConst.TypeProvEnum.cot, true, "Los Angeles" ),
        MAN( DiploConst.TypeProvEnum.cot, "Manchuria" ),
        MEX( DiploConst.TypeProvEnum.cot, "Mexico" ),
        MID( DiploConst.TypeProvEnum.ter, "Midwest" ),
        MON( DiploConst.TypeProvEnum.ter, "Mongolia" ),
        /**
         * MOS is the only ter entry carrying the centre flag. The other land-locked provinces
         * (AFG, MID, MON, WCH) have none.
         */
        MOS( DiploConst.TypeProvEnum.ter, true, "Moscow" ),
        NAF( DiploConst.TypeProvEnum.cot, "North Africa" ),
        NKO( DiploConst.TypeProvEnum.cot, "North Korea" ),
        NRG( DiploConst.TypeProvEnum.mer, "Norwegian Sea" ),
        NTH( DiploConst.TypeProvEnum.mer, "North Sea" ),
        NVI( DiploConst.TypeProvEnum.cot, "North Vietnam" ),
        NWY( DiploConst.TypeProvEnum.cot, "Norway" ),
        NYO( DiploConst.TypeProvEnum.cot, true, "New York" ),
        PAK( DiploConst.TypeProvEnum.cot, "Pakistan" ),
        PAN( DiploConst.TypeProvEnum.cot, true, "Panama" ),
        PAR( DiploConst.TypeProvEnum.cot, true, "Paris" ),
        PHI( DiploConst.TypeProvEnum.cot, "Philippines" ),
        QUE( DiploConst.TypeProvEnum.cot, "Quebec" ),
        RED( DiploConst.TypeProvEnum.mer, "Red Sea" ),
        SAI( DiploConst.TypeProvEnum.cot, true, "Saigon" ),
        SCS( DiploConst.TypeProvEnum.mer, "South China Sea" ),
        SEA( DiploConst.TypeProvEnum.cot, "South East Asia" ),
        SEO( DiploConst.TypeProvEnum.cot, true, "Seoul" ),
        SHA( DiploConst.TypeProvEnum.cot, true, "Shanghai" ),
        SIB( DiploConst.TypeProvEnum.cot, "Siberia" ),
        SOJ( DiploConst.TypeProvEnum.mer, "Sea of Japan" ),
        SOU( DiploConst.TypeProvEnum.cot, "Southwest" ),
        SPA( DiploConst.TypeProvEnum.cot, "Spain" ),
        SWE( DiploConst.TypeProvEnum.cot, true, "Sweden" ),
        TOR( DiploConst.TypeProvEnum.cot, true, "Toronto" ),
        TUN( DiploConst.TypeProvEnum.cot, true, "Tunis" ),
        UKR( DiploConst.TypeProvEnum.cot, "Ukraine" ),
        URA( DiploConst.TypeProvEnum.cot, "Urals" ),
        VEN( DiploConst.TypeProvEnum.cot, "Venezuela" ),
        VLA( DiploConst.TypeProvEnum.cot, true, "Vladivostok" ),
        WAT( DiploConst.TypeProvEnum.mer, "West Atlantic" ),
        WCA( DiploConst.TypeProvEnum.cot, "West Canada" ),
        WCH( DiploConst.TypeProvEnum.ter, "West China" ),
        WES( DiploConst.TypeProvEnum.mer, "West Mediterranean" ),
        WGE( DiploConst.TypeProvEnum.cot, true, "West Germany" ),
        WPA( DiploConst.TypeProvEnum.mer, "West Pacific" ),
        YEL( DiploConst.TypeProvEnum.mer, "Yellow Sea" ),
        /**
         * Last constant. New provinces must also get a row at the same position in GrapheProv and
         * Province2NumProvince, or ordinal lookups will hit the wrong row or run past the end.
         */
        YUG( DiploConst.TypeProvEnum.cot, "Yugoslavia" );


        /**
         * Display name returned by getNom; NumProvince builds its own names from it.
         */
        private final String _nom;
        /**
         * True only for supply centres; set once by the constructor.
         */
        private final boolean _centre;
        /**
         * Terrain category. Each of the four isProv tests compares against it, so exactly one of
         * them can be true for a province.
         */
        private final DiploConst.TypeProvEnum _type;


        /**
         * Used by entries without a centre flag, which therefore default to no supply centre.
         */
        Province( DiploConst.TypeProvEnum type, String nom )
        {
            _nom = nom;
            _type = type;
            _centre = false;
        }


        /**
         * Used by entries that pass the flag explicitly. Every such entry here passes true.
         */
        Province( DiploConst.TypeProvEnum type, boolean centre, String nom )
        {
            _nom = nom;
            _type = type;
            _centre = centre;
        }


        @Override
        public String getNom()
        {
            return _nom;
        }


        @Override
        public DiploConst.TypeProvEnum getType()
        {
            return _type;
        }


        /**
         * Coastal land: both armies and fleets may stand here, subject to the coast rules for
         * split provinces.
         */
        @Override
        public boolean isProvCotiere()
        {
            return _type == DiploConst.TypeProvEnum.cot;
        }


        /**
         * Inland land that fleets cannot enter.
         */
        @Override
        public boolean isProvTerrestre()
        {
            return _type == DiploConst.TypeProvEnum.ter;
        }


        /**
         * Sea space that only fleets may enter.
         */
        @Override
        public boolean isProvMaritime()
        {
            return _type == DiploConst.TypeProvEnum.mer;
        }


        /**
         * No entry in this enum uses the arc category, so this returns false for every province of
         * this map.
         */
        @Override
        public boolean isProvArchipelle()
        {
            return _type == DiploConst.TypeProvEnum.arc;
        }


        @Override
        public boolean isCentre()
        {
            return _centre;
        }


        /**
         * Exposes the enum ordinal through the interface so generic code can index the parallel
         * tables without knowing the concrete enum.
         */
        @Override
        public int getOrdinal()
        {
            return ordinal();
        }


        /**
         * Instance method that ignores the receiver and returns the i-th constant. values() builds
         * a fresh array on each call, and i outside 0 to 89 throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public Province getValues( int i )
        {
            return values()[i];
        }
    }


    /**
     * Province-level adjacency that ignores unit type and coasts. Row k lists the neighbours of
     * Province constant k, which is why the rows follow the Province order exactly.
     */
    private enum GrapheProv
    {
        /**
         * Neighbours are listed alphabetically. The rows are written both ways: AFG names IRA, and
         * IRA names AFG.
         */
        AFG( Province.IRA, Province.PAK, Province.URA ),
        ALA( Province.ARC, Province.BER, Province.GOA, Province.WCA ),
        ALB( Province.GRE, Province.ION, Province.YUG ),
        ARA( Province.ARS, Province.EGY, Province.IRQ, Province.LEV, Province.RED ),
        ARC( Province.ALA, Province.BER, Province.GRL, Province.HUD, Province.KAM, Province.NRG, Province.SIB, Province.URA, Province.WAT, Province.WCA ),
        ARM( Province.BLA, Province.CAU, Province.IRA, Province.IRQ, Province.IST, Province.LEV ),
        ARS( Province.ARA, Province.IND, Province.INO, Province.IRA, Province.IRQ, Province.PAK, Province.RED ),
        AUS( Province.IDO, Province.INO, Province.WPA ),
        BAL( Province.DEN, Province.EGE, Province.FIN, Province.LEN, Province.SWE ),
        BAN( Province.BOB, Province.IND, Province.SEA, Province.SHA, Province.WCH ),
        BER( Province.ALA, Province.ARC, Province.EPA, Province.GOA, Province.JAP, Province.KAM, Province.SOJ, Province.VLA, Province.WPA ),
        BLA( Province.ARM, Province.CAU, Province.IST, Province.UKR ),
        BOB( Province.BAN, Province.IDO, Province.IND, Province.INO, Province.SCS, Province.SEA ),
        BRA( Province.COL, Province.VEN, Province.WAT ),
        CAM( Province.CAR, Province.EPA, Province.MEX, Province.PAN ),
        CAR( Province.CAM, Province.COL, Province.FLO, Province.GOM, Province.HAV, Province.MEX, Province.PAN, Province.VEN, Province.WAT ),
        CAU( Province.ARM, Province.BLA, Province.IRA, Province.MOS, Province.UKR, Province.URA ),
        COL( Province.BRA, Province.CAR, Province.EPA, Province.PAN, Province.VEN ),
        DEN( Province.BAL, Province.EGE, Province.NTH, Province.SWE, Province.WGE ),
        EAF( Province.EGY, Province.INO, Province.LIB, Province.RED ),
        EAS( Province.EGY, Province.GRE, Province.ION, Province.IST, Province.LEV, Province.LIB ),
        EAT( Province.LON, Province.NAF, Province.NRG, Province.NTH, Province.PAR, Province.SPA, Province.WAT, Province.WES ),
        EGE( Province.BAL, Province.DEN, Province.LEN, Province.MOS, Province.UKR, Province.WGE, Province.YUG ),
        EGY( Province.ARA, Province.EAF, Province.EAS, Province.LEV, Province.LIB, Province.RED ),
        EPA( Province.BER, Province.CAM, Province.COL, Province.GOA, Province.LOS, Province.MEX, Province.PAN, Province.WPA ),
        FIN( Province.BAL, Province.LEN, Province.NWY, Province.SWE ),
        FLO( Province.CAR, Province.GOM, Province.MID, Province.NYO, Province.SOU, Province.WAT ),
        GOA( Province.ALA, Province.BER, Province.EPA, Province.LOS, Province.WCA ),
        GOM( Province.CAR, Province.FLO, Province.HAV, Province.MEX, Province.SOU ),
        GRE( Province.ALB, Province.EAS, Province.ION, Province.IST, Province.UKR, Province.YUG ),
        GRL( Province.ARC, Province.NRG, Province.WAT ),
        HAV( Province.CAR, Province.GOM ),
        HUD( Province.ARC, Province.QUE, Province.TOR, Province.WAT, Province.WCA ),
        IDO( Province.AUS, Province.BOB, Province.INO, Province.PHI, Province.SCS, Province.WPA ),
        IND( Province.ARS, Province.BAN, Province.BOB, Province.INO, Province.PAK ),
        INO( Province.ARS, Province.AUS, Province.BOB, Province.EAF, Province.IDO, Province.IND, Province.RED ),
        ION( Province.ALB, Province.EAS, Province.GRE, Province.ITA, Province.LIB, Province.TUN, Province.WES, Province.YUG ),
        IRA( Province.AFG, Province.ARM, Province.ARS, Province.CAU, Province.IRQ, Province.PAK, Province.URA ),
        IRQ( Province.ARA, Province.ARM, Province.ARS, Province.IRA, Province.LEV ),
        IST( Province.ARM, Province.BLA, Province.EAS, Province.GRE, Province.LEV, Province.UKR ),
        ITA( Province.ION, Province.PAR, Province.WES, Province.YUG ),
        JAP( Province.BER, Province.SOJ, Province.WPA, Province.YEL ),
        KAM( Province.ARC, Province.BER, Province.SIB, Province.VLA ),
        LEN( Province.BAL, Province.EGE, Province.FIN, Province.MOS, Province.NRG, Province.NWY, Province.URA ),
        LEV( Province.ARA, Province.ARM, Province.EAS, Province.EGY, Province.IRQ, Province.IST ),
        LIB( Province.EAF, Province.EAS, Province.EGY, Province.ION, Province.NAF, Province.TUN ),
        LON( Province.EAT, Province.NRG, Province.NTH ),
        LOS( Province.EPA, Province.GOA, Province.MEX, Province.MID, Province.SOU, Province.WCA ),
        MAN( Province.MON, Province.NKO, Province.SHA, Province.SIB, Province.VLA, Province.YEL ),
        MEX( Province.CAM, Province.CAR, Province.EPA, Province.GOM, Province.LOS, Province.SOU ),
        MID( Province.FLO, Province.LOS, Province.NYO, Province.SOU, Province.TOR, Province.WCA ),
        MON( Province.MAN, Province.SHA, Province.SIB, Province.WCH ),
        MOS( Province.CAU, Province.EGE, Province.LEN, Province.UKR, Province.URA ),
        NAF( Province.EAT, Province.LIB, Province.TUN, Province.WES ),
        NKO( Province.MAN, Province.SEO, Province.SOJ, Province.VLA, Province.YEL ),
        NRG( Province.ARC, Province.EAT, Province.GRL, Province.LEN, Province.LON, Province.NTH, Province.NWY, Province.URA, Province.WAT ),
        NTH( Province.DEN, Province.EAT, Province.LON, Province.NRG, Province.NWY, Province.PAR, Province.SWE, Province.WGE ),
        NVI( Province.SAI, Province.SCS, Province.SEA, Province.SHA ),
        NWY( Province.FIN, Province.LEN, Province.NRG, Province.NTH, Province.SWE ),
        NYO( Province.FLO, Province.MID, Province.QUE, Province.WAT ),
        PAK( Province.AFG, Province.ARS, Province.IND, Province.IRA, Province.URA, Province.WCH ),
        PAN( Province.CAM, Province.CAR, Province.COL, Province.EPA ),
        PAR( Province.EAT, Province.ITA, Province.NTH, Province.SPA, Province.WES, Province.WGE ),
        PHI( Province.IDO, Province.SCS, Province.WPA, Province.YEL ),
        QUE( Province.HUD, Province.NYO, Province.TOR, Province.WAT ),
        RED( Province.ARA, Province.ARS, Province.EAF, Province.EGY, Province.INO ),
        SAI( Province.NVI, Province.SCS, Province.SEA ),
        SCS( Province.BOB, Province.IDO, Province.NVI, Province.PHI, Province.SAI, Province.SEA, Province.SHA, Province.YEL ),
        SEA( Province.BAN, Province.BOB, Province.NVI, Province.SAI, Province.SCS, Province.SHA ),
        SEO( Province.NKO, Province.SOJ, Province.YEL ),
        SHA( Province.BAN, Province.MAN, Province.MON, Province.NVI, Province.SCS, Province.SEA, Province.WCH, Province.YEL ),
        SIB( Province.ARC, Province.KAM, Province.MAN, Province.MON, Province.URA, Province.VLA, Province.WCH ),
        SOJ( Province.BER, Province.JAP, Province.NKO, Province.SEO, Province.VLA, Province.YEL ),
        SOU( Province.FLO, Province.GOM, Province.LOS, Province.MEX, Province.MID ),
        SPA( Province.EAT, Province.PAR, Province.WES ),
        SWE( Province.BAL, Province.DEN, Province.FIN, Province.NTH, Province.NWY ),
        TOR( Province.HUD, Province.MID, Province.QUE, Province.WCA ),
        TUN( Province.ION, Province.LIB, Province.NAF, Province.WES ),
        UKR( Province.BLA, Province.CAU, Province.EGE, Province.GRE, Province.IST, Province.MOS, Province.YUG ),
        URA( Province.AFG, Province.ARC, Province.CAU, Province.IRA, Province.LEN, Province.MOS, Province.NRG, Province.PAK, Province.SIB, Province.WCH ),
        VEN( Province.BRA, Province.CAR, Province.COL, Province.WAT ),
        VLA( Province.BER, Province.KAM, Province.MAN, Province.NKO, Province.SIB, Province.SOJ ),
        WAT( Province.ARC, Province.BRA, Province.CAR, Province.EAT, Province.FLO, Province.GRL, Province.HUD, Province.NRG, Province.NYO, Province.QUE, Province.VEN ),
        WCA( Province.ALA, Province.ARC, Province.GOA, Province.HUD, Province.LOS, Province.MID, Province.TOR ),
        WCH( Province.BAN, Province.MON, Province.PAK, Province.SHA, Province.SIB, Province.URA ),
        WES( Province.EAT, Province.ION, Province.ITA, Province.NAF, Province.PAR, Province.SPA, Province.TUN ),
        WGE( Province.DEN, Province.EGE, Province.NTH, Province.PAR, Province.YUG ),
        WPA( Province.AUS, Province.BER, Province.EPA, Province.IDO, Province.JAP, Province.PHI, Province.YEL ),
        YEL( Province.JAP, Province.MAN, Province.NKO, Province.PHI, Province.SCS, Province.SEO, Province.SHA, Province.SOJ, Province.WPA ),
        YUG( Province.ALB, Province.EGE, Province.GRE, Province.ION, Province.ITA, Province.UKR, Province.WGE );


        /**
         * Neighbour array held by the constant and returned as is by getNoeudProvince.
         */
        private final Province[] _noeud;


        /**
         * Varargs constructor, so each row can list any number of neighbours. Every row here lists
         * at least two.
         */
        GrapheProv( Province... province )
        {
            _noeud = province;
        }


        /**
         * Looks up the row by the province ordinal rather than by name. For AFG (ordinal 0) it
         * returns row 0, which is IRA, PAK and URA. This only gives the right row while both enums
         * stay in the same order.
         */
        static Province[] getNoeudProvince( Province province )
        {
            return values()[ province.ordinal() ]._noeud;
        }
    }


    /**
     * Every place a unit can be ordered to: one constant per province plus two coast constants for
     * each of the seven split provinces, 104 in all. Its ordinal is the key into GrapheNumProv.
     */
    public enum NumProvince implements INumProvinceE
    {
        /**
         * The plain constants share the province name and stand for the whole province. For split
         * provinces, armies use this one.
         */
        AFG( Province.AFG ),
        ALA( Province.ALA ),
        ALB( Province.ALB ),
        ARA( Province.ARA ),
        ARC( Province.ARC ),
        ARM( Province.ARM ),
        ARS( Province.ARS ),
        AUS( Province.AUS ),
        BAL( Province.BAL ),
        BAN( Province.BAN ),
        BER( Province.BER ),
        BLA( Province.BLA ),
        BOB( Province.BOB ),
        BRA( Province.BRA ),
        CAM( Province.CAM ),
        /**
         * Coast constants keep the parent province but add a suffix. Here the name becomes
         * "Central America East coast".
         */
        CAMec( Province.CAM, "East coast" ),
        CAMwc( Province.CAM, "West coast" ),
        CAR( Province.CAR ),
        CAU( Province.CAU ),
        COL( Province.COL ),
        COLnc( Province.COL, "North coast" ),
        COLwc( Province.COL, "West coast" ),
        DEN( Province.DEN ),
        EAF( Province.EAF ),
        EAS( Province.EAS ),
        EAT( Province.EAT ),
        EGE( Province.EGE ),
        EGY( Province.EGY ),
        EPA( Province.EPA ),
        FIN( Province.FIN ),
        FLO( Province.FLO ),
        GOA( Province.GOA ),
        GOM( Province.GOM ),
        GRE( Province.GRE ),
        GRL( Province.GRL ),
        HAV( Province.HAV ),
        HUD( Province.HUD ),
        IDO( Province.IDO ),
        IND( Province.IND ),
        INO( Province.INO ),
        ION( Province.ION ),
        IRA( Province.IRA ),
        IRQ( Province.IRQ ),
        IST( Province.IST ),
        ITA( Province.ITA ),
        JAP( Province.JAP ),
        KAM( Province.KAM ),
        LEN( Province.LEN ),
        LENnc( Province.LEN, "North coast" ),
        LENwc( Province.LEN, "West coast" ),
        LEV( Province.LEV ),
        LIB( Province.LIB ),
        LON( Province.LON ),
        LOS( Province.LOS ),
        MAN( Province.MAN ),
        MEX( Province.MEX ),
        MEXec( Province.MEX, "East coast" ),
        MEXwc( Province.MEX, "West coast" ),
        MID( Province.MID ),
        MON( Province.MON ),
        MOS( Province.MOS ),
        NAF( Province.NAF ),
        NKO( Province.NKO ),
        NKOec( Province.NKO, "East coast" ),
        NKOwc( Province.NKO, "West coast" ),
        NRG( Province.NRG ),
        NTH( Province.NTH ),
        NVI( Province.NVI ),
        NWY( Province.NWY ),
        NYO( Province.NYO ),
        PAK( Province.PAK ),
        PAN( Province.PAN ),
        PAR( Province.PAR ),
        PARnc( Province.PAR, "North coast" ),
        PARsc( Province.PAR, "South coast" ),
        PHI( Province.PHI ),
        QUE( Province.QUE ),
        RED( Province.RED ),
        SAI( Province.SAI ),
        SCS( Province.SCS ),
        SEA( Province.SEA ),
        SEO( Province.SEO ),
        SHA( Province.SHA ),
        SIB( Province.SIB ),
        SOJ( Province.SOJ ),
        SOU( Province.SOU ),
        SPA( Province.SPA ),
        SWE( Province.SWE ),
        TOR( Province.TOR ),
        TUN( Province.TUN ),
        UKR( Province.UKR ),
        URA( Province.URA ),
        VEN( Province.VEN ),
        VLA( Province.VLA ),
        WAT( Province.WAT ),
        WCA( Province.WCA ),
        WCAnc( Province.WCA, "North coast" ),
        WCAwc( Province.WCA, "West coast" ),
        WCH( Province.WCH ),
        WES( Province.WES ),
        WGE( Province.WGE ),
        WPA( Province.WPA ),
        YEL( Province.YEL ),
        YUG( Province.YUG );


        /**
         * Full display name, including the coast suffix when there is one.
         */
        private final String _nom;
        /**
         * Parent board province. getNoeudProvince uses it to turn coast neighbours back into
         * provinces.
         */
        private final Province _province;


        /**
         * Whole-province entry: reuses the province name unchanged.
         */
        NumProvince( Province province )
        {
            _nom = province.getNom();
            _province = province;
        }


        /**
         * Coast entry: joins the province name, a space and the suffix. For example, PAR with
         * "North coast" gives "Paris North coast".
         */
        NumProvince( Province province, String suffixe )
        {
            _nom = province.getNom() + " " + suffixe;
            _province = province;
        }


        @Override
        public String getNom()
        {
            return _nom;
        }


        @Override
        public int getOrdinal()
        {
            return ordinal();
        }


        /**
         * Lets callers climb from a coast back to its board province, e.g. LENnc gives LEN.
         */
        @Override
        public Province getProvince()
        {
            return _province;
        }


        /**
         * Same pattern as Province.getValues. Indices run from 0 to 103.
         */
        @Override
        public NumProvince getValues( int i )
        {
            return values()[i];
        }
    }


    /**
     * Lists, for each Province in Province order, the NumProvince entries that belong to it.
     * Single-place provinces have one entry; split ones have three.
     */
    private enum Province2NumProvince
    {
        AFG( NumProvince.AFG ),
        ALA( NumProvince.ALA ),
        ALB( NumProvince.ALB ),
        ARA( NumProvince.ARA ),
        ARC( NumProvince.ARC ),
        ARM( NumProvince.ARM ),
        ARS( NumProvince.ARS ),
        AUS( NumProvince.AUS ),
        BAL( NumProvince.BAL ),
        BAN( NumProvince.BAN ),
        BER( NumProvince.BER ),
        BLA( NumProvince.BLA ),
        BOB( NumProvince.BOB ),
        BRA( NumProvince.BRA ),
        /**
         * Split provinces always list the whole province first and then the two coasts.
         * getNumProvinceDestination relies on this order when it takes index 0 for armies and
         * indexes 1 and 2 as the fallback coasts.
         */
        CAM( NumProvince.CAM, NumProvince.CAMec, NumProvince.CAMwc ),
        CAR( NumProvince.CAR ),
        CAU( NumProvince.CAU ),
        COL( NumProvince.COL, NumProvince.COLnc, NumProvince.COLwc ),
        DEN( NumProvince.DEN ),
        EAF( NumProvince.EAF ),
        EAS( NumProvince.EAS ),
        EAT( NumProvince.EAT ),
        EGE( NumProvince.EGE ),
        EGY( NumProvince.EGY ),
        EPA( NumProvince.EPA ),
        FIN( NumProvince.FIN ),
        FLO( NumProvince.FLO ),
        GOA( NumProvince.GOA ),
        GOM( NumProvince.GOM ),
        GRE( NumProvince.GRE ),
        GRL( NumProvince.GRL ),
        HAV( NumProvince.HAV ),
        HUD( NumProvince.HUD ),
        IDO( NumProvince.IDO ),
        IND( NumProvince.IND ),
        INO( NumProvince.INO ),
        ION( NumProvince.ION ),
        IRA( NumProvince.IRA ),
        IRQ( NumProvince.IRQ ),
        IST( NumProvince.IST ),
        ITA( NumProvince.ITA ),
        JAP( NumProvince.JAP ),
        KAM( NumProvince.KAM ),
        LEN( NumProvince.LEN, NumProvince.LENnc, NumProvince.LENwc ),
        LEV( NumProvince.LEV ),
        LIB( NumProvince.LIB ),
        LON( NumProvince.LON ),
        LOS( NumProvince.LOS ),
        MAN( NumProvince.MAN ),
        MEX( NumProvince.MEX, NumProvince.MEXec, NumProvince.MEXwc ),
        MID( NumProvince.MID ),
        MON( NumProvince.MON ),
        MOS( NumProvince.MOS ),
        NAF( NumProvince.NAF ),
        NKO( NumProvince.NKO, NumProvince.NKOec, NumProvince.NKOwc ),
        NRG( NumProvince.NRG ),
        NTH( NumProvince.NTH ),
        NVI( NumProvince.NVI ),
        NWY( NumProvince.NWY ),
        NYO( NumProvince.NYO ),
        PAK( NumProvince.PAK ),
        PAN( NumProvince.PAN ),
        PAR( NumProvince.PAR, NumProvince.PARnc, NumProvince.PARsc ),
        PHI( NumProvince.PHI ),
        QUE( NumProvince.QUE ),
        RED( NumProvince.RED ),
        SAI( NumProvince.SAI ),
        SCS( NumProvince.SCS ),
        SEA( NumProvince.SEA ),
        SEO( NumProvince.SEO ),
        SHA( NumProvince.SHA ),
        SIB( NumProvince.SIB ),
        SOJ( NumProvince.SOJ ),
        SOU( NumProvince.SOU ),
        SPA( NumProvince.SPA ),
        SWE( NumProvince.SWE ),
        TOR( NumProvince.TOR ),
        TUN( NumProvince.TUN ),
        UKR( NumProvince.UKR ),
        URA( NumProvince.URA ),
        VEN( NumProvince.VEN ),
        VLA( NumProvince.VLA ),
        WAT( NumProvince.WAT ),
        WCA( NumProvince.WCA, NumProvince.WCAnc, NumProvince.WCAwc ),
        WCH( NumProvince.WCH ),
        WES( NumProvince.WES ),
        WGE( NumProvince.WGE ),
        WPA( NumProvince.WPA ),
        YEL( NumProvince.YEL ),
        YUG( NumProvince.YUG );

        /**
         * Entries of the province, in the order described above; returned without copying.
         */
        private final NumProvince[] numProvince;


        Province2NumProvince( NumProvince... numProvince )
        {
            this.numProvince = numProvince;
        }


        /**
         * Returns 1 or 3 for this map. The value 1 is the test for "no coast choice needed".
         */
        int getNbNumProvince()
        {
            return this.numProvince.length;
        }


        /**
         * Returns the stored array itself, so element order is that of the declaration.
         */
        NumProvince[] getNumProvince()
        {
            return this.numProvince;
        }
    }


    /**
     * Unit-specific adjacency, one row per NumProvince in the same order. The first array lists
     * the places an army there can reach, the second the places a fleet there can reach.
     */
    private enum GrapheNumProv
    {
        /**
         * Inland province: fleets can never stand here, so the fleet list is empty.
         */
        AFG( new NumProvince[] { NumProvince.IRA, NumProvince.PAK, NumProvince.URA },
             new NumProvince[] {} ),
        /**
         * Armies reach the whole West Canada entry, while fleets name the exact coast they can
         * reach (WCAnc, WCAwc) as well as the neighbouring seas.
         */
        ALA( new NumProvince[] { NumProvince.WCA },
             new NumProvince[] { NumProvince.ARC, NumProvince.BER, NumProvince.GOA, NumProvince.WCAnc, NumProvince.WCAwc } ),
        ALB( new NumProvince[] { NumProvince.GRE, NumProvince.YUG },
             new NumProvince[] { NumProvince.GRE, NumProvince.ION, NumProvince.YUG } ),
        ARA( new NumProvince[] { NumProvince.EGY, NumProvince.IRQ, NumProvince.LEV },
             new NumProvince[] { NumProvince.ARS, NumProvince.EGY, NumProvince.IRQ, NumProvince.RED } ),
        /**
         * Sea space: no army can stand here, so the army list is empty and every neighbour is in
         * the fleet list.
         */
        ARC( new NumProvince[] {},
             new NumProvince[] { NumProvince.ALA, NumProvince.BER, NumProvince.GRL, NumProvince.HUD, NumProvince.KAM, NumProvince.NRG, NumProvince.SIB, NumProvince.URA, NumProvince.WAT, NumProvince.WCAnc } ),
        ARM( new NumProvince[] { NumProvince.CAU, NumProvince.IRA, NumProvince.IRQ, NumProvince.IST, NumProvince.LEV },
             new NumProvince[] { NumProvince.BLA, NumProvince.CAU, NumProvince.IST } ),
        ARS( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARA, NumProvince.IND, NumProvince.INO, NumProvince.IRA, NumProvince.IRQ, NumProvince.PAK, NumProvince.RED } ),
        AUS( new NumProvince[] { NumProvince.IDO },
             new NumProvince[] { NumProvince.IDO, NumProvince.INO, NumProvince.WPA } ),
        BAL( new NumProvince[] {},
             new NumProvince[] { NumProvince.DEN, NumProvince.EGE, NumProvince.FIN, NumProvince.LENwc, NumProvince.SWE } ),
        BAN( new NumProvince[] { NumProvince.IND, NumProvince.SEA, NumProvince.SHA, NumProvince.WCH },
             new NumProvince[] { NumProvince.BOB, NumProvince.IND, NumProvince.SEA } ),
        BER( new NumProvince[] {},
             new NumProvince[] { NumProvince.ALA, NumProvince.ARC, NumProvince.EPA, NumProvince.GOA, NumProvince.JAP, NumProvince.KAM, NumProvince.SOJ, NumProvince.VLA, NumProvince.WPA } ),
        BLA( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARM, NumProvince.CAU, NumProvince.IST, NumProvince.UKR } ),
        BOB( new NumProvince[] {},
             new NumProvince[] { NumProvince.BAN, NumProvince.IDO, NumProvince.IND, NumProvince.INO, NumProvince.SCS, NumProvince.SEA } ),
        BRA( new NumProvince[] { NumProvince.COL, NumProvince.VEN },
             new NumProvince[] { NumProvince.VEN, NumProvince.WAT } ),
        /**
         * Whole-province row of a split province: armies move from here, while fleets in CAM are
         * held on one of the coasts, so the fleet list is empty.
         */
        CAM( new NumProvince[] { NumProvince.MEX, NumProvince.PAN },
             new NumProvince[] {} ),
        /**
         * Coast row: only fleets occupy a coast, so only the fleet list is filled. It names the
         * specific coast of MEX it touches.
         */
        CAMec( new NumProvince[] {},
               new NumProvince[] { NumProvince.CAR, NumProvince.MEXec, NumProvince.PAN } ),
        CAMwc( new NumProvince[] {},
               new NumProvince[] { NumProvince.EPA, NumProvince.MEXwc, NumProvince.PAN } ),
        CAR( new NumProvince[] {},
             new NumProvince[] { NumProvince.CAMec, NumProvince.COLnc, NumProvince.FLO, NumProvince.GOM, NumProvince.HAV, NumProvince.MEXec, NumProvince.PAN, NumProvince.VEN, NumProvince.WAT } ),
        CAU( new NumProvince[] { NumProvince.ARM, NumProvince.IRA, NumProvince.MOS, NumProvince.UKR, NumProvince.URA },
             new NumProvince[] { NumProvince.ARM, NumProvince.BLA, NumProvince.UKR } ),
        COL( new NumProvince[] { NumProvince.BRA, NumProvince.PAN, NumProvince.VEN },
             new NumProvince[] {} ),
        COLnc( new NumProvince[] {},
               new NumProvince[] { NumProvince.CAR, NumProvince.PAN, NumProvince.VEN } ),
        COLwc( new NumProvince[] {},
               new NumProvince[] { NumProvince.EPA, NumProvince.PAN } ),
        DEN( new NumProvince[] { NumProvince.EGE, NumProvince.SWE, NumProvince.WGE },
             new NumProvince[] { NumProvince.BAL, NumProvince.EGE, NumProvince.NTH, NumProvince.SWE, NumProvince.WGE } ),
        EAF( new NumProvince[] { NumProvince.EGY, NumProvince.LIB },
             new NumProvince[] { NumProvince.EGY, NumProvince.INO, NumProvince.RED } ),
        EAS( new NumProvince[] {},
             new NumProvince[] { NumProvince.EGY, NumProvince.GRE, NumProvince.ION, NumProvince.IST, NumProvince.LEV, NumProvince.LIB } ),
        EAT( new NumProvince[] {},
             new NumProvince[] { NumProvince.LON, NumProvince.NAF, NumProvince.NRG, NumProvince.NTH, NumProvince.PARnc, NumProvince.SPA, NumProvince.WAT, NumProvince.WES } ),
        EGE( new NumProvince[] { NumProvince.DEN, NumProvince.LEN, NumProvince.MOS, NumProvince.UKR, NumProvince.WGE, NumProvince.YUG },
             new NumProvince[] { NumProvince.BAL, NumProvince.DEN, NumProvince.LENwc } ),
        EGY( new NumProvince[] { NumProvince.ARA, NumProvince.EAF, NumProvince.LEV, NumProvince.LIB },
             new NumProvince[] { NumProvince.ARA, NumProvince.EAF, NumProvince.EAS, NumProvince.LEV, NumProvince.LIB, NumProvince.RED } ),
        EPA( new NumProvince[] {},
             new NumProvince[] { NumProvince.BER, NumProvince.CAMwc, NumProvince.COLwc, NumProvince.GOA, NumProvince.LOS, NumProvince.MEXwc, NumProvince.PAN, NumProvince.WPA } ),
        FIN( new NumProvince[] { NumProvince.LEN, NumProvince.NWY, NumProvince.SWE },
             new NumProvince[] { NumProvince.BAL, NumProvince.LENwc, NumProvince.SWE } ),
        FLO( new NumProvince[] { NumProvince.MID, NumProvince.NYO, NumProvince.SOU },
             new NumProvince[] { NumProvince.CAR, NumProvince.GOM, NumProvince.NYO, NumProvince.SOU, NumProvince.WAT } ),
        GOA( new NumProvince[] {},
             new NumProvince[] { NumProvince.ALA, NumProvince.BER, NumProvince.EPA, NumProvince.LOS, NumProvince.WCAwc } ),
        GOM( new NumProvince[] {},
             new NumProvince[] { NumProvince.CAR, NumProvince.FLO, NumProvince.HAV, NumProvince.MEXec, NumProvince.SOU } ),
        GRE( new NumProvince[] { NumProvince.ALB, NumProvince.IST, NumProvince.UKR, NumProvince.YUG },
             new NumProvince[] { NumProvince.ALB, NumProvince.EAS, NumProvince.ION, NumProvince.IST } ),
        GRL( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARC, NumProvince.NRG, NumProvince.WAT } ),
        HAV( new NumProvince[] {},
             new NumProvince[] { NumProvince.CAR, NumProvince.GOM } ),
        HUD( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARC, NumProvince.QUE, NumProvince.TOR, NumProvince.WAT, NumProvince.WCAnc } ),
        IDO( new NumProvince[] { NumProvince.AUS, NumProvince.PHI },
             new NumProvince[] { NumProvince.AUS, NumProvince.BOB, NumProvince.INO, NumProvince.PHI, NumProvince.SCS, NumProvince.WPA } ),
        IND( new NumProvince[] { NumProvince.BAN, NumProvince.PAK },
             new NumProvince[] { NumProvince.ARS, NumProvince.BAN, NumProvince.BOB, NumProvince.INO, NumProvince.PAK } ),
        INO( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARS, NumProvince.AUS, NumProvince.BOB, NumProvince.EAF, NumProvince.IDO, NumProvince.IND, NumProvince.RED } ),
        ION( new NumProvince[] {},
             new NumProvince[] { NumProvince.ALB, NumProvince.EAS, NumProvince.GRE, NumProvince.ITA, NumProvince.LIB, NumProvince.TUN, NumProvince.WES, NumProvince.YUG } ),
        IRA( new NumProvince[] { NumProvince.AFG, NumProvince.ARM, NumProvince.CAU, NumProvince.IRQ, NumProvince.PAK, NumProvince.URA },
             new NumProvince[] { NumProvince.ARS, NumProvince.IRQ, NumProvince.PAK } ),
        IRQ( new NumProvince[] { NumProvince.ARA, NumProvince.ARM, NumProvince.IRA, NumProvince.LEV },
             new NumProvince[] { NumProvince.ARA, NumProvince.ARS, NumProvince.IRA } ),
        IST( new NumProvince[] { NumProvince.ARM, NumProvince.GRE, NumProvince.LEV, NumProvince.UKR },
             new NumProvince[] { NumProvince.ARM, NumProvince.BLA, NumProvince.EAS, NumProvince.GRE, NumProvince.LEV, NumProvince.UKR } ),
        ITA( new NumProvince[] { NumProvince.PAR, NumProvince.YUG },
             new NumProvince[] { NumProvince.ION, NumProvince.PARsc, NumProvince.WES, NumProvince.YUG } ),
        JAP( new NumProvince[] {},
             new NumProvince[] { NumProvince.BER, NumProvince.SOJ, NumProvince.WPA, NumProvince.YEL } ),
        KAM( new NumProvince[] { NumProvince.SIB, NumProvince.VLA },
             new NumProvince[] { NumProvince.ARC, NumProvince.BER, NumProvince.SIB, NumProvince.VLA } ),
        LEN( new NumProvince[] { NumProvince.EGE, NumProvince.FIN, NumProvince.MOS, NumProvince.NWY, NumProvince.URA },
             new NumProvince[] {} ),
        LENnc( new NumProvince[] {},
               new NumProvince[] { NumProvince.NRG, NumProvince.NWY, NumProvince.URA } ),
        LENwc( new NumProvince[] {},
               new NumProvince[] { NumProvince.BAL, NumProvince.EGE, NumProvince.FIN } ),
        LEV( new NumProvince[] { NumProvince.ARA, NumProvince.ARM, NumProvince.EGY, NumProvince.IRQ, NumProvince.IST },
             new NumProvince[] { NumProvince.EAS, NumProvince.EGY, NumProvince.IST } ),
        LIB( new NumProvince[] { NumProvince.EAF, NumProvince.EGY, NumProvince.NAF, NumProvince.TUN },
             new NumProvince[] { NumProvince.EAS, NumProvince.EGY, NumProvince.ION, NumProvince.TUN } ),
        LON( new NumProvince[] {},
             new NumProvince[] { NumProvince.EAT, NumProvince.NRG, NumProvince.NTH } ),
        LOS( new NumProvince[] { NumProvince.MEX, NumProvince.MID, NumProvince.SOU, NumProvince.WCA },
             new NumProvince[] { NumProvince.EPA, NumProvince.GOA, NumProvince.MEXwc, NumProvince.WCAwc } ),
        MAN( new NumProvince[] { NumProvince.MON, NumProvince.NKO, NumProvince.SHA, NumProvince.SIB, NumProvince.VLA },
             new NumProvince[] { NumProvince.NKOwc, NumProvince.SHA, NumProvince.YEL } ),
        MEX( new NumProvince[] { NumProvince.CAM, NumProvince.LOS, NumProvince.SOU },
             new NumProvince[] {} ),
        MEXec( new NumProvince[] {},
               new NumProvince[] { NumProvince.CAMec, NumProvince.CAR, NumProvince.GOM, NumProvince.SOU } ),
        MEXwc( new NumProvince[] {},
               new NumProvince[] { NumProvince.CAMwc, NumProvince.EPA, NumProvince.LOS } ),
        MID( new NumProvince[] { NumProvince.FLO, NumProvince.LOS, NumProvince.NYO, NumProvince.SOU, NumProvince.TOR, NumProvince.WCA },
             new NumProvince[] {} ),
        MON( new NumProvince[] { NumProvince.MAN, NumProvince.SHA, NumProvince.SIB, NumProvince.WCH },
             new NumProvince[] {} ),
        MOS( new NumProvince[] { NumProvince.CAU, NumProvince.EGE, NumProvince.LEN, NumProvince.UKR, NumProvince.URA },
             new NumProvince[] {} ),
        NAF( new NumProvince[] { NumProvince.LIB, NumProvince.TUN },
             new NumProvince[] { NumProvince.EAT, NumProvince.TUN, NumProvince.WES } ),
        NKO( new NumProvince[] { NumProvince.MAN, NumProvince.SEO, NumProvince.VLA },
             new NumProvince[] {} ),
        NKOec( new NumProvince[] {},
               new NumProvince[] { NumProvince.SEO, NumProvince.SOJ, NumProvince.VLA } ),
        NKOwc( new NumProvince[] {},
               new NumProvince[] { NumProvince.MAN, NumProvince.SEO, NumProvince.YEL } ),
        NRG( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARC, NumProvince.EAT, NumProvince.GRL, NumProvince.LENnc, NumProvince.LON, NumProvince.NTH, NumProvince.NWY, NumProvince.URA, NumProvince.WAT } ),
        NTH( new NumProvince[] {},
             new NumProvince[] { NumProvince.DEN, NumProvince.EAT, NumProvince.LON, NumProvince.NRG, NumProvince.NWY, NumProvince.PARnc, NumProvince.SWE, NumProvince.WGE } ),
        NVI( new NumProvince[] { NumProvince.SAI, NumProvince.SEA, NumProvince.SHA },
             new NumProvince[] { NumProvince.SAI, NumProvince.SCS, NumProvince.SHA } ),
        NWY( new NumProvince[] { NumProvince.FIN, NumProvince.LEN, NumProvince.SWE },
             new NumProvince[] { NumProvince.LENnc, NumProvince.NRG, NumProvince.NTH, NumProvince.SWE } ),
        NYO( new NumProvince[] { NumProvince.FLO, NumProvince.MID, NumProvince.QUE },
             new NumProvince[] { NumProvince.FLO, NumProvince.QUE, NumProvince.WAT } ),
        PAK( new NumProvince[] { NumProvince.AFG, NumProvince.IND, NumProvince.IRA, NumProvince.URA, NumProvince.WCH },
             new NumProvince[] { NumProvince.ARS, NumProvince.IND, NumProvince.IRA } ),
        /**
         * PAN borders both coasts of CAM and both coasts of COL, so its fleet list has five coast
         * or sea entries before EPA.
         */
        PAN( new NumProvince[] { NumProvince.CAM, NumProvince.COL },
             new NumProvince[] { NumProvince.CAMec, NumProvince.CAMwc, NumProvince.CAR, NumProvince.COLnc, NumProvince.COLwc, NumProvince.EPA } ),
        PAR( new NumProvince[] { NumProvince.ITA, NumProvince.SPA, NumProvince.WGE },
             new NumProvince[] {} ),
        PARnc( new NumProvince[] {},
               new NumProvince[] { NumProvince.EAT, NumProvince.NTH, NumProvince.SPA, NumProvince.WGE } ),
        PARsc( new NumProvince[] {},
               new NumProvince[] { NumProvince.ITA, NumProvince.SPA, NumProvince.WES } ),
        PHI( new NumProvince[] { NumProvince.IDO },
             new NumProvince[] { NumProvince.IDO, NumProvince.SCS, NumProvince.WPA, NumProvince.YEL } ),
        QUE( new NumProvince[] { NumProvince.NYO, NumProvince.TOR },
             new NumProvince[] { NumProvince.HUD, NumProvince.NYO, NumProvince.TOR, NumProvince.WAT } ),
        RED( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARA, NumProvince.ARS, NumProvince.EAF, NumProvince.EGY, NumProvince.INO } ),
        SAI( new NumProvince[] { NumProvince.NVI, NumProvince.SEA },
             new NumProvince[] { NumProvince.NVI, NumProvince.SCS, NumProvince.SEA } ),
        SCS( new NumProvince[] {},
             new NumProvince[] { NumProvince.BOB, NumProvince.IDO, NumProvince.NVI, NumProvince.PHI, NumProvince.SAI, NumProvince.SEA, NumProvince.SHA, NumProvince.YEL } ),
        SEA( new NumProvince[] { NumProvince.BAN, NumProvince.NVI, NumProvince.SAI, NumProvince.SHA },
             new NumProvince[] { NumProvince.BAN, NumProvince.BOB, NumProvince.SAI, NumProvince.SCS } ),
        SEO( new NumProvince[] { NumProvince.NKO },
             new NumProvince[] { NumProvince.NKOec, NumProvince.NKOwc, NumProvince.SOJ, NumProvince.YEL } ),
        SHA( new NumProvince[] { NumProvince.BAN, NumProvince.MAN, NumProvince.MON, NumProvince.NVI, NumProvince.SEA, NumProvince.WCH },
             new NumProvince[] { NumProvince.MAN, NumProvince.NVI, NumProvince.SCS, NumProvince.YEL } ),
        SIB( new NumProvince[] { NumProvince.KAM, NumProvince.MAN, NumProvince.MON, NumProvince.URA, NumProvince.VLA, NumProvince.WCH },
             new NumProvince[] { NumProvince.ARC, NumProvince.KAM, NumProvince.URA } ),
        SOJ( new NumProvince[] {},
             new NumProvince[] { NumProvince.BER, NumProvince.JAP, NumProvince.NKOec, NumProvince.SEO, NumProvince.VLA, NumProvince.YEL } ),
        SOU( new NumProvince[] { NumProvince.FLO, NumProvince.LOS, NumProvince.MEX, NumProvince.MID },
             new NumProvince[] { NumProvince.FLO, NumProvince.GOM, NumProvince.MEXec } ),
        SPA( new NumProvince[] { NumProvince.PAR },
             new NumProvince[] { NumProvince.EAT, NumProvince.PARnc, NumProvince.PARsc, NumProvince.WES } ),
        SWE( new NumProvince[] { NumProvince.DEN, NumProvince.FIN, NumProvince.NWY },
             new NumProvince[] { NumProvince.BAL, NumProvince.DEN, NumProvince.FIN, NumProvince.NTH, NumProvince.NWY } ),
        TOR( new NumProvince[] { NumProvince.MID, NumProvince.QUE, NumProvince.WCA },
             new NumProvince[] { NumProvince.HUD, NumProvince.QUE, NumProvince.WCAnc } ),
        TUN( new NumProvince[] { NumProvince.LIB, NumProvince.NAF },
             new NumProvince[] { NumProvince.ION, NumProvince.LIB, NumProvince.NAF, NumProvince.WES } ),
        UKR( new NumProvince[] { NumProvince.CAU, NumProvince.EGE, NumProvince.GRE, NumProvince.IST, NumProvince.MOS, NumProvince.YUG },
             new NumProvince[] { NumProvince.BLA, NumProvince.CAU, NumProvince.IST } ),
        URA( new NumProvince[] { NumProvince.AFG, NumProvince.CAU, NumProvince.IRA, NumProvince.LEN, NumProvince.MOS, NumProvince.PAK, NumProvince.SIB, NumProvince.WCH },
             new NumProvince[] { NumProvince.ARC, NumProvince.LENnc, NumProvince.NRG, NumProvince.SIB } ),
        VEN( new NumProvince[] { NumProvince.BRA, NumProvince.COL },
             new NumProvince[] { NumProvince.BRA, NumProvince.CAR, NumProvince.COLnc, NumProvince.WAT } ),
        VLA( new NumProvince[] { NumProvince.KAM, NumProvince.MAN, NumProvince.NKO, NumProvince.SIB },
             new NumProvince[] { NumProvince.BER, NumProvince.KAM, NumProvince.NKOec, NumProvince.SOJ } ),
        WAT( new NumProvince[] {},
             new NumProvince[] { NumProvince.ARC, NumProvince.BRA, NumProvince.CAR, NumProvince.EAT, NumProvince.FLO, NumProvince.GRL, NumProvince.HUD, NumProvince.NRG, NumProvince.NYO, NumProvince.QUE, NumProvince.VEN } ),
        WCA( new NumProvince[] { NumProvince.ALA, NumProvince.LOS, NumProvince.MID, NumProvince.TOR },
             new NumProvince[] {} ),
        WCAnc( new NumProvince[] {},
               new NumProvince[] { NumProvince.ALA, NumProvince.ARC, NumProvince.HUD, NumProvince.TOR } ),
        WCAwc( new NumProvince[] {},
               new NumProvince[] { NumProvince.ALA, NumProvince.GOA, NumProvince.LOS } ),
        WCH( new NumProvince[] { NumProvince.BAN, NumProvince.MON, NumProvince.PAK, NumProvince.SHA, NumProvince.SIB, NumProvince.URA },
             new NumProvince[] {} ),
        WES( new NumProvince[] {},
             new NumProvince[] { NumProvince.EAT, NumProvince.ION, NumProvince.ITA, NumProvince.NAF, NumProvince.PARsc, NumProvince.SPA, NumProvince.TUN } ),
        WGE( new NumProvince[] { NumProvince.DEN, NumProvince.EGE, NumProvince.PAR, NumProvince.YUG },
             new NumProvince[] { NumProvince.DEN, NumProvince.NTH, NumProvince.PARnc } ),
        WPA( new NumProvince[] {},
             new NumProvince[] { NumProvince.AUS, NumProvince.BER, NumProvince.EPA, NumProvince.IDO, NumProvince.JAP, NumProvince.PHI, NumProvince.YEL } ),
        YEL( new NumProvince[] {},
             new NumProvince[] { NumProvince.JAP, NumProvince.MAN, NumProvince.NKOwc, NumProvince.PHI, NumProvince.SCS, NumProvince.SEO, NumProvince.SHA, NumProvince.SOJ, NumProvince.WPA } ),
        YUG( new NumProvince[] { NumProvince.ALB, NumProvince.EGE, NumProvince.GRE, NumProvince.ITA, NumProvince.UKR, NumProvince.WGE },
             new NumProvince[] { NumProvince.ALB, NumProvince.ION, NumProvince.ITA } );


        /**
         * Targets reachable by an army standing on this place.
         */
        private final NumProvince[] _noeudArmee;
        /**
         * Targets reachable by a fleet standing on this place.
         */
        private final NumProvince[] _noeudFlotte;


        /**
         * Both arrays are stored as given, and either may be empty.
         */
        GrapheNumProv( NumProvince[] noeudArmee, NumProvince[] noeudFlotte )
        {
            _noeudArmee = noeudArmee;
            _noeudFlotte = noeudFlotte;
        }


        /**
         * Builds the province-level neighbour list for a unit type, folding coast entries into
         * their parent province.
         */
        List< IProvinceE > getNoeudProvince( DiploConst.UniteEnum ue )
        {
            List< IProvinceE > noeud = new ArrayList<>();

            NumProvince[] noeudProvince;

            // Only armee selects the army list; any other value, including null, falls through to
            // the fleet list.
            if ( ue == DiploConst.UniteEnum.armee )
            {
                noeudProvince = _noeudArmee;
            }
            else
            {
                noeudProvince = _noeudFlotte;
            }

            // Each neighbour is converted to its Province and added once, keeping first-seen
            // order. For a fleet in PAN, the entries CAMec, CAMwc, CAR, COLnc, COLwc and EPA give
            // CAM, CAR, COL, EPA.
            for ( NumProvince nProv : noeudProvince )
            {
                Province province = nProv.getProvince();

                // The check is a linear scan of the list, which is enough for rows of at most
                // eleven entries.
                if ( !noeud.contains( province ) )
                {
                    noeud.add( province );
                }
            }

            // A fresh list on each call. It is empty when the unit type has no moves from here,
            // e.g. an army on a sea.
            return noeud;
        }
    }


    /**
     * First game year reported by getAnneeDemarrage.
     */
    private static final int ANNEE_DEMARRAGE = 1960;
    /**
     * Returned unchanged by getFichierTaillePosition.
     */
    private static final int TAILLE_POSITION = 144;
    /**
     * Returned unchanged by getFichierTailleResolution.
     */
    private static final int TAILLE_RESOLUTION = 140;
    /**
     * Centres required for victory, out of the 27 centres flagged in Province.
     */
    private static final int NB_CENTRES_POUR_GAGNER = 17;


    /**
     * Package-private, so only classes in this package can create the map. It tags the base class
     * with the COLD_WAR map type.
     */
    CarteColdWar()
    {
        super( DiploConst.TypeCarteE.COLD_WAR );
    }


    /**
     * Player and empire counts do not come from the map tables; they are delegated to the
     * inherited _conspEmpire.
     */
    @Override
    public int getNbJoueurs()
    {
        return _conspEmpire.getNbJoueurs();
    }


    /**
     * Delegated to _conspEmpire like the player count.
     */
    @Override
    public int getNbEmpires()
    {
        return _conspEmpire.getNbEmpires();
    }


    /**
     * Empires held by players, as reported by _conspEmpire.
     */
    @Override
    public IEmpireE[] getEmpiresJoueursE()
    {
        return _conspEmpire.getEmpiresJoueursE();
    }


    /**
     * All empires, as reported by _conspEmpire.
     */
    @Override
    public IEmpireE[] getTotalEmpiresE()
    {
        return _conspEmpire.getTotalEmpiresE();
    }


    /**
     * Starting positions also come from _conspEmpire, not from tables in this class.
     */
    @Override
    protected IPositionInitiale[] getPositionInitiale()
    {
        return _conspEmpire.getPositionInitiale();
    }


    /**
     * Counts board provinces only, so the split coasts are not counted: 90 here.
     */
    @Override
    public int getNbProvinces()
    {
        return Province.values().length;
    }


    /**
     * Counts every orderable place, coasts included: 104 here.
     */
    @Override
    public int getNbNumProvinces()
    {
        return NumProvince.values().length;
    }


    /**
     * Walks all Province constants and counts the centre flags. With the current table it returns
     * 27, and adding or removing a true flag changes it directly.
     */
    @Override
    public int getNbCentres()
    {
        int nbProv = 0;

        for ( Province prov : Province.values() )
        {
            if ( prov.isCentre() )
            {
                nbProv++;
            }
        }

        return nbProv;
    }


    /**
     * The order count is tied to the centre count, so it also returns 27 for the current table.
     */
    @Override
    public int getNbOrdres()
    {
        return this.getNbCentres();
    }


    /**
     * Home centres for an empire come from the default routine on _conspEmpire rather than from
     * map-specific data.
     */
    @Override
    public List< IProvinceE > getCentresCreationEmpires( DiploEmpire empire )
    {
        return _conspEmpire.creationCentresEmpiresDefault( empire );
    }


    /**
     * All orderable places in declaration order, as a fresh array from values().
     */
    @Override
    public NumProvince[] getNumProvince()
    {
        return NumProvince.values();
    }


    /**
     * All board provinces in declaration order, as a fresh array from values().
     */
    @Override
    public Province[] getProvince()
    {
        return Province.values();
    }


    /**
     * Maps a board province to its orderable places via the Province2NumProvince row at the same
     * ordinal. CAM gives CAM, CAMec and CAMwc; AFG gives only AFG.
     */
    @Override
    public INumProvinceE[] getNumProvince( IProvinceE provinceE )
    {
        // Indexing relies on provinceE coming from this map's Province enum. An ordinal from a
        // longer enum would run past the 90 rows.
        Province2NumProvince p2np = Province2NumProvince.values()[ provinceE.getOrdinal() ];
        return p2np.getNumProvince();
    }


    /**
     * Works out where a unit moving from origine into destination actually lands. The result has
     * one entry when the landing place is fixed, or both coasts when the origin touches both.
     */
    @Override
    public List< INumProvinceE > getNumProvinceDestination( INumProvinceE origine,
                                                            IProvinceE destination,
                                                            DiploConst.UniteEnum ue )
    {
        // Capacity 2 because at most two places are returned.
        List< INumProvinceE > numProvinceDestination = new ArrayList<>( 2 );

        // Row listing the whole province and, for split provinces, its two coasts.
        Province2NumProvince p2np = Province2NumProvince.values()[ destination.getOrdinal() ];

        // Single-place provinces, and any army move, land on the whole-province entry at index 0.
        // An army moving into CAM gets CAM, never a coast.
        if ( p2np.getNbNumProvince() == 1 || ue == DiploConst.UniteEnum.armee )
        {
            numProvinceDestination.add( p2np.getNumProvince()[ 0 ] );
        }
        else if ( origine == NumProvince.CAR && destination == Province.CAM )
        {
            numProvinceDestination.add( NumProvince.CAMec );
        }
        else if ( origine == NumProvince.MEXec && destination == Province.CAM )
        {
            numProvinceDestination.add( NumProvince.CAMec );
        }
        else if ( origine == NumProvince.EPA && destination == Province.CAM )
        {
            numProvinceDestination.add( NumProvince.CAMwc );
        }
        else if ( origine == NumProvince.MEXwc && destination == Province.CAM )
        {
            numProvinceDestination.add( NumProvince.CAMwc );
        }
        else if ( origine == NumProvince.CAR && destination == Province.COL )
        {
            numProvinceDestination.add( NumProvince.COLnc );
        }
        else if ( origine == NumProvince.VEN && destination == Province.COL )
        {
            numProvinceDestination.add( NumProvince.COLnc );
        }
        else if ( origine == NumProvince.EPA && destination == Province.COL )
        {
            numProvinceDestination.add( NumProvince.COLwc );
        }
        else if ( origine == NumProvince.NRG && destination == Province.LEN )
        {
            numProvinceDestination.add( NumProvince.LENnc );
        }
        else if ( origine == NumProvince.NWY && destination == Province.LEN )
        {
            numProvinceDestination.add( NumProvince.LENnc );
        }
        else if ( origine == NumProvince.URA && destination == Province.LEN )
        {
            numProvinceDestination.add( NumProvince.LENnc );
        }
        else if ( origine == NumProvince.BAL && destination == Province.LEN )
        {
            numProvinceDestination.add( NumProvince.LENwc );
        }
        else if ( origine == NumProvince.EGE && destination == Province.LEN )
        {
            numProvinceDestination.add( NumProvince.LENwc );
        }
        else if ( origine == NumProvince.FIN && destination == Province.LEN )
        {
            numProvinceDestination.add( NumProvince.LENwc );
        }
        else if ( origine == NumProvince.CAMec && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXec );
        }
        else if ( origine == NumProvince.CAR && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXec );
        }
        else if ( origine == NumProvince.GOM && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXec );
        }
        else if ( origine == NumProvince.SOU && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXec );
        }
        else if ( origine == NumProvince.CAMwc && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXwc );
        }
        else if ( origine == NumProvince.EPA && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXwc );
        }
        else if ( origine == NumProvince.LOS && destination == Province.MEX )
        {
            numProvinceDestination.add( NumProvince.MEXwc );
        }
        else if ( origine == NumProvince.SOJ && destination == Province.NKO )
        {
            numProvinceDestination.add( NumProvince.NKOec );
        }
        else if ( origine == NumProvince.VLA && destination == Province.NKO )
        {
            numProvinceDestination.add( NumProvince.NKOec );
        }
        else if ( origine == NumProvince.MAN && destination == Province.NKO )
        {
            numProvinceDestination.add( NumProvince.NKOwc );
        }
        else if ( origine == NumProvince.YEL && destination == Province.NKO )
        {
            numProvinceDestination.add( NumProvince.NKOwc );
        }
        else if ( origine == NumProvince.EAT && destination == Province.PAR )
        {
            numProvinceDestination.add( NumProvince.PARnc );
        }
        else if ( origine == NumProvince.NTH && destination == Province.PAR )
        {
            numProvinceDestination.add( NumProvince.PARnc );
        }
        else if ( origine == NumProvince.WGE && destination == Province.PAR )
        {
            numProvinceDestination.add( NumProvince.PARnc );
        }
        else if ( origine == NumProvince.ITA && destination == Province.PAR )
        {
            numProvinceDestination.add( NumProvince.PARsc );
        }
        else if ( origine == NumProvince.WES && destination == Province.PAR )
        {
            numProvinceDestination.add( NumProvince.PARsc );
        }
        else if ( origine == NumProvince.ARC && destination == Province.WCA )
        {
            numProvinceDestination.add( NumProvince.WCAnc );
        }
        else if ( origine == NumProvince.HUD && destination == Province.WCA )
        {
            numProvinceDestination.add( NumProvince.WCAnc );
        }
        else if ( origine == NumProvince.TOR && destination == Province.WCA )
        {
            numProvinceDestination.add( NumProvince.WCAnc );
        }
        else if ( origine == NumProvince.GOA && destination == Province.WCA )
        {
            numProvinceDestination.add( NumProvince.WCAwc );
        }
        else if ( origine == NumProvince.LOS && destination == Province.WCA )
        {
            numProvinceDestination.add( NumProvince.WCAwc );
        }
        else
        {
            // Any other origin gets both coasts, to be settled by the caller. For example, a fleet
            // in SEO moving to NKO gets NKOec and NKOwc, and one in SPA moving to PAR gets PARnc
            // and PARsc, because both rows list both coasts.
            numProvinceDestination.add( p2np.getNumProvince()[ 1 ] );
            numProvinceDestination.add( p2np.getNumProvince()[ 2 ] );
        }

        // Never empty: every path adds at least one entry.
        return numProvinceDestination;
    }


    // Une armée ne peut pas aller sur une côte ; une flotte doit viser la côte accessible depuis son origine
    @Override
    public boolean isMvtIllegal( boolean isArmee,
                                 INumProvinceE origine,
                                 INumProvinceE destination )
    {
        // Despite its name, ok is the value returned, and true means the move is refused. normal
        // collects the fleet-side reasons for refusal.
        boolean ok = true;
        boolean normal = false;

        // Armies: only a coast target is refused. The test below clears ok for every destination
        // outside the fourteen coast constants.
        if ( isArmee )
        {
            // The list covers exactly the two coasts of each of the seven split provinces. A new
            // split province would have to be added here and in the fleet tests below.
            if ( destination != NumProvince.CAMec &&
                    destination != NumProvince.CAMwc &&
                    destination != NumProvince.COLnc &&
                    destination != NumProvince.COLwc &&
                    destination != NumProvince.LENnc &&
                    destination != NumProvince.LENwc &&
                    destination != NumProvince.MEXec &&
                    destination != NumProvince.MEXwc &&
                    destination != NumProvince.NKOec &&
                    destination != NumProvince.NKOwc &&
                    destination != NumProvince.PARnc &&
                    destination != NumProvince.PARsc &&
                    destination != NumProvince.WCAnc &&
                    destination != NumProvince.WCAwc )
            {
                // A non-coast army target is accepted here. Adjacency itself is not checked by
                // this method.
                ok = false;
            }
        }
        else
        {
            // Fleets may not target the whole entry of a split province; they must name a coast.
            if ( destination == NumProvince.CAM ||
                    destination == NumProvince.COL ||
                    destination == NumProvince.LEN ||
                    destination == NumProvince.MEX ||
                    destination == NumProvince.NKO ||
                    destination == NumProvince.PAR ||
                    destination == NumProvince.WCA )
            {
                normal = true;
            }

            // Each test below refuses the coast that the named origins do not border. EPA and
            // MEXwc touch only CAMwc, so ordering them to CAMec is refused.
            if ( destination == NumProvince.CAMec && ( origine == NumProvince.EPA || origine == NumProvince.MEXwc ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.CAMwc && ( origine == NumProvince.CAR || origine == NumProvince.MEXec ) )
            {
                normal = true;
            }

            // EPA touches only COLwc, so COLnc from EPA is refused.
            if ( destination == NumProvince.COLnc && ( origine == NumProvince.EPA ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.COLwc && ( origine == NumProvince.CAR || origine == NumProvince.VEN ) )
            {
                normal = true;
            }

            // The Baltic side reaches only LENwc, so LENnc from BAL, EGE or FIN is refused; the
            // next test does the reverse for the northern origins.
            if ( destination == NumProvince.LENnc && ( origine == NumProvince.BAL || origine == NumProvince.EGE || origine == NumProvince.FIN ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.LENwc && ( origine == NumProvince.NRG || origine == NumProvince.NWY || origine == NumProvince.URA ) )
            {
                normal = true;
            }

            // Origins on Mexico's west side cannot take the east coast, and the next test refuses
            // the west coast for east-side origins.
            if ( destination == NumProvince.MEXec && ( origine == NumProvince.CAMwc || origine == NumProvince.EPA || origine == NumProvince.LOS ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.MEXwc && ( origine == NumProvince.CAMec || origine == NumProvince.CAR || origine == NumProvince.GOM || origine == NumProvince.SOU ) )
            {
                normal = true;
            }

            // MAN and YEL touch only NKOwc, and SOJ and VLA touch only NKOec.
            if ( destination == NumProvince.NKOec && ( origine == NumProvince.MAN || origine == NumProvince.YEL ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.NKOwc && ( origine == NumProvince.SOJ || origine == NumProvince.VLA ) )
            {
                normal = true;
            }

            // ITA and WES lie on the south coast of Paris, and EAT, NTH and WGE on the north
            // coast.
            if ( destination == NumProvince.PARnc && ( origine == NumProvince.ITA || origine == NumProvince.WES ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.PARsc && ( origine == NumProvince.EAT || origine == NumProvince.NTH || origine == NumProvince.WGE ) )
            {
                normal = true;
            }

            // GOA and LOS touch only WCAwc, and ARC, HUD and TOR touch only WCAnc.
            if ( destination == NumProvince.WCAnc && ( origine == NumProvince.GOA || origine == NumProvince.LOS ) )
            {
                normal = true;
            }

            if ( destination == NumProvince.WCAwc && ( origine == NumProvince.ARC || origine == NumProvince.HUD || origine == NumProvince.TOR ) )
            {
                normal = true;
            }

            // Any other fleet target, including every sea and single-place province, is accepted.
            // An unlisted origin aiming at a coast is accepted too.
            ok = normal;
        }

        // Army example: destination PARnc returns true (refused), and destination ITA returns
        // false (accepted).
        return ok;
    }


    /**
     * Province-level neighbours, with no unit type or coast taken into account.
     */
    @Override
    public IProvinceE[] getNoeudProv( IProvinceE provinceE )
    {
        // The cast throws ClassCastException if provinceE is not this map's Province enum.
        return GrapheProv.getNoeudProvince( (Province)provinceE );
    }


    /**
     * Province-level neighbours for a given unit type, starting from an orderable place, so a
     * coast can give a different set than its whole province.
     */
    @Override
    public List< IProvinceE > getNoeudNumProv( DiploConst.UniteEnum ue, INumProvinceE numProvE )
    {
        // Row chosen by NumProvince ordinal, which relies on GrapheNumProv following NumProvince
        // order entry by entry.
        GrapheNumProv gnp = GrapheNumProv.values()[ numProvE.getOrdinal() ];
        return gnp.getNoeudProvince( ue );
    }


    /**
     * Game start year for this map.
     */
    @Override
    public int getAnneeDemarrage()
    {
        return ANNEE_DEMARRAGE;
    }


    @Override
    public int getFichierTaillePosition()
    {
        return TAILLE_POSITION;
    }


    @Override
    public int getFichierTailleResolution()
    {
        return TAILLE_RESOLUTION;
    }


    /**
     * Victory threshold in supply centres.
     */
    @Override
    public int getNbCentresPourGagner()
    {
        return NB_CENTRES_POUR_GAGNER;
    }


    /**
     * Returns false for this map, so building is not allowed everywhere.
     */
    @Override
    public boolean isBuildAnywhere()
    {
        return false;
    }
}
