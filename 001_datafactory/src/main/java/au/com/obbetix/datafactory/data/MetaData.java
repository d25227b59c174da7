package au.com.obbetix.datafactory.data;

import org.apache.solr.client.solrj.beans.Field;

/**
 * The META_DATA document of one source file: its source type, file name and update time.
 */
public class MetaData
{
   public static final String DOCUMENT_TYPE = "META_DATA";

   @Field("id")
   private String id;

   @Field("meta_documenttype")
   private String metaDocumenttype = DOCUMENT_TYPE;

   @Field("meta_sourcetype")
   private String metaSourcetype;

   @Field("meta_sourcename")
   private String metaSourcename;

   @Field("meta_updated")
   private long   metaUpdated;

   public MetaData()
   {
   }

   public MetaData(SourceTypeMetaData sourceTypeMetaData)
   {
      this.metaSourcetype = sourceTypeMetaData.getSourceType();
      this.metaUpdated = System.currentTimeMillis();
   }

   public String getId()
   {
      return id;
   }

   public void setId(String id)
   {
      this.id = id;
   }

   public String getMetaDocumenttype()
   {
      return metaDocumenttype;
   }

   public String getMetaSourcetype()
   {
      return metaSourcetype;
   }

   public String getMetaSourcename()
   {
      return metaSourcename;
   }

   public void setMetaSourcename(String metaSourcename)
   {
      this.metaSourcename = metaSourcename;
   }

   public long getMetaUpdated()
   {
      return metaUpdated;
   }

   public void setMetaUpdated(long metaUpdated)
   {
      this.metaUpdated = metaUpdated;
   }
}
