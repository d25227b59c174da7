package au.com.obbetix.datafactory.smart.builder;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.smart.RequestHelper;

import java.util.List;

/**
 * Reads from the infostore what every builder needs.
 */
public class BuilderRetrievalUtils
{
   /**
    * The META_DATA documents of the files of one source type; empty, never null, when there are
    * none.
    */
   public static MetaData[] retrieveMetaData(String sourceType, BuilderContext context) throws Exception
   {
      String url = RequestHelper.resolveUrlBySourceType(sourceType, RepositoryType.INFOSTORE, context);
      List<MetaData> metaData = new SolrJSmartStorageRetrieval<MetaData>(url).getBeansByQuery(MetaData.class,
         "meta_documenttype:" + MetaData.DOCUMENT_TYPE + " meta_sourcetype:" + sourceType);
      return metaData.toArray(new MetaData[metaData.size()]);
   }
}
