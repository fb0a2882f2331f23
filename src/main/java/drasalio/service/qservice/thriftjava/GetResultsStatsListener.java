/*
 * Listener on getResults Futures that updates the client's getResults stats. It counts each
 * success and, on failure, bumps a total failure counter and a counter named after the throwable's
 * class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

/**
     * Counts successes and failures of getResults calls.
     */
    class GetResultsStatsListener implements FutureEventListener<DrasalioTResultFrame> {
        final DrasalioStatelessTService.FinagledClient client;
        GetResultsStatsListener(DrasalioStatelessTService.FinagledClient client) {
          this.client = client;
        }
    
        public void onSuccess(DrasalioTResultFrame result) { 
          client.__stats_getResults().successCounter.incr();
        }
    
        public void onFailure(Throwable t) { 
          client.__stats_getResults().failuresCounter.incr();
          // The counter is keyed by the fully qualified class name, so each exception type gets
          // its own count.
          client.__stats_getResults().failuresScope.counter0(t.getClass().getName()).incr();
        }
      }
