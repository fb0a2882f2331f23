/*
 * Updates ping counters as each call completes: the success counter on success, and on failure
 * both the failures total and a failures-scope counter named after the exception class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

class MetaClientPingStatsListener implements FutureEventListener<Boolean> {
  final DrasalioMetaTService.FinagledClient client;

  MetaClientPingStatsListener(DrasalioMetaTService.FinagledClient client) {
    this.client = client;
  }

  public void onSuccess(Boolean value) {
    this.client.__stats_ping().successCounter.incr();
  }
  public void onFailure(Throwable cause) {
    this.client.__stats_ping().failuresCounter.incr();
    this.client.__stats_ping().failuresScope.counter0(cause.getClass().getName()).incr();
  }
}
