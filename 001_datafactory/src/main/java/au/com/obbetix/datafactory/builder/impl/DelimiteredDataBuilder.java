/*
 * Feeds each source's records into the repository through a sender, or only parses and counts them
 * when there is no sender. A source begins with startNewSource, which keeps its parser and
 * MetaData and sends that MetaData; each later addRecord uses both, so startNewSource must come
 * first, or metaData is null and getId throws NullPointerException. Every accepted record gets its
 * derived fields and the current metadata id before it is sent and counted on the monitor.
 * complete commits what was sent and, when asked, closes the job on the monitor.
 */
package au.com.obbetix.datafactory.builder.impl;

import au.com.obbetix.datafactory.builder.IDelimiteredDataBuilder;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.AbstractRecordParser;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.datafactory.sender.SenderFactory;
import au.com.obbetix.datafactory.sender.SolrSender;

import org.apache.commons.configuration.Configuration;

/**
 * Stores the records of each source, and its META_DATA document, in the factory's repository.
 * Without doPost the records are only parsed.
 */
public class DelimiteredDataBuilder implements IDelimiteredDataBuilder
{
   private final SourceProcessMonitor sourceProcessMonitor;

   private final SolrSender           sender;

   private AbstractRecordParser       parser;

   private MetaData                   metaData;

   public DelimiteredDataBuilder(Configuration conf, IBuildersFactory factory, SourceProcessMonitor sourceProcessMonitor,
                                 boolean doPost)
   {
      this.sourceProcessMonitor = sourceProcessMonitor;
      // A null sender means parse-only; every step below checks for it before sending or
      // committing.
      this.sender = doPost ? SenderFactory.getSender(factory.getRepositoryType().getUrl(factory)) : null;
   }

   public void startNewSource(AbstractRecordParser parser, MetaData metaData) throws Exception
   {
      this.parser = parser;
      this.metaData = metaData;
      if (sender != null)
      {
         // The metadata document is sent before any record of its source, so the records'
         // meta_recordid points at a document already in the batch.
         sender.add(metaData);
      }
   }

   public void addRecord(String record) throws Exception
   {
      // The parser given to startNewSource must be a DelimiteredRecordParser, or this cast throws
      // ClassCastException; a line the parser skips gives null, which the overload below drops.
      addRecord(((DelimiteredRecordParser) parser).parseDelimiteredRecord(record));
   }

   /**
    * Stores the record unless it is null or not to be added.
    */
   public void addRecord(IDataRecord record) throws Exception
   {
      if (record != null && record.isAddFlag())
      {
         // The record id is rebuilt first, then meta_recordid is overwritten with the current
         // source's metadata id, replacing any value the record's constructor copied.
         record.initConstractableFields();
         record.setMetaRecordId(metaData.getId());
         if (sender != null)
         {
            sender.add(record);
         }
         // Counted whether or not a sender exists, so a parse-only run still reports how many
         // records would be stored.
         sourceProcessMonitor.recordAdded();
      }
   }

   public void complete(boolean completeSource) throws Exception
   {
      if (sender != null)
      {
         // Committing happens on every call; passing false commits without marking the monitor
         // completed, so the job stays RUNNING.
         sender.commit();
      }
      if (completeSource)
      {
         sourceProcessMonitor.complete();
      }
   }
}
