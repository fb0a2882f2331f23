/*
 * Counts refreshServiceEndpoint results: a completed call adds to the success counter even though
 * its Void value is always null, and a failed one adds to the failures total and to a counter
 * named by the exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class MetaClientRefreshServiceEndpointStatsListener implements FutureEventListener<Void> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientRefreshServiceEndpointStatsListener(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public void onSuccess(Void value) {
    this.client.__stats_refreshServiceEndpoint().successCounter.incr();
  }
  public void onFailure(Throwable cause) {
    this.client.__stats_refreshServiceEndpoint().failuresCounter.incr();
    this.client.__stats_refreshServiceEndpoint().failuresScope.counter0(cause.getClass().getName()).incr();
  }
}
