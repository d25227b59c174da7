/*
 * Runs the infostore import end to end against the in-process Solr of SolrTestSupport. Each test
 * writes source files under the shared source root, runs InfostorePoster.main or the post helper
 * with a config, and queries the infostore-FEU core, or the infostore core for the Ford factory,
 * for what was posted. One Solr and one source root serve every test in the JVM, so tests that
 * reuse a folder and core rely on a run replacing the documents of an earlier run rather than
 * adding to them.
 */
package au.com.obbetix.feu.datafactory.dataimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.obbetix.datafactory.SolrTestSupport;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.dataimport.DataPoster;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.datafactory.reader.BadFileFormatException;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.junit.Test;

public class InfostorePosterTest
{
   /**
    * The core that InfostorePoster.main posts to, going by the assertions; the Ford test checks
    * this core stays untouched.
    */
   static final String INFOSTORE = "infostore-FEU";


   @Test
   public void importsNoteFileSkippingHeaderAndShortRows() throws Exception
   {
      // The header row and the three-field SHORT row are not expected as documents, which leaves
      // two NOTE documents.
      SolrTestSupport.writeSource("note", "notes.csv",
         "Note,Language,Market,Component,ComponentType,Subject,Body,Disclaimer",
         "WARN,EN,AUS,C1,PART,LS1,LB1,LD1",
         "INFO,DE,XXX,C2,PART,LS2,,LD2",
         "SHORT,EN,AUS");

      // A second run replaces the documents of the first.
      InfostorePoster.main(new String[] { " note-config.xml " });
      // The first call's padded config name is expected to be accepted as it stands, and the
      // assertions after the second call still find only two notes.
      InfostorePoster.main(new String[0]);

      SolrDocumentList notes = SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE");
      assertEquals(2, notes.size());
      // Market AUS is expected to yield CountryCode AU, while the unknown market XXX of the INFO
      // row yields no CountryCode but keeps MarketCode.
      SolrDocument warn = SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE NoteType:WARN").get(0);
      assertEquals("AU", warn.get("CountryCode"));
      assertEquals("LS1", warn.get("SubjectLexiconCode"));
      // The record id is the eight fields joined with nothing between:
      // WARN+EN+AUS+C1+PART+LS1+LB1+LD1.
      assertEquals("WARNENAUSC1PARTLS1LB1LD1", warn.get("RecordId"));
      SolrDocument info = SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE NoteType:INFO").get(0);
      assertNull(info.get("CountryCode"));
      // The INFO row's empty Body field gives no BodyLexiconCode field at all, not an empty one.
      assertNull(info.get("BodyLexiconCode"));
      assertEquals("XXX", info.get("MarketCode"));

      SolrDocumentList meta = SolrTestSupport.query(INFOSTORE, "meta_documenttype:META_DATA meta_sourcetype:NOTE");
      assertEquals(1, meta.size());
      assertEquals("notes.csv", meta.get(0).get("meta_sourcename"));
      // Each note points at its file's META_DATA document through meta_recordid.
      assertEquals(meta.get(0).get("id"), warn.get("meta_recordid"));
   }

   @Test
   public void failedImportLeavesTheLastImportInPlace() throws Exception
   {
      SolrTestSupport.writeSource("note", "notes.csv", "WARN,EN,AUS,C1,PART,LS1,LB1,LD1", "INFO,DE,XXX,C2,PART,LS2,,LD2");
      InfostorePoster.main(new String[] { "note-config.xml" });
      File root = SolrTestSupport.sourceRoot();
      // With the folder renamed, the next run finds no source; main must not throw, since the test
      // goes on.
      assertTrue(new File(root, "note").renameTo(new File(root, "note-moved")));

      InfostorePoster.main(new String[] { "note-config.xml" });

      // Nothing of the failed post is left to a later commit.
      SolrTestSupport.client(INFOSTORE).commit();
      // Counts equal to those of the first run show the failed run neither deleted nor added
      // anything.
      assertEquals(2, SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE").size());
      assertEquals(1, SolrTestSupport.query(INFOSTORE, "meta_documenttype:META_DATA meta_sourcetype:NOTE").size());
   }

   @Test
   public void importsRctRowsOfEightFieldsOnly() throws Exception
   {
      // The comment line and the four-field ILL1,7 row are expected to be skipped, leaving two RCT
      // documents.
      SolrTestSupport.writeSource("rct", "rects.csv", "// illustration rectangles", "ILL1,5,10,20,30,40,H,1", "ILL1,6,11,21,31,41,H,2",
         "ILL1,7,12,22");

      InfostorePoster.main(new String[] { "rct-config.xml" });

      SolrDocumentList rects = SolrTestSupport.query(INFOSTORE, "meta_documenttype:RCT");
      assertEquals(2, rects.size());
      SolrDocument rect = SolrTestSupport.query(INFOSTORE, "meta_documenttype:RCT CalloutCode:6").get(0);
      assertEquals("ILL1", rect.get("IllustrationName"));
      // CalloutCode 6 picks the second row, whose sixth field, 41, is expected in Bottom.
      assertEquals("41", rect.get("Bottom"));
   }

   @Test
   public void importsCatDirectAcsRowsWhoseLastFieldsAreEmpty() throws Exception
   {
      SolrTestSupport.writeSource("catdirectacs", "acs.csv", "CatalogueDirectAcs,Hierarchy,File,Lexicon", "C1,H1,f1.pdf,LX1",
         "C2,H2,f2.pdf,", "C3,H3,,");

      // The rows with empty trailing fields, C2 and C3, must still count, so all three rows become
      // documents.
      InfostorePoster.main(new String[] { "catdirectacs-config.xml" });

      assertEquals(3, SolrTestSupport.query(INFOSTORE, "meta_documenttype:CATDIRECTACS").size());
   }

   @Test
   public void importsFixedLengthFeucRecords() throws Exception
   {
      File dir = new File(SolrTestSupport.sourceRoot(), "feuc");
      dir.mkdirs();
      // The buffer is zero-filled, so every byte not set below reads as zero; records are 1146
      // bytes each, record n starting at (n-1)*1146.
      ByteBuffer file = ByteBuffer.allocate(2 * 1146).order(ByteOrder.LITTLE_ENDIAN);
      for (int n = 1; n <= 2; n++)
      {
         int start = (n - 1) * 1146;
         file.put(start, ("Catalogue " + n).getBytes(StandardCharsets.ISO_8859_1));
         // Writes 41 for record 1 and 42 for record 2, which the catNumber:42 query below uses to
         // pick record 2.
         file.putShort(start + 100, (short) (40 + n));
         file.put(start + 202, "FOCUS".getBytes(StandardCharsets.ISO_8859_1));
         file.put(start + 224, "FIESTA".getBytes(StandardCharsets.ISO_8859_1));
         file.putShort(start + 982, (short) 2001);
         file.putShort(start + 1074, (short) 2);
      }
      Files.write(new File(dir, "catalogues.dat").toPath(), file.array());

      InfostorePoster.main(new String[] { "feuc-config.xml" });

      assertEquals(2, SolrTestSupport.query(INFOSTORE, "meta_documenttype:FEUC").size());
      SolrDocument feuc = SolrTestSupport.query(INFOSTORE, "meta_documenttype:FEUC catNumber:42").get(0);
      assertEquals("Catalogue 2", feuc.get("catName"));
      List<?> models = (List<?>) feuc.get("catModelStrs");
      // The third model slot is all zero bytes and is expected to read as an empty string.
      assertEquals(Arrays.asList("FOCUS", "FIESTA", ""), models.subList(0, 3));
      assertEquals("2001", ((List<?>) feuc.get("pubDateFrom")).get(0));
      assertEquals(2, feuc.get("catNoModels"));

      // A file that is not made of whole records is refused.
      Files.write(new File(dir, "catalogues.dat").toPath(), new byte[1000]);
      try
      {
         // The 1000-byte file is shorter than one 1146-byte record; post, unlike main in the
         // failed-import test, lets the reader's exception reach the caller.
         post("feuc-config.xml", new ObjectFactory());
         fail("a file of a partial record was read");
      }
      catch (BadFileFormatException e)
      {
         assertTrue(e.getMessage().contains("1146"));
      }
   }

   @Test
   public void writesOneSynonymFilePerLanguage() throws Exception
   {
      File webAppData = Files.createTempDirectory("webapp").toFile();
      // The synonym files are written to the folder this property names, here a fresh temporary
      // folder.
      System.setProperty("webapp.data.dir", webAppData.getPath());
      SolrTestSupport.writeSource("synonym", "synonyms.csv", "// group,language,phrase", "G1,EN,car", "G1,EN,auto", "G2,EN,truck,lorry",
         "G1,DE,W\u00e4gen", "no comma", "G1,DE,Auto");

      InfostorePoster.main(new String[] { "synonym-config.xml" });

      List<String> english = Files.readAllLines(new File(webAppData, "en_synonym.txt").toPath());
      // Sorted because the assertion should not depend on the order the lines are written in.
      english.sort(null);
      assertEquals(Arrays.asList("car,auto", "truck,lorry"), english);
      // Written in UTF-8 whatever the platform's charset; a line without a comma is skipped.
      assertEquals(Arrays.asList("W\u00e4gen,Auto"), Files.readAllLines(new File(webAppData, "de_synonym.txt").toPath()));
      // Synonyms go only to the files, with nothing posted to the infostore.
      assertEquals(0, SolrTestSupport.query(INFOSTORE, "meta_sourcetype:SYNONYM").size());
   }

   @Test
   public void unknownSourceTypeFailsAtInitNamingIt() throws Exception
   {
      File config = File.createTempFile("unknown", "-config.xml");
      Files.write(config.toPath(), "<config><source><type>NOSUCH</type></source></config>".getBytes());
      try
      {
         // init is expected to reject the unknown type itself, before any file is read.
         new ObjectFactory().init(RepositoryType.INFOSTORE, new XMLConfiguration(config), false);
         fail("an unknown source type was accepted");
      }
      catch (IllegalArgumentException e)
      {
         assertTrue(e.getMessage().contains("NOSUCH"));
      }
   }

   @Test
   public void defaultFordFactoryPostsFilesOfTheConfigDirectoryToCoreInfostore() throws Exception
   {
      SolrTestSupport.writeSource("ford-notes", "ford.csv", "FORD1,EN,AUS,C1,PART,LS1,LB1,LD1", "FORD2,EN,AUS,C2,PART,LS2,LB2,LD2");
      File dir = new File(SolrTestSupport.sourceRoot(), "ford-notes");
      File config = File.createTempFile("note", "-config.xml");
      // The config gives the absolute source folder, so no lookup under data.source.dir is needed.
      Files.write(config.toPath(), ("<config><source><type>NOTE</type><fileFormat>DELIMITERED</fileFormat><directory>"
         + dir.getAbsolutePath() + "</directory></source></config>").getBytes());

      post(config.getPath(), new DefaultFordObjectFactory());

      // The default Ford factory posts to the plain infostore core.
      assertEquals(2, SolrTestSupport.query("infostore", "meta_documenttype:NOTE").size());
      assertEquals(1, SolrTestSupport.query("infostore", "meta_documenttype:META_DATA meta_sourcename:ford.csv").size());
      assertEquals(0, SolrTestSupport.query(INFOSTORE, "NoteType:FORD* OR meta_sourcename:ford.csv").size());
   }

   /**
    * Posts one config with the given factory directly through DataPoster, then calls complete.
    */
   static void post(String config, ObjectFactory factory) throws Exception
   {
      DataPoster poster = new DataPoster();
      // Without doPost set, nothing would be sent to Solr for the queries to find.
      poster.doPost = true;
      // The status monitor is built over a DataExchanger of the same factory that does the
      // posting.
      poster.post(new String[] { config }, RepositoryType.INFOSTORE, factory, new StatusMonitor(new DataExchanger(factory)));
      poster.complete();
   }
}
