package au.com.obbetix.helper.datafactory.smart.builder.impl.vdf;

import au.com.obbetix.datafactory.smart.builder.BuilderContext;
import au.com.obbetix.helper.datafactory.smart.data.impl.LxAvsGroupDataRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes the LX_AVS_GROUP documents from the AVS codes of each AVS group.
 */
public class LxAvsGroupSmartstoreBuilder {

	/**
	 * The map handed to createLxAvsGroupSmartDocument holds all the builder needs, so the context
	 * is not kept.
	 */
	public LxAvsGroupSmartstoreBuilder(BuilderContext context) {
	}

	/**
	 * One document per AVS group code, in map order, listing the group's AVS codes in list order.
	 */
	public ArrayList<LxAvsGroupDataRecord> createLxAvsGroupSmartDocument(Map<String, List<String>> avsGroupCodeMap) {
		ArrayList<LxAvsGroupDataRecord> records = new ArrayList<LxAvsGroupDataRecord>();
		for (Map.Entry<String, List<String>> entry : avsGroupCodeMap.entrySet()) {
			LxAvsGroupDataRecord record = new LxAvsGroupDataRecord();
			record.setAvsGroupCode(entry.getKey());
			record.setAvsCodes(entry.getValue().toArray(new String[entry.getValue().size()]));
			records.add(record);
		}
		return records;
	}
}
