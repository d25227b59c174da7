package au.com.obbetix.datafactory.common;

import au.com.obbetix.datafactory.dataimport.IBuildersFactory;

/**
 * The stores the factory writes to. Each is a Solr core whose base URL is the setting of the
 * given name.
 */
public enum RepositoryType
{
   INFOSTORE("infostore.url"),
   SMARTSTORE("smartstore.url");

   private final String urlProperty;

   private RepositoryType(String urlProperty)
   {
      this.urlProperty = urlProperty;
   }

   /**
    * The URL of this store for the factory: the base URL setting plus the factory's storage end.
    */
   public String getUrl(IBuildersFactory factory)
   {
      return ApplicationPropertiesReader.getProperty(urlProperty) + factory.getStorageEndUrl();
   }
}
