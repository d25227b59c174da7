/*
 * Integration tests that post small CSV sources and check the LX, LX_AVS_GROUP, LINKEDSELL,
 * PARTSUBSSALES and SS documents built from them. The class setup posts lexicons, AVS family and
 * code, the HIERARCHY rows and a comment, then runs the lxsmart build once, so the lexicon tests
 * share its result. Helpers read one document, join chosen fields into a "|" text, turn
 * multi-valued fields into sets, split a SuperSession chain, and check that VERSION descriptors
 * start with the expected source names in any order. The last test overrides BuildRunner.build to
 * record the message of a failing build.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.obbetix.datafactory.SolrTestSupport;
import au.com.obbetix.datafactory.common.OptimizationCommand;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.dataimport.Mode;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.data.impl.LexiconDataRecord;
import au.com.obbetix.feu.datafactory.dataimport.DataExchanger;
import au.com.obbetix.feu.datafactory.dataimport.InfostorePoster;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;
import au.com.obbetix.feu.datafactory.smart.BuildRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds of lxsmart, lxavsgroup, linkedsell, partsubssales and supersession on small source files.
 */
public class BuildersPart2Test
{
   static final String SMARTSTORE = "smartstore-FEU";

   /**
    * Catalogues CA and CB, each down to one callout; H2 is used in both, H1 only in CA.
    */
   static final String[] HIERARCHY = { "CatHierarchy,Parent,Type,Catalogue,Lexicon,Illustration,Quantity,Part,Shared",
      "CA,,1,CA,HC,,,,", "CA1,CA,2,CA,H1,,,,", "CA12,CA1,3,CA,H2,,,,", "CA123,CA12,4,CA,H2,,,,", "CA123X,CA123,5,CA,H2,,,,",
      "CB,,1,CB,HC,,,,", "CB1,CB,2,CB,H2,,,,", "CB12,CB1,3,CB,H2,,,,", "CB123,CB12,4,CB,H2,,,,", "CB123Y,CB123,5,CB,H2,,,," };

   @BeforeClass
   public static void buildLexicons() throws Exception
   {
      // H1 has English and German rows, so eight lexicon rows cover seven codes; O1 alone has a
      // market.
      SolrTestSupport.writeSource("lx", "lx.csv", "Lexicon,Code,Language,Market,Description", "F,AF1,EN,,Body family",
         "A,AC1,EN,,Five doors", "H,HC,EN,,Catalogue", "H,H1,EN,,Engine", "H,H1,DE,,Motor", "H,H2,EN,,Pistons",
         "C,CM1,EN,,Fit with care", "O,O1,EN,GBR,Other text");
      SolrTestSupport.writeSource("avsfamily", "avsfamily.csv", "AvsFamily,Type,X,Eliminator,Lexicon", "F1,B,,N,AF1");
      SolrTestSupport.writeSource("avscode", "avscode.csv", "Avs,GroupType,Family,Lexicon,Attach", "A1,G,F1,AC1,");
      SolrTestSupport.writeSource("cathierarchy", "cathierarchy.csv", HIERARCHY);
      SolrTestSupport.writeSource("catcomment", "catcomment.csv", "CatComment,Lexicon,Type", "CA123X,CM1,AC");
      for (String source : new String[] { "lx", "avsfamily", "avscode", "cathierarchy", "catcomment" })
      {
         InfostorePoster.main(new String[] { source + "-config.xml" });
      }
      // Builds the LX documents once for every test of the class.
      BuildRunner.main(new String[] { "lxsmart-config.xml" });
   }

   static SolrDocument single(String query) throws Exception
   {
      SolrDocumentList documents = SolrTestSupport.query(SMARTSTORE, query);
      assertEquals(query, 1, documents.size());
      return documents.get(0);
   }

   /** The named fields of a document joined with "|", a missing one as "null". */
   static String fields(SolrDocument document, String... names)
   {
      // String.valueOf turns a missing field into "null", so an absent field shows as that word in
      // the joined text.
      return Arrays.stream(names).map(name -> String.valueOf(document.get(name))).collect(Collectors.joining("|"));
   }

   static Set<Object> values(Object field)
   {
      // A missing multi-valued field gives an empty set; order and duplicates are ignored.
      return field == null ? Collections.emptySet() : new HashSet<Object>((List<?>) field);
   }

   static Set<Object> set(Object... values)
   {
      return new HashSet<Object>(Arrays.asList(values));
   }

   /** The parts of a SuperSession value, e.g. "A B C " gives {A, B, C}. */
   static Set<Object> chain(String replacedPart) throws Exception
   {
      String superSession = (String) single("meta_documenttype:SS ReplacedPart:" + replacedPart).get("SuperSession");
      // Each part in the value is followed by a space, so the value must end with one; trim drops
      // it before splitting.
      assertTrue(superSession, superSession.endsWith(" "));
      return set((Object[]) superSession.trim().split(" "));
   }

   static void assertVersion(String docType, String... descriptorStarts) throws Exception
   {
      List<?> descriptors = (List<?>) single("meta_documenttype:VERSION versionDocType:" + docType).get("versionDescriptors");
      assertEquals(descriptors.toString(), descriptorStarts.length, descriptors.size());
      for (String start : descriptorStarts)
      {
         // Each expected start must match some descriptor, in any order, and the counts must be
         // equal.
         assertTrue(descriptors.toString(), descriptors.stream().anyMatch(d -> ((String) d).startsWith(start)));
      }
   }

   @Test
   public void buildsLexiconsWithTheVehicleLinesOfHierarchyAndComments() throws Exception
   {
      assertEquals(8, SolrTestSupport.query(SMARTSTORE, "meta_documenttype:LX LexiconCode:(AF1 OR AC1 OR HC OR H1 OR H2 OR CM1 OR O1)").size());
      assertEquals("Body family|null", fields(single("meta_documenttype:LX LexiconCode:AF1"), "Description", "VehicleLines"));
      assertNull(single("meta_documenttype:LX LexiconCode:AC1").get("VehicleLines"));
      // H2 is the lexicon of rows in both catalogues, so both vehicle lines are listed.
      assertEquals(set("CA", "CB"), values(single("meta_documenttype:LX LexiconCode:H2").get("VehicleLines")));
      // Every language row of H1 gets the vehicle line, not only the English one.
      assertEquals(set("CA"), values(single("meta_documenttype:LX LexiconCode:H1 LanguageCode:DE").get("VehicleLines")));
      // CM1 is reached through the CATCOMMENT row on callout CA123X, which lies in catalogue CA.
      assertEquals(set("CA"), values(single("meta_documenttype:LX LexiconCode:CM1").get("VehicleLines")));
      assertEquals("GBR|null", fields(single("meta_documenttype:LX LexiconCode:O1"), "MarketCode", "VehicleLines"));
      assertVersion("LX", "LX|lx.csv|");
   }

   @Test
   public void retrievesTheLexiconsOfAVehicleLine() throws Exception
   {
      BuilderContext context = new BuilderContext(new StatusMonitor(new DataExchanger(null)));
      context.setBuilderFactory(new ObjectFactory());

      Set<Object> found = new HashSet<Object>();
      for (LexiconDataRecord lexicon : BuilderRetrievalUtils.retrieveLexiconsByVehLine("CB", context))
      {
         found.add(lexicon.getLexiconCode() + "/" + lexicon.getLanguageCode() + "/" + lexicon.getDescription());
      }
      // CB's rows use only HC and H2, so neither H1 row nor CM1 is returned.
      assertEquals(set("HC/EN/Catalogue", "H2/EN/Pistons"), found);
      // With "CA OR CB" the test expects both lines' lexicons: HC, H1 in EN and DE, H2 and CM1,
      // five records.
      assertEquals(5, BuilderRetrievalUtils.retrieveLexiconsByVehLine("CA OR CB", context).size());
   }

   @Test
   public void buildsOneAvsGroupDocumentPerGroupCode() throws Exception
   {
      // G61 lists A1 twice; the build is expected to keep it once.
      SolrTestSupport.writeSource("avsgroup", "avsgroup.csv", "AvsGroup,Avs", "G61,A1", "G61,A2", "G61,A1", "G62,A3");
      InfostorePoster.main(new String[] { "avsgroup-config.xml" });

      BuildRunner.main(new String[] { "lxavsgroup-config.xml" });

      List<?> codes = (List<?>) single("meta_documenttype:LX_AVS_GROUP AvsGroupCode:G61").get("AvsCodes");
      assertEquals(set("A1", "A2"), new HashSet<Object>(codes));
      assertEquals(2, codes.size());
      assertEquals(Arrays.asList("A3"), single("meta_documenttype:LX_AVS_GROUP AvsGroupCode:G62").get("AvsCodes"));
      assertVersion("LX_AVS_GROUP", "AVSGROUP|avsgroup.csv|");
   }

   @Test
   public void buildsOneLinkedSellPerAdditionalSaleOfCallouts() throws Exception
   {
      SolrTestSupport.writeSource("cathierarchy", "cathierarchy.csv", HIERARCHY);
      // Two callout-to-callout rows with quantities "2.0" and "1", and one row from group CA12
      // with no quantity.
      SolrTestSupport.writeSource("cataddsale", "cataddsale.csv", "CatAddSales,Related,Type,Quantity,Lexicon",
         "CA123X,CB123Y,LS,2.0,", "CB123Y,CA123X,AS,1,", "CA12,CB123Y,LS,,");
      InfostorePoster.main(new String[] { "cathierarchy-config.xml" });
      InfostorePoster.main(new String[] { "cataddsale-config.xml" });

      BuildRunner.main(new String[] { "linkedsell-config.xml" });

      // A callout code splits into catalogue, section and callout, CA123X giving CA, 123 and X;
      // the quantity "2.0" is stored as 2.
      assertEquals("CA|123|X|CB|123|Y|2|LS", fields(single("meta_documenttype:LINKEDSELL id:LINKEDSELLCA123XCB123Y"),
         "CatalogueCode", "SectionCode", "CalloutCode", "RelatedCatalogueCode", "RelatedSectionCode", "RelatedCalloutCode",
         "Quantity", "AdditionalSaleType"));
      assertEquals("CA", single("meta_documenttype:LINKEDSELL id:LINKEDSELLCB123YCA123X").get("RelatedCatalogueCode"));
      // A group is no callout: the primary side stays empty, as does a blank quantity.
      assertEquals("null|null|null|null|CB|123|Y", fields(single("meta_documenttype:LINKEDSELL id:LINKEDSELLCA12CB123Y"),
         "CatalogueCode", "SectionCode", "CalloutCode", "Quantity", "RelatedCatalogueCode", "RelatedSectionCode",
         "RelatedCalloutCode"));
      // Both sources the LINKEDSELL build reads are named in its version.
      assertVersion("LINKEDSELL", "CATADDSALE|cataddsale.csv|", "CATHIERARCHY|cathierarchy.csv|");
   }

   @Test
   public void buildsOnePartSubsSalesDocumentPerRow() throws Exception
   {
      // The second row's lexicon is a single space.
      SolrTestSupport.writeSource("partsubssales", "partsubssales.csv", "PartSubsSales,Alt,Qty,Lex", "PS61,PS62,2.0,L1",
         "PS63,PS64,1, ");
      InfostorePoster.main(new String[] { "partsubssales-config.xml" });

      BuildRunner.main(new String[] { "partsubssales-smart-config.xml" });

      String[] names = { "AlternativeFinis", "Quantity", "LexiconCode" };
      assertEquals("PS62|2|L1", fields(single("meta_documenttype:PARTSUBSSALES Finis:PS61"), names));
      // Quantity "1" stays 1 and the blank lexicon leaves no LexiconCode.
      assertEquals("PS64|1|null", fields(single("meta_documenttype:PARTSUBSSALES Finis:PS63"), names));
      assertVersion("PARTSUBSSALES", "PARTSUBSSALES|partsubssales.csv|");
   }

   @Test
   public void buildsOneSupersessionPerRowWithCommentAndCountry() throws Exception
   {
      SolrTestSupport.writeSource("lx", "lx.csv", "Lexicon,Code,Language,Market,Description", "S,SSL,EN,,Replaced for safety");
      // SP1 carries market AUS, OSI flag Y and lexicon SSL; SP3 has no market or lexicon and flag
      // N.
      SolrTestSupport.writeSource("ss", "ss.csv", "Supersession,New,Qty,Market,Group,Osi,Lex", "SP1,SP2,1.0,AUS,,Y,SSL",
         "SP3,SP4,2,,,N,");
      InfostorePoster.main(new String[] { "lx-config.xml" });
      InfostorePoster.main(new String[] { "ss-config.xml" });

      BuildRunner.main(new String[] { "supersession-config.xml" });

      String[] names = { "ReplacingPart", "ReplacingPartCode", "SsQty", "Comments", "MarketCode", "CountryCode" };
      // Comments takes the description of lexicon SSL, and market AUS maps to country AU.
      assertEquals("SP2|Y|1|Replaced for safety|AUS|AU", fields(single("meta_documenttype:SS ReplacedPart:SP1"), names));
      assertEquals(set("SP1", "SP2"), chain("SP1"));
      // Without a market, MarketCode is absent and CountryCode is "ALL".
      assertEquals("SP4|N|2|null|null|ALL", fields(single("meta_documenttype:SS ReplacedPart:SP3"), names));
      assertVersion("SS", "SS|ss.csv|");
   }

   @Test
   public void walksSupersessionChainsWithinTheMarketAndFailsOnAnUnmappedMarket() throws Exception
   {
      // A chain SA to SB to SC to SD to SW: the first two rows are GBR, SC has no market and SD is
      // DEU.
      String[] rows = { "Supersession,New,Qty,Market,Group,Osi,Lex", "SA,SB,1,GBR,,Y,", "SB,SC,1,GBR,,Y,", "SC,SD,1,,,Y,",
         "SD,SW,1,DEU,,Y," };
      SolrTestSupport.writeSource("ss", "ss.csv", rows);
      InfostorePoster.main(new String[] { "ss-config.xml" });

      BuildRunner.main(new String[] { "supersession-config.xml" });

      // Forward through GBR and "ALL" rows, never into DEU; backward from SB reaches SA.
      assertEquals(set("SA", "SB", "SC", "SD"), chain("SA"));
      assertEquals(set("SA", "SB", "SC", "SD"), chain("SB"));
      // A row without market looks under every market, both ways.
      assertEquals(set("SA", "SB", "SC", "SD", "SW"), chain("SC"));
      assertEquals(set("SC", "SD", "SW"), chain("SD"));
      // DEU maps to country DE.
      assertEquals("DE", single("meta_documenttype:SS ReplacedPart:SD").get("CountryCode"));

      List<String> rowsWithNewMarket = new ArrayList<String>(Arrays.asList(rows));
      // ZZZ is a market the build has no mapping for, so this build is expected to fail.
      rowsWithNewMarket.add("SM,SN,1,ZZZ,,Y,");
      SolrTestSupport.writeSource("ss", "ss.csv", rowsWithNewMarket.toArray(new String[0]));
      InfostorePoster.main(new String[] { "ss-config.xml" });
      List<String> failures = new ArrayList<String>();
      BuildRunner runner = new BuildRunner()
      {
         @Override
         protected void build(SmartstoreBuilder builder, SourceProcessMonitor monitor) throws Exception
         {
            try
            {
               super.build(builder, monitor);
            }
            catch (Exception e)
            {
               // The message is kept for the assertion and the exception rethrown, so the runner
               // still sees the build fail.
               failures.add(e.getMessage());
               throw e;
            }
         }
      };
      // runBuild is called directly so that the overridden build is used.
      runner.runBuild(new String[] { "supersession-config.xml" }, new StatusMonitor(new DataExchanger(null)),
         OptimizationCommand.OPTIMIZE_SKIP, Mode.UPDATE, Collections.<IBuildersFactory> singletonList(new ObjectFactory()));

      // The message lists the new market after the colon, followed by a space.
      assertEquals(Arrays.asList("New markets in the supersession source data : ZZZ "), failures);
   }
}
