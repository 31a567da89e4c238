package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploConst.TypeProvEnum;
import com.syvelia.conspiracy.libDiplomacy.IProvinceE;

/**
 * Map definition whose provinces are listed in the nested Province enum.
 */
public class CarteKnownWorld901 extends AConspiracyCarte
{
	/*
	 * Provinces of the map, each with its type, its name and whether it is a supply centre.
	 */
	public static enum Province implements IProvinceE
	{
		/**
		 * Declaration order sets each constant's ordinal, which getOrdinal and getValues expose as
		 * an index. Inserting, removing or reordering a constant shifts every later index, so any
		 * stored index or table keyed by index must change with it. The list runs alphabetically
		 * by code, 269 entries, giving indices 0 to 268.
		 */
		ABK(TypeProvEnum.cot,"Abkhazia"),
		ABS(TypeProvEnum.mer,"Abodrite Sea"),
		ADU(TypeProvEnum.cot,true,"Adulis"),
		AES(TypeProvEnum.mer,"Aegean Sea"),
		ALE(TypeProvEnum.cot,true,"Alexandria"),
		ALI(TypeProvEnum.cot,"Alidistan"),
		AMD(TypeProvEnum.ter,"Amdo"),
		ANN(TypeProvEnum.cot,"Annam"),
		ANS(TypeProvEnum.mer,"Andaman Sea"),
		AQA(TypeProvEnum.cot,true,"Al-Qatta'i"),
		AQT(TypeProvEnum.cot,true,"Aquitaine"),
		AQU(TypeProvEnum.cot,"Aquileia"),
		ARD(TypeProvEnum.cot,true,"Ardebil"),
		ARM(TypeProvEnum.ter,true,"Armenia"),
		ARS(TypeProvEnum.mer,"Arabian Sea"),
		ASS(TypeProvEnum.ter,"Assode"),
		AST(TypeProvEnum.cot,"Asturias"),
		ATI(TypeProvEnum.cot,true,"Atil"),
		ATS(TypeProvEnum.mer,"Antipodean Sea"),
		ATT(TypeProvEnum.cot,true,"Attalia"),
		AUT(TypeProvEnum.ter,"Autun"),
		AWD(TypeProvEnum.ter,"Awdagost"),
		AWL(TypeProvEnum.cot,true,"Awlil"),
		AXU(TypeProvEnum.ter,true,"Axum"),
		AZA(TypeProvEnum.cot,"Azania"),
		AZE(TypeProvEnum.cot,true,"Azerbaijan"),
		BAG(TypeProvEnum.ter,true,"Baghdad"),
		BAL(TypeProvEnum.cot,true,"Balanjar"),
		BAR(TypeProvEnum.cot,true,"Barca"),
		BAS(TypeProvEnum.ter,true,"Bashkortostan"),
		BAV(TypeProvEnum.ter,true,"Bavaria"),
		BER(TypeProvEnum.cot,"Berenice"),
		BJA(TypeProvEnum.cot,true,"Bjarmaland"),
		BLH(TypeProvEnum.cot,"Balhae"),
		BLK(TypeProvEnum.ter,"Balkh"),
		BLS(TypeProvEnum.mer,"Balearic Sea"),
		BOR(TypeProvEnum.cot,true,"Borussia"),
		BRC(TypeProvEnum.mer,"Brittish Channel"),
		BRE(TypeProvEnum.cot,true,"Bremen"),
		BRG(TypeProvEnum.cot,"Barghawata"),
		BRI(TypeProvEnum.cot,true,"Brittany"),
		BSK(TypeProvEnum.ter,"Bassikinu"),
		BSR(TypeProvEnum.cot,true,"Basra"),
		BUC(TypeProvEnum.cot,"Buccellaria"),
		BUK(TypeProvEnum.ter,true,"Bukhara"),
		BUL(TypeProvEnum.ter,true,"Bulgar"),
		BUR(TypeProvEnum.cot,"Bure"),
		BUT(TypeProvEnum.cot,true,"Butuan"),
		CAD(TypeProvEnum.cot,true,"Cadiz"),
		CAH(TypeProvEnum.cot,true,"Cahaya"),
		CAP(TypeProvEnum.cot,"Cappadocia"),
		CAS(TypeProvEnum.mer,"Cantabric Sea"),
		CHA(TypeProvEnum.ter,true,"Chang'an"),
		CHE(TypeProvEnum.ter,"Cheremissia"),
		CHL(TypeProvEnum.cot,"Chalukya"),
		CHM(TypeProvEnum.cot,"Champa"),
		CHN(TypeProvEnum.ter,"Changcheng"),
		CHO(TypeProvEnum.cot,true,"Chola"),
		CHS(TypeProvEnum.cot,true,"Cherson"),
		CIS(TypeProvEnum.mer,"Cilician Sea"),
		CLD(TypeProvEnum.cot,"Caledonia"),
		COB(TypeProvEnum.mer,"Coromandel Bay"),
		CON(TypeProvEnum.cot,true,"Constantinople"),
		COR(TypeProvEnum.ter,true,"Cordova"),
		CRE(TypeProvEnum.cot,true,"Crete"),
		CRS(TypeProvEnum.cot,true,"Corsica"),
		CYP(TypeProvEnum.cot,true,"Cyprus"),
		DAJ(TypeProvEnum.ter,"Daju"),
		DAL(TypeProvEnum.cot,true,"Dalmatia"),
		DAM(TypeProvEnum.cot,"Damascus"),
		DER(TypeProvEnum.cot,"Derbent"),
		DRE(TypeProvEnum.ter,"Dregovichia"),
		DUB(TypeProvEnum.cot,true,"Dublin"),
		DVA(TypeProvEnum.cot,"Dvaravati"),
		EAS(TypeProvEnum.mer,"Eastern Sea"),
		EES(TypeProvEnum.mer,"East Euxine Sea"),
		EGS(TypeProvEnum.mer,"Egyptian Sea"),
		EPI(TypeProvEnum.cot,"Epirus"),
		EST(TypeProvEnum.cot,true,"Esteland"),
		FAZ(TypeProvEnum.ter,"Fazzan"),
		FIS(TypeProvEnum.mer,"Finnish Sea"),
		FRA(TypeProvEnum.ter,"Franconia"),
		FRI(TypeProvEnum.cot,"Friesland"),
		GAD(TypeProvEnum.mer,"Gulf of Aden"),
		GAL(TypeProvEnum.cot,"Galicia"),
		GAS(TypeProvEnum.cot,true,"Gascony"),
		GEO(TypeProvEnum.cot,true,"Georgia"),
		GHU(TypeProvEnum.cot,true,"Ghuzz"),
		GOS(TypeProvEnum.mer,"Gokomere Sea"),
		GOT(TypeProvEnum.cot,"Gottland"),
		GRA(TypeProvEnum.cot,"Granada"),
		GUA(TypeProvEnum.cot,true,"Guangzhou"),
		HEL(TypeProvEnum.ter,"Helvetia"),
		HEN(TypeProvEnum.cot,"Henan"),
		HER(TypeProvEnum.ter,true,"Herat"),
		ICS(TypeProvEnum.mer,"Icelandic Sea"),
		IFR(TypeProvEnum.cot,true,"Ifriqiya"),
		ILS(TypeProvEnum.mer,"Illyrian Sea"),
		IND(TypeProvEnum.ter,true,"Indraprastha"),
		IOS(TypeProvEnum.mer,"Ionian Sea"),
		ISF(TypeProvEnum.ter,true,"Isfahan"),
		JAM(TypeProvEnum.cot,true,"Jambi"),
		JAS(TypeProvEnum.mer,"Java Sea"),
		JEJ(TypeProvEnum.ter,true,"Jenne-Jeno"),
		JER(TypeProvEnum.cot,true,"Jerusalem"),
		JIA(TypeProvEnum.ter,"Jiangxi"),
		JLN(TypeProvEnum.cot,true,"Jelling"),
		JOR(TypeProvEnum.cot,true,"Jorvik"),
		KAK(TypeProvEnum.ter,"Kakheti"),
		KAL(TypeProvEnum.cot,true,"Kalimantan"),
		KAM(TypeProvEnum.cot,true,"Kambuja"),
		KAN(TypeProvEnum.ter,true,"Kanem"),
		KAR(TypeProvEnum.cot,"Karelia"),
		KAS(TypeProvEnum.ter,true,"Kashmir"),
		KAT(TypeProvEnum.mer,"Kattegat"),
		KHI(TypeProvEnum.ter,"Khitai"),
		KHO(TypeProvEnum.ter,"Khorasan"),
		KIE(TypeProvEnum.ter,true,"Kiev"),
		KIP(TypeProvEnum.cot,"Kipchak"),
		KNG(TypeProvEnum.cot,"Kangaba"),
		KNJ(TypeProvEnum.ter,true,"Kannauj"),
		KON(TypeProvEnum.cot,"Kongo"),
		KOR(TypeProvEnum.cot,"Kornia"),
		KOT(TypeProvEnum.cot,"Kotoko"),
		KRI(TypeProvEnum.ter,"Krivichia"),
		KRS(TypeProvEnum.mer,"Karimata Straits"),
		KUS(TypeProvEnum.ter,true,"Kumbi Saleh"),
		KUT(TypeProvEnum.cot,"Kutamia"),
		KYK(TypeProvEnum.ter,"Kyzyl Kum"),
		KYR(TypeProvEnum.ter,"Kyrgyzstan"),
		LBU(TypeProvEnum.cot,true,"Lower Burgundy"),
		LES(TypeProvEnum.mer,"Lettish Sea"),
		LGS(TypeProvEnum.mer,"Ligurian Sea"),
		LIS(TypeProvEnum.mer,"Libyan Sea"),
		LIV(TypeProvEnum.cot,"Livonia"),
		LOM(TypeProvEnum.cot,"Lombardy"),
		LOT(TypeProvEnum.cot,true,"Lothairingia"),
		LUB(TypeProvEnum.ter,"Luba"),
		LUO(TypeProvEnum.ter,"Luo"),
		LUS(TypeProvEnum.mer,"Lusong Sea"),
		MAC(TypeProvEnum.ter,"Macedonia"),
		MAH(TypeProvEnum.cot,true,"Mahilaka"),
		MAK(TypeProvEnum.ter,true,"Makuran"),
		MAL(TypeProvEnum.cot,true,"Malao"),
		MAN(TypeProvEnum.cot,true,"Mansurah"),
		MAS(TypeProvEnum.mer,"Malabar Sea"),
		MAU(TypeProvEnum.cot,true,"Mauretania"),
		MAZ(TypeProvEnum.ter,true,"Mazovia"),
		MEC(TypeProvEnum.cot,"Mecca"),
		MER(TypeProvEnum.ter,"Merkit"),
		MES(TypeProvEnum.mer,"Menuthian Sea"),
		MIS(TypeProvEnum.mer,"Minang Sea"),
		MOR(TypeProvEnum.ter,true,"Moravia"),
		MOS(TypeProvEnum.ter,"Mosul"),
		MRD(TypeProvEnum.ter,"Mordvinia"),
		MRO(TypeProvEnum.cot,"Meroe"),
		MUN(TypeProvEnum.cot,"Munster"),
		NAM(TypeProvEnum.cot,"Namib"),
		NAN(TypeProvEnum.cot,true,"Nanjing"),
		NAR(TypeProvEnum.cot,true,"Narbonne"),
		NEF(TypeProvEnum.ter,"Nefud"),
		NEP(TypeProvEnum.ter,"Nepal"),
		NGS(TypeProvEnum.mer,"North German Sea"),
		NIO(TypeProvEnum.ter,true,"Niore"),
		NKS(TypeProvEnum.mer,"North Khazar Sea"),
		NNZ(TypeProvEnum.ter,"Nanzhao"),
		NOR(TypeProvEnum.cot,"Norway"),
		NOS(TypeProvEnum.mer,"North Ocean Sea"),
		NOV(TypeProvEnum.cot,true,"Novgorod"),
		NRS(TypeProvEnum.mer,"North Red Sea"),
		OMA(TypeProvEnum.cot,"Oman"),
		ONO(TypeProvEnum.ter,"Onoguria"),
		ORB(TypeProvEnum.ter,true,"Ordu-Balyk"),
		PAG(TypeProvEnum.ter,true,"Pagan"),
		PAL(TypeProvEnum.cot,"Pala"),
		PAM(TypeProvEnum.cot,true,"Pamplona"),
		PAR(TypeProvEnum.cot,true,"Paris"),
		PEC(TypeProvEnum.cot,true,"Pechenega"),
		PHE(TypeProvEnum.cot,"Phebol"),
		PLM(TypeProvEnum.cot,true,"Palembang"),
		POL(TypeProvEnum.ter,"Polania"),
		POM(TypeProvEnum.cot,"Pomerania"),
		QAR(TypeProvEnum.ter,"Qarluk"),
		RAS(TypeProvEnum.cot,"Rastrakuta"),
		RHA(TypeProvEnum.cot,"Rhapta"),
		ROH(TypeProvEnum.ter,true,"Roha"),
		ROM(TypeProvEnum.cot,true,"Rome"),
		ROS(TypeProvEnum.ter,true,"Rostov"),
		SAA(TypeProvEnum.cot,"Saamiland"),
		SAB(TypeProvEnum.cot,"Sabah"),
		SAI(TypeProvEnum.cot,true,"Saikaido"),
		SAL(TypeProvEnum.ter,true,"Salamanca"),
		SAM(TypeProvEnum.ter,true,"Samarkand"),
		SAN(TypeProvEnum.cot,"Sanhaja"),
		SAR(TypeProvEnum.cot,true,"Sardinia"),
		SAX(TypeProvEnum.ter,true,"Saxony"),
		SCA(TypeProvEnum.cot,true,"Scania"),
		SCH(TypeProvEnum.mer,"Sea of Cham"),
		SER(TypeProvEnum.cot,true,"Serendib"),
		SEV(TypeProvEnum.ter,"Severyana"),
		SGS(TypeProvEnum.mer,"South German Sea"),
		SHA(TypeProvEnum.ter,"Shahiya"),
		SIC(TypeProvEnum.cot,true,"Sicily"),
		SIH(TypeProvEnum.ter,"Sichuan"),
		SIJ(TypeProvEnum.ter,"Sijilmassa"),
		SIL(TypeProvEnum.cot,true,"Silla"),
		SJS(TypeProvEnum.ter,"Sijistan"),
		SJT(TypeProvEnum.mer,"Straits of Jebel Tarik"),
		SKS(TypeProvEnum.mer,"South Khazar Sea"),
		SLA(TypeProvEnum.ter,"Slavonia"),
		SLR(TypeProvEnum.cot,"Salerno"),
		SMO(TypeProvEnum.ter,true,"Smolensk"),
		SNI(TypeProvEnum.mer,"Sea of Nihon"),
		SOC(TypeProvEnum.cot,true,"Socotra"),
		SOG(TypeProvEnum.ter,"Sogdia"),
		SOS(TypeProvEnum.mer,"South Ocean Sea"),
		SPM(TypeProvEnum.cot,"Spanish March"),
		SPO(TypeProvEnum.cot,"Spoleto"),
		SRK(TypeProvEnum.ter,true,"Sarkel"),
		SRS(TypeProvEnum.mer,"South Red Sea"),
		STA(TypeProvEnum.mer,"Sea of Tangiers"),
		STB(TypeProvEnum.ter,"Stone Belt"),
		STP(TypeProvEnum.mer,"Sea of Tepanga"),
		STY(TypeProvEnum.mer,"Sea of Tyre"),
		SUD(TypeProvEnum.ter,"Sudd"),
		SUS(TypeProvEnum.mer,"Southern Sea"),
		SWA(TypeProvEnum.ter,true,"Swabia"),
		SWO(TypeProvEnum.mer,"Sea of Worms"),
		TAH(TypeProvEnum.ter,"Tahert"),
		TAM(TypeProvEnum.cot,true,"Tamantarka"),
		TAR(TypeProvEnum.cot,true,"Taranto"),
		TAS(TypeProvEnum.mer,"Takrur Sea"),
		THR(TypeProvEnum.cot,true,"Thrace"),
		TIB(TypeProvEnum.ter,true,"Tibet"),
		TIR(TypeProvEnum.ter,"Tiraqqa"),
		TKA(TypeProvEnum.cot,true,"Tkanaren"),
		TOL(TypeProvEnum.ter,"Toledo"),
		TOU(TypeProvEnum.ter,"Toulouse"),
		TRI(TypeProvEnum.cot,"Tripolitania"),
		TUN(TypeProvEnum.cot,"Tunguz"),
		TYS(TypeProvEnum.mer,"Tyrrhenian Sea"),
		UBU(TypeProvEnum.ter,"Upper Burgundy"),
		UDM(TypeProvEnum.ter,"Udmurtia"),
		UJJ(TypeProvEnum.cot,true,"Ujjain"),
		UPP(TypeProvEnum.cot,"Uppland"),
		URG(TypeProvEnum.cot,true,"Urgench"),
		UYG(TypeProvEnum.ter,true,"Uyghurstan"),
		VAL(TypeProvEnum.cot,true,"Valencia"),
		VAR(TypeProvEnum.cot,true,"Varanasi"),
		VEL(TypeProvEnum.cot,"Veletia"),
		VIK(TypeProvEnum.cot,true,"Viken"),
		VLA(TypeProvEnum.cot,"Vlacha"),
		VOL(TypeProvEnum.ter,"Volhynia"),
		VYA(TypeProvEnum.ter,"Vyatichia"),
		WAL(TypeProvEnum.ter,true,"Walata"),
		WES(TypeProvEnum.mer,"West Euxine Sea"),
		WHS(TypeProvEnum.mer,"White Sea"),
		WLS(TypeProvEnum.cot,"Wales"),
		WSS(TypeProvEnum.mer,"Welsh Sea"),
		WSX(TypeProvEnum.cot,true,"Wessex"),
		WTS(TypeProvEnum.mer,"Western Sea"),
		YAN(TypeProvEnum.cot,true,"Yanjing"),
		YEM(TypeProvEnum.cot,true,"Yemen"),
		YES(TypeProvEnum.mer,"Yellow Sea"),
		YUG(TypeProvEnum.cot,"Yugra"),
		ZAR(TypeProvEnum.ter,"Zaragoza"),
		ZAW(TypeProvEnum.ter,true,"Zawila"),
		ZEI(TypeProvEnum.cot,"Zeila"),
		ZIM(TypeProvEnum.cot,true,"Zimbabwe")
		;
		
		/**
		 * Display name, separate from the three-letter constant name.
		 */
		final private String nom;
		/**
		 * Every constant here uses cot, mer or ter; none uses arc.
		 */
		final private TypeProvEnum type;
		/**
		 * Only coastal and inland provinces pass true. Every sea uses the two-argument
		 * constructor, so no sea is a centre.
		 */
		final private boolean centre;
		/**
		 * Used for provinces that are not supply centres; centre is always false.
		 */
		private Province(TypeProvEnum type, String nom)
		{
			this.nom=nom;
			this.type=type;
			this.centre=false;
		}
		/**
		 * Used for supply centres. Every call on this map passes true.
		 */
		private Province(TypeProvEnum type,boolean centre, String nom)
		{
			this.nom=nom;
			this.type=type;
			this.centre=centre;
		}
		public String getNom()
		{
			return nom;
		}
		public TypeProvEnum getType()
		{
			return type;
		}
		/**
		 * Exactly one of the four type predicates is true for a given province, because type holds
		 * a single value.
		 */
		public boolean isProvCotiere()
		{
			return type == TypeProvEnum.cot;
		}
		public boolean isProvTerrestre()
		{
			return type == TypeProvEnum.ter;
		}
		public boolean isProvMaritime()
		{
			return type == TypeProvEnum.mer;
		}
		/**
		 * Always false on this map, since no constant is declared with arc. It exists to satisfy
		 * the shared interface.
		 */
		public boolean isProvArchipelle()
		{
			return type == TypeProvEnum.arc;
		}
		/**
		 * Independent of type. A coastal or inland province may be a centre or not.
		 */
		public boolean isCentre()
		{
			return centre;
		}
		/**
		 * Returns the enum ordinal, so it depends on declaration order. For example, ABK is 0, ABS
		 * is 1, and ZIM is 268.
		 */
		public int getOrdinal()
		{
			return this.ordinal();
		}
		/**
		 * Inverse of getOrdinal: p.getValues(p.getOrdinal()) returns p. The receiver is ignored,
		 * so any constant can be used to look up any index. i must lie in 0 to 268; otherwise the
		 * array access throws ArrayIndexOutOfBoundsException. values() builds a new array on each
		 * call, so heavy use in a loop allocates each time.
		 */
		public Province getValues(int i)
		{
			return Province.values()[i];
		}
	}
}
