package au.com.obbetix.datafactory.smart.builder;

import au.com.obbetix.datafactory.common.Region;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.data.VersionRecord;
import au.com.obbetix.datafactory.dataimport.Mode;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.sender.SenderFactory;
import au.com.obbetix.datafactory.smart.RequestHelper;

import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * Base of the builders of smart documents. One build cleans the builder's documents from the
 * smartstore, builds them anew with its version record, and sends them when doPost is set.
 */
public abstract class SmartstoreBuilder
{
   private static final Logger    LOG = Logger.getLogger(SmartstoreBuilder.class);

   /**
    * The builder's config file.
    */
   protected Configuration        conf;

   protected final String         documentType;

   protected final boolean        doPost;

   protected Mode                 mode;

   private final String           destinationUrl;

   private SourceProcessMonitor   sourceProcessMonitor;

   public SmartstoreBuilder(String configFileName, String documentType, BuilderContext context, boolean doPost)
      throws Exception
   {
      this.conf = new XMLConfiguration(configFileName);
      this.documentType = documentType;
      this.doPost = doPost;
      this.destinationUrl = RequestHelper.resolveUrlBySourceType(documentType, RepositoryType.SMARTSTORE, context);
   }

   /**
    * Runs the cycle: clean, build the documents, build the version records. The documents go to
    * the destination as they are added.
    */
   public void build(Region[] regions, SourceProcessMonitor monitor) throws Exception
   {
      this.sourceProcessMonitor = monitor;
      cleanStorage(regions);
      buildDocuments(regions);
      buildVersionRecords(regions);
   }

   /**
    * Makes the documents sent so far visible in the destination.
    */
   public void commit() throws Exception
   {
      if (doPost)
      {
         SenderFactory.getSender(destinationUrl).commit();
      }
   }

   protected abstract void buildDocuments(Region[] regions) throws Exception;

   protected abstract void buildVersionRecords(Region[] regions) throws Exception;

   protected abstract void cleanStorage(Region[] regions) throws Exception;

   /**
    * Gathers the smartstore documents that the database path stores.
    */
   protected abstract void retrieveSmartstoreDocument() throws Exception;

   /**
    * The infostore source types whose META_DATA make up the version record.
    */
   protected abstract String[] getInfostoreSourceTypes();

   protected abstract String getVersionDocumentType();

   /**
    * Sends one document to the destination.
    */
   protected void addRecord(Object record) throws Exception
   {
      if (doPost)
      {
         SenderFactory.getSender(destinationUrl).add(record);
      }
      if (sourceProcessMonitor != null)
      {
         sourceProcessMonitor.recordAdded();
      }
   }

   /**
    * Deletes the destination's documents that match the query; recordName names their record
    * class.
    */
   protected void sendDeleteQuery(String solrQuery, String recordName) throws Exception
   {
      LOG.info("Delete " + recordName + " documents: " + solrQuery);
      if (doPost)
      {
         SenderFactory.getSender(destinationUrl).deleteByQuery(solrQuery);
      }
   }

   /**
    * One descriptor a source file: source type, file name and the day it was received.
    */
   protected String[] createVersionDescriptor(List<MetaData> metaData, VersionRecord version)
   {
      String[] descriptors = new String[metaData.size()];
      for (int i = 0; i < descriptors.length; i++)
      {
         MetaData source = metaData.get(i);
         descriptors[i] = source.getMetaSourcetype() + "|" + source.getMetaSourcename() + "|" + source.getMetaReceived();
      }
      return descriptors;
   }

   /**
    * Runs the retrieval hook of the database path. No builder of this project gathers anything
    * there, so nothing is stored.
    */
   public void retrieveSmartstoreAndSendDb() throws Exception
   {
      retrieveSmartstoreDocument();
      LOG.info(documentType + ": smartstore documents retrieved for the database");
   }

   public void setMode(Mode mode)
   {
      this.mode = mode;
   }

   public String getDestinationUrl()
   {
      return destinationUrl;
   }
}
