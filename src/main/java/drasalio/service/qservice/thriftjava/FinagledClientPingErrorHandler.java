/*
 * Passes a failed ping call on as a failed future. When the error is a Finagle SourcedException,
 * it first stamps the client's service name on it.
 */
package drasalio.service.qservice.thriftjava;

import com.twitter.util.Function;
import com.twitter.util.Future;

class FinagledClientPingErrorHandler extends Function<Throwable, Future<Boolean>> {
  final DrasalioCombinedStatefulTService.FinagledClient client;

  FinagledClientPingErrorHandler(
      DrasalioCombinedStatefulTService.FinagledClient client
      ) {
    this.client = client;
  }

  public Future<Boolean> apply(Throwable t) {
    // If the error is sourced, resolve its source by this Service's name.
    if (t instanceof com.twitter.finagle.SourcedException) {
      ((com.twitter.finagle.SourcedException) t).serviceName_$eq(client.serviceName);
    }
    // Any other error passes through unchanged, and the handler never recovers.
    return Future.exception(t);
  }
}
