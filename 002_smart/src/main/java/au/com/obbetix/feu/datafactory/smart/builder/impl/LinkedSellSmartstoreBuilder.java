/*
 * Creates one LINKEDSELL smart record for each cat-add-sale record, showing where its primary part
 * and its related part sit in the catalogue hierarchy. buildDocuments loads all hierarchy records
 * into a map keyed by hierarchy code. It then calls createLinkedSellRecords twice on the same
 * record, once with the primary code and once with the related code. That method climbs parent
 * links from a callout through section, group and major group up to a catalogue or auxiliary
 * catalogue. Along the way, findRelevantCode keeps the part of each code that follows its parent's
 * code, and the results fill either the primary or the related fields.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatAddSaleDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatHierarchyDataRecord;
import au.com.obbetix.feu.datafactory.smart.SmartSourceType;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.LinkedSellSmartRecord;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class LinkedSellSmartstoreBuilder extends SmartstoreBuilder {
    /**
     * These are the hierarchy type values that createLinkedSellRecords compares with
     * getCatalogueHierarchyType using exact string equality.
     */
    private static final String CATALOGUE_HIERARCHY_TYPE = "1";
    private static final String MAJOR_GROUP_HIERARCHY_TYPE = "2";
    private static final String GROUP_HIERARCHY_TYPE = "3";
    private static final String SECTIONCODE_HIERARCHY_TYPE = "4";
    private static final String CALLOUT_HIERARCHY_TYPE = "5";
    private static final String AUX_CATALOGUE_HIERARCHY_TYPE = "8";

    private static final Logger logger = Logger.getLogger(LinkedSellSmartstoreBuilder.class);

    public LinkedSellSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception {
        super(configFileName, SmartSourceType.LINKEDSELL.name(), context, doPost);
    }

    protected void retrieveSmartstoreDocument() throws Exception {
    }

    @Override
    protected void buildDocuments() throws Exception {
        List<BaseAbstractDataRecord> catAddSaleList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils
                .retrieveAbstractCatAddSale(builderContext, CatAddSaleDataRecord.class);
        if (logger.isInfoEnabled()) {
            logger.info("CatAddSaleList " + catAddSaleList.size());
        }
        List<BaseAbstractDataRecord> catHierarchyList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils
                .retrieveAbstractCatHierarchy(builderContext, CatHierarchyDataRecord.class);
        HashMap<String, CatHierarchyDataRecord> catHierarchyMap = BuilderUtils.getAbstractCatHierarchyMap(catHierarchyList);
        // Dropping the list reference leaves the map as this method's only holder of the hierarchy
        // records.
        catHierarchyList = null;
        if (logger.isInfoEnabled()) {
            logger.info("CatHierarchyMap " + catHierarchyMap.size());
        }
        // For every single catAddSaleRecord create a solr record
        for (int i = 0; i < catAddSaleList.size(); i++) {
            CatAddSaleDataRecord catAddSaleRecord = (CatAddSaleDataRecord) catAddSaleList.get(i);
            String primaryCatHierarchyCode = catAddSaleRecord.getPrimaryCatHierarchyCode();
            String relatedCatHierarchyCode = catAddSaleRecord.getRelatedCatHierarchyCode();
            LinkedSellSmartRecord smartRecord = new LinkedSellSmartRecord();
            // Both calls fill and return the same record object. When a code is absent from the
            // map or is not a callout, that side's fields stay unset.
            smartRecord = createLinkedSellRecords(catHierarchyMap, primaryCatHierarchyCode, smartRecord, "PRIMARY");
            smartRecord = createLinkedSellRecords(catHierarchyMap, relatedCatHierarchyCode, smartRecord, "RELATED");

            smartRecord.setAdditionalSaleType(catAddSaleRecord.getAdditionalSaleType());
            String quantity = catAddSaleRecord.getQuantity();
            if (quantity != null) {
                // The quantity is parsed as a float and cast to int, which truncates toward zero:
                // 2.0 gives 2 and 2.9 also gives 2. A non-numeric value throws
                // NumberFormatException, which ends buildDocuments.
                smartRecord.setQuantity(Integer.toString((int) Float.parseFloat(quantity)));
            }
            // The id joins the LINKEDSELL constant with the primary code and then the related
            // code. Two cat-add-sale records with the same pair of codes therefore get the same
            // id.
            smartRecord.setRecordId(SmartSourceType.LINKEDSELL + primaryCatHierarchyCode + relatedCatHierarchyCode);
            super.addRecord(smartRecord);
        }

    }

    /**
     * Returns whatever follows the first parent.length() characters, without checking that code
     * actually starts with parent; AB0102 with parent AB01 gives 02. A parent longer than the code
     * throws StringIndexOutOfBoundsException, and a null parent throws NullPointerException.
     */
    public String findRelevantCode(String code, String parent) {
        // the part of the code that follows the parent's code
        return code.substring(parent.length(), code.length());
    }

    protected LinkedSellSmartRecord createLinkedSellRecords(HashMap<String, CatHierarchyDataRecord> catHierarchyMap,
            String catHierarchyCode, LinkedSellSmartRecord smartRecord, String type) {
        CatHierarchyDataRecord catHierarchyDataRecordCallOut = catHierarchyMap.get(catHierarchyCode);
        if (catHierarchyDataRecordCallOut != null) {
            // Only callout-level codes are resolved; a code of any other type returns the record
            // untouched.
            if (catHierarchyDataRecordCallOut.getCatalogueHierarchyType().equals(CALLOUT_HIERARCHY_TYPE)) {
                String parentHierarchyCodeCallOut = catHierarchyDataRecordCallOut.getParentHierarchyCode();
                // callout
                String calloutCode = findRelevantCode(catHierarchyCode, parentHierarchyCodeCallOut);
                // section
                String sectionCode = null;
                String groupCode = null;
                String majorGroupCode = null;
                String catalogueCode = null;
                // Each level is read only when its parent record exists and has the expected type.
                // If the climb stops early, the codes for the remaining higher levels stay null.
                CatHierarchyDataRecord catHierarchyDataRecordSection = catHierarchyMap.get(parentHierarchyCodeCallOut);
                if (catHierarchyDataRecordSection != null) {
                    if (catHierarchyDataRecordSection.getCatalogueHierarchyType().equals(SECTIONCODE_HIERARCHY_TYPE)) {
                        String parentHierarchyCodeSection = catHierarchyDataRecordSection.getParentHierarchyCode();
                        sectionCode = findRelevantCode(parentHierarchyCodeCallOut, parentHierarchyCodeSection);
                        CatHierarchyDataRecord catHierarchyDataRecordGroup = catHierarchyMap.get(parentHierarchyCodeSection);
                        if (catHierarchyDataRecordGroup != null) {
                            if (catHierarchyDataRecordGroup.getCatalogueHierarchyType().equals(GROUP_HIERARCHY_TYPE)) {
                                String parentHierarchyCodeGroup = catHierarchyDataRecordGroup.getParentHierarchyCode();
                                groupCode = findRelevantCode(parentHierarchyCodeSection, parentHierarchyCodeGroup);
                                CatHierarchyDataRecord catHierarchyDataRecordMajorGroup = catHierarchyMap.get(parentHierarchyCodeGroup);
                                if (catHierarchyDataRecordMajorGroup != null) {
                                    if (catHierarchyDataRecordMajorGroup.getCatalogueHierarchyType().equals(MAJOR_GROUP_HIERARCHY_TYPE)) {
                                        String parentHierarchyCodeMajorGroup = catHierarchyDataRecordMajorGroup.getParentHierarchyCode();
                                        majorGroupCode = findRelevantCode(parentHierarchyCodeGroup, parentHierarchyCodeMajorGroup);
                                        CatHierarchyDataRecord catHierarchyDataRecordCatalogue = catHierarchyMap
                                                .get(parentHierarchyCodeMajorGroup);
                                        if (catHierarchyDataRecordCatalogue != null) {
                                            if (catHierarchyDataRecordCatalogue.getCatalogueHierarchyType().equals(CATALOGUE_HIERARCHY_TYPE)
                                                    || catHierarchyDataRecordCatalogue.getCatalogueHierarchyType().equals(
                                                            AUX_CATALOGUE_HIERARCHY_TYPE)) {
                                                // The catalogue code is the catalogue record's full
                                                // hierarchy code and is not sliced against any
                                                // parent.
                                                catalogueCode = catHierarchyDataRecordCatalogue.getCatalogueHierarchyCode();
                                            }


                                        }


                                    }
                                }



                            }
                        }

                    }
                }

                // Worked trace: callout AB01020305 with parent AB010203 gives callout 05, and that
                // section with parent AB0102 gives 03. The group with parent AB01 gives 02, and
                // the major group with parent AB gives 01, so the catalogue is AB and the section
                // code is 010203. Any type other than PRIMARY, compared ignoring case, fills the
                // related fields.
                if (type.equalsIgnoreCase("PRIMARY")) {
                    smartRecord.setCatalogueCode(Utils.ifBlankNull(catalogueCode));
                    smartRecord.setSectionCode(majorGroupCode + groupCode + sectionCode);
                    smartRecord.setCalloutCode(calloutCode);
                } else {
                    // Unlike the primary catalogue code, the related catalogue code is stored
                    // without passing through Utils.ifBlankNull.
                    smartRecord.setRelatedCatalogueCode(catalogueCode);
                    smartRecord.setRelatedSectionCode(majorGroupCode + groupCode + sectionCode);
                    smartRecord.setRelatedCalloutCode(calloutCode);
                }




            }
        }
        return smartRecord;
    }

    @Override
    protected void cleanStorage() throws Exception {
        StringBuilder query = new StringBuilder();
        query.append("meta_documenttype").append(':')
                .append(SmartSourceType.LINKEDSELL.name());
        if (logger.isInfoEnabled()) {
            logger.info("delete smart storage for " + SmartSourceType.LINKEDSELL.name());
        }
        // The delete query has the form meta_documenttype:LINKEDSELL, and the
        // LinkedSellSmartRecord simple name is passed with it.
        super.sendDeleteQuery(query.toString(), LinkedSellSmartRecord.class.getSimpleName());
    }

    @Override
    protected String[] getInfostoreSourceTypes() {
        // Both sources named here are the ones buildDocuments reads: cat-add-sale records and the
        // catalogue hierarchy.
        return new String[] { SourceType.CATADDSALE.name(), SourceType.CATHIERARCHY.name() };
    }

    @Override
    protected String getVersionDocumentType() {
        return SmartSourceType.LINKEDSELL.name();
    }



}
