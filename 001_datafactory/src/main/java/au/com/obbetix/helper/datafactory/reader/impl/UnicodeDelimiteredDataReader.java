/*
 * Overrides openReader so that a delimited source is decoded by its byte order mark. A UTF-8,
 * UTF-16LE or UTF-16BE mark picks that charset and is skipped, and a file without a mark is read
 * as UTF-8.
 */
package au.com.obbetix.helper.datafactory.reader.impl;

import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.reader.SourceDataReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;

/**
 * Reads Unicode delimited sources: UTF-8, or the UTF-16 that a byte order mark names.
 */
public class UnicodeDelimiteredDataReader extends SourceDataReader
{
   public UnicodeDelimiteredDataReader(Configuration conf, IBuildersFactory factory,
                                       SourceProcessMonitor sourceProcessMonitor, boolean doPost)
   {
      super(conf, factory, sourceProcessMonitor, doPost);
   }

   @Override
   protected BufferedReader openReader(File source) throws IOException
   {
      BOMInputStream in = new BOMInputStream(new FileInputStream(source), ByteOrderMark.UTF_8, ByteOrderMark.UTF_16LE,
         ByteOrderMark.UTF_16BE);
      // hasBOM() reads the first bytes and may throw IOException. The returned reader owns the
      // file stream, so the caller must close it, and closing it closes the file.
      return new BufferedReader(new InputStreamReader(in, in.hasBOM() ? in.getBOMCharsetName() : "UTF-8"));
   }
}
