package au.com.obbetix.helper.datafactory.smart.builder.impl.vdf;

import au.com.obbetix.datafactory.common.ApplicationPropertiesReader;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.smart.builder.BuilderContext;
import au.com.obbetix.helper.datafactory.data.DocumentType;
import au.com.obbetix.helper.datafactory.data.impl.CatalogListDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.AvsCodeDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.AvsFamilyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.AvsGroupDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAppDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAttachAppDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatCommentDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatFeatureDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatalogueDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.LexiconDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.RelPartNumDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.SupersessionDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueHierarchyType;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueType;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Static helpers that turn VDF source records into the lookup maps, AVS texts and lexicon documents
 * of the smart builders.
 * <p>
 * AVS texts: a CATAPP row contributes the token "(AvsCodeType)AvsCode" to the entry of its
 * AvsSequence, so a sequence reads e.g. "(DB)20050101 (DE)20101231 (A)ABC (A)DEF". Types DB and DE
 * carry the begin and end dates of the sequence; every other token is an AVS code.
 */
public class BuilderUtils {

	private static final Logger logger = Logger.getLogger(BuilderUtils.class);

	private static final String DATE_BEGIN = "DB";

	private static final String DATE_END = "DE";

	/**
	 * The setting that names the folder of the monthly new-parts files.
	 */
	private static final String NEW_PARTS_DIR = "newparts.dir";

	/**
	 * Orders AVS sequences by number when both are numbers, else by text.
	 */
	private static final Comparator<String> SEQUENCE_ORDER = new Comparator<String>() {
		public int compare(String a, String b) {
			if (StringUtils.isNumeric(a) && StringUtils.isNumeric(b) && a.length() > 0 && b.length() > 0) {
				int byNumber = Long.compare(Long.parseLong(a), Long.parseLong(b));
				if (byNumber != 0) {
					return byNumber;
				}
			}
			return a.compareTo(b);
		}
	};

	public BuilderUtils() {
	}

	// ----- catalogue lists

	/**
	 * Groups catalogue list records (FNAC) by "catNumber|first model string", e.g. "12|XYZ", in input
	 * order.
	 */
	public static HashMap<String, List<CatalogListDataRecord>> createAbstractCatListMap(
			List<BaseAbstractDataRecord> records) {
		HashMap<String, List<CatalogListDataRecord>> map = new HashMap<String, List<CatalogListDataRecord>>();
		for (BaseAbstractDataRecord rec : records) {
			CatalogListDataRecord record = (CatalogListDataRecord) rec;
			String key = record.getCatNumber() + "|" + first(record.getCatModelStrs());
			addTo(map, key, record);
		}
		return map;
	}

	/**
	 * Records by their catalogue code; with duplicate codes the last record wins.
	 */
	public static HashMap<String, BaseAbstractDataRecord> createCLMapByCatalogueCode(
			List<BaseAbstractDataRecord> records) {
		HashMap<String, BaseAbstractDataRecord> map = new HashMap<String, BaseAbstractDataRecord>();
		for (BaseAbstractDataRecord record : records) {
			map.put(record.getCatalogueCode(), record);
		}
		return map;
	}

	/**
	 * Groups the catalogue list records (FEUC) by catalogue: a record belongs to every known
	 * catalogue whose code is one of its model strings (trimmed, any case). The key is
	 * "catalogueCode:helpContext", the help context being the first short model string, so each key
	 * gives one CL document. Keys and lists keep the input order.
	 */
	public static Map<String, List<CatalogListDataRecord>> createAbstractCatalogListMap(
			List<BaseAbstractDataRecord> catalogListRecords, List<BaseAbstractDataRecord> catalogues) {
		HashMap<String, String> catalogueCodes = new HashMap<String, String>();
		for (BaseAbstractDataRecord catalogue : catalogues) {
			String code = StringUtils.trimToNull(catalogue.getCatalogueCode());
			if (code != null) {
				catalogueCodes.put(code.toUpperCase(), code);
			}
		}
		Map<String, List<CatalogListDataRecord>> map = new LinkedHashMap<String, List<CatalogListDataRecord>>();
		for (BaseAbstractDataRecord rec : catalogListRecords) {
			CatalogListDataRecord record = (CatalogListDataRecord) rec;
			if (record.getCatModelStrs() == null) {
				continue;
			}
			Set<String> matched = new LinkedHashSet<String>();
			for (String model : record.getCatModelStrs()) {
				String code = model == null ? null : catalogueCodes.get(model.trim().toUpperCase());
				if (code != null) {
					matched.add(code);
				}
			}
			for (String code : matched) {
				addTo(map, code + ":" + StringUtils.trimToEmpty(first(record.getCatModelStrsShort())), record);
			}
		}
		return map;
	}

	// ----- catalogues and hierarchy

	/**
	 * CATALOGUE records by catalogue code; with duplicate codes the last record wins.
	 */
	public static HashMap<String, CatalogueDataRecord> getAbstractCatalogueMap(List<BaseAbstractDataRecord> records) {
		HashMap<String, CatalogueDataRecord> map = new HashMap<String, CatalogueDataRecord>();
		for (BaseAbstractDataRecord rec : records) {
			CatalogueDataRecord record = (CatalogueDataRecord) rec;
			map.put(record.getCatalogueCode(), record);
		}
		return map;
	}

	/**
	 * The catalogue type description (CatalogueType.getDescription()) whose name or description
	 * equals, ignoring case, the CatalogueType of the catalogue's record; "" when the catalogue is
	 * unknown or its type matches none. Never null.
	 */
	public static String getCatalogueType(String catalogueCode, HashMap<String, CatalogueDataRecord> catalogueMap) {
		CatalogueDataRecord record = catalogueMap.get(catalogueCode);
		String type = record == null ? null : StringUtils.trimToNull(record.getCatalogueType());
		if (type != null) {
			for (CatalogueType catalogueType : CatalogueType.values()) {
				if (catalogueType.name().equalsIgnoreCase(type) || catalogueType.getDescription().equalsIgnoreCase(type)) {
					return catalogueType.getDescription();
				}
			}
		}
		return "";
	}

	/**
	 * Hierarchy rows keyed "<CatalogueHierarchyType>|<ParentHierarchyCode>", e.g. "2|AB" for the
	 * major groups of catalogue AB; each list keeps the input order.
	 */
	public static HashMap<String, ArrayList<CatHierarchyDataRecord>> getAbstractCatHierarchyMapCompositeKey(
			List<BaseAbstractDataRecord> records) {
		HashMap<String, ArrayList<CatHierarchyDataRecord>> map = new HashMap<String, ArrayList<CatHierarchyDataRecord>>();
		for (BaseAbstractDataRecord rec : records) {
			CatHierarchyDataRecord record = (CatHierarchyDataRecord) rec;
			addTo(map, record.getCatalogueHierarchyType() + "|" + record.getParentHierarchyCode(), record);
		}
		return map;
	}

	/**
	 * The GCAT form of a hierarchy code of a ZE or ZF (catman) catalogue. The two-character catman
	 * catalogue code and the one-character major group that follows it are replaced by the GCAT
	 * catalogue code and its single major section, the rest is kept: with CZZ and "9", ZE gives CZZ,
	 * ZE1 gives CZZ9, ZE12 gives CZZ92, ZE123 gives CZZ923 and ZE123X gives CZZ923X. So every major
	 * group of the catman catalogue falls into the one GCAT major section, and sections of
	 * different major groups can share a code. Null stays null.
	 */
	public static String getGCatCatalogueHierarchyCode(String gCatCatalogueCode, String catmanCode,
			String gCatMajorSection) {
		if (catmanCode == null) {
			return null;
		}
		if (catmanCode.length() <= 2) {
			return gCatCatalogueCode;
		}
		return gCatCatalogueCode + gCatMajorSection + catmanCode.substring(3);
	}

	// ----- AVS

	/**
	 * AVSCODE records by AVS code; with duplicate codes the last record wins.
	 */
	public static HashMap<String, AvsCodeDataRecord> getAbstractAvsCodeMap(List<BaseAbstractDataRecord> records) {
		HashMap<String, AvsCodeDataRecord> map = new HashMap<String, AvsCodeDataRecord>();
		for (BaseAbstractDataRecord rec : records) {
			AvsCodeDataRecord record = (AvsCodeDataRecord) rec;
			map.put(record.getAvsCode(), record);
		}
		return map;
	}

	/**
	 * The AVS codes of each AVS group (AVSGROUP rows), in input order.
	 */
	public static HashMap<String, ArrayList<String>> getAbstractAvsGroupCodeMap(List<BaseAbstractDataRecord> records) {
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		for (BaseAbstractDataRecord rec : records) {
			AvsGroupDataRecord record = (AvsGroupDataRecord) rec;
			addTo(map, record.getAvsGroupCode(), record.getAvsCode());
		}
		return map;
	}

	/**
	 * The single AVS codes of each AVS group (AVSGROUP rows): each code once, in input order; groups
	 * keep their input order.
	 */
	public static Map<String, List<String>> createAbstractAvsGroupCodeMapForSingleCodes(
			List<BaseAbstractDataRecord> records) {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		for (BaseAbstractDataRecord rec : records) {
			AvsGroupDataRecord record = (AvsGroupDataRecord) rec;
			List<String> codes = map.get(record.getAvsGroupCode());
			if (codes == null) {
				codes = new ArrayList<String>();
				map.put(record.getAvsGroupCode(), codes);
			}
			if (StringUtils.isNotBlank(record.getAvsCode()) && !codes.contains(record.getAvsCode())) {
				codes.add(record.getAvsCode());
			}
		}
		return map;
	}

	/**
	 * AVS family code to the family's type (AVSFAMILY rows).
	 */
	public static HashMap<String, String> getAbstractAvsFamilyMap(List<BaseAbstractDataRecord> records) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (BaseAbstractDataRecord rec : records) {
			AvsFamilyDataRecord record = (AvsFamilyDataRecord) rec;
			map.put(record.getAvsFamilyCode(), record.getAvsFamilyType());
		}
		return map;
	}

	/**
	 * AVS code to the codes of the catalogues that have it as a feature (CATFEATURE rows), sorted.
	 * Only catalogues of the catalogue map count. An AVS group code gets the catalogues of all its
	 * member codes.
	 */
	public static HashMap<String, String[]> getAbstractAvsBodyCataloguesMap(BuilderContext context,
			HashMap<String, CatalogueDataRecord> catalogueMap, HashMap<String, AvsCodeDataRecord> avsCodeMap,
			HashMap<String, ArrayList<String>> avsGroupCodeMap) throws Exception {
		List<BaseAbstractDataRecord> features = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
				SourceType.CATFEATURE.name(), SmartQueries.getSolrQuery(SourceType.CATFEATURE.name()),
				CatFeatureDataRecord.class, new String[] { "CatalogueCode", "AvsCode" }, SourceType.CATFEATURE.name());
		HashMap<String, TreeSet<String>> cataloguesByCode = new HashMap<String, TreeSet<String>>();
		for (BaseAbstractDataRecord rec : features) {
			CatFeatureDataRecord feature = (CatFeatureDataRecord) rec;
			if (feature.getAvsCode() != null && catalogueMap.containsKey(feature.getCatalogueCode())) {
				TreeSet<String> catalogues = cataloguesByCode.get(feature.getAvsCode());
				if (catalogues == null) {
					catalogues = new TreeSet<String>();
					cataloguesByCode.put(feature.getAvsCode(), catalogues);
				}
				catalogues.add(feature.getCatalogueCode());
			}
		}
		HashMap<String, String[]> map = new HashMap<String, String[]>();
		for (Map.Entry<String, TreeSet<String>> entry : cataloguesByCode.entrySet()) {
			map.put(entry.getKey(), entry.getValue().toArray(new String[entry.getValue().size()]));
		}
		for (Map.Entry<String, ArrayList<String>> group : avsGroupCodeMap.entrySet()) {
			TreeSet<String> catalogues = new TreeSet<String>();
			for (String member : group.getValue()) {
				if (cataloguesByCode.containsKey(member)) {
					catalogues.addAll(cataloguesByCode.get(member));
				}
			}
			if (!catalogues.isEmpty()) {
				map.put(group.getKey(), catalogues.toArray(new String[catalogues.size()]));
			}
		}
		return map;
	}

	/**
	 * The catalogues a node of a shared catalogue applies to: the catalogues of every AVS code in the
	 * AVS maps of its levels (catalogue, major group, group, section and, when given, the part,
	 * limited to partSequences when these are given), keeping those whose type is catalogueType.
	 * Sorted, each code once; empty when no AVS code has catalogues.
	 */
	public static ArrayList<String> getAbstractCatalogueCodesList(HashMap<String, String[]> avsBodyCataloguesMap,
			HashMap<String, String> avsCatalogueMap, HashMap<String, String> avsMajorGroupMap,
			HashMap<String, String> avsGroupMap, HashMap<String, String> avsSectionMap,
			HashMap<String, String> avsPartMap, ArrayList<String> partSequences,
			HashMap<String, AvsCodeDataRecord> avsCodeMap, HashMap<String, ArrayList<String>> avsGroupCodeMap,
			String catalogueType, HashMap<String, CatalogueDataRecord> catalogueMap) {
		List<String> avsCodes = new ArrayList<String>();
		for (HashMap<String, String> avsMap : new HashMap[] { avsCatalogueMap, avsMajorGroupMap, avsGroupMap,
				avsSectionMap }) {
			if (avsMap != null) {
				avsCodes.addAll(getAvsCodes(avsMap, avsMap.keySet()));
			}
		}
		if (avsPartMap != null) {
			avsCodes.addAll(getAvsCodes(avsPartMap, partSequences != null ? partSequences : avsPartMap.keySet()));
		}
		TreeSet<String> catalogueCodes = new TreeSet<String>();
		for (String avsCode : avsCodes) {
			String[] catalogues = avsBodyCataloguesMap.get(avsCode);
			if (catalogues == null) {
				continue;
			}
			for (String catalogue : catalogues) {
				if (getCatalogueType(catalogue, catalogueMap).equals(catalogueType)) {
					catalogueCodes.add(catalogue);
				}
			}
		}
		return new ArrayList<String>(catalogueCodes);
	}

	// ----- CATAPP and AVS texts

	/**
	 * CATAPP rows by hierarchy code, in input order.
	 */
	public static HashMap<String, ArrayList<CatAppDataRecord>> getAbstractCatAppByCatHierarchyMap(
			List<BaseAbstractDataRecord> records) {
		HashMap<String, ArrayList<CatAppDataRecord>> map = new HashMap<String, ArrayList<CatAppDataRecord>>();
		for (BaseAbstractDataRecord rec : records) {
			CatAppDataRecord record = (CatAppDataRecord) rec;
			addTo(map, record.getCatalogueHierarchyCode(), record);
		}
		return map;
	}

	/**
	 * Adds the CATAPP rows to the AVS map: AvsSequence (null read as "") to its tokens
	 * "(AvsCodeType)AvsCode", space separated, in row order. Rows without an AVS code add nothing.
	 */
	public static void getAvsMapForAbstract(HashMap<String, String> avsMap, ArrayList<CatAppDataRecord> catAppList) {
		for (CatAppDataRecord record : catAppList) {
			if (StringUtils.isBlank(record.getAvsCode())) {
				continue;
			}
			String sequence = StringUtils.defaultString(record.getAvsSequence());
			String token = "(" + StringUtils.trimToEmpty(record.getAvsCodeType()) + ")" + record.getAvsCode().trim();
			String text = avsMap.get(sequence);
			avsMap.put(sequence, text == null ? token : text + " " + token);
		}
	}

	/**
	 * The AVS text of a map: for each sequence in order, its AVS codes (dates left out) in
	 * parentheses, e.g. "(ABC DEF) (GHI)"; "" for an empty map. Never null.
	 */
	public static String getStringAvs(HashMap<String, String> avsMap) {
		return getStringAvsParts(avsMap, new ArrayList<String>(avsMap.keySet()));
	}

	/**
	 * The AVS text, as getStringAvs gives it, of the given sequences of the map only.
	 */
	public static String getStringAvsParts(HashMap<String, String> avsMap, ArrayList<String> sequences) {
		TreeSet<String> ordered = new TreeSet<String>(SEQUENCE_ORDER);
		ordered.addAll(sequences);
		List<String> parts = new ArrayList<String>();
		for (String sequence : ordered) {
			List<String> codes = getAvsCodes(avsMap, Collections.singleton(sequence));
			if (!codes.isEmpty()) {
				parts.add("(" + StringUtils.join(codes, " ") + ")");
			}
		}
		return StringUtils.join(parts, " ");
	}

	/**
	 * Groups the sequences of the AVS map by date range. The key is "(DB)<begin>|(DE)<end>", without
	 * the half whose date is missing ("(DB)20050101", "(DE)20101231"), and "" for sequences without
	 * dates. Each list is in sequence order.
	 */
	public static HashMap<String, ArrayList<String>> getSequencesByDateMap(HashMap<String, String> avsMap) {
		TreeSet<String> ordered = new TreeSet<String>(SEQUENCE_ORDER);
		ordered.addAll(avsMap.keySet());
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		for (String sequence : ordered) {
			String begin = null;
			String end = null;
			for (String[] token : getAvsTokens(avsMap.get(sequence))) {
				if (DATE_BEGIN.equals(token[0])) {
					begin = token[1];
				} else if (DATE_END.equals(token[0])) {
					end = token[1];
				}
			}
			List<String> key = new ArrayList<String>();
			if (begin != null) {
				key.add("(" + DATE_BEGIN + ")" + begin);
			}
			if (end != null) {
				key.add("(" + DATE_END + ")" + end);
			}
			addTo(map, StringUtils.join(key, "|"), sequence);
		}
		return map;
	}

	// ----- attachments and illustrations

	/**
	 * CATATTACHAPP rows by hierarchy code, in input order.
	 */
	public static HashMap<String, ArrayList<CatAttachAppDataRecord>> getAbstractCatAttachAppByCatHierarchyMap(
			List<BaseAbstractDataRecord> records) {
		HashMap<String, ArrayList<CatAttachAppDataRecord>> map = new HashMap<String, ArrayList<CatAttachAppDataRecord>>();
		for (BaseAbstractDataRecord rec : records) {
			CatAttachAppDataRecord record = (CatAttachAppDataRecord) rec;
			addTo(map, record.getCatalogueHierarchyCode(), record);
		}
		return map;
	}

	/**
	 * The attachments of the section itself: attach file name to AvsSequence (null read as "") to
	 * rows. Empty when the section has none.
	 */
	public static HashMap<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>> getAttachAppForSection(
			String sectionHierarchyCode, HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppMap) {
		HashMap<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>> map = new HashMap<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>>();
		ArrayList<CatAttachAppDataRecord> records = attachAppMap.get(sectionHierarchyCode);
		if (records != null) {
			for (CatAttachAppDataRecord record : records) {
				if (record.getAttachFileName() == null) {
					continue;
				}
				HashMap<String, ArrayList<CatAttachAppDataRecord>> bySequence = map.get(record.getAttachFileName());
				if (bySequence == null) {
					bySequence = new HashMap<String, ArrayList<CatAttachAppDataRecord>>();
					map.put(record.getAttachFileName(), bySequence);
				}
				addTo(bySequence, StringUtils.defaultString(record.getAvsSequence()), record);
			}
		}
		return map;
	}

	/**
	 * The illustration codes of the attachments, each the file name without path and extension,
	 * sorted and space separated; null when there are none.
	 */
	public static String getIllustrationCode(HashMap<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>> attachFileMap) {
		TreeSet<String> codes = new TreeSet<String>();
		for (String fileName : attachFileMap.keySet()) {
			codes.add(toIllustrationCode(fileName));
		}
		return Utils.ifBlankNull(StringUtils.join(codes, " "));
	}

	/**
	 * The AVS conditions of each illustration: illustration code to AVS family type (the family
	 * code when the family has no type, "" when the AVS code is unknown) to its AVS codes, each once,
	 * space separated. Dates are left out; an illustration without AVS codes has an empty map.
	 */
	public static HashMap<String, HashMap<String, String>> getAbstractAvsIllustrationMap(
			HashMap<String, AvsCodeDataRecord> avsCodeMap, HashMap<String, String> avsFamilyMap,
			HashMap<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>> attachFileMap) {
		HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
		for (Map.Entry<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>> file : attachFileMap.entrySet()) {
			String illustrationCode = toIllustrationCode(file.getKey());
			HashMap<String, String> byFamily = map.get(illustrationCode);
			if (byFamily == null) {
				byFamily = new HashMap<String, String>();
				map.put(illustrationCode, byFamily);
			}
			TreeSet<String> sequences = new TreeSet<String>(SEQUENCE_ORDER);
			sequences.addAll(file.getValue().keySet());
			for (String sequence : sequences) {
				for (CatAttachAppDataRecord record : file.getValue().get(sequence)) {
					String code = StringUtils.trimToNull(record.getAvsCode());
					String type = StringUtils.trimToEmpty(record.getAvsCodeType());
					if (code == null || DATE_BEGIN.equals(type) || DATE_END.equals(type)) {
						continue;
					}
					AvsCodeDataRecord avsCode = avsCodeMap.get(code);
					String family = avsCode == null ? "" : StringUtils.defaultString(avsCode.getAvsFamilyCode());
					String familyType = avsFamilyMap.get(family);
					String key = StringUtils.isBlank(familyType) ? family : familyType;
					String codes = byFamily.get(key);
					if (codes == null) {
						byFamily.put(key, code);
					} else if (!(" " + codes + " ").contains(" " + code + " ")) {
						byFamily.put(key, codes + " " + code);
					}
				}
			}
		}
		return map;
	}

	/**
	 * The AVS-illustration text: for each illustration that has AVS codes, in order, its code
	 * followed by its AVS codes (family by family) in parentheses, e.g. "ILL1(ABC DEF) ILL2(GHI)";
	 * "" when there is none.
	 */
	public static String getAvsIllustration(HashMap<String, HashMap<String, String>> avsIllustrationMap) {
		List<String> parts = new ArrayList<String>();
		for (String illustrationCode : new TreeSet<String>(avsIllustrationMap.keySet())) {
			TreeMap<String, String> byFamily = new TreeMap<String, String>(avsIllustrationMap.get(illustrationCode));
			if (!byFamily.isEmpty()) {
				parts.add(illustrationCode + "(" + StringUtils.join(byFamily.values(), " ") + ")");
			}
		}
		return StringUtils.join(parts, " ");
	}

	// ----- comments

	/**
	 * The comment lexicon codes by "<CatalogueHierarchyCode>|<CommentType>" (e.g. "AB123X@1|AC") and,
	 * over all the given rows, by the bare comment type ("AC"); several codes are space separated,
	 * each once, in input order.
	 */
	public static HashMap<String, String> getAbstractCommentsMap(List<BaseAbstractDataRecord> records) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (BaseAbstractDataRecord rec : records) {
			CatCommentDataRecord record = (CatCommentDataRecord) rec;
			String code = StringUtils.trimToNull(record.getLexiconCode());
			if (code == null) {
				continue;
			}
			String type = StringUtils.trimToEmpty(record.getCommentType());
			addCode(map, record.getCatalogueHierarchyCode() + "|" + type, code);
			addCode(map, type, code);
		}
		return map;
	}

	// ----- parts

	/**
	 * RELPARTNUM rows by service part number, in input order.
	 */
	public static HashMap<String, List<RelPartNumDataRecord>> getAbstractRelPartNumMap(
			List<BaseAbstractDataRecord> records) {
		HashMap<String, List<RelPartNumDataRecord>> map = new HashMap<String, List<RelPartNumDataRecord>>();
		for (BaseAbstractDataRecord rec : records) {
			RelPartNumDataRecord record = (RelPartNumDataRecord) rec;
			addTo(map, record.getServicePartNumber(), record);
		}
		return map;
	}

	/**
	 * The new-parts file of the month before metaReceived (yyyy-MM-dd): "newparts-<yyyy-MM>.txt" in
	 * the folder of the setting newparts.dir, e.g. newparts-2024-02.txt for 2024-03-15. Null when the
	 * setting or the file is missing.
	 */
	public static File getLastMonthsNewPartsFile(String metaReceived) {
		String folder = ApplicationPropertiesReader.getProperty(NEW_PARTS_DIR);
		if (StringUtils.isBlank(folder) || StringUtils.isBlank(metaReceived)) {
			return null;
		}
		YearMonth lastMonth = YearMonth.from(LocalDate.parse(metaReceived.trim())).minusMonths(1);
		File file = new File(folder, "newparts-" + lastMonth + ".txt");
		if (!file.isFile()) {
			logger.info("No new-parts file " + file.getPath());
			return null;
		}
		return file;
	}

	// ----- supersession

	/**
	 * Lexicon code to description; the first record of a code wins.
	 */
	public static Map<String, String> buildAbstractLexDescriptionMap(List<BaseAbstractDataRecord> records) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (BaseAbstractDataRecord rec : records) {
			LexiconDataRecord record = (LexiconDataRecord) rec;
			if (!map.containsKey(record.getLexiconCode())) {
				map.put(record.getLexiconCode(), record.getDescription());
			}
		}
		return map;
	}

	/**
	 * The part numbers of a supersession tree, old then new of each record, each once and followed
	 * by a space, e.g. "A B C ".
	 */
	public static String getSupersessionVdf(Set<SupersessionDataRecord> supersessionTree) {
		Set<String> parts = new LinkedHashSet<String>();
		for (SupersessionDataRecord record : supersessionTree) {
			parts.add(record.getOldServicePartNumber());
			parts.add(record.getNewServicePartNumber());
		}
		StringBuilder supersession = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				supersession.append(part).append(" ");
			}
		}
		return supersession.toString();
	}

	// ----- lexicons

	/**
	 * LX documents of the lexicons that AVS families use.
	 */
	public static ArrayList<LexiconDataRecord> createAvsFamilyLexicons(BuilderContext context) throws Exception {
		return createLexicons(retrieveLexicons(context, SourceType.AVSFAMILY));
	}

	/**
	 * LX documents of the lexicons that AVS codes use.
	 */
	public static ArrayList<LexiconDataRecord> createAvsLexicons(BuilderContext context) throws Exception {
		return createLexicons(retrieveLexicons(context, SourceType.AVSCODE));
	}

	/**
	 * LX documents of every other lexicon: those not used by AVS families, AVS codes, the catalogue
	 * hierarchy or catalogue comments.
	 */
	public static ArrayList<LexiconDataRecord> createOtherLexicons(BuilderContext context) throws Exception {
		Set<String> used = new HashSet<String>();
		for (SourceType sourceType : new SourceType[] { SourceType.AVSFAMILY, SourceType.AVSCODE,
				SourceType.CATHIERARCHY, SourceType.CATCOMMENT }) {
			used.addAll(BuilderRetrievalUtils.retrieveLexiconCodes(context, sourceType));
		}
		List<BaseAbstractDataRecord> others = new ArrayList<BaseAbstractDataRecord>();
		for (BaseAbstractDataRecord record : SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
				SourceType.LX.name(), SmartQueries.getSolrQuery(SourceType.LX.name()), LexiconDataRecord.class, null,
				SourceType.LX.name())) {
			if (!used.contains(((LexiconDataRecord) record).getLexiconCode())) {
				others.add(record);
			}
		}
		return createLexicons(others);
	}

	/**
	 * Reads every CATHIERARCHY and CATCOMMENT row and fills, for each lexicon code they use, its rows
	 * and its vehicle lines. The vehicle line of a row is the code of its catalogue: the root reached
	 * through ParentHierarchyCode (for a comment, from its hierarchy code), or, when the chain
	 * breaks, the longest catalogue code that starts the row's code.
	 */
	public static void prepareCatHierarchyAndCommentsLexiconMaps(BuilderContext context,
			HashMap<String, List<CatHierarchyDataRecord>> catHierarchyMap,
			HashMap<String, Set<String>> hierarchyLexToVehicleLines,
			HashMap<String, List<CatCommentDataRecord>> catCommentsMap,
			HashMap<String, Set<String>> commentsLexToVehicleLines) throws Exception {
		List<BaseAbstractDataRecord> hierarchy = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(
				context, SourceType.CATHIERARCHY.name(), SmartQueries.getSolrQuery(SourceType.CATHIERARCHY.name()),
				CatHierarchyDataRecord.class, new String[] { "CatalogueHierarchyCode", "ParentHierarchyCode",
						"CatalogueHierarchyType", "CatalogueCode", "LexiconCode" }, SourceType.CATHIERARCHY.name());
		HashMap<String, CatHierarchyDataRecord> byCode = new HashMap<String, CatHierarchyDataRecord>();
		List<String> catalogueCodes = new ArrayList<String>();
		for (BaseAbstractDataRecord rec : hierarchy) {
			CatHierarchyDataRecord record = (CatHierarchyDataRecord) rec;
			byCode.put(record.getCatalogueHierarchyCode(), record);
			if (isCatalogueLevel(record)) {
				catalogueCodes.add(record.getCatalogueHierarchyCode());
			}
		}
		HashMap<String, String> vehicleLines = new HashMap<String, String>();
		for (BaseAbstractDataRecord rec : hierarchy) {
			CatHierarchyDataRecord record = (CatHierarchyDataRecord) rec;
			String lexiconCode = StringUtils.trimToNull(record.getLexiconCode());
			if (lexiconCode != null) {
				addTo(catHierarchyMap, lexiconCode, record);
				addVehicleLine(hierarchyLexToVehicleLines, lexiconCode,
						getVehicleLine(record.getCatalogueHierarchyCode(), byCode, catalogueCodes, vehicleLines));
			}
		}
		for (BaseAbstractDataRecord rec : SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
				SourceType.CATCOMMENT.name(), SmartQueries.getSolrQuery(SourceType.CATCOMMENT.name()),
				CatCommentDataRecord.class, null, SourceType.CATCOMMENT.name())) {
			CatCommentDataRecord record = (CatCommentDataRecord) rec;
			String lexiconCode = StringUtils.trimToNull(record.getLexiconCode());
			if (lexiconCode != null) {
				addTo(catCommentsMap, lexiconCode, record);
				addVehicleLine(commentsLexToVehicleLines, lexiconCode,
						getVehicleLine(record.getCatalogueHierarchyCode(), byCode, catalogueCodes, vehicleLines));
			}
		}
	}

	/**
	 * Lexicon code to its vehicle lines from both maps, sorted, each once, space separated.
	 */
	public static HashMap<String, String> expandVehicleLines(HashMap<String, Set<String>> hierarchyLexToVehicleLines,
			HashMap<String, Set<String>> commentsLexToVehicleLines) {
		HashMap<String, TreeSet<String>> merged = new HashMap<String, TreeSet<String>>();
		for (HashMap<String, Set<String>> map : new HashMap[] { hierarchyLexToVehicleLines, commentsLexToVehicleLines }) {
			for (Map.Entry<String, Set<String>> entry : map.entrySet()) {
				TreeSet<String> lines = merged.get(entry.getKey());
				if (lines == null) {
					lines = new TreeSet<String>();
					merged.put(entry.getKey(), lines);
				}
				lines.addAll(entry.getValue());
			}
		}
		HashMap<String, String> expanded = new HashMap<String, String>();
		for (Map.Entry<String, TreeSet<String>> entry : merged.entrySet()) {
			expanded.put(entry.getKey(), StringUtils.join(entry.getValue(), " "));
		}
		return expanded;
	}

	/**
	 * LX documents of the lexicons whose code the hierarchy uses, with their vehicle lines.
	 */
	public static ArrayList<LexiconDataRecord> createAbstractCatHierarchyLexicons(List<BaseAbstractDataRecord> lexicons,
			HashMap<String, List<CatHierarchyDataRecord>> catHierarchyMap, HashMap<String, String> vehicleLinesMap) {
		return createLexicons(lexicons, catHierarchyMap.keySet(), vehicleLinesMap);
	}

	/**
	 * LX documents of the lexicons whose code the comments use, with their vehicle lines.
	 */
	public static ArrayList<LexiconDataRecord> createAbstractCommentLexicons(List<BaseAbstractDataRecord> lexicons,
			HashMap<String, List<CatCommentDataRecord>> catCommentsMap, HashMap<String, String> vehicleLinesMap) {
		return createLexicons(lexicons, catCommentsMap.keySet(), vehicleLinesMap);
	}

	// ----- private helpers

	private static List<BaseAbstractDataRecord> retrieveLexicons(BuilderContext context, SourceType sourceType)
			throws Exception {
		return BuilderRetrievalUtils.retrieveLexicons(context,
				BuilderRetrievalUtils.retrieveLexiconCodes(context, sourceType), LexiconDataRecord.class);
	}

	private static ArrayList<LexiconDataRecord> createLexicons(List<BaseAbstractDataRecord> lexicons) {
		ArrayList<LexiconDataRecord> documents = new ArrayList<LexiconDataRecord>();
		for (BaseAbstractDataRecord lexicon : lexicons) {
			documents.add(createLexicon((LexiconDataRecord) lexicon, null));
		}
		return documents;
	}

	private static ArrayList<LexiconDataRecord> createLexicons(List<BaseAbstractDataRecord> lexicons,
			Set<String> usedCodes, HashMap<String, String> vehicleLinesMap) {
		ArrayList<LexiconDataRecord> documents = new ArrayList<LexiconDataRecord>();
		for (BaseAbstractDataRecord rec : lexicons) {
			LexiconDataRecord lexicon = (LexiconDataRecord) rec;
			if (usedCodes.contains(lexicon.getLexiconCode())) {
				documents.add(createLexicon(lexicon, vehicleLinesMap.get(lexicon.getLexiconCode())));
			}
		}
		return documents;
	}

	/**
	 * The LX document of an infostore lexicon: its fields, the vehicle lines (space separated, may be
	 * null), meta_documenttype LX and the id "LX" + type + code + language + market.
	 */
	private static LexiconDataRecord createLexicon(LexiconDataRecord source, String vehicleLines) {
		LexiconDataRecord lexicon = new LexiconDataRecord();
		lexicon.setLexiconCode(source.getLexiconCode());
		lexicon.setLanguageCode(source.getLanguageCode());
		lexicon.setDescription(source.getDescription());
		lexicon.setDictionaryCode(source.getDictionaryCode());
		lexicon.setLexiconType(source.getLexiconType());
		lexicon.setMarketCode(source.getMarketCode());
		if (StringUtils.isNotBlank(vehicleLines)) {
			lexicon.setVehicleLines(StringUtils.split(vehicleLines, " "));
		}
		lexicon.setMetaDocumentType(DocumentType.LX.name());
		lexicon.setId(DocumentType.LX.name() + Utils.notNull(source.getLexiconType())
				+ Utils.notNull(source.getLexiconCode()) + Utils.notNull(source.getLanguageCode())
				+ Utils.notNull(source.getMarketCode()));
		return lexicon;
	}

	private static boolean isCatalogueLevel(CatHierarchyDataRecord record) {
		return CatalogueHierarchyType.Catalogue.getNumericCode().equals(record.getCatalogueHierarchyType())
				|| CatalogueHierarchyType.SharedCatalogue.getNumericCode().equals(record.getCatalogueHierarchyType());
	}

	/**
	 * The catalogue code of a hierarchy code, remembered in found; null when none can be found.
	 */
	private static String getVehicleLine(String hierarchyCode, HashMap<String, CatHierarchyDataRecord> byCode,
			List<String> catalogueCodes, HashMap<String, String> found) {
		if (hierarchyCode == null) {
			return null;
		}
		if (found.containsKey(hierarchyCode)) {
			return found.get(hierarchyCode);
		}
		String vehicleLine = null;
		String code = hierarchyCode;
		Set<String> seen = new HashSet<String>();
		while (code != null && seen.add(code)) {
			CatHierarchyDataRecord record = byCode.get(code);
			if (record == null) {
				break;
			}
			if (isCatalogueLevel(record)) {
				vehicleLine = code;
				break;
			}
			code = record.getParentHierarchyCode();
		}
		if (vehicleLine == null) {
			for (String catalogueCode : catalogueCodes) {
				if (hierarchyCode.startsWith(catalogueCode)
						&& (vehicleLine == null || catalogueCode.length() > vehicleLine.length())) {
					vehicleLine = catalogueCode;
				}
			}
		}
		found.put(hierarchyCode, vehicleLine);
		return vehicleLine;
	}

	private static void addVehicleLine(HashMap<String, Set<String>> map, String lexiconCode, String vehicleLine) {
		Set<String> lines = map.get(lexiconCode);
		if (lines == null) {
			lines = new TreeSet<String>();
			map.put(lexiconCode, lines);
		}
		if (vehicleLine != null) {
			lines.add(vehicleLine);
		}
	}

	/**
	 * The AVS codes (tokens other than dates) of the given sequences of the map, in order.
	 */
	private static List<String> getAvsCodes(HashMap<String, String> avsMap, Collection<String> sequences) {
		List<String> codes = new ArrayList<String>();
		for (String sequence : sequences) {
			for (String[] token : getAvsTokens(avsMap.get(sequence))) {
				if (!DATE_BEGIN.equals(token[0]) && !DATE_END.equals(token[0])) {
					codes.add(token[1]);
				}
			}
		}
		return codes;
	}

	/**
	 * The tokens "(type)value" of an AVS text as {type, value} pairs.
	 */
	private static List<String[]> getAvsTokens(String text) {
		List<String[]> tokens = new ArrayList<String[]>();
		for (String token : StringUtils.split(StringUtils.defaultString(text), " ")) {
			int close = token.indexOf(')');
			if (token.startsWith("(") && close > 0) {
				tokens.add(new String[] { token.substring(1, close), token.substring(close + 1) });
			} else {
				tokens.add(new String[] { "", token });
			}
		}
		return tokens;
	}

	private static String toIllustrationCode(String fileName) {
		return Utils.ridOffFileExtension(Utils.removePathFromFileName(fileName));
	}

	private static void addCode(HashMap<String, String> map, String key, String code) {
		String codes = map.get(key);
		if (codes == null) {
			map.put(key, code);
		} else if (!(" " + codes + " ").contains(" " + code + " ")) {
			map.put(key, codes + " " + code);
		}
	}

	private static String first(String[] values) {
		return values == null || values.length == 0 ? null : values[0];
	}

	/**
	 * Adds the value to the list of the key, making the list on first use.
	 */
	@SuppressWarnings("unchecked")
	private static <K, V> void addTo(Map<K, ? super ArrayList<V>> map, K key, V value) {
		List<V> list = (List<V>) map.get(key);
		if (list == null) {
			ArrayList<V> newList = new ArrayList<V>();
			map.put(key, newList);
			list = newList;
		}
		list.add(value);
	}
}
