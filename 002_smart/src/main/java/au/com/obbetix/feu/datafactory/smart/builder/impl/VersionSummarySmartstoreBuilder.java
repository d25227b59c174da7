/*
 * Builds the single version summary document for the smart store. buildDocuments fetches the smart
 * version records from the builder context, condenses the whole list into one VersionSummaryRecord
 * through a helper class with the same simple name, and queues it with addRecord. cleanStorage
 * separately sends a delete query for every stored document of the version summary type. Both
 * steps work through SmartstoreBuilder methods.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.VersionRecord;
import au.com.obbetix.datafactory.smart.data.VersionSummaryRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.helper.datafactory.data.DocumentType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import java.util.List;

import org.apache.log4j.Logger;

public class VersionSummarySmartstoreBuilder extends SmartstoreBuilder {
    private static final Logger logger = Logger.getLogger(VersionSummarySmartstoreBuilder.class);

    public VersionSummarySmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception {
        // Passes the VERSIONSUMMARY enum name as this builder's document type, and forwards doPost
        // unchanged.
        super(configFileName, SmartDocumentType.VERSIONSUMMARY.name(), context,doPost );
    }

    @Override
    protected String[] getInfostoreSourceTypes() {
        // Declares no infostore source types: this hook returns null, not an empty array.
        return null;
    }

    @Override
    protected String getVersionDocumentType() {
        return SmartDocumentType.VERSIONSUMMARY.name();
    }

    @Override
    protected void buildDocuments() throws Exception {
        List<VersionRecord> versionList = au.com.obbetix.helper.datafactory.smart.builder.impl.BuilderRetrievalUtils.retrieveSmartVersionRecs(builderContext);
        // Fully qualified because the helper class has the same simple name as this class, so
        // importing it would clash.
        VersionSummaryRecord versionSummary = au.com.obbetix.helper.datafactory.smart.builder.impl.VersionSummarySmartstoreBuilder.createVersionSummaryDocument(versionList);
        super.addRecord(versionSummary);
    }

    protected void retrieveSmartstoreDocument() throws Exception {

    }

    @Override
    protected void cleanStorage() throws Exception {
        StringBuilder query = new StringBuilder();
        // Builds the field:value query meta_documenttype:VERSIONSUMMARY.
        query.append("meta_documenttype").append(':').append(DocumentType.VERSIONSUMMARY.name());
        // The second argument is the simple class name, "VersionSummaryRecord".
        super.sendDeleteQuery(query.toString(), VersionSummaryRecord.class.getSimpleName());
    }
}
