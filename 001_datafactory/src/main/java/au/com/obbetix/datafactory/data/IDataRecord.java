package au.com.obbetix.datafactory.data;

import java.io.Serializable;

/**
 * One record parsed from a source file.
 */
public interface IDataRecord extends Serializable
{
   /**
    * Fills the fields derived from the parsed ones, such as the record id.
    */
   void initConstractableFields();

   /**
    * Tells whether the record is to be added to the repository.
    */
   boolean isAddFlag();

   String getCatalogueCode();

   String getRecordId();

   String getId();

   void setMetaRecordId(String metaDataId);

   long getMetaUpdated();
}
