package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.smart.data.impl.vdf.VehicleFeatureCodesSmartRecord;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Builds VFC smart records by delegating to the helper-package builder of the same name, then adds
 * each record it returns.
 */
public class VehicleFeatureCodesSmartstoreBuilder extends SmartstoreBuilder
{
   private final static Logger logger = Logger.getLogger(VehicleFeatureCodesSmartstoreBuilder.class);
   private BuilderContext context;
   
   public VehicleFeatureCodesSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception
   {
      super(configFileName, SmartDocumentType.VFC.name(), context, doPost);
      this.context = context;
   }

   /**
    * Implementation of abstract method, called by the superclass to build the Smart Documents
    * which will be sent to the smartstore afterwards.
    */
   @Override
   protected void buildDocuments() throws Exception
   {
      // delegate to the helper builder
      au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.VehicleFeatureCodesSmartstoreBuilder builder = 
         new au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.VehicleFeatureCodesSmartstoreBuilder(context);
      // The helper gets this builder's context; the records are added in the order returned.
      ArrayList<VehicleFeatureCodesSmartRecord> recordsList = builder.createVehicleFeatureCodesSmartDocument();
      
      for (VehicleFeatureCodesSmartRecord record : recordsList)
      {
         super.addRecord(record);
      }
   }
   
   /**
    * Clean up the datastore before all smart records are sent to the datastore
    */
   @Override
   protected void cleanStorage() throws Exception
   {
      StringBuilder query = new StringBuilder();
      // Matches every document of type VFC, i.e. the query "meta_documenttype:VFC".
      query.append("meta_documenttype").append(':').append(SmartDocumentType.VFC.name());

      if (logger.isInfoEnabled())
      {
         logger.info("delete smart storage for " + SmartDocumentType.VFC.name());
      }

      super.sendDeleteQuery(query.toString(), VehicleFeatureCodesSmartRecord.class.getSimpleName());
   }
   
   /** Returns a list of source types required by this builder */
   @Override
   protected String[] getInfostoreSourceTypes()
   {
      // Declares the catalogue-feature, AVS-code and catalogue source types for this builder.
      return new String[] {SourceType.CATFEATURE.name(), SourceType.AVSCODE.name(), SourceType.CATALOGUE.name()};
   }

   @Override
   protected String getVersionDocumentType()
   {
      return SmartDocumentType.VFC.name();
   }

   protected void retrieveSmartstoreDocument() throws Exception {
       // This retrieval isn't used by this builder
   }
}
