/*
 * Passes a failed shutdown call on as a failed future. When the error is a Finagle
 * SourcedException, it first tags it with the client's service name.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledClientShutdownErrorHandler extends Function<Throwable, Future<Void>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientShutdownErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<Void> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Other errors go through unchanged, and the failure is never turned into a value.
    return Future.exception(t);
  }
}
