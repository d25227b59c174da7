/*
 * Base of the factories, which keeps what init reads so later calls can use it. init stores the
 * repository and the source file format; until it runs, getRepositoryType returns null. The public
 * createRecordParser drops the file and the builder and hands only the file's parent folder to the
 * subclass hook. createDataReader always returns a SourceDataReader bound to this factory, so the
 * reader can ask it for a parser for each file.
 */
package au.com.obbetix.datafactory.dataimport;

import au.com.obbetix.datafactory.builder.IBuilder;
import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.common.SourceFileFormatType;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.AbstractRecordParser;
import au.com.obbetix.datafactory.reader.IDataReader;
import au.com.obbetix.datafactory.reader.SourceDataReader;

import java.io.File;

import org.apache.commons.configuration.Configuration;

/**
 * Base of the factories: keeps the repository and the source file format of the job.
 */
public abstract class AbstractBuildersFactory implements IBuildersFactory
{
   protected RepositoryType       repositoryType;

   protected SourceFileFormatType sourceFileFormatType;

   /**
    * The format falls back to DELIMITERED when the config has no source.fileFormat; DataPoster
    * calls init once per config, so these fields follow the latest config.
    */
   public void init(RepositoryType repositoryType, Configuration conf, boolean doDataMonitoring) throws Exception
   {
      this.repositoryType = repositoryType;
      this.sourceFileFormatType = DataSourcePropertiesReader.getSourceFileFormat(conf);
   }

   protected abstract AbstractRecordParser createRecordParser(MetaData metaData, String directoryName,
                                                              SourceProcessMonitor sourceProcessMonitor) throws Exception;

   public AbstractRecordParser createRecordParser(File source, MetaData metaData,
                                                  SourceProcessMonitor sourceProcessMonitor, IBuilder builder)
      throws Exception
   {
      // getParent returns null for a file named without a folder, so the hook can receive a null
      // directory.
      return createRecordParser(metaData, source.getParent(), sourceProcessMonitor);
   }

   public IDataReader createDataReader(Configuration config, SourceProcessMonitor sourceProcessMonitor, boolean doPost)
      throws Exception
   {
      // doPost is passed through to the reader, which decides whether records are sent or only
      // parsed.
      return new SourceDataReader(config, this, sourceProcessMonitor, doPost);
   }

   public RepositoryType getRepositoryType()
   {
      return repositoryType;
   }
}
