package au.com.obbetix.datafactory.smart.data;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

import org.apache.solr.client.solrj.beans.Field;

/**
 * Base of the smart documents. The Solr id and meta_documenttype are bound on the setters, so
 * SolrJ reads them through getRecordId() and getMetaDocumenttype(), which subclasses may override
 * to build the id from their key fields or to fix their type.
 */
@MappedSuperclass
public abstract class AbstractSmartRecord implements Serializable
{
   private static final long serialVersionUID = 1L;

   protected String          recordId;

   protected String          metaDocumentType;

   public String getRecordId()
   {
      return recordId;
   }

   @Field("id")
   public void setRecordId(String recordId)
   {
      this.recordId = recordId;
   }

   public String getMetaDocumenttype()
   {
      return metaDocumentType;
   }

   @Field("meta_documenttype")
   public void setMetaDocumenttype(String metaDocumentType)
   {
      this.metaDocumentType = metaDocumentType;
   }
}
