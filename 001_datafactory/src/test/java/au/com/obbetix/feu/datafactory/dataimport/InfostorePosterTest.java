package au.com.obbetix.feu.datafactory.dataimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import au.com.obbetix.datafactory.SolrTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.junit.BeforeClass;
import org.junit.Test;

public class InfostorePosterTest
{
   static final String INFOSTORE = "infostore-FEU";

   static File         sourceRoot;

   @BeforeClass
   public static void startSolr() throws Exception
   {
      SolrTestSupport.start();
      sourceRoot = Files.createTempDirectory("sources").toFile();
      System.setProperty("data.source.dir", sourceRoot.getPath());
   }

   /**
    * Writes the lines as the one file of a source folder under the source root.
    */
   static void writeSource(String folder, String fileName, String... lines) throws Exception
   {
      File dir = new File(sourceRoot, folder);
      dir.mkdirs();
      Files.write(new File(dir, fileName).toPath(), String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
   }

   @Test
   public void importsNoteFileSkippingHeaderAndShortRows() throws Exception
   {
      writeSource("note", "notes.csv",
         "Note,Language,Market,Component,ComponentType,Subject,Body,Disclaimer",
         "WARN,EN,AUS,C1,PART,LS1,LB1,LD1",
         "INFO,DE,XXX,C2,PART,LS2,,LD2",
         "SHORT,EN,AUS");

      // A second run replaces the documents of the first.
      InfostorePoster.main(new String[] { " note-config.xml " });
      InfostorePoster.main(new String[0]);

      SolrDocumentList notes = SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE");
      assertEquals(2, notes.size());
      SolrDocument warn = SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE NoteType:WARN").get(0);
      assertEquals("AU", warn.get("CountryCode"));
      assertEquals("LS1", warn.get("SubjectLexiconCode"));
      assertEquals("WARNENAUSC1PARTLS1LB1LD1", warn.get("RecordId"));
      SolrDocument info = SolrTestSupport.query(INFOSTORE, "meta_documenttype:NOTE NoteType:INFO").get(0);
      assertNull(info.get("CountryCode"));
      assertNull(info.get("BodyLexiconCode"));
      assertEquals("XXX", info.get("MarketCode"));

      SolrDocumentList meta = SolrTestSupport.query(INFOSTORE, "meta_documenttype:META_DATA meta_sourcetype:NOTE");
      assertEquals(1, meta.size());
      assertEquals("notes.csv", meta.get(0).get("meta_sourcename"));
      assertEquals(meta.get(0).get("id"), warn.get("meta_recordid"));
   }
}
