/*
 * Builds DVA smart documents that link hierarchy sections and callouts to their attached
 * illustrations. buildDocuments first loads the catalogues into a lookup map. For each catalogue
 * hierarchy record, it then retrieves that catalogue's part hierarchy into a map keyed by "type
 * code|parent hierarchy code". It walks this map from major group to group to section to logical
 * part, finding each level's children through the parent's code. For every cat-direct-acs
 * attachment on a section or callout, buildDirectVisualAccessDocument cuts the nested hierarchy
 * codes into index fields with anchored regular expressions and adds the record through the
 * superclass.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatDirectAcsDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.DirectVisualAccessSmartRecord;
import au.com.obbetix.helper.datafactory.data.SourceType;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatalogueDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueHierarchyType;
import au.com.obbetix.helper.datafactory.data.vdf.CatalogueType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class DirectVisualAccessSmartstoreBuilder extends SmartstoreBuilder {
    private static final Logger logger = Logger.getLogger(DirectVisualAccessSmartstoreBuilder.class);

    public DirectVisualAccessSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception {
        super(configFileName, SmartDocumentType.DVA.name(), context, doPost);
    }

    protected void retrieveSmartstoreDocument() throws Exception {
    }

    @Override
    protected void buildDocuments() throws Exception {
        List<BaseAbstractDataRecord> abstractCatalogList = BuilderRetrievalUtils.getAbstractCatalogues(builderContext,
                CatalogueDataRecord.class);

        HashMap<String, CatalogueDataRecord> catalogueMap = BuilderUtils.getAbstractCatalogueMap(abstractCatalogList);
        // call catalogue Hierarchy table

        List<BaseAbstractDataRecord> catHierarchyList = BuilderRetrievalUtils.retrieveAbstractCatHierarchyCatalogues(builderContext,
                CatHierarchyDataRecord.class);
        // Each record here acts as a catalogue root. Its hierarchy code seeds the part retrieval
        // and the major group key. The record itself is also passed on, so the document builder
        // can strip its code and check whether it is a shared catalogue.
        for (BaseAbstractDataRecord catHierarchyRecord : catHierarchyList) {
            CatHierarchyDataRecord rec = (CatHierarchyDataRecord) catHierarchyRecord;
            String auxCatCode = "";
            String catalogueCode = rec.getCatalogueHierarchyCode();
            String catalogueType = BuilderUtils.getCatalogueType(catalogueCode, catalogueMap);
            if (catalogueType.equals(CatalogueHierarchyType.SharedCatalogue)) {
                auxCatCode = catalogueCode;
            }

            // build up CatalogueCode CatDirectAcs map
            List<BaseAbstractDataRecord> recs = BuilderRetrievalUtils.getAbstractCatDirectAcs(builderContext,
                    CatDirectAcsDataRecord.class);
            // The attachment map is keyed by the hierarchy code an attachment hangs on, and is
            // looked up below by section code and by callout code. It is rebuilt from a fresh
            // retrieval for each catalogue.
            HashMap<String, ArrayList<CatDirectAcsDataRecord>> catDirectAcsCatalogueMap = BuilderUtils
                    .getAbstractCatDirectAcsByCatHierarchyMap(recs);

            List<BaseAbstractDataRecord> records = BuilderRetrievalUtils.getAbstractCatHierarchyPart(builderContext, catalogueCode,
                    CatHierarchyDataRecord.class);
            HashMap<String, ArrayList<CatHierarchyDataRecord>> catHierarchyMap = BuilderUtils
                    .getAbstractCatHierarchyMapCompositeKey(records);

            // Each key pairs a level's numeric type code with its parent's hierarchy code. For
            // catalogue AB, the major groups sit under the MajorGroup code followed by |AB. Each
            // major group's groups sit under the Group code followed by | and that major group's
            // hierarchy code, and so on down.
            String majorGroupKeyMap = CatalogueHierarchyType.MajorGroup.getNumericCode().concat("|").concat(catalogueCode);
            // iterate through each major group
            List<CatHierarchyDataRecord> majorGroupList = catHierarchyMap.get(majorGroupKeyMap);
            // A catalogue with no major groups produces no documents. The same skip-on-null rule
            // applies at each level below.
            if (majorGroupList == null) {

                continue;
            }
            for (CatHierarchyDataRecord majorGroupRecord : majorGroupList) {

                String majorGroupCatHierarchyCode = majorGroupRecord.getCatalogueHierarchyCode();

                String groupKeyMap = CatalogueHierarchyType.Group.getNumericCode().concat("|").concat(majorGroupCatHierarchyCode);
                // iterate through each group for this major group
                List<CatHierarchyDataRecord> groupList = catHierarchyMap.get(groupKeyMap);
                if (groupList == null) {

                    continue;
                }

                for (CatHierarchyDataRecord groupRecord : groupList) {

                    String groupCatHierarchyCode = groupRecord.getCatalogueHierarchyCode();

                    String sectionKeyMap = CatalogueHierarchyType.Section.getNumericCode().concat("|").concat(groupCatHierarchyCode);
                    // iterate through each section for this group
                    List<CatHierarchyDataRecord> sectionList = catHierarchyMap.get(sectionKeyMap);
                    if (sectionList == null) {

                        continue;
                    }

                    String illustCodeFromFile;
                    String illustAttachCatalogueCode;
                    String dvaLexiconCode;
                    for (CatHierarchyDataRecord sectionRecord : sectionList) {

                        // Section-level documents carry an empty callout code. The illustration
                        // and lexicon values are also reset for each section, so nothing from the
                        // previous section's callouts carries over.
                        String calloutCode = ""; // top level section
                        illustCodeFromFile = "";
                        dvaLexiconCode = "";
                        ArrayList<CatDirectAcsDataRecord> acsListForSection = catDirectAcsCatalogueMap.get(sectionRecord
                                .getCatalogueHierarchyCode()); // we have a attached illustration for this section
                        // Each attachment on the section itself yields one document, and these are
                        // built before any of the section's callouts.
                        if (acsListForSection != null) {
                            for (CatDirectAcsDataRecord acsRecord : acsListForSection) {

                                illustCodeFromFile = acsRecord.getAttachFileName();
                                illustAttachCatalogueCode = acsRecord.getCatalogueCode();
                                dvaLexiconCode = acsRecord.getLexiconCode();
                                buildDirectVisualAccessDocument(catHierarchyRecord, illustAttachCatalogueCode,
                                        catDirectAcsCatalogueMap, majorGroupRecord, groupRecord, sectionRecord, catalogueType,
                                        illustCodeFromFile, calloutCode, dvaLexiconCode);
                            }

                        }

                        // now the callout codes
                        String sectionCatHierarchyCode = sectionRecord.getCatalogueHierarchyCode();

                        String calloutKeyMap = CatalogueHierarchyType.LogicalPart.getNumericCode().concat("|").concat(sectionCatHierarchyCode);

                        // Take catalogue AB and section AB010203: the pattern is ^ABAB010203. It
                        // does not match a callout code AB01020305, so that code reaches
                        // buildDirectVisualAccessDocument unchanged and is cut to 05 there. This
                        // step strips text only when a callout code literally starts with the
                        // catalogue code followed by the section hierarchy code.
                        String regEx = "^".concat(catalogueCode).concat(sectionRecord.getCatalogueHierarchyCode());
                        List<CatHierarchyDataRecord> calloutList = catHierarchyMap.get(calloutKeyMap);
                        // may not be callouts for section
                        if (calloutList != null) {
                            for (CatHierarchyDataRecord calloutRecord : calloutList) {
                                ArrayList<CatDirectAcsDataRecord> acsListForCallout = catDirectAcsCatalogueMap.get(calloutRecord
                                        .getCatalogueHierarchyCode());
                                // A callout without attachments produces nothing. Each attachment
                                // on a callout yields its own document carrying that callout's
                                // code.
                                if (acsListForCallout != null) { // we have a attached illustration for this
                                                                 // callout
                                    for (CatDirectAcsDataRecord acsRecord : acsListForCallout) {

                                        illustCodeFromFile = acsRecord.getAttachFileName();
                                        illustAttachCatalogueCode = acsRecord.getCatalogueCode();
                                        dvaLexiconCode = acsRecord.getLexiconCode();
                                        calloutCode = calloutRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");

                                        buildDirectVisualAccessDocument(catHierarchyRecord, illustAttachCatalogueCode,
                                                catDirectAcsCatalogueMap, majorGroupRecord, groupRecord, sectionRecord, catalogueType,
                                                illustCodeFromFile, calloutCode, dvaLexiconCode);

                                    }

                                }

                            }
                        }

                    }

                }
            }

        }

    }

    private void buildDirectVisualAccessDocument(BaseAbstractDataRecord catHierarchyRec, String attachCatalogueCode,
            HashMap<String, ArrayList<CatDirectAcsDataRecord>> catDirectAcsCatalogueMap, CatHierarchyDataRecord majorGroupRecord,
            CatHierarchyDataRecord groupRecord, CatHierarchyDataRecord sectionRecord, String catalogueType, String illustCodeFromFile,
            String calloutCode, String dvaLexiconCode) throws Exception {
        CatHierarchyDataRecord catHierarchyRecord = (CatHierarchyDataRecord) catHierarchyRec;
        String catalogueCode = catHierarchyRecord.getCatalogueHierarchyCode();
        // Worked example with nested codes: catalogue AB, major group AB01, group AB0102 and
        // section AB010203 give majorGroupIndex 01, groupIndex 02, sectionCode 010203 and
        // subGroupIndex 03. A callout AB01020305 becomes 05. Every pattern is anchored with ^, so
        // only a leading match is removed, and a code whose prefix does not match is returned
        // unchanged.
        String regEx = "^".concat(catalogueCode);
        String majorGroupIndex = majorGroupRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");

        regEx = "^".concat(catalogueCode).concat(majorGroupIndex);
        String groupIndex = groupRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");
        regEx = "^".concat(catalogueCode);
        String sectionCode = sectionRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");

        regEx = "^".concat(catalogueCode).concat(majorGroupIndex).concat(groupIndex);
        String subGroupIndex = sectionRecord.getCatalogueHierarchyCode().replaceFirst(regEx, "");

        regEx = "^".concat(catalogueCode).concat(sectionCode);
        calloutCode = calloutCode.replaceFirst(regEx, "");

        DirectVisualAccessSmartRecord smartRecord = new DirectVisualAccessSmartRecord();

        // Both branches set the catalogue code the same way. Only a record whose type equals the
        // SharedCatalogue numeric code also stores the attachment's own catalogue code in
        // catalogueCodes.
        if (catHierarchyRecord.getCatalogueHierarchyType().equals(CatalogueHierarchyType.SharedCatalogue.getNumericCode())) {
            smartRecord.setCatalogueCode(Utils.ifBlankNull(catalogueCode));
            smartRecord.setCatalogueCodes(attachCatalogueCode);
        } else {
            smartRecord.setCatalogueCode(Utils.ifBlankNull(catalogueCode));

        }
        smartRecord.setGroupIndex(groupIndex);
        smartRecord.setMajorGroupIndex(majorGroupIndex);
        smartRecord.setSectionCode(sectionCode);
        // The source type is the catalogue type that buildDocuments looked up in the catalogue
        // map, and it is compared with the Gcat description just below.
        smartRecord.setSourceType(catalogueType);
        smartRecord.setCalloutCode(calloutCode);
        if (smartRecord.getSourceType().equals(CatalogueType.Gcat.getDescription())) {
            // For Gcat catalogues only the first two characters of the sub-group index are kept,
            // so 0304 becomes 03. substring throws StringIndexOutOfBoundsException when the index
            // is shorter than two characters.
            subGroupIndex = subGroupIndex.substring(0, 2);
        }
        smartRecord.setSubGroupIndex(subGroupIndex);
        smartRecord.setIllustrationCode(Utils.ridOffFileExtension(Utils.removePathFromFileName(illustCodeFromFile)));
        smartRecord.setDvaLex(dvaLexiconCode);

        super.addRecord(smartRecord);
    }

    @Override
    protected void cleanStorage() throws Exception {
        StringBuilder query = new StringBuilder();
        query.append("meta_documenttype").append(':')
                .append(SmartDocumentType.DVA.name());

        if (logger.isInfoEnabled()) {
            logger.info("delete smart storage for " + SmartDocumentType.DVA.name());
        }
        // The delete query has the form meta_documenttype:DVA, and the DVA record class simple
        // name is passed with it.
        super.sendDeleteQuery(query.toString(), DirectVisualAccessSmartRecord.class.getSimpleName());
    }

    @Override
    protected String[] getInfostoreSourceTypes() {
        return new String[] { SourceType.CATDIRECTACS.name() };

    }

    @Override
    protected String getVersionDocumentType() {
        return SmartDocumentType.DVA.name();
    }

}
