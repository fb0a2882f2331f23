/*
 * Records the outcome of each addServiceEndpoint future in the client's stats for that method. A
 * success adds to one counter; a failure adds to a failure total and to a counter named after the
 * exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class FinagledClientAddServiceEndpointStatsListener implements FutureEventListener<DrasalioTServiceEndpoint> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientAddServiceEndpointStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(DrasalioTServiceEndpoint result) {
    client.__stats_addServiceEndpoint().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_addServiceEndpoint().failuresCounter.incr();
    // The full class name is the key, so an IOException failure increments java.io.IOException
    // under the failures scope.
    client.__stats_addServiceEndpoint()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
