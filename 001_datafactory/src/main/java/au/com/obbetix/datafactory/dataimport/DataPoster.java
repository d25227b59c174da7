package au.com.obbetix.datafactory.dataimport;

import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.SourceTypeMetaData;
import au.com.obbetix.datafactory.monitor.ProcessMonitor;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.monitor.StatusMonitor;
import au.com.obbetix.datafactory.reader.IDataReader;
import au.com.obbetix.datafactory.sender.SenderFactory;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * Imports the source files of each config into a repository. The documents of the config's
 * source type are replaced by those of its files.
 */
public class DataPoster
{
   private static final Logger LOG = Logger.getLogger(DataPoster.class);

   /**
    * When false the sources are only parsed.
    */
   public boolean              doPost;

   public void post(String[] configFiles, RepositoryType repositoryType, IBuildersFactory factory,
                    StatusMonitor statusMonitor) throws Exception
   {
      ProcessMonitor processMonitor = statusMonitor.startNewProcessMonitor(repositoryType);
      try
      {
         for (String configFile : configFiles)
         {
            SourceProcessMonitor monitor = processMonitor.startNewSourceProcessMonitor(configFile);
            XMLConfiguration conf = new XMLConfiguration(configFile);
            factory.init(repositoryType, conf, false);
            String sourceType = DataSourcePropertiesReader.getSourceType(conf);
            if (doPost)
            {
               SenderFactory.getSender(repositoryType.getUrl(factory)).deleteByQuery("meta_sourcetype:" + sourceType);
            }
            IDataReader reader = factory.createDataReader(conf, monitor, doPost);
            reader.readData(DataSourcePropertiesReader.getSourceFiles(conf, factory), new SourceTypeMetaData(sourceType));
            reader.close(true);
            LOG.info(configFile + ": " + monitor.getRecordCount() + " records stored, " + monitor.getErrorCount()
               + " rejected");
         }
      }
      catch (Exception e)
      {
         // A failed post commits nothing: what it sent is rolled back and its senders are closed.
         try
         {
            SenderFactory.rollbackAll();
         }
         catch (Exception rollbackFailure)
         {
            e.addSuppressed(rollbackFailure);
         }
         throw e;
      }
      processMonitor.complete();
   }

   /**
    * Commits and closes the senders of the posts.
    */
   public void complete() throws Exception
   {
      SenderFactory.finishAll(false);
   }
}
