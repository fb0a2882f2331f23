/*
 * Counts ping outcomes in the client's ping stats. A success adds to the success counter; a
 * failure adds to the failure total and to a counter named after the exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class FinagledClientPingStatsListener implements FutureEventListener<Boolean> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientPingStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(Boolean result) {
    client.__stats_ping().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_ping().failuresCounter.incr();
    // Keyed by full class name, so every exception type gets its own counter under the failures
    // scope.
    client.__stats_ping()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
