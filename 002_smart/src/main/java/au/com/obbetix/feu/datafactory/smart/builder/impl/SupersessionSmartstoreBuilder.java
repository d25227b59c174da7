/*
 * Builds one supersession smart record for each source supersession record, holding every part
 * number linked to it through replacement chains. buildDocuments fetches the supersession records
 * and their lexicon entries, indexes the records into forward and backward maps, and passes them
 * to buildSupersessionDocuments. For each record, createSupersessionChainForward follows
 * replacements onward and createSupersessionTreeVdfBackward follows them back. Both fill one
 * shared part-number set, which becomes the record's supersession string and is then cleared.
 * Market codes seen while the records are built are collected and checked against the static
 * market-to-country map after every record has been added.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.Locations;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.SupersessionSmartRecord;
import au.com.obbetix.helper.datafactory.data.SourceType;
import au.com.obbetix.helper.datafactory.data.impl.vdf.LexiconDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.SupersessionDataRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class SupersessionSmartstoreBuilder extends SmartstoreBuilder { 
   
    private final static Logger logger = Logger.getLogger(SupersessionSmartstoreBuilder.class);
    /**
     * Kept so buildDocuments can pass the same context to the retrieval utilities.
     */
    public BuilderContext context;
    /**
     * Loaded once, when the class is initialised. Its keys are the market list walked for records
     * that have no market, and its values are the country codes. A market code missing from it
     * makes buildSupersessionDocuments throw.
     */
    private static Map<String, String> marketToCountryMap = Locations.getCountryInfo();
    
    public SupersessionSmartstoreBuilder(BuilderContext context, String configFileName, boolean doPost) throws Exception 
    {
        // Registers the builder under the SS smart document type, the same type
        // getVersionDocumentType reports.
        super(configFileName, SmartDocumentType.SS.name(), context, doPost);
        this.context = context;
    }

    @Override
    protected String[] getInfostoreSourceTypes()
    {
       return new String[]{SourceType.SS.name()};
    }

    @Override
    protected String getVersionDocumentType()
    {
       return SmartDocumentType.SS.name();
    }

    /**
     *
     * Builds the supersession documents from the data factory documents.
     *
     * @throws Exception
     */
    @Override
    protected void buildDocuments() throws Exception {
        List<BaseAbstractDataRecord> superSessionDataRecords = 
            BuilderRetrievalUtils.retrieveAbstractSupersession(context, SupersessionDataRecord.class);
        
        // The chain walkers look these maps up with keys made of a part number, one space and a
        // market, for example "B AU" or "B ALL".
        HashMap<String, List<SupersessionDataRecord>> superSessionMapForward = BuilderUtils.createAbstractSuperSessionMapForward(superSessionDataRecords);
        HashMap<String, List<SupersessionDataRecord>> superSessionMapBackward = BuilderUtils.createAbstractSuperSessionMapBackward(superSessionDataRecords);
        
        List<BaseAbstractDataRecord> supersessionLexList =
            au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils.retrieveAbstractSupersessionLexicons(context, LexiconDataRecord.class);

        Map<String, String> ssLexMap = BuilderUtils.buildAbstractLexDescriptionMap(supersessionLexList);
        
        // Drops this method's reference to the flat record list so that it is not held while the
        // documents are built.
        superSessionDataRecords = null;
        
        buildSupersessionDocuments(superSessionMapForward, superSessionMapBackward, ssLexMap);
    }

    protected void buildSupersessionDocuments(HashMap<String, List<SupersessionDataRecord>> superSessionMapForward, HashMap<String, List<SupersessionDataRecord>> superSessionMapBackward, Map<String, String> ssLexMap) throws Exception {
        // One set is reused for every record. It gathers the part numbers of the current record's
        // chain, and it also serves as the visited set that stops the walkers from looping.
        Set<String> supersessionSet = new HashSet<String>();
        Set<String> markets = new HashSet<String>();
        for (Map.Entry<String, List<SupersessionDataRecord>> entry : superSessionMapForward.entrySet()) {
            List<SupersessionDataRecord> superSessionDataRecords = entry.getValue();
            for (SupersessionDataRecord superSessionDataRecord : superSessionDataRecords) {
                String smartRecordMarket = "";
                if(!Utils.isNullAndEmpty(superSessionDataRecord.getMarketCode())) {
                    smartRecordMarket = superSessionDataRecord.getMarketCode();
                }
                else {
                    // A record without a market code (null or empty) walks the chains of every known market as
                    // well as "ALL".
                    smartRecordMarket = "ALL";
                }
                // The forward walk runs first, adding the record's old part and then its new part;
                // the backward walk then starts from that new part.
                createSupersessionChainForward(superSessionDataRecord, supersessionSet, superSessionMapForward, smartRecordMarket);
                createSupersessionTreeVdfBackward(superSessionDataRecord, supersessionSet, superSessionMapBackward, superSessionMapForward, smartRecordMarket);
                String supersession = BuilderUtils.getSupersessionVdfFeu(supersessionSet);
                SupersessionSmartRecord smartRecord = createSupersessionSmartRecord(ssLexMap, markets, supersession, superSessionDataRecord);
                // Each record is added as soon as it is built, so the unknown-market check below
                // runs only after every record has already gone to addRecord.
                super.addRecord(smartRecord);
                // Without this clear, parts from earlier chains would leak into the next
                // supersession string and would also block the next traversal.
                supersessionSet.clear();
            }
        }
        StringBuilder sb = new StringBuilder();
        boolean fail = false;
        for(String market: markets) {
            // Example: if markets holds "AU" and "XX" and only "AU" is a key of the map, the
            // exception message ends with "XX ".
            if(!Utils.isNullAndEmpty(market) && Utils.isNullAndEmpty(marketToCountryMap.get(market))){
                sb.append(market + " ");
                fail = true;
            }
        }
        if(fail) {
            String errorMessage = "New markets in the supersession source data : " + sb.toString();
            throw new Exception(errorMessage);
        }
    }


    /**
     * Build Supersession List
     */
    protected HashSet<SupersessionSmartRecord> buildSupersessionList(Map<String, String> ssLexMap, Set<SupersessionDataRecord> supersessionTree, Set<String> markets) throws Exception {
        // Unlike buildSupersessionDocuments, this computes one supersession string from the whole
        // tree and gives it to every record made from that tree. The records are returned rather
        // than passed to addRecord, though each record's market code still goes into markets.
        String supersession = BuilderUtils.getSupersessionVdf(supersessionTree);
        HashSet<SupersessionSmartRecord> smartList = new HashSet<SupersessionSmartRecord>();
        for (SupersessionDataRecord dataRecord : supersessionTree) {
            SupersessionSmartRecord smartRecord = createSupersessionSmartRecord(ssLexMap, markets, supersession, dataRecord);
            smartList.add(smartRecord);
        }
        supersession = null;
        return smartList;
    }

    private SupersessionSmartRecord createSupersessionSmartRecord(Map<String, String> ssLexMap, Set<String> markets,
            String supersession, SupersessionDataRecord dataRecord) throws Exception {
        SupersessionSmartRecord smartRecord = new SupersessionSmartRecord();
        smartRecord.setReplacedPart(Utils.ifBlankNull(dataRecord.getOldServicePartNumber()));
        smartRecord.setReplacingPart(Utils.ifBlankNull(dataRecord.getNewServicePartNumber()));
        smartRecord.setReplacingPartCode(dataRecord.getOsiIndicator());
        String qty = dataRecord.getQuantity();
        if (!Utils.isNullAndEmpty(qty)) {
            // A decimal quantity is cut to its integer part by the int cast: "2.0" becomes "2" and
            // "1.9" becomes "1". "3" is left as it is, and a value Double cannot parse also stays
            // unchanged.
            if (qty.contains(".")) {
                try {
                    qty = Integer.toString((int) Double.parseDouble(qty));
                } catch (NumberFormatException e) {
                    // keep the quantity as given
                }
            }
            smartRecord.setSsQty(qty);
        }
        String lex = dataRecord.getLexiconCode();
        if (!Utils.isNullAndEmpty(lex)) {
            String comment = ssLexMap.get(lex);
            if (!Utils.isNullAndEmpty(comment)) {
                smartRecord.setComments(comment);
            }
        }
        smartRecord.setSuperSession(supersession);

        String market = dataRecord.getMarketCode();
        // The market is added before the emptiness test, so markets can also hold null or empty
        // codes. The check in buildSupersessionDocuments passes over those.
        markets.add(market);
        // A mapped market sets both the market and country codes. An unmapped market sets only the
        // market code. A missing market sets country "ALL" and no market code.
        if(!Utils.isNullAndEmpty(market)) {
            smartRecord.setMarketCode(market);
            String country = marketToCountryMap.get(market);
            if(!Utils.isNullAndEmpty(country)) {
                smartRecord.setCountryCode(country);
            }
        }
        else {
            smartRecord.setCountryCode("ALL"); 
        }
        return smartRecord;
    }

    /**
     * Clean up the datastore before all smart records are sent to the datastore
     */    
    @Override
    protected void cleanStorage() throws Exception
    {
       StringBuilder query = new StringBuilder();
       // The query matches every stored document whose type is
       // SupersessionSmartRecord.SMART_RECORD_TYPE_ID, so all of them are deleted before the new
       // records are sent.
       query.append("(meta_documenttype:").append(SupersessionSmartRecord.SMART_RECORD_TYPE_ID).append(") ");
       super.sendDeleteQuery(query.toString(), SupersessionSmartRecord.class.getSimpleName());
    }
    
    protected void retrieveSmartstoreDocument() throws Exception {
        // This retrieval isn't used by supersession builders                
    }
    
    /**
     * Walks depth first from the record, adding its old part on entry and its new part on exit.
     * Successors are the records under "newPart market". For market ALL they are instead the
     * records under "newPart M" for each key M of marketToCountryMap. Records under "newPart ALL"
     * are always included.
     */
    public static void createSupersessionChainForward(SupersessionDataRecord superSessionDataRecord, Set<String> supersessionSet, HashMap<String, List<SupersessionDataRecord>> superSessionMapForwards, String smartRecordMarket) {
        supersessionSet.add(superSessionDataRecord.getOldServicePartNumber());
        List<SupersessionDataRecord> dataRecordsAll = new ArrayList<SupersessionDataRecord>();
        String keyMarketSpecific = "";
        String keyAllMarkets = "";
        String keyIndividualMarkets = "";
        StringBuilder sb = new StringBuilder();
        if(!smartRecordMarket.equals("ALL")) {
            sb.append(superSessionDataRecord.getNewServicePartNumber());
            sb.append(" ");
            sb.append(smartRecordMarket);
            keyMarketSpecific = sb.toString();
            sb = new StringBuilder();
        }
        else {
            for(String market : marketToCountryMap.keySet()) {
                sb.append(superSessionDataRecord.getNewServicePartNumber());
                sb.append(" ");
                sb.append(market);
                keyIndividualMarkets = sb.toString();
                sb = new StringBuilder();
                if(superSessionMapForwards.get(keyIndividualMarkets) != null) {
                    dataRecordsAll.addAll(superSessionMapForwards.get(keyIndividualMarkets));
                }
            }
        }
        sb.append(superSessionDataRecord.getNewServicePartNumber());
        sb.append(" ");
        sb.append("ALL");
        keyAllMarkets = sb.toString();
        sb = new StringBuilder();
        if(superSessionMapForwards.get(keyMarketSpecific) != null) {
            dataRecordsAll.addAll(superSessionMapForwards.get(keyMarketSpecific));
        }
        if(superSessionMapForwards.get(keyAllMarkets) != null) {
            dataRecordsAll.addAll(superSessionMapForwards.get(keyAllMarkets));
        }
        if (dataRecordsAll != null) {
            // A successor is followed only if its new part is not yet in the set, which ends
            // cycles. Example: for A→B in AU, with B→C stored under "B ALL", the walk adds A,
            // finds B→C and recurses (adding B, finding nothing, adding C), then adds B again,
            // leaving {A, B, C}.
            for (SupersessionDataRecord dataRecord : dataRecordsAll) {
                if (!supersessionSet.contains(dataRecord.getNewServicePartNumber())) {
                    createSupersessionChainForward(dataRecord, supersessionSet, superSessionMapForwards, smartRecordMarket);
                }
            }
        }
        supersessionSet.add(superSessionDataRecord.getNewServicePartNumber());
    }

    /**
     * Adds the record's new part, then gathers predecessors from the backward map. These are found
     * under "oldPart market", or under every known market when the market is ALL, and always under
     * "oldPart ALL". Each predecessor whose old part is not yet in the set gets a forward walk
     * followed by a backward recursion.
     */
    public static void createSupersessionTreeVdfBackward(SupersessionDataRecord superSessionDataRecord, Set<String> supersessionSet, HashMap<String, List<SupersessionDataRecord>> superSessionMapBackwards, HashMap<String, List<SupersessionDataRecord>> superSessionMapForwards, String smartRecordMarket) {
        supersessionSet.add(superSessionDataRecord.getNewServicePartNumber());
        List<SupersessionDataRecord> dataRecordsAll = new ArrayList<SupersessionDataRecord>();
        String keyMarketSpecific = "";
        String keyAllMarkets = "";
        String keyIndividualMarkets = "";
        StringBuilder sb = new StringBuilder();
        if(!smartRecordMarket.equals("ALL")) {
            sb.append(superSessionDataRecord.getOldServicePartNumber());
            sb.append(" ");
            sb.append(smartRecordMarket);
            keyMarketSpecific = sb.toString();
            sb = new StringBuilder();
        }
        else {
            for(String market : marketToCountryMap.keySet()) {
                sb.append(superSessionDataRecord.getOldServicePartNumber());
                sb.append(" ");
                sb.append(market);
                keyIndividualMarkets = sb.toString();
                sb = new StringBuilder();
                if(superSessionMapBackwards.get(keyIndividualMarkets) != null) {
                    dataRecordsAll.addAll(superSessionMapBackwards.get(keyIndividualMarkets));
                }
            }
        }
        sb.append(superSessionDataRecord.getOldServicePartNumber());
        sb.append(" ");
        sb.append("ALL");
        keyAllMarkets = sb.toString();
        sb = new StringBuilder();
        if(superSessionMapBackwards.get(keyMarketSpecific) != null) {
            dataRecordsAll.addAll(superSessionMapBackwards.get(keyMarketSpecific));
        }
        if(superSessionMapBackwards.get(keyAllMarkets) != null) {
            dataRecordsAll.addAll(superSessionMapBackwards.get(keyAllMarkets));
        }
        if (dataRecordsAll != null) {
            for (SupersessionDataRecord dataRecord : dataRecordsAll) {
                if (!supersessionSet.contains(dataRecord.getOldServicePartNumber())) {
                    // The forward walk from a predecessor re-explores everything after its new
                    // part, so branches that split there also enter the set. Example: processing
                    // B→C, with A→B and B→E present, yields {A, B, C, E}.
                    createSupersessionChainForward(dataRecord, supersessionSet, superSessionMapForwards, smartRecordMarket);
                    createSupersessionTreeVdfBackward(dataRecord, supersessionSet, superSessionMapBackwards, superSessionMapForwards, smartRecordMarket);
                }
            }
        }
    }
}
