/*
 * Counts query outcomes in the client's query stats. A UUID result adds to the success counter. A
 * failure adds to the failure total and to a counter named after the exception's class.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.FutureEventListener;

import drasalio.service.qmodel.thriftjava.DrasalioUUID;

class FinagledClientQueryStatsListener implements FutureEventListener<DrasalioUUID> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientQueryStatsListener(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public void onSuccess(DrasalioUUID result) {
    client.__stats_query().successCounter.incr();
  }

  public void onFailure(Throwable t) {
    client.__stats_query().failuresCounter.incr();
    // Counter names are full class names, so each exception type is counted separately under the
    // failures scope.
    client.__stats_query()
        .failuresScope.counter0(t.getClass().getName()).incr();
  }
}
