/*
 * Builds the catalogue-list (CL) smart documents: one document per FEUC catalogue group, plus one
 * copy per market for matching FNAC records. buildDocuments loads FEUC, FNAC and catalogue
 * records, groups them by catalogue code, fills a CatalogListSmartRecord from the first record of
 * each group and an AVS string from that catalogue's cat-app records, and hands each record to the
 * base class through addRecord. cleanStorage removes every stored CL document by its document
 * type. The version and infostore source-type overrides tell the base class which document type
 * and source this builder covers.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatalogueDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.FeuCDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.CatalogListSmartRecord;
import au.com.obbetix.helper.datafactory.data.SourceType;
import au.com.obbetix.helper.datafactory.data.impl.CatalogListDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatAppDataRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CatalogListSmartstoreBuilder extends SmartstoreBuilder
{
   private static final Logger logger = Logger.getLogger(CatalogListSmartstoreBuilder.class);

   public CatalogListSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception
   {
      // Passes the CL document type name, so the base class stores and versions documents under
      // that type.
      super(configFileName, SmartDocumentType.CL.name(), context, doPost);
   }

   /**
    * Empty body: nothing is read from the smart store before building.
    */
   protected void retrieveSmartstoreDocument() throws Exception
   {
   }

   @Override
   protected void buildDocuments() throws Exception
   {
      List<BaseAbstractDataRecord> abstractFeucList = BuilderRetrievalUtils.getAbstractFeuc(builderContext, FeuCDataRecord.class);
      List<BaseAbstractDataRecord> abstractFnacList = BuilderRetrievalUtils.getAbstractFnac(builderContext, FeuCDataRecord.class);
      // FNAC records are grouped by the key built further down from catalogue number and first
      // model string.
      HashMap<String, List<CatalogListDataRecord>> fnaCMap = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAbstractCatListMap(abstractFnacList);

      List<BaseAbstractDataRecord> abstractCatalogList = BuilderRetrievalUtils.getAbstractCatalogues(builderContext, CatalogueDataRecord.class);

      Map<String, BaseAbstractDataRecord> allCataloguesMap = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createCLMapByCatalogueCode(abstractCatalogList);

      Map<String, List<CatalogListDataRecord>> abstractCatalogListMap = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAbstractCatalogListMap(abstractFeucList, abstractCatalogList);

      // Only the maps are used from here on; clearing the local reference lets the list be garbage
      // collected once nothing else refers to it.
      abstractCatalogList = null;

      for (Map.Entry<String, List<CatalogListDataRecord>> entry : abstractCatalogListMap.entrySet())
      {
         // Only the part before the first ':' is used as the catalogue code, e.g. "C1:X" gives
         // "C1".
         String[] keyArray = entry.getKey().split(":");
         String catalogueCode = keyArray[0];

         List<CatalogListDataRecord> catalogList = entry.getValue();

         // Only the first record of each group feeds the document, so each group must be
         // non-empty; the other records in the group are not read.
         CatalogListDataRecord catalogListDataRecord = catalogList.get(0);

         CatalogListSmartRecord record = new CatalogListSmartRecord();
         record.setCatalogueCode(Utils.ifBlankNull(catalogueCode));
         CatalogueDataRecord cdr = (CatalogueDataRecord) allCataloguesMap.get(catalogueCode);
         // A catalogue code missing from the catalogue map gives a null extended lexicon code
         // instead of failing.
         record.setExtendedLexiconCode(cdr == null ? null : Utils.ifBlankNull(cdr.getExtendedLexiconCode()));
         record.setSourceType(SourceType.FEUC.name());

         // This and the array reads below take element 0, so each of these arrays needs at least
         // one element or the read throws ArrayIndexOutOfBoundsException.
         String vehicleLine[] = catalogListDataRecord.getCatModelStrs();
         record.setVehicleLine(vehicleLine[0]);

         String catHelpContext = catalogListDataRecord.getCatModelStrsShort()[0];
         record.setCatStartDate(Utils.checkForValidDate(catalogListDataRecord.getPubDateFrom()[0]));
         record.setCatEndDate(Utils.checkForValidDate(catalogListDataRecord.getPubDateTo()[0]));
         record.setCatHelpContext(catHelpContext);
         String catModelStrs = catalogListDataRecord.getCatSearchableModels()[0];
         // A blank first searchable model falls back to the catalogue code itself.
         record.setCatModelStrs(Utils.isNullAndEmpty(catModelStrs) ? catalogueCode : catModelStrs);
         record.setCatSearchableModels(Utils.getArrayValues(catalogListDataRecord.getCatSearchableModels()));
         record.setCatName(catalogListDataRecord.getCatName());
         record.setCatMenuStr(catalogListDataRecord.getCatMenuStr());
         record.setCatNumber(catalogListDataRecord.getCatNumber());
         record.setMenuCategory(catalogListDataRecord.getMenuCategory());
         record.setCatFranchise(catalogListDataRecord.getCatFranchise());
         record.setCatDataType(catalogListDataRecord.getCatDataType());
         record.setCatIsFinal(catalogListDataRecord.getCatIsFinal());
         record.setCatNoModels(catalogListDataRecord.getCatNoModels() + "");

         // Builds the fixed text "Finis, EngineeringParts, MotorcraftPartNumber, Mli,
         // RationalisedPart, MaterialSpecification, Eurocode" with no trailing separator. It is
         // the same for every record and replaces the value set just above.
         StringBuilder catNoModels = new StringBuilder();
         String separator = ", ";
         catNoModels.append("Finis").append(separator);
         catNoModels.append("EngineeringParts").append(separator);
         catNoModels.append("MotorcraftPartNumber").append(separator);
         catNoModels.append("Mli").append(separator);
         catNoModels.append("RationalisedPart").append(separator);
         catNoModels.append("MaterialSpecification").append(separator);
         catNoModels.append("Eurocode");

         record.setCatNoModels(catNoModels.toString());

         // AVS MAP

         List<BaseAbstractDataRecord> abstractList = BuilderRetrievalUtils.retrieveAbstractCatApp(builderContext, catalogueCode, false, CatAppDataRecord.class);

         // Cat-app records are fetched once per catalogue inside the loop, so the number of
         // retrievals grows with the number of catalogues.
         HashMap<String, ArrayList<CatAppDataRecord>> appCatalogueMap = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.getAbstractCatAppByCatHierarchyMap(abstractList);

         HashMap<String, String> avsCatalogueMap = new HashMap<String, String>();

         // Only cat-app records grouped under the catalogue code itself are used; when there are
         // none, the AVS map stays empty before being turned into a string.
         ArrayList<CatAppDataRecord> catalogueCatAppList = appCatalogueMap.get(catalogueCode);

         if (catalogueCatAppList != null)
         {
            au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.getAvsMapForAbstract(avsCatalogueMap, catalogueCatAppList);
         }

         String avsCatalogue = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.getStringAvs(avsCatalogueMap);

         // Both replaceAll patterns escape the parenthesis because it is a regex metacharacter,
         // and every '(' and ')' is removed.
         record.setAvsCatalogue(avsCatalogue.replaceAll("\\(", "").replaceAll("\\)", ""));

         // The id is "CL" plus catalogue code plus help context, e.g. catalogue C1 with context H
         // gives "CLC1H".
         record.setRecordId(SmartDocumentType.CL.name() + catalogueCode + catHelpContext);

         int catNum = catalogListDataRecord.getCatNumber();
         StringBuilder sb = new StringBuilder();
         // Builds the FNAC lookup key, e.g. catalogue number 12 and first model M give "12|M".
         sb.append(Integer.toString(catNum)).append("|").append(catalogListDataRecord.getCatModelStrs()[0]);
         String key = sb.toString();

         // The FEUC record is added first; FNAC copies for the same catalogue follow it.
         super.addRecord(record);

         if (fnaCMap.keySet().contains(key))
         {
            List<CatalogListDataRecord> fnaCRecs = fnaCMap.get(key);
            for (CatalogListDataRecord rec : fnaCRecs)
            {
               String[] catMarketsArr = rec.getCatModelStrsShort();
               // Each non-empty short model string of a matching FNAC record is treated as a
               // market and gets its own copy.
               for (String catMarket : catMarketsArr)
               {
                  if (!catMarket.isEmpty())
                  {
                     // The copy's id uses the market instead of the help context, e.g. "CLC1" +
                     // market, so it stays distinct from the FEUC record's id.
                     CatalogListSmartRecord cloneRecord = cloneCLRecord(record, catMarket);
                     cloneRecord.setSourceType(SourceType.FNAC.name());
                     super.addRecord(cloneRecord);
                  }
               }
            }
         }
      }
   }

   /*
    * Copies the record for the given market
    */
   protected CatalogListSmartRecord cloneCLRecord(CatalogListSmartRecord sourceRecord, String catMarket)
   {
      // Copies the field values set in buildDocuments except catHelpContext, which is not carried
      // over; the source type is copied and then overwritten by the caller with FNAC.
      CatalogListSmartRecord record = new CatalogListSmartRecord();

      record.setCatalogueCode(sourceRecord.getCatalogueCode());
      record.setExtendedLexiconCode(sourceRecord.getExtendedLexiconCode());
      record.setSourceType(sourceRecord.getSourceType());
      record.setVehicleLine(sourceRecord.getVehicleLine());

      record.setCatStartDate(sourceRecord.getCatStartDate());
      record.setCatEndDate(sourceRecord.getCatEndDate());
      record.setCatModelStrs(sourceRecord.getCatModelStrs());
      record.setCatSearchableModels(sourceRecord.getCatSearchableModels());
      record.setCatName(sourceRecord.getCatName());
      record.setCatMenuStr(sourceRecord.getCatMenuStr());
      record.setCatNumber(sourceRecord.getCatNumber());
      record.setMenuCategory(sourceRecord.getMenuCategory());
      record.setCatFranchise(sourceRecord.getCatFranchise());
      record.setCatDataType(sourceRecord.getCatDataType());

      record.setCatIsFinal(sourceRecord.getCatIsFinal());
      record.setCatNoModels(sourceRecord.getCatNoModels());

      record.setAvsCatalogue(sourceRecord.getAvsCatalogue());
      record.setCatMarket(catMarket);

      record.setRecordId(SmartDocumentType.CL.name() + record.getCatalogueCode() + catMarket);
      return (record);
   }

   @Override
   protected String[] getInfostoreSourceTypes()
   {
      // Only FEUC is reported to the base class as an infostore source type.
      return new String[] { SourceType.FEUC.name() };
   }

   @Override
   protected String getVersionDocumentType()
   {
      return SmartDocumentType.CL.name();
   }

   @Override
   protected void cleanStorage() throws Exception
   {
      StringBuilder query = new StringBuilder();
      // The query "meta_documenttype:CL" matches every CL document, so the FNAC copies are deleted
      // along with the FEUC ones.
      query.append("meta_documenttype").append(':').append(SmartDocumentType.CL.name());

      // The level check skips building the log message when info logging is off.
      if (logger.isInfoEnabled())
         logger.info("delete smart storage for " + SmartDocumentType.CL.name());

      super.sendDeleteQuery(query.toString(), CatalogListSmartRecord.class.getSimpleName());
   }
}
