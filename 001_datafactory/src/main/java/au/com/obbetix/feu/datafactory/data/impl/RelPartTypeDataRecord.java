/*
 * Subclasses the helper vdf RelPartTypeDataRecord without adding fields or behaviour, passing the
 * optional MetaData straight to the parent constructor.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.MetaData;

public class RelPartTypeDataRecord extends au.com.obbetix.helper.datafactory.data.impl.vdf.RelPartTypeDataRecord
{
   private static final long serialVersionUID = 1L;

   public RelPartTypeDataRecord(MetaData _metaData)
   {
      super(_metaData);
   }

   public RelPartTypeDataRecord()
   {
      super();
   }
}
