/*
 * Holds shared state for an IDataExchanger: a string map from VIN prefix to catalogue type, a
 * feature map keyed by KeyBean2Strings, and the builders factory fixed at construction. The maps
 * are set and read only through plain accessors, and nothing here fills them, so both getters
 * return null until their setters are called.
 */
package au.com.obbetix.feu.datafactory.dataimport;

import au.com.obbetix.datafactory.common.KeyBean2Strings;
import au.com.obbetix.datafactory.dataimport.IBuildersFactory;
import au.com.obbetix.datafactory.monitor.IDataExchanger;

import java.util.ArrayList;
import java.util.Map;

public class DataExchanger implements IDataExchanger
{
   private Map<String, String>                       vinPrefixCatTypeMap;

   private Map<KeyBean2Strings, ArrayList<String>>   featureAVSMap;

   private IBuildersFactory                          factory;

   public DataExchanger(IBuildersFactory factory)
   {
      this.factory = factory;
   }

   public Map<String, String> getVinPrefixCatTypeMap()
   {
      return vinPrefixCatTypeMap;
   }

   public void setVinPrefixCatTypeMap(Map<String, String> vinPrefixCatTypeMap)
   {
      this.vinPrefixCatTypeMap = vinPrefixCatTypeMap;
   }

   public Map<KeyBean2Strings, ArrayList<String>> getFeatureAVSMap()
   {
      return featureAVSMap;
   }

   public void setFeatureAVSMap(Map<KeyBean2Strings, ArrayList<String>> featureAVSMap)
   {
      this.featureAVSMap = featureAVSMap;
   }

   public IBuildersFactory getBuildersFactory()
   {
      return factory;
   }
}
