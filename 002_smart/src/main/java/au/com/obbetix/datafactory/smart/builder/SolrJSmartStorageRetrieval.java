package au.com.obbetix.datafactory.smart.builder;

import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.Http2SolrClient;
import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Reads beans of one type from a Solr core. Clauses of a query are joined by AND.
 */
public class SolrJSmartStorageRetrieval<T>
{
   private static final int PAGE_SIZE = 10000;

   private final String     url;

   public SolrJSmartStorageRetrieval(String url)
   {
      this.url = url;
   }

   /**
    * Every document that matches the query, in id order.
    */
   public List<T> getBeansByQuery(Class<T> beanClass, String query) throws Exception
   {
      List<T> beans = new ArrayList<T>();
      List<T> page;
      do
      {
         page = getBeansByQuery(beanClass, query, null, beans.size(), PAGE_SIZE);
         beans.addAll(page);
      }
      while (page.size() == PAGE_SIZE);
      return beans;
   }

   /**
    * One page of the documents that match the query, in id order, with only the given fields (all
    * fields when null).
    */
   public List<T> getBeansByQuery(Class<T> beanClass, String query, String[] fields, int start, int rows)
      throws Exception
   {
      SolrQuery solrQuery = new SolrQuery(query).setStart(start).setRows(rows).addSort("id", SolrQuery.ORDER.asc);
      if (fields != null)
      {
         solrQuery.setFields(fields);
      }
      try (SolrClient client = new Http2SolrClient.Builder(url).build())
      {
         QueryResponse response = client.query(solrQuery);
         return response.getBeans(beanClass);
      }
   }
}
