/*
 * Holds one synonym entry, made of a group, a phrase and a language code, as a plain bean. The
 * remaining methods ignore their input and return false, null or zero, so only the three
 * properties carry data.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.IDataRecord;

public class SynonymDataRecord implements IDataRecord
{
   private static final long serialVersionUID = 1L;

   private String            synonymGroup;

   private String            possiblePhrase;

   private String            languageCode;

   public String getSynonymGroup()
   {
      return synonymGroup;
   }

   public void setSynonymGroup(String synonymGroup)
   {
      this.synonymGroup = synonymGroup;
   }

   public String getPossiblePhrase()
   {
      return possiblePhrase;
   }

   public void setPossiblePhrase(String possiblePhrase)
   {
      this.possiblePhrase = possiblePhrase;
   }

   public String getLanguageCode()
   {
      return languageCode;
   }

   public void setLanguageCode(String languageCode)
   {
      this.languageCode = languageCode;
   }

   /**
    * Does nothing, so this record has no derived fields to set up.
    */
   public void initConstractableFields()
   {
   }

   public boolean isAddFlag()
   {
      return false;
   }

   public String getCatalogueCode()
   {
      return null;
   }

   public String getRecordId()
   {
      return null;
   }

   public String getId()
   {
      return null;
   }

   /**
    * The argument is discarded and the record keeps no metadata, which is why getMetaUpdated below
    * returns 0.
    */
   public void setMetaRecordId(String metaDataId)
   {
   }

   public long getMetaUpdated()
   {
      return 0;
   }
}
