package au.com.obbetix.helper.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.VersionRecord;
import au.com.obbetix.datafactory.smart.data.VersionSummaryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds the version records of the smart document types into the version summary.
 */
public class VersionSummarySmartstoreBuilder
{
   /**
    * One summary: the document types in the given order, and each version descriptor prefixed with
    * its document type, e.g. "PRICE|PRICE|prices.csv|2026-12-17".
    */
   public static VersionSummaryRecord createVersionSummaryDocument(List<VersionRecord> versions)
   {
      List<String> docTypes = new ArrayList<String>();
      List<String> descriptors = new ArrayList<String>();
      for (VersionRecord version : versions)
      {
         docTypes.add(version.getVersionDocType());
         // A type built from no source file, such as TAXCODES, has no descriptors.
         if (version.getVersionDescriptors() != null)
         {
            for (String descriptor : version.getVersionDescriptors())
            {
               descriptors.add(version.getVersionDocType() + "|" + descriptor);
            }
         }
      }
      VersionSummaryRecord summary = new VersionSummaryRecord();
      summary.setVersionDocTypes(docTypes.toArray(new String[docTypes.size()]));
      summary.setVersionDescriptors(descriptors.toArray(new String[descriptors.size()]));
      return summary;
   }
}
