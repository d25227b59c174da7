package au.com.obbetix.datafactory.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads application.properties from the classpath. A Java system property of the same name wins.
 */
public class ApplicationPropertiesReader
{
   private static final String FILE_NAME = "application.properties";

   private static Properties   properties;

   public static String getProperty(String name)
   {
      String value = System.getProperty(name);
      return value != null ? value : load().getProperty(name);
   }

   /**
    * The folder of the web application's data files, such as the synonym files, made if missing.
    */
   public static File getWebAppDataFolder()
   {
      File folder = new File(getProperty("webapp.data.dir"));
      folder.mkdirs();
      return folder;
   }

   private static synchronized Properties load()
   {
      if (properties == null)
      {
         properties = new Properties();
         try (InputStream in = ApplicationPropertiesReader.class.getClassLoader().getResourceAsStream(FILE_NAME))
         {
            if (in != null)
            {
               properties.load(in);
            }
         }
         catch (IOException e)
         {
            throw new IllegalStateException("Cannot read " + FILE_NAME, e);
         }
      }
      return properties;
   }
}
