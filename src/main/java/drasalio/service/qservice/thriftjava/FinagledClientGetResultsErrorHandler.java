/*
 * Passes a failed getResults call on as a failed future. When the error is a Finagle
 * SourcedException, it first tags it with the client's service name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledClientGetResultsErrorHandler extends Function<Throwable, Future<DrasalioTResultFrame>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientGetResultsErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<DrasalioTResultFrame> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Other errors go through untouched, and this handler never recovers a failure.
    return Future.exception(t);
  }
}
