/*
 * Carries the fields of one CL document as a plain bean. Each private field is bound by its @Field
 * annotation to the Solr field named there, which the SolrJ binder reads and writes, and
 * @MappedSuperclass lets JPA entity subclasses inherit the field mappings. The constructor fixes
 * the document type to CL. getRecordId is not overridden here, so nothing in this class derives
 * the id from the catalogue or the market. The accessors pass values through unchanged, with no
 * checks or defaults.
 */
package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One catalogue list entry (CL) of a catalogue, or its copy for one market. The builder sets the id.
 */
@MappedSuperclass
public class CatalogListSmartRecord extends AbstractSmartRecord {

	/**
	 * Serialization version; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CatalogueCode holds a single code; unlike the SH and PS records, this class has no plural
	 * CatalogueCodes field.
	 */
	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("ExtendedLexiconCode")
	private String extendedLexiconCode;

	@Field("SourceType")
	private String sourceType;

	@Field("VehicleLine")
	private String vehicleLine;

	@Field("CatHelpContext")
	private String catHelpContext;

	/**
	 * The catalogue dates are kept as strings and never parsed here, so their format is whatever
	 * the setter receives.
	 */
	@Field("CatStartDate")
	private String catStartDate;

	@Field("CatEndDate")
	private String catEndDate;

	@Field("CatModelStrs")
	private String catModelStrs;

	@Field("CatSearchableModels")
	private String catSearchableModels;

	@Field("CatName")
	private String catName;

	@Field("CatMenuStr")
	private String catMenuStr;

	/**
	 * The five int fields default to 0 until set, so an unset value cannot be told apart from a
	 * real 0.
	 */
	@Field("CatNumber")
	private int catNumber;

	@Field("MenuCategory")
	private int menuCategory;

	@Field("CatFranchise")
	private int catFranchise;

	@Field("CatDataType")
	private int catDataType;

	/**
	 * Held as an int, not a boolean, so any int value is accepted.
	 */
	@Field("CatIsFinal")
	private int catIsFinal;

	/**
	 * CatNoModels is a String, unlike the int fields around it.
	 */
	@Field("CatNoModels")
	private String catNoModels;

	@Field("AvsCatalogue")
	private String avsCatalogue;

	@Field("CatMarket")
	private String catMarket;

	/**
	 * metaDocumentType is the inherited field, assigned directly. A subclass constructor body runs
	 * after this one and can replace CL.
	 */
	public CatalogListSmartRecord() {
		metaDocumentType = SmartDocumentType.CL.name();
	}

	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getExtendedLexiconCode() {
		return this.extendedLexiconCode;
	}

	public void setExtendedLexiconCode(String extendedLexiconCode) {
		this.extendedLexiconCode = extendedLexiconCode;
	}

	public String getSourceType() {
		return this.sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getVehicleLine() {
		return this.vehicleLine;
	}

	public void setVehicleLine(String vehicleLine) {
		this.vehicleLine = vehicleLine;
	}

	public String getCatHelpContext() {
		return this.catHelpContext;
	}

	public void setCatHelpContext(String catHelpContext) {
		this.catHelpContext = catHelpContext;
	}

	public String getCatStartDate() {
		return this.catStartDate;
	}

	public void setCatStartDate(String catStartDate) {
		this.catStartDate = catStartDate;
	}

	public String getCatEndDate() {
		return this.catEndDate;
	}

	public void setCatEndDate(String catEndDate) {
		this.catEndDate = catEndDate;
	}

	public String getCatModelStrs() {
		return this.catModelStrs;
	}

	public void setCatModelStrs(String catModelStrs) {
		this.catModelStrs = catModelStrs;
	}

	public String getCatSearchableModels() {
		return this.catSearchableModels;
	}

	public void setCatSearchableModels(String catSearchableModels) {
		this.catSearchableModels = catSearchableModels;
	}

	public String getCatName() {
		return this.catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCatMenuStr() {
		return this.catMenuStr;
	}

	public void setCatMenuStr(String catMenuStr) {
		this.catMenuStr = catMenuStr;
	}

	public int getCatNumber() {
		return this.catNumber;
	}

	public void setCatNumber(int catNumber) {
		this.catNumber = catNumber;
	}

	public int getMenuCategory() {
		return this.menuCategory;
	}

	public void setMenuCategory(int menuCategory) {
		this.menuCategory = menuCategory;
	}

	public int getCatFranchise() {
		return this.catFranchise;
	}

	public void setCatFranchise(int catFranchise) {
		this.catFranchise = catFranchise;
	}

	public int getCatDataType() {
		return this.catDataType;
	}

	public void setCatDataType(int catDataType) {
		this.catDataType = catDataType;
	}

	public int getCatIsFinal() {
		return this.catIsFinal;
	}

	public void setCatIsFinal(int catIsFinal) {
		this.catIsFinal = catIsFinal;
	}

	public String getCatNoModels() {
		return this.catNoModels;
	}

	public void setCatNoModels(String catNoModels) {
		this.catNoModels = catNoModels;
	}

	public String getAvsCatalogue() {
		return this.avsCatalogue;
	}

	public void setAvsCatalogue(String avsCatalogue) {
		this.avsCatalogue = avsCatalogue;
	}

	/**
	 * Returns null until setCatMarket is called; nothing in this class fills the market.
	 */
	public String getCatMarket() {
		return this.catMarket;
	}

	public void setCatMarket(String catMarket) {
		this.catMarket = catMarket;
	}
}
