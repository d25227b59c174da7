package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF DataValidity file: the period the data is valid for.
 */
public class DataValidityDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("DateFrom")
	private String dateFrom;

	@Field("DateTo")
	private String dateTo;

	public DataValidityDataRecord(MetaData metaData) {
		super(metaData);
	}

	public DataValidityDataRecord() {
	}

	/**
	 * The id joins the two dates with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.dateFrom)
			.append(this.dateTo);
	}

	public String getDateFrom() {
		return this.dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getDateTo() {
		return this.dateTo;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}
}
