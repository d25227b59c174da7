/*
 * Holds the single VERSIONSUMMARY document, gathering the version document types and their
 * descriptors for all smart types.
 */
package au.com.obbetix.datafactory.smart.data;

import org.apache.solr.client.solrj.beans.Field;

/**
 * The one VERSIONSUMMARY document: the version descriptors of every smart document type.
 */
public class VersionSummaryRecord extends AbstractSmartRecord
{
   private static final long  serialVersionUID = 1L;

   public static final String DOCUMENT_TYPE    = "VERSIONSUMMARY";

   /**
    * Bound on the field itself, unlike id and meta_documenttype, which the base class binds on its
    * setters.
    */
   @Field("versionDocTypes")
   private String[]           versionDocTypes;

   @Field("versionDescriptors")
   private String[]           versionDescriptors;

   /**
    * A fixed id equal to the type means each new summary written overwrites the one before rather
    * than adding a second.
    */
   public VersionSummaryRecord()
   {
      recordId = DOCUMENT_TYPE;
      metaDocumentType = DOCUMENT_TYPE;
   }

   public String[] getVersionDocTypes()
   {
      return versionDocTypes;
   }

   public void setVersionDocTypes(String[] versionDocTypes)
   {
      this.versionDocTypes = versionDocTypes;
   }

   public String[] getVersionDescriptors()
   {
      return versionDescriptors;
   }

   public void setVersionDescriptors(String[] versionDescriptors)
   {
      this.versionDescriptors = versionDescriptors;
   }
}
