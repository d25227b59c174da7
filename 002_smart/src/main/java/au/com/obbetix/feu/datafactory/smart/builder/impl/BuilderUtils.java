/*
 * Static helpers that turn lists of data records into lookup maps and compute replacement gcat
 * hierarchy codes for sections and callouts. Each grouping method casts every record to one
 * concrete record type, so a list holding another record type fails with ClassCastException.
 * generateGcatSections keeps per-call state in a working map of "original:gcat" entries, which
 * getSuffix reads and extends to pick a letter suffix when several sections land on the same gcat
 * code. generateGcatCallouts reads section codes from a static map on
 * SectionPartsSmartstoreBuilder, expecting it to already hold the relettered section codes.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.smart.RequestHelper;
import au.com.obbetix.datafactory.smart.builder.SolrJSmartStorageRetrieval;
import au.com.obbetix.feu.datafactory.data.impl.CatDirectAcsDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.PartNumDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.SupersessionDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

/**
 * Extends the vdf BuilderUtils, so unqualified calls such as getGCatCatalogueHierarchyCode resolve
 * to the inherited static methods.
 */
public class BuilderUtils extends au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils
{
    /**
     * Groups records by catalogue hierarchy code, keeping input order within each list; a null
     * code is a valid HashMap key and forms its own group.
     */
    public static HashMap<String, ArrayList<CatDirectAcsDataRecord>> getAbstractCatDirectAcsByCatHierarchyMap(List<BaseAbstractDataRecord> recs) throws Exception
    {
        HashMap<String, ArrayList<CatDirectAcsDataRecord>> map = new HashMap<String, ArrayList<CatDirectAcsDataRecord>>();

        for(BaseAbstractDataRecord rec : recs) {
            CatDirectAcsDataRecord record = (CatDirectAcsDataRecord)rec;
            ArrayList<CatDirectAcsDataRecord> list = new ArrayList<CatDirectAcsDataRecord>();

            String catHierarchyCode = record.getCatalogueHierarchyCode();
            // A fresh list is made on every pass but is swapped for the stored one when the code
            // was already seen, so records accumulate.
            if (map.containsKey(catHierarchyCode)) list = map.get(catHierarchyCode);

            list.add(record);
            map.put(catHierarchyCode, list);
        }

        return (map);
    }

    /**
     * Maps each attach file name to the catalogue codes of its records in input order; duplicates
     * are kept, so two records with the same file and catalogue give that code twice.
     */
    public static HashMap<String, ArrayList<String>> getAbstractCatDirectAcsByAttachFileNameMap(List<BaseAbstractDataRecord> recs) throws Exception
    {
        HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

        for(BaseAbstractDataRecord rec : recs) {
            CatDirectAcsDataRecord record = (CatDirectAcsDataRecord)rec;
            ArrayList<String> list = new ArrayList<String>();

            String attachFileName = record.getAttachFileName();
            if (map.containsKey(attachFileName)) list = map.get(attachFileName);

            list.add(record.getCatalogueCode());
            map.put(attachFileName, list);
        }

        return (map);
    }

    public static HashMap<String, String> getAbstractCatDirectAcsLexByAttachFileNameMap(List<BaseAbstractDataRecord> recs) throws Exception
    {
        HashMap<String, String> map = new HashMap<String, String>();

        for(BaseAbstractDataRecord rec : recs) {
            CatDirectAcsDataRecord record = (CatDirectAcsDataRecord)rec;

            String attachFileName = record.getAttachFileName();
            // The first record seen for a file name fixes its lexicon code; later records with a
            // different lexicon code are ignored.
            if (!map.containsKey(attachFileName)) map.put(attachFileName, record.getLexiconCode());
        }

        return (map);
    }

    public static HashMap<String, CatHierarchyDataRecord> getAbstractCatHierarchyMap(List<BaseAbstractDataRecord> catHierarchyRecords)
    {
        HashMap<String, CatHierarchyDataRecord> map = new HashMap<String, CatHierarchyDataRecord>();

        for(BaseAbstractDataRecord rec : catHierarchyRecords) {
            CatHierarchyDataRecord record = (CatHierarchyDataRecord)rec;
            // A later record with the same hierarchy code replaces the earlier one, so the last
            // one wins.
            map.put(record.getCatalogueHierarchyCode(), record);
        }

        return (map);
    }

    public static List<MetaData> getPartNumMetaData(au.com.obbetix.datafactory.smart.builder.BuilderContext context) throws Exception
    {
        String urlString = RequestHelper.resolveUrlBySourceType("partnum", RepositoryType.INFOSTORE, context);

        StringBuilder query = new StringBuilder();
        // The two clauses are joined by a space, giving "meta_documenttype:<type>
        // meta_sourcetype:<partnum type>"; how they combine is left to the Solr default operator.
        query.append("meta_documenttype:").append(MetaData.DOCUMENT_TYPE).append(" ");
        query.append("meta_sourcetype:").append(SourceType.PARTNUM);

        SolrJSmartStorageRetrieval<MetaData> retrieval = new SolrJSmartStorageRetrieval<MetaData>(urlString);
        return retrieval.getBeansByQuery(MetaData.class, query.toString());
    }

    public static TreeMap<String, String> generateGcatSections(TreeMap<String, au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord> originalCatmanSections)
    {
        String catalogueCode = "";
        String gCatMajorSection = "";
        String gCatCatalogueHierarchyCode = "";
        TreeMap<String,String> map=new TreeMap<String, String>(); 
        HashMap<String, TreeSet<String>> workingMap = new HashMap<String, TreeSet<String>>();
        TreeSet<String> entries = null;
        TreeSet<String> reletteredEntries = null;

        for(String key : originalCatmanSections.keySet())
        {
           au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord catRec = originalCatmanSections.get(key);
           // Keys arrive in TreeMap ascending order; only ZE and ZF keys set the major section and
           // catalogue, so any other key reuses the previous key's values, or empty strings if
           // none came before.
           if(key.startsWith("ZE"))
           {
              gCatMajorSection="9";
              catalogueCode="CZZ";
           } else if (key.startsWith("ZF"))
           {
            gCatMajorSection="8";
            catalogueCode="CZY";
           }
      
           gCatCatalogueHierarchyCode=getGCatCatalogueHierarchyCode(catalogueCode, catRec.getCatalogueHierarchyCode(), gCatMajorSection);
           String suffix = getSuffix(catRec.getCatalogueHierarchyCode(), gCatCatalogueHierarchyCode, workingMap);
           // update working map to concatenate A to any existing entries and also add B next to A
           if (suffix.equals("A"))
           {
               // Worked case: section X1 mapping to G got "" and left entry "X1:G"; section X2
               // also maps to G, so getSuffix added "X2:GA" and returned A. The loop rewrites
               // "X1:G" to "X1:GA" and remaps X1 to GA, switches suffix to B, then rewrites
               // "X2:GA" to "X2:GB", so X2 ends up as GB.
               entries = workingMap.get(gCatCatalogueHierarchyCode);
               for(String entry : entries )
               {
                   String[] arr = StringUtils.split(entry, ":");
                   if(arr[1].equals(gCatCatalogueHierarchyCode))
                   {
                       // StringUtils.replace swaps every occurrence of the gcat code in the entry,
                       // including any inside the original-code part.
                       entry = StringUtils.replace(entry, gCatCatalogueHierarchyCode, gCatCatalogueHierarchyCode+suffix);
                       reletteredEntries = new TreeSet<String>();
                       reletteredEntries.add(entry);
                       
                       map.put(arr[0], gCatCatalogueHierarchyCode+suffix);
                       suffix="B";
                       continue;
                   }
                   entry = StringUtils.replace(entry, gCatCatalogueHierarchyCode+"A", gCatCatalogueHierarchyCode+suffix);
                   reletteredEntries.add(entry);
               }
               // A new set is filled rather than editing the one being iterated, since changing it
               // during the for-each would throw ConcurrentModificationException.
               workingMap.put(gCatCatalogueHierarchyCode, reletteredEntries);
          }
           // On a third or later use, getSuffix has already chosen the next letter, so only the
           // current record is mapped and earlier sections keep their letters.
           map.put(catRec.getCatalogueHierarchyCode(), gCatCatalogueHierarchyCode+suffix);
       }
        return map;
    }
    
    public static TreeMap<String, String> generateGcatCallouts(TreeMap<String, au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord> originalCatmanSections)
    {
        String catalogueCode = "";
        String gCatMajorSection = "";
        String gCatCatalogueHierarchyCode = "";
        TreeMap<String,String> map=new TreeMap<String, String>();  // original callout hierarchy code, gcat hierarchy code to replace to

        for(String key : originalCatmanSections.keySet())
        {
           au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord catRec = originalCatmanSections.get(key);
           if(key.startsWith("ZE"))
           {
              gCatMajorSection="9";
              catalogueCode="CZZ";
           } else if (key.startsWith("ZF"))
           {
            gCatMajorSection="8";
            catalogueCode="CZY";
           }
           // The callout's parent is its section, whose default gcat code is compared with the
           // code the section was actually given.
           String catmanSectionCatHierarchyCode = catRec.getParentHierarchyCode();
           String gcatsectionCatalogueHierarchyCode = getGCatCatalogueHierarchyCode(catalogueCode, catmanSectionCatHierarchyCode, gCatMajorSection);
           gCatCatalogueHierarchyCode = SectionPartsSmartstoreBuilder.sortedCatmantoGcatSectionsMap.get(catmanSectionCatHierarchyCode);
           String calloutHierachyCode = getGCatCatalogueHierarchyCode(catalogueCode, catRec.getCatalogueHierarchyCode(), gCatMajorSection);
           // Example: section default G was relettered to GA, so callout default G01 becomes GA01.
           // If the lookup gives null, equals is false and StringUtils.replace with a null
           // replacement returns the callout code unchanged.
           if(!gcatsectionCatalogueHierarchyCode.equals(gCatCatalogueHierarchyCode))
           {
               gCatCatalogueHierarchyCode = StringUtils.replace(calloutHierachyCode, gcatsectionCatalogueHierarchyCode, gCatCatalogueHierarchyCode);
           } else
           {
               gCatCatalogueHierarchyCode = calloutHierachyCode;
           }
           map.put(catRec.getCatalogueHierarchyCode(), gCatCatalogueHierarchyCode);
       }
        return map;
    }
    
    // Returns "" for the first use of a gcat code, "A" for the second, then the letter after the highest one in use
    private static String getSuffix(String originalCatalogueHierarchyCode, String gCatCatalogueHierarchyCode, HashMap<String, TreeSet<String>> workingMap)
    {
        String suffix = "";

        TreeSet<String> entries = workingMap.get(gCatCatalogueHierarchyCode); 
        if (entries != null) 
        {
            int counter = entries.size();
            if (counter==1)
            {
                suffix = "A";
                entries.add(originalCatalogueHierarchyCode+":"+gCatCatalogueHierarchyCode+suffix);
            } else if (counter>1)
            {
                // The set orders whole strings, first by original code, so last() is the entry
                // with the greatest original code. From "X1:GA" and "X2:GB" it takes "X2:GB" and
                // yields C.
                String max = entries.last();
                char s = max.charAt(max.length()-1);
                // The suffix is char arithmetic: 'B' + 1 gives 'C', and past 'Z' it moves on to
                // '['.
                suffix = String.valueOf((char)(s+1));
                entries.add(originalCatalogueHierarchyCode+":"+gCatCatalogueHierarchyCode+suffix);
            }
        } else
        {
            // The first use of a gcat code is stored without a suffix and returns "", so a lone
            // section keeps its plain code.
            entries = new TreeSet<String>();
            entries.add(originalCatalogueHierarchyCode+":"+gCatCatalogueHierarchyCode);
            workingMap.put(gCatCatalogueHierarchyCode, entries);
        }
        return suffix;
    }
    
    /**
     * The passed map is updated in place and also returned, so repeated calls collect service part
     * number to part number sets across batches; the same part number is stored once per set.
     */
    public static HashMap<String, Set<String>> getPartNumMliCodesMap(List<BaseAbstractDataRecord> records, HashMap<String, Set<String>> partNumMap)
        throws Exception
       {
         for (BaseAbstractDataRecord record : records)
         {
            PartNumDataRecord rec = (PartNumDataRecord)record;
            String servicePartNumber = rec.getServicePartNumber();
      
            Set<String> mliSet = partNumMap.get(servicePartNumber);
      
            if (mliSet == null)
               mliSet = new HashSet<String>();
      
            mliSet.add(rec.getPartNumber());
      
            partNumMap.put(servicePartNumber, mliSet);
         }
      
         return (partNumMap);
       }
    
    /**
     * Joins the entries with a space after each one, skipping nulls and entries that already stand
     * whole in the result. Example: {"A", "B"} -> "A B ", and an empty set gives "".
     */
    public static String getSupersessionVdfFeu(Set<String> supersessionTree)
    {
       StringBuilder supersession = new StringBuilder();
       for (String rec : supersessionTree) {
       	if (rec == null) continue;
       	// Padding both sides with spaces matches whole tokens only: with "AB " built, " AB " does
       	// not contain " A ", so "A" is still appended.
       	if ( !((" " + supersession).contains((" " + rec + " "))) )
              supersession.append(rec).append(" ");
       }
       return (supersession.toString());
    }
    
    public static HashMap<String, List<SupersessionDataRecord>> createAbstractSuperSessionMapForward(List<BaseAbstractDataRecord> superSessionDataRecords) throws Exception
    {
    	/**
		 * "OldServicePartNumber MarketCode" : Supersession Records
		 */
		HashMap<String, List<SupersessionDataRecord>> superSessionMap = new HashMap<String, List<SupersessionDataRecord>>();

		for (BaseAbstractDataRecord dataRec : superSessionDataRecords)
		{
			SupersessionDataRecord dataRecord = (SupersessionDataRecord) dataRec;
			// A null market code becomes "ALL", so old part 123 with no market gives the key "123
			// ALL"; records sharing a key stay in input order.
			String marketCode = "";
			if (dataRecord.getMarketCode() != null)
				marketCode = dataRecord.getMarketCode();
			else
				marketCode = "ALL";

			StringBuilder sb = new StringBuilder();
			sb.append(dataRecord.getOldServicePartNumber()).append(" ").append(marketCode);
			String key = sb.toString();

			List<SupersessionDataRecord> values = superSessionMap.get(key);
			if (values == null)
			{
				values = new ArrayList<SupersessionDataRecord>();
				superSessionMap.put(key, values);
			}
			values.add(dataRecord);
		}

		return superSessionMap;
    }
    
    public static HashMap<String, List<SupersessionDataRecord>> createAbstractSuperSessionMapBackward(List<BaseAbstractDataRecord> superSessionDataRecords) throws Exception
    {
    	/**
		 * "NewServicePartNumber MarketCode" : Supersession Records
		 */
		HashMap<String, List<SupersessionDataRecord>> superSessionMap = new HashMap<String, List<SupersessionDataRecord>>();

		for (BaseAbstractDataRecord dataRec : superSessionDataRecords)
		{
			SupersessionDataRecord dataRecord = (SupersessionDataRecord) dataRec;
			String marketCode = "";
			// Same null-to-"ALL" rule as the forward map, but the key uses the new service part
			// number, e.g. "456 ALL".
			if (dataRecord.getMarketCode() != null)
				marketCode = dataRecord.getMarketCode();
			else
				marketCode = "ALL";

			StringBuilder sb = new StringBuilder();
			sb.append(dataRecord.getNewServicePartNumber()).append(" ").append(marketCode);
			String key = sb.toString();

			List<SupersessionDataRecord> values = superSessionMap.get(key);
			if (values == null)
			{
				values = new ArrayList<SupersessionDataRecord>();
				superSessionMap.put(key, values);
			}
			values.add(dataRecord);
		}

		return superSessionMap;
    }
}
