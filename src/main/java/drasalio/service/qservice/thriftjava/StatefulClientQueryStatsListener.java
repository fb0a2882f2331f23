/*
 * Records the outcome of each client query future in the client's query stats, with one counter
 * for successes and one for failures.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class StatefulClientQueryStatsListener implements FutureEventListener<DrasalioUUID> {
  final DrasalioStatefulTService.FinagledClient client;
  
  StatefulClientQueryStatsListener(final DrasalioStatefulTService.FinagledClient client)
  {
    this.client = client;
  }
  
  public void onSuccess(DrasalioUUID result) {
    this.client.__stats_query().successCounter.incr();
  }
  

  public void onFailure(Throwable t)
  {
    this.client.__stats_query().failuresCounter.incr();
    // Failures are also counted per exception class under its full name, so an IOException adds
    // one to java.io.IOException.
    this.client.__stats_query().failuresScope.counter0(t.getClass().getName()).incr();
  }
}
