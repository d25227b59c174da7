/*
 * Adapts the inherited smart-store builder so that subclasses implement buildDocuments() and
 * cleanStorage() without regions, because the region-taking overrides ignore their Region arrays
 * and just delegate. It keeps the same context passed to the superclass, typed as this package's
 * BuilderContext, for the metadata lookups. buildVersionRecords collects metadata for every
 * infostore source type and adds at most one version record, only when that metadata is non-empty.
 */
package au.com.obbetix.feu.datafactory.smart.builder;

import au.com.obbetix.datafactory.common.Region;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.data.VersionRecord;
import au.com.obbetix.datafactory.smart.builder.BuilderRetrievalUtils;
import au.com.obbetix.feu.datafactory.smart.builder.impl.BuilderContext;

import java.util.ArrayList;

public abstract class SmartstoreBuilder extends au.com.obbetix.datafactory.smart.builder.SmartstoreBuilder
{

    protected BuilderContext builderContext;

    public SmartstoreBuilder(String configFileName, String documentType, BuilderContext context, boolean doPost)
            throws Exception
    {
        super(configFileName, documentType, context, doPost);
        builderContext = context;
    }

    /**
     * The regions argument is ignored, so each subclass builds the same documents whatever regions
     * are requested.
     */
    protected void buildDocuments(Region[] region) throws Exception
    {
        buildDocuments();
    }

    protected abstract void buildDocuments() throws Exception;

    protected void buildVersionRecords(Region[] regions) throws Exception
    {
        String[] sourceTypes = getInfostoreSourceTypes();
        // With no source types configured, no metadata is fetched and no version record is added.
        if (sourceTypes == null || sourceTypes.length == 0)
        {
            return;
        }
        ArrayList<MetaData> metaDataList = new ArrayList<MetaData>();
        for (int i = 0; i < sourceTypes.length; i++)
        {
            MetaData[] metaDataRecords = BuilderRetrievalUtils.retrieveMetaData(sourceTypes[i], builderContext);
            for (int j = 0; j < metaDataRecords.length; j++)
            {
                metaDataList.add(metaDataRecords[j]);
            }
        }
        //Only add version record if we have data
        if (metaDataList.size() > 0)
        {
            VersionRecord version = new VersionRecord();
            // The version record is created before its document type and descriptors are set, so
            // createVersionDescriptor receives a record without them.
            String[] versionDescriptors = createVersionDescriptor(metaDataList, version);
            version.setVersionDocType(getVersionDocumentType());
            version.setVersionDescriptors(versionDescriptors);
            addRecord(version);
        }
    }

    /**
     * As with buildDocuments, the regions are ignored and cleaning is left to the subclass's
     * no-argument method.
     */
    protected void cleanStorage(Region[] regions) throws Exception
    {
        cleanStorage();
    }

    protected abstract void cleanStorage() throws Exception;

}
