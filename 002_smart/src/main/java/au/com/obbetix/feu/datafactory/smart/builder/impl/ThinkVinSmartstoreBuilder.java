/*
 * Turns a fixed-length ThinkVin file into PFC data records, one for each 89-byte record.
 * buildDocuments first loads every known AVS code, then reads the file named by the THINKVIN
 * auxiliary source. It slices each record at fixed character offsets into the VIN, the build date
 * and the coded vehicle attributes. getRealAvs turns each coded attribute into a full AVS code and
 * keeps it only when that code is in the loaded set. cleanStorage deletes nothing, so this builder
 * only adds records.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.Region;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.AvsCodeDataRecord;
import au.com.obbetix.feu.datafactory.dataimport.ObjectFactory;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.helper.datafactory.data.impl.PFCDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ThinkVinSmartstoreBuilder extends SmartstoreBuilder {
    
    private final static Logger logger = Logger.getLogger(ThinkVinSmartstoreBuilder.class);
    /**
     * Name under which DataSourcePropertiesReader looks up the ThinkVin file in the configuration.
     */
    private final String THINKVIN_DATA_AUX_SOURCE_NAME = "THINKVIN"; // Auxiliary source name

    /**
     * Prepended to a raw field to form an AVS code. Fields passed StringUtils.EMPTY get no prefix.
     */
    private final static String AVS_PREFIX_ENGINE = "EN";
    private final static String AVS_PREFIX_TRANSMISSION = "TR";
    private final static String AVS_PREFIX_WHEEL_BASE = "WB";
    private final static String AVS_PREFIX_DRIVE = "DR";
    private final static String AVS_PREFIX_EMISSION = "EM";
    private final static String AVS_PREFIX_AIR_CONDITIONING = "AC";
    private final static String AVS_PREFIX_BODY_STYLE = "BS";
    private final static String AVS_PREFIX_VEHICLE_LINE = "VL";
    /**
     * The ending tried first; AVS_SUFFIX_1 is the fallback when no code ends in 0.
     */
    private final static String AVS_SUFFIX_0 = "0";
    private final static String AVS_SUFFIX_1 = "1";

    /**
     * Bytes in each record. The reader keeps only full reads of this size, and the slices in
     * buildDocuments read up to offset 72.
     */
    private final static int RECORD_LENGTH = 89;

    private BuilderContext context;

    public ThinkVinSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception {
        super(configFileName, SmartDocumentType.PFC.name(), context, doPost);
        this.context = context;
    }

    @Override
    protected void buildDocuments() throws Exception {

        // Create a set of all valid avs codes
        HashSet<String> avsCodeSet = getAvsCodeSet();


        // Create a list of all ThinkVin records
        ArrayList<String> thinkVinList = getThinkVinList();

        // Offsets are character positions in the decoded string, one block per field.
        for (String thinkVinRecord : thinkVinList) {
            PFCDataRecord record = new PFCDataRecord();

            // VIN
            record.setVin(StringUtils.substring(thinkVinRecord, 0, 17));

            // Build date
            String buildDate = StringUtils.substring(thinkVinRecord, 17, 25);

            // There are some records where the build date has been set to zero - we must omit these.
            if (!buildDate.equals("00000000")) {
                record.setBuildDate(buildDate);
            }

            // VL, BS CS, VERS, SERIES
            record.setVehicleLine(getRealAvs(StringUtils.substring(thinkVinRecord, 25, 27), AVS_PREFIX_VEHICLE_LINE, avsCodeSet));
            // getRealAvs returns null when neither candidate code exists, so the setter then
            // receives null.
            record.setBodyStyle(getRealAvs(StringUtils.substring(thinkVinRecord, 27, 29), AVS_PREFIX_BODY_STYLE, avsCodeSet));
            record.setCabStyle(getRealAvs(StringUtils.substring(thinkVinRecord, 29, 31), StringUtils.EMPTY, avsCodeSet));
            record.setVersion(getRealAvs(StringUtils.substring(thinkVinRecord, 31, 33), StringUtils.EMPTY, avsCodeSet));
            record.setSeries(getRealAvs(StringUtils.substring(thinkVinRecord, 33, 35), StringUtils.EMPTY, avsCodeSet));

            // Engine, Transmission etc.
            record.setEngine(getRealAvs(StringUtils.substring(thinkVinRecord, 35, 37), AVS_PREFIX_ENGINE, avsCodeSet));
            record.setTransmission(getRealAvs(StringUtils.substring(thinkVinRecord, 37, 39), AVS_PREFIX_TRANSMISSION, avsCodeSet));
            record.setWheelBase(getRealAvs(StringUtils.substring(thinkVinRecord, 39, 41), AVS_PREFIX_WHEEL_BASE, avsCodeSet));
            record.setDrive(getRealAvs(StringUtils.substring(thinkVinRecord, 41, 43), AVS_PREFIX_DRIVE, avsCodeSet));
            // Axle ratio takes five characters with no prefix. For example, "3 73 " becomes
            // "30730" before the suffix is added.
            record.setAxleRatio(getRealAvs(StringUtils.substring(thinkVinRecord, 43, 48), StringUtils.EMPTY, avsCodeSet));
            record.setEmission(getRealAvs(StringUtils.substring(thinkVinRecord, 48, 50), AVS_PREFIX_EMISSION, avsCodeSet));
            record.setAirConditioning(getRealAvs(StringUtils.substring(thinkVinRecord, 50, 52), AVS_PREFIX_AIR_CONDITIONING, avsCodeSet));

            // Territory, Paint, Interior Colour, Interior Fabric Type (5 characters each)
            record.setTerritory(getRealAvs(StringUtils.substring(thinkVinRecord, 52, 57), StringUtils.EMPTY, avsCodeSet));
            record.setPaint(getRealAvs(StringUtils.substring(thinkVinRecord, 57, 62), StringUtils.EMPTY, avsCodeSet));
            record.setInteriorColour(getRealAvs(StringUtils.substring(thinkVinRecord, 62, 67), StringUtils.EMPTY, avsCodeSet));
            record.setInteriorFabricType(getRealAvs(StringUtils.substring(thinkVinRecord, 67, 72), StringUtils.EMPTY, avsCodeSet));

            // Set metadata
            record.setMetaDocumentType(SmartDocumentType.PFC.name());
            // Every record carries the fixed PFC, THINKVIN and EUR metadata.
            record.setMetaSourceType(SourceType.THINKVIN.name());
            record.setMetaSourceRegion(Region.EUR.name());

            // Add record
            super.addRecord(record);
        }
    }

    @Override
    protected void cleanStorage() throws Exception {
        // Nothing to clean for this builder
    }

    private HashSet<String> getAvsCodeSet() throws Exception {
        HashSet<String> avsCodeSet = new HashSet<String>();

        // Retrieve the AVS codes
        String[] avsCodeFields = {"AVSCode"};

        // Installs the ObjectFactory on the inherited builder context before that context is
        // handed to the retrieval call below.
        builderContext.setBuilderFactory(new ObjectFactory());

        // Fetches only the AVSCode field of the AVSCODE records matched by the query SmartQueries
        // supplies for that source.
        List<BaseAbstractDataRecord> avsCodeList = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(builderContext, SourceType.AVSCODE.name(), SmartQueries.getSolrQuery(SourceType.AVSCODE.name()), AvsCodeDataRecord.class, avsCodeFields, SourceType.AVSCODE.name());
        
        for (int i=0; i < avsCodeList.size(); i++)
        {
            // The cast relies on AvsCodeDataRecord.class having been passed as the record class
            // above.
            AvsCodeDataRecord avsCodeRecord = (AvsCodeDataRecord)avsCodeList.get(i);
            avsCodeSet.add(avsCodeRecord.getAvsCode());
        }
        
        return avsCodeSet;
    }

    private ArrayList<String> getThinkVinList() throws Exception {
        ArrayList<String> thinkVinList = new ArrayList<String>();

        File thinkVinAuxiliarySource = DataSourcePropertiesReader.getAuxDataSingleSource(super.conf, THINKVIN_DATA_AUX_SOURCE_NAME, context.getBuilderFactory());
        byte[] buffer = new byte[RECORD_LENGTH];
        
        // Read fixed-length records
        try (FileInputStream in = new FileInputStream(thinkVinAuxiliarySource);
                BufferedInputStream isr = new BufferedInputStream(in)) {
            int bytesRead;
            // Reading continues until a read returns no bytes. A chunk shorter than RECORD_LENGTH,
            // such as a partial record at the end of the file, is dropped.
            while ((bytesRead = isr.read(buffer, 0, RECORD_LENGTH)) > 0) {
                if (bytesRead == RECORD_LENGTH) {
                        // The bytes are decoded with the platform default charset.
                        thinkVinList.add(new String(buffer));
                }
            }
        }
        

        return thinkVinList;
    }

    /**
     * Builds the candidate prefix + code + "0" and returns it if that code is known; otherwise it
     * tries prefix + code + "1". Example: "4 " with prefix "EN" becomes "40", so the candidates
     * are "EN400" and then "EN401"; if neither is known, the result is null.
     */
    private String getRealAvs(String avsCode, String avsPrefix, HashSet<String> avsCodeSet) {
        StringBuilder realAvsCode = new StringBuilder();

        if (!StringUtils.trimToEmpty(avsCode).isEmpty()) {

            // Spaces inside the field are padded to zeros so that a short code matches the stored
            // form.
            avsCode = StringUtils.replace(avsCode, " ", "0");

            realAvsCode.append(avsPrefix).append(StringUtils.trimToEmpty(avsCode)).append(AVS_SUFFIX_0);

            // If the avs code is valid, return it
            if (avsCodeSet.contains(realAvsCode.toString())) {
                return realAvsCode.toString();
            } else {
                // Otherwise try the same code with a 1 at the end - regardless of field type.
                realAvsCode = new StringBuilder();
                realAvsCode.append(avsPrefix).append(StringUtils.trimToEmpty(avsCode)).append(AVS_SUFFIX_1);
            }
        }

        // We return whichever we have left
        if (avsCodeSet.contains(realAvsCode.toString())) {
            return realAvsCode.toString();
        } else {
            return null;
        }
    }


    /** Returns a list of source types required by this builder */
    @Override
    protected String[] getInfostoreSourceTypes()
    {
       // No infostore source types are listed; the AVS codes are fetched directly in
       // getAvsCodeSet.
       return null;
    }

    @Override
    protected String getVersionDocumentType()
    {
       return SmartDocumentType.PFC.name();
    }

    protected void retrieveSmartstoreDocument() throws Exception {
        // This retrieval isn't used by this builder
    }
}
