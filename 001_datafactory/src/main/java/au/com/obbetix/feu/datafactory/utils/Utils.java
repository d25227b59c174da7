/*
 * Groups synonym records into nested maps keyed first by language code, then by synonym group.
 * Each leaf list keeps the records in the same order as the input list.
 */
package au.com.obbetix.feu.datafactory.utils;

import au.com.obbetix.feu.datafactory.data.impl.SynonymDataRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class Utils extends au.com.obbetix.helper.datafactory.util.Utils {

	/**
	 * The outer key is the language and the inner key the group, so records (G1,en), (G1,fr) and
	 * (G1,en) give {en:{G1:[first, third]}, fr:{G1:[second]}}.
	 */
	public static HashMap<String, HashMap<String, ArrayList<SynonymDataRecord>>> createSyonymsToGroupToLanguage(ArrayList<SynonymDataRecord> synonymList) {
		HashMap<String, HashMap<String, ArrayList<SynonymDataRecord>>> finalMap = new HashMap<String, HashMap<String, ArrayList<SynonymDataRecord>>>();
		
		for (SynonymDataRecord synonymDataRecord : synonymList) {
			String groupKey = synonymDataRecord.getSynonymGroup();
			
			String langKey = synonymDataRecord.getLanguageCode();
			
			// Inner maps and lists are created on first use, so each language and group pair
			// shares one list.
			HashMap<String, ArrayList<SynonymDataRecord>> intermediateMap = finalMap.get(langKey);
			if (intermediateMap == null) {
				intermediateMap = new HashMap<String, ArrayList<SynonymDataRecord>>();
				finalMap.put(langKey, intermediateMap);
			}
			ArrayList<SynonymDataRecord> values = intermediateMap.get(groupKey);
			if (values == null) {
				values = new ArrayList<SynonymDataRecord>();
				intermediateMap.put(groupKey, values);
			}
			values.add(synonymDataRecord);								
		}
		return finalMap;
	}
}
