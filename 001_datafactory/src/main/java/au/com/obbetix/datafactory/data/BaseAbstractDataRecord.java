package au.com.obbetix.datafactory.data;

import org.apache.solr.client.solrj.beans.Field;

/**
 * Solr bean base of every stored record. The document type and the source type come from the
 * metadata of the source file; the record id is rebuilt from the key fields that
 * appendReconstructibleId gives.
 */
public abstract class BaseAbstractDataRecord implements IDataRecord
{
   private static final long serialVersionUID = 1L;

   @Field("id")
   private String            id;

   @Field("RecordId")
   private String            recordId;

   @Field("meta_documenttype")
   private String            metaDocumentType;

   @Field("meta_sourcetype")
   private String            metaSourceType;

   @Field("meta_sourceregion")
   private String            metaSourceRegion;

   @Field("meta_recordid")
   private String            metaRecordId;

   @Field("meta_updated")
   private long              metaUpdated;

   public BaseAbstractDataRecord()
   {
   }

   public BaseAbstractDataRecord(MetaData metaData)
   {
      this.metaDocumentType = metaData.getMetaSourcetype();
      this.metaSourceType = metaData.getMetaSourcetype();
      this.metaRecordId = metaData.getId();
      this.metaUpdated = metaData.getMetaUpdated();
   }

   /**
    * Appends the fields that identify the record.
    */
   public void appendReconstructibleId(StringBuilder id)
   {
   }

   public void initConstractableFields()
   {
      StringBuilder builder = new StringBuilder();
      appendReconstructibleId(builder);
      this.recordId = builder.toString();
   }

   /**
    * A record is added once the parser gave it an id.
    */
   public boolean isAddFlag()
   {
      return this.id != null;
   }

   public String getCatalogueCode()
   {
      return null;
   }

   public String getRecordId()
   {
      return recordId;
   }

   public String getId()
   {
      return id;
   }

   public void setId(String id)
   {
      this.id = id;
   }

   public void setMetaRecordId(String metaDataId)
   {
      this.metaRecordId = metaDataId;
   }

   public long getMetaUpdated()
   {
      return metaUpdated;
   }

   public String getMetaDocumentType()
   {
      return metaDocumentType;
   }

   public void setMetaDocumentType(String metaDocumentType)
   {
      this.metaDocumentType = metaDocumentType;
   }

   public String getMetaSourceType()
   {
      return metaSourceType;
   }

   public void setMetaSourceType(String metaSourceType)
   {
      this.metaSourceType = metaSourceType;
   }

   public String getMetaSourceRegion()
   {
      return metaSourceRegion;
   }

   public void setMetaSourceRegion(String metaSourceRegion)
   {
      this.metaSourceRegion = metaSourceRegion;
   }
}
