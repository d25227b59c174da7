package au.com.obbetix.datafactory.common;

import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.configuration.Configuration;

/**
 * Reads the source settings of a job's config file.
 */
public class DataSourcePropertiesReader
{
   public static String getSourceType(Configuration conf)
   {
      return conf.getString("source.type");
   }

   public static String getSourceDirectory(Configuration conf)
   {
      return conf.getString("source.directory");
   }

   public static SourceFileFormatType getSourceFileFormat(Configuration conf)
   {
      return SourceFileFormatType.valueOf(conf.getString("source.fileFormat", SourceFileFormatType.DELIMITERED.name()));
   }

   /**
    * The length of one record of a fixed-length source.
    */
   public static int getRecordLength(Configuration conf)
   {
      return conf.getInt("source.recordLength");
   }

   /**
    * The files of the source directory whose names match the config's file pattern, in name
    * order. The factory's source location is a setting naming the root that holds the config's
    * source directory or, where no setting has that name, the source directory itself.
    */
   public static List<File> getSourceFiles(Configuration conf, IBuildersFactory factory) throws FileNotFoundException
   {
      String root = ApplicationPropertiesReader.getProperty(factory.getSourceLocation());
      File directory = root != null ? new File(root, getSourceDirectory(conf)) : new File(factory.getSourceLocation());
      String pattern = conf.getString("source.filePattern", ".*");
      File[] files = directory.listFiles((dir, name) -> name.matches(pattern));
      if (files == null)
      {
         throw new FileNotFoundException("Source directory not found: " + directory.getAbsolutePath());
      }
      List<File> sources = new ArrayList<File>(Arrays.asList(files));
      sources.sort(null);
      return sources;
   }

   /**
    * The file of the named auxiliary source of the config, under the root folder of the sources.
    */
   public static File getAuxDataSingleSource(Configuration conf, String auxSourceName, IBuildersFactory factory)
      throws FileNotFoundException
   {
      List<Object> names = conf.getList("auxSources.auxSource.name");
      int index = names.indexOf(auxSourceName);
      if (index < 0)
      {
         throw new FileNotFoundException("No auxiliary source " + auxSourceName + " in the config");
      }
      String root = ApplicationPropertiesReader.getProperty(factory.getSourceLocation());
      return new File(root != null ? root : factory.getSourceLocation(),
         conf.getString("auxSources.auxSource(" + index + ").file"));
   }

   /**
    * Names the metadata after the file it describes.
    */
   public static void validateMetaDataSourceName(MetaData metaData, File source)
   {
      metaData.setMetaSourcename(source.getName());
   }
}
