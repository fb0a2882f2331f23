/*
 * Counts shutdown outcomes in the client's shutdown stats. A success adds to the success counter;
 * a failure adds to the failure total and to a counter keyed by the exception's class name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class FinagledClientShutdownStatsListener implements FutureEventListener<Void> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientShutdownStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(Void result) {
    client.__stats_shutdown().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_shutdown().failuresCounter.incr();
    // Full class names are used, so each failure type is counted separately under the failures
    // scope.
    client.__stats_shutdown()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
