package au.com.obbetix.datafactory.common;

/**
 * The format of a source's files, as its config names it.
 */
public enum SourceFileFormatType
{
   DELIMITERED,
   RAW,
   UNICODE,
   UNICODEFILEGEN,
   SYNONYM
}
