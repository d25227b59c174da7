/*
 * Reads each source file of a list into one shared builder. For every file, readData builds new
 * metadata with a fresh id and has the factory pick a parser. It then starts the builder on that
 * parser and feeds it either text lines or fixed-length byte records. The constructor makes the
 * builder once, and the same builder goes to every parser, so records of all files reach it until
 * close passes completion on. Rejected records are counted on the monitor and logged while reading
 * goes on; any other exception stops the whole list.
 */
package au.com.obbetix.datafactory.reader;

import au.com.obbetix.datafactory.builder.IBuilder;
import au.com.obbetix.datafactory.builder.IDelimiteredDataBuilder;
import au.com.obbetix.datafactory.builder.impl.DelimiteredDataBuilder;
import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.RecordIdGenerator;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.data.SourceTypeMetaData;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.AbstractRecordParser;
import au.com.obbetix.datafactory.parser.RawRecordParser;
import au.com.obbetix.datafactory.parser.RecordParseException;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

/**
 * The factory's own reader: text sources line by line, and sources whose parser is a
 * RawRecordParser as fixed-length binary records of the configured length. A record that fails to
 * parse is logged and skipped.
 */
public class SourceDataReader implements IDataReader
{
   private static final Logger             LOG = Logger.getLogger(SourceDataReader.class);

   /**
    * Read here only for the binary record length.
    */
   protected final Configuration           config;

   protected final IBuildersFactory        factory;

   /**
    * Shared with the builder and every parser; each skipped record is counted on it.
    */
   protected final SourceProcessMonitor    sourceProcessMonitor;

   /**
    * One builder serves every source; startNewSource switches it to the next file's parser and
    * metadata.
    */
   protected final IDelimiteredDataBuilder builder;

   public SourceDataReader(Configuration conf, IBuildersFactory factory, SourceProcessMonitor sourceProcessMonitor,
                           boolean doPost)
   {
      this.config = conf;
      this.factory = factory;
      this.sourceProcessMonitor = sourceProcessMonitor;
      this.builder = new DelimiteredDataBuilder(conf, factory, sourceProcessMonitor, doPost);
   }

   /**
    * Files are handled one at a time in list order; an exception from any file ends the loop and
    * leaves later files unread.
    */
   public void readData(List<File> sources, SourceTypeMetaData sourceMetaData) throws BadFileFormatException,
      IOException, Exception
   {
      for (File source : sources)
      {
         LOG.info("Start processing file: " + source);
         // Each file gets a new MetaData built from the source type's metadata, so the id set
         // below belongs to that file.
         MetaData metaData = new MetaData(sourceMetaData);
         metaData.setId(RecordIdGenerator.nextId());
         DataSourcePropertiesReader.validateMetaDataSourceName(metaData, source);

         AbstractRecordParser parser = factory.createRecordParser(source, metaData, sourceProcessMonitor, builder);
         // The builder must have the parser and metadata before any record reaches it, so this
         // comes before reading.
         builder.startNewSource(parser, metaData);
         // The parser's type alone chooses binary or text reading.
         if (parser instanceof RawRecordParser)
         {
            readRecords(source, (RawRecordParser) parser);
         }
         else
         {
            readLines(source);
         }
      }
   }

   /**
    * Opens a text source. Plain sources are read as ISO-8859-1.
    */
   protected BufferedReader openReader(File source) throws IOException
   {
      return new BufferedReader(new InputStreamReader(new FileInputStream(source), StandardCharsets.ISO_8859_1));
   }

   private void readLines(File source) throws Exception
   {
      try (BufferedReader reader = openReader(source))
      {
         String record;
         while ((record = reader.readLine()) != null)
         {
            // Empty lines are skipped without being counted as rejected.
            if (record.length() != 0)
            {
               try
               {
                  builder.addRecord(record);
               }
               catch (ParseException e)
               {
                  // Only a ParseException from the builder skips the line, and the line text is
                  // written to the log; any other exception leaves the method.
                  sourceProcessMonitor.recordRejected();
                  LOG.error("Record is skipped, file: " + source.getName() + "\nRecord: " + record, e);
               }
            }
         }
      }
   }

   private void readRecords(File source, RawRecordParser parser) throws Exception
   {
      int recordLength = DataSourcePropertiesReader.getRecordLength(config);
      // Checked before the file is opened: with a length of 100, a 1000-byte file gives 10
      // records, while a 1050-byte file is refused whole and none of it is read.
      if (source.length() % recordLength != 0)
      {
         throw new BadFileFormatException(source.getName() + " is not made of " + recordLength + "-byte records");
      }
      try (DataInputStream in = new DataInputStream(new FileInputStream(source)))
      {
         // Counts down from the number of whole records, so each readFully asks for exactly one
         // record's bytes.
         for (long i = source.length() / recordLength; i > 0; i--)
         {
            byte[] record = new byte[recordLength];
            in.readFully(record);
            try
            {
               builder.addRecord(parser.parseRecord(record, recordLength));
            }
            catch (RecordParseException e)
            {
               // A RecordParseException from either the parser or the builder skips this record
               // only; the record bytes are not logged.
               sourceProcessMonitor.recordRejected();
               LOG.error("Record is skipped, file: " + source.getName(), e);
            }
         }
      }
   }

   /**
    * Finishes the builder shared by all sources read so far, passing on the caller's flag.
    */
   public void close(boolean completeSource) throws Exception
   {
      builder.complete(completeSource);
   }

   /**
    * Returns the builder every source was read into.
    */
   public IBuilder getBuilder()
   {
      return builder;
   }
}
