package au.com.obbetix.datafactory.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Market and country data, read from locations.properties on the classpath (market code = country
 * code).
 */
public class Locations
{
   private static final String FILE_NAME = "locations.properties";

   private static Map<String, String> countryInfo;

   /**
    * Map from market code to country code. A market that is not listed, or null, maps to null.
    */
   public static synchronized Map<String, String> getCountryInfo()
   {
      if (countryInfo == null)
      {
         Properties properties = new Properties();
         try (InputStream in = Locations.class.getClassLoader().getResourceAsStream(FILE_NAME))
         {
            properties.load(in);
         }
         catch (IOException e)
         {
            throw new IllegalStateException("Cannot read " + FILE_NAME, e);
         }
         Map<String, String> map = new HashMap<String, String>();
         for (String market : properties.stringPropertyNames())
         {
            map.put(market, properties.getProperty(market));
         }
         countryInfo = map;
      }
      return countryInfo;
   }
}
