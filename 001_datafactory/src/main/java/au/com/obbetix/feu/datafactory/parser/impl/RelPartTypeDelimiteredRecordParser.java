/*
 * Maps one comma-separated line to a RelPartTypeDataRecord whose first token is the related part
 * number type and whose second is its lexicon code. An empty line splits into zero tokens and
 * returns null. The header line starting with the token "RelPartType" also returns null, and a
 * line with a single token throws a ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.RelPartTypeDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class RelPartTypeDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 2;
	
	private static final String HEADER_STRING = "RelPartType"; 
	
	/**
	 * Creates a <code>RelPartTypeDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public RelPartTypeDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {

		RelPartTypeDataRecord relPartType = new RelPartTypeDataRecord(metaData);
	
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");						
	
		// The short-circuit order matters: the length test guards the tokens[0] read when the line
		// is empty.
		if (tokens.length == 0 || !tokens[0].equals(HEADER_STRING)) {	
			if ( tokens.length > 0 ) {
				// A line with no comma, such as "X", gives one token and fails here.
				if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
				relPartType.setRelatedPartNumberType(tokens[0]);
				// The lexicon code is stored exactly as split, without trimming.
				relPartType.setLexiconCode(tokens[1]);
				relPartType.setId(this.generateId());
			} else {
				relPartType = null;
			}
		} else {
			relPartType = null;
		}		
		
		return relPartType;
	}
}
