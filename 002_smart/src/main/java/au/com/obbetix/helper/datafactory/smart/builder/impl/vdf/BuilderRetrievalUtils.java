package au.com.obbetix.helper.datafactory.smart.builder.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.smart.builder.BuilderContext;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.LexiconDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.PartNumDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueHierarchyType;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.util.ClientUtils;

/**
 * Reads the VDF source records of the infostore for the smart builders. Hierarchy codes start with
 * the code of their catalogue, so the rows of a catalogue or of a hierarchy node are found by code
 * prefix.
 */
public class BuilderRetrievalUtils {

	/**
	 * Rows of one PARTNUM page.
	 */
	private static final int PARTNUM_ROWS = 100000;

	/**
	 * Lexicon codes asked for in one query, below the Solr limit of boolean clauses.
	 */
	private static final int LEXICON_CODES_PER_QUERY = 500;

	public BuilderRetrievalUtils() {
	}

	/**
	 * All CATALOGUE records.
	 */
	public static List<BaseAbstractDataRecord> getAbstractCatalogues(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.CATALOGUE, classType);
	}

	/**
	 * All AVSCODE records.
	 */
	public static List<BaseAbstractDataRecord> getAbstractAvs(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.AVSCODE, classType);
	}

	/**
	 * All AVSGROUP records (one AVS code of one group each).
	 */
	public static List<BaseAbstractDataRecord> getAbstractAvsGroupCode(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.AVSGROUP, classType);
	}

	/**
	 * All AVSFAMILY records.
	 */
	public static List<BaseAbstractDataRecord> getAbstractAvsFamily(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.AVSFAMILY, classType);
	}

	/**
	 * All CATDIRECTACS records.
	 */
	public static List<BaseAbstractDataRecord> getAbstractCatDirectAcs(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.CATDIRECTACS, classType);
	}

	/**
	 * The CATDIRECTACS records that carry a lexicon code, with their attach file name and lexicon
	 * code only.
	 */
	public static List<BaseAbstractDataRecord> getAbstractCatDirectAcsLex(BuilderContext context, Class classType)
			throws Exception {
		String query = SmartQueries.getSolrQuery(SourceType.CATDIRECTACS.name()) + " LexiconCode:[* TO *]";
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
				SourceType.CATDIRECTACS.name(), query, classType, new String[] { "AttachFileName", "LexiconCode" },
				SourceType.CATDIRECTACS.name());
	}

	/**
	 * All CATADDSALE records.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractCatAddSale(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.CATADDSALE, classType);
	}

	/**
	 * All CATHIERARCHY records.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractCatHierarchy(BuilderContext context, Class classType)
			throws Exception {
		return getAll(context, SourceType.CATHIERARCHY, classType);
	}

	/**
	 * The catalogue-level CATHIERARCHY records, the roots of the hierarchy: types Catalogue and
	 * SharedCatalogue.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractCatHierarchyCatalogues(BuilderContext context,
			Class classType) throws Exception {
		String query = SmartQueries.getSolrQuery(SourceType.CATHIERARCHY.name()) + " CatalogueHierarchyType:("
				+ CatalogueHierarchyType.Catalogue.getNumericCode() + " OR "
				+ CatalogueHierarchyType.SharedCatalogue.getNumericCode() + ")";
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context, SourceType.CATHIERARCHY.name(),
				query, classType, null, SourceType.CATHIERARCHY.name());
	}

	/**
	 * The CATHIERARCHY records below one catalogue: the rows whose code starts with the catalogue
	 * code, or that carry it as CatalogueCode, and that reach the catalogue through their
	 * ParentHierarchyCode chain. The catalogue row itself is not returned.
	 */
	public static List<BaseAbstractDataRecord> getAbstractCatHierarchyPart(BuilderContext context,
			String catalogueCode, Class classType) throws Exception {
		String code = ClientUtils.escapeQueryChars(catalogueCode);
		String query = SmartQueries.getSolrQuery(SourceType.CATHIERARCHY.name()) + " (CatalogueHierarchyCode:" + code
				+ "* OR CatalogueCode:" + code + ")";
		List<BaseAbstractDataRecord> candidates = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(
				context, SourceType.CATHIERARCHY.name(), query, classType, null, SourceType.CATHIERARCHY.name());

		HashMap<String, List<BaseAbstractDataRecord>> children = new HashMap<String, List<BaseAbstractDataRecord>>();
		for (BaseAbstractDataRecord candidate : candidates) {
			String parent = ((CatHierarchyDataRecord) candidate).getParentHierarchyCode();
			if (parent != null) {
				List<BaseAbstractDataRecord> list = children.get(parent);
				if (list == null) {
					list = new ArrayList<BaseAbstractDataRecord>();
					children.put(parent, list);
				}
				list.add(candidate);
			}
		}

		// Walks down from the catalogue, keeping the input order of each level.
		Set<BaseAbstractDataRecord> reached = new LinkedHashSet<BaseAbstractDataRecord>();
		List<String> codes = new ArrayList<String>();
		codes.add(catalogueCode);
		Set<String> visited = new HashSet<String>(codes);
		for (int i = 0; i < codes.size(); i++) {
			List<BaseAbstractDataRecord> list = children.get(codes.get(i));
			if (list == null) {
				continue;
			}
			for (BaseAbstractDataRecord child : list) {
				reached.add(child);
				String childCode = ((CatHierarchyDataRecord) child).getCatalogueHierarchyCode();
				if (childCode != null && visited.add(childCode)) {
					codes.add(childCode);
				}
			}
		}
		List<BaseAbstractDataRecord> records = new ArrayList<BaseAbstractDataRecord>();
		for (BaseAbstractDataRecord candidate : candidates) {
			if (reached.contains(candidate)) {
				records.add(candidate);
			}
		}
		return records;
	}

	/**
	 * The CATHIERARCHY codes of the sections that have at least one physical part under one of
	 * their callouts.
	 */
	public static HashSet<String> getAbstractCatSectionsWithPartsSet(BuilderContext context, Class classType)
			throws Exception {
		String[] fields = new String[] { "CatalogueHierarchyCode", "ParentHierarchyCode" };
		HashSet<String> calloutsWithParts = new HashSet<String>();
		for (BaseAbstractDataRecord part : getByHierarchyType(context, CatalogueHierarchyType.PhysicalPart, fields,
				classType)) {
			calloutsWithParts.add(((CatHierarchyDataRecord) part).getParentHierarchyCode());
		}
		HashSet<String> sections = new HashSet<String>();
		for (BaseAbstractDataRecord callout : getByHierarchyType(context, CatalogueHierarchyType.LogicalPart, fields,
				classType)) {
			CatHierarchyDataRecord record = (CatHierarchyDataRecord) callout;
			if (calloutsWithParts.contains(record.getCatalogueHierarchyCode()) && record.getParentHierarchyCode() != null) {
				sections.add(record.getParentHierarchyCode());
			}
		}
		return sections;
	}

	/**
	 * The CATAPP records of one catalogue: with allLevels those of every hierarchy code that starts
	 * with the catalogue code, else only those of the catalogue code itself.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractCatApp(BuilderContext context, String catalogueCode,
			boolean allLevels, Class classType) throws Exception {
		String query = SmartQueries.getSolrQuery(SourceType.CATAPP.name()) + " CatalogueHierarchyCode:"
				+ ClientUtils.escapeQueryChars(catalogueCode) + (allLevels ? "*" : "");
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context, SourceType.CATAPP.name(),
				query, classType, null, SourceType.CATAPP.name());
	}

	/**
	 * The CATATTACHAPP records of every hierarchy code that starts with the catalogue code.
	 */
	public static List<BaseAbstractDataRecord> getAbstractCatAttachApp(BuilderContext context, String catalogueCode,
			Class classType) throws Exception {
		return getByHierarchyCodePrefix(context, SourceType.CATATTACHAPP, catalogueCode, classType);
	}

	/**
	 * The CATCOMMENT records of every hierarchy code that starts with the given code (a catalogue or
	 * a section and everything below it).
	 */
	public static List<BaseAbstractDataRecord> getAbstractComments(BuilderContext context, String hierarchyCode,
			Class classType) throws Exception {
		return getByHierarchyCodePrefix(context, SourceType.CATCOMMENT, hierarchyCode, classType);
	}

	/**
	 * Every PARTNUM record, of every part number type, grouped by service part number in id order.
	 * The records are read in pages.
	 */
	public static HashMap<String, List<PartNumDataRecord>> retrievePartNumAndBuildMap(BuilderContext context)
			throws Exception {
		String[] fields = new String[] { "ServicePartNumber", "PartNumber", "PartNumberType" };
		HashMap<String, List<PartNumDataRecord>> map = new HashMap<String, List<PartNumDataRecord>>();
		List<BaseAbstractDataRecord> page;
		int start = 0;
		do {
			page = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFieldsSegmented(context,
					SourceType.PARTNUM.name(), SmartQueries.getSolrQuery(SourceType.PARTNUM.name()),
					PartNumDataRecord.class, fields, PARTNUM_ROWS, start, SourceType.PARTNUM.name());
			start += page.size();
			for (BaseAbstractDataRecord record : page) {
				PartNumDataRecord partNum = (PartNumDataRecord) record;
				List<PartNumDataRecord> list = map.get(partNum.getServicePartNumber());
				if (list == null) {
					list = new ArrayList<PartNumDataRecord>();
					map.put(partNum.getServicePartNumber(), list);
				}
				list.add(partNum);
			}
		} while (page.size() == PARTNUM_ROWS);
		return map;
	}

	/**
	 * The LX records of the lexicon codes that CATHIERARCHY rows use.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractCatHierarchyLexicons(BuilderContext context,
			Class classType) throws Exception {
		return retrieveLexicons(context, retrieveLexiconCodes(context, SourceType.CATHIERARCHY), classType);
	}

	/**
	 * The LX records of the lexicon codes that CATCOMMENT rows use.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractCommentLexicons(BuilderContext context,
			Class classType) throws Exception {
		return retrieveLexicons(context, retrieveLexiconCodes(context, SourceType.CATCOMMENT), classType);
	}

	/**
	 * The LX records of the lexicon codes that SS (supersession) rows use for their comments.
	 */
	public static List<BaseAbstractDataRecord> retrieveAbstractSupersessionLexicons(BuilderContext context,
			Class classType) throws Exception {
		return retrieveLexicons(context, retrieveLexiconCodes(context, SourceType.SS), classType);
	}

	/**
	 * The distinct non-blank LexiconCode values of the records of one source type.
	 */
	static Set<String> retrieveLexiconCodes(BuilderContext context, SourceType sourceType) throws Exception {
		Set<String> codes = new HashSet<String>();
		for (BaseAbstractDataRecord record : SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
				sourceType.name(), SmartQueries.getSolrQuery(sourceType.name()), LexiconDataRecord.class,
				new String[] { "LexiconCode" }, sourceType.name())) {
			String code = ((LexiconDataRecord) record).getLexiconCode();
			if (StringUtils.isNotBlank(code)) {
				codes.add(code);
			}
		}
		return codes;
	}

	/**
	 * The LX records of the given lexicon codes, every language and market.
	 */
	static List<BaseAbstractDataRecord> retrieveLexicons(BuilderContext context, Set<String> codes, Class classType)
			throws Exception {
		List<BaseAbstractDataRecord> records = new ArrayList<BaseAbstractDataRecord>();
		List<String> chunk = new ArrayList<String>();
		for (String code : codes) {
			chunk.add(ClientUtils.escapeQueryChars(code));
			if (chunk.size() == LEXICON_CODES_PER_QUERY) {
				records.addAll(retrieveLexiconChunk(context, chunk, classType));
				chunk.clear();
			}
		}
		if (!chunk.isEmpty()) {
			records.addAll(retrieveLexiconChunk(context, chunk, classType));
		}
		return records;
	}

	private static List<BaseAbstractDataRecord> retrieveLexiconChunk(BuilderContext context, List<String> codes,
			Class classType) throws Exception {
		String query = SmartQueries.getSolrQuery(SourceType.LX.name()) + " LexiconCode:("
				+ StringUtils.join(codes, " OR ") + ")";
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context, SourceType.LX.name(), query,
				classType, null, SourceType.LX.name());
	}

	private static List<BaseAbstractDataRecord> getAll(BuilderContext context, SourceType sourceType, Class classType)
			throws Exception {
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context, sourceType.name(),
				SmartQueries.getSolrQuery(sourceType.name()), classType, null, sourceType.name());
	}

	private static List<BaseAbstractDataRecord> getByHierarchyCodePrefix(BuilderContext context,
			SourceType sourceType, String hierarchyCode, Class classType) throws Exception {
		String query = SmartQueries.getSolrQuery(sourceType.name()) + " CatalogueHierarchyCode:"
				+ ClientUtils.escapeQueryChars(hierarchyCode) + "*";
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context, sourceType.name(), query,
				classType, null, sourceType.name());
	}

	private static List<BaseAbstractDataRecord> getByHierarchyType(BuilderContext context,
			CatalogueHierarchyType type, String[] fields, Class classType) throws Exception {
		String query = SmartQueries.getSolrQuery(SourceType.CATHIERARCHY.name()) + " CatalogueHierarchyType:"
				+ type.getNumericCode();
		return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context, SourceType.CATHIERARCHY.name(),
				query, classType, fields, SourceType.CATHIERARCHY.name());
	}
}
