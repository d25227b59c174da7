/*
 * Integration tests that write small CSV sources, post them into the infostore with
 * InfostorePoster, run BuildRunner and then query the smartstore-FEU core for the documents built.
 * The price and part number sources are posted once for the class, and the price tests read them.
 * A recording StatusMonitor subclass keeps every process and source monitor it starts, so tests
 * that call runBuild or runBuildDbProcess directly can check the status of each config's job and
 * of the run as a whole.
 */
package au.com.obbetix.feu.datafactory.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.obbetix.datafactory.SolrTestSupport;
import au.com.obbetix.datafactory.common.OptimizationCommand;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.dataimport.Mode;
import au.com.obbetix.datafactory.monitor.ProcessMonitor;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.datafactory.monitor.status.Status;
import au.com.obbetix.feu.datafactory.data.PartNumberType;
import au.com.obbetix.feu.datafactory.dataimport.DataExchanger;
import au.com.obbetix.feu.datafactory.dataimport.InfostorePoster;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.solr.client.solrj.impl.Http2SolrClient;
import org.apache.solr.client.solrj.request.CoreAdminRequest;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.util.NamedList;
import org.junit.BeforeClass;
import org.junit.Test;

public class BuildRunnerTest
{
   static final String SMARTSTORE = "smartstore-FEU";

   @BeforeClass
   public static void importPrices() throws Exception
   {
      // Two prices, one per market; P2 has empty discount and surcharge columns, which the PRICE
      // test expects kept as empty slots.
      SolrTestSupport.writeSource("price", "prices.csv", "PartPrice,Market,Currency,Tax,Price,Discount,Surcharge",
         "P1,AUS,AUD,T1,10.50,D1,2", "P2,DEU,EUR,T2,20.00,,");
      SolrTestSupport.writeSource("partnum", "partnums.csv", "PartNum,Number,Type",
         "P1,MLI-7," + PartNumberType.Mli.getNumericCode(), "P2,ENG-1," + PartNumberType.Engineering.getNumericCode());
      // Posts the written sources into the infostore so the smartstore builds in the tests have
      // input to read.
      InfostorePoster.main(new String[] { "price-config.xml" });
      InfostorePoster.main(new String[] { "partnum-config.xml" });
   }

   static SolrDocument single(String query) throws Exception
   {
      SolrDocumentList documents = SolrTestSupport.query(SMARTSTORE, query);
      // Fails with the query as message unless exactly one document matches.
      assertEquals(query, 1, documents.size());
      return documents.get(0);
   }

   @Test
   public void postsTaxRatesIntoTheSmartstore() throws Exception
   {
      SolrTestSupport.writeSource("taxrate", "taxrates.csv", "TaxRate,Location,Type,Lexicon,Default",
         "T1,AUS,GST,LT1,Y", "T2,DEU,VAT,LT2,N");

      // Runs with no arguments; the test expects the tax rate documents among what it posts.
      SmartstorePoster.main(new String[0]);

      assertEquals(2, SolrTestSupport.query(SMARTSTORE, "meta_documenttype:TAXRATE").size());
      // The source market DEU is expected to come out as the two-letter LocationRef DE.
      assertEquals("DE", single("meta_documenttype:TAXRATE TaxCode:T2").get("LocationRef"));
   }

   @Test
   public void buildsPricesThenTheVersionSummary() throws Exception
   {
      BuildRunner.main(new String[0]);

      assertEquals(2, SolrTestSupport.query(SMARTSTORE, "meta_documenttype:PRICE").size());
      // PriceValues is the source row joined with "|" in column order, and the market AUS gives
      // CountryCode AU.
      assertEquals("P1|AUS|AUD|T1|10.50|D1|2", single("meta_documenttype:PRICE CountryCode:AU").get("PriceValues"));
      assertEquals("P2|DEU|EUR|T2|20.00||", single("meta_documenttype:PRICE CountryCode:DE").get("PriceValues"));
      assertEquals("T1", single("meta_documenttype:TAXCODES LocationRef:AU").get("Codes"));
      assertEquals("D1", single("meta_documenttype:DISCOUNTCODES LocationRef:AU").get("Codes"));
      assertEquals("MLI-7", single("meta_documenttype:MLICODES LocationRef:AU").get("Codes"));
      // P2's only part number is of the Engineering type, so the DE document exists but carries no
      // MLI Codes.
      assertEquals(null, single("meta_documenttype:MLICODES LocationRef:DE").get("Codes"));
      String descriptor = (String) ((List<?>) single("meta_documenttype:VERSION versionDocType:PRICE")
         .get("versionDescriptors")).get(0);
      // The descriptor begins with the document type and source file name; the rest is not
      // checked.
      assertTrue(descriptor, descriptor.startsWith("PRICE|prices.csv|"));

      BuildRunner.main(new String[] { "versionsummary-config.xml" });

      SolrDocument summary = single("meta_documenttype:VERSIONSUMMARY");
      assertTrue(((List<?>) summary.get("versionDocTypes")).containsAll(Arrays.asList("PRICE", "TAXCODES")));
      // The summary stores each version descriptor prefixed with its document type, so the
      // descriptor read above must reappear as "PRICE|" plus itself.
      assertTrue(((List<?>) summary.get("versionDescriptors")).contains("PRICE|" + descriptor));
   }

   /** A status monitor that keeps the monitors it starts. */
   static StatusMonitor recording(List<ProcessMonitor> runs, List<SourceProcessMonitor> jobs)
   {
      // Backed by DataExchanger(null); each run monitor it hands out is an anonymous subclass that
      // is appended to runs and appends each source monitor it starts to jobs, in start order.
      return new StatusMonitor(new DataExchanger(null))
      {
         @Override
         public ProcessMonitor startNewProcessMonitor(RepositoryType repositoryType)
         {
            ProcessMonitor run = new ProcessMonitor(repositoryType)
            {
               @Override
               public SourceProcessMonitor startNewSourceProcessMonitor(String configName)
               {
                  // The superclass's source monitor is kept and returned unchanged, so the status
                  // it reaches during the build can be read afterwards.
                  SourceProcessMonitor job = super.startNewSourceProcessMonitor(configName);
                  jobs.add(job);
                  return job;
               }
            };
            runs.add(run);
            return run;
         }
      };
   }

   @Test
   public void marksAnUnknownConfigCrashedAndOptimisesTheDestinationOnce() throws Exception
   {
      List<SourceProcessMonitor> jobs = new ArrayList<SourceProcessMonitor>();
      List<ProcessMonitor> runs = new ArrayList<ProcessMonitor>();
      StatusMonitor statusMonitor = recording(runs, jobs);
      List<IBuildersFactory> repositories = Collections.<IBuildersFactory> singletonList(new ObjectFactory());

      // One job per config, in argument order: the first names no existing config file, the second
      // builds prices, the third the version summary.
      new BuildRunner().runBuild(new String[] { "nosuch-config.xml", "pricesmart-config.xml", "versionsummary-config.xml" },
         statusMonitor, OptimizationCommand.OPTIMIZE_AFTER_JOB_COMPLETED, Mode.UPDATE, repositories);

      assertEquals(Status.CRASHED, jobs.get(0).getStatus());
      assertEquals(Status.COMPLETED, jobs.get(1).getStatus());
      // The crashed job does not stop the later ones, and the run still ends COMPLETED.
      assertEquals(Status.COMPLETED, runs.get(0).getStatus());
      assertEquals(2, SolrTestSupport.query(SMARTSTORE, "meta_documenttype:PRICE").size());
      try (Http2SolrClient admin = new Http2SolrClient.Builder(SolrTestSupport.start()).build())
      {
         NamedList<?> index = CoreAdminRequest.getStatus(SMARTSTORE, admin).getCoreStatus(SMARTSTORE);
         // A single index segment after the run shows the smartstore core was optimised.
         assertEquals(1, ((NamedList<?>) index.get("index")).get("segmentCount"));
      }
   }

   @Test
   public void runBuildDbProcessCreatesTheBuildersOnTheGivenRepository() throws Exception
   {
      List<SourceProcessMonitor> jobs = new ArrayList<SourceProcessMonitor>();

      // OPTIMIZE_SKIP leaves the index as it is; only the single job's status is checked.
      new BuildRunner().runBuildDbProcess(new String[] { "pricesmart-config.xml" }, recording(new ArrayList<ProcessMonitor>(), jobs),
         OptimizationCommand.OPTIMIZE_SKIP, Mode.UPDATE, Collections.<IBuildersFactory> singletonList(new ObjectFactory()));

      assertEquals(Status.COMPLETED, jobs.get(0).getStatus());
   }
}
