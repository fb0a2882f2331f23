/*
 * Records how each getServiceEndpoints call ends: a success adds one to the success counter, while
 * a failure adds one to the failures counter and one to a counter under the failures scope, keyed
 * by the exception's full class name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

import java.util.List;

class MetaClientGetServiceEndpointsStatsListener implements FutureEventListener<List<DrasalioTServiceEndpoint>> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientGetServiceEndpointsStatsListener(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public void onSuccess(List<DrasalioTServiceEndpoint> value) {
    this.client.__stats_getServiceEndpoints().successCounter.incr();
  }
  public void onFailure(Throwable cause) {
    this.client.__stats_getServiceEndpoints().failuresCounter.incr();
    this.client.__stats_getServiceEndpoints().failuresScope.counter0(cause.getClass().getName()).incr();
  }
}
