/*
 * Builds a ProdFeatureDataRecord from a comma-separated line whose first token is the product type
 * and whose second is the AVS family code. Empty lines and the "ProdFeature" header line give
 * null. Lines with a single token throw a ParseException, and tokens past the second are ignored.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.ProdFeatureDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class ProdFeatureDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 2;
	
	private static final String HEADER_STRING = "ProdFeature";
	
	public ProdFeatureDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0)
			return null;	
		
		ProdFeatureDataRecord prodFeature = new ProdFeatureDataRecord(metaData);
			
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
		
		if (!tokens[0].equals(HEADER_STRING)) {	
			// With a minimum of two, a line containing no comma yields one token and fails here.
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			prodFeature.setProductType(tokens[0]);
			prodFeature.setAvsFamilyCode(tokens[1]);
			prodFeature.setId(this.generateId());
		} else {
			prodFeature = null;
		}	
		
		return prodFeature;
	}
}
