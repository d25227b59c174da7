package au.com.obbetix.helper.datafactory.smart.data.impl;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * One supersession row: a replaced part, its replacing part and the whole supersession chain.
 * Subclasses bind the market code.
 */
@MappedSuperclass
public class SupersessionSmartRecord extends AbstractSmartRecord {

	private static final long serialVersionUID = 1L;

	@Field("ReplacedPart")
	private String replacedPart;

	@Field("ReplacingPart")
	private String replacingPart;

	@Field("ReplacingPartCode")
	private String replacingPartCode;

	@Field("SsQty")
	private String ssQty;

	@Field("Comments")
	private String comments;

	@Field("SuperSession")
	private String superSession;

	@Field("CountryCode")
	private String countryCode;

	public SupersessionSmartRecord() {
		metaDocumentType = SmartDocumentType.SS.name();
	}

	/**
	 * The market of the row; null here, since the market is bound by the subclass that overrides
	 * this.
	 */
	protected String getMarketCode() {
		return null;
	}

	/**
	 * "SS", then the replaced part, the replacing part and the market ("ALL" when there is none),
	 * separated by "|", e.g. "SSA|B|GB". Rebuilt on every call.
	 */
	@Override
	public String getRecordId() {
		recordId = metaDocumentType + StringUtils.defaultString(replacedPart) + "|"
			+ StringUtils.defaultString(replacingPart) + "|"
			+ StringUtils.defaultIfEmpty(getMarketCode(), "ALL");
		return recordId;
	}

	public String getReplacedPart() {
		return this.replacedPart;
	}

	public void setReplacedPart(String replacedPart) {
		this.replacedPart = replacedPart;
	}

	public String getReplacingPart() {
		return this.replacingPart;
	}

	public void setReplacingPart(String replacingPart) {
		this.replacingPart = replacingPart;
	}

	public String getReplacingPartCode() {
		return this.replacingPartCode;
	}

	public void setReplacingPartCode(String replacingPartCode) {
		this.replacingPartCode = replacingPartCode;
	}

	public String getSsQty() {
		return this.ssQty;
	}

	public void setSsQty(String ssQty) {
		this.ssQty = ssQty;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSuperSession() {
		return this.superSession;
	}

	public void setSuperSession(String superSession) {
		this.superSession = superSession;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
