package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF ServPart file: a service part number with its lexicon code.
 */
public class ServPartDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("ServicePartNumber")
	private String servicePartNumber;

	@Field("LexiconCode")
	private String lexiconCode;

	public ServPartDataRecord(MetaData metaData) {
		super(metaData);
	}

	public ServPartDataRecord() {
	}

	/**
	 * The id is the service part number alone.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.servicePartNumber);
	}

	public String getServicePartNumber() {
		return this.servicePartNumber;
	}

	public void setServicePartNumber(String servicePartNumber) {
		this.servicePartNumber = servicePartNumber;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
