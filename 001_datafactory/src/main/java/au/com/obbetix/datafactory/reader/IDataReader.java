/*
 * Reader of a config's source files: DataPoster calls readData once with the file list, then
 * close(true).
 */
package au.com.obbetix.datafactory.reader;

import au.com.obbetix.datafactory.builder.IBuilder;
import au.com.obbetix.datafactory.data.SourceTypeMetaData;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reads source files into its builder.
 */
public interface IDataReader
{
   /**
    * DataPoster passes the files sorted by name.
    */
   void readData(List<File> sources, SourceTypeMetaData sourceMetaData) throws BadFileFormatException, IOException,
      Exception;

   /**
    * Completes the builder.
    */
   void close(boolean completeSource) throws Exception;

   /**
    * The builder that parsed records go into.
    */
   IBuilder getBuilder();
}
