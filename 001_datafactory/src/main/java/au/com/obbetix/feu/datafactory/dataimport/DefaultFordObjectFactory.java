/*
 * An ObjectFactory that starts with an empty storage URL and source location. After the parent
 * init has run, it replaces the source location with the source directory read from the
 * configuration, overriding any value the parent set.
 */
package au.com.obbetix.feu.datafactory.dataimport;

import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.RepositoryType;

import org.apache.commons.configuration.Configuration;

public class DefaultFordObjectFactory extends ObjectFactory
{
  public DefaultFordObjectFactory()
  {
    super.storageEndUrl = "";
    super.sourceLocation = "";
  }

  @Override
  public void init(RepositoryType repositoryType, Configuration conf, boolean doDataMonitoring) throws Exception
  {
    super.init(repositoryType, conf, doDataMonitoring);
    super.sourceLocation = DataSourcePropertiesReader.getSourceDirectory(conf);
  }

}
