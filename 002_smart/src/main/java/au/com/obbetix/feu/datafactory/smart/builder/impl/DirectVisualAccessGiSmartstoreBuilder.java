/*
 * Builds one DVAGI smart document per attachment file name found in the cat-direct-acs records.
 * buildDocuments reads those records twice through BuilderRetrievalUtils. The first read is
 * grouped into a map of attach file name to catalogue code list, and the second into a map of
 * attach file name to lexicon value. The two maps are joined by file name, and each combination
 * goes to buildDirectVisualAccessGiDocument, which adds a record through the superclass. The
 * remaining overrides tie the builder to the DVAGI document type and the CATDIRECTACS source.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatDirectAcsDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.DirectVisualAccessGiSmartRecord;
import au.com.obbetix.helper.datafactory.data.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class DirectVisualAccessGiSmartstoreBuilder extends SmartstoreBuilder {

    private static final Logger logger = Logger.getLogger(DirectVisualAccessGiSmartstoreBuilder.class);

    public DirectVisualAccessGiSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception {
        super(configFileName, SmartDocumentType.DVAGI.name(), context, doPost);
    }

    protected void retrieveSmartstoreDocument() throws Exception {
    }

    @Override
    protected void buildDocuments() throws Exception {
        List<BaseAbstractDataRecord> recs = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils
                .getAbstractCatDirectAcs(builderContext, CatDirectAcsDataRecord.class);
        HashMap<String/* attachFileName */, ArrayList<String>/* CatalogueCodeList */> catDirectAcsAttachFileNameMap = BuilderUtils
                .getAbstractCatDirectAcsByAttachFileNameMap(recs);

        /** create map of catDirectAcsLex */
        List<BaseAbstractDataRecord> recsCatDirectAcsLex = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils
                .getAbstractCatDirectAcsLex(builderContext, CatDirectAcsDataRecord.class);
        HashMap<String, String> catDirectAcsLexMap = BuilderUtils.getAbstractCatDirectAcsLexByAttachFileNameMap(recsCatDirectAcsLex);
        // Only the catalogue-code map drives this loop. A file name that is missing from the
        // lexicon map gets null from HashMap.get, and that null is stored unchanged as the
        // record's lexicon value.
        for (String attachFileName : catDirectAcsAttachFileNameMap.keySet()) {

            // The catalogue codes for one file are joined into a single delimited string, which
            // the record stores as catalogueCodes.
            String catalogueCodes = Utils.createDelimitedStringFromArrayList(catDirectAcsAttachFileNameMap.get(attachFileName));
            String dvaLex = catDirectAcsLexMap.get(attachFileName);
            buildDirectVisualAccessGiDocument(catalogueCodes, attachFileName, dvaLex);
        }
    }

    private void buildDirectVisualAccessGiDocument(String catalogueCodes, String attachFileName, String dvaLex) throws Exception {
        DirectVisualAccessGiSmartRecord smartRecord = new DirectVisualAccessGiSmartRecord();
        smartRecord.setCatalogueCodes(Utils.ifBlankNull(catalogueCodes));
        // The illustration code comes from the attach file name. The path is removed first, so the
        // extension helper receives the bare file name.
        smartRecord.setIllustrationCode(Utils.ridOffFileExtension(Utils.removePathFromFileName(attachFileName)));
        smartRecord.setDvaLex(dvaLex);

        super.addRecord(smartRecord);

    }

    @Override
    protected void cleanStorage() throws Exception {
        StringBuilder query = new StringBuilder();
        query.append("meta_documenttype").append(':')
                .append(SmartDocumentType.DVAGI.name());

        if (logger.isInfoEnabled()) {
            logger.info("delete smart storage for " + SmartDocumentType.DVAGI.name());
        }
        // The query has the form meta_documenttype:DVAGI, so the delete targets stored documents
        // tagged with this builder's type. The record class simple name is passed alongside the
        // query.
        super.sendDeleteQuery(query.toString(), DirectVisualAccessGiSmartRecord.class.getSimpleName());
    }

    @Override
    protected String[] getInfostoreSourceTypes() {
        return new String[] { SourceType.CATDIRECTACS.name() };

    }

    @Override
    protected String getVersionDocumentType() {
        return SmartDocumentType.DVAGI.name();
    }

}
