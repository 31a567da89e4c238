package com.syvelia.conspiracy.libDiplomacy.carte;

import java.util.ArrayList;
import java.util.List;

/**
 * Map whose movement graph is held in the nested GrapheNumProv table.
 */
public class CarteKnownWorld901 extends AConspiracyCarte {

	// for each province: the provinces an army can reach, then the provinces a fleet can reach
	private enum GrapheNumProv {
		/**
		 * Each link is entered at both ends: ABK's army array holds BAL, and BAL's army array
		 * holds ABK. getNoeudProvince reads only the entry it is called on, so a link added on one
		 * side only works in one direction. The two arrays are separate graphs: from ABK an army
		 * reaches BAL but a fleet does not, and a fleet reaches EES but an army does not.
		 */
		ABK( new NumProvince[] { NumProvince.BAL,NumProvince.GEO,NumProvince.TAM}, new NumProvince[] { NumProvince.EES,NumProvince.GEO,NumProvince.TAM} ),
		/**
		 * An empty first array, as in ABS, means an army query on this entry returns no
		 * neighbours; only fleet links are set.
		 */
		ABS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BOR,NumProvince.JLN,NumProvince.KAT,NumProvince.LES,NumProvince.POM,NumProvince.SCA,NumProvince.VELnc} ),
		ADU( new NumProvince[] { NumProvince.AXU,NumProvince.MRO,NumProvince.ROH,NumProvince.ZEI}, new NumProvince[] { NumProvince.GAD,NumProvince.MRO,NumProvince.SRS,NumProvince.ZEI} ),
		AES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATT,NumProvince.CIS,NumProvince.CON,NumProvince.CRE,NumProvince.IOS} ),
		ALE( new NumProvince[] { NumProvince.AQA,NumProvince.BAR,NumProvince.FAZ,NumProvince.JER,NumProvince.MEC,NumProvince.TRI}, new NumProvince[] { NumProvince.AQA,NumProvince.BAR,NumProvince.EGS,NumProvince.JER,NumProvince.MEC,NumProvince.NRS} ),
		ALI( new NumProvince[] { NumProvince.ARD,NumProvince.ISF,NumProvince.KHO,NumProvince.URG}, new NumProvince[] { NumProvince.ARD,NumProvince.SKS,NumProvince.URG} ),
		/**
		 * An empty second array, as in AMD, means a fleet query on this entry returns no
		 * neighbours; only army links are set.
		 */
		AMD( new NumProvince[] { NumProvince.CHA,NumProvince.SOG,NumProvince.TIB,NumProvince.UYG}, new NumProvince[] { }             ),
		ANN( new NumProvince[] { NumProvince.CHM,NumProvince.DVA,NumProvince.GUA,NumProvince.KAM,NumProvince.NNZ}, new NumProvince[] { NumProvince.CHM,NumProvince.GUA,NumProvince.SCH} ),
		ANS( new NumProvince[] { }            , new NumProvince[] { NumProvince.CAH,NumProvince.COB,NumProvince.DVA,NumProvince.JAM,NumProvince.KRS,NumProvince.MIS,NumProvince.SER} ),
		AQA( new NumProvince[] { NumProvince.ALE,NumProvince.BER,NumProvince.DAJ,NumProvince.FAZ,NumProvince.MAK}, new NumProvince[] { NumProvince.ALE,NumProvince.BER,NumProvince.NRS} ),
		AQT( new NumProvince[] { NumProvince.AUT,NumProvince.BRI,NumProvince.GAS,NumProvince.PAR,NumProvince.TOU}, new NumProvince[] { NumProvince.BRI,NumProvince.CAS,NumProvince.GAS} ),
		AQU( new NumProvince[] { NumProvince.BAV,NumProvince.DAL,NumProvince.LOM,NumProvince.ROM,NumProvince.SLA}, new NumProvince[] { NumProvince.DAL,NumProvince.ILS,NumProvince.ROMec} ),
		ARD( new NumProvince[] { NumProvince.ALI,NumProvince.AZE,NumProvince.BAG,NumProvince.ISF,NumProvince.MOS}, new NumProvince[] { NumProvince.ALI,NumProvince.AZE,NumProvince.SKS} ),
		ARM( new NumProvince[] { NumProvince.CAP,NumProvince.DAM,NumProvince.KAK,NumProvince.MOS}    , new NumProvince[] { }             ),
		ARS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BSR,NumProvince.GAD,NumProvince.MAN,NumProvince.MAS,NumProvince.OMA,NumProvince.SOC,NumProvince.UJJ,NumProvince.YEM} ),
		ASS( new NumProvince[] { NumProvince.DAJ,NumProvince.FAZ,NumProvince.KAN,NumProvince.KOT,NumProvince.SIJ,NumProvince.TAH,NumProvince.TIR,NumProvince.WAL,NumProvince.ZAW}, new NumProvince[] { }             ),
		AST( new NumProvince[] { NumProvince.GAL,NumProvince.PAM,NumProvince.SAL,NumProvince.ZAR}    , new NumProvince[] { NumProvince.CAS,NumProvince.GAL,NumProvince.PAM} ),
		ATI( new NumProvince[] { NumProvince.BAL,NumProvince.BAS,NumProvince.KIP,NumProvince.MRD,NumProvince.SRK,NumProvince.UDM}, new NumProvince[] { NumProvince.BAL,NumProvince.KIP,NumProvince.NKS} ),
		ATS( new NumProvince[] { }            , new NumProvince[] { NumProvince.GOS,NumProvince.MAH,NumProvince.MES,NumProvince.PHE,NumProvince.SOS,NumProvince.SUS,NumProvince.WTS} ),
		ATT( new NumProvince[] { NumProvince.BUC,NumProvince.CAP,NumProvince.CON}        , new NumProvince[] { NumProvince.AES,NumProvince.CAP,NumProvince.CIS,NumProvince.CON} ),
		AUT( new NumProvince[] { NumProvince.AQT,NumProvince.LBU,NumProvince.LOT,NumProvince.NAR,NumProvince.PAR,NumProvince.TOU,NumProvince.UBU}, new NumProvince[] { }             ),
		AWD( new NumProvince[] { NumProvince.AWL,NumProvince.BUR,NumProvince.KUS,NumProvince.NIO,NumProvince.SAN}, new NumProvince[] { }             ),
		AWL( new NumProvince[] { NumProvince.AWD,NumProvince.BUR,NumProvince.SAN}        , new NumProvince[] { NumProvince.BUR,NumProvince.SAN,NumProvince.SOS,NumProvince.TAS} ),
		AXU( new NumProvince[] { NumProvince.ADU,NumProvince.MRO,NumProvince.ROH,NumProvince.SUD}    , new NumProvince[] { }             ),
		AZA( new NumProvince[] { NumProvince.MAL,NumProvince.RHA}            , new NumProvince[] { NumProvince.GAD,NumProvince.MAL,NumProvince.MES,NumProvince.RHA} ),
		AZE( new NumProvince[] { NumProvince.ARD,NumProvince.DER,NumProvince.KAK,NumProvince.MOS}    , new NumProvince[] { NumProvince.ARD,NumProvince.DER,NumProvince.SKS} ),
		BAG( new NumProvince[] { NumProvince.ARD,NumProvince.BSR,NumProvince.DAM,NumProvince.ISF,NumProvince.MOS,NumProvince.NEF}, new NumProvince[] { }             ),
		BAL( new NumProvince[] { NumProvince.ABK,NumProvince.ATI,NumProvince.DER,NumProvince.GEO,NumProvince.KAK,NumProvince.SRK,NumProvince.TAM}, new NumProvince[] { NumProvince.ATI,NumProvince.DER,NumProvince.NKS} ),
		BAR( new NumProvince[] { NumProvince.ALE,NumProvince.TRI}            , new NumProvince[] { NumProvince.ALE,NumProvince.EGS,NumProvince.LIS,NumProvince.TRI} ),
		BAS( new NumProvince[] { NumProvince.ATI,NumProvince.KIP,NumProvince.STB,NumProvince.UDM,NumProvince.YUG}, new NumProvince[] { }             ),
		BAV( new NumProvince[] { NumProvince.AQU,NumProvince.HEL,NumProvince.LOM,NumProvince.MOR,NumProvince.POL,NumProvince.SAX,NumProvince.SLA,NumProvince.SWA}, new NumProvince[] { }             ),
		BER( new NumProvince[] { NumProvince.AQA,NumProvince.MAK,NumProvince.MRO}        , new NumProvince[] { NumProvince.AQA,NumProvince.MRO,NumProvince.NRS,NumProvince.SRS} ),
		BJA( new NumProvince[] { NumProvince.CHE,NumProvince.KAR,NumProvince.KOR,NumProvince.SAA}    , new NumProvince[] { NumProvince.ICS,NumProvince.KOR,NumProvince.SAAnc,NumProvince.WHS} ),
		/**
		 * BLH has army links only. Fleet links go through BLHec and BLHsc, the next two entries.
		 * Neighbouring fleet arrays name those (SIL lists both), while neighbouring army arrays
		 * name BLH, so a fleet query on BLH itself returns an empty list.
		 */
		BLH( new NumProvince[] { NumProvince.KHI,NumProvince.MER,NumProvince.SIL,NumProvince.YAN}    , new NumProvince[] { }             ),
		/**
		 * Suffixed entries carry fleet links only. Other fleet arrays name them instead of the
		 * base constant, so an army query on one of them returns an empty list.
		 */
		BLHec( new NumProvince[] { }            , new NumProvince[] { NumProvince.SIL,NumProvince.SNI} ),
		BLHsc( new NumProvince[] { }            , new NumProvince[] { NumProvince.SIL,NumProvince.YAN,NumProvince.YES} ),
		BLK( new NumProvince[] { NumProvince.BUK,NumProvince.HER,NumProvince.KAS,NumProvince.MAN,NumProvince.SAM,NumProvince.SHA,NumProvince.SOG}, new NumProvince[] { }             ),
		BLS( new NumProvince[] { }            , new NumProvince[] { NumProvince.CRS,NumProvince.LGS,NumProvince.SAR,NumProvince.SJT,NumProvince.SPM,NumProvince.TYS,NumProvince.VAL} ),
		BOR( new NumProvince[] { NumProvince.DRE,NumProvince.LIV,NumProvince.MAZ,NumProvince.POL,NumProvince.POM}, new NumProvince[] { NumProvince.ABS,NumProvince.LES,NumProvince.LIV,NumProvince.POM} ),
		BRC( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRI,NumProvince.LOT,NumProvince.NOS,NumProvince.PAR,NumProvince.SGS,NumProvince.WSX} ),
		BRE( new NumProvince[] { NumProvince.FRA,NumProvince.FRI,NumProvince.SAX,NumProvince.VEL}    , new NumProvince[] { NumProvince.FRI,NumProvince.SGS,NumProvince.VELwc} ),
		BRG( new NumProvince[] { NumProvince.MAU,NumProvince.SAN,NumProvince.SIJ}        , new NumProvince[] { NumProvince.MAU,NumProvince.SAN,NumProvince.STA,NumProvince.TAS} ),
		BRI( new NumProvince[] { NumProvince.AQT,NumProvince.PAR}            , new NumProvince[] { NumProvince.AQT,NumProvince.BRC,NumProvince.CAS,NumProvince.NOS,NumProvince.PAR} ),
		BSK( new NumProvince[] { NumProvince.JEJ,NumProvince.KOT,NumProvince.NIO,NumProvince.TIR,NumProvince.WAL}, new NumProvince[] { }             ),
		BSR( new NumProvince[] { NumProvince.BAG,NumProvince.ISF,NumProvince.MAN,NumProvince.NEF,NumProvince.OMA,NumProvince.SJS}, new NumProvince[] { NumProvince.ARS,NumProvince.MAN,NumProvince.OMA} ),
		BUC( new NumProvince[] { NumProvince.ATT,NumProvince.CAP,NumProvince.CON,NumProvince.GEO}    , new NumProvince[] { NumProvince.CON,NumProvince.EES,NumProvince.GEO,NumProvince.WES} ),
		BUK( new NumProvince[] { NumProvince.BLK,NumProvince.HER,NumProvince.KYK,NumProvince.SAM,NumProvince.URG}, new NumProvince[] { }             ),
		BUL( new NumProvince[] { NumProvince.CHE,NumProvince.KOR,NumProvince.MRD,NumProvince.UDM,NumProvince.VYA}, new NumProvince[] { }             ),
		BUR( new NumProvince[] { NumProvince.AWD,NumProvince.AWL,NumProvince.KNG,NumProvince.NIO}    , new NumProvince[] { NumProvince.AWL,NumProvince.KNG,NumProvince.SOS} ),
		BUT( new NumProvince[] { }            , new NumProvince[] { NumProvince.JAS,NumProvince.LUS,NumProvince.SCH,NumProvince.STP} ),
		CAD( new NumProvince[] { NumProvince.COR,NumProvince.GAL,NumProvince.GRA,NumProvince.SAL}    , new NumProvince[] { NumProvince.GAL,NumProvince.GRA,NumProvince.NOS,NumProvince.SJT,NumProvince.STA} ),
		CAH( new NumProvince[] { NumProvince.DVA,NumProvince.KAM}            , new NumProvince[] { NumProvince.ANS,NumProvince.DVA,NumProvince.KAM,NumProvince.KRS} ),
		CAP( new NumProvince[] { NumProvince.ARM,NumProvince.ATT,NumProvince.BUC,NumProvince.DAM,NumProvince.GEO,NumProvince.KAK}, new NumProvince[] { NumProvince.ATT,NumProvince.CIS,NumProvince.DAM,NumProvince.STY} ),
		CAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AQT,NumProvince.AST,NumProvince.BRI,NumProvince.GAL,NumProvince.GAS,NumProvince.NOS,NumProvince.PAM} ),
		CHA( new NumProvince[] { NumProvince.AMD,NumProvince.CHN,NumProvince.HEN,NumProvince.JIA,NumProvince.NNZ,NumProvince.SIH,NumProvince.TIB,NumProvince.UYG,NumProvince.YAN}, new NumProvince[] { }             ),
		CHE( new NumProvince[] { NumProvince.BJA,NumProvince.BUL,NumProvince.KAR,NumProvince.KOR,NumProvince.KRI,NumProvince.ROS,NumProvince.VYA}, new NumProvince[] { }             ),
		CHL( new NumProvince[] { NumProvince.CHO,NumProvince.KNJ,NumProvince.RAS,NumProvince.VAR}    , new NumProvince[] { NumProvince.CHO,NumProvince.COB,NumProvince.VAR} ),
		CHM( new NumProvince[] { NumProvince.ANN,NumProvince.KAM}            , new NumProvince[] { NumProvince.ANN,NumProvince.KAM,NumProvince.SCH} ),
		CHN( new NumProvince[] { NumProvince.CHA,NumProvince.KHI,NumProvince.ORB,NumProvince.UYG,NumProvince.YAN}, new NumProvince[] { }             ),
		CHO( new NumProvince[] { NumProvince.CHL,NumProvince.RAS}            , new NumProvince[] { NumProvince.CHL,NumProvince.COB,NumProvince.MAS,NumProvince.RAS} ),
		/**
		 * An army at CHS reaches PEC, but a fleet reaches PECec and PECwc as two separate targets.
		 * Each of those lists CHS back in its own fleet array.
		 */
		CHS( new NumProvince[] { NumProvince.PEC}                , new NumProvince[] { NumProvince.EES,NumProvince.PECec,NumProvince.PECwc,NumProvince.WES} ),
		CIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AES,NumProvince.ATT,NumProvince.CAP,NumProvince.CRE,NumProvince.CYP,NumProvince.EGS,NumProvince.STY} ),
		CLD( new NumProvince[] { NumProvince.JOR}                , new NumProvince[] { NumProvince.ICS,NumProvince.JORec,NumProvince.JORwc,NumProvince.WSS} ),
		COB( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.CHL,NumProvince.CHO,NumProvince.DVA,NumProvince.MAS,NumProvince.PAL,NumProvince.SER,NumProvince.VAR} ),
		CON( new NumProvince[] { NumProvince.ATT,NumProvince.BUC,NumProvince.EPI,NumProvince.MAC,NumProvince.THR}, new NumProvince[] { NumProvince.AES,NumProvince.ATT,NumProvince.BUC,NumProvince.EPI,NumProvince.IOS,NumProvince.THR,NumProvince.WES} ),
		COR( new NumProvince[] { NumProvince.CAD,NumProvince.GRA,NumProvince.SAL,NumProvince.TOL,NumProvince.VAL}, new NumProvince[] { }             ),
		CRE( new NumProvince[] { }            , new NumProvince[] { NumProvince.AES,NumProvince.CIS,NumProvince.EGS,NumProvince.IOS} ),
		CRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.LGS,NumProvince.TYS} ),
		CYP( new NumProvince[] { }            , new NumProvince[] { NumProvince.CIS,NumProvince.EGS,NumProvince.STY} ),
		DAJ( new NumProvince[] { NumProvince.AQA,NumProvince.ASS,NumProvince.FAZ,NumProvince.KAN,NumProvince.MAK,NumProvince.SUD,NumProvince.ZAW}, new NumProvince[] { }             ),
		DAL( new NumProvince[] { NumProvince.AQU,NumProvince.EPI,NumProvince.MAC,NumProvince.ONO,NumProvince.SLA}, new NumProvince[] { NumProvince.AQU,NumProvince.EPI,NumProvince.ILS} ),
		DAM( new NumProvince[] { NumProvince.ARM,NumProvince.BAG,NumProvince.CAP,NumProvince.JER,NumProvince.MEC,NumProvince.MOS,NumProvince.NEF}, new NumProvince[] { NumProvince.CAP,NumProvince.JER,NumProvince.STY} ),
		DER( new NumProvince[] { NumProvince.AZE,NumProvince.BAL,NumProvince.KAK}        , new NumProvince[] { NumProvince.AZE,NumProvince.BAL,NumProvince.NKS,NumProvince.SKS} ),
		DRE( new NumProvince[] { NumProvince.BOR,NumProvince.KIE,NumProvince.LIV,NumProvince.MAZ,NumProvince.SMO,NumProvince.VOL}, new NumProvince[] { }             ),
		DUB( new NumProvince[] { NumProvince.MUN}                , new NumProvince[] { NumProvince.ICS,NumProvince.MUN,NumProvince.NOS,NumProvince.WSS} ),
		DVA( new NumProvince[] { NumProvince.ANN,NumProvince.CAH,NumProvince.KAM,NumProvince.NNZ,NumProvince.PAG,NumProvince.PAL}, new NumProvince[] { NumProvince.ANS,NumProvince.CAH,NumProvince.COB,NumProvince.PAL} ),
		EAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.GUA,NumProvince.LUS,NumProvince.NAN,NumProvince.SAI,NumProvince.SIL,NumProvince.SNI,NumProvince.STP,NumProvince.YES} ),
		EES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABK,NumProvince.BUC,NumProvince.CHS,NumProvince.GEO,NumProvince.PECec,NumProvince.TAM,NumProvince.WES} ),
		EGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ALE,NumProvince.BAR,NumProvince.CIS,NumProvince.CRE,NumProvince.CYP,NumProvince.IOS,NumProvince.JER,NumProvince.LIS,NumProvince.STY} ),
		EPI( new NumProvince[] { NumProvince.CON,NumProvince.DAL,NumProvince.MAC}        , new NumProvince[] { NumProvince.CON,NumProvince.DAL,NumProvince.ILS,NumProvince.IOS} ),
		EST( new NumProvince[] { NumProvince.LIV,NumProvince.NOV}            , new NumProvince[] { NumProvince.FIS,NumProvince.LIV,NumProvince.NOV} ),
		FAZ( new NumProvince[] { NumProvince.ALE,NumProvince.AQA,NumProvince.ASS,NumProvince.DAJ,NumProvince.IFR,NumProvince.TAH,NumProvince.TRI,NumProvince.ZAW}, new NumProvince[] { }             ),
		FIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.EST,NumProvince.KAR,NumProvince.LES,NumProvince.LIV,NumProvince.NOV,NumProvince.SAAsc,NumProvince.UPP} ),
		FRA( new NumProvince[] { NumProvince.BRE,NumProvince.FRI,NumProvince.LOT,NumProvince.SAX,NumProvince.SWA}, new NumProvince[] { }             ),
		FRI( new NumProvince[] { NumProvince.BRE,NumProvince.FRA,NumProvince.LOT}        , new NumProvince[] { NumProvince.BRE,NumProvince.LOT,NumProvince.SGS} ),
		/**
		 * GAD's fleet array, at 12 entries, is among the longest, along with ICS, NOS and TYS.
		 * With lists this short, the linear contains() check in getNoeudProvince stays cheap.
		 */
		GAD( new NumProvince[] { }            , new NumProvince[] { NumProvince.ADU,NumProvince.ARS,NumProvince.AZA,NumProvince.MAH,NumProvince.MAL,NumProvince.MAS,NumProvince.MES,NumProvince.PHE,NumProvince.SOC,NumProvince.SRS,NumProvince.YEM,NumProvince.ZEI} ),
		GAL( new NumProvince[] { NumProvince.AST,NumProvince.CAD,NumProvince.SAL}        , new NumProvince[] { NumProvince.AST,NumProvince.CAD,NumProvince.CAS,NumProvince.NOS} ),
		GAS( new NumProvince[] { NumProvince.AQT,NumProvince.PAM,NumProvince.TOU}        , new NumProvince[] { NumProvince.AQT,NumProvince.CAS,NumProvince.PAM} ),
		GEO( new NumProvince[] { NumProvince.ABK,NumProvince.BAL,NumProvince.BUC,NumProvince.CAP,NumProvince.KAK}, new NumProvince[] { NumProvince.ABK,NumProvince.BUC,NumProvince.EES} ),
		GHU( new NumProvince[] { NumProvince.KIP,NumProvince.KYK,NumProvince.URG}        , new NumProvince[] { NumProvince.KIP,NumProvince.NKS,NumProvince.URG} ),
		GOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.MES,NumProvince.NAM,NumProvince.SOS,NumProvince.ZIM} ),
		GOT( new NumProvince[] { NumProvince.SCA,NumProvince.UPP,NumProvince.VIK}        , new NumProvince[] { NumProvince.LES,NumProvince.SCA,NumProvince.UPP} ),
		GRA( new NumProvince[] { NumProvince.CAD,NumProvince.COR,NumProvince.VAL}        , new NumProvince[] { NumProvince.CAD,NumProvince.SJT,NumProvince.VAL} ),
		GUA( new NumProvince[] { NumProvince.ANN,NumProvince.JIA,NumProvince.NAN,NumProvince.NNZ}    , new NumProvince[] { NumProvince.ANN,NumProvince.EAS,NumProvince.NAN,NumProvince.SCH,NumProvince.STP} ),
		HEL( new NumProvince[] { NumProvince.BAV,NumProvince.LBU,NumProvince.LOM,NumProvince.SWA,NumProvince.UBU}, new NumProvince[] { }             ),
		HEN( new NumProvince[] { NumProvince.CHA,NumProvince.JIA,NumProvince.NAN,NumProvince.YAN}    , new NumProvince[] { NumProvince.NAN,NumProvince.YAN,NumProvince.YES} ),
		HER( new NumProvince[] { NumProvince.BLK,NumProvince.BUK,NumProvince.KHO,NumProvince.MAN,NumProvince.SJS,NumProvince.URG}, new NumProvince[] { }             ),
		ICS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BJA,NumProvince.CLD,NumProvince.DUB,NumProvince.JORec,NumProvince.MUN,NumProvince.NGS,NumProvince.NOR,NumProvince.NOS,NumProvince.SAAnc,NumProvince.SWO,NumProvince.WHS,NumProvince.WSS} ),
		IFR( new NumProvince[] { NumProvince.FAZ,NumProvince.KUT,NumProvince.TAH,NumProvince.TRI}    , new NumProvince[] { NumProvince.KUT,NumProvince.LIS,NumProvince.SJT,NumProvince.TRI,NumProvince.TYS} ),
		ILS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AQU,NumProvince.DAL,NumProvince.EPI,NumProvince.IOS,NumProvince.ROMec,NumProvince.SPO,NumProvince.TAR} ),
		IND( new NumProvince[] { NumProvince.KAS,NumProvince.KNJ,NumProvince.NEP,NumProvince.SHA,NumProvince.UJJ}, new NumProvince[] { }             ),
		IOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AES,NumProvince.CON,NumProvince.CRE,NumProvince.EGS,NumProvince.EPI,NumProvince.ILS,NumProvince.LIS,NumProvince.SIC,NumProvince.TAR,NumProvince.TYS} ),
		ISF( new NumProvince[] { NumProvince.ALI,NumProvince.ARD,NumProvince.BAG,NumProvince.BSR,NumProvince.KHO,NumProvince.SJS}, new NumProvince[] { }             ),
		JAM( new NumProvince[] { NumProvince.PLM}                , new NumProvince[] { NumProvince.ANS,NumProvince.KRS,NumProvince.MIS,NumProvince.PLM,NumProvince.SUS} ),
		JAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUT,NumProvince.KAL,NumProvince.KRS,NumProvince.LUS,NumProvince.PLM,NumProvince.SAB,NumProvince.SCH,NumProvince.SUS} ),
		JEJ( new NumProvince[] { NumProvince.BSK,NumProvince.KOT,NumProvince.TIR}        , new NumProvince[] { }             ),
		JER( new NumProvince[] { NumProvince.ALE,NumProvince.DAM,NumProvince.MEC}        , new NumProvince[] { NumProvince.ALE,NumProvince.DAM,NumProvince.EGS,NumProvince.STY} ),
		JIA( new NumProvince[] { NumProvince.CHA,NumProvince.GUA,NumProvince.HEN,NumProvince.NAN,NumProvince.NNZ}, new NumProvince[] { }             ),
		/**
		 * A fleet at JLN can reach both VELnc and VELwc because its fleet array names each one,
		 * while its army array names only VEL.
		 */
		JLN( new NumProvince[] { NumProvince.VEL}                , new NumProvince[] { NumProvince.ABS,NumProvince.KAT,NumProvince.NGS,NumProvince.SGS,NumProvince.VELnc,NumProvince.VELwc} ),
		JOR( new NumProvince[] { NumProvince.CLD,NumProvince.WLS,NumProvince.WSX}        , new NumProvince[] { }             ),
		JORec( new NumProvince[] { }            , new NumProvince[] { NumProvince.CLD,NumProvince.ICS,NumProvince.NGS,NumProvince.WSX} ),
		JORwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.CLD,NumProvince.WLS,NumProvince.WSS} ),
		KAK( new NumProvince[] { NumProvince.ARM,NumProvince.AZE,NumProvince.BAL,NumProvince.CAP,NumProvince.DER,NumProvince.GEO,NumProvince.MOS}, new NumProvince[] { }             ),
		KAL( new NumProvince[] { NumProvince.SAB}                , new NumProvince[] { NumProvince.JAS,NumProvince.KRS,NumProvince.SAB,NumProvince.SCH} ),
		KAM( new NumProvince[] { NumProvince.ANN,NumProvince.CAH,NumProvince.CHM,NumProvince.DVA}    , new NumProvince[] { NumProvince.CAH,NumProvince.CHM,NumProvince.KRS,NumProvince.SCH} ),
		KAN( new NumProvince[] { NumProvince.ASS,NumProvince.DAJ,NumProvince.KOT,NumProvince.LUO,NumProvince.SUD}, new NumProvince[] { }             ),
		KAR( new NumProvince[] { NumProvince.BJA,NumProvince.CHE,NumProvince.NOV,NumProvince.ROS,NumProvince.SAA}, new NumProvince[] { NumProvince.FIS,NumProvince.NOV,NumProvince.SAAsc} ),
		KAS( new NumProvince[] { NumProvince.BLK,NumProvince.IND,NumProvince.NEP,NumProvince.SHA,NumProvince.SOG,NumProvince.TIB}, new NumProvince[] { }             ),
		KAT( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABS,NumProvince.JLN,NumProvince.NGS,NumProvince.NOR,NumProvince.SCA,NumProvince.VIK} ),
		KHI( new NumProvince[] { NumProvince.BLH,NumProvince.CHN,NumProvince.MER,NumProvince.ORB,NumProvince.YAN}, new NumProvince[] { }             ),
		KHO( new NumProvince[] { NumProvince.ALI,NumProvince.HER,NumProvince.ISF,NumProvince.SJS,NumProvince.URG}, new NumProvince[] { }             ),
		KIE( new NumProvince[] { NumProvince.DRE,NumProvince.PEC,NumProvince.SEV,NumProvince.SMO,NumProvince.VLA,NumProvince.VOL,NumProvince.VYA}, new NumProvince[] { }             ),
		KIP( new NumProvince[] { NumProvince.ATI,NumProvince.BAS,NumProvince.GHU,NumProvince.KYK,NumProvince.KYR,NumProvince.YUG}, new NumProvince[] { NumProvince.ATI,NumProvince.GHU,NumProvince.NKS} ),
		KNG( new NumProvince[] { NumProvince.BUR,NumProvince.KOT,NumProvince.NIO}        , new NumProvince[] { NumProvince.BUR,NumProvince.KOT,NumProvince.SOS} ),
		KNJ( new NumProvince[] { NumProvince.CHL,NumProvince.IND,NumProvince.NEP,NumProvince.RAS,NumProvince.UJJ,NumProvince.VAR}, new NumProvince[] { }             ),
		KON( new NumProvince[] { NumProvince.KOT,NumProvince.LUB,NumProvince.NAM,NumProvince.ZIM}    , new NumProvince[] { NumProvince.KOT,NumProvince.NAM,NumProvince.SOS} ),
		KOR( new NumProvince[] { NumProvince.BJA,NumProvince.BUL,NumProvince.CHE,NumProvince.STB,NumProvince.UDM,NumProvince.YUG}, new NumProvince[] { NumProvince.BJA,NumProvince.WHS,NumProvince.YUG} ),
		KOT( new NumProvince[] { NumProvince.ASS,NumProvince.BSK,NumProvince.JEJ,NumProvince.KAN,NumProvince.KNG,NumProvince.KON,NumProvince.LUB,NumProvince.LUO,NumProvince.NIO,NumProvince.TIR}, new NumProvince[] { NumProvince.KNG,NumProvince.KON,NumProvince.SOS} ),
		KRI( new NumProvince[] { NumProvince.CHE,NumProvince.NOV,NumProvince.ROS,NumProvince.SMO,NumProvince.VYA}, new NumProvince[] { }             ),
		KRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.CAH,NumProvince.JAM,NumProvince.JAS,NumProvince.KAL,NumProvince.KAM,NumProvince.PLM,NumProvince.SCH} ),
		KUS( new NumProvince[] { NumProvince.AWD,NumProvince.NIO,NumProvince.SAN,NumProvince.WAL}    , new NumProvince[] { }             ),
		KUT( new NumProvince[] { NumProvince.IFR,NumProvince.MAU,NumProvince.TAH}        , new NumProvince[] { NumProvince.IFR,NumProvince.MAU,NumProvince.SJT} ),
		KYK( new NumProvince[] { NumProvince.BUK,NumProvince.GHU,NumProvince.KIP,NumProvince.KYR,NumProvince.QAR,NumProvince.SAM,NumProvince.URG}, new NumProvince[] { }             ),
		KYR( new NumProvince[] { NumProvince.KIP,NumProvince.KYK,NumProvince.ORB,NumProvince.QAR,NumProvince.TUN,NumProvince.YUG}, new NumProvince[] { }             ),
		LBU( new NumProvince[] { NumProvince.AUT,NumProvince.HEL,NumProvince.LOM,NumProvince.NAR,NumProvince.UBU}, new NumProvince[] { NumProvince.LGS,NumProvince.LOM,NumProvince.NAR} ),
		LES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABS,NumProvince.BOR,NumProvince.FIS,NumProvince.GOT,NumProvince.LIV,NumProvince.SCA,NumProvince.UPP} ),
		LGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.CRS,NumProvince.LBU,NumProvince.LOM,NumProvince.NAR,NumProvince.ROMwc,NumProvince.SPM,NumProvince.TYS} ),
		LIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BAR,NumProvince.EGS,NumProvince.IFR,NumProvince.IOS,NumProvince.SIC,NumProvince.TRI,NumProvince.TYS} ),
		LIV( new NumProvince[] { NumProvince.BOR,NumProvince.DRE,NumProvince.EST,NumProvince.NOV,NumProvince.SMO}, new NumProvince[] { NumProvince.BOR,NumProvince.EST,NumProvince.FIS,NumProvince.LES} ),
		LOM( new NumProvince[] { NumProvince.AQU,NumProvince.BAV,NumProvince.HEL,NumProvince.LBU,NumProvince.ROM}, new NumProvince[] { NumProvince.LBU,NumProvince.LGS,NumProvince.ROMwc} ),
		LOT( new NumProvince[] { NumProvince.AUT,NumProvince.FRA,NumProvince.FRI,NumProvince.PAR,NumProvince.SWA,NumProvince.UBU}, new NumProvince[] { NumProvince.BRC,NumProvince.FRI,NumProvince.PAR,NumProvince.SGS} ),
		LUB( new NumProvince[] { NumProvince.KON,NumProvince.KOT,NumProvince.LUO,NumProvince.MAL,NumProvince.RHA,NumProvince.ROH,NumProvince.ZIM}, new NumProvince[] { }             ),
		LUO( new NumProvince[] { NumProvince.KAN,NumProvince.KOT,NumProvince.LUB,NumProvince.ROH,NumProvince.SUD}, new NumProvince[] { }             ),
		LUS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUT,NumProvince.EAS,NumProvince.JAS,NumProvince.SAI,NumProvince.SNI,NumProvince.STP} ),
		MAC( new NumProvince[] { NumProvince.CON,NumProvince.DAL,NumProvince.EPI,NumProvince.ONO,NumProvince.THR}, new NumProvince[] { }             ),
		MAH( new NumProvince[] { NumProvince.PHE}                , new NumProvince[] { NumProvince.ATS,NumProvince.GAD,NumProvince.MAS,NumProvince.PHE,NumProvince.SUS} ),
		MAK( new NumProvince[] { NumProvince.AQA,NumProvince.BER,NumProvince.DAJ,NumProvince.MRO,NumProvince.SUD}, new NumProvince[] { }             ),
		MAL( new NumProvince[] { NumProvince.AZA,NumProvince.LUB,NumProvince.RHA,NumProvince.ROH,NumProvince.ZEI}, new NumProvince[] { NumProvince.AZA,NumProvince.GAD,NumProvince.ZEI} ),
		MAN( new NumProvince[] { NumProvince.BLK,NumProvince.BSR,NumProvince.HER,NumProvince.SHA,NumProvince.SJS,NumProvince.UJJ}, new NumProvince[] { NumProvince.ARS,NumProvince.BSR,NumProvince.UJJ} ),
		MAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ARS,NumProvince.CHO,NumProvince.COB,NumProvince.GAD,NumProvince.MAH,NumProvince.MIS,NumProvince.RAS,NumProvince.SER,NumProvince.SOC,NumProvince.SUS,NumProvince.UJJ} ),
		MAU( new NumProvince[] { NumProvince.BRG,NumProvince.KUT,NumProvince.SIJ,NumProvince.TAH}    , new NumProvince[] { NumProvince.BRG,NumProvince.KUT,NumProvince.SJT,NumProvince.STA} ),
		MAZ( new NumProvince[] { NumProvince.BOR,NumProvince.DRE,NumProvince.POL,NumProvince.VOL}    , new NumProvince[] { }             ),
		MEC( new NumProvince[] { NumProvince.ALE,NumProvince.DAM,NumProvince.JER,NumProvince.NEF,NumProvince.YEM}, new NumProvince[] { NumProvince.ALE,NumProvince.NRS,NumProvince.SRS,NumProvince.YEM} ),
		MER( new NumProvince[] { NumProvince.BLH,NumProvince.KHI,NumProvince.ORB,NumProvince.TUN}    , new NumProvince[] { }             ),
		MES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.AZA,NumProvince.GAD,NumProvince.GOS,NumProvince.PHE,NumProvince.RHA,NumProvince.ZIM} ),
		MIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.JAM,NumProvince.MAS,NumProvince.SER,NumProvince.SUS} ),
		MOR( new NumProvince[] { NumProvince.BAV,NumProvince.ONO,NumProvince.POL,NumProvince.SLA,NumProvince.VOL}, new NumProvince[] { }             ),
		MOS( new NumProvince[] { NumProvince.ARD,NumProvince.ARM,NumProvince.AZE,NumProvince.BAG,NumProvince.DAM,NumProvince.KAK}, new NumProvince[] { }             ),
		MRD( new NumProvince[] { NumProvince.ATI,NumProvince.BUL,NumProvince.SEV,NumProvince.SRK,NumProvince.UDM,NumProvince.VYA}, new NumProvince[] { }             ),
		MRO( new NumProvince[] { NumProvince.ADU,NumProvince.AXU,NumProvince.BER,NumProvince.MAK,NumProvince.SUD}, new NumProvince[] { NumProvince.ADU,NumProvince.BER,NumProvince.SRS} ),
		MUN( new NumProvince[] { NumProvince.DUB}                , new NumProvince[] { NumProvince.DUB,NumProvince.ICS,NumProvince.NOS} ),
		NAM( new NumProvince[] { NumProvince.KON,NumProvince.ZIM}            , new NumProvince[] { NumProvince.GOS,NumProvince.KON,NumProvince.SOS,NumProvince.ZIM} ),
		NAN( new NumProvince[] { NumProvince.GUA,NumProvince.HEN,NumProvince.JIA}        , new NumProvince[] { NumProvince.EAS,NumProvince.GUA,NumProvince.HEN,NumProvince.YES} ),
		NAR( new NumProvince[] { NumProvince.AUT,NumProvince.LBU,NumProvince.SPM,NumProvince.TOU}    , new NumProvince[] { NumProvince.LBU,NumProvince.LGS,NumProvince.SPM} ),
		NEF( new NumProvince[] { NumProvince.BAG,NumProvince.BSR,NumProvince.DAM,NumProvince.MEC,NumProvince.OMA,NumProvince.YEM}, new NumProvince[] { }             ),
		NEP( new NumProvince[] { NumProvince.IND,NumProvince.KAS,NumProvince.KNJ,NumProvince.PAL,NumProvince.TIB,NumProvince.VAR}, new NumProvince[] { }             ),
		NGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ICS,NumProvince.JLN,NumProvince.JORec,NumProvince.KAT,NumProvince.NOR,NumProvince.SGS,NumProvince.WSX} ),
		NIO( new NumProvince[] { NumProvince.AWD,NumProvince.BSK,NumProvince.BUR,NumProvince.KNG,NumProvince.KOT,NumProvince.KUS,NumProvince.WAL}, new NumProvince[] { }             ),
		NKS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATI,NumProvince.BAL,NumProvince.DER,NumProvince.GHU,NumProvince.KIP,NumProvince.SKS,NumProvince.URG} ),
		NNZ( new NumProvince[] { NumProvince.ANN,NumProvince.CHA,NumProvince.DVA,NumProvince.GUA,NumProvince.JIA,NumProvince.PAG,NumProvince.PAL,NumProvince.SIH,NumProvince.TIB}, new NumProvince[] { }             ),
		NOR( new NumProvince[] { NumProvince.SAA,NumProvince.UPP,NumProvince.VIK}        , new NumProvince[] { NumProvince.ICS,NumProvince.KAT,NumProvince.NGS,NumProvince.SAAnc,NumProvince.VIK} ),
		NOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRC,NumProvince.BRI,NumProvince.CAD,NumProvince.CAS,NumProvince.DUB,NumProvince.GAL,NumProvince.ICS,NumProvince.MUN,NumProvince.STA,NumProvince.SWO,NumProvince.WSS,NumProvince.WSX} ),
		NOV( new NumProvince[] { NumProvince.EST,NumProvince.KAR,NumProvince.KRI,NumProvince.LIV,NumProvince.ROS,NumProvince.SMO}, new NumProvince[] { NumProvince.EST,NumProvince.FIS,NumProvince.KAR} ),
		NRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ALE,NumProvince.AQA,NumProvince.BER,NumProvince.MEC,NumProvince.SRS} ),
		OMA( new NumProvince[] { NumProvince.BSR,NumProvince.NEF,NumProvince.YEM}        , new NumProvince[] { NumProvince.ARS,NumProvince.BSR,NumProvince.YEM} ),
		ONO( new NumProvince[] { NumProvince.DAL,NumProvince.MAC,NumProvince.MOR,NumProvince.SLA,NumProvince.THR,NumProvince.VLA,NumProvince.VOL}, new NumProvince[] { }             ),
		ORB( new NumProvince[] { NumProvince.CHN,NumProvince.KHI,NumProvince.KYR,NumProvince.MER,NumProvince.QAR,NumProvince.SAM,NumProvince.TUN,NumProvince.UYG}, new NumProvince[] { }             ),
		PAG( new NumProvince[] { NumProvince.DVA,NumProvince.NNZ,NumProvince.PAL}        , new NumProvince[] { }             ),
		PAL( new NumProvince[] { NumProvince.DVA,NumProvince.NEP,NumProvince.NNZ,NumProvince.PAG,NumProvince.TIB,NumProvince.VAR}, new NumProvince[] { NumProvince.COB,NumProvince.DVA,NumProvince.VAR} ),
		PAM( new NumProvince[] { NumProvince.AST,NumProvince.GAS,NumProvince.SPM,NumProvince.TOU,NumProvince.ZAR}, new NumProvince[] { NumProvince.AST,NumProvince.CAS,NumProvince.GAS} ),
		PAR( new NumProvince[] { NumProvince.AQT,NumProvince.AUT,NumProvince.BRI,NumProvince.LOT}    , new NumProvince[] { NumProvince.BRC,NumProvince.BRI,NumProvince.LOT} ),
		PEC( new NumProvince[] { NumProvince.CHS,NumProvince.KIE,NumProvince.SEV,NumProvince.TAM,NumProvince.VLA}, new NumProvince[] { }             ),
		PECec( new NumProvince[] { }            , new NumProvince[] { NumProvince.CHS,NumProvince.EES,NumProvince.TAM} ),
		PECwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.CHS,NumProvince.VLA,NumProvince.WES} ),
		PHE( new NumProvince[] { NumProvince.MAH}                , new NumProvince[] { NumProvince.ATS,NumProvince.GAD,NumProvince.MAH,NumProvince.MES} ),
		PLM( new NumProvince[] { NumProvince.JAM}                , new NumProvince[] { NumProvince.JAM,NumProvince.JAS,NumProvince.KRS,NumProvince.SUS} ),
		POL( new NumProvince[] { NumProvince.BAV,NumProvince.BOR,NumProvince.MAZ,NumProvince.MOR,NumProvince.POM,NumProvince.SAX,NumProvince.VOL}, new NumProvince[] { }             ),
		POM( new NumProvince[] { NumProvince.BOR,NumProvince.POL,NumProvince.SAX,NumProvince.VEL}    , new NumProvince[] { NumProvince.ABS,NumProvince.BOR,NumProvince.VELnc} ),
		QAR( new NumProvince[] { NumProvince.KYK,NumProvince.KYR,NumProvince.ORB,NumProvince.SAM}    , new NumProvince[] { }             ),
		RAS( new NumProvince[] { NumProvince.CHL,NumProvince.CHO,NumProvince.KNJ,NumProvince.UJJ}    , new NumProvince[] { NumProvince.CHO,NumProvince.MAS,NumProvince.UJJ} ),
		RHA( new NumProvince[] { NumProvince.AZA,NumProvince.LUB,NumProvince.MAL,NumProvince.ZIM}    , new NumProvince[] { NumProvince.AZA,NumProvince.MES,NumProvince.ZIM} ),
		ROH( new NumProvince[] { NumProvince.ADU,NumProvince.AXU,NumProvince.LUB,NumProvince.LUO,NumProvince.MAL,NumProvince.SUD,NumProvince.ZEI}, new NumProvince[] { }             ),
		ROM( new NumProvince[] { NumProvince.AQU,NumProvince.LOM,NumProvince.SLR,NumProvince.SPO}    , new NumProvince[] { }             ),
		ROMec( new NumProvince[] { }            , new NumProvince[] { NumProvince.AQU,NumProvince.ILS,NumProvince.SPO} ),
		ROMwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.LGS,NumProvince.LOM,NumProvince.SLR,NumProvince.TYS} ),
		ROS( new NumProvince[] { NumProvince.CHE,NumProvince.KAR,NumProvince.KRI,NumProvince.NOV}    , new NumProvince[] { }             ),
		SAA( new NumProvince[] { NumProvince.BJA,NumProvince.KAR,NumProvince.NOR,NumProvince.UPP}    , new NumProvince[] { }             ),
		SAAnc( new NumProvince[] { }            , new NumProvince[] { NumProvince.BJA,NumProvince.ICS,NumProvince.NOR} ),
		SAAsc( new NumProvince[] { }            , new NumProvince[] { NumProvince.FIS,NumProvince.KAR,NumProvince.UPP} ),
		SAB( new NumProvince[] { NumProvince.KAL}                , new NumProvince[] { NumProvince.JAS,NumProvince.KAL,NumProvince.SCH} ),
		SAI( new NumProvince[] { }            , new NumProvince[] { NumProvince.EAS,NumProvince.LUS,NumProvince.SNI} ),
		SAL( new NumProvince[] { NumProvince.AST,NumProvince.CAD,NumProvince.COR,NumProvince.GAL,NumProvince.TOL,NumProvince.ZAR}, new NumProvince[] { }             ),
		SAM( new NumProvince[] { NumProvince.BLK,NumProvince.BUK,NumProvince.KYK,NumProvince.ORB,NumProvince.QAR,NumProvince.SOG,NumProvince.UYG}, new NumProvince[] { }             ),
		SAN( new NumProvince[] { NumProvince.AWD,NumProvince.AWL,NumProvince.BRG,NumProvince.KUS,NumProvince.SIJ,NumProvince.WAL}, new NumProvince[] { NumProvince.AWL,NumProvince.BRG,NumProvince.TAS} ),
		SAR( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.SJT,NumProvince.TYS} ),
		SAX( new NumProvince[] { NumProvince.BAV,NumProvince.BRE,NumProvince.FRA,NumProvince.POL,NumProvince.POM,NumProvince.SWA,NumProvince.VEL}, new NumProvince[] { }             ),
		SCA( new NumProvince[] { NumProvince.GOT,NumProvince.VIK}            , new NumProvince[] { NumProvince.ABS,NumProvince.GOT,NumProvince.KAT,NumProvince.LES,NumProvince.VIK} ),
		SCH( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANN,NumProvince.BUT,NumProvince.CHM,NumProvince.GUA,NumProvince.JAS,NumProvince.KAL,NumProvince.KAM,NumProvince.KRS,NumProvince.SAB,NumProvince.STP} ),
		SER( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.COB,NumProvince.MAS,NumProvince.MIS} ),
		SEV( new NumProvince[] { NumProvince.KIE,NumProvince.MRD,NumProvince.PEC,NumProvince.SRK,NumProvince.TAM,NumProvince.VYA}, new NumProvince[] { }             ),
		SGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRC,NumProvince.BRE,NumProvince.FRI,NumProvince.JLN,NumProvince.LOT,NumProvince.NGS,NumProvince.VELwc,NumProvince.WSX} ),
		SHA( new NumProvince[] { NumProvince.BLK,NumProvince.IND,NumProvince.KAS,NumProvince.MAN,NumProvince.UJJ}, new NumProvince[] { }             ),
		SIC( new NumProvince[] { }            , new NumProvince[] { NumProvince.IOS,NumProvince.LIS,NumProvince.TYS} ),
		SIH( new NumProvince[] { NumProvince.CHA,NumProvince.NNZ,NumProvince.TIB}        , new NumProvince[] { }             ),
		SIJ( new NumProvince[] { NumProvince.ASS,NumProvince.BRG,NumProvince.MAU,NumProvince.SAN,NumProvince.TAH,NumProvince.WAL}, new NumProvince[] { }             ),
		SIL( new NumProvince[] { NumProvince.BLH}                , new NumProvince[] { NumProvince.BLHec,NumProvince.BLHsc,NumProvince.EAS,NumProvince.SNI,NumProvince.YES} ),
		SJS( new NumProvince[] { NumProvince.BSR,NumProvince.HER,NumProvince.ISF,NumProvince.KHO,NumProvince.MAN}, new NumProvince[] { }             ),
		SJT( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.CAD,NumProvince.GRA,NumProvince.IFR,NumProvince.KUT,NumProvince.MAU,NumProvince.SAR,NumProvince.STA,NumProvince.TYS,NumProvince.VAL} ),
		SKS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ALI,NumProvince.ARD,NumProvince.AZE,NumProvince.DER,NumProvince.NKS,NumProvince.URG} ),
		SLA( new NumProvince[] { NumProvince.AQU,NumProvince.BAV,NumProvince.DAL,NumProvince.MOR,NumProvince.ONO}, new NumProvince[] { }             ),
		SLR( new NumProvince[] { NumProvince.ROM,NumProvince.SPO,NumProvince.TAR}        , new NumProvince[] { NumProvince.ROMwc,NumProvince.TAR,NumProvince.TYS} ),
		SMO( new NumProvince[] { NumProvince.DRE,NumProvince.KIE,NumProvince.KRI,NumProvince.LIV,NumProvince.NOV,NumProvince.VYA}, new NumProvince[] { }             ),
		SNI( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLHec,NumProvince.EAS,NumProvince.LUS,NumProvince.SAI,NumProvince.SIL} ),
		SOC( new NumProvince[] { }            , new NumProvince[] { NumProvince.ARS,NumProvince.GAD,NumProvince.MAS} ),
		SOG( new NumProvince[] { NumProvince.AMD,NumProvince.BLK,NumProvince.KAS,NumProvince.SAM,NumProvince.TIB,NumProvince.UYG}, new NumProvince[] { }             ),
		SOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.AWL,NumProvince.BUR,NumProvince.GOS,NumProvince.KNG,NumProvince.KON,NumProvince.KOT,NumProvince.NAM,NumProvince.TAS,NumProvince.WTS} ),
		SPM( new NumProvince[] { NumProvince.NAR,NumProvince.PAM,NumProvince.TOU,NumProvince.VAL,NumProvince.ZAR}, new NumProvince[] { NumProvince.BLS,NumProvince.LGS,NumProvince.NAR,NumProvince.VAL} ),
		SPO( new NumProvince[] { NumProvince.ROM,NumProvince.SLR,NumProvince.TAR}        , new NumProvince[] { NumProvince.ILS,NumProvince.ROMec,NumProvince.TAR} ),
		SRK( new NumProvince[] { NumProvince.ATI,NumProvince.BAL,NumProvince.MRD,NumProvince.SEV,NumProvince.TAM}, new NumProvince[] { }             ),
		SRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ADU,NumProvince.BER,NumProvince.GAD,NumProvince.MEC,NumProvince.MRO,NumProvince.NRS,NumProvince.YEM} ),
		STA( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRG,NumProvince.CAD,NumProvince.MAU,NumProvince.NOS,NumProvince.SJT,NumProvince.SWO,NumProvince.TAS,NumProvince.TKA} ),
		STB( new NumProvince[] { NumProvince.BAS,NumProvince.KOR,NumProvince.UDM,NumProvince.YUG}    , new NumProvince[] { }             ),
		STP( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUT,NumProvince.EAS,NumProvince.GUA,NumProvince.LUS,NumProvince.SCH} ),
		STY( new NumProvince[] { }            , new NumProvince[] { NumProvince.CAP,NumProvince.CIS,NumProvince.CYP,NumProvince.DAM,NumProvince.EGS,NumProvince.JER} ),
		SUD( new NumProvince[] { NumProvince.AXU,NumProvince.DAJ,NumProvince.KAN,NumProvince.LUO,NumProvince.MAK,NumProvince.MRO,NumProvince.ROH}, new NumProvince[] { }             ),
		SUS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.JAM,NumProvince.JAS,NumProvince.MAH,NumProvince.MAS,NumProvince.MIS,NumProvince.PLM} ),
		SWA( new NumProvince[] { NumProvince.BAV,NumProvince.FRA,NumProvince.HEL,NumProvince.LOT,NumProvince.SAX,NumProvince.UBU}, new NumProvince[] { }             ),
		SWO( new NumProvince[] { }            , new NumProvince[] { NumProvince.ICS,NumProvince.NOS,NumProvince.STA,NumProvince.TKA,NumProvince.WTS} ),
		TAH( new NumProvince[] { NumProvince.ASS,NumProvince.FAZ,NumProvince.IFR,NumProvince.KUT,NumProvince.MAU,NumProvince.SIJ}, new NumProvince[] { }             ),
		TAM( new NumProvince[] { NumProvince.ABK,NumProvince.BAL,NumProvince.PEC,NumProvince.SEV,NumProvince.SRK}, new NumProvince[] { NumProvince.ABK,NumProvince.EES,NumProvince.PECec} ),
		TAR( new NumProvince[] { NumProvince.SLR,NumProvince.SPO}            , new NumProvince[] { NumProvince.ILS,NumProvince.IOS,NumProvince.SLR,NumProvince.SPO,NumProvince.TYS} ),
		TAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AWL,NumProvince.BRG,NumProvince.SAN,NumProvince.SOS,NumProvince.STA,NumProvince.TKA,NumProvince.WTS} ),
		THR( new NumProvince[] { NumProvince.CON,NumProvince.MAC,NumProvince.ONO,NumProvince.VLA}    , new NumProvince[] { NumProvince.CON,NumProvince.VLA,NumProvince.WES} ),
		TIB( new NumProvince[] { NumProvince.AMD,NumProvince.CHA,NumProvince.KAS,NumProvince.NEP,NumProvince.NNZ,NumProvince.PAL,NumProvince.SIH,NumProvince.SOG}, new NumProvince[] { }             ),
		TIR( new NumProvince[] { NumProvince.ASS,NumProvince.BSK,NumProvince.JEJ,NumProvince.KOT,NumProvince.WAL}, new NumProvince[] { }             ),
		TKA( new NumProvince[] { }            , new NumProvince[] { NumProvince.STA,NumProvince.SWO,NumProvince.TAS,NumProvince.WTS} ),
		TOL( new NumProvince[] { NumProvince.COR,NumProvince.SAL,NumProvince.VAL,NumProvince.ZAR}    , new NumProvince[] { }             ),
		TOU( new NumProvince[] { NumProvince.AQT,NumProvince.AUT,NumProvince.GAS,NumProvince.NAR,NumProvince.PAM,NumProvince.SPM}, new NumProvince[] { }             ),
		TRI( new NumProvince[] { NumProvince.ALE,NumProvince.BAR,NumProvince.FAZ,NumProvince.IFR}    , new NumProvince[] { NumProvince.BAR,NumProvince.IFR,NumProvince.LIS} ),
		TUN( new NumProvince[] { NumProvince.KYR,NumProvince.MER,NumProvince.ORB,NumProvince.YUG}    , new NumProvince[] { NumProvince.WHS,NumProvince.YUG} ),
		TYS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.CRS,NumProvince.IFR,NumProvince.IOS,NumProvince.LGS,NumProvince.LIS,NumProvince.ROMwc,NumProvince.SAR,NumProvince.SIC,NumProvince.SJT,NumProvince.SLR,NumProvince.TAR} ),
		UBU( new NumProvince[] { NumProvince.AUT,NumProvince.HEL,NumProvince.LBU,NumProvince.LOT,NumProvince.SWA}, new NumProvince[] { }             ),
		UDM( new NumProvince[] { NumProvince.ATI,NumProvince.BAS,NumProvince.BUL,NumProvince.KOR,NumProvince.MRD,NumProvince.STB}, new NumProvince[] { }             ),
		UJJ( new NumProvince[] { NumProvince.IND,NumProvince.KNJ,NumProvince.MAN,NumProvince.RAS,NumProvince.SHA}, new NumProvince[] { NumProvince.ARS,NumProvince.MAN,NumProvince.MAS,NumProvince.RAS} ),
		UPP( new NumProvince[] { NumProvince.GOT,NumProvince.NOR,NumProvince.SAA,NumProvince.VIK}    , new NumProvince[] { NumProvince.FIS,NumProvince.GOT,NumProvince.LES,NumProvince.SAAsc} ),
		URG( new NumProvince[] { NumProvince.ALI,NumProvince.BUK,NumProvince.GHU,NumProvince.HER,NumProvince.KHO,NumProvince.KYK}, new NumProvince[] { NumProvince.ALI,NumProvince.GHU,NumProvince.NKS,NumProvince.SKS} ),
		UYG( new NumProvince[] { NumProvince.AMD,NumProvince.CHA,NumProvince.CHN,NumProvince.ORB,NumProvince.SAM,NumProvince.SOG}, new NumProvince[] { }             ),
		VAL( new NumProvince[] { NumProvince.COR,NumProvince.GRA,NumProvince.SPM,NumProvince.TOL,NumProvince.ZAR}, new NumProvince[] { NumProvince.BLS,NumProvince.GRA,NumProvince.SJT,NumProvince.SPM} ),
		VAR( new NumProvince[] { NumProvince.CHL,NumProvince.KNJ,NumProvince.NEP,NumProvince.PAL}    , new NumProvince[] { NumProvince.CHL,NumProvince.COB,NumProvince.PAL} ),
		/**
		 * Same split as BLH. Army arrays point at VEL (BRE, JLN, POM and SAX do), fleet arrays
		 * point at VELnc or VELwc, and VEL's own fleet array is empty. JOR, PEC, ROM and SAA
		 * follow the same pattern with their suffixed entries.
		 */
		VEL( new NumProvince[] { NumProvince.BRE,NumProvince.JLN,NumProvince.POM,NumProvince.SAX}    , new NumProvince[] { }             ),
		VELnc( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABS,NumProvince.JLN,NumProvince.POM} ),
		VELwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRE,NumProvince.JLN,NumProvince.SGS} ),
		VIK( new NumProvince[] { NumProvince.GOT,NumProvince.NOR,NumProvince.SCA,NumProvince.UPP}    , new NumProvince[] { NumProvince.KAT,NumProvince.NOR,NumProvince.SCA} ),
		VLA( new NumProvince[] { NumProvince.KIE,NumProvince.ONO,NumProvince.PEC,NumProvince.THR,NumProvince.VOL}, new NumProvince[] { NumProvince.PECwc,NumProvince.THR,NumProvince.WES} ),
		VOL( new NumProvince[] { NumProvince.DRE,NumProvince.KIE,NumProvince.MAZ,NumProvince.MOR,NumProvince.ONO,NumProvince.POL,NumProvince.VLA}, new NumProvince[] { }             ),
		VYA( new NumProvince[] { NumProvince.BUL,NumProvince.CHE,NumProvince.KIE,NumProvince.KRI,NumProvince.MRD,NumProvince.SEV,NumProvince.SMO}, new NumProvince[] { }             ),
		WAL( new NumProvince[] { NumProvince.ASS,NumProvince.BSK,NumProvince.KUS,NumProvince.NIO,NumProvince.SAN,NumProvince.SIJ,NumProvince.TIR}, new NumProvince[] { }             ),
		WES( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUC,NumProvince.CHS,NumProvince.CON,NumProvince.EES,NumProvince.PECwc,NumProvince.THR,NumProvince.VLA} ),
		WHS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BJA,NumProvince.ICS,NumProvince.KOR,NumProvince.TUN,NumProvince.YUG} ),
		WLS( new NumProvince[] { NumProvince.JOR,NumProvince.WSX}            , new NumProvince[] { NumProvince.JORwc,NumProvince.WSS,NumProvince.WSX} ),
		WSS( new NumProvince[] { }            , new NumProvince[] { NumProvince.CLD,NumProvince.DUB,NumProvince.ICS,NumProvince.JORwc,NumProvince.NOS,NumProvince.WLS,NumProvince.WSX} ),
		WSX( new NumProvince[] { NumProvince.JOR,NumProvince.WLS}            , new NumProvince[] { NumProvince.BRC,NumProvince.JORec,NumProvince.NGS,NumProvince.NOS,NumProvince.SGS,NumProvince.WLS,NumProvince.WSS} ),
		WTS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.SOS,NumProvince.SWO,NumProvince.TAS,NumProvince.TKA} ),
		YAN( new NumProvince[] { NumProvince.BLH,NumProvince.CHA,NumProvince.CHN,NumProvince.HEN,NumProvince.KHI}, new NumProvince[] { NumProvince.BLHsc,NumProvince.HEN,NumProvince.YES} ),
		YEM( new NumProvince[] { NumProvince.MEC,NumProvince.NEF,NumProvince.OMA}        , new NumProvince[] { NumProvince.ARS,NumProvince.GAD,NumProvince.MEC,NumProvince.OMA,NumProvince.SRS} ),
		YES( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLHsc,NumProvince.EAS,NumProvince.HEN,NumProvince.NAN,NumProvince.SIL,NumProvince.YAN} ),
		YUG( new NumProvince[] { NumProvince.BAS,NumProvince.KIP,NumProvince.KOR,NumProvince.KYR,NumProvince.STB,NumProvince.TUN}, new NumProvince[] { NumProvince.KOR,NumProvince.TUN,NumProvince.WHS} ),
		ZAR( new NumProvince[] { NumProvince.AST,NumProvince.PAM,NumProvince.SAL,NumProvince.SPM,NumProvince.TOL,NumProvince.VAL}, new NumProvince[] { }             ),
		ZAW( new NumProvince[] { NumProvince.ASS,NumProvince.DAJ,NumProvince.FAZ}        , new NumProvince[] { }             ),
		ZEI( new NumProvince[] { NumProvince.ADU,NumProvince.MAL,NumProvince.ROH}        , new NumProvince[] { NumProvince.ADU,NumProvince.GAD,NumProvince.MAL} ),
		/**
		 * The final constant is followed by the semicolon on the next line, so a new entry after
		 * it needs a comma added here.
		 */
		ZIM( new NumProvince[] { NumProvince.KON,NumProvince.LUB,NumProvince.NAM,NumProvince.RHA}    , new NumProvince[] { NumProvince.GOS,NumProvince.MES,NumProvince.NAM,NumProvince.RHA} )
		;

		/**
		 * The arrays come straight from the constant declarations and are stored without a copy.
		 * Nothing here writes to them, and getNoeudProvince hands out a fresh list, never the
		 * array itself.
		 */
		private final NumProvince[] _noeudArmee;
		private final NumProvince[] _noeudFlotte;

		/**
		 * Both arguments must be non-null arrays, because getNoeudProvince loops over them with no
		 * null check. An entry with no links in one graph passes an empty array, as ABS does for
		 * armies.
		 */
		GrapheNumProv(NumProvince[] noeudArmee, NumProvince[] noeudFlotte) {
			_noeudArmee = noeudArmee;
			_noeudFlotte = noeudFlotte;
		}

		/**
		 * Returns the neighbours of this entry for the given unit type. A new list is built on
		 * every call, so callers may change it without touching the table. An empty array, such as
		 * the army array of ABS or the fleet array of AMD, gives an empty list, never null.
		 */
		List<IProvinceE> getNoeudProvince(DiploConst.UniteEnum typeUnit) {
			List<IProvinceE> result = new ArrayList<>();
			// Only armee picks the army array. Every other value, null included, falls through to
			// the fleet array. Comparing an enum with == never throws, so any unit type other than
			// armee gets fleet moves rather than an error.
			NumProvince[] noeud = (typeUnit == DiploConst.UniteEnum.armee) ? _noeudArmee : _noeudFlotte;
			for (NumProvince numProv : noeud) {
				// Each constant is turned into its Province here, so the returned list follows
				// array order once duplicates are dropped.
				Province prov = numProv.getProvince();
				// Keeps each Province once, even when two array entries resolve to the same one;
				// the first in array order wins, and contains() compares with equals(). For
				// example, if SIL's fleet entries BLHec and BLHsc resolved to one Province, the
				// fleet list from SIL would hold 4 provinces instead of 5. The same check also
				// drops a constant listed twice in one array.
				if (!result.contains(prov)) {
					result.add(prov);
				}
			}
			return result;
		}
	}
}
