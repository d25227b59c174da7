/*
 * Holds one catalogue list entry as a Solr bean and derives its record id from the catalogue
 * number and the first model string. Numeric setters take a short and widen it into an int field,
 * so the stored value keeps its sign. Array setters keep the caller's array itself.
 */
package au.com.obbetix.helper.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One catalogue list entry of the binary FEUC or FNAC file. The numbers are read as shorts but held
 * as int, the type Solr returns them in; the string arrays are multi-valued Solr fields.
 */
public class CatalogListDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("catName")
	private String catName;

	/**
	 * Part of the id, always appended as decimal digits, and 0 when never set.
	 */
	@Field("catNumber")
	private int catNumber;

	@Field("catMenuStr")
	private String catMenuStr;

	/**
	 * Only the first element takes part in the id; the other elements and the other arrays do not.
	 */
	@Field("catModelStrs")
	private String[] catModelStrs;

	@Field("catModelStrsShort")
	private String[] catModelStrsShort;

	@Field("catSearchableModels")
	private String[] catSearchableModels;

	@Field("pubDateFrom")
	private String[] pubDateFrom;

	@Field("pubDateTo")
	private String[] pubDateTo;

	@Field("menuCategory")
	private int menuCategory;

	@Field("catFranchise")
	private int catFranchise;

	@Field("catDataType")
	private int catDataType;

	@Field("catIsFinal")
	private int catIsFinal;

	@Field("catNoModels")
	private int catNoModels;

	@Field("rectsRef")
	private String[] rectsRef;

	@Field("flags")
	private String[] flags;

	@Field("catalogueStyle")
	private int catalogueStyle;

	@Field("catSource")
	private int catSource;

	public CatalogListDataRecord(MetaData metaData) {
		// Passes the metadata to the base record.
		super(metaData);
	}

	/**
	 * Used by SolrJ's bean binder, which needs a no-argument constructor.
	 */
	public CatalogListDataRecord() {
	}

	/**
	 * The id is the catalogue number followed, with no separator, by the first model string when
	 * there is one.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// With catalogue number 42 and model strings {"XY", "Z"} the id part is 42XY; with a null
		// or empty array it is just 42.
		id.append(this.catNumber);
		if (this.catModelStrs != null && this.catModelStrs.length > 0) {
			// A null first element appends "null".
			id.append(this.catModelStrs[0]);
		}
	}

	public String getCatName() {
		return this.catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public int getCatNumber() {
		return this.catNumber;
	}

	/**
	 * Taking a short means callers holding an int must cast; a cast of 40000 wraps to -25536
	 * before it is stored.
	 */
	public void setCatNumber(short catNumber) {
		this.catNumber = catNumber;
	}

	public String getCatMenuStr() {
		return this.catMenuStr;
	}

	public void setCatMenuStr(String catMenuStr) {
		this.catMenuStr = catMenuStr;
	}

	public String[] getCatModelStrs() {
		return this.catModelStrs;
	}

	/**
	 * Stores the given array itself, so later changes by the caller show in the record and in its
	 * id.
	 */
	public void setCatModelStrs(String[] catModelStrs) {
		this.catModelStrs = catModelStrs;
	}

	public String[] getCatModelStrsShort() {
		return this.catModelStrsShort;
	}

	public void setCatModelStrsShort(String[] catModelStrsShort) {
		this.catModelStrsShort = catModelStrsShort;
	}

	public String[] getCatSearchableModels() {
		return this.catSearchableModels;
	}

	public void setCatSearchableModels(String[] catSearchableModels) {
		this.catSearchableModels = catSearchableModels;
	}

	public String[] getPubDateFrom() {
		return this.pubDateFrom;
	}

	public void setPubDateFrom(String[] pubDateFrom) {
		this.pubDateFrom = pubDateFrom;
	}

	public String[] getPubDateTo() {
		return this.pubDateTo;
	}

	public void setPubDateTo(String[] pubDateTo) {
		this.pubDateTo = pubDateTo;
	}

	public int getMenuCategory() {
		return this.menuCategory;
	}

	/**
	 * Like every short setter here, the value widens unchanged, so -1 is stored as -1.
	 */
	public void setMenuCategory(short menuCategory) {
		this.menuCategory = menuCategory;
	}

	public int getCatFranchise() {
		return this.catFranchise;
	}

	public void setCatFranchise(short catFranchise) {
		this.catFranchise = catFranchise;
	}

	public int getCatDataType() {
		return this.catDataType;
	}

	public void setCatDataType(short catDataType) {
		this.catDataType = catDataType;
	}

	public int getCatIsFinal() {
		return this.catIsFinal;
	}

	public void setCatIsFinal(short catIsFinal) {
		this.catIsFinal = catIsFinal;
	}

	public int getCatNoModels() {
		return this.catNoModels;
	}

	public void setCatNoModels(short catNoModels) {
		this.catNoModels = catNoModels;
	}

	public String[] getRectsRef() {
		return this.rectsRef;
	}

	public void setRectsRef(String[] rectsRef) {
		this.rectsRef = rectsRef;
	}

	public String[] getFlags() {
		return this.flags;
	}

	public void setFlags(String[] flags) {
		this.flags = flags;
	}

	public int getCatalogueStyle() {
		return this.catalogueStyle;
	}

	public void setCatalogueStyle(short catalogueStyle) {
		this.catalogueStyle = catalogueStyle;
	}

	public int getCatSource() {
		return this.catSource;
	}

	public void setCatSource(short catSource) {
		this.catSource = catSource;
	}
}
