/*
 * Records the outcome of each client getResults future in the client's getResults stats, with one
 * counter for successes and one for failures.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class StatefulClientGetResultsStatsListener implements FutureEventListener<DrasalioTResultFrame> {
  final DrasalioStatefulTService.FinagledClient client;
  
  StatefulClientGetResultsStatsListener(final DrasalioStatefulTService.FinagledClient client)
  {
    this.client = client;
  }
  
  public void onSuccess(DrasalioTResultFrame result) {
    this.client.__stats_getResults().successCounter.incr();
  }
  

  public void onFailure(Throwable t)
  {
    this.client.__stats_getResults().failuresCounter.incr();
    // Failures are also counted per exception class under its full name, so an IOException adds
    // one to java.io.IOException.
    this.client.__stats_getResults().failuresScope.counter0(t.getClass().getName()).incr();
  }
}
