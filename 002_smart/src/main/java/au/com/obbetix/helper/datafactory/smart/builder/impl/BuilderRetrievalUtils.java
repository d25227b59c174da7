/*
 * Resolves the smartstore URL for the VERSION document type, then queries it by meta_documenttype
 * and binds each hit to VersionRecord.
 */
package au.com.obbetix.helper.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.VersionRecord;
import au.com.obbetix.datafactory.smart.RequestHelper;
import au.com.obbetix.datafactory.smart.builder.BuilderContext;
import au.com.obbetix.datafactory.smart.builder.SolrJSmartStorageRetrieval;

import java.util.List;

/**
 * Reads back from the smartstore what the builders wrote.
 */
public class BuilderRetrievalUtils
{
   /**
    * Every VERSION document of the smartstore.
    */
   public static List<VersionRecord> retrieveSmartVersionRecs(BuilderContext context) throws Exception
   {
      // SMARTSTORE, not INFOSTORE: versions are read from the store the builders write to.
      String url = RequestHelper.resolveUrlBySourceType(VersionRecord.DOCUMENT_TYPE, RepositoryType.SMARTSTORE, context);
      // No field list or paging arguments are passed, unlike the infostore reads.
      return new SolrJSmartStorageRetrieval<VersionRecord>(url).getBeansByQuery(VersionRecord.class,
         "meta_documenttype:" + VersionRecord.DOCUMENT_TYPE);
   }
}
