/*
 * Tallies shutdown calls: onSuccess bumps the success counter, and onFailure bumps the failures
 * counter and a counter under the failures scope named by the exception's class name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class MetaClientShutdownStatsListener implements FutureEventListener<Void> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientShutdownStatsListener(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public void onSuccess(Void value) {
    this.client.__stats_shutdown().successCounter.incr();
  }
  public void onFailure(Throwable cause) {
    this.client.__stats_shutdown().failuresCounter.incr();
    this.client.__stats_shutdown().failuresScope.counter0(cause.getClass().getName()).incr();
  }
}
