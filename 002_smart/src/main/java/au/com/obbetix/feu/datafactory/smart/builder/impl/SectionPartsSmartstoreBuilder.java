/*
 * Turns a catalogue hierarchy into section-part search documents. buildDocuments loads lookup maps
 * once, then walks each catalogue's tree: catalogue, major group, group, section, callout,
 * physical part and historical part. Each level's children are found in a map keyed by
 * "typeCode|parentCode". buildSectionPartsDocument derives index codes and gathers part numbers,
 * then createSectionPartsRecord writes one record per date range and engineering part, plus a
 * new-parts record for new physical parts. For catalogues ZE and ZF, convertToGCat first rebuilds
 * the hierarchy records with codes from two static maps, which buildDocuments fills before the
 * walk, and then runs the same builder again.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.feu.datafactory.data.PartNumberType;
import au.com.obbetix.feu.datafactory.data.RelPartNumberType;
import au.com.obbetix.feu.datafactory.data.impl.AvsGroupDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatCommentDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.NewPartsSmartRecord;
import au.com.obbetix.feu.datafactory.smart.data.impl.SectionPartsSmartRecord;
import au.com.obbetix.feu.datafactory.smart.util.Utility;
import au.com.obbetix.helper.datafactory.data.impl.vdf.AvsCodeDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAppDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAttachAppDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatalogueDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.PartNumDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.RelPartNumDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueHierarchyType;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueType;
import au.com.obbetix.helper.datafactory.data.vdf.CommentType;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Builder for the PS document type. It also adds NP records, and historical-part records retyped
 * to PH, through the superclass addRecord.
 */
public class SectionPartsSmartstoreBuilder extends SmartstoreBuilder {
	
	private static final Logger logger = Logger.getLogger(SectionPartsSmartstoreBuilder.class);
	/**
	 * Quantity written when the part record is missing or its quantity is null or empty, as in a
	 * callout that has no parts.
	 */
	private static final String QUANTITY_AS_REQUIRED = "AR";
	
    /**
     * Static, so every instance of the class shares them. buildDocuments replaces both maps before
     * its hierarchy walk, and convertToGCat reads them at the section and callout levels.
     */
    public static TreeMap<String, String> sortedCatmantoGcatSectionsMap = new TreeMap<String, String>();
    public static TreeMap<String, String> sortedCatmantoGcatCalloutsMap = new TreeMap<String, String>();
	
	/**
	 * Passes the PS document type name up to the superclass together with the context, the config
	 * file name and the doPost flag.
	 */
	public SectionPartsSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception {
		super(configFileName, SmartDocumentType.PS.name(), context, doPost);
	}


	/**
	 * Loads every lookup that is not tied to one catalogue once, then builds the per-catalogue
	 * maps inside the outer loop. Documents are emitted from the innermost loops.
	 */
	@Override
	protected void buildDocuments() throws Exception{
		//Get last month's new parts file, this will be used to determine old parts.
		List<MetaData> partNumMeta = BuilderUtils.getPartNumMetaData(builderContext);
		// Takes the received value from the first metadata entry only, so at least one part-number
		// metadata record must exist; an empty list throws here.
		String currentNewPartFileMetaRecieved = partNumMeta.get(0).getMetaReceived();
		// May be null, as the guard below shows; in that case no old parts are loaded.
		File previousNewPartFile = BuilderUtils.getLastMonthsNewPartsFile(currentNewPartFileMetaRecieved);
		
		//Abstract Catalogue
		List<BaseAbstractDataRecord> abstractCatalogList = BuilderRetrievalUtils.getAbstractCatalogues(builderContext,
				CatalogueDataRecord.class);
		HashMap<String, CatalogueDataRecord> catalogueMap = BuilderUtils.getAbstractCatalogueMap(abstractCatalogList);
		// Dropping the raw list once the keyed map is built lets it be garbage collected during
		// the long walk; only the map is used from here on.
		abstractCatalogList = null;		
		
		//Abstract AvsGroupCode
		List<BaseAbstractDataRecord> recsAvsGroupCode = BuilderRetrievalUtils.getAbstractAvsGroupCode(builderContext,
				AvsGroupDataRecord.class);		
		HashMap<String, ArrayList<String>> avsGroupCodeMap = BuilderUtils.getAbstractAvsGroupCodeMap(recsAvsGroupCode);
		recsAvsGroupCode = null;
		
		//Abstract AVS
		List<BaseAbstractDataRecord> records = BuilderRetrievalUtils.getAbstractAvs(builderContext,
				AvsCodeDataRecord.class);		
		HashMap<String, AvsCodeDataRecord> avsCodeMap = BuilderUtils.getAbstractAvsCodeMap(records);
		records = null;		
		
		//Abstract Avs Catalogue
		HashMap<String, String[]> avsBodyCataloguesMap = BuilderUtils.getAbstractAvsBodyCataloguesMap(builderContext, catalogueMap, avsCodeMap, avsGroupCodeMap);
		
		//Abstract RelatedParts
		List<BaseAbstractDataRecord> recordsRelPartNum = BuilderRetrievalUtils.getAbstractRelPartNum(builderContext,
				RelPartNumDataRecord.class);		
		// Looked up by a part record's service part number in buildSectionPartsDocument.
		HashMap<String, List<RelPartNumDataRecord>> relPartNumMap = BuilderUtils.getAbstractRelPartNumMap(recordsRelPartNum);
		recordsRelPartNum = null;
		
		//Abstract PartNumber
		HashMap<String, List<PartNumDataRecord>> partNumMap = BuilderRetrievalUtils.retrievePartNumAndBuildMap(builderContext);
		
		//Get the old parts from the previous file,
		//Get the current parts and determine if any are new.
		HashSet<String> oldPartsList = new HashSet<String>();
		// Without a previous file, oldPartsList stays empty, and that empty set is what
		// createNewPartsList compares the current parts against.
		if(previousNewPartFile != null){
			oldPartsList = Utility.createFeuOldPartsList(previousNewPartFile);	
		}
		
		HashSet<String> currentPartsList = new HashSet<String>();
		currentPartsList.addAll(partNumMap.keySet());
		
		// createSectionPartsRecord checks this list to decide whether a non-historical part also
		// gets an NP record.
		List<String> newPartsList = Utility.createNewPartsList(oldPartsList, currentPartsList);
		oldPartsList = null;
		currentPartsList = null;

		//Abstract CatHierarchy catalogues
		List<BaseAbstractDataRecord> catHierarchyList = BuilderRetrievalUtils.retrieveAbstractCatHierarchyCatalogues(builderContext,
				CatHierarchyDataRecord.class);
		//Catman. Hierarchy code to GCAT hierarchy code
		TreeMap<String, CatHierarchyDataRecord> originalCatmanSections = BuilderRetrievalUtils.retrieveAbstractCatHierarchytoGcat(builderContext,
				CatHierarchyDataRecord.class, CatalogueHierarchyType.Section.getNumericCode());
		// Must run before the loop, because convertToGCat reads this static map to remap section
		// codes.
		sortedCatmantoGcatSectionsMap = BuilderUtils.generateGcatSections(originalCatmanSections);
		TreeMap<String, CatHierarchyDataRecord> originalCatmanCallouts = BuilderRetrievalUtils.retrieveAbstractCatHierarchytoGcat(builderContext,
				CatHierarchyDataRecord.class, CatalogueHierarchyType.LogicalPart.getNumericCode());
		// Read by getCalloutCatalogueHierarchyCode, which falls back to a computed code when a
		// callout has no entry here.
		sortedCatmantoGcatCalloutsMap =BuilderUtils.generateGcatCallouts(originalCatmanCallouts);

		// One pass per catalogue record. The CatApp, attach-app, hierarchy and comment maps below
		// are rebuilt for each catalogue and hold only that catalogue's data.
		for (BaseAbstractDataRecord catHierarchyRecord : catHierarchyList) {
			CatHierarchyDataRecord record = (CatHierarchyDataRecord) catHierarchyRecord;
			String catalogueHierarchyCode = record.getCatalogueHierarchyCode();
			String catalogueHierarchyType = record.getCatalogueHierarchyType();
			logger.info("CatalogueCode: " + catalogueHierarchyCode);
			
			// Compared with the Catman description in buildSectionPartsDocument to decide how the
			// service part number is treated.
			String catalogueType = BuilderUtils.getCatalogueType(catalogueHierarchyCode, catalogueMap);
			
			//CatApps by CatHierarchyCode
			List<BaseAbstractDataRecord> abstractList = BuilderRetrievalUtils.retrieveAbstractCatApp(builderContext,
					catalogueHierarchyCode, true, CatAppDataRecord.class);
			HashMap<String, ArrayList<CatAppDataRecord>> appCatalogueMap = BuilderUtils.getAbstractCatAppByCatHierarchyMap(abstractList);
			// Holds the AVS entries of the catalogue's own CatApps. It stays empty when the
			// catalogue has none, and is then passed to every record below.
			HashMap<String, String> avsCatalogueMap = new HashMap<String, String>();
				
			ArrayList<CatAppDataRecord> catalogueCatAppList = appCatalogueMap.get(catalogueHierarchyCode);
			if(catalogueCatAppList != null)
				BuilderUtils.getAvsMapForAbstract(avsCatalogueMap, catalogueCatAppList);
			
			//CatAttachApps by CatHierarchyCode
			List<BaseAbstractDataRecord> recs = BuilderRetrievalUtils.getAbstractCatAttachApp(builderContext,
					catalogueHierarchyCode, CatAttachAppDataRecord.class);
			HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppCatalogueMap = BuilderUtils.getAbstractCatAttachAppByCatHierarchyMap(recs);
			
			//CatHierarchy Parts by CatHierarchy Code
			List<BaseAbstractDataRecord> recordsCatHierarchyPart = BuilderRetrievalUtils.getAbstractCatHierarchyPart(builderContext,
					catalogueHierarchyCode, CatHierarchyDataRecord.class);
			// Keys have the form "typeNumericCode|parentHierarchyCode", so the children of any
			// node are found by joining the child level's numeric code, a pipe and the node's
			// code.
			HashMap<String, ArrayList<CatHierarchyDataRecord>> catHierarchyMap = BuilderUtils.getAbstractCatHierarchyMapCompositeKey(recordsCatHierarchyPart);
			
			//Comments by CatHierarchyCode
			List<BaseAbstractDataRecord> recsComments = BuilderRetrievalUtils.getAbstractComments(builderContext,
					catalogueHierarchyCode, CatCommentDataRecord.class);
			HashMap<String, String> commentsMap = BuilderUtils.getAbstractCommentsMap(recsComments);
			recsComments = null;
			
			//Major Group
			String majorGroupKeyMap = CatalogueHierarchyType.MajorGroup.getNumericCode().concat("|").concat(catalogueHierarchyCode);
			List<CatHierarchyDataRecord> majorGroupList = catHierarchyMap.get(majorGroupKeyMap);
			// A catalogue without major groups produces nothing. This continue also skips the
			// System.gc call at the end of the loop body.
			if(majorGroupList == null){
				continue;
			}	
			for (CatHierarchyDataRecord majorGroupRecord : majorGroupList) {
				String majorGroupCatHierarchyCode = majorGroupRecord.getCatalogueHierarchyCode();	
				
				// Each level gets a fresh AVS map per record, so sibling major groups, groups,
				// sections and callouts do not share AVS entries.
				HashMap<String, String> avsMajorGroupMap = new HashMap<String, String>();

				//Major Group
				ArrayList<CatAppDataRecord> majorGroupCatAppList = appCatalogueMap.get(majorGroupCatHierarchyCode);								
				if(majorGroupCatAppList != null)
					BuilderUtils.getAvsMapForAbstract(avsMajorGroupMap, majorGroupCatAppList);
				
				//Group
				String groupKeyMap = CatalogueHierarchyType.Group.getNumericCode().concat("|").concat(majorGroupCatHierarchyCode);
				// Same composite-key lookup one level down, this time keyed by the major group's
				// code; a major group with no groups is skipped.
				List<CatHierarchyDataRecord> groupList = catHierarchyMap.get(groupKeyMap);
				if(groupList == null){
					continue;
				}
				
				for (CatHierarchyDataRecord groupRecord : groupList) {
					String groupCatHierarchyCode = groupRecord.getCatalogueHierarchyCode();
					
					HashMap<String, String> avsGroupMap = new HashMap<String, String>();
					
					//Group
					ArrayList<CatAppDataRecord> groupCatAppList = appCatalogueMap.get(groupCatHierarchyCode);
					if(groupCatAppList != null)
						BuilderUtils.getAvsMapForAbstract(avsGroupMap, groupCatAppList);				
					
					//Section
					String sectionKeyMap = CatalogueHierarchyType.Section.getNumericCode().concat("|").concat(groupCatHierarchyCode);
					// Sections are keyed by the group's code; a group without sections is skipped.
					List<CatHierarchyDataRecord> sectionList = catHierarchyMap.get(sectionKeyMap);
					if(sectionList == null){
						continue;
					}	
					for (CatHierarchyDataRecord sectionRecord : sectionList) {	
						String sectionCatHierarchyCode = sectionRecord.getCatalogueHierarchyCode();					
						
						HashMap<String, String> avsSectionMap = new HashMap<String, String>();
						
						//Section: catAppList for abstract value
						ArrayList<CatAppDataRecord> sectionCatAppList = appCatalogueMap.get(sectionRecord.getCatalogueHierarchyCode());	
						if(sectionCatAppList != null)
							BuilderUtils.getAvsMapForAbstract(avsSectionMap, sectionCatAppList);						
						
						//Callout
						String calloutKeyMap = CatalogueHierarchyType.LogicalPart.getNumericCode().concat("|").concat(sectionCatHierarchyCode);
						// Callouts (LogicalPart) are keyed by the section's code; a section
						// without callouts is skipped.
						List<CatHierarchyDataRecord> calloutList = catHierarchyMap.get(calloutKeyMap);
						if(calloutList == null){
							continue;
						}	
						
						for (CatHierarchyDataRecord calloutRecord : calloutList) {		
							String calloutCatHierarchyCode = calloutRecord.getCatalogueHierarchyCode();
							
							HashMap<String, String> avsCalloutMap = new HashMap<String, String>();
							
							//Callout: catAppList for abstract value
							ArrayList<CatAppDataRecord> calloutCatAppList = appCatalogueMap.get(calloutRecord.getCatalogueHierarchyCode());			
							if(calloutCatAppList != null)
								BuilderUtils.getAvsMapForAbstract(avsCalloutMap, calloutCatAppList);	
							// Only the callout's AVS map is reduced to a string here; the other
							// levels' maps are passed on whole.
							String avsCallout = BuilderUtils.getStringAvs(avsCalloutMap);
							
							//Part
							String partKeyMap = CatalogueHierarchyType.PhysicalPart.getNumericCode().concat("|").concat(calloutCatHierarchyCode);
							List<CatHierarchyDataRecord> partList = catHierarchyMap.get(partKeyMap);
							// Starts as PhysicalPart. The historical branch below changes it, so
							// it is reset for each part.
							String partType = CatalogueHierarchyType.PhysicalPart.getNumericCode();
							
							// A callout with no parts still gets one document, built with a null
							// comments map, a null CatApp list and a null part record. That gives
							// quantity "AR", an empty service part number and no part numbers. The
							// continue then skips the part loop.
							if(partList == null){
									buildSectionPartsDocument(catalogueHierarchyCode, null, attachAppCatalogueMap,
											avsCodeMap, relPartNumMap, partNumMap, null, majorGroupRecord, groupRecord,
											sectionRecord,
											catalogueType, 
											catalogueHierarchyType,
											calloutRecord, null, avsBodyCataloguesMap, avsGroupCodeMap,
											catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
											newPartsList, avsCallout, null, partType);
									//Extra document if ZF|ZE
									if(catalogueHierarchyCode.equals("ZE") || catalogueHierarchyCode.equals("ZF")){
										convertToGCat(catalogueHierarchyCode, null, attachAppCatalogueMap,
												avsCodeMap, relPartNumMap, partNumMap, null, majorGroupRecord, groupRecord,
												sectionRecord,
												catalogueHierarchyType,
												calloutRecord, null, avsBodyCataloguesMap, avsGroupCodeMap,
												catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
												newPartsList, avsCallout, null, partType);
									}
									continue;
							}
							
							for (CatHierarchyDataRecord partRecord : partList) {
								
								// Reset needed because the historical branch at the end of the
								// previous iteration set partType to HistoricalPart.
								partType = CatalogueHierarchyType.PhysicalPart.getNumericCode();							

								String partCatHierarchyCode = partRecord.getCatalogueHierarchyCode();
								
								String historicalPartKeyMap = CatalogueHierarchyType.HistoricalPart.getNumericCode().concat("|").concat(partCatHierarchyCode);
								List<CatHierarchyDataRecord> historicalPartList = catHierarchyMap.get(historicalPartKeyMap);								
								// Tells the physical part's document whether historical children
								// exist. A non-null list from the map means there is at least one.
								boolean anyHPart = false;
								ArrayList<CatAppDataRecord> catAppList = appCatalogueMap.get(partRecord.getCatalogueHierarchyCode());														
								//A flag on Part record for existing historical records
								if(historicalPartList != null){
									anyHPart = true;									
								}
								
								// The physical part's own document, using the part's CatApps for
								// its dates and AVS values.
								buildSectionPartsDocument(catalogueHierarchyCode, commentsMap, attachAppCatalogueMap,
										avsCodeMap, relPartNumMap, partNumMap, catAppList, majorGroupRecord, groupRecord,
										sectionRecord,
										catalogueType, 
										catalogueHierarchyType,
										calloutRecord, partRecord, avsBodyCataloguesMap, avsGroupCodeMap,
										catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
										newPartsList, avsCallout, anyHPart, partType);
								
								//Extra document if ZF/ZE
								if(catalogueHierarchyCode.equals("ZE") || catalogueHierarchyCode.equals("ZF")){
									convertToGCat(catalogueHierarchyCode, commentsMap, attachAppCatalogueMap,
											avsCodeMap, relPartNumMap, partNumMap, catAppList, majorGroupRecord, groupRecord,
											sectionRecord,
											catalogueHierarchyType,
											calloutRecord, partRecord, avsBodyCataloguesMap, avsGroupCodeMap,
											catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
											newPartsList, avsCallout, anyHPart, partType);
								}

								//There could be many historical parts to 1 part
								if(historicalPartList!=null){											
									
											// HistoricalPart makes buildSectionPartsDocument take
											// the sequence number from the parent code. It also
											// makes createSectionPartsRecord retype the record as
											// PH and skip the new-parts record.
											partType = CatalogueHierarchyType.HistoricalPart.getNumericCode();											
											
											for (CatHierarchyDataRecord historicalPartRecord : historicalPartList) {
												// Each historical record uses its own CatApps, not
												// the physical part's.
												catAppList = appCatalogueMap.get(historicalPartRecord.getCatalogueHierarchyCode());														
												
												// A null new-parts list is passed here. This works
												// because createSectionPartsRecord tests partType
												// before calling contains on the list, and for
												// HistoricalPart that test fails first.
												buildSectionPartsDocument(catalogueHierarchyCode, commentsMap, attachAppCatalogueMap,
														avsCodeMap, relPartNumMap, partNumMap, catAppList, majorGroupRecord, groupRecord,
														sectionRecord,
														catalogueType, 
														catalogueHierarchyType,
														calloutRecord, historicalPartRecord, avsBodyCataloguesMap, avsGroupCodeMap,
														catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
														null, avsCallout, anyHPart, partType);
												
												//Extra document if ZF/ZE
												if(catalogueHierarchyCode.equals("ZE") || catalogueHierarchyCode.equals("ZF")){
													// The full new-parts list is passed, but with
													// partType HistoricalPart it is never consulted.
													convertToGCat(catalogueHierarchyCode, commentsMap, attachAppCatalogueMap,
															avsCodeMap, relPartNumMap, partNumMap, catAppList, majorGroupRecord, groupRecord,
															sectionRecord,
															catalogueHierarchyType,
															calloutRecord, historicalPartRecord, avsBodyCataloguesMap, avsGroupCodeMap,
															catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
															newPartsList, avsCallout, anyHPart, partType);
												}
											}										
								}		
							}
						}
					}
				}	
			}
			//After each map run the gc
			System.gc();
		}
	 }
		

	/**
	 * Turns one hierarchy path, from catalogue down to callout and optionally a part, into one or
	 * more records. It derives code fragments by stripping known prefixes, gathers related and
	 * typed part numbers, then emits a record per date key in the part's CatApps, or a single
	 * undated record when there are none. If the part has two or more distinct engineering
	 * numbers, each record is split per engineering number.
	 */
	private void buildSectionPartsDocument(String catalogueCode, HashMap<String, String> commentsMap, HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppCatalogueMap,
			HashMap<String, AvsCodeDataRecord> avsCodeMap, 
			HashMap<String, List<RelPartNumDataRecord>> relPartNumMap, 
			HashMap<String, List<PartNumDataRecord>> partNumMap,  
			ArrayList<CatAppDataRecord> catAppList,
			CatHierarchyDataRecord majorGroupRecord, CatHierarchyDataRecord groupRecord, 
			CatHierarchyDataRecord sectionRecord, 
			String catalogueType, String catalogueHierarchyType,
			CatHierarchyDataRecord calloutRecord, CatHierarchyDataRecord partRecord, 
			HashMap<String, String[]> avsBodyCataloguesMap, HashMap<String, ArrayList<String>> avsGroupCodeMap, HashMap<String, CatalogueDataRecord> catalogueMap, 
			HashMap<String, String> avsCatalogueMap, HashMap<String, String> avsMajorGroupMap, HashMap<String, String> avsGroupMap, 
			HashMap<String, String> avsSectionMap, List<String> newPartList,
			String avsCallout, Boolean anyHPart, String partType) throws Exception{		

		HashMap<String, String> avsMap = new HashMap<String, String>();
		HashMap<String, ArrayList<String>> sequencesByDateMap = new HashMap<String, ArrayList<String>>();
		//Create sequence map by date
		if(catAppList!=null){

			// Only part-level CatApps feed avsMap. When catAppList is null, sequencesByDateMap
			// stays empty and the undated branch runs.
			BuilderUtils.getAvsMapForAbstract(avsMap, catAppList);							
			sequencesByDateMap = BuilderUtils.getSequencesByDateMap(avsMap);
		}
		
		String regEx = "";
		regEx = "^".concat(catalogueCode);
		// Each fragment is made by removing a leading prefix with replaceFirst. With catalogue
		// "AB", major group "AB1", group "AB12", section "AB123" and callout "AB123X", this gives
		// majorGroupIndex "1", groupIndex "2", sectionCode "123", subGroupIndex "3" and
		// calloutCode "X". The prefixes are used as regular expressions, and a prefix that does
		// not match leaves the code unchanged.
		String majorGroupIndex = majorGroupRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");
		
		regEx = "^".concat(catalogueCode).concat(majorGroupIndex);
		String groupIndex = groupRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");
		
		regEx = "^".concat(catalogueCode);
		String sectionCode = sectionRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");
		
		regEx = "^".concat(catalogueCode).concat(majorGroupIndex).concat(groupIndex);
		// The subgroup index is what remains of the section code after the catalogue, major group
		// and group prefixes; sectionCode keeps all three digits.
		String subGroupIndex = sectionRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");
		
		regEx = "^".concat(catalogueCode).concat(sectionCode);
		String calloutCode = calloutRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");		
	
		List<RelPartNumDataRecord> relPartNumList = null;
		List<PartNumDataRecord> partNumList = null;
		String partHierarchyCode = null;
		String partSequenceNo = null;
		String servicePartNumber ="";
		
		// Without a part record, the lists stay null, the hierarchy code and sequence number stay
		// null, and servicePartNumber stays empty.
		if(partRecord!=null){
		relPartNumList = relPartNumMap.get(partRecord.getServicePartNumber());	
		partNumList = partNumMap.get(partRecord.getServicePartNumber());		
		partHierarchyCode = partRecord.getCatalogueHierarchyCode();
		// Text after the last "@": "XY@0040" gives "0040". With no "@", lastIndexOf returns -1, so
		// the whole code is kept.
		partSequenceNo = partHierarchyCode.substring(partHierarchyCode.lastIndexOf("@") + 1);	
		servicePartNumber = partRecord.getServicePartNumber();
		}
		
		// A historical part uses its parent's code, which is the physical part it hangs under, so
		// both carry the same sequence number. This relies on partRecord being non-null, and
		// buildDocuments passes HistoricalPart only with a historical record.
		if(partType.equals(CatalogueHierarchyType.HistoricalPart.getNumericCode())){
			partHierarchyCode = partRecord.getParentHierarchyCode();
			partSequenceNo = partHierarchyCode.substring(partHierarchyCode.lastIndexOf("@") + 1);	
		}	
		//get Comments (AC/SC/LS)
		String acCodes = null;
		String scCodes = null;
		String lsCodes = null;
		// The comments map is null only for part-less callouts, which also have a null partRecord,
		// so this guard also covers that case. Keys look like "partCode|AC", "partCode|SC" and
		// "partCode|" followed by the LogicalSelector description2.
		if(commentsMap != null){
			String keyMap = partRecord.getCatalogueHierarchyCode() + "|";
			String keyAcMap = keyMap + "AC";		
			acCodes = commentsMap.get(keyAcMap);		
			
			String keyScMap = keyMap + "SC";		
			scCodes = commentsMap.get(keyScMap);		
			
			String keyLsMap = keyMap + CommentType.LogicalSelector.getDescription2();
			lsCodes = commentsMap.get(keyLsMap);		
		}	
	
		// Comes from the outer catalogue record's hierarchy type, not the part's.
		// createSectionPartsRecord compares it with SharedCatalogue.
		String smartSourceType = CatalogueHierarchyType.getByNumericCode(catalogueHierarchyType).getDescription2();
		String mliPart = "";
		int nfwPart = 0;
		String partNumServicePartSource = "";
		HashSet<String> partStrippedSet = new HashSet<String>();
		HashSet<String> partSet = new HashSet<String>();
		
		String motorcraftPartNumber  ="";
		String eurocode  ="";
		String materialSpecification  ="";
		String rationalisedPart  ="";
		
		// For Catman catalogues, a service part number that is both non-numeric and not six
		// characters long is moved into the engineering slot, and the finis value is cleared.
		// "AB12" is moved; "123456" stays. An engineering part number found below replaces the
		// moved value.
		if (catalogueType.equals(CatalogueType.Catman.getDescription()) && 
				(!Utils.checkForNumeric(servicePartNumber) && !(servicePartNumber.length()==6))){			
			partNumServicePartSource = servicePartNumber;
			servicePartNumber = "";					
		} 			
		
		// Four related-number types are each collected into one string: three joined with "|", and
		// the rationalised ones stripped and joined with a space. The duplicate check is a
		// substring test on the joined string, so a number already appearing inside it is not
		// appended.
		if(relPartNumList != null){
			for (int i = 0; i < relPartNumList.size(); i++) {
				RelPartNumDataRecord rec = relPartNumList.get(i);				
				String partNumber = rec.getRelatedPartNumber();
				if (rec.getRelatedPartNumberType().equals(RelPartNumberType.MotorcraftPartNumber.getNumericCode())){					
					if (motorcraftPartNumber.length()>0 && !motorcraftPartNumber.contains(partNumber)){
						motorcraftPartNumber+="|"+partNumber;
					}
					else if (motorcraftPartNumber.length()==0){
							motorcraftPartNumber = partNumber;
						}	
					}
				else if (rec.getRelatedPartNumberType().equals(RelPartNumberType.Eurocode.getNumericCode())){	
					if (eurocode.length()>0 && !eurocode.contains(partNumber)){
						eurocode +="|"+partNumber;
						}
					else if (eurocode.length()==0){
						eurocode = partNumber;					
						}	
						}	
				else if (rec.getRelatedPartNumberType().equals(RelPartNumberType.MaterialSpecification.getNumericCode())){							
					if (materialSpecification.length()>0 && !materialSpecification.contains(partNumber)){
						materialSpecification +="|"+partNumber;
						}
					else if (materialSpecification.length()==0){
						materialSpecification = partNumber;					
						}
							
				                       }  	
				else if (rec.getRelatedPartNumberType().equals(RelPartNumberType.RationalisedPart.getNumericCode())) {
					if (rationalisedPart.length()>0 && !rationalisedPart.contains(Utils.stripPartNumber(partNumber))){
						rationalisedPart += " "+  Utils.stripPartNumber(partNumber);
						}
					else if (rationalisedPart.length()==0){
						rationalisedPart = Utils.stripPartNumber(partNumber);					
						}	
				}
						
			}
		}

		// MLI numbers are appended with "|" once mliPart holds more than one character, and
		// otherwise replace it. Any NFW entry sets the flag to 1. Each engineering entry
		// overwrites partNumServicePartSource, so the last one wins.
		if (partNumList != null){
			for (int i = 0; i < partNumList.size(); i++) {
				PartNumDataRecord rec = partNumList.get(i);
				if (rec.getPartNumberType().equals(PartNumberType.Mli.getNumericCode())){									
					if (mliPart.length()>1){
						mliPart +="|"+rec.getPartNumber();
					}
					else {
						mliPart = rec.getPartNumber();					
					}					
					}
				else if (rec.getPartNumberType().equals(PartNumberType.Nfw.getNumericCode())){
					
							nfwPart = 1;
					}
				else if (rec.getPartNumberType().equals(PartNumberType.Engineering.getNumericCode())){
							partNumServicePartSource = rec.getPartNumber();
							// Get rid of duplicates by stripped part number
							if (partStrippedSet.add(Utils.stripPartNumber(rec.getPartNumber()))){ 
								partSet.add(rec.getPartNumber());
							}
					}			
			}//end for												
		}
		
		// The value used when fewer than two distinct engineering numbers exist. It is either the
		// last engineering number, the moved Catman service number, or empty.
		String partNumServicePartTarget = partNumServicePartSource.trim();
		String strippedPartNumServicePart = Utils.stripPartNumber(partNumServicePartTarget);	 	
				 	
		// Numbers the records emitted by this call. The undated single-record case writes 0
		// directly instead.
		int partSequence=0;		
		
		//Part with avsMap
		if(sequencesByDateMap !=null && !sequencesByDateMap.isEmpty()){		
		
		// Each date key becomes one record, or one record per engineering number. Iteration order
		// follows the HashMap returned by getSequencesByDateMap.
		for(String keyDate : sequencesByDateMap.keySet()){									
			
			// A key such as "(DB)x|(DE)y" gives beginDate "x" and endDate "y". Any piece not
			// starting with "(DB)" is taken as the end date. A missing piece leaves that date
			// empty.
			String[] keyDateArray = keyDate.split("\\|");
			String beginDate ="";
			String endDate ="";			
			
			for (int i=0; i<keyDateArray.length; i++){
				if (keyDateArray[i].startsWith("(DB)")){
					beginDate = keyDateArray[i].replace("(DB)","");					
				}
				else {
					endDate = keyDateArray[i].replace("(DE)","");
				}
			}			
			ArrayList<String> sequencesList = sequencesByDateMap.get(keyDate);			
			// The AVS text is limited to the sequences grouped under this date key.
			String avsPart = BuilderUtils.getStringAvsParts(avsMap, sequencesList);
			
			// Combines AVS entries from every level with this date key's part sequences. The
			// result is written only for shared-catalogue source types.
			ArrayList<String> catalogueCodes = BuilderUtils.getAbstractCatalogueCodesList(avsBodyCataloguesMap, avsCatalogueMap, avsMajorGroupMap, 
					avsGroupMap, avsSectionMap, avsMap,
					sequencesList, avsCodeMap,avsGroupCodeMap, catalogueType,
					catalogueMap);
			
			// With zero or one distinct engineering numbers, one record carries
			// partNumServicePartTarget. With more, each engineering number gets its own record and
			// sequence.
			if(partSet.size()<2 ){									
			
				createSectionPartsRecord(catalogueType, 
						smartSourceType, 
						catalogueCode,
						sectionCode, 
						majorGroupIndex, 
						groupIndex, 
						subGroupIndex, 
						acCodes,
						scCodes,
						calloutCode, 
						calloutRecord, 
						partRecord, 
						motorcraftPartNumber,
						eurocode,
						materialSpecification,
						rationalisedPart,
						servicePartNumber, 
						partNumServicePartTarget,
						strippedPartNumServicePart,
						partSequenceNo, 
						partSequence, 
						beginDate, 
						endDate, 
						avsPart, 
						mliPart, nfwPart, catalogueCodes, lsCodes, newPartList, avsCallout, anyHPart, partType);
			} 
			else { 
				for (String engineeringPart : partSet){
				createSectionPartsRecord(catalogueType, 
						smartSourceType, 
						catalogueCode,
						sectionCode, 
						majorGroupIndex, 
						groupIndex, 
						subGroupIndex, 
						acCodes,
						scCodes, 
						calloutCode, calloutRecord, 
						partRecord, 
						motorcraftPartNumber,
						eurocode,
						materialSpecification,
						rationalisedPart,
						servicePartNumber, 
						engineeringPart,
						Utils.stripPartNumber(engineeringPart),				
						partSequenceNo, 
						partSequence, 
						beginDate, 
						endDate, 
						avsPart, 
						mliPart, nfwPart, catalogueCodes, lsCodes, newPartList, avsCallout, anyHPart, partType);
				// Counts once per engineering record; the increment after the inner loop adds one
				// more per date key. With two keys and three engineering numbers, the sequences
				// are 0, 1, 2, then 4, 5, 6.
				partSequence ++;
				}
			}
			partSequence ++;
		}
		} else {	// Part has null avsMap		
			ArrayList<String> catalogueCodesList = BuilderUtils.getAbstractCatalogueCodesList(avsBodyCataloguesMap, avsCatalogueMap, avsMajorGroupMap, 
					avsGroupMap, avsSectionMap, null,
					null, avsCodeMap,avsGroupCodeMap, catalogueType,
					catalogueMap);	
			
			if (partSet.size()<2){
							
				createSectionPartsRecord(catalogueType, 
						smartSourceType, 
						catalogueCode,
						sectionCode, 
						majorGroupIndex, 
						groupIndex, 
						subGroupIndex,
						acCodes,
						scCodes, 
						calloutCode, calloutRecord, 
						partRecord, 
						motorcraftPartNumber,
						eurocode,
						materialSpecification,
						rationalisedPart,					
						servicePartNumber, 
						partNumServicePartTarget,
						strippedPartNumServicePart,
						partSequenceNo, 
						0,
						null, 
						null, 
						null, 
						mliPart, nfwPart, catalogueCodesList, lsCodes, newPartList, avsCallout, anyHPart, partType); 
		} else {
			// Same split per engineering number as the dated branch, with sequences 0, 1, 2 and so
			// on, and no gap because there is no date key.
			for (String engineeringPart : partSet){

			createSectionPartsRecord(catalogueType, 
					smartSourceType, 
					catalogueCode,
					sectionCode, 
					majorGroupIndex, 
					groupIndex, 
					subGroupIndex,
					acCodes,
					scCodes,
					calloutCode, 
					calloutRecord, 
					partRecord, 
					motorcraftPartNumber,
					eurocode,
					materialSpecification,
					rationalisedPart,						
					servicePartNumber, 
					engineeringPart,
					Utils.stripPartNumber(engineeringPart),					
					partSequenceNo, 
					partSequence, 
					null, 
					null, 
					null, 
					mliPart, nfwPart, catalogueCodesList, lsCodes, newPartList, avsCallout, anyHPart, partType);
			
			partSequence++;
			}
		}
		}
	}

	/**
	 * Fills a SectionPartsSmartRecord and adds it to the superclass. For a new non-historical part
	 * it first adds an NP copy. For a historical part it retypes the record as PH before adding
	 * it.
	 */
	private void createSectionPartsRecord(String catalogueType,
			String smartSourceType, String catalogueCode, String sectionCode,
			String majorGroupIndex, String groupIndex, String subGroupIndex,
			String acCodes,
			String scCodes,
			String calloutCode,
			CatHierarchyDataRecord calloutRecord,
			CatHierarchyDataRecord partRecord, 
			String motorcraftPartNumber,
			String eurocode,
			String materialSpecification,
			String rationalisedPart,
			String servicePartNumber, 			
			String engineeringPartNumber,
			String strippedEngineeringPartNumber,
			String partSequenceNo, 
			int partSequence,
			String beginDate, 
			String endDate,
			String avsPart,
			String mliPart,
			int nfwPart,
			ArrayList<String> catalogueCodesList,
			String lsCodes,
			List<String> newPartList, 
			String avsCallout,
			Boolean anyHPart,
			String partType) throws Exception{			

		SectionPartsSmartRecord smartRecord = new SectionPartsSmartRecord();
		smartRecord.setSourceType(catalogueType);
		smartRecord.setSmartSourceType(smartSourceType);
		smartRecord.setCatalogueCode(Utils.ifBlankNull(catalogueCode));
		smartRecord.setSectionCode(sectionCode);		
		smartRecord.setMajorGroupIndex(majorGroupIndex);
		smartRecord.setGroupIndex(groupIndex);
		smartRecord.setSubGroupIndex(subGroupIndex);		
		smartRecord.setAcCodes(acCodes);	
		smartRecord.setScCodes(scCodes);
		smartRecord.setLsCodes(StringUtils.trimToNull(lsCodes));
		smartRecord.setCalloutCode(calloutCode);
		// calloutRecord is dereferenced here, so it must never be null; every caller passes one.
		smartRecord.setCalloutLex(calloutRecord.getLexiconCode());	
		smartRecord.setAnyHPart(anyHPart);
		// Parentheses are removed before the blank check, so an AVS string made only of brackets
		// is then passed to ifBlankNull as an empty string.
		smartRecord.setAvsCallout(Utils.ifBlankNull(StringUtils.remove(StringUtils.remove(avsCallout,"("), ")")));
				
		String quantity = null;
		
		if(partRecord!=null){
			quantity = partRecord.getQuantity();
		}
		
		// A null or empty quantity becomes "AR". Otherwise the text is parsed as a float and
		// truncated: "2.0" gives "2" and "1.9" gives "1". Non-numeric text throws
		// NumberFormatException, which ends the build.
		if (quantity == null || quantity.length ()==0){
			smartRecord.setQuantity(QUANTITY_AS_REQUIRED);
		} else { 
			smartRecord.setQuantity(Integer.toString((int)Float.parseFloat(quantity)));
		}
		
		smartRecord.setFinis(servicePartNumber);
		smartRecord.setEngineeringParts(engineeringPartNumber);			
		// These optional fields are set only when non-empty, so a record without such numbers
		// keeps whatever default the record class has.
		if(!Utils.isNullAndEmpty(mliPart)){
			smartRecord.setMli(mliPart);
		}
		
		smartRecord.setNfw(nfwPart);
		if(!Utils.isNullAndEmpty(motorcraftPartNumber)){
			smartRecord.setMotorcraftPartNumber(motorcraftPartNumber);
		}
		
		if(!Utils.isNullAndEmpty(eurocode)){
			smartRecord.setEurocode(eurocode);
		}
		
		if(!Utils.isNullAndEmpty(materialSpecification)){
			smartRecord.setMaterialSpecification(materialSpecification);
		}
		
		if(!Utils.isNullAndEmpty(rationalisedPart)){
			smartRecord.setRationalisedPart(rationalisedPart);
		}
		
		smartRecord.setStrippedEngineeringParts(strippedEngineeringPartNumber);
		smartRecord.setPartSequenceNo(partSequenceNo);
		smartRecord.setPartSequence(partSequence);
		smartRecord.setPartBeginDate(beginDate);
		smartRecord.setPartEndDate(endDate);	

		if (avsPart!= null) {
		// Parentheses are stripped from the part's AVS text, as with the callout AVS. A null
		// avsPart leaves the field unset.
		smartRecord.setAvsPart(avsPart.replaceAll("\\(","").replaceAll("\\)", ""));
		}	
			
		// Catalogue codes are written only when the source type is the shared catalogue, joined
		// with single spaces.
		if(smartSourceType.equals(CatalogueHierarchyType.SharedCatalogue.getDescription2())){
		
			if (smartSourceType.equals(CatalogueHierarchyType.SharedCatalogue.getDescription2()) ){							
					String catalogueCodes = Utils.concatArrayValuesToString(catalogueCodesList, " ");
					smartRecord.setCatalogueCodes(Utils.ifBlankNull(catalogueCodes));
			}			
		}
	
		// Execute for non-HistoricalPart only and part is new.
		if (partType != null && !partType.equals(CatalogueHierarchyType.HistoricalPart.getNumericCode()) && 
			newPartList.contains(Utils.notNull(servicePartNumber))) {
			NewPartsSmartRecord newPartRecord = createNewPartRecord(smartRecord);									
			super.addRecord(newPartRecord);		
		}
		
		// PH records carry no anyHPart flag. cleanStorage deletes PH documents together with PS
		// and NP.
		if (partType != null && partType.equals(CatalogueHierarchyType.HistoricalPart.getNumericCode())) {
			//Set the meta document type to PH
			smartRecord.setAnyHPart(null);
			smartRecord.overwriteMetaDocumentType(SmartDocumentType.PH.name());		
			smartRecord.getRecordId();
		}
		
		// The section-parts record itself is added in every case, after any NP record.
		super.addRecord(smartRecord);		
	}

	/**
	 * Copies the shared fields one by one into a new-parts record. anyHPart and avsCallout are not
	 * copied, and the catalogue codes pass through ifBlankNull again.
	 */
	private static NewPartsSmartRecord createNewPartRecord(SectionPartsSmartRecord record){
		NewPartsSmartRecord newPartRec = new NewPartsSmartRecord();
		newPartRec.setSourceType(record.getSourceType());
		newPartRec.setSmartSourceType(record.getSmartSourceType());
		newPartRec.setCatalogueCode(Utils.ifBlankNull(record.getCatalogueCode()));
		newPartRec.setSectionCode(record.getSectionCode());		
		newPartRec.setMajorGroupIndex(record.getMajorGroupIndex());
		newPartRec.setGroupIndex(record.getGroupIndex());
		newPartRec.setSubGroupIndex(record.getSubGroupIndex());		
		newPartRec.setAcCodes(record.getAcCodes());	
		newPartRec.setScCodes(record.getScCodes());
		newPartRec.setLsCodes(record.getLsCodes());		
		newPartRec.setCalloutCode(record.getCalloutCode());
		newPartRec.setCalloutLex(record.getCalloutLex());					
		newPartRec.setQuantity(record.getQuantity());	
		newPartRec.setFinis(record.getFinis());
		newPartRec.setEngineeringParts(record.getEngineeringParts());				
		newPartRec.setMli(record.getMli());
		newPartRec.setNfw(record.getNfw());
		newPartRec.setMotorcraftPartNumber(record.getMotorcraftPartNumber());
		newPartRec.setEurocode(record.getEurocode());
		newPartRec.setMaterialSpecification(record.getMaterialSpecification());
		newPartRec.setRationalisedPart(record.getRationalisedPart());
		newPartRec.setStrippedEngineeringParts(record.getStrippedEngineeringParts());
		newPartRec.setPartSequenceNo(record.getPartSequenceNo());
		newPartRec.setPartSequence(record.getPartSequence());
		newPartRec.setPartBeginDate(record.getPartBeginDate());
		newPartRec.setPartEndDate(record.getPartEndDate());	
		newPartRec.setAvsPart(record.getAvsPart());		
		newPartRec.setCatalogueCodes(Utils.ifBlankNull(record.getCatalogueCodes()));	
		return newPartRec;
	}
	
	/*
	 * Create Gcat
	 */
	private void convertToGCat (String catalogueCode, HashMap<String, String> commentsMap, 
			HashMap<String, ArrayList<CatAttachAppDataRecord>> attachAppCatalogueMap,
			HashMap<String, AvsCodeDataRecord> avsCodeMap, 
			HashMap<String, List<RelPartNumDataRecord>> relPartNumMap, 
			HashMap<String, List<PartNumDataRecord>> partNumMap,  
			ArrayList<CatAppDataRecord> catAppList,
			CatHierarchyDataRecord majorGroupRecord, CatHierarchyDataRecord groupRecord, 
			CatHierarchyDataRecord sectionRecord, 
			String catalogueHierarchyType,
			CatHierarchyDataRecord calloutRecord, CatHierarchyDataRecord partRecord, 
			HashMap<String, String[]> avsBodyCataloguesMap, HashMap<String, ArrayList<String>> avsGroupCodeMap, HashMap<String, CatalogueDataRecord> catalogueMap, 
			HashMap<String, String> avsCatalogueMap, HashMap<String, String> avsMajorGroupMap, HashMap<String, String> avsGroupMap, 
			HashMap<String, String> avsSectionMap, List<String> newPartList,
			String avsCallout, Boolean anyHPart, String partType) throws Exception {
		String catalogueType = CatalogueType.Gcat.getDescription();		
		String gCatMajorSection = "";
		if(catalogueCode.equals("ZE") ) {
			gCatMajorSection = "9"; 
			catalogueCode =	"CZZ";		
		} else {
			gCatMajorSection = "8"; 
			catalogueCode =	"CZY";					
		}		

		String gCatCatalogueHierarchyCode = "";		
		String gCatParentHierarchyCode = "";
		
		CatHierarchyDataRecord gCatMajorGroupRecord = new CatHierarchyDataRecord();
		// copyProperties takes the destination first. Only the copies are changed by the setters
		// below.
		BeanUtils.copyProperties(gCatMajorGroupRecord, majorGroupRecord);
		CatHierarchyDataRecord gCatGroupRecord = new CatHierarchyDataRecord();
		BeanUtils.copyProperties(gCatGroupRecord, groupRecord);
		CatHierarchyDataRecord gCatSectionRecord = new CatHierarchyDataRecord();
		BeanUtils.copyProperties(gCatSectionRecord, sectionRecord);		
		CatHierarchyDataRecord gCatCalloutRecord = new CatHierarchyDataRecord();
		BeanUtils.copyProperties(gCatCalloutRecord, calloutRecord);
		CatHierarchyDataRecord gCatPartRecord = null;
		
		// Major group, group and part codes, and every parent code, are converted by
		// getGCatCatalogueHierarchyCode with the new catalogue code and major section.
		gCatCatalogueHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, majorGroupRecord.getCatalogueHierarchyCode(), gCatMajorSection);
		gCatMajorGroupRecord.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);
		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, majorGroupRecord.getParentHierarchyCode(), gCatMajorSection);
		gCatMajorGroupRecord.setParentHierarchyCode(gCatParentHierarchyCode);
		
		gCatCatalogueHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, groupRecord.getCatalogueHierarchyCode(), gCatMajorSection);
		gCatGroupRecord.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);
		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, groupRecord.getParentHierarchyCode(), gCatMajorSection);
		gCatGroupRecord.setParentHierarchyCode(gCatParentHierarchyCode);
		
		// The section code comes only from the static section map. A section missing from it gets
		// a null hierarchy code on its copy.
		gCatCatalogueHierarchyCode = sortedCatmantoGcatSectionsMap.get(sectionRecord.getCatalogueHierarchyCode());
		gCatSectionRecord.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);
		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, sectionRecord.getParentHierarchyCode(), gCatMajorSection);
		gCatSectionRecord.setParentHierarchyCode(gCatParentHierarchyCode);		
		
		// Callouts use the static callout map first and fall back to the computed code.
		gCatCatalogueHierarchyCode = getCalloutCatalogueHierarchyCode(catalogueCode, calloutRecord, gCatMajorSection);
		gCatCalloutRecord.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);
		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, calloutRecord.getParentHierarchyCode(), gCatMajorSection);
		gCatCalloutRecord.setParentHierarchyCode(gCatParentHierarchyCode);
		
		// A callout without parts has no part record and no comments map, so its copy has neither.
		if (partRecord != null) {
		gCatPartRecord = new CatHierarchyDataRecord();
		BeanUtils.copyProperties(gCatPartRecord, partRecord);
		gCatCatalogueHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, partRecord.getCatalogueHierarchyCode(), gCatMajorSection);
		gCatPartRecord.setCatalogueHierarchyCode(gCatCatalogueHierarchyCode);
		gCatParentHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, partRecord.getParentHierarchyCode(), gCatMajorSection);
		gCatPartRecord.setParentHierarchyCode(gCatParentHierarchyCode);		
		
		//catalogueHierarchyCode comment codes
		String[] commentTypes = new String[] {"AC", "SC", CommentType.LogicalSelector.getDescription2()};
		// Copies each of the part's three comment types under the GCAT part code, so the lookup in
		// buildSectionPartsDocument finds them. This writes into the catalogue's shared comments
		// map, storing null when the source has no comment, and the entries stay for the rest of
		// that catalogue.
		for(String commentType : commentTypes){
			//get part comments
			StringBuilder sb = new StringBuilder();		
			sb.append(partRecord.getCatalogueHierarchyCode()).append("|").append(commentType);
			String key = sb.toString();
			String comments = commentsMap.get(key);
			
			sb = new StringBuilder();		
			sb.append(gCatPartRecord.getCatalogueHierarchyCode()).append("|").append(commentType);
			String gcatKey = sb.toString();
			
			commentsMap.put(gcatKey, comments);
		}
		}
		
		// The Gcat catalogue type and a null anyHPart are used here. partType is kept, so
		// historical parts still become PH records.
		buildSectionPartsDocument(catalogueCode, commentsMap, attachAppCatalogueMap,
				avsCodeMap, relPartNumMap, partNumMap, catAppList, 
				gCatMajorGroupRecord, gCatGroupRecord, gCatSectionRecord,
				catalogueType, 
				catalogueHierarchyType,
				gCatCalloutRecord, gCatPartRecord, avsBodyCataloguesMap, avsGroupCodeMap,
				catalogueMap, avsCatalogueMap, avsMajorGroupMap, avsGroupMap, avsSectionMap,
				newPartList, avsCallout, null, partType);	
		
	}
	
	/**
	 * Looks up the callout's GCAT code in the static map filled by buildDocuments. When there is
	 * no entry, it computes the code the same way as the other levels.
	 */
	private String getCalloutCatalogueHierarchyCode(String catalogueCode, CatHierarchyDataRecord calloutRecord, String gCatMajorSection) {
		String gCatCatalogueHierarchyCode = sortedCatmantoGcatCalloutsMap.get(calloutRecord.getCatalogueHierarchyCode());
		if (gCatCatalogueHierarchyCode == null){
			gCatCatalogueHierarchyCode = BuilderUtils.getGCatCatalogueHierarchyCode(catalogueCode, calloutRecord.getCatalogueHierarchyCode(), gCatMajorSection);
		}
		return gCatCatalogueHierarchyCode;		
	}
	
	@Override
	protected void cleanStorage() throws Exception {
		// Builds the query "meta_documenttype:PS OR meta_documenttype:NP OR meta_documenttype:PH",
		// covering all three document types this builder adds.
		StringBuilder query = new StringBuilder();
		query.append("meta_documenttype").append(':').append(SmartDocumentType.PS.name()).append(" ").append("OR").append(" ")
		     .append("meta_documenttype").append(':').append(SmartDocumentType.NP.name()).append(" ")
		     .append("OR").append(" ")
		     .append("meta_documenttype").append(':').append(SmartDocumentType.PH.name());
		
		if (logger.isInfoEnabled()) logger.info("delete smart storage for " + SmartDocumentType.PS.name() + " and "
				                                + SmartDocumentType.NP.name());
		super.sendDeleteQuery(query.toString(), SectionPartsSmartRecord.class.getSimpleName());
	}	
	
	protected void retrieveSmartstoreDocument() throws Exception{ }

	@Override
	protected String[] getInfostoreSourceTypes() {
		return (new String[] {SourceType.CATALOGUE.name(), SourceType.CATHIERARCHY.name(), SourceType.CATAPP.name(), SourceType.CATATTACHAPP.name()});
	}

	@Override
	protected String getVersionDocumentType() {
		return (SmartDocumentType.PS.name());
	}
}
