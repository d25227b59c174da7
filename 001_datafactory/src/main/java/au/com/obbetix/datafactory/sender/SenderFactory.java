package au.com.obbetix.datafactory.sender;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The registry of senders, one for each store URL.
 */
public class SenderFactory
{
   private static final Map<String, SolrSender> SENDERS = new LinkedHashMap<String, SolrSender>();

   public static synchronized SolrSender getSender(String url)
   {
      SolrSender sender = SENDERS.get(url);
      if (sender == null)
      {
         sender = new SolrSender(url);
         SENDERS.put(url, sender);
      }
      return sender;
   }

   /**
    * Optimises the store of each URL, then tells the listener.
    */
   public static void optimize(Set<String> urls, Runnable listener) throws Exception
   {
      for (String url : urls)
      {
         getSender(url).optimize();
      }
      listener.run();
   }

   /**
    * Commits every sender, optimises it when asked, and closes it, even when one of them fails.
    */
   public static synchronized void finishAll(boolean optimize) throws Exception
   {
      closeAll(true, optimize);
   }

   /**
    * Rolls back what every sender sent since its store's last commit, and closes it.
    */
   public static synchronized void rollbackAll() throws Exception
   {
      closeAll(false, false);
   }

   private static void closeAll(boolean commit, boolean optimize) throws Exception
   {
      try
      {
         for (SolrSender sender : SENDERS.values())
         {
            try
            {
               if (commit)
               {
                  sender.commit();
               }
               else
               {
                  sender.rollback();
               }
               if (optimize)
               {
                  sender.optimize();
               }
            }
            finally
            {
               sender.close();
            }
         }
      }
      finally
      {
         SENDERS.clear();
      }
   }
}
