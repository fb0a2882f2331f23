/*
 * Records refreshServiceEndpoint outcomes in the client's stats for that method. Completion adds
 * to the success counter. A failure adds to the failure total and to a counter named after the
 * exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class FinagledClientRefreshServiceEndpointStatsListener implements FutureEventListener<Void> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientRefreshServiceEndpointStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(Void result) {
    client.__stats_refreshServiceEndpoint().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_refreshServiceEndpoint().failuresCounter.incr();
    // Each distinct exception class gets its own counter under the failures scope, keyed by its
    // full name.
    client.__stats_refreshServiceEndpoint()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
