/*
 * Builds the section-hierarchy (SH) smart documents from catalogue hierarchy data and handles
 * their deletion. buildDocuments loads shared lookup maps once, then for each catalogue hierarchy
 * record walks major group, group and section records by composite "type|parent" keys, collecting
 * an AVS string at each level. For every section it calls buildSectionHierarchyDocument, which
 * fills one SectionHierarchySmartRecord and passes it to addRecord. For catalogues ZE and ZF,
 * convertToGCat also emits a copy under catalogue CZZ or CZY, reading the static section map that
 * buildDocuments must fill first. convertToGCat also writes into the attachment map and the
 * sections-with-parts set, so later iterations see its additions.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.AvsFamilyDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.AvsGroupDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatCommentDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.SectionHierarchySmartRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.AvsCodeDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAppDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAttachAppDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatalogueDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueHierarchyType;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueType;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SectionHierarchySmartstoreBuilder extends SmartstoreBuilder {

	private static final Logger logger = Logger
			.getLogger(SectionHierarchySmartstoreBuilder.class);

	/**
	 * Keyed by a source section hierarchy code and read in convertToGCat to get the GCAT section
	 * code. Being public, static and mutable, it is shared by every instance and replaced
	 * wholesale on each buildDocuments call. A key that is absent yields null.
	 */
	public static TreeMap<String, String> sortedCatmantoGcatSectionsMap = new TreeMap<String, String>();

	/**
	 * Child constructor - initialise member variables
	 * 
	 * @param context
	 *            BuilderContext order
	 * @param configFileName
	 *            properties file
	 * @param doPost
	 * 
	 * @throws Exception
	 */
	public SectionHierarchySmartstoreBuilder(BuilderContext context,
			String configFileName, boolean doPost) throws Exception {
		// SH is passed as the document type, the same name used by cleanStorage and
		// getVersionDocumentType.
		super(configFileName, SmartDocumentType.SH.name(), context, doPost);

	}

	/**
	 * This method was overridden from Parent
	 * "SmartstoreBuilder -> buildDocuments"
	 * 
	 */
	@Override
	protected void buildDocuments() throws Exception {

		// VDF RESOURCE INITIALIZATION
		List<BaseAbstractDataRecord> abstractCatalogList = BuilderRetrievalUtils
				.getAbstractCatalogues(this.builderContext,
						CatalogueDataRecord.class);
		// Keyed by catalogue code; used for each catalogue's type lookup and when building each
		// section's catalogue code list.
		HashMap<String, CatalogueDataRecord> catalogueMap = BuilderUtils
				.getAbstractCatalogueMap(abstractCatalogList);

		List<BaseAbstractDataRecord> records = BuilderRetrievalUtils
				.getAbstractAvs(this.builderContext, AvsCodeDataRecord.class);
		HashMap<String, AvsCodeDataRecord> avsCodeMap = BuilderUtils
				.getAbstractAvsCodeMap(records);

		List<BaseAbstractDataRecord> recsAvsGroupCode = BuilderRetrievalUtils
				.getAbstractAvsGroupCode(this.builderContext,
						AvsGroupDataRecord.class);
		HashMap<String, ArrayList<String>> avsGroupCodeMap = BuilderUtils
				.getAbstractAvsGroupCodeMap(recsAvsGroupCode);

		// Built once from the catalogue, AVS code and AVS group maps, then passed unchanged into
		// every section's catalogue code list call.
		HashMap<String, String[]> avsBodyCataloguesMap = BuilderUtils
				.getAbstractAvsBodyCataloguesMap(this.builderContext,
						catalogueMap, avsCodeMap, avsGroupCodeMap);

		List<BaseAbstractDataRecord> recsAvsFamily = BuilderRetrievalUtils
				.getAbstractAvsFamily(this.builderContext,
						AvsFamilyDataRecord.class);
		HashMap<String, String> avsFamilyMap = BuilderUtils
				.getAbstractAvsFamilyMap(recsAvsFamily);

		// Checked with contains for each section's anyPart flag; convertToGCat adds GCAT section
		// codes to this same set as it goes.
		HashSet<String> catSectionsWithParts = BuilderRetrievalUtils
				.getAbstractCatSectionsWithPartsSet(this.builderContext,
						CatHierarchyDataRecord.class);

		List<BaseAbstractDataRecord> catHierarchyList = BuilderRetrievalUtils
				.retrieveAbstractCatHierarchyCatalogues(this.builderContext,
						CatHierarchyDataRecord.class);

		// Retrieve Section HIerarchy records for GCAT Mapping
		TreeMap<String, CatHierarchyDataRecord> originalCatmanSections = BuilderRetrievalUtils
				.retrieveAbstractCatHierarchytoGcat(this.builderContext,
						CatHierarchyDataRecord.class,
						CatalogueHierarchyType.Section.getNumericCode());
		// This has to run before the loop, because convertToGCat reads the static map for every ZE
		// or ZF section.
		sortedCatmantoGcatSectionsMap = BuilderUtils
				.generateGcatSections(originalCatmanSections);

		// Each pass retrieves the catalogue's CatApp, CatAttachApp and hierarchy-part records
		// scoped to its own code, so these maps hold one catalogue's data at a time.
		for (BaseAbstractDataRecord catHierarchyRecord : catHierarchyList) {

			CatHierarchyDataRecord catalog = (CatHierarchyDataRecord) catHierarchyRecord;
			String catalogueCode = catalog.getCatalogueHierarchyCode();
			String catalogueHierarchyType = catalog.getCatalogueHierarchyType();
			logger.info("CatalogueCode: " + catalogueCode);

			String catalogueLexicon = catalog.getLexiconCode();
			// The hierarchy type's second description becomes the smart source type.
			// buildSectionHierarchyDocument compares it with the SharedCatalogue description to
			// decide whether to set catalogue codes.
			String smartSourceType = CatalogueHierarchyType.getByNumericCode(
					catalogueHierarchyType).getDescription2();
			String catalogueType = BuilderUtils.getCatalogueType(
					catalogueCode, catalogueMap);
			List<BaseAbstractDataRecord> abstractList = BuilderRetrievalUtils
					.retrieveAbstractCatApp(this.builderContext,
							catalogueCode, true, CatAppDataRecord.class);
			// Keyed by hierarchy code. The same map is looked up with the catalogue, major group,
			// group and section codes to get each level's CatApp list.
			HashMap<String, ArrayList<CatAppDataRecord>> appCatalogueMap = BuilderUtils
					.getAbstractCatAppByCatHierarchyMap(abstractList);

			String avsCatalogue = "";

			// getAvsMapForAbstract fills this map in place. When the catalogue has no CatApp list,
			// the map stays empty and getStringAvs still runs on it.
			HashMap<String, String> avsCatalogueMap = new HashMap<String, String>();
			ArrayList<CatAppDataRecord> catalogueCatAppList = appCatalogueMap
					.get(catalogueCode);
			if (catalogueCatAppList != null) {
				BuilderUtils.getAvsMapForAbstract(avsCatalogueMap,
						catalogueCatAppList);
			}
			avsCatalogue = BuilderUtils.getStringAvs(avsCatalogueMap);

			List<BaseAbstractDataRecord> recsCatAttachApp = BuilderRetrievalUtils
					.getAbstractCatAttachApp(this.builderContext,
							catalogueCode, CatAttachAppDataRecord.class);
			HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppCatalogueMap = BuilderUtils
					.getAbstractCatAttachAppByCatHierarchyMap(recsCatAttachApp);

			List<BaseAbstractDataRecord> recordsCatHierarchyPart = BuilderRetrievalUtils
					.getAbstractCatHierarchyPart(this.builderContext,
							catalogueCode, CatHierarchyDataRecord.class);

			// Keys are a hierarchy type's numeric code, a "|" and the parent's hierarchy code. For
			// example, the major groups of catalogue ZE sit under the MajorGroup numeric code
			// followed by "|ZE".
			HashMap<String, ArrayList<CatHierarchyDataRecord>> catHierarchyMap = BuilderUtils
					.getAbstractCatHierarchyMapCompositeKey(recordsCatHierarchyPart);

			String majorGroupKeyMap = CatalogueHierarchyType.MajorGroup
					.getNumericCode().concat("|").concat(catalogueCode);

			List<CatHierarchyDataRecord> majorGroupList = catHierarchyMap
					.get(majorGroupKeyMap);

			// A catalogue without major groups produces no documents.
			if (majorGroupList == null) {
				continue;
			}

			for (CatHierarchyDataRecord majorGroupRecord : majorGroupList) {

				String majorGroupCatHierarchyCode = majorGroupRecord
						.getCatalogueHierarchyCode();

				// A fresh map for each major group keeps one sibling's AVS values from leaking
				// into the next; the group and section loops follow the same pattern.
				HashMap<String, String> avsMajorGroupMap = new HashMap<String, String>();
				ArrayList<CatAppDataRecord> majorGroupCatAppList = appCatalogueMap
						.get(majorGroupCatHierarchyCode);
				if (majorGroupCatAppList != null) {
					BuilderUtils.getAvsMapForAbstract(avsMajorGroupMap,
							majorGroupCatAppList);
				}
				String avsMajorGroup = BuilderUtils
						.getStringAvs(avsMajorGroupMap);

				// Groups are keyed by their parent major group's full hierarchy code, not by the
				// catalogue code.
				String groupKeyMap = CatalogueHierarchyType.Group
						.getNumericCode().concat("|")
						.concat(majorGroupCatHierarchyCode);

				List<CatHierarchyDataRecord> groupList = catHierarchyMap
						.get(groupKeyMap);

				if (groupList == null) {
					continue;
				}

				for (CatHierarchyDataRecord groupRecord : groupList) {
					String groupCatHierarchyCode = groupRecord
							.getCatalogueHierarchyCode();

					HashMap<String, String> avsGroupMap = new HashMap<String, String>();
					ArrayList<CatAppDataRecord> groupCatAppList = appCatalogueMap
							.get(groupCatHierarchyCode);
					if (groupCatAppList != null) {
						BuilderUtils.getAvsMapForAbstract(avsGroupMap,
								groupCatAppList);
					}
					String avsGroup = BuilderUtils.getStringAvs(avsGroupMap);

					// Sections are keyed by their parent group's full hierarchy code.
					String sectionKeyMap = CatalogueHierarchyType.Section
							.getNumericCode().concat("|")
							.concat(groupCatHierarchyCode);

					List<CatHierarchyDataRecord> sectionList = catHierarchyMap
							.get(sectionKeyMap);

					if (sectionList == null) {
						continue;
					}

					for (CatHierarchyDataRecord sectionRecord : sectionList) {

						// Comments are retrieved once per section.
						List<BaseAbstractDataRecord> recsComments = BuilderRetrievalUtils
								.getAbstractComments(this.builderContext,
										sectionRecord
												.getCatalogueHierarchyCode(),
										CatCommentDataRecord.class);
						HashMap<String, String> sectionCommentsMap = BuilderUtils
								.getAbstractCommentsMap(recsComments);

						HashMap<String, String> avsSectionMap = new HashMap<String, String>();
						ArrayList<CatAppDataRecord> sectionCatAppList = appCatalogueMap
								.get(sectionRecord.getCatalogueHierarchyCode());
						if (sectionCatAppList != null) {
							BuilderUtils.getAvsMapForAbstract(avsSectionMap,
									sectionCatAppList);
						}
						String avsSection = BuilderUtils
								.getStringAvs(avsSectionMap);

						// Each level's AVS map is passed separately, along with the source
						// catalogue type. convertToGCat repeats this call with the GCAT type
						// instead.
						ArrayList<String> catalogueCodes = BuilderUtils
								.getAbstractCatalogueCodesList(
										avsBodyCataloguesMap, avsCatalogueMap,
										avsMajorGroupMap, avsGroupMap,
										avsSectionMap, null, null, avsCodeMap,
										avsGroupCodeMap, catalogueType,
										catalogueMap);

						// A null source section code tells buildSectionHierarchyDocument to look
						// up attachments by the section's own code.
						buildSectionHierarchyDocument(catalogueCode,
								sectionCommentsMap, attachAppCatalogueMap,
								avsCodeMap, avsFamilyMap, majorGroupRecord,
								groupRecord, sectionRecord, catalogueType,
								smartSourceType, avsCatalogue, avsMajorGroup,
								avsGroup, avsSection, catalogueCodes,
								avsGroupCodeMap, catalogueLexicon, null,
								catSectionsWithParts);

						// GENERATE GCAT HIERARCHY
						if (catalogueCode.equals("ZE")
								|| catalogueCode.equals("ZF")) {
							// Runs after the normal document, so a ZE or ZF section yields two
							// records: one under its own catalogue and one under CZZ or CZY.
							convertToGCat(catalogueCode, avsBodyCataloguesMap,
									avsCatalogueMap, avsMajorGroupMap,
									avsGroupMap, avsSectionMap, avsCodeMap,
									avsGroupCodeMap, catalogueMap,
									sectionCommentsMap, attachAppCatalogueMap,
									avsFamilyMap, majorGroupRecord, groupRecord,
									sectionRecord, smartSourceType,
									avsCatalogue, avsMajorGroup, avsGroup,
									avsSection, catalogueLexicon,
									catSectionsWithParts);
						}
					}
				}
			}
			// Asks the JVM for a collection after each catalogue, once that catalogue's maps are
			// no longer referenced.
			System.gc();
		}
	}

	/**
	 * Turns one major group, group and section triple into a SectionHierarchySmartRecord. The
	 * indexes are derived by stripping prefixes from the hierarchy codes, GI names come from the
	 * first attachment, AVS strings are set by source type, and illustrations are looked up by the
	 * source section code.
	 */
	private void buildSectionHierarchyDocument(String catalogueCode,
			HashMap<String, String> sectionCommentsMap,
			HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppCatalogueMap,
			HashMap<String, AvsCodeDataRecord> avsCodeMap,
			HashMap<String, String> avsFamilyMap,
			CatHierarchyDataRecord majorGroupRecord,
			CatHierarchyDataRecord groupRecord,
			CatHierarchyDataRecord sectionRecord, String catalogueType,
			String smartSourceType, String avsCatalogue, String avsMajorGroup,
			String avsGroup, String avsSection,
			ArrayList<String> catalogueCodesList,
			HashMap<String, ArrayList<String>> avsGroupCodeMap,
			String catalogueLexicon, String sourceSectionCatalogueHierarchyCode,
			HashSet<String> catSectionsWithParts) throws Exception {

		String regEx = "";
		regEx = "^".concat(catalogueCode);
		// The catalogue code is used as a regex and stripped only when it matches at the start.
		// For example, with catalogue ZE, major group ZE05, group ZE0512 and section ZE0512A3,
		// this gives majorGroupIndex 05, groupIndex 12, sectionCode 0512A3 and subGroupIndex A3.
		String majorGroupIndex = majorGroupRecord.getCatalogueHierarchyCode()
				.replaceFirst(regEx, "");
		regEx = "^".concat(catalogueCode).concat(majorGroupIndex);
		String groupIndex = groupRecord.getCatalogueHierarchyCode()
				.replaceFirst(regEx, "");
		regEx = "^".concat(catalogueCode);
		// Only the catalogue prefix is removed here, so the section code keeps the major group and
		// group digits.
		String sectionCode = sectionRecord.getCatalogueHierarchyCode()
				.replaceFirst(regEx, "");
		regEx = "^".concat(catalogueCode).concat(majorGroupIndex)
				.concat(groupIndex);
		String subGroupIndex = sectionRecord.getCatalogueHierarchyCode()
				.replaceFirst(regEx, "");

		SectionHierarchySmartRecord smartRecord = new SectionHierarchySmartRecord();

		smartRecord.setCatalogueCode(Utils.ifBlankNull(catalogueCode));
		smartRecord.setGroupIndex(groupIndex);
		smartRecord.setGroupLex(groupRecord.getLexiconCode());
		smartRecord.setMajorGroupIndex(majorGroupIndex);
		smartRecord.setMajorGroupLex(majorGroupRecord.getLexiconCode());

		// Only the first attachment in the list is used. The name between the last '/' and the
		// first '.' is kept, so "dir/img01.gif" yields "img01". The file name must contain a '.'
		// after its last '/'.
		if (attachAppCatalogueMap.containsKey(majorGroupRecord
				.getCatalogueHierarchyCode())) {
			String majorGroupGIFile = attachAppCatalogueMap.get(
					majorGroupRecord.getCatalogueHierarchyCode()).get(0)
					.getAttachFileName();
			smartRecord.setMajorGroupGI(majorGroupGIFile.substring(
					majorGroupGIFile.lastIndexOf('/') + 1,
					majorGroupGIFile.indexOf('.')));
		}

		if (attachAppCatalogueMap.containsKey(groupRecord
				.getCatalogueHierarchyCode())) {
			String groupGIFile = attachAppCatalogueMap.get(
					groupRecord.getCatalogueHierarchyCode()).get(0)
					.getAttachFileName();
			smartRecord.setGroupGI(groupGIFile.substring(
					groupGIFile.lastIndexOf('/') + 1, groupGIFile.indexOf('.')));
		}

		smartRecord.setSectionCode(sectionCode);
		smartRecord.setSourceType(catalogueType);
		smartRecord.setSubGroupIndex(subGroupIndex);
		smartRecord.setSubGroupLex(sectionRecord.getLexiconCode());

		// For GCAT records the sub-group index keeps at most its first two characters, dropping
		// the letter of a shared GCAT section code, and the section AVS is always set. The
		// catalogue, major group, group and sub-group AVS values are set only for CZZ and CZY.
		// Parentheses are removed from every AVS value.
		if (smartRecord.getSourceType().equals(
				CatalogueType.Gcat.getDescription())) {
			smartRecord.setAvsSection(avsSection.replaceAll("\\(", "")
					.replaceAll("\\)", ""));
			smartRecord.setSubGroupIndex(StringUtils.left(subGroupIndex, 2));
			if (catalogueCode.equals("CZZ") || catalogueCode.equals("CZY")) {
				smartRecord.setAvsCatalogue(avsCatalogue.replaceAll("\\(", "")
						.replaceAll("\\)", ""));
				smartRecord.setAvsMajorGroup(avsMajorGroup.replaceAll("\\(", "")
						.replaceAll("\\)", ""));
				smartRecord.setAvsGroup(avsGroup.replaceAll("\\(", "")
						.replaceAll("\\)", ""));
				smartRecord.setAvsSubGroup(avsSection.replaceAll("\\(", "")
						.replaceAll("\\)", ""));
			}
		} else {
			smartRecord.setAvsCatalogue(avsCatalogue.replaceAll("\\(", "")
					.replaceAll("\\)", ""));
			smartRecord.setAvsMajorGroup(avsMajorGroup.replaceAll("\\(", "")
					.replaceAll("\\)", ""));
			smartRecord.setAvsGroup(avsGroup.replaceAll("\\(", "").replaceAll(
					"\\)", ""));
			smartRecord.setAvsSubGroup(avsSection.replaceAll("\\(", "")
					.replaceAll("\\)", ""));
		}

		// GCAT copies pass the original section's code here, so attachment and illustration
		// lookups use the source section rather than the GCAT code.
		if (sourceSectionCatalogueHierarchyCode == null)
			sourceSectionCatalogueHierarchyCode = sectionRecord
					.getCatalogueHierarchyCode();

		HashMap<String, HashMap<String, ArrayList<CatAttachAppDataRecord>>> attachFileMap = BuilderUtils
				.getAttachAppForSection(sourceSectionCatalogueHierarchyCode,
						attachAppCatalogueMap);
		smartRecord.setIllustrationCode(BuilderUtils
				.getIllustrationCode(attachFileMap));
		HashMap<String, HashMap<String, String>> avsIllustrationMap = BuilderUtils
				.getAbstractAvsIllustrationMap(avsCodeMap, avsFamilyMap,
						attachFileMap);
		String avsIllustration = BuilderUtils
				.getAvsIllustration(avsIllustrationMap);
		// An avsIllustration that is null or empty leaves the field unset.
		if (avsIllustration != null && avsIllustration.length() > 0)
			smartRecord.setAvsIllustration(avsIllustration);
		// Comment codes are read under the "AC" and "SC" keys; a missing key sets null.
		smartRecord.setAcCodes(sectionCommentsMap.get("AC"));
		smartRecord.setScCodes(sectionCommentsMap.get("SC"));
		smartRecord.setSmartSourceType(smartSourceType);

		// Catalogue codes and the auxiliary lexicon are set only when the source type is
		// SharedCatalogue; other records leave both unset.
		if (smartSourceType.equals(CatalogueHierarchyType.SharedCatalogue
				.getDescription2())) {
			String catalogueCodes = Utils.concatArrayValuesToString(
					catalogueCodesList, " ");
			smartRecord.setCatalogueCodes(Utils.ifBlankNull(catalogueCodes));
			smartRecord.setAuxCatLex(catalogueLexicon);
		}
		// Membership is tested on the record's own code, which for a GCAT copy is the GCAT section
		// code that convertToGCat added to the set.
		smartRecord.setAnyPart(catSectionsWithParts.contains(sectionRecord
				.getCatalogueHierarchyCode()));

		// addRecord in the parent receives the finished record.
		super.addRecord(smartRecord);
	}

	/**
	 * Re-expresses a ZE or ZF section path as a GCAT path. It copies the three records and
	 * rewrites their hierarchy and parent codes, registers attachments and parts under the new
	 * codes, and then builds the document with the GCAT catalogue type.
	 */
	private void convertToGCat(String catalogueCode,
			HashMap<String, String[]> avsBodyCataloguesMap,
			HashMap<String, String> avsCatalogueMap,
			HashMap<String, String> avsMajorGroupMap,
			HashMap<String, String> avsGroupMap,
			HashMap<String, String> avsSectionMap,
			HashMap<String, AvsCodeDataRecord> avsCodeMap,
			HashMap<String, ArrayList<String>> avsGroupCodeMap,
			HashMap<String, CatalogueDataRecord> catalogueMap,
			HashMap<String, String> sectionCommentsMap,
			HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppCatalogueMap,
			HashMap<String, String> avsFamilyMap,
			CatHierarchyDataRecord majorGroupRecord,
			CatHierarchyDataRecord groupRecord,
			CatHierarchyDataRecord sectionRecord, String smartSourceType,
			String avsCatalogue, String avsMajorGroup, String avsGroup,
			String avsSection, String catalogueLexicon,
			HashSet<String> catSectionsWithParts) throws Exception {

		String catalogueType = CatalogueType.Gcat.getDescription();
		String gCatMajorSection = "";

		// ZE maps to catalogue CZZ with major section "9"; any other code, ZF in practice, maps to
		// CZY with "8".
		if (catalogueCode.equals("ZE")) {
			gCatMajorSection = "9";
			catalogueCode = "CZZ";
		} else {
			gCatMajorSection = "8";
			catalogueCode = "CZY";
		}

		String gCatCatalogueHierarchyCode = "";
		String gCatParentHierarchyCode = "";

		CatHierarchyDataRecord gCatMajorGroupRecord = new CatHierarchyDataRecord();
		// The copies leave the source records unchanged, since the caller keeps using them in
		// later iterations of its loops.
		BeanUtils.copyProperties(gCatMajorGroupRecord, majorGroupRecord);
		CatHierarchyDataRecord gCatGroupRecord = new CatHierarchyDataRecord();
		BeanUtils.copyProperties(gCatGroupRecord, groupRecord);
		CatHierarchyDataRecord gCatSectionRecord = new CatHierarchyDataRecord();
		BeanUtils.copyProperties(gCatSectionRecord, sectionRecord);

		gCatCatalogueHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(
				catalogueCode, majorGroupRecord.getCatalogueHierarchyCode(),
				gCatMajorSection);
		gCatMajorGroupRecord
				.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);

		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(
				catalogueCode, majorGroupRecord.getParentHierarchyCode(),
				gCatMajorSection);
		gCatMajorGroupRecord.setParentHierarchyCode(gCatParentHierarchyCode);

		gCatCatalogueHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(
				catalogueCode, groupRecord.getCatalogueHierarchyCode(),
				gCatMajorSection);
		gCatGroupRecord.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);

		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(
				catalogueCode, groupRecord.getParentHierarchyCode(),
				gCatMajorSection);
		gCatGroupRecord.setParentHierarchyCode(gCatParentHierarchyCode);

		// The section code comes from the precomputed static map rather than from
		// getGCatCatalogueHierarchyCode. The parent code below is still derived.
		gCatCatalogueHierarchyCode = sortedCatmantoGcatSectionsMap
				.get(sectionRecord.getCatalogueHierarchyCode());
		gCatSectionRecord
				.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);

		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(
				catalogueCode, sectionRecord.getParentHierarchyCode(),
				gCatMajorSection);
		gCatSectionRecord.setParentHierarchyCode(gCatParentHierarchyCode);
		// Adding the GCAT code lets the anyPart check in buildSectionHierarchyDocument, which
		// tests the copied record's code, match the source section. The set is shared, so the
		// addition persists for the rest of the run.
		if (catSectionsWithParts.contains(sectionRecord
				.getCatalogueHierarchyCode()))
			catSectionsWithParts.add(gCatSectionRecord
					.getCatalogueHierarchyCode());

		// Same inputs as the caller's call, except that the catalogue type is now the GCAT
		// description.
		ArrayList<String> catalogueCodes = BuilderUtils
				.getAbstractCatalogueCodesList(avsBodyCataloguesMap,
						avsCatalogueMap, avsMajorGroupMap, avsGroupMap,
						avsSectionMap, null, null, avsCodeMap, avsGroupCodeMap,
						catalogueType, catalogueMap);

		// The attachment lists are registered again under the GCAT codes, so the GI lookups in
		// buildSectionHierarchyDocument find them by the copied records' codes. The same list
		// objects are shared, and the entries last until the next catalogue replaces the map.
		if (attachAppCatalogueMap.containsKey(majorGroupRecord
				.getCatalogueHierarchyCode())) {
			ArrayList<CatAttachAppDataRecord> auxMajor = attachAppCatalogueMap.get(majorGroupRecord
					.getCatalogueHierarchyCode());
			attachAppCatalogueMap.put(
					gCatMajorGroupRecord.getCatalogueHierarchyCode(), auxMajor);
		}

		if (attachAppCatalogueMap.containsKey(groupRecord
				.getCatalogueHierarchyCode())) {
			ArrayList<CatAttachAppDataRecord> auxGroup = attachAppCatalogueMap.get(groupRecord
					.getCatalogueHierarchyCode());
			attachAppCatalogueMap.put(
					gCatGroupRecord.getCatalogueHierarchyCode(), auxGroup);
		}

		// Passing the source section's code makes the illustration lookup use the original
		// section's attachments.
		buildSectionHierarchyDocument(catalogueCode, sectionCommentsMap,
				attachAppCatalogueMap, avsCodeMap, avsFamilyMap,
				gCatMajorGroupRecord, gCatGroupRecord, gCatSectionRecord,
				catalogueType, smartSourceType, avsCatalogue, avsMajorGroup,
				avsGroup, avsSection, catalogueCodes, avsGroupCodeMap,
				catalogueLexicon, sectionRecord.getCatalogueHierarchyCode(),
				catSectionsWithParts);

	}

	/**
	 * Has an empty body and does nothing.
	 */
	protected void retrieveSmartstoreDocument() throws Exception {
		// NOT USED

	}

	/**
	 * This method was overridden from Parent
	 * "SmartstoreBuilder -> cleanStorage"
	 * 
	 */
	@Override
	protected void cleanStorage() throws Exception {

		// Builds the field query "meta_documenttype:SH", which selects every SH document for
		// deletion.
		StringBuilder query = new StringBuilder();
		query.append("meta_documenttype")
				.append(':').append(SmartDocumentType.SH.name());
		if (logger.isInfoEnabled()) {
			logger.info("delete smart storage for "
					+ SmartDocumentType.SH.name());
		}

		// The record class's simple name is passed along with the query.
		super.sendDeleteQuery(query.toString(),
				SectionHierarchySmartRecord.class.getSimpleName());
	}

	/**
	 * This method overrides SmartstoreBuilder "getInfostoreSourceTypes" method
	 * 
	 */
	@Override
	protected String[] getInfostoreSourceTypes() {
		// The four source types that this builder declares through the parent's hook.
		return new String[] { SourceType.CATALOGUE.name(),
				SourceType.CATHIERARCHY.name(), SourceType.CATAPP.name(),
				SourceType.CATATTACHAPP.name() };
	}

	@Override
	protected String getVersionDocumentType() {
		// Uses the same SH name as the constructor and cleanStorage.
		return SmartDocumentType.SH.name();
	}

}
