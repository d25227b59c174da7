package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF AttachDef file: an attachment file with its type, size, lexicon and language codes.
 */
public class AttachDefDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("AttachFileName")
	private String attachFileName;

	@Field("AttachType")
	private String attachType;

	@Field("Size")
	private String size;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("LanguageCode")
	private String languageCode;

	public AttachDefDataRecord(MetaData metaData) {
		super(metaData);
	}

	public AttachDefDataRecord() {
	}

	/**
	 * The id joins the file name, the attachment type and the language code with no separator. A
	 * null field appends "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.attachFileName)
			.append(this.attachType)
			.append(this.languageCode);
	}

	public String getAttachFileName() {
		return this.attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}

	public String getAttachType() {
		return this.attachType;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}

	public String getSize() {
		return this.size;
	}

	public void setSize(String size) {
		this.size = size;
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
