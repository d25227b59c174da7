/*
 * Holds one vehicle's PFC document as a Solr bean: every field is a String bound by its @Field
 * annotation to the Solr field of the same name, and the getters and setters only read and write
 * those fields. setVin is the one setter with a side effect, deriving the document id from the
 * VIN, so a record whose VIN is never set gets no id from this class. No value is parsed or
 * checked here; the build date and the feature codes are stored as the source gives them.
 */
package au.com.obbetix.helper.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One PFC document: the build date and feature (AVS) codes of one vehicle, by VIN, such as its
 * vehicle line, body style, engine and paint. The id comes from the VIN (see setVin).
 */
public class PFCDataRecord extends BaseAbstractDataRecord {

	/**
	 * Fixed serial version, so serialized records do not depend on a computed default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The Solr field name comes from the annotation, not the Java name: renaming the field is
	 * harmless, while changing the annotation string changes the stored field.
	 */
	@Field("Vin")
	private String vin;

	/**
	 * Kept as text, so any ordering of build dates is by string, not by date.
	 */
	@Field("BuildDate")
	private String buildDate;

	@Field("VehicleLine")
	private String vehicleLine;

	@Field("BodyStyle")
	private String bodyStyle;

	@Field("CabStyle")
	private String cabStyle;

	@Field("Version")
	private String version;

	@Field("Series")
	private String series;

	@Field("Engine")
	private String engine;

	@Field("Transmission")
	private String transmission;

	@Field("WheelBase")
	private String wheelBase;

	@Field("Drive")
	private String drive;

	@Field("AxleRatio")
	private String axleRatio;

	@Field("Emission")
	private String emission;

	@Field("AirConditioning")
	private String airConditioning;

	@Field("Territory")
	private String territory;

	@Field("Paint")
	private String paint;

	@Field("InteriorColour")
	private String interiorColour;

	@Field("InteriorFabricType")
	private String interiorFabricType;

	public String getVin() {
		return this.vin;
	}

	/**
	 * Also sets the document id: "PFC" followed by the VIN, so there is one document per VIN.
	 */
	public void setVin(String vin) {
		this.vin = vin;
		// The id is "PFC" plus the VIN with no separator: VIN "ABC123" gives "PFCABC123", and a
		// null VIN gives "PFCnull" by string concatenation. Calling setVin again replaces the id,
		// so one VIN maps to one document.
		setId(SmartDocumentType.PFC.name() + vin);
	}

	public String getBuildDate() {
		return this.buildDate;
	}

	/**
	 * Like every setter below, there is no check or trimming: null and blank values are stored as
	 * given and leave the id unchanged.
	 */
	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public String getVehicleLine() {
		return this.vehicleLine;
	}

	public void setVehicleLine(String vehicleLine) {
		this.vehicleLine = vehicleLine;
	}

	public String getBodyStyle() {
		return this.bodyStyle;
	}

	public void setBodyStyle(String bodyStyle) {
		this.bodyStyle = bodyStyle;
	}

	public String getCabStyle() {
		return this.cabStyle;
	}

	public void setCabStyle(String cabStyle) {
		this.cabStyle = cabStyle;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSeries() {
		return this.series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getEngine() {
		return this.engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getTransmission() {
		return this.transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getWheelBase() {
		return this.wheelBase;
	}

	public void setWheelBase(String wheelBase) {
		this.wheelBase = wheelBase;
	}

	public String getDrive() {
		return this.drive;
	}

	public void setDrive(String drive) {
		this.drive = drive;
	}

	public String getAxleRatio() {
		return this.axleRatio;
	}

	public void setAxleRatio(String axleRatio) {
		this.axleRatio = axleRatio;
	}

	public String getEmission() {
		return this.emission;
	}

	public void setEmission(String emission) {
		this.emission = emission;
	}

	public String getAirConditioning() {
		return this.airConditioning;
	}

	public void setAirConditioning(String airConditioning) {
		this.airConditioning = airConditioning;
	}

	public String getTerritory() {
		return this.territory;
	}

	public void setTerritory(String territory) {
		this.territory = territory;
	}

	public String getPaint() {
		return this.paint;
	}

	public void setPaint(String paint) {
		this.paint = paint;
	}

	public String getInteriorColour() {
		return this.interiorColour;
	}

	public void setInteriorColour(String interiorColour) {
		this.interiorColour = interiorColour;
	}

	public String getInteriorFabricType() {
		return this.interiorFabricType;
	}

	public void setInteriorFabricType(String interiorFabricType) {
		this.interiorFabricType = interiorFabricType;
	}
}
