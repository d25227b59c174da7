/*
 * Extends the helper vdf service part record with two Solr-mapped string fields, BaseNumber and
 * ChangeIndicator. It builds the record's reconstructible id from the inherited service part
 * number followed by the base number.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class ServPartDataRecord extends
	au.com.obbetix.helper.datafactory.data.impl.vdf.ServPartDataRecord
{
	@Field(value = "BaseNumber")
	private String baseNumber;

	@Field(value = "ChangeIndicator")
	private String changeIndicator;

	private static final long serialVersionUID = 1L;

	public ServPartDataRecord(MetaData _metaData)
	{
		super(_metaData);
	}

	public ServPartDataRecord()
	{
		super();
	}

	/**
	 * The two parts are joined with no separator, and Utils.notNull is applied only to baseNumber,
	 * so the service part number is appended exactly as the parent getter returns it.
	 */
	public void appendReconstructibleId(StringBuilder id)
	{
		id.append(this.getServicePartNumber()).append(Utils.notNull(this.baseNumber));
	}

	public String getChangeIndicator()
	{
		return changeIndicator;
	}

	public void setChangeIndicator(String changeIndicator)
	{
		this.changeIndicator = changeIndicator;
	}

	public String getBaseNumber()
	{
		return baseNumber;
	}

	public void setBaseNumber(String baseNumber)
	{
		this.baseNumber = baseNumber;
	}
}
