/*
 * Tallies each getServiceEndpoints outcome in the client's stats for that method. A completed list
 * adds to the success counter. A failure adds to the failure total and to a counter named after
 * the exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class FinagledClientGetServiceEndpointsStatsListener implements FutureEventListener<java.util.List<DrasalioTServiceEndpoint>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientGetServiceEndpointsStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(java.util.List<DrasalioTServiceEndpoint> result) {
    client.__stats_getServiceEndpoints().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_getServiceEndpoints().failuresCounter.incr();
    // The counter name is the exception's full class name, so each distinct failure type gets its
    // own count under the failures scope.
    client.__stats_getServiceEndpoints()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
