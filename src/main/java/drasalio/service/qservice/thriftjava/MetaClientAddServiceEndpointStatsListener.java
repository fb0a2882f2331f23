/*
 * Counts the outcome of each addServiceEndpoint call: a success bumps the success counter, and a
 * failure bumps the failures total and also a counter, under the failures scope, named by the
 * exception's class name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class MetaClientAddServiceEndpointStatsListener implements FutureEventListener<DrasalioTServiceEndpoint> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientAddServiceEndpointStatsListener(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public void onSuccess(DrasalioTServiceEndpoint value) {
    this.client.__stats_addServiceEndpoint().successCounter.incr();
  }
  public void onFailure(Throwable cause) {
    this.client.__stats_addServiceEndpoint().failuresCounter.incr();
    this.client.__stats_addServiceEndpoint().failuresScope.counter0(cause.getClass().getName()).incr();
  }
}
