/*
 * Turns comma-separated synonym lines into SynonymDataRecord objects and keeps every record it
 * returns in the public synonymList, in input order. The first field is the group, the second the
 * language, and the remaining fields are joined back into one phrase. Lines starting with "//"
 * still produce a record, left empty, which is also added to the list.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.SynonymDataRecord;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SynonymDelimiteredRecordParser extends DelimiteredRecordParser {	
	private static final Logger logger = Logger.getLogger(SynonymDelimiteredRecordParser.class);	

	/**
	 * Filled only by parseDelimiteredRecord, so it holds every record the parser has returned,
	 * including empty ones from "//" lines.
	 */
	public ArrayList<SynonymDataRecord> synonymList = null;

	public SynonymDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
		synonymList = new ArrayList<SynonymDataRecord>();
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String dataLine) throws ParseException {
		SynonymDataRecord dataRecord = new SynonymDataRecord();
		if (!dataLine.startsWith("//")){
			// Empty tokens are kept, so "G1,en," gives three fields with an empty phrase rather
			// than two.
			String[] split = StringUtils.splitPreserveAllTokens(dataLine, ",");
			if (split.length < 2)
				throw new ParseException("Record must contain at least 2 fields. Actual record is: " + dataLine, 0);
			dataRecord.setSynonymGroup(split[0]);
			dataRecord.setLanguageCode(split[1]);
			String masterPhrase="";
			StringBuilder phrase=new StringBuilder();
			// With exactly two fields the phrase stays empty and is still set below.
			if (split.length==3){
				masterPhrase=split[2];
			}
			else if (split.length>3){
				//Phrase possibly contains comma
				for (int i=2; i<split.length; i++){
					phrase.append(split[i]).append(",");
				}
				// Drops the trailing comma from the join, so "G1,en,a,b" gives the phrase "a,b".
				masterPhrase=phrase.toString().substring(0, phrase.length()-1);
			}
			// The literal text "null" leaves the phrase unset instead of storing the word.
			if (!masterPhrase.equals("null")){
				dataRecord.setPossiblePhrase(masterPhrase);
			}
		}
		synonymList.add(dataRecord);
		return dataRecord;
	}
}
