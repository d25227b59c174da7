/*
 * Loads a small catalogue data set before each test, runs the section-hierarchy and section-parts
 * builds, and checks the SH, PS, PH and NP documents they write by querying the smartstore.
 * importCatalogues writes and posts every source in SOURCES, then writes a new-parts file for the
 * previous month. Each test then calls BuildRunner with one or both build configs and reads
 * results through query, single and fields from BuildersPart1Test, filtered by OURS. The last two
 * tests read records back through BuilderRetrievalUtils with a context built by context().
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import static au.com.obbetix.feu.datafactory.smart.builder.impl.BuildersPart1Test.fields;
import static au.com.obbetix.feu.datafactory.smart.builder.impl.BuildersPart1Test.query;
import static au.com.obbetix.feu.datafactory.smart.builder.impl.BuildersPart1Test.single;
import static org.junit.Assert.assertEquals;

import au.com.obbetix.datafactory.SolrTestSupport;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.feu.datafactory.dataimport.DataExchanger;
import au.com.obbetix.feu.datafactory.dataimport.InfostorePoster;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;
import au.com.obbetix.feu.datafactory.smart.BuildRunner;
import au.com.obbetix.feu.datafactory.smart.data.impl.SectionHierarchySmartRecord;
import au.com.obbetix.feu.datafactory.smart.data.impl.SectionPartsSmartRecord;

import java.io.File;
import java.time.YearMonth;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.junit.Before;
import org.junit.Test;

/**
 * Builds SH, PS, PH and NP documents from one catman catalogue (AB) and one ZE catalogue, whose
 * sections and parts are also copied into the GCAT catalogue CZZ, and reads what lands in the
 * smartstore.
 */
public class BuildersPart3Test
{
   /** Our catalogues and the GCAT copy of ZE. */
   static final String OURS = " CatalogueCode:(AB OR ZE OR CZZ)";

   /** Source folder and lines of each source type; the first line is the header. */
   static final String[][] SOURCES = {
      { "catalogue", "Catalogue,Type,Product,Lex,ExtLex", "AB,CATMAN,CAR,LAB,XAB", "ZE,CATMAN,CAR,LZE,XZE" },
      { "cathierarchy", "CatHierarchy,Parent,Type,Catalogue,Lex,Illust,Qty,Part,Shared", "AB,,1,AB,LAB,,,,",
        "AB1,AB,2,AB,LMG1,,,,", "AB12,AB1,3,AB,LG12,,,,", "AB123,AB12,4,AB,LS123,,,,", "AB124,AB12,4,AB,LS124,,,,",
        "AB123A,AB123,5,AB,LCA,,,,", "AB123A@1,AB123A,6,AB,,,2.0,1234567,", "AB123A@1H1,AB123A@1,7,AB,,,1,1111111,",
        "AB123B,AB123,5,AB,LCB,,,,", "AB123B@2,AB123B,6,AB,,,,7654321,", "AB124C,AB124,5,AB,LCC,,,,",
        "ZE,,1,ZE,LZE,,,,", "ZE1,ZE,2,ZE,LZMG,,,,", "ZE12,ZE1,3,ZE,LZG,,,,", "ZE123,ZE12,4,ZE,LZS,,,,", "ZE12345,ZE12,4,ZE,LZS2,,,,",
        "ZE123A,ZE123,5,ZE,LZCA,,,,", "ZE123A@1,ZE123A,6,ZE,,,1,5555555,", "ZE123B,ZE123,5,ZE,LZCB,,,," },
      { "catapp", "CatApp,Seq,Type,Code", "AB,1,A,BODY1", "AB1,1,A,ENG1", "AB12,1,A,TRN1", "AB123,1,A,SEC1",
        "AB123A,1,A,CALL1", "AB123A@1,1,DB,20050101", "AB123A@1,1,DE,20101231", "AB123A@1,1,A,PAV1",
        "AB123A@1,2,DB,20110101", "AB123A@1,2,A,PAV2", "ZE123,1,A,ZSEC" },
      { "catattachapp", "CatAttachApp,File,Type,Seq,AvsType,AvsCode", "AB1,img/mg1.gif,GI,,,", "AB12,img/g12.gif,GI,,,",
        "AB123,ill/AB123ILL.cgm,ILL,1,A,ENG1", "ZE1,img/zmg1.gif,GI,,,", "ZE123,ill/ZE123ILL.cgm,ILL,,," },
      { "catcomment", "CatComment,Lex,Type", "AB123,LAC1,AC", "AB123A@1,LAC2,AC", "AB123A@1,LSC2,SC",
        "AB123A@1,LLS2,LS" },
      { "avscode", "Avs,GroupType,Family,Lex,File", "BODY1,G,BDY,LBODY1,", "ENG1,G,ENG,LENG1," },
      { "avsgroup", "AvsGroup,Code", "GRP1,BODY1" },
      { "avsfamily", "AvsFamily,Type,X,Elim,Lex", "BDY,BODY,X,N,LBDY", "ENG,ENGINE,X,N,LENG" },
      { "partnum", "PartNum,Number,Type", "1234567,MLI1,1", "1234567,MLI2,1", "1234567,NFW,3", "1234567,E-1 23,2",
        "7654321,ENGA,2", "7654321,ENGB,2", "5555555,ZENG,2", "1111111,HENG,2" },
      { "relpartnum", "RelPartNum,Number,Type", "1234567,MC-1,4", "1234567,EC1,1", "1234567,MS1,2",
        "1234567,R 1-2,5", "1234567,R 1-2,5" } };

   /**
    * Imports every source type the two builders read, and writes last month's new-parts file, which
    * names 7654321 only.
    */
   @Before
   public void importCatalogues() throws Exception
   {
      // Rows are posted in table order, and each row's first element names the folder, the CSV
      // file and the config used to post it.
      for (String[] source : SOURCES)
      {
         // Dropping the folder name leaves header plus data, e.g. the three-element avsgroup row
         // gives two lines: the header and GRP1,BODY1.
         String[] lines = new String[source.length - 1];
         System.arraycopy(source, 1, lines, 0, lines.length);
         SolrTestSupport.writeSource(source[0], source[0] + ".csv", lines);
         // The config name follows the folder, e.g. catapp is posted with catapp-config.xml.
         InfostorePoster.main(new String[] { source[0] + "-config.xml" });
      }
      File newParts = new File(SolrTestSupport.sourceRoot(), "newparts");
      // The property points at the folder under the source root where the new-parts file is
      // written next.
      System.setProperty("newparts.dir", newParts.getPath());
      // YearMonth prints as year-month, so the name always carries the month before the one the
      // test runs in; the NP test relies on 7654321 being listed here.
      SolrTestSupport.writeSource("newparts", "newparts-" + YearMonth.now().minusMonths(1) + ".txt", "7654321");
   }

   /** The ids of the documents, sorted. */
   static String ids(String query) throws Exception
   {
      // A sorted set makes the returned string independent of result order and drops repeated ids.
      TreeSet<Object> ids = new TreeSet<Object>();
      for (SolrDocument document : query(query))
      {
         ids.add(document.get("id"));
      }
      // The set prints as "[a, b]", the form the expected strings use.
      return ids.toString();
   }

   /** The VERSION document of the type names our four source files. */
   static void assertVersion(String docType) throws Exception
   {
      // Only these four source entries are passed to the shared check.
      BuildersPart1Test.assertVersion(docType, "CATALOGUE|catalogue.csv", "CATHIERARCHY|cathierarchy.csv",
         "CATAPP|catapp.csv", "CATATTACHAPP|catattachapp.csv");
   }

   /**
    * Retrieval calls need a BuilderContext; it is given a StatusMonitor over a DataExchanger built
    * with null and an ObjectFactory as its builder factory.
    */
   static BuilderContext context()
   {
      BuilderContext context = new BuilderContext(new StatusMonitor(new DataExchanger(null)));
      context.setBuilderFactory(new ObjectFactory());
      return context;
   }

   /**
    * Sections are hierarchy rows of type 4: AB123 and AB124 in AB, ZE123 and ZE12345 in ZE. Each
    * ZE section also appears in CZZ with its leading 1 replaced by 9, matching the copy's
    * MajorGroupIndex of 9.
    */
   @Test
   public void buildsOneSectionHierarchyDocumentPerSection() throws Exception
   {
      BuildRunner.main(new String[] { "sectionhierarchy-config.xml" });

      assertEquals("[SHAB|123, SHAB|124, SHCZZ|923, SHCZZ|92345, SHZE|123, SHZE|12345]", ids("meta_documenttype:SH" + OURS));
      // Traced for AB123: each Avs level comes from the catapp row of its ancestor (BODY1 on AB,
      // ENG1 on AB1, TRN1 on AB12, SEC1 on AB123). AcCodes joins the AC comment of the section and
      // of its part AB123A@1. The illustration file ill/AB123ILL.cgm gives IllustrationCode
      // AB123ILL, and its AVS code ENG1 gives AB123ILL(ENG1).
      assertEquals("{AcCodes=LAC1 LAC2, AnyPart=true, AvsCatalogue=BODY1, AvsGroup=TRN1, AvsIllustration=AB123ILL(ENG1), "
         + "AvsMajorGroup=ENG1, AvsSubGroup=SEC1, CatalogueCode=AB, GroupGI=g12, GroupIndex=2, GroupLex=LG12, "
         + "IllustrationCode=AB123ILL, MajorGroupGI=mg1, MajorGroupIndex=1, MajorGroupLex=LMG1, ScCodes=LSC2, "
         + "SectionCode=123, SmartSourceType=Catalogue, SourceType=CATMAN, SubGroupIndex=3, SubGroupLex=LS123, "
         + "id=SHAB|123, meta_documenttype=SH}", fields("meta_documenttype:SH CatalogueCode:AB SectionCode:123"));
      // AB124's only callout, AB124C, has no part rows and the section has no attachment rows, so
      // AnyPart is false and no illustration is set.
      SolrDocument withoutParts = single("meta_documenttype:SH CatalogueCode:AB SectionCode:124");
      assertEquals(false, withoutParts.get("AnyPart"));
      assertEquals(null, withoutParts.get("IllustrationCode"));
      assertVersion("SH");
   }

   @Test
   public void buildsSectionPartsPerCalloutPartAndHistoricalPart() throws Exception
   {
      BuildRunner.main(new String[] { "sectionparts-config.xml" });

      // Nine PS documents: two date ranges of 1234567 and two engineering numbers of 7654321 under
      // AB123, the part-less AB124C, ZE123A's part and the part-less ZE123B, and the two CZZ
      // copies of the ZE documents.
      assertEquals(9, query("meta_documenttype:PS" + OURS).size());
      // Mli joins the two type-1 numbers of 1234567. E-1 23 is stripped to E123. The duplicate
      // relpartnum row R 1-2 yields the single value R12.
      assertEquals("{AcCodes=LAC2, AnyHPart=true, AvsCallout=CALL1, AvsPart=PAV1, CalloutCode=A, CalloutLex=LCA, "
         + "CatalogueCode=AB, EngineeringParts=E-1 23, Eurocode=EC1, Finis=1234567, GroupIndex=2, LsCodes=LLS2, "
         + "MajorGroupIndex=1, MaterialSpecification=MS1, Mli=MLI1|MLI2, MotorcraftPartNumber=MC-1, Nfw=1, "
         + "PartBeginDate=20050101, PartEndDate=20101231, PartSequence=1, PartSequenceNo=1, Quantity=2, "
         + "RationalisedPart=R12, ScCodes=LSC2, SectionCode=123, SmartSourceType=Catalogue, SourceType=CATMAN, "
         + "StrippedEngineeringParts=E123, SubGroupIndex=3, id=PSAB|123|A|1|1|1234567|E-1 23, meta_documenttype=PS}",
         fields("meta_documenttype:PS CatalogueCode:AB CalloutCode:A PartBeginDate:20050101"));
      // a callout without parts gives one document without part data
      assertEquals("{CalloutCode=C, CalloutLex=LCC, CatalogueCode=AB, EngineeringParts=, Finis=, GroupIndex=2, "
         + "MajorGroupIndex=1, Nfw=0, PartSequence=0, Quantity=AR, SectionCode=124, SmartSourceType=Catalogue, "
         + "SourceType=CATMAN, StrippedEngineeringParts=, SubGroupIndex=4, id=PSAB|124|C||0||, meta_documenttype=PS}",
         fields("meta_documenttype:PS CatalogueCode:AB SectionCode:124"));
      // the historical part is a PH document numbered after its parent part
      SolrDocument historical = single("meta_documenttype:PH" + OURS);
      // The historical row AB123A@1H1 is a child of AB123A@1, so its id takes the parent's callout
      // A and sequence 1, and its own number 1111111 with engineering number HENG.
      assertEquals("PHAB|123|A|1|0|1111111|HENG", historical.get("id"));
      // AnyHPart is set on PS documents only; the PH document has none.
      assertEquals(null, historical.get("AnyHPart"));
      assertVersion("PS");
   }

   @Test
   public void splitsPartsByDateRangeAndEngineeringNumber() throws Exception
   {
      BuildRunner.main(new String[] { "sectionparts-config.xml" });

      // one document per date range of the AVS map, PartSequence counted per range
      SolrDocument later = single("meta_documenttype:PS CatalogueCode:AB CalloutCode:A PartBeginDate:20110101");
      // The second DB row for sequence 2 has no matching DE row, so the later range has an empty
      // end date and takes PAV2. This range gets PartSequence 0, while the 20050101 range has 1.
      assertEquals("[0, , PAV2]", "[" + later.get("PartSequence") + ", " + later.get("PartEndDate") + ", "
         + later.get("AvsPart") + "]");
      // two engineering numbers that differ after stripping give one document each, without dates
      SolrDocumentList split = query("meta_documenttype:PS CatalogueCode:AB CalloutCode:B");
      // 7654321 under AB123B has no catapp date rows and no quantity, so each document gets AR and
      // no begin date.
      assertEquals(2, split.size());
      // Keying by engineering number makes the check independent of query order.
      TreeMap<Object, Object> byEngineering = new TreeMap<Object, Object>();
      for (SolrDocument document : split)
      {
         assertEquals("AR", document.get("Quantity"));
         assertEquals(null, document.get("PartBeginDate"));
         byEngineering.put(document.get("EngineeringParts"), document.get("PartSequence"));
      }
      assertEquals("{ENGA=0, ENGB=1}", byEngineering.toString());
   }

   @Test
   public void copiesZeSectionsAndPartsIntoTheGcatCatalogue() throws Exception
   {
      // Both configs run in one call, so SH and PS documents exist together for the checks below.
      BuildRunner.main(new String[] { "sectionhierarchy-config.xml", "sectionparts-config.xml" });

      // The ZE catalogue has catapp rows only for ZE123, so in the copy AvsCatalogue, AvsGroup and
      // AvsMajorGroup are empty while ZSEC fills both AvsSection and AvsSubGroup.
      assertEquals("{AnyPart=true, AvsCatalogue=, AvsGroup=, AvsMajorGroup=, AvsSection=ZSEC, AvsSubGroup=ZSEC, "
         + "CatalogueCode=CZZ, GroupIndex=2, GroupLex=LZG, IllustrationCode=ZE123ILL, MajorGroupGI=zmg1, "
         + "MajorGroupIndex=9, MajorGroupLex=LZMG, SectionCode=923, SmartSourceType=Catalogue, SourceType=GCAT, "
         + "SubGroupIndex=3, SubGroupLex=LZS, id=SHCZZ|923, meta_documenttype=SH}",
         fields("meta_documenttype:SH CatalogueCode:CZZ SectionCode:923"));
      // AvsSection is set only on the GCAT copy, not on the ZE original.
      assertEquals(null, single("meta_documenttype:SH CatalogueCode:ZE SectionCode:123").get("AvsSection"));
      // a GCAT sub-group index keeps its first two characters
      assertEquals("34", single("meta_documenttype:SH CatalogueCode:CZZ SectionCode:92345").get("SubGroupIndex"));
      // every ZE document, the callout without parts too, has a GCAT copy without AnyHPart
      assertEquals("[PSCZZ|923|A|1|0|5555555|ZENG, PSCZZ|923|B||0||, PSZE|123|A|1|0|5555555|ZENG, PSZE|123|B||0||]",
         ids("meta_documenttype:PS CatalogueCode:(ZE OR CZZ)"));
      // The copy keeps the ZE group indexes 2 and 3 and the callout lex, replaces the major group
      // index with 9, and sets SourceType to GCAT.
      SolrDocument copy = single("meta_documenttype:PS CatalogueCode:CZZ CalloutCode:A");
      assertEquals("[GCAT, 9, 2, 3, LZCA, null]", "[" + copy.get("SourceType") + ", " + copy.get("MajorGroupIndex") + ", "
         + copy.get("GroupIndex") + ", " + copy.get("SubGroupIndex") + ", " + copy.get("CalloutLex") + ", "
         + copy.get("AnyHPart") + "]");
      // The ZE original has AnyHPart false because ZE has no historical parts, while its copy has
      // no AnyHPart at all.
      assertEquals(false, single("meta_documenttype:PS CatalogueCode:ZE CalloutCode:A").get("AnyHPart"));
   }

   @Test
   public void copiesPartsNewSinceLastMonthsFileAsNewParts() throws Exception
   {
      BuildRunner.main(new String[] { "sectionparts-config.xml" });

      // 7654321 is in last month's file and 1111111 is only a historical part
      assertEquals("[NPAB|123|A|1|0|1234567|E-1 23, NPAB|123|A|1|1|1234567|E-1 23, NPCZZ|923|A|1|0|5555555|ZENG, "
         + "NPZE|123|A|1|0|5555555|ZENG]", ids("meta_documenttype:NP" + OURS));
      // PartSequence 1 selects the 20050101 range; the NP document keeps part fields such as
      // AvsPart and Mli but not AvsCallout or AnyHPart.
      SolrDocument newPart = single("meta_documenttype:NP CatalogueCode:AB PartSequence:1");
      assertEquals("[PAV1, MLI1|MLI2, null, null]", "[" + newPart.get("AvsPart") + ", " + newPart.get("Mli") + ", "
         + newPart.get("AvsCallout") + ", " + newPart.get("AnyHPart") + "]");
   }

   @Test
   public void retrieveSectionHierarchyByCatalogueReadsTheCataloguesSections() throws Exception
   {
      BuildRunner.main(new String[] { "sectionhierarchy-config.xml" });

      TreeMap<String, SectionHierarchySmartRecord> byId = new TreeMap<String, SectionHierarchySmartRecord>();
      // Only AB's sections come back, not ZE's or the CZZ copies.
      for (SectionHierarchySmartRecord record : BuilderRetrievalUtils.retrieveSectionHierarchyByCatalogue(context(), "AB"))
      {
         byId.put(record.getRecordId(), record);
      }

      assertEquals("[SHAB|123, SHAB|124]", byId.keySet().toString());
      SectionHierarchySmartRecord section = byId.get("SHAB|123");
      // The indexes 1, 2 and 3 and the sub-group lex come from AB123's ancestors, and the
      // illustration code from its ILL attachment.
      assertEquals("[SH, 1, 2, 3, LS123, AB123ILL]", "[" + section.getMetaDocumenttype() + ", "
         + section.getMajorGroupIndex() + ", " + section.getGroupIndex() + ", " + section.getSubGroupIndex() + ", "
         + section.getSubGroupLex() + ", " + section.getIllustrationCode() + "]");
   }

   @Test
   public void retrieveSectionPartsByCatalogueAndSectionReadsOnlyItsPsDocuments() throws Exception
   {
      BuildRunner.main(new String[] { "sectionparts-config.xml" });

      TreeMap<String, SectionPartsSmartRecord> byId = new TreeMap<String, SectionPartsSmartRecord>();
      // Only PS documents of AB section 123 are returned; the PH and NP documents of the same
      // section are left out.
      for (SectionPartsSmartRecord record : BuilderRetrievalUtils.retrieveSectionPartsByCatalogueAndSection(context(),
         "AB", "123"))
      {
         byId.put(record.getRecordId(), record);
      }

      assertEquals("[PSAB|123|A|1|0|1234567|E-1 23, PSAB|123|A|1|1|1234567|E-1 23, PSAB|123|B|2|0|7654321|ENGA, "
         + "PSAB|123|B|2|1|7654321|ENGB]", byId.keySet().toString());
      SectionPartsSmartRecord part = byId.get("PSAB|123|A|1|0|1234567|E-1 23");
      // Sequence 0 of 1234567 is the 20110101 range. AnyHPart is true because AB123A@1 has the
      // historical child AB123A@1H1.
      assertEquals("[PS, 1234567, MLI1|MLI2, 1, true, 20110101]", "[" + part.getMetaDocumenttype() + ", "
         + part.getFinis() + ", " + part.getMli() + ", " + part.getNfw() + ", " + part.getAnyHPart() + ", "
         + part.getPartBeginDate() + "]");
   }
}
