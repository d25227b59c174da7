/*
 * Solr bean of the descriptive document of one source file. The constructor stamps the type's
 * source type, the current time and today's date; the id and file name stay null until their
 * setters run. The builder copies the id into each record's meta_recordid, which links the records
 * to this document.
 */
package au.com.obbetix.datafactory.data;

import java.time.LocalDate;

import org.apache.solr.client.solrj.beans.Field;

/**
 * The META_DATA document of one source file: its source type, file name, update time and the day
 * it was received.
 */
public class MetaData
{
   /**
    * Also the initial value of metaDocumenttype, which has no setter, so every instance is typed
    * META_DATA.
    */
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

   @Field("meta_received")
   private String metaReceived;

   /**
    * Leaves every field except the document type unset.
    */
   public MetaData()
   {
   }

   public MetaData(SourceTypeMetaData sourceTypeMetaData)
   {
      this.metaSourcetype = sourceTypeMetaData.getSourceType();
      // Milliseconds since the epoch, taken once per source file.
      this.metaUpdated = System.currentTimeMillis();
      // Uses the JVM's default time zone.
      this.metaReceived = LocalDate.now().toString();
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

   /**
    * The day the file was loaded, as yyyy-MM-dd.
    */
   public String getMetaReceived()
   {
      return metaReceived;
   }
}
