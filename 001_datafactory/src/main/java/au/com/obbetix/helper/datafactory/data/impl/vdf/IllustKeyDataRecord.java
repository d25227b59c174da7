package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF IllKey file: the illustration key of an attachment file.
 */
public class IllustKeyDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("AttachFileName")
	private String attachFileName;

	@Field("IllustrationKey")
	private String illustrationKey;

	public IllustKeyDataRecord(MetaData metaData) {
		super(metaData);
	}

	public IllustKeyDataRecord() {
	}

	/**
	 * The id joins the file name and the illustration key with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.attachFileName)
			.append(this.illustrationKey);
	}

	public String getAttachFileName() {
		return this.attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}

	public String getIllustrationKey() {
		return this.illustrationKey;
	}

	public void setIllustrationKey(String illustrationKey) {
		this.illustrationKey = illustrationKey;
	}
}
