package au.com.obbetix.datafactory.sender;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.impl.Http2SolrClient;

/**
 * Sends beans to one Solr core in batches.
 */
public class SolrSender
{
   private static final Logger LOG        = Logger.getLogger(SolrSender.class);

   private static final int    BATCH_SIZE = 1000;

   private final String        url;

   private final SolrClient    client;

   private final List<Object>  pending    = new ArrayList<Object>();

   public SolrSender(String url)
   {
      this.url = url;
      this.client = new Http2SolrClient.Builder(url).build();
   }

   public void add(Object bean) throws Exception
   {
      pending.add(bean);
      if (pending.size() >= BATCH_SIZE)
      {
         flush();
      }
   }

   /**
    * Deletes the documents that match the query, after the beans already added.
    */
   public void deleteByQuery(String query) throws Exception
   {
      flush();
      LOG.info("Delete from " + url + ": " + query);
      client.deleteByQuery(query);
   }

   public void commit() throws Exception
   {
      flush();
      client.commit();
   }

   /**
    * Drops the beans not yet sent and undoes in the store what was sent since its last commit.
    */
   public void rollback() throws Exception
   {
      pending.clear();
      client.rollback();
   }

   public void optimize() throws Exception
   {
      flush();
      client.optimize();
   }

   public void close() throws Exception
   {
      client.close();
   }

   private void flush() throws Exception
   {
      if (!pending.isEmpty())
      {
         try
         {
            client.addBeans(pending);
         }
         finally
         {
            pending.clear();
         }
      }
   }
}
