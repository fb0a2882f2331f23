/*
 * Counts getResults outcomes in the client's per-method stats. A success adds to the success
 * counter; a failure adds to the failure total and to a counter keyed by the exception's class
 * name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class FinagledClientGetResultsStatsListener implements FutureEventListener<DrasalioTResultFrame> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientGetResultsStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(DrasalioTResultFrame result) {
    client.__stats_getResults().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_getResults().failuresCounter.incr();
    // For example, a TException failure increments org.apache.thrift.TException under the failures
    // scope.
    client.__stats_getResults()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
