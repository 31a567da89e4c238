package com.syvelia.conspiracy.libDiplomacy.carte;

/**
 * This is the Known World map. `Province2NumProvince` and `NumProvince` must stay in step: every
 * coast entry declared in `NumProvince` has to appear in the matching `Province2NumProvince` list,
 * right after its province, in the same order.
 */
public class CarteKnownWorld901 extends AConspiracyCarte {
    /**
         * Graph of the Known World map.  Each {@link GrapheProv}
         * instance holds the adjacency list of a given province.
         */
        private enum GrapheProv {
        ;
        // Members //
        private final Province[] _noeud;

        // Methods //
        GrapheProv(Province... provinces) {
            // The neighbour list is stored as received; with varargs each constant gets its own
            // array.
            _noeud = provinces;
        }

        /**
         * Lookup is by position: the constant at index `province.ordinal()` holds that province's
         * neighbours. The constants of this enum must therefore be declared in exactly the same
         * order as `Province`, with one per province. A province whose ordinal has no matching
         * constant makes the array access throw `ArrayIndexOutOfBoundsException` instead of
         * returning an empty list. `values()` builds a new array on every call, but the returned
         * `_noeud` array is the shared one held by the constant, so callers must not write into
         * it.
         */
        static Province[]	getNoeudProvince(Province province) {return GrapheProv.values()[province.ordinal()]._noeud;}
    }


    /**
         * Maps each province of the Known World map to its numbered entries:
         * the province itself, followed by its coasts when it has several.
         */
        private enum Province2NumProvince {
            /**
             * For a multi-coast province, the entry for the whole province is listed first and its
             * coasts follow. So element 0 of `getNumProvince()` is always the `NumProvince` with
             * the same name as this constant. A province with a single coast maps to exactly one
             * entry.
             */
            ABK      (NumProvince.ABK)                                                      ,
            ABS      (NumProvince.ABS)                                                      ,
            ADU      (NumProvince.ADU)                                                      ,
            AES      (NumProvince.AES)                                                      ,
            ALE      (NumProvince.ALE)                                                      ,
            ALI      (NumProvince.ALI)                                                      ,
            AMD      (NumProvince.AMD)                                                      ,
            ANN      (NumProvince.ANN)                                                      ,
            ANS      (NumProvince.ANS)                                                      ,
            AQA      (NumProvince.AQA)                                                      ,
            AQT      (NumProvince.AQT)                                                      ,
            AQU      (NumProvince.AQU)                                                      ,
            ARD      (NumProvince.ARD)                                                      ,
            ARM      (NumProvince.ARM)                                                      ,
            ARS      (NumProvince.ARS)                                                      ,
            ASS      (NumProvince.ASS)                                                      ,
            AST      (NumProvince.AST)                                                      ,
            ATI      (NumProvince.ATI)                                                      ,
            ATS      (NumProvince.ATS)                                                      ,
            ATT      (NumProvince.ATT)                                                      ,
            AUT      (NumProvince.AUT)                                                      ,
            AWD      (NumProvince.AWD)                                                      ,
            AWL      (NumProvince.AWL)                                                      ,
            AXU      (NumProvince.AXU)                                                      ,
            AZA      (NumProvince.AZA)                                                      ,
            AZE      (NumProvince.AZE)                                                      ,
            BAG      (NumProvince.BAG)                                                      ,
            BAL      (NumProvince.BAL)                                                      ,
            BAR      (NumProvince.BAR)                                                      ,
            BAS      (NumProvince.BAS)                                                      ,
            BAV      (NumProvince.BAV)                                                      ,
            BER      (NumProvince.BER)                                                      ,
            BJA      (NumProvince.BJA)                                                      ,
            /**
             * BLH maps to three entries: the province itself, then its east and south coasts.
             * `getNbNumProvince()` returns 3 here and 1 for single-coast provinces such as BLK.
             * The coast entries named here must be the ones declared in `NumProvince` with
             * `Province.BLH`; nothing checks the two lists against each other.
             */
            BLH      (NumProvince.BLH, NumProvince.BLHec, NumProvince.BLHsc)                ,
            BLK      (NumProvince.BLK)                                                      ,
            BLS      (NumProvince.BLS)                                                      ,
            BOR      (NumProvince.BOR)                                                      ,
            BRC      (NumProvince.BRC)                                                      ,
            BRE      (NumProvince.BRE)                                                      ,
            BRG      (NumProvince.BRG)                                                      ,
            BRI      (NumProvince.BRI)                                                      ,
            BSK      (NumProvince.BSK)                                                      ,
            BSR      (NumProvince.BSR)                                                      ,
            BUC      (NumProvince.BUC)                                                      ,
            BUK      (NumProvince.BUK)                                                      ,
            BUL      (NumProvince.BUL)                                                      ,
            BUR      (NumProvince.BUR)                                                      ,
            BUT      (NumProvince.BUT)                                                      ,
            CAD      (NumProvince.CAD)                                                      ,
            CAH      (NumProvince.CAH)                                                      ,
            CAP      (NumProvince.CAP)                                                      ,
            CAS      (NumProvince.CAS)                                                      ,
            CHA      (NumProvince.CHA)                                                      ,
            CHE      (NumProvince.CHE)                                                      ,
            CHL      (NumProvince.CHL)                                                      ,
            CHM      (NumProvince.CHM)                                                      ,
            CHN      (NumProvince.CHN)                                                      ,
            CHO      (NumProvince.CHO)                                                      ,
            CHS      (NumProvince.CHS)                                                      ,
            CIS      (NumProvince.CIS)                                                      ,
            CLD      (NumProvince.CLD)                                                      ,
            COB      (NumProvince.COB)                                                      ,
            CON      (NumProvince.CON)                                                      ,
            COR      (NumProvince.COR)                                                      ,
            CRE      (NumProvince.CRE)                                                      ,
            CRS      (NumProvince.CRS)                                                      ,
            CYP      (NumProvince.CYP)                                                      ,
            DAJ      (NumProvince.DAJ)                                                      ,
            DAL      (NumProvince.DAL)                                                      ,
            DAM      (NumProvince.DAM)                                                      ,
            DER      (NumProvince.DER)                                                      ,
            DRE      (NumProvince.DRE)                                                      ,
            DUB      (NumProvince.DUB)                                                      ,
            DVA      (NumProvince.DVA)                                                      ,
            EAS      (NumProvince.EAS)                                                      ,
            EES      (NumProvince.EES)                                                      ,
            EGS      (NumProvince.EGS)                                                      ,
            EPI      (NumProvince.EPI)                                                      ,
            EST      (NumProvince.EST)                                                      ,
            FAZ      (NumProvince.FAZ)                                                      ,
            FIS      (NumProvince.FIS)                                                      ,
            FRA      (NumProvince.FRA)                                                      ,
            FRI      (NumProvince.FRI)                                                      ,
            GAD      (NumProvince.GAD)                                                      ,
            GAL      (NumProvince.GAL)                                                      ,
            GAS      (NumProvince.GAS)                                                      ,
            GEO      (NumProvince.GEO)                                                      ,
            GHU      (NumProvince.GHU)                                                      ,
            GOS      (NumProvince.GOS)                                                      ,
            GOT      (NumProvince.GOT)                                                      ,
            GRA      (NumProvince.GRA)                                                      ,
            GUA      (NumProvince.GUA)                                                      ,
            HEL      (NumProvince.HEL)                                                      ,
            HEN      (NumProvince.HEN)                                                      ,
            HER      (NumProvince.HER)                                                      ,
            ICS      (NumProvince.ICS)                                                      ,
            IFR      (NumProvince.IFR)                                                      ,
            ILS      (NumProvince.ILS)                                                      ,
            IND      (NumProvince.IND)                                                      ,
            IOS      (NumProvince.IOS)                                                      ,
            ISF      (NumProvince.ISF)                                                      ,
            JAM      (NumProvince.JAM)                                                      ,
            JAS      (NumProvince.JAS)                                                      ,
            JEJ      (NumProvince.JEJ)                                                      ,
            JER      (NumProvince.JER)                                                      ,
            JIA      (NumProvince.JIA)                                                      ,
            JLN      (NumProvince.JLN)                                                      ,
            JOR      (NumProvince.JOR, NumProvince.JORec, NumProvince.JORwc)                ,
            KAK      (NumProvince.KAK)                                                      ,
            KAL      (NumProvince.KAL)                                                      ,
            KAM      (NumProvince.KAM)                                                      ,
            KAN      (NumProvince.KAN)                                                      ,
            KAR      (NumProvince.KAR)                                                      ,
            KAS      (NumProvince.KAS)                                                      ,
            KAT      (NumProvince.KAT)                                                      ,
            KHI      (NumProvince.KHI)                                                      ,
            KHO      (NumProvince.KHO)                                                      ,
            KIE      (NumProvince.KIE)                                                      ,
            KIP      (NumProvince.KIP)                                                      ,
            KNG      (NumProvince.KNG)                                                      ,
            KNJ      (NumProvince.KNJ)                                                      ,
            KON      (NumProvince.KON)                                                      ,
            KOR      (NumProvince.KOR)                                                      ,
            KOT      (NumProvince.KOT)                                                      ,
            KRI      (NumProvince.KRI)                                                      ,
            KRS      (NumProvince.KRS)                                                      ,
            KUS      (NumProvince.KUS)                                                      ,
            KUT      (NumProvince.KUT)                                                      ,
            KYK      (NumProvince.KYK)                                                      ,
            KYR      (NumProvince.KYR)                                                      ,
            LBU      (NumProvince.LBU)                                                      ,
            LES      (NumProvince.LES)                                                      ,
            LGS      (NumProvince.LGS)                                                      ,
            LIS      (NumProvince.LIS)                                                      ,
            LIV      (NumProvince.LIV)                                                      ,
            LOM      (NumProvince.LOM)                                                      ,
            LOT      (NumProvince.LOT)                                                      ,
            LUB      (NumProvince.LUB)                                                      ,
            LUO      (NumProvince.LUO)                                                      ,
            LUS      (NumProvince.LUS)                                                      ,
            MAC      (NumProvince.MAC)                                                      ,
            MAH      (NumProvince.MAH)                                                      ,
            MAK      (NumProvince.MAK)                                                      ,
            MAL      (NumProvince.MAL)                                                      ,
            MAN      (NumProvince.MAN)                                                      ,
            MAS      (NumProvince.MAS)                                                      ,
            MAU      (NumProvince.MAU)                                                      ,
            MAZ      (NumProvince.MAZ)                                                      ,
            MEC      (NumProvince.MEC)                                                      ,
            MER      (NumProvince.MER)                                                      ,
            MES      (NumProvince.MES)                                                      ,
            MIS      (NumProvince.MIS)                                                      ,
            MOR      (NumProvince.MOR)                                                      ,
            MOS      (NumProvince.MOS)                                                      ,
            MRD      (NumProvince.MRD)                                                      ,
            MRO      (NumProvince.MRO)                                                      ,
            MUN      (NumProvince.MUN)                                                      ,
            NAM      (NumProvince.NAM)                                                      ,
            NAN      (NumProvince.NAN)                                                      ,
            NAR      (NumProvince.NAR)                                                      ,
            NEF      (NumProvince.NEF)                                                      ,
            NEP      (NumProvince.NEP)                                                      ,
            NGS      (NumProvince.NGS)                                                      ,
            NIO      (NumProvince.NIO)                                                      ,
            NKS      (NumProvince.NKS)                                                      ,
            NNZ      (NumProvince.NNZ)                                                      ,
            NOR      (NumProvince.NOR)                                                      ,
            NOS      (NumProvince.NOS)                                                      ,
            NOV      (NumProvince.NOV)                                                      ,
            NRS      (NumProvince.NRS)                                                      ,
            OMA      (NumProvince.OMA)                                                      ,
            ONO      (NumProvince.ONO)                                                      ,
            ORB      (NumProvince.ORB)                                                      ,
            PAG      (NumProvince.PAG)                                                      ,
            PAL      (NumProvince.PAL)                                                      ,
            PAM      (NumProvince.PAM)                                                      ,
            PAR      (NumProvince.PAR)                                                      ,
            PEC      (NumProvince.PEC, NumProvince.PECec, NumProvince.PECwc)                ,
            PHE      (NumProvince.PHE)                                                      ,
            PLM      (NumProvince.PLM)                                                      ,
            POL      (NumProvince.POL)                                                      ,
            POM      (NumProvince.POM)                                                      ,
            QAR      (NumProvince.QAR)                                                      ,
            RAS      (NumProvince.RAS)                                                      ,
            RHA      (NumProvince.RHA)                                                      ,
            ROH      (NumProvince.ROH)                                                      ,
            /**
             * ROM is the fifth multi-coast province in declaration order. By the time its coasts
             * are placed, entries in `NumProvince` sit eight positions after their counterparts
             * here.
             */
            ROM      (NumProvince.ROM, NumProvince.ROMec, NumProvince.ROMwc)                ,
            ROS      (NumProvince.ROS)                                                      ,
            SAA      (NumProvince.SAA, NumProvince.SAAnc, NumProvince.SAAsc)                ,
            SAB      (NumProvince.SAB)                                                      ,
            SAI      (NumProvince.SAI)                                                      ,
            SAL      (NumProvince.SAL)                                                      ,
            SAM      (NumProvince.SAM)                                                      ,
            SAN      (NumProvince.SAN)                                                      ,
            SAR      (NumProvince.SAR)                                                      ,
            SAX      (NumProvince.SAX)                                                      ,
            SCA      (NumProvince.SCA)                                                      ,
            SCH      (NumProvince.SCH)                                                      ,
            SER      (NumProvince.SER)                                                      ,
            SEV      (NumProvince.SEV)                                                      ,
            SGS      (NumProvince.SGS)                                                      ,
            SHA      (NumProvince.SHA)                                                      ,
            SIC      (NumProvince.SIC)                                                      ,
            SIH      (NumProvince.SIH)                                                      ,
            SIJ      (NumProvince.SIJ)                                                      ,
            SIL      (NumProvince.SIL)                                                      ,
            SJS      (NumProvince.SJS)                                                      ,
            SJT      (NumProvince.SJT)                                                      ,
            SKS      (NumProvince.SKS)                                                      ,
            SLA      (NumProvince.SLA)                                                      ,
            SLR      (NumProvince.SLR)                                                      ,
            SMO      (NumProvince.SMO)                                                      ,
            SNI      (NumProvince.SNI)                                                      ,
            SOC      (NumProvince.SOC)                                                      ,
            SOG      (NumProvince.SOG)                                                      ,
            SOS      (NumProvince.SOS)                                                      ,
            SPM      (NumProvince.SPM)                                                      ,
            SPO      (NumProvince.SPO)                                                      ,
            SRK      (NumProvince.SRK)                                                      ,
            SRS      (NumProvince.SRS)                                                      ,
            STA      (NumProvince.STA)                                                      ,
            STB      (NumProvince.STB)                                                      ,
            STP      (NumProvince.STP)                                                      ,
            STY      (NumProvince.STY)                                                      ,
            SUD      (NumProvince.SUD)                                                      ,
            SUS      (NumProvince.SUS)                                                      ,
            SWA      (NumProvince.SWA)                                                      ,
            SWO      (NumProvince.SWO)                                                      ,
            TAH      (NumProvince.TAH)                                                      ,
            TAM      (NumProvince.TAM)                                                      ,
            TAR      (NumProvince.TAR)                                                      ,
            TAS      (NumProvince.TAS)                                                      ,
            THR      (NumProvince.THR)                                                      ,
            TIB      (NumProvince.TIB)                                                      ,
            TIR      (NumProvince.TIR)                                                      ,
            TKA      (NumProvince.TKA)                                                      ,
            TOL      (NumProvince.TOL)                                                      ,
            TOU      (NumProvince.TOU)                                                      ,
            TRI      (NumProvince.TRI)                                                      ,
            TUN      (NumProvince.TUN)                                                      ,
            TYS      (NumProvince.TYS)                                                      ,
            UBU      (NumProvince.UBU)                                                      ,
            UDM      (NumProvince.UDM)                                                      ,
            UJJ      (NumProvince.UJJ)                                                      ,
            UPP      (NumProvince.UPP)                                                      ,
            URG      (NumProvince.URG)                                                      ,
            UYG      (NumProvince.UYG)                                                      ,
            VAL      (NumProvince.VAL)                                                      ,
            VAR      (NumProvince.VAR)                                                      ,
            VEL      (NumProvince.VEL, NumProvince.VELnc, NumProvince.VELwc)                ,
            VIK      (NumProvince.VIK)                                                      ,
            VLA      (NumProvince.VLA)                                                      ,
            VOL      (NumProvince.VOL)                                                      ,
            VYA      (NumProvince.VYA)                                                      ,
            WAL      (NumProvince.WAL)                                                      ,
            WES      (NumProvince.WES)                                                      ,
            WHS      (NumProvince.WHS)                                                      ,
            WLS      (NumProvince.WLS)                                                      ,
            WSS      (NumProvince.WSS)                                                      ,
            WSX      (NumProvince.WSX)                                                      ,
            WTS      (NumProvince.WTS)                                                      ,
            YAN      (NumProvince.YAN)                                                      ,
            YEM      (NumProvince.YEM)                                                      ,
            YES      (NumProvince.YES)                                                      ,
            YUG      (NumProvince.YUG)                                                      ,
            ZAR      (NumProvince.ZAR)                                                      ,
            ZAW      (NumProvince.ZAW)                                                      ,
            ZEI      (NumProvince.ZEI)                                                      ,
            ZIM      (NumProvince.ZIM)                                                      ,
            ;

        // Members //
        private final NumProvince[] numProvince;

        // Constructor //
        Province2NumProvince(NumProvince... numProvince) {
            // The varargs array is created fresh for each constant's initializer, so no two
            // constants share one.
            this.numProvince = numProvince;
        }

        // Accessors //
        int                 getNbNumProvince()      {return numProvince.length;}
        /**
         * This returns the array held by the constant, not a copy. It is shared by every caller,
         * so writing into it would change the mapping for the whole program. Its length is always
         * at least 1, because every constant passes at least one entry.
         */
        NumProvince[]	getNumProvince()        {return numProvince;}
    }


    /**
         * Numbered provinces of the Known World map: every province, plus one
         * extra entry for each coast of the provinces that have several coasts.
         */
        public enum NumProvince implements INumProvinceE {
            /**
             * The order here is not the order of `Province2NumProvince`. Each coast gets its own
             * entry right after its province, so every ordinal after a multi-coast province is
             * shifted. For example, BLK is at position 34 in `Province2NumProvince` but at 36
             * here, because BLHec and BLHsc come first. Six provinces have two coasts each, so
             * this enum has 269 + 12 = 281 constants against 269 in `Province2NumProvince`. Never
             * index one enum with the other's ordinal.
             */
            ABK      (Province.ABK)                      ,
            ABS      (Province.ABS)                      ,
            ADU      (Province.ADU)                      ,
            AES      (Province.AES)                      ,
            ALE      (Province.ALE)                      ,
            ALI      (Province.ALI)                      ,
            AMD      (Province.AMD)                      ,
            ANN      (Province.ANN)                      ,
            ANS      (Province.ANS)                      ,
            AQA      (Province.AQA)                      ,
            AQT      (Province.AQT)                      ,
            AQU      (Province.AQU)                      ,
            ARD      (Province.ARD)                      ,
            ARM      (Province.ARM)                      ,
            ARS      (Province.ARS)                      ,
            ASS      (Province.ASS)                      ,
            AST      (Province.AST)                      ,
            ATI      (Province.ATI)                      ,
            ATS      (Province.ATS)                      ,
            ATT      (Province.ATT)                      ,
            AUT      (Province.AUT)                      ,
            AWD      (Province.AWD)                      ,
            AWL      (Province.AWL)                      ,
            AXU      (Province.AXU)                      ,
            AZA      (Province.AZA)                      ,
            AZE      (Province.AZE)                      ,
            BAG      (Province.BAG)                      ,
            BAL      (Province.BAL)                      ,
            BAR      (Province.BAR)                      ,
            BAS      (Province.BAS)                      ,
            BAV      (Province.BAV)                      ,
            BER      (Province.BER)                      ,
            BJA      (Province.BJA)                      ,
            /**
             * BLH is at ordinal 33. Its coasts take 34 and 35, which pushes BLK to 36.
             */
            BLH      (Province.BLH)                      ,
            /**
             * A coast entry refers to the same `Province` as the whole-province entry above it.
             * `getProvince()` cannot tell BLH, BLHec and BLHsc apart; only the enum constant
             * itself, its ordinal and its name can.
             */
            BLHec    (Province.BLH, "East coast")        ,
            BLHsc    (Province.BLH, "South coast")       ,
            BLK      (Province.BLK)                      ,
            BLS      (Province.BLS)                      ,
            BOR      (Province.BOR)                      ,
            BRC      (Province.BRC)                      ,
            BRE      (Province.BRE)                      ,
            BRG      (Province.BRG)                      ,
            BRI      (Province.BRI)                      ,
            BSK      (Province.BSK)                      ,
            BSR      (Province.BSR)                      ,
            BUC      (Province.BUC)                      ,
            BUK      (Province.BUK)                      ,
            BUL      (Province.BUL)                      ,
            BUR      (Province.BUR)                      ,
            BUT      (Province.BUT)                      ,
            CAD      (Province.CAD)                      ,
            CAH      (Province.CAH)                      ,
            CAP      (Province.CAP)                      ,
            CAS      (Province.CAS)                      ,
            CHA      (Province.CHA)                      ,
            CHE      (Province.CHE)                      ,
            CHL      (Province.CHL)                      ,
            CHM      (Province.CHM)                      ,
            CHN      (Province.CHN)                      ,
            CHO      (Province.CHO)                      ,
            CHS      (Province.CHS)                      ,
            CIS      (Province.CIS)                      ,
            CLD      (Province.CLD)                      ,
            COB      (Province.COB)                      ,
            CON      (Province.CON)                      ,
            COR      (Province.COR)                      ,
            CRE      (Province.CRE)                      ,
            CRS      (Province.CRS)                      ,
            CYP      (Province.CYP)                      ,
            DAJ      (Province.DAJ)                      ,
            DAL      (Province.DAL)                      ,
            DAM      (Province.DAM)                      ,
            DER      (Province.DER)                      ,
            DRE      (Province.DRE)                      ,
            DUB      (Province.DUB)                      ,
            DVA      (Province.DVA)                      ,
            EAS      (Province.EAS)                      ,
            EES      (Province.EES)                      ,
            EGS      (Province.EGS)                      ,
            EPI      (Province.EPI)                      ,
            EST      (Province.EST)                      ,
            FAZ      (Province.FAZ)                      ,
            FIS      (Province.FIS)                      ,
            FRA      (Province.FRA)                      ,
            FRI      (Province.FRI)                      ,
            GAD      (Province.GAD)                      ,
            GAL      (Province.GAL)                      ,
            GAS      (Province.GAS)                      ,
            GEO      (Province.GEO)                      ,
            GHU      (Province.GHU)                      ,
            GOS      (Province.GOS)                      ,
            GOT      (Province.GOT)                      ,
            GRA      (Province.GRA)                      ,
            GUA      (Province.GUA)                      ,
            HEL      (Province.HEL)                      ,
            HEN      (Province.HEN)                      ,
            HER      (Province.HER)                      ,
            ICS      (Province.ICS)                      ,
            IFR      (Province.IFR)                      ,
            ILS      (Province.ILS)                      ,
            IND      (Province.IND)                      ,
            IOS      (Province.IOS)                      ,
            ISF      (Province.ISF)                      ,
            JAM      (Province.JAM)                      ,
            JAS      (Province.JAS)                      ,
            JEJ      (Province.JEJ)                      ,
            JER      (Province.JER)                      ,
            JIA      (Province.JIA)                      ,
            JLN      (Province.JLN)                      ,
            /**
             * JOR keeps its own entry at ordinal 91, followed by JORec (92) and JORwc (93). Each
             * multi-coast province adds two ordinals to everything declared after it.
             */
            JOR      (Province.JOR)                      ,
            JORec    (Province.JOR, "East coast")        ,
            JORwc    (Province.JOR, "West coast")        ,
            KAK      (Province.KAK)                      ,
            KAL      (Province.KAL)                      ,
            KAM      (Province.KAM)                      ,
            KAN      (Province.KAN)                      ,
            KAR      (Province.KAR)                      ,
            KAS      (Province.KAS)                      ,
            KAT      (Province.KAT)                      ,
            KHI      (Province.KHI)                      ,
            KHO      (Province.KHO)                      ,
            KIE      (Province.KIE)                      ,
            KIP      (Province.KIP)                      ,
            KNG      (Province.KNG)                      ,
            KNJ      (Province.KNJ)                      ,
            KON      (Province.KON)                      ,
            KOR      (Province.KOR)                      ,
            KOT      (Province.KOT)                      ,
            KRI      (Province.KRI)                      ,
            KRS      (Province.KRS)                      ,
            KUS      (Province.KUS)                      ,
            KUT      (Province.KUT)                      ,
            KYK      (Province.KYK)                      ,
            KYR      (Province.KYR)                      ,
            LBU      (Province.LBU)                      ,
            LES      (Province.LES)                      ,
            LGS      (Province.LGS)                      ,
            LIS      (Province.LIS)                      ,
            LIV      (Province.LIV)                      ,
            LOM      (Province.LOM)                      ,
            LOT      (Province.LOT)                      ,
            LUB      (Province.LUB)                      ,
            LUO      (Province.LUO)                      ,
            LUS      (Province.LUS)                      ,
            MAC      (Province.MAC)                      ,
            MAH      (Province.MAH)                      ,
            MAK      (Province.MAK)                      ,
            MAL      (Province.MAL)                      ,
            MAN      (Province.MAN)                      ,
            MAS      (Province.MAS)                      ,
            MAU      (Province.MAU)                      ,
            MAZ      (Province.MAZ)                      ,
            MEC      (Province.MEC)                      ,
            MER      (Province.MER)                      ,
            MES      (Province.MES)                      ,
            MIS      (Province.MIS)                      ,
            MOR      (Province.MOR)                      ,
            MOS      (Province.MOS)                      ,
            MRD      (Province.MRD)                      ,
            MRO      (Province.MRO)                      ,
            MUN      (Province.MUN)                      ,
            NAM      (Province.NAM)                      ,
            NAN      (Province.NAN)                      ,
            NAR      (Province.NAR)                      ,
            NEF      (Province.NEF)                      ,
            NEP      (Province.NEP)                      ,
            NGS      (Province.NGS)                      ,
            NIO      (Province.NIO)                      ,
            NKS      (Province.NKS)                      ,
            NNZ      (Province.NNZ)                      ,
            NOR      (Province.NOR)                      ,
            NOS      (Province.NOS)                      ,
            NOV      (Province.NOV)                      ,
            NRS      (Province.NRS)                      ,
            OMA      (Province.OMA)                      ,
            ONO      (Province.ONO)                      ,
            ORB      (Province.ORB)                      ,
            PAG      (Province.PAG)                      ,
            PAL      (Province.PAL)                      ,
            PAM      (Province.PAM)                      ,
            PAR      (Province.PAR)                      ,
            PEC      (Province.PEC)                      ,
            PECec    (Province.PEC, "East coast")        ,
            PECwc    (Province.PEC, "West coast")        ,
            PHE      (Province.PHE)                      ,
            PLM      (Province.PLM)                      ,
            POL      (Province.POL)                      ,
            POM      (Province.POM)                      ,
            QAR      (Province.QAR)                      ,
            RAS      (Province.RAS)                      ,
            RHA      (Province.RHA)                      ,
            ROH      (Province.ROH)                      ,
            ROM      (Province.ROM)                      ,
            ROMec    (Province.ROM, "East coast")        ,
            ROMwc    (Province.ROM, "West coast")        ,
            ROS      (Province.ROS)                      ,
            SAA      (Province.SAA)                      ,
            SAAnc    (Province.SAA, "North coast")       ,
            SAAsc    (Province.SAA, "South coast")       ,
            SAB      (Province.SAB)                      ,
            SAI      (Province.SAI)                      ,
            SAL      (Province.SAL)                      ,
            SAM      (Province.SAM)                      ,
            SAN      (Province.SAN)                      ,
            SAR      (Province.SAR)                      ,
            SAX      (Province.SAX)                      ,
            SCA      (Province.SCA)                      ,
            SCH      (Province.SCH)                      ,
            SER      (Province.SER)                      ,
            SEV      (Province.SEV)                      ,
            SGS      (Province.SGS)                      ,
            SHA      (Province.SHA)                      ,
            SIC      (Province.SIC)                      ,
            SIH      (Province.SIH)                      ,
            SIJ      (Province.SIJ)                      ,
            SIL      (Province.SIL)                      ,
            SJS      (Province.SJS)                      ,
            SJT      (Province.SJT)                      ,
            SKS      (Province.SKS)                      ,
            SLA      (Province.SLA)                      ,
            SLR      (Province.SLR)                      ,
            SMO      (Province.SMO)                      ,
            SNI      (Province.SNI)                      ,
            SOC      (Province.SOC)                      ,
            SOG      (Province.SOG)                      ,
            SOS      (Province.SOS)                      ,
            SPM      (Province.SPM)                      ,
            SPO      (Province.SPO)                      ,
            SRK      (Province.SRK)                      ,
            SRS      (Province.SRS)                      ,
            STA      (Province.STA)                      ,
            STB      (Province.STB)                      ,
            STP      (Province.STP)                      ,
            STY      (Province.STY)                      ,
            SUD      (Province.SUD)                      ,
            SUS      (Province.SUS)                      ,
            SWA      (Province.SWA)                      ,
            SWO      (Province.SWO)                      ,
            TAH      (Province.TAH)                      ,
            TAM      (Province.TAM)                      ,
            TAR      (Province.TAR)                      ,
            TAS      (Province.TAS)                      ,
            THR      (Province.THR)                      ,
            TIB      (Province.TIB)                      ,
            TIR      (Province.TIR)                      ,
            TKA      (Province.TKA)                      ,
            TOL      (Province.TOL)                      ,
            TOU      (Province.TOU)                      ,
            TRI      (Province.TRI)                      ,
            TUN      (Province.TUN)                      ,
            TYS      (Province.TYS)                      ,
            UBU      (Province.UBU)                      ,
            UDM      (Province.UDM)                      ,
            UJJ      (Province.UJJ)                      ,
            UPP      (Province.UPP)                      ,
            URG      (Province.URG)                      ,
            UYG      (Province.UYG)                      ,
            VAL      (Province.VAL)                      ,
            VAR      (Province.VAR)                      ,
            VEL      (Province.VEL)                      ,
            VELnc    (Province.VEL, "North coast")       ,
            VELwc    (Province.VEL, "West coast")        ,
            VIK      (Province.VIK)                      ,
            VLA      (Province.VLA)                      ,
            VOL      (Province.VOL)                      ,
            VYA      (Province.VYA)                      ,
            WAL      (Province.WAL)                      ,
            WES      (Province.WES)                      ,
            WHS      (Province.WHS)                      ,
            WLS      (Province.WLS)                      ,
            WSS      (Province.WSS)                      ,
            WSX      (Province.WSX)                      ,
            WTS      (Province.WTS)                      ,
            YAN      (Province.YAN)                      ,
            YEM      (Province.YEM)                      ,
            YES      (Province.YES)                      ,
            YUG      (Province.YUG)                      ,
            ZAR      (Province.ZAR)                      ,
            ZAW      (Province.ZAW)                      ,
            ZEI      (Province.ZEI)                      ,
            /**
             * ZIM is the last constant, at ordinal 280. The last valid argument for `getValues` is
             * therefore 280.
             */
            ZIM      (Province.ZIM)                      ,
            ;

        // Members //
        private final String                nom;
        /**
         * This is the province the entry belongs to. Several `NumProvince` constants can point to
         * the same `Province`, but each `NumProvince` points to exactly one.
         */
        private final Province              province;

        NumProvince(Province province) {
            // The whole-province entry takes the province name unchanged, so it and its `Province`
            // display the same text.
            this.nom = province.getNom();
            this.province = province;
        }

        NumProvince(Province province, String coast) {
            // The coast label is appended after a single space, so each coast entry's name starts
            // with the full province name. For example, a province named "X" gives "X East coast"
            // for its east-coast entry. The name is read once when the constant is built; later
            // changes to what `getNom()` would return are not reflected here.
            this.nom = province.getNom() + " " + coast;
            this.province = province;

        }

        // Accessors //
        @Override public String				getNom()			{return nom;}
        /**
         * The ordinal is the declaration position, and coast entries count. Inserting or moving
         * any constant renumbers every later entry. Anything that stores these numbers or indexes
         * arrays by them changes meaning at the same time.
         */
        @Override public int				getOrdinal()		{return this.ordinal();}
        /**
         * Several constants return the same `Province` from this accessor. Use `getNom()` or the
         * constant itself when the coast matters.
         */
        @Override public Province           getProvince()       {return province;}
        /**
         * This uses only `ord`, never `this`, so any constant gives the same answer. For example,
         * `ABK.getValues(36)` and `ZIM.getValues(36)` both return BLK. `ord` must be in 0..280, or
         * the array access throws `ArrayIndexOutOfBoundsException`. It is the inverse of
         * `getOrdinal()`, so `x.getValues(y.getOrdinal()) == y` for any two constants. `values()`
         * copies the whole 281-entry array on each call.
         */
        @Override public NumProvince		getValues(int ord)	{return NumProvince.values()[ord];}
    }

}
