package au.com.obbetix.datafactory.dataimport;

import au.com.obbetix.datafactory.builder.IBuilder;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.AbstractRecordParser;
import au.com.obbetix.datafactory.reader.IDataReader;

import java.io.File;

import org.apache.commons.configuration.Configuration;

/**
 * Makes the readers and parsers of one job, from its config.
 */
public interface IBuildersFactory
{
   void init(RepositoryType repositoryType, Configuration conf, boolean doDataMonitoring) throws Exception;

   IDataReader createDataReader(Configuration config, SourceProcessMonitor sourceProcessMonitor, boolean doPost)
      throws Exception;

   /**
    * The parser of one source file.
    */
   AbstractRecordParser createRecordParser(File source, MetaData metaData, SourceProcessMonitor sourceProcessMonitor,
                                           IBuilder builder) throws Exception;

   RepositoryType getRepositoryType();

   /**
    * A setting that names the root folder of the sources, or the source folder itself.
    */
   String getSourceLocation();

   /**
    * The suffix of the store URLs.
    */
   String getStorageEndUrl();
}
