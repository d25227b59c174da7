/*
 * Holds one AVS code row as a Solr bean, with every value as text, and keys its record id on the
 * AVS code only.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF Avs file: an AVS code with its group type, family, lexicon code and attachment.
 */
public class AvsCodeDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	/**
	 * The only field in the id: rows with the same AVS code give the same id part whatever their
	 * other fields, and a null code appends "null".
	 */
	@Field("AVSCode")
	private String avsCode;

	@Field("AvsGroupType")
	private String avsGroupType;

	@Field("AvsFamilyCode")
	private String avsFamilyCode;

	@Field("LexiconCode")
	private String lexiconCode;

	/**
	 * Not part of the id, like the group type, family and lexicon codes.
	 */
	@Field("AttachFileName")
	private String attachFileName;

	public AvsCodeDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * Used by SolrJ's bean binder, which needs a no-argument constructor.
	 */
	public AvsCodeDataRecord() {
	}

	/**
	 * The id is the AVS code alone.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.avsCode);
	}

	public String getAvsCode() {
		return this.avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}

	public String getAvsGroupType() {
		return this.avsGroupType;
	}

	public void setAvsGroupType(String avsGroupType) {
		this.avsGroupType = avsGroupType;
	}

	public String getAvsFamilyCode() {
		return this.avsFamilyCode;
	}

	public void setAvsFamilyCode(String avsFamilyCode) {
		this.avsFamilyCode = avsFamilyCode;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getAttachFileName() {
		return this.attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}
}
