/*
 * Converts one comma-separated note line into a NoteDataRecord, passing each of its eight
 * positional fields through Utils.ifBlankNull. The country code is not in the line. Instead it is
 * looked up by market code in a map loaded once from Locations.getCountryInfo when the parser is
 * built, and that map is reused for every line. Empty lines and the "Note" header line return
 * null, and lines with fewer than eight tokens throw a ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Locations;
import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.NoteDataRecord;

import java.text.ParseException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class NoteDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 8;
	
	private static final String HEADER_STRING = "Note";
	
	/**
	 * Market code to country code lookup, filled in the constructor and shared by every call on
	 * this parser instance.
	 */
	private Map<String, String> marketToCountryMap;
	
	/**
	 * Creates a <code>NoteDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public NoteDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
		
		marketToCountryMap = Locations.getCountryInfo();
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
	    if (record.length() == 0)
			return null;
	
		NoteDataRecord note = new NoteDataRecord(metaData);
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");			
	
		if (!tokens[0].equals(HEADER_STRING)) {			
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			note.setNoteType(Utils.ifBlankNull(tokens[0]));
			note.setLanguageCode(Utils.ifBlankNull(tokens[1]));			
			String marketCode = Utils.ifBlankNull(tokens[2]);
		    note.setMarketCode(marketCode);
			// The key is the value returned by Utils.ifBlankNull, not the raw token. A market code
			// with no entry in the map leaves the country code null.
			note.setCountryCode(marketToCountryMap.get(marketCode));		
			note.setComponentCode(Utils.ifBlankNull(tokens[3]));
			note.setComponentType(Utils.ifBlankNull(tokens[4]));
			note.setSubjectlexiconCode(Utils.ifBlankNull(tokens[5]));
			note.setBodyLexiconCode(Utils.ifBlankNull(tokens[6]));
			note.setDisclaimerLexiconCode(Utils.ifBlankNull(tokens[7]));
			note.setId(this.generateId());
		} else {
			note = null;
		}
		
		return note;
	}
}
