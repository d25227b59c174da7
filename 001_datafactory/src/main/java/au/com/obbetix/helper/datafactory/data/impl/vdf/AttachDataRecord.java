package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF Attach file: an attachment file name with its lexicon and language codes.
 */
public class AttachDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("AttachFileName")
	private String attachFileName;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("LanguageCode")
	private String languageCode;

	public AttachDataRecord(MetaData metaData) {
		super(metaData);
	}

	public AttachDataRecord() {
	}

	/**
	 * The id joins the file name and the language code with no separator. A null field appends
	 * "null". The lexicon code is not part of the id.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.attachFileName)
			.append(this.languageCode);
	}

	public String getAttachFileName() {
		return this.attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
}
