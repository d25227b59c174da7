/*
 * Describes a tax rate as five Solr-mapped strings (TaxCode, LocationRef, TaxType, LexiconCode,
 * DefaultTax) on top of BaseAbstractDataRecord. Its reconstructible id is built from the tax code
 * and the location reference.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class TaxRateDataRecord extends BaseAbstractDataRecord
{
   private static final long serialVersionUID = 1L;

   @Field(value = "TaxCode")
   private String            taxCode;

   @Field(value = "LocationRef")
   private String            locationRef;

   @Field(value = "TaxType")
   private String            taxType;

   @Field(value = "LexiconCode")
   private String            lexiconCode;

   @Field(value = "DefaultTax")
   private String            defaultTax;

   public TaxRateDataRecord(MetaData _metaData)
   {
      super(_metaData);
   }

   public TaxRateDataRecord()
   {
      super();
   }

   /**
    * Appends taxCode and then locationRef with no separator and no null guard.
    * StringBuilder.append writes a null field as the text "null", so tax code "GST" with no
    * location gives "GSTnull".
    */
   public void appendReconstructibleId(StringBuilder id)
   {
      id.append(this.taxCode).append(this.locationRef);
   }

   public String getLocationRef()
   {
      return locationRef;
   }

   public void setLocationRef(String locationRef)
   {
      this.locationRef = locationRef;
   }

   public String getTaxCode()
   {
      return taxCode;
   }

   public void setTaxCode(String taxCode)
   {
      this.taxCode = taxCode;
   }

   public String getTaxType()
   {
      return taxType;
   }

   public void setTaxType(String taxType)
   {
      this.taxType = taxType;
   }

   public String getLexiconCode()
   {
      return lexiconCode;
   }

   public void setLexiconCode(String lexiconCode)
   {
      this.lexiconCode = lexiconCode;
   }

   public String getDefaultTax()
   {
      return defaultTax;
   }

   public void setDefaultTax(String defaultTax)
   {
      this.defaultTax = defaultTax;
   }

}
