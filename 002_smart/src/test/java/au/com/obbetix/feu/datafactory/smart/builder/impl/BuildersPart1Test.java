/*
 * Each test writes source files, posts them with InfostorePoster through importSources, runs
 * BuildRunner on one build config and compares the smartstore documents with expected strings.
 * fields renders a document as sorted map text without _version_, so an expected string lists
 * every stored field by name and any missing or extra field fails the test. catalogList, put and
 * number build fixed-width catalogue records for the FEUC and FNAC sources, and assertVersion
 * checks the source files named, in order, by a document type's VERSION document.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.obbetix.datafactory.SolrTestSupport;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.feu.datafactory.dataimport.DataExchanger;
import au.com.obbetix.feu.datafactory.dataimport.InfostorePoster;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;
import au.com.obbetix.feu.datafactory.smart.BuildRunner;
import au.com.obbetix.feu.datafactory.smart.data.impl.CatalogListSmartRecord;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.junit.Test;

/**
 * Builds CL, DVA, DVAGI, VFC and PFC documents from source files and reads what lands in the
 * smartstore.
 */
public class BuildersPart1Test
{
   static final String SMARTSTORE = "smartstore-FEU";

   /**
    * Catalogue rows shared by several tests; K2 and K8 have no extended lexicon, which the CL test
    * expects as a missing ExtendedLexiconCode.
    */
   static final String CATALOGUES = "Catalogue,Type,Product,Lex,ExtLex\nK1,Catman,CAR,LXK1,EXT1\nK2,Gcat,VAN,LXK2,\nK8,Catman,CAR,LXK8,";

   /**
    * The K9 row attaches a file to a hierarchy code under K8, and its file ill/SEC1.tif is also
    * attached to K1.
    */
   static final String DIRECT_ACS = "CatalogueDirectAcs,Hier,File,Lex\nK1,K1010203,ill/SEC1.tif,DL1\n"
      + "K1,K101020305,ill/CALL1.tif,DL2\nK2,K20102031,GC1.cgm,DL3\nK9,K8010203,ill/SEC1.tif,DL4";

   static void importSources(String... configs) throws Exception
   {
      for (String config : configs)
      {
         // Each source name maps to a config file named name + "-config.xml".
         InfostorePoster.main(new String[] { config + "-config.xml" });
      }
   }

   static SolrDocumentList query(String query) throws Exception
   {
      return SolrTestSupport.query(SMARTSTORE, query);
   }

   static SolrDocument single(String query) throws Exception
   {
      SolrDocumentList documents = query(query);
      assertEquals(query, 1, documents.size());
      return documents.get(0);
   }

   /** The fields of a document but its Solr version, sorted by name. */
   static String fields(String query) throws Exception
   {
      // TreeMap orders the fields by name, so toString gives a stable "{name=value, ...}" text to
      // compare.
      TreeMap<String, Object> fields = new TreeMap<String, Object>(single(query));
      // _version_ changes on every index write, so it is dropped before comparing.
      fields.remove("_version_");
      return fields.toString();
   }

   /** The VERSION document of the type names these source files, one a descriptor, in order. */
   static void assertVersion(String docType, String... sourceFiles) throws Exception
   {
      List<?> descriptors = (List<?>) single("meta_documenttype:VERSION versionDocType:" + docType).get("versionDescriptors");
      // The descriptor count must equal the file count, then the i-th descriptor must start with
      // the i-th file followed by "|".
      assertEquals(sourceFiles.length, descriptors.size());
      for (int i = 0; i < sourceFiles.length; i++)
      {
         assertTrue(descriptors.toString(), ((String) descriptors.get(i)).startsWith(sourceFiles[i] + "|"));
      }
   }

   /** One 1146-byte FEUC/FNAC record; the numbers are little-endian shorts. */
   static String catalogList(String name, int number, String[] models, String[] shorts, String[] searchable, int from,
      int to, int... numbers)
   {
      char[] record = new char[1146];
      put(record, 0, 0, name);
      number(record, 100, number);
      put(record, 102, 0, name + " menu");
      put(record, 202, 22, models);
      put(record, 664, 10, shorts);
      put(record, 874, 12, searchable);
      number(record, 982, from);
      number(record, 1024, to);
      for (int i = 0; i < numbers.length; i++)
      {
         // Each extra number takes two chars, so the third one (i = 2) goes to 1070 and 1071.
         number(record, 1066 + 2 * i, numbers[i]);
      }
      return new String(record);
   }

   static void put(char[] record, int offset, int width, String... values)
   {
      for (int i = 0; i < values.length; i++)
      {
         // Values are copied unpadded to offset + i * width; with width 0 every value lands at the
         // same offset, and a value longer than the width runs into the next slot.
         values[i].getChars(0, values[i].length(), record, offset + i * width);
      }
   }

   static void number(char[] record, int offset, int value)
   {
      // Low byte first: 1201 is 0x04B1, so record[982] gets 0xB1 and record[983] gets 0x04.
      record[offset] = (char) (value & 0xFF);
      record[offset + 1] = (char) (value >> 8 & 0xFF);
   }

   static void buildCatalogList() throws Exception
   {
      // Three FEUC records: Focus and Kuga, whose second models name catalogue K1 and, in lower
      // case with a trailing space, K2; and Transit, whose second model XX is none of the
      // catalogues.
      SolrTestSupport.writeSource("feuc", "feuc.dat",
         catalogList("Focus", 12, new String[] { "FOCUS", "K1" }, new String[] { "HC1" }, new String[] { "S1", "", "S2" },
            1201, 0, 3, 1, 2, 1, 5)
            + catalogList("Kuga", 14, new String[] { "KUGA", "k2 " }, new String[] { "HC2" }, new String[] { "" }, 1300,
               1400, 4, 2, 1, 0, 2)
            + catalogList("Transit", 16, new String[] { "TRANSIT", "XX" }, new String[] { "HC3" }, new String[] { "T" }, 1,
               2));
      // Focus NA shares number 12 and first model FOCUS with the Focus record and lists GB, an
      // empty market and DE; Other has number 99, which no FEUC record uses.
      SolrTestSupport.writeSource("fnac", "fnac.dat",
         catalogList("Focus NA", 12, new String[] { "FOCUS" }, new String[] { "GB", "", "DE" }, new String[0], 0, 0)
            + catalogList("Other", 99, new String[] { "OTHER" }, new String[] { "US" }, new String[0], 0, 0));
      SolrTestSupport.writeSource("catalogue", "catalogue.csv", CATALOGUES);
      // K1 has three AVS rows and a DB row holding a date, plus a row for K101; the expected
      // AvsCatalogue of K1 holds only AVS1, AVS2 and AVS3.
      SolrTestSupport.writeSource("catapp", "catapp.csv", "CatApp,Seq,Type,Code", "K1,2,B,AVS3", "K1,1,A,AVS1",
         "K1,1,DB,20100101", "K1,1,A,AVS2", "K101,1,A,AVS9");
      importSources("feuc", "fnac", "catalogue", "catapp");

      BuildRunner.main(new String[] { "cataloglist-config.xml" });
   }

   @Test
   public void catalogListBuildsOneDocumentPerFeucGroupAndOnePerFnacMarket() throws Exception
   {
      buildCatalogList();

      // Two FEUC documents for K1 and K2, and two FNAC copies of K1.
      assertEquals(4, query("meta_documenttype:CL CatalogueCode:(K1 OR K2)").size());
      // The id is "CL" + catalogue code + help context; the empty searchable model is dropped from
      // "S1 S2", CatModelStrs is S1, and the zero end date leaves no CatEndDate field.
      assertEquals("{AvsCatalogue=AVS1 AVS2 AVS3, CatDataType=2, CatFranchise=1, CatHelpContext=HC1, CatIsFinal=1, "
         + "CatMenuStr=Focus menu, CatModelStrs=S1, CatName=Focus, CatNoModels=Finis, EngineeringParts, "
         + "MotorcraftPartNumber, Mli, RationalisedPart, MaterialSpecification, Eurocode, CatNumber=12, "
         + "CatSearchableModels=S1 S2, CatStartDate=1201, CatalogueCode=K1, ExtendedLexiconCode=EXT1, MenuCategory=3, "
         + "SourceType=FEUC, VehicleLine=FOCUS, id=CLK1HC1, meta_documenttype=CL}", fields("id:CLK1HC1"));
      // A model string matches its catalogue in any case; without searchable models the
      // catalogue code stands in, and a catalogue without CATAPP rows has an empty AVS text.
      SolrDocument kuga = single("id:CLK2HC2");
      assertEquals(Arrays.asList("K2", "KUGA", "1300", "1400", "", null),
         Arrays.asList(kuga.get("CatModelStrs"), kuga.get("VehicleLine"), kuga.get("CatStartDate"),
            kuga.get("CatEndDate"), kuga.get("AvsCatalogue"), kuga.get("ExtendedLexiconCode")));
      // The FNAC record of the same number and first model gives a copy per non-empty market.
      for (String market : new String[] { "GB", "DE" })
      {
         SolrDocument copy = single("id:CLK1" + market);
         assertEquals(Arrays.asList("FNAC", market, "Focus", "AVS1 AVS2 AVS3", null),
            Arrays.asList(copy.get("SourceType"), copy.get("CatMarket"), copy.get("CatName"), copy.get("AvsCatalogue"),
               copy.get("CatHelpContext")));
      }
      // Transit, whose model matches no catalogue, and Other, whose number has no FEUC record, are
      // expected to give no documents.
      assertEquals(0, query("meta_documenttype:CL CatName:(Transit OR Other)").size());
      // Only the FEUC file is expected in the CL version, though FNAC, catalogue and CATAPP data
      // also reach the documents.
      assertVersion("CL", "FEUC|feuc.dat");
   }

   @Test
   public void retrieveClReadsTheCatalogListDocumentsBack() throws Exception
   {
      buildCatalogList();
      BuilderContext context = new BuilderContext(new StatusMonitor(new DataExchanger(null)));
      context.setBuilderFactory(new ObjectFactory());

      // Records keyed by id in a TreeMap, so keySet lists them sorted: the two FNAC copies first,
      // then the FEUC documents.
      TreeMap<String, CatalogListSmartRecord> byId = new TreeMap<String, CatalogListSmartRecord>();
      for (CatalogListSmartRecord record : BuilderRetrievalUtils.retrieveCL(context))
      {
         byId.put(record.getRecordId(), record);
      }

      assertEquals("[CLK1DE, CLK1GB, CLK1HC1, CLK2HC2]", byId.keySet().toString());
      CatalogListSmartRecord focus = byId.get("CLK1GB");
      // CatNumber, MenuCategory and CatIsFinal come back as Integers and the start date as a
      // string; the FNAC copy carries the FEUC searchable models and start date.
      assertEquals(Arrays.asList("K1", "CL", "GB", "S1 S2", "1201", 12, 3, 1),
         Arrays.asList(focus.getCatalogueCode(), focus.getMetaDocumenttype(), focus.getCatMarket(),
            focus.getCatSearchableModels(), focus.getCatStartDate(), focus.getCatNumber(), focus.getMenuCategory(),
            focus.getCatIsFinal()));
   }

   @Test
   public void directVisualAccessWalksTheHierarchyToTheAttachedSectionsAndCallouts() throws Exception
   {
      SolrTestSupport.writeSource("catalogue", "catalogue.csv", CATALOGUES);
      // Each child code extends its parent's by two chars down to the sections at type 4; the type
      // 5 row K101020305 adds callout 05 to section K1010203, and K20102031 extends K20102 by
      // three chars.
      SolrTestSupport.writeSource("cathierarchy", "cathierarchy.csv", "CatHierarchy,Parent,Type,Cat,Lex,Illust,Qty,Spn,Shared",
         "K1,,1,K1,L1,,,,", "K101,K1,2,K1,L2,,,,", "K10102,K101,3,K1,L3,,,,", "K1010203,K10102,4,K1,L4,,,,",
         "K101020305,K1010203,5,K1,L5,,,,", "K1010204,K10102,4,K1,L6,,,,", "K2,,1,K2,L7,,,,", "K201,K2,2,K2,L8,,,,",
         "K20102,K201,3,K2,L9,,,,", "K20102031,K20102,4,K2,L10,,,,", "K8,,8,K8,L11,,,,", "K801,K8,2,K8,L12,,,,",
         "K80102,K801,3,K8,L13,,,,", "K8010203,K80102,4,K8,L14,,,,");
      SolrTestSupport.writeSource("catdirectacs", "catdirectacs.csv", DIRECT_ACS);
      importSources("catalogue", "cathierarchy", "catdirectacs");

      BuildRunner.main(new String[] { "directvisualaccess-config.xml" });

      // One document per CATDIRECTACS row: two for K1, one for K2 and one for K8 from the K9 row.
      assertEquals(4, query("meta_documenttype:DVA CatalogueCode:(K1 OR K2 OR K8)").size());
      // The section code is the hierarchy code after the catalogue code, K1010203 giving 010203,
      // split into major group 01, group 02 and sub-group 03; the illustration code is the file
      // name without directory and extension.
      assertEquals("{CalloutCode=, CatalogueCode=K1, DVALex=DL1, GroupIndex=02, IllustrationCode=SEC1, "
         + "MajorGroupIndex=01, SectionCode=010203, SourceType=CATMAN, SubGroupIndex=03, id=DVACATMANK1010203SEC1, "
         + "meta_documenttype=DVA}", fields("meta_documenttype:DVA IllustrationCode:SEC1 CatalogueCode:K1"));
      // The callout row keeps its section's code and id and puts the trailing 05 into CalloutCode.
      assertEquals("{CalloutCode=05, CatalogueCode=K1, DVALex=DL2, GroupIndex=02, IllustrationCode=CALL1, "
         + "MajorGroupIndex=01, SectionCode=010203, SourceType=CATMAN, SubGroupIndex=03, id=DVACATMANK1010203CALL1, "
         + "meta_documenttype=DVA}", fields("meta_documenttype:DVA IllustrationCode:CALL1"));
      // A Gcat catalogue keeps two characters of the sub-group index.
      assertEquals("{CalloutCode=, CatalogueCode=K2, DVALex=DL3, GroupIndex=02, IllustrationCode=GC1, "
         + "MajorGroupIndex=01, SectionCode=0102031, SourceType=GCAT, SubGroupIndex=03, id=DVAGCATK20102031GC1, "
         + "meta_documenttype=DVA}", fields("meta_documenttype:DVA IllustrationCode:GC1"));
      // A shared catalogue (type 8) also carries the catalogue code of the attachment.
      assertEquals("K9", single("meta_documenttype:DVA CatalogueCode:K8").get("CatalogueCodes"));
      assertVersion("DVA", "CATDIRECTACS|catdirectacs.csv");
   }

   @Test
   public void directVisualAccessGiGivesOneDocumentPerAttachFile() throws Exception
   {
      SolrTestSupport.writeSource("catdirectacs", "catdirectacs.csv", DIRECT_ACS);
      importSources("catdirectacs");

      BuildRunner.main(new String[] { "directvisualaccessgi-config.xml" });

      // Three files, so three documents, though the source has four rows.
      assertEquals(3, query("meta_documenttype:DVAGI IllustrationCode:(SEC1 OR CALL1 OR GC1)").size());
      // Every catalogue of a file in file order; the file's first row gives the lexicon.
      assertEquals("{CatalogueCodes=K1 K9, DVALex=DL1, IllustrationCode=SEC1, id=SEC1, meta_documenttype=DVAGI}",
         fields("meta_documenttype:DVAGI IllustrationCode:SEC1"));
      assertEquals("{CatalogueCodes=K2, DVALex=DL3, IllustrationCode=GC1, id=GC1, meta_documenttype=DVAGI}",
         fields("meta_documenttype:DVAGI IllustrationCode:GC1"));
      assertVersion("DVAGI", "CATDIRECTACS|catdirectacs.csv");
   }

   @Test
   public void vehicleFeatureCodesCompleteEachFeatureFromItsCatalogueAndAvsCode() throws Exception
   {
      // K9 is no known catalogue and AVSX no known AVS code.
      SolrTestSupport.writeSource("catfeature", "catfeature.csv", "CatFeature,Avs,Group", "K1,AVS1,G1", "K9,AVSX,G3");
      SolrTestSupport.writeSource("avscode", "avscode.csv", "Avs,GroupType,Family,Lex,File", "AVS1,GT1,FAM1,LXA1,a.tif");
      SolrTestSupport.writeSource("catalogue", "catalogue.csv", CATALOGUES);
      importSources("catfeature", "avscode", "catalogue");

      BuildRunner.main(new String[] { "vfc-config.xml" });

      assertEquals("{AvsCode=AVS1, AvsFamilyCode=FAM1, AvsGroupType=GT1, AvsLexiconCode=LXA1, CatalogueCode=K1, "
         + "CatalogueLexiconCode=LXK1, CatalogueType=Catman, ExtendedLexiconCode=EXT1, Group=G1, ProductType=CAR, "
         + "id=VFCK1|AVS1|G1, meta_documenttype=VFC}", fields("meta_documenttype:VFC CatalogueCode:K1"));
      // An unknown catalogue and AVS code leave only the feature's own fields.
      assertEquals("{AvsCode=AVSX, CatalogueCode=K9, Group=G3, id=VFCK9|AVSX|G3, meta_documenttype=VFC}",
         fields("meta_documenttype:VFC CatalogueCode:K9"));
      // Unlike CL, the VFC version lists all three sources, in this order.
      assertVersion("VFC", "CATFEATURE|catfeature.csv", "AVSCODE|avscode.csv", "CATALOGUE|catalogue.csv");
   }

   @Test
   public void thinkVinMapsTheCodedFieldsOfEachRecordToKnownAvsCodes() throws Exception
   {
      // AVS codes the coded fields can match; TRZZ2 ends in 2, which neither the "0" nor the "1"
      // suffix yields.
      SolrTestSupport.writeSource("avscode", "avscode.csv", "Avs,GroupType,Family,Lex,File", "ENA00,E,EN,L,",
         "VL7A1,V,VL,L,", "XY0,C,CS,L,", "PNT010,P,PT,L,", "TRZZ2,T,TR,L,");
      importSources("avscode");
      // Fixed-width records of 89 chars: 17-char VIN, 8-char build date, then two 32-char coded
      // fields; the second record's 64-char pad spans both.
      String first = String.format("%-17s%s%-32s%-32s", "TVIN0000000000001", "20200115", "7A  XY    A ZZ", "PNT01");
      String second = String.format("%-17s%s%-64s", "TVIN0000000000002", "00000000", "QQ");
      // The trailing "short" is 5 chars, less than a record.
      SolrTestSupport.writeSource("thinkvin", "thinkvin.dat", first + second + "short");

      BuildRunner.main(new String[] { "thinkvin-config.xml" });

      // Prefix + code + "0", else + "1", else none; blank fields give none.
      assertEquals("{BuildDate=20200115, CabStyle=XY0, Engine=ENA00, Paint=PNT010, VehicleLine=VL7A1, "
         + "Vin=TVIN0000000000001, id=PFCTVIN0000000000001, meta_documenttype=PFC, meta_sourceregion=EUR, "
         + "meta_sourcetype=THINKVIN, meta_updated=0}", fields("meta_documenttype:PFC Vin:TVIN0000000000001"));
      // A zero build date is left out; the short tail of the file is no record.
      assertNull(single("meta_documenttype:PFC Vin:TVIN0000000000002").get("BuildDate"));
      // Only the two full records give PFC documents.
      assertEquals(2, query("meta_documenttype:PFC Vin:TVIN*").size());
      // The THINKVIN build is expected to write no VERSION document.
      assertEquals(0, query("meta_documenttype:VERSION versionDocType:PFC").size());
   }
}
