/*
 * Reads delimited synonym source files line by line through a DelimiteredDataBuilder, then writes
 * the collected synonyms out as per-language text files in the web app data folder. For each
 * source it creates a MetaData with a fresh id and obtains a parser from the factory, which is
 * cast to SynonymDelimiteredRecordParser. That parser is registered with the builder before any
 * lines are fed in. Once the file is read, the parser's accumulated SynonymDataRecord list is
 * grouped and written, one line per group. close forwards to the builder's complete.
 */
package au.com.obbetix.feu.datafactory.data.reader.impl;

import au.com.obbetix.datafactory.builder.IBuilder;
import au.com.obbetix.datafactory.builder.IDelimiteredDataBuilder;
import au.com.obbetix.datafactory.builder.impl.DelimiteredDataBuilder;
import au.com.obbetix.datafactory.common.ApplicationPropertiesReader;
import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.RecordIdGenerator;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.data.SourceTypeMetaData;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.reader.BadFileFormatException;
import au.com.obbetix.datafactory.reader.IDataReader;
import au.com.obbetix.feu.datafactory.data.impl.SynonymDataRecord;
import au.com.obbetix.feu.datafactory.parser.impl.SynonymDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class SynonymDelimiteredDataReaderWriter implements IDataReader
{
   private static final Logger     LOG             = Logger.getLogger(SynonymDelimiteredDataReaderWriter.class);

   /**
    * Appended to the lower-cased language code, so code "EN" gives the file name "en_synonym.txt".
    */
   private static final String     SYNONYM_FILE_SUFFIX = "_synonym.txt";

   private final IBuildersFactory  factory;

   private final IDelimiteredDataBuilder builder;

   protected SourceProcessMonitor  sourceProcessMonitor;

   private Configuration           config;

   /**
    * The builder is created once here, from the same configuration, factory and monitor, and is
    * shared by every source that readData processes.
    */
   public SynonymDelimiteredDataReaderWriter(Configuration conf, IBuildersFactory factory, 
                                             SourceProcessMonitor sourceProcessMonitor,
                                             boolean doPost) throws Exception
   {
      this.factory = factory;
      this.builder = new DelimiteredDataBuilder(conf, factory, sourceProcessMonitor, false);
      this.sourceProcessMonitor = sourceProcessMonitor;
      this.config = conf;
   }

   public void readData(List<File> sources, SourceTypeMetaData sourceMetaData) throws BadFileFormatException,
      IOException, Exception
   {
      // Declared outside the loop so that the finally block at the end of each iteration can close
      // the reader opened for that source.
      BufferedReader reader = null;
      for (File source : sources)
      {
         try
         {
            LOG.info("Start processing file: " + source.toString());

            // Each file gets its own MetaData, copied from the source type metadata, and a newly
            // generated record id.
            MetaData metaData = new MetaData(sourceMetaData);
            metaData.setId(RecordIdGenerator.nextId());
            DataSourcePropertiesReader.validateMetaDataSourceName(metaData, source);

            // The cast requires the factory to return a SynonymDelimiteredRecordParser for these
            // sources. Any other parser type throws ClassCastException, which the generic catch
            // below logs and rethrows.
            SynonymDelimiteredRecordParser parser = (SynonymDelimiteredRecordParser) factory.createRecordParser(source, metaData, sourceProcessMonitor, this.builder);
            // The builder must have this file's parser and metadata before addRecord is called for
            // the file's lines.
            this.builder.startNewSource(parser, metaData);

            reader = new BufferedReader(new FileReader(source));

            String record;
            while ((record = reader.readLine()) != null)
            {
               try
               {
                  // Blank lines are skipped. A ParseException from one line is logged with at most
                  // 120 characters of that line, and reading continues with the next line.
                  if ((record.length() != 0))
                  {
                     this.builder.addRecord(record);
                  }

               }
               catch (ParseException e)
               {
                  LOG.error("Error during record processing \nRecord is skipped, file:" + source.getName()
                     + "\nRecord: " + (record.length() > 120 ? record.substring(0, 120) + "..." : record), e);
               }
            }

            // After the whole file is read, the parser's synonymList holds the records it built.
            // Utils groups them into a map whose key is used as the language code and whose values
            // map a string key to a list of records.
            ArrayList<SynonymDataRecord> synonymList = parser.synonymList;
            HashMap<String, HashMap<String, ArrayList<SynonymDataRecord>>> synonymsMap = Utils.createSyonymsToGroupToLanguage(synonymList);
            
            for (Map.Entry<String, HashMap<String, ArrayList<SynonymDataRecord>>> entry : synonymsMap.entrySet())
            {
               String langCode = entry.getKey();

               HashMap<String, ArrayList<SynonymDataRecord>> groupSynMap = entry.getValue();
               File outputFile = null;
               
               // Entries for which Utils.isNullAndEmpty reports true on the language code are
               // skipped and write no file.
               if(!Utils.isNullAndEmpty(langCode))
               {
                  // One line of comma-separated phrases per synonym group, one file per language
                  String outputFileName = langCode.toLowerCase() + SYNONYM_FILE_SUFFIX;
                  outputFile = new File(ApplicationPropertiesReader.getWebAppDataFolder(), outputFileName);

                  PrintWriter writer = null;
                  try
                  {
                     // A PrintWriter opened on a File creates or truncates it, so a later source
                     // with the same language code overwrites the earlier output.
                     writer = new PrintWriter(outputFile, "UTF-8");
                     for (Map.Entry<String, ArrayList<SynonymDataRecord>> groupEntry : groupSynMap.entrySet())
                     {
                        ArrayList<SynonymDataRecord> synList = groupEntry.getValue();
                        StringBuilder synonyms = new StringBuilder();
                       
                        // Each phrase is followed by a comma, so the phrases "car" and "auto"
                        // build "car,auto,".
                        for(SynonymDataRecord rec:synList)
                        {
                         synonyms.append(rec.getPossiblePhrase()).append(",");
                        }
                        
                        if(!synonyms.toString().equals("null"))
                        {
                         // Dropping the last character removes the trailing comma, which turns
                         // "car,auto," into "car,auto".
                         String line = synonyms.toString().substring(0, synonyms.length()-1);
                         // Uses the platform line separator, so line endings in the output depend
                         // on the host system.
                         line += System.getProperty("line.separator");
                         writer.write(line);
                        }
                     }

                  }
                  catch (IOException e)
                  {
                     LOG.error("", e);
                     // The IOException is logged and then replaced by a plain Exception. The outer
                     // catch logs it again and rethrows it, which ends processing of the remaining
                     // sources.
                     throw new Exception("Failed to write into the " + outputFile.getName() + " file ");
                  }
                  finally
                  {
                     // The writer is closed, even after a failure.
                     IOUtils.closeQuietly(writer);
                  }

               }
            }
         }
         catch (ParseException e)
         {
            // A ParseException thrown outside the per-line loop skips only this file. Any other
            // exception is logged and rethrown, which stops the loop over sources.
            String errorMessage = "Failed to process file: " + source.getAbsolutePath() + ". File skipped";
            LOG.error(errorMessage, e);
         }
         catch (Exception e)
         {
            String errorMessage = "Failed to process file: " + source.getAbsolutePath();
            LOG.error(errorMessage, e);
            throw e;
         }
         finally
         {
            // Closes this file's reader whether the file succeeded, was skipped or failed.
            IOUtils.closeQuietly(reader);
         }
      }
   }

   /**
    * Passes the flag to the shared builder's complete method; readData itself does not complete
    * the builder.
    */
   public void close(boolean completeSource) throws Exception
   {
      builder.complete(completeSource);
   }

   public IBuilder getBuilder()
   {
      return builder;
   }

}
