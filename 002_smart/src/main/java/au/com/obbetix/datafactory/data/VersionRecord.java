package au.com.obbetix.datafactory.data;

import java.io.Serializable;

import org.apache.solr.client.solrj.beans.Field;

/**
 * The VERSION document of one smart document type: the versions of the source files it was built
 * from. Its id follows the type, so a rebuild replaces it.
 */
public class VersionRecord implements Serializable
{
   private static final long  serialVersionUID = 1L;

   public static final String DOCUMENT_TYPE    = "VERSION";

   @Field("id")
   private String             id;

   @Field("meta_documenttype")
   private String             metaDocumentType = DOCUMENT_TYPE;

   @Field("versionDocType")
   private String             versionDocType;

   @Field("versionDescriptors")
   private String[]           versionDescriptors;

   public VersionRecord()
   {
   }

   /**
    * The version record of the given document type.
    */
   public VersionRecord(String versionDocType)
   {
      setVersionDocType(versionDocType);
   }

   public String getVersionDocType()
   {
      return versionDocType;
   }

   public void setVersionDocType(String versionDocType)
   {
      this.versionDocType = versionDocType;
      this.id = DOCUMENT_TYPE + versionDocType;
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
