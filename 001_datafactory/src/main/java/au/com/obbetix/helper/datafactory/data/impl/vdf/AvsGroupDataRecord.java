package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF AvsGroup file: one AVS code of an AVS group.
 */
public class AvsGroupDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("AvsGroupCode")
	private String avsGroupCode;

	@Field("AvsCode")
	private String avsCode;

	public AvsGroupDataRecord(MetaData metaData) {
		super(metaData);
	}

	public AvsGroupDataRecord() {
	}

	/**
	 * The id joins the group code and the AVS code with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.avsGroupCode)
			.append(this.avsCode);
	}

	public String getAvsGroupCode() {
		return this.avsGroupCode;
	}

	public void setAvsGroupCode(String avsGroupCode) {
		this.avsGroupCode = avsGroupCode;
	}

	public String getAvsCode() {
		return this.avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}
}
