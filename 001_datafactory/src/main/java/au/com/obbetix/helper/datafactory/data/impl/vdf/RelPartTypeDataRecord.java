package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF RelPartType file: a related part number type with its lexicon code.
 */
public class RelPartTypeDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("RelatedPartNumberType")
	private String relatedPartNumberType;

	@Field("LexiconCode")
	private String lexiconCode;

	public RelPartTypeDataRecord(MetaData metaData) {
		super(metaData);
	}

	public RelPartTypeDataRecord() {
	}

	/**
	 * The id is the related part number type alone.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.relatedPartNumberType);
	}

	public String getRelatedPartNumberType() {
		return this.relatedPartNumberType;
	}

	public void setRelatedPartNumberType(String relatedPartNumberType) {
		this.relatedPartNumberType = relatedPartNumberType;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
