/*
 * Listener on query Futures that updates the client's query stats. It counts each success and, on
 * each failure, bumps both the total failure counter and one named after the exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

/**
     * Counts successes and failures of query calls.
     */
    class QueryStatsListener implements FutureEventListener<DrasalioUUID> {
        final DrasalioStatelessTService.FinagledClient client;
        QueryStatsListener(DrasalioStatelessTService.FinagledClient client) {
          this.client = client;
        }
    
        public void onSuccess(DrasalioUUID result) { 
          client.__stats_query().successCounter.incr();
        }
    
        public void onFailure(Throwable t) { 
          client.__stats_query().failuresCounter.incr();
          // The name is the fully qualified class name, so for example an
          // org.apache.thrift.TException is counted under that string.
          client.__stats_query().failuresScope.counter0(t.getClass().getName()).incr();
        }
      }
